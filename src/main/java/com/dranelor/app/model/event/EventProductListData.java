/*
 * Extends the product-list contract with the title, subtitle, thumbnail path and app image path
 * that event pages add.
 */
package com.dranelor.app.model.event;

import com.dranelor.app.model.common.ProductListData;

public interface EventProductListData extends ProductListData {

    public String getTitle();
    public String getTitleSub();
    public String getThumbnailPath();
    public String getAppImagePath();

}
