package com.dranelor.backend;

import com.dranelor.backend.ShopBackend.Call;
import com.dranelor.backend.ShopState.Cart;
import com.dranelor.backend.ShopState.CartItem;
import com.dranelor.backend.ShopState.Order;
import com.dranelor.backend.ShopState.Session;
import com.dranelor.backend.ShopState.Voucher;
import com.dranelor.backend.ShopState.WishItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dranelor.backend.ShopBackend.V5;
import static com.dranelor.backend.ShopBackend.error;
import static com.dranelor.backend.ShopBackend.html;
import static com.dranelor.backend.ShopState.money;

/**
 * Part of the shop backend stand-in (see ShopBackend): cart, wishlist, vouchers, the checkout
 * steps, the web payment pages and their result endpoints, and orders.
 */
class CheckoutRoutes {

    private static final String[] REQUIRED_ADDRESS = {"firstname", "lastname", "street_name", "postcode", "city", "country_id"};
    private static final String[] REDIRECT_METHODS = {"adyen_cc", "adyen_hpp_bcmc", "adyen_ideal", "adyen_hpp_directEbanking",
            "adyen_hpp_eps", "adyen_hpp_bankTransfer_IBAN", "payone_creditcard"};

    private final ShopRoutes routes;
    private final ShopState state;
    /** The card-encryption public key handed out with adyen_cc ("exponent|modulus", hex). */
    private String cardPublicKey;

    CheckoutRoutes(ShopRoutes routes) {
        this.routes = routes;
        this.state = routes.state;
    }

    void register() {
        ShopBackend b = routes.backend;
        b.route("GET", V5 + "cart", this::getCart);
        b.route("POST", V5 + "cart", this::addToCart);
        b.route("PUT", V5 + "cart/{item}/{qty}", this::updateCartItem);
        b.route("DELETE", V5 + "cart/{item}", this::removeCartItem);
        b.route("GET", V5 + "wishlist", this::getWishlist);
        b.route("POST", V5 + "wishlist", this::addToWishlist);
        b.route("DELETE", V5 + "wishlist/{item}", this::removeFromWishlist);
        b.route("GET", V5 + "voucher/generate", this::generateVoucher);
        b.route("GET", V5 + "voucher/linktocustomer", this::linkVouchers);
        b.route("GET", V5 + "voucher/find", this::findVouchers);
        b.route("GET", V5 + "voucher", this::customerVouchers);
        b.route("GET", V5 + "checkout", this::checkStatus);
        b.route("GET", V5 + "checkout/address", this::getAddress);
        b.route("POST", V5 + "checkout/address", this::saveAddress);
        b.route("POST", V5 + "checkout/klarnaaddress", this::klarnaAddress);
        b.route("GET", V5 + "checkout/payment", this::paymentMethods);
        b.route("POST", V5 + "checkout/payment", this::savePayment);
        b.route("GET", V5 + "checkout/review", this::review);
        b.route("POST", V5 + "coupon/{code}", this::applyCoupon);
        b.route("DELETE", V5 + "coupon/{code}", this::removeCoupon);
        b.route("DELETE", V5 + "coupon", this::removeCoupon);
        b.route("POST", V5 + "checkout/placeorder", this::placeOrder);
        b.route("GET", V5 + "checkout/pay/{order}", this::paymentPage);
        b.route("POST", "/adyen/process/validate3d", this::validate3dPage);
        b.route("GET", V5 + "checkout/billpay", this::billpayForm);
        b.route("POST", V5 + "checkout/billpay", this::billpaySubmit);
        b.route("GET", "/adyen/process/success", call -> html("<html><body><p>Payment finished. Returning to the app.</p></body></html>"));
        b.route("POST", V5 + "checkout/validate3d/{order}", this::validate3d);
        b.route("GET", V5 + "checkout/successadyen", this::adyenSuccess);
        b.route("GET", V5 + "checkout/ccsecure/{order}", this::secureCheck);
        b.route("GET", V5 + "checkout/cancel", this::cancelOrder);
        b.route("GET", V5 + "order", this::orders);
        b.route("GET", V5 + "order/{id}", this::orderDetails);
        b.route("GET", V5 + "lastorder", this::lastOrder);
    }

    // ---- cart ----

    static final class Totals {
        double subtotal;
        double discount;
        double savings;
        double shipping;
        double total;
        int qty;
    }

