/*
 * Base for home-page section views. The constructor injects the presenter, has the subclass
 * inflate its layout, then subscribes refreshData to the presenter's home content stream.
 * Subscriptions sit in a composite disposable that is disposed when the view leaves the window,
 * and the home content subscription is made again on reattach.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build.VERSION_CODES;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.model.home2.Home2ContentRequestResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseHome3View extends FrameLayout {

    /**
     * Filled by init through the Home3 subcomponent before inflateView runs.
     */
    @Inject
    Home3FirstPageFragmentPresenter home3FirstPageFragmentPresenter;
    private CompositeDisposable compositeDisposable;
    private Disposable homeContentDisposable;

    @NonNull
    public CompositeDisposable getCompositeDisposable() {
        // A disposed composite is replaced so additions after a detach still work. The
        // subscription made in init is disposed on detach and made again on reattach.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resubscribes only if a subscription existed and was disposed, as after
        // onDetachedFromWindow; a view that had no stream at init never subscribes here.
        if (homeContentDisposable != null && homeContentDisposable.isDisposed()) {
            subscribeToHomeContent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the home content subscription and everything subclasses added through
        // getCompositeDisposable.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public BaseHome3View(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseHome3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseHome3View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public BaseHome3View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Nullable
    protected Activity getActivity() {
        // Unwraps ContextWrapper layers until an Activity is found; returns null when the chain
        // ends in a context that is neither.
        Context context = getContext();
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    protected Home3FirstPageFragmentPresenter getPresenter() {
        return home3FirstPageFragmentPresenter;
    }

    /**
     * Called from the constructor before subclass field initializers run, so fields set here must
     * not have initializers, which would overwrite them.
     */
    protected abstract void inflateView();

    protected abstract void refreshData(Home2ContentRequestResult home2ContentRequestResult);

    /**
     * Injection first so the presenter exists, inflation next so views exist, and only then the
     * subscription whose results refreshData shows.
     */
    private void init() {
        DranelorApp.getHome3Subcomponent().inject(this);
        inflateView();

        subscribeToHomeContent();
    }

    private void subscribeToHomeContent() {
        // Without a presenter or a stream nothing is subscribed and homeContentDisposable stays
        // null.
        if (getPresenter() != null && getPresenter().getHomeContentRequestResult() != null) {
            Disposable disposable = getPresenter().getHomeContentRequestResult()
                    .subscribe(this::refreshData, Timber::e);
            homeContentDisposable = disposable;
            getCompositeDisposable().add(disposable);
        }
    }
}
