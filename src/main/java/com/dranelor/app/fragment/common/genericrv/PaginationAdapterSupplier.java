/*
 * Supplies the PaginationAdapter for a section tag; the result may be null, so callers must check.
 */
package com.dranelor.app.fragment.common.genericrv;

import android.support.annotation.Nullable;

import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;

public interface PaginationAdapterSupplier {
    @Nullable
    PaginationAdapter getPaginationAdapterForTag(final String tag);
}
