/*
 * Shows a paged two-column product grid for the category, event or search passed in the arguments,
 * as a Mosby LCE view-state fragment. The presenter loads pages and hands them back through
 * setData and addData. Arguments are parsed in onCreate, so createPresenter already has
 * productListInfo; onViewCreated then builds the adapter and layout manager before the listeners,
 * tracking helper and recycler view use them. Sorting, filter and sub-category choices go from the
 * view to the presenter, which answers with showSortingDialog, showFilteringDialog or fresh data;
 * dialog results come back through onDialogConfirmed. Each onResume pushes screen-open analytics
 * events and re-shows the bottom navigation bar.
 */
package com.dranelor.app.feature.productlist.presentation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.hannesdorfmann.mosby3.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.data.RetainingLceViewState;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.CategoryViewAppEvent;
import com.dranelor.app.analytics.event.ProductSearchAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.common.domain.model.PromoBannerEntity;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.presentation.view.PromoBannerView;
import com.dranelor.app.feature.common.ui.BaseDialogFragment;
import com.dranelor.app.feature.common.ui.recyclerview.CenterLayoutManager;
import com.dranelor.app.feature.common.ui.utils.ViewUtils;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.main.ShopBottomNavigationBar;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.FilterDialogFragment;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.model.SelectableFilterData;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.utils.FilterUtils;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.view.price.PriceFilterData;
import com.dranelor.app.feature.productlist.presentation.dialog.sorting.SortingDialogFragment;
import com.dranelor.app.feature.productlist.presentation.subcategory.SubCategoriesAdapter;
import com.dranelor.app.feature.productlist.presentation.subcategory.SubCategoryItem;
import com.dranelor.app.feature.productlist.presentation.utils.HideBlockScrollListener;
import com.dranelor.app.feature.productlist.presentation.utils.PaginationOnScrollListener;
import com.dranelor.app.feature.productlist.presentation.utils.ProductImpressionTrackingHelper;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.utils.ClipboardUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.widget.IconizedToggleButton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The SwipeRefreshLayout is the LCE content view, but initListeners turns its swipe gesture off,
 * so onRefresh runs only if something enables it again.
 */
