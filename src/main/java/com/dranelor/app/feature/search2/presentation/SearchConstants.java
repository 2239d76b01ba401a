/*
 * Shared search constants: four category ID strings, a saved-state key and two integer limits.
 */
package com.dranelor.app.feature.search2.presentation;

public interface SearchConstants {
    String ID_WOMEN = "3";
    String ID_MEN = "4";
    String ID_KIDS = "8";
    String ID_HOME_TECHNIQUE = "6";
    String KEY_SEARCH_STATE = "key_search_state";
    int MAX_NESTING = 2;
    int THRESHOLD = 2;
}
