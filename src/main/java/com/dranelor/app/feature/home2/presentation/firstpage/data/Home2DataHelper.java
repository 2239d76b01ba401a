/*
 * Contract for a first-page block whose init starts loading its data.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

public interface Home2DataHelper {
    void init();
}
