/*
 * Common base for the first-page section helpers. It keeps the host fragment and takes the
 * RecyclerView, presenter and component list from it. It also works as a one-shot attach listener:
 * when the first child attaches after registration, it unregisters itself and refreshes the
 * section's data.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.BaseProductListDataHelper;

import java.util.List;

abstract class BaseDataHelper extends BaseProductListDataHelper implements
        RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener, Home2DataHelper {

    private final Home2FirstPageFragment host;

    BaseDataHelper(Home2FirstPageFragment host) {
        this.host = host;
    }

    @Override
    protected Home2FirstPageFragment getHost() {
        return host;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Returns null when there is no host, and callers that chain on the result must handle
        // that.
        return getHost() == null ? null : getHost().getMainRecyclerView();
    }

    Home2FirstPageFragmentPresenter getPresenter() {
        // Dereferences the host without a null check.
        return getHost().getPresenter();
    }

    @Override
    @NonNull
    protected List<GenericRecycledViewAdapterDelegate> getComponents() {
        return host.getComponents();
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The listener is removed before refreshing, so the refresh runs once per registration and
        // not for every child that attaches.
        getRecyclerView().removeOnChildAttachStateChangeListener(this);
        refreshData();
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // no need to implement
    }
}
