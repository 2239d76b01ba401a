package com.dranelor.app.fragment.common.genericrv.data;

public interface PaginationAdapter {
    /**
     * Handles a request for the given page number.
     */
    void consumePage(final int page);
}
