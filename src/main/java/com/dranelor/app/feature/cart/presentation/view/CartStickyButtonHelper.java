/*
 * Shows or hides a sticky checkout panel at the bottom of the screen while a cart list scrolls, so
 * the panel stays visible until the list's own grand-total row comes fully into place. The Builder
 * gathers the root view, the RecyclerView, the click action and the space flag, and the private
 * constructor wires a scroll listener, a layout listener and the button click, then looks up the
 * panel views. Each scroll calls fireStickyBehaviour, which compares the last visible adapter
 * position with the grand-total position and, when they match, compares that row's screen top with
 * a threshold that getMaximalOffset computes once. setData refreshes the price text and whether
 * the button is enabled.
 */
package com.dranelor.app.feature.cart.presentation.view;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.presentation.CartAdapter;
import com.dranelor.app.utils.localization.LocaleUtils;

public class CartStickyButtonHelper {

    private Button continueToCheckoutBtn;
    private ViewGroup bottomPanelContainer;
    private ViewGroup bottomPanelGrandTotalPanel;
    private TextView totalPrice;

    /**
     * Refilled with the button's visible rectangle in screen coordinates after every global layout
     * pass.
     */
    private Rect checkoutBtnRectOnCTA = new Rect();

    /**
     * Cached screen y threshold used by fireStickyBehaviour; 0 means not yet computed, so
     * getMaximalOffset recomputes it on each call while it is still 0.
     */
    private int maximalOffset;

    public static class Builder {
        private View view;
        private RecyclerView recyclerView;
        private Runnable action;

        /**
         * When true the continue_to_checkout_space view is set to GONE, otherwise VISIBLE.
         */
        private boolean hideBnb;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setAction(Runnable action) {
            this.action = action;
            return this;
        }

        public Builder setHideBnb(boolean hideBnb) {
            this.hideBnb = hideBnb;
            return this;
        }

        public CartStickyButtonHelper build() {
            return new CartStickyButtonHelper(this);
        }
    }

    /**
     * Requires view and recyclerView to be set on the Builder; action is only read when the button
     * is clicked, so it must be set before any click.
     */
    private CartStickyButtonHelper(Builder builder) {

        builder.recyclerView.addOnScrollListener(getButtonOnScrollListener());

        ((Space) builder.view.findViewById(R.id.continue_to_checkout_space)).setVisibility(builder.hideBnb ? View.GONE : View.VISIBLE);

        bottomPanelContainer = builder.view.findViewById(R.id.bottom_panel_wrapper);
        bottomPanelGrandTotalPanel = builder.view.findViewById(R.id.bottom_panel_grand_total_panel);
        totalPrice = builder.view.findViewById(R.id.total_price);

        continueToCheckoutBtn = builder.view.findViewById(R.id.continue_to_checkout_btn);
        continueToCheckoutBtn.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> continueToCheckoutBtn.getGlobalVisibleRect(checkoutBtnRectOnCTA));
        continueToCheckoutBtn.setOnClickListener(view -> builder.action.run());

    }

    private int getMaximalOffset() {
        if (bottomPanelContainer == null || bottomPanelGrandTotalPanel == null) {
            return 0;
        }
        // Computed lazily on first use, once the container can report its size.
        if (maximalOffset == 0) {
            Point displaySize = new Point();
            ViewCompat.getDisplay(bottomPanelContainer).getSize(displaySize);

            // If the container has not been laid out yet, measure(0, 0) measures it with
            // UNSPECIFIED specs so child heights are available for the sum below.
            if (bottomPanelContainer.getMeasuredHeight() == 0) {
                bottomPanelContainer.measure(0, 0);
            }
            int panelOffset = 0;
            // Adds up the heights of the container's children that come before the grand-total
            // panel; if that panel is not a child, every child is counted.
            for (int i = 0; i < bottomPanelContainer.getChildCount(); i++) {
                View child = bottomPanelContainer.getChildAt(i);
                if (bottomPanelGrandTotalPanel.equals(child)) {
                    break;
                }
                panelOffset += child.getMeasuredHeight();
            }

            // Screen y where the grand-total part of the panel starts when the container sits at
            // the display bottom; for example, a 1920 display, a 300 container and 120 of children
            // above give 1920 - 300 + 120 = 1740.
            maximalOffset = displaySize.y - bottomPanelContainer.getMeasuredHeight() + panelOffset;
        }

        return maximalOffset;
    }

    private void showCheckout() {
        bottomPanelContainer.setVisibility(View.VISIBLE);
    }

    private void hideCheckout() {
        bottomPanelContainer.setVisibility(View.GONE);
    }

    public void setData(CartEntity cartEntity) {
        double grandTotal = cartEntity.getGrandTotal();
        // A grand total of zero or less disables the checkout button.
        continueToCheckoutBtn.setEnabled(grandTotal > 0);
        totalPrice.setText(LocaleUtils.formatPrice(grandTotal));
    }

    private RecyclerView.OnScrollListener getButtonOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                fireStickyBehaviour(recyclerView);
            }
        };
    }

    /**
     * Public so callers can re-evaluate the panel without a scroll; does nothing unless the
     * adapter is a CartAdapter, and assumes the layout manager is a GridLayoutManager.
     */
    public void fireStickyBehaviour(@NonNull RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof CartAdapter) {
            CartAdapter adapter = (CartAdapter) recyclerView.getAdapter();
            View grandTotalPanel = recyclerView.findViewById(R.id.grand_total_panel);

            int grandTotalPosition = adapter.getGrandTotalItemPos();
            int lastCartItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The grand-total row is still below the visible area, so the sticky panel stands in
            // for it.
            if (lastCartItem < grandTotalPosition) {
                showCheckout();
            } else if (lastCartItem > grandTotalPosition) {
                hideCheckout();
            } else {
                // The grand-total row is the last visible item; if its view cannot be found the
                // panel is hidden.
                if (grandTotalPanel != null) {
                    int maximalOffset = getMaximalOffset();
                    Rect grandTotalRect = new Rect();
                    grandTotalPanel.getGlobalVisibleRect(grandTotalRect);

                    // With a threshold of 1740, a row top at 1800 keeps the panel shown, while a
                    // top at 1700 means the row has risen above the panel's total line and the
                    // panel is hidden.
                    if (grandTotalRect.top >= maximalOffset) {
                        showCheckout();
                    } else {
                        hideCheckout();
                    }
                } else {
                    hideCheckout();
                }
            }
        }
    }
}
