/*
 * A callback contract for a changed preference key and its new string value.
 */
package com.dranelor.app.prefs;

public interface PreferenceChangeListener {
    void onPreferenceChanged(String key, String value);
}
