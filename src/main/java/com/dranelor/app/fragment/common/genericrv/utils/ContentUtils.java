/*
 * Finds the span that a tagged group of delegates covers, both as delegate indices and as
 * flattened adapter positions, where each delegate contributes getItemCount rows.
 */
package com.dranelor.app.fragment.common.genericrv.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.Range;

import java.util.List;

public class ContentUtils {
    private ContentUtils() {

    }

    /**
     * Bounds are half-open; for example, item counts 2, 1, 3 with tags A, B, A give components 0
     * to 3 and positions 0 to 6 for A, so non-matching delegates between matches are included.
     * Returns null for an empty list or when no tag matches.
     */
    public static Range seekTargetRange(@NonNull List<GenericRecycledViewAdapterDelegate> list, @NonNull String tag) {
        int componentLower = Integer.MAX_VALUE;
        int componentUpper = Integer.MIN_VALUE;
        int meanIndexLower = Integer.MAX_VALUE;
        int meanIndexUpper = Integer.MIN_VALUE;
        int index = 0;
        int meanIndex = 0;
        for (GenericRecycledViewAdapterDelegate adapterDelegate : list) {
            if (TextUtils.equals(adapterDelegate.getTag(), tag)) {
                componentLower = Math.min(componentLower, index);
                componentUpper = Math.max(componentUpper, index + 1);
                meanIndexLower = Math.min(meanIndexLower, meanIndex);
                meanIndexUpper = Math.max(meanIndexUpper, meanIndex + adapterDelegate.getItemCount());
            }
            index++;
            // Advanced for every delegate, matched or not, so that later positions stay correct.
            meanIndex += adapterDelegate.getItemCount();
        }
        if (componentLower < Integer.MAX_VALUE) {
            return new Range.Builder().setComponentLower(componentLower).setComponentUpper(componentUpper)
                    .setAdapterLowerMeanIndex(meanIndexLower).setAdapterUpperMeanIndex(meanIndexUpper).build();
        }
        return null;
    }
}
