/*
 * Enumerates the adapter kinds for first-page rows; Home3FirstPageItem defaults its tag to a
 * constant's name, so renaming a constant changes those tags.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3.model

enum class Home3FirstPageItemAdapterTypes {
    CATEGORY_ADAPTER,
    HERO_BANNER_ADAPTER,
    USPS_ADAPTER,
    LAST_ORDER_ADAPTER,
    PROMO_BANNER_ADAPTER,
    EMARSYS_ADAPTER,
    PROGRESS_ADAPTER,
    STUB_ADAPTER,
    TRENDING_ADAPTER,
    SALE_ADAPTER,
    NEW_IN_ADAPTER,
    LEGAL_ADAPTER,
    DISCOVER_ADAPTER,
    VOUCHER_ADAPTER
}
