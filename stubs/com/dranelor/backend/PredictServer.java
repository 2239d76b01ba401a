package com.dranelor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the Emarsys Predict recommendation server (recommender.scarabresearch.com, not
 * available), which the served Predict SDK calls over https. It answers the SDK's transactions
 * (GET /merchants/{merchant}?...) from the shop backend's catalogue: it keeps each visitor's views,
 * searches, cart and purchases, and recommends per logic (f=f:LOGIC,l:limit,o:offset): RELATED
 * (same category as the viewed item), ALSO_BOUGHT (bought together with it in earlier purchases),
 * CART (the cart's categories), SEARCH (names matching the search term), PERSONAL (the categories
 * the visitor viewed), and the most viewed and sold products for the others (HOME, POPULAR...).
 *
 * The test JVM reaches it through its own settings (pom.xml): jdk.net.hosts.file maps the host to
 * 127.0.0.1, and javax.net.ssl.keyStore/trustStore hold the certificate that tools/prepare.sh makes.
 */
public class PredictServer {

    private final ShopBackend shop;
    private ServerSocket server;
    private final Map<String, Set<String>> viewed = new LinkedHashMap<>();
    private final List<Set<String>> purchases = new ArrayList<>();
    private final List<Map<String, String>> received = new ArrayList<>();

    public PredictServer(ShopBackend shop) {
        this.shop = shop;
    }

