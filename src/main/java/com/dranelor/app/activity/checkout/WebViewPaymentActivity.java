/*
 * Runs an external payment step for an order and reports the outcome to the calling screen through
 * setResult, always with an IS_SUCCESS_KEY flag. On create it finishes at once for a returning
 * success deep link, asks the user what happened if an external flow was launched before the
 * activity was recreated, or otherwise starts the flow. Types other than the two credit-card ones
 * open in a Custom Tab when one is available; the rest load in an in-app WebView whose client
 * watches each loaded URL for success, error, validation and app-redirect markers. A retained
 * presenter fragment receives MD and PaRes values scraped from the page and reports a 3-D Secure
 * result through a listener.
 */
package com.dranelor.app.activity.checkout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranelor.app.R;
import com.dranelor.app.activity.common.RootActivity;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.fragment.checkout.Check3dSecurePresenterFragment;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.net.ApiHosts;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.ProgressUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.payment.ChromeTabsUtils;

import timber.log.Timber;

public class WebViewPaymentActivity extends RootActivity implements FragmentWithPresenter.PresenterSupplier<Check3dSecurePresenterFragment> {

  /**
   * Intent extra holding the payment link. It may be relative, in which case getLaunchUrl adds a
   * host, and getOrderId takes its last path segment.
   */
  public static final String KEY_REDIRECT_LINK = "key_redirect_link";
  public static final String RESULT_DATA_STR = "result_data_str";
  private static final String KEY_ORDER_ID = "key_order_id";
  /**
   * Returned as RESULT_DATA_STR by finishAsUnknownResult, so the caller receives an authResult
   * query of UNKNOWN together with a success flag.
   */
  public static final String UNKNOWN_URL = "?authResult=UNKNOWN";
  public static final String IS_SUCCESS_KEY = "is_success_key";

  public static final String KEY_PAYMENT_METHOD = "key_payment_method";
  public static final String KEY_TITLE = "key_title";

  public static final String LOG_TAG = "WebViewPaymentActivity";

  /**
   * Delay in milliseconds used both for the WebView reveal watchdog and for the failure check
   * after the validate3d URL stops loading.
   */
  public static long SAFETY_INTERVAL = 10_000;
  /**
   * Compared for exact equality with a deep link's path in onCreate and onNewIntent, but only as a
   * substring of the lowercased URL in onPageStarted.
   */
  public static final String SUCCESS_URL = "/adyen/process/success";
  public static final String VALIDATE_TAG = "validate";
  public static final String AUTHENTICATE_TAG = "authenticate";
  public static final String UNKNOWN_TAG = "unknown";
  public static final String AUTHORISED_TAG = "authorised";
  public static final String APPROVED_TAG = "approved";
  /**
   * Matches when "success" follows a non-word character and is at the end or followed by one;
   * "/adyen/process/success?x=1" matches, "/unsuccessful" does not because 'n' precedes it. It is
   * applied to the lowercased URL.
   */
  public static final String SUCCESS_REGEX = "^.*\\Wsuccess(\\W.*)?$";
  public static final String ERROR_TAG = "error";
  public static final String DECLINED_TAG = "declined";
  public static final String CANCELLED_TAG = "cancelled";
  public static final String PRESENTER_TAG = "presenter_tag";

  /**
   * The two request codes let onActivityResult tell a returning Custom Tab from a returning
   * external app.
   */
  public static final int CHROME_CUSTOM_TABS_REQUEST_CODE = 0x69;
  public static final int CUSTOM_APP_REQUEST_CODE = 0X6A;
  /**
   * Saved so a recreated activity knows a Custom Tab or external app was already launched.
   */
  private static final String KEY_TABS_HAVE_STARTED = "key_tabs_have_started";
  /**
   * With false, finalizeWithDisclaimerDialog picks the legacy dialog and onCreate takes the
   * disclaimer branch for a restarted flow.
   */
  private static final boolean SHOW_NEW_DISCLAIMER = false;

