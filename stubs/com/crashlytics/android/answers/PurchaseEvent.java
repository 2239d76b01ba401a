// Stand-in for Answers' PurchaseEvent (analytics service, not served): keeps the attributes it is given.
package com.crashlytics.android.answers;

import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

public class PurchaseEvent {

    final Map<String, Object> attributes = new LinkedHashMap<>();

    public PurchaseEvent putItemId(String itemId) {
        attributes.put("itemId", itemId);
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        attributes.put("currency", currency == null ? null : currency.getCurrencyCode());
        return this;
    }

    public PurchaseEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public PurchaseEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }
}
