package com.dranelor.app.feature.category.presentation;

import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.fragment.common.RootFragment;

import javax.inject.Inject;

/**
 * Base of the search fragments: holds the injected presenter, and each fragment tells which
 * search state type it shows.
 */
public abstract class BaseSearch3Fragment extends RootFragment {
    @Inject
    Search3MainFragmentPresenter presenter;

    public Search3MainFragmentPresenter getPresenter() {
        return presenter;
    }

    protected abstract Search3StateType getType();
}
