/*
 * Base for checkout payment-method fragments: each subclass names its input fields and performs
 * the payment, and on destroy the current field values go to the presenter as draft payment data.
 */
package com.dranelor.app.fragment.checkout;

import com.dranelor.app.fragment.common.FragmentWithPresenter;

/**
 * Class wraps some base methods.
 */
public abstract class PaymentMethodFragment extends FragmentWithPresenter<CheckoutPresenterFragment> {

    @Override
    public void onDestroy() {
        if (getPresenter() != null){
            getPresenter().setDraftPaymentData(editsToMap(getEditValues()));
        }
        super.onDestroy();
    }

    protected abstract Enum[] getEditValues();

    public abstract boolean performPayment();

}
