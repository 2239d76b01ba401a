/*
 * Names the three home tabs: default, for-you and special.
 */
package com.dranelor.app.feature.navigation;

public enum ActiveHomeTab {
    DEFAULT, FOR_YOU, SPECIAL
}
