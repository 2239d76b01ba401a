/*
 * Base for home list item views that get the presenter by injection, let a subclass build its
 * layout, and pass each home content result from the presenter to the subclass's refreshData. All
 * subscriptions share one CompositeDisposable. The content subscription is made during
 * construction, and detaching disposes the whole composite. Attaching again subscribes to content
 * again only when a disposed content subscription exists. Subclasses add their own subscriptions
 * through getCompositeDisposable.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.model.home2.Home2ContentRequestResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseHome2View extends FrameLayout {

    @Inject
    Home2FirstPageFragmentPresenter home2FirstPageFragmentPresenter;

    private CompositeDisposable compositeDisposable;

    private Disposable contentDisposable;

    @NonNull
    public CompositeDisposable getCompositeDisposable() {
        // A disposed CompositeDisposable disposes anything added to it later, so after a detach a
        // fresh one is made here before any new subscription is added.
        if(compositeDisposable==null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null contentDisposable means no subscription was ever made, because the presenter or
        // its observable was missing at construction, so none is attempted on attach either.
        if(contentDisposable!=null && contentDisposable.isDisposed()) {
            subscribeToContent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(compositeDisposable!=null){
            compositeDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Nullable
    protected Activity getActivity() {
        Context context = getContext();
        // Walks down the wrapper chain. For example, a theme wrapper around an Activity is not
        // itself an Activity, so its base context is checked next and returned. The result is null
        // when the chain holds no Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    public BaseHome2View(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseHome2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseHome2View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseHome2View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Injection comes first because inflateView and subscribeToContent may use the presenter.
        // This runs inside the superclass constructor, so subclass field initializers have not run
        // yet when inflateView is called.
        DranelorApp.getHome2Subcomponent().inject(this);
        inflateView();
        // This subscription is made here first. After a detach disposes it, attaching again
        // subscribes again.
        subscribeToContent();
    }

    private void subscribeToContent() {
        // Without a presenter or content observable nothing is subscribed and contentDisposable
        // stays null. Errors are logged with Timber.e. There is no observeOn, so refreshData runs
        // on whatever thread the presenter's observable emits on.
        if(getPresenter()!=null && getPresenter().getHomeContentRequestResult()!=null)
        {
            contentDisposable =
                    getPresenter().getHomeContentRequestResult()
                            .subscribe(this::refreshData, Timber::e);

            getCompositeDisposable().add(contentDisposable);
        }
    }

    protected Home2FirstPageFragmentPresenter getPresenter() {
        return home2FirstPageFragmentPresenter;
    }

    protected abstract void refreshData(Home2ContentRequestResult home2ContentRequestResult);

    protected abstract void inflateView();
}
