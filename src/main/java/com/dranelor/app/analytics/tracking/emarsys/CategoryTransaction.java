/*
 * Turns a category-view event into a prediction transaction, setting the category only when the
 * event carries a category name.
 */
package com.dranelor.app.analytics.tracking.emarsys;

import com.emarsys.predict.Transaction;
import com.dranelor.app.analytics.event.CategoryViewAppEvent;

public class CategoryTransaction extends Transaction {

    public CategoryTransaction(CategoryViewAppEvent event) {
        if (event.hasCategoryName()) {
            category(event.getCategoryName());
        }
    }

}
