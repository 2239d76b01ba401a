/*
 * Numbers the checkout steps for tracking as address 1, payment 2 and overview 3; Map.getValue
 * turns a CheckoutStep into that number and returns 0 for any other step.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.model.checkout.CheckoutStep;

interface DataLayerStep {

    Integer ADDRESS = 1;
    Integer PAYMENT = 2;
    Integer OVERVIEW = 3;

    class Map {
        public static Integer getValue(CheckoutStep step) {
            switch(step) {
                case ADDRESS:   return ADDRESS;
                case PAYMENT:   return PAYMENT;
                case OVERVIEW:  return OVERVIEW;
                default:        return 0;
            }
        }
    }
}
