/*
 * Collects an iDEAL bank choice during checkout and submits it as an Adyen iDEAL payment. Bank
 * options come from the checkout payment result held by the activity's presenter, and a
 * GET_CHECKOUT_PAYMENT listener reruns that lookup when the result arrives again. The spinner
 * opens a dialog of bank display names, and onResult puts the chosen name into the form field.
 * performPayment maps that name back to its issuer code, posts it, and saves the field into the
 * presenter's payment data, which initStoredValues restores when the view is recreated.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.model.checkout.GetCheckoutPaymentResult;
import com.dranelor.app.model.checkout.Payment;
import com.dranelor.app.model.checkout.PaymentMethod;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.net.api.checkout.PostPaymentRequest;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.widget.BottomSheetSpinner;
import com.dranelor.app.widget.ConfirmationDialogFragment;

import java.util.ArrayList;
import java.util.Map;

public class PaymentIdealFragment extends PaymentMethodFragment implements ConfirmationDialogFragment.ConfirmationConsumer
{
    private static final String DIALOG_TAG = "IDEAL_SPINNER_BANKS_FRAGMENT";

    BottomSheetSpinner bankSpinner;

    /**
     * Issuer code to display name, taken from the last ADYEN_IDEAL method whose issuer map is
     * non-empty; it stays null until such a method is seen.
     */
    private Map<String, String> banks;
    /**
     * Kept in a field so the same instance that was registered can be removed in onDestroy.
     */
    private PresenterFragment.Listener paymentListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it reads the presenter through the hosting
        // CheckoutActivity.
        initBankOptions();
    }

    @Override
    public void onDestroy()
    {
        if(getPresenter() != null && paymentListener != null)
        {
            getPresenter().removeListener(CallType.GET_CHECKOUT_PAYMENT, paymentListener);
            paymentListener = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The superclass may supply a view; this layout is inflated only when it returns null.
        if(v == null)
        {
            v = inflater.inflate(R.layout.sub_payment_ideal_layout, container, false);
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initClickables();
        // Must follow findViews, because setValue writes into the IDEALBANK field that add
        // registers there.
        initStoredValues();
    }

    private void initStoredValues()
    {
        if(getPresenter() != null)
        {
            if(((CheckoutPresenterFragment)getPresenter()).getPaymentData() != null)
            {
                // The stored value is the bank display name, not the issuer code.
                String bankName = (String)((CheckoutPresenterFragment)getPresenter()).getPaymentData().get(Edits.IDEALBANK);
                if(!TextUtils.isEmpty(bankName))
                {
                    setValue(Edits.IDEALBANK, bankName);
                }
            }
        }

    }

    private void initBankOptions()
    {
        if(getActivity() != null)
        {
            GetCheckoutPaymentResult getCheckoutPaymentResult = ((CheckoutActivity)getActivity()).getPresenter().getCheckoutPaymentResult();
            if(getCheckoutPaymentResult != null && getCheckoutPaymentResult.getPaymentMethods() != null)
            {
                for(PaymentMethod paymentMethod : getCheckoutPaymentResult.getPaymentMethods())
                {
                    // The loop has no break, so a later ADYEN_IDEAL entry overwrites an earlier
                    // one, while an empty issuer map leaves the previous banks in place.
                    if(paymentMethod.getMethod() == PaymentMethodType.ADYEN_IDEAL)
                    {
                        if(paymentMethod.getIssuers() != null && !paymentMethod.getIssuers().isEmpty())
                        {
                            this.banks = paymentMethod.getIssuers();
                        }
                    }
                }
            }
            if(getPresenter() != null)
            {
                // The listener calls back into this method, so every payment refresh reloads banks
                // and registers the same cached listener again.
                getPresenter().addListenerWeak(CallType.GET_CHECKOUT_PAYMENT, getPaymentListener());
            }
        }
    }

    private PresenterFragment.Listener getPaymentListener()
    {
        if(paymentListener == null)
        {
            paymentListener = type -> initBankOptions();
        }
        return paymentListener;
    }

    private void initClickables()
    {
        bankSpinner.setOnClickListener(v -> showSpinnerDialog());
    }

    private void showSpinnerDialog()
    {
        if(banks != null && !banks.isEmpty())
        {
            // The dialog lists only display names, in the map's iteration order, and hands the
            // picked name back through onResult.
            ConfirmationDialogFragment.newInstance(0, new ArrayList<>(banks.values()).toArray(new CharSequence[0]), getString(R.string.sub_payment_ideal_spinner_ttl), null).show(getChildFragmentManager(), DIALOG_TAG);
        }
        else
        {
            // Shown when no issuers are loaded yet, so the user cannot pick a bank.
            Toast.makeText(LocaleUtils.getWrappedAppContext(), R.string.cmn_internal_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    private String getIssuerCode()
    {
        String value = getValue(Edits.IDEALBANK);
        if(banks != null && !banks.isEmpty() && !TextUtils.isEmpty(value))
        {
            // banks maps issuer code to display name
            for(String key : banks.keySet())
            {
                // A linear scan by display name: with banks {"B1":"Bank One"}, the value "Bank
                // One" yields "B1". If two codes share a name, the first one in iteration order
                // wins, and no match returns null.
                if(TextUtils.equals(value, banks.get(key)))
                {
                    return key;
                }
            }
        }
        return null;
    }

    private void findViews(@NonNull View v)
    {
        bankSpinner = (BottomSheetSpinner)v.findViewById(R.id.sub_payment_ideal_bank_txt);
        add(v, Edits.IDEALBANK, R.id.sub_payment_ideal_bank_lay, R.id.sub_payment_ideal_bank_txt);
    }

    @Override
    public boolean performPayment()
    {
        boolean isConfirmed = haveValidValues();
        if(haveValidValues())
        {
            // The issuer code can be null when the field's text matches no loaded bank.
            Payment payment = new Payment.Builder().setMethod(PaymentMethodType.ADYEN_IDEAL).setAdyenIdealType(getIssuerCode()).build();
            PostPaymentRequest.Param param = new PostPaymentRequest.Param.Builder().setPayment(payment).setUserToken(getSh().getString("key_user_token")).setStoreId(LocaleUtils.getOldStoreId()).build();
            if(getPresenter() != null)
            {
                // The field values are saved only when the request is actually sent.
                getPresenter().goForPostPayment(param);
                ((CheckoutPresenterFragment)getPresenter()).setPaymentData(editsToMap(Edits.values()));
            }
        }
        // This reports validity, so it can be true even when there was no presenter and nothing
        // was posted.
        return isConfirmed;
    }

    @Override
    protected boolean haveValidValues()
    {
        return super.haveValidValues();
    }

    @Override
    protected Enum[] getEditValues()
    {
        return new Enum[0];
    }

    @Override
    public void onResult(CharSequence selected, String key)
    {
        // Only the visible text changes here; the issuer code is resolved later, from this text,
        // in getIssuerCode.
        bankSpinner.setText(selected);
    }

    enum Edits
    {
        IDEALBANK
    }
}
