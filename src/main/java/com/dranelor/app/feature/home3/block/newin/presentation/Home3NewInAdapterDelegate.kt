/*
 * Feeds the "new in" block into the home page list. It exposes the view model's mapped items,
 * inflates the row layout and binds each holder to the view model and lifecycle owner. The binding
 * also receives this delegate so the layout can call onClickItem, which builds product-list
 * navigation data from the category path and opens that screen.
 */
package com.dranelor.app.feature.home3.block.newin.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranelor.app.R
import com.dranelor.app.databinding.Home3NewinItemBinding
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.newin.presentation.model.Home3NewInViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder
import com.dranelor.app.utils.productlist.ProductListNavigationParser

class Home3NewInAdapterDelegate constructor(private val data: Home3NewInViewModel, private val lifecycleOwner: LifecycleOwner) : Home3AdapterDelegate() {

    /**
     * Reads the view model's lateinit items on every access, so it throws until the view model's
     * data has been assigned.
     */
    override val items: LiveData<List<Home3FirstPageItem>> get() = data.items

    companion object {
        @JvmStatic
        fun createViewHolder(parent: ViewGroup): BindableViewHolder {
            val binding = DataBindingUtil.inflate<Home3NewinItemBinding>(LayoutInflater.from(parent.context), R.layout.home3_newin_item, parent, false)
            return Home3NewInViewHolder(binding)
        }
    }

    fun onClickItem(view: View, model: Home3NewInViewModel) {
        // Null when the view model has no data or no current value; the parser receives it as it
        // is.
        val categoryPath = model.data?.value?.path

        val data = ProductListNavigationParser.parseUrl(categoryPath, view.context.getString(R.string.advanced_home_screen_new_in_title), true)

        ShopActivityUtils.apply(view.context) { it.openProductsListScreen(data) }
    }

    /**
     * Holders of any other type are left untouched; a new-in holder gets this delegate before its
     * data is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Home3NewInViewHolder) {
            holder.dataBinding.delegate = this
        }

        if (holder is Home3NewInViewHolder) {
            holder.bind(data, lifecycleOwner)
        }
    }
}
