/*
 * Row kinds shown on the first home page, covering plain items, progress and header rows, banners,
 * carousels and the horizontal sections.
 */
package com.dranelor.app.feature.home3.presentation;

public enum Home3FirstPageTypes {
    ITEM_TYPE,
    PROGRESS_TYPE,
    HEADER_TYPE,
    LEGAL_NOTICE,
    POSITION_MARKER,
    HEADER_CLICKABLE,
    PROMO_BANNER,
    HERO_BANNER,
    EVENT_CAROUSEL,
    MEN_WOMEN,
    LAST_ORDER,
    SPECIAL_NOTICE,
    BE_QUICK_SECTION,
    HORIZONTAL_EVENTS,
    HORIZONTAL_PRODUCTS,
    USPS_SECTION,
    HORIZONTAL_CATEGORIES,
    NEW_IN_SECTION,
    SALE_HEADER,
    VOUCHER_SECTION,
    CART_HEADER
}
