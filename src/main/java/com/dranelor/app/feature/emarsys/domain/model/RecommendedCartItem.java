/*
 * Immutable holder for one recommended product in the cart. The constructor stores the name, id,
 * price, thumbnail path and MSRP fields, and the getters return them unchanged. Prices and the
 * show-MSRP flag are kept as strings; only showMsrpIndex is an int.
 */
package com.dranelor.app.feature.emarsys.domain.model;

public class RecommendedCartItem {

    private String name;
    private String productId;
    private String price;
    private String thumbnailPath;
    private String msrp;
    private String showMsrp;
    private int showMsrpIndex;

    public RecommendedCartItem(String name, String productId, String price, String thumbnailPath, String msrp, String showMsrp, int showMsrpIndex) {
        this.name = name;
        this.productId = productId;
        this.price = price;
        this.thumbnailPath = thumbnailPath;
        this.msrp = msrp;
        this.showMsrp = showMsrp;
        this.showMsrpIndex = showMsrpIndex;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getMsrp() {
        return msrp;
    }

    public String getShowMsrp() {
        return showMsrp;
    }

    public int getShowMsrpIndex() {
        return showMsrpIndex;
    }

}
