package com.dranelor.backend;

import com.dranelor.backend.ShopBackend.Call;
import com.dranelor.backend.ShopState.Order;
import com.dranelor.backend.ShopState.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.dranelor.backend.ShopBackend.V1;
import static com.dranelor.backend.ShopBackend.V5;
import static com.dranelor.backend.ShopBackend.error;
import static com.dranelor.backend.ShopState.money;

/**
 * Part of the shop backend stand-in (see ShopBackend): home content, categories, search, product
 * lists with sort and filters, product details and reviews, deep-link resolution.
 */
class CatalogRoutes {

    static final int PAGE_SIZE = 8;
    static final int REVIEW_PAGE_SIZE = 5;

    private final ShopRoutes routes;
    private final ShopState state;

    CatalogRoutes(ShopRoutes routes) {
        this.routes = routes;
        this.state = routes.state;
    }

    void register() {
        ShopBackend b = routes.backend;
        b.route("GET", V5 + "newhome", call -> home(call, null, false));
        b.route("GET", V5 + "newmale", call -> home(call, "1", false));
        b.route("GET", V5 + "newfemale", call -> home(call, "2", false));
        b.route("GET", V5 + "returningmale", call -> home(call, "1", true));
        b.route("GET", V5 + "returningfemale", call -> home(call, "2", true));
        b.route("GET", V5 + "trendproducts/{page}", this::trendProducts);
        b.route("GET", V5 + "category", this::categoryTree);
        b.route("GET", V5 + "category/{id}/{page}", this::categoryPage);
        b.route("GET", V5 + "category/{id}", this::categoryPage);
        b.route("GET", V5 + "event/{id}/{page}", this::eventPage);
        b.route("GET", V5 + "search/{term}", this::search);
        b.route("GET", V5 + "suggest/{term}", this::suggest);
        b.route("POST", V5 + "categoryidbypath", this::categoryIdByPath);
        b.route("GET", V5 + "recent", this::recent);
        b.route("GET", V1 + "category/search-by-path", this::categoryByPath);
        b.route("GET", V1 + "product/details/{id}", this::productDetails);
        b.route("GET", V1 + "product-review/list/{id}", this::productReviews);
        b.route("GET", V5 + "link/{url}", this::link);
    }

    // ---- product tiles and lists ----

