/*
 * Read-only view of product data; Product implements it, and Product.Builder can copy any
 * implementation.
 */
package com.dranelor.app.model.common;

public interface ProductAdapter {
    String getId();
    String getName();
    int getDiscount();
    int getShowMsrpIndex();
    String getEnabledFrom();
    String getMsrp();
    String getPrice();
    String getShowMsrp();
    String getSku();
    String getThumbnailPath();
}
