/*
 * Animates a view's layout height frame by frame through HeightAnimation, a view Animation that
 * rewrites LayoutParams.height instead of transforming the drawing, and animates layout width
 * through a ValueAnimator the caller starts. expand grows to a given pixel height,
 * expandTillWrapContent measures the content first and ends at WRAP_CONTENT, and collapse shrinks
 * to 0 and then sets GONE. Each height path writes through setHeight, which does nothing for a
 * view without layout params.
 */
package com.dranelor.app.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens and closes views by animating their height, and animates widths.
 */
public class ViewCollapsider {

    private static final int DEFAULT_DURATION_MS = 300;

    private ViewCollapsider() {
    }

    /**
     * Shows the view and grows it from its current height to targetHeight px.
     */
    public static void expand(final View view, final int targetHeight) {
        expand(view, targetHeight, DEFAULT_DURATION_MS);
    }

    /**
     * As expand(view, targetHeight), over duration ms; 0 sets the height at once.
     */
    public static void expand(final View view, final int targetHeight, final int duration) {
        // A view that is not VISIBLE starts from 0 even if its params still hold a height.
        final int startHeight = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        view.setVisibility(View.VISIBLE);
        // Negative durations take this branch too, and the height jumps straight to targetHeight.
        if (duration <= 0) {
            setHeight(view, targetHeight);
            return;
        }
        // Setting startHeight before the view is drawn keeps the first frame after it turns
        // visible from showing whatever height its params held.
        setHeight(view, startHeight);
        view.startAnimation(new HeightAnimation(view, startHeight, targetHeight, duration, null));
    }

    /**
     * Grows the view from its current height to the height its content needs, then leaves it at
     * WRAP_CONTENT; listener (may be null) hears the animation.
     */
    public static void expandTillWrapContent(final View view, final Animation.AnimationListener listener) {
        final int startHeight = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        // The width is fixed to the parent's, or to the view's own when the parent is not a View,
        // and the height is left unspecified, so getMeasuredHeight gives the full content height
        // at that width; e.g. under a parent 1080 px wide the content is measured as wrapped to
        // 1080 px.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : view.getWidth(),
                View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.setVisibility(View.VISIBLE);
        setHeight(view, startHeight);
        view.startAnimation(new HeightAnimation(view, startHeight, targetHeight, DEFAULT_DURATION_MS,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (listener != null) listener.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Ending at WRAP_CONTENT rather than the measured pixels lets the view
                        // follow later content changes.
                        setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (listener != null) listener.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (listener != null) listener.onAnimationRepeat(animation);
                    }
                }));
    }

    /**
     * Shrinks the view from its current height to 0, then hides it (GONE).
     */
    public static void collapse(final View view) {
        // The current height is used whatever the visibility, so collapsing a view that is already
        // GONE still runs and ends GONE.
        final int startHeight = view.getHeight();
        view.startAnimation(new HeightAnimation(view, startHeight, 0, DEFAULT_DURATION_MS,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }));
    }

    /**
     * An animator that moves the view's layout width from fromWidth to toWidth px; the caller
     * starts it.
     */
    public static Animator createWidthChangeAnimator(final View view, int fromWidth, int toWidth) {
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // ofInt produces Integer values; no duration is set here, so the ValueAnimator
                // default applies unless the caller sets one.
                params.width = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private static class HeightAnimation extends Animation {
        private final View view;
        private final int from;
        private final int to;

        HeightAnimation(View view, int from, int to, int duration, AnimationListener listener) {
            this.view = view;
            this.from = from;
            this.to = to;
            setDuration(duration);
            setAnimationListener(listener);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend cast to int, e.g. from 0 to 200 at interpolatedTime 0.5 gives 100, and
            // 1.0 gives exactly to.
            setHeight(view, (int) (from + (to - from) * interpolatedTime));
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
