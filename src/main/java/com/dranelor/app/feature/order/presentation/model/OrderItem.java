/*
 * Describes one row of the order list as an immutable value. It is built through Builder from the
 * order's text values plus an optional header. A null header means the row has no header above it.
 */
package com.dranelor.app.feature.order.presentation.model;

/**
 * One row of the order list: the order's values plus the header shown above it, or null for none.
 */
public class OrderItem {

    private final String id;
    private final String orderId;
    private final String currency;
    private final String date;
    private final String quantity;
    private final String total;
    private final String status;
    /**
     * This is the only field that OrderEntity does not have. It decides whether a header is shown
     * above the row, and null means none.
     */
    private final String header;

    /**
     * Every value is copied from the builder at build time, so later builder changes leave this
     * row as it is.
     */
    private OrderItem(Builder builder) {
        id = builder.id;
        orderId = builder.orderId;
        currency = builder.currency;
        date = builder.date;
        quantity = builder.quantity;
        total = builder.total;
        status = builder.status;
        header = builder.header;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    /**
     * The setters only store their value and return the builder for chaining. Fields that are
     * never set stay null, including the header.
     */
    public static final class Builder {
        private String id;
        private String orderId;
        private String currency;
        private String date;
        private String quantity;
        private String total;
        private String status;
        private String header;

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public Builder date(String val) {
            date = val;
            return this;
        }

        public Builder quantity(String val) {
            quantity = val;
            return this;
        }

        public Builder total(String val) {
            total = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        /**
         * Leaving this unset, or passing null, produces a row without a header.
         */
        public Builder header(String val) {
            header = val;
            return this;
        }

        /**
         * Each call creates a new OrderItem from the builder's current values, so one builder can
         * produce several rows.
         */
        public OrderItem build() {
            return new OrderItem(this);
        }
    }
}
