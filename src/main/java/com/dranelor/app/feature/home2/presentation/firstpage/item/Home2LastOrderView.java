/*
 * Shows an order's number and status and makes the whole block open that order's details when
 * tapped. refresh fills the texts, stores the order id for the click and installs the listener;
 * the home content result passed to refreshData is not used here.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.order.lastorder.Order;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;

public class Home2LastOrderView extends BaseHome2View {

    private TextView orderNo;
    private TextView orderStatus;
    /**
     * Set in refresh just before the click listener is installed, so a tap always sees the latest
     * refreshed order's id.
     */
    private String orderId;

    public Home2LastOrderView(@NonNull Context context) {
        super(context);
    }

    public Home2LastOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home2LastOrderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Home2LastOrderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void refreshData(final Home2ContentRequestResult pData) {
    }

    @Override
    protected void inflateView() {
        // Inflates the last-order block into this view and looks up its two text fields.
        findViews(inflate(getContext(), R.layout.home_your_last_order_block, this));
    }

    private void findViews(@NonNull View view) {
        orderNo = view.findViewById(R.id.order_no);
        orderStatus = view.findViewById(R.id.order_status);
    }

    public void refresh(@NonNull Order pOrder) {

        // Skips the update when the view is not alive or the order has no increment id, leaving
        // the previous texts and click target in place.
        if (AlivenessUtils.isAlive(this) && pOrder.getOrderIncrementId() != null) {

            orderNo.setText(pOrder.getOrderIncrementId());
            orderId = pOrder.getOrderId();
            orderStatus.setText(pOrder.getStatus());

            setupGoToOrdersClickListener();
        }
    }

    private void setupGoToOrdersClickListener() {
        // Each refresh replaces the earlier listener; it reads orderId when tapped, not when
        // installed.
        setOnClickListener(v -> {
            openOrderDetailsScreen();
        });
    }

    private void openOrderDetailsScreen() {
        // Opens details only when the hosting activity is a ShopActivity; otherwise a tap does
        // nothing.
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).openOrderDetailsScreen(orderId);
        }
    }
}
