/*
 * Base for the home first-page product sections: it keeps the host fragment and reaches the host's
 * recycler view, presenter and component list through it. Once registered as a child-attach
 * listener on the recycler view, it removes itself when the first child attaches and then
 * refreshes the section through the inherited refreshData.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragment;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.BaseProductListDataHelper;

import java.util.List;

abstract class BaseDataHelper extends BaseProductListDataHelper implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener,
        Home2DataHelper {

    private final Home3FirstPageFragment host;

    BaseDataHelper(Home3FirstPageFragment host) {
        this.host = host;
    }

    @Override
    protected Home3FirstPageFragment getHost() {
        return host;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return host == null ? null : host.getMainRecyclerView();
    }

    Home3FirstPageFragmentPresenter getPresenter() {
        return getHost().getPresenter();
    }

    @NonNull
    @Override
    protected List<GenericRecycledViewAdapterDelegate> getComponents() {
        return host.getComponents();
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Unregistering before refreshing makes the refresh run once, for the first attached
        // child, rather than on every later attach.
        getRecyclerView().removeOnChildAttachStateChangeListener(this);
        refreshData();
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
