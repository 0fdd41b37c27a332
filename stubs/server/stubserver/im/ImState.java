/*
 * Stand-in for the IM cloud (Tencent Cloud IM): the state the IM stand-in client in stubs/java talks to.
 * Part of the stub server (stubs/server), kept in memory. The backend part (stubserver.*) changes IM
 * state only through the public methods below, as the real backend does through the IM server API.
 * ImHttp serves the client API (call) and the admin paths over HTTP.
 */
package stubserver.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps all IM state in memory on a single monitor, so everything is gone when the server stops,
 * whereas the cloud keeps it. A userSig is accepted only if it is one of the exact strings
 * registered through setUserSig, and it expires only through expireSig; the cloud instead checks
 * each userSig's signature and its own expiry time. Group calls here change membership without the
 * group events the cloud pushes to members (member joined, left or kicked, group dismissed) and
 * without group tip messages.
 */
public final class ImState {

    /** An IM group. Read by the backend under {@code synchronized (imState)}; changed only through ImState. */
    public static final class Group {
        public String id, type = "Public", name = "", faceUrl = "", notification = "", introduction = "";
        public String owner;
        /** "FreeAccess", "NeedPermission" or "DisableApply". */
        public String applyJoinOption = "NeedPermission";
        public boolean shutUpAll;
        /** Group custom fields: ProtectMember, GrabAllMember, inviteVerify ("On"/"Off"). */
        public final Map<String, String> custom = new LinkedHashMap<>();
        /** Members by user id, in join order. */
        public final Map<String, Member> members = new LinkedHashMap<>();
        /** Pending join applications: user id → message. */
        final Map<String, String> applications = new LinkedHashMap<>();
    }

    public static final class Member {
        public String userId, nameCard = "";
        /** 400 owner, 300 admin, 200 member (V2TIM values). */
        public int role = 200;
        /** Member custom fields: InviteAccount, Grab. */
        public final Map<String, String> custom = new LinkedHashMap<>();
        public long muteUntil;
    }

    /** An IM error: the API answers {code, desc}. */
    public static final class ImError extends RuntimeException {
        public final int code;

        public ImError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final class User {
        final String id;
        String nickname = "", faceUrl = "";
        int allowType = 1; // V2TIM values: 0 any, 1 confirm, 2 deny
        final Set<String> sigs = new HashSet<>(), expiredSigs = new HashSet<>();
        boolean deleted;
        /** Friends in my list → my remark. */
        final Map<String, String> friends = new LinkedHashMap<>();
        final Set<String> black = new LinkedHashSet<>();
        final Map<String, Conv> convs = new HashMap<>();
        /** Conversation id → receive option (0 receive, 2 receive without notice). */
        final Map<String, Integer> recvOpt = new HashMap<>();
        Session session;
        long lastTotal;

        User(String id) { this.id = id; }
    }

    private static final class Conv {
        final String id, peer, groupId;
        boolean pinned, hidden = true;
        int unread;
        long order;
        final List<Msg> msgs = new ArrayList<>();

        Conv(String id) {
            this.id = id;
            peer = id.startsWith("c2c_") ? id.substring(4) : null;
            groupId = id.startsWith("group_") ? id.substring(6) : null;
        }
    }

    private static final class Msg {
        String id, sender, to, groupId, text, data, description, path;
        long seq, time;
        int elemType;
        List<String> receivers;
        /** localCustomInt per viewer. */
        final Map<String, Integer> lci = new HashMap<>();
    }

    private static final class Application {
        String from, to, wording;
        boolean read;
    }

    private static final class Session {
        final String token, userId;
        final List<JsonObject> events = new ArrayList<>();
        long next = 1;
        boolean dead;

        Session(String token, String userId) {
            this.token = token;
            this.userId = userId;
        }
    }

    /** Member roles (V2TIM values). */
    public static final int MEMBER = 200, ADMIN = 300, OWNER = 400;
    private static final int TEXT = 1, CUSTOM = 2, IMAGE = 3;
    private static final Gson GSON = new Gson();
    /** The group add options by their V2TIM number. */
    private static final String[] ADD_OPTS = {"DisableApply", "NeedPermission", "FreeAccess"};
    /** The app's group custom fields, as its IM console defines them: present on every group, "Off" until set. */
    private static final String[] GROUP_CUSTOM_KEYS = {"ProtectMember", "GrabAllMember", "inviteVerify"};

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Application> applications = new ArrayList<>();
    private final Map<String, Msg> messages = new HashMap<>();
    private long seq;

    // ---------------------------------------------------------------- the backend's API

    /** Creates the account or updates its profile; null arguments leave a field as it is. */
    public synchronized void importAccount(String userId, String nickname, String faceUrl) {
        User u = users.computeIfAbsent(userId, User::new);
        u.deleted = false;
        if (nickname != null) u.nickname = nickname;
        if (faceUrl != null) u.faceUrl = faceUrl;
    }

