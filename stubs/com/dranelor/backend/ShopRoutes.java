package com.dranelor.backend;

import com.dranelor.backend.ShopBackend.Call;
import com.dranelor.backend.ShopState.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import static com.dranelor.backend.ShopBackend.V1;
import static com.dranelor.backend.ShopBackend.V5;
import static com.dranelor.backend.ShopBackend.error;
import static com.dranelor.backend.ShopBackend.html;

/**
 * Part of the shop backend stand-in (see ShopBackend): sessions and the store configuration.
 */
class ShopRoutes {

    final ShopBackend backend;
    final ShopState state;
    final CheckoutRoutes checkout;

    ShopRoutes(ShopBackend backend) {
        this.backend = backend;
        this.state = backend.state;
        this.checkout = new CheckoutRoutes(this);
    }

    void register() {
        backend.route("POST", V5 + "anonuser", this::anonUser);
        backend.route("GET", V1 + "mobile-app/store-localized/list", this::storeList);
        backend.route("GET", V1 + "mobile-app/store-localized/preferred-store", this::preferredStore);
        backend.route("GET", V1 + "config/store", this::storeConfig);
        backend.route("GET", V1 + "store/info", this::storeInfo);
        backend.route("GET", V1 + "mobile-app/notice/list", this::noticeList);
        backend.route("GET", "/cms/size_chart/{id}/{n}", this::sizeChart);
        backend.route("GET", "/cms/{store}/{page}", this::cmsPage);
        backend.route("GET", "/tracking/{number}", this::trackingPage);
        new CatalogRoutes(this).register();
        new AccountRoutes(this).register();
        checkout.register();
    }

    // ---- helpers shared by the route groups ----

    /**
     * The caller's session by its user_token. A token this server never issued (e.g. one kept
     * across a restart) gets a fresh anonymous session under the same token.
     */
    Session session(Call call) {
        String token = call.token();
        if (token == null) {
            return null;
        }
        Session session = state.session(token);
        if (session == null) {
            session = new Session();
            session.token = token;
            state.sessions.put(token, session);
        }
        String store = call.storeIdParam();
        if (store != null) {
            session.storeId = ShopState.parseStore(store, session.storeId);
        }
        return session;
    }

    /** The session, or the 401 answer the app treats as a wrong or missing token. */
    Object requireSession(Call call, SessionHandler handler) {
        Session session = session(call);
        if (session == null) {
            return error(401, "unauthorized", "Missing user token");
        }
        return handler.handle(session);
    }

    Object requireUser(Call call, SessionHandler handler) {
        return requireSession(call, session -> session.user == null
                ? error(401, "unauthorized", "Please log in first")
                : handler.handle(session));
    }

    interface SessionHandler {
        Object handle(Session session);
    }

    int storeId(Call call) {
        Session session = state.session(call.token());
        return ShopState.parseStore(call.storeIdParam(), session != null ? session.storeId : 10);
    }

