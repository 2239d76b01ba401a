/*
 * Shows or hides a floating view as the list scrolls, based on where one tagged list item sits
 * relative to the floating view's top edge. The Builder collects the floating view, the item's tag
 * and its adapter position, and the constructor reads the top edge once. On each draw pass, onDraw
 * picks snap or unsnap from the tagged child's y. If the position is off-screen, it picks from
 * which side of the visible range the position lies on.
 */
package com.dranelor.app.feature.pdp2.presentation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class Pdp2AddToCartItemDecorator extends RecyclerView.ItemDecoration {

    @NonNull
    private final String tag;
    @NonNull
    private final View floatingView;
    private final int position;
    /**
     * Read once at construction, so later layout changes to the floating view are not picked up.
     */
    private final int top;

    private Pdp2AddToCartItemDecorator(Builder builder) {
        this.floatingView = builder.floatingView;
        this.tag = builder.tag;
        this.position = builder.position;
        this.top = normalizedTop(floatingView);
    }

    /**
     * If the parent is still unmeasured, this measures its children and then the parent itself
     * with a zero spec, which means unspecified mode, before reading the hit rectangle.
     */
    private int normalizedTop(@NonNull View floatingView) {
        if (floatingView.getParent() instanceof ViewGroup) {
            ViewGroup parent = ((ViewGroup) floatingView.getParent());
            int measuredHeight = parent.getMeasuredHeight();
            if (measuredHeight == 0) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).measure(0, 0);
                }
                parent.measure(0, 0);
            }
        }
        Rect hitRect = new Rect();
        floatingView.getHitRect(hitRect);
        return hitRect.top;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The cast fails for any layout manager other than GridLayoutManager, and both lookups
        // give -1 when nothing is visible.
        int firstVisiblePosition = ((GridLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisiblePosition = ((GridLayoutManager) parent.getLayoutManager()).findLastVisibleItemPosition();
        // The bounds are strict: first 2, last 8 and position 5 scans the children, while position
        // 2 or 8 takes the else branch.
        if ((firstVisiblePosition < position) && (position < lastVisiblePosition)) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childAt = parent.getChildAt(i);
                if (childAt.getTag() instanceof CharSequence && TextUtils.equals((CharSequence) childAt.getTag(), tag)) {
                    int childY = (int) childAt.getY();
                    if (childY >= top) {
                        snap();
                    } else {
                        unsnap();
                    }
                    break;
                }
            }
        } else {
            // With -1 nothing is done; otherwise position 8 with first 2 shows the view, and
            // position 5 with first 6 hides it.
            if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
                if (firstVisiblePosition < position) {
                    snap();
                } else {
                    unsnap();
                }
            }
        }
    }

    /**
     * Visibility is set only when it changes, because this runs on every draw pass.
     */
    private void snap() {
        if (floatingView.getVisibility() != View.VISIBLE) {
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    private void unsnap() {
        if (floatingView.getVisibility() != View.GONE) {
            floatingView.setVisibility(View.GONE);
        }
    }

    static class Builder{
        private View floatingView;
        private String tag;
        private int position;

        public Builder() {
        }

        Builder setFloatingView(@NonNull View floatingView) {
            this.floatingView = floatingView;
            return this;
        }

        Builder setTag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        Builder setCorrelatedPosition(int position) {
            this.position = position;
            return this;
        }

        Pdp2AddToCartItemDecorator build(){
            return new Pdp2AddToCartItemDecorator(this);
        }
    }
}
