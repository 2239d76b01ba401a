/*
 * Supplies the two checks a list diff needs for DisplayableItem rows: whether an old and a new row
 * stand for the same entry, and whether their content is unchanged. Identity needs the exact same
 * runtime class first. Wish list, cart and product rows then match by an id, while the remaining
 * listed row types match on class alone. Content equality is left to each item's own equals.
 */
package com.dranelor.app.feature.common.utils;

import com.dranelor.app.feature.cart.presentation.model.CartProductItem;
import com.dranelor.app.feature.cart.presentation.model.CartProductRemovedItem;
import com.dranelor.app.feature.cart.presentation.model.CartProductSoldoutItem;
import com.dranelor.app.feature.cart.presentation.model.CartTotalItem;
import com.dranelor.app.feature.cart.presentation.model.SpecialEventItem;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.presentation.model.ProductItem;
import com.dranelor.app.feature.wishlist.presentation.model.EmarsysProductItem;
import com.dranelor.app.feature.wishlist.presentation.model.EmarsysTextHeaderItem;
import com.dranelor.app.feature.wishlist.presentation.model.PaymentTypeItem;
import com.dranelor.app.feature.wishlist.presentation.model.WishListItem;

public class DisplayableItemDiffHelper {
    public static boolean areItemsTheSame(DisplayableItem oldItem, DisplayableItem newItem) {
        // Both arguments must be non-null, since getClass is called on each; a subclass and its
        // parent class never match.
        if (oldItem.getClass() != newItem.getClass()) return false;

        // Wish list rows match by the wrapped item's id through equals, so the old item's id must
        // be non-null.
        if ((oldItem instanceof WishListItem) && (newItem instanceof WishListItem)) {
            return ((WishListItem) oldItem).getItem().getItemId().equals(((WishListItem) newItem).getItem().getItemId());
        }

        // The three cart row types each compare their cart product entity's item id; because
        // classes must already match, a removed or sold-out row never matches a live cart row for
        // the same product.
        if (oldItem instanceof CartProductItem && newItem instanceof CartProductItem) {
            CartProductItem oldCartProductItem = (CartProductItem) oldItem;
            CartProductItem newCartProductItem = (CartProductItem) newItem;

            return oldCartProductItem.getCartProductEntity().getItemId().equals(newCartProductItem.getCartProductEntity().getItemId());

        }

        if (oldItem instanceof CartProductRemovedItem && newItem instanceof CartProductRemovedItem) {
            CartProductRemovedItem oldCartProductItem = (CartProductRemovedItem) oldItem;
            CartProductRemovedItem newCartProductItem = (CartProductRemovedItem) newItem;

            return oldCartProductItem.getCartProductEntity().getItemId().equals(newCartProductItem.getCartProductEntity().getItemId());

        }

        if (oldItem instanceof CartProductSoldoutItem && newItem instanceof CartProductSoldoutItem) {
            CartProductSoldoutItem oldCartProductItem = (CartProductSoldoutItem) oldItem;
            CartProductSoldoutItem newCartProductItem = (CartProductSoldoutItem) newItem;

            return oldCartProductItem.getCartProductEntity().getItemId().equals(newCartProductItem.getCartProductEntity().getItemId());

        }

        // Any two rows of this class count as the same entry, so any difference between them is
        // left to areContentsTheSame.
        if (oldItem instanceof CartTotalItem && newItem instanceof CartTotalItem) {
            return true;
        }

        if (oldItem instanceof SpecialEventItem && newItem instanceof SpecialEventItem) {
            return true;
        }

        // Product rows match by the product entity's id, and the old row's id must be non-null.
        if (oldItem instanceof ProductItem && newItem instanceof ProductItem) {
            return ((ProductItem) oldItem).getProductEntity().getId().equals(((ProductItem) newItem).getProductEntity().getId());
        }

        // Like the totals row, these three types match on class alone.
        if (oldItem instanceof EmarsysProductItem && newItem instanceof EmarsysProductItem) {
            return true;
        }

        if (oldItem instanceof EmarsysTextHeaderItem && newItem instanceof EmarsysTextHeaderItem) {
            return true;
        }

        if (oldItem instanceof PaymentTypeItem && newItem instanceof PaymentTypeItem) {
            return true;
        }

        // Reached only for a DisplayableItem class not listed above, which is then never treated
        // as the same entry, even when compared with itself.
        return false;
    }

    public static boolean areContentsTheSame(DisplayableItem oldItem, DisplayableItem newItem) {
        // With Object's identity equals, two separate instances holding equal fields would count
        // as changed, so item classes need a value-based equals.
        return oldItem.equals(newItem);
    }
}
