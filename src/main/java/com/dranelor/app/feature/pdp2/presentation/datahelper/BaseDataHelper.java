/*
 * Base for the PDP data helpers that are bound to a Pdp2MainFragment. The constructor captures the
 * host, the product detail repository from the app component, and the product id from the host's
 * view model. It then subscribes at once to product detail updates for that id and adds the
 * subscription to the host's CompositeDisposable. Each emitted result goes to accept, which does
 * nothing here and is overridden by subclasses; errors are only logged. The component list and the
 * RecyclerView are both read through the host.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.BaseProductListDataHelper;
import com.dranelor.app.fragment.common.genericrv.item.GenericHeader;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class BaseDataHelper extends BaseProductListDataHelper implements Consumer<ProductDetailResult> {

    @NonNull
    private final Pdp2MainFragment host;
    @NonNull
    private final ProductDetailRepository repository;

    @NonNull
    private final String productId;

    public BaseDataHelper(@NonNull Pdp2MainFragment host) {
        this.host = host;
        this.repository = DranelorApp.getAppComponent().getProductDetailRepository();
        // Captured once for the subscription. By contrast, getProductId reads the view model again
        // on every call.
        this.productId = host.getViewModel().getProductId();

        // This runs inside the base constructor, so any subclass fields assigned after super(...)
        // are still unset at this point.
        subscribeDataChanges();
    }

    @NonNull
    @Override
    public Pdp2MainFragment getHost() {
        return host;
    }

    protected Context getContext() {
        return host.getContext();
    }

    @Nullable
    @Override
    protected RecyclerView getRecyclerView() {
        return getHost().getMainRecyclerView();
    }

    @NonNull
    CompositeDisposable getCompositeDisposable() {
        return getHost().getCompositeDisposable();
    }

    private void subscribeDataChanges() {
        Disposable disposable = repository.getProductDetailById(productId)
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this, e -> Timber.e(e, "Something went wrong with PDP request"));
        getCompositeDisposable().add(disposable);
    }

    @Override
    protected GenericRecycledViewAdapterDelegate getHeaderComponent() {
        return new GenericHeader(getTitle(), getTag());
    }

    @NonNull
    @Override
    protected List<GenericRecycledViewAdapterDelegate> getComponents() {
        // If the host has no list, a fresh empty list is returned, and edits to it never reach the
        // host.
        return host.getComponents() == null ? new ArrayList<>() : host.getComponents();
    }

    String getProductId() {
        return getHost().getViewModel().getProductId();
    }

    /**
     * Default is to ignore every result; subclasses override this to react.
     */
    @Override
    public void accept(ProductDetailResult productDetailResult) {

    }
}
