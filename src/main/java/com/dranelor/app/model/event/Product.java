/*
 * Describes one product in an event listing as read from JSON: id, name, price strings, a discount
 * and a thumbnail path, exposed only through getters.
 */
package com.dranelor.app.model.event;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class Product implements RequestResult {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Prices arrive as strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("msrp")
    private String msrp;

    /**
     * show_msrp is kept as a string, while discount and show_msrp_index are boxed Integers that
     * are null when the key is absent.
     */
    @SerializedName("show_msrp")
    private String showMsrp;

    @SerializedName("discount")
    private Integer discount;

    @SerializedName("thumbnail_path")
    private String thumbnailPath;

    @SerializedName("show_msrp_index")
    private Integer showMsrpIndex;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMsrp() {
        return msrp;
    }

    public String getShowMsrp() {
        return showMsrp;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Integer getShowMsrpIndex() {
        return showMsrpIndex;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

}
