/*
 * Shows the home page's categories block as one row that holds a horizontal RecyclerView.
 * createViewHolder inflates the row, sets up the inner list with a Home3HorizontalCategoryAdapter
 * if it has none, and keeps that adapter in the holder. onBindViewHolder then hands the event
 * service to the adapter and binds the row to the block's view model and lifecycle owner. The
 * delegate's items come straight from the view model.
 */
package com.dranelor.app.feature.home3.block.categories.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.home3.block.categories.presentation.model.Home3CategoryViewModel
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalRecyclerViewConfigBuilder
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3CategoryAdapterDelegate(
        private val data: Home3CategoryViewModel,
        private val lifecycleOwner: LifecycleOwner,
        private val appEventService: AppEventService
) : Home3AdapterDelegate(appEventService) {

    override val items: LiveData<List<Home3FirstPageItem>> get() = data.items

    /**
     * Holders of other types are left untouched. A holder whose inner adapter is null is still
     * bound; only the event service step is skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? Home3CategoryViewHolder)?.adapter?.appEventService = appEventService
        (holder as? Home3CategoryViewHolder)?.bind(data, lifecycleOwner)
    }

    companion object {
        @JvmStatic
        fun createViewHolder(parent: ViewGroup): BindableViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.home3_category_list_item,
                    parent,
                    false
            )
            // If the row has no horizontal_recycler_view, the holder gets a null adapter.
            // Otherwise it gets whatever adapter the view carries after initRecyclerView, cast to
            // the category adapter.
            return Home3CategoryViewHolder(
                    binding,
                    binding.root
                            .findViewById<RecyclerView>(R.id.horizontal_recycler_view)
                            ?.apply {
                                initRecyclerView(this)
                            }
                            ?.let { it.adapter as Home3HorizontalCategoryAdapter })
        }

        @JvmStatic
        private fun initRecyclerView(recyclerView: RecyclerView) {
            // Only a view without an adapter is configured, so a view that already has one keeps
            // that adapter and its items.
            if (recyclerView.adapter == null) {
                Home3HorizontalRecyclerViewConfigBuilder(Home3HorizontalCategoryAdapter())
                        .build(recyclerView.context)
                        .applyConfig(recyclerView)
            }
        }
    }
}
