/*
 * Shows the bancotact layout and, once the base validation passes, posts an
 * ADYEN_BANCOTACT_PAYMENT with the user token and store id through the presenter. It has no input
 * fields and stores no payment data on the presenter.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.model.checkout.Payment;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.net.api.checkout.PostPaymentRequest;
import com.dranelor.app.utils.localization.LocaleUtils;

public class PaymentBancotactFragment extends PaymentMethodFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_payment_bancotact_layout, container, false);
        }
        return view;
    }

    @Override
    public boolean performPayment() {
        boolean haveValidValues = haveValidValues();
        if (haveValidValues()) {
            Payment payment = new Payment.Builder()
                    .setMethod(PaymentMethodType.ADYEN_BANCOTACT_PAYMENT)
                    .build();
            // The request carries the user token read through getSh() and the store id from
            // LocaleUtils.
            PostPaymentRequest.Param param = new PostPaymentRequest.Param.Builder()
                    .setPayment(payment)
                    .setUserToken(getSh().getString("key_user_token"))
                    .setStoreId(LocaleUtils.getOldStoreId())
                    .build();
            // Without a presenter the payment is silently skipped, yet the method still returns
            // the validation result.
            if (getPresenter() != null) {
                getPresenter().goForPostPayment(param);
            }
        }
        return haveValidValues;
    }

    /**
     * An empty key array tells the base class that this method has no editable fields.
     */
    @Override
    protected Enum[] getEditValues() {
        return new Enum[0];
    }
}
