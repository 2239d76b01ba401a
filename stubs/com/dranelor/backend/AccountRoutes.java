/*
 * Binds account endpoints onto the ShopBackend held by ShopRoutes, so register() must run before
 * calls reach the handlers. Most handlers go through routes.requireSession or routes.requireUser,
 * read body fields, and change users and sessions in ShopState's in-memory maps, where accounts
 * are looked up by trimmed, lower-cased e-mail. Successful login, register, Facebook login and
 * update answer with the same session JSON. Password reset, contact, feedback, NPS answers and
 * tracking events are recorded with state.keep under their route name, and no real mail is sent.
 */
package com.dranelor.backend;

import com.dranelor.backend.ShopBackend.Call;
import com.dranelor.backend.ShopState.Order;
import com.dranelor.backend.ShopState.Session;
import com.dranelor.backend.ShopState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Locale;

import static com.dranelor.backend.ShopBackend.V1;
import static com.dranelor.backend.ShopBackend.V5;
import static com.dranelor.backend.ShopBackend.error;

/**
 * Part of the shop backend stand-in (see ShopBackend): login, register, Facebook login, logout,
 * password reset, user details, pages, contact, feedback, NPS reviews and tracking.
 */
class AccountRoutes {

    private final ShopRoutes routes;
    private final ShopState state;

    AccountRoutes(ShopRoutes routes) {
        this.routes = routes;
        this.state = routes.state;
    }

    void register() {
        ShopBackend b = routes.backend;
        b.route("POST", V5 + "session", this::login);
        b.route("POST", V5 + "register", this::registerUser);
        b.route("POST", V5 + "sessionfb", this::facebookLogin);
        b.route("DELETE", V5 + "session", this::logout);
        b.route("POST", V5 + "user/resetpw", this::resetPassword);
        b.route("POST", V5 + "user/update", this::updateUser);
        b.route("GET", V5 + "page", this::pages);
        b.route("GET", V5 + "page/{id}", this::page);
        b.route("POST", V5 + "contact/send-email", call -> contact(call, true));
        b.route("POST", V1 + "contact/send-email", call -> contact(call, false));
        b.route("POST", V5 + "feedback", this::feedback);
        b.route("GET", V5 + "nps/product/{item}", this::npsQuestions);
        b.route("POST", V5 + "nps/product", this::npsAnswer);
        for (String kind : new String[]{"login", "logout", "product", "category", "message"}) {
            b.route("POST", V5 + "tracking/" + kind, call -> track(call, kind));
        }
    }

    static JsonObject customerData(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("email", user.email);
        o.addProperty("prefix", user.prefix);
        o.addProperty("firstname", user.firstname);
        o.addProperty("lastname", user.lastname);
        o.addProperty("dob", user.dob);
        o.addProperty("gender", user.gender == null ? "0" : user.gender);
        o.addProperty("store_id", user.storeId);
        o.add("subscriptions", new JsonArray());
        return o;
    }

    private Object sessionAnswer(Session session) {
        JsonObject o = new JsonObject();
        o.addProperty("logged_in", session.user != null);
        o.addProperty("locale", state.store(session.storeId).get("locale").getAsString());
        o.add("customer_data", session.user != null ? customerData(session.user) : null);
        return o;
    }

    private Object login(Call call) {
        return routes.requireSession(call, session -> {
            String email = call.bodyString("email");
            User user = email == null ? null : state.users.get(email.trim().toLowerCase(Locale.ROOT));
            if (user == null || !user.password.equals(call.bodyString("password"))) {
                return error(401, "invalid_login", "Invalid e-mail address or password");
            }
            state.attachUser(session, user);
            return sessionAnswer(session);
        });
    }

