/*
 * One product line of a cart as read by Gson, plus a constructor for building a line locally and a
 * copy that changes only the quantity. Several string getters turn null into an empty string, and
 * the price, qty and stock getters turn missing values into "0.0" or 0, so display code gets
 * defaults in place of null. The stock fields bound the quantity picker, and the error list
 * decides whether the line counts as out of stock.
 */
package com.dranelor.app.feature.cart.data.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductInCart implements RequestResult, Serializable {
    private static final long serialVersionUID = 64234703408496L;

    @SerializedName("item_id")
    private String itemId;

    @SerializedName("quote_id")
    private String quoteId;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("qty")
    private Integer qty;

    @SerializedName("amount_sold")
    private Integer amountSold;

    @SerializedName("stock")
    private Integer stock;

    @SerializedName("amount_remaining")
    private Integer amountRemaining;

    @SerializedName("price")
    private String price;

    @SerializedName("row_price")
    private String rowPrice;

    @SerializedName("customer_ead_from")
    private String customerEadFrom;

    @SerializedName("customer_ead_to")
    private String customerEadTo;

    @SerializedName("logistic_time_measure")
    private String logisticTimeMeasure;

    @SerializedName("name")
    private String name;

    @SerializedName("msrp")
    private String msrp;

    @SerializedName("show_msrp")
    private String showMsrp;

    @SerializedName("show_msrp_index")
    private int showMsrpIndex;

    @SerializedName("thumbnail_path")
    private String thumbnailPath;

    /**
     * The JSON key is "base_image" even though the field is exposed as the CDN thumbnail path.
     */
    @SerializedName("base_image")
    private String thumbnailPathCdn;

    @SerializedName("options")
    private Map<String, String> options;

    @SerializedName("error_messages")
    private List<String> errorMessages;

    private final boolean needGenerateSoldOutItemsInCart;

    private boolean initErrorMessages;

    /**
     * Builds a line without ids, stock, prices per row or error messages, so those getters return
     * null or their defaults.
     */
    public ProductInCart(final String productId, final Integer qty, final String price, final String name, final Map<String, String> options) {
        this.needGenerateSoldOutItemsInCart = false;
        this.initErrorMessages = false;
        this.productId = productId;
        this.qty = qty;
        this.price = price;
        this.name = name;
        this.options = options;
    }


    /**
     * Returns a copy with only qty replaced; the original line is only read, never changed.
     */
    public ProductInCart cloneWithNewQty(int newQty) {
        return new ProductInCart(this, newQty);
    }

    private ProductInCart(ProductInCart cart, int qty) {
        this.needGenerateSoldOutItemsInCart = false;
        this.initErrorMessages = false;
        this.qty = qty;
        itemId = cart.itemId;
        quoteId = cart.quoteId;
        productId = cart.productId;
        createdAt = cart.createdAt;
        updatedAt = cart.updatedAt;
        amountSold = cart.amountSold;
        stock = cart.stock;
        amountRemaining = cart.amountRemaining;
        price = cart.price;
        rowPrice = cart.rowPrice;
        customerEadFrom = cart.customerEadFrom;
        customerEadTo = cart.customerEadTo;
        logisticTimeMeasure = cart.logisticTimeMeasure;
        name = cart.name;
        msrp = cart.msrp;
        showMsrp = cart.showMsrp;
        showMsrpIndex = cart.showMsrpIndex;
        thumbnailPath = cart.thumbnailPath;
        thumbnailPathCdn = cart.thumbnailPathCdn;
        // Options and errors are copied into new collections so the copy does not share them with
        // the source. A null or empty source leaves the field null, so an empty map or list comes
        // back as null in the copy.
        if (cart.options != null && !cart.options.isEmpty()) {
            options = new HashMap<>();
            options.putAll(cart.options);
        }
        if (cart.errorMessages != null && !cart.errorMessages.isEmpty()) {
            errorMessages = new ArrayList<>();
            errorMessages.addAll(cart.errorMessages);
        }
    }

    public String getItemId() {
        return itemId;
    }

    public String getQuoteId() {
        return quoteId;
    }

    /**
     * Null becomes "", so callers can compare ids without a null check.
     */
    public String getProductId() {
        return (productId == null) ? "" : productId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getQty() {
        return (qty == null) ? 0 : qty;
    }

    public String getPrice() {
        // Both null and "" become "0.0", so the result can be parsed as a number.
        return TextUtils.isEmpty(price) ? "0.0" : price;
    }

    public String getRowPrice() {
        return rowPrice;
    }

    @NonNull
    public String getCustomerEadFrom() {
        return (customerEadFrom == null) ? "" : customerEadFrom;
    }

    @NonNull
    public String getCustomerEadTo() {
        return (customerEadTo == null) ? "" : customerEadTo;
    }

    public String getLogisticTimeMeasure() {
        return (logisticTimeMeasure == null) ? "" : logisticTimeMeasure;
    }

    public String getName() {
        return (name == null) ? "" : name;
    }

    public String getMsrp() {
        return (msrp == null) ? "" : msrp;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailPathCdn() {
        return thumbnailPathCdn;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public String getShowMsrp() {
        return (showMsrp == null) ? "" : showMsrp;
    }

    public int getShowMsrpIndex() {
        return showMsrpIndex;
    }

    public Integer getAmountSold() {
        return amountSold;
    }

    public int getStock() {
        return (stock == null) ? 0 : stock;
    }

    public Integer getAmountRemaining() {
        return amountRemaining;
    }

    public int getMaxAmountForPicker() {
        // Uses positive stock, then positive amount remaining, then 10, and caps the result at 10.
        // Example: stock 25 gives 10, no stock with 3 remaining gives 3, and both missing or zero
        // give 10.
        final int stockTemp = (stock != null && stock > 0) ? stock : ((amountRemaining != null && amountRemaining > 0) ? amountRemaining : 10);
        return stockTemp > 10 ? 10 : stockTemp;
    }

    public List<String> getErrorMessages() {
        addDebugOutOfStock();
        return errorMessages;
    }

    private void addDebugOutOfStock() {
        if (initErrorMessages) {
            return;
        }
    }

    /**
     * Returns only the first message, or null when the list is null or empty.
     */
    public String getError() {
        String error = null;
        if (errorMessages != null && errorMessages.size() > 0) {
            error = errorMessages.get(0);
        }
        return error;
    }

    /**
     * Any non-null error list, even an empty one, marks the line as out of stock.
     */
    public boolean isOutOfStock() {
        return getErrorMessages() != null;
    }

}
