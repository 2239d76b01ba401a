/*
 * Entry activity for push actions. onCreate only delegates to Pushwoosh's DeepLinkActivity.
 */
package com.dranelor.app.pushwoosh;

import android.os.Bundle;

import com.pushwoosh.DeepLinkActivity;

public class PushActionActivity extends DeepLinkActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
