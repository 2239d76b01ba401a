/*
 * Holds one wishlist item as parsed from JSON, with each field bound to its key by a
 * SerializedName annotation. Raw values stay as received. Most getters hand the raw value and a
 * message to BackEndIssuesWrapper for the missing case, and the two map getters create empty maps
 * on demand. Callers such as the mapper therefore read typed values rather than the raw strings
 * and boxed numbers.
 */
package com.dranelor.app.feature.wishlist.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.feature.common.utils.BackEndIssuesWrapper;

import java.util.HashMap;
import java.util.Map;

public class WishListProduct {

    @SerializedName("item_id")
    private String itemId;

    @SerializedName("name")
    private String name;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("price")
    private String price;

    @SerializedName("thumbnail_path")
    private String thumbnailPath;

    @SerializedName("base_image")
    private String thumbnailPathCdn;

    /**
     * Stays null when the JSON omits it; isSoldOut reads the raw field, while getAvailable and
     * isAvailable go through the wrapper.
     */
    @SerializedName("available")
    private Integer available;

    @SerializedName("options")
    private Map<String, String> options;

    @SerializedName("super_attribute")
    private Map<String, String> superAttribute;

    @SerializedName("msrp")
    private String msrp;

    @SerializedName("show_msrp")
    private String showMsrp;

    @SerializedName("show_msrp_index")
    private Integer showMsrpIndex;

    public int getAvailable() {
        return BackEndIssuesWrapper.defaultIntIfEmpty(available,
                "WishlistProduct.available can not be empty");
    }

    /**
     * True only for a positive count, so a count of 0 or below reads as unavailable.
     */
    public boolean isAvailable() {
        return getAvailable() > 0;
    }

    /**
     * A missing value does not count as sold out; only an explicit 0 does. The null check comes
     * first so the unboxing in the comparison never sees null.
     */
    public boolean isSoldOut() {
        return available != null && available == 0;
    }

    @NonNull
    public String getItemId() { return BackEndIssuesWrapper.defaultIdIfEmpty(itemId,
            "WishlistProduct.itemId can not be empty"); }

    @NonNull
    public String getName() {
        return BackEndIssuesWrapper.defaultStringIfEmpty(name,
                "WishlistProduct.name can not be empty");
    }

    @NonNull
    public String getProductId() {
        return BackEndIssuesWrapper.defaultIdIfEmpty(productId,
                "WishlistProduct.productId can not be empty");
    }

    public double getPrice() {
        return BackEndIssuesWrapper.defaultDoubleIfEmpty(price,
                "WishlistProduct.price can not be empty");
    }

    @Deprecated
    public String getThumbnailPath() {
        return BackEndIssuesWrapper.defaultStringIfEmpty(thumbnailPath,
                "WishlistProduct.thumbnailPath can not be empty");
    }

    @NonNull
    public String getThumbnailPathCdn() {
        return BackEndIssuesWrapper.defaultStringIfEmpty(thumbnailPathCdn,
                "WishlistProduct.thumbnailPathCdn can not be empty");
    }

    @NonNull
    public Map<String, String> getOption() {
        // The map is created once and stored, so later calls return the same instance and changes
        // made through it stay on this object.
        if (options == null) {
            options = new HashMap<>();
        }
        return options;
    }

    @NonNull
    public Map<String, String> getSuperAttribute() {
        if (superAttribute == null) {
            superAttribute = new HashMap<>();
        }
        return superAttribute;
    }

    /**
     * Only the exact string "1" yields true; null, "0" or any other text yields false.
     */
    public boolean getShowMsrp() {
        return "1".equals(showMsrp);
    }

    public int getShowMsrpIndex() {
        return BackEndIssuesWrapper.defaultIntIfEmpty(showMsrpIndex,
                "WishlistProduct.showMsrpIndex is null..");
    }

    public double getMsrp() {
        return BackEndIssuesWrapper.defaultDoubleIfEmpty(msrp,
                "WishlistProduct.price can not be empty");
    }
}
