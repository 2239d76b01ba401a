/*
 * Asks for more data whenever the last item of a grid list becomes visible. Requests are throttled
 * so that at most one starts per second.
 */
package com.dranelor.app.feature.productlist.presentation.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PaginationLastElementOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The minimum gap, in milliseconds, between two load requests.
     */
    private static final long LOAD_DELAY = 1000;

    public interface LoadMoreCallback {
        void load();
    }

    private final GridLayoutManager layoutManager;
    private final LoadMoreCallback loadMoreCallback;

    private long lastLoadTime = 0;

    public PaginationLastElementOnScrollListener(@NonNull GridLayoutManager layoutManager, @NonNull LoadMoreCallback loadMoreCallback) {
        this.layoutManager = layoutManager;
        this.loadMoreCallback = loadMoreCallback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Throttle: a scroll event within 1000 ms of the last request does nothing.
        if (System.currentTimeMillis() > (lastLoadTime + LOAD_DELAY)) {
            // Example: with 40 items and last visible position 39, 39 + 1 >= 40 triggers a load.
            // With an empty list, -1 + 1 >= 0 also triggers one.
            if ((lastVisibleItem + 1) >= totalItemCount) {
                // The time is recorded before the callback runs, so a callback that scrolls the
                // list cannot start a second request right away.
                lastLoadTime = System.currentTimeMillis();
                loadMoreCallback.load();
            }
        }
    }
}
