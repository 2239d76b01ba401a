/*
 * Binds the sale block of the home first page into a RecyclerView. It passes the view model's item
 * list to the Home3AdapterDelegate base and fills a header row and a horizontal product row.
 * Clicking the header opens the product list. The header binding receives this delegate, so its
 * layout can call onClickHeader. The items and products fields are lateinit, so the view model's
 * data must be assigned before this delegate reads them.
 */
package com.dranelor.app.feature.home3.block.sale.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModelProvider
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalProductViewModel
import com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3HorizontalProductsViewHolder
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder
import com.dranelor.app.utils.productlist.ProductListNavigationParser

import kotlin.jvm.JvmStatic

class Home3SaleProductsAdapterDelegate(
        private val data: Home3SaleProductsViewModel,
        private val lifecycleOwner: LifecycleOwner,
        private val viewModelProvider: ViewModelProvider,
        appEventService: AppEventService
) : Home3AdapterDelegate(appEventService) {

    override val items: LiveData<List<Home3FirstPageItem>>
        get() = data.items

    fun onClickHeader(view: View, model: Home3SaleProductsViewModel) {
        // Does nothing until a sale category value has been loaded.
        model.data?.value?.let {
            val path = view.context.getString(R.string.advanced_home_screen_sale_title)
            // Combines the category's path with the localized sale title string into navigation
            // input for the product list screen.
            val parseUrl = ProductListNavigationParser.parseUrl(it.path, path, true)
            ShopActivityUtils.apply(view.context) { it.openProductsListScreen(parseUrl) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Home3HorizontalProductsViewHolder -> {
                // The key joins both class simple names, giving
                // "Home3SaleProductsAdapterDelegateHome3HorizontalProductViewModel". Every bind
                // therefore gets the same instance from the provider instead of a new one.
                val model: Home3HorizontalProductViewModel = viewModelProvider.get("${Home3SaleProductsAdapterDelegate::class.java.simpleName}${Home3HorizontalProductViewModel::class.java.simpleName}",
                        Home3HorizontalProductViewModel::class.java)
                // Assigned only while empty, so the row keeps the first products LiveData it
                // received, even if a later data assignment rebuilds products.
                if (model.data == null) {
                    model.data = data.products
                }
                bindHorizontalProductsViewHolder(holder, model, lifecycleOwner)
            }
            is Home3SaleHeaderViewHolder -> {
                // The header layout reads the title and category from this view model.
                holder.dataBinding.vm = data
                // Gives the layout a target for onClickHeader.
                holder.dataBinding.delegate = this
                // Without a lifecycle owner, the binding would not observe LiveData, and the
                // header would not update when the category arrives.
                holder.dataBinding.lifecycleOwner = lifecycleOwner
            }
        }
    }

    companion object {
        /**
         * Exposed as a static method for Java callers. The layout is inflated without attaching to
         * the parent, because RecyclerView attaches item views itself.
         */
        @JvmStatic
        fun createViewHolder(parent: ViewGroup): BindableViewHolder = Home3SaleHeaderViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.home3_sale_header_item, parent, false))
    }
}
