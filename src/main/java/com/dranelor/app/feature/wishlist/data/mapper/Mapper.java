/*
 * Converts a parsed wishlist product from the network model into the domain entity, reading every
 * value through the model's getters so their defaults and conversions apply.
 */
package com.dranelor.app.feature.wishlist.data.mapper;

import com.dranelor.app.feature.wishlist.data.model.WishListProduct;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;

public class Mapper {
    /**
     * The entity's thumbnail path comes from the base_image value, not thumbnail_path, and price
     * and msrp arrive already parsed to double.
     */
    public static WishlistProductEntity mapToEntity(final WishListProduct response) {
        return WishlistProductEntity.builder()
                .itemId(response.getItemId()).name(response.getName())
                .productId(response.getProductId())
                .thumbnailPath(response.getThumbnailPathCdn())
                .available(response.getAvailable())
                .price(response.getPrice()).msrp(response.getMsrp())
                .showMsrp(response.getShowMsrp()).showMsrpIndex(response.getShowMsrpIndex())
                .build();
    }
}
