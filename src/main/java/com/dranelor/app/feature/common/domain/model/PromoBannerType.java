/*
 * Lists the kinds of PromoBannerEntity; parcels store the constant's name.
 */
package com.dranelor.app.feature.common.domain.model;

public enum PromoBannerType {
    MAGENTO, NOTIFICATION
}
