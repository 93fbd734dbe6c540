/*
 * Serves a JSON API, H5 pages and uploaded files from a JDK HttpServer bound to the loopback
 * address on a port the system picks. Each API request goes through dispatch, which strips the
 * leading slashes from the path and looks up the handler that a module registered through route.
 * It turns the handler's result, a thrown Failure or any other exception into an Envelope,
 * serializes it with Gson and sends it with status 200. Routing, the Store and the log share the
 * server's monitor, so handlers run one at a time and reset can swap the Store and re-register the
 * routes between calls. A Call parses the raw query string into parameters, reads the token header
 * to find the user, pages lists, and takes multipart parts from the request body, which it reads
 * as ISO-8859-1.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend replacement's core: a JDK HttpServer on the loopback address and a free port, a
 * routing table path -> handler, the envelope {"code","info","data"} (always HTTP 200), the
 * query-string parameters, the current user from the "token" header, a log, and the H5 pages the
 * app's ApiConfig URLs point at, and the uploaded files under files/. Endpoint modules register their handlers in registerModules().
 */
public class StubServer {

    /** One endpoint: returns ok(data) or fail(code, info), or throws a Failure. */
    public interface Handler {
        Envelope handle(Call call) throws Exception;
    }

    /** The wire envelope. */
    public static class Envelope {
        public String code;
        public String info;
        public Object data;

        Envelope(String code, String info, Object data) {
            this.code = code;
            this.info = info;
            this.data = data;
        }
    }

    /** Thrown by a handler (or by Call.user()) to answer an error envelope. */
    public static class Failure extends RuntimeException {
        public final Envelope envelope;

        public Failure(String code, String info) {
            super(info);
            envelope = fail(code, info);
        }
    }

    /** An uploaded multipart part. */
    public static class Upload {
        public String fileName;
        public byte[] bytes;
    }

    /** One request: its parameters (query string, GET or POST), the caller, the store. */
    public class Call {
        public final HttpExchange exchange;
        public final Map<String, String> params;
        public final byte[] body;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.body = body;
            params = parseQuery(exchange.getRequestURI().getRawQuery());
        }

        public Store store() {
            return store;
        }

        /** The parameter, or null when it was not sent. */
        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The user of the "token" header, or null. */
        public Store.User userOrNull() {
            return store.userByToken(exchange.getRequestHeaders().getFirst("token"));
        }

        /** The user of the "token" header; without a valid one the call answers 401. */
        public Store.User user() {
            Store.User user = userOrNull();
            if (user == null) {
                throw new Failure("401", "请先登录");
            }
            return user;
        }

        /** The "page" (from 1) of "size" rows of the list. */
        public <T> List<T> page(List<T> list) {
            int size = Math.max(1, intParam("size", 10));
            int from = Math.max(0, (intParam("page", 1) - 1) * size);
            return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
        }

        /** The multipart part of the given name, or null. */
        public Upload file(String partName) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) {
                return null;
            }
            String body = new String(this.body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            for (String part : body.split(boundary)) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"" + partName + "\"")) {
                    continue;
                }
                Upload upload = new Upload();
                String head = part.substring(0, headEnd);
                int f = head.indexOf("filename=\"");
                upload.fileName = f < 0 ? partName : head.substring(f + 10, head.indexOf('"', f + 10));
                String content = part.substring(headEnd + 4, part.length() - 2); // drops the CRLF before the boundary
                upload.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                return upload;
            }
            return null;
        }
    }

    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("agreement", "用户协议");
        PAGES.put("privacy", "隐私政策");
        PAGES.put("give_notice", "赠送须知");
        PAGES.put("problem", "常见问题");
        PAGES.put("about", "关于我们");
        PAGES.put("share", "好友赠送");
        PAGES.put("score_rule", "积分规则");
        PAGES.put("introduce", "玩法介绍");
        PAGES.put("logout", "注销账户");
    }

    public final Gson gson = new Gson();
    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> logLines = new ArrayList<>();
    private Store store;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
        http.createContext("/", this::dispatch);
        http.createContext("/h5/", this::page);
        http.createContext("/files/", this::file);
        reset();
    }

    /** Starts a server on 127.0.0.1 and a free port. Tests and the start use LocalServer.start(). */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            server.log("stub server on " + server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void registerModules() {
        StartModule.register(this);
        HomeModule.register(this);
        MeModule.register(this);
        LoginModule.register(this);
        OrderModule.register(this);
        WelfareModule.register(this);
        BoxModule.register(this);
        WarehouseModule.register(this);
    }

    /** Fresh seeded state and the modules' routes registered anew. */
    public synchronized void reset() {
        store = new Store(baseUrl);
        routes.clear();
        registerModules();
    }

    public void stop() {
        http.stop(0);
    }

    /** Ends with "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public synchronized Store store() {
        return store;
    }

    /** Registers (or replaces) the handler of a path such as "user/v1/version"; returns the old one. */
    public synchronized Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    public static Envelope ok(Object data) {
        return new Envelope("0", "成功", data);
    }

    public static Envelope fail(String code, String info) {
        return new Envelope(code, info, null);
    }

    /** Writes a line to the server's log (stdout), where a tester reads e.g. SMS codes. */
    public synchronized void log(String line) {
        logLines.add(line);
        System.out.println("[stub-server] " + line);
    }

    public synchronized List<String> logLines() {
        return new ArrayList<>(logLines);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String json;
        synchronized (this) {
            Envelope envelope;
            Handler handler = routes.get(path);
            try {
                envelope = handler == null ? fail("404", "接口不存在: " + path)
                        : handler.handle(new Call(exchange, readAll(exchange.getRequestBody())));
            } catch (Failure f) {
                envelope = f.envelope;
            } catch (Exception e) {
                log(path + " failed: " + e);
                envelope = fail("500", "服务器错误");
            }
            json = gson.toJson(envelope);
        }
        send(exchange, "application/json; charset=utf-8", json);
    }

    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/h5/", "").replace(".html", "");
        String title = PAGES.get(name);
        if (title == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : parseQuery(exchange.getRequestURI().getRawQuery()).entrySet()) {
            body.append("<p>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</p>");
        }
        send(exchange, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    /** An uploaded file (Store.files). */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/files/", "");
        byte[] bytes;
        synchronized (this) {
            bytes = store.files.get(name);
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