  private String launchUrl;
  private WebView secureCheckWebView;
  private AppCompatImageView progressHolder;
  /**
   * True once the WebView has been faded in; show and hide only animate when this flag and the
   * current alpha agree.
   */
  private boolean isShown;
  String orderId;
  private Check3dSecurePresenterFragment presenter;
  private PresenterFragment.Listener secureResponseListener;
  private PaymentMethodType paymentMethodType;
  private String paymentName;
  /**
   * Set by the first finishWithUrlQuery call so repeated success URLs from page events finish only
   * once.
   */
  private boolean hasFinished;

  private CustomTabsServiceConnection tabsConnection;
  private CustomTabsClient tabsClient;
  private CustomTabsSession tabsSession;
  /**
   * Set when a Custom Tab or an external app is launched; finalizeWithDisclaimerDialog clears it
   * so the disclaimer appears once.
   */
  private boolean tabsHaveStarted;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // State is restored before initPresenter because a new presenter is built from getOrderId,
    // which prefers the restored orderId.
    restoreState(savedInstanceState);
    initPresenter();

    setContentView(R.layout.secure_check_layout);
    initTitle();
    findViews();
    // Progress stays visible until showViewAnimated hides it or the activity finishes.
    showProgress();
    tabsHaveStarted = savedInstanceState != null && savedInstanceState.getBoolean(KEY_TABS_HAVE_STARTED, false);

