/*
 * Stand-in for the app's web API server (DtWebApi, UrlConstant.BASE_URL) and for its update server
 * (update.example:8081/versionInfonew/CheckUpServlet), which can't be had here. A small working
 * replacement on the JDK's com.sun.net.httpserver and Gson: it keeps real state (BackendState) and
 * answers each endpoint that the app calls from the request and that state.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Web API server stand-in. {@link #start(int)} runs it on 127.0.0.1; the app reaches it through the
 * base URL {@link #baseUrl()} (system property {@code dt.baseUrl}) and reaches the update server
 * through an HTTP proxy (http.proxyHost/http.proxyPort) pointed at {@link #port()}.
 */
public final class StubBackend {

    /** Prefix of every API route, as UrlConstant.BASE_URL + "actionapi/..." gives it. */
    static final String API_PREFIX = "/DtWebApi/actionapi/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state;
    private final Map<String, Route> routes = new HashMap<>();

    private StubBackend(HttpServer server, BackendState state) {
        this.server = server;
        this.state = state;
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        AccountApi.register(this, state);
        SocialApi.register(this, state);
        NewsApi.register(this, state);
        LabourApi.register(this, state);
        PayApi.register(this, state);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with the seed data of {@code dt.seed}. */
    public static StubBackend start(int port) {
        try {
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubBackend backend = new StubBackend(server, BackendState.load());
            server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("stub backend could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL of the API, in the form of UrlConstant.BASE_URL: ends with "/DtWebApi/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/DtWebApi/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The server's state, for tests that read what an out-of-band channel would carry. */
    public BackendState state() {
        return state;
    }

    /** Verification code issued by the last PutCheckAgain (it travels by SMS in the real system). */
    public String lastVerificationCode() {
        return state.lastVerificationCode();
    }

    /** Runs the server alone: {@code StubBackend [port]} (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubBackend backend = start(port);
        System.out.println("stub backend: " + backend.baseUrl()
                + "  (update server via proxy 127.0.0.1:" + backend.port() + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------
    // routing

    /** One endpoint: answers a parsed request with the JSON body of the reply. */
    interface Handler {
        Object handle(Request request);
    }

    static final class Route {
        final String method;
        final boolean needsToken;
        final Handler handler;

        Route(String method, boolean needsToken, Handler handler) {
            this.method = method;
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    /** Registers {@code actionapi/<path>} (case as ApiService writes it). */
    void route(String method, String path, boolean needsToken, Handler handler) {
        routes.put(API_PREFIX + path, new Route(method, needsToken, handler));
    }

    /** A parsed request: query parameters, JSON body and the login of its token. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] rawBody;
        JsonObject body;
        String loginName;

        Request(String method, String path, Map<String, String> query, byte[] rawBody) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.rawBody = rawBody;
        }

        /** Query parameter, or null when absent. */
        String q(String name) {
            return query.get(name);
        }

        /** Integer query parameter with a default for an absent or malformed value. */
        int qInt(String name, int def) {
            String v = query.get(name);
            if (v == null) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** String member of the JSON body, or null. */
        String b(String name) {
            return Json.s(body, name);
        }

        /** Form parameter of an application/x-www-form-urlencoded body. */
        String form(String name) {
            return parseQuery(new String(rawBody, StandardCharsets.ISO_8859_1)).get(name);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] raw = readAll(ex.getRequestBody());
            Request req = new Request(method, path, parseQuery(ex.getRequestURI().getRawQuery()), raw);
            if (path.startsWith(UpdateServer.CHECK_PATH) || path.startsWith(UpdateServer.APK_DIR)) {
                UpdateServer.handle(ex, req, state);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                sendJson(ex, 404, error("No HTTP resource was found that matches the request URI"));
                return;
            }
            if (!route.method.equals(method)) {
                sendJson(ex, 405, error("The requested resource does not support http method '" + method + "'"));
                return;
            }
            if (route.needsToken) {
                String login = state.loginOfToken(req.q("DtPersonToken"));
                if (login == null) {
                    sendJson(ex, 401, error("DtPersonToken无效或已过期"));
                    return;
                }
                req.loginName = login;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && raw.length > 0 && (type == null || !type.startsWith("application/x-www-form-urlencoded"))) {
                JsonElement el = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                req.body = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            } else {
                req.body = new JsonObject();
            }
            Object answer;
            synchronized (state) {
                answer = route.handler.handle(req);
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error("服务器内部错误: " + e));
        } finally {
            ex.close();
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return o;
    }

    static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static final Pattern STILL_ENCODED = Pattern.compile("(%[0-9A-Fa-f]{2})+");
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * Decodes a query string. A value that is itself URL-encoded once more (TestApiUtil encodes
     * names with GB2312 before Retrofit encodes them again) is decoded a second time as GB2312.
     */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
                if (STILL_ENCODED.matcher(v).matches()) {
                    v = URLDecoder.decode(v, GB2312.name());
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // keep the raw text of a malformed value
            }
            out.put(k, v);
        }
        return out;
    }
}
