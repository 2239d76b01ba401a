/*
 * Builds a purchase transaction from a purchase event, using its id and its products converted to
 * cart items.
 */
package com.dranelor.app.analytics.tracking.emarsys;

import com.emarsys.predict.Transaction;
import com.dranelor.app.analytics.event.PurchaseAppEvent;

public class PurchaseTransaction extends Transaction {

    public PurchaseTransaction(PurchaseAppEvent event) {
        purchase(event.getId(), TransactionUtils.cartItemsfromEvent(event.getProducts()));
    }
}
