/*
 * Supplies a one-row bestsellers section for returning users who have a recommended page, fed from
 * the presenter's bestsellers-category cache and its category id. init loads the cache and
 * subscribes to the recommended-products stream only when GenderUtils.haveRecommendedPage() holds,
 * and calls removeData for users who are not returning. A non-empty cache replaces listData,
 * categoryId and title together and triggers a refresh on the UI thread. A tap opens the
 * category's product list when an id is known, and otherwise a list preloaded with the cached
 * products.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragment;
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

@SuppressWarnings({"WeakerAccess", "unused"})
public class EmarsysBestsellersCategoryDataHelper extends BaseDataHelper {

    // Not final, because initFromCache rebuilds it each time it adopts the cache.
    private String title;

    public static final String EMARSYS_BESTSELLERS_CATEGORY_TAG = "emarsys_bestsellers_category_tag";

    private RecommendedProducts listData;

    private String categoryId;

    public EmarsysBestsellersCategoryDataHelper(@NonNull Home3FirstPageFragment host) {
        super(host);
        // categoryId is still null at this point, so the first title is formatted with an empty
        // string.
        this.title = String.format(host.getString(R.string.advanced_home_screen_bestsellers_title), categoryId == null ? "" : categoryId);
    }

    @NonNull
    protected String getTitle() {
        return title;
    }

    @NonNull
    protected List<Product> getProducts() {
        List<Product> products = new ArrayList<>();

        if (listData != null && listData.getProducts() != null) {

            final int maxCount = getHost().itemsInRow();

            // Keeps products priced above 0 after normalizing, up to itemsInRow; for example,
            // itemsInRow 2 with prices 0, 4, 9 keeps 4 and 9.
            for (ProductAdapter p : listData.getProducts()) {
                if (Format.normalizeDouble(p.getPrice()) > 0) {
                    products.add(new Product.Builder(p).build());

                    if (products.size() >= maxCount) {
                        break;
                    }
                }
            }
        }

        return products;
    }

    protected int getProductCount() {
        // Counts the priced products kept by getProducts, capped at one row.
        final int count = getHost().itemsInRow();
        return listData != null && listData.getProducts() != null ? Math.min(getProducts().size(), count) : 0;
    }

    public void init() {
        if (getPresenter().isReturningUser()) {
            // A returning user without a recommended page gets neither data nor removeData from
            // this method.
            if (GenderUtils.haveRecommendedPage()) {
                initFromCache();
                subscribeResults();
            }
        } else {
            removeData();
        }
    }

    private void initFromCache() {
        if (getHost().getPresenter().getBestesellersCategoryCache() != null
                && getHost().getPresenter().getBestesellersCategoryCache().getProducts() != null
                && getHost().getPresenter().getBestesellersCategoryCache().getProducts().length > 0) {
            // All three fields change together, so the title and the click target follow the
            // adopted cache; a null id formats as an empty string.
            listData = getHost().getPresenter().getBestesellersCategoryCache();
            categoryId = getHost().getPresenter().getBestesellersCategoryId();
            title = String.format(getHost().getString(R.string.advanced_home_screen_bestsellers_title),
                    categoryId == null ? "" : categoryId);
            refreshInUiThread();
        }
    }

    private void subscribeResults() {
        getHost().getCompositeDisposable()
                .add(getHost().getPresenter().getRecommendedProductsSubscription()
                        .compose(RxUtils.applyObservableSchedulersIO())
                        .subscribe(
                                data -> initFromCache(),
                                Timber::e
                        ));
    }

    private void refreshInUiThread() {
        if (isAlive()) {
            // Only the thread is checked here; from a background thread the refresh is posted
            // through getActivity().
            if (Looper.myLooper() != Looper.getMainLooper()) {
                getActivity().runOnUiThread(this::refreshData);
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() instanceof ShopActivity) {
            Bundle bundle;
            // TextUtils.isEmpty treats a null id and an empty id alike, so either one falls back
            // to the preloaded list.
            if (!TextUtils.isEmpty(categoryId)) {
                bundle = ProductList2Fragment.toBundle(new ProductListInfo.Category.Builder(categoryId).showSubCategories().title(title).build());
            } else {
                bundle = ProductList2Fragment.toBundle(new ProductListInfo.PreLoaded(listData, title));
            }

            ((ShopActivity) getActivity()).openProductsListScreen(bundle);
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return EMARSYS_BESTSELLERS_CATEGORY_TAG;
    }
}
