/*
 * RecyclerView adapter for the embedded product list. It hands binding to a product item delegate
 * and a legal notice delegate, and it can replace the whole list or append a page.
 */
package com.dranelor.app.feature.productlist.presentation.embeded;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.LegalNoticeAdapterDelegate;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.ProductListItemAdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public class EmbeddedProductList2Adapter extends ListDelegationAdapter<List<DisplayableItem>> {

    public EmbeddedProductList2Adapter(Context context, List<DisplayableItem> items, ProductListItemAdapterDelegate.OpenProductCallback callback) {
        // Delegates get view types in the order they are added, so products take type 0, which the
        // grid span lookup treats as one cell.
        delegatesManager.addDelegate(new ProductListItemAdapterDelegate(context, callback));
        delegatesManager.addDelegate(new LegalNoticeAdapterDelegate(context));
        setItems(items);
    }

    public void addItems(@NonNull List<DisplayableItem> items) {
        int oldCount = this.items.size();
        this.items.addAll(items);
        // Only the new range is announced. For example, 6 existing items plus 4 new ones inserts
        // positions 6 to 9.
        notifyItemRangeInserted(oldCount, items.size());
    }

    @Override
    public void setItems(@Nullable List<DisplayableItem> items) {
        // A null list becomes an empty one, so addItems always has a list to append to.
        super.setItems(items != null ? items : new ArrayList<>());
        notifyDataSetChanged();
    }
}
