/*
 * Supplies the sale section, taking the sale category from each home content result and exposing
 * its title and up to maxCount of its products. init subscribes to the presenter's home content
 * stream when the presenter and stream exist. A result carrying sale products stores them and
 * calls the inherited refreshData; a result without them calls removeData.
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
public class DiscountSaleListDataHelper extends BaseDataHelper {

    private final String title;

    public static final String DISCOUNT_SALE_LIST_TAG = "discount_sale_list_tag";

    private final int maxCount;

    private CategoryDetailWithPath data;

    public DiscountSaleListDataHelper(Home3FirstPageFragment host, int maxCount) {
        super(host);
        title = host.getString(R.string.advanced_home_screen_sale_title);
        // Negative counts become 0, so getProducts then returns an empty list.
        this.maxCount = maxCount <= 0 ? 0 : maxCount;
    }

    @NonNull
    protected String getTitle() {
        return title;
    }

    @NonNull
    protected List<Product> getProducts() {
        final int productCount = getProductCount();
        // With 6 sale products and maxCount 4, this is a view over the first 4; with no data, a
        // new empty list.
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
        // Only the presenter and its stream are checked here; the subscription then goes to the
        // host's composite disposable.
        if (getPresenter() != null && getPresenter().getHomeContentRequestResult() != null) {
            Disposable disposable = getPresenter().getHomeContentRequestResult()
                    .compose(RxUtils.applyObservableSchedulersIO())
                    .subscribe(this::refreshData, Timber::e);
            getHost().getCompositeDisposable().add(disposable);
        }
    }

    protected void refreshData(@NonNull Home2ContentRequestResult data) {
        if (data.getSaleProducts() != null) {
            this.data = data.getSaleProducts();
            refreshData();
        } else {
            removeData();
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return DISCOUNT_SALE_LIST_TAG;
    }
}
