/*
 * Fills the trending-products block of the first home page one page at a time. If results already
 * exist, init replaces the block's components with an optional header, one position marker per
 * page and a trailing progress item; otherwise it requests page 1, whose result builds that
 * structure. Each downloaded page is stored in the results map and adopted by setting pageToAdopt
 * and refreshing, so getTag, getProducts and getProductCount all answer for that page. After a
 * refresh, loaded but unadopted pages are adopted first. Only then are more pages fetched, up to
 * one past the last consumed page, with a cap on how many may be in flight.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragment;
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

public class TrendProductsListDataHelper extends BaseDataHelper
        implements PaginationAdapter, Home2DataHelper {
    /**
     * Cap used by canProceedAnotherOne: the loop in checkDownloadingPages stops once loading pages
     * outnumber adopted ones by more than this.
     */
    private static final int MAX_PAGES_DOWNLOADING = 5;
    private static final int PAGES_FORWARD = 1; // How far forward to preload data
    private static final int FIRST_PAGE = 1;

    private final String title;

    /**
     * Pages whose products were handed out through getProducts; requestPage never requests such a
     * page again.
     */
    private final HashSet<Integer> adoptedPages = new HashSet<>();
    /**
     * Pages with a request in flight or a cached result being processed, so requestPage does not
     * fetch them twice; a page leaves this set when adopted or on a connectivity error.
     */
    private final HashSet<Integer> loadingPages = new HashSet<>();

    /**
     * Highest page passed to consumePage; it only grows and, with PAGES_FORWARD, sets how far
     * checkDownloadingPages fetches.
     */
    private int consumedPage = -1;
    private int pageToAdopt = -1;

    /**
     * Set in onCompleteRefresh once the structure exists; until then processResult builds the
     * structure instead of adopting.
     */
    private boolean hasInitialized;

    private HashMap<Integer, TrendProductsRequestResult> trendProductsRequestResults;
    /**
     * Total page count cached by getNumberOfPages; -1 until a result is known.
     */
    private int numberOfPages = -1;

    public static final String TREND_PRODUCTS_LIST_TAG = "trend_products_list_tag";

    public TrendProductsListDataHelper(Home3FirstPageFragment home3FirstPageFragment) {
        super(home3FirstPageFragment);
        title = home3FirstPageFragment.getString(R.string.advanced_home_screen_trending_title);
    }

    @NonNull
    @Override
    protected String getTag() {
        // With no page chosen the plain tag is used, otherwise the page number is appended: page 2
        // gives trend_products_list_tag:2, the same text as that page's marker from initStructure.
        return isWrongPage() ? TREND_PRODUCTS_LIST_TAG : TREND_PRODUCTS_LIST_TAG + ":" + pageToAdopt;
    }

    @NonNull
    @Override
    protected String getTitle() {
        // The title is returned only while no page is chosen, so initStructure adds the header
        // once and per-page refreshes add none.
        return isWrongPage() ? title : "";
    }

    @NonNull
    @Override
    protected List<Product> getProducts() {
        if (isWrongPage()) {
            return new ArrayList<>();
        }
        // Handing out the products is what marks the page adopted, which requestPage,
        // isLoadComplete and adoptNewPage rely on.
        adoptedPages.add(pageToAdopt);
        return toProductArray(trendProductsRequestResults.get(pageToAdopt).getProducts());
    }

    @Override
    protected void onCompleteRefresh() {
        super.onCompleteRefresh();

        // From here on, results are adopted directly and consumePage may start downloads.
        hasInitialized = true;
        // Adopt already loaded pages first, otherwise continue downloading
        if (adoptedPages.size() < trendProductsRequestResults.size()) {
            adoptNewPage();
        } else {
            checkDownloadingPages();
        }
    }

    @Override
    protected int getProductCount() {
        return isWrongPage() ? 0
                : trendProductsRequestResults.get(pageToAdopt).getProducts().length;
    }

    private boolean isWrongPage() {
        // True when no page is chosen, its result is missing or its product array is null; callers
        // then fall back to the plain tag, the header title and zero products.
        return pageToAdopt == -1 || trendProductsRequestResults.get(pageToAdopt) == null
               || trendProductsRequestResults.get(pageToAdopt).getProducts() == null;
    }

    @Override
    public void init() {
        // When the map is empty, page 1 is fetched and its result builds the structure later
        // through processResult.
        trendProductsRequestResults = getPresenter().getTrendProductsRequestResults();
        if (trendProductsRequestResults.size() == 0) {
            requestPage(FIRST_PAGE);
        } else if (adoptedPages.size() == 0) {
            // Not initialized known data helper
            initStructure();
        }
    }

    private void initStructure() {
        if (getHost() == null || getRecyclerView() == null) {
            Timber.d("Something went wrong with initStructure");
            return;
        }

        // RecyclerView rejects adapter changes while it computes layout, so the build is retried
        // after the current layout pass.
        if (getHost().getMainRecyclerView().isComputingLayout()) {
            postponeInitStructure();
            return;
        }

        // Runs only once: after onCompleteRefresh sets hasInitialized, later calls do nothing
        // here.
        if (!hasInitialized && trendProductsRequestResults.size() > 0) {
            int numberOfPages = getNumberOfPages();
            if (numberOfPages <= 0) {
                return;
            }

            Range range = seekTargetRange();
            if (range == null) {
                return;
            }

            ArrayList<GenericRecycledViewAdapterDelegate> subComponents = new ArrayList<>();
            // Walks the range from the top down, calling deinit on each old component before all
            // are removed together.
            for (int i = range.getComponentUpper() - 1; i >= range.getComponentLower(); i--) {
                getComponents().get(i).deinit();
                subComponents.add(getComponents().get(i));
            }
            getComponents().removeAll(subComponents);
            int removedCount = subComponents.size();

            // One marker per page plus the progress item: 3 pages give 4, and 5 once a header is
            // added.
            int addedCount = numberOfPages + 1;
            int componentLower = range.getComponentLower();
            int adapterLowerMeanIndex = range.getAdapterLowerMeanIndex();
            // Every insert goes at componentLower, so later inserts land in front: with 3 pages
            // the result reads header, marker :1, :2, :3, then progress.
            getComponents().add(componentLower, new GenericProgress(getTag() + ":" + numberOfPages));
            while (numberOfPages >= FIRST_PAGE) {
                getComponents().add(componentLower,
                        new GenericPositionMarker(getTag() + ":" + numberOfPages));
                numberOfPages--;
            }

            if (!TextUtils.isEmpty(getTitle())) {
                getComponents().add(componentLower, getHeaderComponent());
                addedCount++;
            }

            notifyChanges(adapterLowerMeanIndex, removedCount, addedCount);
            // Called directly so hasInitialized is set and already loaded pages start being
            // adopted.
            onCompleteRefresh();
        }
    }

    private void postponeInitStructure() {
        // A zero delay still defers the call to a later pass of the view's message queue.
        getHost().getMainRecyclerView().postDelayed(() -> initStructure(), 0);
    }

    private void adoptNewPage() {
        if (trendProductsRequestResults == null) {
            return;
        }
        // Takes the first unadopted entry in HashMap order, not necessarily the lowest page; one
        // page is adopted per call.
        for (Map.Entry<Integer, TrendProductsRequestResult> entry : trendProductsRequestResults.entrySet()) {
            if (!adoptedPages.contains(entry.getKey())) {
                adoptPage(entry.getValue());
                break;
            }
        }
    }

    private void adoptPage(TrendProductsRequestResult result) {
        // A second result for an adopted page triggers no refresh.
        if (!adoptedPages.contains(result.getCurrentPage())) {
            pageToAdopt = result.getCurrentPage();
            loadingPages.remove(pageToAdopt);
            refreshData();
        }
    }

    private boolean isLoadComplete() {
        return trendProductsRequestResults.size() > 0
                && adoptedPages.size() == getNumberOfPages();
    }

    private int getNumberOfPages() {
        if (numberOfPages == -1 && trendProductsRequestResults.size() > 0) {
            // The total is read from a single entry, the first the map iterator returns, and then
            // kept.
            numberOfPages =
                    trendProductsRequestResults.entrySet().iterator().next().getValue().getNumberPages();
        }
        return numberOfPages;
    }

    @Override
    public void onClick(View view) {
        // Gender comes from stored preferences, falling back to the default gender when none is
        // saved.
        Gender gender =
                Gender.fromValue(MocableSharedPreferencesManager.getInstance().getString("key_gender",
                        Constants.DEFAULT_GENDER.getValue()));

        if (getActivity() != null && getActivity() instanceof ShopActivity) {
            ProductListInfo.Trend trendProductListInfo = new ProductListInfo.Trend(gender.getValue(),
                    title);
            Bundle bundle = ProductList2Fragment.toBundle(trendProductListInfo, true);

            ((ShopActivity) getActivity()).openProductsListScreen(bundle);
        }
    }

    @Override
    public void consumePage(int page) {
        // Only a higher page moves consumedPage, so scrolling back never shrinks the fetch window.
        if (consumedPage < page) {
            consumedPage = page;
        }
        if (hasInitialized) {
            checkDownloadingPages();
        }
    }

    private void checkDownloadingPages() {
        if (!canProceedDownloadingPages()) {
            return;
        }
        int numberOfPages = getNumberOfPages();
        // With 10 pages and consumedPage 3 this walks pages 1 to 4; requestPage skips those
        // already loading or adopted.
        for (int i = FIRST_PAGE; i <= Math.min(numberOfPages, consumedPage + PAGES_FORWARD); ++i) {
            requestPage(i);
            if (!canProceedAnotherOne()) {
                return;
            }
        }
    }

    private void requestPage(int page) {
        if (!loadingPages.contains(page) && !adoptedPages.contains(page)) {
            // Marked before any work, so a repeated call for the same page is ignored.
            loadingPages.add(page);
            // A result already in the map is processed at once, with no network call.
            if (trendProductsRequestResults.get(page) != null) {
                processResult(trendProductsRequestResults.get(page));
            } else {
                final TrendProductsListDataHelper dataHelper = this;
                // The request is retried with the unlimited strategy, and its subscription goes
                // into the host's composite disposable.
                Disposable disposable = getPresenter().getTrendProducts(page)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribeOn(Schedulers.newThread())
                        .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                        .subscribe(dataHelper::processResult,
                                error -> dataHelper.processError(error, page));
                getHost().getCompositeDisposable().add(disposable);
            }
        }
    }

    private void processError(Throwable throwable, int page) {
        // Only connectivity failures clear the loading mark so a later requestPage can fetch the
        // page again; after any other failure the page stays marked and is not requested.
        if (RetrofitUtils.isConnectivityError(throwable)) {
            loadingPages.remove(page);
        }

        Timber.d(throwable, "Page load failed %d", page);
    }

    private void processResult(TrendProductsRequestResult result) {
        // Results that arrive once the helper is no longer alive are dropped, not stored.
        if (isAlive()) {
            trendProductsRequestResults.put(result.getCurrentPage(), result);
            if (hasInitialized) {
                adoptPage(result);
            } else {
                initStructure();
            }
        }
    }

    private boolean canProceedAnotherOne() {
        // With 6 pages loading and 1 adopted the difference is 5, so one more request is still
        // allowed.
        return (loadingPages.size() - adoptedPages.size()) <= MAX_PAGES_DOWNLOADING;
    }

    private boolean canProceedDownloadingPages() {
        // The target page consumedPage + 1 must lie beyond every page already loading or adopted:
        // with consumedPage 3 and page 4 loading, nothing more is requested.
        return !isLoadComplete()
                && trendProductsRequestResults != null && getNumberOfPages() > 0
                && (consumedPage + PAGES_FORWARD) > getMaxPage();
    }

    private int getMaxPage() {
        // Stays -1 when both sets are empty, so at the starting consumedPage of -1 the check 0 >
        // -1 still passes.
        int maxPage = -1;
        for (Integer page : loadingPages) {
            maxPage = Math.max(maxPage, page);
        }
        for (Integer page : adoptedPages) {
            maxPage = Math.max(maxPage, page);
        }
        return maxPage;
    }
}
