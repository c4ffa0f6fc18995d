// Part of the stub backend that stands in for the auction server (the app's "api/..." paths).
// Plumbing: an HTTP server on 127.0.0.1, routing by path, request parsing and JSON replies.
package com.example.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route: returns the object written as the JSON reply. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Thrown by a handler (e.g. through Store.auth) to answer at once with the given body. */
    public static class Answer extends RuntimeException {
        public final Object body;

        public Answer(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    /** Starts a server on 127.0.0.1:port (0 = a free port) with every domain's routes. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        HomeRoutes.register(s);
        ShopRoutes.register(s);
        MsgRoutes.register(s);
        AccountRoutes.register(s);
        OrderRoutes.register(s);
        PromoRoutes.register(s);
        HubRoutes.register(s);
        LiveRoutes.register(s);
        MyAuctionRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    /** Adds a route; path without the leading slash, e.g. "api/Apple/GetStatusByChannel". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reseeds the state from the data file (and sets the clock skew back to 0). */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println(s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            Handler h = routes.get(ex.getRequestURI().getPath().substring(1));
            if (h == null) {
                code = 404;
                body = reply(404, "no such path", null);
            } else {
                Request r = new Request(ex);
                synchronized (store) {
                    body = h.handle(r);
                }
            }
        } catch (Answer a) {
            body = a.body;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = reply(500, String.valueOf(e), null);
        }
        // A Raw reply (a page, a stored picture) goes out as it is; anything else as JSON.
        Raw raw = body instanceof Raw ? (Raw) body : new Raw("application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        byte[] out = raw.bytes;
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A reply written as it is instead of JSON: a page or a picture. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The wrapper most beans read: {"status", "str", "content"}; status 0 = ok. */
    public static Map<String, Object> reply(int status, Object str, Object content) {
        return obj("status", status, "str", str, "content", content);
    }

    public static Map<String, Object> ok(Object content) {
        return reply(0, "", content);
    }

    /** The part of a list that the request's startIndex and capacity (default 10) ask for. */
    public static <T> List<T> page(List<T> all, Request r) {
        int from = Math.min(Math.max(r.intParam("startIndex", 0), 0), all.size());
        return all.subList(from, Math.min(from + Math.max(r.intParam("capacity", 10), 0), all.size()));
    }

    /** A JSON object from key, value pairs, in that order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One request: parameters from the query, a urlencoded body or multipart/form-data. */
    public static class Request {
        public final String method;
        public final String authorization;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, File> files = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type == null || body.length == 0) return;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public File file(String name) {
            return files.get(name);
        }

        private void parseForm(String s) {
            if (s == null) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        // Works on the body as ISO-8859-1 text, so string positions are byte positions.
        private void parseMultipart(byte[] body, String boundary) throws IOException {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String data = part.substring(split + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = attribute(head, "name");
                if (name == null) continue;
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                String fileName = attribute(head, "filename");
                if (fileName == null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                } else {
                    File f = File.createTempFile("stub-upload-", "-" + new File(fileName).getName());
                    f.deleteOnExit();
                    Files.write(f.toPath(), bytes);
                    files.put(name, f);
                }
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }
    }
}
