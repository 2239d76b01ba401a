/*
 * Backs the cart RecyclerView with a single list of DisplayableItem rows, drawn by per-type
 * delegates for cart products, removed and sold-out products, the total, recommendation tiles, a
 * text header and payment types. New lists from the fragment go through setItems, which diffs them
 * against the current rows and patches the adapter in place. Row removals raised by product
 * delegates come back through removeItemInternal. It edits the list locally, may leave a
 * removed-item placeholder in the freed slot, and only then forwards the entity to the injected
 * removal callback.
 */
package com.dranelor.app.feature.cart.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.cart.presentation.adapterdelegates.CartProductItemAdapterDelegate;
import com.dranelor.app.feature.cart.presentation.adapterdelegates.CartProductRemovedItemAdapterDelegate;
import com.dranelor.app.feature.cart.presentation.adapterdelegates.CartProductSoldoutItemAdapterDelegate;
import com.dranelor.app.feature.cart.presentation.adapterdelegates.CartTotalItemAdapterDelegate;
import com.dranelor.app.feature.cart.presentation.adapterdelegates.callbacks.CartProductItemRemoveCallback;
import com.dranelor.app.feature.cart.presentation.callbacks.CartRemoveProductCallback;
import com.dranelor.app.feature.cart.presentation.model.CartProductRemovedItem;
import com.dranelor.app.feature.cart.presentation.model.CartTotalItem;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.utils.DisplayableItemDiffHelper;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.EmarsysProductItemAdapterDelegate;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.EmarsysTextHeaderItemAdapterDelegate;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.PaymentTypeItemAdapterDelegate;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.AddToCartCallback;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.OpenProductCallback;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CartAdapter extends ListDelegationAdapter<List<DisplayableItem>> {

	/**
	 * Receives each entity after its row has already been removed locally; the fragment wires this
	 * to the presenter's removeProduct.
	 */
	private CartRemoveProductCallback cartRemoveProductCallback;

	public CartAdapter(@NonNull Context context,
	                   @NonNull OpenProductCallback openProductCallback,
	                   @NonNull AddToCartCallback addToCartCallback,
	                   @NonNull CartRemoveProductCallback cartRemoveProductCallback,
	                   @NonNull CartProductItemAdapterDelegate.OnQuantityUpdateCallback quantityUpdateCallback,
	                   @NonNull CartTotalItemAdapterDelegate.OpenCheckoutCallback openCheckoutCallback) {
		super();

		this.cartRemoveProductCallback = cartRemoveProductCallback;

		// The adapter keeps this one list instance for its whole life; setItems refills it rather
		// than replacing it.
		items = new ArrayList<>();

		// delegates
		delegatesManager.addDelegate(new CartProductItemAdapterDelegate(
				quantityUpdateCallback,
				openProductCallback,
				this::removeItemInternal));
		delegatesManager.addDelegate(new CartProductRemovedItemAdapterDelegate(openProductCallback));
		// Regular and sold-out product rows both report removals to removeItemInternal rather than
		// straight to the presenter, so the list and its animation update first.
		delegatesManager.addDelegate(new CartProductSoldoutItemAdapterDelegate(
				openProductCallback,
				this::removeItemInternal));
		delegatesManager.addDelegate(new CartTotalItemAdapterDelegate(openCheckoutCallback));
		delegatesManager.addDelegate(new EmarsysProductItemAdapterDelegate(context, openProductCallback, addToCartCallback));
		delegatesManager.addDelegate(new EmarsysTextHeaderItemAdapterDelegate(context));
		delegatesManager.addDelegate(new PaymentTypeItemAdapterDelegate(context));

		// Calls the base implementation directly, so the empty list is installed without running
		// the diff in the override below.
		super.setItems(items);
	}

	@Override
	public void setItems(@NonNull final List<DisplayableItem> newItems) {
		if (items == null) {
			return;
		}

		// The callback reads items lazily during this synchronous call, so the diff must be
		// computed before the list is cleared below.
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

		// Copies the new rows into the owned list; later changes to the caller's list do not reach
		// the adapter.
		items.clear();
		items.addAll(newItems);

		// Dispatched after the copy so the notified positions match the list the delegates now
		// read.
		diffResult.dispatchUpdatesTo(this);
	}

	/**
	 * Inserts without diffing; index must lie in 0..size or List.add throws.
	 */
	public void addItem(int index, DisplayableItem item) {
		this.items.add(index, item);
		notifyItemInserted(index);
	}

	/**
	 * Returns the index of the first CartTotalItem, or 0 when there is none, which callers cannot
	 * tell apart from a total row at position 0.
	 */
	public int getGrandTotalItemPos() {
		for (DisplayableItem item : items) {
			if (item instanceof CartTotalItem) {
				return items.indexOf(item);
			}
		}

		return 0;
	}

	private void removeItemInternal(CartProductEntity entity, int position, int type) {
		// An out-of-range position is only logged; the list stays unchanged and the removal
		// callback is not called.
		if (position >= 0 && position < items.size()) {
			items.remove(position);
			notifyItemRemoved(position);

			// For the two known removal types the row is replaced in place by a placeholder
			// carrying the same entity and type; any other type just drops the row. Example:
			// removing at position 2 with REMOVED_FROM_WISHLIST leaves a CartProductRemovedItem at
			// position 2 and the list size unchanged.
			if (type == CartProductItemRemoveCallback.REMOVED_FROM_CART) {
				addItem(position, new CartProductRemovedItem(entity, CartProductItemRemoveCallback.REMOVED_FROM_CART));
			} else if (type == CartProductItemRemoveCallback.REMOVED_FROM_WISHLIST) {
				addItem(position, new CartProductRemovedItem(entity, CartProductItemRemoveCallback.REMOVED_FROM_WISHLIST));
			}
			cartRemoveProductCallback.remove(entity);
		} else {
			Timber.d("Failed to remove item at id=%s", position);
		}
	}

}
