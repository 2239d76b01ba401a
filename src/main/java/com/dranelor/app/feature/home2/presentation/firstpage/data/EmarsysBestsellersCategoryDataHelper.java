/*
 * Shows a home-page row of bestseller products from one category, for returning users who have a
 * recommended page; new users have the row removed. init reads the presenter's cache, then reads
 * it again on each emission of the presenter's recommended-products stream. Each read stores the
 * products, the category id and a title built from that id, then redraws on the UI thread. A tap
 * opens that category's list, or the loaded products when no id is known.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.model.emarsys.RecommendedProducts;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.model.GenderUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EmarsysBestsellersCategoryDataHelper extends BaseDataHelper {

    public static final String EMARSYS_BESTSELLERS_CATEGORY_TAG = "emarsys_bestsellers_category_tag";

    /**
     * Not final: at construction categoryId is still null, so the title is formatted with an empty
     * string and is rebuilt once the cache supplies an id.
     */
    private String title;

    private RecommendedProducts listData;
    private String categoryId;

    public EmarsysBestsellersCategoryDataHelper(@NonNull Home2FirstPageFragment host) {
        super(host);

        title = String.format(host.getString(R.string.advanced_home_screen_bestsellers_title), categoryId == null ? "" : categoryId);
    }

    @Override
    @NonNull
    protected String getTitle() {
        return title;
    }

    @Override
    @NonNull
    protected List<Product> getProducts() {
        List<Product> result = new ArrayList<>();
        if (listData != null && listData.getProducts() != null) {
            // Products are taken in list order and unpriced ones are skipped without counting, so
            // with 4 per row the first 4 priced products are kept even if unpriced ones come
            // between them.
            int itemsInRow = getHost().itemsInRow();
            for (ProductAdapter product : listData.getProducts()) {
                if (Format.normalizeDouble(product.getPrice()) > 0D) { // Ignore products with zero or null price
                    result.add(new Product.Builder(product).build());
                    if (result.size() >= itemsInRow)
                        break;
                }
            }
        }
        return result;
    }

    @Override
    protected int getProductCount() {
        int itemsInRow = getHost().itemsInRow();
        // The priced products kept by getProducts are counted, capped at itemsInRow, so 10 priced
        // products with 4 per row give 4. A missing list gives 0.
        return listData != null && listData.getProducts() != null ? Math.min(getProducts().size(), itemsInRow) : 0;
    }

    @Override
    public void init() {

        // A returning user without a recommended page gets neither a load nor removeData; only a
        // new user has the row removed.
        if (getPresenter().isReturningUser()) {
            if (GenderUtils.haveRecommendedPage()) {
                initFromCache();
                subscribeResults();
            }
        } else {
            removeData();
        }
    }

    private void initFromCache() {
        // The cache is used only when it holds at least one product; a missing or empty cache
        // leaves the earlier list, id and title as they were.
        if (getHost().getPresenter().getBestesellersCategoryCache() != null &&
                getHost().getPresenter().getBestesellersCategoryCache().getProducts() != null &&
                getHost().getPresenter().getBestesellersCategoryCache().getProducts().length > 0) {

            listData = getHost().getPresenter().getBestesellersCategoryCache();
            categoryId = getHost().getPresenter().getBestesellersCategoryId();
            title = String.format(getHost().getString(R.string.advanced_home_screen_bestsellers_title), categoryId == null ? "" : categoryId);

            refreshInUiThread();
        }
    }

    private void subscribeResults() {
        getHost().getCompositeDisposable().add(getHost().getPresenter().getRecommendedProductsSubscription()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(ignored -> initFromCache(), Timber::e)
        );
    }

    private void refreshInUiThread() {
        if (isAlive()) {
            // Off the main thread, such as from the IO stream, refreshData is posted to the UI
            // thread; nothing happens once the host is gone.
            if (Looper.myLooper() != Looper.getMainLooper()) { // If this code is running not in UI then set data to UI
                getActivity().runOnUiThread(this::refreshData);
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (getActivity() instanceof ShopActivity) {
            Bundle args;
            // The click is ignored unless the activity is a ShopActivity. With a category id the
            // list screen loads that category and its subcategories; without one it reuses the
            // products already held here.
            if (!TextUtils.isEmpty(categoryId)) {
                ProductListInfo info = new ProductListInfo.Category.Builder(categoryId).showSubCategories().title(title).build();
                args = ProductList2Fragment.toBundle(info);
            } else {
                ProductListInfo info = new ProductListInfo.PreLoaded(listData, title);
                args = ProductList2Fragment.toBundle(info);
            }
            ((ShopActivity) getActivity()).openProductsListScreen(args);
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return EMARSYS_BESTSELLERS_CATEGORY_TAG;
    }
}
