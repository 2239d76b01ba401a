/*
 * Shows a full-screen dialog with a transparent window background that summarises the cart, offers
 * up to six cart-based product suggestions, and has buttons to keep shopping or open the cart.
 * onViewCreated wires the views, reads the current cart once from the cart repository, configures
 * the embedded product list and, 200 ms later, animates the scroll so the content slides into
 * view. onStart must run before the go-to-cart button works, because it captures the dialog that
 * trackAndGoToCart dismisses. Scrolling shows or hides a sticky copy of the buttons and can
 * dismiss the dialog. The cart subscription is disposed in onDestroy.
 */
package com.dranelor.app.fragment.common;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.feature.cart.data.utils.CartUtils;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.embeded.EmbeddedProductList2FrameLayoutView;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class PdpCrossSellingDialogFragment extends DialogFragment {
    /**
     * Upper bound on suggested products, handed to the embedded list as its count limit.
     */
    public static final int PDP_CROSS_SELLING_ITEM_NUMBER = 6;
    /**
     * Each listener is shared by both button sets (inline and sticky), and the dismiss listener
     * also serves the transparent area.
     */
    private final View.OnClickListener dismissListener = v -> trackAndDismiss();
    private final View.OnClickListener goToCartListener = v -> trackAndGoToCart();
    private TextView cartInfo;
    private TextView cartDeliveryDiscount;
    private NestedScrollView scrollView;
    private CompositeDisposable compositeDisposable;
    /**
     * Set in onStart; null before then, so trackAndGoToCart depends on onStart having run.
     */
    private Dialog dialog;

    /**
     * No arguments are set, so the dialog needs no saved state to rebuild itself.
     */
    public static PdpCrossSellingDialogFragment newInstance() {
        PdpCrossSellingDialogFragment pdpCrossSellingDialogFragment = new PdpCrossSellingDialogFragment();
        return pdpCrossSellingDialogFragment;
    }

    /**
     * Logs the continue-shopping press before dismissing, so the event is sent even though the
     * fragment is closing.
     */
    private void trackAndDismiss() {
        DranelorApp.getAppComponent().getAppEventService().push(new ButtonPressedAppEvent(ButtonPressedAppEvent.ButtonName.CONTINUE_SHOPPING_CART_ADD));
        dismiss();
    }

    /**
     * The cart screen opens only when the host is ShopActivity; the go-to-cart event is pushed in
     * every case, after the dismissal.
     */
    private void trackAndGoToCart() {
        dialog.dismiss();
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).openCartScreen(false, true);
        }
        DranelorApp.getAppComponent().getAppEventService().push(new ButtonPressedAppEvent(ButtonPressedAppEvent.ButtonName.GO_TO_CART));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_to_cart_cross_selling, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initCartSection();

        initProductListSection(view);
        view.postDelayed(() -> adjustHeightAndScroll(), 200);
    }

    /**
     * The transparent area is made one screen tall, so the real content starts a full screen below
     * the top of the scroll view and is revealed only by scrolling; tapping that area dismisses.
     */
    private void initViews(View parent) {
        View transparentPart = parent.findViewById(R.id.transparent_area);
        ViewGroup.LayoutParams params = transparentPart.getLayoutParams();
        params.height = parent.getContext().getResources().getDisplayMetrics().heightPixels;
        transparentPart.setLayoutParams(params);
        transparentPart.setOnClickListener(dismissListener);
        parent.findViewById(R.id.cross_sell_continue_button).setOnClickListener(dismissListener);
        parent.findViewById(R.id.cross_sell_go_button).setOnClickListener(goToCartListener);

        // Second button pair, inside the sticky container, wired to the same actions as the inline
        // pair.
        parent.findViewById(R.id.cross_sell_continue_button2).setOnClickListener(dismissListener);
        parent.findViewById(R.id.cross_sell_go_button2).setOnClickListener(goToCartListener);

        View floatButtons = parent.findViewById(R.id.float_buttons_container);
        View stickyButtons = parent.findViewById(R.id.sticky_buttons_container);

        scrollView = (NestedScrollView) parent.findViewById(R.id.cross_sell_scroll_view);
        // On each scroll change the listener decides whether the sticky buttons are shown and
        // whether the dialog should close.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Threshold in scroll coordinates: the inline buttons' Y plus the transparent area's
            // height. With Y 300 and a 1920 px area, the sticky bar appears once scrollY reaches
            // 2220 and hides again below that.
            float height = floatButtons.getY() + transparentPart.getMeasuredHeight();
            if (height <= scrollY) {
                stickyButtons.setVisibility(View.VISIBLE);
            } else {
                stickyButtons.setVisibility(View.GONE);
            }

            // Reaching the scroll view's own top offset (0 when it sits at the top of its parent)
            // means the content was pushed back out of sight. The dismissal is posted so it runs
            // after this scroll callback returns.
            if (v.getTop() == scrollY) {
                scrollView.post(() -> dismiss());
            }
        });

        cartInfo = (TextView) parent.findViewById(R.id.cross_sell_price_and_amount);
        cartDeliveryDiscount = (TextView) parent.findViewById(R.id.cross_sell_free_shipping);
        // Cleared until the cart result arrives in setupCartView2.
        cartInfo.setText("");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dropping the title keeps the window free for the full-screen layout.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size, background and animations are set here, once the dialog exists. Any
        // exception is swallowed, leaving the default window settings.
        dialog = getDialog();
        if (dialog != null) {
            try {
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setWindowAnimations(R.style.CrossSellingAnimation);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a cart read still in flight, so setupCartView2 is not reached after destruction.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Creates a new composite when there is none or the old one is disposed. In RxJava, anything
     * added to a disposed composite is disposed at once.
     */
    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    private void initCartSection() {
        CartRepository cartRepository = DranelorApp.getAppComponent().getCartRepository();
        // firstOrError takes only the current cart value, so later cart changes do not refresh the
        // summary. Errors are only logged at debug level.
        getCompositeDisposable().add(cartRepository.getCartObservable().firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cartEntity -> setupCartView2(cartEntity),
                        Timber::d));
    }

    /**
     * Limits the list to PDP_CROSS_SELLING_ITEM_NUMBER items, gives it a header and legal notice,
     * and routes product taps to openProduct. It loads cart-based products.
     */
    private void initProductListSection(View root) {
        EmbeddedProductList2FrameLayoutView productList = root.findViewById(R.id.pdp_cross__productlist);
        productList.setProductCountLimit(PDP_CROSS_SELLING_ITEM_NUMBER);
        productList.setHeaderData(getString(R.string.pdp_product_you_may_like));
        productList.setOpenProductCallback(productEntity -> openProduct(productEntity.getId()));
        productList.showLegalNotice();
        productList.setProductListInfo(new ProductListInfo.CartBasedProducts());

    }

    private void setupCartView2(@NonNull CartEntity cartEntity) {
        // The result can arrive after the fragment has gone; in that case the views are left
        // untouched.
        if (!AlivenessUtils.isAlive(this)) return;
        double subtotal = cartEntity.getSubTotal();
        // The format string receives the item count as text and the subtotal formatted for the
        // locale.
        String cartInfoString = String.format(getString(R.string.pdp_review_order_cart), String.valueOf(cartEntity.getItemCount()), LocaleUtils.formatPrice(subtotal));
        cartInfo.setText(cartInfoString);
        double missing = CartUtils.getAmountMissingToFreeShippingDouble(cartEntity);
        // The free-shipping hint shows only for a positive remainder. Zero or a negative value, as
        // when the threshold is already passed, hides it.
        if (missing > 0) {
            String missingString = LocaleUtils.formatPrice(missing);
            String cartInfoFreeDeliveryString = String.format(getString(R.string.cart_list_cross_selling_free_delivery), missingString);
            cartDeliveryDiscount.setText(cartInfoFreeDeliveryString);
            cartDeliveryDiscount.setVisibility(View.VISIBLE);
        } else {
            cartDeliveryDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Runs 200 ms after view creation, by which time the fragment may be detached; the null checks
     * make that case a no-op.
     */
    private void adjustHeightAndScroll() {
        if (getView() == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        getView().getLayoutParams().height = getContext().getResources().getDisplayMetrics().heightPixels;
        // Scrolls to two thirds of the screen height. On a 1920 px screen scrollToY is 1280, so
        // content that starts at 1920 appears 640 px from the top, leaving the top third
        // transparent.
        int scrollToY = (int) (getContext().getResources().getDisplayMetrics().heightPixels / 1.5);
        // Animates scrollY from its current value over 400 ms, which also fires the scroll
        // listener on each frame.
        ObjectAnimator.ofInt(scrollView, "scrollY", scrollToY).setDuration(400).start();
    }

    /**
     * Dismisses first, then opens the product details screen on the host activity with the product
     * id and all three launch flags false.
     */
    private void openProduct(@NonNull String productId) {
        dismiss();
        Bundle bundle = Pdp2MainFragment.getLaunchExtras(productId, false, false, false);
        ShopActivityUtils.apply(getActivity(), activity -> activity.openProductDetailsScreen(bundle));
    }

}
