/*
 * Supplies the women's bestsellers section, taking the bestsellers-women category from each home
 * content result and exposing its title and up to maxCount of its products. init null-checks the
 * presenter, its stream, the host and the composite disposable, then subscribes and adds the
 * subscription to that disposable. A result carrying the category stores it and calls the
 * inherited refreshData; a result without it calls removeData.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragment;
import com.dranelor.app.model.category.CategoryDetailWithPath;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BestsellersWomenDataHelper extends BaseDataHelper {

    public static final String BESTSELLERS_WOMEN_TAG = "bestsellers_women_tag";

    private final String title;

    private final int maxCount;

    private CategoryDetailWithPath data;

    public BestsellersWomenDataHelper(Home3FirstPageFragment host, int maxCount) {
        super(host);
        title = host.getString(R.string.advanced_home_screen_bestsellers_women_title);
        // Negative counts are clamped to 0, so getProductCount is never negative and getProducts
        // then returns an empty list; for example, -2 becomes 0.
        this.maxCount = maxCount <= 0 ? 0 : maxCount;
    }

    @NonNull
    protected String getTitle() {
        return title;
    }

    @NonNull
    protected List<Product> getProducts() {
        final int productCount = getProductCount();
        // A view over the first productCount products of the array; with 3 products and maxCount
        // 8, all 3 are returned.
        return productCount == 0 ? new ArrayList<>()
                : Arrays.asList(data.getProducts()).subList(0, productCount);
    }

    protected int getProductCount() {
        return Math.min(data != null && data.getProducts() != null ? data.getProducts().length : 0, maxCount);
    }

    public CategoryDetailWithPath getData() {
        return data;
    }

    public void init() {
        // Every link of the chain is null-checked before subscribing; if any is missing, this
        // section gets no data from here.
        if (getPresenter() != null && getPresenter().getHomeContentRequestResult() != null && getHost() != null && getHost().getCompositeDisposable() != null) {
            Disposable disposable = getPresenter().getHomeContentRequestResult()
                    .compose(RxUtils.applyObservableSchedulersIO())
                    .subscribe(this::refreshData, Timber::e);
            getHost().getCompositeDisposable().add(disposable);
        }
    }

    protected void refreshData(@NonNull Home2ContentRequestResult data) {
        if (data.getBestsellersWomen() != null) {
            this.data = data.getBestsellersWomen();
            refreshData();
        } else {
            removeData();
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return BESTSELLERS_WOMEN_TAG;
    }
}
