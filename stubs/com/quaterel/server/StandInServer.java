/*
 * Stand-in for the game's backend (a server that this project does not hold). One port serves the
 * app's REST routes and its socket.io events: it keeps the accounts of stubs/server/accounts.json,
 * signs the session tokens, tracks who is connected and in which room, and relays what clients send.
 * Start: java com.quaterel.server.StandInServer [port] [accounts.json]
 */
package com.quaterel.server;

import com.corundumstudio.socketio.AuthorizationResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    private final Gson gson = new Gson();
    private final byte[] secret = new byte[32];
    private final JsonArray accounts;
    private final JsonArray announcements;
    /** The games whose rooms are ranked. */
    private final JsonArray rankedRooms;
    /** The games for more than two players, with how many play them. */
    private final JsonObject partyGames;
    /** Connected users by session id: the account, its room and presence. */
    private final Map<UUID, JsonObject> online = new ConcurrentHashMap<>();
    private final Map<String, ArrayList<String>> favorites = new ConcurrentHashMap<>();
    /** How many games one user may follow. */
    private static final int FAVORITES_LIMIT = 30;
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();
    /** Friends and pending friend invites (senders by invitee), by lower-case username. */
    private final Map<String, java.util.Set<String>> friends = new ConcurrentHashMap<>();
    private final Map<String, java.util.Set<String>> invites = new ConcurrentHashMap<>();
    /** When each user's last session ended (ms), by lower-case username. */
    private final Map<String, Long> lastSeen = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> challenges = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> messages = new ConcurrentHashMap<>();
    /** Each game's hacks (name, img, download path on this server, patch file name), and the folder of the patches. */
    private final JsonObject hacks;
    private final java.nio.file.Path hacksFolder;
    /** Where the app looks for the move lists (its address, through the server setting). */
    private static final String MOVE_LISTS = "/example-user/movelist/master/";
    /** The matches being played, by game room and match id. */
    private final Map<String, Map<String, JsonObject>> matches = new ConcurrentHashMap<>();
    private final SocketIOServer io;

    public StandInServer(int port, String accountsFile) throws Exception {
        new SecureRandom().nextBytes(secret);
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(accountsFile)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        accounts = data.getAsJsonArray("accounts");
        announcements = data.has("announcements") ? data.getAsJsonArray("announcements") : new JsonArray();
        rankedRooms = data.has("rankedRooms") ? data.getAsJsonArray("rankedRooms") : new JsonArray();
        partyGames = data.has("partyGames") ? data.getAsJsonObject("partyGames") : new JsonObject();
        hacks = data.has("hacks") ? data.getAsJsonObject("hacks") : new JsonObject();
        hacksFolder = Paths.get(accountsFile).resolveSibling("hacks");
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAuthorizationListener(hs -> verify(hs.getHttpHeaders().get("query")) != null
                ? AuthorizationResult.SUCCESSFUL_AUTHORIZATION : AuthorizationResult.FAILED_AUTHORIZATION);
        io = new SocketIOServer(config);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(SocketIOChannelInitializer.AUTHORIZE_HANDLER, "rest", new Rest());
            }
        });
        io.addConnectListener(this::onConnect);
        io.addDisconnectListener(this::onDisconnect);
        io.addEventListener("roomSwitch", String.class, (client, room, ack) -> switchRoom(client, room));
        io.addEventListener("user-presence", String.class, (client, state, ack) -> presence(client, state));
        io.addEventListener("add-fav", String.class, (client, game, ack) -> favorite(client, game, true, ack));
        io.addEventListener("remove-fav", String.class, (client, game, ack) -> favorite(client, game, false, ack));
        io.addEventListener("friend-invite", Map.class, (client, in, ack) -> friendInvite(client, (String) in.get("to")));
        io.addEventListener("friend-accept", Map.class, (client, in, ack) -> friendAccept(client, (String) in.get("from")));
        io.addEventListener("friend-cancel", Map.class, (client, in, ack) -> friendCancel(client, (String) in.get("to")));
        io.addEventListener("friend-decline", Map.class, (client, in, ack) -> dropInvite(nameOf(client), (String) in.get("from")));
        io.addEventListener("friend-remove", Map.class, (client, in, ack) -> friendRemove(client, (String) in.get("username")));
        io.addMultiTypeEventListener("report_message", (client, in, ack) -> report(client, "message", in),
                Object.class, Object.class, Object.class);
        io.addMultiTypeEventListener("report_user", (client, in, ack) -> report(client, "user", in), Object.class, Object.class);
        io.addMultiTypeEventListener("chat message", (client, in, ack) -> chat(client, in),
                String.class, String.class, Map.class);
        io.addEventListener("chat-reaction", Map.class, (client, in, ack) -> react(client, in));
        io.addMultiTypeEventListener("challenge", (client, in, ack) -> challenge(client, in),
                Object.class, Object.class, Object.class, Object.class);
        io.addMultiTypeEventListener("accept-challenge", (client, in, ack) -> acceptChallenge(client, in),
                String.class, String.class);
        io.addEventListener("dm-send", Map.class, (client, in, ack) -> directMessage(nameOf(client), in));
        io.addEventListener("dm-read", Map.class, (client, in, ack) -> directMessagesRead(nameOf(client), (String) in.get("friendUsername")));
        io.addEventListener("mm-join", Map.class, (client, in, ack) -> matchmakingJoin(client, in));
        io.addEventListener("mm-leave", Object.class, (client, in, ack) -> matchmakingLeave(client, true));
        io.addEventListener("mm-accept", Map.class, (client, in, ack) -> proposalAnswer(client, in, true));
        io.addEventListener("mm-decline", Map.class, (client, in, ack) -> proposalAnswer(client, in, false));
        io.addEventListener("mm-pick-game", Map.class, (client, in, ack) -> proposalPick(client, in));
        io.addEventListener("fba-join-quark", String.class, (client, room, ack) -> joinGame(client, room));
        io.addEventListener("fba-leave-quark", String.class, (client, room, ack) -> {
            leaveGame(client);
            endMatches(nameOf(client), room);
        });
        io.addEventListener("fba-chat", String.class, (client, text, ack) -> gameChat(client, text, "players"));
        io.addEventListener("fba-reaction", Map.class, (client, in, ack) -> gameReaction(client, in));
        io.addEventListener("fba-spectator-chat", String.class, (client, text, ack) -> gameChat(client, text, "spectators"));
        io.addEventListener("decline-challenge", String.class, (client, from, ack) -> endChallenge(nameOf(client), from, false));
        io.addEventListener("cancel-challenge", String.class, (client, to, ack) -> endChallenge(nameOf(client), to, true));
        // nat-info: the UPnP result {upnpAvailable, upnpPorts}, or STUN's (local port, mapped addresses, null).
        io.addMultiTypeEventListener("nat-info", (client, in, ack) -> {
            if (nameOf(client) == null) return;
            if (in.get(0) instanceof Map) natInfo.put(nameOf(client).toLowerCase(), (Map<?, ?>) in.get(0));
            else stunInfo.put(nameOf(client).toLowerCase(), in.get(0) + " " + in.get(1));
        }, Object.class, Object.class, Object.class);
        for (String signal : new String[]{"ice-offer", "ice-answer", "ice-candidate"}) {
            io.addEventListener(signal, Map.class, (client, in, ack) -> relaySignal(client, signal, in));
        }
        io.addEventListener("start-multi-party", Object.class, (client, in, ack) -> startParty(nameOf(client)));
        io.addEventListener("cancel-multi-party", Object.class, (client, in, ack) -> leaveParty(nameOf(client)));
    }

    public void start() {
        io.start();
    }

    public void stop() {
        timer.shutdownNow();
        io.stop();
    }

    // Accounts and tokens

    private JsonObject account(String prefix, String username) {
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("username").getAsString().equalsIgnoreCase(username)
                    && a.get("prefix").getAsString().equalsIgnoreCase(prefix == null ? "" : prefix)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject accountByName(String username) {
        for (JsonElement e : accounts) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private byte[] sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
    }

    /** A HS256 JWT with the claims the app reads: id, username, prefix, room, hasGravatar, gravatar, iat. */
    String token(JsonObject account) throws Exception {
        JsonObject claims = new JsonObject();
        claims.addProperty("id", account.get("id").getAsString());
        claims.addProperty("username", account.get("username").getAsString());
        claims.addProperty("prefix", account.get("prefix").getAsString());
        claims.addProperty("room", "lobby");
        claims.addProperty("hasGravatar", false);
        claims.addProperty("gravatar", "");
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        String body = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return body + "." + b64(sign(body));
    }

    /** The account of a token that this server signed, or null. */
    JsonObject verify(String token) {
        try {
            if (token == null) return null;
            if (token.startsWith("Bearer ")) token = token.substring(7);
            String[] parts = token.split("\\.");
            if (parts.length != 3 || !b64(sign(parts[0] + "." + parts[1])).equals(parts[2])) return null;
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return accountByName(claims.get("username").getAsString());
        } catch (Exception e) {
            return null;
        }
    }

    // Live connection

    private JsonObject user(JsonObject account, SocketIOClient client) {
        JsonObject u = new JsonObject();
        u.addProperty("id", account.get("id").getAsString());
        u.addProperty("username", account.get("username").getAsString());
        u.addProperty("country", account.get("country").getAsString());
        u.addProperty("rank", account.get("rank").getAsString());
        u.addProperty("elo", account.get("elo").getAsInt());
        // Every player has an avatar address (the app counts a player without one as offline); this server has no
        // pictures, so the app shows its placeholder.
        u.addProperty("avatar", "http://127.0.0.1:" + io.getConfiguration().getPort() + "/avatars/" + account.get("id").getAsString());
        String networkType = client.getHandshakeData().getHttpHeaders().get("networktype");
        u.addProperty("networktype", networkType == null ? "" : networkType);
        u.addProperty("status", 0);
        return u;
    }

    private void onConnect(SocketIOClient client) {
        JsonObject account = verify(client.getHandshakeData().getHttpHeaders().get("query"));
        if (account == null) {
            client.disconnect();
            return;
        }
        // A second sign-in of the same account: its earlier sessions hear "duplicate".
        for (SocketIOClient other : io.getAllClients()) {
            if (other != client && account.get("username").getAsString().equals(nameOf(other))) other.sendEvent("duplicate");
        }
        JsonObject entry = new JsonObject();
        entry.add("user", user(account, client));
        entry.addProperty("room", "");
        online.put(client.getSessionId(), entry);
        if (release != null) offerUpdate(client);
    }

    /** What each user's device reported of its NAT (nat-info: upnpAvailable, upnpPorts), by lower-case username. */
    private final Map<String, Map<?, ?>> natInfo = new ConcurrentHashMap<>();

    public Map<?, ?> natInfo(String username) {
        return natInfo.get(username.toLowerCase());
    }

    /** What each user's device found with STUN: "<local port> <mapped addresses>", by lower-case username. */
    private final Map<String, String> stunInfo = new ConcurrentHashMap<>();

    public String stunInfo(String username) {
        return stunInfo.get(username.toLowerCase());
    }

    /** The newest release of the app: version, build code and where to get it. */
    private volatile JsonObject release;

    /** A new release of the app is out: every client of an older build (its "buildcode" header) hears "update". */
    public void release(String version, int build, String updateUrl) {
        JsonObject r = new JsonObject();
        r.addProperty("version", version);
        r.addProperty("build", build);
        r.addProperty("updateUrl", updateUrl);
        release = r;
        for (SocketIOClient client : io.getAllClients()) offerUpdate(client);
    }

    private void offerUpdate(SocketIOClient client) {
        String build = client.getHandshakeData().getHttpHeaders().get("buildcode");
        try {
            if (build != null && Integer.parseInt(build) >= release.get("build").getAsInt()) return;
        } catch (NumberFormatException e) {
            // no build code: the client is told
        }
        Map<String, Object> update = new java.util.LinkedHashMap<>();
        update.put("version", release.get("version").getAsString());
        update.put("updateUrl", release.get("updateUrl").getAsString());
        client.sendEvent("update", update);
    }

    /**
     * The user's favourites and friends, sent once the client is in (its first roomSwitch, which the app
     * emits on connect): what a server sends from its connect handler may reach the client before it
     * counts itself connected.
     */
    private void sendInitial(SocketIOClient client, JsonObject entry) {
        if (entry.has("initialized")) return;
        entry.addProperty("initialized", true);
        // A new session: what the client holds of an earlier one is void (it also finds its NAT mapping again).
        client.sendEvent("clear", true);
        String name = entry.getAsJsonObject("user").get("username").getAsString().toLowerCase();
        client.sendEvent("init-favs", favorites.getOrDefault(name, new ArrayList<>()));
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (String friend : friends.getOrDefault(name, java.util.Collections.emptySet())) list.add(friendInfo(friend));
        client.sendEvent("INITIAL_FRIENDS", list);
        tellFriends(name, "friend-online");
    }

    // Friends

    private String nameOf(SocketIOClient client) {
        JsonObject entry = online.get(client.getSessionId());
        return entry == null ? null : entry.getAsJsonObject("user").get("username").getAsString();
    }

    private void sendTo(String username, String event, Object... data) {
        for (SocketIOClient c : io.getAllClients()) {
            if (username.equalsIgnoreCase(nameOf(c))) c.sendEvent(event, data);
        }
    }

    /** What a friend list shows of a user: name, country, whether connected and the presence status. */
    private Map<String, Object> friendInfo(String username) {
        JsonObject account = accountByName(username);
        Map<String, Object> info = new java.util.LinkedHashMap<>();
        info.put("username", account.get("username").getAsString());
        info.put("country", account.get("country").getAsString());
        info.put("online", false);
        info.put("status", 0);
        info.put("lastConnection", lastSeen.getOrDefault(username.toLowerCase(), 0L));
        for (JsonObject e : online.values()) {
            JsonObject user = e.getAsJsonObject("user");
            if (user.get("username").getAsString().equalsIgnoreCase(username)) {
                info.put("online", true);
                info.put("status", user.get("status").getAsInt());
            }
        }
        return info;
    }

    private void friendInvite(SocketIOClient client, String to) {
        String from = nameOf(client);
        if (from == null || to == null || accountByName(to) == null || from.equalsIgnoreCase(to)
                || friends.getOrDefault(from.toLowerCase(), java.util.Collections.emptySet()).contains(to.toLowerCase())) return;
        invites.computeIfAbsent(to.toLowerCase(), k -> ConcurrentHashMap.newKeySet()).add(from.toLowerCase());
        sendTo(to, "friend-invite-received", java.util.Collections.singletonMap("from", from));
    }

    /** Accepting a pending invite makes both friends and tells both. */
    private void friendAccept(SocketIOClient client, String from) {
        String me = nameOf(client);
        if (me == null || from == null || !invites.getOrDefault(me.toLowerCase(), java.util.Collections.emptySet())
                .remove(from.toLowerCase())) return;
        friends.computeIfAbsent(me.toLowerCase(), k -> ConcurrentHashMap.newKeySet()).add(from.toLowerCase());
        friends.computeIfAbsent(from.toLowerCase(), k -> ConcurrentHashMap.newKeySet()).add(me.toLowerCase());
        sendTo(me, "friend-added", friendInfo(from));
        sendTo(from, "friend-added", friendInfo(me));
    }

    /** friend-cancel{to}: the sender withdraws an invite; the invitee hears friend-invite-cancelled{from}. */
    private void friendCancel(SocketIOClient client, String to) {
        String me = nameOf(client);
        if (me != null && to != null && dropInvite(to, me)) {
            sendTo(to, "friend-invite-cancelled", java.util.Collections.singletonMap("from", me));
        }
    }

    /** The invite from one user to another goes (withdrawn, or declined by the invitee); true if there was one. */
    private boolean dropInvite(String invitee, String from) {
        return invitee != null && from != null
                && invites.getOrDefault(invitee.toLowerCase(), java.util.Collections.emptySet()).remove(from.toLowerCase());
    }

    /** friend-remove{username}: both stop being friends, and both hear friend-removed{username} of the other. */
    private void friendRemove(SocketIOClient client, String other) {
        String me = nameOf(client);
        if (me == null || other == null
                || !friends.getOrDefault(me.toLowerCase(), java.util.Collections.emptySet()).remove(other.toLowerCase())) return;
        friends.getOrDefault(other.toLowerCase(), java.util.Collections.emptySet()).remove(me.toLowerCase());
        sendTo(other, "friend-removed", java.util.Collections.singletonMap("username", me));
        sendTo(me, "friend-removed", java.util.Collections.singletonMap("username", accountByName(other).get("username").getAsString()));
    }

    /** The user's friends hear a change of presence: friend-online, friend-offline or friend-status, with friendInfo. */
    private void tellFriends(String username, String event) {
        Map<String, Object> info = friendInfo(username);
        for (String friend : friends.getOrDefault(username.toLowerCase(), java.util.Collections.emptySet())) {
            sendTo(friend, event, info);
        }
    }

    /** The reports that users sent (report_message: message id, reason, text; report_user: user id, reason), with who sent each. */
    private final java.util.List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();

    private void report(SocketIOClient client, String kind, com.corundumstudio.socketio.MultiTypeArgs in) {
        String from = nameOf(client);
        if (from == null || in.isEmpty() || in.get(0) == null) return;
        StringBuilder line = new StringBuilder(kind).append(" from ").append(from);
        for (int i = 0; i < in.size(); i++) {
            Object arg = in.get(i);
            line.append(i == 0 ? ": " : ", ").append(arg);
        }
        reports.add(line.toString());
        client.sendEvent("popup", "Thanks, your report was sent to the moderators.");
    }

    /** The reports received so far, oldest first, as a moderator would read them. */
    public java.util.List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** The user's favourite games, which the game list shows first and the profile lists. */
    private void favorite(SocketIOClient client, String game, boolean add, com.corundumstudio.socketio.AckRequest ack) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null || game == null) return;
        String name = entry.getAsJsonObject("user").get("username").getAsString().toLowerCase();
        ArrayList<String> favs = favorites.computeIfAbsent(name, k -> new ArrayList<>());
        Map<String, Object> reply = new java.util.LinkedHashMap<>();
        synchronized (favs) {
            boolean full = add && !favs.contains(game) && favs.size() >= FAVORITES_LIMIT;
            reply.put("ok", !full);
            if (full) {
                reply.put("error", "limit");
                reply.put("limit", FAVORITES_LIMIT);
            } else if (add && !favs.contains(game)) {
                favs.add(game);
            }
            if (!add) favs.remove(game);
        }
        if (ack.isAckRequested()) ack.sendAckData(reply);
    }

    // Room chat

    /**
     * chat message(text[, type, replyTo{username, message}]): everyone in the sender's room gets newmsg
     * (the message as a JSON string, the sender's id under the key the app reads it from, and the
     * type, such as "STICKER", when one was given). The empty text that the lobby sends when it comes back to
     * the same room is no message.
     */
    private void chat(SocketIOClient client, com.corundumstudio.socketio.MultiTypeArgs in) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null || in.isEmpty() || in.get(0) == null || in.get(0).toString().isEmpty()
                || entry.get("room").getAsString().isEmpty()) return;
        JsonObject user = entry.getAsJsonObject("user");
        JsonObject msg = new JsonObject();
        msg.addProperty("", user.get("id").getAsString());
        msg.addProperty("username", user.get("username").getAsString());
        msg.addProperty("cc", user.get("country").getAsString());
        msg.addProperty("message", in.get(0).toString());
        msg.addProperty("avatar", "");
        msg.addProperty("timestamp", System.currentTimeMillis());
        msg.addProperty("msgId", UUID.randomUUID().toString());
        if (in.size() > 2 && in.get(2) != null) msg.add("replyTo", gson.toJsonTree(in.get(2)));
        messages.put(msg.get("msgId").getAsString(), new JsonObject());
        com.corundumstudio.socketio.BroadcastOperations room = io.getRoomOperations(entry.get("room").getAsString());
        Object type = in.size() > 1 ? in.get(1) : null;
        if (type != null) room.sendEvent("newmsg", msg.toString(), type);
        else room.sendEvent("newmsg", msg.toString());
    }

    /** chat-reaction{msgId, emoji} toggles the user's reaction; the room gets the message's reactions as they now stand. */
    private void react(SocketIOClient client, Map<?, ?> in) {
        JsonObject entry = online.get(client.getSessionId());
        JsonObject reactions = entry == null ? null : messages.get(String.valueOf(in.get("msgId")));
        if (reactions == null || in.get("emoji") == null) return;
        String id = entry.getAsJsonObject("user").get("id").getAsString(), emoji = in.get("emoji").toString();
        synchronized (reactions) {
            if (!reactions.has(emoji)) reactions.add(emoji, new JsonArray());
            JsonArray users = reactions.getAsJsonArray(emoji);
            if (!users.remove(new com.google.gson.JsonPrimitive(id))) users.add(id);
            if (users.isEmpty()) reactions.remove(emoji);
            JsonObject update = new JsonObject();
            update.addProperty("msgId", in.get("msgId").toString());
            update.add("reactions", reactions.deepCopy());
            io.getRoomOperations(entry.get("room").getAsString()).sendEvent("chat-reaction", update.toString());
        }
    }

    // Challenges

    /** The online user with this id or name. */
    private JsonObject onlineUser(String idOrName) {
        for (JsonObject e : online.values()) {
            JsonObject user = e.getAsJsonObject("user");
            if (user.get("id").getAsString().equals(idOrName) || user.get("username").getAsString().equalsIgnoreCase(idOrName)) return user;
        }
        return null;
    }

    /**
     * challenge(user id or name, game, first-to[, game of a DM challenge]): the challenged user gets
     * "challenged" with the challenger and a new match token; the game comes on as it was sent.
     */
    private void challenge(SocketIOClient client, com.corundumstudio.socketio.MultiTypeArgs in) {
        JsonObject from = online.containsKey(client.getSessionId()) ? online.get(client.getSessionId()).getAsJsonObject("user") : null;
        JsonObject to = in.size() > 1 && in.get(0) != null ? onlineUser(in.get(0).toString()) : null;
        if (from != null && to == null && in.get(0) != null) {
            for (JsonElement a : accounts) {
                JsonObject account = a.getAsJsonObject();
                if (account.get("id").getAsString().equals(in.get(0).toString()) || account.get("username").getAsString().equalsIgnoreCase(in.get(0).toString())) {
                    client.sendEvent("challenge-alert", account.get("username").getAsString() + " is not online");
                }
            }
        }
        if (from == null || to == null || from == to) return;
        JsonObject c = new JsonObject();
        c.addProperty("id", from.get("id").getAsString());
        c.addProperty("username", from.get("username").getAsString());
        c.addProperty("token", UUID.randomUUID().toString());
        c.addProperty("cc", from.get("country").getAsString());
        c.addProperty("rank", from.get("rank").getAsString());
        c.addProperty("ft", in.size() > 2 && in.get(2) instanceof Number ? ((Number) in.get(2)).intValue() : 2);
        c.addProperty("room", in.get(1).toString());
        c.addProperty("dm", in.size() > 3);
        c.addProperty("to", to.get("username").getAsString());
        challenges.put(c.get("token").getAsString(), c);
        sendTo(c.get("to").getAsString(), "challenged", gson.fromJson(c, Map.class));
    }

    /**
     * The challenged user accepts (the match token among the two arguments): both players get
     * launch-fba, the served match command with the game, the match's room and the players (the challenger is player 1).
     */
    private void acceptChallenge(SocketIOClient client, com.corundumstudio.socketio.MultiTypeArgs in) {
        String me = nameOf(client);
        for (int i = 0; i < in.size(); i++) {
            JsonObject c = in.get(i) == null ? null : challenges.get(in.get(i).toString());
            if (c == null || !c.get("to").getAsString().equalsIgnoreCase(me)) continue;
            challenges.remove(c.get("token").getAsString());
            String game = c.get("room").getAsString();
            if (partyGames.has(game) && c.get("ft").getAsInt() == partyGames.get(game).getAsInt()) {
                joinParty(c, me);
                return;
            }
            startMatch(c, online.get(client.getSessionId()).getAsJsonObject("user"));
            String command = "quark:served," + c.get("room").getAsString() + "," + c.get("token").getAsString() + ":7000,"
                    + c.get("username").getAsString() + "," + me;
            sendTo(me, "launch-fba", command);
            sendTo(c.get("username").getAsString(), "launch-fba", command);
            return;
        }
    }

    // Multi-party games

    /** A group for a game of more than two players: its host, the game, its seats and who has joined (the host first). */
    private static final class Party {
        final String host, game, token;
        final int seats;
        final java.util.Set<String> members = new java.util.LinkedHashSet<>();

        Party(String host, String game, String token, int seats) {
            this.host = host;
            this.game = game;
            this.token = token;
            this.seats = seats;
            members.add(host);
        }
    }

    /** The open groups, by host. */
    private final Map<String, Party> parties = new ConcurrentHashMap<>();

    /** An invite to a game for more than two (first-to its player count) is accepted: the player joins the host's group. */
    private synchronized void joinParty(JsonObject invite, String player) {
        String host = invite.get("username").getAsString();
        Party party = parties.computeIfAbsent(host, h -> new Party(h, invite.get("room").getAsString(),
                invite.get("token").getAsString(), invite.get("ft").getAsInt()));
        if (party.members.size() < party.seats) party.members.add(player);
        partyUpdate(party);
    }

    /** multi-party-update to each member: joined, max, isHost, userDetails (id, username, avatar) and users. */
    private void partyUpdate(Party party) {
        ArrayList<Map<String, Object>> details = new ArrayList<>();
        for (String member : party.members) {
            JsonObject user = onlineUser(member);
            Map<String, Object> detail = new java.util.LinkedHashMap<>();
            detail.put("id", user == null ? "" : user.get("id").getAsString());
            detail.put("username", member);
            detail.put("avatar", user == null ? "" : user.get("avatar").getAsString());
            details.add(detail);
        }
        for (String member : party.members) {
            Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("joined", party.members.size());
            data.put("max", party.seats);
            data.put("isHost", member.equals(party.host));
            data.put("userDetails", details);
            data.put("users", String.join(",", party.members));
            sendTo(member, "multi-party-update", data);
        }
    }

    /** start-multi-party from the host of a group of two or more: every member gets the served match command. */
    private synchronized void startParty(String host) {
        Party party = host == null ? null : parties.get(host);
        if (party == null || party.members.size() < 2) return;
        parties.remove(host);
        String command = "quark:served," + party.game + "," + party.token + ":7000," + String.join(",", party.members);
        for (String member : party.members) sendTo(member, "launch-fba", command);
    }

    /** cancel-multi-party: the host ends the group (the others hear the invite canceled), a member leaves it. */
    private synchronized void leaveParty(String me) {
        if (me == null) return;
        Party hosted = parties.remove(me);
        if (hosted != null) {
            for (String member : hosted.members) if (!member.equals(me)) sendTo(member, "challenge-canceled", me, hosted.token);
            return;
        }
        for (Party party : parties.values()) {
            if (party.members.remove(me)) partyUpdate(party);
        }
    }

    /** The match goes on the list of its game's room, which sees it added. */
    private void startMatch(JsonObject challenge, JsonObject accepter) {
        JsonObject match = new JsonObject();
        match.addProperty("uid", challenge.get("token").getAsString());
        match.addProperty("room", challenge.get("token").getAsString());
        match.addProperty("ft", challenge.get("ft").getAsInt());
        match.addProperty("startTime", System.currentTimeMillis() / 1000);
        match.addProperty("playerCount", 2);
        match.addProperty("spectators", 0);
        match.add("player1", onlineUser(challenge.get("username").getAsString()));
        match.add("player2", accepter);
        match.add("extraPlayers", new JsonArray());
        String room = challenge.get("room").getAsString();
        matches.computeIfAbsent(room, k -> new ConcurrentHashMap<>()).put(match.get("uid").getAsString(), match);
        io.getRoomOperations(room).sendEvent("updateMatchs", delta("added", match).toString());
    }

    /** A match ends when one of its players leaves the game (fba-leave-quark) or goes offline. */
    private void endMatches(String username, String quarkRoom) {
        for (Map.Entry<String, Map<String, JsonObject>> room : matches.entrySet()) {
            for (JsonObject match : room.getValue().values()) {
                boolean player = match.getAsJsonObject("player1").get("username").getAsString().equalsIgnoreCase(username)
                        || match.getAsJsonObject("player2").get("username").getAsString().equalsIgnoreCase(username);
                if (player && (quarkRoom == null || quarkRoom.equals(match.get("room").getAsString()))) {
                    room.getValue().remove(match.get("uid").getAsString());
                    io.getRoomOperations(room.getKey()).sendEvent("updateMatchs", delta("deleted", match.get("uid")).toString());
                    sendMatchStats(room.getKey(), match, username);
                }
            }
        }
    }

    /**
     * match-stats to both players of an ended match: the game, first-to, when it started and how long it ran (ms), each
     * player's rank, elo, its change and sets won, and the sets. No game runs here, so the one set decided is the one
     * that the player who left forfeits (no rounds counted); the elo change is what that result is worth (Elo, K 32).
     */
    private void sendMatchStats(String game, JsonObject match, String leaver) {
        JsonObject stats = new JsonObject();
        stats.addProperty("matchId", match.get("uid").getAsString());
        stats.addProperty("game", game);
        stats.addProperty("ft", match.get("ft").getAsInt());
        stats.addProperty("startTime", match.get("startTime").getAsLong() * 1000);
        stats.addProperty("duration", System.currentTimeMillis() - match.get("startTime").getAsLong() * 1000);
        JsonObject player1 = match.getAsJsonObject("player1"), player2 = match.getAsJsonObject("player2");
        String winner = player1.get("username").getAsString().equalsIgnoreCase(leaver) ? "2" : "1";
        double expected1 = 1 / (1 + Math.pow(10, (player2.get("elo").getAsInt() - player1.get("elo").getAsInt()) / 400.0));
        int delta1 = (int) Math.round(32 * (("1".equals(winner) ? 1 : 0) - expected1));
        for (String side : new String[]{"1", "2"}) {
            JsonObject player = match.getAsJsonObject("player" + side), p = new JsonObject();
            for (String key : new String[]{"id", "username", "avatar", "rank", "elo"}) p.add(key, player.get(key));
            p.addProperty("delta", "1".equals(side) ? delta1 : -delta1);
            p.addProperty("setsWon", side.equals(winner) ? 1 : 0);
            stats.add("p" + side, p);
        }
        JsonObject set = new JsonObject();
        set.addProperty("number", 1);
        set.addProperty("winner", "p" + winner);
        JsonArray sets = new JsonArray();
        sets.add(set);
        stats.add("sets", sets);
        Map<?, ?> data = gson.fromJson(stats, Map.class);
        for (String side : new String[]{"1", "2"}) {
            sendTo(match.getAsJsonObject("player" + side).get("username").getAsString(), "match-stats", data);
        }
    }

    // Direct messages

    /** Message ids, unique across runs of the server as a real one's are (the app stores each id once). */
    private final java.util.concurrent.atomic.AtomicLong dmIds = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis());

    /** The id of the last direct message each user has read from each friend ("reader|friend"). */
    private final Map<String, Long> readUpTo = new ConcurrentHashMap<>();

    /** dm-read{friendUsername}: the reader has read the friend's messages so far; the friend hears dm-read{friendUsername: reader}. */
    private void directMessagesRead(String reader, String friend) {
        if (reader == null || friend == null || accountByName(friend) == null) return;
        readUpTo.put(reader.toLowerCase() + "|" + friend.toLowerCase(), dmIds.get());
        sendTo(friend, "dm-read", java.util.Collections.singletonMap("friendUsername", reader));
    }

    /** dm-send{to, msg} (or POST /dm/send): the recipient's devices get new-dm{from, ...}, the sender's new-dm{sent, to, ...}. */
    private boolean directMessage(String from, Map<?, ?> in) {
        JsonObject to = in.get("to") == null ? null : accountByName(in.get("to").toString());
        if (from == null || to == null || in.get("msg") == null || in.get("msg").toString().isEmpty()) return false;
        Map<String, Object> message = new java.util.LinkedHashMap<>();
        message.put("msgId", dmIds.incrementAndGet());
        message.put("msg", in.get("msg").toString());
        message.put("ts", System.currentTimeMillis() / 1000);
        Map<String, Object> received = new java.util.LinkedHashMap<>(message);
        received.put("from", from);
        sendTo(to.get("username").getAsString(), "new-dm", received);
        message.put("sent", true);
        message.put("to", to.get("username").getAsString());
        sendTo(from, "new-dm", message);
        return true;
    }

    // In-game rooms: the players and spectators of one match

    /** fba-join-quark(room): the client is in the match's room; everyone there hears who is watching. */
    private void joinGame(SocketIOClient client, String room) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null || room == null) return;
        leaveGame(client);
        entry.addProperty("game", room);
        client.joinRoom("game:" + room);
        sendSpectators(room);
        offerIceFallback(room);
    }

    /**
     * Once both players of a served match are in its room: unless both mapped their ports on their gateway (nat-info),
     * they cannot reach each other directly and each hears stun-fallback {side, peers, iceServers}, to connect
     * through the ICE proxy.
     */
    private void offerIceFallback(String room) {
        JsonObject match = matchIn(room);
        if (match == null || match.has("fallback")) return;
        java.util.List<SocketIOClient> players = new ArrayList<>();
        boolean direct = true;
        for (SocketIOClient c : io.getRoomOperations("game:" + room).getClients()) {
            if (sideOf(room, nameOf(c)) == 0) continue;
            players.add(c);
            Map<?, ?> nat = natInfo.get(nameOf(c).toLowerCase());
            direct &= nat != null && Boolean.TRUE.equals(nat.get("upnpAvailable"));
        }
        if (players.size() < 2 || direct) return;
        match.addProperty("fallback", true);
        for (SocketIOClient c : players) {
            int side = sideOf(room, nameOf(c));
            Map<String, Object> message = new java.util.LinkedHashMap<>();
            message.put("side", side);
            message.put("peers", java.util.Collections.singletonList(3 - side));
            message.put("iceServers", new ArrayList<>());
            c.sendEvent("stun-fallback", message);
        }
    }

    /** ice-offer, ice-answer, ice-candidate {targetSide, ...}: to that player of the sender's match, with fromSide. */
    private void relaySignal(SocketIOClient client, String signal, Map<?, ?> in) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null || !entry.has("game") || !(in.get("targetSide") instanceof Number)) return;
        String room = entry.get("game").getAsString();
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        for (Map.Entry<?, ?> e : in.entrySet()) if (!"targetSide".equals(e.getKey())) out.put(e.getKey().toString(), e.getValue());
        out.put("fromSide", sideOf(room, nameOf(client)));
        for (SocketIOClient c : io.getRoomOperations("game:" + room).getClients()) {
            if (sideOf(room, nameOf(c)) == ((Number) in.get("targetSide")).intValue()) c.sendEvent(signal, out);
        }
    }

    private void leaveGame(SocketIOClient client) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null || !entry.has("game")) return;
        String room = entry.remove("game").getAsString();
        client.leaveRoom("game:" + room);
        sendSpectators(room);
    }

    /** The match being played in this room, or null. */
    private JsonObject matchIn(String room) {
        for (Map<String, JsonObject> list : matches.values()) {
            for (JsonObject match : list.values()) if (match.get("room").getAsString().equals(room)) return match;
        }
        return null;
    }

    /** 1 or 2 for the match's players, 0 for a spectator. */
    private int sideOf(String room, String username) {
        JsonObject match = matchIn(room);
        if (match == null) return 0;
        if (match.getAsJsonObject("player1").get("username").getAsString().equalsIgnoreCase(username)) return 1;
        return match.getAsJsonObject("player2").get("username").getAsString().equalsIgnoreCase(username) ? 2 : 0;
    }

    private void sendSpectators(String room) {
        ArrayList<String> watching = new ArrayList<>();
        for (JsonObject e : online.values()) {
            String name = e.getAsJsonObject("user").get("username").getAsString();
            if (e.has("game") && room.equals(e.get("game").getAsString()) && sideOf(room, name) == 0) watching.add(name);
        }
        io.getRoomOperations("game:" + room).sendEvent("fba-spectators", java.util.Collections.singletonMap("spectators", watching));
    }

    /** fba-reaction {emoji, target}: the match's room gets new-fba-reaction with who sent it. */
    private void gameReaction(SocketIOClient client, Map<?, ?> in) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null || !entry.has("game") || !(in.get("emoji") instanceof String)) return;
        Map<String, Object> reaction = new java.util.LinkedHashMap<>();
        reaction.put("username", nameOf(client));
        reaction.put("emoji", in.get("emoji"));
        reaction.put("target", "p2".equals(in.get("target")) ? "p2" : "p1");
        io.getRoomOperations("game:" + entry.get("game").getAsString()).sendEvent("new-fba-reaction", reaction);
    }

    /** fba-chat / fba-spectator-chat(text): the match's room gets new-fba-msg on that channel. */
    private void gameChat(SocketIOClient client, String text, String channel) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null || !entry.has("game") || text == null || text.isEmpty()) return;
        String room = entry.get("game").getAsString(), name = nameOf(client);
        Map<String, Object> message = new java.util.LinkedHashMap<>();
        message.put("username", name);
        message.put("message", text);
        message.put("channel", channel);
        message.put("side", sideOf(room, name));
        io.getRoomOperations("game:" + room).sendEvent("new-fba-msg", message);
    }

    // Matchmaking

    /** One player searching: name, games and first-to. */
    private static final class Seeker {
        final String name;
        final java.util.List<String> games;
        final int ft;

        Seeker(String name, java.util.List<String> games, int ft) {
            this.name = name;
            this.games = games;
            this.ft = ft;
        }
    }

    /** Two players paired on their common games; each accepts, then one picks the game if there are several. */
    private static final class Proposal {
        final String id = UUID.randomUUID().toString();
        final Seeker first, second;
        final java.util.List<String> games;
        final java.util.Set<String> accepted = ConcurrentHashMap.newKeySet();

        Proposal(Seeker first, Seeker second, java.util.List<String> games) {
            this.first = first;
            this.second = second;
            this.games = games;
        }
    }

    private final java.util.List<Seeker> queue = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Proposal> proposals = new ConcurrentHashMap<>();

    /** mm-join{games, ft}: the player is queued, and paired with the first one waiting who shares a game. */
    private synchronized void matchmakingJoin(SocketIOClient client, Map<?, ?> in) {
        String name = nameOf(client);
        if (name == null || !(in.get("games") instanceof java.util.List)) return;
        matchmakingLeave(client, false);
        java.util.List<String> games = new ArrayList<>();
        for (Object game : (java.util.List<?>) in.get("games")) games.add(String.valueOf(game));
        Seeker me = new Seeker(name, games, in.get("ft") instanceof Number ? ((Number) in.get("ft")).intValue() : 0);
        client.sendEvent("mm-queued", java.util.Collections.singletonMap("games", games));
        for (Seeker other : queue) {
            java.util.List<String> common = new ArrayList<>(other.games);
            common.retainAll(games);
            if (common.isEmpty()) continue;
            queue.remove(other);
            Proposal proposal = new Proposal(other, me, common);
            proposals.put(proposal.id, proposal);
            propose(proposal, other, me);
            propose(proposal, me, other);
            timer.schedule(() -> expire(proposal), proposalSeconds(), java.util.concurrent.TimeUnit.SECONDS);
            return;
        }
        queue.add(me);
    }

    private void propose(Proposal proposal, Seeker to, Seeker opponent) {
        JsonObject user = onlineUser(opponent.name);
        JsonObject who = new JsonObject();
        who.addProperty("id", user.get("id").getAsString());
        who.addProperty("username", user.get("username").getAsString());
        who.addProperty("avatar", user.get("avatar").getAsString());
        who.addProperty("cc", user.get("country").getAsString());
        who.addProperty("rank", user.get("rank").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("proposalId", proposal.id);
        data.addProperty("timeout", proposalSeconds());
        data.addProperty("ft", Math.max(proposal.first.ft, proposal.second.ft));
        data.add("opponent", who);
        data.add("commonGames", gson.toJsonTree(proposal.games));
        sendTo(to.name, "mm-proposal", gson.fromJson(data, Map.class));
    }

    private final java.util.concurrent.ScheduledExecutorService timer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

    /** How long the players have to accept a proposal: the quaterel.proposalSeconds setting, 20 unless set. */
    private static int proposalSeconds() {
        return Integer.getInteger("quaterel.proposalSeconds", 20);
    }

    /**
     * A proposal that both players have not accepted in time: both hear mm-proposal-expired{proposalId}, and who had
     * accepted searches again.
     */
    private synchronized void expire(Proposal proposal) {
        if (proposal.accepted.size() == 2 || proposals.remove(proposal.id) == null) return;
        for (Seeker player : new Seeker[]{proposal.first, proposal.second}) {
            if (proposal.accepted.contains(player.name)) queue.add(player);
            sendTo(player.name, "mm-proposal-expired", java.util.Collections.singletonMap("proposalId", proposal.id));
        }
    }

    /** mm-leave: the player stops searching. */
    private synchronized void matchmakingLeave(SocketIOClient client, boolean tell) {
        String name = nameOf(client);
        queue.removeIf(seeker -> seeker.name.equals(name));
        if (tell) client.sendEvent("mm-left");
    }

    /**
     * mm-accept / mm-decline{proposalId}: once both accept, one common game launches the match and several let the
     * first player pick while the other waits; a decline sends the other player back to the queue.
     */
    private synchronized void proposalAnswer(SocketIOClient client, Map<?, ?> in, boolean accept) {
        String name = nameOf(client);
        Proposal proposal = proposals.get(String.valueOf(in.get("proposalId")));
        if (proposal == null || name == null || !(name.equals(proposal.first.name) || name.equals(proposal.second.name))) return;
        Seeker other = name.equals(proposal.first.name) ? proposal.second : proposal.first;
        if (!accept) {
            proposals.remove(proposal.id);
            queue.add(other);
            sendTo(other.name, "mm-proposal-declined", java.util.Collections.singletonMap("proposalId", proposal.id));
            return;
        }
        proposal.accepted.add(name);
        if (proposal.accepted.size() < 2) return;
        if (proposal.games.size() == 1) {
            launchMatchmade(proposal, proposal.games.get(0));
            return;
        }
        Map<String, Object> pick = new java.util.LinkedHashMap<>();
        pick.put("proposalId", proposal.id);
        pick.put("games", proposal.games);
        sendTo(proposal.first.name, "mm-pick-game", pick);
        Map<String, Object> wait = new java.util.LinkedHashMap<>();
        wait.put("proposalId", proposal.id);
        wait.put("timeout", 15);
        sendTo(proposal.second.name, "mm-waiting-pick", wait);
    }

    /** mm-pick-game{proposalId, game}: the picking player's common game launches the match. */
    private synchronized void proposalPick(SocketIOClient client, Map<?, ?> in) {
        Proposal proposal = proposals.get(String.valueOf(in.get("proposalId")));
        if (proposal != null && proposal.first.name.equals(nameOf(client)) && proposal.games.contains(String.valueOf(in.get("game")))) {
            launchMatchmade(proposal, String.valueOf(in.get("game")));
        }
    }

    /** Both players hear mm-launching{game}, then the served match command, as for an accepted challenge. */
    private void launchMatchmade(Proposal proposal, String game) {
        proposals.remove(proposal.id);
        JsonObject match = new JsonObject();
        match.addProperty("token", proposal.id);
        match.addProperty("username", proposal.first.name);
        match.addProperty("room", game);
        match.addProperty("ft", Math.max(proposal.first.ft, proposal.second.ft));
        startMatch(match, onlineUser(proposal.second.name));
        String command = "quark:served," + game + "," + proposal.id + ":7000," + proposal.first.name + "," + proposal.second.name;
        for (Seeker player : new Seeker[]{proposal.first, proposal.second}) {
            sendTo(player.name, "mm-launching", java.util.Collections.singletonMap("game", game));
            sendTo(player.name, "launch-fba", command);
        }
    }

    /**
     * decline-challenge(challenger): the challenger hears challenge-declined(match token, who declined: id, name);
     * cancel-challenge(challenged user): that user hears challenge-canceled(challenger, token).
     */
    private void endChallenge(String me, String other, boolean cancel) {
        JsonObject user = other == null ? null : onlineUser(other);
        if (me == null || user == null) return;
        String name = user.get("username").getAsString();
        for (JsonObject c : new ArrayList<>(challenges.values())) {
            String from = c.get("username").getAsString(), to = c.get("to").getAsString();
            if (cancel ? from.equalsIgnoreCase(me) && to.equalsIgnoreCase(name) : from.equalsIgnoreCase(name) && to.equalsIgnoreCase(me)) {
                challenges.remove(c.get("token").getAsString());
                if (cancel) sendTo(name, "challenge-canceled", me, c.get("token").getAsString());
                else sendTo(name, "challenge-declined", c.get("token").getAsString(), accountByName(me).get("id").getAsString(), me);
            }
        }
    }

    private void onDisconnect(SocketIOClient client) {
        String name = nameOf(client);
        if (name != null) endMatches(name, null);
        leaveGame(client);
        queue.removeIf(seeker -> seeker.name.equals(name));
        JsonObject entry = online.remove(client.getSessionId());
        if (name != null && onlineUser(name) == null) {
            lastSeen.put(name.toLowerCase(), System.currentTimeMillis());
            tellFriends(name, "friend-offline");
        }
        if (entry != null && !entry.get("room").getAsString().isEmpty()) {
            JsonObject delta = delta("deleted", entry.getAsJsonObject("user").get("id"));
            io.getRoomOperations(entry.get("room").getAsString()).sendEvent("updateUsers", delta.toString());
        }
    }

    private static JsonObject delta(String kind, JsonElement item) {
        JsonObject delta = new JsonObject();
        delta.add("deleted", new JsonArray());
        delta.add("updated", new JsonArray());
        delta.add("added", new JsonArray());
        delta.getAsJsonArray(kind).add(item);
        return delta;
    }

    private JsonArray usersIn(String room) {
        JsonArray users = new JsonArray();
        for (JsonObject e : online.values()) {
            if (room.equals(e.get("room").getAsString())) users.add(e.getAsJsonObject("user"));
        }
        return users;
    }

    /** Leaves the old room, joins the new one, and tells both rooms and the client who is there. */
    private void switchRoom(SocketIOClient client, String room) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null || room == null) return;
        sendInitial(client, entry);
        String old = entry.get("room").getAsString();
        JsonObject user = entry.getAsJsonObject("user");
        if (!old.isEmpty()) {
            client.leaveRoom(old);
            io.getRoomOperations(old).sendEvent("updateUsers", delta("deleted", user.get("id")).toString());
        }
        entry.addProperty("room", room);
        io.getRoomOperations(room).sendEvent("updateUsers", delta("added", user).toString());
        client.joinRoom(room);
        client.sendEvent("initialUsers", usersIn(room).toString());
        JsonArray list = new JsonArray();
        for (JsonObject match : matches.getOrDefault(room, java.util.Collections.emptyMap()).values()) list.add(match);
        client.sendEvent("initialMatchs", list.toString());
    }

    /** Foreground is available (0), background away (3); the room sees the change. */
    private void presence(SocketIOClient client, String state) {
        JsonObject entry = online.get(client.getSessionId());
        if (entry == null) return;
        JsonObject user = entry.getAsJsonObject("user");
        user.addProperty("status", "background".equals(state) ? 3 : 0);
        tellFriends(user.get("username").getAsString(), "friend-status");
        String room = entry.get("room").getAsString();
        if (!room.isEmpty()) io.getRoomOperations(room).sendEvent("updateUsers", delta("updated", user).toString());
    }

    // REST

    private final class Rest extends SimpleChannelInboundHandler<FullHttpRequest> {
        Rest() {
            super(false);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) throws Exception {
            QueryStringDecoder q = new QueryStringDecoder(req.uri());
            String path = q.path();
            if (path.startsWith("/socket.io")) {
                ctx.fireChannelRead(req);
                return;
            }
            try {
                String body = req.content().toString(StandardCharsets.UTF_8);
                String method = req.method().name();
                JsonObject caller = verify(req.headers().get("Authorization"));
                if ("POST".equals(method) && "/login".equals(path)) {
                    JsonObject in = JsonParser.parseString(body).getAsJsonObject();
                    JsonObject account = account(in.has("prefix") ? in.get("prefix").getAsString() : "",
                            in.get("username").getAsString());
                    if (account == null || !account.get("password").getAsString().equals(in.get("password").getAsString())) {
                        respond(ctx, HttpResponseStatus.NO_CONTENT, null);
                        return;
                    }
                    JsonObject out = new JsonObject();
                    out.addProperty("token", token(account));
                    respond(ctx, HttpResponseStatus.OK, out.toString());
                } else if ("GET".equals(method) && "/roomsinfo".equals(path)) {
                    Map<String, Integer> counts = new ConcurrentHashMap<>();
                    for (JsonObject e : online.values()) {
                        String room = e.get("room").getAsString();
                        if (!room.isEmpty() && !"lobby".equals(room)) counts.merge(room, 1, Integer::sum);
                    }
                    JsonArray rooms = new JsonArray();
                    counts.forEach((rom, n) -> {
                        JsonObject r = new JsonObject();
                        r.addProperty("rom", rom);
                        r.addProperty("nbUsers", n);
                        r.addProperty("ranked", rankedRooms.contains(new com.google.gson.JsonPrimitive(rom)));
                        JsonArray list = new JsonArray();
                        if (hacks.has(rom)) {
                            for (JsonElement h : hacks.getAsJsonArray(rom)) {
                                JsonObject hack = h.getAsJsonObject().deepCopy();
                                hack.addProperty("download", "http://127.0.0.1:" + io.getConfiguration().getPort()
                                        + "/hacks/" + hack.get("patch").getAsString());
                                list.add(hack);
                            }
                        }
                        r.add("hacks", list);
                        rooms.add(r);
                    });
                    respond(ctx, HttpResponseStatus.OK, rooms.toString());
                } else if ("GET".equals(method) && (path.startsWith("/hacks/") || path.startsWith("/roms/") || path.startsWith(MOVE_LISTS)
                        || path.startsWith("/attachments/"))) {
                    // A hack's patch, a file of the remote ROM directory (stubs/server/roms: roms.json lists the files),
                    // of the move lists (stubs/server/movelist: manifest.json lists the zips), or a replay that a link names
                    // (stubs/server/attachments).
                    String file = path.startsWith(MOVE_LISTS) ? "/movelist/" + path.substring(MOVE_LISTS.length()) : path;
                    java.nio.file.Path folder = hacksFolder.resolveSibling(file.substring(1, file.indexOf('/', 1)));
                    java.nio.file.Path patch = folder.resolve(file.substring(file.indexOf('/', 1) + 1)).normalize();
                    if (!patch.startsWith(folder) || !Files.isRegularFile(patch)) {
                        respond(ctx, HttpResponseStatus.NOT_FOUND, null);
                        return;
                    }
                    byte[] bytes = Files.readAllBytes(patch);
                    FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(bytes));
                    res.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/octet-stream");
                    res.headers().set(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
                    ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
                } else if ("GET".equals(method) && "/announcement".equals(path)) {
                    respond(ctx, HttpResponseStatus.OK, announcements.toString());
                } else if (caller == null) {
                    respond(ctx, HttpResponseStatus.UNAUTHORIZED, null);
                } else if ("POST".equals(method) && "/fcm-token".equals(path)) {
                    JsonObject in = JsonParser.parseString(body).getAsJsonObject();
                    fcmTokens.put(caller.get("id").getAsString(), in.has("fcmToken") ? in.get("fcmToken").getAsString() : "");
                    respond(ctx, HttpResponseStatus.OK, "{}");
                } else if ("POST".equals(method) && "/dm/send".equals(path)) {
                    boolean sent = directMessage(caller.get("username").getAsString(), gson.fromJson(body, Map.class));
                    respond(ctx, sent ? HttpResponseStatus.OK : HttpResponseStatus.BAD_REQUEST, "{}");
                } else if ("POST".equals(method) && "/challenges/decline".equals(path)) {
                    Object from = gson.fromJson(body, Map.class).get("from");
                    endChallenge(caller.get("username").getAsString(), from == null ? null : from.toString(), false);
                    respond(ctx, HttpResponseStatus.OK, "{}");
                } else if ("GET".equals(method) && "/elo-details".equals(path)) {
                    // The caller's elo, and their place among all players by elo.
                    int elo = caller.get("elo").getAsInt(), position = 1;
                    for (JsonElement a : accounts) if (a.getAsJsonObject().get("elo").getAsInt() > elo) position++;
                    JsonObject out = new JsonObject();
                    out.addProperty("elo", elo);
                    out.addProperty("position", position);
                    out.addProperty("total", accounts.size());
                    respond(ctx, HttpResponseStatus.OK, out.toString());
                } else if ("GET".equals(method) && path.startsWith("/users/profile/")) {
                    JsonObject account = accountByName(path.substring("/users/profile/".length()));
                    if (account == null) {
                        respond(ctx, HttpResponseStatus.NOT_FOUND, null);
                        return;
                    }
                    JsonObject out = new JsonObject();
                    out.addProperty("username", account.get("username").getAsString());
                    out.addProperty("avatar", "");
                    out.addProperty("country", account.get("country").getAsString());
                    respond(ctx, HttpResponseStatus.OK, out.toString());
                } else if ("GET".equals(method) && path.startsWith("/users/") && path.endsWith("/favorites")) {
                    String name = path.substring("/users/".length(), path.length() - "/favorites".length());
                    JsonObject out = new JsonObject();
                    out.add("games", gson.toJsonTree(favorites.getOrDefault(name.toLowerCase(), new ArrayList<>())));
                    respond(ctx, HttpResponseStatus.OK, out.toString());
                } else {
                    respond(ctx, HttpResponseStatus.NOT_FOUND, null);
                }
            } finally {
                req.release();
            }
        }

        private void respond(ChannelHandlerContext ctx, HttpResponseStatus status, String json) {
            byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.wrappedBuffer(bytes));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json");
            res.headers().set(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
            ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/server/accounts.json";
        StandInServer server = new StandInServer(port, file);
        server.start();
        System.out.println("stand-in server on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