    /** The userSig the backend issued for this user: IM login accepts it (and earlier ones still valid). */
    public synchronized void setUserSig(String userId, String userSig) {
        users.computeIfAbsent(userId, User::new).sigs.add(userSig);
    }

    /** Profile sync from account/updateinfo; null leaves a field unchanged. allowType is a V2TIM enum name. */
    public synchronized void updateProfile(String userId, String nickname, String faceUrl, String allowType) {
        importAccount(userId, nickname, faceUrl);
        User u = users.get(userId);
        if (allowType != null) u.allowType = allowType.contains("AllowAny") ? 0 : allowType.contains("DenyAny") ? 2 : 1;
    }

    /** Removes the account: it can no longer log in; its sessions are kicked. */
    public synchronized void deleteAccount(String userId) {
        User u = users.get(userId);
        if (u == null) return;
        u.deleted = true;
        u.sigs.clear();
        endSession(u, "kicked");
    }

    /**
     * Sends a custom message as fromUserId to a user (toUserId) or a group (groupId); returns the msgID. Sent for the
     * user by the backend, it reaches the sender's own session too (as the cloud syncs such messages to the sender).
     */
    public synchronized String sendCustomMessage(String fromUserId, String toUserId, String groupId, String data, String description) {
        Msg m = newMsg(null, fromUserId, CUSTOM);
        m.data = data;
        m.description = description;
        send(m, toUserId, groupId);
        push(users.get(fromUserId), "newMessage", "message", msgView(m, fromUserId));
        return m.id;
    }

    /** Sends a text message as fromUserId to toUserId (system accounts' notices); returns the msgID. */
    public synchronized String sendTextMessage(String fromUserId, String toUserId, String text) {
        Msg m = newMsg(null, fromUserId, TEXT);
        m.text = text;
        return send(m, toUserId, null).id;
    }

    /** The group, or null. */
    public synchronized Group group(String groupId) { return groupId == null ? null : groups.get(groupId); }

    /** Changes the group's profile; null leaves a field unchanged. A name or face shows in the members' conversations. */
    public synchronized void updateGroup(String groupId, String name, String faceUrl, String notification, String applyJoinOption, Boolean shutUpAll) {
        Group g = grp(groupId);
        if (notification != null) g.notification = notification;
        if (applyJoinOption != null) g.applyJoinOption = applyJoinOption;
        if (shutUpAll != null) g.shutUpAll = shutUpAll;
        if (name == null && faceUrl == null) return;
        if (name != null) g.name = name;
        if (faceUrl != null) g.faceUrl = faceUrl;
        for (String uid : g.members.keySet()) {
            User u = users.get(uid);
            Conv c = u.convs.get("group_" + g.id);
            if (c != null && !c.hidden) show(u, c);
        }
    }

    public synchronized void setGroupCustom(String groupId, String key, String value) { grp(groupId).custom.put(key, value); }

    /** Adds members (role member, custom InviteAccount=inviter, Grab="Off"). */
    public synchronized void addMembers(String groupId, String inviter, List<String> userIds) {
        addMembers(grp(groupId), inviter, userIds);
    }

    /** role: 300 admin or 200 member. */
    public synchronized void setMemberRole(String groupId, String userId, int role) {
        Member m = member(grp(groupId), userId);
        if (m.role != OWNER) m.role = role;
    }

    /** The new owner gets 400, the old owner 200. */
    public synchronized void changeOwner(String groupId, String newOwner) {
        Group g = grp(groupId);
        Member n = member(g, newOwner), old = g.owner == null ? null : g.members.get(g.owner);
        if (old != null) old.role = MEMBER;
        n.role = OWNER;
        g.owner = newOwner;
    }

    public synchronized void setMemberCustom(String groupId, String userId, String key, String value) {
        member(grp(groupId), userId).custom.put(key, value);
    }

    // ---------------------------------------------------------------- admin (tests and tries)

    /** Ends the user's session with onKickedOffline. */
    public synchronized void kick(String userId) { endSession(user(userId), "kicked"); }

    /** Expires the user's userSigs (login with them fails) and ends the session with onUserSigExpired. */
    public synchronized void expireSig(String userId) {
        User u = user(userId);
        u.expiredSigs.addAll(u.sigs);
        u.sigs.clear();
        endSession(u, "sigExpired");
    }

    /** Sends a text (text non-null) or custom message as any user to a user or group; returns the msgID. */
    public synchronized String adminSend(String from, String toUserId, String groupId, String text, String data, String description) {
        Msg m = newMsg(null, from, text != null ? TEXT : CUSTOM);
        m.text = text;
        m.data = data;
        m.description = description;
        return send(m, toUserId, groupId).id;
    }

    // ---------------------------------------------------------------- the client API: POST /im/<op>