public class ProductList2Fragment extends MvpLceViewStateFragment<SwipeRefreshLayout, ProductList2Data,
        ProductList2View, ProductList2Presenter> implements ProductList2View,
        SwipeRefreshLayout.OnRefreshListener, BaseDialogFragment.OnConfirmCallback {

    public static final String TAG = "products_list_fragment";

    /**
     * Sentinel returned by parseArguments when the bundle has no PARAM_PRODUCT_LIST_LIMIT entry.
     */
    public final static int NO_LIMIT = -1;
    private final static String PARAM_HAS_TOOLBAR = "has_toolbar";
    private final static String PARAM_PRODUCT_LIST_INFO = "product_list_info";
    public final static String PARAM_PRODUCT_LIST_LIMIT = "product_list_limit";
    /**
     * Back-to-top first jumps to this position, so the smooth scroll animates over at most this
     * many items. For example, from first visible item 300 the list snaps to 25 and then animates
     * to 0.
     */
    private static final int SCROLL_JUMP_POSITION = 25;

    @Inject
    ProductRepository productRepository;
    @Inject
    AppConfigurationService app;
    @Inject
    AppEventService appEventService;
    @Inject
    DeviceConfigurationService deviceConfigurationService;

    private View sortingAndFilteringContainer;
    private IconizedToggleButton sortingButton;
    private IconizedToggleButton filteringButton;
    private PromoBannerView promoBannerView;
    private ImageButton backToTop;
    private Toolbar toolbar;
    private ImageView toolbarBanner;
    private RecyclerView subCategoriesRV;
    private SubCategoriesAdapter subCategoriesAdapter;

    private GridLayoutManager layoutManager;
    private ProductList2Adapter adapter;
    private ProductImpressionTrackingHelper productImpressionTrackingHelper;

    private ProductListInfo productListInfo;
    /**
     * Last object given to setData; getData returns it, so the retaining view state can restore
     * it.
     */
    private ProductList2Data viewStateData;
    private ShopBottomNavigationBar shopNavBar;
    /**
     * Tab captured once in onCreate and re-marked active on every onResume.
     */
    private int prevTabId;
    /**
     * Visibility of the options bar, saved in onPause and applied again in onResume because the
     * hide-on-scroll listener may have changed it. It starts true, so the first resume shows the
     * bar.
     */
    private boolean optionsViewContainerIsShownViewState = true;

    RecyclerView recyclerView;
    View optionsViewContainer;

    private int productToLoad = NO_LIMIT;
    private boolean hasToolbar = false;

    private CompositeDisposable compositeDisposable;
    private AppBarLayout appBarLayout;
    /**
     * App bar looked up in the hosting activity rather than in this layout. When present,
     * back-to-top expands it instead of the fragment's own bar.
     */
    private AppBarLayout home2TabAppBarLayout;

    /**
     * The bundle is expected to come from toBundle, optionally with PARAM_PRODUCT_LIST_LIMIT
     * added.
     */
    public static ProductList2Fragment newInstance(@NonNull Bundle args) {
        ProductList2Fragment productListFragment1 = new ProductList2Fragment();
        productListFragment1.setArguments(args);
        return productListFragment1;
    }

    /**
     * Defaults hasToolbar to true, whereas parseArguments falls back to false when the key is
     * missing.
     */
    public static Bundle toBundle(@NonNull ProductListInfo productListInfo) {
        return toBundle(productListInfo, true);
    }

    public static Bundle toBundle(@NonNull ProductListInfo productListInfo, boolean hasToolbar) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_PRODUCT_LIST_INFO, productListInfo);
        bundle.putBoolean(PARAM_HAS_TOOLBAR, hasToolbar);
        return bundle;
    }

    @NonNull
    @Override
    public LceViewState<ProductList2Data, ProductList2View> createViewState() {
        // The retaining variant keeps the data object in memory instead of parceling it, which
        // pairs with the retained instance set in onCreate.
        return new RetainingLceViewState<>();
    }

    @Override
    public ProductList2Data getData() {
        return viewStateData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and argument parsing come before super.onCreate, so the repository, services
        // and productListInfo are set before the Mosby delegate may create the presenter.
        DranelorApp.getAppComponent().inject(this);
        parseArguments();
        super.onCreate(savedInstanceState);
        // The fragment object survives configuration changes while its views are rebuilt, so
        // fields such as the adapter and view-state flags carry over.
        setRetainInstance(true);

        if (getActivity() instanceof ShopActivity) {
            shopNavBar = ((ShopActivity) getActivity()).getShopBottomNavBar();
            if (shopNavBar != null) {
                prevTabId = shopNavBar.getPrevTabId();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_list2_fragment, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read again here because a retained fragment can be attached to a new activity instance.
        shopNavBar = getActivity() instanceof ShopActivity
                ? ((ShopActivity) getActivity()).getShopBottomNavBar() : null;
        // Order matters: initUI creates adapter and layoutManager, and the later init steps all
        // use them. If there is no context, they are not replaced.
        initUI();
        initServices();
        initActionBar();
        initSubCategories();
        initListeners();
        initRecycleView();
    }

    private void findViews(@NonNull View view) {
        // Null when detached; otherwise it may still be null when the activity has no such view.
        home2TabAppBarLayout = getActivity() == null ? null
                : ((AppBarLayout) getActivity().findViewById(R.id.home2_appbar));
        appBarLayout = view.findViewById(R.id.appbar);
        toolbarBanner = view.findViewById(R.id.toolbar_image);
        toolbar = view.findViewById(R.id.toolbar);
        promoBannerView = view.findViewById(R.id.product_list__promo_banner);
        sortingAndFilteringContainer = view.findViewById(R.id.product_list_options_container);
        sortingButton = view.findViewById(R.id.product_list_sorting);
        filteringButton = view.findViewById(R.id.product_list_filtering);
        optionsViewContainer = view.findViewById(R.id.options_list_container);
        subCategoriesRV = view.findViewById(R.id.subcategoriesRV);
        backToTop = view.findViewById(R.id.back_to_top_button);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initUI() {
        if (getContext() != null) {
            // Callbacks in order: open a product, none, apply the adapter-supplied filter, and
            // reset to an empty filter.
            adapter = new ProductList2Adapter(getContext(), new ArrayList<>(),
                    this::openProduct,
                    null,
                    this::applyChristmasFilter,
                    this::resetUserFilter);
            layoutManager = new GridLayoutManager(getActivity(), 2);
            subCategoriesAdapter = new SubCategoriesAdapter(this::subCategoriesChanged);
            // The lookup reads the adapter field on each call, so it follows later setItems and
            // addItems without being rebuilt. Two type-0 items share a row of two spans.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // view type 0 takes one column, everything else the full width
                    return adapter.getItemViewType(position) == 0 ? 1 : 2;
                }
            });
        }
    }

    private void initListeners() {
        contentView.setOnRefreshListener(this);
        contentView.setEnabled(false);
        sortingButton.setOnClickListener(v -> presenter.requestSortingDialog());
        filteringButton.setOnClickListener(v -> presenter.requestFilterDialog());
        backToTop.setOnClickListener(v -> {
            // Reads the recycler's own layout manager and shadows the field of the same name.
            GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView
                    .getLayoutManager());
            if (layoutManager.findFirstCompletelyVisibleItemPosition()
                    > SCROLL_JUMP_POSITION) {
                recyclerView.scrollToPosition(SCROLL_JUMP_POSITION);
            }

            // Expands whichever app bar drives the collapse, so the toolbar or header is visible
            // again at the top.
            if (home2TabAppBarLayout != null) {
                home2TabAppBarLayout.setExpanded(true, true);
            } else {
                appBarLayout.setExpanded(true, true);
            }

            recyclerView.smoothScrollToPosition(0);
        });
    }

    private void initServices() {
        // Gets the same adapter instance, so it must be built after initUI.
        productImpressionTrackingHelper = new ProductImpressionTrackingHelper(
                appEventService, adapter);
    }

    private void initSubCategories() {
        // Horizontal strip whose layout manager is named for centring; selection scrolling happens
        // in subCategoriesChanged and showSubCategories.
        subCategoriesRV.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        subCategoriesRV.setAdapter(subCategoriesAdapter);
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pagination asks the presenter for the next page as the user scrolls. The second listener
        // gets the options bar, and the third, when a nav bar exists, lets it react to scrolling.
        recyclerView.addOnScrollListener(new PaginationOnScrollListener(layoutManager,
                () -> presenter.loadNextPage()));
        recyclerView.addOnScrollListener(new HideBlockScrollListener(optionsViewContainer));
        if (shopNavBar != null) {
            recyclerView.addOnScrollListener(shopNavBar.getRecyclerListener());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check covers calls made before onViewCreated has built the helper. On becoming
        // visible, the fully visible positions are reported, for example 0 to 3 on a fresh grid.
        if (isVisibleToUser
                && productImpressionTrackingHelper != null) {
            productImpressionTrackingHelper.emmitRange(
                    layoutManager.findFirstCompletelyVisibleItemPosition(),
                    layoutManager.findLastCompletelyVisibleItemPosition());
        }
    }

    private CompositeDisposable getCompositeDisposable() {
        // A disposed CompositeDisposable immediately disposes anything added later, so a fresh one
        // is made after onDestroyView.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels subscriptions tied to the destroyed views; the next getCompositeDisposable call
        // starts a new container.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved before leaving, because the scroll listener may have hidden the bar.
        optionsViewContainerIsShownViewState =
                optionsViewContainer.getVisibility() == View.VISIBLE;
        if (shopNavBar != null) {
            shopNavBar.stopTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the saved state to the newly resumed view.
        ViewUtils.setViewVisibleOrGone(optionsViewContainer,
                optionsViewContainerIsShownViewState);
        trackEvents();
        if (shopNavBar != null) {
            shopNavBar.showBottomNavBar();
            shopNavBar.makeTabIconActive(prevTabId);
        }
        // Adds TAG on every resume, so repeated resumes add repeated entries.
        ScreenTransitionTracer.screenStack.add(TAG);
    }

    private void trackEvents() {
        // Stays NONE when productListInfo is null or another subtype; the open event is still
        // pushed.
        Screen screen = Screen.NONE;
        if (productListInfo instanceof ProductListInfo.Category) {
            screen = Screen.PRODUCT_LIST_CATEGORY;
        } else if (productListInfo instanceof ProductListInfo.Event) {
            screen = Screen.PRODUCT_LIST_EVENT;
        } else if (productListInfo instanceof ProductListInfo.Search) {
            screen = Screen.PRODUCT_LIST_SEARCH;
            final ProductListInfo.Search info = (ProductListInfo.Search) productListInfo;
            trackSearch(info);
        }

        appEventService.push(ScreenOpenAppEvent.create(screen));
        // The category view event is sent only while attached to an activity.
        if (productListInfo instanceof ProductListInfo.Category
                && getActivity() != null) {
            final ProductListInfo.Category info =
                    (ProductListInfo.Category) productListInfo;
            appEventService.push(new CategoryViewAppEvent(info.getCategoryId(), info.getTitle()));
        }
    }

    private void trackSearch(ProductListInfo.Search info) {
        appEventService.push(new ProductSearchAppEvent(info.getTerm()));
    }

    @Override
    public void onRefresh() {
        // Same path as the initial load, with the pull-to-refresh flag set to true.
        loadData(true);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // One fixed message for every failure, whether or not it came from a pull-to-refresh.
        return getString(R.string.product_list_server_error_message);
    }

    @NonNull
    @Override
    public ProductList2Presenter createPresenter() {
        // Uses productListInfo from parseArguments, which stays null when the arguments were
        // invalid.
        return new ProductList2Presenter(productListInfo, productRepository, app);
    }

    @Override
    public void setData(ProductList2Data data) {
        // Stored first so that getData, called from showContent, returns this data.
        viewStateData = data;
        setTitle(data.getTitle());
        adapter.setItems(data.getItems());
        showPromoBanner(data.getPromoBannerEntity());
        showImageBanner(data.getToolbarBannerUrl());
        showSubCategories(data.getSubCategoryItems());
        ViewUtils.setViewVisibleOrGone(sortingAndFilteringContainer,
                data.isSortingAndFilteringSectionEnabled());
        ViewUtils.setViewVisibleOrGone(sortingButton, !data.isSortingDisabled());
        // Forces the checked state to match the data rather than toggling it.
        sortingButton.forceChecked(data.isSortingApplied());
        setFilterButtonCounter(data.getFilterAppliedCount());
    }

    @Override
    public void addData(List<DisplayableItem> items) {
        adapter.addItems(items);
    }

    @Override
    public void showContent() {
        // Records the content state with the current data before switching which view is shown.
        viewState.setStateShowContent(getData());
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // After layout, the recycler gets top padding equal to the options bar height, so the
        // first row starts below the overlaying bar. The listener removes itself, so the padding
        // is set once per showContent call, and post defers the change past the layout pass.
        optionsViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        optionsViewContainer.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        int optionsViewContainerHeight =
                                optionsViewContainer.getHeight();
                        recyclerView.post(() ->
                                recyclerView.setPadding(0, optionsViewContainerHeight, 0, 0));
                    }
                });
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        viewState.setStateShowLoading(pullToRefresh);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A pull-to-refresh failure keeps the content and uses the library's light error;
        // otherwise the full error view replaces content and loading.
        viewState.setStateShowError(e, pullToRefresh);
        final String errorMessage = getErrorMessage(e, pullToRefresh);
        if (pullToRefresh) {
            showLightError(errorMessage);
        } else {
            errorView.setText(errorMessage);
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showImageBanner(String imageBannerUrl) {
        // Loads only with a toolbar and a non-empty URL. The image is fitted inside 2000 by 2000
        // and never enlarged: 4000x1000 becomes 2000x500, while 800x600 is unchanged. The memory
        // cache is neither read nor written.
        if (toolbarBanner != null
                && hasToolbar
                && !TextUtils.isEmpty(imageBannerUrl)) {
            toolbarBanner.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(imageBannerUrl)
                    .resize(2000, 2000)
                    .centerInside()
                    .onlyScaleDown()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(toolbarBanner);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadFirstPage(pullToRefresh);
    }

    public void setTitle(String title) {
        // Without a toolbar the title is dropped.
        if (toolbar != null && hasToolbar) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void showSortingDialog(ProductRepository.Sorting defaultSorting) {
        // The confirmed choice comes back through onDialogConfirmed.
        new SortingDialogFragment.CustomBuilder(this)
                .setDefaultSorting(defaultSorting)
                .show();
    }

    @Override public void showFilteringDialog(ProductRepository.Sorting sorting, Filter initialFilter, Filter filter, ProductRepository.UserFilter userFilter) {
        // Category choices come from the initial, unfiltered filter, marked with the user's
        // current selection.
        ArrayList<SelectableFilterData> categoryList = FilterUtils.getCategoriesFromFilter(initialFilter.getCategories(), userFilter);
        ArrayList<SelectableFilterData> colorList = new ArrayList<>();

        Filter.Color[] initColors = initialFilter.getColors();
        // Colors missing a key or a localized name are skipped; a color is marked selected when
        // the user filter already contains its key.
        if (initColors != null) {
            for (Filter.Color initColor : initialFilter.getColors()) {
                if (initColor.getKey() == null || initColor.getLocalizedKey() == null) {
                    continue;
                }
                boolean selected = userFilter.getColors().contains(initColor.getKey());
                SelectableFilterData selectableFilterData = new SelectableFilterData.Builder()
                        .setId(initColor.getKey())
                        .setName(initColor.getLocalizedKey())
                        .setSelected(selected)
                        .build();
                colorList.add(selectableFilterData);
            }
        }

        // The current filter gives the selected price range, and the initial filter gives the
        // slider bounds.
        double initMinPrice = initialFilter.getMinPrice();
        double initMaxPrice = initialFilter.getMaxPrice();
        PriceFilterData priceFilterData =
                new PriceFilterData(filter.getMinPrice(), filter.getMaxPrice(), initMinPrice, initMaxPrice);

        boolean notEmptyCategoryList = !categoryList.isEmpty();
        boolean subCategoriesCondition = productListInfo.isSubCategoriesEnabled();
        boolean subCategoriesEmpty = subCategoriesAdapter.getItemCount() == 0;
        // Categories are offered in the dialog only when this list allows sub-categories, the
        // strip shows none, and at least one category exists.
        boolean categoryStatus = subCategoriesCondition && subCategoriesEmpty
                && notEmptyCategoryList;
        new FilterDialogFragment.CustomBuilder(this)
                .setProductListInfo(productListInfo)
                .setSorting(sorting)
                .setCategoriesEnabled(categoryStatus)
                .setCategoryList(categoryList)
                .setColorList(colorList)
                .setPriceData(priceFilterData)
                .show();
    }

    public void setFilterButtonCounter(int counter) {
        // Zero unchecks the button. Otherwise, for example, 3 sets the checked text to the
        // localized label followed by " (3)".
        if (counter == 0) {
            filteringButton.forceChecked(false);
        } else {
            String buttonText = getString(R.string.product_list_options_filter_btn_text);
            buttonText = buttonText + " (" + String.valueOf(counter) + ")";
            filteringButton.setTextOn(buttonText);
            filteringButton.forceChecked(true);
        }
    }

    public void showSubCategories(List<SubCategoryItem> subCategoryItems) {
        // An empty list hides the strip. Otherwise the strip scrolls to the first selected item
        // and stops there; with nothing selected it does not scroll.
        if (subCategoryItems.size() > 0) {
            subCategoriesAdapter.setItems(subCategoryItems);
            subCategoriesRV.setVisibility(View.VISIBLE);

            for (int i = 0; i < subCategoryItems.size(); i++) {
                if (subCategoryItems.get(i).isSelected()) {
                    subCategoriesRV.scrollToPosition(i);
                    return;
                }
            }
        } else {
            subCategoriesRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void startProductList(ProductListInfo.Category productListInfo) {
        // Opens a new list screen through the activity; toBundle(info) gives it a toolbar.
        ShopActivityUtils.apply(getActivity(), shopActivity ->
                shopActivity.openProductsListScreen(toBundle(productListInfo)));
    }

    @Override
    public void onDialogConfirmed(boolean confirmed, String tag, Bundle data) {
        // Cancelled dialogs and tags from neither dialog are ignored.
        if (confirmed && SortingDialogFragment.hasTag(tag)) {
            ProductRepository.Sorting selectedSorting = SortingDialogFragment.getSelectedSorting(data);
            presenter.onSortingChanged(selectedSorting);
        } else if (confirmed && FilterDialogFragment.hasTag(tag)) {
            ProductRepository.UserFilter newFilter = FilterDialogFragment.getSelectedFilter(data);
            Timber.v("new filter is %s", newFilter);
            presenter.onFilterChanged(newFilter);
        }
    }

    private void initActionBar() {
        // With a toolbar, the title starts empty until setData provides one, and the navigation
        // icon emulates a home back press. Without one, the fragment's own app bar is hidden only
        // when the activity supplies its own.
        if (hasToolbar) {
            toolbar.setTitle("");
            toolbar.setNavigationOnClickListener((v) -> onBackPressed());
        } else if (home2TabAppBarLayout != null){
            appBarLayout.setVisibility(View.GONE);
        }
    }

    private void onBackPressed() {
        ShopActivityUtils.apply(getActivity(),
                ShopActivity::emulateHomeBackPressed);
    }

    private void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to NO_LIMIT and no toolbar.
            productToLoad = arguments.getInt(PARAM_PRODUCT_LIST_LIMIT, NO_LIMIT);
            hasToolbar = arguments.getBoolean(PARAM_HAS_TOOLBAR, false);
            productListInfo = arguments.getParcelable(PARAM_PRODUCT_LIST_INFO);
        }
        // Only logs; the fragment carries on with a null productListInfo.
        if (productListInfo == null) {
            Timber.e("Not valid arguments");
        }
    }

    private void subCategoriesChanged(SubCategoryItem subCategoryItem, int selectedPosition) {
        // The presenter is told first, then the chosen chip is scrolled toward the centre.
        presenter.onSubCategorySelected(subCategoryItem);
        subCategoriesRV.smoothScrollToPosition(selectedPosition);
    }

    private void applyChristmasFilter(@NonNull ProductRepository.UserFilter userFilter) {
        presenter.onFilterChanged(userFilter);
    }

    private void resetUserFilter() {
        // An empty UserFilter sent through the same path clears every user selection.
        presenter.onFilterChanged(ProductRepository.UserFilter.createEmpty());
    }

    private void openProduct(ProductEntity product) {
        // Nothing happens while detached. The open is recorded for tracking even when the host is
        // not a ShopActivity.
        if (getActivity() != null && getContext() != null) {
            productImpressionTrackingHelper.onProductOpen(product);
            if (getActivity() instanceof ShopActivity) {
                ((ShopActivity) getActivity())
                        .openProductDetailsScreen(Pdp2MainFragment
                                .getLaunchExtras(product.getId()));
            }
        }
    }

    /**
     * Shows the promo banner if the entity is not null. A click on the banner copies its
     * voucher code to the clipboard.
     */
    private void showPromoBanner(@Nullable PromoBannerEntity promoBannerEntity) {
        // A null entity leaves the banner's visibility as it was, so a banner shown by earlier
        // data stays visible.
        if (promoBannerEntity != null) {
            promoBannerView.setVisibility(View.VISIBLE);
            promoBannerView.setPromoBannerEntity(promoBannerEntity);
            promoBannerView.setOnBannerClickListener(v -> {
                // Clicks do nothing while detached or when the banner has no voucher code.
                if (getContext() == null || promoBannerEntity.getVoucherCode() == null) {
                    return;
                }
                ClipboardUtils.copy(getContext(), promoBannerEntity.getVoucherCode());
                String voucherMessage = String.format(
                        getContext().getString(R.string.advanced_home_voucher_placed_frm),
                        promoBannerEntity.getVoucherCode());
                // Uses the wrapped application context, so the toast does not depend on this
                // fragment staying attached.
                Toast.makeText(LocaleUtils.getWrappedAppContext(), voucherMessage, Toast.LENGTH_LONG).show();
            });
        }
    }
}
