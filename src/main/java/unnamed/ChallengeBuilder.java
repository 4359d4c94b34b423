/*
 * Collects a message's fields, then build copies them into a new ChatMessage. It sets the common
 * fields for every kind, then either the challenge fields for kind 3 or the chat fields otherwise.
 */
package unnamed;

import java.util.Map;

/**
 * Builds a ChatMessage. Kinds 0 and 7 are chat messages (7 is an own or mentioning one); kind 3
 * is a pending challenge, with the challenger's id, token, country, controller, rank, first-to,
 * room, ping and location.
 */
public final class ChallengeBuilder {
    public final int kind;
    public String senderId;
    public String senderName;
    public String text;
    public String countryCode;
    public long timestamp;
    public String replyUser;
    public String replyText;
    public String messageId;
    public Map reactions;
    public String avatar;
    public String id;
    public String username;
    public String token;
    public String cc;
    public boolean controller;
    public String rank;
    public int ft;
    public String room;
    /**
     * Ping starts at -1, not 0, so a builder whose ping is never set yields -1.
     */
    public int ping = -1;
    public double[] location;

    public ChallengeBuilder(int kind) {
        this.kind = kind;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ChatMessage build() {
        ChatMessage message = new ChatMessage();
        message.kind = kind;
        message.position = -1;
        message.timestamp = timestamp;
        // The avatar is resolved to a URL for every kind; challenges also keep the raw value in
        // avatar below.
        message.avatarUrl = SafStateHelper.resolveAvatarUrl(avatar);
        message.rank = rank;
        if (kind == 3) {
            message.userId = id;
            message.username = username;
            // fromUser takes the username too, which is the field ChallengeController matches when
            // it replaces or clears a challenge from the same user.
            message.fromUser = username;
            message.challengeId = token;
            message.country = cc;
            message.avatar = avatar;
            message.usesController = controller;
            message.firstTo = ft;
            message.game = room;
            message.ping = ping;
            message.location = location;
            // The notification id is the token's hash, so one token always maps to one id; without
            // a token it is 0.
            message.notificationId = token == null ? 0 : token.hashCode();
            return message;
        }
        message.senderId = senderId;
        message.senderName = senderName;
        message.senderHash = senderName == null ? 0 : senderName.hashCode();
        message.text = text;
        message.countryCode = countryCode;
        message.replyUser = replyUser;
        message.replyText = replyText;
        message.messageId = messageId;
        message.reactions = reactions;
        // Only kind 7 is highlighted; kind 0 and any other non-challenge kind are not.
        message.highlighted = kind == 7;
        return message;
    }
}
