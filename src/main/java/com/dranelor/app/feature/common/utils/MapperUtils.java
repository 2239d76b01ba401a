/*
 * Maps each element of a list through a caller-given converter into a new ArrayList, keeping order
 * and size and leaving the source list unchanged.
 */
package com.dranelor.app.feature.common.utils;

import java.util.ArrayList;
import java.util.List;

public class MapperUtils {
    public static <A, B> List<A> convert(List<B> from, Callback<A, B> converter) {
        List<A> result = new ArrayList<>();
        for (B current : from) {
            result.add(converter.convert(current));
        }
        return result;
    }

    public interface Callback<A, B> {
        A convert(B from);
    }
}
