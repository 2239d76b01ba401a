/*
 * PayPal payment option with no input fields: it shows a fixed layout and, when asked to pay,
 * builds a PayPal Standard payment with the stored user token and store id and hands it to the
 * checkout presenter.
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

public class PaymentPayPalFragment extends PaymentMethodFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The base class may already supply a view; the PayPal layout is inflated only when it
        // returns null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null){
            view = inflater.inflate(R.layout.sub_payment_paypal_layout, container, false);
        }
        return view;
    }

    @Override
    public boolean performPayment() {
        // The returned flag comes from the base validity check; no request is sent when the check
        // fails, and none is sent without a presenter.
        boolean result = haveValidValues();
        if (haveValidValues()) {
            Payment paymentData = new Payment.Builder()
                    .setMethod(PaymentMethodType.PAYPAL_STANDARD)
                    .build();

            PostPaymentRequest.Param param = new PostPaymentRequest.Param.Builder()
                    .setPayment(paymentData)
                    .setUserToken(getSh().getString("key_user_token"))
                    .setStoreId(LocaleUtils.getOldStoreId())
                    .build();

            if (getPresenter() != null){
                getPresenter().goForPostPayment(param);
            }
        }
        return result;
    }

    @Override
    protected Enum[] getEditValues() {
        // No fields, so the draft saved on destroy is built from an empty set of keys.
        return new Enum[0];
    }
}
