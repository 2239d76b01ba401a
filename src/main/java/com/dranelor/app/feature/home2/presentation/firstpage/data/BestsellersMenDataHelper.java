/*
 * Fills the men's bestsellers section from the presenter's home content result, showing at most
 * maxCount products. Each emitted result either stores the men's bestsellers category and
 * refreshes the section, or removes the section when that category is absent. The base class
 * builds the row through getTitle, getProducts, getProductCount and getTag.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.R;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment;
import com.dranelor.app.model.category.CategoryDetailWithPath;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class BestsellersMenDataHelper extends BaseDataHelper {

    public static final String BESTSELLERS_MEN_TAG = "bestsellers_men_tag";

    private CategoryDetailWithPath data;
    private final String title;

    /**
     * Upper limit on the products shown. It is used as given, without clamping.
     */
    private int maxCount;

    public BestsellersMenDataHelper(@NonNull Home2FirstPageFragment fragment, int maxCount) {
        super(fragment);
        title = fragment.getString(R.string.advanced_home_screen_bestsellers_men_title);
        this.maxCount = maxCount;
    }

    @NonNull
    @Override
    protected String getTitle() {
        return title;
    }

    @NonNull
    @Override
    protected List<Product> getProducts() {
        int productsCount = getProductCount();
        // Example: 12 products with maxCount 8 gives a sublist view of the first 8 array entries.
        // Zero products gives a new empty list, so data is never dereferenced when it is null.
        return productsCount == 0 ? new ArrayList<>() : Arrays.asList(data.getProducts()).subList(0, productsCount);
    }

    @Override
    protected int getProductCount() {
        // Null data or a null product array both count as zero products.
        int dataProductsCount = data == null || data.getProducts() == null ? 0 : data.getProducts().length;
        return Math.min(dataProductsCount, maxCount);
    }

    @Override
    public CategoryDetailWithPath getData() {
        return data;
    }

    @Override
    public void init() {
        // Skips subscribing when there is no result stream, host or disposable container. The
        // presenter is dereferenced before the host check.
        if (getPresenter().getHomeContentRequestResult() == null || getHost() == null || getHost().getCompositeDisposable() == null) {
            return;
        }

        Disposable disposable = getPresenter().getHomeContentRequestResult()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::refreshData, Timber::e);
        getHost().getCompositeDisposable().add(disposable);
    }

    /**
     * This overload, which takes the result, stores the new data and then calls the inherited
     * no-argument refresh that redraws from the getters.
     */
    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        if (result.getBestsellersMen() != null) {
            this.data = result.getBestsellersMen();
            refreshData();
        } else {
            removeData();
        }
    }

    @Override
    @NonNull
    protected String getTag() {
        return BESTSELLERS_MEN_TAG;
    }
}
