/*
 * Binds the firstPageItems attribute by handing the list, possibly null, to the RecyclerView's
 * Home3FirstPageAdapter refresh.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView

import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem

@BindingAdapter("firstPageItems")
fun setFirstPageItems(recyclerView: RecyclerView, items: List<Home3FirstPageItem>?) {
    // Any other adapter type, or no adapter, makes this a no-op.
    val adapter = recyclerView.adapter as? Home3FirstPageAdapter
    adapter?.refresh(items)
}
