package com.dranelor.app.analytics.event;

import android.text.TextUtils;

import com.dranelor.app.model.appevent.Product;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * When user navigates to a page with a product detail.
 * This occurs when the user clicks on a product link from a product list,
 * or lands on the product page from a deep-link.
 * This should be fired every time a user lands on a product page,
 * even if they have previously viewed that product.
 * This should not be triggered when the product overlay is opened and closed.
 * It is recommended to include as many available attributes for the related {@link Product}
 * {@link Product#getId()} has to be always presented
 */

public class ProductOpenAppEvent implements AppEvent {

    private final Product product;
    private final String hardwareId;
    private final String userToken;
    private final String currency;
    private final String list;

    /**
     * Identity fields start empty, so isValid fails until withIdentity is called.
     */
    public ProductOpenAppEvent(@NotNull Product product, @Nullable String list,
                               @NotNull String currency) {
        this.product = product;
        this.list = list;
        this.currency = currency;
        hardwareId = "";
        userToken = "";
    }

    /**
     * Private and used only by withIdentity to carry every field over.
     */
    private ProductOpenAppEvent(Product product, String list, String currency, String hardwareId,
                                String userToken) {
        this.product = product;
        this.list = list;
        this.currency = currency;
        this.hardwareId = hardwareId;
        this.userToken = userToken;
    }

    public Product getProduct() {
        return product;
    }

    public String getCurrency() {
        return currency;
    }

    public String getList() {
        return list;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Returns a new event, and this instance keeps its empty identity.
     */
    public ProductOpenAppEvent withIdentity(@NotNull String hardwareId,
                                            @NotNull String userToken) {
        return new ProductOpenAppEvent(product, list, currency, hardwareId, userToken);
    }

    /**
     * Needs a non-empty token and hardwareId and a non-null product. list and currency are not
     * checked. A false result is logged as an error.
     */
    public boolean isValid() {
        boolean isValid = !TextUtils.isEmpty(userToken)
                && !TextUtils.isEmpty(hardwareId)
                && product != null;
        if (!isValid) {
            Timber.e("Something is wrong with event: %s", this);
        }
        return isValid;
    }

    @Override
    public String toString() {
        return "ProductOpenAppEvent{" +
                "product=" + product +
                ", list='" + list + '\'' +
                ", currency='" + currency + '\'' +
                ", hardwareId='" + hardwareId + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
