/*
 * Static helpers for the cart. They map server cart responses to domain entities, total item
 * quantities, build the option and removal-notice text for a cart item, and read the free-shipping
 * threshold and shipping rate from the app configuration service. createFromResponse is the
 * mapping NetworkCartDataSource applies to each fetched cart; it converts every product with
 * fromProductInCart and sums quantities with getItemCount. The shipping helpers query the
 * configuration anew on each call.
 */
package com.dranelor.app.feature.cart.data.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.cart.data.model.GetCurrentCartResult;
import com.dranelor.app.feature.cart.data.model.ProductInCart;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.common.utils.MapperUtils;
import com.dranelor.app.model.checkout.ProductReviewed;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CartUtils {

    private CartUtils() {

    }

    /**
     * Sums the quantities of reviewed products, and a null or empty list gives 0. For example,
     * quantities 1, 2 and 4 give 7.
     */
    public static int getCount(List<ProductReviewed> reviewedProducts) {
        int count = 0;

        if (reviewedProducts != null && reviewedProducts.size() > 0) {
            for (ProductReviewed productReviewed : reviewedProducts) {
                count += productReviewed.getQty();
            }
        }

        return count;
    }

    public static String generateOptionString(Context context, CartProductEntity cartProductEntity) {
        String optionKeyValueDelimiter = context.getString(R.string.cart_list_item_divider_between_key_value_options);
        String optionsDelimiter = context.getString(R.string.cart_list_item_divider_between_options);
        StringBuilder optionsStringBuilder = new StringBuilder();

        Map<String, String> options = cartProductEntity.getOptions();
        Set<Map.Entry<String, String>> entries = options.entrySet();

        // Index of the last entry, used so the options delimiter goes between entries and not
        // after the last. With key delimiter K and options delimiter D, entries size→M and
        // color→red give "size", K, "M", D, "color", K, "red" in the map's iteration order. An
        // empty map leaves the loop unrun and returns an empty string.
        int optionsSize = entries.size() - 1;
        int i = 0;
        for (Map.Entry<String, String> option : entries) {
            optionsStringBuilder.append(option.getKey()).append(optionKeyValueDelimiter).append(option.getValue());

            if (i != optionsSize) {
                optionsStringBuilder.append(optionsDelimiter);
            }

            i++;
        }

        return optionsStringBuilder.toString();
    }

    public static SpannableString generateCartItemRemovedNoticeText(Context context, CartProductEntity cartProductEntity, String message) {
        String name = cartProductEntity.getName();
        String options = CartUtils.generateOptionString(context, cartProductEntity);

        String text;
        // An empty option string, which is what a product without options gives, selects the
        // template without options.
        if (!options.isEmpty()) {
            text = context.getString(R.string.cart_list_item_removed_notice_template_with_options, name, options, message);
        } else {
            text = context.getString(R.string.cart_list_item_removed_notice_template_no_options, name, message);
        }

        SpannableString spannableString = new SpannableString(text);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Both spans cover index 0 to the name's length, so they mark the name only when the
        // chosen template puts the name first.
        spannableString.setSpan(underlineSpan, 0, name.length(), 0);

        int color = context.getResources().getColor(R.color.turquoise);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 0, name.length(), 0);

        return spannableString;
    }

    public static double getMinShippingPrice() {
        return DranelorApp.getAppComponent().getAppConfigurationService().getMinPriceForFreeShipping();
    }

    /**
     * Positive while the subtotal is below the threshold, and zero or negative once it is reached.
     * For example, threshold 50 and subtotal 32.5 give 17.5.
     */
    public static double getAmountMissingToFreeShippingDouble(CartEntity cartEntity) {
        return getMinShippingPrice() - cartEntity.getSubTotal();
    }

    public static String getShippingRateText() {
        String shippingRate = getShippingRate();

        Assert._assertNull(shippingRate, "Rate should be chosen-1");

        // The configured rate, turned into a string, is formatted as a price by LocaleUtils.
        return LocaleUtils.formatPrice(shippingRate);
    }

    private static String getShippingRate() {
        return String.valueOf(DranelorApp.getAppComponent().getAppConfigurationService()
                .getShippingRate());
    }

    public static boolean entitledToFreeShipping(CartEntity cartEntity) {
        // The comparison is strict, so a subtotal exactly at the threshold does not qualify. For
        // example, 50 against 50 gives false here, while the missing amount is 0.
        return cartEntity.getSubTotal() > getMinShippingPrice();
    }

    /**
     * Adds up every item's quantity, and an empty list gives 0. For example, quantities 2 and 3
     * give 5.
     */
    public static int getItemCount(@NonNull List<CartProductEntity> items) {
        int count = 0;
        for (CartProductEntity item : items) {
            count += item.getQty();
        }
        return count;
    }

    public static CartProductEntity fromProductInCart(ProductInCart productInCart) {
        // Copies each field one to one. A field added to both classes is lost unless it is also
        // copied here.
        return (new CartProductEntity.Builder())
                .itemId(productInCart.getItemId())
                .productId(productInCart.getProductId())
                .qty(productInCart.getQty())
                .stock(productInCart.getStock())
                .amountRemaining(productInCart.getAmountRemaining())
                .price(productInCart.getPrice())
                .customerEadFrom(productInCart.getCustomerEadFrom())
                .customerEadTo(productInCart.getCustomerEadTo())
                .logisticTimeMeasure(productInCart.getLogisticTimeMeasure())
                .name(productInCart.getName())
                .msrp(productInCart.getMsrp())
                .showMsrp(productInCart.getShowMsrp())
                .showMsrpIndex(productInCart.getShowMsrpIndex())
                .thumbnailPath(productInCart.getThumbnailPath())
                .thumbnailPathCdn(productInCart.getThumbnailPathCdn())
                .options(productInCart.getOptions())
                .errorMessages(productInCart.getErrorMessages())
                .build();
    }

    public static CartEntity createFromResponse(GetCurrentCartResult result) {
        List<CartProductEntity> items = MapperUtils.convert(result.getProducts(), CartUtils::fromProductInCart);
        // A response with no products maps to CartEntity.createEmpty, which drops the response's
        // totals, savings and delivery dates.
        if (items.size() == 0) {
            return CartEntity.createEmpty();
        } else {
            return CartEntity.builder()
                    .items(items)
                    .grandTotal(result.getGrandTotal())
                    .subTotal(result.getSubTotal())
                    .itemCount(getItemCount(items))
                    .savings(result.getSavings())
                    .deliveryDateStart(result.getDeliveryDateStart())
                    .deliveryDateEnd(result.getDeliveryDateEnd())
                    .build();
        }
    }
}
