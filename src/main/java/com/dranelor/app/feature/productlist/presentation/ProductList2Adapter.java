/*
 * Feeds a RecyclerView a mixed list of displayable items by registering one adapter delegate per
 * row kind, each wired to the callbacks it needs to report clicks and filter actions back to the
 * caller. The list is installed through setItems, which refreshes every row, while addItems
 * appends to that same list and announces only the inserted range.
 */
package com.dranelor.app.feature.productlist.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.ChristmasBannerAdapterDelegate;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.EmbeddedProductList2AdapterDelegate;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.LegalNoticeAdapterDelegate;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.ProductList2NoContentBlockAdapterDelegate;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.ProductListItemAdapterDelegate;
import com.dranelor.app.feature.productlist.presentation.embeded.EmbeddedProductList2FrameLayoutView;

import java.util.ArrayList;
import java.util.List;

public class ProductList2Adapter extends ListDelegationAdapter<List<DisplayableItem>> {

    public ProductList2Adapter(@NonNull final Context context,
                               @NonNull final List<DisplayableItem> items,
                               @NonNull final ProductListItemAdapterDelegate.OpenProductCallback openProductCallback,
                               @Nullable final EmbeddedProductList2FrameLayoutView.OpenProductListCallback openProductListCallback,
                               @NonNull final ChristmasBannerAdapterDelegate.ApplyChristmasFilter applyChristmasFilter,
                               @NonNull final ProductList2NoContentBlockAdapterDelegate.ResetFilterCallback resetFilterCallback) {

        // Each item is drawn by whichever registered delegate accepts it; the embedded list
        // delegate gets both product callbacks, and its list callback may be null.
        delegatesManager.addDelegate(new ProductListItemAdapterDelegate(context, openProductCallback))
                .addDelegate(new ChristmasBannerAdapterDelegate(context, applyChristmasFilter))
                .addDelegate(new ProductList2NoContentBlockAdapterDelegate(context, resetFilterCallback))
                .addDelegate(new EmbeddedProductList2AdapterDelegate(context, openProductCallback, openProductListCallback))
                .addDelegate(new LegalNoticeAdapterDelegate(context));

        setItems(items);
    }

    public void addItems(final List<DisplayableItem> items) {
        final int positionStart = this.items.size();
        this.items.addAll(items);
        // The start is read before addAll so it points at the first new row, e.g. 10 existing plus
        // 5 new announces positions 10 to 14; items must not be null.
        notifyItemRangeInserted(positionStart, items.size());
    }

    @Override
    public void setItems(final List<DisplayableItem> items) {
        // A null list is replaced by an empty one so the size and addAll calls in addItems do not
        // fail later.
        super.setItems(items == null
                ? new ArrayList<DisplayableItem>()
                : items);

        this.notifyDataSetChanged();
    }
}
