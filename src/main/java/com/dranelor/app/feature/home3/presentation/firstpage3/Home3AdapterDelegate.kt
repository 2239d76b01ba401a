/*
 * Base for delegates that each supply a slice of the first-page list and bind its rows. Subclasses
 * expose items as LiveData, and getItemCount and isMy read its current value so the owning adapter
 * can ask which delegate holds a row before calling onBindViewHolder. The protected bind helpers
 * cast the holder to the expected type and do nothing on a mismatch. They also pass this delegate
 * into bindings so product and header clicks reach it. The companion inflates each row layout into
 * its view holder.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.analytics.event.ProductClickAppEvent
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.common.presentation.Home3HorizontalProductAdapter
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalProductViewModel
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalRecyclerViewConfigBuilder
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment
import com.dranelor.app.model.appevent.Product
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder
import com.dranelor.app.utils.localization.LocaleUtils

abstract class Home3AdapterDelegate(
        private val appEventService: AppEventService? = null) : ProductClickListener {

    /**
     * Null by default; subclasses override it to tag product click events with a category.
     */
    protected open val category: String? get() = null

    /**
     * Source of this delegate's rows; an unset value counts as empty.
     */
    abstract val items: LiveData<List<Home3FirstPageItem>>

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    open fun onClickHeader(view: View, model: Home3HeaderViewModel) {}

    /**
     * Zero while items has no value yet.
     */
    fun getItemCount(): Int = items.value?.count() ?: 0

    /**
     * False for an empty or unset list; otherwise membership uses the list's equals.
     */
    fun isMy(item: Home3FirstPageItem?): Boolean = getItemCount() > 0 && items.value?.contains(item) ?: false

    open fun deinit() {}

    protected fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder,
                                       data: Home3HeaderViewModel,
                                       lifecycleOwner: LifecycleOwner) {
        (holder as? Home3HeaderViewHolder)?.bind(data, lifecycleOwner)
    }

    /**
     * The nested adapter gets the event service before bind so its clicks can be reported; binding
     * variable 1 is set to this delegate.
     */
    protected fun bindHorizontalProductsViewHolder(holder: RecyclerView.ViewHolder,
                                                   data: Home3HorizontalProductViewModel,
                                                   lifecycleOwner: LifecycleOwner) {
        (holder as? Home3HorizontalProductsViewHolder)?.adapter?.appEventService = appEventService
        (holder as? Home3HorizontalProductsViewHolder)?.dataBinding?.setVariable(1, this)
        (holder as? Home3HorizontalProductsViewHolder)?.bind(data, lifecycleOwner)
    }

    /**
     * Same pattern as the product list: the delegate becomes binding variable 1, then the holder
     * is bound. Any other holder type is ignored.
     */
    protected fun bindClickableHeaderViewHolder(holder: RecyclerView.ViewHolder,
                                                data: Home3HeaderViewModel,
                                                lifecycleOwner: LifecycleOwner) {
        (holder as? Home3ClickableHeaderViewHolder)?.dataBinding?.setVariable(1, this)
        (holder as? Home3ClickableHeaderViewHolder)?.bind(data, lifecycleOwner)
    }

    /**
     * Bindings are executed immediately so the recycled row shows the new product at once instead
     * of on the next frame.
     */
    protected fun bindProductItemViewHolder(holder: RecyclerView.ViewHolder,
                                            data: ProductPresentation,
                                            lifecycleOwner: LifecycleOwner) {
        (holder as? Home3ProductItemViewHolder)?.dataBinding?.setVariable(2, data)
        (holder as? Home3ProductItemViewHolder)?.dataBinding?.setVariable(1, this)
        (holder as? Home3ProductItemViewHolder)?.dataBinding?.setLifecycleOwner(lifecycleOwner)
        (holder as? Home3ProductItemViewHolder)?.dataBinding?.executePendingBindings()

        // Only positive pages set the tag; otherwise it is cleared, so a recycled view drops
        // whatever tag it had before.
        holder.itemView.tag = if (data.page > 0) data.page else null
    }

    /**
     * Builds the launch extras, then pushes a ProductClickAppEvent only when an event service was
     * given. Finally it opens product details through ShopActivityUtils with the clicked view's
     * context.
     */
    override fun onClickProduct(view: View, product: ProductPresentation) {
        val launchBundle = Pdp2MainFragment.getLaunchExtras(product.productId.toString(), false, false, false)
        // The id and price are sent as strings; category may be null.
        appEventService?.push(ProductClickAppEvent(
                Product.Builder()
                        .name(product.name)
                        .id(product.productId.toString())
                        .price(product.actualPrice.toString())
                        .build(),
                category,
                LocaleUtils.getCurrencyCode())
        )
        ShopActivityUtils.apply(view.context) {
            it.openProductDetailsScreen(launchBundle)
        }
    }

    companion object {
        @JvmStatic
        fun createClickableHeaderViewHolder(parent: ViewGroup): BindableViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.home3_ckickable_header_item,
                    parent,
                    false)
            return Home3ClickableHeaderViewHolder(binding)
        }

        @JvmStatic
        fun createHeaderViewHolder(parent: ViewGroup): BindableViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.home3_header_item,
                    parent,
                    false)
            return Home3HeaderViewHolder(binding)
        }

        @JvmStatic
        fun createHorizontalProductsViewHolder(parent: ViewGroup): BindableViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.home3_horizontal_product_list_item,
                    parent,
                    false)

            // initRecyclerView configures the nested list only when it has no adapter. The adapter
            // is then read back from the view, and it is null if the view is missing or holds
            // another adapter type.
            val recyclerView = binding.root
                    .findViewById<RecyclerView>(R.id.horizontal_recycler_view)
                    ?.apply { initRecyclerView(this) }
            val adapter = recyclerView?.adapter as? Home3HorizontalProductAdapter
            return Home3HorizontalProductsViewHolder(binding, adapter)
        }

        @JvmStatic
        fun createProductItemViewHolder(parent: ViewGroup): BindableViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.home3_product_item_regular,
                    parent,
                    false)
            return Home3ProductItemViewHolder(binding)
        }

        @JvmStatic
        private fun initRecyclerView(recyclerView: RecyclerView) {
            // An existing adapter is left alone, so configuration runs once per RecyclerView.
            if (recyclerView.adapter == null) {
                val adapter = Home3HorizontalProductAdapter()
                val config = Home3HorizontalRecyclerViewConfigBuilder(adapter).build(recyclerView.context)
                config.applyConfig(recyclerView)
            }
        }
    }
}
