package com.dranelor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the shop backend stand-in (see ShopBackend): the data file and the state that calls
 * leave behind (sessions, users, carts, wishlists, checkouts, orders, vouchers, logs).
 */
class ShopState {

    static final long DAY = 24L * 60 * 60 * 1000;

    final JsonObject data;
    final Map<Integer, JsonObject> stores = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Cart> carts = new LinkedHashMap<>();
    final Map<String, List<WishItem>> wishlists = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Voucher> vouchers = new ArrayList<>();
    /** What the tracking, feedback, contact and review endpoints were sent, by endpoint. */
    final Map<String, List<JsonObject>> received = new LinkedHashMap<>();
    /** Product views, counted for the recommendations. */
    final Map<String, Integer> views = new LinkedHashMap<>();
    int nextItemId = 1;
    int nextOrderId = 100001;

    ShopState(JsonObject data) {
        this.data = data;
        for (JsonElement store : data.getAsJsonArray("stores")) {
            stores.put(store.getAsJsonObject().get("id").getAsInt(), store.getAsJsonObject());
        }
        for (JsonElement product : data.getAsJsonArray("products")) {
            products.put(product.getAsJsonObject().get("id").getAsString(), product.getAsJsonObject());
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            User user = new User();
            user.id = String.valueOf(users.size() + 1);
            user.email = o.get("email").getAsString();
            user.password = o.get("password").getAsString();
            user.prefix = str(o, "prefix");
            user.firstname = str(o, "firstname");
            user.lastname = str(o, "lastname");
            user.dob = str(o, "dob");
            user.gender = str(o, "gender");
            user.facebookId = str(o, "facebook_id");
            user.storeId = "10";
            users.put(user.email.toLowerCase(Locale.ROOT), user);
        }
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- model ----

    static final class Session {
        String token;
        int storeId = 10;
        String locale;
        String deviceId;
        User user;
        /** Number of sessions this device opened before, for "new" vs "returning" home. */
        boolean returning;
        Checkout checkout = new Checkout();
    }

    static final class User {
        String id;
        String email;
        String password;
        String prefix;
        String firstname;
        String lastname;
        String dob;
        String gender;
        String facebookId;
        String storeId;
        JsonObject billing;
        JsonObject shipping;
    }

    static final class CartItem {
        String itemId;
        String productId;
        String optionId;
        int qty;
        String created;
    }

    static final class Cart {
        final List<CartItem> items = new ArrayList<>();
        String coupon;
        String quoteId;
    }

    static final class WishItem {
        String itemId;
        String productId;
    }

    static final class Checkout {
        JsonObject billing;
        JsonObject shipping;
        boolean sameAddress = true;
        String paymentMethod;
        JsonObject paymentData;
    }

    static final class Order {
        String id;
        String incrementId;
        String owner;
        int storeId;
        String status;
        /** The carrier's number, set when the warehouse ships the order. */
        String trackingNumber;
        Date created;
        List<CartItem> items;
        double subtotal;
        double discount;
        double shipping;
        double total;
        String coupon;
        String paymentMethod;
        JsonObject billing;
        JsonObject shipping_address;
    }

    static final class Voucher {
        String code;
        String title;
        String hardwareId;
        String owner;
        double percent;
        double amount;
        Date validTo;
        boolean used;
    }

    // ---- sessions ----

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The cart, wishlist and order owner: the user once logged in, else the session. */
    static String owner(Session session) {
        return session.user != null ? "user:" + session.user.email.toLowerCase(Locale.ROOT) : "session:" + session.token;
    }

    Cart cart(Session session) {
        String owner = owner(session);
        Cart cart = carts.get(owner);
        if (cart == null) {
            cart = new Cart();
            cart.quoteId = String.valueOf(carts.size() + 1);
            carts.put(owner, cart);
        }
        return cart;
    }

    List<WishItem> wishlist(Session session) {
        String owner = owner(session);
        List<WishItem> list = wishlists.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            wishlists.put(owner, list);
        }
        return list;
    }

