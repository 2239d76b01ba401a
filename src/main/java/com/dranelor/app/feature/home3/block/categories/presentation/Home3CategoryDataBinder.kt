/*
 * Feeds the layout attribute categoryItems into the RecyclerView's adapter. Adapters that do not
 * implement RefreshableCategoryAdapter ignore it, and a null list is passed on to refresh.
 */
package com.dranelor.app.feature.home3.block.categories.presentation

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView
import com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation

@BindingAdapter("categoryItems")
fun bindProducts(recyclerView: RecyclerView, categories: List<CategoryPresentation>?) {
    if (recyclerView.adapter is RefreshableCategoryAdapter) {
        (recyclerView.adapter as RefreshableCategoryAdapter).refresh(categories)
    }
}