    private Object registerUser(Call call) {
        return routes.requireSession(call, session -> {
            String email = call.bodyString("email");
            String password = call.bodyString("password");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return error(400, "invalid_email", "Please enter a valid e-mail address");
            }
            if (password == null || password.length() < 6) {
                return error(400, "invalid_password", "The password needs at least 6 characters");
            }
            if (isBlank(call.bodyString("firstname")) || isBlank(call.bodyString("lastname"))) {
                return error(400, "invalid_name", "Please enter your first and last name");
            }
            String key = email.trim().toLowerCase(Locale.ROOT);
            if (state.users.containsKey(key)) {
                return error(409, "customer_exists", "There is already an account with this e-mail address");
            }
            User user = new User();
            user.id = String.valueOf(state.users.size() + 1);
            user.email = email.trim();
            user.password = password;
            user.prefix = call.bodyString("prefix");
            user.firstname = call.bodyString("firstname");
            user.lastname = call.bodyString("lastname");
            user.dob = call.bodyString("birthday");
            user.gender = call.bodyString("gender");
            user.storeId = call.bodyString("store_id") != null ? call.bodyString("store_id") : String.valueOf(session.storeId);
            state.users.put(key, user);
            state.attachUser(session, user);
            return sessionAnswer(session);
        });
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * A Facebook login is accepted when the access token names the user id it comes with (this
     * stand-in issues no tokens of its own); a new Facebook user gets an account.
     */
    private Object facebookLogin(Call call) {
        return routes.requireSession(call, session -> {
            String token = call.bodyString("accessToken");
            String userId = call.bodyString("userID");
            if (isBlank(token) || isBlank(userId)) {
                return error(401, "facebook_failure", "Facebook login failed");
            }
            User user = null;
            for (User u : state.users.values()) {
                if (userId.equals(u.facebookId)) {
                    user = u;
                }
            }
            if (user == null) {
                user = new User();
                user.id = String.valueOf(state.users.size() + 1);
                user.email = "fb" + userId + "@facebook.example";
                user.password = ShopBackend.newId();
                user.firstname = "Facebook";
                user.lastname = "User";
                user.facebookId = userId;
                user.storeId = String.valueOf(session.storeId);
                state.users.put(user.email, user);
            }
            state.attachUser(session, user);
            return sessionAnswer(session);
        });
    }

    private Object logout(Call call) {
        return routes.requireSession(call, session -> {
            session.user = null;
            session.checkout = new ShopState.Checkout();
            JsonObject o = new JsonObject();
            o.addProperty("logged_in", false);
            return o;
        });
    }

