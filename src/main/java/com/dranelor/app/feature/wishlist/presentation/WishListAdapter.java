/*
 * RecyclerView adapter that renders a mixed list of wishlist rows, payment type rows,
 * recommendation products and a recommendation header through four adapter delegates. Row removal
 * from the wishlist delegate goes through removeItemInternal, which drops the row and notifies the
 * view before handing the item and position to the caller's callback. setItems diffs the old rows
 * against the new ones with DisplayableItemDiffHelper so only changed rows animate. addItem
 * reinserts a single row, as the fragment's undo does.
 */
package com.dranelor.app.feature.wishlist.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.utils.DisplayableItemDiffHelper;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.EmarsysProductItemAdapterDelegate;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.EmarsysTextHeaderItemAdapterDelegate;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.PaymentTypeItemAdapterDelegate;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.WishlistItemAdapterDelegate;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.AddToCartCallback;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.OpenProductCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class WishListAdapter extends ListDelegationAdapter<List<DisplayableItem>> {

    private WishlistItemAdapterDelegate.RemoveItemCallback removeItemCallback;

    public WishListAdapter(@NonNull Context context,
                           @NonNull List<DisplayableItem> items,
                           @NotNull WishlistItemAdapterDelegate.RemoveItemCallback removeItemCallback,
                           @NonNull AddToCartCallback addToCartCallback,
                           @NonNull OpenProductCallback openProductCallback) {
        this.items = new ArrayList<>();

        this.removeItemCallback = removeItemCallback;
        // The delegate gets this wrapper, not the caller's callback, so the row leaves items and
        // the view is notified before the callback runs.
        WishlistItemAdapterDelegate.RemoveItemCallback removeItemInternal = this::removeItemInternal;
        delegatesManager
                .addDelegate(new WishlistItemAdapterDelegate(context, removeItemInternal, addToCartCallback, openProductCallback))
                .addDelegate(new PaymentTypeItemAdapterDelegate(context))
                .addDelegate(new EmarsysProductItemAdapterDelegate(context, openProductCallback, addToCartCallback))
                .addDelegate(new EmarsysTextHeaderItemAdapterDelegate(context));

        // Calls the base implementation rather than the diffing override below, so the initial
        // rows are installed without a DiffUtil pass.
        super.setItems(items);
    }

    /**
     * id is an adapter position. A value outside 0 to size-1, such as -1, is only logged, and the
     * outer callback is skipped.
     */
    private void removeItemInternal(WishlistProductEntity item, int id) {
        final int startId = 0;
        int endId = items.size();
        if (id >= startId && id < endId) {
            items.remove(id);
            notifyItemRemoved(id);
            removeItemCallback.remove(item, id);
        } else {
            Timber.d("Failed to remove item at id=%s", id);
        }
    }

    /**
     * An out-of-range position appends instead, and position is rewritten to the new last index so
     * notifyItemInserted names the row actually added. Example: with 3 rows, position 7 appends
     * and becomes 3; position 3 also takes this branch.
     */
    public void addItem(int position, DisplayableItem item) {
        if (position < 0 || position >= items.size()) {
            position = items.size();
            items.add(item);
        } else {
            items.add(position, item);
        }
        notifyItemInserted(position);
    }

    @Override
    public void setItems(List<DisplayableItem> newItems) {
        // A null list is ignored and the current rows stay.
        if (newItems == null) {
            return;
        }
        // The diff has to be computed before items is cleared, because its callback reads the old
        // rows from items.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return DisplayableItemDiffHelper.areItemsTheSame(items.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return DisplayableItemDiffHelper.areContentsTheSame(items.get(oldItemPosition), newItems.get(newItemPosition));
            }
        });
        // Copies the new rows into the existing list instead of keeping the caller's list.
        items.clear();
        items.addAll(newItems);
        // Dispatching after the swap means the RecyclerView sees the new rows when it rebinds.
        diffResult.dispatchUpdatesTo(this);
    }
}
