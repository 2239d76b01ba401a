/*
 * Pairs a CategoryNavigable with a CatItems kind. Lombok generates getters, toString and equality
 * over both fields, so two items with an equal node and the same kind compare equal.
 */
package com.dranelor.app.feature.category.presentation.model;

import com.dranelor.app.model.category.CategoryNavigable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class CategoryItem {

    private CategoryNavigable item;
    private CatItems type;


    public CategoryItem(CategoryNavigable item, CatItems type) {
        this.item = item;
        this.type = type;
    }
}
