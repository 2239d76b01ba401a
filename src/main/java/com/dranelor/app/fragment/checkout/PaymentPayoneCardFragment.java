/*
 * Card payment option: it collects owner name, card type, number, expiry and CVV, validates them,
 * and sends a Payone credit-card payment through the checkout presenter. The card types offered
 * come from the presenter's cached checkout payment result, topped up with fixed types for IT and
 * DK, and are rebuilt whenever a GET_CHECKOUT_PAYMENT notification reaches the listener registered
 * during setup. Field setup runs once per fragment instance on the first onViewCreated, and fields
 * are prefilled from submitted payment data, then draft data, then the billing name. The listener
 * is removed in onDestroy before the base class saves the draft.
 */
package com.dranelor.app.fragment.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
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
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.payment.CardNumberUtils;
import com.dranelor.app.utils.payment.CardNumberWatcher;
import com.dranelor.app.utils.payment.ExpirationDateWatcher;
import com.dranelor.app.utils.ui.InputUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PaymentPayoneCardFragment extends PaymentMethodFragment {

    /**
     * Held directly as well as registered through add(), so validation can read the number and set
     * its error, and the watcher can act on the field.
     */
    private TextInputEditText cardNumberEditText;
    private TextInputLayout cardNumberInputLayout;
    private TextInputEditText cardTypeEditText;
    private TextInputEditText expirationEditText;
    private AppCompatImageButton cvvHintButton;

    /**
     * Guards initEdits so setup, listener registration and prefill happen once per fragment
     * instance; later onViewCreated calls skip them.
     */
    private boolean isEditsInitialized;
    /**
     * Card types offered in the type dialog, in insertion order and without duplicates; the dialog
     * labels and the label-to-code lookup both walk this list.
     */
    private List<CardType> cardTypes = new ArrayList<>();
    /**
     * Cached so the listener object removed in onDestroy is the same one registered in
     * initRequestListeners.
     */
    private PresenterFragment.Listener paymentListener;

    /**
     * Keys for the form fields: each is registered with add() in findViews and used as a key of
     * the draft and submitted payment maps.
     */
    enum Edits {
        NAMESONCARD,
        CARDTYPE,
        CARDNUMBER,
        EXPIRATION,
        CVV, ;
    }

    /**
     * Each card type carries a label resource, the one-letter code sent as the payment's card
     * type, the name matched against server card options, and a drawable. Codes repeat: VISA,
     * POSTEPAY_VISA, CARTASI_VISA, CARTE_BLEUE and DANKORT all send "V".
     */
    enum CardType {
        VISA(
                R.string.sub_payment_card_type_visa_lb,
                "V",
                "VISA",
                R.drawable.visa
        ),
        MASTERCARD(
                R.string.sub_payment_card_type_mc_lb,
                "M",
                "MASTERCARD",
                R.drawable.mastercard
        ),
        AMERICANEXPRESS(
                R.string.sub_payment_card_type_ae_lb,
                "A",
                "AMEX",
                R.drawable.american_express
        ),
        /**
         * The two Postepay entries share one server name, so fromName("POSTEPAY") yields
         * POSTEPAY_VISA, the earlier one; POSTEPAY_MASTERCARD is only added by the IT country
         * rule. The CARTASI pair behaves the same way.
         */
        POSTEPAY_VISA(
                R.string.sub_payment_card_type_postepay_visa_lb,
                "V",
                "POSTEPAY",
                R.drawable.postepay
        ),
        POSTEPAY_MASTERCARD(
                R.string.sub_payment_card_type_postepay_mc_lb,
                "M",
                "POSTEPAY",
                R.drawable.postepay
        ),
        CARTASI_VISA(
                R.string.sub_payment_card_type_sicard_visa_lb,
                "V",
                "CARTASI",
                R.drawable.carta_si
        ),
        CARTASI_MASTERCARD(
                R.string.sub_payment_card_type_sicard_mc_lb,
                "M",
                "CARTASI",
                R.drawable.carta_si
        ),
        CARTE_BLEUE(
                R.string.sub_payment_card_type_carte_bleue_lb,
                "V",
                "Carte Bleue",
                R.drawable.cartebleuelogo
        ),
        DANKORT(
                R.string.sub_payment_card_type_dankort_lb,
                "V",
                "DANKORT",
                R.drawable.dankort
        ),
        /**
         * Both Maestro entries use the same label resource, so the dialog shows identical labels
         * and getCardTypeForRequest resolves to whichever comes later in cardTypes.
         */
        MAESTRO_UK(
                R.string.sub_payment_card_type_maestro_lb,
                "U",
                "MAESTRO_UK",
                R.drawable.maestro
        ),
        MAESTRO_INTERNATIONAL(
                R.string.sub_payment_card_type_maestro_lb,
                "O",
                "MAESTRO_INTERNATIONAL",
                R.drawable.maestro
        );

        private final int labelId;
        private final String typeCode;
        private final String typeName;
        @DrawableRes
        private final int drawable;

        private CardType(int labelId, String typeCode, String typeName, @DrawableRes int drawable) {
            this.labelId = labelId;
            this.typeCode = typeCode;
            this.typeName = typeName;
            this.drawable = drawable;
        }

        /**
         * Linear search in declaration order; the first type whose name equals the argument
         * exactly (case-sensitive) wins, and null comes back for an unknown or null name.
         */
        public static CardType fromName(String name) {
            CardType result = null;
            for (CardType type : CardType.values()) {
                if (type.typeName.equals(name)) {
                    result = type;
                    break;
                }
            }
            return result;
        }

        public String getLabel(Context context) {
            return context.getString(labelId);
        }

        public String getTypeCode() {
            return typeCode;
        }

        @DrawableRes
        public int getDrawable() {
            return drawable;
        }
    }

    /////////////
    // Lifecycle
    /////////////

    @Override
    public void onDestroy() {
        // Unregisters the card-type listener before super.onDestroy, which stores the field values
        // as draft payment data.
        CheckoutPresenterFragment presenter = getPresenter();
        if (presenter != null) {
            presenter.removeListener(CallType.GET_CHECKOUT_PAYMENT, getPaymentListener());
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The card layout is inflated only when the base class supplies no view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_payment_card_layout, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!isEditsInitialized) {
            isEditsInitialized = true;
            // Runs here because the view now exists and findViews looks up every field through
            // getView().
            initEdits();
        }
    }

    //////////////////
    // Business Logic
    //////////////////

    @Override
    protected boolean haveValidValues() {
        boolean result = super.haveValidValues();
        // Expiry is matched against the watcher's pattern only when the base checks passed;
        // otherwise expOk is false without that check.
        boolean expOk = result && checkPattern(Edits.EXPIRATION, ExpirationDateWatcher.EXPIRATION_DATE_PATTERN);
        // The card number is checked whatever the base result, after removing spaces, so its error
        // line is set or cleared on every call; for example "1234 5678" counts as 8 digits.
        boolean cardNumberOk = CardNumberUtils.unspaced(cardNumberEditText.getText()).length() >= CardNumberUtils.CARD_MIN_DIGIT_COUNT;
        if (cardNumberOk) {
            cardNumberInputLayout.setErrorEnabled(false);
        } else {
            cardNumberInputLayout.setError(getString(R.string.cmn_invalid_value_err));
        }
        // Both checks must pass; since expOk already includes the base result, a base failure
        // still yields false.
        result = expOk && cardNumberOk;
        return result;
    }

    /////////
    // Init
    /////////

    private void initEdits() {
        // Order matters: findViews fills the view fields used by the watchers and click handlers,
        // card types are loaded before the dialog can open, and prefill runs last, after add() has
        // registered every field it writes.
        findViews();
        initRequestListeners();
        initTextWatchers();
        initAvailableCardTypes();
        initClickables();
        prefillData();
    }

    private void initRequestListeners() {
        if (getPresenter() != null) {
            // Each later GET_CHECKOUT_PAYMENT notification reruns initAvailableCardTypes;
            // addCardType drops duplicates, so repeated runs only append new types.
            getPresenter().addListenerWeak(CallType.GET_CHECKOUT_PAYMENT, getPaymentListener());
        }
    }

    private PresenterFragment.Listener getPaymentListener() {
        if (paymentListener == null) {
            // The call type passed in is ignored; any notification rebuilds the offered types.
            paymentListener = type -> initAvailableCardTypes();
        }
        return paymentListener;
    }

    private void findViews() {
        // Without a view nothing is looked up and the view fields stay null.
        if (getView() != null) {
            cardNumberEditText = (TextInputEditText) getView().findViewById(R.id.sub_payment_cardnumber_txt);
            cardNumberInputLayout = (TextInputLayout) getView().findViewById(R.id.sub_payment_cardnumber_lay);
            cardTypeEditText = (TextInputEditText) getView().findViewById(R.id.sub_payment_cardtype_txt);
            expirationEditText = (TextInputEditText) getView().findViewById(R.id.sub_payment_cardexpire_txt);
            cvvHintButton = (AppCompatImageButton) getView().findViewById(R.id.cvv_hint_image_button);
            // Each field key is paired with its input layout id and text field id, which the
            // key-based getValue, setValue and map helpers go through.
            add(getView(), Edits.NAMESONCARD, R.id.sub_payment_cardnames_lay, R.id.sub_payment_cardnames_txt);
            add(getView(), Edits.CARDTYPE, R.id.sub_payment_cardtype_lay, R.id.sub_payment_cardtype_txt);
            add(getView(), Edits.CARDNUMBER, R.id.sub_payment_cardnumber_lay, R.id.sub_payment_cardnumber_txt);
            add(getView(), Edits.EXPIRATION, R.id.sub_payment_cardexpire_lay, R.id.sub_payment_cardexpire_txt);
            add(getView(), Edits.CVV, R.id.sub_payment_cardcvv_lay, R.id.sub_payment_cardcvv_txt);
        }
    }

    private void initClickables(){
        // The type field opens a selection dialog instead of taking typed input; the keyboard is
        // hidden first so it does not stay open over the dialog.
        cardTypeEditText.setOnClickListener(view -> {
            InputUtils.hideKeyboard(getActivity());
            goTypeDialog();
        });
        cvvHintButton.setOnClickListener(view -> showCvvDialogHint());
    }

    private void showCvvDialogHint() {
        // Skipped when the fragment has no activity, since the dialog builder needs one as its
        // context.
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(R.layout.checkout_cvv_hint_dialog);
            builder.setPositiveButton(R.string.cmn_ok_btn, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    private void initTextWatchers() {
        // Each watcher is bound to the field it listens on; performPayment later relies on the
        // expiry text holding a "/".
        cardNumberEditText.addTextChangedListener(new CardNumberWatcher(cardNumberEditText));
        expirationEditText.addTextChangedListener(new ExpirationDateWatcher(expirationEditText));
    }

    /////////////////////
    // Method type logic
    /////////////////////

    private void goTypeDialog() {
        // With no card types known the dialog is not shown at all.
        if (!cardTypes.isEmpty()) {
            Bundle args = new Bundle();
            // The dialog gets the labels in cardTypes order, the currently displayed type as the
            // preselected item, and a title, together with the type field itself.
            args.putStringArrayList("key_items", getTypeLabels());
            args.putString("key_selected_item", getValue(Edits.CARDTYPE));
            args.putString("key_title", getString(R.string.sub_payment_card_type_ttl));
            if(getPresenter() != null) {
                getPresenter().presentSpinnerDialog(cardTypeEditText, args);
            }
        }
    }

    private ArrayList<String> getTypeLabels() {
        ArrayList<String> result = new ArrayList<>();
        // Without a context the list stays empty, so no labels are offered.
        if (getContext() != null) {
            for (CardType type : cardTypes) {
                result.add(type.getLabel(getContext()));
            }
        }
        return result;
    }

    private void initAvailableCardTypes() {
        // Types come only from payment methods of type PAYONE_CREDITCARD in the cached result;
        // with no presenter, result or method list this step adds nothing, but the country types
        // below are still added.
        if (getPresenter() != null && getPresenter().getCheckoutPaymentResult() != null
                && getPresenter().getCheckoutPaymentResult().getPaymentMethods() != null) {
            List<PaymentMethod> paymentMethodList = getPresenter().getCheckoutPaymentResult().getPaymentMethods();
            for (PaymentMethod paymentMethod : paymentMethodList) {
                if (paymentMethod.getMethod() == PaymentMethodType.PAYONE_CREDITCARD) {
                    for (CardPaymentOption option : paymentMethod.getOptionsAdapter().getCardPaymentOptions()) {
                        CardType type = CardType.fromName(option.getName());
                        if (type != null) {
                            addCardType(type);
                        } else {
                            // Server card names with no matching CardType are logged and skipped.
                            Timber.e("Unrecognized card type: %s", option.getName());
                        }
                    }
                }
            }
        }
        // Example: server options VISA and POSTEPAY with country IT give VISA, POSTEPAY_VISA,
        // POSTEPAY_MASTERCARD, CARTASI_MASTERCARD, CARTASI_VISA, the second POSTEPAY_VISA being
        // skipped.
        initCountryHardcodedCardTypes();
    }

    private void initCountryHardcodedCardTypes() {
        if (getPresenter() == null) {
            return;
        }
        // Only IT and DK add types; any other country code leaves the list unchanged.
        switch (getPresenter().getCountryFromConfig()) {
            case "IT":
                addCardType(CardType.POSTEPAY_MASTERCARD);
                addCardType(CardType.POSTEPAY_VISA);
                addCardType(CardType.CARTASI_MASTERCARD);
                addCardType(CardType.CARTASI_VISA);
                break;
            case "DK":
                addCardType(CardType.DANKORT);
                break;
        }
    }

    private void addCardType(CardType cardType) {
        // Null and already-listed types are ignored, keeping first-added order and no duplicates
        // across repeated rebuilds.
        if (cardType != null && cardTypes.indexOf(cardType) == -1) {
            cardTypes.add(cardType);
        }
    }

    private void prefillData() {
        if (getPresenter() == null) {
            return;
        }
        Map<Enum, String> selectedMap = getPresenter().getPaymentData();
        Map<Enum, String> draftMap = getPresenter().getDraftPaymentData();
        // Precedence: data from a submitted payment, then the draft saved on destroy, then the
        // billing name. A map is used only if it holds a CARDTYPE entry, and then all Edits keys
        // are filled from it.
        if (selectedMap != null && selectedMap.containsKey(Edits.CARDTYPE)) {
            mapToEdits(Edits.values(), selectedMap);
        } else if (draftMap != null && draftMap.containsKey(Edits.CARDTYPE)) {
            mapToEdits(Edits.values(), draftMap);
        } else if (getPresenter().getCheckoutAddressResult() != null && getPresenter().getCheckoutAddressResult().getCurrentBillingAddress() != null) {
            // The billing first and last name, joined by one space, fill the owner field only if
            // it is still empty.
            if (TextUtils.isEmpty(getValue(Edits.NAMESONCARD))) {
                AddressCheckoutBase userData = getPresenter().getCheckoutAddressResult().getCurrentBillingAddress();
                String names = userData.getFirstname() + " " + userData.getLastname();
                setValue(Edits.NAMESONCARD, names);
            }
        }
    }

    /**
     * Maps the displayed label back to the code of an offered type, or returns null when nothing
     * matches or there is no context. The loop does not stop at a match, so the last offered type
     * with that label wins. Both Maestro types share one label, so when both are offered the later
     * one in cardTypes is used.
     */
    private String getCardTypeForRequest() {
        String result = null;
        String displayedString = getValue(Edits.CARDTYPE);
        if (getContext() != null) {
            for (CardType type : cardTypes) {
                if (TextUtils.equals(type.getLabel(getContext()), displayedString)) {
                    result = type.getTypeCode();
                }
            }
        }
        return result;
    }

    ///////////////////////
    // Implement interface
    ///////////////////////

    @Override
    public boolean performPayment() {
        // Nothing is built or sent unless validation passes, so the expiry below has already
        // matched the expiration pattern.
        boolean result = haveValidValues();
        if (result) {
            String rawStringExp = getValue(Edits.EXPIRATION);
            //should be always valid;
            String[] expSplit = rawStringExp.split("/");
            // The expiry part before "/" is parsed as the month and the part after it as the year;
            // the card number is stripped of spaces and parsed as a long; the type code is looked
            // up from the displayed label.
            Payment paymentData = new Payment.Builder()
                    .setCcOwner(getValue(Edits.NAMESONCARD))
                    .setCcExpMonth(Integer.parseInt(expSplit[0]))
                    .setCcExpYear(Integer.parseInt(expSplit[1]))
                    .setCcNumber(Long.parseLong(CardNumberUtils.unspaced(getValue(Edits.CARDNUMBER))))
                    .setCcType(getCardTypeForRequest())
                    .setCcCid(getValue(Edits.CVV))
                    .setMethod(PaymentMethodType.PAYONE_CREDITCARD)
                    .build();
            // Same request shape as the PayPal option: the payment plus the stored user token and
            // store id.
            PostPaymentRequest.Param param = new PostPaymentRequest.Param.Builder()
                    .setPayment(paymentData)
                    .setUserToken(getSh().getString("key_user_token"))
                    .setStoreId(LocaleUtils.getOldStoreId())
                    .build();
            // After posting, all field values are stored as submitted payment data, which
            // prefillData prefers over the draft next time.
            if (getPresenter() != null) {
                getPresenter().goForPostPayment(param);
                ((CheckoutPresenterFragment) getPresenter()).setPaymentData(editsToMap(Edits.values()));
            }
        }
        return result;
    }

    @Override
    protected Enum[] getEditValues() {
        // Every field is included, so the draft saved on destroy covers all five.
        return Edits.values();
    }
}
