/*
 * Supplies the men's bestsellers section, taking the bestsellers-men category from each home
 * content result and exposing its title and up to maxCount of its products. init subscribes to the
 * presenter's home content stream and adds the subscription to the host's composite disposable. A
 * result that carries the category stores it and calls the inherited refreshData; a result without
 * it calls removeData.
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

@SuppressWarnings({"WeakerAccess"})
public class BestsellersMenDataHelper extends BaseDataHelper {

    public static final String BESTSELLERS_MEN_TAG = "bestsellers_men_tag";

    private final String title;

    private CategoryDetailWithPath data;

    // Upper bound on shown products, stored exactly as passed to the constructor.
    private int maxCount;

    public BestsellersMenDataHelper(@NonNull Home3FirstPageFragment host, int maxCount) {
        super(host);
        this.title = host.getString(R.string.advanced_home_screen_bestsellers_men_title);
        this.maxCount = maxCount;
    }

    @NonNull
    protected String getTitle() {
        return title;
    }

    @NonNull
    protected List<Product> getProducts() {
        final int productCount = getProductCount();
        // Returns a view over the first productCount array entries; for example, 10 products with
        // maxCount 4 give the first 4, and missing data gives a new empty list.
        return productCount == 0 ? new ArrayList<>()
                : Arrays.asList(data.getProducts()).subList(0, productCount);
    }

    protected int getProductCount() {
        // Zero when data or its product array is null, otherwise the smaller of the array length
        // and maxCount.
        return Math.min(data != null && data.getProducts() != null ? data.getProducts().length : 0, maxCount);
    }

    public CategoryDetailWithPath getData() {
        return data;
    }

    public void init() {
        // Subscribes only when the stream, the host and its composite disposable all exist;
        // otherwise nothing subscribes.
        if (getPresenter().getHomeContentRequestResult() != null && getHost() != null && getHost().getCompositeDisposable() != null) {
            Disposable disposable = getPresenter().getHomeContentRequestResult()
                    .compose(RxUtils.applyObservableSchedulersIO())
                    .subscribe(this::refreshData, Timber::e);
            getHost().getCompositeDisposable().add(disposable);
        }
    }

    protected void refreshData(@NonNull Home2ContentRequestResult data) {
        if (data.getBestsellersMen() != null) {
            this.data = data.getBestsellersMen();
            refreshData();
        } else {
            removeData();
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return BESTSELLERS_MEN_TAG;
    }
}
