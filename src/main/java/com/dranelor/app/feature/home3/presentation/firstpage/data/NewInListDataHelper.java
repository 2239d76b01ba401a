/*
 * Supplies the new-in product list to the shared base helper. init subscribes to the presenter's
 * home content result and stores its new products, then asks the base class to refresh; a result
 * with no new products makes it remove the section instead. The title is read from a string
 * resource once at construction. The product getters cap the list at the configured maximum.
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

/**
 * Use this class to process the new-in product list
 */
public class NewInListDataHelper extends BaseDataHelper {
    public static final String NEW_IN_LIST_TAG = "new_in_list_tag";


    @NonNull
    private final String title;
    /**
     * Upper limit on shown products; a zero or negative count passed to the constructor is stored
     * as 0, which hides every product.
     */
    private final int maxCount;
    /**
     * Latest new-products data; a result without new products does not clear it.
     */
    private CategoryDetailWithPath data;

    public NewInListDataHelper(Home3FirstPageFragment host, int count) {
        super(host);
        title = host.getString(R.string.advanced_home_screen_new_in_title);
        maxCount = count <= 0 ? 0 : count;
    }

    @NonNull
    @Override
    public String getTitle() {
        return this.title;
    }

    @NonNull
    @Override
    protected List<Product> getProducts() {
        int itemCount = getProductCount();
        // The sublist is a view over a fixed-size list backed by the data's product array.
        return itemCount == 0 ? new ArrayList<>() : Arrays.asList(data.getProducts()).subList(0, itemCount);
    }

    @Override
    protected int getProductCount() {
        int originalSize = data == null || data.getProducts() == null ? 0 : data.getProducts().length;
        // Example: with 12 products and a maximum of 8 the count is 8; with 5 products it is 5;
        // with no data or no product array it is 0.
        return Math.min(originalSize, maxCount);
    }

    @Override
    public CategoryDetailWithPath getData() {
        return data;
    }

    @Override
    public void init() {
        // Both the presenter and its content source must exist, or nothing is subscribed.
        if (getPresenter() == null || getPresenter().getHomeContentRequestResult() == null) return;

        Disposable disposable = getPresenter().getHomeContentRequestResult()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::refreshData, Timber::e);

        getHost().getCompositeDisposable().add(disposable);
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        // Non-null new products are stored before the base refresh, which reads them back through
        // the getters.
        if (result.getNewProducts() != null) {
            this.data = result.getNewProducts();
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
