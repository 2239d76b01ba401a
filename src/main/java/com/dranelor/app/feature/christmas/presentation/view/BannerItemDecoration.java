/*
 * Spaces grid cells evenly. Every cell gets a right and bottom gap, and left and top gaps are
 * added only on the outer edges, so no gap between cells is doubled.
 */
package com.dranelor.app.feature.christmas.presentation.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BannerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemOffset;

    BannerItemDecoration(int itemOffset) {
        super();
        this.itemOffset = itemOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        // A view with no layout position gets the offset on all four sides.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
            return;
        }

        int column = params.getSpanIndex();

        outRect.left = column == 0 ? itemOffset : 0;
        // With one-column cells, span index equals position only in the first row: with 2 columns,
        // position 1 gets a top gap and position 3 (column 1) does not.
        outRect.top = column == position ? itemOffset : 0;
        outRect.right = itemOffset;
        outRect.bottom = itemOffset;
    }
}
