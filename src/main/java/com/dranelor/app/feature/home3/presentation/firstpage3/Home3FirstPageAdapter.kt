/*
 * Feeds a RecyclerView a flat list of Home3FirstPageItem values, using each item's type ordinal as
 * the view type. Holders are built by static delegate factories chosen from that ordinal. Binding
 * goes through a weakly held Home3FirstPageBindingManager, which picks a Home3AdapterDelegate for
 * each item and passes it a position counted from the first item that delegate claims. refresh
 * swaps in a new list and dispatches an equality-based DiffUtil result. Recycling a product item
 * holder reports the page number in its view tag back to the binding manager, and
 * setBindingManager must be called first or rows are bound with nothing.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.dranelor.app.feature.home3.block.categories.presentation.Home3CategoryAdapterDelegate
import com.dranelor.app.feature.home3.block.discover.presentation.Home3DiscoverAdapterDelegate
import com.dranelor.app.feature.home3.block.emarsys.presentation.Home3EmarsysAdapterDelegate
import com.dranelor.app.feature.home3.block.herobanner.presentation.Home3HeroBannerAdapterDelegate
import com.dranelor.app.feature.home3.block.lastorder.presentation.Home3LastOrderAdapterDelegate
import com.dranelor.app.feature.home3.block.legal.presentation.Home3LegalAdapterDelegate
import com.dranelor.app.feature.home3.block.newin.presentation.Home3NewInAdapterDelegate
import com.dranelor.app.feature.home3.block.progress.presentation.Home3ProgressAdapterDelegate
import com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate
import com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate
import com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate
import com.dranelor.app.feature.home3.block.usps.presentation.Home3UspsAdapterDelegate
import com.dranelor.app.feature.home3.block.voucher.presentation.Home3VoucherAdapterDelegate
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem

import java.lang.ref.WeakReference

class Home3FirstPageAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held weakly: while it is unset or already cleared, fitDelegate returns null so binds do
     * nothing, and triggerPage reports nothing.
     */
    private var bindingManagerRef: WeakReference<Home3FirstPageBindingManager>? = null

    fun setBindingManager(bindingManager: Home3FirstPageBindingManager) {
        bindingManagerRef = WeakReference(bindingManager)
    }

    /**
     * Current snapshot, replaced as a whole by refresh.
     */
    private var items: List<Home3FirstPageItem> = listOf()

    /**
     * viewType is the Home3FirstPageTypes ordinal produced by getItemViewType; any ordinal not
     * listed here falls through to the stub holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Home3FirstPageTypes.HEADER_TYPE.ordinal -> {
                Home3AdapterDelegate.createHeaderViewHolder(parent)
            }
            Home3FirstPageTypes.HEADER_CLICKABLE.ordinal -> {
                Home3AdapterDelegate.createClickableHeaderViewHolder(parent)
            }
            Home3FirstPageTypes.HORIZONTAL_PRODUCTS.ordinal -> {
                Home3AdapterDelegate.createHorizontalProductsViewHolder(parent)
            }
            Home3FirstPageTypes.ITEM_TYPE.ordinal -> {
                Home3AdapterDelegate.createProductItemViewHolder(parent)
            }
            Home3FirstPageTypes.LAST_ORDER.ordinal -> {
                Home3LastOrderAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.PROGRESS_TYPE.ordinal -> {
                Home3ProgressAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.POSITION_MARKER.ordinal -> {
                Home3StubAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.PROMO_BANNER.ordinal -> {
                Home3PromoBannerAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.HERO_BANNER.ordinal -> {
                Home3HeroBannerAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.USPS_SECTION.ordinal -> {
                Home3UspsAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.HORIZONTAL_CATEGORIES.ordinal -> {
                Home3CategoryAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.LEGAL_NOTICE.ordinal -> {
                Home3LegalAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.HORIZONTAL_EVENTS.ordinal -> {
                Home3DiscoverAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.NEW_IN_SECTION.ordinal -> {
                Home3NewInAdapterDelegate.createViewHolder(parent)
            }
            Home3FirstPageTypes.SALE_HEADER.ordinal -> {
            Home3SaleProductsAdapterDelegate.createViewHolder(parent)
        }
            Home3FirstPageTypes.VOUCHER_SECTION.ordinal -> {
            Home3VoucherAdapterDelegate.createViewHolder(parent)
        }
            Home3FirstPageTypes.CART_HEADER.ordinal -> {
            Home3EmarsysAdapterDelegate.createViewHolder(parent)
        }



            else -> Home3StubAdapterDelegate.createViewHolder(parent)
        }
    }

    /**
     * Out-of-range positions report POSITION_MARKER instead of throwing, which onCreateViewHolder
     * maps to the stub holder.
     */
    override fun getItemViewType(position: Int): Int {
        val lastIndex = itemCount - 1
        if (position < 0 || lastIndex < position) {
            return Home3FirstPageTypes.POSITION_MARKER.ordinal
        }

        val item = items[position]
        return item.itemType.ordinal

    }

    /**
     * Null counts as an empty list, and both sides are copied so the diff callback works on fixed
     * snapshots. Moves are not detected, and identity and contents both use equals, so an item
     * that differs from its old version is dispatched as a removal plus an insertion rather than a
     * change.
     */
    fun refresh(newcomers: List<Home3FirstPageItem>?) {
        val oldList = ArrayList<Home3FirstPageItem>(items)
        val newList = if (newcomers == null) ArrayList<Home3FirstPageItem>() else ArrayList<Home3FirstPageItem>(newcomers)

        DiffUtil.calculateDiff(object: DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }

        }, false).dispatchUpdatesTo(this)

        items = newList
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * absolutePosition is the adapter position, but the delegate receives a position local to its
     * own block; nothing is bound if no delegate is found.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, absolutePosition: Int) {
        val result = fitDelegate(absolutePosition)

        result?.delegate?.onBindViewHolder(holder, result.localPosition)
    }


    /**
     * Only product item holders whose view tag is an Int page are reported; any other tag is
     * ignored, and the base call runs last.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is Home3ProductItemViewHolder) {
            val page = holder.itemView.tag as? Int
            if (page != null) {
                triggerPage(page)
            }
        }
        super.onViewRecycled(holder)
    }

    private fun triggerPage(page: Int) {
        bindingManagerRef?.get()?.consumePage(page)
    }

    /**
     * Returns null for an out-of-range position, a missing manager or an item with no delegate.
     * Otherwise a linear scan finds the delegate's first claimed item, and the local position is
     * the offset from it: with items header, product, product, product and a delegate claiming
     * products, position 3 gives firstIndex 1 and localPosition 2.
     */
    private fun fitDelegate(position: Int): FindResult? {
        val lastIndex = itemCount - 1
        if (position < 0 || lastIndex < position) {
            return null
        }

        val item = items[position]
        val bindingManager = bindingManagerRef?.get() ?: return null
        val delegate = bindingManager.getDelegate(item) ?: return null

        // Index of the first item handled by this delegate, -1 if there is none
        var firstIndex = 0

        for (possibleItem in items) {
            if (delegate.isMy(possibleItem)) {
                break
            }
            firstIndex += 1
        }

        if (firstIndex == items.size) {
            firstIndex = -1
        }

        val localPosition = position - firstIndex
        return FindResult(delegate, localPosition)
    }

    /**
     * Pairs the chosen delegate with the position it should bind.
     */
    private class FindResult(val delegate: Home3AdapterDelegate, val localPosition: Int)
}
