/*
 * Holds a cart snapshot: its item lines, grand total, subtotal, item count, savings and a delivery
 * date range. It is created only through the nested Builder, since the constructor is private.
 * Builder setters collect values and build copies them into a new entity. createEmpty gives a cart
 * with an empty list, zero numbers and empty date strings. equals and hashCode cover all seven
 * fields, so two carts with the same contents compare equal.
 */
package com.dranelor.app.feature.cart.domain.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CartEntity {
    /**
     * The annotation is not checked here. An entity built without calling items() holds a null
     * list, which equals, hashCode and toString all tolerate.
     */
    @NonNull private List<CartProductEntity> items;
    private double grandTotal;
    private double subTotal;
    private int itemCount;
    private double savings;
    private String deliveryDateStart;
    private String deliveryDateEnd;

    /**
     * Copies field by field, and the items list reference is shared with the builder, not copied.
     */
    private CartEntity(Builder builder) {
        this.items = builder.items;
        this.grandTotal = builder.grandTotal;
        this.subTotal = builder.subTotal;
        this.itemCount = builder.itemCount;
        this.savings = builder.savings;
        this.deliveryDateStart = builder.deliveryDateStart;
        this.deliveryDateEnd = builder.deliveryDateEnd;
    }

    /**
     * Dates are set to empty strings rather than left null, and numbers keep their zero defaults,
     * so two empty carts are equal.
     */
    public static CartEntity createEmpty() {
        return CartEntity.builder()
                .items(new ArrayList<>())
                .deliveryDateStart("")
                .deliveryDateEnd("").build();
    }

    public static CartEntity.Builder builder() {
        return new CartEntity.Builder();
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entity's equality and
     * hash.
     */
    public List<CartProductEntity> getItems() {
        return this.items;
    }

    public double getGrandTotal() {
        return this.grandTotal;
    }

    public double getSubTotal() {
        return this.subTotal;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public double getSavings() {
        return this.savings;
    }

    public String getDeliveryDateStart() {
        return this.deliveryDateStart;
    }

    public String getDeliveryDateEnd() {
        return this.deliveryDateEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CartEntity)) {
            return false;
        } else {
            CartEntity other = (CartEntity)o;
            Object this$items = this.getItems();
            Object other$items = other.getItems();
            if (this$items == null) {
                if (other$items != null) {
                    return false;
                }
            } else if (!this$items.equals(other$items)) {
                return false;
            }

            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
            // the bit-based hashing below.
            if (Double.compare(this.getGrandTotal(), other.getGrandTotal()) != 0) {
                return false;
            } else if (Double.compare(this.getSubTotal(), other.getSubTotal()) != 0) {
                return false;
            } else if (this.getItemCount() != other.getItemCount()) {
                return false;
            } else if (Double.compare(this.getSavings(), other.getSavings()) != 0) {
                return false;
            } else {
                Object this$deliveryDateStart = this.getDeliveryDateStart();
                Object other$deliveryDateStart = other.getDeliveryDateStart();
                if (this$deliveryDateStart == null) {
                    if (other$deliveryDateStart != null) {
                        return false;
                    }
                } else if (!this$deliveryDateStart.equals(other$deliveryDateStart)) {
                    return false;
                }

                Object this$deliveryDateEnd = this.getDeliveryDateEnd();
                Object other$deliveryDateEnd = other.getDeliveryDateEnd();
                if (this$deliveryDateEnd == null) {
                    if (other$deliveryDateEnd != null) {
                        return false;
                    }
                } else if (!this$deliveryDateEnd.equals(other$deliveryDateEnd)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 59 and adds that field's hash, using 43
        // for null. With an empty item list the first step gives 1 * 59 + 1 = 60. Overflow wraps
        // silently.
        int PRIME = 59;
        int result = 1;
        Object $items = this.getItems();
        result = result * PRIME + ($items == null ? 43 : $items.hashCode());
        long $grandTotal = Double.doubleToLongBits(this.getGrandTotal());
        // Folds the 64 bits of the double into 32 by XOR of the high and low halves. 0.0 has
        // all-zero bits and so adds 0.
        result = result * PRIME + (int)($grandTotal >>> 32 ^ $grandTotal);
        long $subTotal = Double.doubleToLongBits(this.getSubTotal());
        result = result * PRIME + (int)($subTotal >>> 32 ^ $subTotal);
        result = result * PRIME + this.getItemCount();
        long $savings = Double.doubleToLongBits(this.getSavings());
        result = result * PRIME + (int)($savings >>> 32 ^ $savings);
        Object $deliveryDateStart = this.getDeliveryDateStart();
        result = result * PRIME + ($deliveryDateStart == null ? 43 : $deliveryDateStart.hashCode());
        Object $deliveryDateEnd = this.getDeliveryDateEnd();
        result = result * PRIME + ($deliveryDateEnd == null ? 43 : $deliveryDateEnd.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CartEntity(items=" + this.getItems() + ", grandTotal=" + this.getGrandTotal() + ", subTotal=" + this.getSubTotal() + ", itemCount=" + this.getItemCount() + ", savings=" + this.getSavings() + ", deliveryDateStart=" + this.getDeliveryDateStart() + ", deliveryDateEnd=" + this.getDeliveryDateEnd() + ")";
    }

    /**
     * Fields left unset stay at Java defaults: 0 for numbers and null for the list and dates.
     */
    public static class Builder {
        private List<CartProductEntity> items;
        private double grandTotal;
        private double subTotal;
        private int itemCount;
        private double savings;
        private String deliveryDateStart;
        private String deliveryDateEnd;

        /**
         * Package-private, so outside code gets a Builder only through CartEntity.builder().
         */
        Builder() {
        }

        public CartEntity.Builder items(List<CartProductEntity> items) {
            this.items = items;
            return this;
        }

        public CartEntity.Builder grandTotal(double grandTotal) {
            this.grandTotal = grandTotal;
            return this;
        }

        public CartEntity.Builder subTotal(double subTotal) {
            this.subTotal = subTotal;
            return this;
        }

        public CartEntity.Builder itemCount(int itemCount) {
            this.itemCount = itemCount;
            return this;
        }

        public CartEntity.Builder savings(double savings) {
            this.savings = savings;
            return this;
        }

        public CartEntity.Builder deliveryDateStart(String deliveryDateStart) {
            this.deliveryDateStart = deliveryDateStart;
            return this;
        }

        public CartEntity.Builder deliveryDateEnd(String deliveryDateEnd){
            this.deliveryDateEnd = deliveryDateEnd;
            return this;
        }

        /**
         * Each call makes a new entity, but all entities built from one builder share its list
         * reference.
         */
        public CartEntity build() {
            return new CartEntity(this);
        }

        @Override
        public String toString() {
            return "Builder(items=" + this.items + ", grandTotal=" + this.grandTotal + ", subTotal=" + this.subTotal + ", itemCount=" + this.itemCount + ", savings=" + this.savings + ", deliveryDateStart=" + this.deliveryDateStart + ", deliveryDateEnd=" + this.deliveryDateEnd + ")";
        }
    }
}
