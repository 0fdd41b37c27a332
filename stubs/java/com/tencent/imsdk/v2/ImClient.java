/*
 * Stand-in for the Tencent IM SDK (V2TIM): the transport to the stub server's IM part (HTTP JSON through OkHttp on a
 * background thread, POST <im.server>im/<op>, answers {code, desc, data}), the session, its event long-poll, and the
 * listeners. Results and events are delivered on the main thread.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class ImClient {
    static final int ERR_NETWORK = 9520, ERR_NOT_LOGGED_IN = 6014;
    private static final ImClient INSTANCE = new ImClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    final Gson gson = new Gson();
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(40, TimeUnit.SECONDS).build();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-client");
        t.setDaemon(true);
        return t;
    });

    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMFriendshipListener> friendListeners = new CopyOnWriteArrayList<>();

    /** sdkGen changes on initSDK (callbacks of an earlier SDK life are dropped); sessionGen on every session end. */
    private volatile int sdkGen, sessionGen;
    private volatile String token, user;
    private volatile int status = V2TIMManager.V2TIM_STATUS_LOGOUT;
    private volatile Call pollCall;

    static ImClient get() { return INSTANCE; }

    static String newMsgID() { return UUID.randomUUID().toString().replace("-", ""); }

    static Type listOf(Class<?> c) { return TypeToken.getParameterized(ArrayList.class, c).getType(); }

    static <L> void addListener(List<L> list, L l) { if (l != null && !list.contains(l)) list.add(l); }

    String user() { return user; }

    /** initSDK: listeners cleared, any session ended (and logged out on the server), pending callbacks dropped. */
    void init() {
        String tk;
        synchronized (this) {
            tk = token;
            sdkGen++;
            endSession();
        }
        sdkListeners.clear();
        conversationListeners.clear();
        msgListeners.clear();
        friendListeners.clear();
        if (tk != null) worker.execute(() -> send("logout", body("token", tk)));
    }

    private synchronized void endSession() {
        sessionGen++;
        token = null;
        user = null;
        status = V2TIMManager.V2TIM_STATUS_LOGOUT;
        Call c = pollCall;
        if (c != null) c.cancel();
    }

    void login(String userID, String userSig, V2TIMCallback cb) {
        int g = sdkGen, s;
        if (status == V2TIMManager.V2TIM_STATUS_LOGINED && userID != null && userID.equals(user)) {
            deliver(g, plain(cb), 0, null, null);
            return;
        }
        String old;
        synchronized (this) {
            old = token;
            endSession();
            s = sessionGen;
            status = V2TIMManager.V2TIM_STATUS_LOGINING;
        }
        JsonObject req = body("userID", userID, "userSig", userSig);
        worker.execute(() -> {
            if (old != null) send("logout", body("token", old));
            JsonObject r = send("login", req);
            int code = r.get("code").getAsInt();
            String tk = code == 0 ? r.getAsJsonObject("data").get("token").getAsString() : null;
            synchronized (this) {
                if (s != sessionGen) return;
                if (tk == null) status = V2TIMManager.V2TIM_STATUS_LOGOUT;
                else {
                    token = tk;
                    user = userID;
                    status = V2TIMManager.V2TIM_STATUS_LOGINED;
                }
            }
            deliver(g, plain(cb), code, desc(r), null);
            if (tk == null) return;
            onMain(s, () -> { for (V2TIMConversationListener l : conversationListeners) l.onSyncServerStart(); });
            // The first page of up to 100 conversations is requested only so that the two sync
            // callbacks bracket a server round trip; its answer is thrown away and nothing is
            // cached locally, unlike the real SDK, which keeps its own copy of the conversations.
            send("getConversationList", body("token", tk, "nextSeq", 0, "count", 100));
            onMain(s, () -> { for (V2TIMConversationListener l : conversationListeners) l.onSyncServerFinish(); });
            Thread t = new Thread(() -> poll(s, tk), "im-poll");
            t.setDaemon(true);
            t.start();
        });
    }

    void logout(V2TIMCallback cb) {
        int g = sdkGen;
        String tk;
        synchronized (this) {
            tk = token;
            endSession();
        }
        if (tk == null) deliver(g, plain(cb), 0, null, null);
        else worker.execute(() -> {
            send("logout", body("token", tk));
            deliver(g, plain(cb), 0, null, null);
        });
    }

    /** Calls op with the session's token and the key/value pairs; the answer's data, read as type, goes to cb. */
    <T> void call(String op, Type type, V2TIMValueCallback<T> cb, Object... kv) {
        int g = sdkGen;
        String tk = token;
        if (tk == null) {
            deliver(g, cb, ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        JsonObject req = body(kv);
        req.addProperty("token", tk);
        worker.execute(() -> {
            JsonObject r = send(op, req);
            int code = r.get("code").getAsInt();
            T value = code == 0 && type != null ? gson.fromJson(r.get("data"), type) : null;
            deliver(g, cb, code, desc(r), value);
        });
    }

    static V2TIMValueCallback<Object> plain(V2TIMCallback cb) {
        return cb == null ? null : new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) { cb.onSuccess(); }

            @Override
            public void onError(int code, String desc) { cb.onError(code, desc); }
        };
    }

    private JsonObject body(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String desc(JsonObject r) {
        JsonElement d = r.get("desc");
        return d == null || d.isJsonNull() ? "" : d.getAsString();
    }

    private JsonObject send(String op, JsonObject req) {
        Request request = new Request.Builder().url(System.getProperty("im.server", "http://127.0.0.1:8080/") + "im/" + op)
                .post(RequestBody.create(req.toString(), JSON)).build();
        Call call = http.newCall(request);
        if (op.equals("poll")) pollCall = call;
        try (Response response = call.execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            JsonObject o = new JsonObject();
            o.addProperty("code", ERR_NETWORK);
            o.addProperty("desc", String.valueOf(e));
            return o;
        }
    }

    private <T> void deliver(int g, V2TIMValueCallback<T> cb, int code, String desc, T value) {
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (g != sdkGen) return;
            if (code == 0) cb.onSuccess(value);
            else cb.onError(code, desc);
        });
    }

    private void onMain(int s, Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> { if (s == sessionGen) r.run(); });
    }

    /** The session's event loop: im/poll waits up to 25 s for events after `since`. */
    private void poll(int s, String tk) {
        long since = 0;
        while (s == sessionGen) {
            JsonObject r = send("poll", body("token", tk, "since", since, "wait", 25));
            if (s != sessionGen) return;
            int code = r.get("code").getAsInt();
            // A network failure is retried once a second with the same since value, and no
            // listener hears that the link is down, whereas the real SDK reports connection loss
            // and recovery through V2TIMSDKListener's connect callbacks.
            if (code == ERR_NETWORK) {
                try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
                continue;
            }
            if (code != 0) { // the server no longer knows the session
                JsonObject kicked = new JsonObject();
                kicked.addProperty("type", "kicked");
                onMain(s, () -> dispatch(kicked));
                return;
            }
            JsonObject d = r.getAsJsonObject("data");
            since = d.get("next").getAsLong();
            for (JsonElement e : d.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                onMain(s, () -> dispatch(ev));
                String type = ev.get("type").getAsString();
                if (type.equals("kicked") || type.equals("sigExpired")) return;
            }
        }
    }

    private <T> T get(JsonObject ev, String key, Type type) { return gson.fromJson(ev.get(key), type); }

    private void dispatch(JsonObject ev) {
        Type ids = listOf(String.class);
        switch (ev.get("type").getAsString()) {
            case "kicked":
                endSession();
                for (V2TIMSDKListener l : sdkListeners) l.onKickedOffline();
                break;
            case "sigExpired":
                endSession();
                for (V2TIMSDKListener l : sdkListeners) l.onUserSigExpired();
                break;
            case "newMessage":
                V2TIMMessage m = get(ev, "message", V2TIMMessage.class);
                for (V2TIMAdvancedMsgListener l : msgListeners) l.onRecvNewMessage(m);
                break;
            case "newConversation":
                for (V2TIMConversationListener l : conversationListeners) l.onNewConversation(get(ev, "conversations", listOf(V2TIMConversation.class)));
                break;
            case "conversationChanged":
                for (V2TIMConversationListener l : conversationListeners) l.onConversationChanged(get(ev, "conversations", listOf(V2TIMConversation.class)));
                break;
            case "totalUnread":
                for (V2TIMConversationListener l : conversationListeners) l.onTotalUnreadMessageCountChanged(ev.get("count").getAsLong());
                break;
            case "friendApplicationAdded":
                for (V2TIMFriendshipListener l : friendListeners) l.onFriendApplicationListAdded(get(ev, "applications", listOf(V2TIMFriendApplication.class)));
                break;
            case "friendApplicationDeleted":
                for (V2TIMFriendshipListener l : friendListeners) l.onFriendApplicationListDeleted(get(ev, "userIDs", ids));
                break;
            case "friendApplicationRead":
                for (V2TIMFriendshipListener l : friendListeners) l.onFriendApplicationListRead();
                break;
            case "friendAdded":
                for (V2TIMFriendshipListener l : friendListeners) l.onFriendListAdded(get(ev, "friends", listOf(V2TIMFriendInfo.class)));
                break;
            case "friendDeleted":
                for (V2TIMFriendshipListener l : friendListeners) l.onFriendListDeleted(get(ev, "userIDs", ids));
                break;
            default:
        }
    }
}
