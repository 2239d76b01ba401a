/*
 * Builds the nested map for a checkout option event and reads the option back out of a data layer.
 * The map nests ecommerce, then checkout_option, then actionField, which holds the step number
 * from DataLayerStep and the option text. getOptionFromDataLayer walks the same path, so changing
 * the nesting in one method means changing it in the other.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.model.checkout.CheckoutStep;

import java.util.Map;

/**
 * Contains tag/data manager specific information about an event related to Checkout step selections
 */

class CheckoutOptionDataLayer implements DataLayerMap {

    private CheckoutStep step;
    private String option;

    CheckoutOptionDataLayer(CheckoutStep step, String option) {
        this.step = step;
        this.option = option;
    }

    public String getOption() {
        return option;
    }

    @Override
    public Map<String, Object> toMap() {
        return DataLayer.mapOf(DataLayerKey.EVENT, DataLayerEvent.CHECKOUT_OPTION,
                DataLayerKey.ECOMMERCE, DataLayer.mapOf(DataLayerKey.CHECKOUT_OPTION,
                        DataLayer.mapOf(DataLayerKey.ACTION_FIELD,
                                DataLayer.mapOf(DataLayerKey.STEP, DataLayerStep.Map.getValue(step),
                                        DataLayerKey.OPTION, option))));
    }

    /**
     * Each level is cast to a map without checking its type. A missing level or option yields
     * DataLayerOption.EMPTY, so a data layer with no checkout option reads as EMPTY rather than
     * null.
     */
    static String getOptionFromDataLayer(DataLayer dataLayer) {
        Map<String, Object> ecommerce = (Map<String, Object>)dataLayer.get(DataLayerKey.ECOMMERCE);
        if(ecommerce == null) {
            return DataLayerOption.EMPTY;
        }

        Map<String, Object> checkoutOption = (Map<String, Object>)ecommerce.get(DataLayerKey.CHECKOUT_OPTION);
        if(checkoutOption == null) {
            return DataLayerOption.EMPTY;
        }

        Map<String, Object> actionField = (Map<String, Object>)checkoutOption.get(DataLayerKey.ACTION_FIELD);
        if(actionField == null) {
            return DataLayerOption.EMPTY;
        }

        Object option = actionField.get(DataLayerKey.OPTION);

        if(option == null) {
            return DataLayerOption.EMPTY;
        }

        return (String)option;
    }
    
}
