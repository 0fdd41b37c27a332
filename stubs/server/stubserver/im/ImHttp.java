/*
 * Stand-in for the IM cloud (Tencent Cloud IM): the HTTP JSON API of ImState, part of the stub server.
 *   POST /im/<op>      the client API the IM stand-in (stubs/java com.tencent.imsdk.v2) calls: a JSON object of
 *                      arguments plus "token" (from /im/login {userID, userSig}); /im/poll {token, since, wait}
 *                      long-polls the session's events. Answers {code, desc, data}; code 0 is success.
 *   POST /stub/im/<op> admin paths for tests and tries: kick {userID}, expireSig {userID},
 *                      send {from, userID | groupID, text | data, description} → data: msgID.
 */
package stubserver.im;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImHttp {
    private final ImState state;
    /** Long polls wait here, not on the server's own threads. */
    private final ExecutorService polls = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "im-poll");
        t.setDaemon(true);
        return t;
    });

    public ImHttp(ImState state) { this.state = state; }

    /** Ends the long polls still waiting (the server is stopping). */
    public void stop() { polls.shutdownNow(); }

    public void mount(HttpServer server) {
        server.createContext("/im/", ex -> {
            if (ex.getRequestURI().getPath().equals("/im/poll")) polls.execute(() -> answer(ex, false));
            else answer(ex, false);
        });
        server.createContext("/stub/im/", ex -> answer(ex, true));
    }

    private void answer(HttpExchange ex, boolean admin) {
        JsonObject res = new JsonObject();
        try {
            String path = ex.getRequestURI().getPath();
            String op = path.substring(path.lastIndexOf('/') + 1);
            JsonObject q;
            try (InputStream in = ex.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                q = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            }
            JsonElement data = admin ? admin(op, q) : state.call(op, q);
            res.addProperty("code", 0);
            res.addProperty("desc", "");
            if (data != null) res.add("data", data);
        } catch (ImState.ImError e) {
            res.addProperty("code", e.code);
            res.addProperty("desc", e.getMessage());
        } catch (Exception e) {
            res.addProperty("code", 6017);
            res.addProperty("desc", String.valueOf(e));
        }
        byte[] out = res.toString().getBytes(StandardCharsets.UTF_8);
        try (OutputStream os = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            os.write(out);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private JsonElement admin(String op, JsonObject q) {
        String user = q.has("userID") && !q.get("userID").isJsonNull() ? q.get("userID").getAsString() : null;
        switch (op) {
            case "kick": state.kick(user); return null;
            case "expireSig": state.expireSig(user); return null;
            case "send":
                String group = q.has("groupID") ? q.get("groupID").getAsString() : null;
                return new com.google.gson.JsonPrimitive(state.adminSend(q.get("from").getAsString(), user, group,
                        q.has("text") ? q.get("text").getAsString() : null, q.has("data") ? q.get("data").getAsString() : null,
                        q.has("description") ? q.get("description").getAsString() : null));
            default: throw new ImState.ImError(6017, "unknown admin call: " + op);
        }
    }
}
