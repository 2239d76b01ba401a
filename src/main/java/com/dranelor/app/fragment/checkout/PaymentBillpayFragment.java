/*
 * Starts an external billpay form flow instead of posting a payment directly. performPayment opens
 * BillpayPaymentActivity with the form URL taken from the presenter, and returns whether the
 * activity was launched.
 */
package com.dranelor.app.fragment.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.BillpayPaymentActivity;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;

/**
 * Present payment method using billpay.de form.
 */

public class PaymentBillpayFragment extends PaymentMethodFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_payment_billpay_layout, container, false);
        }
        return view;
    }

    @Override
    public boolean performPayment() {
        // Requires both a presenter and a form URL; if either is missing, the method returns false
        // and nothing starts.
        if (getPresenter() != null && getPresenter().getBillPayFormUrl() != null) {
            // Avoids starting an activity from a host that is no longer alive.
            if (!AlivenessUtils.isAlive(getActivity())) {
                return false;
            }
            String billPayFormUrl = getPresenter().getBillPayFormUrl();

            Intent startBillpayPaymentActivity = new Intent(getActivity(), BillpayPaymentActivity.class);
            startBillpayPaymentActivity.putExtra("form_url", billPayFormUrl);
            // Started on the host activity with request code 105, so that activity's
            // onActivityResult receives the billpay outcome.
            getActivity().startActivityForResult(startBillpayPaymentActivity, 105);
            return true;
        }
        return false;
    }

    /**
     * No input fields, so no base validation happens before the form opens.
     */
    @Override
    protected Enum[] getEditValues() {
        return new Enum[0];
    }
}