    /** Runs a client call; q holds the arguments and, but for login, the session token. Returns the answer's data. */
    synchronized JsonElement call(String op, JsonObject q) throws InterruptedException {
        if (op.equals("login")) return login(str(q, "userID"), str(q, "userSig"));
        if (op.equals("poll")) return poll(str(q, "token"), num(q, "since"), Math.min(num(q, "wait"), 60) * 1000);
        Session s = sessions.get(str(q, "token"));
        if (s == null || s.dead) throw new ImError(6014, "not logged in");
        User me = users.get(s.userId);
        switch (op) {
            case "logout": endSession(me, null); return null;
            case "getUsersInfo": return getUsersInfo(strs(q, "userIDs"));
            // messages
            case "sendMessage": return sendMessage(me, q.getAsJsonObject("message"), str(q, "userID"), str(q, "groupID"));
            case "getHistoryMessageList": return history(me, convOf(q), (int) num(q, "count"), str(q, "lastMsgID"));
            case "markMessageAsRead": return markRead(me, convOf(q));
            case "deleteMessages": return deleteMessages(me, new HashSet<>(strs(q, "msgIDs")));
            case "clearHistoryMessage": return clearHistory(me, convOf(q));
            case "findMessages": return findMessages(me, new HashSet<>(strs(q, "msgIDs")));
            case "setLocalCustomInt": return setLocalCustomInt(me, str(q, "msgID"), (int) num(q, "value"));
            case "setReceiveMessageOpt": return setRecvOpt(me, q, (int) num(q, "opt"));
            case "getC2CReceiveMessageOpt": return getC2CRecvOpt(me, strs(q, "userIDs"));
            // conversations
            case "getConversationList": return conversationList(me, num(q, "nextSeq"), num(q, "count"));
            case "getConversations": return conversations(me, strs(q, "conversationIDs"));
            case "getConversation": return convView(me, conv(me, checkConvId(str(q, "conversationID"))));
            case "deleteConversation": return deleteConversation(me, checkConvId(str(q, "conversationID")));
            case "pinConversation": return pin(me, checkConvId(str(q, "conversationID")), bool(q, "isPinned"));
            case "getTotalUnreadMessageCount": return GSON.toJsonTree(total(me));
            // friends
            case "addFriend": return addFriend(me, q.getAsJsonObject("application"));
            case "deleteFromFriendList": return deleteFriends(me, strs(q, "userIDs"));
            case "setFriendInfo": return setRemark(me, str(q, "userID"), str(q, "friendRemark"));
            case "getFriendList": return friendViews(me, me.friends.keySet());
            case "getFriendsInfo": return friendsInfo(me, strs(q, "userIDs"));
            case "checkFriend": return checkFriend(me, strs(q, "userIDs"), (int) num(q, "type"));
            case "getFriendApplicationList": return applicationList(me);
            case "acceptFriendApplication": return answerApplication(me, str(q, "userID"), true);
            case "refuseFriendApplication": return answerApplication(me, str(q, "userID"), false);
            case "setFriendApplicationRead": return applicationsRead(me);
            case "addToBlackList": return addToBlackList(me, strs(q, "userIDs"));
            case "deleteFromBlackList": return deleteFromBlackList(me, strs(q, "userIDs"));
            case "getBlackList": return friendViews(me, me.black);
            // groups
            case "createGroup": return createGroup(me, q.getAsJsonObject("info"), q.get("memberList"));
            case "joinGroup": return joinGroup(me, grp(str(q, "groupID")), str(q, "message"));
            case "quitGroup": return quitGroup(me, grp(str(q, "groupID")));
            case "dismissGroup": return dismissGroup(me, grp(str(q, "groupID")));
            case "getGroupsInfo": return groupsInfo(me, strs(q, "groupIDs"));
            case "getJoinedGroupList": return joinedGroups(me);
            case "getGroupMemberList": return memberList(me, grp(str(q, "groupID")), num(q, "nextSeq"));
            case "getGroupMembersInfo": return membersInfo(me, grp(str(q, "groupID")), strs(q, "userIDs"));
            case "kickGroupMember": return kickMembers(me, grp(str(q, "groupID")), strs(q, "userIDs"));
            case "muteGroupMember": return mute(me, grp(str(q, "groupID")), str(q, "userID"), num(q, "seconds"));
            default: throw new ImError(6017, "unknown call: " + op);
        }
    }

    // ---------------------------------------------------------------- sessions and events

    private JsonElement login(String userId, String sig) {
        User u = userId == null ? null : users.get(userId);
        if (u == null || u.deleted) throw new ImError(70107, "no such IM account: " + userId);
        if (sig == null || sig.isEmpty()) throw new ImError(6017, "userSig is empty");
        if (u.expiredSigs.contains(sig)) throw new ImError(70001, "userSig expired");
        if (!u.sigs.contains(sig)) throw new ImError(70003, "userSig is invalid");
        endSession(u, "kicked"); // one session per user
        Session s = new Session(UUID.randomUUID().toString(), userId);
        sessions.put(s.token, s);
        u.session = s;
        u.lastTotal = total(u);
        return obj("token", s.token, "userID", userId);
    }

    /** Ends the user's session; with an event type (kicked, sigExpired) the session gets it as its last event. */
    private void endSession(User u, String event) {
        Session s = u.session;
        if (s == null) return;
        if (event != null) push(u, event);
        else sessions.remove(s.token);
        s.dead = true;
        u.session = null;
        notifyAll();
    }

