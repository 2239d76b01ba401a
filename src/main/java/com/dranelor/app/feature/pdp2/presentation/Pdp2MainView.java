/*
 * Contract the product page view offers Pdp2Service: refresh with a product, expose its view model
 * and disposables, and report whether it is alive. It also handles opening details, scrolling to
 * related items and add-to-cart, and supplies pagination adapters.
 */
package com.dranelor.app.feature.pdp2.presentation;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.pdp2.presentation.pdd.DetailsType;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.fragment.common.genericrv.PaginationAdapterSupplier;
import com.dranelor.app.model.product.ProductDetailResult;

import io.reactivex.disposables.CompositeDisposable;

public interface Pdp2MainView extends PaginationAdapterSupplier {
    void refresh(@NonNull ProductDetailResult productDetailResult);

    Pdp2ViewModel getViewModel();

    boolean isAlive();

    void openPDD(DetailsType detailsType);

    void scrollToRelated();

    void goForAddToCart();

    CompositeDisposable getCompositeDisposable();

}
