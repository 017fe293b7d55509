/*
 * Stand-in web server for the runs here, not part of the app (JDK only). Serves the files of a
 * folder (feeds, pages, images; images as application/octet-stream) and Twitter's v1
 * statuses/user_timeline.json from the folder's statuses.jsonl (one status a line), newest first,
 * filtered by screen_name and since_id. Once `limit` timeline requests were answered in a window
 * of `window` seconds, it answers 400 with X-RateLimit-* headers.
 *
 * Run: java stubs/stubserver/StubServer.java PORT FOLDER [LIMIT [WINDOW_SECONDS]]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Pattern STATUS_ID = Pattern.compile("^\\{\"id\":(\\d+)");
    private static final Pattern USER_NAME = Pattern.compile("\"user\":\\{[^}]*\"screen_name\":\"([^\"]*)\"");

    private final File folder;
    private final int limit;
    private final long windowMillis;
    private long windowStart;
    private int used;

    private StubServer(File folder, int limit, int windowSeconds) {
        this.folder = folder;
        this.limit = limit;
        this.windowMillis = windowSeconds * 1000L;
    }

    public static HttpServer start(int port, File folder, int limit, int windowSeconds) throws IOException {
        final StubServer stub = new StubServer(folder, limit, windowSeconds);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 150,
                args.length > 3 ? Integer.parseInt(args[3]) : 3600);
        System.out.println("stand-in server on port " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/statuses/user_timeline.json")) {
            timeline(exchange);
            return;
        }
        File file = new File(folder, path);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".xml") ? "application/xml" : path.endsWith(".html") ? "text/html"
                : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private synchronized void timeline(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis();
        if (now - windowStart >= windowMillis) {
            windowStart = now;
            used = 0;
        }
        exchange.getResponseHeaders().add("X-RateLimit-Limit", String.valueOf(limit));
        exchange.getResponseHeaders().add("X-RateLimit-Remaining", String.valueOf(Math.max(0, limit - used - 1)));
        exchange.getResponseHeaders().add("X-RateLimit-Reset", String.valueOf((windowStart + windowMillis) / 1000));
        if (used >= limit) {
            send(exchange, 400, "application/json",
                    "{\"error\":\"Rate limit exceeded.\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        used++;
        // Only screen_name and since_id are read and any other parameter, such as count, is
        // ignored, so every matching status comes back in one answer, whereas Twitter's v1
        // user_timeline returns at most count statuses, 20 by default.
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        long sinceId = Long.parseLong(query.getOrDefault("since_id", "0"));
        TreeMap<Long, String> matching = new TreeMap<Long, String>(Collections.reverseOrder());
        for (String line : Files.readAllLines(new File(folder, "statuses.jsonl").toPath(), StandardCharsets.UTF_8)) {
            Matcher id = STATUS_ID.matcher(line);
            Matcher user = USER_NAME.matcher(line);
            if (id.find() && user.find() && user.group(1).equalsIgnoreCase(query.get("screen_name"))
                    && Long.parseLong(id.group(1)) > sinceId) {
                matching.put(Long.valueOf(id.group(1)), line);
            }
        }
        String body = "[" + String.join(",", matching.values()) + "]";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
