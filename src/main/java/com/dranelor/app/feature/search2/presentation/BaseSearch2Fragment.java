package com.dranelor.app.feature.search2.presentation;

import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.fragment.common.RootFragment;

import javax.inject.Inject;

/**
 * Base of the search fragments: holds the injected presenter, and each fragment tells which
 * search state type it shows.
 */
public abstract class BaseSearch2Fragment extends RootFragment {
    @Inject
    Search2MainFragmentPresenter presenter;

    public Search2MainFragmentPresenter getPresenter() {
        return presenter;
    }

    protected abstract Search2StateType getType();
}
