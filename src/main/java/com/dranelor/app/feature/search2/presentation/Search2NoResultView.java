/*
 * Shows the no-results screen of a search. It has a label with the searched term in bold, a button
 * back to all categories, and product lists of up to six items from the predict service. Presenter
 * states arrive through refreshData. A new non-empty search text triggers loadData, which sets the
 * label, pushes an analytics event and starts the recommendations request on IO schedulers inside
 * the base view's CompositeDisposable. A remote config flag decides whether lists appear. The
 * search-related list also needs a German UI language. setSearchTerm loads the same way for
 * callers that supply the term directly.
 */
package com.dranelor.app.feature.search2.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.SearchNoResultTestAppEvent;
import com.dranelor.app.feature.app.common.FirebaseConfig;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.embeded.EmbeddedProductList2FrameLayoutView;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.ui.InputUtils;

import timber.log.Timber;

/**
 * Screen with empty result
 */

public class Search2NoResultView extends BaseSearch2View {

    /**
     * Cap applied to each embedded product list.
     */
    public static final int MAX_PRODUCTS = 6;
    private EmarsysPredictService emarsysPredictService;

    /**
     * Inflated layout root, used again by the recommendation methods to find their containers.
     */
    private View root;
    private AppCompatTextView labelNoresult;
    private Button seeAllBtn;
    private String searchTerm;
    private TextView subtitle;
    private View spacer;

    /**
     * Optional override for the see-all button. While null, the button cancels search through the
     * presenter.
     */
    private Runnable seeAllAction;

    public Search2NoResultView(@NonNull Context context) {
        super(context);
    }

    public Search2NoResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Search2NoResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pushes the screen-open event once per initialisation, not per state refresh.
     */
    @Override
    protected void init() {
        super.init();
        emarsysPredictService = DranelorApp.getAppComponent().getEmarsysPredictService();
        inflateView();
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.SEARCH_NO_RESULT));
    }

    @NonNull
    @Override
    protected Search2StateType getType() {
        return Search2StateType.SEARCH_NO_RESULT;
    }

    @Override
    protected void refreshData(@NonNull Search2State state) {
        // Every presenter state comes here, also the later ones of the same search (its history
        // entry, suggestions for text typed on): data loads once per term.
        if (!TextUtils.isEmpty(state.getSearchText()) && !state.getSearchText().equals(searchTerm)) {
            searchTerm = state.getSearchText();
            loadData();
        }
    }

    private void inflateView() {
        // Inflating with this view as parent attaches the layout, and the returned root is this
        // view itself.
        root = inflate(getContext(), R.layout.search_noresult_layout, this);
        findViews(root);
        initClickables();
    }

    private void findViews(@NonNull View root) {
        labelNoresult = root.findViewById(R.id.sub_search_noresult_lab);
        seeAllBtn = root.findViewById(R.id.see_all_categories);
        subtitle = root.findViewById(R.id.search_noresult_subtitle);
        spacer = root.findViewById(R.id.search_noresult_spacer);
    }

    private void loadData() {
        // Read once per load, so both lists in the callback and the analytics event use the same
        // variant. The label is set at once, without waiting for the request.
        final Boolean withRecommendation = FirebaseConfig.searchResultWithRecommendation();

        getCompositeDisposable().add(emarsysPredictService.fetchSearchProducts(searchTerm)
                .compose(RxUtils.applySingleSchedulersIO())
                .subscribe(recommendations -> {
                    // When enabled, the spacer gives way to the subtitle before the personal list
                    // is added.
                    if (withRecommendation) {
                        spacer.setVisibility(View.GONE);
                        subtitle.setVisibility(View.VISIBLE);
                        initRecommendations(root, recommendations.getPersonal());
                    }
                    if (withRecommendation && LocaleUtils.isLanguageGerman())
                        initSearchRecommendations(root, recommendations.getSearch());
                }, Timber::e));

        getAppEventService().push(new SearchNoResultTestAppEvent(withRecommendation));

        initEdits(searchTerm);
    }

    /**
     * Clears the container first, so a load for a new term replaces the list instead of stacking a
     * second one.
     */
    private void initRecommendations(View root, EmarsysRecommendations recommendations) {
        FrameLayout container = root.findViewById(R.id.search_noresult_personal_container);
        container.removeAllViews();
        EmbeddedProductList2FrameLayoutView productList = new EmbeddedProductList2FrameLayoutView(getContext());
        productList.setProductCountLimit(MAX_PRODUCTS);
        productList.setHeaderData(getContext().getString(R.string.personal_recommendations_product_list_title));
        productList.setOpenProductCallback(entity -> openProduct(entity.getId()));
        productList.setProductListInfo(
                new ProductListInfo.PreLoaded(
                        recommendations.getRecommendedProducts(),
                        getContext().getString(R.string.personal_recommendations_product_list_title)
                ));
        container.addView(productList);
    }

    /**
     * The container is cleared even when nothing is shown, which removes a list left from an
     * earlier term. A list is added only when the recommendations and their product list are
     * non-null.
     */
    private void initSearchRecommendations(View root, EmarsysRecommendations relatedRecommendations) {
        FrameLayout container = root.findViewById(R.id.search_noresult_related_container);
        container.removeAllViews();
        final String seeSimilar = getContext().getString(R.string.pdp_related_products_related_product_list_title);
        if (relatedRecommendations != null && relatedRecommendations.getRecommendedProducts() != null) {
            EmbeddedProductList2FrameLayoutView relatedProductList = new EmbeddedProductList2FrameLayoutView(getContext());
            relatedProductList.setProductCountLimit(MAX_PRODUCTS);
            relatedProductList.setHeaderData(seeSimilar);
            relatedProductList.setOpenProductCallback(entity -> openProduct(entity.getId()));
            relatedProductList.setProductListInfo(
                    new ProductListInfo.PreLoaded(relatedRecommendations.getRecommendedProducts(), seeSimilar)
            );
            container.addView(relatedProductList);
        }
    }

    /**
     * The bold span starts right after the label, so it covers the joining space and the term. A
     * 14-character label and the term "boots" give a 20-character string with characters 14 to 19
     * bold.
     */
    private void initEdits(@NonNull String searchTerm) {
        if (!TextUtils.isEmpty(searchTerm) && getContext() != null) {
            final String label = getContext().getString(R.string.search_noresult_lab).trim();
            final SpannableString str = new SpannableString(label + " " + searchTerm);

            final StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            str.setSpan(boldSpan, label.length(), str.length(), 0);
            labelNoresult.setText(str);

        }
    }

    private void openProduct(String productId) {
        final Bundle launchExtras = Pdp2MainFragment.getLaunchExtras(productId, false, false, false);
        ShopActivityUtils.apply(getActivity(), activity -> activity.openProductDetailsScreen(launchExtras));
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Returns null when the chain ends
     * in another kind of context or a null base.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    private void initClickables() {
        seeAllBtn.setOnClickListener(v -> goSeeAll());
    }

    /**
     * A supplied action replaces the default entirely. The default hides the keyboard and leaves
     * search mode through the presenter.
     */
    private void goSeeAll() {
        if (seeAllAction != null)
            seeAllAction.run();
        else {
            InputUtils.hideKeyboard((Activity) getActivity());
            getPresenter().cancelSearch();
        }
    }

    public void setSeeAllAction(Runnable seeAllAction) {
        this.seeAllAction = seeAllAction;
    }

    /**
     * Loads without the same-term check that refreshData applies.
     */
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        loadData();
    }
}
