/*
 * Drives a paged product list screen: it loads pages from a ProductFetcher chosen by the
 * ProductListInfo, turns products into displayable items and pushes them to the attached
 * ProductList2View. init sets the fetcher, sorting and user filter and resets paging;
 * loadFirstPage replaces the whole content, while loadNextPage appends pages until a result
 * reports the last one. Sorting, filter and leaf sub-category changes reset state and reload from
 * page one. All subscriptions share one CompositeDisposable, which a first-page load clears so
 * older requests stop delivering results.
 */
package com.dranelor.app.feature.productlist.presentation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.ProductFetcher;
import com.dranelor.app.feature.productlist.presentation.model.ChristmasBannerItem;
import com.dranelor.app.feature.productlist.presentation.model.EmbeddedProductList2Item;
import com.dranelor.app.feature.productlist.presentation.model.LegalNoticeItem;
import com.dranelor.app.feature.productlist.presentation.model.ProductItem;
import com.dranelor.app.feature.productlist.presentation.model.ProductList2NoContentBlockItem;
import com.dranelor.app.feature.productlist.presentation.subcategory.SubCategoryItem;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.net.UriMergerKt;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class ProductList2Presenter extends MvpBasePresenter<ProductList2View> {

    /**
     * Used as the field default before init runs and as the baseline for the non-default sorting
     * flag sent to the view.
     */
    private static final ProductRepository.Sorting DEFAULT_SORTING = ProductRepository.Sorting.BESTSELLERS;
    /**
     * Passed to the embedded recommendations item shown when the first page has no products.
     */
    private static final int NO_CONTENT_PAGE_LIMIT = 12;

    @NonNull
    private final ProductRepository productRepository;
    /**
     * Created lazily by getCompositeDisposable and recreated once disposed, so loads still work
     * after destroy.
     */
    private CompositeDisposable compositeDisposable;


    /**
     * Set only by init; supplies the title, the sub-category and sorting/filter switches, the
     * special filter and the promo banner for the view.
     */
    private ProductListInfo productListInfo;
    // paging data
    private int nextPageNumber = 1;
    /**
     * Together with isNextPageLoading this gates loadNextPage; both are reset by init and
     * loadFirstPage.
     */
    private boolean isLastPageLoaded = false;
    /**
     * Set before a next-page request and cleared on its success or failure, so only one next-page
     * request is pending at a time.
     */
    private boolean isNextPageLoading = false;
    // currently requested data
    private ProductFetcher productFetcher;
    /**
     * Overwritten by init from the ProductListInfo, so this default only holds until the
     * constructor runs.
     */
    private ProductRepository.Sorting currentSorting = DEFAULT_SORTING;
    // user selected filter
    private ProductRepository.UserFilter currentUserFilter = ProductRepository.UserFilter.createEmpty();

    // this is filter for product list
    private Filter lastKnownBeFilter;
    // remember initial filter across product list reload
    private Filter initialFilterWithoutPriceOption;
    // provides base image url for the toolbar banner
    private AppConfigurationService appConfigurationService;

    //region Initialize/dispose
    public ProductList2Presenter(@NonNull ProductListInfo category, @NonNull ProductRepository productRepository, @NotNull AppConfigurationService appConfigurationService) {
        this.productRepository = productRepository;
        this.appConfigurationService = appConfigurationService;
        // init must run after productRepository is set, because it asks the ProductListInfo for a
        // fetcher built from that repository.
        init(category);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposing stops pending loads from reaching their callbacks; a later load creates a
        // fresh CompositeDisposable.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
    //endregion

    //region Load first page
    public void loadFirstPage(boolean pullToRefresh) {
        // Resets paging so a reload always starts from page 1 and releases the next-page guard;
        // clear() below drops any in-flight first- or next-page request while keeping the
        // container usable.
        nextPageNumber = 1;
        isLastPageLoaded = false;
        isNextPageLoading = false;

        ifViewAttached(v -> v.showLoading(pullToRefresh));
        getCompositeDisposable().clear();

        getCompositeDisposable().add(
                productFetcher.loadProductPage(nextPageNumber, currentSorting, currentUserFilter)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(
                                result -> {
                                    Timber.v("ProductList loaded");
                                    ifViewAttached(v -> {
                                        // State is updated only inside ifViewAttached, so a result
                                        // arriving with no view attached changes no paging or
                                        // filter state.
                                        isLastPageLoaded = result.isLast();
                                        // just remember filter data
                                        lastKnownBeFilter = result.getFilter();
                                        // The first filter seen since init is kept as the
                                        // baseline; later reloads do not replace it, which lets
                                        // getFilterCount compare the price range against it.
                                        if (initialFilterWithoutPriceOption == null) {
                                            initialFilterWithoutPriceOption = result.getFilter();
                                        }
                                        List<DisplayableItem> displayableItems;
                                        // An empty first page shows the no-content block with
                                        // recommendations and is treated as the last page, so
                                        // loadNextPage will not request more.
                                        if (result.getItems().size() != 0) {
                                            displayableItems = getContentItems(result);
                                        } else {
                                            displayableItems = getContentItemsEmpty(result);
                                            isLastPageLoaded = true;
                                        }
                                        // The legal notice is appended only after the final page,
                                        // whether that is this page or a later one.
                                        if (isLastPageLoaded) {
                                            displayableItems.add(new LegalNoticeItem());
                                        }

                                        showContentItems(result, displayableItems);

                                    });
                                },
                                throwable -> {
                                    Timber.e(throwable, "Failed load product");
                                    ifViewAttached(v -> v.showError(throwable, pullToRefresh));
                                }
                        )
        );

    }
    //endregion

    //region Sorting
    public void requestSortingDialog() {

        ifViewAttached(v -> v.showSortingDialog(currentSorting));

    }
    //endregion

    //region Filter
    public void requestFilterDialog() {

        // Passes both the latest filter from the loaded result and the first one seen since init,
        // plus the user's current choices.
        ifViewAttached(v -> v.showFilteringDialog(currentSorting, lastKnownBeFilter, initialFilterWithoutPriceOption, currentUserFilter));

    }
    //endregion

    //region Apply sorting/filter
    public void onSortingChanged(@NonNull ProductRepository.Sorting sorting) {
        // Reloads only on an actual change; choosing the current sorting again does nothing.
        if (!currentSorting.equals(sorting)) {
            currentSorting = sorting;
            loadFirstPage(false);
        }
    }

    public void onFilterChanged(@NonNull ProductRepository.UserFilter filter) {
        // Same rule as sorting: an equal filter causes no reload, and the current sorting is kept.
        if (!currentUserFilter.equals(filter)) {
            currentUserFilter = filter;
            loadFirstPage(false);
        }
    }

    //endregion

    //region Load next page
    public void loadNextPage() {
        // Once any load reports the last page, including an empty first page, no more requests are
        // made. A page still loading is not requested again.
        if (isLastPageLoaded || isNextPageLoading) {
            return;
        }
        // Marked before subscribing so calls arriving while the request is in flight return early.
        isNextPageLoading = true;

        // Requests the page after the last successful one: after the first page nextPageNumber is
        // 1, so page 2 is asked; only success bumps the counter to 2, so a failed request is
        // retried with the same number on the next call.
        getCompositeDisposable().add(
                productFetcher.loadProductPage(nextPageNumber + 1, currentSorting, currentUserFilter)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(
                                result -> {
                                    // Cleared before the view check so a detached view cannot
                                    // leave paging blocked.
                                    isNextPageLoading = false;
                                    Timber.v("ProductList next page loaded");
                                    ifViewAttached(v -> {
                                        nextPageNumber++;
                                        isLastPageLoaded = result.isLast();
                                        List<DisplayableItem> displayableItems = convert(result.getItems());
                                        if (isLastPageLoaded) {
                                            displayableItems.add(new LegalNoticeItem());
                                        }
                                        // New items are appended through addData rather than
                                        // replacing the content.
                                        v.addData(displayableItems);
                                    });
                                },
                                throwable -> {
                                    isNextPageLoading = false;
                                    // A next-page error is only logged; the view is not told.
                                    Timber.e(throwable, "Failed load next ProductList page");
                                }
                        )
        );
    }
    //endregion

    //region Events
    public void onSubCategorySelected(SubCategoryItem item) {
        // A category with its own sub-categories opens a new product list screen; a leaf category
        // is loaded in place, keeping the current sorting and user filter and adding the item's
        // special filter.
        if (item.isHasSubCategories()) {
            ProductListInfo.Category category = new ProductListInfo.Category.Builder(item.getCategoryId())
                    .showSubCategories()
                    .build();
            ifViewAttached(v -> v.startProductList(category));
        } else {
            ProductListInfo category = new ProductListInfo.Category.Builder(item.getCategoryId())
                    .showSubCategories()
                    .sorting(currentSorting)
                    .filter(currentUserFilter)
                    .specialFilter(item.getSpecialFilter())
                    .build();
            // init replaces fetcher, sorting, filter and paging state, then loadFirstPage shows
            // the new category.
            init(category);
            loadFirstPage(false);
        }
    }
    //endregion

    //region Helpers
    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }
    //endregion

    //region Data internals
    private void init(ProductListInfo productListInfo) {
        this.productListInfo = productListInfo;
        // The fetcher decides what each page request loads; every page load in this presenter goes
        // through it.
        this.productFetcher = productListInfo.getFetcher(productRepository);
        this.currentSorting = productListInfo.getSorting();
        this.currentUserFilter = productListInfo.getUserFilter();
        nextPageNumber = 1;
        // Clearing these lets the next first-page result become the new baseline filter.
        initialFilterWithoutPriceOption = null;
        lastKnownBeFilter = null;
        isLastPageLoaded = false;
        isNextPageLoading = false;
    }

    private String getTitle(@Nullable ProductRepository.PageLoadResult result) {
        // The ProductListInfo title wins; the result's title is used only when that one is null or
        // empty and a result was given.
        String title = productListInfo.getTitle();
        if (TextUtils.isEmpty(title) && result != null) {
            title = result.getTitle();
        }

        return title;
    }

    private String getToolbarBannerUrl(ProductRepository.PageLoadResult result) {
        // Joins the configured base image URL with the banner path from the page result.
        return UriMergerKt.mergePaths(appConfigurationService.getBaseImageUrl(), result.getBannerImageUrl());
    }

    @NotNull
    private List<DisplayableItem> getContentItems(ProductRepository.PageLoadResult result) {
        ArrayList<DisplayableItem> displayableItems = new ArrayList<>();
        // banner image header
        if (result.getHeaderData() != null && !TextUtils.isEmpty(result.getHeaderData().getImageUrl())) {
            displayableItems.add(new ChristmasBannerItem(result.getHeaderData()));
        }
        displayableItems.addAll(convert(result.getItems()));
        return displayableItems;
    }

    @NotNull
    private List<DisplayableItem> getContentItemsEmpty(ProductRepository.PageLoadResult result) {
        // Built as a mutable ArrayList because loadFirstPage may append the legal notice to it.
        ArrayList<DisplayableItem> result_displayableItems = new ArrayList<>();
        result_displayableItems.add(new ProductList2NoContentBlockItem());
        result_displayableItems.add(new EmbeddedProductList2Item(new ProductListInfo.PersonalRecommendations(""), "", NO_CONTENT_PAGE_LIMIT));
        return result_displayableItems;
    }

    private void showContentItems(ProductRepository.PageLoadResult result, List<DisplayableItem> displayableItems) {
        ifViewAttached(v -> {
            // hasSpecialFilter and isNotDefaultSorting are flags for the view; sub-categories are
            // sent only when the ProductListInfo enables them, otherwise an empty list.
            boolean hasSpecialFilter = productListInfo != null && productListInfo.getSpecialFilter() != null;
            boolean isNotDefaultSorting = !currentSorting.equals(DEFAULT_SORTING);
            List<SubCategoryItem> subCategoryItems = new ArrayList<>();
            if (productListInfo.isSubCategoriesEnabled()) {
                subCategoryItems = result.getSubCategoryItems();
            }
            v.setData(new ProductList2Data(getTitle(result), displayableItems,
                            subCategoryItems, productListInfo.isSortingAndFilterEnabled(),
                            getFilterCount(), hasSpecialFilter, isNotDefaultSorting,
                            getToolbarBannerUrl(result), productListInfo.getPromoBannerEntity())
            );
            v.showContent();
        });
    }

    /**
     * Counts active user filter options: each selected category and color counts once, and the
     * price range counts once only when both bounds are non-zero and either differs from the
     * baseline filter. Example: 2 categories, 1 color, price 10 to 50 against a baseline of 0 to
     * 100 gives 2 + 1 + 1 = 4; with a zero price bound or no baseline yet it gives 3.
     */
    private int getFilterCount() {
        int minAndMaxPriceSet = 0;
        if (initialFilterWithoutPriceOption != null) {
            if (currentUserFilter.getPriceMin() != 0 && currentUserFilter.getPriceMax() != 0) {
                if (initialFilterWithoutPriceOption.getMinPrice() != currentUserFilter.getPriceMin() ||
                    initialFilterWithoutPriceOption.getMaxPrice() != currentUserFilter.getPriceMax()) {
                    minAndMaxPriceSet = 1;
                }
            } else {
                minAndMaxPriceSet = 0;
            }
        }

        return currentUserFilter.getCategories().size() +
                currentUserFilter.getColors().size() +
                minAndMaxPriceSet;
    }

    @NotNull
    private List<DisplayableItem> convert(List<ProductEntity> products) {
        List<DisplayableItem> list = new ArrayList<>();
        // One ProductItem per product, in order; an empty input gives an empty mutable list.
        for (ProductEntity productEntity : products) {
            list.add(new ProductItem(productEntity));
        }
        return list;
    }

    // endregion
}
