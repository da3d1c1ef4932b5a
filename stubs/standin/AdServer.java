package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad server, on 127.0.0.1: serves the ads it was given per ad unit and type (JSON: text,
 * click, video, autoOpen), no ad (204) or an HTTP error, and records the par ids asked with and the
 * device registrations it receives.
 */
public class AdServer {
    private final HttpServer server;
    private final Map<String, String> ads = new ConcurrentHashMap<>();
    private final Map<String, Integer> errors = new ConcurrentHashMap<>();
    public final List<String> parIds = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", this::ad);
        server.createContext("/register", this::register);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void serve(String unit, int type, String adJson) {
        errors.remove(unit + "/" + type);
        ads.put(unit + "/" + type, adJson);
    }

    public void fail(String unit, int type, int status) {
        errors.put(unit + "/" + type, status);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private void ad(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        parIds.add(query.get("par"));
        String key = query.get("unit") + "/" + query.get("type");
        Integer status = errors.get(key);
        String ad = ads.get(key);
        if (status != null) {
            reply(exchange, status, "error " + status);
        } else if (ad == null) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else {
            reply(exchange, 200, ad);
        }
    }

    private void register(HttpExchange exchange) throws IOException {
        registrations.add(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        reply(exchange, 200, "ok");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