    /**
     * Listens on 127.0.0.1:port with the JVM's default TLS context (its javax.net.ssl.keyStore). The
     * SDK sends "|" unescaped in its query, which java.net.URI (and so the JDK's HttpServer) refuses,
     * so this reads the plain HTTP/1.1 request itself: one request per connection.
     */
    public void listen(int port) throws Exception {
        server = SSLContext.getDefault().getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        }, "predict-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The transactions received, each as its parameters plus "merchant". */
    public synchronized List<Map<String, String>> received() {
        return new ArrayList<>(received);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = in.readLine().split(" ");
            String visitor = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase(Locale.ROOT).startsWith("cookie:")) {
                    visitor = cookie(line.substring("cookie:".length()), "cdv");
                }
            }
            if (visitor == null) {
                visitor = UUID.randomUUID().toString().replace("-", "");
            }
            String target = requestLine[1];
            int question = target.indexOf('?');
            String path = question < 0 ? target : target.substring(0, question);
            Map<String, String> params = new LinkedHashMap<>();
            if (question >= 0) {
                for (String pair : target.substring(question + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            params.put("merchant", path.replace("/merchants/", "").replace("/", ""));
            JsonObject answer;
            synchronized (this) {
                received.add(params);
                answer = answer(visitor, params);
            }
            byte[] body = shop.gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 200 OK\r\n"
                    + "Content-Type: application/json; charset=utf-8\r\n"
                    + "Content-Length: " + body.length + "\r\n"
                    + "Set-Cookie: cdv=" + visitor + "; Path=/\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream out = s.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            System.out.println("Recommendation stand-in: " + e);
        }
    }

    private static String cookie(String header, String name) {
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    private JsonObject answer(String visitor, Map<String, String> params) {
        Set<String> seen = viewed.computeIfAbsent(visitor, v -> new LinkedHashSet<>());
        String view = itemIds(params.get("v")).stream().findFirst().orElse(null);
        if (view != null) {
            seen.add(view);
        }
        List<String> cart = itemIds(params.get("ca"));
        if (params.containsKey("co")) {
            purchases.add(new LinkedHashSet<>(itemIds(params.get("co"))));
        }

        JsonObject features = new JsonObject();
        Set<String> used = new LinkedHashSet<>();
        String requested = params.get("f");
        if (requested != null) {
            for (String feature : requested.split("\\|")) {
                Map<String, String> f = fields(feature);
                String logic = f.get("f");
                int limit = f.containsKey("l") ? Integer.parseInt(f.get("l")) : 5;
                int offset = f.containsKey("o") ? Integer.parseInt(f.get("o")) : 0;
                List<String> ids = recommend(logic, view, seen, cart, params.get("q"));
                JsonArray items = new JsonArray();
                for (int i = offset; i < ids.size() && i < offset + limit; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", ids.get(i));
                    items.add(item);
                    used.add(ids.get(i));
                }
                JsonObject result = new JsonObject();
                result.addProperty("topicLabel", topic(logic, view));
                result.add("items", items);
                features.add(logic, result);
            }
        }

        JsonObject answer = new JsonObject();
        answer.addProperty("cohort", "AAAA");
        answer.addProperty("visitor", visitor);
        answer.addProperty("session", visitor);
        answer.add("features", features);
        List<String> schema = schema();
        JsonArray schemaJson = new JsonArray();
        schema.forEach(schemaJson::add);
        answer.add("schema", schemaJson);
        JsonObject products = new JsonObject();
        for (String id : used) {
            products.add(id, row(shop.state.products.get(id)));
        }
        answer.add("products", products);
        return answer;
    }

    /** The ids of "i:ID,p:price,q:qty|..." or "i:ID". */
    private static List<String> itemIds(String value) {
        List<String> ids = new ArrayList<>();
        if (value != null) {
            for (String item : value.split("\\|")) {
                String id = fields(item).get("i");
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static Map<String, String> fields(String value) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : value.split(",")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                fields.put(part.substring(0, colon), part.substring(colon + 1));
            }
        }
        return fields;
    }

    private List<String> recommend(String logic, String view, Set<String> seen, List<String> cart, String searchTerm) {
        Map<String, JsonObject> catalogue = shop.state.products;
        List<String> popular = new ArrayList<>(catalogue.keySet());
        popular.sort(Comparator.comparingInt((String id) -> -shop.state.views.getOrDefault(id, 0))
                .thenComparingInt(id -> -catalogue.get(id).get("sold").getAsInt()));
        Set<String> categories = new LinkedHashSet<>();
        Set<String> chosen = new LinkedHashSet<>();
        Set<String> exclude = new LinkedHashSet<>(cart);
        switch (logic) {
            case "RELATED":
                if (view != null && catalogue.containsKey(view)) {
                    categories.add(ShopState.str(catalogue.get(view), "category"));
                }
                exclude.add(view);
                break;
            case "ALSO_BOUGHT":
                for (Set<String> order : purchases) {
                    if (order.contains(view)) {
                        chosen.addAll(order);
                    }
                }
                exclude.add(view);
                break;
            case "CART":
                for (String id : cart) {
                    if (catalogue.containsKey(id)) {
                        categories.add(ShopState.str(catalogue.get(id), "category"));
                    }
                }
                break;
            case "SEARCH":
                for (String id : popular) {
                    String name = ShopState.str(catalogue.get(id), "name").toLowerCase(Locale.ROOT);
                    if (searchTerm != null && name.contains(searchTerm.toLowerCase(Locale.ROOT))) {
                        chosen.add(id);
                    }
                }
                break;
            case "PERSONAL":
                for (String id : seen) {
                    if (catalogue.containsKey(id)) {
                        categories.add(ShopState.str(catalogue.get(id), "category"));
                    }
                }
                break;
            default:
                break;
        }
        for (String id : popular) {
            if (categories.contains(ShopState.str(catalogue.get(id), "category"))) {
                chosen.add(id);
            }
        }
        if (chosen.isEmpty() || "PERSONAL".equals(logic)) {
            chosen.addAll(popular);
        }
        chosen.removeAll(exclude);
        return new ArrayList<>(chosen);
    }

    private String topic(String logic, String view) {
        JsonObject product = view == null ? null : shop.state.products.get(view);
        if (product != null && "RELATED".equals(logic)) {
            return shop.state.categoryPath(ShopState.str(product, "category"));
        }
        return logic;
    }

    /** The catalogue fields, plain and per store (suffix = the store config's recommendationsMapping). */
    private List<String> schema() {
        List<String> schema = new ArrayList<>();
        schema.add("item");
        schema.add("title");
        schema.add("price");
        schema.add("msrp");
        schema.add("image");
        schema.add("category");
        schema.add("c_sku");
        schema.add("c_show_msrp");
        for (String suffix : suffixes()) {
            schema.add("c_title_" + suffix);
            schema.add("c_price_" + suffix);
            schema.add("c_msrp_" + suffix);
            schema.add("c_discount_" + suffix);
        }
        return schema;
    }

    private List<String> suffixes() {
        List<String> suffixes = new ArrayList<>();
        for (JsonObject store : shop.state.stores.values()) {
            suffixes.add(store.getAsJsonObject("config").get("recommendationsMapping").getAsString());
        }
        return suffixes;
    }

    private JsonArray row(JsonObject p) {
        String price = ShopState.money(ShopState.price(p));
        String msrp = ShopState.money(ShopState.msrp(p));
        JsonArray row = new JsonArray();
        row.add(p.get("id").getAsString());
        row.add(p.get("name").getAsString());
        row.add(price);
        row.add(msrp);
        row.add("http://127.0.0.1:" + shop.getPort() + CatalogRoutes.imagePath(p, 1));
        row.add(shop.state.categoryPath(ShopState.str(p, "category")));
        row.add(p.get("sku").getAsString());
        row.add(ShopState.msrp(p) > ShopState.price(p) ? "1" : "0");
        for (String ignored : suffixes()) {
            row.add(p.get("name").getAsString());
            row.add(price);
            row.add(msrp);
            row.add(String.valueOf(ShopState.discount(p)));
        }
        return row;
    }
}
