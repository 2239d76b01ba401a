/*
 * Listed product with three extra JSON fields: a thumbnail path, an msrp display flag kept as a
 * string, and a discount. The discount is boxed, so it is null when absent.
 */
package com.dranelor.app.model.product;

import com.google.gson.annotations.SerializedName;

public class ProductTizer extends ProductListed {

    @SerializedName("thumbnail_path")
    private String thumbnailPath;

    @SerializedName("show_msrp")
    private String showMsrp;

    @SerializedName("discount")
    private Integer discount;

    public String getShowMsrp()
    {
        return showMsrp;
    }

    public Integer getDiscount()
    {
        return discount;
    }

    public String getThumbnailPath()
    {
        return thumbnailPath;
    }
}
