/*
 * Finds the view with id toolbar in a root view and sets its title, optionally with a back button
 * that runs a given callback. setTitle, show and hide do nothing when no toolbar was found.
 */
package com.dranelor.app.feature.common.presentation;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dranelor.app.R;

public class ToolbarHelper {

    private Toolbar toolbar;

    /**
     * Leaves the toolbar's title unchanged.
     */
    public ToolbarHelper(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
    }

    public ToolbarHelper(View rootView, @StringRes int titleId) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setTitle(titleId);
    }

    /**
     * Can show a back navigation button
     *
     * @param rootView view containing the toolbar
     * @param onDownNavigationClick pass null if no back button must be shown
     */
    public ToolbarHelper(View rootView, @StringRes int titleId, @Nullable Runnable onDownNavigationClick) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (onDownNavigationClick != null) {
            toolbar.setNavigationIcon(R.drawable.back_white);
            // The callback runs on every tap of the navigation icon.
            toolbar.setNavigationOnClickListener(v -> onDownNavigationClick.run());
        }
        setTitle(titleId);
    }

    /**
     * titleId is a string resource id, resolved by the toolbar.
     */
    public void setTitle(@StringRes int titleId) {
        if (toolbar != null) {
            toolbar.setTitle(titleId);
        }
    }

    public void show() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE also releases the toolbar's layout space, unlike INVISIBLE.
     */
    public void hide() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }
}
