/*
 * Converts between recommendation, wishlist and cart models. It filters recommended products into
 * display Products and turns wishlist and cart entries into Emarsys CartItems, which
 * unionCartItems can merge by item id. Every method builds a new list except unionCartItems, which
 * adds into its first argument and returns it.
 */
package com.dranelor.app.feature.emarsys.domain.model;

import android.support.annotation.NonNull;

import com.emarsys.predict.CartItem;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.utils.Format;

import java.util.ArrayList;
import java.util.List;

public class ProductUtils {

    @NonNull
    public static List<Product> poductsFromResult(com.dranelor.app.model.emarsys.RecommendedProducts recommendedProducts) {
        List<Product> products = new ArrayList<>();

        for (ProductAdapter nextProduct : recommendedProducts.getProducts()) {
            // Skips products whose normalized price is zero or negative.
            if (Format.normalizeDouble(nextProduct.getPrice()) <= 0) {
                continue;
            }
            products.add(new Product.Builder(nextProduct).build());
        }
        return products;
    }

    public static List<CartItem> emarsysCartItemsFromWishlist(List<WishlistProductEntity> wishlistProductEntities) {
        List<CartItem> emarsysCartItems = new ArrayList<>();

        for (WishlistProductEntity wishlistProductEntity : wishlistProductEntities) {
            // Each wishlist entry counts as quantity 1, with its price narrowed to float.
            CartItem cartItem = new CartItem(wishlistProductEntity.getProductId(), (float) wishlistProductEntity.getPrice(), 1);
            emarsysCartItems.add(cartItem);
        }
        return emarsysCartItems;
    }

    public static List<CartItem> emarsysCartItemsFromCart(List<CartProductEntity> cartProductEntities) {
        List<CartItem> emarsysCartItems = new ArrayList<>();

        for (CartProductEntity cartProductEntity : cartProductEntities) {
            // The cart price is held as a string; a non-numeric value makes parseFloat throw
            // NumberFormatException, which ends the whole conversion.
            Float price = Float.parseFloat(cartProductEntity.getPrice());
            CartItem cartItem = new CartItem(cartProductEntity.getProductId(), price, cartProductEntity.getQty());
            emarsysCartItems.add(cartItem);
        }
        return emarsysCartItems;
    }

    /**
     * Appends to cartItems each item of cartItems2 whose id is not already present, comparing ids
     * with equals. Additions go straight into cartItems, so an id repeated within cartItems2 is
     * added only once. Entries already present keep their own price and quantity: a cart item X
     * with quantity 2 merged with a wishlist item X stays at quantity 2. The nested scan makes the
     * cost quadratic.
     */
    public static List<CartItem> unionCartItems(List<CartItem> cartItems, List<CartItem> cartItems2) {

        for (CartItem item : cartItems2) {
            boolean itemExists = false;
            for (CartItem resultItem : cartItems) {
                if (resultItem.getItemId().equals(item.getItemId())) {
                    itemExists = true;
                }
            }
            if (!itemExists) {
                cartItems.add(item);
            }
        }

        return cartItems;
    }
}
