/*
 * Shows a home-page row of personal recommendations for returning users who have a recommended
 * page, and removes it for new users. Products come from the presenter's cache, read at init and
 * again on each emission of the recommended-products stream, or are pushed in through refresh.
 * EmarsysUtils picks the products shown for the row size and decides whether new data differs.
 * Each change redraws on the UI thread, and a tap is passed to the presenter.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment;
import com.dranelor.app.feature.home2.presentation.firstpage.utils.EmarsysUtils;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.emarsys.RecommendedProducts;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.model.GenderUtils;

import java.util.List;

import timber.log.Timber;

public final class EmarsysPersonalRecommendationsDataHelper extends BaseDataHelper {

    public static final String EMARSYS_PERSONAL_RECOMMENDATIONS_TAG = "emarsys_personal_recommendations_tag";

    private final String title;

    private RecommendedProducts listData;

    public EmarsysPersonalRecommendationsDataHelper(@NonNull Home2FirstPageFragment host) {
        super(host);
        title = host.getString(R.string.advanced_home_screen_personal_recommendations_title);
    }

    @Override
    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    @NonNull
    protected List<Product> getProducts() {
        int itemsInRow = getHost().itemsInRow();
        return EmarsysUtils.getProducts(listData, itemsInRow);
    }

    @Override
    protected int getProductCount() {
        return getProducts().size();
    }

    public void refresh(@NonNull EmarsysRecommendations recommendations) {
        int itemsInRow = getHost().itemsInRow();
        // EmarsysUtils compares the new products with the held list for the current row size; when
        // they count as the same, listData is kept and nothing is redrawn.
        if (!EmarsysUtils.isSame(recommendations.getRecommendedProducts(), listData, itemsInRow)) {
            listData = recommendations.getRecommendedProducts();
            refreshInUiThread();
        }
    }

    @Override
    public void init() {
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
        // The cache is taken only when it holds at least one product; otherwise the current list
        // stays.
        if (getHost().getPresenter().getPersonalRecommendationsProductsCache() != null &&
                getHost().getPresenter().getPersonalRecommendationsProductsCache().getProducts() != null &&
                getHost().getPresenter().getPersonalRecommendationsProductsCache().getProducts().length > 0) {

            listData = getHost().getPresenter().getPersonalRecommendationsProductsCache();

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
            // Unlike the bestsellers row, a missing activity off the main thread falls through to
            // calling refreshData directly on the current thread.
            if (Looper.myLooper() != Looper.getMainLooper() && getActivity() != null) { // If this code is running not in UI then set data to UI
                getActivity().runOnUiThread(this::refreshData);
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // With no presenter the click only raises an assertion message, and nothing navigates.
        if (getPresenter() != null) {
            getPresenter().onGoToPersonalRecommendationsClicked();
        } else {
            Assert._assert("Expected that host will implement PersonalRecommendationsBlockCallback to handle this click");
        }
    }

    @Override
    @NonNull
    public String getTag() {
        return EMARSYS_PERSONAL_RECOMMENDATIONS_TAG;
    }

    /**
     * Declares the handler for a tap on this row; onClick calls the method of the same name on the
     * presenter.
     */
    public interface PersonalRecommendationsBlockCallback {
        void onGoToPersonalRecommendationsClicked();
    }
}
