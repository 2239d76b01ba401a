/*
 * Defines the supported payment types, each keyed by a lowercase string alias, and maps each type
 * to an icon drawable and an accessibility content-description string. fromAlias turns an external
 * string into a PaymentType, which the two lookup methods then switch over. Both switches list a
 * case for each of the nineteen constants. CONTRASSEGNO and CASH share one drawable but have
 * separate description strings.
 */
package com.dranelor.app.utils.payment;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;

import com.dranelor.app.R;
import com.dranelor.app.utils.Misc;

public class PaymentMethodUtils {
    private static final String LOG_TAG = "PaymentMethodUtils";

    public enum PaymentType {
        VISA("visa"),
        MASTERCARD("mastercard"),
        AMERICANEXPRESS("amex"),
        MAESTRO_UK("maestro"),
        DANKORT("dankort"),
        BLEUE("cartebleue"),
        CARTASI("cartasi"),
        PAYPAL("paypal"),
        POSTEPAY("postepay"),
        KLARNA("klarna"),
        CONTRASSEGNO("contrassegno"),
        CASH("cashondelivery"),
        EPS("eps"),
        IDEAL("ideal"),
        BILL_PAY("billpay"),
        POSTFINANCE("postfinance"),
        SOFORT_UEBERWEISUNG("sofortueberweisung"),
        BANCONTACT("bancontact"),
        RECHNUNG("rechnung");

        /**
         * Aliases are all lowercase, so fromAlias can compare them against lowercased input.
         */
        private String alias;

        PaymentType(String alias) {
            this.alias = alias;
        }

        /**
         * The input is lowercased before comparing, so "VISA" and "Visa" both resolve to VISA. An
         * alias with no match returns null, and a null argument throws NullPointerException at
         * toLowerCase.
         */
        public static PaymentType fromAlias(String temp) {
            temp = temp.toLowerCase();
            // A linear scan over all constants. The aliases are distinct, so at most one can
            // match.
            for (PaymentType type : PaymentType.values()) {
                if (TextUtils.equals(type.alias, temp)) {
                    return type;
                }
            }

            return null;
        }
    }

    /**
     * Returns a drawable resource ID for the given type. A null type throws NullPointerException
     * at the switch.
     */
    @DrawableRes
    public static int getDrawableForPaymentType(Context context, PaymentType type) {
        // Stays 0 only if the default branch runs; the method then returns 0 after the logged
        // error and the checkCondition call.
        int resContent = 0;
        switch (type) {
            case VISA:
                resContent = R.drawable.visa;
                break;
            case MASTERCARD:
                resContent = R.drawable.mastercard;
                break;
            case MAESTRO_UK:
                resContent = R.drawable.maestro;
                break;
            case DANKORT:
                resContent = R.drawable.dankort;
                break;
            case AMERICANEXPRESS:
                resContent = R.drawable.american_express;
                break;
            case BLEUE:
                resContent = R.drawable.cartebleuelogo;
                break;
            case CARTASI:
                resContent = R.drawable.carta_si;
                break;
            case PAYPAL:
                resContent = R.drawable.paypal;
                break;
            case POSTEPAY:
                resContent = R.drawable.postepay;
                break;
            case KLARNA:
                resContent = R.drawable.klarna;
                break;
            case EPS:
                resContent = R.drawable.eps;
                break;
            case IDEAL:
                resContent = R.drawable.ideal;
                break;
            case BILL_PAY:
                resContent = R.drawable.billpay;
                break;
            case POSTFINANCE:
                resContent = R.drawable.post_finance;
                break;
            case SOFORT_UEBERWEISUNG:
                resContent = R.drawable.sofort;
                break;
            case BANCONTACT:
                resContent = R.drawable.bancontact;
                break;
            case RECHNUNG:
                resContent = R.drawable.rechnung;
                break;
            // The two cash-on-delivery variants fall through to one shared icon.
            case CONTRASSEGNO:
            case CASH:
                resContent = R.drawable.contrassegno;
                break;
            // Reached only by a constant that has no case above; each current constant has one.
            default:
                Log.e(LOG_TAG, "Wrong payment type");
                Misc.checkCondition(false);
        }
        return resContent;
    }

    /**
     * Looks up the string resource for the type and resolves it through the supplied context.
     * Unlike the icon lookup, CONTRASSEGNO and CASH get distinct strings here.
     */
    public static String getContentDescriptionForPaymentType(Context context, PaymentType type) {
        int resContent = 0;
        switch (type) {
            case VISA:
                resContent = R.string.cart_payment_method_visa_cd;
                break;
            case MASTERCARD:
                resContent = R.string.cart_payment_method_mastercard_cd;
                break;
            case MAESTRO_UK:
                resContent = R.string.cart_payment_method_maestro_cd;
                break;
            case DANKORT:
                resContent = R.string.cart_payment_method_dankort_cd;
                break;
            case AMERICANEXPRESS:
                resContent = R.string.cart_payment_method_amex_cd;
                break;
            case BLEUE:
                resContent = R.string.cart_payment_method_cartebleue_cd;
                break;
            case CARTASI:
                resContent = R.string.cart_payment_method_cartasi_cd;
                break;
            case PAYPAL:
                resContent = R.string.cart_payment_method_paypal_cd;
                break;
            case POSTEPAY:
                resContent = R.string.cart_payment_method_postepay_cd;
                break;
            case KLARNA:
                resContent = R.string.cart_payment_method_klarna_cd;
                break;
            case EPS:
                resContent = R.string.cart_payment_method_eps_cd;
                break;
            case IDEAL:
                resContent = R.string.cart_payment_method_ideal_cd;
                break;
            case BILL_PAY:
                resContent = R.string.cart_payment_method_billpay_cd;
                break;
            case POSTFINANCE:
                resContent = R.string.cart_payment_method_post_finance_cd;
                break;
            case SOFORT_UEBERWEISUNG:
                resContent = R.string.cart_payment_method_sofortueberweisung_cd;
                break;
            case BANCONTACT:
                resContent = R.string.cart_payment_method_bancontact_cd;
                break;
            case RECHNUNG:
                resContent = R.string.cart_payment_method_rechnung_cd;
                break;
            case CONTRASSEGNO:
                resContent = R.string.cart_payment_method_contrassegno_cd;
                break;
            case CASH:
                resContent = R.string.cart_payment_method_cashondelivery_cd;
                break;
            default:
                Log.e(LOG_TAG, "Wrong payment type");
                Misc.checkCondition(false);
        }
        // If the default branch leaves resContent at 0, getString throws
        // Resources.NotFoundException for that ID.
        return context.getString(resContent);
    }
}
