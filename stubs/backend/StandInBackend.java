/*
 * Stand-in for the outside server the app talks to (http://<server>/hankooksale/...), for tests and
 * runs: a small working backend on the JDK's HTTP server, bound to 127.0.0.1, with one in-memory
 * State seeded from seed.json. Paths are taken as the app writes them: the /hankooksale prefix is
 * stripped, double slashes collapse and a trailing space (%20) is dropped. Parameters come from the
 * query string, an url-encoded body or a multipart body (with its file parts). Each area of the app
 * registers its paths in one handler class, one line each in the constructor; every answer is the
 * app's envelope {"rs":{status, msg, errmsg, errcode, entity, dataList}} and an unknown path answers
 * 404. ScarpActivity's second (factory) server is served here too: its paths keep their /tiresale.
 *
 * Command line: java -cp <classes>:<gson jar> backend.StandInBackend [port] (default 8091; 0 takes
 * a free port) prints the address. In a test: StandInBackend.start(0), then URL.setUrl(getAddress()).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInBackend {

    private static final String PREFIX = "/hankooksale/";

    public interface Handler {
        Reply handle(Request request);
    }

    public interface DeviceHandler {
        Reply handle(Request request, State.Device device);
    }

    public static class FilePart {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        FilePart(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public static class Request {
        /** The path after the prefix, e.g. "rfid/login/maclogin.do". */
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<FilePart> files = new ArrayList<>();

        Request(String path) {
            this.path = path;
        }

        /** The parameter's value, "" when it was not sent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public static class Reply {
        final String contentType;
        final byte[] body;

        private Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        /** status "success"; a null entity or dataList is sent as {} or []. */
        public static Reply success(String msg, JsonObject entity, JsonArray dataList) {
            return envelope("success", msg, "", "", entity, dataList);
        }

        /** status "error" with the message in both msg and errmsg; errcode may be null. */
        public static Reply failure(String errcode, String errmsg) {
            return envelope("error", errmsg, errmsg, errcode == null ? "" : errcode, null, null);
        }

        /** A file instead of the envelope. */
        public static Reply file(String contentType, byte[] bytes) {
            return new Reply(contentType, bytes);
        }

        private static Reply envelope(String status, String msg, String errmsg, String errcode,
                                      JsonObject entity, JsonArray dataList) {
            JsonObject rs = new JsonObject();
            rs.addProperty("status", status);
            rs.addProperty("msg", msg);
            rs.addProperty("errmsg", errmsg);
            rs.addProperty("errcode", errcode);
            rs.add("entity", entity == null ? new JsonObject() : entity);
            rs.add("dataList", dataList == null ? new JsonArray() : dataList);
            JsonObject root = new JsonObject();
            root.add("rs", rs);
            return new Reply("application/json;charset=UTF-8", root.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();

    private StandInBackend(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        // one line per area
        LoginHandlers.register(this);
        WarehouseHandlers.register(this);
        BusHandlers.register(this);
        VinHandlers.register(this);
        AdminHandlers.register(this);
        QueryHandlers.register(this);
        server.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1:port (0: a free port) with a fresh state from seed.json. */
    public static StandInBackend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInBackend backend = new StandInBackend(server, State.load());
        server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        System.out.println(start(port).getAddress());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form URL.setUrl takes. */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves a path (as after the prefix, e.g. "rfid/login/maclogin.do") by GET and POST. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves a path for registered devices only: a request whose mac is unknown answers "设备未注册！". */
    public void deviceRoute(String path, DeviceHandler handler) {
        route(path, r -> {
            State.Device device = state.device(r.param("mac"));
            return device == null ? Reply.failure(null, "设备未注册！") : handler.handle(r, device);
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().trim().replaceAll("/{2,}", "/");
            String route = path.startsWith(PREFIX) ? path.substring(PREFIX.length())
                    : path.startsWith("/tiresale/") ? path.substring(1) : "";
            Handler handler = routes.get(route);
            if (handler == null) {
                send(exchange, 404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = read(exchange, route);
            Reply reply;
            synchronized (state) {
                reply = handler.handle(request);
            }
            send(exchange, 200, reply.contentType, reply.body);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain;charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null) {
            return request;
        }
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (contentType.startsWith("multipart/form-data")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (boundary.find()) {
                parseMultipart(body, boundary.group(1), request);
            }
        }
        return request;
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Parts between "--boundary" lines: headers, an empty line, the content; a part with a filename is a file. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter may stand at the very start, without the CRLF before it
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        int skip = delimiter.length - 2;
        Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        while (pos >= 0) {
            int start = pos + skip;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next);
            Matcher nameMatch = name.matcher(headers);
            Matcher filenameMatch = filename.matcher(headers);
            if (nameMatch.find()) {
                if (filenameMatch.find()) {
                    request.files.add(new FilePart(nameMatch.group(1), filenameMatch.group(1), content));
                } else {
                    request.params.put(nameMatch.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
            skip = delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
