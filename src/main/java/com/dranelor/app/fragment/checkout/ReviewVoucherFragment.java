/*
 * Shows the voucher section of the checkout review and lets the user pick a voucher in
 * VouchersActivity. Tapping the section opens that activity for a result. On RESULT_OK, its
 * voucher_code extra is posted to the presenter. The presenter's POST_COUPON callback runs
 * refreshCoupon, which on success shows a toast and requests a fresh checkout review. The base
 * class's review listener then calls refreshData, which shows the presenter's coupon code.
 */
package com.dranelor.app.fragment.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dranelor.app.R;
import com.dranelor.app.feature.voucher.presentation.view.VouchersActivity;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.ui.InputUtils;

import timber.log.Timber;

public class ReviewVoucherFragment extends ReviewSectionBaseFragment {

    /**
     * Request code matched in onActivityResult to tell the voucher picker's result apart from
     * others.
     */
    static final int VOUCHER_REQUEST = 1;
    TextView voucherNameTextView;

    private PresenterFragment.Listener couponListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v != null ? v : inflater.inflate(R.layout.sub_review_voucher_section, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole section view is the click target, not a single button.
        view.setOnClickListener(v -> openVouchers());
        // This view is found here rather than in findViews, so refreshData relies on onViewCreated
        // having run first.
        voucherNameTextView = (TextView) view.findViewById(R.id.review_voucher_code_text);
    }

    private void openVouchers(){
        startActivityForResult(new Intent(getContext(), VouchersActivity.class),VOUCHER_REQUEST);
    }

    @Override
    public void onDestroy() {
        CheckoutPresenterFragment presenterFragment = getPresenter();
        if (presenterFragment != null) {
            // Removes the cached coupon listener registered in initListenerAndData; the base
            // onDestroy then removes the review listener.
            presenterFragment.removeListener(CallType.POST_COUPON, getCouponListener());
        }
        couponListener = null;
        super.onDestroy();
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void findViews() {
        if(getView() == null) {
            Assert._assert("View isn't initialized");
            return;
        }
        super.findViews();
    }

    @Override
    protected void initListenerAndData() {
        // Without a presenter, neither the base review listener nor the coupon listener is
        // registered, and the assertion reports it.
        if(getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return;
        }
        super.initListenerAndData();
        getPresenter().addListenerWeak(CallType.POST_COUPON, getCouponListener());
    }

    private PresenterFragment.Listener getCouponListener() {
        if(couponListener == null) {
            // The listener is cached so initListenerAndData and onDestroy pass the same instance
            // to the presenter.
            couponListener = (type) -> {
                if(getPresenter() != null) {
                    refreshCoupon();
                } else {
                    Timber.e("Something went wrong with coupon listener");
                }
            };
        }
        return couponListener;
    }

    @Override
    protected void refreshData() {
        if(getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return;
        }
        // An empty or missing coupon code leaves whatever text the view already shows.
        if(!TextUtils.isEmpty(getPresenter().getCouponCode())) {
            voucherNameTextView.setText(getPresenter().getCouponCode());
        }
    }

    private void refreshCoupon() {

        if(getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return;
        }

        // When the presenter marks the coupon wrong, nothing is shown here and no new review is
        // requested.
        if(!getPresenter().isCouponWrong()){
            Toast.makeText(LocaleUtils.getWrappedAppContext(), R.string.sub_review_voucher_success_msg, Toast.LENGTH_LONG).show();

            // coupon changed, get fresh review data
            getPresenter().goForCheckoutReview();
        }

    }


    private void postCoupon(@NonNull String couponCode) {

        if(getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return;
        }

        // The keyboard is hidden only when the post actually goes ahead.
        if(haveValidValues()) {
            InputUtils.hideKeyboard(getActivity());
            getPresenter().goForPostCoupon(couponCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the voucher request posts a coupon; cancellation and other
        // request codes are ignored.
        if(requestCode == VOUCHER_REQUEST && resultCode == Activity.RESULT_OK){
            postCoupon(data.getStringExtra("voucher_code"));
        }

    }
}
