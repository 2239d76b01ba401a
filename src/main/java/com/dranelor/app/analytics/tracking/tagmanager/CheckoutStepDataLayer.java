/*
 * Builds the checkout event map for one checkout step: the step's option and step number, every
 * product of the event converted by ProductDataLayer, and the currency. The option is fixed at
 * construction from the step, and toMap falls back to the same default when the stored option is
 * empty.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.text.TextUtils;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.analytics.event.CheckoutStepAppEvent;
import com.dranelor.app.model.appevent.Product;

import java.util.List;
import java.util.Map;

/**
 * Contains tag/data manager specific information about the step within a checkout event
 */

final class CheckoutStepDataLayer implements DataLayerMap {

    private String option;
    private CheckoutStepAppEvent event;

    CheckoutStepDataLayer(CheckoutStepAppEvent event) {
        this.event = event;
        // Add the default option for this step
        option = getDefaultOptionForStep();
    }

    /**
     * Only the address step (same as billing) and the overview step (no coupon) have defaults.
     * With no default branch in the switch, every other step keeps DataLayerOption.EMPTY.
     */
    private String getDefaultOptionForStep() {
        String option = DataLayerOption.EMPTY;
        switch (event.getCheckoutStep()) {
            case ADDRESS:
                option = DataLayerOption.getAddressOption(true);
                break;
            case OVERVIEW:
                option = DataLayerOption.getCouponOption(false);
                break;
        }
        return option;
    }

    @Override
    public Map<String, Object> toMap() {
        String option = this.option;
        if (TextUtils.isEmpty(option)) {
            // Add the default option for this step
            option = getDefaultOptionForStep();
        }

        // The option sits next to the step number inside actionField, while the products sit
        // beside actionField under the checkout key; e.g. for the overview step the option reads
        // "No coupon".
        Map<String, Object> actionField = DataLayer.mapOf(DataLayerKey.STEP, DataLayerStep.Map.getValue(event.getCheckoutStep()), DataLayerKey.OPTION, option);
        List<Object> products = DataLayer.listOf();
        for (Product product : event.getProducts()) {
            products.add(new ProductDataLayer(product).toMap());
        }
        return DataLayer.mapOf(
                DataLayerKey.EVENT, DataLayerEvent.CHECKOUT,
                DataLayerKey.ECOMMERCE, DataLayer.mapOf(
                        DataLayerKey.CHECKOUT, DataLayer.mapOf(
                                DataLayerKey.ACTION_FIELD, actionField,
                                DataLayerKey.PRODUCTS, products
                        ),
                        DataLayerKey.CURRENCY, event.getCurrency()
                )
        );
    }
}
