/*
 * Details tabs in pager order; each ordinal doubles as a tab position and as the stored tab id.
 */
package com.dranelor.app.feature.pdp2.presentation.pdd;

public enum DetailsType {
    PRODUCT,
    REVIEW,
    PAYMENT
}
