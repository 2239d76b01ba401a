/*
 * Shows the no-results screen for a search and fills it with Emarsys product recommendations for
 * the missing term. `init` inflates the layout, caches its views and reports the screen opening.
 * Either `refreshData` or `setSearchTerm` updates the shared `searchTerm` and calls `loadData`.
 * `loadData` fetches products for that term and, if the remote recommendation flag is on, fills
 * the personal list and, for German only, the related list. It also bolds the term in the heading
 * label. The see-all button runs an injected action if one was set, otherwise it cancels the
 * search through the presenter.
 */
package com.dranelor.app.feature.category.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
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
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.embeded.EmbeddedProductList2FrameLayoutView;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.ui.InputUtils;

import timber.log.Timber;

public class Search3NoResultView extends BaseSearch3View {
    /**
     * Caps both embedded product lists, so at most six products show in each container.
     */
    public static final int MAX_PRODUCTS = 6;

    private Button seeAllBtn;
    private Runnable seeAllAction;

    private AppCompatTextView labelNoresult;
    private TextView subtitle;

    private View spacer;
    private View root;
    private String searchTerm;

    private EmarsysPredictService emarsysPredictService;

    public Search3NoResultView(@NonNull Context context) {
        super(context);
    }

    public Search3NoResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Search3NoResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are inflated and looked up here, before any state can arrive, because `loadData`
     * writes to `spacer`, `subtitle`, `root` and `labelNoresult` without checking them.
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
    protected Search3StateType getType() {
        return Search3StateType.SEARCH_NO_RESULT;
    }

    @Override
    protected void refreshData(@NonNull Search3State data) {
        // An empty or null search text keeps the previously stored term, so a state without text
        // reloads results for the last term instead of clearing it.
        if (!TextUtils.isEmpty(data.getSearchText())) {
            this.searchTerm = data.getSearchText();
        }
        loadData();
    }

    private void inflateView() {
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
        // The flag is read once per load, so the UI branch and the analytics event below always
        // report the same value.
        final Boolean searchResultWithRecommendation = FirebaseConfig.searchResultWithRecommendation();

        getCompositeDisposable().add(
                emarsysPredictService
                        .fetchSearchProducts(searchTerm)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(emarsysSearch -> {

                            // With the flag on, the spacer is removed and the subtitle shown to
                            // make room for the personal list; with it off, the fetched response
                            // is ignored and only the label text changes.
                            if (searchResultWithRecommendation) {
                                spacer.setVisibility(GONE);
                                subtitle.setVisibility(VISIBLE);
                                initRecommendations(root, emarsysSearch.getPersonal());
                            }
                            // Related search products need both the flag and a German locale; they
                            // come from the same response as the personal list.
                            if (searchResultWithRecommendation && LocaleUtils.isLanguageGerman()) {
                                initSearchRecommendations(root, emarsysSearch.getSearch());
                            }
                        }, Timber::e));

        getAppEventService().push(new SearchNoResultTestAppEvent(searchResultWithRecommendation));
        // Runs right after the fetch is subscribed, so the label updates without waiting for the
        // network result.
        initEdits(searchTerm);
    }

    /**
     * Clearing the container first means repeated loads replace the previous list instead of
     * stacking new ones under it.
     */
    private void initRecommendations(View v, EmarsysRecommendations recommendations) {
        int productCountLimit = MAX_PRODUCTS;
        final FrameLayout list = v.findViewById(R.id.search_noresult_personal_container);
        list.removeAllViews();
        EmbeddedProductList2FrameLayoutView view = new EmbeddedProductList2FrameLayoutView(getContext());

        view.setProductCountLimit(productCountLimit);
        view.setHeaderData(getContext().getString(R.string.personal_recommendations_product_list_title));
        view.setOpenProductCallback(entity -> openProduct(entity.getId()));
        view.setProductListInfo(new ProductListInfo.PreLoaded(recommendations.getRecommendedProducts(), getContext().getString(R.string.personal_recommendations_product_list_title)));
        list.addView(view);
    }

    private void initSearchRecommendations(View v, EmarsysRecommendations recommendations) {
        int productCountLimit = MAX_PRODUCTS;

        // The container is cleared even when no recommendations arrive, so a null response or
        // product list leaves it empty rather than showing stale products.
        final FrameLayout list = v.findViewById(R.id.search_noresult_related_container);
        list.removeAllViews();
        final String title = getContext().getString(R.string.pdp_related_products_related_product_list_title);
        if (recommendations != null && recommendations.getRecommendedProducts() != null) {
            EmbeddedProductList2FrameLayoutView view = new EmbeddedProductList2FrameLayoutView(getContext());
            view.setProductCountLimit(productCountLimit);

            view.setHeaderData(title);
            view.setOpenProductCallback(entity -> openProduct(entity.getId()));
            view.setProductListInfo(new ProductListInfo.PreLoaded(recommendations.getRecommendedProducts(), title));
            list.addView(view);
        }
    }

    private void initEdits(@NonNull String searchTerm) {
        if (!TextUtils.isEmpty(searchTerm) && getContext() != null) {
            // Trimming the label guarantees exactly one space before the term. For example, label
            // "abc" and term "xy" give "abc xy", and the bold span runs from index 3 to 6, which
            // covers the space and the term.
            String before = getContext().getString(R.string.search_noresult_lab).trim();
            String fullText = before + " " + searchTerm;
            SpannableString span = new SpannableString(fullText);
            // Search term is shown in bold after the label text
            span.setSpan(new StyleSpan(Typeface.BOLD), before.length(), span.length(), 0);
            labelNoresult.setText(span);
        }
    }

    private void openProduct(String productId) {
        // Builds the product-detail arguments and passes them to the hosting shop activity through
        // `ShopActivityUtils.apply`, which receives the activity found by `getActivity`.
        Bundle args = Pdp2MainFragment.getLaunchExtras(productId, false, false, false);
        ShopActivityUtils.apply(getActivity(), activity -> activity.openProductDetailsScreen(args));
    }

    /**
     * Walks down the chain of `ContextWrapper` base contexts until it finds an `Activity`. It
     * returns null if the chain ends first, for example when the view was built with an
     * application context.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initClickables() {
        seeAllBtn.setOnClickListener(v -> goSeeAll());
    }

    private void goSeeAll() {
        // An injected action fully replaces the default behaviour, so neither the keyboard hiding
        // nor the search cancel runs in that case.
        if (seeAllAction != null) {
            seeAllAction.run();
        } else {
            InputUtils.hideKeyboard(getActivity());
            getPresenter().cancelSearch();
        }
    }

    public void setSeeAllAction(Runnable seeAllAction) {
        this.seeAllAction = seeAllAction;
    }

    /**
     * Every call starts a new fetch and pushes another analytics event, because `loadData` runs
     * right away.
     */
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        loadData();
    }
}
