/*
 * Supplies one promo banner item to a generic RecyclerView adapter. Either constructor turns its
 * source, a PromoBanner or a Voucher, into one PromoBannerEntity tagged with a PromoBannerType.
 * createViewHolder inflates the banner layout into a PromoBannerViewHolder, and onBindViewHolder
 * renders the stored entity and tags the item view. A tap copies any voucher code to the clipboard
 * with a toast whose text depends on the banner type, then hands the entity to BannerRouteHelper
 * for navigation.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranelor.app.R;
import com.dranelor.app.feature.common.domain.model.PromoBannerEntity;
import com.dranelor.app.feature.common.domain.model.PromoBannerType;
import com.dranelor.app.feature.common.presentation.view.PromoBannerView;
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes;
import com.dranelor.app.feature.voucher.domain.Voucher;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.home2.PromoBanner;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.ClipboardUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.productlist.BannerRouteHelper;

public class Home3PromoBanner implements GenericRecycledViewAdapterDelegate {

    /**
     * Set by whichever constructor ran and rendered on every bind.
     */
    @NonNull
    private PromoBannerEntity entity;

    /**
     * Constructor for banner related to magento json responses
     *
     * @param promo - banner data from magento json response
     */
    public Home3PromoBanner(@NonNull PromoBanner promo) {
        // The MAGENTO type later selects the toast that shows the copied code.
        entity = new PromoBannerEntity(
                promo.getRoute(),
                promo.getFrontendTitle(),
                promo.getVoucherCode(),
                promo.getTermsAndConditions(),
                PromoBannerType.MAGENTO
        );
    }

    /**
     * Constructor for banner related to voucher notifications
     *
     * @param notification - voucher notification data
     */
    public Home3PromoBanner(@NonNull Voucher notification) {
        // A notification banner has an empty route and no terms, and its NOTIFICATION type selects
        // the fixed copy message.
        entity = new PromoBannerEntity(
                "",
                notification.getName(),
                notification.getCode(),
                null,
                PromoBannerType.NOTIFICATION
        );
    }

    /**
     * Returns null when the parent or its context is missing. The inflated root is later cast to
     * PromoBannerView, so the layout root must be that class.
     */
    public static RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.home2_promo_banner_item, parent, false);

        return new Home3PromoBanner.PromoBannerViewHolder(view);
    }

    @Override
    public int getType() {
        // The view type is the enum ordinal, so reordering Home3FirstPageTypes changes this
        // number.
        return Home3FirstPageTypes.PROMO_BANNER.ordinal();
    }

    @Override
    public int getItemCount() {
        // The delegate always contributes exactly one row.
        return 1;
    }

    @Override
    public void deinit() { }

    @Override
    public String getTag() {
        return "promo_banner_tag";
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Binds only at position 0 with the matching holder; otherwise it reports each failed
        // condition through Assert and leaves the holder untouched.
        if (position != 0 || !(holder instanceof PromoBannerViewHolder)) {
            Assert._assert(holder instanceof PromoBannerViewHolder, "Wrong holder type for PROMO_BANNER");
            Assert._assert(position == 0, "Wrong position for PROMO_BANNER");
            return;
        }
        final PromoBannerViewHolder promoBannerHolder = ((PromoBannerViewHolder) holder);
        promoBannerHolder.render(entity);
        // The tag string lets the item view be identified later by the delegate's tag.
        holder.itemView.setTag(getTag());
    }

    private static class PromoBannerViewHolder extends RecyclerView.ViewHolder {
        PromoBannerViewHolder(@NonNull final View itemView) {
            super(itemView);
        }

        private void render(PromoBannerEntity promoBannerEntity) {
            final PromoBannerView promoBanner = (PromoBannerView) itemView;
            promoBanner.setPromoBannerEntity(promoBannerEntity);
            // The listener is replaced on every render, so a reused holder acts on the entity
            // bound most recently.
            promoBanner.setOnBannerClickListener(view -> {
                // The code is copied only when present, but navigation runs on every tap.
                if (promoBannerEntity.getVoucherCode() != null) {
                    if (promoBannerEntity.getType().equals(PromoBannerType.MAGENTO)) {
                        copyVoucherFromMagento(promoBannerEntity.getVoucherCode());
                    } else {
                        copyVoucherFromNotification(promoBannerEntity.getVoucherCode());
                    }
                }
                BannerRouteHelper.navigateRoute(promoBanner.getContext(), promoBannerEntity);
            });
        }

        private void copyVoucherFromMagento(String code) {
            final Context context = itemView.getContext();
            ClipboardUtils.copy(context, code);
            // The code is inserted into the localized format string.
            final String message = String.format(context.getString(R.string.advanced_home_voucher_placed_frm), code);
            // The toast uses the wrapped application context rather than the item view's context.
            Toast.makeText(LocaleUtils.getWrappedAppContext(), message, Toast.LENGTH_LONG).show();
        }

        private void copyVoucherFromNotification(String code) {
            final Context context = itemView.getContext();
            ClipboardUtils.copy(context, code);
            // The message is fixed and does not include the code.
            final String message = context.getString(R.string.voucher_snackbar_copy_success);
            Toast.makeText(LocaleUtils.getWrappedAppContext(), message, Toast.LENGTH_LONG).show();
        }
    }

}
