/*
 * Lets Gson build a SimpleCheckoutNavigation wherever a CheckoutNavigation, an interface it cannot
 * instantiate itself, is expected.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

public class CheckoutNavigationInstanceCreator implements InstanceCreator<CheckoutNavigation> {

    @Override
    public CheckoutNavigation createInstance(Type type) {
        return new SimpleCheckoutNavigation();
    }
}
