/*
 * Converts app-event products into predict cart items for purchase transactions.
 */
package com.dranelor.app.analytics.tracking.emarsys;

import com.emarsys.predict.CartItem;
import com.dranelor.app.model.appevent.Product;

import java.util.ArrayList;
import java.util.List;

class TransactionUtils {

    /**
     * The price arrives as text and is parsed to a float, so "19.99" becomes 19.99f. Text that
     * cannot be parsed throws NumberFormatException, and the tracker then skips that one purchase.
     */
    static CartItem cartItemFromEvent(Product item){
        return new CartItem(
                item.getId(),
                Float.parseFloat(item.getPrice()),
                item.getQuantity());
    }

    static List<CartItem> cartItemsfromEvent(List<Product> items){
        // Keeps the input order; an empty list yields an empty list.
        List<CartItem> cartItems = new ArrayList<>();
        for (Product item: items){
            cartItems.add(cartItemFromEvent(item));
        }
        return cartItems;
    }
}
