/*
 * Pairs a navigable category with its CatItems row kind; Lombok generates getters, equals,
 * hashCode and toString from both fields.
 */
package com.dranelor.app.feature.search2.presentation.model;

import com.dranelor.app.model.category.CategoryNavigable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class CategoryItem {
    private CategoryNavigable item;
    private CatItems type;

    public CategoryItem(CategoryNavigable pItem, CatItems pType){
        item = pItem;
        type = pType;
    }

}
