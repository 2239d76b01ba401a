/*
 * Shows a horizontal row of small product cards through data binding and keeps the list current by
 * diffing each refresh against the previous snapshot. The adapter sets itself as each card's click
 * delegate. A click sends a product click analytics event and then opens the product details
 * screen for that product id. The card width is worked out once, stored in dimension, and applied
 * to every card that is created.
 */
package com.dranelor.app.feature.home3.block.common.presentation

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranelor.app.R
import com.dranelor.app.analytics.event.ProductClickAppEvent
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.databinding.Home3ProductItemSmallBinding
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.block.common.presentation.model.RefreshableProductAdapter
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment
import com.dranelor.app.model.appevent.Product
import com.dranelor.app.utils.localization.LocaleUtils

class Home3HorizontalProductAdapter : RecyclerView.Adapter<Home3HorizontalProductViewHolder>(),
    ProductClickListener, RefreshableProductAdapter {

    /**
     * Optional analytics sink; when it is null the click event is skipped, but navigation still
     * happens.
     */
    var appEventService: AppEventService? = null
    var items: List<ProductPresentation>? = null
    /**
     * Card width in pixels; 0 means not yet resolved, so the first onCreateViewHolder reads the
     * dimen resource and caches it here, while a positive value set from outside is used as is.
     */
    var dimension: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Home3HorizontalProductViewHolder {

        val itemWidth = if (dimension > 0) dimension else getDimension(parent.context)

        val dataBinding: Home3ProductItemSmallBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.home3_product_item_small,
                parent,
                false
            )
        // Inflating with the parent but without attaching gives the root layout params, so the
        // width can be overridden before the holder is returned.
        dataBinding.root.layoutParams.width = itemWidth
        return Home3HorizontalProductViewHolder(
            dataBinding
        )
    }

    private fun getDimension(
        context: Context
    ): Int {
        // getDimension returns float pixels and toInt truncates, so 120.75 becomes 120; the result
        // is also stored in dimension, so the resource is read only once.
        dimension = context.resources.getDimension(R.dimen.home3_horizontal_product_item_width).toInt()
        return dimension
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onClickProduct(
        view: View,
        product: ProductPresentation
    ) {
        // The id and the actual price are passed as strings, the second argument is null, and the
        // currency comes from the current locale.
        appEventService?.push(
            ProductClickAppEvent(
                Product.Builder()
                    .name(product.name)
                    .id(product.productId.toString())
                    .price(product.actualPrice.toString())
                    .build(),
                null,
                LocaleUtils.getCurrencyCode()
            )
        )

        // Navigation uses the context of the clicked view and passes the same string product id to
        // the details screen launch extras.
        ShopActivityUtils.apply(view.getContext(), ShopActivityUtils.Block { activity ->
            activity.openProductDetailsScreen(
                Pdp2MainFragment.getLaunchExtras(
                    product.productId.toString()
                )
            )
        })
    }

    override fun onBindViewHolder(
        holder: Home3HorizontalProductViewHolder,
        position: Int
    ) {
        items?.let { items ->
            if (itemCount > position) {
                holder.dataBinding.vm = items[position]
                // The adapter itself is the click delegate, so a card click in the layout comes
                // back to onClickProduct.
                holder.dataBinding.delegate = this
            }
        }
    }

    override fun refresh(updatedItems: Collection<ProductPresentation>?) {
        // Both lists are copied so the diff works on fixed snapshots; a null update becomes an
        // empty list, which removes every row.
        val itemsCopy = updatedItems?.let { ArrayList(it) } ?: ArrayList()
        val currentItems = items?.let { ArrayList(it) } ?: ArrayList()

        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getOldListSize(): Int {
                return currentItems.size
            }

            override fun getNewListSize(): Int {
                return itemsCopy.size
            }

            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                // Identity and contents both rely on equals, so a product whose price changes is
                // reported as a removal plus an insertion rather than a change.
                return currentItems[oldItemPosition] == itemsCopy[newItemPosition]
            }

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return currentItems[oldItemPosition] == itemsCopy[newItemPosition]
            }
        })

        diff.dispatchUpdatesTo(this)
        // The new snapshot becomes the list that getItemCount and onBindViewHolder read from here
        // on.
        items = itemsCopy
    }

}