    /** The session's events after `since`, waiting up to waitMs for one. */
    private JsonElement poll(String token, long since, long waitMs) throws InterruptedException {
        Session s = sessions.get(token);
        if (s == null) throw new ImError(6014, "not logged in");
        s.events.removeIf(e -> e.get("seq").getAsLong() <= since);
        long end = System.currentTimeMillis() + waitMs;
        for (long left = waitMs; s.events.isEmpty() && !s.dead && left > 0; left = end - System.currentTimeMillis()) wait(left);
        if (s.dead) sessions.remove(token);
        if (s.dead && s.events.isEmpty()) throw new ImError(6014, "not logged in");
        JsonArray a = new JsonArray();
        for (JsonObject e : s.events) a.add(e);
        return obj("events", a, "next", s.events.isEmpty() ? since : s.next - 1);
    }

    /** Queues an event for the user's session, if logged in. */
    private void push(User u, String type, Object... kv) {
        Session s = u == null ? null : u.session;
        if (s == null) return;
        JsonObject e = obj(kv);
        e.addProperty("seq", s.next++);
        e.addProperty("type", type);
        s.events.add(e);
        notifyAll();
    }

    // ---------------------------------------------------------------- users

    private JsonElement getUsersInfo(List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            User u = users.get(id);
            if (u != null && !u.deleted) a.add(userView(u));
        }
        return a;
    }

    // ---------------------------------------------------------------- messages

    private Msg newMsg(String id, String from, int elemType) {
        user(from);
        Msg m = new Msg();
        m.id = id != null && !id.isEmpty() && id.length() <= 64 && !messages.containsKey(id) ? id : UUID.randomUUID().toString().replace("-", "");
        m.sender = from;
        m.elemType = elemType;
        m.time = System.currentTimeMillis() / 1000;
        return m;
    }

    private JsonElement sendMessage(User me, JsonObject q, String toUserId, String groupId) {
        int type = (int) num(q, "elemType");
        // Only text, custom and image elements are accepted here, and the content size is never
        // checked, whereas the cloud has more element types and rejects a message larger than 12
        // KB.
        if (type != TEXT && type != CUSTOM && type != IMAGE) throw new ImError(6017, "no message element");
        Msg m = newMsg(str(q, "msgID"), me.id, type);
        m.text = str(q, "text");
        m.data = str(q, "data");
        m.description = str(q, "description");
        m.path = str(q, "path");
        if (q.has("receivers") && q.get("receivers").isJsonArray()) m.receivers = strs(q, "receivers");
        if (groupId != null) {
            Group g = grp(groupId);
            Member mm = member(g, me.id);
            if (g.shutUpAll && mm.role == MEMBER) throw new ImError(10017, "all members are muted");
            if (mm.muteUntil > m.time) throw new ImError(10017, "you are muted until " + mm.muteUntil);
        } else if (user(toUserId).black.contains(me.id)) {
            throw new ImError(20007, "the receiver has blacklisted you");
        }
        return msgView(send(m, toUserId, groupId), me.id);
    }

    /** Stores the message in the conversations of its audience and tells them. */
    private Msg send(Msg m, String toUserId, String groupId) {
        List<String> audience = new ArrayList<>();
        if (groupId != null) {
            m.groupId = grp(groupId).id;
            for (String id : groups.get(groupId).members.keySet()) {
                if (m.receivers == null || m.receivers.contains(id) || id.equals(m.sender)) audience.add(id);
            }
        } else {
            m.to = user(toUserId).id;
            audience.add(m.sender);
            if (!m.to.equals(m.sender)) audience.add(m.to);
        }
        m.seq = ++seq;
        messages.put(m.id, m);
        for (String id : audience) {
            User u = users.get(id);
            boolean self = id.equals(m.sender);
            Conv c = conv(u, groupId != null ? "group_" + groupId : "c2c_" + (self ? m.to : m.sender));
            c.msgs.add(m);
            c.order = m.seq;
            if (!self) c.unread++;
            if (!self) push(u, "newMessage", "message", msgView(m, id));
            show(u, c);
        }
        return m;
    }

    /** count messages older than lastMsgId (or the newest), newest first. */
    private JsonElement history(User me, String cid, int count, String lastMsgId) {
        JsonArray a = new JsonArray();
        // Every message stays in the conversation for as long as the server runs, whereas the
        // cloud roams history only for a limited period.
        Conv c = me.convs.get(cid);
        if (c == null) return a;
        int end = c.msgs.size();
        if (lastMsgId != null) for (int i = 0; i < c.msgs.size(); i++) if (c.msgs.get(i).id.equals(lastMsgId)) end = i;
        for (int i = end - 1; i >= 0 && a.size() < Math.max(count, 1); i--) a.add(msgView(c.msgs.get(i), me.id));
        return a;
    }

    private JsonElement findMessages(User me, Set<String> ids) {
        JsonArray a = new JsonArray();
        for (Conv c : me.convs.values()) for (Msg m : c.msgs) if (ids.contains(m.id)) a.add(msgView(m, me.id));
        return a;
    }

