/*
 * Value type for one wishlist entry. It holds two ids, itemId for the entry and productId for the
 * product, plus display text and price fields. Instances come from the constructor or from the
 * nested builder, whose setters each store one value and return the builder so calls can chain
 * before build(). equals and hashCode cover all nine fields, so entries that differ only in price
 * or stock are unequal. canEqual lets a subclass refuse equality with the base type.
 */
package com.dranelor.app.feature.wishlist.domain.model;

import android.support.annotation.NonNull;

public class WishlistProductEntity {

    /**
     * Entry id within the wishlist; NetworkRemoteWishlistDataSource.remove passes this, not
     * productId, to the service.
     */
    @NonNull
    private String itemId;
    @NonNull
    private String name;
    @NonNull
    private String productId;
    @NonNull
    private String thumbnailPath;
    private int available;
    private double price;
    private double msrp;
    private boolean showMsrp;
    private int showMsrpIndex;

    public WishlistProductEntity(@NonNull String itemId, @NonNull String name, @NonNull String productId,
                                 @NonNull String thumbnailPath, int available, double price, double msrp,
                                 boolean showMsrp, int showMsrpIndex) {
        this.itemId = itemId;
        this.name = name;
        this.productId = productId;
        this.thumbnailPath = thumbnailPath;
        this.available = available;
        this.price = price;
        this.msrp = msrp;
        this.showMsrp = showMsrp;
        this.showMsrpIndex = showMsrpIndex;
    }

    public static WishlistProductEntityBuilder builder() {
        return new WishlistProductEntityBuilder();
    }

    /**
     * Only an exact 0 counts as sold out, so a negative count is reported as available.
     */
    public boolean isSoldOut() {
        return available == 0;
    }

    @NonNull
    public String getItemId() {
        return itemId;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @NonNull
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getAvailable() {
        return available;
    }

    public double getPrice() {
        return price;
    }

    public double getMsrp() {
        return msrp;
    }

    public boolean isShowMsrp() {
        return showMsrp;
    }

    public int getShowMsrpIndex() {
        return showMsrpIndex;
    }

    /**
     * Fields are compared in a fixed order and the method stops at the first difference.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WishlistProductEntity)) {
            return false;
        }
        WishlistProductEntity other = (WishlistProductEntity) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse to equal a plain WishlistProductEntity.
        if (!other.canEqual(this)) {
            return false;
        }
        // Null checks are still needed despite @NonNull, because the builder leaves unset strings
        // null.
        if (getItemId() == null ? other.getItemId() != null : !getItemId().equals(other.getItemId())) {
            return false;
        }
        if (getName() == null ? other.getName() != null : !getName().equals(other.getName())) {
            return false;
        }
        if (getProductId() == null ? other.getProductId() != null : !getProductId().equals(other.getProductId())) {
            return false;
        }
        if (getThumbnailPath() == null ? other.getThumbnailPath() != null
                : !getThumbnailPath().equals(other.getThumbnailPath())) {
            return false;
        }
        if (getAvailable() != other.getAvailable()) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing in hashCode.
        if (Double.compare(getPrice(), other.getPrice()) != 0) {
            return false;
        }
        if (Double.compare(getMsrp(), other.getMsrp()) != 0) {
            return false;
        }
        if (isShowMsrp() != other.isShowMsrp()) {
            return false;
        }
        return getShowMsrpIndex() == other.getShowMsrpIndex();
    }

    protected boolean canEqual(Object other) {
        return other instanceof WishlistProductEntity;
    }

    /**
     * Folds each field into result with multiplier 59, using 43 for a null string and 79 or 97 for
     * the boolean; int overflow wraps. Example: two entries that differ only in showMsrp differ by
     * 18 at that step, and by 18 * 59 = 1062 after the final step, before wrapping.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + (getItemId() == null ? 43 : getItemId().hashCode());
        result = result * 59 + (getName() == null ? 43 : getName().hashCode());
        result = result * 59 + (getProductId() == null ? 43 : getProductId().hashCode());
        result = result * 59 + (getThumbnailPath() == null ? 43 : getThumbnailPath().hashCode());
        result = result * 59 + getAvailable();
        // Hashes a double as Double.hashCode does, by XORing the high and low 32 bits of its bit
        // pattern.
        long priceBits = Double.doubleToLongBits(getPrice());
        result = result * 59 + (int) (priceBits ^ (priceBits >>> 32));
        long msrpBits = Double.doubleToLongBits(getMsrp());
        result = result * 59 + (int) (msrpBits ^ (msrpBits >>> 32));
        result = result * 59 + (isShowMsrp() ? 79 : 97);
        result = result * 59 + getShowMsrpIndex();
        return result;
    }

    @Override
    public String toString() {
        return "WishlistProductEntity(itemId=" + getItemId() + ", name=" + getName() + ", productId=" + getProductId()
                + ", thumbnailPath=" + getThumbnailPath() + ", available=" + getAvailable() + ", price=" + getPrice()
                + ", msrp=" + getMsrp() + ", showMsrp=" + isShowMsrp() + ", showMsrpIndex=" + getShowMsrpIndex() + ")";
    }

    /**
     * A mutable builder. Fields that are never set keep Java defaults (null strings, 0, 0.0,
     * false), and build() can be called again to make another entity from the current values.
     */
    public static class WishlistProductEntityBuilder {
        private String itemId;
        private String name;
        private String productId;
        private String thumbnailPath;
        private int available;
        private double price;
        private double msrp;
        private boolean showMsrp;
        private int showMsrpIndex;

        /**
         * Package-private, so code outside this package gets a builder through
         * WishlistProductEntity.builder().
         */
        WishlistProductEntityBuilder() {
        }

        public WishlistProductEntityBuilder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public WishlistProductEntityBuilder name(String name) {
            this.name = name;
            return this;
        }

        public WishlistProductEntityBuilder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public WishlistProductEntityBuilder thumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public WishlistProductEntityBuilder available(int available) {
            this.available = available;
            return this;
        }

        public WishlistProductEntityBuilder price(double price) {
            this.price = price;
            return this;
        }

        public WishlistProductEntityBuilder msrp(double msrp) {
            this.msrp = msrp;
            return this;
        }

        public WishlistProductEntityBuilder showMsrp(boolean showMsrp) {
            this.showMsrp = showMsrp;
            return this;
        }

        public WishlistProductEntityBuilder showMsrpIndex(int showMsrpIndex) {
            this.showMsrpIndex = showMsrpIndex;
            return this;
        }

        public WishlistProductEntity build() {
            return new WishlistProductEntity(itemId, name, productId, thumbnailPath, available, price, msrp,
                    showMsrp, showMsrpIndex);
        }

        @Override
        public String toString() {
            return "WishlistProductEntity.WishlistProductEntityBuilder(itemId=" + itemId + ", name=" + name
                    + ", productId=" + productId + ", thumbnailPath=" + thumbnailPath + ", available=" + available
                    + ", price=" + price + ", msrp=" + msrp + ", showMsrp=" + showMsrp + ", showMsrpIndex="
                    + showMsrpIndex + ")";
        }
    }
}
