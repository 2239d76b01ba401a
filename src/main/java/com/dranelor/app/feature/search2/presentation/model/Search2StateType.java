package com.dranelor.app.feature.search2.presentation.model;

/**
 * Ordinals are written into parcels, so keep the existing constants in their order and add new
 * ones at the end.
 */
public enum Search2StateType {
    INITIALIZATION,

    PRIMARY_SCREEN,

    // a prompt to start searching for something
    SEARCH_PROMPT,

    // history of things to search and / or what would be the result of searching for the current seed
    SEARCH_HISTORY,
    SEARCH_SUGGESTIONS,

    CATEGORY_TREE,
    CATEGORY_OVERVIEW,
    CATEGORY_MAIN_LIST,

    SEARCH_RESULT,
    SEARCH_NO_RESULT,

    PRODUCT_LIST, // a list of products in a category
    NETWORK_ERROR,


}
