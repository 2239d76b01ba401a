/*
 * Loads pages of products for the embedded list and pushes them to its view. The constructor picks
 * the fetcher once, from the product list info. loadFirstPage resets paging, requests page 1 and
 * either shows the items or reports an empty result, while loadNextPage appends later pages. Every
 * request uses the default sorting and an empty user filter. All subscriptions share one
 * CompositeDisposable, which destroy clears and getCompositeDisposable recreates when needed.
 */
package com.dranelor.app.feature.productlist.presentation.embeded;

import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.utils.MapperUtils;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository.Sorting;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.ProductFetcher;
import com.dranelor.app.feature.productlist.presentation.model.LegalNoticeItem;
import com.dranelor.app.feature.productlist.presentation.model.ProductItem;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import static com.dranelor.app.feature.productlist.domain.repository.ProductRepository.Sorting.getDefault;

public class EmbeddedProductList2Presenter extends MvpBasePresenter<EmbeddedProductList2View> {
    private CompositeDisposable compositeDisposable;
    @NonNull
    private ProductFetcher productFetcher;

    /**
     * Counts the pages already handed to the view; the next request asks for this number plus one.
     */
    private int nextPageNumber = 1;
    private boolean isLastPageLoaded = false;
    /**
     * Set while a next-page request is in flight, so overlapping calls are dropped.
     */
    private boolean isNextPageLoading = false;

    @NonNull
    private ProductListInfo productListInfo;

    public EmbeddedProductList2Presenter(@NonNull ProductListInfo productListInfo, ProductRepository productRepository) {
        this.productListInfo = productListInfo;
        this.productFetcher = productListInfo.getFetcher(productRepository);
    }

    public void loadFirstPage(int productCountLimit, String headerText, boolean showLegalNotice) {
        // Paging starts again from page 1 on every call.
        nextPageNumber = 1;
        isLastPageLoaded = false;

        ifViewAttached(view -> view.showLoading(false));
        getCompositeDisposable().add(
                productFetcher.loadProductPage(
                    1,
                    Sorting.getDefault(),
                    ProductRepository.UserFilter.createEmpty())
                    .compose(RxUtils.applySingleSchedulersIO())
                    .subscribe(
                            result -> {
                            Timber.v("Embedded Page loaded");
                            isLastPageLoaded = result.isLast();
                            ifViewAttached(view -> {
                                List<DisplayableItem> products = new ArrayList<>();
                                products.addAll(MapperUtils.convert(result.getItems(), ProductItem::new));
                                // Trims to the limit only when one is set. A limit of 4 with 10
                                // results keeps the first 4; with a limit of 0, all 10 stay.
                                if (productCountLimit > 0 && products.size() >= productCountLimit) {
                                    products = products.subList(0, productCountLimit);
                                }
                                // The legal notice goes at the end only when there are products,
                                // the caller asked for it and no further page exists.
                                if (products.size() != 0 && showLegalNotice && isLastPageLoaded) {
                                    products.add(new LegalNoticeItem());
                                }
                                if (products.size() == 0) {
                                    // A null error signals an empty result, which the view handles
                                    // differently from a real failure.
                                    view.showError(null, false);
                                } else {
                                    view.setData(new EmbeddedProductList2ViewStateData(products, headerText));
                                    view.showContent();
                                }
                            });
                        },
                        e -> {
                            Timber.d(e, "Failed to load first page");
                            ifViewAttached(view -> view.showError(e, false));
                        }
                )
        );
    }

    public void loadNextPage() {
        // Skips the call when the last page is known or a request is already running. The first
        // call after loadFirstPage asks for page 2.
        if (isLastPageLoaded || isNextPageLoading)
            return;
        isNextPageLoading = true;
        getCompositeDisposable()
                .add(
                        productFetcher.loadProductPage(
                                nextPageNumber + 1,
                                getDefault(),
                                ProductRepository.UserFilter.createEmpty()).compose(RxUtils.applySingleSchedulersIO())
                                .subscribe(
                                        result -> {
                                            Timber.v("ProductList next page loaded");
                                            isNextPageLoading = false;
                                            ifViewAttached(view -> {
                                                // The page counter moves on only when a view is
                                                // attached to receive the items.
                                                nextPageNumber++;
                                                isLastPageLoaded = result.isLast();
                                                List<DisplayableItem> newItems = MapperUtils.convert(result.getItems(), ProductItem::new);
                                                // Here the notice is added to any non-empty last
                                                // page, with no showLegalNotice flag involved.
                                                if (newItems.size() != 0 && isLastPageLoaded) {
                                                    newItems.add(new LegalNoticeItem());
                                                }
                                                view.addData(newItems);
                                            });
                                        },
                                        e -> {
                                            // Clearing the flag lets a later call retry the same
                                            // page; the failure is only logged, not shown.
                                            isNextPageLoading = false;
                                            Timber.e(e, "Failed load next ProductList page");
                                        }
                                )
                );
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposing cancels pending loads, so their callbacks never run, which is why the loading
        // flag is cleared here instead.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            isNextPageLoading = false;
        }
    }

    private CompositeDisposable getCompositeDisposable() {
        // A disposed composite disposes anything added to it at once, so a fresh one is made after
        // destroy.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }
}
