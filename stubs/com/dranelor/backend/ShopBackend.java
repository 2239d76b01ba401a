package com.dranelor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's REST backend (not available): a small working server for the API the app
 * calls, the v5 API under /restapi/v5/ and the v1 API under /api/v1/ on one port, plus the
 * placeholder images it names under /media/. It works over its own data file, shop-data.json
 * beside this class (stores, categories, catalogue, coupons, users), and keeps what the calls
 * change (sessions, carts, wishlists, checkouts, orders, vouchers, tracking) in memory.
 *
 * Start: {@code java -cp <classes+gson> com.dranelor.backend.ShopBackend <port> [data.json]}, or
 * {@link #start(int)} / {@link #stop()} from a test. The app reaches it with
 * -Ddranelor.api.v5=http://127.0.0.1:<port>/restapi/v5/ and -Ddranelor.api.v1=http://127.0.0.1:<port>/api/v1/.
 */
public class ShopBackend {

    static final String V5 = "/restapi/v5/";
    static final String V1 = "/api/v1/";

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final ShopState state;
    private HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    public ShopBackend(JsonObject data) {
        this.state = new ShopState(data);
        new ShopRoutes(this).register();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        JsonObject data;
        if (args.length > 1) {
            try (Reader reader = new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            }
        } else {
            data = loadData();
        }
        ShopBackend backend = new ShopBackend(data);
        backend.listen(port);
        System.out.println("Shop backend on http://127.0.0.1:" + port + V5 + " and " + V1);
    }

    /** Starts a backend over the shipped data file on 127.0.0.1:port. */
    public static ShopBackend start(int port) throws IOException {
        ShopBackend backend = new ShopBackend(loadData());
        backend.listen(port);
        return backend;
    }

    static JsonObject loadData() throws IOException {
        InputStream in = ShopBackend.class.getResourceAsStream("shop-data.json");
        if (in == null) {
            throw new IOException("shop-data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The warehouse's part: ships the order with this number (status complete, with a carrier's
     * tracking number, which its details then list). Returns the tracking number, or null when
     * there is no such order.
     */
    public String ship(String incrementId) {
        synchronized (state) {
            for (ShopState.Order order : state.orders) {
                if (order.incrementId.equals(incrementId)) {
                    order.status = "complete";
                    order.trackingNumber = "TRK" + incrementId;
                    return order.trackingNumber;
                }
            }
            return null;
        }
    }

    // ---- routing ----

    interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** path is the full path with {name} parts, e.g. V5 + "cart/{item}/{qty}". */
    void route(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{[a-z_]+\\}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex + "/?"), handler));
    }

    /** An answer with a status other than 200. */
    static final class Reply {
        final int status;
        final Object body;
        final String contentType;

        Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    static Reply error(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error_code", code);
        body.addProperty("error_message", message);
        body.addProperty("message", message);
        body.addProperty("success", false);
        body.addProperty("status", false);
        return new Reply(status, body, "application/json");
    }

    static Reply html(String html) {
        return new Reply(200, html, "text/html; charset=utf-8");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            if (Boolean.getBoolean("backend.log")) {
                System.out.println("BACKEND " + method + " " + exchange.getRequestURI());
            }
            Object result = null;
            boolean found = false;
            for (Route route : routes) {
                if (!route.method.equals(method)) {
                    continue;
                }
                Matcher matcher = route.pattern.matcher(path);
                if (matcher.matches()) {
                    Call call = new Call(exchange, matcher, this);
                    synchronized (state) {
                        result = route.handler.handle(call);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                result = path.startsWith("/media/") && "GET".equals(method)
                        ? new Reply(200, placeholderImage(path), "image/png")
                        : error(404, "not_found", "No such endpoint: " + method + " " + path);
            }
            send(exchange, result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, error(500, "application_error", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, Object result) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        Object body = result;
        if (result instanceof Reply) {
            Reply reply = (Reply) result;
            status = reply.status;
            body = reply.body;
            type = reply.contentType;
        }
        byte[] bytes;
        if (body instanceof byte[]) {
            bytes = (byte[]) body;
        } else if (body instanceof String && !type.startsWith("application/json")) {
            bytes = ((String) body).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = gson.toJson(body == null ? JsonNull.INSTANCE : body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A plain solid PNG whose colour follows the image's name, so different images tell apart. */
    private static byte[] placeholderImage(String path) {
        int hash = path.hashCode();
        Color color = Color.getHSBColor((hash & 0xff) / 255f, 0.35f, 0.85f);
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One request: path parts, query and form parameters, JSON body, caller's session. */
    static final class Call {
        final HttpExchange exchange;
        final Matcher matcher;
        final Map<String, String> query = new LinkedHashMap<>();
        final String rawBody;
        private JsonObject body;

        Call(HttpExchange exchange, Matcher matcher, ShopBackend backend) throws IOException {
            this.exchange = exchange;
            this.matcher = matcher;
            parseParams(exchange.getRequestURI().getRawQuery(), query);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            InputStream in = exchange.getRequestBody();
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            rawBody = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseParams(rawBody, form);
                body = new JsonObject();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    body.addProperty(e.getKey(), e.getValue());
                }
            }
        }

        private static void parseParams(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(key), decode(value));
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The n-th {part} of the path, decoded. */
        String path(int n) {
            return decode(matcher.group(n).replace("+", "%2B"));
        }

        String query(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        int queryInt(String name, int fallback) {
            try {
                return Integer.parseInt(query(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        JsonObject body() {
            if (body == null) {
                try {
                    JsonElement parsed = new JsonParser().parse(rawBody);
                    body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    body = new JsonObject();
                }
            }
            return body;
        }

        String bodyString(String name) {
            JsonElement value = body().get(name);
            return value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** user_token from the query (the legacy requests and the interceptor) or a header. */
        String token() {
            String token = query("user_token");
            if (token == null) {
                token = exchange.getRequestHeaders().getFirst("user_token");
            }
            if (token == null) {
                token = exchange.getRequestHeaders().getFirst("X-User-Token");
            }
            return token;
        }

        String storeIdParam() {
            String store = query("store_id");
            return store != null ? store : bodyString("store_id");
        }

        /** http://host:port the caller used, for absolute image and payment page URLs. */
        String origin() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            }
            return "http://" + host;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
