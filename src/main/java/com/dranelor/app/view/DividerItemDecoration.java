/*
 * RecyclerView decoration that draws a drawable divider over the top edge of each visible row
 * except the first, after the rows themselves are drawn. A CheckNeedDivider set through setChecker
 * decides, per adapter position, whether a divider is drawn. onDrawOver calls the checker
 * directly, so it must be set before the list draws. The divider comes either from the theme's
 * list-divider attribute or from a given drawable resource.
 */
package com.dranelor.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranelor.app.utils.Assert;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public interface CheckNeedDivider {
        boolean needShowForPosition(int position);
    }

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    private CheckNeedDivider checker;

    public DividerItemDecoration(Context context) {
        // The theme attribute is read through a TypedArray, which must be recycled once the
        // drawable has been taken from it.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public DividerItemDecoration(Context context, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // 1 in loop - skip divider before first item
        int lastVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        int visibleChildCount = parent.getChildCount();
        for (int i = 1; i < visibleChildCount; i++) {
            final int index = lastVisibleItemPosition + i;
            Assert._assert(index >= 0, "Logic error; index can't be negative. visibleChildCount = " +
                    visibleChildCount + "; lastVisibleItemPosition = " + lastVisibleItemPosition + "; i = " + i);
            if (index >= 0 && checker.needShowForPosition(index)) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int dividerHeight = mDivider.getIntrinsicHeight();
                int childTop = child.getTop() + params.topMargin;
                // Centres the divider on the child's top edge. A height of 4 with childTop 100
                // gives bounds 98 to 102; an odd height of 3 gives 99 to 102.
                int top = childTop - dividerHeight / 2;
                int bottom = top + dividerHeight;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    public void setChecker(CheckNeedDivider checker) {
        this.checker = checker;
    }
}
