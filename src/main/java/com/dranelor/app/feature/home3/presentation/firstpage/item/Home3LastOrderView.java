/*
 * Card showing the number and status of the user's last order, which opens the order details
 * screen when tapped. It inflates its own layout through the BaseHome3View inflateView hook. It
 * ignores the shared home content and gets its data through refresh instead. refresh stores the
 * order id that the click handler later passes to ShopActivity.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.order.lastorder.Order;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;

public class Home3LastOrderView extends BaseHome3View {

    private TextView orderNo;
    private TextView orderStatus;
    private String orderId;

    public Home3LastOrderView(@NonNull Context context) {
        super(context);
    }

    public Home3LastOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home3LastOrderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Home3LastOrderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Left empty because this block is fed an Order through refresh, not the home content.
     */
    @Override
    protected void refreshData(Home2ContentRequestResult data) { }

    @Override
    protected void inflateView() {
        ViewGroup root = (ViewGroup) inflate(getContext(), R.layout.home_your_last_order_block, this);
        findViews(root);
    }

    private void findViews(@NonNull View root) {
        orderNo = (TextView) root.findViewById(R.id.order_no);
        orderStatus = (TextView) root.findViewById(R.id.order_status);
    }

    /**
     * Does nothing when the view is no longer alive or the order has no increment id, leaving
     * earlier text and click handling in place. Otherwise it shows the increment id as the order
     * number and the status, and keeps the separate order id for navigation.
     */
    public void refresh(@NonNull Order lastOrder) {
        if (!AlivenessUtils.isAlive(this) || lastOrder.getOrderIncrementId() == null) {
            return;
        }
        orderNo.setText(lastOrder.getOrderIncrementId());
        orderId = lastOrder.getOrderId();
        orderStatus.setText(lastOrder.getStatus());
        setupGoToOrdersClickListener();
    }

    /**
     * Each refresh sets the listener again, replacing the previous one. The listener reads orderId
     * at click time, so the most recently refreshed order is opened.
     */
    private void setupGoToOrdersClickListener() {
        setOnClickListener(v -> openOrderDetailsScreen());
    }

    /**
     * Details open only when the hosting activity is a ShopActivity; otherwise the tap is ignored.
     */
    private void openOrderDetailsScreen() {
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).openOrderDetailsScreen(orderId);
        }
    }
}
