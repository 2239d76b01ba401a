/*
 * Copies a product's tracking fields at construction and turns them into the product map used
 * inside ecommerce pushes.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.text.TextUtils;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.model.appevent.Product;

import java.util.Map;

class ProductDataLayer {

    private String name;
    private String id;
    private String price;
    private String brand;
    private String category;
    private String variant;
    private Integer position;
    private Integer quantity;
    private String coupon;
    private String list;

    ProductDataLayer(Product product) {

        this.name       = product.getName();
        this.id         = product.getId();
        this.price      = product.getPrice();
        this.brand      = product.getBrand();
        this.category   = product.getCategory();
        this.variant    = product.getVariant();
        this.position   = product.getPosition();
        this.quantity   = product.getQuantity();
        this.coupon     = product.getCoupon();
        this.list       = product.getList();
    }

    Map<String, Object> toMap() {

        // name and id always go in, even when null; price passes through String.valueOf, so a null
        // price becomes the text "null".
        String priceValue = String.valueOf(price);
        Map<String, Object> map = DataLayer.mapOf(
                "name", name,
                "id", id,
                "price", priceValue
        );

        // Optional text fields are added only when non-null and non-empty, so a missing value
        // leaves the key out rather than sending an empty string.
        if (!TextUtils.isEmpty(variant)) {
            map.put("variant", variant);
        }

        if (!TextUtils.isEmpty(brand)) {
            map.put("brand", brand);
        }

        if (!TextUtils.isEmpty(category)) {
            map.put("category", category);
        }

        if (!TextUtils.isEmpty(list)) {
            map.put("list", list);
        }

        if (!TextUtils.isEmpty(coupon)) {
            map.put("coupon", coupon);
        }

        // Numbers use different lower bounds: quantity must be above 0, while position only needs
        // to be 0 or more, so a position of 0 is sent but a quantity of 0 is not.
        if (quantity != null && quantity > 0) {
            map.put("quantity", quantity);
        }

        if (position != null && position > -1) {
            map.put("position", position);
        }

        return map;
    }
}
