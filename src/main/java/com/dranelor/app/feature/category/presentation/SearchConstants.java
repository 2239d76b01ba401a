/*
 * Search settings shared through one interface: a state key, numeric limits and fixed category ID
 * strings.
 */
package com.dranelor.app.feature.category.presentation;

public interface SearchConstants {
    String KEY_SEARCH_STATE = "key_search_state";
    int MAX_NESTING = 2;
    String ID_WOMEN = "3";
    String ID_MEN = "4";
    int THRESHOLD = 2;
    String ID_HOME_TECHNIQUE = "6";
    String ID_KIDS = "8";
}