    private Object resetPassword(Call call) {
        String email = call.bodyString("email");
        if (email == null || !state.users.containsKey(email.trim().toLowerCase(Locale.ROOT))) {
            return error(404, "unknown_email", "There is no account with this e-mail address");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("email", email);
        mail.addProperty("reset_token", ShopBackend.newId());
        state.keep("user/resetpw", mail);
        JsonObject o = new JsonObject();
        o.addProperty("message", "We have sent you an e-mail to reset your password");
        o.addProperty("logged_in", false);
        return o;
    }

    private Object updateUser(Call call) {
        return routes.requireUser(call, session -> {
            User user = session.user;
            String newEmail = call.bodyString("email");
            boolean changePassword = "1".equals(call.bodyString("change_password"));
            boolean changeEmail = newEmail != null && !newEmail.equalsIgnoreCase(user.email);
            if ((changePassword || changeEmail) && !user.password.equals(call.bodyString("current_password"))) {
                return error(400, "invalid_password", "The current password is wrong");
            }
            if (changePassword) {
                String password = call.bodyString("password");
                if (password == null || password.length() < 6) {
                    return error(400, "invalid_password", "The password needs at least 6 characters");
                }
                if (call.bodyString("confirmation") != null && !password.equals(call.bodyString("confirmation"))) {
                    return error(400, "password_mismatch", "The passwords do not match");
                }
                user.password = password;
            }
            if (changeEmail) {
                if (state.users.containsKey(newEmail.toLowerCase(Locale.ROOT))) {
                    return error(409, "customer_exists", "There is already an account with this e-mail address");
                }
                state.users.remove(user.email.toLowerCase(Locale.ROOT));
                user.email = newEmail;
                state.users.put(newEmail.toLowerCase(Locale.ROOT), user);
            }
            if (call.bodyString("firstname") != null) {
                user.firstname = call.bodyString("firstname");
            }
            if (call.bodyString("lastname") != null) {
                user.lastname = call.bodyString("lastname");
            }
            if (call.bodyString("prefix") != null) {
                user.prefix = call.bodyString("prefix");
            }
            if (call.bodyString("dob") != null) {
                user.dob = call.bodyString("dob");
            }
            if (call.bodyString("gender") != null) {
                user.gender = call.bodyString("gender");
            }
            return sessionAnswer(session);
        });
    }

    private Object pages(Call call) {
        JsonObject store = state.store(routes.storeId(call));
        JsonArray children = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("pages")) {
            children.add(pageAnswer(call, store, e.getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        o.add("children", children);
        return o;
    }

    private JsonObject pageAnswer(Call call, JsonObject store, JsonObject page) {
        JsonObject o = new JsonObject();
        o.addProperty("id", page.get("id").getAsString());
        o.addProperty("name", page.get("title").getAsString());
        o.addProperty("title", page.get("title").getAsString());
        o.addProperty("content", page.get("content").getAsString());
        o.addProperty("url", call.origin() + "/cms/" + store.get("code").getAsString() + "/" + page.get("id").getAsString());
        return o;
    }

    private Object page(Call call) {
        JsonObject store = state.store(routes.storeId(call));
        JsonObject page = routes.page(store, call.path(1));
        return page == null ? error(404, "not_found", "No such page") : pageAnswer(call, store, page);
    }

    private Object contact(Call call, boolean v5) {
        JsonObject mail = call.body();
        for (String field : new String[]{"email", "message", "name"}) {
            if (isBlank(call.bodyString(field))) {
                return error(400, "missing_" + field, "Please fill in " + field);
            }
        }
        state.keep("contact/send-email", mail);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        JsonObject data = new JsonObject();
        data.addProperty("message", "Thank you, we will answer soon");
        data.addProperty("success", true);
        o.add("data", data);
        if (v5) {
            Session session = routes.session(call);
            if (session != null && session.user != null) {
                o.add("customer_data", customerData(session.user));
            }
        }
        return o;
    }

    private Object feedback(Call call) {
        if (isBlank(call.bodyString("feedback_text"))) {
            return error(400, "missing_text", "Please write your feedback");
        }
        state.keep("feedback", call.body());
        return ShopRoutes.ok();
    }

    /** Finds the order and item of an order item id across the caller's orders. */
    private Object[] orderItem(Session session, String itemId) {
        for (Order order : state.orders) {
            if (!order.owner.equals(ShopState.owner(session))) {
                continue;
            }
            for (ShopState.CartItem item : order.items) {
                if (item.itemId.equals(itemId)) {
                    return new Object[]{order, item};
                }
            }
        }
        return null;
    }

    private Object npsQuestions(Call call) {
        return routes.requireSession(call, session -> {
            Object[] found = orderItem(session, call.path(1));
            if (found == null) {
                return error(404, "not_found", "Unknown order item");
            }
            Order order = (Order) found[0];
            ShopState.CartItem item = (ShopState.CartItem) found[1];
            JsonObject product = state.products.get(item.productId);
            JsonObject review = new JsonObject();
            review.addProperty("image", CatalogRoutes.image(call, product, 1));
            review.addProperty("name", product.get("name").getAsString());
            review.addProperty("order_id", order.id);
            review.addProperty("order_item_id", item.itemId);
            review.addProperty("product_id", item.productId);
            review.add("questions", state.data.get("nps_questions"));
            JsonArray options = new JsonArray();
            String size = item.optionId == null ? null : ShopState.sizeLabel(product, item.optionId);
            if (size != null) {
                JsonObject option = new JsonObject();
                option.addProperty("label", "Size");
                option.addProperty("value", size);
                options.add(option);
            }
            review.add("options", options);
            JsonObject o = new JsonObject();
            o.add("review_data", review);
            o.addProperty("success", true);
            return o;
        });
    }

    /** Keeps the answer and adds it to the product's reviews. */
    private Object npsAnswer(Call call) {
        return routes.requireSession(call, session -> {
            Object[] found = orderItem(session, call.bodyString("order_item_id"));
            if (found == null) {
                return error(404, "not_found", "Unknown order item");
            }
            int rating = CatalogRoutes.parseInt(call.bodyString("base_rating"), 0);
            if (rating < 1 || rating > 5) {
                return error(400, "invalid_rating", "Please rate the product from 1 to 5");
            }
            state.keep("nps/product", call.body());
            ShopState.CartItem item = (ShopState.CartItem) found[1];
            JsonObject review = new JsonObject();
            review.addProperty("rating", rating);
            review.addProperty("comment", call.bodyString("comment") == null ? "" : call.bodyString("comment"));
            review.addProperty("author", session.user != null ? session.user.firstname : "Customer");
            review.addProperty("createdAt", ShopState.format("yyyy-MM-dd'T'HH:mm:ss'Z'", new Date()));
            state.products.get(item.productId).getAsJsonArray("reviews").add(review);
            return ShopRoutes.ok();
        });
    }

    private Object track(Call call, String kind) {
        JsonObject event = call.body().deepCopy();
        event.addProperty("received_at", System.currentTimeMillis());
        state.keep("tracking/" + kind, event);
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return o;
    }
}
