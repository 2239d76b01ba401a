/*
 * Screen states of Search3State. Their ordinals are written to a Parcel, so reordering constants
 * breaks reading states parcelled before.
 */
package com.dranelor.app.feature.category.presentation.model;

public enum Search3StateType {
    INITIALIZATION,
    PRIMARY_SCREEN,
    SEARCH_PROMPT,
    SEARCH_HISTORY,
    SEARCH_SUGGESTIONS,
    CATEGORY_TREE,
    CATEGORY_OVERVIEW,
    CATEGORY_MAIN_LIST,
    SEARCH_RESULT,
    SEARCH_NO_RESULT,
    PRODUCT_LIST,
    NETWORK_ERROR
    ;
}
