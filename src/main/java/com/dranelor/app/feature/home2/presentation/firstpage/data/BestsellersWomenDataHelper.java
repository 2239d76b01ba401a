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

/**
 * Fills the women's bestsellers section from the presenter's home content result, showing at most
 * maxCount products. Each result either stores the women's bestsellers category and refreshes the
 * section, or removes the section when that category is missing. The base class renders the row
 * from the title, product and tag getters.
 */
public class BestsellersWomenDataHelper extends BaseDataHelper {

    public static final String BESTSELLERS_WOMEN_TAG = "bestsellers_women_tag";

    private CategoryDetailWithPath data;
    private final String title;
    private final int maxCount;

    public BestsellersWomenDataHelper(Home2FirstPageFragment fragment, int maxCount) {
        super(fragment);
        title = fragment.getString(R.string.advanced_home_screen_bestsellers_women_title);
        // A negative limit becomes 0, so getProductCount returns 0 and getProducts returns an
        // empty list.
        this.maxCount = maxCount <= 0 ? 0 : maxCount;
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
        // Example: 5 products with maxCount 10 returns all 5 as a sublist view backed by the
        // product array.
        return productsCount == 0 ? new ArrayList<>() : Arrays.asList(data.getProducts()).subList(0, productsCount);
    }

    @Override
    protected int getProductCount() {
        // Null data or a null product array count as zero products.
        int dataProductsCount = data == null || data.getProducts() == null ? 0 : data.getProducts().length;
        return Math.min(dataProductsCount, maxCount);
    }

    @Override
    public CategoryDetailWithPath getData() {
        return data;
    }

    @Override
    public void init() {
        // Checks the presenter, the result stream, the host and the disposable container before
        // subscribing, so a missing one leaves the section untouched.
        if (getPresenter() == null || getPresenter().getHomeContentRequestResult() == null || getHost() == null || getHost().getCompositeDisposable() == null) {
            return;
        }

        Disposable disposable = getPresenter().getHomeContentRequestResult()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::refreshData, Timber::e);
        getHost().getCompositeDisposable().add(disposable);
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        // When the result has no women's bestsellers, the section is removed and the last stored
        // data is kept.
        if (result.getBestsellersWomen() != null) {
            this.data = result.getBestsellersWomen();
            refreshData();
        } else {
            removeData();
        }
    }

    @Override
    @NonNull
    protected String getTag() {
        return BESTSELLERS_WOMEN_TAG;
    }
}
