/*
 * Static helpers that report checkout progress and completed purchases. trackCheckoutStep blocks
 * until the cart repository emits the current cart, maps its items to Products and pushes a
 * CheckoutStepAppEvent, logging any failure with Timber. trackPurchase handles a successful
 * SaveOrderResult by pushing a PurchaseAppEvent and a Firebase purchase event, using the static
 * trackedOrderId so the same id is not reported twice in a row. Null or unsuccessful results and
 * repeated ids are sent to Crashlytics as logged exceptions instead of being tracked.
 */
package com.dranelor.app.analytics;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.CheckoutStepAppEvent;
import com.dranelor.app.analytics.event.PurchaseAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.FirebaseTracking;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.model.checkout.CheckoutStep;
import com.dranelor.app.model.checkout.ProductCheckedOut;
import com.dranelor.app.model.checkout.SaveOrderResult;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AnalyticsCheckoutHelper {
    /**
     * Last order id reported, held in static memory for the life of the process. It starts as
     * null.
     */
    private static String trackedOrderId;

    public static void trackCheckoutStep(CheckoutStep step) {
        try {
            // blockingGet waits on the calling thread until the cart observable emits.
            // firstOrError turns an empty completion into an error, which the catch below logs.
            CartEntity cart = DranelorApp.getAppComponent().getCartRepository()
                    .getCartObservable()
                    .firstOrError()
                    .blockingGet();

            List<CartProductEntity> products = cart.getItems();
            String currency = LocaleUtils.getCurrencyCode();
            List<Product> productList = getEventProductListFromCart(products);
            CheckoutStepAppEvent event =
                    new CheckoutStepAppEvent(step, productList, currency);

            DranelorApp.getAppComponent().getAppEventService().push(event);
        } catch (Throwable t) {
            Timber.d(t, "Something went wrong");
        }
    }

    private static List<Product> getEventProductListFromCart(List<CartProductEntity> products) {
        ArrayList<Product> result = new ArrayList<>();
        // A null item list gives an empty product list, so the step event is still sent.
        if (products != null) {
            for (CartProductEntity product : products) {
                Product eventProduct = new Product.Builder()
                        .id(product.getProductId())
                        .price(product.getPrice())
                        .name(product.getName())
                        .quantity(product.getQty())
                        .build();
                result.add(eventProduct);
            }
        }
        return result;
    }

    public static void trackPurchase(@Nullable SaveOrderResult result) {
        if (result != null && isSuccess(result)) {
            // Each order is tracked only once
            if (!TextUtils.equals(result.getOrderId(), trackedOrderId)) {
                // The id is stored before the event is built, so the order counts as tracked even
                // if a later step throws.
                trackedOrderId = result.getOrderId();
                String currency = LocaleUtils.getCurrencyCode();
                Float revenue = result.getRevenue();
                List<Product> eventProducts = getEventProductListFromCheckOut(result.getProducts());
                PurchaseAppEvent event = new PurchaseAppEvent.Builder()
                        .id(result.getOrderId())
                        .currency(currency)
                        .coupon(result.getCouponCode())
                        .products(eventProducts)
                        .revenue(revenue)
                        .shipping(result.getShippingCosts())
                        .tax(result.getTax())
                        .affiliation(getAffiliation())
                        .build();
                getAppEventService().push(event);
                FirebaseTracking.trackPurchase(currency, result);
            } else {
                Crashlytics.logException(new IllegalArgumentException("Analytics failed due to wrond Order Id"));
            }
        } else {
            Crashlytics.logException(new IllegalArgumentException("Analytics failed due to wrong result"));
        }
    }

    private static AppEventService getAppEventService() {
        return DranelorApp.getAppComponent().getAppEventService();
    }

    private static PreferencesProvider getSh() {
        return MocableSharedPreferencesManager.getInstance();
    }

    private static List<Product> getEventProductListFromCheckOut(List<ProductCheckedOut> products) {
        ArrayList<Product> result = new ArrayList<>();
        for (ProductCheckedOut product : products) {
            Product eventProduct = new Product.Builder()
                    .id(product.getId())
                    .price(String.valueOf(product.getPrice()))
                    .name(product.getName())
                    .quantity(product.getQuantity())
                    .build();
            result.add(eventProduct);
        }
        return result;
    }

    private static String getAffiliation() {
        String oldId = LocaleUtils.getOldStoreId();
        // Returns "COM" only when the old store id is exactly "10". Any other value, including
        // null, gives the default locale's country, such as "DE" for de_DE.
        if ("10".equals(oldId)) {
            return "COM";
        } else {
            return LocaleUtils.getDefaultLocale().getCountry();
        }
    }

    private static boolean isSuccess(SaveOrderResult result) {
        // getStatus takes precedence, and isSuccess is read only when status is null. Status false
        // with isSuccess true yields false, and both null yields false.
        boolean success = false;
        if (result != null) {
            if (result.getStatus() != null) {
                success = result.getStatus();
            } else if (result.isSuccess() != null) {
                success = result.isSuccess();
            }
        }

        return success;
    }
}
