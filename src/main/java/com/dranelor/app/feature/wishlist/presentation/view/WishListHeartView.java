/*
 * Image view that shows, and on click toggles, whether one product id is in the wishlist
 * repository. Construction gets the repository from the app component and loads an active and an
 * inactive heart drawable. Attaching to a window redraws from the repository's current answer,
 * installs the click toggle and subscribes to repository events filtered to this product id;
 * detaching disposes that subscription. setProductId redraws at once, while ADD events switch the
 * icon to active and any other event type switches it to normal.
 */
package com.dranelor.app.feature.wishlist.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.animation.AttenuationBounceInterpolator;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.utils.DrawableUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class WishListHeartView extends AppCompatImageView {
    private WishlistRepository repository;

    private String productId;
    private Drawable active;
    private Drawable normal;
    private CompositeDisposable compositeDisposable;

    public WishListHeartView(Context context) {
        super(context);
        init();
    }

    public WishListHeartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WishListHeartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateProductId();
        initListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
        updateProductId();
    }

    private CompositeDisposable getCompositeDisposable() {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
        // container is made after detach to let a reattached view subscribe again.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    private void updateProductId() {
        // Reads the repository synchronously; from onAttachedToWindow this can run before
        // setProductId, and productId is then passed to the repository still null.
        updateState(repository.isInWishlist(productId));
    }

    private void init() {
        repository = DranelorApp.getAppComponent().getWishlistRepository();
        active = DrawableUtils.getDrawableCompat(getContext(), R.drawable.heart_active2);
        normal = DrawableUtils.getDrawableCompat(getContext(), R.drawable.heart_inactive2);
    }

    private void initListeners() {
        setOnClickListener(v -> toggleState());
        // The filter compares each event with the productId held when the event is emitted, not
        // when the subscription was made. Results are moved to the main thread because
        // setImageDrawable must run on the UI thread, and errors are only logged.
        getCompositeDisposable().add(repository.events()
                .filter(event -> event.getProductId().equals(productId))
                .map(event -> event.getType().equals(WishlistRepository.WishlistEventType.ADD))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateState
                        , Timber::e));
    }


    private void toggleState() {
        // Clicks made before a product id is set do nothing.
        if (null != productId) {
            // toggleState never redraws; the icon changes only when the matching repository event
            // reaches the subscription.
            if (repository.isInWishlist(productId)) {
                repository.remove(productId);
            } else {
                repository.add(productId);
                playAnimation();
            }
        }

    }

    private void updateState(boolean isInWishlist) {
        if (isInWishlist) {
            setImageDrawable(active);
        } else {
            setImageDrawable(normal);
        }
    }

    private void playAnimation() {
        // Posted to the view's queue so the animation is loaded and started on the UI thread after
        // the current click has been handled.
        post(() -> {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.attenuation_bounce);
            animation.setInterpolator(new AttenuationBounceInterpolator(0.2, 20));
            startAnimation(animation);
        });
    }

}
