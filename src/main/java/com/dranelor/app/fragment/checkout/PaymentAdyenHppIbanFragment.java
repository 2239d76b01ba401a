/*
 * Shows a layout without input fields. When the base validation passes, it posts an
 * ADYEN_HPP_IBAN_PAYMENT with the user token and store id through the presenter, then records on
 * the presenter the payment data built from the empty key set.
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

import java.util.Map;

public class PaymentAdyenHppIbanFragment extends PaymentMethodFragment {

    /**
     * Has no constants, so there is nothing to validate or save beyond what the base class checks.
     */
    enum Edits {;}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_payment_adyen_eps_layout, container, false);
        }
        return view;
    }

    @Override
    public boolean performPayment() {
        boolean haveValidValues = haveValidValues();
        if (haveValidValues) {
            Payment payment = new Payment.Builder()
                    .setMethod(PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT)
                    .build();

            // The token and store id are sent the same way as in the other payment fragments.
            PostPaymentRequest.Param param = new PostPaymentRequest.Param.Builder()
                    .setPayment(payment)
                    .setUserToken(getSh().getString("key_user_token"))
                    .setStoreId(LocaleUtils.getOldStoreId())
                    .build();
            if (getPresenter() != null) {
                getPresenter().goForPostPayment(param);
            }
            if (getPresenter() != null) {
                Map<Enum, String> paymentData = editsToMap(Edits.values());
                ((CheckoutPresenterFragment) getPresenter()).setPaymentData(paymentData);
            }
        }
        // True means validation passed, not that the presenter posted the payment.
        return haveValidValues;
    }

    @Override
    protected Enum[] getEditValues() {
        return Edits.values();
    }
}
