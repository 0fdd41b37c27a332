/*
 * Stands in for the app's backend (the flying/... API) and hosts the IM cloud stand-in (stubserver.im):
 * one in-memory HTTP server on 127.0.0.1. This file holds the plumbing: routes, the {code,message,data}
 * envelope, tokens, served files and the /stub/ admin paths used by tests.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubserver.im.ImHttp;
import stubserver.im.ImState;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {

    /** A failed call: answered as HTTP 200 with this code and a Chinese message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message, null, false, false); this.code = code; }
    }

    static Fail fail(String message) { return new Fail(500, message); }

    interface Handler { Object handle(Req r); }

    /** One API call: the body as a JSON object (form fields become strings), and the caller once authenticated. */
    static final class Req {
        final JsonObject body;
        final String contentType;
        final byte[] raw;
        final String token;
        Accounts.Account me;

        Req(JsonObject body, String contentType, byte[] raw, String token) {
            this.body = body; this.contentType = contentType; this.raw = raw; this.token = token;
        }

        /** The value as a trimmed string; null when absent or JSON null. */
        String str(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        String need(String key, String what) {
            String v = str(key);
            if (v == null || v.isEmpty()) throw fail("请输入" + what);
            return v;
        }

        int integer(String key, int def) {
            String v = str(key);
            if (v == null || v.isEmpty()) return def;
            try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw fail("参数错误：" + key); }
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
            return out;
        }

        JsonObject object(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;
        Route(boolean auth, Handler handler) { this.auth = auth; this.handler = handler; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong SEQ = new AtomicLong(1000);

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final ImState im = new ImState();
    private final ImHttp imHttp = new ImHttp(im);
    private final Map<String, Route> routes = new HashMap<>();
    /** Served under /files/: uploads and generated pictures and pages. */
    final Map<String, byte[]> files = new HashMap<>();

    final Accounts accounts;
    final Wallet wallet;
    final Packets packets;
    final Groups groups;
    final Mall mall;
    final Service service;

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        accounts = new Accounts(this);
        wallet = new Wallet(this);
        packets = new Packets(this);
        groups = new Groups(this);
        mall = new Mall(this);
        service = new Service(this);
        http.createContext("/flying/", this::api);
        http.createContext("/files/", this::file);
        http.createContext("/stub/", this::admin);
        imHttp.mount(http);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            s.accounts.importSystemAccounts();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public ImState im() { return im; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        imHttp.stop();
    }

    public static void main(String[] args) {
        String p = System.getProperty("stub.port", System.getenv("STUB_PORT"));
        StubServer s = start(p == null || p.isEmpty() ? 8080 : Integer.parseInt(p.trim()));
        System.out.println("stub server at " + s.baseUrl());
    }

    void route(String path, boolean auth, Handler h) { routes.put(path, new Route(auth, h)); }

    // ---------------------------------------------------------------- HTTP plumbing

    private void api(HttpExchange ex) throws IOException {
        Object data = null;
        int code = 200;
        String message = "success";
        try {
            Route route = routes.get(ex.getRequestURI().getPath().substring("/flying/".length()));
            if (route == null) throw new Fail(404, "接口不存在");
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Req r = new Req(parseBody(type, raw), type == null ? "" : type, raw, ex.getRequestHeaders().getFirst("token"));
            synchronized (this) {
                packets.sweep();
                if (route.auth) r.me = accounts.caller(r.token);
                data = route.handler.handle(r);
            }
            if (data == null) throw new IllegalStateException("no data");
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
            data = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            message = "服务器繁忙，请稍后再试";
            data = null;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("message", message);
        env.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parseBody(String type, byte[] raw) {
        String t = type == null ? "" : type.toLowerCase();
        JsonObject o = new JsonObject();
        if (raw.length == 0 || t.startsWith("multipart/")) return o;
        String text = new String(raw, StandardCharsets.UTF_8);
        if (t.startsWith("application/x-www-form-urlencoded")) {
            for (String kv : text.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                o.add(k, new JsonPrimitive(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8)));
            }
            return o;
        }
        if (text.isBlank()) return o;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw new Fail(400, "请求格式错误");
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b;
        synchronized (this) {
            b = files.get(name);
            if (b == null && (b = Media.generated(name)) != null) files.put(name, b);
        }
        if (b == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg" : ext.equals("gif") ? "image/gif"
                : ext.equals("webp") ? "image/webp" : ext.equals("html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, b);
    }

    /** Test-only paths: read the SMS and captcha codes the server "sent", play the bank paying a recharge, list the kept feedback, reports and appeals, and switch the app's features as the operator. */
    private void admin(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String out;
        int status = 200;
        synchronized (this) {
            try {
                if (path.equals("/stub/sms")) out = accounts.lastSms(q.get("phone"));
                else if (path.equals("/stub/captcha")) out = accounts.captchaCode(q.get("captchaId"));
                else if (path.equals("/stub/recharge/pay") && "POST".equals(ex.getRequestMethod())) out = wallet.markPaid(q.get("orderId"));
                else if (path.equals("/stub/recharge/submitted")) out = wallet.submitted(q.get("accountId"));
                else if (path.equals("/stub/records")) out = GSON.toJson(service.records);
                else if (path.equals("/stub/appconfig") && "POST".equals(ex.getRequestMethod())) {
                    q.forEach((k, v) -> service.config.put(k, Boolean.parseBoolean(v)));
                    out = "ok";
                }
                else if (path.equals("/stub/appversion") && "POST".equals(ex.getRequestMethod())) {
                    service.release.put("app_android_version", Integer.parseInt(q.get("app_android_version")));
                    out = "ok";
                }
                else throw new Fail(404, "not found");
            } catch (Fail f) {
                status = f.code == 500 ? 409 : f.code;
                out = f.getMessage();
            }
        }
        send(ex, status, "text/plain; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    // ---------------------------------------------------------------- small shared helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The page the request asks for (page from 1, size 20 unless given): {totalPages, content}. */
    static Map<String, Object> page(Req r, List<Object> all) {
        int page = Math.max(1, r.integer("page", 1)), size = Math.min(100, Math.max(1, r.integer("size", 20)));
        int from = Math.min(all.size(), (page - 1) * size);
        return map("totalPages", (all.size() + size - 1) / size, "content", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** A new id: prefix, time and a sequence number. */
    static String id(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + SEQ.incrementAndGet();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String time(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    /** A positive amount with at most two decimals. */
    static BigDecimal money(String s) {
        try {
            BigDecimal v = new BigDecimal(s == null ? "" : s.trim());
            if (v.signum() > 0 && v.stripTrailingZeros().scale() <= 2) return v.setScale(2, RoundingMode.UNNECESSARY);
        } catch (NumberFormatException ignored) {
            // falls through
        }
        throw fail("请输入正确的金额");
    }

    static String fmt(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    String url(String file) { return baseUrl() + "files/" + file; }
}
