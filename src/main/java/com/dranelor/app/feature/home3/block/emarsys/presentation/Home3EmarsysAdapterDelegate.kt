/*
 * Supplies one Emarsys recommendation block to the Home3 first page. Items and the category title
 * are read from Home3EmarsysViewModel, and onBindViewHolder dispatches on holder type. For each
 * type it fetches a per-category view model from the ViewModelProvider and fills it with header or
 * product data before handing it to the base-class bind helpers. Header clicks open the product
 * list screen through ShopActivity, either for the block's category or, for the cart type, for
 * cart-based products.
 */
package com.dranelor.app.feature.home3.block.emarsys.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModelProvider
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalProductViewModel
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.presentation.model.Home3EmarsysViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3ClickableHeaderViewHolder
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3HeaderViewHolder
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3HorizontalProductsViewHolder
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.main.ShopActivity
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

/**
 * categoryType separates this block's view models from other Emarsys blocks sharing the same
 * provider.
 */
class Home3EmarsysAdapterDelegate(private val data: Home3EmarsysViewModel,
                                  private val lifecycleOwner: LifecycleOwner,
                                  private val viewModelProvider: ViewModelProvider,
                                  private val categoryType: EmarsysCategoryType,
                                  appEventService: AppEventService) : Home3AdapterDelegate(appEventService) {

    override val items: LiveData<List<Home3FirstPageItem>> get() = data.items
    /**
     * Null when data, its current value or its title is missing.
     */
    override val category: String? get() = data.data?.value?.title

    override fun onClickHeader(view: View, model: Home3HeaderViewModel) {
        // Nothing opens when the block has no data or no categoryId; the clicked model argument is
        // not used.
        data.data?.value?.categoryId?.let { categoryId ->
            val args = ProductList2Fragment.toBundle(ProductListInfo.Category(categoryId, true, data.data!!.value!!.title, null, null, null, null), true)
            ShopActivityUtils.apply(view.context, object : ShopActivityUtils.Block {
                override fun run(activity: ShopActivity) {
                    activity.openProductsListScreen(args)
                }
            })
        }
    }

    fun onClickHeader(view: View) {
        // Only the CART type opens a screen; for any other type this click does nothing.
        if (categoryType == EmarsysCategoryType.CART) {
            val title = view.context.getString(R.string.advanced_home_screen_related_articles_title)
            val args = ProductList2Fragment.toBundle(ProductListInfo.CartBasedProducts(title), true).apply {
                // Set after toBundle returns, so it replaces any value toBundle stored under this
                // key.
                putInt("product_list_limit", -1)
            }
            ShopActivityUtils.apply(view.context, object : ShopActivityUtils.Block {
                override fun run(activity: ShopActivity) {
                    activity.openProductsListScreen(args)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Home3CartHeaderViewHolder -> {
                // Data binding variable ids: 2 is the header model, 1 is this delegate
                holder.dataBinding.setVariable(2, Home3HeaderViewModel())
                holder.dataBinding.setVariable(1, this)
                // Forces the new variables onto the views now rather than on the next frame, so a
                // recycled row does not briefly show old values.
                holder.dataBinding.executePendingBindings()
            }
            is Home3HeaderViewHolder -> {
                // The key joins class name and type name, e.g. "Home3HeaderViewModel" + "CART"
                // gives "Home3HeaderViewModelCART", so each category type keeps its own instance.
                val viewModel = viewModelProvider.get(Home3HeaderViewModel::class.java.simpleName + categoryType.name, Home3HeaderViewModel::class.java)
                viewModel.data = data.headerData
                bindHeaderViewHolder(holder, viewModel, lifecycleOwner)
            }
            is Home3ClickableHeaderViewHolder -> {
                // Same key as the plain header branch, so both header kinds of one category type
                // share a single view model instance.
                val viewModel = viewModelProvider.get(Home3HeaderViewModel::class.java.simpleName + categoryType.name, Home3HeaderViewModel::class.java)
                viewModel.data = data.headerData
                bindClickableHeaderViewHolder(holder, viewModel, lifecycleOwner)
            }
            is Home3HorizontalProductsViewHolder -> {
                // Holders of any type not matched in this when are left unbound.
                val viewModel = viewModelProvider.get(Home3HorizontalProductViewModel::class.java.simpleName + categoryType.name, Home3HorizontalProductViewModel::class.java)
                viewModel.data = data.productData
                bindHorizontalProductsViewHolder(holder, viewModel, lifecycleOwner)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createViewHolder(parent: ViewGroup): BindableViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.home3_cart_header_item, parent, false)
            return Home3CartHeaderViewHolder(dataBinding)
        }
    }
}
