/*
 * Shows at most one scarcity banner. The cart banner appears when a cart item has a remaining
 * amount set; otherwise the wishlist banner appears when a wishlist item is sold out. Both views
 * start hidden. On each attach a cart subscription starts, and every cart emission either shows
 * the cart banner and hides the wishlist one, or runs one wishlist query. This class's own
 * disposable is renewed on attach and disposed on detach, next to the base class's one.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.app.Activity;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.di.AppComponent;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import timber.log.Timber;

public class Home3BeQuickSectionView extends BaseHome3View {

    private CartRepository cartRepository;
    private WishlistRepository wishlistRepository;
    private View wishListView;
    /**
     * Separate from the base class's private composite; replaced on every attach and disposed on
     * detach.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private View cartView;

    public Home3BeQuickSectionView(@NonNull Context context) {
        super(context);
    }

    public Home3BeQuickSectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home3BeQuickSectionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public Home3BeQuickSectionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflateView() {
        // Runs from the base constructor, so the repositories are set before the layout and before
        // any subscription.
        inject();
        ViewGroup viewGroup = (ViewGroup) inflate(getContext(), R.layout.home2_be_quick_section_view, this);

        cartView = viewGroup.findViewById(R.id.be_quick_card_view);
        cartView.setVisibility(View.GONE);
        cartView.setOnClickListener(v -> ShopActivityUtils.apply(getActivity(), ShopActivity::onCartTabClick));

        wishListView = viewGroup.findViewById(R.id.be_quick_wishlist_view);
        wishListView.setVisibility(View.GONE);
        wishListView.setOnClickListener((v) -> {
            Activity activity = getActivity();
            // Only a ShopActivity can open the wishlist tab; elsewhere the click does nothing.
            if (activity instanceof ShopActivity) {
                ((ShopActivity) activity).onWishlistTabClick();
            }
        });
        TextView reasonTextView = wishListView.findViewById(R.id.be_quick_sold_out_label);
        reasonTextView.setText(R.string.advanced_home_screen_be_quick_with_wishlist_reason);
    }

    @Override
    protected void onAttachedToWindow() {
        // Called first, so the base class restores its home content subscription before the cart
        // one starts.
        super.onAttachedToWindow();
        // A disposed composite would dispose every added subscription at once, so a new one is
        // needed after each detach.
        compositeDisposable = new CompositeDisposable();
        showCartBanner();
    }

    @Override
    protected void refreshData(Home2ContentRequestResult home2ContentRequestResult) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the cart subscription and every wishlist query started since the last attach.
        compositeDisposable.dispose();
    }

    private void inject() {
        AppComponent appComponent = DranelorApp.getAppComponent();
        this.wishlistRepository = appComponent.getWishlistRepository();
        this.cartRepository = appComponent.getCartRepository();
    }

    private void showCartBanner() {
        // Each cart emission becomes a scarcity flag and is delivered on the main thread, where
        // views may be changed.
        compositeDisposable.add(
                cartRepository.getCartObservable()
                        .map(CartEntity::getItems)
                        .map(this::cartHasScarcity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateCartScarcity, Timber::d)
        );
    }

    private void showWishListBanner() {
        // One query per call, so each cart emission without scarcity adds another wishlist
        // subscription.
        compositeDisposable.add(
                wishlistRepository.getItems()
                        .map(this::wishListHasScarcity)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(hasScarcity -> updateViewVisibility(hasScarcity && cartView.getVisibility() != View.VISIBLE, wishListView), Timber::d)
        );
    }

    private void updateCartScarcity(boolean hasScarcity) {
        updateViewVisibility(hasScarcity, cartView);
        // Cart scarcity wins: the wishlist banner is hidden without querying the wishlist.
        if (hasScarcity) {
            updateViewVisibility(false, wishListView);
        } else {
            showWishListBanner();
        }
    }

    private boolean cartHasScarcity(List<CartProductEntity> cartProductEntities) {
        boolean hasScarcity = false;
        // True if any item has a non-null remaining amount; an empty cart gives false.
        for (CartProductEntity product : cartProductEntities) {
            if (product.getAmountRemaining() != null) {
                hasScarcity = true;
            }
        }
        return hasScarcity;
    }

    private boolean wishListHasScarcity(List<WishlistProductEntity> items) {
        boolean wishListSoldOut = false;
        // Stops at the first sold-out item; an empty list gives false.
        for (WishlistProductEntity product : items) {
            if (product.isSoldOut()) {
                wishListSoldOut = true;
                break;
            }
        }
        return wishListSoldOut;
    }

    private void updateViewVisibility(boolean hasScarcity, View view) {
        if (hasScarcity) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the view from layout, so a hidden banner takes no space.
            view.setVisibility(View.GONE);
        }
    }
}
