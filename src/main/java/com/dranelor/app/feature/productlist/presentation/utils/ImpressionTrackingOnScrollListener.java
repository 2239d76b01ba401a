/*
 * On every scroll event, reports the range of fully visible list positions to the impression
 * helper, which collects and batches them.
 */
package com.dranelor.app.feature.productlist.presentation.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ImpressionTrackingOnScrollListener extends RecyclerView.OnScrollListener{

    @NonNull
    private final LinearLayoutManager layoutManager;

    @NonNull
    private final ProductImpressionTrackingHelper productImpressionTrackingHelper;

    public ImpressionTrackingOnScrollListener(@NonNull LinearLayoutManager layoutManager, @NonNull ProductImpressionTrackingHelper productImpressionTrackingHelper) {
        this.layoutManager = layoutManager;
        this.productImpressionTrackingHelper = productImpressionTrackingHelper;
    }

    /**
     * Called for each scroll step, so the same positions are sent many times; the helper drops
     * repeats.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // only completely visible items count as impressions
        int firstInView = layoutManager.findFirstCompletelyVisibleItemPosition();
        // When no item is fully visible, both lookups return -1.
        int lastInView = layoutManager.findLastCompletelyVisibleItemPosition();

        // In that case the helper emits -1 once; it is skipped later as a negative position.
        productImpressionTrackingHelper.emmitRange(firstInView, lastInView);
    }
}
