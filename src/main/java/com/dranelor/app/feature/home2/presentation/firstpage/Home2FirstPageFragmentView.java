/*
 * Contract the presenter relies on for the first home page view: list components, change
 * notifications, progress, opening personal recommendations and access back to the presenter.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home2.presentation.BaseFragmentView;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;

import java.util.List;

public interface Home2FirstPageFragmentView extends BaseFragmentView{
    @NonNull
    List<GenericRecycledViewAdapterDelegate> getComponents();
    void notifyChanged(@NonNull ChangeRange changeRange);
    void showProgress();
    void showPersonalRecommendations();
    Home2FirstPageFragmentPresenter getPresenter();
}
