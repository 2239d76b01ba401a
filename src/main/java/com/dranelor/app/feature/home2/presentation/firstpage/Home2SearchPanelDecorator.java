/*
 * Restyles the internal child views of a support SearchView and animates the panel around it back
 * to a resting layout, keeping that layout across instance-state saves. Layout numbers (margins,
 * widths, alphas, end padding) and view state (elevation, visibilities, tag, icon tint) are held
 * in three slots each: initial, current and target. A global-layout listener refreshes the initial
 * slot from the live views whenever the panel is visible, not tagged as frozen and not animating.
 * restoreSearch captures the current slot, copies the initial slot into the target slot and plays
 * one 200 ms AnimatorSet from current to target. saveState writes the initial and current slots as
 * Gson JSON into a Bundle, and the constructor reads them back, reapplies the current values and
 * registers the listener, which deinit removes.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dranelor.app.R;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.utils.ViewCollapsider;

class Home2SearchPanelDecorator {

    /**
     * Bundle keys: the four metric and state slots are stored as Gson JSON strings, while the flag
     * and the query are stored as plain values.
     */
    private static final String KEY_SEARCH_STATE_INITIAL = "key_search_state_initial";
    private static final String KEY_SEARCH_STATE_CURRENT = "key_search_state_current";
    private static final String KEY_SEARCH_LAYOUT_METRICS_INITIAL = "key_search_layout_metrics_initial";
    private static final String KEY_SEARCH_LAYOUT_METRICS_CURRENT = "key_search_layout_metrics_current";
    private static final String KEY_IS_EXPANDED = "key_is_expanded";
    private static final String KEY_LAST_QUERY = "key_last_query";

    private final SearchView searchView;
    private final AppCompatButton cancelButton;
    private final View shadowCompat;
    private final ViewGroup searchAdditionalContentWrapper;
    /**
     * Target slot: the end values of the collapse animation, filled from the initial slot by
     * setTargetMetricsAndState; saveState saves it as the current slot while an AnimatorSet
     * exists.
     */
    private final SearchLayoutMetrics targetMetrics = new SearchLayoutMetrics();
    /**
     * Current slot: the live values read when restoreSearch starts or when saveState runs, and the
     * values that ensureMetrics reapplies after a restore.
     */
    private final SearchLayoutMetrics currentMetrics = new SearchLayoutMetrics();
    /**
     * Initial slot: the resting layout, refreshed by the global-layout listener and used as the
     * destination of restoreSearch.
     */
    private final SearchLayoutMetrics initialMetrics = new SearchLayoutMetrics();
    /**
     * State slots with the same three roles as the metric slots above, holding visibilities,
     * elevation, tag, width and tint instead of geometry.
     */
    private final Home2SearchPanelDecorator.SearchState targetState = new Home2SearchPanelDecorator.SearchState();
    private final Home2SearchPanelDecorator.SearchState currentState = new Home2SearchPanelDecorator.SearchState();
    private final Home2SearchPanelDecorator.SearchState initialState = new Home2SearchPanelDecorator.SearchState();
    /**
     * Kept in a field so deinit can remove the same listener instance that restoreState
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private ViewGroup mainSearchPanel;
    private SearchView.SearchAutoComplete searchViewTx;
    private AppCompatImageView searchViewCloseButton;
    private LinearLayout searchEditFrame;
    /**
     * Non-null from initAnimatorSet until the set ends or is cancelled; while it is non-null,
     * setSearchMetrics records nothing and the listener leaves the initial slot alone.
     */
    private AnimatorSet searchAnimatorSet;
    private AppCompatImageView searchMagIcon;
    /**
     * Read by setSearchState to choose the icon tint and by fixMarginCompat; restoreSearch clears
     * it and a restore reloads it from the Bundle.
     */
    private boolean isExpanded;
    /**
     * Text of the search field taken when the collapse animation ends, or set through
     * setLastQuery; it is saved with the instance state.
     */
    private String lastQuery;

    {
        // Runs after every layout pass of the panel, so the initial slot follows the latest
        // resting layout and, below API 23, the shadow view follows the current top margin.
        onGlobalLayoutListener = () -> {
            reinitInitialState();
            fixMarginCompat();
        };
    }

    /**
     * The views must be found before restoreState runs, because theming and reapplying saved
     * values both write to them.
     */
    Home2SearchPanelDecorator(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mainSearchPanel = view.findViewById(R.id.search2_search_panel_container);
        searchView = view.findViewById(R.id.search2_search_view);
        cancelButton = view.findViewById(R.id.search2_cancel_btn);
        searchAdditionalContentWrapper = view.findViewById(R.id.home2_first_page_search_additional_content_wrapper);
        shadowCompat = view.findViewById(R.id.sub_search_shadow_compat);
        restoreState(savedInstanceState);
    }

    /**
     * Reads margins, measured widths and alphas from the views in the else branch, so it has to
     * run while the views still exist.
     */
    void saveState(@NonNull Bundle outState) {
        // Mid-animation values are in flight, so the target values are saved as current and a
        // restored screen starts where the animation was heading; setSearchMetrics would record
        // nothing at this point anyway.
        if (searchAnimatorSet != null) {
            currentState.fillFrom(targetState);
            currentMetrics.fillFrom(targetMetrics);
        } else {
            setSearchState(currentState);
            setSearchMetrics(currentMetrics);
        }
        // Each slot becomes a JSON string; restoreState parses them back through the same
        // GsonInitializer instance.
        Gson gson = GsonInitializer.getInstance();
        outState.putString(KEY_SEARCH_STATE_INITIAL, gson.toJson(initialState));
        outState.putString(KEY_SEARCH_STATE_CURRENT, gson.toJson(currentState));
        outState.putString(KEY_SEARCH_LAYOUT_METRICS_INITIAL, gson.toJson(initialMetrics));
        outState.putString(KEY_SEARCH_LAYOUT_METRICS_CURRENT, gson.toJson(currentMetrics));
        outState.putBoolean(KEY_IS_EXPANDED, isExpanded);
        outState.putString(KEY_LAST_QUERY, lastQuery);
    }

    /**
     * Call this when the view is torn down; the registered lambda captures this decorator and
     * keeps running reinitInitialState on every layout until it is removed.
     */
    public void deinit() {
        mainSearchPanel.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Overwrites both initial slots with the live values, but only when isReadyToReinit allows it.
     */
    private void reinitInitialState() {
        if (isReadyToReinit()) {
            setSearchMetrics(initialMetrics);
            setSearchState(initialState);
        }
    }

    // Initial values are only captured while the panel is visible, not frozen and not animating.
    private boolean isReadyToReinit() {
        // The tag is compared with a literal string, so any other tag, including null, leaves
        // capturing enabled.
        return mainSearchPanel.getVisibility() == View.VISIBLE && !"key_frozen_state".equals(mainSearchPanel.getTag()) && searchAnimatorSet == null;
    }

    /**
     * Theming runs first in every case because it fills searchViewTx, searchEditFrame and
     * searchMagIcon, which ensureMetrics and ensureState dereference.
     */
    private void restoreState(@Nullable Bundle savedInstanceState) {
        searchViewThemization();
        // Only the current-metrics key is checked; its presence is taken to mean that saveState
        // wrote all four slots.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SEARCH_LAYOUT_METRICS_CURRENT)) {
            Gson gson = GsonInitializer.getInstance();
            // Gson returns null for a missing string and fillFrom ignores null, so an absent entry
            // leaves that slot at its field defaults.
            initialState.fillFrom(gson.fromJson(savedInstanceState.getString(KEY_SEARCH_STATE_INITIAL), Home2SearchPanelDecorator.SearchState.class));
            currentState.fillFrom(gson.fromJson(savedInstanceState.getString(KEY_SEARCH_STATE_CURRENT), Home2SearchPanelDecorator.SearchState.class));
            initialMetrics.fillFrom(gson.fromJson(savedInstanceState.getString(KEY_SEARCH_LAYOUT_METRICS_INITIAL), SearchLayoutMetrics.class));
            currentMetrics.fillFrom(gson.fromJson(savedInstanceState.getString(KEY_SEARCH_LAYOUT_METRICS_CURRENT), SearchLayoutMetrics.class));
            // The fields still hold their defaults here, so absent entries leave the flag false
            // and the query null.
            isExpanded = savedInstanceState.getBoolean(KEY_IS_EXPANDED, isExpanded);
            lastQuery = savedInstanceState.getString(KEY_LAST_QUERY, lastQuery);

            ensureMetrics(currentMetrics);

            ensureState(currentState);
            // The panel is forced visible and a layout is requested so the reapplied widths,
            // margins and padding take effect; that layout pass also reaches the listener
            // registered just below, which refreshes the initial slot from these restored values
            // unless the restored tag is the frozen one.
            mainSearchPanel.setVisibility(View.VISIBLE);
            mainSearchPanel.requestLayout();
        }
        mainSearchPanel.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    boolean isExpanded() {
        return isExpanded;
    }

    void setLastQuery(String lastQuery) {
        this.lastQuery = lastQuery;
    }

    /**
     * Depends on theming having found the text field; the field is looked up only once, during
     * construction.
     */
    void requestSearchFocus() {
        searchViewTx.requestFocus();
    }

    /**
     * Makes a SearchView child size itself to its content, with WRAP_CONTENT width, zero weight
     * and no start margin, so a width set on it later is not stretched by weight.
     * LinearLayoutCompat's params do not extend LinearLayout's, hence the two branches; any other
     * params type is left unchanged.
     */
    private void normalizeParams(@NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0;
            layoutParams.setMarginStart(0);
            layoutParams.setMarginStart(0);
        } else if (params instanceof LinearLayoutCompat.LayoutParams) {
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) params;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0;
            layoutParams.setMarginStart(0);
            layoutParams.setMarginStart(0);
        }
    }

    /**
     * Looks up the SearchView's internal children by the support library's ids, removes their
     * backgrounds, tints the icons, hides the badge and the submit area, and keeps the text field,
     * edit frame, magnifier and close button for later use. Each lookup is null-checked, so a
     * missing child is skipped and its field stays null.
     */
    private void searchViewThemization() {
        @ColorInt int turquoiseCompat = ContextCompat.getColor(searchView.getContext(), R.color.turquoise);
        @ColorInt int darkGray = ContextCompat.getColor(searchView.getContext(), R.color.lightGray);
        @ColorInt int grayCompat = ContextCompat.getColor(searchView.getContext(), R.color.midGray);

        LinearLayout searchBar = searchView.findViewById(R.id.search_bar);
        if (searchBar != null) {
            searchBar.setBackground(null);
            normalizeParams(searchBar);
            AppCompatTextView searchBadgeType = searchBar.findViewById(R.id.search_badge);
            AppCompatImageView searchButton = searchBar.findViewById(R.id.search_button);
            searchEditFrame = searchBar.findViewById(R.id.search_edit_frame);
            if (searchBadgeType != null) {
                searchBadgeType.setVisibility(View.GONE);
            }
            if (searchButton != null) {
                DrawableCompat.setTint(searchButton.getDrawable(), turquoiseCompat);
            }
            if (searchEditFrame != null) {
                searchEditFrame.setBackground(null);
                searchMagIcon = searchEditFrame.findViewById(R.id.search_mag_icon);
                LinearLayout searchPlate = searchEditFrame.findViewById(R.id.search_plate);
                LinearLayout submitArea = searchEditFrame.findViewById(R.id.submit_area);
                if (searchMagIcon != null) {
                    DrawableCompat.setTint(searchMagIcon.getDrawable(), grayCompat);
                    normalizeParams(searchMagIcon);
                }
                if (searchPlate != null) {
                    normalizeParams(searchPlate);
                    searchPlate.setBackground(null);
                    searchViewTx = searchPlate.findViewById(R.id.search_src_text);
                    if (searchViewTx != null) {
                        searchViewTx.setBackground(null);
                        // setTextAppearance(int) exists only from API 23; older releases use the
                        // Context overload, and only there does the panel also get a white
                        // background.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            searchViewTx.setTextAppearance(R.style.App_TextAppearance_Medium_Regular);
                        } else {
                            searchViewTx.setTextAppearance(getContext(), R.style.App_TextAppearance_Medium_Regular);
                            mainSearchPanel.setBackground(ContextCompat.getDrawable(getContext(), R.color.white));
                        }
                        searchViewTx.setHintTextColor(grayCompat);
                    }
                    searchViewCloseButton = searchPlate.findViewById(R.id.search_close_btn);
                    if (searchViewCloseButton != null) {
                        // The close icon is replaced with a tinted vector; create can return null,
                        // and then the default icon stays.
                        VectorDrawableCompat drawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_cancel_black_24dp, getContext().getTheme());
                        if (drawable != null) {
                            DrawableCompat.setTint(drawable, darkGray);
                            searchViewCloseButton.setImageDrawable(drawable);
                        }
                    }
                }
                if (submitArea != null) {
                    submitArea.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Writes the animated top margin, uses the start margin for both sides and keeps the bottom
     * margin. Exactly one of this listener and the side-margin listener calls requestLayout,
     * chosen by comparing the starting side and top margins, and because both write into the same
     * LayoutParams, one request per frame applies both values.
     */
    private Animator getSearchTopMarginAnimator(SearchLayoutMetrics metric, SearchLayoutMetrics targetMetric) {
        ValueAnimator searchTopMarginAnimator = ValueAnimator.ofInt(metric.mainSearchPanelMarginTop, targetMetric.mainSearchPanelMarginTop);
        searchTopMarginAnimator.addUpdateListener(animation -> {
            RelativeLayout.LayoutParams searchContainerParams = (RelativeLayout.LayoutParams) mainSearchPanel.getLayoutParams();
            int bottomMargin = searchContainerParams.bottomMargin;
            int startMargin = searchContainerParams.getMarginStart();
            searchContainerParams.setMargins(startMargin, (Integer) animation.getAnimatedValue(), startMargin, bottomMargin);
            if (metric.mainSearchPanelMarginSide <= metric.mainSearchPanelMarginTop) {
                mainSearchPanel.requestLayout();
            }
        });

        return searchTopMarginAnimator;
    }

    /**
     * Sets the start and end margins to the same animated value so the panel narrows or widens
     * evenly; going from 24 to 0, for example, closes both side gaps together.
     */
    private Animator getSearchSideMarginAnimator(SearchLayoutMetrics metric, SearchLayoutMetrics targetMetric) {
        ValueAnimator searchSideMarginAnimator = ValueAnimator.ofInt(metric.mainSearchPanelMarginSide, targetMetric.mainSearchPanelMarginSide);
        searchSideMarginAnimator.addUpdateListener(animation -> {
            RelativeLayout.LayoutParams searchContainerParams = (RelativeLayout.LayoutParams) mainSearchPanel.getLayoutParams();
            int bottomMargin = searchContainerParams.bottomMargin;
            int sideMargin = (Integer) animation.getAnimatedValue();
            searchContainerParams.setMargins(sideMargin, searchContainerParams.topMargin, sideMargin, bottomMargin);
            if (metric.mainSearchPanelMarginSide > metric.mainSearchPanelMarginTop) {
                mainSearchPanel.requestLayout();
            }
        });

        return searchSideMarginAnimator;
    }

    /**
     * Changes only the end padding on each frame and keeps the start, top and bottom padding as
     * they currently are.
     */
    private Animator getSearchViewEndMarginAnimator(SearchLayoutMetrics metric, SearchLayoutMetrics targetMetric) {
        final ValueAnimator searchViewEndMarginAnimator = ValueAnimator.ofInt(metric.searchViewPaddingEnd, targetMetric.searchViewPaddingEnd);
        searchViewEndMarginAnimator.addUpdateListener(animation -> {
            int paddingEnd = (Integer) animation.getAnimatedValue();
            searchView.setPadding(
                    searchView.getPaddingStart(),
                    searchView.getPaddingTop(),
                    paddingEnd,
                    searchView.getPaddingBottom()
            );
            searchView.requestLayout();
        });
        return searchViewEndMarginAnimator;
    }

    /**
     * One float drives both the additional content wrapper and the cancel button, so
     * closeButtonAlpha itself is not animated and the button follows the wrapper's start and end
     * alphas.
     */
    private Animator getSearchAdditionalContentOpaqueAnimator(SearchLayoutMetrics metric, SearchLayoutMetrics targetMetric) {
        final ValueAnimator additionalContentOpaqueAnimator = ValueAnimator.ofFloat(metric.additionalContentWrapperAlpha, targetMetric.additionalContentWrapperAlpha);
        additionalContentOpaqueAnimator.addUpdateListener(animation -> {
            float val = (float) animation.getAnimatedValue();
            searchAdditionalContentWrapper.setAlpha(val);
            cancelButton.setAlpha(val);
        });
        return additionalContentOpaqueAnimator;
    }

    /**
     * Fades the whole panel between the two slots' panel alphas.
     */
    private Animator getSearchOpaqueAnimator(SearchLayoutMetrics metric, SearchLayoutMetrics targetMetric) {
        ValueAnimator searchOpaqueAnimator = ValueAnimator.ofFloat(metric.mainSearchPanelAlpha, targetMetric.mainSearchPanelAlpha);
        searchOpaqueAnimator.addUpdateListener(animation -> {
            float val = (float) animation.getAnimatedValue();
            mainSearchPanel.setAlpha(val);
        });
        return searchOpaqueAnimator;
    }

    /**
     * Copies the live view state into the given slot. The tint is not read from the drawable but
     * chosen from isExpanded: turquoise when expanded, midGray otherwise.
     */
    private void setSearchState(Home2SearchPanelDecorator.SearchState searchState) {
        searchState.mainSearchPanelElevation = ViewCompat.getElevation(mainSearchPanel);
        searchState.closeButtonVisibility = cancelButton.getVisibility();
        searchState.additionalContextWrapperVisibility = searchAdditionalContentWrapper.getVisibility();
        searchState.mainSearchPanelWidth = mainSearchPanel.getLayoutParams().width;
        searchState.searchPanelTag = (String) mainSearchPanel.getTag();
        if (isExpanded()) {
            searchState.magIconTint = ContextCompat.getColor(getContext(), R.color.turquoise);
        } else {
            searchState.magIconTint = ContextCompat.getColor(getContext(), R.color.midGray);
        }
    }

    /**
     * Does nothing while an AnimatorSet exists, so mid-animation values never end up in a slot.
     * The panel's params are cast to RelativeLayout's, and the start margin is recorded as the
     * side margin for both sides.
     */
    private void setSearchMetrics(@NonNull SearchLayoutMetrics searchMetric) {
        if (searchAnimatorSet == null) {
            if (mainSearchPanel.getLayoutParams() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainSearchPanel.getLayoutParams();
                searchMetric.mainSearchPanelMarginTop = layoutParams.topMargin;
                searchMetric.mainSearchPanelMarginSide = layoutParams.getMarginStart();
            }

            // A panel that has not been laid out yet reports width 0; measure(0, 0) passes
            // UNSPECIFIED specs, so the panel reports its content width instead.
            if (mainSearchPanel.getMeasuredWidth() == 0) {
                mainSearchPanel.measure(0, 0);
            }
            searchMetric.mainSearchPanelWidth = mainSearchPanel.getMeasuredWidth();

            searchMetric.mainSearchPanelAlpha = mainSearchPanel.getAlpha();
            searchMetric.closeButtonAlpha = cancelButton.getAlpha();

            // The text field is not measured here, so before its first measure pass this records
            // 0.
            searchMetric.txWidth = searchViewTx.getMeasuredWidth();

            searchMetric.additionalContentWrapperAlpha = searchAdditionalContentWrapper.getAlpha();
            if (searchEditFrame.getMeasuredWidth() == 0) {
                searchEditFrame.measure(0, 0);
            }
            searchMetric.editFrameWidth = searchEditFrame.getMeasuredWidth();
            searchMetric.searchViewPaddingEnd = searchView.getPaddingEnd();
        }
    }

    private Context getContext() {
        return mainSearchPanel.getContext();
    }

    /**
     * Target geometry and alphas are copied from the initial slot. The target state takes
     * elevation and width from the initial state but forces the resting look: midGray tint, cancel
     * button and additional content GONE, and no tag, so the listener can refresh the initial slot
     * again once the animation is over.
     */
    private void setTargetMetricsAndState(SearchLayoutMetrics targetMetrics, Home2SearchPanelDecorator.SearchState targetState) {

        targetMetrics.mainSearchPanelWidth = initialMetrics.mainSearchPanelWidth;
        targetMetrics.txWidth = initialMetrics.txWidth;
        targetMetrics.searchViewPaddingEnd = initialMetrics.searchViewPaddingEnd;
        targetMetrics.editFrameWidth = initialMetrics.editFrameWidth;
        targetMetrics.mainSearchPanelMarginTop = initialMetrics.mainSearchPanelMarginTop;
        targetMetrics.mainSearchPanelMarginSide = initialMetrics.mainSearchPanelMarginSide;
        targetMetrics.mainSearchPanelAlpha = initialMetrics.mainSearchPanelAlpha;
        targetMetrics.closeButtonAlpha = initialMetrics.closeButtonAlpha;
        targetMetrics.additionalContentWrapperAlpha = initialMetrics.additionalContentWrapperAlpha;

        targetState.magIconTint = ContextCompat.getColor(getContext(), R.color.midGray);
        targetState.mainSearchPanelElevation = initialState.mainSearchPanelElevation;
        targetState.mainSearchPanelWidth = initialState.mainSearchPanelWidth;
        targetState.closeButtonVisibility = View.GONE;
        targetState.additionalContextWrapperVisibility = View.GONE;
        targetState.searchPanelTag = null;
    }

    /**
     * Builds seven animators and plays them together in one AnimatorSet; the edit frame and text
     * field widths go through ViewCollapsider. The caller sets the duration and the listener.
     */
    private void initAnimatorSet(SearchLayoutMetrics metrics, SearchLayoutMetrics targetMetrics) {
        searchAnimatorSet = new AnimatorSet();
        Animator searchTopMarginAnimator = getSearchTopMarginAnimator(metrics, targetMetrics);
        Animator searchSideMarginAnimator = getSearchSideMarginAnimator(metrics, targetMetrics);
        Animator searchOpaqueAnimator = getSearchOpaqueAnimator(metrics, targetMetrics);
        Animator additionalContentOpaqueAnimator = getSearchAdditionalContentOpaqueAnimator(metrics, targetMetrics);
        Animator searchEditFrameAnimator = ViewCollapsider.createWidthChangeAnimator(searchEditFrame, metrics.editFrameWidth, targetMetrics.editFrameWidth);
        Animator searchViewEndMarginAnimator = getSearchViewEndMarginAnimator(metrics, targetMetrics);
        Animator txWidthAnimator = ViewCollapsider.createWidthChangeAnimator(searchViewTx, metrics.txWidth, targetMetrics.txWidth);

        searchAnimatorSet.play(searchOpaqueAnimator)
                .with(additionalContentOpaqueAnimator)
                .with(searchTopMarginAnimator)
                .with(searchSideMarginAnimator)
                .with(searchViewEndMarginAnimator)
                .with(searchEditFrameAnimator)
                .with(txWidthAnimator);
    }

    /**
     * Applies a state slot to the views. The width goes into the layout params without a layout
     * request here, and the shadow view is updated last from the flag and the top margin.
     */
    private void ensureState(Home2SearchPanelDecorator.SearchState searchState) {
        cancelButton.setVisibility(searchState.closeButtonVisibility);
        ViewCompat.setElevation(mainSearchPanel, searchState.mainSearchPanelElevation);
        DrawableCompat.setTint(searchMagIcon.getDrawable(), searchState.magIconTint);
        mainSearchPanel.setTag(searchState.searchPanelTag);
        searchAdditionalContentWrapper.setVisibility(searchState.additionalContextWrapperVisibility);

        mainSearchPanel.getLayoutParams().width = searchState.mainSearchPanelWidth;
        fixMarginCompat();
    }

    /**
     * Acts only below API 23: the extra shadow view is hidden when the panel is collapsed with a
     * non-zero top margin and shown otherwise. Collapsed with topMargin 16 gives GONE; collapsed
     * with topMargin 0, or expanded, gives VISIBLE.
     */
    private void fixMarginCompat() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!isExpanded() && ((RelativeLayout.LayoutParams) mainSearchPanel.getLayoutParams()).topMargin != 0) {
                shadowCompat.setVisibility(View.GONE);
            } else {
                shadowCompat.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes a metrics slot straight into layout params, alphas and padding, without animating.
     * Margins are set only when the params are RelativeLayout's, and the bottom margin is kept;
     * restoreState requests the layout afterwards.
     */
    private void ensureMetrics(SearchLayoutMetrics searchMetric) {
        searchViewTx.getLayoutParams().width = searchMetric.txWidth;
        searchEditFrame.getLayoutParams().width = searchMetric.editFrameWidth;
        cancelButton.setAlpha(searchMetric.closeButtonAlpha);

        mainSearchPanel.getLayoutParams().width = searchMetric.mainSearchPanelWidth;
        if (mainSearchPanel.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            int targetBottomMargin = ((RelativeLayout.LayoutParams) mainSearchPanel.getLayoutParams()).bottomMargin;
            ((RelativeLayout.LayoutParams) mainSearchPanel.getLayoutParams()).setMargins(searchMetric.mainSearchPanelMarginSide, searchMetric.mainSearchPanelMarginTop, searchMetric.mainSearchPanelMarginSide, targetBottomMargin);
        }
        mainSearchPanel.setAlpha(searchMetric.mainSearchPanelAlpha);
        searchAdditionalContentWrapper.setAlpha(searchMetric.additionalContentWrapperAlpha);
        searchView.setPadding(
                searchView.getPaddingStart(),
                searchView.getPaddingTop(),
                searchMetric.searchViewPaddingEnd,
                searchView.getPaddingBottom()
        );
    }

    /**
     * Collapses the panel back to the initial slot, and does nothing if any of the four checked
     * views is missing. A running set is cancelled first, which also clears the field, so
     * setSearchMetrics below is not blocked by it.
     */
    void restoreSearch() {

        if (mainSearchPanel != null && searchViewTx != null && searchEditFrame != null && searchViewCloseButton != null) {
            if (searchAnimatorSet != null && searchAnimatorSet.isRunning()) {
                searchAnimatorSet.cancel();
                searchAnimatorSet = null;
            }
            searchView.clearFocus();
            isExpanded = false;
            mainSearchPanel.setTag(null);
            setSearchMetrics(currentMetrics);
            setTargetMetricsAndState(targetMetrics, targetState);

            // Animates from the live values just captured to the initial ones; the field stays
            // non-null until the listener below clears it.
            initAnimatorSet(currentMetrics, targetMetrics);

            searchAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    searchAnimatorSet = null;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The query is kept in lastQuery before the field is emptied, and false means
                    // the empty query is not submitted. Visibilities switch to GONE only here,
                    // after the alpha fade has finished.
                    lastQuery = searchView.getQuery().toString();
                    searchView.setQuery(null, false);
                    ensureState(targetState);
                    searchAnimatorSet = null;
                }
            });
            // The 200 ms duration applies to every child animator of the set.
            searchAnimatorSet.setDuration(200);
            searchAnimatorSet.start();
        }
    }

    /**
     * Numeric snapshot that Gson serializes through its fields; widths are measured pixels,
     * margins and padding are layout values. fillFrom copies all nine fields and ignores null.
     */
    private static class SearchLayoutMetrics {

        private int mainSearchPanelWidth;
        private int editFrameWidth;
        private int txWidth;
        private int mainSearchPanelMarginSide;
        private int mainSearchPanelMarginTop;
        private int searchViewPaddingEnd;

        private float mainSearchPanelAlpha;
        private float additionalContentWrapperAlpha;
        private float closeButtonAlpha;

        private SearchLayoutMetrics() {
        }

        private void fillFrom(SearchLayoutMetrics other) {
            if (other != null) {
                this.txWidth = other.txWidth;
                this.editFrameWidth = other.editFrameWidth;
                this.closeButtonAlpha = other.closeButtonAlpha;
                this.mainSearchPanelWidth = other.mainSearchPanelWidth;
                this.mainSearchPanelMarginSide = other.mainSearchPanelMarginSide;
                this.mainSearchPanelMarginTop = other.mainSearchPanelMarginTop;
                this.mainSearchPanelAlpha = other.mainSearchPanelAlpha;
                this.additionalContentWrapperAlpha = other.additionalContentWrapperAlpha;
                this.searchViewPaddingEnd = other.searchViewPaddingEnd;
            }
        }
    }

    /**
     * fillFrom copies all six fields and ignores null. The width here is the layout-param width,
     * which can be a MATCH_PARENT or WRAP_CONTENT constant, unlike the measured width in the
     * metrics.
     */
    private class SearchState {
        private float mainSearchPanelElevation;
        private int mainSearchPanelWidth;
        private int closeButtonVisibility;
        private int additionalContextWrapperVisibility;
        private String searchPanelTag;
        @ColorInt
        private int magIconTint;

        private void fillFrom(SearchState other) {
            if (other != null) {
                this.mainSearchPanelWidth = other.mainSearchPanelWidth;
                this.mainSearchPanelElevation = other.mainSearchPanelElevation;
                this.closeButtonVisibility = other.closeButtonVisibility;
                this.additionalContextWrapperVisibility = other.additionalContextWrapperVisibility;
                this.searchPanelTag = other.searchPanelTag;
                this.magIconTint = other.magIconTint;
            }
        }

    }
}
