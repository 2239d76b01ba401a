/*
 * Callback pair that reports when a nested scroll starts and when it stops.
 */
package com.dranelor.app.view;

public interface NestedScrollStateListener {

    void onStartNestedScroll();
    void onStopNestedScroll();
}
