/*
 * Lists category tiles in a horizontal row and opens a category's product list when a tile is
 * clicked. refresh diffs the incoming list against the current one and then replaces it.
 * onBindViewHolder gives each tile binding its CategoryPresentation and this adapter as delegate.
 * onCreateViewHolder sets every tile to one width, read from resources once and then cached.
 */
package com.dranelor.app.feature.home3.block.categories.presentation

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.databinding.Home3CategoryItemBinding
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation
import com.dranelor.app.feature.main.ShopActivity
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment

class Home3HorizontalCategoryAdapter : RecyclerView.Adapter<Home3HorizontalProductViewHolder>(), RefreshableCategoryAdapter {

    var items: MutableList<CategoryPresentation>? = null
    var appEventService: AppEventService? = null
    /**
     * Tile width in pixels. Zero means it has not been read yet, and the first onCreateViewHolder
     * fills it from resources.
     */
    var dimension: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Home3HorizontalProductViewHolder {

        val dimension: Int = if (dimension > 0) dimension else getDimension(parent.context)

        val binding: Home3CategoryItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.home3_category_item,
                parent,
                false
        )

        // Sets the same width on every tile. toInt truncates, so a dimension of 120.9 px gives
        // 120.
        binding.root.layoutParams.width = dimension

        return Home3HorizontalProductViewHolder(binding)
    }

    private fun getDimension(context: Context): Int {
        dimension = context.resources.getDimension(R.dimen.home3_category_item_width).toInt()
        return dimension
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: Home3HorizontalProductViewHolder, position: Int) {
        // Skips positions past the current list, which covers every position while items is null.
        if (itemCount > position) {
            items?.let { items ->
                val itemAtPosition = items[position]
                holder.dataBinding.vm = itemAtPosition
                holder.dataBinding.delegate = this
            }
        }
    }

    override fun refresh(categories: Collection<CategoryPresentation>?) {
        // Both lists are copied into ArrayLists so the diff compares fixed snapshots, and null on
        // either side counts as empty. With old [A, B] and new [A, C], A is kept, B is removed and
        // C is inserted at position 1.
        val oldItems = items?.let(::ArrayList) ?: arrayListOf()
        val newItems = categories?.let(::ArrayList) ?: arrayListOf()

        object : DiffUtil.Callback() {

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Identity and contents are both judged by equals, so an item with any changed
                // field counts as a different item.
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }

            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }

        }.let(DiffUtil::calculateDiff).dispatchUpdatesTo(this)

        items = newItems
    }


    /**
     * Opens the product list for this category's id and name, with the other Category fields null.
     * It passes the view's context and a block that opens that screen to ShopActivityUtils.apply.
     */
    fun onClickCategory(view: View, category: CategoryPresentation) {
        val id = category.id
        category.apply {
            val bundle = ProductList2Fragment.toBundle(ProductListInfo.Category(id, true, name, null, null, null, null), true)
            ShopActivityUtils.apply(view.context, object : ShopActivityUtils.Block {
                override fun run(activity: ShopActivity) {
                    activity.openProductsListScreen(bundle)
                }
            })
        }
    }
}
