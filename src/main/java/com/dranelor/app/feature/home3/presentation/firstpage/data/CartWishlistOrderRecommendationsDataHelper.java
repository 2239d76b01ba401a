/*
 * Supplies a one-row recommendations section for returning users, fed from the presenter's
 * cart-inspired product cache. For returning users, init loads the cache and subscribes to the
 * recommended-products stream; for other users it calls removeData. Each stream emission ignores
 * its value and reads the cache again, and a non-empty cache replaces listData and triggers a
 * refresh on the UI thread. Tapping the section opens a product list screen preloaded with the
 * same data and title.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CartWishlistOrderRecommendationsDataHelper extends BaseDataHelper {

    private final String title;

    public static final String CART_WISHLIST_ORDER_RECOMMENDATIONS_TAG = "cart_wishlist_order_recommendations_step1_tag";

    // The last non-empty cache adopted; it stays null until a non-empty cache is seen.
    private RecommendedProducts listData;

    public CartWishlistOrderRecommendationsDataHelper(Home3FirstPageFragment host) {
        super(host);
        this.title = host.getString(R.string.advanced_home_screen_related_articles_title);
    }

    @NonNull
    protected String getTitle() {
        return title;
    }

    @NonNull
    protected List<Product> getProducts() {
        // Keeps only products whose normalized price is above 0, in order, and stops once a row is
        // full; with itemsInRow 3 and prices 0, 10, 5, 0, 8, 7 it keeps 10, 5 and 8. The size
        // check runs after each add, so one priced product, if any, is kept even when itemsInRow
        // is 0.
        List<Product> products = new ArrayList<>();

        if (listData != null && listData.getProducts() != null) {

            final int maxCount = getHost().itemsInRow();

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
        // getProducts rebuilds the whole filtered list on each call, so this count costs one pass
        // over the products.
        final int count = getHost().itemsInRow();
        // Counts the priced products kept by getProducts, capped at one row.
        return listData != null && listData.getProducts() != null ? Math.min(getProducts().size(), count) : 0;
    }

    public void init() {
        if (getPresenter().isReturningUser()) {
            initFromCache();
            subscribeResults();
        } else {
            removeData();
        }
    }

    private void initFromCache() {
        // A missing or empty cache leaves the current listData as it is, so the section is not
        // cleared by it.
        if (getHost().getPresenter().getInspiredByCartProductsCache() != null
                && getHost().getPresenter().getInspiredByCartProductsCache().getProducts() != null
                && getHost().getPresenter().getInspiredByCartProductsCache().getProducts().length > 0) {
            listData = getHost().getPresenter().getInspiredByCartProductsCache();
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
            // Off the main thread the refresh is posted to the activity's UI thread; on the main
            // thread, or with no activity, it runs directly.
            if (Looper.myLooper() != Looper.getMainLooper() && getActivity() != null) {
                getActivity().runOnUiThread(this::refreshData);
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() != null && getActivity() instanceof ShopActivity) {
            final Bundle bundle = ProductList2Fragment.toBundle(new ProductListInfo.PreLoaded(listData, title));
            ((ShopActivity) getActivity()).openProductsListScreen(bundle);
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return CART_WISHLIST_ORDER_RECOMMENDATIONS_TAG;
    }
}
