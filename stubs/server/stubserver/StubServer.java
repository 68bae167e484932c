/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1 with a free
 * port, started in-process by the tests and by the start command (README.md). It keeps the state every job
 * shares in a Store (wallet accounts, transactions), seeded from seed.json beside this file, and answers each
 * request from a route that computes the reply from the request and that state.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** A route's answer to one request. */
    public interface Route {
        Reply handle(Request request, Store store) throws Exception;
    }

    /** What the app sent: method, path (with its ";key=value" matrix part), query, headers and body. */
    public static class Request {
        public final String method;
        public final String path;
        /** The path as sent, still URL-encoded: the ";key=value" values are decoded one by one (Conventions). */
        public final String rawPath;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;
        /** The body's bytes as received (a multipart upload's file is binary). */
        public byte[] raw;

        Request(String method, String path, String rawPath, String query, Map<String, List<String>> headers,
                String body) {
            this.method = method;
            this.path = path;
            this.rawPath = rawPath;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** The reply: status, content type and body. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final String body;
        /** Extra reply headers (e.g. Set-Cookie), sent as they are. */
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** A binary body (e.g. an uploaded image served back), sent in place of body when set. */
        public byte[] bytes;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body);
        }

        public static Reply xml(String body) {
            return new Reply(200, "text/xml; charset=utf-8", body);
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Request> received = new ArrayList<>();

    private StubServer(Store store) throws IOException {
        this.store = store;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.http.createContext("/", this::serve);
        Routes.register(this);
    }

    /** Starts a server with the seed state on a free port of this machine. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Store.seeded());
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:PORT/ : what the app's server setting is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Every request received so far, oldest first. */
    public synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    /**
     * Adds a route. The key is a path suffix (the part after the last '/', without its matrix part; of a path ending
     * in '/' such as ".../UpdateProfile/", also the part before that '/'; or the last two, "orders/new") or, for
     * requests of the ";requesttype=XXX" convention, "requesttype=XXX". Key "*": the route for paths no other key
     * matches (it answers 404 for paths it does not know).
     */
    public void route(String key, Route route) {
        routes.put(key, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String path = java.net.URLDecoder.decode(rawPath, "UTF-8");
        byte[] raw = read(exchange.getRequestBody());
        Request request = new Request(exchange.getRequestMethod(), path, rawPath, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), new String(raw, StandardCharsets.UTF_8));
        request.raw = raw;
        synchronized (this) {
            received.add(request);
        }
        Reply reply;
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        Route route = routes.containsKey(tailKeyOf(path)) ? routes.get(tailKeyOf(path))
                : routes.containsKey(keyOf(path)) ? routes.get(keyOf(path))
                : routes.containsKey(parentKeyOf(path)) ? routes.get(parentKeyOf(path))
                : routes.containsKey(grandparentKeyOf(path)) ? routes.get(grandparentKeyOf(path))
                : routes.containsKey(keyOf(trimmed)) ? routes.get(keyOf(trimmed)) : routes.get("*");
        try {
            reply = route == null
                    ? new Reply(404, "application/json", "{\"Code\":404,\"Msg\":\"No route for " + path + "\"}")
                    : route.handle(request, store);
        } catch (Exception e) {
            reply = new Reply(500, "application/json", "{\"Code\":500,\"Msg\":\"" + e + "\"}");
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "parent/last" for a path ending in ".../parent/last": the key of a route whose last segment alone is another's (orders/new). */
    static String tailKeyOf(String path) {
        String[] segments = path.split("/");
        return segments.length < 2 ? "" : segments[segments.length - 2] + "/" + keyOf(path);
    }

    /** "parent/*" for a path ending in ".../parent/id": the key of a route that takes an id as its last segment. */
    static String parentKeyOf(String path) {
        String[] segments = path.split("/");
        return segments.length < 2 ? "" : segments[segments.length - 2] + "/*";
    }

    // "parent/*/*" for a path ending in ".../parent/id/id": the key of a route that takes two ids as its last segments.
    static String grandparentKeyOf(String path) {
        String[] segments = path.split("/");
        return segments.length < 3 ? "" : segments[segments.length - 3] + "/*/*";
    }

    static String keyOf(String path) {
        int type = path.indexOf("requesttype=");
        if (type >= 0) {
            int end = path.indexOf(';', type);
            return path.substring(type, end < 0 ? path.length() : end);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int matrix = last.indexOf(';');
        return matrix < 0 ? last : last.substring(0, matrix);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
