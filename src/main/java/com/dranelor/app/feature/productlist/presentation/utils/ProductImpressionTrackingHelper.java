/*
 * Turns list positions into analytics events. Scroll code pushes visible positions through
 * emmitRange into a subject. attachForProductImpression keeps only positions seen while the
 * fragment is visible to the user, drops repeats, and sends them in 2500 ms batches as one
 * impression event per batch, after resolving each position against the adapter's current items.
 * onProductOpen sends a click event directly. The title set through setTitle is used as the
 * category or list name in both event types.
 */
package com.dranelor.app.feature.productlist.presentation.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.dranelor.app.analytics.event.ProductClickAppEvent;
import com.dranelor.app.analytics.event.ProductImpressionAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.productlist.presentation.ProductList2Adapter;
import com.dranelor.app.feature.productlist.presentation.model.ProductItem;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ProductImpressionTrackingHelper {

    @NonNull
    private AppEventService appEventService;

    /**
     * Null until setTitle is called, and read again each time an event is built, so a later change
     * affects later events.
     */
    private String title;

    @NonNull
    private ProductList2Adapter adapter;

    /**
     * Serialized so that onNext calls arriving from different threads are passed on one at a time.
     */
    private final Subject<Integer> visibleProducts = PublishSubject.<Integer>create().toSerialized();

    public ProductImpressionTrackingHelper(@NonNull AppEventService appEventService, @NonNull ProductList2Adapter adapter) {
        this.appEventService = appEventService;
        this.adapter = adapter;
    }

    /**
     * Emits each position from from to to, inclusive. When from is greater than to, nothing is
     * emitted; for example, 3 to 5 emits 3, 4 and 5.
     */
    public void emmitRange(int from, int to) {
        for (int i = from; i <= to; i++) {
            visibleProducts.onNext(i);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onProductOpen(@NonNull ProductAdapter product) {
        // The currency code is looked up again for every click.
        String currencyCode = LocaleUtils.getCurrencyCode();

        Product appEventProduct = new Product.Builder()
                .id(product.getId())
                .name(product.getName())
                .price(product.getPrice())
                .category(title)
                .build();

        appEventService.push(new ProductClickAppEvent(
                appEventProduct,
                title,
                currencyCode)
        );
    }

    /**
     * The visibility check runs as each position arrives, so positions emitted while the fragment
     * is hidden are dropped for good. distinct lasts for the whole subscription, so each position
     * is reported at most once until the returned Disposable is disposed and this method is called
     * again. Empty batches are dropped, and errors are only logged. The caller owns the Disposable
     * and must dispose it.
     */
    public Disposable attachForProductImpression(Fragment fragment) {
        return visibleProducts
                .filter(integer -> fragment.getUserVisibleHint())
                .distinct()
                .buffer(2500, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .filter(pos -> !pos.isEmpty())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        this::onProductImpression,
                        Timber::e
                );
    }

    private void onProductImpression(List<Integer> items) {
        List<Product> appEventProducts = fromItems(items);
        // One event carries the whole batch. If every position in the batch is skipped, the event
        // still goes out with an empty product list.
        appEventService.push(new ProductImpressionAppEvent(appEventProducts, LocaleUtils.getCurrencyCode()));
    }

    private List<Product> fromItems(List<Integer> list) {
        List<Product> products = new ArrayList<>();

        for (Integer position : list) {
            // -1, which arrives when no item is fully visible, is skipped here.
            if (position < 0) {
                continue;
            }

            // Positions are looked up in the adapter's items at batch time, which can be up to
            // 2500 ms after they were seen; positions past the end of the current items are skipped.
            if (position >= adapter.getItems().size()) {
                continue;
            }
            DisplayableItem displayableItem = adapter.getItems().get(position);

            // Banners, notices and other rows that are not products are skipped, so only products
            // are reported.
            if (displayableItem == null || !(displayableItem instanceof ProductItem)) {
                continue;
            }

            ProductItem productItem = (ProductItem) displayableItem;

            ProductEntity productEntity = productItem.getProductEntity();

            // The position is the index in the adapter's mixed list, not the product's index among
            // products.
            Product p = new Product.Builder()
                    .id(productEntity.getId())
                    .name(productEntity.getName())
                    .price(productEntity.getPrice())
                    .position(position)
                    .list(title)
                    .build();

            products.add(p);
        }

        return products;
    }
}
