/*
 * Implements all three ViewPager.OnPageChangeListener callbacks as empty methods, so subclasses
 * override only the ones they need.
 */
package com.dranelor.app.common;

import android.support.v4.view.ViewPager;

public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {


    @Override
    public void onPageScrolled(int pagerPosition, float v, int i2) {

    }

    @Override
    public void onPageSelected(int pagerPosition) {

    }

    @Override
    public void onPageScrollStateChanged(int pagerState) {

    }
}
