/*
 * Decoration that, when the whole list fits on screen, draws the last row pinned to the bottom of
 * the RecyclerView and hides the row itself. It is also a DividerItemDecoration checker, turning
 * dividers off for every position while that placeholder is drawn.
 */
package com.dranelor.app.view;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceHolderDecoration extends RecyclerView.ItemDecoration implements DividerItemDecoration.CheckNeedDivider {

    private boolean hasPlaceHolder;

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int lastItem = parent.getAdapter().getItemCount() - 1;
        final int lastVisible = ((LinearLayoutManager) parent.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        final int firstVisible = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        // Both ends being completely visible means every item fits. An empty adapter reports first
        // position -1 (NO_POSITION), so the else branch runs.
        if (firstVisible == 0 && lastVisible == lastItem) {
            final View placeholderView = parent.getChildAt(parent.getChildCount() - 1);
            // Offset that puts the placeholder's bottom at the parent's bottom: a parent of height
            // 1200 and a placeholder of height 200 draw it from y 1000.
            final int marginTop = parent.getHeight() - placeholderView.getHeight();
            final int translationLeft = ((RecyclerView.LayoutParams) placeholderView.getLayoutParams()).leftMargin + parent.getPaddingLeft();
            // save and restore stop the translation from carrying over to later drawing on this
            // canvas.
            c.save();
            c.translate(translationLeft, marginTop);
            placeholderView.draw(c);
            c.restore();
            placeholderView.setVisibility(View.GONE);
            hasPlaceHolder = true;

        } else {
            hasPlaceHolder = false;
        }
    }

    @Override
    public boolean needShowForPosition(final int position) {
        // Ignores the position; the flag set by the most recent onDrawOver applies to every row.
        return !hasPlaceHolder;
    }
}