    private JsonElement markRead(User me, String cid) {
        Conv c = me.convs.get(cid);
        if (c != null && c.unread > 0) {
            c.unread = 0;
            if (!c.hidden) show(me, c);
        }
        return null;
    }

    private JsonElement deleteMessages(User me, Set<String> ids) {
        for (Conv c : me.convs.values()) {
            if (c.msgs.removeIf(m -> ids.contains(m.id)) && !c.hidden) show(me, c);
        }
        return null;
    }

    private JsonElement clearHistory(User me, String cid) {
        Conv c = me.convs.get(cid);
        if (c != null) {
            c.msgs.clear();
            c.unread = 0;
            if (!c.hidden) show(me, c);
        }
        return null;
    }

    private JsonElement setLocalCustomInt(User me, String msgId, int value) {
        Msg m = messages.get(msgId);
        if (m == null) throw new ImError(6017, "no such message: " + msgId);
        m.lci.put(me.id, value);
        return null;
    }

    private JsonElement setRecvOpt(User me, JsonObject q, int opt) {
        List<String> cids = new ArrayList<>();
        if (str(q, "groupID") != null) cids.add("group_" + grp(str(q, "groupID")).id);
        else for (String id : strs(q, "userIDs")) cids.add("c2c_" + user(id).id);
        for (String cid : cids) {
            me.recvOpt.put(cid, opt);
            Conv c = me.convs.get(cid);
            if (c != null && !c.hidden) show(me, c);
        }
        return null;
    }

    private JsonElement getC2CRecvOpt(User me, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(obj("c2CReceiveMessageOpt", me.recvOpt.getOrDefault("c2c_" + id, 0)));
        return a;
    }

    // ---------------------------------------------------------------- conversations

    private Conv conv(User u, String cid) { return u.convs.computeIfAbsent(cid, Conv::new); }

    /** Makes the conversation visible and tells its owner (new or changed), then the total unread count if it moved. */
    private void show(User u, Conv c) {
        boolean isNew = c.hidden;
        c.hidden = false;
        push(u, isNew ? "newConversation" : "conversationChanged", "conversations", list(convView(u, c)));
        pushUnread(u);
    }

    private void pushUnread(User u) {
        long t = total(u);
        if (t != u.lastTotal) push(u, "totalUnread", "count", t);
        u.lastTotal = t;
    }

    private long total(User u) {
        long t = 0;
        for (Conv c : u.convs.values()) if (!c.hidden) t += c.unread;
        return t;
    }

