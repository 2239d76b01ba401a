/*
 * Builds a product-view transaction from a product-open event, keyed by the opened product's id.
 */
package com.dranelor.app.analytics.tracking.emarsys;

import com.emarsys.predict.Transaction;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;

public class ProductTransaction extends Transaction {

    public ProductTransaction(ProductOpenAppEvent event) {
        view(event.getProduct().getId());
    }
}
