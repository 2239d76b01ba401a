/*
 * Constants that CategoryItem pairs with a CategoryNavigable to tag each entry's kind.
 */
package com.dranelor.app.feature.category.presentation.model;

public enum CatItems {
    SPACE,
    ROOT,
    ROOT_SELECTED,
    LEVEL1_SELECTED,
    LEVEL1_ACTIVE,
    LEVEL1_INACTIVE,
    SALE_ACTIVE, SALE_INACTIVE,
    SPECIAL_ACTIVE, SPECIAL_INACTIVE,
    LEVEL2
}
