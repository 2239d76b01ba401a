/*
 * Shows the recently viewed products on the product page under a fixed tag, with a title taken
 * from resources. init first injects the cached list so the section fills at once, then injects
 * each list the service's stream emits. Stream errors are only logged, and the subscription lives
 * in the host's disposable pool.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.support.annotation.NonNull;

import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;

import timber.log.Timber;

public class Pdp2RecentlyViewed extends BasePreloadedProductListDataHelper {

    public static final String TAG = "PDP2_RECENTLY_VIEWED_TAG";

    public Pdp2RecentlyViewed(Pdp2MainFragment host, int productId) {
        super(host, host.getString(R.string.pdp_related_products_recent_product_list_title), productId);
    }

    @NonNull
    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void init() {
        injectProducts(getHost().getPdp2Service().getRecentlyViewedCache());
        getHost().getCompositeDisposable().add(
                getHost().getPdp2Service().getRecentlyViewedProducts()
                        .subscribe(this::injectProducts, Timber::d));
    }
}
