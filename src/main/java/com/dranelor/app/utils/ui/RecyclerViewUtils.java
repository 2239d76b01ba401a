/*
 * Turns a ChangeRange into a RecyclerView adapter notification, but only for a change of exactly
 * one item at a non-negative start; any other range sends nothing.
 */
package com.dranelor.app.utils.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;

public class RecyclerViewUtils {

    private RecyclerViewUtils() {}

    public static void notify(@NonNull final RecyclerView.Adapter adapter, @NonNull final ChangeRange range) {
        if (range.getToChangeStart() >= 0 && range.getGetToChangeCount() == 1) {
            adapter.notifyItemChanged(range.getToChangeStart());
        }
    }
}
