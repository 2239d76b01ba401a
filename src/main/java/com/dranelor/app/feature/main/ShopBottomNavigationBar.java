/*
 * A FrameLayout that inflates a five-tab bottom bar, swaps each tab icon between active and
 * inactive drawables, and shows wishlist and cart count badges. A tab click first repaints the
 * icons through makeTabIconActive, which remembers the current tab in prevTabId, and then calls
 * the registered OnTabChangeListener. While the view is attached to a window, it subscribes to the
 * item counts of the wishlist and cart repositories, and it disposes those subscriptions on
 * detach. The scroll listener from getRecyclerListener hides the bar on downward settling scrolls
 * and shows it on upward ones, and a timer shows it again once scrolling stops. The active tab id
 * is carried through saved instance state.
 */
package com.dranelor.app.feature.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.utils.Assert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class ShopBottomNavigationBar extends FrameLayout {

    /**
     * Delay in milliseconds before showTime reveals the bar after scrolling goes idle, so 3000 is
     * three seconds.
     */
    private static final int AUTO_SHOW_TAB_TIME = 3000;
    private static String KEY_CURRENT_ACTIVE = "key_current_active";
    private static String KEY_MASTER_STATE = "key_master_state";
    /**
     * Held as a single Runnable instance so that removeCallbacks in stopTimer cancels exactly the
     * callback that startTimer queued with postDelayed.
     */
    private final Runnable showTime = this::showBottomNavBar;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    private CompositeDisposable compositeDisposable;
    private TextView cartItemAmount;
    private TextView wishListItemAmount;
    private OnTabChangeListener onTabChangeListener;
    private ImageButton tabHome;
    private ImageButton tabSearch;
    private ImageButton tabWishList;
    private ImageButton tabCart;
    private ImageButton tabProfile;

    private View tabCartContainer;
    private View tabWishlistContainer;

    private Resources res;

    /**
     * Id of the tab currently drawn as active. It is 0 until the first makeTabIconActive call, and
     * setupIconForTab reads 0 as having no tab to deactivate.
     */
    private int prevTabId;

    /**
     * A single listener instance, so every RecyclerView that registers it shares one direction
     * value.
     */
    private RecyclerView.OnScrollListener recyclerListener = new RecyclerView.OnScrollListener() {
        // -1: not scrolling, 0: scrolling down, 1: scrolling up
        private int recycleViewScrollDirection = -1;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The direction follows the latest non-zero dy, so it keeps its last value across
            // scrolls. It is never reset to -1.
            if (dy > 0) {
                recycleViewScrollDirection = 0;
            } else if (dy < 0) {
                recycleViewScrollDirection = 1;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // A drag cancels the pending auto-show and any running slide animation, so the bar
                // keeps its state while the finger moves.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    stopTimer();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // Anything but an upward scroll hides the bar, including the
                    // initial -1.
                    if (recycleViewScrollDirection == 1) {
                        showBottomNavBar();
                    } else {
                        hideBottomNavBar();
                    }
                    break;
                // When scrolling stops, the bar comes back after AUTO_SHOW_TAB_TIME unless a new
                // drag cancels the timer first.
                case RecyclerView.SCROLL_STATE_IDLE:
                    startTimer();
                    break;
            }
        }
    };

    public ShopBottomNavigationBar(Context context) {
        super(context);
        init(context);
    }

    public ShopBottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopBottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initLayout(context);
    }

    /**
     * The layout must be inflated before initUI looks up the children, and initListeners needs the
     * fields that initUI fills. res is assigned last, but still before any click can reach
     * setupIconForTab.
     */
    private void initLayout(final Context context) {
        inflate(context, R.layout.bottom_navigation_layout, this);
        initUI(this);
        initListeners();
        res = getResources();
    }

    public int getPrevTabId() {
        return prevTabId;
    }

    /**
     * A count of 0 or less clears and hides the badge. A count above Constants.MAX_BADGE_AMOUNT
     * shows an infinity sign, and any other count is printed as the number. For example, 0 hides
     * the badge, and a count one above the limit shows ∞.
     */
    @SuppressLint("SetTextI18n")
    public void setWishListItemAmount(int wishListItemAmount) {
        if (wishListItemAmount <= 0) {
            this.wishListItemAmount.setText("");
            this.wishListItemAmount.setVisibility(GONE);
        } else {
            if (this.wishListItemAmount.getVisibility() == GONE) {
                this.wishListItemAmount.setVisibility(VISIBLE);
            }
            if (wishListItemAmount > Constants.MAX_BADGE_AMOUNT) {
                this.wishListItemAmount.setText("∞");
            } else {
                this.wishListItemAmount.setText(Integer.toString(wishListItemAmount));
            }
        }
    }

    /**
     * Uses the same badge rules as setWishListItemAmount for the cart counter: hidden at 0 or
     * below, ∞ above the limit, the number otherwise.
     */
    @SuppressLint("SetTextI18n")
    public void setCartItemAmount(int cartItemAmount) {
        if (cartItemAmount <= 0) {
            this.cartItemAmount.setText("");
            this.cartItemAmount.setVisibility(GONE);
        } else {
            if (this.cartItemAmount.getVisibility() == GONE) {
                this.cartItemAmount.setVisibility(VISIBLE);
            }
            if (cartItemAmount > Constants.MAX_BADGE_AMOUNT) {
                this.cartItemAmount.setText("∞");
            } else {
                this.cartItemAmount.setText(Integer.toString(cartItemAmount));
            }
        }
    }

    void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public void makeCartTabActive() {
        makeTabIconActive(R.id.tab_cart);
    }

    public void makeCatSearchTabActive() {
        makeTabIconActive(R.id.tab_cat_search);
    }

    public void makeWishListTabActive() {
        makeTabIconActive(R.id.tab_wish_list);
    }

    public void makeHomeTabActive() {
        makeTabIconActive(R.id.tab_home);
    }

    public void makeUserTabActive() {
        makeTabIconActive(R.id.tab_user_profile);
    }

    /**
     * Repaints the new tab as active and the tab in prevTabId as inactive, then stores the new id
     * so the next call knows which icon to reset. Passing the current id again deactivates and
     * then reactivates that icon, so it stays active.
     */
    public void makeTabIconActive(@IdRes int tabId) {
        setupIconForTab(tabId, this.prevTabId);
        this.prevTabId = tabId;
    }

    private void initUI(@NonNull View root) {
        tabHome = (ImageButton) root.findViewById(R.id.tab_home);
        tabSearch = (ImageButton) root.findViewById(R.id.tab_cat_search);
        tabWishList = (ImageButton) root.findViewById(R.id.tab_wish_list);
        tabCart = (ImageButton) root.findViewById(R.id.tab_cart);
        tabProfile = (ImageButton) root.findViewById(R.id.tab_user_profile);

        tabCartContainer = root.findViewById(R.id.tab_cart_container);
        tabWishlistContainer = root.findViewById(R.id.tab_wish_list_container);

        wishListItemAmount = (TextView) root.findViewById(R.id.wish_list_item_amount);

        cartItemAmount = (TextView) root.findViewById(R.id.cart_item_amount);
    }

    private void initListeners() {
        // Each click repaints the icons before it notifies onTabChangeListener, so
        // setOnTabChangeListener has to be called before the user can tap a tab.
        tabHome.setOnClickListener(v -> {
            ShopBottomNavigationBar.this.makeHomeTabActive();
            onTabChangeListener.onHomeTabClick();
        });

        tabSearch.setOnClickListener(v -> {
            ShopBottomNavigationBar.this.makeCatSearchTabActive();
            onTabChangeListener.onSearchTabClick();
        });

        // The wishlist and cart clicks are registered on their container views, not on tabWishList
        // and tabCart themselves.
        tabWishlistContainer.setOnClickListener(v -> {
            ShopBottomNavigationBar.this.makeWishListTabActive();
            onTabChangeListener.onWishlistTabClick();
        });

        tabCartContainer.setOnClickListener(v -> {
            ShopBottomNavigationBar.this.makeCartTabActive();
            onTabChangeListener.onCartTabClick();
        });

        tabProfile.setOnClickListener(v -> {
            ShopBottomNavigationBar.this.makeUserTabActive();
            onTabChangeListener.onUserProfileTabClick();
        });
    }

    /**
     * The first switch resets activeTabId to its inactive drawable, and the second paints
     * targetTabId active. Each step is skipped when its id is 0, and an id outside the five tabs
     * reaches Assert._assertDefault. Because the reset runs first, passing the same id for both
     * leaves that tab active.
     */
    private void setupIconForTab(final int targetTabId, final int activeTabId) {
        if (activeTabId != 0) {
            switch (activeTabId) {
                case R.id.tab_home:
                    tabHome.setImageDrawable(res.getDrawable(R.drawable.dranelor_home_inactive));
                    break;
                case R.id.tab_cat_search:
                    tabSearch.setImageDrawable(res.getDrawable(R.drawable.cat_search_inactive));
                    break;
                case R.id.tab_wish_list:
                    tabWishList.setImageDrawable(res.getDrawable(R.drawable.heart_inactive));
                    break;
                case R.id.tab_cart:
                    tabCart.setImageDrawable(res.getDrawable(R.drawable.shopping_cart));
                    break;
                case R.id.tab_user_profile:
                    tabProfile.setImageDrawable(res.getDrawable(R.drawable.user_inactive));
                    break;
                default:
                    Assert._assertDefault();
            }
        }

        if (targetTabId != 0) {
            switch (targetTabId) {
                case R.id.tab_home:
                    tabHome.setImageDrawable(res.getDrawable(R.drawable.dranelor_home_active));
                    break;
                case R.id.tab_cat_search:
                    tabSearch.setImageDrawable(res.getDrawable(R.drawable.cat_search_active));
                    break;
                case R.id.tab_wish_list:
                    tabWishList.setImageDrawable(res.getDrawable(R.drawable.heart_active));
                    break;
                case R.id.tab_cart:
                    tabCart.setImageDrawable(res.getDrawable(R.drawable.shopping_cart_active));
                    break;
                case R.id.tab_user_profile:
                    tabProfile.setImageDrawable(res.getDrawable(R.drawable.user_active));
                    break;
                default:
                    Assert._assertDefault();
            }
        }
    }

    /**
     * The subscriptions are tied to attachment, so they are active only while onDetachedFromWindow
     * has not yet disposed them. Counts are delivered on the main thread because the setters
     * change views, and errors are logged with Timber.d.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final WishlistRepository wishlistRepository = DranelorApp.getAppComponent().getWishlistRepository();
        final CartRepository cartRepository = DranelorApp.getAppComponent().getCartRepository();
        getCompositeDisposable().add(wishlistRepository
                .itemCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(size -> ShopBottomNavigationBar.this.setWishListItemAmount(size), Timber::d)
        );
        getCompositeDisposable().add(cartRepository
                .itemCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(amount -> ShopBottomNavigationBar.this.setCartItemAmount(amount), Timber::d)
        );
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it. For that reason, a
     * new one is created when the view attaches again after onDetachedFromWindow.
     */
    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    protected void onDetachedFromWindow() {
        this.stopTimer();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public RecyclerView.OnScrollListener getRecyclerListener() {
        return recyclerListener;
    }

    /**
     * Starts the slide-down only when the bar is VISIBLE. The view stays VISIBLE during the
     * animation and becomes GONE in the animation's end listener.
     */
    public void hideBottomNavBar() {
        this.stopTimer();
        boolean isVisible = this.getVisibility() == VISIBLE;
        if (isVisible) {
            startAnimation(getSlideDownAnimation());
        }
    }

    /**
     * Mirrors hideBottomNavBar. It acts only when the bar is GONE and sets VISIBLE when the
     * slide-up animation ends.
     */
    public void showBottomNavBar() {
        this.stopTimer();
        boolean isHidden = this.getVisibility() == GONE;
        if (isHidden) {
            startAnimation(getSlideUpAnimation());
        }
    }

    /**
     * Clearing first leaves only one pending showTime callback, however many idle events arrive.
     */
    public void startTimer() {
        this.stopTimer();
        this.postDelayed(showTime, AUTO_SHOW_TAB_TIME);
    }

    /**
     * Also cancels any attached slide animation, which is why both showBottomNavBar and
     * hideBottomNavBar call this before starting their own.
     */
    public void stopTimer() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        this.removeCallbacks(showTime);
    }

    /**
     * Loaded once on first use and then reused. Its listener only acts at the end of the
     * animation, where it makes the bar VISIBLE.
     */
    private Animation getSlideUpAnimation() {
        if (slideUpAnimation == null) {
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_bottom);
            slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ShopBottomNavigationBar.this.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return slideUpAnimation;
    }

    /**
     * Loaded once and reused like the slide-up animation. Its end callback sets GONE, which is
     * what showBottomNavBar later checks for.
     */
    private Animation getSlideDownAnimation() {
        if (slideDownAnimation == null) {
            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_bottom);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ShopBottomNavigationBar.this.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return slideDownAnimation;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        final Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MASTER_STATE, superState);
        bundle.putInt(KEY_CURRENT_ACTIVE, prevTabId);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(@Nullable final Parcelable state) {
        if (state instanceof Bundle && ((Bundle) state).containsKey(KEY_MASTER_STATE)) {
            final Bundle bundle = (Bundle) state;

            final Parcelable superState = bundle.getParcelable(KEY_MASTER_STATE);
            super.onRestoreInstanceState(superState);

            makeTabIconActive(bundle.getInt(KEY_CURRENT_ACTIVE, prevTabId));

            return;
        }

        super.onRestoreInstanceState(state);
    }
}
