/*
 * Extends the AppBarLayout coordinator behavior so an optional listener is told when a nested
 * scroll starts and stops, each time before the default handling runs. The listener lives in one
 * field set through setScrollStateListener, and while it is null the behavior acts as the plain
 * superclass.
 */
package com.dranelor.app.utils;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.dranelor.app.view.NestedScrollStateListener;

public class HomeTopBarBehavior extends AppBarLayout.Behavior {

    private NestedScrollStateListener nestedScrollStateListener;

    public void setScrollStateListener(NestedScrollStateListener scrollStateListener) {
        this.nestedScrollStateListener = scrollStateListener;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        if (nestedScrollStateListener != null) {
            nestedScrollStateListener.onStartNestedScroll();
        }
        // The superclass result still decides whether the app bar joins the scroll, and the
        // listener is notified even when it declines.
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull final AppBarLayout child, @NonNull View target) {
        if (nestedScrollStateListener != null) {
            nestedScrollStateListener.onStopNestedScroll();
        }
        super.onStopNestedScroll(parent, child, target);
    }
}