    JsonObject coupon(String code) {
        if (code == null) {
            return null;
        }
        for (JsonElement e : state.data.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        for (Voucher voucher : state.vouchers) {
            if (voucher.code.equalsIgnoreCase(code) && !voucher.used && voucher.validTo.after(new Date())) {
                JsonObject o = new JsonObject();
                o.addProperty("code", voucher.code);
                if (voucher.percent > 0) {
                    o.addProperty("percent", voucher.percent);
                } else {
                    o.addProperty("amount", voucher.amount);
                }
                return o;
            }
        }
        return null;
    }

    Totals totals(Session session, List<CartItem> items, String couponCode) {
        Totals t = new Totals();
        for (CartItem item : items) {
            JsonObject p = state.products.get(item.productId);
            t.subtotal += ShopState.price(p) * item.qty;
            t.savings += (ShopState.msrp(p) - ShopState.price(p)) * item.qty;
            t.qty += item.qty;
        }
        JsonObject coupon = coupon(couponCode);
        if (coupon != null) {
            t.discount = coupon.has("percent") ? Math.round(t.subtotal * coupon.get("percent").getAsDouble()) / 100.0
                    : Math.min(t.subtotal, coupon.get("amount").getAsDouble());
        }
        JsonObject config = state.store(session.storeId).getAsJsonObject("config");
        double freeFrom = Double.parseDouble(config.get("shippingConfigMinPriceForFreeShipping").getAsString());
        t.shipping = items.isEmpty() || t.subtotal - t.discount >= freeFrom ? 0
                : Double.parseDouble(config.get("shippingConfigShippingRate").getAsString());
        if ("cashondelivery".equals(session.checkout.paymentMethod)) {
            t.shipping += config.get("checkoutShippingSurcharge").getAsInt();
        }
        t.savings += t.discount;
        t.total = t.subtotal - t.discount + t.shipping;
        return t;
    }

    /** Earliest and latest delivery day over the items, as short ISO dates. */
    JsonArray deliveryDates(List<CartItem> items) {
        int from = 0;
        int to = 0;
        for (CartItem item : items) {
            JsonObject p = state.products.get(item.productId);
            from = Math.max(from, p.get("delivery_from").getAsInt());
            to = Math.max(to, p.get("delivery_to").getAsInt());
        }
        JsonArray dates = new JsonArray();
        if (!items.isEmpty()) {
            dates.add(ShopState.shortIso(new Date(System.currentTimeMillis() + from * ShopState.DAY)));
            dates.add(ShopState.shortIso(new Date(System.currentTimeMillis() + to * ShopState.DAY)));
        }
        return dates;
    }

    JsonObject options(JsonObject product, String optionId) {
        JsonObject options = new JsonObject();
        String size = optionId == null ? null : ShopState.sizeLabel(product, optionId);
        if (size != null) {
            options.addProperty("Size", size);
        }
        return options;
    }

    JsonObject itemAnswer(Call call, CartItem item, String quoteId) {
        JsonObject p = state.products.get(item.productId);
        int stock = ShopState.stock(p, item.optionId);
        JsonObject o = new JsonObject();
        o.addProperty("item_id", item.itemId);
        o.addProperty("quote_id", quoteId);
        o.addProperty("product_id", item.productId);
        o.addProperty("created_at", item.created);
        o.addProperty("updated_at", item.created);
        o.addProperty("qty", item.qty);
        o.addProperty("amount_sold", p.get("sold").getAsInt());
        o.addProperty("stock", stock);
        o.addProperty("amount_remaining", stock);
        o.addProperty("price", money(ShopState.price(p)));
        o.addProperty("row_price", money(ShopState.price(p) * item.qty));
        o.addProperty("customer_ead_from", p.get("delivery_from").getAsString());
        o.addProperty("customer_ead_to", p.get("delivery_to").getAsString());
        o.addProperty("logistic_time_measure", "days");
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("msrp", money(ShopState.msrp(p)));
        o.addProperty("show_msrp", ShopState.discount(p) > 0 ? "1" : "0");
        o.addProperty("show_msrp_index", "dranelor".equals(p.get("producer").getAsString()) ? 1 : 0);
        o.addProperty("thumbnail_path", CatalogRoutes.image(call, p, 1));
        o.addProperty("base_image", CatalogRoutes.image(call, p, 1));
        o.add("options", options(p, item.optionId));
        // A line without errors has no error_messages: the app reads any list, even an empty one, as sold out.
        if (stock < item.qty) {
            JsonArray errors = new JsonArray();
            errors.add(stock == 0 ? "This item is sold out" : "Only " + stock + " left in stock");
            o.add("error_messages", errors);
        }
        return o;
    }

    private Object getCart(Call call) {
        return routes.requireSession(call, session -> {
            Cart cart = state.cart(session);
            Totals t = totals(session, cart.items, cart.coupon);
            JsonObject c = new JsonObject();
            c.addProperty("grand_total", money(t.total));
            c.addProperty("items_qty", String.valueOf(t.qty));
            c.addProperty("coupon_code", cart.coupon);
            c.addProperty("savings", (float) t.savings);
            c.addProperty("subtotal", money(t.subtotal));
            JsonArray products = new JsonArray();
            boolean hasError = false;
            for (CartItem item : cart.items) {
                JsonObject answer = itemAnswer(call, item, cart.quoteId);
                hasError |= answer.has("error_messages");
                products.add(answer);
            }
            c.addProperty("has_error", hasError);
            JsonObject o = new JsonObject();
            o.add("cart", c);
            o.add("products", products);
            o.add("delivery_dates", deliveryDates(cart.items));
            return o;
        });
    }

    /** Adds qty of the product in the size given by super_attribute; stock is checked. */
    private Object addToCart(Call call) {
        return routes.requireSession(call, session -> {
            JsonObject p = state.products.get(call.bodyString("product"));
            if (p == null) {
                return error(500, "unknown_product", "This product is not available");
            }
            String optionId = null;
            JsonElement attributes = call.body().get("super_attribute");
            if (attributes != null && attributes.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : attributes.getAsJsonObject().entrySet()) {
                    optionId = e.getValue().getAsString();
                }
            }
            if (p.getAsJsonArray("sizes").size() > 0 && (optionId == null || ShopState.sizeLabel(p, optionId) == null)) {
                return error(500, "missing_option", "Please choose a size");
            }
            int qty = Math.max(1, CatalogRoutes.parseInt(call.bodyString("qty"), 1));
            Cart cart = state.cart(session);
            CartItem item = ShopState.findCartItem(cart, p.get("id").getAsString(), optionId);
            int wanted = qty + (item == null ? 0 : item.qty);
            if (ShopState.stock(p, optionId) < wanted) {
                return error(500, "out_of_stock", ShopState.stock(p, optionId) == 0 ? "This size is sold out"
                        : "Only " + ShopState.stock(p, optionId) + " left in stock");
            }
            if (item == null) {
                item = new CartItem();
                item.itemId = String.valueOf(state.nextItemId++);
                item.productId = p.get("id").getAsString();
                item.optionId = optionId;
                item.created = ShopState.format("yyyy-MM-dd HH:mm:ss", new Date());
                cart.items.add(item);
            }
            item.qty = wanted;
            JsonObject o = new JsonObject();
            o.addProperty("cart_item_id", item.itemId);
            return o;
        });
    }

