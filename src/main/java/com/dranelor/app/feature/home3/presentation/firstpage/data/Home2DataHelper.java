package com.dranelor.app.feature.home3.presentation.firstpage.data;

/**
 * Data source for one section of the first home page
 */
public interface Home2DataHelper {
    /**
     * Starts this section and places its item in the host's component list.
     */
    void init();
}
