/*
 * Builds a search transaction that holds the keyword of a product search event.
 */
package com.dranelor.app.analytics.tracking.emarsys;

import com.emarsys.predict.Transaction;
import com.dranelor.app.analytics.event.ProductSearchAppEvent;

public class SearchTransaction extends Transaction {

    public SearchTransaction(ProductSearchAppEvent event) {
        searchTerm(event.getKeyword());
    }

}
