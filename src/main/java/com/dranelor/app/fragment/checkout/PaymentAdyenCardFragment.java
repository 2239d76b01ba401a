/*
 * Collects card details, encrypts them with the Adyen client-side library and submits them as an
 * Adyen credit-card payment through the checkout presenter. onViewCreated runs initEdits once,
 * which binds the views, registers a presenter listener, attaches the input formatters and click
 * handlers, and then prefills the fields. The card-type options and the public key are read lazily
 * from the presenter's checkout payment result and cached in fields. The GET_CHECKOUT_PAYMENT
 * listener triggers that loading, and onDestroy unregisters it. performPayment validates the
 * input, encrypts it, hands the payment to the presenter, posts it and saves the entered values
 * back on the presenter for later prefill.
 */
package com.dranelor.app.fragment.checkout;

import adyen.com.adyencse.pojo.Card;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.model.checkout.AddressCheckoutBase;
import com.dranelor.app.model.checkout.CardPaymentOption;
import com.dranelor.app.model.checkout.Payment;
import com.dranelor.app.model.checkout.PaymentMethod;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.net.api.checkout.PostPaymentRequest;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.payment.CardNumberUtils;
import com.dranelor.app.utils.payment.CardNumberWatcher;
import com.dranelor.app.utils.payment.ExpirationDateWatcher;
import com.dranelor.app.utils.ui.InputUtils;
import com.dranelor.app.widget.ConfirmationDialogFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Implements ConfirmationConsumer so that the card-type chooser opened by goTypeDialog reports its
 * choice back through onResult.
 */
public class PaymentAdyenCardFragment extends PaymentMethodFragment implements ConfirmationDialogFragment.ConfirmationConsumer {

    /**
     * Keys for each input field, used with the base class's add, getValue, setValue and map
     * helpers. A stored map that contains CARDTYPE is what prefillData treats as saved card data.
     */
    enum Edits {
        NAMESONCARD,
        CARDTYPE,
        CARDNUMBER,
        EXPIRATION,
        CVV,
    }

    private static final String DIALOG_TAG = "DIALOG";

    private TextInputLayout cardNumberInputLayout;
    private TextInputEditText cardNumberEditText;
    private TextInputEditText cardTypeEditText;
    private TextInputEditText expirationEditText;
    private AppCompatImageButton cvvHintButton;
    /**
     * Set before the first initEdits call, so later onViewCreated calls skip the whole setup.
     */
    private boolean isEditsInitialized;
    /**
     * Created once in getPaymentListener, so the same instance is given to both addListenerWeak
     * and removeListener.
     */
    private PresenterFragment.Listener paymentListener;
    /**
     * Cache filled by getCreditCardMethod. It stays null while no ADYEN_CREDITCARD method is
     * found, so the lookup is retried on each call.
     */
    private PaymentMethod creditCardMethod;
    /**
     * Cached option list; once it is non-null it is never reloaded.
     */
    private List<CardPaymentOption> cardPaymentOptions;
    /**
     * Cached key; it is re-read while null or empty.
     */
    private String publicKey;

