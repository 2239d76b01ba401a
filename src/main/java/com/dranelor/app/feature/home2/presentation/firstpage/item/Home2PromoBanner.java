/*
 * Adapter delegate that always reports exactly one item, a promo banner, built from either a
 * PromoBanner (MAGENTO type) or a Voucher (NOTIFICATION type). createViewHolder inflates the
 * banner layout, and onBindViewHolder renders the stored entity at position 0 and tags the item
 * view. Clicking the banner copies any voucher code to the clipboard with a toast whose wording
 * depends on the type, then navigates by the entity's route.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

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
import com.dranelor.app.feature.home2.presentation.Home2FirstPageTypes;
import com.dranelor.app.feature.voucher.domain.Voucher;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.home2.PromoBanner;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.ClipboardUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.productlist.BannerRouteHelper;

public class Home2PromoBanner implements GenericRecycledViewAdapterDelegate {
    @NonNull
    private PromoBannerEntity entity;

    public Home2PromoBanner(@NonNull PromoBanner promoBanner) {
        entity = new PromoBannerEntity(promoBanner.getRoute(), promoBanner.getFrontendTitle(), promoBanner.getVoucherCode(), promoBanner.getTermsAndConditions(), PromoBannerType.MAGENTO);
    }

    public Home2PromoBanner(@NonNull Voucher voucher) {
        // Vouchers carry no route or terms, so the entity gets an empty route and null terms.
        entity = new PromoBannerEntity("", voucher.getName(), voucher.getCode(), null, PromoBannerType.NOTIFICATION);
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Returns null without a parent or context; callers must handle that before use.
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        View promoBannerItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.home2_promo_banner_item, parent, false);

        return new PromoBannerViewHolder(promoBannerItem);
    }

    @Override
    public int getType() {
        // The view type is the enum ordinal, so reordering Home2FirstPageTypes changes the type
        // numbers.
        return Home2FirstPageTypes.PROMO_BANNER.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only position 0 is valid because getItemCount is 1; any other case checks holder type
        // and position separately, each with its own message.
        if (position == 0 && holder instanceof PromoBannerViewHolder) {
            ((PromoBannerViewHolder) holder).render(entity);
            // Tagging the item view lets other code find this row by getTag.
            holder.itemView.setTag(getTag());
        } else {
            Assert._assert(holder instanceof PromoBannerViewHolder, "Wrong holder type for PROMO_BANNER");
            Assert._assert((position == 0), "Wrong position for PROMO_BANNER");
        }
    }

    @Override
    public void deinit() {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public String getTag() {
        return "promo_banner_tag";
    }

    private static class PromoBannerViewHolder extends RecyclerView.ViewHolder {
        PromoBannerViewHolder(View itemView) {
            super(itemView);
        }

        private void render(PromoBannerEntity promoBanner) {
            // The cast requires the root of home2_promo_banner_item to be a PromoBannerView.
            PromoBannerView view = (PromoBannerView) itemView;
            view.setPromoBannerEntity(promoBanner);
            view.setOnBannerClickListener(v -> {
                // Copying happens before navigation, and navigation runs whether or not there is a
                // voucher code.
                if (promoBanner.getVoucherCode() != null) {
                    // Any type other than MAGENTO, including NOTIFICATION, takes the notification
                    // message.
                    if (promoBanner.getType().equals(PromoBannerType.MAGENTO)) {
                        copyVoucherFromMagento(promoBanner.getVoucherCode());
                    } else {
                        copyVoucherFromNotification(promoBanner.getVoucherCode());
                    }
                }
                BannerRouteHelper.navigateRoute(view.getContext(), promoBanner);
            });
        }

        private void copyVoucherFromMagento(String voucherCode) {
            Context context = itemView.getContext();
            ClipboardUtils.copy(context, voucherCode);
            // The format string gets the voucher code inserted into the message.
            String message = String.format(context.getString(R.string.advanced_home_voucher_placed_frm), voucherCode);
            // The toast uses the wrapped application context rather than the item view's context.
            Toast.makeText(LocaleUtils.getWrappedAppContext(), message, Toast.LENGTH_LONG).show();
        }

        private void copyVoucherFromNotification(String voucherCode) {
            Context context = itemView.getContext();
            ClipboardUtils.copy(context, voucherCode);
            String message = context.getString(R.string.voucher_snackbar_copy_success);
            Toast.makeText(LocaleUtils.getWrappedAppContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