    static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        return ok;
    }

    static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    // ---- Session bootstrap and store configuration ----

    private Object anonUser(Call call) {
        Session session = new Session();
        session.token = ShopBackend.newId();
        session.deviceId = call.bodyString("app_instance_id");
        String locale = call.bodyString("device_locale");
        session.storeId = storeForLocale(locale).get("id").getAsInt();
        if (call.storeIdParam() != null) {
            session.storeId = ShopState.parseStore(call.storeIdParam(), session.storeId);
        }
        if (session.deviceId != null) {
            for (Session other : state.sessions.values()) {
                if (session.deviceId.equals(other.deviceId)) {
                    session.returning = true;
                    break;
                }
            }
        }
        JsonObject store = state.store(session.storeId);
        session.locale = store.get("locale").getAsString();
        state.sessions.put(session.token, session);
        JsonObject result = new JsonObject();
        result.addProperty("store_id", String.valueOf(session.storeId));
        result.addProperty("locale", session.locale);
        result.addProperty("user_token", session.token);
        return result;
    }

    /** The store whose country or language matches "de_DE" / "de-DE,de;q=0.9", else store 10. */
    JsonObject storeForLocale(String locale) {
        if (locale != null) {
            String wanted = locale.replace('-', '_').split("[,;]")[0];
            String[] parts = wanted.split("_");
            for (JsonObject store : state.stores.values()) {
                if (parts.length > 1 && store.get("countryCode").getAsString().equalsIgnoreCase(parts[1])) {
                    return store;
                }
            }
            for (JsonObject store : state.stores.values()) {
                if (store.get("locale").getAsString().startsWith(parts[0].toLowerCase(Locale.ROOT) + "_")
                        && store.get("id").getAsInt() != 10) {
                    return store;
                }
            }
        }
        return state.store(10);
    }

    private Object storeList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject store : state.stores.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("storeId", store.get("id").getAsInt());
            o.addProperty("storeCode", store.get("code").getAsString());
            o.addProperty("locale", store.get("locale").getAsString());
            o.addProperty("localeTitle", store.get("localeTitle").getAsString());
            o.addProperty("countryCodeIsoAlpha2", store.get("countryCode").getAsString());
            list.add(o);
        }
        return wrap(list);
    }

    private Object preferredStore(Call call) {
        JsonObject store = storeForLocale(call.header("Accept-Language"));
        JsonObject o = new JsonObject();
        o.addProperty("id", store.get("id").getAsInt());
        o.addProperty("code", store.get("code").getAsString());
        o.addProperty("name", store.get("name").getAsString());
        o.addProperty("countryCode", store.get("countryCode").getAsString());
        o.addProperty("locale", store.get("locale").getAsString());
        return wrap(o);
    }

    private Object storeConfig(Call call) {
        JsonObject store = state.store(storeId(call));
        JsonObject config = store.getAsJsonObject("config").deepCopy();
        String origin = call.origin();
        config.addProperty("imageCdnUrl", origin + "/media/");
        config.addProperty("imageCdnUrlDeprecated", origin + "/media/");
        config.addProperty("retailUrl", origin + "/");
        config.addProperty("webBaseUrl", origin);
        return wrap(config);
    }

    private Object storeInfo(Call call) {
        JsonObject store = state.store(storeId(call));
        // Paths on the web shop: the app joins them to the store's web URL.
        String base = "/cms/" + store.get("code").getAsString() + "/";
        JsonObject o = new JsonObject();
        o.addProperty("id", store.get("id").getAsInt());
        o.addProperty("code", store.get("code").getAsString());
        o.addProperty("termsAndConditionsLink", base + "terms");
        o.addProperty("privacyPolicyLink", base + "privacy");
        o.addProperty("revocationPolicyLink", base + "revocation");
        o.addProperty("frequentlyAskedQuestionsLink", base + "faq");
        return wrap(o);
    }

    private Object noticeList(Call call) {
        return wrap(state.store(storeId(call)).getAsJsonArray("notices"));
    }

    JsonObject page(JsonObject store, String pageId) {
        for (JsonElement page : store.getAsJsonArray("pages")) {
            if (page.getAsJsonObject().get("id").getAsString().equals(pageId)) {
                return page.getAsJsonObject();
            }
        }
        return null;
    }

    private Object cmsPage(Call call) {
        for (JsonObject store : state.stores.values()) {
            if (store.get("code").getAsString().equals(call.path(1))) {
                JsonObject page = page(store, call.path(2));
                if (page != null) {
                    return html("<html><body><h1>" + page.get("title").getAsString() + "</h1><p>"
                            + page.get("content").getAsString() + "</p></body></html>");
                }
            }
        }
        return error(404, "not_found", "No such page");
    }

    /** The carrier's page for a parcel: its tracking number and its order's state. */
    private Object trackingPage(Call call) {
        for (ShopState.Order order : state.orders) {
            if (call.path(1).equals(order.trackingNumber)) {
                return html("<html><body><h1>Parcel " + order.trackingNumber + "</h1><p>Order "
                        + order.incrementId + ": " + order.status + "</p></body></html>");
            }
        }
        return error(404, "not_found", "No such parcel");
    }

    private Object sizeChart(Call call) {
        JsonObject product = state.products.get(call.path(1));
        if (product == null) {
            return error(404, "not_found", "No such product");
        }
        StringBuilder rows = new StringBuilder();
        for (JsonElement size : product.getAsJsonArray("sizes")) {
            rows.append("<tr><td>").append(size.getAsJsonObject().get("label").getAsString()).append("</td></tr>");
        }
        return html("<html><body><h1>Sizes: " + product.get("name").getAsString() + "</h1><table>" + rows + "</table></body></html>");
    }

    static void putAll(JsonObject into, Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            into.addProperty(e.getKey(), e.getValue());
        }
    }
}
