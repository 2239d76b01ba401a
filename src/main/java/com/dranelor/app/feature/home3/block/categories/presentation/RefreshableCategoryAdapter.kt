/*
 * Lets the categoryItems binding adapter push a new list, possibly null, into an adapter.
 */
package com.dranelor.app.feature.home3.block.categories.presentation

import com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation

interface RefreshableCategoryAdapter {
    fun refresh(categories: Collection<CategoryPresentation>?)
}
