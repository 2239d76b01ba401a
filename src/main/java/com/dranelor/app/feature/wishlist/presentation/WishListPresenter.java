/*
 * Loads the wishlist, appends a header, recommended products and a payment row, and pushes the
 * combined list to the attached view. Two subscriptions made in the constructor watch the
 * repository's item count: a count of 0 shows an empty list, and a step from 0 to 1 triggers a
 * reload through the cache. loadWishList shows loading and reads items either through or past the
 * cache, and showData then fetches recommendations and builds the final list. All subscriptions
 * share one lazily created CompositeDisposable that destroy disposes.
 */
package com.dranelor.app.feature.wishlist.presentation;

import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.utils.MapperUtils;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.feature.wishlist.domain.repository.WrappedEmarsysRepository;
import com.dranelor.app.feature.wishlist.presentation.model.EmarsysProductItem;
import com.dranelor.app.feature.wishlist.presentation.model.EmarsysTextHeaderItem;
import com.dranelor.app.feature.wishlist.presentation.model.PaymentTypeItem;
import com.dranelor.app.feature.wishlist.presentation.model.WishListItem;
import com.dranelor.app.utils.RetrofitUtils;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WishListPresenter extends MvpBasePresenter<WishListView> {

    @NonNull
    private final WishlistRepository repository;

    @NonNull
    private final WrappedEmarsysRepository emarsysRepository;
    /**
     * Created on first use by getCompositeDisposable. Once it is disposed in destroy, RxJava
     * disposes anything added later at once, so loads started after destroy never reach the view.
     */
    private CompositeDisposable compositeDisposable;

    public WishListPresenter(@NonNull WishlistRepository repository,
                             @NonNull WrappedEmarsysRepository emarsysRepository) {
        this.repository = repository;
        this.emarsysRepository = emarsysRepository;

        // The empty error handler swallows count errors, so a failed count neither reaches the
        // view nor shows an error screen.
        getCompositeDisposable().add(
                repository.itemCount()
                        .compose(RxUtils.<Integer>applyObservableSchedulersIO())
                        .filter(noItemsInCache())
                        .subscribe(empty -> showEmptyList(),
                                ignoring -> {
                                }));


        // buffer(2, 1) emits overlapping pairs of consecutive counts, plus a one-element window
        // when the stream completes. For example, counts 0, 1, 2 give [0,1] and then [1,2], and
        // only [0,1] leads to loadWishList(false).
        getCompositeDisposable().add(
                repository.itemCount()
                        .buffer(2, 1)
                        .filter(nothingToLoadFromCache())
                        .compose(RxUtils.applyObservableSchedulersIO())
                        .subscribe(emptyList -> loadWishList(false),
                                ignoring -> {
                                }));

    }

    @NonNull
    private Predicate<List<Integer>> nothingToLoadFromCache() {
        // Matches only the first item added to an empty wishlist: [0,1] passes, while [1,2] and
        // [1,0] do not, and the size check drops the trailing one-element window.
        return items -> items.size() == 2 && items.get(0) == 0 && items.get(1) == 1;
    }

    public void loadDataSilently() {
        getCompositeDisposable().add(repository.getItems()
                .map(data -> MapperUtils.convert(data, WishListItem::new))
                .compose(RxUtils.applySingleSchedulersIO())
                .subscribe(this::showData, this::showError));
    }

    /**
     * loadFromSource is passed to showLoading and chooses between the cache-bypassing read and the
     * normal read; both paths end in showData or showError.
     */
    public void loadWishList(boolean loadFromSource) {
        ifViewAttached(view -> view.showLoading(loadFromSource));

        if (loadFromSource) {
            loadDataSkippingCache();
        } else {
            loadDataSilently();
        }
    }

    /**
     * Only forwards the product id. The presenter does not refresh here, so the visible list
     * changes only through the count subscriptions or a later load.
     */
    public void add(@NonNull WishlistProductEntity item) {
        repository.add(item.getProductId());
    }

    public void remove(@NonNull WishlistProductEntity item) {
        repository.remove(item.getProductId());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @NonNull
    private Predicate<Integer> noItemsInCache() {
        return size -> size == 0;
    }

    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }

    private void loadDataSkippingCache() {
        getCompositeDisposable().add(
                repository.getItemsSkipCache()
                        .map(data -> MapperUtils.convert(data, WishListItem::new))
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(this::showData, this::showError)
        );
    }

    private void showData(@NonNull List<WishListItem> wishlistItems) {
        // An empty list stops here without touching the view; the empty state comes from the count
        // subscription, which shows an empty list when the count is 0.
        if (wishlistItems.isEmpty()) return;
        getCompositeDisposable().add(
                emarsysRepository.getCartRecommendations(WrappedEmarsysRepository.EMARSYS_PRODUCTS_AMOUNT)
                        .onErrorResumeNext(throwable -> {
                            // A recommendation error whose cause is a connectivity failure is
                            // logged and replaced by that cause, so showError receives the
                            // underlying network exception. Any other error passes through
                            // unchanged.
                            if (throwable instanceof com.emarsys.predict.Error && RetrofitUtils.isConnectivityError(throwable.getCause())) {
                                Timber.w(throwable, "Emarsys error");
                                return Single.error(throwable.getCause());
                            }

                            return Single.error(throwable);
                        })
                        .map(entities -> MapperUtils.convert(entities, EmarsysProductItem::new))
                        .map(emarsysProductItems -> {
                            // The final list is ordered as wishlist items, one header, the
                            // recommended products, then one payment row. For example, 3 items and
                            // 5 recommendations give 10 entries.
                            List<DisplayableItem> items = new ArrayList<>(wishlistItems);
                            items.add(new EmarsysTextHeaderItem());
                            items.addAll(emarsysProductItems);
                            items.add(new PaymentTypeItem());

                            return items;
                        })
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(this::showContent, this::showError)
        );
    }

    private void showContent(List<DisplayableItem> data) {
        ifViewAttached(view -> {
            view.setData(data);
            view.showContent();
        });
    }

    private void showEmptyList() {
        ifViewAttached(view -> {
            view.setData(new ArrayList<>());
            view.showContent();
        });
    }

    private void showError(Throwable t) {
        ifViewAttached(view -> view.showError(t, true));
    }
}
