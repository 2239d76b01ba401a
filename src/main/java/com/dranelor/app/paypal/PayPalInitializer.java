/*
 * Connects checkout data to the PayPal Android SDK. A PayPalConfiguration is built from the given
 * PayPalPaymentOptions and attached both to the PayPalService intent started by init and to every
 * PaymentActivity intent. Payment intents are built either from a single amount with an order
 * number and optional shipping address, or from itemized details whose total is summed from
 * subtotal, shipping and tax. processResult turns the activity result back into the payment's
 * JSON, or null. deinit stops the service again.
 */
package com.dranelor.app.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dranelor.app.model.checkout.AddressShipping;
import com.dranelor.app.model.checkout.Item;
import com.dranelor.app.model.checkout.PayPalPaymentOptions;
import com.dranelor.app.model.checkout.PaypalPaymentDetails;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalPaymentDetails;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ShippingAddress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import timber.log.Timber;

public class PayPalInitializer {

    private static final String LOG_TAG = "PayPalInitializer";

    /**
     * deinit does not reset this flag, so on one instance init starts the service at most once.
     */
    private boolean isPayPalInitialized;
    private final Context context;
    private final PayPalPaymentOptions payPalPaymentOptions;
    /**
     * Used when the payment options name no environment. "live" selects the PayPal production
     * environment, so payments are real.
     */
    private static final String CONFIG_ENVIRONMENT = "live";

    public PayPalInitializer(Context context, PayPalPaymentOptions payPalPaymentOptions) {
        this.context = context;
        this.payPalPaymentOptions = payPalPaymentOptions;
    }

    /**
     * Recipient name is first and last name joined by a space, line1 is street name plus number
     * (for example "Main St" and "5" give "Main St 5"), and state is left empty.
     */
    private static void addAddress(PayPalPayment payment, AddressShipping orderAddress) {
        payment.providedShippingAddress(new ShippingAddress()
                .recipientName(orderAddress.getFirstname() + " "
                        + orderAddress.getLastname())
                .line1(orderAddress.getStreetName()
                        + " "
                        + orderAddress
                        .getStreetNumber())
                .city(orderAddress.getCity())
                .state("")
                .postalCode(orderAddress.getPostcode())
                .countryCode(orderAddress.getCountryId()));
    }

    /**
     * Quantity is parsed from a string with Integer.parseInt, so a non-numeric quantity throws
     * NumberFormatException and no array is returned.
     */
    private static PayPalItem[] getPayPalItems(PaypalPaymentDetails paypalPaymentDetails) {
        List<PayPalItem> itemList = new ArrayList<>();

        for (Item item : paypalPaymentDetails.getItems()) {
            itemList.add(new PayPalItem(item.getName(), Integer.parseInt(
                    item.getQuantity()),
                    new BigDecimal(item.getPrice()), item.getCurrency(),
                    item.getSku()));
        }

        return itemList.toArray(new PayPalItem[0]);
    }

    /**
     * Returns the confirmed payment as JSON indented by 4 spaces only for RESULT_OK with a
     * confirmation present. Cancellation, result code 2, any other code, a missing confirmation or
     * a JSON failure all yield null.
     */
    public static String processResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                PaymentConfirmation confirm = data.getParcelableExtra(
                        "com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        Log.i(LOG_TAG, confirm.toJSONObject().toString(4));
                        Log.i(LOG_TAG, confirm.getPayment().toJSONObject().toString(4));
                        return confirm.getPayment().toJSONObject().toString(4);
                    } catch (JSONException e) {
                        Timber.e(e, "an extremely unlikely failure occurred: ");
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                Log.i(LOG_TAG, "The user canceled.");
                break;
            case 2:
                // invalid payment extras
                Log.i(LOG_TAG, "An invalid Payment or PayPalConfiguration was " +
                        "submitted. Please see the docs.");
                break;
        }
        return null;
    }

    public void init() {
        if (!isPayPalInitialized) {
            isPayPalInitialized = true;

            Intent intent = new Intent(context,
                    PayPalService.class);

            intent.putExtra("com.paypal.android.sdk.paypalConfiguration",
                    getPayPalConfiguration());

            context.startService(intent);
        }
    }

    public void deinit() {
        Intent intent = new Intent(context,
                PayPalService.class);

        context.stopService(intent);
    }

    private PayPalConfiguration getPayPalConfiguration() {
        // Uses the options' environment when it is set, otherwise CONFIG_ENVIRONMENT. The language
        // comes from the default locale's toString form, such as "en_US".
        return new PayPalConfiguration()
                .environment(payPalPaymentOptions.getPaypalenvironment() != null
                        ? payPalPaymentOptions.getPaypalenvironment() : CONFIG_ENVIRONMENT)
                .clientId(payPalPaymentOptions.getPaypalclientid()).merchantName(
                        payPalPaymentOptions.getMerchantname())
                .merchantPrivacyPolicyUri(
                        Uri.parse(payPalPaymentOptions.getMerchantprivacypolicyurl())).
                        merchantUserAgreementUri(
                                Uri.parse(payPalPaymentOptions.getMerchantuseragreementurl()))
                .languageOrLocale(
                        LocaleUtils.getDefaultLocale().toString()
                );
    }

    public Intent getPaymentIntent(Float paymentAmount, String orderNumber,
                                   AddressShipping orderAddress) {
        // The currency comes from LocaleUtils and the description is "shop-order#" plus the order
        // number, for example "shop-order#1001". The intent is "sale".
        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(paymentAmount),
                LocaleUtils.getCurrencyCode(), "shop-order#" + orderNumber,
                "sale");

        // Without an address, the payment carries no provided shipping address.
        if (orderAddress != null) {
            addAddress(thingToBuy, orderAddress);
        }

        Intent intent = new Intent(context, PaymentActivity.class);

        intent.putExtra("com.paypal.android.sdk.paypalConfiguration",
                getPayPalConfiguration());

        intent.putExtra("com.paypal.android.sdk.payment", thingToBuy);

        return intent;
    }

    public Intent getPaymentIntent(PaypalPaymentDetails paypalPaymentDetails) {
        // Each amount is parsed separately so the total below can be summed from the same values
        // passed to the details.
        BigDecimal subtotalBigDecimal =
                new BigDecimal(paypalPaymentDetails.getDetails().getSubtotal());
        BigDecimal shippingBigDecimal =
                new BigDecimal(paypalPaymentDetails.getDetails().getShipping());
        BigDecimal taxBigDecimal = new BigDecimal(paypalPaymentDetails.getDetails().getTax());

        // The constructor takes shipping first, then subtotal, then tax, which differs from the
        // order the values were read in.
        PayPalPaymentDetails paymentDetails = new PayPalPaymentDetails(shippingBigDecimal,
                subtotalBigDecimal,
                taxBigDecimal);

        // The total is the sum of the three parts, for example 10.00 + 2.50 + 0.80 = 13.30.
        BigDecimal totalBigDecimal =
                subtotalBigDecimal.add(shippingBigDecimal).add(taxBigDecimal);

        PayPalPayment payPalPayment = new PayPalPayment(totalBigDecimal,
                paypalPaymentDetails.getCurrency(), paypalPaymentDetails.getShortdescription(),
                "sale")
                .invoiceNumber(paypalPaymentDetails.getInvoice())
                .paymentDetails(paymentDetails);

        Intent intent = new Intent(context, PaymentActivity.class);

        intent.putExtra("com.paypal.android.sdk.paypalConfiguration",
                getPayPalConfiguration());

        intent.putExtra("com.paypal.android.sdk.payment", payPalPayment);

        return intent;
    }
}
