/*
 * Shows a promo banner inside a frame layout: each constructor inflates the banner layout into
 * this view and finds the text and info-icon children. The two setters store the entity or the
 * click listener and then re-run setup(), which binds the title and listener. It also decides
 * whether the info icon is shown. The icon appears and opens an alert with the voucher code and
 * terms only when the entity reports valid dialog data; otherwise it is hidden and the text is
 * centred.
 */
package com.dranelor.app.feature.common.presentation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.common.domain.model.PromoBannerEntity;

public class PromoBannerView extends FrameLayout {

    private TextView promoText;
    private ImageView promoInfo;
    @Nullable
    private PromoBannerEntity promoBannerEntity;
    @Nullable
    private OnClickListener onBannerClickListener;

    public PromoBannerView(Context context) {
        super(context);
        init();
    }

    public PromoBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromoBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated into this view and the child views are looked up right after.
     */
    private void init() {
        inflate(getContext(), R.layout.promo_banner_view, this);
        promoText = (TextView) findViewById(R.id.promo_text);
        promoInfo = (ImageView) findViewById(R.id.promo_info_button);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Repeats the child lookup once XML inflation finishes, so the fields refer to the views
        // in the completed hierarchy.
        promoText = (TextView) findViewById(R.id.promo_text);
        promoInfo = (ImageView) findViewById(R.id.promo_info_button);
    }

    /**
     * Can run after either setter in any order: with no entity it does nothing, and a listener set
     * after the entity is attached on this second call.
     */
    private void setup() {
        if (null != promoBannerEntity) {
            promoText.setText(promoBannerEntity.getTitle());
            promoText.setOnClickListener(onBannerClickListener);
            if (promoBannerEntity.hasValidDataForDialog()) {
                promoInfo.setVisibility(View.VISIBLE);
                // The lambda reads the field at click time, so the dialog shows whichever entity
                // is current when the icon is tapped.
                promoInfo.setOnClickListener(view -> showDialogInfo(getContext(), promoBannerEntity));
            } else {
                promoText.setGravity(Gravity.CENTER);
                promoInfo.setVisibility(View.GONE);
            }
        }
    }

    public void setPromoBannerEntity(PromoBannerEntity promoBannerEntity) {
        this.promoBannerEntity = promoBannerEntity;
        setup();
    }

    public void setOnBannerClickListener(@NonNull OnClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
        setup();
    }

    private static void showDialogInfo(@NonNull Context context, @NonNull PromoBannerEntity promoBannerEntity) {
        // The message is the formatted voucher line, a newline, then the terms text; the OK button
        // has an empty handler and only closes the dialog.
        String message = context.getString(R.string.advanced_home_voucher_info_title_frm,
                promoBannerEntity.getVoucherCode()) + "\n" + promoBannerEntity.getTermsAndConditions();
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.cmn_ok_btn, (dialog, i) -> {})
                .create()
                .show();
    }
}
