/*
 * Slides a header container out of view as the list scrolls down, and back in as it scrolls up,
 * once the list has scrolled further than the container's height. A running total of vertical
 * scroll decides whether that point has been passed. The animation in progress and a hiding flag
 * keep one slide-out from restarting while it is still running. A new slide cancels the previous
 * one before it starts.
 */
package com.dranelor.app.feature.productlist.presentation.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dranelor.app.R;

public class HideBlockScrollListener extends RecyclerView.OnScrollListener {

    private final View optionsViewContainer;

    /**
     * The sum of every dy since this listener was created. It is never reset, so it stays in step
     * with the list only if the listener is attached from the top.
     */
    private int overallYScroll = 0;

    private Animation animation;

    private boolean hiding = false;

    public HideBlockScrollListener(View optionsViewContainer) {
        this.optionsViewContainer = optionsViewContainer;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        Context context = optionsViewContainer.getContext();
        // Returns before the total is updated, so any dy seen here is not counted.
        if (context == null) {
            return;
        }

        overallYScroll += dy;

        // Example: with a container 120 px tall, a total of 150 counts as past and a total of 100
        // does not.
        boolean scrolledPastHeader = overallYScroll > optionsViewContainer.getHeight();

        // Hides only while scrolling down with the container visible and past its height. The last
        // clause skips the call while a slide-out is still running, so it is not restarted on
        // every scroll event.
        if (dy > 0 && optionsViewContainer.getVisibility() == View.VISIBLE && scrolledPastHeader
                && !(hiding && animation != null && !animation.hasEnded())) {
            if (animation != null) {
                animation.cancel();
            }
            hiding = true;
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.slide_to_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The container is set to GONE only after the slide ends, so it stays on
                    // screen for the whole animation.
                    optionsViewContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            optionsViewContainer.startAnimation(animation);
        } else if (dy < 0 && optionsViewContainer.getVisibility() == View.GONE && scrolledPastHeader) {
            if (animation != null) {
                animation.cancel();
            }
            hiding = false;
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.slide_from_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Made visible as the slide-in starts, so the animation plays on a visible
                    // view.
                    optionsViewContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            optionsViewContainer.startAnimation(animation);
        }
    }
}
