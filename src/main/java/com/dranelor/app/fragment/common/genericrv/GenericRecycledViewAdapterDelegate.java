/*
 * Contract for one tagged section of a shared RecyclerView: it reports its type and item count,
 * binds its rows, and gets deinit before removal.
 */
package com.dranelor.app.fragment.common.genericrv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public interface GenericRecycledViewAdapterDelegate {
    String getTag();

    int getType();

    int getItemCount();

    void deinit();

    void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position);
}
