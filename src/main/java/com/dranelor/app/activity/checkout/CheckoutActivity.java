/*
 * Runs the checkout as a small state machine: goToState swaps the single step screen, loads that
 * step's data through the headless presenter fragment and updates the step bar, while the
 * presenter's finished calls come back through onRequestComplete and goToSection to pick the next
 * step from the server's section. Payments made in other activities are started through the
 * overridden startActivityForResult, which binds KeepAliveService, and their results return
 * through onActivityResult to either a server check, a success screen or cancelOrder. The current
 * Flow survives recreation through the saved state; the presenter fragment is found again by its
 * tag.
 */
package com.dranelor.app.activity.checkout;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranelor.app.R;
import com.dranelor.app.activity.common.RootActivity;
import com.dranelor.app.analytics.AnalyticsCheckoutHelper;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.fragment.checkout.AddressFragment;
import com.dranelor.app.fragment.checkout.CheckoutNavigationStateFragment;
import com.dranelor.app.fragment.checkout.CheckoutPresenterFragment;
import com.dranelor.app.fragment.checkout.PayPalFragment;
import com.dranelor.app.fragment.checkout.PaymentFragment;
import com.dranelor.app.fragment.checkout.ReviewFragment;
import com.dranelor.app.fragment.checkout.SuccessFragment;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.model.checkout.AdyenSuccess;
import com.dranelor.app.model.checkout.CheckoutNavigation;
import com.dranelor.app.model.checkout.CheckoutStep;
import com.dranelor.app.model.checkout.PayPalPaymentOptions;
import com.dranelor.app.model.checkout.SaveOrderResult;
import com.dranelor.app.model.checkout.Section;
import com.dranelor.app.model.checkout.SecureCheckResult;
import com.dranelor.app.paypal.PayPalInitializer;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.NavigationUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Hosts the checkout: the headless CheckoutPresenterFragment, the step bar and one step screen at a
 * time (address, payment, review, success). It moves between the steps on the server's goto
 * section, handles the results of the payments made outside the app, and keeps the process alive
 * while the user pays there.
 */
public class CheckoutActivity extends RootActivity implements FragmentWithPresenter.PresenterSupplier<CheckoutPresenterFragment> {

    /**
     * FINALIZE is not a screen: goToState routes it to finalizeCheckout and leaves currentState
     * unchanged.
     */
    public enum Flow {
        ADDRESS, PAYMENT, REVIEW, SUCCESS, SUCCESS_NOT_EVIDENT, FINALIZE
    }

    /**
     * The numbers CheckoutPresenterFragment and PaymentBillpayFragment start their activities with.
     * 105 is shared by the BillPay form and the BillPay web payment; only the latter answers with
     * WebViewPaymentActivity.IS_SUCCESS_KEY.
     */
    private static final int REQUEST_WEB_PAYMENT = 103;
    /**
     * The four codes must stay contiguous from 103 to 106, since startActivityForResult and
     * onActivityResult test the range rather than each value.
     */
    private static final int REQUEST_HPP_PAYMENT = 104;
    private static final int REQUEST_BILLPAY = 105;
    private static final int REQUEST_PAYPAL = 106;

    private static final String PRESENTER_TAG = "checkout_presenter_tag";
    private static final String NAVIGATION_TAG = "checkout_navigation_tag";
    /**
     * Holds the Flow in the saved state; onCreate reads it back on recreation.
     */
    private static final String KEY_CURRENT_STATE = "key_current_state";

    /**
     * The calls whose results move the checkout on; the step screens listen to the data loads.
     */
    private static final CallType[] NAVIGATION_CALLS = {CallType.POST_ADDRESS, CallType.POST_PAYMENT,
            CallType.POST_SAVE_ORDER, CallType.GET_3D_SECURE_CHECK, CallType.GET_ADYEN_SUCCESS, CallType.GET_CANCEL_ORDER};

