/*
 * Drives the checkout overview screen, where two buy-now buttons share one place-order action. On
 * a click the action checks connectivity and the presenter. It asks for the review again if none
 * is loaded; if values are valid, it logs a submit event and builds a save-order request with the
 * store id, the user token and extras that depend on the payment method, then hands the request to
 * the presenter. View lookup, the crossed-price text rewrite, scroll-to-top and click wiring run
 * once per fragment instance. A no-op listener for the review call is registered with the
 * presenter in initListenerAndData and removed in onDestroy, using the same cached instance.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.SubmitOrderAppEvent;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.net.api.checkout.PostSaveOrderRequest;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.Collections;
import java.util.regex.Matcher;

public class ReviewFragment extends FragmentWithPresenter<CheckoutPresenterFragment> {

    /**
     * Label whose last word is replaced with the configured retail URL in makeMrspTextDynamic.
     */
    TextView crossedPrices;
    private View buyNow1;
    private View buyNow2;
    private NestedScrollView nestedScrollView;
    /**
     * Stays true for the life of the fragment instance, so a later onViewCreated on the same
     * instance skips the one-time setup.
     */
    private boolean isEditsInitialized;
    /**
     * Cached so that registration and removal use the same listener object.
     */
    private PresenterFragment.Listener reviewGetListener;

    private View.OnClickListener placeOrderAction = (v) -> {

        // Connectivity is checked before anything else; when offline, the user sees the network
        // error and nothing is sent.
        if (!AlivenessUtils.isOnline(getActivity())) {
            showMessage(R.string.cmn_network_error_msg);
            return;
        }

        if (getPresenter() == null) {
            return;
        }

        // With no review result loaded, the click only requests the review; the user has to press
        // again to submit.
        if (getPresenter().getCheckoutReviewResult() == null) {
            getPresenter().goForCheckoutReview();

        } else if (haveValidValues()) {

            // The event flag is true when no coupon code is set.
            pushSubmitOrderEvent(TextUtils.isEmpty(getPresenter().getCouponCode()));

            PostSaveOrderRequest.Param.Builder paramBuilder = new PostSaveOrderRequest.Param.Builder()
                    .setStoreId(LocaleUtils.getOldStoreId())
                    .setUserToken(getSh().getString("key_user_token"));

            // haveValidValues has already made sure the payment method is non-null. Klarna invoice
            // adds the "klarna" agreement, Adyen credit card attaches the current Adyen payment,
            // and any other method adds neither.
            if (getPresenter().getCheckoutReviewResult().getReviewData().getPaymentMethod().equals(PaymentMethodType.DRANELOR_KLARNA_INVOICE)) {
                paramBuilder.setAgreement(Collections.singletonList("klarna"));
            } else if (getPresenter().getCheckoutReviewResult().getReviewData().getPaymentMethod().equals(PaymentMethodType.ADYEN_CREDITCARD)) {
                paramBuilder.setPayment(getPresenter().getCurrentAdyenPayment());
            }

            getPresenter().goForSaveOrder(paramBuilder.build());
        }
    };

    private void pushSubmitOrderEvent(boolean couponEmpty) {
        getAppEventService().push(new SubmitOrderAppEvent(couponEmpty));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_checkout_review_layout, container, false);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen-open event on every resume, not just the first.
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.CHECKOUT_OVERVIEW));
    }

    @Override
    public void onDestroy() {
        CheckoutPresenterFragment p = getPresenter();
        if (p != null) {
            // Removal uses the cached instance; the field is nulled only afterwards, because
            // calling getReviewListener after nulling would create a new object that was never
            // registered.
            p.removeListener(CallType.GET_CHECKOUT_REVIEW, getReviewListener());
        }
        reviewGetListener = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize views and controls only once
        if (!isEditsInitialized) {
            initEditsAndControls();
            isEditsInitialized = true;
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Only delegates to the base class.
        super.setArguments(args);
    }

    @Override
    protected void initListenerAndData() {
        super.initListenerAndData();

        CheckoutPresenterFragment p = getPresenter();
        if (p != null) {
            p.addListenerWeak(CallType.GET_CHECKOUT_REVIEW, getReviewListener());
        }
    }

    private void initEditsAndControls() {
        // findViews must run first, since the steps after it use the fields it sets.
        findViews();
        makeMrspTextDynamic();
        scrollToTop();
        initClickables();
    }

    private void findViews() {
        if (getView() != null) {
            crossedPrices = (TextView) getView().findViewById(R.id.sub_review_crossed_prices_lab);
            buyNow1 = getView().findViewById(R.id.sub_checkout_review_buy_now1_btn);
            buyNow2 = getView().findViewById(R.id.sub_checkout_review_buy_now2_btn);
            nestedScrollView = (NestedScrollView) getView().findViewById(R.id.sub_checkout_review_scroll_view);
        }
    }

    private void scrollToTop() {
        nestedScrollView.smoothScrollTo(0, 0);
    }

    private void initClickables() {
        buyNow1.setOnClickListener(placeOrderAction);
        buyNow2.setOnClickListener(placeOrderAction);
    }

    private PresenterFragment.Listener getReviewListener() {

        if (reviewGetListener == null) {
            // Does nothing when the review loads; it only holds the registration slot for this
            // call type.
            reviewGetListener = (type) -> {
                // Intentionally does nothing on data load
            };
        }
        return reviewGetListener;
    }

    @Override
    protected boolean haveValidValues() {
        // The base class check runs first and is then combined with null checks along the chain
        // down to the payment method, which the click handler relies on.
        boolean value = super.haveValidValues();
        return getPresenter() != null && getPresenter().getCheckoutReviewResult() != null &&
                getPresenter().getCheckoutReviewResult().getReviewData() != null &&
                getPresenter().getCheckoutReviewResult().getReviewData().getPaymentMethod() != null &&
                value;
    }

    private void makeMrspTextDynamic() {
        if(crossedPrices != null) {
            String target = DranelorApp.getAppComponent().getAppConfigurationService().getRetailUrl();

            if(!TextUtils.isEmpty(target)) {
                String currentText = crossedPrices.getText().toString();
                // The regex replaces the last whitespace character and the non-whitespace run
                // after it with a space and the target. For example, "a b c" with target T becomes
                // "a b T", and text with no whitespace stays unchanged. quoteReplacement keeps "$"
                // or "\" in the URL from being read as group references.
                String newText = currentText.replaceAll("\\s\\S*$", " " + Matcher.quoteReplacement(target));
                crossedPrices.setText(newText);
            }
        }
    }
}
