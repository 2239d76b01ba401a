/*
 * Hosts a web form in a WebView and reports the outcome to its caller through the activity result.
 * onCreate reads the form address from the launching intent's FORM_URL extra and cancels at once
 * when it is missing or empty; otherwise startWebView configures the view and loads the page. The
 * WebViewClient checks each page start, and once navigation reaches a URL containing
 * "/checkout/payment?" it sets RESULT_OK and closes the activity.
 */
package com.dranelor.app.activity.checkout;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranelor.app.R;

public class BillpayPaymentActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent and read only when the page is loaded.
     */
    private String pageUrl;
    /**
     * Intent extra key under which callers pass the address of the form to open.
     */
    public static final String FORM_URL = "form_url";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_check_layout);
        pageUrl = getIntent().getStringExtra(FORM_URL);
        // TextUtils.isEmpty already returns true for null, so a missing extra and "" both end in
        // RESULT_CANCELED.
        if (pageUrl == null || TextUtils.isEmpty(pageUrl)) {
            setResult(RESULT_CANCELED);
            finish();
            // Returning here keeps startWebView from running on an activity that is already
            // finishing.
            return;
        }
        startWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView() {
        WebView webView = (WebView) findViewById(R.id.secure_check_web_view);

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // The form's scripts need JavaScript, and the next setting lets them open windows without
        // a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reaching the payment step means the form was completed
                if (url.contains("/checkout/payment?")) {
                    setResult(BillpayPaymentActivity.RESULT_OK);
                    finish();
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        // The client is set before loading, so the very first page also goes through the
        // onPageStarted check.
        webView.loadUrl(pageUrl);
    }
}
