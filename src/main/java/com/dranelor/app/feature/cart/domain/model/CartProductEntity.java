/*
 * Holds one cart line as a fixed-field value that only the nested Builder creates, and the
 * Builder's defaults fill any field the caller leaves unset. Quantity changes go through withQty,
 * which rebuilds the entity from its own fields instead of changing it in place. The derived
 * readers turn stock, remaining amount, error list, product id and price into a picker ceiling, a
 * single error text and an out-of-stock flag. Lombok's @Data supplies the getters, equals,
 * hashCode and toString over all fields.
 */
package com.dranelor.app.feature.cart.domain.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.utils.Format;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class CartProductEntity {

    private final String itemId;
    private final String productId;
    private final int qty;
    private final int stock;

    /**
     * Null when the builder never set it; getMaxAmountForPicker treats null the same as a
     * non-positive value and falls through to its default.
     */
    @Nullable
    private final Integer amountRemaining;
    private final String price;
    private final String customerEadFrom;
    private final String customerEadTo;
    private final String logisticTimeMeasure;
    private final String name;
    private final String msrp;
    private final String showMsrp;
    private final int showMsrpIndex;
    private final String thumbnailPath;
    private final String thumbnailPathCdn;
    private final Map<String, String> options;
    /**
     * Null means no error; a non-null list, even an empty one, makes isOutOfStock return true
     * while getError still returns null.
     */
    @Nullable
    private final List<String> errorMessages;

    /**
     * Fields are copied by reference, so the options map and the error list are the same objects
     * the builder held.
     */
    private CartProductEntity(Builder builder) {
        this.itemId = builder.itemId;
        this.productId = builder.productId;
        this.qty = builder.qty;
        this.stock = builder.stock;
        this.amountRemaining = builder.amountRemaining;
        this.price = builder.price;
        this.customerEadFrom = builder.customerEadFrom;
        this.customerEadTo = builder.customerEadTo;
        this.logisticTimeMeasure = builder.logisticTimeMeasure;
        this.name = builder.name;
        this.msrp = builder.msrp;
        this.showMsrp = builder.showMsrp;
        this.showMsrpIndex = builder.showMsrpIndex;
        this.thumbnailPath = builder.thumbnailPath;
        this.thumbnailPathCdn = builder.thumbnailPathCdn;
        this.options = builder.options;
        this.errorMessages = builder.errorMessages;
    }

    /**
     * Equal qty returns this same instance. Otherwise the copy keeps every other field of this
     * entity, sharing its options map.
     */
    public CartProductEntity withQty(int qty) {
        if (this.qty == qty) {
            return this;
        }
        // The error list is passed along by reference too, so both entities read the same list.
        return new CartProductEntity.Builder()
                .itemId(this.itemId)
                .productId(this.productId)
                .qty(qty)
                .stock(this.stock)
                .amountRemaining(this.amountRemaining)
                .price(this.price)
                .customerEadFrom(this.customerEadFrom)
                .customerEadTo(this.customerEadTo)
                .logisticTimeMeasure(this.logisticTimeMeasure)
                .name(this.name)
                .msrp(this.msrp)
                .showMsrp(this.showMsrp)
                .showMsrpIndex(this.showMsrpIndex)
                .thumbnailPath(this.thumbnailPath)
                .thumbnailPathCdn(this.thumbnailPathCdn)
                .options(this.options)
                .errorMessages(this.errorMessages)
                .build();
    }

    /**
     * Param used to scroll the qty picker between 1 and this param
     * */
    public int getMaxAmountForPicker() {
        // Positive stock wins, then a positive amountRemaining, else 10; the result is then capped
        // at 10. For example, stock 25 gives 10, stock 0 with amountRemaining 3 gives 3, and stock
        // 0 with a null amountRemaining gives 10.
        int value = stock > 0 ? stock : amountRemaining != null && amountRemaining > 0 ? amountRemaining : 10;
        return value > 10 ? 10 : value;
    }

    public String getError() {
        // Only the first message is exposed; the result is null for a null list and for an empty
        // one.
        return errorMessages != null && errorMessages.size() > 0 ? errorMessages.get(0) : null;
    }

    public boolean isOutOfStock() {
        // Any one condition is enough: an error list present, a null or empty productId, a qty of
        // zero or below, or a price whose normalized value is 0.
        return errorMessages != null || TextUtils.isEmpty(productId) || qty <= 0 || Format.normalizeDouble(price) == 0;
    }

    /**
     * Each setter stores its argument as given and returns the builder for chaining; nothing is
     * validated, so passing null replaces the non-null defaults below.
     */
    public static class Builder {

        /**
         * itemId, qty, amountRemaining and errorMessages have no explicit default and stay null or
         * 0 unless set; an entity built without qty therefore has qty 0 and counts as out of
         * stock.
         */
        private String itemId;
        private String productId = "";
        private int qty;
        private int stock = 0;
        private Integer amountRemaining;
        private String price = "0.0";
        private String customerEadFrom = "";
        private String customerEadTo = "";
        private String logisticTimeMeasure = "";
        private String name = "";
        private String msrp = "";
        private String showMsrp = "";
        private int showMsrpIndex = 0;
        private String thumbnailPath = "";
        private String thumbnailPathCdn = "";
        /**
         * A fresh map per builder, handed to the entity without copying.
         */
        private Map<String, String> options = new HashMap<>();
        @Nullable private List<String> errorMessages;

        public Builder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder qty(int qty) {
            this.qty = qty;
            return this;
        }

        public Builder stock(int stock) {
            this.stock = stock;
            return this;
        }

        public Builder amountRemaining(Integer amountRemaining) {
            this.amountRemaining = amountRemaining;
            return this;
        }

        public Builder price(String price) {
            this.price = price;
            return this;
        }

        public Builder customerEadFrom(String customerEadFrom) {
            this.customerEadFrom = customerEadFrom;
            return this;
        }

        public Builder customerEadTo(String customerEadTo) {
            this.customerEadTo = customerEadTo;
            return this;
        }

        public Builder logisticTimeMeasure(String logisticTimeMeasure) {
            this.logisticTimeMeasure = logisticTimeMeasure;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder msrp(String msrp) {
            this.msrp = msrp;
            return this;
        }

        public Builder showMsrp(String showMsrp) {
            this.showMsrp = showMsrp;
            return this;
        }

        public Builder showMsrpIndex(int showMsrpIndex) {
            this.showMsrpIndex = showMsrpIndex;
            return this;
        }

        public Builder thumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public Builder thumbnailPathCdn(String thumbnailPathCdn) {
            this.thumbnailPathCdn = thumbnailPathCdn;
            return this;
        }

        public Builder options(Map<String, String> options) {
            this.options = options;
            return this;
        }

        public Builder errorMessages(List<String> errorMessages) {
            this.errorMessages = errorMessages;
            return this;
        }

        /**
         * Can be called more than once; every entity built this way shares this builder's options
         * map and error list.
         */
        public CartProductEntity build() {
            return new CartProductEntity(this);
        }

        @Override
        public String toString() {
            return "Builder(" +
                    "itemId=" + this.itemId +
                    ", productId=" + this.productId +
                    ", qty=" + this.qty +
                    ", stock=" + this.stock +
                    ", amountRemaining=" + this.amountRemaining +
                    ", price=" + this.price +
                    ", customerEadFrom=" + this.customerEadFrom +
                    ", customerEadTo=" + this.customerEadTo +
                    ", logisticTimeMeasure=" + this.logisticTimeMeasure +
                    ", name=" + this.name +
                    ", msrp=" + this.msrp +
                    ", showMsrp=" + this.showMsrp +
                    ", showMsrpIndex=" + this.showMsrpIndex +
                    ", thumbnailPath=" + this.thumbnailPath +
                    ", thumbnailPathCdn=" + this.thumbnailPathCdn +
                    ", options=" + this.options +
                    ", errorMessages=" + this.errorMessages +
                    ")";
        }
    }
}
