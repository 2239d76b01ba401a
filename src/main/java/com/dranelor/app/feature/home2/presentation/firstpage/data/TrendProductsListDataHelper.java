/*
 * Builds and pages the trending-products section of the home list. init either requests page 1 or,
 * when the presenter already holds results, lays out the section: an optional header, one tagged
 * placeholder per page and a trailing progress item, all replacing the old tagged range. Pages are
 * then adopted one at a time. adoptPage sets pageToAdopt, so the overridden getTag, getTitle and
 * getProducts describe that page, and then calls the inherited refreshData. onCompleteRefresh
 * either adopts the next cached page or starts new downloads. consumePage, called through
 * PaginationAdapter, raises consumedPage so that downloads stay PAGES_FORWARD pages ahead.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.item.GenericProgress;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.utils.RetrofitUtils;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TrendProductsListDataHelper extends BaseDataHelper implements PaginationAdapter, Home2DataHelper {

    public static final String TREND_PRODUCTS_LIST_TAG = "trend_products_list_tag";
    private static final int FIRST_PAGE = 1;
    private static final int PAGES_FORWARD = 1;
    /**
     * Limits how far the loading count may exceed the adopted count; with PAGES_FORWARD at 1 the
     * limit is 5.
     */
    private static final int MAX_PAGES_DOWNLOADING = PAGES_FORWARD * 5;
    private final String title;
    /**
     * Pages whose products have already been handed out through getProducts.
     */
    private final HashSet<Integer> adoptedPages = new HashSet<>();
    /**
     * Pages that have been requested but not yet adopted; adoptPage removes a page from this set.
     */
    private final HashSet<Integer> loadingPages = new HashSet<>();
    /**
     * Highest page reported through consumePage; it only ever grows.
     */
    private int consumedPage = -1;
    /**
     * -1 means no page is selected, which puts the getters into section/header mode.
     */
    private int pageToAdopt = -1;
    /**
     * Lazily cached total page count, filled by getNumberOfPages.
     */
    private int numberOfPages = -1;
    private boolean hasInitialized;
    private HashMap<Integer, TrendProductsRequestResult> trendProductsRequestResults;

    public TrendProductsListDataHelper(Home2FirstPageFragment fragment) {
        super(fragment);
        title = fragment.getString(R.string.advanced_home_screen_trending_title);
    }

    @NonNull
    @Override
    protected String getTag() {
        // With no valid page selected, the bare tag refers to the whole section. Otherwise, page 3
        // yields "trend_products_list_tag:3", the same tag initStructure gives that page's
        // placeholder.
        return isWrongPage() ?
                TREND_PRODUCTS_LIST_TAG :
                TREND_PRODUCTS_LIST_TAG + ":" + pageToAdopt;
    }

    @NonNull
    @Override
    protected String getTitle() {
        // The title is returned only in section mode, so a page refresh has an empty title.
        // initStructure relies on this: at first build pageToAdopt is -1, the title is non-empty
        // and a header is added.
        return isWrongPage() ? title : "";
    }

    @NonNull
    @Override
    protected List<Product> getProducts() {
        if (isWrongPage()) {
            return new ArrayList<>();
        } else {
            // Calling this records the page as adopted, so it must run only once per page.
            adoptedPages.add(pageToAdopt);
            return toProductArray(trendProductsRequestResults.get(pageToAdopt).getProducts());
        }
    }

    @Override
    protected void onCompleteRefresh() {
        super.onCompleteRefresh();
        hasInitialized = true;
        // For example, with 3 cached results and 1 adopted page the next cached page is adopted.
        // Once every cached page is adopted, downloading is checked instead.
        if (adoptedPages.size() < trendProductsRequestResults.size()) {
            adoptNewPage();
        } else {
            checkDownloadingPages();
        }
    }

    @Override
    protected int getProductCount() {
        return isWrongPage() ? 0 : trendProductsRequestResults.get(pageToAdopt).getProducts().length;
    }

    /**
     * True when no page is selected, or when the selected page has no result or its result has
     * null products.
     */
    private boolean isWrongPage() {
        return pageToAdopt == -1
                || trendProductsRequestResults.get(pageToAdopt) == null
                || trendProductsRequestResults.get(pageToAdopt).getProducts() == null;
    }

    @Override
    public void init() {
        // The map belongs to the presenter, so results cached there survive a re-init of this
        // helper.
        trendProductsRequestResults = getPresenter().getTrendProductsRequestResults();
        // With an empty cache, page 1 is requested and its result reaches initStructure through
        // processResult. With a cache but nothing adopted, the structure is built now. Otherwise
        // the structure already exists and nothing happens.
        if (trendProductsRequestResults.size() == 0) {
            requestPage(FIRST_PAGE);
        } else if (adoptedPages.size() == 0) {
            initStructure();
        }
    }

    private void initStructure() {
        if (getHost() == null || getRecyclerView() == null) {
            Timber.d("Something went wrong with initStructure");
        } else if (getHost().getMainRecyclerView().isComputingLayout()) {
            postponeInitStructure();
        } else if (!hasInitialized && trendProductsRequestResults.size() > 0) {
            // This local shadows the field of the same name; the getter fills that field as a side
            // effect.
            final int numberOfPages = getNumberOfPages();
            if (numberOfPages > 0) {
                final Range range = seekTargetRange();
                if (range != null) {
                    final List<GenericRecycledViewAdapterDelegate> oldComponents = new ArrayList<>();
                    // Walks the tagged range from its end back to its start, deinitialising each
                    // old component before it is removed.
                    for (int componentIndex = range.getComponentUpper() - 1; componentIndex >= range.getComponentLower(); componentIndex--) {
                        getComponents().get(componentIndex).deinit();
                        oldComponents.add(getComponents().get(componentIndex));
                    }

                    getComponents().removeAll(oldComponents);
                    int oldSize = oldComponents.size();

                    // One placeholder per page plus the progress item: 4 pages give 5 items, or 6
                    // once a header is added.
                    int newSize = numberOfPages + 1;

                    int componentPosition = range.getComponentLower();
                    int adapterPosition = range.getAdapterLowerMeanIndex();

                    // The progress item goes in first; the placeholders and then the header are
                    // inserted ahead of it at the same index, giving the order header, page 1 to
                    // N, progress.
                    getComponents().add(componentPosition, new GenericProgress(getTag() + ":" + numberOfPages));

                    // One placeholder per page, inserted in reverse so they end up in page order
                    for (int page = numberOfPages; page >= FIRST_PAGE; page--) {
                        getComponents().add(componentPosition, new GenericPositionMarker(getTag() + ":" + page));
                    }

                    if (!TextUtils.isEmpty(getTitle())) {
                        getComponents().add(componentPosition, getHeaderComponent());
                        newSize++;
                    }

                    // Reports oldSize items replaced by newSize starting at adapterPosition.
                    // onCompleteRefresh then marks the helper initialised and starts adopting
                    // cached pages.
                    notifyChanges(adapterPosition, oldSize, newSize);
                    onCompleteRefresh();
                }
            }
        }
    }

    private void postponeInitStructure() {
        // A zero delay still defers the call to a later message-loop pass, after the current
        // layout has finished.
        getHost().getMainRecyclerView().postDelayed(this::initStructure, 0L);
    }

    private void adoptNewPage() {
        if (trendProductsRequestResults != null) {
            // Adopts at most one page per call: the first entry in map iteration order that is not
            // yet adopted. Further pages follow through onCompleteRefresh.
            for (Map.Entry<Integer, TrendProductsRequestResult> entry : trendProductsRequestResults.entrySet()) {
                if (!adoptedPages.contains(entry.getKey())) {
                    adoptPage(entry.getValue());
                    break;
                }
            }
        }
    }

    private void adoptPage(TrendProductsRequestResult result) {
        // Guards against adopting the same page twice. A page leaves loadingPages when it is
        // adopted.
        if (!adoptedPages.contains(result.getCurrentPage())) {
            pageToAdopt = result.getCurrentPage();
            loadingPages.remove(pageToAdopt);
            refreshData();
        }
    }

    private boolean isLoadComplete() {
        // Loading is complete once the number of adopted pages equals the page count reported by
        // the first result.
        return (trendProductsRequestResults.size() > 0 && adoptedPages.size() == getNumberOfPages());
    }

    private int getNumberOfPages() {
        // The count is taken from any one cached result and stays -1 until a result exists, so
        // callers treat values of 0 or less as unknown.
        if (numberOfPages == -1) {
            if (trendProductsRequestResults.size() > 0) {
                numberOfPages = trendProductsRequestResults.entrySet()
                        .iterator()
                        .next()
                        .getValue()
                        .getNumberPages();
            }
        }

        return numberOfPages;
    }

    @Override
    public void onClick(View view) {
        // The gender comes from preferences, falling back to the default gender when none is
        // stored.
        Gender gender = Gender.fromValue(MocableSharedPreferencesManager.getInstance().getString("key_gender", Constants.DEFAULT_GENDER.getValue()));
        if (getActivity() != null && getActivity() instanceof ShopActivity) {
            Bundle productsListBundle = ProductList2Fragment.toBundle(new ProductListInfo.Trend(gender.getValue(), title), true);
            ((ShopActivity) getActivity()).openProductsListScreen(productsListBundle);
        }
    }

    @Override
    public void consumePage(int page) {

        // Only the maximum is kept; a smaller page reported later is ignored.
        if (consumedPage < page) {
            consumedPage = page;
        }

        // Before the structure exists, the page is only recorded; downloads start after
        // initialisation.
        if (hasInitialized) {
            checkDownloadingPages();
        }
    }

    private void checkDownloadingPages() {
        if (canProceedDownloadingPages()) {
            final int pageCount = getNumberOfPages();
            // For example, consumedPage 2 with 10 pages loops over pages 1 to 3. requestPage skips
            // pages already loading or adopted, and the loop stops once the loading limit is
            // exceeded.
            for (int page = FIRST_PAGE; page <= Math.min(pageCount, consumedPage + PAGES_FORWARD); page++) {
                requestPage(page);
                if (!canProceedAnotherOne()) {
                    break;
                }
            }
        }
    }

    private void requestPage(int page) {
        // Both sets block duplicate requests. A page found in the cache is processed synchronously
        // without a network call.
        if (!loadingPages.contains(page) && !adoptedPages.contains(page)) {
            loadingPages.add(page);
            if (trendProductsRequestResults.get(page) != null) {
                processResult(trendProductsRequestResults.get(page));
            } else {
                // Failed requests are retried without limit according to RxUtils' strategy, and
                // the subscription is tied to the host's composite disposable.
                Disposable disposable = getPresenter().getTrendProducts(page)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribeOn(Schedulers.newThread())
                        .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                        .subscribe(this::processResult, e -> processError(e, page));
                getHost().getCompositeDisposable()
                        .add(disposable);
            }
        }
    }

    private void processError(Throwable e, int page) {
        // Only a connectivity error frees the page so it can be requested again. Any other error
        // leaves it in loadingPages, which keeps blocking it.
        if (RetrofitUtils.isConnectivityError(e)) {
            loadingPages.remove(page);
        }
        Timber.d(e, "Page load failed %d", page);
    }

    private void processResult(TrendProductsRequestResult result) {
        // Results that arrive after this helper is no longer alive are dropped.
        if (isAlive()) {
            // Stored in the presenter's map, so the page survives a re-init and counts toward the
            // onCompleteRefresh comparison.
            trendProductsRequestResults.put(result.getCurrentPage(), result);
            if (hasInitialized) {
                adoptPage(result);
            } else {
                initStructure();
            }
        }
    }

    private boolean canProceedAnotherOne() {
        // For example, 7 loading and 2 adopted gives 5, which is within a limit of 5, so
        // requesting continues; 8 loading would stop it.
        return loadingPages.size() - adoptedPages.size() <= MAX_PAGES_DOWNLOADING;
    }

    private boolean canProceedDownloadingPages() {
        return !isLoadComplete()
                && trendProductsRequestResults != null
                && getNumberOfPages() > 0
                && (consumedPage + PAGES_FORWARD) > getMaxPage();
    }

    /**
     * Returns -1 when both sets are empty, so the first check passes for any consumedPage of at
     * least -1.
     */
    private int getMaxPage() {
        int maxPage = -1;
        for (int page : loadingPages) {
            maxPage = Math.max(maxPage, page);
        }
        for (int page : adoptedPages) {
            maxPage = Math.max(maxPage, page);
        }
        return maxPage;
    }
}
