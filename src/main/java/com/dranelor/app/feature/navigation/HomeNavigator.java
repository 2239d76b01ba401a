/*
 * Contract for switching between home tabs and reporting the active page index.
 */
package com.dranelor.app.feature.navigation;

public interface HomeNavigator {

    String TAG = "home_main_fragment";

     int getActivePageIndex();

    void goToHomeTab();

    void goToForYouTab();

    void gotoSpecialTab();
}