    private CartItem cartItem(Cart cart, String itemId) {
        for (CartItem item : cart.items) {
            if (item.itemId.equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    private Object updateCartItem(Call call) {
        return routes.requireSession(call, session -> {
            Cart cart = state.cart(session);
            CartItem item = cartItem(cart, call.path(1));
            int qty = CatalogRoutes.parseInt(call.path(2), -1);
            if (item == null) {
                return error(404, "not_found", "This item is no longer in the cart");
            }
            if (qty < 0) {
                return error(400, "invalid_qty", "Invalid quantity");
            }
            if (qty == 0) {
                cart.items.remove(item);
            } else if (ShopState.stock(state.products.get(item.productId), item.optionId) < qty) {
                return error(400, "out_of_stock", "Not enough items in stock");
            } else {
                item.qty = qty;
            }
            return ShopRoutes.ok();
        });
    }

    private Object removeCartItem(Call call) {
        return routes.requireSession(call, session -> {
            Cart cart = state.cart(session);
            CartItem item = cartItem(cart, call.path(1));
            if (item == null) {
                return error(404, "not_found", "This item is no longer in the cart");
            }
            cart.items.remove(item);
            return ShopRoutes.ok();
        });
    }

    // ---- wishlist ----

    private Object getWishlist(Call call) {
        return routes.requireSession(call, session -> {
            List<WishItem> list = state.wishlist(session);
            JsonArray items = new JsonArray();
            for (WishItem item : list) {
                JsonObject p = state.products.get(item.productId);
                JsonObject o = new JsonObject();
                o.addProperty("item_id", item.itemId);
                o.addProperty("name", p.get("name").getAsString());
                o.addProperty("product_id", item.productId);
                o.addProperty("price", money(ShopState.price(p)));
                o.addProperty("thumbnail_path", CatalogRoutes.image(call, p, 1));
                o.addProperty("base_image", CatalogRoutes.image(call, p, 1));
                o.addProperty("available", p.get("stock").getAsInt() > 0 ? 1 : 0);
                o.add("options", new JsonObject());
                o.add("super_attribute", new JsonObject());
                o.addProperty("msrp", money(ShopState.msrp(p)));
                o.addProperty("show_msrp", ShopState.discount(p) > 0 ? "1" : "0");
                o.addProperty("show_msrp_index", "dranelor".equals(p.get("producer").getAsString()) ? 1 : 0);
                items.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", ShopState.owner(session));
            o.addProperty("product_count", list.size());
            o.add("items", items);
            return o;
        });
    }

    private Object addToWishlist(Call call) {
        return routes.requireSession(call, session -> {
            String productId = call.bodyString("product");
            if (productId == null || !state.products.containsKey(productId)) {
                return error(404, "unknown_product", "This product is not available");
            }
            List<WishItem> list = state.wishlist(session);
            WishItem item = ShopState.findWishItem(list, productId);
            if (item == null) {
                item = new WishItem();
                item.itemId = String.valueOf(state.nextItemId++);
                item.productId = productId;
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("message", "Added to your wishlist");
            o.addProperty("item_id", item.itemId);
            return o;
        });
    }

    private Object removeFromWishlist(Call call) {
        return routes.requireSession(call, session -> {
            Iterator<WishItem> it = state.wishlist(session).iterator();
            while (it.hasNext()) {
                WishItem item = it.next();
                if (item.itemId.equals(call.path(1)) || item.productId.equals(call.path(1))) {
                    it.remove();
                    JsonObject o = new JsonObject();
                    o.addProperty("message", "Removed from your wishlist");
                    o.addProperty("item_id", item.itemId);
                    return o;
                }
            }
            return error(404, "not_found", "This item is not in the wishlist");
        });
    }

    // ---- vouchers ----

    private JsonObject voucherAnswer(Voucher voucher) {
        JsonObject o = new JsonObject();
        o.addProperty("name", voucher.title);
        o.addProperty("code", voucher.code);
        o.addProperty("discount_amount", String.valueOf(voucher.percent > 0 ? voucher.percent : voucher.amount));
        o.addProperty("expiration_date", ShopState.shortIso(voucher.validTo));
        return o;
    }

    private JsonObject voucherList(List<Voucher> vouchers) {
        JsonArray array = new JsonArray();
        for (Voucher voucher : vouchers) {
            array.add(voucherAnswer(voucher));
        }
        JsonObject o = new JsonObject();
        o.addProperty("vouchers_count", vouchers.size());
        o.add("vouchers", array);
        return o;
    }

    /** A device gets one voucher per campaign (r); asking again gives the same one. */
    private Object generateVoucher(Call call) {
        String hardwareId = call.query("hardware_id");
        String campaignId = call.query("r");
        if (hardwareId == null) {
            return error(400, "missing_hardware_id", "hardware_id is required");
        }
        JsonObject campaign = null;
        for (JsonElement e : state.data.getAsJsonArray("voucher_campaigns")) {
            if (campaignId == null || e.getAsJsonObject().get("id").getAsString().equals(campaignId)) {
                campaign = e.getAsJsonObject();
                break;
            }
        }
        if (campaign == null) {
            return error(404, "unknown_campaign", "This voucher campaign has ended");
        }
        List<Voucher> result = new ArrayList<>();
        String prefix = campaign.get("code_prefix").getAsString();
        for (Voucher voucher : state.vouchers) {
            if (hardwareId.equals(voucher.hardwareId) && voucher.code.startsWith(prefix + "-")) {
                result.add(voucher);
            }
        }
        if (result.isEmpty()) {
            Voucher voucher = new Voucher();
            voucher.code = prefix + "-" + ShopBackend.newId().substring(0, 6).toUpperCase(Locale.ROOT);
            voucher.title = campaign.get("title").getAsString();
            voucher.hardwareId = hardwareId;
            voucher.percent = campaign.get("percent").getAsDouble();
            voucher.validTo = new Date(System.currentTimeMillis() + campaign.get("days").getAsLong() * ShopState.DAY);
            state.vouchers.add(voucher);
            result.add(voucher);
        }
        JsonObject o = voucherList(result);
        o.remove("vouchers_count");
        return o;
    }

    /** Gives the device's vouchers to the logged-in customer. */
    private Object linkVouchers(Call call) {
        return routes.requireUser(call, session -> {
            String hardwareId = call.query("hardware_id");
            int linked = 0;
            for (Voucher voucher : state.vouchers) {
                if (hardwareId != null && hardwareId.equals(voucher.hardwareId) && voucher.owner == null) {
                    voucher.owner = ShopState.owner(session);
                    linked++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("vouchers_count", linked);
            o.addProperty("message", linked + " voucher(s) added to your account");
            return o;
        });
    }

    private Object findVouchers(Call call) {
        String hardwareId = call.query("hardware_id");
        List<Voucher> result = new ArrayList<>();
        for (Voucher voucher : state.vouchers) {
            if (hardwareId != null && hardwareId.equals(voucher.hardwareId) && !voucher.used) {
                result.add(voucher);
            }
        }
        return voucherList(result);
    }

    private Object customerVouchers(Call call) {
        return routes.requireUser(call, session -> {
            List<Voucher> result = new ArrayList<>();
            for (Voucher voucher : state.vouchers) {
                if (ShopState.owner(session).equals(voucher.owner) && !voucher.used) {
                    result.add(voucher);
                }
            }
            return voucherList(result);
        });
    }

    // ---- checkout: address ----

    private Object checkStatus(Call call) {
        return routes.requireSession(call, session -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", !state.cart(session).items.isEmpty());
            return o;
        });
    }

    private JsonArray countries() {
        JsonArray countries = new JsonArray();
        for (JsonObject store : state.stores.values()) {
            JsonObject c = new JsonObject();
            c.addProperty("value", store.get("countryCode").getAsString());
            c.addProperty("label", store.get("name").getAsString());
            countries.add(c);
        }
        return countries;
    }

    private Object getAddress(Call call) {
        return routes.requireSession(call, session -> {
            if (state.cart(session).items.isEmpty()) {
                return addressError("empty_cart", "Your cart is empty");
            }
            ShopState.Checkout checkout = session.checkout;
            JsonObject billing = checkout.billing != null ? checkout.billing : session.user != null ? session.user.billing : null;
            JsonObject shipping = checkout.shipping != null ? checkout.shipping : session.user != null ? session.user.shipping : null;
            if (billing == null && session.user != null) {
                // The quote's own address, prefilled from the customer, has its id from the start.
                billing = new JsonObject();
                billing.addProperty("address_id", String.valueOf(state.nextItemId++));
                checkout.billing = billing;
                billing.addProperty("prefix", session.user.prefix);
                billing.addProperty("firstname", session.user.firstname);
                billing.addProperty("lastname", session.user.lastname);
                billing.addProperty("country_id", state.store(session.storeId).get("countryCode").getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.addProperty("shipping_same_as_billing", checkout.sameAddress);
            o.addProperty("current_billing_address_id", billing != null && billing.has("address_id") ? billing.get("address_id").getAsString() : null);
            JsonObject current = checkout.sameAddress ? billing : shipping;
            o.addProperty("current_shipping_address_id", current != null && current.has("address_id") ? current.get("address_id").getAsString() : null);
            JsonArray book = new JsonArray();
            if (session.user != null && session.user.shipping != null) {
                book.add(session.user.shipping);
            }
            o.add("address_book_data", book);
            o.add("default_billing", session.user != null ? session.user.billing : null);
            o.add("default_shipping", session.user != null ? session.user.shipping : null);
            o.add("current_billing_address", billing);
            o.add("current_shipping_address", checkout.sameAddress ? billing : shipping);
            o.add("country_list", countries());
            return o;
        });
    }

    /** The 400 body the address step parses (status false, code and message). */
    static ShopBackend.Reply addressError(String code, String message) {
        ShopBackend.Reply reply = error(400, code, message);
        ((JsonObject) reply.body).addProperty("status", false);
        return reply;
    }

    private String missingField(JsonObject address) {
        if (address == null) {
            return "address";
        }
        for (String field : REQUIRED_ADDRESS) {
            JsonElement value = address.get(field);
            if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) {
                return field;
            }
        }
        return null;
    }

    private Object saveAddress(Call call) {
        return routes.requireSession(call, session -> {
            JsonObject billing = call.body().has("billing") && call.body().get("billing").isJsonObject() ? call.body().getAsJsonObject("billing") : null;
            JsonObject shipping = call.body().has("shipping") && call.body().get("shipping").isJsonObject() ? call.body().getAsJsonObject("shipping") : null;
            String missing = missingField(billing);
            if (missing != null) {
                return addressError("invalid_address", "Billing address: please fill in " + missing);
            }
            boolean same = shipping == null || (shipping.has("same_as_billing") && "1".equals(shipping.get("same_as_billing").getAsString()))
                    || (billing.has("use_for_shipping") && "1".equals(billing.get("use_for_shipping").getAsString()));
            if (!same && missingField(shipping) != null) {
                return addressError("invalid_address", "Shipping address: please fill in " + missingField(shipping));
            }
            if (!billing.has("address_id") || billing.get("address_id").isJsonNull()) {
                billing.addProperty("address_id", String.valueOf(state.nextItemId++));
            }
            session.checkout.billing = billing;
            session.checkout.sameAddress = same;
            session.checkout.shipping = same ? billing : shipping;
            if (!same && (!shipping.has("address_id") || shipping.get("address_id").isJsonNull())) {
                shipping.addProperty("address_id", String.valueOf(state.nextItemId++));
            }
            if (session.user != null) {
                session.user.billing = billing;
                session.user.shipping = session.checkout.shipping;
            }
            JsonObject o = new JsonObject();
            o.addProperty("goto_section", "payment");
            return o;
        });
    }

    /** Klarna's numeric country codes, which the address lookup answers with. */
    private static final Map<String, String> KLARNA_COUNTRIES = Map.of("AT", "15", "DK", "59", "FI", "73", "DE", "81",
            "NL", "154", "NO", "164", "SE", "209");

    /** Address records only: an entry with an isCompany field is not one for the app. */
    private Object klarnaAddress(Call call) {
        return routes.requireSession(call, session -> {
            String pno = call.bodyString("pno");
            JsonArray addresses = new JsonArray();
            for (JsonElement e : state.data.getAsJsonArray("klarna_persons")) {
                JsonObject person = e.getAsJsonObject();
                if (pno != null && pno.replaceAll("[^0-9]", "").endsWith(person.get("pno").getAsString().substring(2))) {
                    JsonObject a = new JsonObject();
                    a.addProperty("fname", person.get("firstname").getAsString());
                    a.addProperty("lname", person.get("lastname").getAsString());
                    a.addProperty("street", person.get("street").getAsString());
                    // The app prints these three in the picker's row; a person without one has it empty.
                    for (String field : new String[]{"house_number", "house_extension", "cellno"}) {
                        a.addProperty(field, person.has(field) ? person.get(field).getAsString() : "");
                    }
                    a.addProperty("zip", person.get("postcode").getAsString());
                    a.addProperty("city", person.get("city").getAsString());
                    a.addProperty("country", KLARNA_COUNTRIES.get(person.get("country_id").getAsString()));
                    addresses.add(a);
                }
            }
            JsonObject o = new JsonObject();
            o.add("addresses", addresses);
            o.addProperty("status", addresses.size() > 0);
            o.addProperty("error_message", addresses.size() > 0 ? null : "No address found for this personal number");
            return o;
        });
    }

    // ---- checkout: payment ----

    private synchronized String cardPublicKey() {
        if (cardPublicKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                RSAPublicKey key = (RSAPublicKey) generator.generateKeyPair().getPublic();
                cardPublicKey = key.getPublicExponent().toString(16).toUpperCase(Locale.ROOT) + "|"
                        + new BigInteger(1, key.getModulus().toByteArray()).toString(16).toUpperCase(Locale.ROOT);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return cardPublicKey;
    }

    private Object paymentMethods(Call call) {
        return routes.requireSession(call, session -> {
            JsonObject methods = state.store(session.storeId).getAsJsonObject("config").getAsJsonObject("paymentMethods");
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : methods.entrySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("name", e.getValue().getAsString());
                m.addProperty("method", e.getKey());
                if ("adyen_cc".equals(e.getKey()) || "payone_creditcard".equals(e.getKey())) {
                    JsonArray cards = new JsonArray();
                    // Payone's card-type picker matches the names of its own types (VISA, MASTERCARD, AMEX).
                    for (String[] card : new String[][]{{"VI", "Visa", "VISA"}, {"MC", "Mastercard", "MASTERCARD"}, {"AE", "American Express", "AMEX"}}) {
                        JsonObject c = new JsonObject();
                        c.addProperty("cc_type", card[0]);
                        c.addProperty("name", "payone_creditcard".equals(e.getKey()) ? card[2] : card[1]);
                        cards.add(c);
                    }
                    m.add("options", cards);
                    if ("adyen_cc".equals(e.getKey())) {
                        m.addProperty("public_key", cardPublicKey());
                    }
                } else if ("paypal_standard".equals(e.getKey())) {
                    JsonObject paypal = new JsonObject();
                    paypal.addProperty("PayPalEnvironment", "mock");
                    paypal.addProperty("PayPalClientId", "stub-client");
                    paypal.addProperty("merchantName", "Dranelor Shop");
                    paypal.addProperty("merchantPrivacyPolicyURL", call.origin() + "/cms/" + state.store(session.storeId).get("code").getAsString() + "/privacy");
                    paypal.addProperty("merchantUserAgreementURL", call.origin() + "/cms/" + state.store(session.storeId).get("code").getAsString() + "/terms");
                    m.add("options", paypal);
                } else if ("adyen_ideal".equals(e.getKey())) {
                    JsonObject issuers = new JsonObject();
                    issuers.addProperty("0031", "ABN AMRO");
                    issuers.addProperty("0721", "ING");
                    issuers.addProperty("0021", "Rabobank");
                    m.add("issuers", issuers);
                } else if ("billpay_rec".equals(e.getKey())) {
                    JsonObject billpay = new JsonObject();
                    billpay.addProperty("form_url", call.origin() + V5 + "checkout/billpay");
                    JsonArray required = new JsonArray();
                    required.add("store_id");
                    required.add("user_token");
                    billpay.add("required_params", required);
                    m.add("options", billpay);
                }
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("payment_methods", list);
            o.addProperty("last_used_method", session.checkout.paymentMethod);
            return o;
        });
    }

    /** Luhn check of a card number. */
    static boolean luhn(String number) {
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
            twice = !twice;
        }
        return number.length() >= 12 && sum % 10 == 0;
    }

    private Object savePayment(Call call) {
        return routes.requireSession(call, session -> {
            JsonObject payment = call.body().has("payment") && call.body().get("payment").isJsonObject()
                    ? call.body().getAsJsonObject("payment") : call.body();
            String method = payment.has("method") && !payment.get("method").isJsonNull() ? payment.get("method").getAsString() : null;
            JsonObject methods = state.store(session.storeId).getAsJsonObject("config").getAsJsonObject("paymentMethods");
            if (method == null || !methods.has(method)) {
                return paymentError("Please choose a payment method");
            }
            if ("payone_creditcard".equals(method)) {
                String number = payment.has("cc_number") ? payment.get("cc_number").getAsString() : "";
                if (!luhn(number.replaceAll("\\s", ""))) {
                    return paymentError("The card number is not valid");
                }
                if (!payment.has("cc_cid") || !payment.get("cc_cid").getAsString().matches("\\d{3,4}")) {
                    return paymentError("The security code is not valid");
                }
            }
            if ("adyen_cc".equals(method) && (!payment.has("encrypted_data") || payment.get("encrypted_data").getAsString().isEmpty())) {
                return paymentError("The card data is missing");
            }
            if ("adyen_ideal".equals(method) && (!payment.has("adyen_ideal_type") || payment.get("adyen_ideal_type").isJsonNull())) {
                return paymentError("Please choose your bank");
            }
            session.checkout.paymentMethod = method;
            session.checkout.paymentData = payment;
            JsonObject o = new JsonObject();
            o.addProperty("goto_section", "review");
            return o;
        });
    }

    /** The payment step reads a 200 answer whose error_code is application_error as a refusal. */
    private static JsonObject paymentError(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", "application_error");
        o.addProperty("error_message", message);
        o.addProperty("message", message);
        return o;
    }

    // ---- checkout: review, coupon, order ----

    private JsonObject reviewedItem(Call call, CartItem item) {
        JsonObject p = state.products.get(item.productId);
        JsonObject o = new JsonObject();
        o.addProperty("item_id", item.itemId);
        o.addProperty("qty", item.qty);
        o.add("options", options(p, item.optionId));
        o.addProperty("price", money(ShopState.price(p)));
        o.addProperty("row_price", money(ShopState.price(p) * item.qty));
        o.addProperty("customer_ead_from", p.get("delivery_from").getAsString());
        o.addProperty("customer_ead_to", p.get("delivery_to").getAsString());
        o.addProperty("logistic_time_measure", "days");
        o.addProperty("msrp", money(ShopState.msrp(p)));
        o.addProperty("show_msrp", ShopState.discount(p) > 0 ? "1" : "0");
        o.addProperty("show_msrp_index", "dranelor".equals(p.get("producer").getAsString()) ? 1 : 0);
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("thumbnail_path", CatalogRoutes.image(call, p, 1));
        return o;
    }

    private Object review(Call call) {
        return routes.requireSession(call, session -> {
            Cart cart = state.cart(session);
            if (cart.items.isEmpty()) {
                return error(400, "empty_cart", "Your cart is empty");
            }
            Totals t = totals(session, cart.items, cart.coupon);
            JsonObject r = new JsonObject();
            r.addProperty("grand_total", (float) t.total);
            r.addProperty("items_qty", t.qty);
            r.addProperty("coupon_code", cart.coupon);
            r.addProperty("discount", (float) t.discount);
            r.addProperty("payment_method", session.checkout.paymentMethod);
            r.addProperty("savings", (float) t.savings);
            r.addProperty("shipping_rate", (float) t.shipping);
            r.addProperty("subtotal", (float) t.subtotal);
            r.addProperty("klarna_legal", session.checkout.paymentMethod != null && session.checkout.paymentMethod.contains("klarna")
                    ? call.origin() + "/cms/" + state.store(session.storeId).get("code").getAsString() + "/terms" : null);
            JsonArray products = new JsonArray();
            for (CartItem item : cart.items) {
                products.add(reviewedItem(call, item));
            }
            r.add("products", products);
            JsonObject address = new JsonObject();
            address.add("billing", session.checkout.billing);
            address.add("shipping", session.checkout.shipping);
            r.add("address", address);
            r.add("delivery_dates", deliveryDates(cart.items));
            JsonObject o = new JsonObject();
            o.add("review_data", r);
            return o;
        });
    }

    private Object applyCoupon(Call call) {
        return routes.requireSession(call, session -> {
            Cart cart = state.cart(session);
            JsonObject coupon = coupon(call.path(1));
            if (coupon == null) {
                return error(400, "invalid_coupon", "The coupon code \"" + call.path(1) + "\" is not valid");
            }
            if (cart.items.isEmpty()) {
                return error(400, "empty_cart", "Your cart is empty");
            }
            cart.coupon = coupon.get("code").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("message", "The coupon code \"" + cart.coupon + "\" was applied");
            o.add("error_message", JsonNull.INSTANCE);
            return o;
        });
    }

    private Object removeCoupon(Call call) {
        return routes.requireSession(call, session -> {
            state.cart(session).coupon = null;
            JsonObject o = new JsonObject();
            o.addProperty("message", "The coupon code was removed");
            return o;
        });
    }

    private static boolean needsRedirect(String method) {
        for (String m : REDIRECT_METHODS) {
            if (m.equals(method)) {
                return true;
            }
        }
        return false;
    }

    private Object placeOrder(Call call) {
        return routes.requireSession(call, session -> {
            Cart cart = state.cart(session);
            ShopState.Checkout checkout = session.checkout;
            if (cart.items.isEmpty()) {
                return error(400, "empty_cart", "Your cart is empty");
            }
            if (checkout.billing == null) {
                return error(400, "missing_address", "Please enter your address");
            }
            if (checkout.paymentMethod == null) {
                return error(400, "missing_payment", "Please choose a payment method");
            }
            for (CartItem item : cart.items) {
                if (ShopState.stock(state.products.get(item.productId), item.optionId) < item.qty) {
                    return error(400, "out_of_stock", state.products.get(item.productId).get("name").getAsString() + " is no longer in stock");
                }
            }
            Totals t = totals(session, cart.items, cart.coupon);
            Order order = new Order();
            order.incrementId = String.valueOf(state.nextOrderId++);
            order.id = order.incrementId;
            order.owner = ShopState.owner(session);
            order.storeId = session.storeId;
            order.created = new Date();
            order.items = new ArrayList<>(cart.items);
            order.subtotal = t.subtotal;
            order.discount = t.discount;
            order.shipping = t.shipping;
            order.total = t.total;
            order.coupon = cart.coupon;
            order.paymentMethod = checkout.paymentMethod;
            order.billing = checkout.billing;
            order.shipping_address = checkout.shipping;
            boolean redirect = needsRedirect(order.paymentMethod);
            boolean paypal = "paypal_standard".equals(order.paymentMethod);
            order.status = redirect || paypal ? "pending_payment" : "processing";
            state.orders.add(order);
            takeStock(order, -1);
            for (Voucher voucher : state.vouchers) {
                if (voucher.code.equalsIgnoreCase(String.valueOf(order.coupon))) {
                    voucher.used = true;
                }
            }
            cart.items.clear();
            cart.coupon = null;
            String currency = state.store(session.storeId).getAsJsonObject("config").get("currency").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("tax", (float) (t.total - t.total / 1.19));
            o.addProperty("revenue", (float) t.total);
            o.addProperty("voucher_value", (float) t.discount);
            o.addProperty("coupon_code", order.coupon);
            o.addProperty("shipping_costs", (float) t.shipping);
            JsonArray products = new JsonArray();
            for (CartItem item : order.items) {
                JsonObject p = state.products.get(item.productId);
                JsonObject c = new JsonObject();
                c.addProperty("id", item.productId);
                c.addProperty("name", p.get("name").getAsString());
                c.addProperty("price", (float) ShopState.price(p));
                c.addProperty("qty", item.qty);
                products.add(c);
            }
            o.add("products", products);
            o.addProperty("goto_section", paypal ? "paypal" : "success");
            // The app opens an Adyen link relative to the v5 host (adding user_token and app_token) and a
            // Payone link as given; either way it reads the order id as the link's last path piece.
            String page = "checkout/pay/" + order.id;
            o.addProperty("redirect", !redirect ? null : "payone_creditcard".equals(order.paymentMethod) ? call.origin() + V5 + page : page);
            o.addProperty("status", true);
            o.addProperty("order_id", order.id);
            o.addProperty("success", true);
            o.addProperty("payment_method", order.paymentMethod);
            if (paypal) {
                JsonObject details = new JsonObject();
                details.addProperty("invoice", order.incrementId);
                details.addProperty("amount", money(t.total));
                details.addProperty("currency", currency);
                details.addProperty("shortDescription", "Order " + order.incrementId);
                details.addProperty("intent", "sale");
                JsonArray items = new JsonArray();
                for (CartItem item : order.items) {
                    JsonObject p = state.products.get(item.productId);
                    JsonObject i = new JsonObject();
                    i.addProperty("name", p.get("name").getAsString());
                    i.addProperty("quantity", String.valueOf(item.qty));
                    i.addProperty("price", money(ShopState.price(p)));
                    i.addProperty("currency", currency);
                    i.addProperty("sku", p.get("sku").getAsString());
                    items.add(i);
                }
                details.add("items", items);
                JsonObject sums = new JsonObject();
                sums.addProperty("subtotal", money(t.subtotal - t.discount));
                sums.addProperty("shipping", money(t.shipping));
                sums.addProperty("tax", "0.00");
                details.add("details", sums);
                o.add("paypal_payment_details", details);
            }
            return o;
        });
    }

    /** Takes the order's items from stock (sign -1) or puts them back (+1). */
    private void takeStock(Order order, int sign) {
        for (CartItem item : order.items) {
            JsonObject p = state.products.get(item.productId);
            p.addProperty("stock", p.get("stock").getAsInt() + sign * item.qty);
            for (JsonElement e : p.getAsJsonArray("sizes")) {
                JsonObject size = e.getAsJsonObject();
                if (size.get("option_id").getAsString().equals(item.optionId)) {
                    size.addProperty("stock", size.get("stock").getAsInt() + sign * item.qty);
                }
            }
            if (sign < 0) {
                p.addProperty("sold", p.get("sold").getAsInt() + item.qty);
            }
        }
    }

    private Order order(Session session, String id) {
        for (Order order : state.orders) {
            if ((order.id.equals(id) || order.incrementId.equals(id)) && order.owner.equals(ShopState.owner(session))) {
                return order;
            }
        }
        return null;
    }

    // ---- web payment pages and their results ----

    /** The order with this id, whoever placed it: the payment pages know an order by its reference alone. */
    private Order orderById(String id) {
        for (Order order : state.orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** The bank / 3-D Secure page the redirect opens: pay or cancel. */
    private Object paymentPage(Call call) {
        Order order = orderById(call.path(1));
        if (order == null) {
            return html("<html><body><p>Unknown order.</p><a href=\"/adyen/process/success?authResult=ERROR\">Back</a></body></html>");
        }
        String ref = "merchantReference=" + order.id + "&pspReference=" + order.id + "77";
        if ("adyen_cc".equals(order.paymentMethod) || "payone_creditcard".equals(order.paymentMethod)) {
            return html("<html><body><h1>3-D Secure</h1><p>Confirm the payment of " + money(order.total) + "</p>"
                    + "<form method=\"post\" action=\"/adyen/process/validate3d\">"
                    + "<input type=\"hidden\" name=\"MD\" value=\"MD" + order.id + "\"/>"
                    + "<button type=\"submit\">Confirm</button></form>"
                    + "<a href=\"/adyen/process/success?authResult=CANCELLED&" + ref + "\">Cancel</a></body></html>");
        }
        return html("<html><body><h1>Your bank</h1><p>Pay " + money(order.total) + " for order " + order.incrementId + "</p>"
                + "<a href=\"/adyen/process/success?authResult=AUTHORISED&" + ref + "\">Pay</a> "
                + "<a href=\"/adyen/process/success?authResult=CANCELLED&" + ref + "\">Cancel</a></body></html>");
    }

    /** The answer to Confirm: the MD and PaRes the app reads from the page and posts to checkout/validate3d. */
    private Object validate3dPage(Call call) {
        String md = call.bodyString("MD");
        Order order = md != null && md.startsWith("MD") ? orderById(md.substring(2)) : null;
        if (order == null) {
            return html("<html><body><p>Unknown payment.</p><a href=\"/adyen/process/success?authResult=ERROR\">Back</a></body></html>");
        }
        return html("<html><body><p>Checking the payment...</p>"
                + "<input type=\"hidden\" name=\"MD\" value=\"" + md + "\"/>"
                + "<input type=\"hidden\" name=\"PaRes\" value=\"PARES" + order.id + "\"/></body></html>");
    }

    /** The BillPay form the app opens with the session's store_id and user_token: asks the date of birth. */
    private Object billpayForm(Call call) {
        return routes.requireSession(call, session -> html(billpayPage(session, "")));
    }

    private static String billpayPage(Session session, String error) {
        return "<html><body><h1>BillPay</h1><p>" + error + "</p>"
                + "<form method=\"post\" action=\"billpay?store_id=" + session.storeId + "&user_token=" + session.token + "\">"
                + "<input type=\"text\" name=\"dob\" placeholder=\"YYYY-MM-DD\"/>"
                + "<button type=\"submit\">Continue</button></form></body></html>";
    }

    /** Saves BillPay as the session's payment method and sends the browser on to the payment step. */
    private Object billpaySubmit(Call call) {
        return routes.requireSession(call, session -> {
            String dob = call.bodyString("dob");
            if (dob == null || !dob.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return html(billpayPage(session, "Please enter your date of birth"));
            }
            if (!state.store(session.storeId).getAsJsonObject("config").getAsJsonObject("paymentMethods").has("billpay_rec")) {
                return html("<html><body><p>BillPay is not offered in this store.</p></body></html>");
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("method", "billpay_rec");
            payment.addProperty("dob", dob);
            session.checkout.paymentMethod = "billpay_rec";
            session.checkout.paymentData = payment;
            String next = "payment?store_id=" + session.storeId + "&user_token=" + session.token;
            return html("<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + next + "\"/></head>"
                    + "<body><a href=\"" + next + "\">Continue</a></body></html>");
        });
    }

    /** Accepts the MD / PaRes pair of the order's 3-D Secure page. */
    private Object validate3d(Call call) {
        return routes.requireSession(call, session -> {
            Order order = order(session, call.path(1));
            if (order == null) {
                return error(404, "not_found", "Unknown order");
            }
            boolean valid = ("MD" + order.id).equals(call.bodyString("MD")) && ("PARES" + order.id).equals(call.bodyString("PaRes"));
            if (valid && "pending_payment".equals(order.status)) {
                order.status = "processing";
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", valid);
            o.addProperty("message", valid ? "Payment confirmed" : "The card check failed");
            o.addProperty("goto_section", valid ? "success" : "payment");
            return o;
        });
    }

    private Object adyenSuccess(Call call) {
        return routes.requireSession(call, session -> {
            String reference = call.query("merchantReference");
            Order order = reference == null ? null : order(session, reference);
            String auth = call.query("authResult");
            JsonObject o = new JsonObject();
            o.addProperty("name", "success");
            if (order == null) {
                o.addProperty("success", false);
                o.addProperty("message", "Unknown order");
                o.addProperty("goto_section", "review");
                return o;
            }
            boolean paid = "AUTHORISED".equalsIgnoreCase(auth) || "PENDING".equalsIgnoreCase(auth);
            if (paid && "pending_payment".equals(order.status)) {
                order.status = "processing";
            } else if (!paid && "pending_payment".equals(order.status)) {
                cancel(session, order);
            }
            o.addProperty("success", paid);
            o.addProperty("message", paid ? "Thank you for your order" : "The payment was not completed");
            o.addProperty("goto_section", paid ? "success" : "payment");
            return o;
        });
    }

    private Object secureCheck(Call call) {
        return routes.requireSession(call, session -> {
            Order order = order(session, call.path(1));
            if (order == null) {
                return error(404, "not_found", "Unknown order");
            }
            boolean paid = "processing".equals(order.status) || "complete".equals(order.status);
            JsonObject o = new JsonObject();
            o.addProperty("success", paid);
            o.addProperty("goto_section", paid ? "success" : "payment");
            if (!paid) {
                o.addProperty("error_code", "payment_pending");
                o.addProperty("error_message", "The payment is not confirmed yet");
            }
            return o;
        });
    }

    /** Cancels the unpaid order and puts its items back in the cart. */
    private void cancel(Session session, Order order) {
        order.status = "canceled";
        takeStock(order, 1);
        Cart cart = state.cart(session);
        for (CartItem item : order.items) {
            if (ShopState.findCartItem(cart, item.productId, item.optionId) == null) {
                cart.items.add(item);
            }
        }
        cart.coupon = order.coupon;
    }

    private Object cancelOrder(Call call) {
        return routes.requireSession(call, session -> {
            Order order = order(session, call.query("order_id"));
            if (order == null) {
                return addressError("not_found", "Unknown order");
            }
            if (!"pending_payment".equals(order.status)) {
                return addressError("not_cancelable", "This order can no longer be canceled");
            }
            cancel(session, order);
            JsonObject o = new JsonObject();
            o.addProperty("quote_id", state.cart(session).quoteId);
            return o;
        });
    }

    // ---- orders ----

    JsonObject orderItemAnswer(Call call, Order order, CartItem item) {
        JsonObject p = state.products.get(item.productId);
        boolean shipped = "complete".equals(order.status);
        JsonObject o = new JsonObject();
        o.addProperty("order_item_id", item.itemId);
        o.addProperty("product_id", item.productId);
        o.addProperty("sku", p.get("sku").getAsString());
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("qty_ordered", String.valueOf(item.qty));
        o.addProperty("qty_shipped", shipped ? String.valueOf(item.qty) : "0");
        o.addProperty("qty_refunded", "0");
        o.addProperty("qty_canceled", "canceled".equals(order.status) ? String.valueOf(item.qty) : "0");
        o.addProperty("price_incl_tax", money(ShopState.price(p)));
        o.addProperty("row_total_incl_tax", money(ShopState.price(p) * item.qty));
        o.addProperty("customer_ead_from", ShopState.shortIso(new Date(order.created.getTime() + p.get("delivery_from").getAsInt() * ShopState.DAY)));
        o.addProperty("customer_ead_to", ShopState.shortIso(new Date(order.created.getTime() + p.get("delivery_to").getAsInt() * ShopState.DAY)));
        o.addProperty("logistic_time_measure", "days");
        JsonArray options = new JsonArray();
        String size = item.optionId == null ? null : ShopState.sizeLabel(p, item.optionId);
        if (size != null) {
            JsonObject option = new JsonObject();
            option.addProperty("label", "Size");
            option.addProperty("value", size);
            options.add(option);
        }
        o.add("product_options", options);
        o.addProperty("thumbnail_path", CatalogRoutes.image(call, p, 1));
        o.addProperty("base_image", CatalogRoutes.image(call, p, 1));
        o.addProperty("rated", state.received.containsKey("nps/product") && ratedItem(item.itemId) ? 1 : 0);
        return o;
    }

    private boolean ratedItem(String itemId) {
        for (JsonObject answer : state.received.get("nps/product")) {
            if (itemId.equals(ShopState.str(answer, "order_item_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The flat last-order shape the home answers embed. */
    JsonObject lastOrderFlat(Call call, Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", order.id);
        o.addProperty("order_increment_id", order.incrementId);
        o.addProperty("order_date", ShopState.format("yyyy-MM-dd HH:mm:ss", order.created));
        o.addProperty("status", order.status);
        JsonArray items = new JsonArray();
        for (CartItem item : order.items) {
            items.add(orderItemAnswer(call, order, item));
        }
        o.add("order_items", items);
        return o;
    }

    private Object lastOrder(Call call) {
        return routes.requireSession(call, session -> {
            Order last = null;
            for (Order order : state.orders) {
                if (order.owner.equals(ShopState.owner(session)) && !"canceled".equals(order.status)) {
                    last = order;
                }
            }
            JsonObject o = new JsonObject();
            o.add("last_order", last == null ? JsonNull.INSTANCE : lastOrderFlat(call, last));
            return o;
        });
    }

    private Object orders(Call call) {
        return routes.requireSession(call, session -> {
            JsonArray list = new JsonArray();
            for (Order order : state.orders) {
                if (!order.owner.equals(ShopState.owner(session))) {
                    continue;
                }
                int count = 0;
                for (CartItem item : order.items) {
                    count += item.qty;
                }
                JsonObject o = new JsonObject();
                o.addProperty("entity_id", order.id);
                o.addProperty("increment_id", order.incrementId);
                o.addProperty("currency_code", state.store(order.storeId).getAsJsonObject("config").get("currency").getAsString());
                o.addProperty("order_date", ShopState.format("yyyy-MM-dd HH:mm:ss", order.created));
                o.addProperty("number_products", count);
                o.addProperty("grand_total", money(order.total));
                o.addProperty("status", order.status);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("order_count", list.size());
            o.add("orders", list);
            return o;
        });
    }

    private static JsonObject orderAddress(JsonObject address) {
        JsonObject o = address == null ? new JsonObject() : address.deepCopy();
        if (address != null) {
            JsonArray street = new JsonArray();
            street.add(ShopState.str(address, "street_name"));
            street.add(address.has("street_number") ? ShopState.str(address, "street_number") : "");
            o.add("street", street);
        }
        return o;
    }

    private Object orderDetails(Call call) {
        return routes.requireSession(call, session -> {
            Order order = order(session, call.path(1));
            if (order == null) {
                return error(404, "not_found", "Unknown order");
            }
            int count = 0;
            JsonArray items = new JsonArray();
            for (CartItem item : order.items) {
                count += item.qty;
                items.add(orderItemAnswer(call, order, item));
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", order.id);
            o.addProperty("entity_id", order.id);
            o.addProperty("increment_id", order.incrementId);
            o.addProperty("status", order.status);
            o.addProperty("order_date", ShopState.format("yyyy-MM-dd HH:mm:ss", order.created));
            o.addProperty("grand_total", money(order.total));
            o.addProperty("subtotal_incl_tax", money(order.subtotal));
            o.addProperty("shipping_incl_tax", money(order.shipping));
            o.addProperty("discount_amount", money(order.discount));
            o.addProperty("coupon_code", order.coupon);
            o.addProperty("payment_method", order.paymentMethod);
            o.addProperty("qty_ordered", count);
            JsonObject shipping = order.shipping_address != null ? order.shipping_address : order.billing;
            o.addProperty("shipping_address_full_name", ShopState.str(shipping, "firstname") + " " + ShopState.str(shipping, "lastname"));
            JsonArray addresses = new JsonArray();
            JsonObject s = new JsonObject();
            s.add("shipping_address", orderAddress(shipping));
            addresses.add(s);
            JsonObject b = new JsonObject();
            b.add("billing_address", orderAddress(order.billing));
            addresses.add(b);
            o.add("addresses", addresses);
            o.add("items", items);
            JsonArray trackings = new JsonArray();
            if (order.trackingNumber != null) {
                JsonObject t = new JsonObject();
                t.addProperty("shipped_at", ShopState.format("yyyy-MM-dd HH:mm:ss", order.created));
                t.addProperty("tracking_number", order.trackingNumber);
                t.addProperty("tracking", call.origin() + "/tracking/" + order.trackingNumber);
                trackings.add(t);
            }
            o.add("trackings", trackings);
            JsonObject result = new JsonObject();
            result.add("order", o);
            return result;
        });
    }
}