    JsonObject tile(Call call, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsString());
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("price", money(ShopState.price(p)));
        o.addProperty("msrp", money(ShopState.msrp(p)));
        o.addProperty("sku", p.get("sku").getAsString());
        o.addProperty("enabled_from", ShopState.shortIso(ShopState.enabledFrom(p)));
        o.addProperty("show_msrp", ShopState.discount(p) > 0 ? "1" : "0");
        o.addProperty("show_msrp_index", "dranelor".equals(p.get("producer").getAsString()) ? 1 : 0);
        o.addProperty("discount", ShopState.discount(p));
        o.addProperty("thumbnail_path", image(call, p, 1));
        o.addProperty("base_image", image(call, p, 1));
        return o;
    }

    static String image(Call call, JsonObject p, int n) {
        return call.origin() + imagePath(p, n);
    }

    static String imagePath(JsonObject p, int n) {
        return "/media/catalog/product/" + p.get("sku").getAsString().toLowerCase(Locale.ROOT) + "_" + n + ".png";
    }

    JsonArray tiles(Call call, List<JsonObject> products) {
        JsonArray array = new JsonArray();
        for (JsonObject p : products) {
            array.add(tile(call, p));
        }
        return array;
    }

    /** Gender "1" men, "2" women; unisex products ("0") belong to both. */
    static boolean forGender(JsonObject p, String gender) {
        if (gender == null || gender.isEmpty() || "0".equals(gender)) {
            return true;
        }
        String g = p.get("gender").getAsString();
        return "0".equals(g) || g.equals(gender);
    }

    static String genderParam(String value) {
        if (value == null) {
            return null;
        }
        String v = value.toLowerCase(Locale.ROOT);
        return v.startsWith("f") || v.startsWith("w") || "2".equals(v) ? "2" : v.startsWith("m") || "1".equals(v) ? "1" : null;
    }

    List<JsonObject> sorted(List<JsonObject> products, String sort) {
        List<JsonObject> list = new ArrayList<>(products);
        Comparator<JsonObject> order;
        if ("price-asc".equals(sort)) {
            order = Comparator.comparingDouble(ShopState::price);
        } else if ("price-desc".equals(sort)) {
            order = Comparator.comparingDouble(ShopState::price).reversed();
        } else if (sort != null && sort.startsWith("news_from_date")) {
            order = Comparator.comparingLong(p -> p.get("age_days").getAsLong());
        } else {
            order = Comparator.comparingInt((JsonObject p) -> p.get("sold").getAsInt()).reversed();
        }
        Collections.sort(list, order);
        return list;
    }

    List<JsonObject> inCategory(String categoryId) {
        List<String> ids = state.categoryAndBelow(categoryId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : state.products.values()) {
            if (ids.contains(p.get("category").getAsString())) {
                list.add(p);
            }
        }
        return list;
    }

    /** Applies filter_color, price ("min-max") and category (ids, comma separated). */
    static List<JsonObject> filtered(List<JsonObject> products, Call call, ShopState state) {
        String colors = call.query("filter_color");
        String price = call.query("price");
        String categories = call.query("category");
        List<String> wantedCategories = categories == null ? null : state.categoryAndBelow(categories);
        double min = 0;
        double max = Double.MAX_VALUE;
        if (price != null && price.contains("-")) {
            String[] parts = price.split("-");
            try {
                min = Double.parseDouble(parts[0]);
                max = parts.length > 1 && !parts[1].isEmpty() ? Double.parseDouble(parts[1]) : max;
            } catch (NumberFormatException ignored) {
                // an unreadable price filter is left out
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products) {
            if (colors != null && !(("," + colors + ",").contains("," + p.get("color").getAsString() + ","))) {
                continue;
            }
            if (ShopState.price(p) < min || ShopState.price(p) > max) {
                continue;
            }
            if (wantedCategories != null && !wantedCategories.contains(p.get("category").getAsString())) {
                continue;
            }
            list.add(p);
        }
        return list;
    }

    /** The filter choices over the list before the user's filters narrowed it. */
    JsonObject filterOptions(List<JsonObject> products) {
        Map<String, Integer> colors = new LinkedHashMap<>();
        Map<String, Integer> categories = new LinkedHashMap<>();
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonObject p : products) {
            String color = p.get("color").getAsString();
            colors.put(color, colors.containsKey(color) ? colors.get(color) + 1 : 1);
            String category = p.get("category").getAsString();
            categories.put(category, categories.containsKey(category) ? categories.get(category) + 1 : 1);
            min = Math.min(min, ShopState.price(p));
            max = Math.max(max, ShopState.price(p));
        }
        JsonObject filter = new JsonObject();
        JsonArray categoryArray = new JsonArray();
        for (Map.Entry<String, Integer> e : categories.entrySet()) {
            JsonObject node = ShopState.findCategory(state.data.getAsJsonArray("categories"), e.getKey());
            JsonObject c = new JsonObject();
            c.addProperty("id", e.getKey());
            c.addProperty("name", node != null ? node.get("name").getAsString() : e.getKey());
            c.addProperty("count", e.getValue());
            c.addProperty("level", 2);
            categoryArray.add(c);
        }
        JsonArray colorArray = new JsonArray();
        for (Map.Entry<String, Integer> e : colors.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("key", e.getKey());
            c.addProperty("doc_count", String.valueOf(e.getValue()));
            c.addProperty("localized_key", e.getKey().substring(0, 1).toUpperCase(Locale.ROOT) + e.getKey().substring(1));
            colorArray.add(c);
        }
        filter.add("categories", categoryArray);
        filter.add("colors", colorArray);
        filter.addProperty("maxPrice", products.isEmpty() ? 0 : Math.ceil(max));
        filter.addProperty("minPrice", products.isEmpty() ? 0 : Math.floor(min));
        return filter;
    }

    /** Fills the paging fields and the page's products into a CategoryDetail-shaped answer. */
    JsonObject page(Call call, JsonObject into, List<JsonObject> all, int page) {
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
        into.addProperty("number_products", all.size());
        into.addProperty("number_pages", pages);
        into.addProperty("current_page", Math.max(page, 1));
        into.add("products", tiles(call, all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return into;
    }

    // ---- categories ----

    private Object categoryTree(Call call) {
        JsonObject result = new JsonObject();
        result.add("children", navigables(state.data.getAsJsonArray("categories"), new int[]{1}));
        return result;
    }

    private JsonArray navigables(JsonArray nodes, int[] elementId) {
        JsonArray array = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("element_id", elementId[0]++);
            o.addProperty("category_id", node.get("id").getAsString());
            o.addProperty("name", node.get("name").getAsString());
            JsonArray children = node.has("children") ? navigables(node.getAsJsonArray("children"), elementId) : new JsonArray();
            o.add("children", children);
            o.addProperty("leaf", children.size() == 0);
            o.addProperty("is_italic", node.has("is_italic") && node.get("is_italic").getAsBoolean());
            o.add("sort", node.has("sort") ? node.get("sort") : JsonNull.INSTANCE);
            o.add("css_class", node.has("css_class") ? node.get("css_class") : JsonNull.INSTANCE);
            o.add("element_type", node.has("element_type") ? node.get("element_type") : JsonNull.INSTANCE);
            array.add(o);
        }
        return array;
    }

    private Object categoryPage(Call call) {
        String id = call.path(1);
        int page = call.matcher.groupCount() > 1 ? parseInt(call.path(2), 1) : 1;
        JsonObject node = ShopState.findCategory(state.data.getAsJsonArray("categories"), id);
        if (node == null) {
            return error(404, "not_found", "Unknown category " + id);
        }
        // A special entry (All, New in, Sale, Bestsellers) comes as its id in the sort of its parent's
        // list (the search tab) or as the category (the list's chips): its parent's products, in the
        // listing it names, and for Sale only the reduced ones.
        String sort = call.query("sort");
        JsonObject[] special = specialEntry(sort != null ? sort : id);
        List<JsonObject> all = inCategory(special != null ? special[0].get("id").getAsString() : id);
        if (special != null) {
            sort = special[1].has("listing") ? special[1].get("listing").getAsString() : null;
            if ("sale".equals(special[1].get("element_type").getAsString())) {
                all.removeIf(p -> ShopState.discount(p) <= 0);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("name", node.get("name").getAsString());
        result.addProperty("display_mode", "PRODUCTS");
        JsonObject style = new JsonObject();
        // A path under the store configuration's image base (imageCdnUrl), which the app joins it to.
        style.addProperty("top_banner_image_source", "category/" + id + ".png");
        style.addProperty("top_banner_title", node.get("name").getAsString());
        style.add("special_banners", node.has("special_banners") ? node.get("special_banners") : new JsonArray());
        style.add("filter_buttons", new JsonArray());
        result.add("style_json", style);
        result.add("filter", filterOptions(all));
        return page(call, result, sorted(filtered(all, call, state), sort), page);
    }

    /** The special entry with this id among a category's children, after that category, or null. */
    private JsonObject[] specialEntry(String id) {
        for (JsonElement e : state.data.getAsJsonArray("categories")) {
            JsonObject parent = e.getAsJsonObject();
            for (JsonElement c : parent.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                if (child.has("element_type") && child.get("id").getAsString().equals(id)) {
                    return new JsonObject[]{parent, child};
                }
            }
        }
        return null;
    }

    private Object eventPage(Call call) {
        JsonObject event = null;
        for (JsonElement e : state.data.getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(call.path(1))) {
                event = e.getAsJsonObject();
            }
        }
        if (event == null) {
            return error(404, "not_found", "Unknown event " + call.path(1));
        }
        List<JsonObject> all = inCategory(event.get("category").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("id", event.get("id").getAsString());
        result.addProperty("title", event.get("title").getAsString());
        result.addProperty("title_sub", event.get("title_sub").getAsString());
        result.addProperty("thumbnail_path", call.origin() + event.get("image").getAsString());
        result.addProperty("app_image_path", call.origin() + event.get("image").getAsString());
        result.add("filter", filterOptions(all));
        return page(call, result, sorted(filtered(all, call, state), call.query("sort")), parseInt(call.path(2), 1));
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- search ----

    /** Every word of the term is in the product's name, colour or category names. */
    List<JsonObject> matching(String term) {
        List<JsonObject> list = new ArrayList<>();
        String[] words = term.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonObject p : state.products.values()) {
            String path = state.categoryPath(p.get("category").getAsString());
            String text = (p.get("name").getAsString() + " " + p.get("color").getAsString() + " " + p.get("sku").getAsString()
                    + " " + (path == null ? "" : path)).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                list.add(p);
            }
        }
        return list;
    }

    private Object search(Call call) {
        String term = call.path(1);
        List<JsonObject> all = matching(term);
        JsonObject result = new JsonObject();
        result.addProperty("id", "search");
        result.addProperty("name", term);
        result.addProperty("display_mode", "PRODUCTS");
        result.addProperty("search_term", term);
        result.add("filter", filterOptions(all));
        List<JsonObject> shown = sorted(filtered(all, call, state), call.query("sort"));
        result.addProperty("result_count", shown.size());
        return page(call, result, shown, call.queryInt("page", 1));
    }

    private Object suggest(Call call) {
        String term = call.path(1).toLowerCase(Locale.ROOT).trim();
        Set<String> seen = new LinkedHashSet<>();
        JsonArray suggestions = new JsonArray();
        for (JsonElement e : state.data.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            for (JsonElement c : top.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                String name = top.get("name").getAsString() + " " + child.get("name").getAsString();
                if (!child.has("element_type") && name.toLowerCase(Locale.ROOT).contains(term) && seen.add(name)) {
                    suggestions.add(suggestion(name, "category/" + child.get("id").getAsString()));
                }
            }
        }
        for (JsonObject p : matching(term)) {
            if (suggestions.size() >= 10) {
                break;
            }
            if (seen.add(p.get("name").getAsString())) {
                suggestions.add(suggestion(p.get("name").getAsString(), "search/" + p.get("name").getAsString()));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("suggestion_count", suggestions.size());
        result.add("suggestions", suggestions);
        return result;
    }

    private static JsonObject suggestion(String value, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("url", url);
        return o;
    }

    /** A category by its name path ("Women > Dresses", "women/dresses") or by its id. */
    JsonObject categoryForPath(String path) {
        if (path == null) {
            return null;
        }
        String wanted = path.toLowerCase(Locale.ROOT).replaceAll("\\s*[>/|]\\s*", ">").trim();
        for (JsonElement e : state.data.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            String topName = top.get("name").getAsString().toLowerCase(Locale.ROOT);
            if (wanted.equals(topName) || wanted.equals(top.get("id").getAsString())) {
                return top;
            }
            for (JsonElement c : top.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                String name = child.get("name").getAsString().toLowerCase(Locale.ROOT);
                if (!child.has("element_type") && (wanted.equals(topName + ">" + name) || wanted.equals(child.get("id").getAsString()))) {
                    return child;
                }
            }
        }
        return null;
    }

    private Object categoryIdByPath(Call call) {
        JsonObject category = categoryForPath(call.bodyString("path"));
        if (category == null) {
            return error(404, "not_found", "Unknown category path");
        }
        JsonObject result = new JsonObject();
        result.addProperty("category_id", category.get("id").getAsString());
        result.addProperty("name", category.get("name").getAsString());
        return result;
    }

    private Object categoryByPath(Call call) {
        JsonObject category = categoryForPath(call.query("path"));
        if (category == null) {
            JsonObject none = new JsonObject();
            none.add("data", JsonNull.INSTANCE);
            return none;
        }
        String id = category.get("id").getAsString();
        String top = null;
        int position = 0;
        for (JsonElement e : state.data.getAsJsonArray("categories")) {
            position++;
            if (state.categoryAndBelow(e.getAsJsonObject().get("id").getAsString()).contains(id)) {
                top = e.getAsJsonObject().get("id").getAsString();
                break;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.parseLong(id));
        o.addProperty("parentId", top == null || top.equals(id) ? 2L : Long.parseLong(top));
        o.addProperty("name", category.get("name").getAsString());
        o.addProperty("position", position);
        o.addProperty("level", top == null || top.equals(id) ? 2 : 3);
        o.addProperty("includeInMenu", true);
        String named = state.categoryPath(id);
        o.addProperty("pathNamed", named == null ? category.get("name").getAsString() : named);
        return ShopRoutes.wrap(o);
    }

    private Object recent(Call call) {
        List<JsonObject> list = new ArrayList<>();
        String ids = call.query("recently_viewed");
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject p = state.products.get(id.trim());
                if (p != null) {
                    list.add(p);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("products", tiles(call, list));
        return result;
    }

    // ---- home ----

    private Object home(Call call, String gender, boolean returning) {
        if (gender == null) {
            gender = genderParam(call.query("gender"));
        }
        Session session = routes.session(call);
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : state.products.values()) {
            if (forGender(p, gender)) {
                products.add(p);
            }
        }
        JsonObject home = new JsonObject();
        home.addProperty("returning_customer", returning ? 1 : 0);
        JsonArray navigation = new JsonArray();
        int rank = 1;
        for (JsonElement e : state.data.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            JsonObject nav = new JsonObject();
            nav.addProperty("title", top.get("name").getAsString());
            nav.addProperty("route", "category/" + top.get("id").getAsString());
            nav.addProperty("rank", String.valueOf(rank++));
            nav.addProperty("special", top.has("special") && top.get("special").getAsBoolean() ? "1" : "0");
            navigation.add(nav);
        }
        home.add("navigation", navigation);
        JsonArray mood = new JsonArray();
        JsonArray promo = new JsonArray();
        JsonArray advanced = new JsonArray();
        for (JsonElement e : state.data.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject();
            String bannerGender = banner.get("gender").getAsString();
            if (gender != null && !"0".equals(bannerGender) && !bannerGender.equals(gender)) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("image_path", call.origin() + banner.get("image").getAsString());
            m.addProperty("source_url", call.origin() + banner.get("image").getAsString());
            m.addProperty("route", banner.get("route").getAsString());
            m.addProperty("frontend_title", banner.get("title").getAsString());
            mood.add(m);
            JsonObject a = m.deepCopy();
            // The Home3 hero banner joins this one to the image base (imageCdnUrl, .../media/).
            a.addProperty("new_image_path", banner.get("image").getAsString().replaceFirst("^/media/", ""));
            advanced.add(a);
        }
        if (!returning) {
            // New customers get the welcome voucher as a promo banner.
            for (JsonElement e : state.data.getAsJsonArray("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("image_path", call.origin() + "/media/banner/voucher_" + coupon.get("code").getAsString().toLowerCase(Locale.ROOT) + ".png");
                p.addProperty("source_url", "");
                p.addProperty("route", "");
                p.addProperty("frontend_title", coupon.has("percent") ? coupon.get("percent").getAsInt() + "% off your order"
                        : coupon.get("amount").getAsInt() + " off your order");
                p.addProperty("voucher_code", coupon.get("code").getAsString());
                p.addProperty("terms_and_conditions", "One use per customer.");
                promo.add(p);
                break;
            }
        }
        home.add("mood_graphic_carousel", mood);
        home.add("promo_banners", promo);
        home.add("advanced_banners", advanced);
        JsonArray events = new JsonArray();
        for (JsonElement e : state.data.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("image_path", call.origin() + event.get("image").getAsString());
            o.addProperty("new_image_path", call.origin() + event.get("image").getAsString());
            o.addProperty("source_url", call.origin() + event.get("image").getAsString());
            o.addProperty("route", "event/" + event.get("id").getAsString());
            o.addProperty("frontend_title", event.get("title").getAsString());
            o.addProperty("subtitle", event.get("title_sub").getAsString());
            events.add(o);
        }
        home.add("event_graphic_carousel", events);

        List<JsonObject> sale = new ArrayList<>();
        for (JsonObject p : products) {
            if (ShopState.discount(p) > 0) {
                sale.add(p);
            }
        }
        JsonObject deals = new JsonObject();
        deals.addProperty("id", "deals");
        deals.addProperty("name", "Today's deals");
        deals.addProperty("number_products", sale.size());
        deals.add("products", tiles(call, sorted(sale, "bestsellers")));
        home.add("today_deals", deals);
        home.add("trend_products", trendPage(call, products, 1));
        home.add("new_products", productBlock(call, "1".equals(gender) ? "200" : "100",
                "New in", sorted(products, "news_from_date-desc"), "news_from_date-desc"));
        home.add("sale_products", productBlock(call, "1".equals(gender) ? "200" : "100", "Sale", sorted(sale, "price-asc"), "price-asc"));
        home.add("bestsellers_men", productBlock(call, "200", "Bestsellers men", sorted(byGender("1"), "bestsellers"), "bestsellers"));
        home.add("bestsellers_women", productBlock(call, "100", "Bestsellers women", sorted(byGender("2"), "bestsellers"), "bestsellers"));
        home.add("category_linkouts", linkouts(call, null));
        home.add("category_linkouts_men", linkouts(call, "200"));
        home.add("category_linkouts_women", linkouts(call, "100"));
        JsonArray usps = new JsonArray();
        for (String title : new String[]{"Free returns within 30 days", "Delivery in 2-5 days", "Secure payment"}) {
            JsonObject usp = new JsonObject();
            usp.addProperty("frontend_title", title);
            usps.add(usp);
        }
        home.add("usps", usps);
        Order last = session == null ? null : lastOrder(session);
        home.add("last_order", returning && last != null ? routes.checkout.lastOrderFlat(call, last) : JsonNull.INSTANCE);
        return home;
    }

    Order lastOrder(Session session) {
        Order last = null;
        for (Order order : state.orders) {
            if (order.owner.equals(ShopState.owner(session)) && !"canceled".equals(order.status)) {
                last = order;
            }
        }
        return last;
    }

    private List<JsonObject> byGender(String gender) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : state.products.values()) {
            if (p.get("gender").getAsString().equals(gender)) {
                list.add(p);
            }
        }
        return list;
    }

    private JsonObject productBlock(Call call, String categoryId, String name, List<JsonObject> products, String sort) {
        JsonObject block = new JsonObject();
        block.addProperty("id", categoryId);
        block.addProperty("name", name);
        block.addProperty("path", "category/" + categoryId + "?sort=" + sort);
        return page(call, block, products, 1);
    }

    private JsonArray linkouts(Call call, String topId) {
        JsonArray array = new JsonArray();
        for (JsonElement e : state.data.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            if (topId != null && !topId.equals(top.get("id").getAsString())) {
                continue;
            }
            for (JsonElement c : top.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                if (child.has("element_type")) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("image_path", call.origin() + "/media/category/" + child.get("id").getAsString() + ".png");
                o.addProperty("source_url", call.origin() + "/media/category/" + child.get("id").getAsString() + ".png");
                o.addProperty("route", "category/" + child.get("id").getAsString());
                o.addProperty("frontend_title", child.get("name").getAsString());
                o.add("style", new JsonArray());
                array.add(o);
            }
        }
        return array;
    }

    private JsonObject trendPage(Call call, List<JsonObject> products, int page) {
        List<JsonObject> trend = sorted(products, "bestsellers");
        JsonObject o = page(call, new JsonObject(), trend, page);
        o.addProperty("current_page", String.valueOf(Math.max(page, 1)));
        return o;
    }

    private Object trendProducts(Call call) {
        String gender = genderParam(call.query("gender"));
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : state.products.values()) {
            if (forGender(p, gender)) {
                products.add(p);
            }
        }
        JsonObject result = new JsonObject();
        result.add("trend_products", trendPage(call, products, parseInt(call.path(1), 1)));
        result.addProperty("pages_num_override", -1);
        return result;
    }

    // ---- product details and reviews ----

    private Object productDetails(Call call) {
        JsonObject p = state.products.get(call.path(1));
        if (p == null) {
            return error(404, "not_found", "Unknown product " + call.path(1));
        }
        String id = p.get("id").getAsString();
        state.views.put(id, state.views.containsKey(id) ? state.views.get(id) + 1 : 1);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(id));
        o.addProperty("sku", p.get("sku").getAsString());
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("price", ShopState.price(p));
        o.addProperty("msrp", ShopState.msrp(p));
        o.addProperty("discount", ShopState.discount(p));
        o.addProperty("showMsrp", ShopState.discount(p) > 0);
        o.addProperty("showMsrpIndex", "dranelor".equals(p.get("producer").getAsString()));
        o.addProperty("producer", p.get("producer").getAsString());
        o.addProperty("enabledFrom", ShopState.format("yyyy-MM-dd'T'HH:mm:ss'Z'", ShopState.enabledFrom(p)));
        o.addProperty("amountSold", p.get("sold").getAsInt());
        o.addProperty("stock", p.get("stock").getAsInt());
        o.addProperty("customerEadFrom", p.get("delivery_from").getAsInt());
        o.addProperty("customerEadTo", p.get("delivery_to").getAsInt());
        o.addProperty("imageBasePath", call.origin() + "/media/catalog/product/");
        o.addProperty("url", call.origin() + "/p/" + id);
        o.add("highlights", p.get("highlights"));
        JsonArray images = new JsonArray();
        JsonArray imagesStatic = new JsonArray();
        for (int n = 1; n <= p.get("images").getAsInt(); n++) {
            JsonObject image = new JsonObject();
            image.addProperty("path", image(call, p, n));
            image.addProperty("type", "image");
            image.add("optionText", JsonNull.INSTANCE);
            images.add(image);
            JsonObject still = image.deepCopy();
            still.addProperty("position", n);
            imagesStatic.add(still);
        }
        o.add("images", images);
        o.add("imagesStatic", imagesStatic);
        JsonArray configurable = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("sizes")) {
            JsonObject size = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("childId", Integer.parseInt(id) * 100 + configurable.size() + 1);
            c.addProperty("attributeId", "180");
            c.addProperty("attributeCode", "size");
            c.addProperty("optionId", size.get("option_id").getAsString());
            c.addProperty("optionText", size.get("label").getAsString());
            c.addProperty("label", "Size");
            c.addProperty("customerEadFrom", p.get("delivery_from").getAsInt());
            c.addProperty("customerEadTo", p.get("delivery_to").getAsInt() + (size.get("stock").getAsInt() == 0 ? 7 : 0));
            c.addProperty("stock", size.get("stock").getAsInt());
            c.addProperty("priceIncrease", 0f);
            configurable.add(c);
        }
        o.add("attributesConfigurable", configurable);
        JsonArray attributes = new JsonArray();
        attribute(attributes, "show_msrp", ShopState.discount(p) > 0 ? "1" : "0");
        attribute(attributes, "color", p.get("color").getAsString());
        attribute(attributes, "material", p.get("material").getAsString());
        attribute(attributes, "care", p.get("care").getAsString());
        if (p.getAsJsonArray("sizes").size() > 0) {
            attribute(attributes, "size_chart", call.origin() + "/cms/size_chart/" + id + "/1");
        }
        o.add("attributes", attributes);
        JsonArray reviews = p.getAsJsonArray("reviews");
        int[] counts = new int[6];
        double sum = 0;
        for (JsonElement r : reviews) {
            int rating = r.getAsJsonObject().get("rating").getAsInt();
            counts[rating]++;
            sum += rating;
        }
        o.addProperty("reviewCount", reviews.size());
        o.addProperty("ratingAverage", reviews.size() == 0 ? 0f : (float) (sum / reviews.size()));
        // From 5 stars down: the app prepends each entry, so its list runs from 1 star up.
        JsonArray byRating = new JsonArray();
        for (int rating = 5; rating >= 1; rating--) {
            JsonObject c = new JsonObject();
            c.addProperty("rating", rating);
            c.addProperty("count", counts[rating]);
            byRating.add(c);
        }
        o.add("reviewCountByRating", byRating);
        return ShopRoutes.wrap(o);
    }

    private static void attribute(JsonArray into, String code, String value) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        JsonArray values = new JsonArray();
        values.add(value);
        a.add("value", values);
        into.add(a);
    }

    private Object productReviews(Call call) {
        JsonObject p = state.products.get(call.path(1));
        if (p == null) {
            return error(404, "not_found", "Unknown product " + call.path(1));
        }
        int page = Math.max(1, call.queryInt("p", 1));
        JsonArray all = p.getAsJsonArray("reviews");
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * REVIEW_PAGE_SIZE; i < Math.min(all.size(), page * REVIEW_PAGE_SIZE); i++) {
            JsonObject r = all.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("rating", r.get("rating").getAsInt());
            o.addProperty("comment", r.get("comment").getAsString());
            o.addProperty("nickname", r.get("author").getAsString());
            o.addProperty("createdAt", r.get("createdAt").getAsString());
            data.add(o);
        }
        JsonObject result = ShopRoutes.wrap(data);
        result.addProperty("total", all.size());
        return result;
    }

    // ---- deep links ----

    /**
     * Resolves a web URL (or its path) to the app's own link: /p/{id}, a product's name or its
     * product page (/{name}-{id}.html) gives the product, a category name path gives the category.
     */
    private Object link(Call call) {
        String url = call.path(1);
        String path = url.replaceFirst("^[a-z]+://[^/]+", "").replaceFirst("\\?.*$", "").replaceFirst("\\.html$", "");
        String target = null;
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        if (parts.length == 2 && "p".equals(parts[0]) && state.products.containsKey(parts[1])) {
            target = "product/" + parts[1];
        }
        String slug = parts[parts.length - 1].toLowerCase(Locale.ROOT);
        for (JsonObject p : state.products.values()) {
            if (target == null && (slug.equals(slugOf(p.get("name").getAsString())) || slug.equalsIgnoreCase(p.get("sku").getAsString())
                    || slug.equals(slugOf(p.get("name").getAsString()) + "-" + p.get("id").getAsString()))) {
                target = "product/" + p.get("id").getAsString();
            }
        }
        if (target == null) {
            JsonObject category = categoryForPath(path.replaceAll("^/+|/+$", "").replace('-', ' '));
            if (category != null) {
                target = "category/" + category.get("id").getAsString();
            }
        }
        if (target == null) {
            return error(404, "not_found", "No app link for " + url);
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", "dranelor:///" + target);
        return result;
    }

    static String slugOf(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }
}
