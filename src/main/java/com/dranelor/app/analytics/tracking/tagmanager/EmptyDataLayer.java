/*
 * Builds a map that sets the ecommerce, interaction and business-logic keys to empty strings. The
 * service pushes it before each tracked layer so that values from an earlier event do not carry
 * into the next one.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;

import java.util.Map;

final class EmptyDataLayer {

    private static final String EMPTY = "";

    static Map<String, Object> toMap() {

        return DataLayer.mapOf(

                "ecommerce", EMPTY,

                "interactionScreen", EMPTY,
                "interactionAction", EMPTY,
                "interactionObject", EMPTY,
                "interactionValue", EMPTY,

                "businessLogicFlow", EMPTY,
                "businessLogicAction", EMPTY,
                "businessLogicDetail", EMPTY,
                "businessLogicValue", EMPTY
        );
    }
}