    @Override
    public void onDestroy() {
        // The presenter can be absent, so this unregisters only when one exists, before the
        // fragment is torn down.
        if (getPresenter() != null) {
            getPresenter().removeListener(CallType.GET_CHECKOUT_PAYMENT, getPaymentListener());
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class takes precedence; the card layout is inflated only
        // when the base class returns null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_payment_card_layout, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before initEdits runs, so each instance registers its listeners and
        // watchers only once.
        if (!isEditsInitialized) {
            isEditsInitialized = true;
            initEdits();
        }
    }

    @Override
    protected boolean haveValidValues() {
        // Combines the base checks with the expiration pattern and a card-number length check. The
        // number is measured after removing spaces, so "4111 1111 1111 1111" counts as 16 digits
        // against CARD_MIN_DIGIT_COUNT. validCardNumber is computed even when earlier checks
        // failed, so the card-number error is always set or cleared on each call.
        boolean haveValidValues = super.haveValidValues();
        haveValidValues = haveValidValues && checkPattern(Edits.EXPIRATION, ExpirationDateWatcher.EXPIRATION_DATE_PATTERN);
        boolean validCardNumber = CardNumberUtils.unspaced(cardNumberEditText.getText()).length() >= CardNumberUtils.CARD_MIN_DIGIT_COUNT;

        if (validCardNumber) {
            cardNumberInputLayout.setErrorEnabled(false);
        } else {
            cardNumberInputLayout.setError(getString(R.string.cmn_invalid_value_err));
        }

        haveValidValues = haveValidValues && validCardNumber;
        return haveValidValues;
    }

    /**
     * findViews must run first because the later steps dereference the fields it sets. prefillData
     * runs after initTextWatchers, so prefilled text goes through the formatters like typed text.
     */
    private void initEdits() {
        findViews();
        initRequestListeners();
        initTextWatchers();
        initClickListeners();
        prefillData();
    }

    private void initRequestListeners() {
        if (getPresenter() != null) {
            getPresenter().addListenerWeak(CallType.GET_CHECKOUT_PAYMENT, getPaymentListener());
        }
    }

    private PresenterFragment.Listener getPaymentListener() {
        if (paymentListener == null) {
            // The callType argument is ignored; both getters only fill their caches if the
            // checkout payment result now contains an ADYEN_CREDITCARD method.
            paymentListener = callType -> {
                getCardPaymentOptions();
                getPublicKey();
            };
        }
        return paymentListener;
    }

    private void findViews() {
        if (getView() == null) {
            // Without a view every field stays null; later steps such as initTextWatchers do not
            // recheck this.
            Assert._assert("View isn't initialized");
            return;
        }

        cardNumberEditText = (TextInputEditText) getView().findViewById(R.id.sub_payment_cardnumber_txt);
        cardNumberInputLayout = (TextInputLayout) getView().findViewById(R.id.sub_payment_cardnumber_lay);
        cardTypeEditText = (TextInputEditText) getView().findViewById(R.id.sub_payment_cardtype_txt);
        expirationEditText = (TextInputEditText) getView().findViewById(R.id.sub_payment_cardexpire_txt);
        cvvHintButton = (AppCompatImageButton) getView().findViewById(R.id.cvv_hint_image_button);

        // Registers each key with its layout and text ids. This is what lets getValue, setValue,
        // checkPattern and editsToMap address these fields by Edits constant.
        add(getView(), Edits.NAMESONCARD, R.id.sub_payment_cardnames_lay, R.id.sub_payment_cardnames_txt);
        add(getView(), Edits.CARDTYPE, R.id.sub_payment_cardtype_lay, R.id.sub_payment_cardtype_txt);
        add(getView(), Edits.CARDNUMBER, R.id.sub_payment_cardnumber_lay, R.id.sub_payment_cardnumber_txt);
        add(getView(), Edits.EXPIRATION, R.id.sub_payment_cardexpire_lay, R.id.sub_payment_cardexpire_txt);
        add(getView(), Edits.CVV, R.id.sub_payment_cardcvv_lay, R.id.sub_payment_cardcvv_txt);
    }

    private void initClickListeners() {
        if (cardTypeEditText == null || expirationEditText == null || cvvHintButton== null) {
            Assert._assert("Either cardTypeEditText or expirationEditText or CVV help button isn't initialized");
            return;
        }

        // The card type is chosen from a list rather than typed, so the keyboard is hidden before
        // the chooser opens.
        cardTypeEditText.setOnClickListener(v -> {
            InputUtils.hideKeyboard(getActivity());
            goTypeDialog();
        });

        cvvHintButton.setOnClickListener(v -> showCvvDialogHint());
    }

    private void showCvvDialogHint() {
        if (getActivity() != null) {
            AlertDialog.Builder cvvHintDialogBuilder = new AlertDialog.Builder(getActivity());
            cvvHintDialogBuilder.setView(R.layout.checkout_cvv_hint_dialog);
            cvvHintDialogBuilder.setPositiveButton(R.string.cmn_ok_btn, (dialog, which) -> dialog.dismiss());

            AlertDialog cvvHintDialog = cvvHintDialogBuilder.create();
            cvvHintDialog.show();
        }
    }

    private void initTextWatchers() {
        cardNumberEditText.addTextChangedListener(new CardNumberWatcher(cardNumberEditText));
        expirationEditText.addTextChangedListener(new ExpirationDateWatcher(expirationEditText));
    }

    private void goTypeDialog() {
        if (getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return;
        }

        // The list is empty until the credit-card options have loaded; in that case no dialog
        // appears.
        List<String> paymentNames = getPaymentNames();
        boolean isEmpty = paymentNames.isEmpty();
        if (!isEmpty) {
            CharSequence[] sequences = paymentNames.toArray(new CharSequence[0]);
            String selected = cardTypeEditText.getText().toString().trim();
            // Preselects the current entry. An empty field or an unknown name gives indexOf -1,
            // which falls back to the first option, index 0.
            int indexOf = paymentNames.indexOf(selected);
            ConfirmationDialogFragment.newInstance(indexOf < 0 ? 0 : indexOf, sequences, getString(R.string.sub_payment_card_type_ttl), null)
                    .show(getChildFragmentManager(), DIALOG_TAG);
        }
    }

    @NonNull
    private List<String> getPaymentNames() {
        List<String> payments = new ArrayList<>();
        List<CardPaymentOption> paymentOptions = getCardPaymentOptions();
        if (paymentOptions != null && !paymentOptions.isEmpty()) {
            for (CardPaymentOption paymentOption : paymentOptions) {
                payments.add(paymentOption.getName());
            }
        }
        return payments;
    }

    @Override
    public void onResult(CharSequence name, String tag) {
        // Writes the chosen option name into the card-type field; the tag is not checked because
        // only this dialog uses the fragment as consumer.
        cardTypeEditText.setText(name);
    }

    /**
     * Order of precedence: saved payment data with a CARDTYPE entry, then draft data with a
     * CARDTYPE entry, then the billing name if the name field is still empty. For example, billing
     * first name "A" and last name "B" prefill "A B".
     */
    private void prefillData() {
        if (getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return;
        }

        Map<Enum, String> paymentData = ((CheckoutPresenterFragment) getPresenter()).getPaymentData();
        if (paymentData != null && paymentData.containsKey(Edits.CARDTYPE)) {
            mapToEdits(Edits.values(), paymentData);
        } else {
            Map<Enum, String> paymentDraftData = ((CheckoutPresenterFragment) getPresenter()).getDraftPaymentData();
            if (paymentDraftData != null && paymentDraftData.containsKey(Edits.CARDTYPE)) {
                mapToEdits(Edits.values(), paymentDraftData);
            } else if (getPresenter() != null
                    && getPresenter().getCheckoutAddressResult() != null
                    && getPresenter().getCheckoutAddressResult().getCurrentBillingAddress() != null
                    && TextUtils.isEmpty(getValue(Edits.NAMESONCARD))) {
                //prefill data from billing address
                AddressCheckoutBase billingAddress = getPresenter().getCheckoutAddressResult().getCurrentBillingAddress();
                String firstName = billingAddress.getFirstname();
                String lastName = billingAddress.getLastname();
                String fullName = firstName + " " + lastName;
                setValue(Edits.NAMESONCARD, fullName);
            }
        }
    }

    /**
     * Takes the first method whose type is ADYEN_CREDITCARD from the presenter's checkout payment
     * result and caches it.
     */
    private PaymentMethod getCreditCardMethod() {
        if (getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return null;
        }
        if (creditCardMethod == null) {
            for (PaymentMethod method : getPresenter().getCheckoutPaymentResult().getPaymentMethods()){
                if (method.getMethod() == PaymentMethodType.ADYEN_CREDITCARD) {
                    creditCardMethod = method;
                    break;
                }
            }
        }
        return creditCardMethod;
    }

    /**
     * Delegates to getCreditCardMethod and copies the options from the method's options adapter on
     * the first successful lookup.
     */
    private List<CardPaymentOption> getCardPaymentOptions() {
        if (cardPaymentOptions == null) {
            PaymentMethod creditCard = getCreditCardMethod();
            if (creditCard != null) {
                cardPaymentOptions = creditCard.getOptionsAdapter().getCardPaymentOptions();
            }
        }
        return cardPaymentOptions;
    }

    /**
     * Public because encryption needs it. It reads the key from the credit-card method until a
     * non-empty value is cached.
     */
    public String getPublicKey() {
        if (TextUtils.isEmpty(publicKey)) {
            PaymentMethod creditCard = getCreditCardMethod();
            if (creditCard != null) {
                publicKey = creditCard.getPublicKey();
            }
        }
        return publicKey;
    }

    @Override
    public boolean performPayment() {
        if (getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return false;
        }

        // The return value is only the validation result. An encryption failure still returns true
        // after showing an error and posting nothing.
        boolean haveValidValues = haveValidValues();
        if (haveValidValues) {
            Payment payment = null;
            try {
                payment = new Payment.Builder()
                        .setEncryptedData(getEncryptedCardData())
                        .setMethod(PaymentMethodType.ADYEN_CREDITCARD)
                        .build();
            } catch (Exception e) {
                Timber.e(e, "Something went wrong with Adyen");
                showMessage(R.string.cmn_internal_error_msg);
            }
            // Called even when encryption failed, in which case the presenter receives null.
            getPresenter().storeCurrentAdyenPayment(payment);
            if (payment != null) {
                // The request carries the encrypted payment, the value getSh() returns for
                // "key_user_token" and the store id from LocaleUtils.
                PostPaymentRequest.Param param = new PostPaymentRequest.Param.Builder()
                        .setPayment(payment)
                        .setUserToken(getSh().getString("key_user_token"))
                        .setStoreId(LocaleUtils.getOldStoreId())
                        .build();
                getPresenter().goForPostPayment(param);
                // Saves every field under its Edits key, including CARDTYPE, so that prefillData
                // restores them on the next visit.
                Map<Enum, String> paymentData = editsToMap(Edits.values());
                ((CheckoutPresenterFragment) getPresenter()).setPaymentData(paymentData);
            }
        }

        return haveValidValues;
    }

    private String getEncryptedCardData() throws Exception {
        // Expects "MM/YY" as enforced by EXPIRATION_DATE_PATTERN; for "08/27" the month is "08"
        // and the year becomes "2027".
        String[] expiration = getValue(Edits.EXPIRATION).split("/");
        Card card = new Card();
        card.setCardHolderName(getValue(Edits.NAMESONCARD));
        card.setCvc(getValue(Edits.CVV));
        card.setExpiryMonth(expiration[0]);
        card.setExpiryYear("20" + expiration[1]);
        card.setGenerationTime(new Date());
        // Spaces added by CardNumberWatcher are removed before encryption.
        card.setNumber(CardNumberUtils.unspaced(getValue(Edits.CARDNUMBER)));
        // Serializes and encrypts with the cached public key; any exception goes to
        // performPayment's catch block.
        return card.serialize(getPublicKey());
    }

    /**
     * Gives the base class the field keys it should work with.
     */
    @Override
    protected Enum[] getEditValues() {
        return Edits.values();
    }
}
