/*
 * Builds a new mutable ArrayList holding the given varargs in order, so callers can add or remove
 * elements afterward.
 */
package com.dranelor.app.feature.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionsUtils {
    public static <T> List<T> listOf(T... items) {
        final List<T> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }
}
