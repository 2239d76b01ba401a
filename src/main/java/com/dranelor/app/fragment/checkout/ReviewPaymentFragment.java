/*
 * Shows the payment section of the checkout review: the grand total, a text summary of the chosen
 * payment method and an icon for it. The base class calls initControls once the view state is
 * restored, which finds the views, sets the title and wires the edit button. refreshData then runs
 * on that first pass and again whenever the presenter reports a checkout review result. The
 * summary and icon are chosen by switching on the review's payment method. Card, bank and personal
 * details come from the presenter's payment-data map, keyed by enum constants of the payment entry
 * fragments.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.model.checkout.AddressBilling;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.model.checkout.ReviewData;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.payment.AdyenUtils;
import com.dranelor.app.utils.payment.CardNumberUtils;

import java.util.Map;

public class ReviewPaymentFragment extends ReviewSectionBaseFragment {

    /**
     * These three views are filled by refreshData without null checks, so refreshData relies on
     * findViews having run first through initControls.
     */
    private AppCompatImageView paymentImage;
    private AppCompatTextView totalTxt;
    private AppCompatTextView descriptionTxt;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class supplies no view, the payment section layout is inflated without
        // attaching it, and the ids looked up in findViews must exist in that layout.
        return v != null ? v : inflater.inflate(R.layout.sub_review_payment_section, container, false);
    }

    @Override
    protected void initControls() {
        super.initControls();
        // Runs after super.initControls so that the base findViews has already assigned the edit
        // button before a listener is set on it.
        initClickables();
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The base class reaches this from onViewStateRestored, by which point the fragment's view
        // exists, so getView() is used without a check here.
        paymentImage = (AppCompatImageView) getView().findViewById(R.id.sub_review_payment_method_img);
        totalTxt = (AppCompatTextView) getView().findViewById(R.id.sub_review_payment_total_txt);
        descriptionTxt = (AppCompatTextView) getView().findViewById(R.id.sub_review_payment_details_txt);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        getTitle().setText(R.string.sub_review_payment_ttl);
    }

    private void initClickables() {
        getEditButton().setOnClickListener(v -> {
            // The edit button only navigates back to the payment step when the host is
            // CheckoutActivity; in any other host the click does nothing.
            if (getActivity() instanceof CheckoutActivity) {
                ((CheckoutActivity) getActivity()).goToState(CheckoutActivity.Flow.PAYMENT);
            }
        });
    }

    @Override
    protected void refreshData() {
        // There are three outcomes. A review with a payment method fills all three views. A review
        // whose data or method is missing leaves the views unchanged and logs a non-fatal
        // exception. No presenter or no review result shows a zero total and an empty description,
        // and the icon stays as it was.
        if (getPresenter() != null && getPresenter().getCheckoutReviewResult() != null) {
            ReviewData data = getPresenter().getCheckoutReviewResult().getReviewData();
            if (data != null && data.getPaymentMethod() != null) {
                // formatCurrency turns a null grand total into 0 before formatting.
                totalTxt.setText(formatCurrency(data.getGrandTotal()));
                descriptionTxt.setText(getDescription(data.getPaymentMethod()));
                paymentImage.setImageResource(getPaymentResource(data.getPaymentMethod()));
            } else {
                Crashlytics.logException(new IllegalArgumentException("Wrong review data"));
            }
        } else {
            totalTxt.setText(formatCurrency(0f));
            descriptionTxt.setText("");
        }
    }

    @NonNull
    public String getDescription(@NonNull PaymentMethodType paymentMethod) {
        String result = "";

        // Without a presenter, every method yields an empty description, including the cases that
        // only need a fixed string.
        if(getPresenter() == null)
            return "";

        // Cash on delivery, the redirect method and the bank-transfer methods get fixed strings.
        // The part-payment and invoice methods get personal data, and the remaining methods get
        // bank or card details from the payment data.
        switch (paymentMethod){
            case CASH_ON_DELIVERY:
                result = getString(R.string.sub_payment_cash_descr_lb);
                break;
            case PAYPAL_STANDARD:
                result = getString(R.string.sub_payment_paypal_redirect_lb);
                break;
            case DRANELOR_KLARNA_PART_PAYMENT:
            case DRANELOR_KLARNA_INVOICE:
                if(getPresenter() != null && ((CheckoutPresenterFragment)getPresenter()).getPaymentData() != null) {
                    // Builds up to four lines. The gender label comes first, with its own trailing
                    // newline, or is left out. The PERSONAL value and a newline follow only if
                    // that value is non-empty, then BIRTH, a newline and PHONE. For example, a
                    // male customer with no PERSONAL value, birth value B and phone value P gives
                    // the male label, B and P on three lines.
                    result = getGenderLabelFromData(((CheckoutPresenterFragment)getPresenter()).getPaymentData())
                            + (TextUtils.isEmpty(((CheckoutPresenterFragment)getPresenter()).getPaymentData().get(PaymentKlarnaFragment.Edits.PERSONAL)) ? "" : ((CheckoutPresenterFragment)getPresenter()).getPaymentData().get(PaymentKlarnaFragment.Edits.PERSONAL) + "\n")
                            + ((CheckoutPresenterFragment)getPresenter()).getPaymentData().get(PaymentKlarnaFragment.Edits.BIRTH) + "\n"
                            + ((CheckoutPresenterFragment)getPresenter()).getPaymentData().get(PaymentKlarnaFragment.Edits.PHONE);
                }
                break;
            case BILLPAY:
                // Uses the billing address from the review data, joined as first name, a space and
                // last name.
                result = getCustomerName();
                break;
            case ADYEN_HPP_DIRECT_EBANKING_PAYMENT:
                result = getString(R.string.sub_checkout_payment_adyen_direct_ebanking_description_lb);
                break;
            case ADYEN_HPP_EPS_PAYMENT:
                result = getString(R.string.sub_checkout_payment_adyen_direct_ebanking_description_lb);
                break;
            case ADYEN_HPP_IBAN_PAYMENT:
                result = getString(R.string.sub_checkout_payment_adyen_iban_description_lb);
                break;
            case ADYEN_IDEAL:
                if(getPresenter() != null){
                    Map<Enum, String> paymentData = ((CheckoutPresenterFragment)getPresenter()).getPaymentData();
                    if(paymentData != null){
                        // The description is just the bank value stored under the bank-selection
                        // fragment's IDEALBANK key.
                        result += paymentData.get(PaymentIdealFragment.Edits.IDEALBANK);
                    }
                }
                break;
            case ADYEN_CREDITCARD:
                if(getPresenter() != null){
                    Map<Enum, String> data = ((CheckoutPresenterFragment)getPresenter()).getPaymentData();
                    if(data != null){
                        // Two lines: the name on the card, then the card number after
                        // CardNumberUtils.hideNumber.
                        result += data.get(PaymentAdyenCardFragment.Edits.NAMESONCARD) + "\n";
                        result += CardNumberUtils.hideNumber(data.get(PaymentAdyenCardFragment.Edits.CARDNUMBER));
                    }
                }
                break;
            default:
                // Every method not listed above, including PAYONE_CREDITCARD, reads the name and
                // number from PaymentPayoneCardFragment's keys rather than
                // PaymentAdyenCardFragment's.
                if(getPresenter() != null){
                    Map<Enum, String> data = ((CheckoutPresenterFragment)getPresenter()).getPaymentData();
                    if(data != null){
                        result += data.get(PaymentPayoneCardFragment.Edits.NAMESONCARD) + "\n";
                        result += CardNumberUtils.hideNumber(data.get(PaymentPayoneCardFragment.Edits.CARDNUMBER));
                    }
                }
        }

        return result;
    }

    private String getCustomerName(){
        // Each link of the chain is checked, because review data, address and billing address can
        // each be absent, in which case the name is an empty string.
        if(getPresenter() != null
                && getPresenter().getCheckoutReviewResult() != null
                && getPresenter().getCheckoutReviewResult().getReviewData() != null
                && getPresenter().getCheckoutReviewResult().getReviewData().getAddress() != null
                && getPresenter().getCheckoutReviewResult().getReviewData().getAddress().getBillingAddress() != null){
            AddressBilling billingAddress = getPresenter().getCheckoutReviewResult().getReviewData().getAddress().getBillingAddress();
            return billingAddress.getFirstname() + " " + billingAddress.getLastname();
        }
        return "";
    }

    private String getGenderLabelFromData(@NonNull Map<Enum, String> paymentData) {
        String result = "";
        // The gender is stored as a JSON string under the GENDER extra and parsed with Gson. A
        // missing entry, or any value other than MALE or FEMALE, gives an empty label, so the
        // summary then starts with the PERSONAL line.
        Gender gender = getGson().fromJson(paymentData.get(PaymentKlarnaFragment.Extra.GENDER), Gender.class);
        if (gender == Gender.MALE) {
            result = getString(R.string.cmn_male_lab) + "\n";
        } else if (gender == Gender.FEMALE) {
            result = getString(R.string.cmn_female_lab) + "\n";
        }
        return result;
    }

    @DrawableRes
    private int getPaymentResource(@NonNull PaymentMethodType paymentMethod) {
        int result;
        // Each method maps to a fixed drawable, except the two card methods, whose icon depends on
        // the card type stored in the payment data. Methods not listed fall back to the generic
        // credit-card icon.
        switch (paymentMethod) {
            case CASH_ON_DELIVERY:
                result = R.drawable.ic_local_atm_black_24dp;
                break;
            case BILLPAY:
                result = R.drawable.billpay;
                break;
            case DRANELOR_KLARNA_PART_PAYMENT:
            case DRANELOR_KLARNA_INVOICE:
                result = R.drawable.klarna;
                break;
            case PAYPAL_STANDARD:
                result = R.drawable.paypal;
                break;
            case ADYEN_IDEAL:
                result = R.drawable.ideal;
                break;
            case ADYEN_CREDITCARD:
                result = getAdyenCardDrawable();
                break;
            case ADYEN_HPP_DIRECT_EBANKING_PAYMENT:
                result = R.drawable.sofort;
                break;
            case ADYEN_HPP_EPS_PAYMENT:
                result = R.drawable.eps;
                break;
            case ADYEN_HPP_IBAN_PAYMENT:
                result = R.drawable.advanced_payment;
                break;
            case PAYONE_CREDITCARD:
                result = getCardDrawable();
                break;
            case ADYEN_BANCOTACT_PAYMENT:
                result = R.drawable.bancontact;
                break;
            default:
                result = R.drawable.creditcard;
                break;
        }
        return result;
    }

    @DrawableRes
    private int getAdyenCardDrawable() {
        String cardName = "";
        if(getPresenter() != null){
            Map<Enum, String> paymentData = ((CheckoutPresenterFragment)getPresenter()).getPaymentData();
            if(paymentData != null){
                cardName = paymentData.get(PaymentAdyenCardFragment.Edits.CARDTYPE);
            }
        }

        // An empty card name is passed when there is no presenter or no payment data, and
        // AdyenUtils decides which drawable that gives.
        return AdyenUtils.getDrawableFromName(cardName);
    }


    @Deprecated
    @DrawableRes
    private int getCardDrawable() {
        // Co-branded variants share one logo: the two CARTASI types share one, and so do the two
        // POSTEPAY types. A null type, or a type not listed, falls back to the generic credit-card
        // icon.
        PaymentPayoneCardFragment.CardType cardType = getCurrentCardType();
        if (cardType != null) {
            switch (cardType) {
                case MASTERCARD:
                    return R.drawable.mastercard;
                case VISA:
                    return R.drawable.visa;
                case DANKORT:
                    return R.drawable.dankort;
                case AMERICANEXPRESS:
                    return R.drawable.american_express;
                case CARTASI_VISA:
                case CARTASI_MASTERCARD:
                    return R.drawable.carta_si;
                case CARTE_BLEUE:
                    return R.drawable.cartebleuelogo;
                case POSTEPAY_VISA:
                case POSTEPAY_MASTERCARD:
                    return R.drawable.postepay;
            }
        }
        return R.drawable.creditcard;
    }

    @Deprecated
    private PaymentPayoneCardFragment.CardType getCurrentCardType(){
        // A context is needed because card types are matched by their localized label. The stored
        // CARDTYPE value must equal a label exactly, and the first match in enum order wins. A
        // null or unmatched name gives null.
        if(getPresenter() != null && getContext() != null){
            Map<Enum, String> paymentData = ((CheckoutPresenterFragment)getPresenter()).getPaymentData();
            if(paymentData != null){
                String cardName = paymentData.get(PaymentPayoneCardFragment.Edits.CARDTYPE);

                for (PaymentPayoneCardFragment.CardType cardType :
                        PaymentPayoneCardFragment.CardType.values()) {
                    if(TextUtils.equals(cardName, cardType.getLabel(getContext()))){
                        return cardType;
                    }
                }
            }
        }
        return null;
    }
}
