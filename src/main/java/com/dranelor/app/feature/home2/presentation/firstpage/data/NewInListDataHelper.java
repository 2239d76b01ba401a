/*
 * Shows the newest products from the home content result as a row of at most maxCount items. init
 * subscribes to the presenter's content stream. Each result with new products is stored and
 * redrawn through the base helper, and a result without them removes the row.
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

public class NewInListDataHelper extends BaseDataHelper {

    public static final String NEW_IN_LIST_TAG = "new_in_list_tag";

    private final int maxCount;
    private final String title;

    private CategoryDetailWithPath data;

    public NewInListDataHelper(Home2FirstPageFragment host, int maxCount) {
        super(host);
        title = host.getString(R.string.advanced_home_screen_new_in_title);
        // Zero or negative counts become 0, which makes getProductCount 0 and so hides every
        // product.
        this.maxCount = maxCount <= 0 ? 0 : maxCount;
    }

    @Override
    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    @NonNull
    protected List<Product> getProducts() {
        int productCount = getProductCount();
        // The list is a view over the first productCount entries of the array; with 12 new
        // products and maxCount 8 it holds the first 8.
        return productCount == 0 ?
                new ArrayList<>() :
                Arrays.asList(data.getProducts()).subList(0, productCount);
    }

    @Override
    protected int getProductCount() {
        int productsSize = data != null && data.getProducts() != null ? data.getProducts().length : 0;
        return Math.min(productsSize, maxCount);
    }

    @Override
    public CategoryDetailWithPath getData() {
        return data;
    }

    @Override
    public void init() {
        // Nothing is loaded without a presenter or when its content observable is null.
        if (getPresenter() != null && getPresenter().getHomeContentRequestResult() != null) {
            Disposable disposable = getPresenter().getHomeContentRequestResult()
                    .compose(RxUtils.applyObservableSchedulersIO())
                    .subscribe(this::refreshData, Timber::e);
            getHost().getCompositeDisposable().add(disposable);
        }
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        // The new products are stored before the base helper's refreshData is called, so
        // getProducts and getProductCount already see the new list.
        if (result.getNewProducts() != null) {
            data = result.getNewProducts();
            refreshData();
        } else {
            removeData();
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return NEW_IN_LIST_TAG;
    }
}
