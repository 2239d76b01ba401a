/*
 * Base for the product page's item views, which receive product detail results as an RxJava
 * Consumer. Every constructor runs init, which injects pdp2Service and then calls the subclass's
 * inflateView. Subclasses reach the hosting Pdp2MainFragment through getHost, and read preferences
 * and strings through helpers. Those helpers return null or an empty string when there is no
 * Activity or context. Subscriptions added to the shared disposable pool are disposed when the
 * view detaches, and a new pool is created on the next request.
 */
package com.dranelor.app.feature.pdp2.presentation.itemview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public abstract class BasePdp2ItemView extends FrameLayout implements Consumer<ProductDetailResult> {
    /**
     * Called from every constructor after injection, so pdp2Service is already set, but the
     * subclass's own field initializers have not run yet.
     */
    protected abstract void inflateView();

    @Override
    public abstract void accept(ProductDetailResult productDetailResult);

    @Inject
    Pdp2Service pdp2Service;

    public BasePdp2ItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public BasePdp2ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePdp2ItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BasePdp2ItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected Activity getActivity() {
        // Null when the context is not itself an Activity, for example a ContextWrapper; getHost
        // then returns null as well.
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    private void init() {
        DranelorApp.getAppComponent().inject(this);
        inflateView();
    }

    protected PreferencesProvider getSh() {
        return MocableSharedPreferencesManager.getInstance();
    }

    private CompositeDisposable commonDisposablePool;

    public CompositeDisposable getCommonDisposablePool() {
        // A disposed CompositeDisposable disposes anything added to it immediately, so a fresh
        // pool is created after the view has detached.
        if (commonDisposablePool == null || commonDisposablePool.isDisposed()) {
            commonDisposablePool = new CompositeDisposable();
        }
        return commonDisposablePool;
    }

    @NonNull
    protected String getString(@StringRes int resString) {
        // Returns an empty string instead of failing when there is no context.
        return getContext() == null ? "" : getContext().getString(resString);
    }

    protected Pdp2Service getPdp2Service() {
        return pdp2Service;
    }

    protected Pdp2MainFragment getHost() {
        if (getActivity() instanceof ShopActivity) {
            // Only the fragment currently in the main fragment container counts; any other
            // fragment there gives null.
            Fragment fRaw = ((ShopActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fRaw instanceof Pdp2MainFragment) {
                return (Pdp2MainFragment) fRaw;
            }
        }

        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (commonDisposablePool != null) {
            // Ends every subscription added through getCommonDisposablePool when the view leaves
            // the window.
            commonDisposablePool.dispose();
        }
    }
}
