package unnamed;

import java.util.Map;

/**
 * One row of the lobby chat (kind: 0 message, 1 system line, 4 "!play" challenge, 5 "!games@"
 * invite, 6 sticker, 7 own or mentioning message) or one pending challenge of ChallengesDialog.
 */
public final class ChatMessage {
    public int kind;
    public int state;
    public int position;
    public long timestamp;
    public long serverId;
    public String messageId;
    public String senderId;
    public String senderName;
    public int senderHash;
    public String text;
    public String countryCode;
    public String avatarUrl;
    public String rank;
    public String joinCode;
    public String replyUser;
    public String replyText;
    public boolean highlighted;
    public Object extra;
    public String tag;
    public Object reactionsJson;
    public Map reactions;
    public String mediaUrl;
    public int mediaType;
    public String linkUrl;
    public String linkTitle;
    public boolean showTranslation;
    public String translatedText;
    public String game;
    public String romTitle;
    public String romSubtitle;
    public String roomId;
    public int firstTo;
    public boolean usesController;
    // A pending challenge: who sent it, from where, and its notification.
    public String challengeId;
    public String userId;
    public String username;
    public String fromUser;
    public String country;
    public String avatar;
    public int ping;
    public double[] location;
    public String description;
    public int notificationId;
}
