/*
 * Defines what the presenter needs from its fragment: the presenter itself, range change notices,
 * showing personal recommendations or progress, and the adapter delegates. The presenter also
 * calls isAlive and getCompositeDisposable, which come from BaseFragmentView.
 */
package com.dranelor.app.feature.home3.presentation.firstpage;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home3.presentation.BaseFragmentView;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;

import java.util.List;

public interface Home3FirstPageFragmentView extends BaseFragmentView {
    Home3FirstPageFragmentPresenter getPresenter();

    void notifyChanged(@NonNull ChangeRange range);

    void showPersonalRecommendations();

    void showProgress();

    @NonNull
    List<GenericRecycledViewAdapterDelegate> getComponents();
}
