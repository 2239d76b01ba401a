/*
 * Asks for the next page when a grid list is scrolled to its end. Requests are throttled to one
 * per 500 ms and are skipped when the list holds fewer items than a page. The page size defaults
 * to 16 and can be set through the second constructor.
 */
package com.dranelor.app.feature.productlist.presentation.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PaginationOnScrollListener extends RecyclerView.OnScrollListener {

    private static final long LOAD_DELAY = 500;
    /**
     * The page size used when the caller gives none.
     */
    private static final int PAGE_SIZE = 16;

    /**
     * No request is made while the list has fewer items than this.
     */
    private final int pageSize;

    public interface LoadMoreCallback {
        void load();
    }

    private final GridLayoutManager layoutManager;
    private final LoadMoreCallback loadMoreCallback;

    private long lastLoadTime = 0;

    public PaginationOnScrollListener(@NonNull GridLayoutManager layoutManager, @NonNull LoadMoreCallback loadMoreCallback) {
        this(layoutManager, loadMoreCallback, PAGE_SIZE);
    }

    public PaginationOnScrollListener(@NonNull GridLayoutManager layoutManager, @NonNull LoadMoreCallback loadMoreCallback, int pageSize) {
        this.layoutManager = layoutManager;
        this.loadMoreCallback = loadMoreCallback;
        this.pageSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Throttle: a scroll event within 500 ms of the last request is ignored.
        if (System.currentTimeMillis() > (lastLoadTime + LOAD_DELAY)) {
            // Example: with 8 attached children, first visible position 32 and 40 items, 8 + 32 >=
            // 40 counts as reaching the end.
            if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                // A negative first position, which occurs with no visible items, blocks the load.
                // So does a list of fewer than pageSize items, for example 10 items with a page
                // size of 16.
                if (firstVisibleItem >= 0 && totalItemCount >= pageSize) {
                    lastLoadTime = System.currentTimeMillis();
                    loadMoreCallback.load();
                }
            }
        }
    }
}
