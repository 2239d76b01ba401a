/*
 * Binds the trending block's rows in the home list, with a header at position 0 and product rows
 * after it. Items come from the trending view model, and product row n reads products[n - 1],
 * which relies on the header being the first emitted item. The header title is a string resource
 * written into a header view model that is scoped to the fragment, or created fresh when the owner
 * is not a Fragment. Page requests above zero go to the view model's data source, but only when
 * that source implements Paginator.
 */
package com.dranelor.app.feature.home3.block.trending.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel
import com.dranelor.app.feature.home3.block.trending.presentation.model.Home3TrendingProductsViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3HeaderViewHolder
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3ProductItemViewHolder
import com.dranelor.app.feature.home3.presentation.firstpage3.Paginator
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem

class Home3TrendingProductsAdapterDelegate(
    private val data: Home3TrendingProductsViewModel,
    private val lifecycleOwner: LifecycleOwner,
    appEventService: AppEventService
) : Home3AdapterDelegate(appEventService), Paginator {

    override val items: LiveData<List<Home3FirstPageItem>> get() = data.items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Home3HeaderViewHolder) {
            val title = holder.itemView.context.getString(R.string.advanced_home_screen_trending_title)

            val header = if (lifecycleOwner is Fragment) {
                // The key joins two class names so that this block's header instance is kept apart
                // from other header view models held by the same fragment.
                ViewModelProviders.of(lifecycleOwner).get(
                        Home3HeaderViewModel::class.java.name + Home3TrendingProductsAdapterDelegate::class.java.name,
                        Home3HeaderViewModel::class.java
                )
            } else {
                Home3HeaderViewModel()
            }
            // The title is set only when no data exists yet, so a header kept by the fragment
            // keeps its LiveData and rebinding does not post the title again.
            if (header.data == null) {
                header.data = MutableLiveData<String>().apply { postValue(title) }
            }

            super.bindHeaderViewHolder(holder, header, lifecycleOwner)
        } else if (holder is Home3ProductItemViewHolder) {
            // Position 0 is taken by the header
            val productPresentation = data.products[position - 1]
            super.bindProductItemViewHolder(holder, productPresentation, lifecycleOwner)
        }
    }

    override fun consumePage(page: Int) {
        if (page > 0) {
            (data.data as? Paginator)?.consumePage(page)
        }
    }
}