    // A deep link to the success path means the flow is already over, so no tab or WebView is
    // started.
    if (getIntent().getData() != null && SUCCESS_URL.equals(getIntent().getData().getPath())) {
      proceedWithIntentData(getIntent());
    } else if (tabsHaveStarted && !SHOW_NEW_DISCLAIMER) {
      finalizeWithDisclaimerDialog();
    } else {
      init();
    }
  }

  private void finalizeWithDisclaimerDialog() {
    // Cleared first so a later onActivityResult does not open a second dialog.
    tabsHaveStarted = false;
    if (SHOW_NEW_DISCLAIMER) {
      showDisclaimerDialog();
    } else {
      showLegacyDisclaimerDialog();
    }
  }

  /**
   * Each field keeps its current value when the bundle is null or lacks the key; on a fresh start
   * they stay null and the getters fall back to intent extras.
   */
  private void restoreState(@Nullable Bundle bundle) {
    paymentName = bundle != null ? bundle.getString(KEY_TITLE, paymentName) : paymentName;
    orderId = bundle != null ? bundle.getString(KEY_ORDER_ID, orderId) : orderId;
    paymentMethodType = bundle != null && bundle.containsKey(KEY_PAYMENT_METHOD)
        ? (PaymentMethodType) bundle.getSerializable(KEY_PAYMENT_METHOD)
        : paymentMethodType;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(KEY_TABS_HAVE_STARTED, tabsHaveStarted);
    outState.putString(KEY_ORDER_ID, orderId);
    outState.putSerializable(KEY_PAYMENT_METHOD, paymentMethodType);
    outState.putSerializable(KEY_TITLE, paymentName);
  }

  @Override
  protected void onDestroy() {
    // tabsConnection is only set once startChromeService has run, so the unbind happens only for a
    // binding this activity made.
    if (tabsConnection != null) {
      unbindService(tabsConnection);
      tabsClient = null;
      tabsSession = null;
    }
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(@NonNull Intent intent) {
    super.onNewIntent(intent);
    // Only intents carrying the success path are handled here; any other new intent is ignored.
    if (intent.getData() != null && SUCCESS_URL.equals(intent.getData().getPath())) {
      proceedWithIntentData(intent);
    }
  }

  /**
   * Reads the title extra once and caches it in paymentName.
   */
  public String getPaymentName() {
    if (paymentName == null) {
      paymentName = getIntent().getStringExtra(KEY_TITLE);
    }
    return paymentName;
  }

  private void proceedWithIntentData(@NonNull Intent intent) {
    // A success link with a query finishes with the full URL; without a query there is no result
    // to read, so the user is asked instead.
    if (intent.getData() != null && intent.getData().getQuery() != null) {
      finishWithUrlQuery(intent.getData().toString());
    } else {
      finalizeWithDisclaimerDialog();
    }
    Timber.i("URL received: %s", intent.getData());
  }

  /**
   * Not cancelable: OK reports an unknown result as success, Cancel reports a cancellation with
   * the type-specific message. The message is formatted with the current activity title.
   */
  private void showDisclaimerDialog() {
    String title = getString(R.string.sub_payment_disclaimer_ttl);
    String message = String.format(getString(R.string.sub_payment_disclaimer_message_frm), getTitle());

    new AlertDialog.Builder(this)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(R.string.cmn_ok_btn, (dialogInterface, i) -> finishAsUnknownResult())
      .setNegativeButton(R.string.cmn_cancel_btn, (dialogInterface, i) -> finishCancel(getCancelledMessage()))
      .setCancelable(false)
      .create()
      .show();
  }

  /**
   * Lazily reads the type from the intent; if the extra fails to cast it stays null, which
   * startWebView treats as an internal error.
   */
  public PaymentMethodType getPaymentMethodType() {
    if (paymentMethodType == null) {
      try {
        paymentMethodType = (PaymentMethodType) getIntent().getSerializableExtra(KEY_PAYMENT_METHOD);
      } catch (Exception e) {
        //do nothing
      }
    }
    return paymentMethodType;
  }

  @Override
  protected void onResume() {
    super.onResume();
    getAppEventService().push(ScreenOpenAppEvent.create(Screen.CHECKOUT_SECURE_3D));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both branches act only while tabsHaveStarted is true, so a result from a flow that was
    // already finalized shows nothing.
    if (requestCode == CUSTOM_APP_REQUEST_CODE) {
      Timber.i("Custom application finalized");
      if (tabsHaveStarted) {
        finalizeWithDisclaimerDialog();
      }
    } else if (requestCode == CHROME_CUSTOM_TABS_REQUEST_CODE) {
      Timber.i("Custom chrome tab finalized");
      if (tabsHaveStarted) {
        finalizeWithDisclaimerDialog();
      }
    }

  }

  private void findViews() {
    secureCheckWebView = (WebView) findViewById(R.id.secure_check_web_view);
    progressHolder = (AppCompatImageView) findViewById(R.id.web_loader);
  }

  /**
   * Builds the URL once and caches it. A link not starting with "http" is appended to
   * ApiHosts.v5() with user_token and app_token query parameters, so "/pay/42" becomes the v5 host
   * plus "/pay/42?user_token=…&app_token=…".
   */
  private String getLaunchUrl() {
    if (TextUtils.isEmpty(launchUrl)) {
      String token = getSh().getString("key_user_token");
      String url = getIntent().getStringExtra(KEY_REDIRECT_LINK);
      if (!url.startsWith("http")) { //url is relative
        url = ApiHosts.v5() + url + "?user_token=" + token + "&app_token=" + "APP_TOKEN_PLACEHOLDER";
      }
      this.launchUrl = url;
    }
    return launchUrl;
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void init() {
    // The 3-D Secure listener is registered before either flow starts so no presenter result is
    // missed.
    initListeners();
    // The two credit-card types always load in the WebView, since tryParsePares can only read
    // their page there; a Custom Tab cannot run the app's JavaScript.
    if (ChromeTabsUtils.isChromeTabsAvailable() && !is3DSecure()) {
      startChromeService();
    } else {
      startWebView();
    }
  }

  /**
   * Reads the extra directly on every call rather than the restored paymentMethodType field.
   */
  private boolean is3DSecure() {
    PaymentMethodType type = (PaymentMethodType) getIntent().getSerializableExtra(KEY_PAYMENT_METHOD);
    return type == PaymentMethodType.ADYEN_CREDITCARD || type == PaymentMethodType.PAYONE_CREDITCARD;
  }

  private void startChromeService() {
    // On connection the client is warmed up and a session opened; the tab is launched only if a
    // session exists, since openSession falls back to the WebView otherwise.
    tabsConnection = new CustomTabsServiceConnection() {
      @Override
      public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        tabsClient = customTabsClient;
        tabsClient.warmup(0);
        openSession();
        if (tabsSession != null) {
          startChromeIntent();
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName componentName) {
        tabsClient = null;
        tabsSession = null;
      }
    };
    // The bind result is only logged here.
    boolean chromeServiceWorks = CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", tabsConnection);
    Timber.d("Chrome Service is %s", chromeServiceWorks ? "ok" : "down");

  }

  private void openSession() {
    // The session callback only logs when the tab is hidden; the flow's outcome arrives through
    // onActivityResult or the success deep link.
    tabsSession = tabsClient.newSession(new CustomTabsCallback() {
      @Override
      public void onNavigationEvent(int navigationEvent, Bundle extras) {
        super.onNavigationEvent(navigationEvent, extras);
        if (navigationEvent == CustomTabsCallback.TAB_HIDDEN) {
          Timber.i("Flow finalized");
        }
      }
    });

    if (tabsSession == null) {
      Timber.e("Something went wrong with ChromeTabs");
      startWebView();
    } else {
      // Hints the launch URL so the tab can prefetch it before startChromeIntent opens it.
      Uri preFetchUri = Uri.parse(getLaunchUrl());
      tabsSession.mayLaunchUrl(preFetchUri, null, null);
    }
  }

  private void startChromeIntent() {
    if (!TextUtils.isEmpty(getLaunchUrl())) {
      // Set before launching so that returning via onActivityResult, or a recreation, leads to the
      // disclaimer dialog.
      tabsHaveStarted = true;
      Intent wipeIntent = ChromeTabsUtils.createChromeTabsIntent(tabsSession, getLaunchUrl());
      wipeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivityForResult(wipeIntent, CHROME_CUSTOM_TABS_REQUEST_CODE);
    }
  }

  /**
   * ADYEN_* types load through getLaunchUrl, which expands relative links; all other non-null
   * types load the raw redirect extra.
   */
  private void startWebView() {
    initWebView();
    if (getPaymentMethodType() != null) {
      if (isAdyenPayment()) {
        Timber.d("Adyene started in WebView");
        proceedWithAdyene();
      } else {
        Timber.d("Payone started in WebView");
        proceedWithPayone();
      }
    } else {
      Timber.e(new IllegalArgumentException("Wrong payment method type"));
      finishCancel(getString(R.string.cmn_internal_error_msg));
    }
  }

  /**
   * An explicit title extra wins; otherwise the title is chosen by payment type, and any other
   * type keeps the default activity title.
   */
  private void initTitle() {
    if (!TextUtils.isEmpty(getPaymentName())) {
      setTitle(getPaymentName());
    } else if ((getPaymentMethodType() == PaymentMethodType.ADYEN_CREDITCARD || getPaymentMethodType() == PaymentMethodType.PAYONE_CREDITCARD)) {
      setTitle(R.string.secure_3d_ttl);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_IDEAL) {
      setTitle(R.string.secure_adyen_ideal_payment);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_BANCOTACT_PAYMENT) {
      setTitle(R.string.secure_bancontact_payment);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT) {
      setTitle(R.string.sub_checkout_payment_adyen_iban_lb);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_HPP_EPS_PAYMENT) {
      setTitle(R.string.sub_checkout_payment_adyen_direct_eps_lb);
    } else if (paymentMethodType == PaymentMethodType.ADYEN_HPP_DIRECT_EBANKING_PAYMENT) {
      setTitle(R.string.sub_checkout_payment_adyen_direct_ebanking_lb);
    }
  }

  /**
   * Returns a type-specific cancellation text; the credit-card types and any unlisted type share
   * the default message.
   */
  private String getCancelledMessage() {
    String toastMessage = null;
    if (getPaymentMethodType() == PaymentMethodType.ADYEN_CREDITCARD || getPaymentMethodType() == PaymentMethodType.PAYONE_CREDITCARD) {
      toastMessage = getString(R.string.sub_payment_cancelled_default_msg);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_IDEAL) {
      toastMessage = getString(R.string.sub_payment_ideal_cancelled_msg);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_BANCOTACT_PAYMENT) {
      toastMessage = getString(R.string.sub_payment_bancontact_cancelled_msg);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT) {
      toastMessage = getString(R.string.sub_payment_adyen_iban_cancelled_msg);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_HPP_EPS_PAYMENT) {
      toastMessage = getString(R.string.sub_payment_adyen_direct_eps_cancelled_msg);
    } else if (getPaymentMethodType() == PaymentMethodType.ADYEN_HPP_DIRECT_EBANKING_PAYMENT) {
      toastMessage = getString(R.string.sub_payment_adyen_direct_ebanking_cancelled_msg);
    } else {
      toastMessage = getString(R.string.sub_payment_cancelled_default_msg);
    }
    return toastMessage;
  }

  /**
   * Decides whether finishWithUrlQuery passes the query back and checks authResult, and whether
   * onLoadResource finishes on any authResult parameter.
   */
  private boolean isAdyenPayment() {
    return getPaymentMethodType() != null
        && (getPaymentMethodType() == PaymentMethodType.ADYEN_CREDITCARD
        || getPaymentMethodType() == PaymentMethodType.ADYEN_IDEAL
        || getPaymentMethodType() == PaymentMethodType.ADYEN_BANCOTACT_PAYMENT
        || getPaymentMethodType() == PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT
        || getPaymentMethodType() == PaymentMethodType.ADYEN_HPP_EPS_PAYMENT
        || getPaymentMethodType() == PaymentMethodType.ADYEN_HPP_DIRECT_EBANKING_PAYMENT);
  }

  /**
   * Created once and kept in a field so the same instance is registered and stays referenced.
   * Success finishes with no data; a failure with a message passes that message on; a missing
   * presenter or result, or an empty message, finishes with a plain cancel.
   */
  public PresenterFragment.Listener getSecureResponseListener() {
    if (secureResponseListener == null) {
      secureResponseListener = (type) -> {
        if (getPresenter() != null && getPresenter().getAdyen3dSecureResult() != null) {
          if (getPresenter().getAdyen3dSecureResult().isSuccess()) {
            finishSuccess(null);
          } else if (!TextUtils.isEmpty(getPresenter().getAdyen3dSecureResult().getMessage())) {
            finishCancel(getPresenter().getAdyen3dSecureResult().getMessage());
          } else {
            finishCancel();
          }
        } else {
          finishCancel();
        }
      };
    }
    return secureResponseListener;
  }

  private void initListeners() {
    getPresenter().addListenerWeak(CallType.POST_ADYEN_3D_SECURE_REQUEST, getSecureResponseListener());
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    // The WebView starts invisible; the watchdog reveals it after SAFETY_INTERVAL unless a page
    // event shows it first and cancels the watchdog.
    isShown = false;
    secureCheckWebView.setAlpha(0f);

    secureCheckWebView.setWebChromeClient(new WebChromeClient());
    secureCheckWebView.getSettings().setJavaScriptEnabled(true);
    secureCheckWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    secureCheckWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    secureCheckWebView.getSettings().setSupportZoom(true);
    // Only one watchdog is scheduled at a time; it clears its own field when it runs and skips the
    // fade if the view is no longer alive.
    if (hideWatchdog == null) {
      hideWatchdog = () -> {
        hideWatchdog = null;
        if (AlivenessUtils.isAlive(secureCheckWebView)) {
          showViewAnimated(secureCheckWebView);
        }
      };
      secureCheckWebView.postDelayed(hideWatchdog, SAFETY_INTERVAL);
    }
  }

  /**
   * Non-null while a reveal watchdog is pending; page handlers remove and clear it once they show
   * the view.
   */
  private Runnable hideWatchdog;

  /**
   * Reads hidden inputs named MD and PaRes, returning an empty string when absent.
   * evaluateJavascript delivers JSON-encoded strings, so "\"abc\"" becomes abc after quote
   * removal, and an absent input yields "\"\"", which becomes empty and is not passed to the
   * presenter.
   */
  private void tryParsePares(WebView webView) {
    webView.evaluateJavascript(
        "(function(){return (document.querySelector('input[name=\"MD\"]')?document.querySelector('input[name=\"MD\"]').value:\"\")})()",
        value -> {
          if (!TextUtils.isEmpty(value)) {
            String mdValue = value.replaceAll("\"", "").trim();
            if (!TextUtils.isEmpty(mdValue)) {
              getPresenter().setMdValue(mdValue);
            }
          }
        });

    webView.evaluateJavascript(
        "(function(){return (document.querySelector('input[name=\"PaRes\"]')?document.querySelector('input[name=\"PaRes\"]').value:\"\")})()",
        value -> {
          if (!TextUtils.isEmpty(value)) {
            String paresValue = value.replaceAll("\"", "").trim();
            if (!TextUtils.isEmpty(paresValue)) {
              getPresenter().setPaResValue(paresValue);
            }
          }
        });

  }

  private void proceedWithAdyene() {
    startUniversalWebView(getLaunchUrl());
  }

  private void proceedWithPayone() {
    startUniversalWebView(getIntent().getStringExtra(KEY_REDIRECT_LINK));
  }

  /**
   * With an empty URL no client is set and nothing loads; the watchdog still reveals the blank
   * view after SAFETY_INTERVAL.
   */
  private void startUniversalWebView(String url) {
    if (!TextUtils.isEmpty(url)) {
      final String webUrl = url;
      secureCheckWebView.setWebViewClient(new WebViewClient() {

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
          super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          // Checked before the page loads so the success redirect finishes without being rendered;
          // hasFinished stops a duplicate finish.
          if (url.toLowerCase().contains(SUCCESS_URL)) {
            finishWithUrlQuery(url);
          }
          super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
          super.onLoadResource(view, url);
          Timber.d("Redirect to: %s", url);
          // onLoadResource sees every request the page makes; the initial URL itself and empty
          // URLs are skipped.
          if (!TextUtils.equals(url, webUrl) && !TextUtils.isEmpty(url)) {
            Uri redirect = Uri.parse(url);
            // URLs that resolve to another application are handed off to it instead of loading
            // here.
            if (ChromeTabsUtils.determineResolveResult(redirect).getResolveType() == ChromeTabsUtils.ResolveType.APPLICATION && redirect != null) {
              handleExternalApp(redirect, view);
            } else {
              String authResult = redirect != null && redirect.isHierarchical() ? redirect.getQueryParameter("authResult") : null;
              // The error check runs before the success check, so "/success?authResult=ERROR"
              // contains "error" once lowercased and finishes with finishWithError.
              if (url.toLowerCase().contains(ERROR_TAG)) {
                finishWithError(url);
              } else if (url.toLowerCase().matches(SUCCESS_REGEX) || (isAdyenPayment() && !TextUtils.isEmpty(authResult))) {
                finishWithUrlQuery(url);
              } else if (url.contains(".shop.example/adyen/process/validate3d")) {
                stopWebViewSafely(view);
              } else if (url.contains(".shop.example/favicon.ico")) {
                Timber.d("Favicon is here");
              } else if (url.contains(AUTHENTICATE_TAG)) {
                hideViewAnimated(view);
              } else if (url.contains(VALIDATE_TAG)) {

                if (hideWatchdog != null) {
                  view.removeCallbacks(hideWatchdog);
                  hideWatchdog = null;
                }

                showViewAnimated(view);
              }
            }
          }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          // The PAYONE_ADVANCE_PAYMENT page gets a style forcing tables to full width; every other
          // type has its MD and PaRes inputs scraped for the presenter.
          if (WebViewPaymentActivity.this.paymentMethodType == PaymentMethodType.PAYONE_ADVANCE_PAYMENT) {
            view.evaluateJavascript(
                "window.document.head.appendChild(function(){" +
                    "var estyle = window.document.createElement('style');" +
                    " estyle.innerText='table { width: 100% !important; }';" +
                    " return estyle;" +
                    "}.call())",
                null);
          } else {
            tryParsePares(view);
          }

          // The page has finished, so the watchdog is no longer needed before revealing the view.
          if (hideWatchdog != null) {
            view.removeCallbacks(hideWatchdog);
            hideWatchdog = null;
          }

          showViewAnimated(view);
        }
      });
      secureCheckWebView.loadUrl(url);
    }
  }

  /**
   * tabsHaveStarted is set so that returning from the external app through onActivityResult opens
   * the disclaimer dialog.
   */
  private void handleExternalApp(@NonNull Uri redirect, @NonNull WebView view) {
    startApp(redirect);
    view.stopLoading();
    hideViewAnimated(view);
    tabsHaveStarted = true;
  }

  private void startApp(@NonNull Uri redirect) {
    Intent intent = new Intent(Intent.ACTION_VIEW, redirect);
    startActivityForResult(intent, CUSTOM_APP_REQUEST_CODE);
  }

  /**
   * Nothing finishes here directly; after SAFETY_INTERVAL the presenter is asked to go back with
   * failure only if it reports a failed state.
   */
  private void stopWebViewSafely(@NonNull WebView view) {
    view.stopLoading();
    hideViewAnimated(view);
    view.postDelayed(() -> {
      if (getPresenter() != null && getPresenter().isFailed()) {
        getPresenter().goBackWithFailure();
      }
    }, SAFETY_INTERVAL);
  }

  /**
   * Progress is always hidden, but the fade-in runs only if the view is not yet shown and mostly
   * transparent: 200 ms, starting after a 400 ms delay.
   */
  private void showViewAnimated(View view) {
    hideProgress();
    if (!isShown && view != null && view.getAlpha() < .5) {
      isShown = true;
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f);
      alpha.setDuration(200L);
      alpha.setRepeatCount(0);
      animatorSet.play(alpha).after(400);
      animatorSet.start();
    }
  }

  /**
   * Mirror of showViewAnimated without the delay; the progress indicator is not shown again.
   */
  private void hideViewAnimated(View view) {
    if (isShown && view != null && view.getAlpha() > .5) {
      isShown = false;
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
      alpha.setDuration(200L);
      alpha.setRepeatCount(0);
      animatorSet.play(alpha);
      animatorSet.start();
    }

  }

  /**
   * Types other than ADYEN_* finish as success with null data. For ADYEN_* the data is everything
   * after the first '?', so "…/success?authResult=AUTHORISED&x=1" gives
   * "authResult=AUTHORISED&x=1"; with no '?', indexOf returns -1 and the whole URL is kept.
   */
  public void finishWithUrlQuery(@NonNull String url) {
    if (!hasFinished) {
      hasFinished = true;
      String data = null;
      boolean adyenResult = true;
      if (isAdyenPayment()) {
        data = url.substring(url.indexOf('?') + 1);
        adyenResult = isAdyenSuccess(url);
      }
      if (adyenResult) {
        finishSuccess(data);
      } else {
        finishCancel(getCancelledMessage());
      }
    }
  }

  /**
   * A missing authResult counts as success. Values containing authorised, approved or unknown
   * succeed; otherwise cancelled, declined or error fail, and any other value such as PENDING
   * counts as success.
   */
  private boolean isAdyenSuccess(@NonNull String url) {
    boolean adyenResult;
    Uri uri = Uri.parse(url);
    String result = uri == null ? null : uri.getQueryParameter("authResult");
    adyenResult = true;
    if (result != null) {
      result = result.toLowerCase();
      if (result.contains(AUTHORISED_TAG) || result.contains(APPROVED_TAG) || result.contains(UNKNOWN_TAG)) {
        Timber.d("Authorized for %s", paymentMethodType);
      } else {
        adyenResult = !result.contains(CANCELLED_TAG) && !result.contains(DECLINED_TAG) && !result.contains(ERROR_TAG);
      }
    }
    return adyenResult;
  }

  /**
   * data may be null, as it is for non-ADYEN types and for the presenter listener's success.
   */
  public void finishSuccess(String data) {
    Intent intent = new Intent();
    intent.putExtra(RESULT_DATA_STR, data);
    intent.putExtra(IS_SUCCESS_KEY, true);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * An empty text falls back to getCancelledMessage, so "key_message" is always filled.
   */
  public void finishCancel(String text) {
    Intent intent = new Intent();
    intent.putExtra(IS_SUCCESS_KEY, false);
    intent.putExtra("key_message", !TextUtils.isEmpty(text) ? text : getCancelledMessage());
    setResult(RESULT_CANCELED, intent);
    finish();
  }

  /**
   * Returns the failing URL as data with a false flag and no message extra.
   */
  public void finishWithError(String url) {
    Intent intent = new Intent();
    intent.putExtra(RESULT_DATA_STR, url);
    intent.putExtra(IS_SUCCESS_KEY, false);
    setResult(RESULT_CANCELED, intent);
    finish();
  }

  /**
   * Unlike the one-argument overload, no message extra is added.
   */
  public void finishCancel() {
    Intent intent = new Intent();
    intent.putExtra(IS_SUCCESS_KEY, false);
    setResult(RESULT_CANCELED, intent);
    finish();
  }

  /**
   * Reported as success with UNKNOWN_URL so the caller can check the real payment state itself.
   */
  private void finishAsUnknownResult() {
    Intent intent = new Intent();
    intent.putExtra(RESULT_DATA_STR, UNKNOWN_URL);
    intent.putExtra(IS_SUCCESS_KEY, true);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Back never finishes directly; the user must confirm through the dialog.
   */
  @Override
  public void onBackPressed() {
    showCancelPaymentDialog();
  }

  /**
   * Here the "stay" button still ends the activity with an unknown result, while the exit button
   * cancels.
   */
  private void showLegacyDisclaimerDialog() {
    new AlertDialog.Builder(this)
        .setTitle(R.string.checkout_payment_cancellation_ttl)
        .setMessage(R.string.checkout_payment_cancellation_msg)
        .setCancelable(false)
        .setNegativeButton(R.string.checkout_payment_cancellation_stay_btn, (dialog, which) -> {
          finishAsUnknownResult();
          dialog.dismiss();
        })
        .setPositiveButton(R.string.checkout_payment_cancellation_exit_btn, (dialog, which) -> {
          finishCancel();
          dialog.dismiss();
        })
        .setCancelable(true)
        .create()
        .show();
  }

  /**
   * Unlike the legacy dialog, "stay" only dismisses and the flow continues.
   */
  private void showCancelPaymentDialog() {
    new AlertDialog.Builder(this)
        .setTitle(R.string.checkout_payment_cancellation_ttl)
        .setMessage(R.string.checkout_payment_cancellation_msg)
        .setNegativeButton(R.string.checkout_payment_cancellation_stay_btn, (dialog, which) -> {
          dialog.dismiss();
        })
        .setPositiveButton(R.string.checkout_payment_cancellation_exit_btn, (dialog, which) -> {
          finishCancel();
          dialog.dismiss();
        })
        .setCancelable(true)
        .create()
        .show();
  }

  /**
   * Takes the last path segment of the normalized redirect link, so "/orders/pay/123" gives "123";
   * split drops trailing empty strings, so "/orders/123/" also gives "123". The result is cached
   * in orderId.
   */
  private String getOrderId() {
    if (TextUtils.isEmpty(orderId)) {
      String link = Format.normalizeStr(getIntent().getStringExtra(KEY_REDIRECT_LINK));
      if (link != null) {
        String[] chunks = link.split("/");
        if (chunks.length > 0) {
          orderId = chunks[chunks.length - 1];
        }
      }
    }
    return orderId;
  }

  /**
   * After recreation the fragment found by tag is reused so its collected MD, PaRes and result
   * survive; otherwise a new one is added for the order id.
   */
  private void initPresenter() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(PRESENTER_TAG);
    if (fragment instanceof Check3dSecurePresenterFragment) {
      presenter = (Check3dSecurePresenterFragment) fragment;
    } else {
      presenter = Check3dSecurePresenterFragment.newInstance(getOrderId());
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.add(presenter, PRESENTER_TAG);
      fragmentTransaction.commit();
    }

  }

  @Override
  public Check3dSecurePresenterFragment getPresenter() {
    return presenter;
  }

  private void showProgress() {
    ProgressUtils.showProgress(progressHolder);
  }

  private void hideProgress() {
    ProgressUtils.hideProgress(progressHolder);
  }
}
