/*
 * Lists the row kinds a category list item can take; CategoryItem stores one of them.
 */
package com.dranelor.app.feature.search2.presentation.model;

public enum CatItems {
    SPACE,
    ROOT,
    ROOT_SELECTED,
    LEVEL1_SELECTED,
    LEVEL1_ACTIVE,
    LEVEL1_INACTIVE,
    SALE_ACTIVE,
    SALE_INACTIVE,
    SPECIAL_ACTIVE,
    SPECIAL_INACTIVE,

    LEVEL2
}
