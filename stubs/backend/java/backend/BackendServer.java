// Stand-in for the app's backend (cannot be had here): the HTTP server, request parsing and routing.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    interface Route { Object handle(Req r) throws Exception; }

    /** An answer given as is: status, content type and bytes. */
    static final class Raw {
        final int code; final String type; final byte[] body;
        Raw(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        new AccountApi(store).routes(this);
        new CatalogApi(store).routes(this);
        new OrderApi(store).routes(this);
        new SocialApi(store).routes(this);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return store.base; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public void reset() { synchronized (store) { store.reset(); } }
    /** The last OTP the app asked otp.php to send to this number: what the user's phone receives. */
    public String otpSentTo(String phone) { synchronized (store) { return store.otps.get(phone); } }
    /** A stored user's field (e.g. User_password), "" when unknown. */
    public String userField(String email, String key) { synchronized (store) { return Store.s(store.user(email), key); } }
    /** Publishes a new app version (what versioncheck.php answers), as the operator does on a release. */
    public void publishVersion(String version) { synchronized (store) { store.app.addProperty("version", version); } }
    /** Adds a men's category holding a copy of Haircut (on offer, for students), as the operator grows the catalogue. */
    public void addCategory(String name) {
        synchronized (store) {
            String id = String.valueOf(store.seed.getAsJsonArray("categories").size() + 1);
            JsonObject sv = store.service("101").deepCopy();
            sv.addProperty("subcategory_ID", "2" + id); sv.addProperty("category_ID", id); sv.addProperty("subcategory_name", name);
            store.seed.getAsJsonArray("services").add(sv);
            store.seed.getAsJsonArray("categories").add(Api.o("category_ID", id, "category_name", name, "brand_ID", "1", "image_url", "img/c1.png"));
        }
    }

    /** A field of each feedback-like record of a kind (e.g. "support" for notify_admin.php, "preferred_vendor"), oldest first. */
    public java.util.List<String> recorded(String kind, String field) {
        synchronized (store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (JsonObject f : store.feedback) if (Store.s(f, "kind").equals(kind)) out.add(Store.s(f, field));
            return out;
        }
    }

    void on(String path, Route r) { routes.put(path, r); }

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Req r = new Req(ex);
            Route route = routes.get(r.path);
            if (route == null && r.path.endsWith("/")) route = routes.get(r.path.substring(0, r.path.length() - 1));
            Object res;
            synchronized (store) { res = route != null ? route.handle(r) : store.file(r.path); }
            if (res == null) System.err.println("backend stand-in: no route for " + r.method + " /" + r.path);
            out = toRaw(res);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "application/json", ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.code == 204 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) { if (out.code != 204) os.write(out.body); }
    }

    private static Raw toRaw(Object res) {
        if (res instanceof Raw) return (Raw) res;
        if (res == null) return new Raw(404, "application/json", bytes("{\"error\":\"not found\"}"));
        if (res instanceof String) {
            String s = (String) res;
            return new Raw(200, s.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8", bytes(s));
        }
        String json = res instanceof JsonElement ? GSON.toJson((JsonElement) res) : GSON.toJson(res);
        return new Raw(200, "application/json; charset=utf-8", bytes(json));
    }

    static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + s.url() + " (app BASE_URL " + s.url() + "andromeda/)");
        Thread.currentThread().join();
    }

    /** One request: path without the leading slash, query and form values merged, and a JSON body if any. */
    static final class Req {
        final String method, path, body;
        final Map<String, String> params = new LinkedHashMap<>();
        final JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            URI u = ex.getRequestURI();
            path = u.getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
            parse(u.getRawQuery(), false);
            body = read(ex.getRequestBody());
            String b = body.trim();
            JsonElement j = null;
            if (b.startsWith("{") || b.startsWith("[")) {
                try { j = GSON.fromJson(b, JsonElement.class); } catch (RuntimeException e) { j = null; }
            }
            json = j;
            if (j == null) parse(body, true);
        }

        private void parse(String s, boolean form) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = decode(i < 0 ? kv : kv.substring(0, i), form), v = i < 0 ? "" : decode(kv.substring(i + 1), form);
                params.put(k, v);
            }
        }

        /** Query values are often sent raw: a '+' there stays a '+', and a stray '%' keeps the value as sent. */
        private static String decode(String s, boolean form) {
            try { return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8"); } catch (Exception e) { return s; }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        /** The first non-empty value among the names; names match case-insensitively as a fallback. */
        String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v == null) for (Map.Entry<String, String> e : params.entrySet()) if (e.getKey().equalsIgnoreCase(n)) v = e.getValue();
                if (v != null && !v.trim().isEmpty()) return v.trim();
            }
            return "";
        }

        JsonObject obj() { return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject(); }
    }
}
