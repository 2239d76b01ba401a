package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.app.Activity;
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

/**
 * Shows the cart banner when any cart item has a remaining amount. Otherwise it shows the wishlist
 * banner when any wishlist item is sold out. Both banners start hidden.
 */
public class Home2BeQuickSectionView extends BaseHome2View {

    /**
     * These four fields are set from inflateView during the super constructor. An initializer on
     * them would run afterwards and overwrite those values.
     */
    private View cartView;
    private View wishListView;

    private CartRepository cartRepository;
    private WishlistRepository wishlistRepository;

    /**
     * This set is separate from the base class's private set and holds only the banner
     * subscriptions. Its initializer runs after inflateView, which does not use it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public Home2BeQuickSectionView(@NonNull Context context) {
        super(context);
    }

    public Home2BeQuickSectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home2BeQuickSectionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Home2BeQuickSectionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void refreshData(Home2ContentRequestResult home2ContentRequestResult) {
    }

    @Override
    protected void inflateView() {
        inject();

        ViewGroup beQuickSectionRootView = (ViewGroup) inflate(getContext(), R.layout.home2_be_quick_section_view, this);

        cartView = beQuickSectionRootView.findViewById(R.id.be_quick_card_view);
        cartView.setVisibility(GONE);
        cartView.setOnClickListener((v) -> ShopActivityUtils.apply(getActivity(),
                ShopActivity::onCartTabClick));

        wishListView = beQuickSectionRootView.findViewById(R.id.be_quick_wishlist_view);
        wishListView.setVisibility(GONE);
        wishListView.setOnClickListener((v) -> {
            Activity activity = getActivity();
            if (activity instanceof ShopActivity) {
                ((ShopActivity) activity).onWishlistTabClick();
            }
        });
        TextView tv = wishListView.findViewById(R.id.be_quick_sold_out_label);
        tv.setText(R.string.advanced_home_screen_be_quick_with_wishlist_reason);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new set is needed on every attach because the previous one was disposed on detach.
        compositeDisposable = new CompositeDisposable();
        showCartBanner();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The base class disposes its own set first, and this then disposes the banner
        // subscriptions.
        compositeDisposable.dispose();
    }

    private void inject() {
        AppComponent appComponent = DranelorApp.getAppComponent();
        wishlistRepository = appComponent.getWishlistRepository();
        cartRepository = appComponent.getCartRepository();
    }

    /**
     * show banner related to cart scarcity element if cart contains an item with a non-null amountRemaining
     */
    private void showCartBanner() {
        // Results are observed on the main thread because updateCartScarcity changes view
        // visibility and may start the wishlist query.
        compositeDisposable.add(cartRepository.getCartObservable()
                .map(CartEntity::getItems)
                .map(this::cartHasScarcity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateCartScarcity, Timber::d));
    }

    /**
     * show banner related to wishlist scarcity element if wishlist contains an item with isSoldOut == true
     */
    private void showWishListBanner() {
        // Runs only when the cart has no scarcity, and each such cart emission starts a new query.
        // Threading comes from RxUtils.applySingleSchedulersIO.
        compositeDisposable.add(wishlistRepository.getItems()
                .map(this::wishListHasScarcity)
                .compose(RxUtils.applySingleSchedulersIO())
                .subscribe(visible -> updateViewVisibility(visible && cartView.getVisibility() != VISIBLE, wishListView), Timber::d));
    }


    /**
     * show cart scarcity banner related to amountRemaining or wishlist related to isSoldOut
     * @param cartHasScarcity result of {@link #cartHasScarcity(List)}
     */
    private void updateCartScarcity(boolean cartHasScarcity) {
        // When the cart has scarcity, the wishlist is not queried and its banner is hidden.
        updateViewVisibility(cartHasScarcity, cartView);
        // no cart scarcity, so fetch wishlist products and show the wishlist scarcity banner instead
        if (!cartHasScarcity) {
            showWishListBanner();
        } else {
            wishListView.setVisibility(GONE);
        }
    }

    /**
     * check if any {@link CartProductEntity} has amountRemaining different than null
     * @param products cart product list
     * @return true is any {@link CartProductEntity} has amountRemaining different than null
     */
    private boolean cartHasScarcity(List<CartProductEntity> products) {
        boolean hasScarcity = false;
        // An empty cart yields false. This loop does not stop at the first match, but the result
        // is the same.
        for (CartProductEntity product : products) {
            if(product.getAmountRemaining() != null){
                hasScarcity = true;
            }
        }
        return hasScarcity;
    }

    /**
     * check if any {@link WishlistProductEntity} has soldOut equals true
     * @param list list of wishlist products
     * @return true is any {@link WishlistProductEntity} has soldOut equals true
     */
    private boolean wishListHasScarcity(List<WishlistProductEntity> list) {
        boolean hasScarcity = false;
        for (WishlistProductEntity item : list) {
            if(item.isSoldOut()){
                hasScarcity = true;
                break;
            }
        }
        return hasScarcity;
    }

    private void updateViewVisibility(boolean visible, View view) {
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }
}