    private List<Conv> visible(User u) {
        List<Conv> l = new ArrayList<>();
        for (Conv c : u.convs.values()) if (!c.hidden) l.add(c);
        l.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.order, a.order));
        return l;
    }

    private JsonElement conversationList(User me, long nextSeq, long count) {
        List<Conv> l = visible(me);
        int from = (int) Math.min(Math.max(nextSeq, 0), l.size()), to = (int) Math.min(from + Math.max(count, 1), l.size());
        JsonArray a = new JsonArray();
        for (Conv c : l.subList(from, to)) a.add(convView(me, c));
        return obj("conversationList", a, "nextSeq", to, "isFinished", to == l.size());
    }

    private JsonElement conversations(User me, List<String> cids) {
        JsonArray a = new JsonArray();
        for (String cid : cids) {
            Conv c = me.convs.get(cid);
            if (c != null && !c.hidden) a.add(convView(me, c));
        }
        return a;
    }

    private JsonElement deleteConversation(User me, String cid) {
        Conv c = me.convs.get(cid);
        if (c != null) {
            c.hidden = true;
            c.pinned = false;
            c.msgs.clear();
            c.unread = 0;
            pushUnread(me);
        }
        return null;
    }

    private JsonElement pin(User me, String cid, boolean pinned) {
        Conv c = conv(me, cid);
        c.pinned = pinned;
        if (pinned || !c.hidden) {
            if (c.order == 0) c.order = ++seq;
            show(me, c);
        }
        return null;
    }

    private String checkConvId(String cid) {
        if (cid == null || !(cid.startsWith("c2c_") && cid.length() > 4 || cid.startsWith("group_") && cid.length() > 6)) {
            throw new ImError(6017, "invalid conversationID: " + cid);
        }
        return cid;
    }

    /** The conversation id named by userID or groupID. */
    private static String convOf(JsonObject q) {
        String g = str(q, "groupID");
        if (g != null) return "group_" + g;
        if (str(q, "userID") == null) throw new ImError(6017, "userID or groupID needed");
        return "c2c_" + str(q, "userID");
    }

    // ---------------------------------------------------------------- friends

    private JsonElement addFriend(User me, JsonObject app) {
        String id = str(app, "userID");
        User t = users.get(id);
        if (t == null || t.deleted || t == me) return result(id, 30001, "invalid user");
        if (me.black.contains(id)) return result(id, 30515, "the user is in your blacklist");
        if (t.black.contains(me.id)) return result(id, 30525, "you are in the user's blacklist");
        if (t.allowType == 2) return result(id, 30516, "the user accepts no friend requests");
        if (t.allowType == 0 || t.friends.containsKey(me.id)) {
            befriend(me, t);
            befriend(t, me);
            return result(id, 0, "");
        }
        applications.removeIf(a -> a.from.equals(me.id) && a.to.equals(id));
        Application a = new Application();
        a.from = me.id;
        a.to = id;
        a.wording = str(app, "addWording");
        applications.add(a);
        push(t, "friendApplicationAdded", "applications", list(applicationView(a, t)));
        push(me, "friendApplicationAdded", "applications", list(applicationView(a, me)));
        return result(id, 30539, "waiting for the user's confirmation");
    }

    private void befriend(User owner, User friend) {
        owner.friends.putIfAbsent(friend.id, "");
        push(owner, "friendAdded", "friends", list(friendView(owner, friend.id)));
    }

    private boolean unfriend(User owner, String friend) {
        if (owner.friends.remove(friend) == null) return false;
        push(owner, "friendDeleted", "userIDs", list(friend));
        return true;
    }

    /** Ends the friendships both ways. */
    private JsonElement deleteFriends(User me, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            if (!unfriend(me, id)) {
                a.add(result(id, 31704, "not a friend"));
                continue;
            }
            if (users.containsKey(id)) unfriend(users.get(id), me.id);
            a.add(result(id, 0, ""));
        }
        return a;
    }

    private JsonElement setRemark(User me, String id, String remark) {
        if (!me.friends.containsKey(id)) throw new ImError(31704, "not a friend: " + id);
        me.friends.put(id, remark == null ? "" : remark);
        Conv c = me.convs.get("c2c_" + id);
        if (c != null && !c.hidden) show(me, c);
        return null;
    }

    private JsonElement friendViews(User me, Set<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(friendView(me, id));
        return a;
    }

    private int relation(User me, String id) {
        User o = users.get(id);
        return (me.friends.containsKey(id) ? 1 : 0) | (o != null && o.friends.containsKey(me.id) ? 2 : 0);
    }

    private JsonElement friendsInfo(User me, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            User u = users.get(id);
            boolean ok = u != null && !u.deleted;
            a.add(obj("resultCode", ok ? 0 : 30001, "friendInfo", ok ? friendView(me, id) : obj("userID", id)));
        }
        return a;
    }

    private JsonElement checkFriend(User me, List<String> ids, int type) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            int r = relation(me, id);
            a.add(obj("userID", id, "resultType", type == 1 ? r & 1 : r));
        }
        return a;
    }

    private JsonElement applicationList(User me) {
        JsonArray a = new JsonArray();
        int unread = 0;
        for (Application x : applications) {
            if (x.to.equals(me.id) || x.from.equals(me.id)) a.add(applicationView(x, me));
            if (x.to.equals(me.id) && !x.read) unread++;
        }
        return obj("unreadCount", unread, "friendApplicationList", a);
    }

    /** Accepting makes friends both ways. */
    private JsonElement answerApplication(User me, String from, boolean accept) {
        Application a = null;
        for (Application x : applications) if (x.to.equals(me.id) && x.from.equals(from)) a = x;
        if (a == null) throw new ImError(30001, "no friend application from " + from);
        applications.remove(a);
        User applicant = users.get(from);
        push(me, "friendApplicationDeleted", "userIDs", list(from));
        push(applicant, "friendApplicationDeleted", "userIDs", list(me.id));
        if (accept && !applicant.deleted) {
            befriend(applicant, me);
            befriend(me, applicant);
        }
        return result(from, 0, "");
    }

    private JsonElement applicationsRead(User me) {
        for (Application x : applications) if (x.to.equals(me.id)) x.read = true;
        push(me, "friendApplicationRead");
        return null;
    }

    private JsonElement addToBlackList(User me, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            User u = users.get(id);
            if (u == null || u == me) {
                a.add(result(id, 30001, "invalid user"));
                continue;
            }
            me.black.add(id);
            unfriend(me, id); // blacklisting ends the friendship both ways
            unfriend(u, me.id);
            a.add(result(id, 0, ""));
        }
        return a;
    }

    private JsonElement deleteFromBlackList(User me, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            boolean was = me.black.remove(id);
            a.add(result(id, was ? 0 : 30001, was ? "" : "not in the blacklist"));
        }
        return a;
    }

    // ---------------------------------------------------------------- groups

    private JsonElement createGroup(User me, JsonObject info, JsonElement memberList) {
        String id = str(info, "groupID");
        // An auto-assigned ID is @TGS# followed by the next value of the counter that also numbers
        // messages, so IDs come out in sequence, unlike the IDs the cloud assigns.
        if (id == null || id.isEmpty()) id = "@TGS#" + (++seq);
        if (groups.containsKey(id)) throw new ImError(10021, "group ID in use: " + id);
        Group g = new Group();
        g.id = id;
        if (str(info, "groupType") != null) g.type = str(info, "groupType");
        if (str(info, "groupName") != null) g.name = str(info, "groupName");
        if (str(info, "faceUrl") != null) g.faceUrl = str(info, "faceUrl");
        if (str(info, "notification") != null) g.notification = str(info, "notification");
        g.applyJoinOption = info.has("groupAddOpt") ? ADD_OPTS[(int) num(info, "groupAddOpt")] : g.type.equals("Work") ? "DisableApply" : "NeedPermission";
        for (String k : GROUP_CUSTOM_KEYS) g.custom.put(k, "Off");
        g.owner = me.id;
        groups.put(id, g);
        addMember(g, me.id, OWNER, null);
        List<String> ids = new ArrayList<>();
        if (memberList != null && memberList.isJsonArray()) {
            for (JsonElement e : memberList.getAsJsonArray()) ids.add(str(e.getAsJsonObject(), "userID"));
        }
        addMembers(g, me.id, ids);
        return GSON.toJsonTree(id);
    }

    private void addMember(Group g, String uid, int role, String inviter) {
        Member m = new Member();
        m.userId = uid;
        m.role = role;
        m.custom.put("Grab", "Off");
        if (inviter != null) m.custom.put("InviteAccount", inviter);
        g.members.put(uid, m);
        g.applications.remove(uid);
        User u = users.get(uid);
        Conv c = conv(u, "group_" + g.id);
        c.order = ++seq;
        show(u, c);
    }

    /** Adds the users who exist and are not members yet, as members. */
    private void addMembers(Group g, String inviter, List<String> ids) {
        for (String id : ids) {
            User u = id == null ? null : users.get(id);
            if (u != null && !u.deleted && !g.members.containsKey(id)) addMember(g, id, MEMBER, inviter);
        }
    }

    private JsonElement joinGroup(User me, Group g, String message) {
        if (g.members.containsKey(me.id)) throw new ImError(10013, "already a member");
        switch (g.applyJoinOption) {
            case "FreeAccess": addMembers(g, null, list(me.id)); break;
            // The application is only stored: no one is told of it, and no client call here
            // accepts or refuses it, whereas the cloud notifies the group's owner and admins. A
            // stored application is removed only when the user is later added as a member.
            case "NeedPermission": g.applications.put(me.id, message == null ? "" : message); break;
            default: throw new ImError(10007, "the group takes no join applications");
        }
        return null;
    }

    private void removeMember(Group g, String uid) {
        g.members.remove(uid);
        if (uid.equals(g.owner)) g.owner = null;
    }

    private JsonElement quitGroup(User me, Group g) {
        member(g, me.id);
        if (me.id.equals(g.owner) && !g.type.equals("Work")) throw new ImError(10009, "the owner can't quit; transfer or dismiss the group");
        removeMember(g, me.id);
        deleteConversation(me, "group_" + g.id);
        if (g.members.isEmpty()) groups.remove(g.id);
        return null;
    }

    /** Dismisses the group; its conversation leaves every member's list. */
    private JsonElement dismissGroup(User me, Group g) {
        // Only ownership is checked, so an owner can dismiss a group of any type, including Work,
        // whereas the cloud does not let a Work group be dismissed from the client.
        if (!me.id.equals(g.owner)) throw new ImError(10007, "only the owner can dismiss the group");
        groups.remove(g.id);
        for (String id : g.members.keySet()) deleteConversation(users.get(id), "group_" + g.id);
        return null;
    }

    private JsonElement groupsInfo(User me, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            Group g = group(id);
            a.add(obj("resultCode", g == null ? 10010 : 0, "groupInfo", g == null ? obj("groupID", id) : groupView(g, me)));
        }
        return a;
    }

    private JsonElement joinedGroups(User me) {
        JsonArray a = new JsonArray();
        for (Group g : groups.values()) if (g.members.containsKey(me.id)) a.add(groupView(g, me));
        return a;
    }

    private JsonElement memberList(User me, Group g, long nextSeq) {
        member(g, me.id);
        List<Member> l = new ArrayList<>(g.members.values());
        int from = (int) Math.min(Math.max(nextSeq, 0), l.size()), to = Math.min(from + 100, l.size());
        JsonArray a = new JsonArray();
        for (Member m : l.subList(from, to)) a.add(memberView(m, me.id));
        return obj("nextSeq", to == l.size() ? 0 : to, "memberInfoList", a);
    }

    private JsonElement membersInfo(User me, Group g, List<String> ids) {
        member(g, me.id);
        JsonArray a = new JsonArray();
        for (String id : ids) if (g.members.containsKey(id)) a.add(memberView(g.members.get(id), me.id));
        return a;
    }

    private JsonElement kickMembers(User me, Group g, List<String> ids) {
        Member op = member(g, me.id);
        if (op.role < ADMIN) throw new ImError(10007, "only the owner or an admin can remove members");
        JsonArray results = new JsonArray();
        for (String id : ids) {
            Member m = g.members.get(id);
            int r = m == null ? 2 : m.role >= op.role ? 0 : 1;
            if (r == 1) removeMember(g, id);
            results.add(obj("memberID", id, "result", r));
        }
        return results;
    }

    private JsonElement mute(User me, Group g, String uid, long seconds) {
        Member op = member(g, me.id), m = member(g, uid);
        if (op.role < ADMIN || m.role >= op.role) throw new ImError(10007, "no permission to mute " + uid);
        m.muteUntil = seconds > 0 ? System.currentTimeMillis() / 1000 + seconds : 0;
        return null;
    }

    // ---------------------------------------------------------------- views (keys are the client's field names)

    private JsonObject userView(User u) {
        return obj("userID", u.id, "nickName", u.nickname, "faceUrl", u.faceUrl);
    }

    private JsonObject friendView(User me, String id) {
        User u = users.get(id);
        return obj("userID", id, "friendRemark", me.friends.get(id), "userProfile", u == null ? obj("userID", id) : userView(u));
    }

    private JsonObject applicationView(Application a, User viewer) {
        boolean in = a.to.equals(viewer.id);
        User other = users.get(in ? a.from : a.to);
        return obj("userID", other.id, "nickname", other.nickname, "faceUrl", other.faceUrl, "addWording", a.wording, "type", in ? 1 : 2);
    }

    private JsonObject msgView(Msg m, String viewer) {
        User s = users.get(m.sender);
        boolean self = viewer.equals(m.sender);
        Group g = m.groupId == null ? null : groups.get(m.groupId);
        Member card = g == null ? null : g.members.get(m.sender);
        return obj("msgID", m.id, "sender", m.sender, "nickName", s.nickname, "faceUrl", s.faceUrl,
                "nameCard", card == null ? "" : card.nameCard, "friendRemark", users.get(viewer).friends.get(m.sender),
                "userID", m.groupId == null ? (self ? m.to : m.sender) : null, "groupID", m.groupId, "timestamp", m.time, "isSelf", self,
                "status", 2, "elemType", m.elemType, "text", m.text, "data", m.data, "description", m.description,
                "path", m.path, "localCustomInt", m.lci.getOrDefault(viewer, 0));
    }

    private JsonObject convView(User me, Conv c) {
        Msg last = c.msgs.isEmpty() ? null : c.msgs.get(c.msgs.size() - 1);
        String name, face;
        if (c.groupId != null) {
            Group g = groups.get(c.groupId);
            name = g == null || g.name.isEmpty() ? c.groupId : g.name;
            face = g == null ? "" : g.faceUrl;
        } else {
            User p = users.get(c.peer);
            String remark = me.friends.get(c.peer);
            name = remark != null && !remark.isEmpty() ? remark : p != null && !p.nickname.isEmpty() ? p.nickname : c.peer;
            face = p == null ? "" : p.faceUrl;
        }
        return obj("conversationID", c.id, "type", c.groupId != null ? 2 : 1, "userID", c.peer, "groupID", c.groupId, "showName", name, "faceUrl", face, "unreadCount", c.unread, "recvOpt", me.recvOpt.getOrDefault(c.id, 0), "isPinned", c.pinned,
                "lastMessage", last == null ? null : msgView(last, me.id));
    }

    private JsonObject groupView(Group g, User viewer) {
        Member m = g.members.get(viewer.id);
        return obj("groupID", g.id, "groupType", g.type, "groupName", g.name, "faceUrl", g.faceUrl, "role", m == null ? 0 : m.role,
                "customInfo", g.custom, "recvOpt", viewer.recvOpt.getOrDefault("group_" + g.id, 0));
    }

    private JsonObject memberView(Member m, String viewer) {
        User u = users.get(m.userId), v = users.get(viewer);
        return obj("userID", m.userId, "nickName", u.nickname, "nameCard", m.nameCard, "friendRemark", v.friends.get(m.userId),
                "faceUrl", u.faceUrl, "role", m.role, "customInfo", m.custom, "muteUntil", m.muteUntil);
    }

    private static JsonObject result(String userId, int code, String info) { return obj("userID", userId, "resultCode", code, "resultInfo", info); }

    // ---------------------------------------------------------------- helpers

    private User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null || u.deleted) throw new ImError(20003, "invalid userID: " + id);
        return u;
    }

    private Group grp(String id) {
        Group g = group(id);
        if (g == null) throw new ImError(10010, "group not found: " + id);
        return g;
    }

    private static Member member(Group g, String uid) {
        Member m = g.members.get(uid);
        if (m == null) throw new ImError(10007, uid + " is not a member of " + g.id);
        return m;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) { return new ArrayList<>(Arrays.asList(items)); }

    /** A JSON object of key/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String str(JsonObject q, String k) {
        JsonElement e = q == null ? null : q.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject q, String k) {
        JsonElement e = q == null ? null : q.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static boolean bool(JsonObject q, String k) {
        JsonElement e = q == null ? null : q.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static List<String> strs(JsonObject q, String k) {
        List<String> l = new ArrayList<>();
        JsonElement e = q == null ? null : q.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) l.add(x.getAsString());
        return l;
    }
}
