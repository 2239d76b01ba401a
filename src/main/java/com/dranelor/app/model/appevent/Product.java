/*
 * Holds one product of an ecommerce event as an immutable value built in steps. Callers set any
 * subset of fields on a Builder through chained setters, then build() hands the builder to the
 * private constructor, which copies every field once. No field is checked or required, so unset
 * fields stay null, and the getters return them as stored.
 */
package com.dranelor.app.model.appevent;

/**
 * A Product in an ecommerce event.
 */
public class Product {

    /**
     * Price is held as text exactly as it was given to the builder; nothing here parses or checks
     * it.
     */
    private String name;
    private String id;
    private String price;
    private String brand;
    private String category;
    private String variant;
    /**
     * Position and quantity are boxed, so an unset value reads as null rather than zero.
     */
    private Integer position;
    private String coupon;
    private Integer quantity;
    private String list;

    /**
     * Private, so build() is the only way to make a Product. Fields are copied here, so later
     * changes to the builder don't reach an instance that is already built.
     */
    private Product(Builder builder) {
        name = builder.name;
        id = builder.id;
        price = builder.price;
        brand = builder.brand;
        category = builder.category;
        variant = builder.variant;
        position = builder.position;
        coupon = builder.coupon;
        quantity = builder.quantity;
        list = builder.list;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getVariant() {
        return variant;
    }

    public Integer getPosition() {
        return position;
    }

    public String getCoupon() {
        return coupon;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getList() {
        return list;
    }

    public static final class Builder {
        private String name;
        private String id;
        private String price;
        private String brand;
        private String category;
        private String variant;
        private Integer position;
        private String coupon;
        private Integer quantity;
        private String list;

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder price(String price) {
            this.price = price;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder variant(String variant) {
            this.variant = variant;
            return this;
        }

        public Builder position(Integer position) {
            this.position = position;
            return this;
        }

        public Builder coupon(String coupon) {
            this.coupon = coupon;
            return this;
        }

        public Builder quantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder list(String list) {
            this.list = list;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new Product with the builder's current
         * values.
         */
        public Product build() {
            return new Product(this);
        }
    }
}
