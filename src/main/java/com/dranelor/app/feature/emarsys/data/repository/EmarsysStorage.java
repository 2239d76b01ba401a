/*
 * Backs the Emarsys Predict Storage interface with the private "emarsys_dranelor_prefs"
 * SharedPreferences file, saving and reading string values by key.
 */
package com.dranelor.app.feature.emarsys.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.emarsys.predict.Storage;

public class EmarsysStorage implements Storage {

    private SharedPreferences sharedPref;

    public EmarsysStorage(Context context) {
        sharedPref = context.getSharedPreferences("emarsys_dranelor_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        // Only String values are written; for any other type the editor is applied unchanged.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    @Override
    public Object get(String key) {
        // A key that was never stored returns null.
        return sharedPref.getString(key, null);
    }
}
