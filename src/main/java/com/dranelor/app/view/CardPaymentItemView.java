/*
 * Compound view that shows payment-method icons above a static block that can be swapped.
 * Construction inflates the shared layout and shows the icon for each method key present in the
 * app configuration's payment-method map. It then fills the block container in the empty-cart
 * style. Each setStyle call clears the container and inflates the chosen block. It then appends
 * the configured retail URL to the block's legal notice and, when the country is SE, makes two
 * logos open a fixed web page.
 */
package com.dranelor.app.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.Map;

import timber.log.Timber;

public class CardPaymentItemView extends RelativeLayout {

    /**
     * Holds the block that setStyle inflates. initLayout looks it up once, and it must do so
     * before any setStyle call.
     */
    private FrameLayout staticBlockContainer;

    public enum Style {
        LIST_ITEM, EMPTY_CART
    }

    public CardPaymentItemView(Context context) {
        super(context);
        init();
    }

    public CardPaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardPaymentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: initLayout finds the container and icon views that the next two steps use.
     */
    private void init() {
        initLayout();
        initPaymentMethods();
        setStyle(Style.EMPTY_CART);
    }

    private void initLayout() {
        inflate(getContext(), R.layout.cart_payment_view, this);
        staticBlockContainer = (FrameLayout) findViewById(R.id.static_block_container);
    }

    /**
     * Only switches icons to VISIBLE and never hides one, so an icon keeps its layout visibility
     * unless its key is in the map. Only the map's keys are tested; its values are never read.
     */
    private void initPaymentMethods() {
        Map<String, String> paymentMethods = DranelorApp.getAppComponent().getAppConfigurationService()
                .getPaymentMethods();

        if (paymentMethods.containsKey("visa")) {
            findViewById(R.id.visa_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("mastercard")) {
            findViewById(R.id.mastercard_thumb).setVisibility(VISIBLE);
        }
        // Either of two keys shows this same icon.
        if (paymentMethods.containsKey("contrassegno") || paymentMethods.containsKey("cashondelivery")) {
            findViewById(R.id.contrassegno_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("paypal")) {
            findViewById(R.id.paypal_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("postepay")) {
            findViewById(R.id.postepay_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("amex")) {
            findViewById(R.id.american_express_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("cartasi")) {
            findViewById(R.id.cartasi_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("dankort")) {
            findViewById(R.id.dankort_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("eps")) {
            findViewById(R.id.eps_thumb).setVisibility(VISIBLE);
        }

        if (paymentMethods.containsKey("ideal")) {
            findViewById(R.id.ideal_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("klarna")) {
            findViewById(R.id.klarna_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("billpay")) {
            findViewById(R.id.billpay_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("maestro")) {
            findViewById(R.id.maestro_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("postfinance")) {
            findViewById(R.id.post_finance_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("sofortueberweisung")) {
            findViewById(R.id.sofort_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("cartebleue")) {
            findViewById(R.id.cartebleue_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("bancontact")) {
            findViewById(R.id.bancontact_thumb).setVisibility(VISIBLE);
        }
        if (paymentMethods.containsKey("rechnung")) {
            findViewById(R.id.rechnung_thumb).setVisibility(VISIBLE);
        }
    }

    /**
     * Chooses one of two block layouts by style. The default branch calls Assert._assertDefault
     * and then falls back to the list-item layout.
     */
    public void setStyle(Style style) {
        final int staticBlockLayout;
        switch (style) {
            case LIST_ITEM:
                staticBlockLayout = R.layout.cart_payment_list_item_static_block;
                break;

            case EMPTY_CART:
                staticBlockLayout = R.layout.cart_empty_payment_item_static_block;
                break;

            default:
                Assert._assertDefault();
                staticBlockLayout = R.layout.cart_payment_list_item_static_block;
                break;
        }

        // Clearing first leaves exactly one block in the container, however many times the style
        // is changed.
        staticBlockContainer.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The container is passed only to supply layout params, and the view is not attached yet,
        // so makeMrspDynamic can edit it before addView.
        final View view = inflater.inflate(staticBlockLayout, staticBlockContainer, false);
        makeMrspDynamic(view);
        staticBlockContainer.addView(view);
        makeSeLogoClickable(view);
    }

    /**
     * The country comes from LocaleUtils.getCurrentCountry; for any value other than SE, no click
     * listener is set here.
     */
    private void makeSeLogoClickable(final View view) {
        final String currentCountry = LocaleUtils.getCurrentCountry();
        if ("SE".equals(currentCountry)) {
            setListenerForLogo(view.findViewById(R.id.trusted_shops_icon));
            setListenerForLogo(view.findViewById(R.id.commerce_image));
        }
    }

    /**
     * Accepts null because a block layout may lack the logo view. The listener logs through Timber
     * and then starts an ACTION_VIEW intent for a fixed web address from this view's context.
     */
    private void setListenerForLogo(@Nullable View view) {
        if(view != null) {
            view.setOnClickListener(v -> {
                Timber.i("Open link from logo for SE");
                Context context = getContext();
                if(context != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tryggehandel.se/butik/?id=1663")));
                }
            });
        }
    }

    /**
     * Acts only when the block has a legal-notice view and the configured retail URL is non-empty.
     * The text becomes the notice string, a space and the URL, so notice "A" and URL "B" give "A
     * B". Otherwise the layout's own text is kept.
     */
    private void makeMrspDynamic(@NonNull final View view) {
        final AppCompatTextView legalNotice = (AppCompatTextView) view.findViewById(R.id.mrsp_block);
        if (legalNotice != null) {
            final String retailUrl = DranelorApp.getAppComponent().getAppConfigurationService().getRetailUrl();
            final String mrspText = getContext().getString(R.string.product_list_legal_notice2_text);
            if (!TextUtils.isEmpty(retailUrl)) {
                legalNotice.setText(mrspText + " " + retailUrl);
            }
        }
    }
}
