/*
 * Supplies a one-row personal recommendations section for returning users who have a recommended
 * page, with products picked by EmarsysUtils from listData for the row size. listData is filled
 * from the presenter's personal-recommendations cache in init and on each recommended-products
 * emission. It can also be pushed through refresh, which swaps it only when EmarsysUtils.isSame
 * reports a difference, and each swap triggers a refresh on the UI thread. A tap is forwarded to
 * the presenter.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragment;
import com.dranelor.app.feature.home3.presentation.firstpage.utils.EmarsysUtils;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.emarsys.RecommendedProducts;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.model.GenderUtils;

import java.util.List;

import timber.log.Timber;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class EmarsysPersonalRecommendationsDataHelper extends BaseDataHelper {

    // Declares the tap action for opening the full personal recommendations.
    public interface PersonalRecommendationsBlockCallback {
        void onGoToPersonalRecommendationsClicked();
    }

    public static final String EMARSYS_PERSONAL_RECOMMENDATIONS_TAG = "emarsys_personal_recommendations_tag";

    private final String title;

    private RecommendedProducts listData;

    public EmarsysPersonalRecommendationsDataHelper(@NonNull Home3FirstPageFragment host) {
        super(host);
        this.title = host.getString(R.string.advanced_home_screen_personal_recommendations_title);
    }

    @NonNull
    @Override
    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    protected List<Product> getProducts() {
        final int desiredCount = getHost().itemsInRow();
        return EmarsysUtils.getProducts(listData, desiredCount);
    }

    @Override
    protected int getProductCount() {
        // Counts by building the product list again, so it matches getProducts for the same
        // listData and row size.
        return getProducts().size();
    }

    public void refresh(@NonNull EmarsysRecommendations data) {
        final int desiredCount = getHost().itemsInRow();
        // Data equal for the current row size leaves listData and the section untouched.
        if (!EmarsysUtils.isSame(data.getRecommendedProducts(), listData, desiredCount)) {
            listData = data.getRecommendedProducts();
            refreshInUiThread();
        }
    }

    @Override
    public void init() {
        // Users who are not returning get the section removed; returning users without a
        // recommended page get nothing from here.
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
        // Only a non-empty cache replaces listData; otherwise the last data stays.
        if (getHost().getPresenter().getPersonalRecommendationsProductsCache() != null
                && getHost().getPresenter().getPersonalRecommendationsProductsCache().getProducts() != null
                && getHost().getPresenter().getPersonalRecommendationsProductsCache().getProducts().length > 0) {
            listData = getHost().getPresenter().getPersonalRecommendationsProductsCache();
            refreshInUiThread();
        }
    }

    private void subscribeResults() {
        // Each emission's value is ignored, and the cache is read again instead.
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
            // Posted to the UI thread when called off the main thread and an activity exists;
            // otherwise it runs directly.
            if (Looper.myLooper() != Looper.getMainLooper() && getActivity() != null) {
                getActivity().runOnUiThread(this::refreshData);
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getPresenter() != null) {
            getPresenter().onGoToPersonalRecommendationsClicked();
        } else {
            // With no presenter, the tap is not handled and Assert._assert is called with this
            // message.
            Assert._assert("Expected that host will implement PersonalRecommendationsBlockCallback to handle this click");
        }
    }

    @NonNull
    @Override
    public String getTag() {
        return EMARSYS_PERSONAL_RECOMMENDATIONS_TAG;
    }
}
