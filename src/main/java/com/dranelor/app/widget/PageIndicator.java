package com.dranelor.app.widget;

import android.support.v4.view.ViewPager;

/**
 * An implementation receives page events itself as an OnPageChangeListener. A listener set through
 * setOnPageChangeListener gets those events forwarded.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view The ViewPager to be bound
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view         The ViewPager to be bound
     * @param initialPosition The position which should be considered as initial page.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     * <p></p>
     * <p>This <strong>must</strong> be used if you need to set the page before
     * the views are drawn on screen (e.g., default start page).</p>
     *
     * @param item The item to jump to
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener The page change listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /*
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