    /** Logging in keeps what the guest put in the cart and wishlist. */
    void attachUser(Session session, User user) {
        Cart guestCart = cart(session);
        List<WishItem> guestWishlist = wishlist(session);
        carts.remove(owner(session));
        wishlists.remove(owner(session));
        session.user = user;
        Cart cart = cart(session);
        for (CartItem item : guestCart.items) {
            CartItem same = findCartItem(cart, item.productId, item.optionId);
            if (same != null) {
                same.qty += item.qty;
            } else {
                cart.items.add(item);
            }
        }
        if (cart.coupon == null) {
            cart.coupon = guestCart.coupon;
        }
        List<WishItem> wishlist = wishlist(session);
        for (WishItem item : guestWishlist) {
            if (findWishItem(wishlist, item.productId) == null) {
                wishlist.add(item);
            }
        }
    }

    static CartItem findCartItem(Cart cart, String productId, String optionId) {
        for (CartItem item : cart.items) {
            if (item.productId.equals(productId) && (optionId == null ? item.optionId == null : optionId.equals(item.optionId))) {
                return item;
            }
        }
        return null;
    }

    static WishItem findWishItem(List<WishItem> list, String productId) {
        for (WishItem item : list) {
            if (item.productId.equals(productId)) {
                return item;
            }
        }
        return null;
    }

    void keep(String endpoint, JsonObject body) {
        List<JsonObject> list = received.get(endpoint);
        if (list == null) {
            list = new ArrayList<>();
            received.put(endpoint, list);
        }
        list.add(body);
    }

    // ---- stores ----

    JsonObject store(int id) {
        JsonObject store = stores.get(id);
        return store != null ? store : stores.values().iterator().next();
    }

    static int parseStore(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- catalogue ----

    static double price(JsonObject product) {
        return product.get("price").getAsDouble();
    }

    static double msrp(JsonObject product) {
        return product.get("msrp").getAsDouble();
    }

    static int discount(JsonObject product) {
        double msrp = msrp(product);
        return msrp > price(product) ? (int) Math.round((msrp - price(product)) * 100 / msrp) : 0;
    }

    /** The date the product went on sale: today less its age in days, so "new" stays new. */
    static Date enabledFrom(JsonObject product) {
        return new Date(System.currentTimeMillis() - product.get("age_days").getAsLong() * DAY);
    }

    static String shortIso(Date date) {
        return format("yyyy-MM-dd", date);
    }

    static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static int stock(JsonObject product, String optionId) {
        JsonArray sizes = product.getAsJsonArray("sizes");
        if (optionId == null || sizes.size() == 0) {
            return product.get("stock").getAsInt();
        }
        for (JsonElement size : sizes) {
            if (optionId.equals(size.getAsJsonObject().get("option_id").getAsString())) {
                return size.getAsJsonObject().get("stock").getAsInt();
            }
        }
        return 0;
    }

    static String sizeLabel(JsonObject product, String optionId) {
        for (JsonElement size : product.getAsJsonArray("sizes")) {
            if (size.getAsJsonObject().get("option_id").getAsString().equals(optionId)) {
                return size.getAsJsonObject().get("label").getAsString();
            }
        }
        return null;
    }

    /** The category and every category below it. */
    List<String> categoryAndBelow(String categoryId) {
        List<String> ids = new ArrayList<>();
        for (String id : categoryId.split(",")) {
            ids.add(id);
            JsonObject node = findCategory(data.getAsJsonArray("categories"), id);
            if (node != null) {
                collect(node, ids);
            }
        }
        return ids;
    }

    private static void collect(JsonObject node, List<String> into) {
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                into.add(child.getAsJsonObject().get("id").getAsString());
                collect(child.getAsJsonObject(), into);
            }
        }
    }

    static JsonObject findCategory(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (node.get("id").getAsString().equals(id) && node.has("children")) {
                return node;
            }
        }
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (node.get("id").getAsString().equals(id)) {
                return node;
            }
            if (node.has("children") && !node.get("id").getAsString().equals(id)) {
                JsonObject found = findCategory(node.getAsJsonArray("children"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** "Women / Dresses" style path of names down to the category, or null. */
    String categoryPath(String id) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            if (top.get("id").getAsString().equals(id)) {
                return top.get("name").getAsString();
            }
            for (JsonElement c : top.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                if (child.get("id").getAsString().equals(id) && !child.has("element_type")) {
                    return top.get("name").getAsString() + " > " + child.get("name").getAsString();
                }
            }
        }
        return null;
    }
}
