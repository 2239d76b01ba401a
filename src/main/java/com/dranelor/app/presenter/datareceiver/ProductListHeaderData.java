/*
 * Serializable header data for a product list, built either from explicit texts or from a
 * category. Both constructors set every final field. hasStyle, and a non-null categoryStyle and
 * categoryId, occur only with the category constructor and only when that category has a style.
 */
package com.dranelor.app.presenter.datareceiver;

import android.support.annotation.Nullable;

import com.dranelor.app.model.category.CategoryDetail;
import com.dranelor.app.model.category.CategoryStyle;
import com.dranelor.app.utils.Misc;

import java.io.Serializable;

public class ProductListHeaderData implements Serializable {
    private static final long serialVersionUID = -8483714825133099144L;
    private final String headerText;
    private final String imageUrl;
    private final String text;

    private final String categoryId;
    private final CategoryStyle categoryStyle;

    /**
     * Both imageUrl and headerText go through Misc.checkNotNull, while text may be null.
     * categoryStyle and categoryId stay null, so hasStyle returns false.
     */
    public ProductListHeaderData(final String headerText, final String imageUrl, final @Nullable String text) {
        Misc.checkNotNull(imageUrl, headerText);
        this.imageUrl = imageUrl;
        this.text = text;
        this.headerText = headerText;
        //noinspection ConstantConditions
        this.categoryStyle = null;
        //noinspection ConstantConditions
        this.categoryId = null;
    }

    /**
     * Fills in no headerText, so it is always the empty string here. The banner URL and title come
     * from the category style when there is one.
     */
    public ProductListHeaderData(CategoryDetail categoryDetail) {
        Misc.checkNotNull(categoryDetail);
        this.headerText = "";
        this.categoryId = categoryDetail.getId();

        this.categoryStyle = categoryDetail.getStyle();

        if (categoryStyle != null) {
            imageUrl = categoryStyle.getBannerUrl();
            text = categoryStyle.getBannerTitle();
        } else {
            // With no style, both imageUrl and text become "" rather than null, so callers get
            // empty strings.
            imageUrl = text = "";
        }
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    /**
     * True only for objects built from a category whose style is non-null.
     */
    public boolean hasStyle() {
        return categoryStyle != null;
    }

    public CategoryStyle getCategoryStyle() {
        return categoryStyle;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
