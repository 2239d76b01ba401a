/*
 * Fills the sale section from the presenter's home content result, showing at most maxCount
 * discounted products. Each emitted result either stores the sale category and refreshes the
 * section, or removes the section when no sale products are present. The base class draws the row
 * from getTitle, getProducts, getProductCount and getTag.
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

public class DiscountSaleListDataHelper extends BaseDataHelper {

    public static final String DISCOUNT_SALE_LIST_TAG = "discount_sale_list_tag";

    private CategoryDetailWithPath data;
    private final String title;

    private final int maxCount;

    public DiscountSaleListDataHelper(Home2FirstPageFragment fragment, int maxCount) {
        super(fragment);
        title = fragment.getString(R.string.advanced_home_screen_sale_title);
        // A negative limit is clamped to 0, and a zero limit means the section always has an empty
        // product list.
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
        // Example: 20 sale products with maxCount 6 returns a view of the first 6. A count of 0
        // returns a fresh empty list without touching data.
        return productsCount == 0 ? new ArrayList<>() : Arrays.asList(data.getProducts()).subList(0, productsCount);
    }

    @Override
    protected int getProductCount() {
        // Missing data or a missing product array are treated as zero products.
        int dataProductsCount = data == null || data.getProducts() == null ? 0 : data.getProducts().length;
        return Math.min(dataProductsCount, maxCount);
    }

    @Override
    public CategoryDetailWithPath getData() {
        return data;
    }

    @Override
    public void init() {
        // Only the presenter and its result stream are checked, and the host's disposable
        // container is used without a null check.
        if (getPresenter() == null || getPresenter().getHomeContentRequestResult() == null) {
            return;
        }

        Disposable disposable = getPresenter().getHomeContentRequestResult()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::refreshData, Timber::e);
        getHost().getCompositeDisposable().add(disposable);
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        // When the result carries no sale products, the section is removed and the previous data
        // stays stored.
        if (result.getSaleProducts() != null) {
            this.data = result.getSaleProducts();
            refreshData();
        } else {
            removeData();
        }
    }

    @Override
    @NonNull
    protected String getTag() {
        return DISCOUNT_SALE_LIST_TAG;
    }
}
