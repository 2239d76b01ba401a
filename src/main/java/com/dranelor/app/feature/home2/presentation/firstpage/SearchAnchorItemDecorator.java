/*
 * Moves a separate floating view so that it follows the RecyclerView child tagged
 * "search_anchor_tag" as the list scrolls, by rewriting the floating view's RelativeLayout margins
 * on every onDraw pass. The Builder supplies the floating view and a padding dimen resource, and
 * the constructor reads alpha and elevation values from resources. While the anchor is lower on
 * screen, the view is inset from the sides and drawn at minimum elevation and alpha. Once the
 * anchor's top reaches the view's own height, the view snaps to zero margins with maximum
 * elevation and alpha. The hero banner child's measured height sets how quickly the side inset
 * shrinks, and a "key_frozen_state" tag on the floating view stops all repositioning.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranelor.app.R;

public class SearchAnchorItemDecorator extends RecyclerView.ItemDecoration {

    private final View floatingView;
    private final int height;
    private final int padding;
    private float minAlpha;
    private float maxAlpha;
    /**
     * Learned lazily in onDraw from the "hero_banner_tag" child and used as the divisor of the
     * anchor's top position.
     */
    private int heroHeight = 0; // [px]
    private float maxElevation;
    private float minElevation;

    private SearchAnchorItemDecorator(Builder builder) {
        this.floatingView = builder.floatingView;
        // Read once here, so later size changes of the floating view do not affect the snap
        // threshold.
        this.height = getHarmonizedHeight(floatingView);
        this.padding = (int) floatingView.getContext().getResources().getDimension(builder.padding);

        // One TypedValue is reused for both float reads, because each getValue call overwrites it.
        TypedValue typedValue = new TypedValue();


        // getValue with resolveRefs true is used instead of getDimension because these entries
        // hold plain floats for alpha, not pixel sizes.
        floatingView.getContext().getResources().getValue(R.dimen.home2_search_view_start_alpha_blur, typedValue, true);
        minAlpha = typedValue.getFloat();

        floatingView.getContext().getResources().getValue(R.dimen.home2_search_view_start_alpha_full, typedValue, true);
        maxAlpha = typedValue.getFloat();

        maxElevation = (float) floatingView.getContext().getResources().getDimension(R.dimen.home2_search_level_max);

        minElevation = (float) floatingView.getContext().getResources().getDimension(R.dimen.home2_search_level_min);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RelativeLayout.LayoutParams layoutParams;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTag() instanceof String) {
                int top;

                String tag = (String) child.getTag();
                // Retried on every pass until the hero child reports a non-zero measured height,
                // then kept for the rest of the decorator's life.
                if (heroHeight == 0 && TextUtils.equals(tag, "hero_banner_tag")) {
                    heroHeight = child.getMeasuredHeight();
                }

                // Placed after the hero capture so the hero height is still learned while the view
                // is frozen.
                if ("key_frozen_state".equals(floatingView.getTag())) continue; // in frozen state don't react on position change

                if (TextUtils.equals(tag, "search_anchor_tag")) {
                    layoutParams = (RelativeLayout.LayoutParams) floatingView.getLayoutParams();
                    top = child.getTop();

                    // max
                    if (top <= height) {
                        // A non-zero start margin marks the view as not yet snapped, so margins,
                        // elevation and alpha are reset only on the first frame past the
                        // threshold.
                        if (layoutParams.getMarginStart() > 0) { // set to max only once
                            layoutParams.setMargins(0, 0, 0, 0);
                            snap();
                            redrawView();
                        }
                        // Returning ends the child loop, since only one anchor is expected.
                        return;
                    }

                    // Example: with heroHeight 400, padding 32, height 56 and anchor top 200, the
                    // multiplier is 0.5, margin is 16, and the new top is (200 - 88) + 16 = 128.
                    float multiplier = (float) top / heroHeight;

                    int margin = (int) (padding * (multiplier));
                    // Insets under 10 px collapse to a full-width, top-aligned view. With the
                    // numbers above and anchor top 100, margin would be 8, so the view snaps.
                    if (margin < 10) {
                        margin = 0;
                        top = 0;
                    } else {
                        // Places the view one height plus padding above the anchor, then moves it
                        // down by the part of the padding that has already been removed from the
                        // sides.
                        top = ((int) ((top - (height + padding)) + (padding * (1f - multiplier))));
                    }

                    // Avoids a requestLayout on every frame while the anchor is not moving.
                    if (layoutParams.getMarginStart() == margin && layoutParams.topMargin == top) {
                        return; // just skip if nothing changed (to avoid unnecessary changes)
                    }

                    layoutParams.setMargins(margin, top, margin, 0);
                    if (margin == 0) {
                        snap();
                    } else {
                        unsnap();
                    }
                    redrawView();
                    return;
                }
            }
        }
    }

    private void snap() {
        ViewCompat.setElevation(floatingView, maxElevation);
        if (floatingView instanceof CardView) {
            ((CardView) floatingView).setCardElevation(maxElevation);
        }

        floatingView.setAlpha(maxAlpha);
    }

    private void unsnap() {
        ViewCompat.setElevation(floatingView, minElevation);
        if (floatingView instanceof CardView) {
            ((CardView) floatingView).setCardElevation(minElevation);
        }
        floatingView.setAlpha(minAlpha);
    }

    /**
     * requestLayout is needed for the changed margins to take effect, and the first placement also
     * makes the view visible if it was hidden.
     */
    private void redrawView() {
        floatingView.requestLayout();
        if (floatingView.getVisibility() != View.VISIBLE) {
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds no offsets of its own, so list items are laid out as if there were no decoration.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

    }

    private int getHarmonizedHeight(@NonNull View view) {
        // A view that has not been laid out yet is measured with unspecified width and height so
        // that it reports its natural height.
        if (view.getMeasuredHeight() == 0) {
            view.measure(0, 0); // init measure
        }
        return view.getMeasuredHeight();
    }

    /**
     * padding holds a dimen resource id that is resolved in the constructor. floatingView must be
     * set before build, because the constructor dereferences it at once.
     */
    static class Builder {

        private View floatingView;
        @DimenRes
        private int padding;

        Builder setFloatingView(View floatingView) {
            this.floatingView = floatingView;
            return this;
        }


        Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        SearchAnchorItemDecorator build() {
            return new SearchAnchorItemDecorator(this);
        }
    }
}