    /**
     * Found again by PRESENTER_TAG after recreation, so its loaded results outlive this activity
     * instance.
     */
    private CheckoutPresenterFragment presenter;
    private Flow currentState = Flow.ADDRESS;
    private PayPalInitializer payPalInitializer;
    /**
     * Guards against binding twice and against unbinding without a successful bind.
     */
    private boolean isKeepAliveBound;

    /**
     * Its callbacks only log; the bind itself is what keeps the process held.
     */
    private final ServiceConnection keepAliveConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Timber.d("Checkout kept alive");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Timber.d("Keep alive disconnected");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // Must run before goToState, which calls the presenter.
        initPresenter();

        // On a fresh start the navigation fragment is added and the address step shown; on
        // recreation the fragment manager restores the fragments, so only the state and the bar
        // are set again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.checkout_navigation_container, new CheckoutNavigationStateFragment(), NAVIGATION_TAG)
                    .commit();
            goToState(Flow.ADDRESS);
        } else {
            currentState = (Flow) savedInstanceState.getSerializable(KEY_CURRENT_STATE);
            updateNavigator();
        }
    }

    /**
     * Reuses the presenter fragment that survived recreation, or adds a new one without a view.
     */
    private void initPresenter() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PRESENTER_TAG);
        if (fragment instanceof CheckoutPresenterFragment) {
            presenter = (CheckoutPresenterFragment) fragment;
        } else {
            presenter = new CheckoutPresenterFragment();
            getSupportFragmentManager().beginTransaction().add(presenter, PRESENTER_TAG).commit();
        }
        // Listeners are registered on every create, so a reused presenter reports to this new
        // activity instance; only the NAVIGATION_CALLS are listened to.
        presenter.setCustomNetworkErrorListenerWeak(getNetworkErrorListener());
        for (CallType type : NAVIGATION_CALLS) {
            presenter.addListenerWeak(type, getNetworkListener());
        }
    }

    @Override
    public CheckoutPresenterFragment getPresenter() {
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checkout needs a session: without a registration the login opens in ShopActivity, whose
        // back navigation brings the user here again.
        if (TextUtils.isEmpty(getSh().getString(Constants.KEY_REGISTRATION_TYPE))) {
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra(Constants.CALLER_IS_HOST, Constants.CALLER_ACTION_CHECKOUT);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            presenter.pingData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_CURRENT_STATE, currentState);
    }

    @Override
    protected void onDestroy() {
        // Releases the keep-alive binding and the PayPal SDK even when their result never came
        // back.
        unbindKeepAlive();
        if (payPalInitializer != null) {
            payPalInitializer.deinit();
        }
        super.onDestroy();
    }

    public Flow getCurrentState() {
        return currentState;
    }

    public void goToState(@NonNull Flow state) {
        if (state == Flow.FINALIZE) {
            finalizeCheckout();
            return;
        }

        // Set before the screen swap and updateNavigator, both of which read it.
        currentState = state;
        final Fragment fragment;
        switch (state) {
            case ADDRESS:
                fragment = new AddressFragment();
                // Back from a later step the saved address is loaded again; the first load is the presenter's own.
                if (presenter.getCheckoutAddressResult() != null) {
                    presenter.goForCheckoutAddress();
                }
                trackStep(CheckoutStep.ADDRESS);
                break;
            case PAYMENT:
                fragment = new PaymentFragment();
                // Payment options are loaded only when none are held yet; the review, below, is
                // loaded each time it is entered.
                if (presenter.getCheckoutPaymentResult() == null) {
                    presenter.goForCheckoutPayment();
                }
                trackStep(CheckoutStep.PAYMENT);
                break;
            case REVIEW:
                fragment = new ReviewFragment();
                presenter.goForCheckoutReview();
                trackStep(CheckoutStep.OVERVIEW);
                break;
            // SUCCESS and SUCCESS_NOT_EVIDENT: no checkout step is tracked for them.
            default:
                fragment = SuccessFragment.newInstance(state);
                break;
        }

        // The fragment is tagged with the state's name; commitAllowingStateLoss lets a switch
        // triggered after onSaveInstanceState, such as from a network result, go through, but it
        // is not part of the saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.checkout_screen_fragment_container, fragment, state.name())
                .commitAllowingStateLoss();
        updateNavigator();
    }

    /**
     * The helper blocks until the cart emits, so it runs off the main thread.
     */
    private void trackStep(CheckoutStep step) {
        // Errors are only logged; completion needs no handling.
        Completable.fromAction(() -> AnalyticsCheckoutHelper.trackCheckoutStep(step))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Timber::e);
    }

    /**
     * Opens the cart in ShopActivity; checkout stays below it and comes back on its way back.
     */
    public void goToCart() {
        Intent intent = new Intent(this, ShopActivity.class);
        // The string key ShopActivity reads to open the cart.
        intent.putExtra("OPEN_CART", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void finalizeCheckout() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.KEY_CHECKOUT_SUCCESS_HOME, true);
        // Checkout is popped before home is started and this activity finished;
        // KEY_CHECKOUT_SUCCESS_HOME tells home it follows a completed order.
        ShopActivity.popCheckout();
        NavigationUtils.startHome(this, bundle);
        finish();
    }

    /**
     * Marks the button of the current step in the step bar. The bar is hidden on the success screen.
     */
    public void tuneNavigatorForState(@Nullable View navigator) {
        if (navigator == null) {
            return;
        }
        // Both success states hide the whole bar; the buttons below are still tuned.
        boolean isSuccess = currentState == Flow.SUCCESS || currentState == Flow.SUCCESS_NOT_EVIDENT;
        navigator.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        tuneButton(navigator.findViewById(R.id.sub_checkout_nav_address_btn), currentState == Flow.ADDRESS);
        tuneButton(navigator.findViewById(R.id.sub_checkout_nav_payment_btn), currentState == Flow.PAYMENT);
        tuneButton(navigator.findViewById(R.id.sub_checkout_nav_check_btn), currentState == Flow.REVIEW);
    }

    /**
     * Non-TextView or missing views are ignored; the active button is selected and
     * accent-coloured, the others grey.
     */
    private void tuneButton(@Nullable View button, boolean isActive) {
        if (button instanceof TextView) {
            button.setSelected(isActive);
            ((TextView) button).setTextColor(ContextCompat.getColor(this, isActive ? R.color.colorAccent : android.R.color.darker_gray));
        }
    }

    private void updateNavigator() {
        // Does nothing to the bar while the navigation fragment or its view is not there yet.
        Fragment navigation = getSupportFragmentManager().findFragmentByTag(NAVIGATION_TAG);
        if (navigation != null) {
            tuneNavigatorForState(navigation.getView());
        }
        ActionBar actionBar = getSupportActionBar();
        // Only ever shows the action bar; on the success states it is left as it is.
        if (actionBar != null && currentState != Flow.SUCCESS && currentState != Flow.SUCCESS_NOT_EVIDENT) {
            actionBar.show();
        }
    }

    @Override
    public void onBackPressed() {
        // From a success screen Back leads home through FINALIZE; on any other step checkout is
        // popped before the default Back.
        switch (currentState) {
            case SUCCESS:
            case SUCCESS_NOT_EVIDENT:
                goToState(Flow.FINALIZE);
                break;
            default:
                ShopActivity.popCheckout();
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onRequestComplete(CallType callType) {
        // Results that arrive after the activity is no longer alive are dropped.
        if (!AlivenessUtils.isAlive(this)) {
            return;
        }
        switch (callType) {
            case POST_ADDRESS:
                // Acts only while the address step is shown, so a late result does not move the
                // user off a later step.
                if (currentState == Flow.ADDRESS) {
                    goToSection(presenter.getNavigationResult());
                }
                break;
            case POST_PAYMENT:
                if (currentState == Flow.PAYMENT) {
                    goToSection(presenter.getNavigationResult());
                }
                break;
            case POST_SAVE_ORDER:
                // Handled whatever the current step is; onOrderSaved decides between error, PayPal
                // and success.
                onOrderSaved(presenter.getSaveOrderResult());
                break;
            case GET_3D_SECURE_CHECK:
                CheckoutNavigation check = presenter.getNavigationResult();
                // Boolean.TRUE.equals counts a null isSuccess as a failure, which cancels the
                // order.
                if (check instanceof SecureCheckResult && Boolean.TRUE.equals(((SecureCheckResult) check).isSuccess())) {
                    goToSection(check);
                } else {
                    String message = presenter.getPaymentCancelFailMessage();
                    cancelOrder(message != null ? message : getString(R.string.sub_payment_cancelled_default_msg));
                }
                break;
            case GET_ADYEN_SUCCESS:
                // A failed verification was shown by the presenter; the server sends the user back
                // to the payment step.
                CheckoutNavigation adyen = presenter.getNavigationResult();
                if (adyen instanceof AdyenSuccess) {
                    goToSection(adyen);
                }
                break;
            case GET_CANCEL_ORDER:
                // The cancelled order's items are back in the cart, so the payment options are
                // loaded again.
                presenter.clearCancelOrderResult();
                // Loaded unconditionally here, because goToState(PAYMENT) skips the load while an
                // earlier payment result is still held.
                presenter.goForCheckoutPayment();
                goToState(Flow.PAYMENT);
                break;
            default:
                break;
        }
    }

    private void goToSection(@Nullable CheckoutNavigation navigation) {
        // A null navigation or a null section leaves the checkout where it is.
        Section section = navigation != null ? navigation.getGotoSection() : null;
        if (section == null) {
            return;
        }
        switch (section) {
            case ADDRESS:
            // The billing section has no screen of its own and opens the address step.
            case BILLING:
                goToState(Flow.ADDRESS);
                break;
            case PAYMENT:
                goToState(Flow.PAYMENT);
                break;
            case REVIEW:
                goToState(Flow.REVIEW);
                break;
            case PAYPAL:
                // Uses the saved order's details, not the navigation passed in.
                startPayPal(presenter.getSaveOrderResult());
                break;
            case SUCCESS:
                finishWithSuccess(Flow.SUCCESS);
                break;
        }
    }

    /**
     * Told only when the order needs no web payment: a failed order stays on the review, PayPal
     * opens its payment, anything else is done.
     */
    private void onOrderSaved(@Nullable SaveOrderResult result) {
        // A null result or an order the presenter marks as failed shows the server's error, or a
        // generic one when it is empty, and stays on the current step.
        if (result == null || !presenter.isOrderSuccessful()) {
            String message = result != null ? result.getErrorMessages() : null;
            showMessage(!TextUtils.isEmpty(message) ? message : getString(R.string.cmn_network_error_unexpected_msg));
        } else if (result.getGotoSection() == Section.PAYPAL) {
            startPayPal(result);
        } else {
            finishWithSuccess(Flow.SUCCESS);
        }
    }

    private void finishWithSuccess(@NonNull Flow state) {
        // The purchase is tracked before the success screen; both success flows go through here.
        presenter.trackPurchase();
        goToState(state);
    }

    /**
     * The PayPal SDK pays with the order's details; without them the order's PayPal page is shown.
     */
    private void startPayPal(@Nullable SaveOrderResult result) {
        if (result == null) {
            return;
        }
        // Payment options are only read once the payment step's result is loaded.
        PayPalPaymentOptions options = presenter.getCheckoutPaymentResult() != null ? presenter.getPayPalPaymentOptions() : null;
        if (options != null && result.getPaypalPaymentDetails() != null) {
            payPalInitializer = new PayPalInitializer(this, options);
            payPalInitializer.init();
            // This call goes through the overridden startActivityForResult; 106 is in range, so
            // KeepAliveService is bound until the result returns.
            startActivityForResult(payPalInitializer.getPaymentIntent(result.getPaypalPaymentDetails()), REQUEST_PAYPAL);
        } else if (!TextUtils.isEmpty(result.getRedirect())) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.checkout_screen_fragment_container, new PayPalFragment())
                    .commitAllowingStateLoss();
        }
    }

    private void cancelOrder(@Nullable String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(LocaleUtils.getWrappedAppContext(), message, Toast.LENGTH_LONG).show();
        }
        SaveOrderResult result = presenter.getSaveOrderResult();
        // With an order id the server cancels it and GET_CANCEL_ORDER later opens the payment
        // step; without one the payment step opens at once.
        if (result != null && !TextUtils.isEmpty(result.getOrderId())) {
            presenter.goForCancelOrder(result.getOrderId());
        } else {
            goToState(Flow.PAYMENT);
        }
    }

    /**
     * The external payments keep the process bound to KeepAliveService until their result is in.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Only the codes 103 to 106 bind; other requests, such as the fragments', pass straight
        // through.
        if (requestCode >= REQUEST_WEB_PAYMENT && requestCode <= REQUEST_PAYPAL) {
            bindKeepAlive();
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    private void bindKeepAlive() {
        if (!isKeepAliveBound) {
            // Stores bindService's result, so a failed bind leaves the flag false and
            // unbindKeepAlive does nothing.
            isKeepAliveBound = bindService(new Intent(this, KeepAliveService.class), keepAliveConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindKeepAlive() {
        if (isKeepAliveBound) {
            // The flag is cleared before unbinding so a second call cannot unbind twice.
            isKeepAliveBound = false;
            unbindService(keepAliveConnection);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super hands the fragments their own results, such as the voucher picker's.
        super.onActivityResult(requestCode, resultCode, data);
        // Results outside 103 to 106 belong to the fragments and were handled by super.
        if (requestCode < REQUEST_WEB_PAYMENT || requestCode > REQUEST_PAYPAL) {
            return;
        }
        // Unbound as soon as any payment result is in, whatever its outcome.
        unbindKeepAlive();

        if (requestCode == REQUEST_PAYPAL) {
            onPayPalResult(resultCode, data);
        } else if (requestCode == REQUEST_BILLPAY && (data == null || !data.hasExtra(WebViewPaymentActivity.IS_SUCCESS_KEY))) {
            if (resultCode == RESULT_OK) {
                presenter.goBillpay();
            }
        } else {
            onWebPaymentResult(requestCode, resultCode, data);
        }
    }

    private void onPayPalResult(int resultCode, @Nullable Intent data) {
        // No data counts as no confirmation and cancels the order.
        String confirmation = data != null ? PayPalInitializer.processResult(resultCode, data) : null;
        if (payPalInitializer != null) {
            payPalInitializer.deinit();
            payPalInitializer = null;
        }
        if (confirmation != null) {
            finishWithSuccess(Flow.SUCCESS);
        } else {
            cancelOrder(getString(R.string.sub_payment_cancelled_default_msg));
        }
    }

    /**
     * A success is checked with the server: the redirect query of the hosted payment pages, the
     * order's 3-D Secure state for the others. An unknown outcome counts as a success without
     * evidence.
     */
    private void onWebPaymentResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Success needs all three: RESULT_OK, data and a true IS_SUCCESS_KEY. A cancelled result
        // cancels the order with the "key_message" extra, and a null message shows no toast.
        boolean isSuccess = resultCode == RESULT_OK && data != null && data.getBooleanExtra(WebViewPaymentActivity.IS_SUCCESS_KEY, false);
        if (!isSuccess) {
            cancelOrder(data != null ? data.getStringExtra("key_message") : null);
            return;
        }

        String result = data.getStringExtra(WebViewPaymentActivity.RESULT_DATA_STR);
        // Checked before the request code, so an unknown outcome ends in SUCCESS_NOT_EVIDENT for
        // every web payment.
        if (WebViewPaymentActivity.UNKNOWN_URL.equals(result)) {
            finishWithSuccess(Flow.SUCCESS_NOT_EVIDENT);
        } else if (requestCode == REQUEST_HPP_PAYMENT && !TextUtils.isEmpty(result)) {
            // Only a hosted payment (104) with a non-empty result is verified through
            // GET_ADYEN_SUCCESS; 103, 105 and a 104 with an empty result fall to the 3-D Secure
            // check.
            presenter.goSuccessAdyen(result);
        } else {
            presenter.goEnsure3dSecureIsSuccess();
        }
    }
}
