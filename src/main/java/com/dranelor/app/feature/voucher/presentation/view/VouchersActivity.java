/*
 * Hosts the vouchers layout as a picker whose outcome goes back to the calling screen as an
 * activity result.
 */
package com.dranelor.app.feature.voucher.presentation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dranelor.app.R;

public class VouchersActivity extends AppCompatActivity {

    public static final String EXTRA_VOUCHER = "voucher_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vouchers_activity);
    }

    public void cancel() {
        setResult(AppCompatActivity.RESULT_CANCELED);
    }

    /**
     * Returns the chosen code under EXTRA_VOUCHER with RESULT_OK and closes; cancel only sets
     * RESULT_CANCELED and leaves the activity open.
     */
    public void setCodeAndFinish(String code) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_VOUCHER, code);
        setResult(AppCompatActivity.RESULT_OK, intent);
        finish();
    }
}
