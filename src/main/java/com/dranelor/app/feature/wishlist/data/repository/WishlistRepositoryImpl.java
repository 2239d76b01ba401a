/*
 * Keeps the wishlist in three layers: the remote service, a local data source, and an in-memory
 * list of product ids. That list answers isInWishlist and drives a count stream and an event
 * stream. Reads go to local storage unless the cache is dirty or older than an hour; then the
 * remote list is fetched, saved locally and copied into memory through cache() and updateCache.
 * Add and remove change memory first, emit events, then fire the remote call with its result
 * ignored. Most public methods call initialize first, so the first access starts a background
 * load.
 */
package com.dranelor.app.feature.wishlist.data.repository;

import android.support.annotation.NonNull;

import com.dranelor.app.analytics.event.AddToWishlistAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.wishlist.data.repository.local.LocalWishlistDataSource;
import com.dranelor.app.feature.wishlist.data.repository.remote.RemoteWishlistDataSource;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WishlistRepositoryImpl implements WishlistRepository {
    /**
     * Set only in updateCache, after a load succeeds and its results reach the main thread, and
     * cleared by reset.
     */
    private boolean initialized = false;

    private static final long TIME_1_H = TimeUnit.HOURS.toMillis(1);
    private static final long DEFAULT_TIMEOUT = TIME_1_H;

    /**
     * Starts at 0, which makes isCacheExpired report expired until the first successful load.
     */
    private long lastCacheUpdateTimestamp = 0;
    private boolean cacheIsDirty = false;
    private List<String> cacheItems = new ArrayList<>();
    /**
     * Starts at 0 and replays the latest count to each new subscriber.
     */
    private BehaviorSubject<Integer> cacheItemCountSubject = BehaviorSubject.createDefault(0);
    private PublishSubject<WishlistEvent> eventsSubject = PublishSubject.create();

    private CompositeDisposable compositeDisposable;

    private LocalWishlistDataSource localWishlistDataSource;
    private RemoteWishlistDataSource remoteWishlistDataSource;
    private AppEventService appEventService;

    public WishlistRepositoryImpl(CompositeDisposable compositeDisposable,
                                  LocalWishlistDataSource localWishlistDataSource,
                                  RemoteWishlistDataSource remoteWishlistDataSource,
                                  AppEventService appEventService) {
        this.compositeDisposable = compositeDisposable;
        this.localWishlistDataSource = localWishlistDataSource;
        this.remoteWishlistDataSource = remoteWishlistDataSource;
        this.appEventService = appEventService;
    }

    @Override
    public Single<List<WishlistProductEntity>> getItems() {
        if (isCacheExpired()) {
            return getItemsAndCache();
        } else {
            return this.localWishlistDataSource.getItems();
        }
    }

    @Override
    public Single<List<WishlistProductEntity>> getItemsSkipCache() {
        return getItemsAndCache();
    }

    @Override
    public Single<List<WishlistProductEntity>> getItemsCachedOnly() {
        // Local data comes first; only if that Single fails does it subscribe to a remote fetch
        // that also refills the caches.
        return this.localWishlistDataSource.getItems().onErrorResumeNext(getItemsAndCache());
    }

    @Override
    public Observable<Integer> itemCount() {
        initialize();
        return cacheItemCountSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<WishlistEvent> events() {
        initialize();
        return eventsSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void add(@NonNull String productId) {
        initialize();
        // Marking dirty sends the next getItems to the remote source, since local storage is not
        // updated here. The id is appended without a duplicate check, and the remote result and
        // any error are discarded.
        cacheIsDirty = true;
        cacheItems.add(productId);
        emitAddEvent(productId);
        emitItemCount();
        compositeDisposable.add(remoteWishlistDataSource.add(productId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, e -> {
                }));

        appEventService.push(new AddToWishlistAppEvent(productId));
    }

    @Override
    public void remove(@NonNull String productId) {
        initialize();

        cacheIsDirty = true;
        // Removes only the first matching id; if add stored the same id twice, one copy remains.
        cacheItems.remove(productId);
        emitRemoveEvent(productId);
        emitItemCount();
        compositeDisposable.add(remoteWishlistDataSource.remove(productId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, e -> {
                }));
    }

    @Override
    public boolean isInWishlist(@NonNull String productId) {
        initialize();
        // Until the first load lands on the main thread, this answers only from what add and
        // remove have put in memory. An item already saved remotely can read as absent.
        return cacheItems.contains(productId);
    }

    @Override
    public void reset() {
        cacheIsDirty = true;
        initialized = false;
        // With the timestamp at 0, the expiry check compares 0 + 3600000 ms against the current
        // time and finds it expired, so the next getItems fetches remotely.
        lastCacheUpdateTimestamp = 0;
        cacheItems.clear();
        emitItemCount();
        compositeDisposable.add(localWishlistDataSource.setItems(new ArrayList<>())
                .compose(RxUtils.applyCompletableSchedulersIO())
                .subscribe(() -> {
                }, e -> {
                }));

    }

    private boolean isCacheExpired() {
        // Example: updated at time T, the cache expires once the clock passes T + 3600000 ms; a
        // dirty flag expires it at any time.
        boolean expired = lastCacheUpdateTimestamp + DEFAULT_TIMEOUT < System.currentTimeMillis();
        return cacheIsDirty || expired;
    }

    // Loads the remote wishlist into the cache; a failed load is treated as an empty wishlist.
    private void initialize() {
        // The flag is set only when the load completes, so each call made while a load is in
        // flight starts another load.
        if (!initialized) {
            compositeDisposable.add(remoteWishlistDataSource.getItems()
                    .doOnError(e -> Timber.e(e, "Failed to initialize Wishlist"))
                    .onErrorReturnItem(new ArrayList<>())
                    .compose(cache())
                    .compose(RxUtils.applySingleSchedulersIO())
                    .subscribe(list -> {
                    }, e -> {
                    }));
        }
    }

    private Single<List<WishlistProductEntity>> getItemsAndCache() {
        return this.remoteWishlistDataSource.getItems()
                .compose(cache());
    }

    // Stores the loaded items locally, then refreshes the in-memory product id cache on the main
    // thread, where it is read and changed.
    private <T extends List<WishlistProductEntity>> SingleTransformer<T, T> cache() {
        // If saving locally fails, the error skips doOnSuccess and the in-memory cache is not
        // refreshed.
        return single -> single.flatMap(list -> this.localWishlistDataSource.setItems(list).toSingleDefault(list))
                .doOnSuccess(list -> AndroidSchedulers.mainThread().scheduleDirect(() -> updateCache(list)));
    }

    private void updateCache(List<WishlistProductEntity> list) {
        cacheIsDirty = false;
        initialized = true;

        // A remove for every old id followed by an add for every new id lets listeners rebuild
        // their state without a diff; ids in both lists get a remove and then an add.
        for (String productId : cacheItems) {
            emitRemoveEvent(productId);
        }
        cacheItems.clear();
        for (WishlistProductEntity entity : list) {
            cacheItems.add(entity.getProductId());
        }
        for (String productId : cacheItems) {
            emitAddEvent(productId);
        }
        emitItemCount();
        lastCacheUpdateTimestamp = System.currentTimeMillis();
    }

    private void emitAddEvent(String productId) {
        eventsSubject.onNext(new WishlistEvent(productId, WishlistEventType.ADD));
    }

    private void emitRemoveEvent(String productId) {
        eventsSubject.onNext(new WishlistEvent(productId, WishlistEventType.REMOVE));
    }

    private void emitItemCount() {
        cacheItemCountSubject.onNext(cacheItems.size());
    }
}
