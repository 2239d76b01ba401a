/*
 * Shows product recommendations to returning users only, and removes the section for everyone
 * else. The list comes from the presenter's cache: it is read once in init, and read again each
 * time the recommendations subscription emits. The emitted value itself is not used. Refreshes run
 * on the main thread. The row keeps only products with a positive price, up to one row's width. A
 * click opens the full product list screen with the cached recommendations and the section title.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CartWishlistOrderRecommendationsDataHelper extends BaseDataHelper {


    public static final String CART_WISHLIST_ORDER_RECOMMENDATIONS_TAG = "cart_wishlist_order_recommendations_step1_tag";

    /**
     * Holds the last non-empty cache snapshot. An empty or missing cache never clears it.
     */
    private RecommendedProducts listData;
    private final String title;

    public CartWishlistOrderRecommendationsDataHelper(Home2FirstPageFragment fragment) {
        super(fragment);
        title = fragment.getString(R.string.advanced_home_screen_related_articles_title);
    }

    @NonNull
    @Override
    protected String getTitle() {
        return title;
    }

    @NonNull
    @Override
    protected List<Product> getProducts() {
        List<Product> items = new ArrayList<>();
        if (listData == null || listData.getProducts() == null) {
            return items;
        }

        // One row's width is the limit. Example: with 3 items per row and prices 0, 10, 5, 7, 4,
        // the row holds the products priced 10, 5 and 7.
        int productsCount = getHost().itemsInRow();

        for (ProductAdapter product : listData.getProducts()) {
            // Products whose normalized price is zero or below are skipped and do not count toward
            // the limit.
            if (Format.normalizeDouble(product.getPrice()) > 0.0) {
                items.add(new Product.Builder(product).build());
                if (items.size() >= productsCount) {
                    break;
                }
            }
        }

        return items;
    }

    @Override
    protected int getProductCount() {
        int productsCount = getHost().itemsInRow();
        // Builds the filtered product list again to count it, so the count matches what
        // getProducts returns.
        return listData != null && listData.getProducts() != null ? Math.min(getProducts().size(), productsCount) : 0;
    }

    @Override
    public void init() {
        // The cached data is shown at once, then the subscription keeps it current.
        if (getPresenter().isReturningUser()) {
            initFromCache();
            subscribeResults();
        } else {
            removeData();
        }
    }

    private void initFromCache() {
        // A missing, null or empty cache leaves listData and the section unchanged.
        if (getHost().getPresenter().getInspiredByCartProductsCache() == null || getHost().getPresenter().getInspiredByCartProductsCache().getProducts() == null ||
                getHost().getPresenter().getInspiredByCartProductsCache().getProducts().length <= 0) {
            return;
        }

        listData = getHost().getPresenter().getInspiredByCartProductsCache();
        refreshInUiThread();
    }

    private void subscribeResults() {
        getHost().getCompositeDisposable().add(
                getHost().getPresenter().getRecommendedProductsSubscription()
                        .compose(RxUtils.applyObservableSchedulersIO())
                        .subscribe(
                                result -> initFromCache(),
                                Timber::e));
    }

    private void refreshInUiThread() {

        if (!isAlive()) {
            return;
        }

        // Refreshes directly when already on the main thread, or when there is no activity to post
        // to. Otherwise the refresh is posted to the activity's UI thread.
        if (Looper.myLooper() == Looper.getMainLooper() || getActivity() == null) {
            refreshData();
        } else {
            getActivity().runOnUiThread(() -> refreshData());
        }
    }

    @Override
    public void onClick(View view) {
        // Only a ShopActivity can open the product list screen, so clicks from any other host do
        // nothing.
        if (getActivity() == null || getActivity() instanceof ShopActivity == false) {
            return;
        }

        // Passes the whole cached list, including items filtered out of the row, together with the
        // section title.
        Bundle intentBundle = ProductList2Fragment.toBundle(new ProductListInfo.PreLoaded(listData, title));
        ((ShopActivity) getActivity()).openProductsListScreen(intentBundle);
    }

    @Override
    @NonNull
    protected String getTag() {
        return CART_WISHLIST_ORDER_RECOMMENDATIONS_TAG;
    }
}
