// Stand-in for the Pushwoosh 5 SDK's DeepLinkActivity (not served): opens the link it was started
// with inside this app, then closes.
package com.pushwoosh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getData() != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, getIntent().getData()).setPackage(getPackageName());
            if (view.resolveActivity(getPackageManager()) != null) {
                startActivity(view);
            }
        }
        finish();
    }
}
