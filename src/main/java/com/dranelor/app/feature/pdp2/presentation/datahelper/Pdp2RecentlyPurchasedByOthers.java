/*
 * Fills a trend-products section of the product page one page at a time. It first requests page 1.
 * It then replaces the section's placeholder components with a header, one position marker per
 * page and a trailing progress item. Loaded pages wait in trendProductsRequestResults, keyed by
 * page number, and adoptNewPage hands out the lowest loaded page that has not yet been adopted.
 * getTag, getTitle and getProducts then describe that page. More pages are requested as the list
 * reports progress through consumePage: requests stay up to three pages ahead of the reader, and
 * the number of unadopted requests is capped.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.data.network.ProductService;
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
import com.dranelor.app.utils.model.GenderUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public class Pdp2RecentlyPurchasedByOthers extends BaseDataHelper implements PaginationAdapter {

    public static final String TAG = "PDP2_RECENTLY_PURCHASED_TAG";
    private final String title;

    /**
     * Cap on requested pages that are not yet adopted; checkDownloadingPages stops issuing
     * requests once the gap goes past it.
     */
    private static final int MAX_PAGES_DOWNLOADING = 5;
    /**
     * How many pages beyond the highest consumed page are requested ahead of time.
     */
    private static final int PAGES_FORWARD = 3;


    private static final int FIRST_PAGE = 1;

    private ProductService productService;

    /**
     * Loaded results keyed by the page number each result reports; SparseArray keeps its keys
     * sorted, so adoptNewPage walks them in ascending page order.
     */
    private SparseArray<TrendProductsRequestResult> trendProductsRequestResults;

    /**
     * Pages whose products have been handed out through getProducts; its size compared with the
     * page count decides isLoadComplete.
     */
    private final HashSet<Integer> adoptedPages = new HashSet<>();
    /**
     * Pages already requested; success leaves a page here so it is never requested twice, and only
     * a connectivity error removes it.
     */
    private final HashSet<Integer> loadingPages = new HashSet<>();

    private boolean hasInitialized;

    /**
     * Highest page reported by consumePage; it is -1 until the first report, so the first download
     * pass covers pages 1 and 2.
     */
    private int consumedPage = -1;
    /**
     * Page currently described by getTag, getTitle and getProducts; -1 means no page, which makes
     * those methods describe the section header instead.
     */
    private int pageToAdopt = -1;

    public Pdp2RecentlyPurchasedByOthers(Pdp2MainFragment host) {
        super(host);
        trendProductsRequestResults = new SparseArray<>();
        title = host.getString(R.string.pdp_related_products_trend_product_list_title);

        productService = DranelorApp.getAppComponent().getProductService();
    }

    @NonNull
    @Override
    protected String getTag() {
        // With no usable page the bare TAG is returned; otherwise the tag matches the position
        // marker built for that page, so page 3 gives TAG + ":3".
        return isWrongPage() ? TAG : TAG + ":" + pageToAdopt;
    }

    @NonNull
    @Override
    protected String getTitle() {
        // The title is returned only in the header form; while a page is being adopted it is
        // empty.
        return isWrongPage() ? title : "";
    }

    @NonNull
    @Override
    protected List<Product> getProducts() {
        if (isWrongPage()) {
            return new ArrayList<>();
        }

        // Marking the page as adopted here is what lets adoptNewPage move on to the next page and
        // lets isLoadComplete count progress.
        adoptedPages.add(pageToAdopt);
        return toProductArray(trendProductsRequestResults.get(pageToAdopt).getProducts());
    }

    private boolean isWrongPage() {
        return pageToAdopt == -1 || trendProductsRequestResults.get(pageToAdopt) == null
                || trendProductsRequestResults.get(pageToAdopt).getProducts() == null;
    }

    @Override
    public void init() {
        if (trendProductsRequestResults.size() == 0) {
            loadingPages.add(FIRST_PAGE);
            loadPage(FIRST_PAGE);
            return;
        }

        initStructure();
    }

    private void loadPage(int page) {
        // Gender comes from customer data, with FEMALE as the fallback.
        final Gender gender = GenderUtils.getGenderFromCustomerData(Gender.FEMALE);
        getCompositeDisposable().add(
                productService.getTrendProducts(page, gender.getValue())
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(result -> {
                            // Stored under the page number the server reports, not the number that
                            // was requested.
                            trendProductsRequestResults.put(result.getCurrentPage(), result);
                            processResult();
                        }, e -> {
                            // Only connectivity errors free the page for a new request, as in the
                            // home trend helpers.
                            if (RetrofitUtils.isConnectivityError(e)) {
                                loadingPages.remove(page);
                            }
                            Timber.e(e, "Something went wrong");
                        }));
    }

    private void processResult() {
        // Results that arrive after the helper is no longer alive are kept, but nothing is built
        // or refreshed.
        if (isAlive()) {
            if (hasInitialized) {
                adoptNewPage();
            } else {
                initStructure();
            }
        }
    }

    private void initStructure() {
        // RecyclerView rejects adapter changes while it computes layout, so the work is retried on
        // a later turn of the message loop.
        if (getHost().getMainRecyclerView().isComputingLayout()) {
            postponeInitStructure();
            return;
        }

        if (!hasInitialized && trendProductsRequestResults.size() > 0) {
            // The page count is taken from whichever result is stored first.
            int pages = trendProductsRequestResults.valueAt(0).getNumberPages();
            if (pages > 0) {
                Range range = seekTargetRange();
                if (range != null) {
                    // Removing from the highest index down keeps the lower indices valid while
                    // items are deleted.
                    for (int i = range.getComponentUpper() - 1; i >= range.getComponentLower(); i--) {
                        ((GenericRecycledViewAdapterDelegate) getComponents().get(i)).deinit();
                        getComponents().remove(i);
                    }
                    final int count = range.getAdapterUpperMeanIndex() - range.getAdapterLowerMeanIndex();
                    int offset = pages + 1;
                    int componentLower = range.getComponentLower();
                    int adapterLowerMeanIndex = range.getAdapterLowerMeanIndex();
                    // Every insert goes at componentLower, so the progress item ends up last and
                    // the markers, added from the highest page down, end up in order before it.
                    // With 3 pages and a title the result is header, TAG:1, TAG:2, TAG:3,
                    // progress, with an offset of 5. getTag is still the bare TAG here because
                    // pageToAdopt is -1.
                    getComponents().add(componentLower, new GenericProgress(getTag() + ":" + pages));
                    for (int i = pages; i >= FIRST_PAGE; i--) {
                        getComponents().add(componentLower, new GenericPositionMarker(getTag() + ":" + i));
                    }

                    if (!TextUtils.isEmpty(getTitle())) {
                        getComponents().add(componentLower, getHeaderComponent());
                        offset += 1;
                    }

                    notifyChanges(adapterLowerMeanIndex, count, offset);
                    // Marks the helper as initialized, then starts adopting pages and requesting
                    // more.
                    onCompleteRefresh();
                }
            }
        }
    }

    /**
     * Retries building the structure after the RecyclerView has finished its current layout pass.
     */
    private void postponeInitStructure() {
        getHost().getMainRecyclerView().postDelayed(this::initStructure, 0);
    }

    @Override
    protected void onCompleteRefresh() {
        super.onCompleteRefresh();
        if (!hasInitialized) {
            hasInitialized = true;
        }

        adoptNewPage();
        checkDownloadingPages();
    }

    private void adoptNewPage() {
        // Reset first so that, once every loaded page is adopted, the tag and title fall back to
        // the header form.
        pageToAdopt = -1;
        // Only the lowest unadopted page is refreshed on each call.
        for (int i = 0; i < trendProductsRequestResults.size(); i++) {
            int key = trendProductsRequestResults.keyAt(i);
            if (!adoptedPages.contains(key)) {
                pageToAdopt = key;
                refreshData();
                break;
            }
        }
    }

    private boolean isLoadComplete() {
        // Loading counts as complete when the number of adopted pages equals the page count of the
        // first stored result.
        return trendProductsRequestResults.size() > 0 && adoptedPages.size() == trendProductsRequestResults.valueAt(0).getNumberPages();
    }

    @Override
    public void onClick(View v) {
        // Gender is read from preferences here, whereas loadPage reads it from customer data.
        Gender gender = Gender.fromValue(MocableSharedPreferencesManager.getInstance()
                .getString("key_gender", Constants.DEFAULT_GENDER.getValue()));
        // The product list opens only from a ShopActivity; any other host ignores the click.
        if (getActivity() == null || !(getActivity() instanceof ShopActivity)) {
            return;
        }

        ProductListInfo productListInfo = new ProductListInfo.Trend(gender.getValue(), getTitle());
        Bundle args = ProductList2Fragment.toBundle(productListInfo);
        ((ShopActivity) getActivity()).openProductsListScreen(args);
    }

    @Override
    public void consumePage(int page) {
        // consumedPage only moves forward; a lower page number is ignored, but the download check
        // still runs.
        if (this.consumedPage < page) {
            this.consumedPage = page;
        }

        checkDownloadingPages();
    }

    private void checkDownloadingPages() {
        if (!canProceedDownloadingPages()) {
            return;
        }

        int totalPage = trendProductsRequestResults.valueAt(0).getNumberPages();
        // Requests every unrequested page from 1 up to three beyond the consumed page, bounded by
        // the page count. For example, consumedPage 4 with 10 pages checks pages 1 to 7.
        for (int i = FIRST_PAGE; i <= Math.min(totalPage, consumedPage + PAGES_FORWARD); i++) {
            if (!loadingPages.contains(i)) {
                loadingPages.add(i);
                loadPage(i);
                // The cap is checked after each new request, so one request can push the gap past
                // MAX_PAGES_DOWNLOADING before the loop stops.
                if (!canProceedAnotherOne()) {
                    break;
                }
            }
        }
    }

    private boolean canProceedAnotherOne() {
        // The gap between requested and adopted pages: 7 requested and 2 adopted gives 5, which
        // still allows another request.
        return loadingPages.size() - adoptedPages.size() <= MAX_PAGES_DOWNLOADING;
    }

    private boolean canProceedDownloadingPages() {
        return !isLoadComplete()
                && trendProductsRequestResults != null
                && trendProductsRequestResults.valueAt(0) != null
                && trendProductsRequestResults.valueAt(0).getNumberPages() > 0;
    }


}
