/*
 * Fetches, adds and removes wishlist entries through the network service, requiring a stored user
 * token before reading. getItems runs the token check, then a cached API call, then maps the
 * response's items to domain entities. remove builds on getItems: it loads the whole list to
 * translate a product id into the entry's item id, which is what the service's remove call takes,
 * so each removal costs a list fetch. add sends the product id straight to the service with no
 * token check.
 */
package com.dranelor.app.feature.wishlist.data.repository.remote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dranelor.app.feature.common.utils.MapperUtils;
import com.dranelor.app.feature.common.utils.RetrofitCacheUtils;
import com.dranelor.app.feature.wishlist.data.mapper.Mapper;
import com.dranelor.app.feature.wishlist.data.network.WishListService;
import com.dranelor.app.feature.wishlist.data.network.response.GetWishListResult;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.prefs.PreferencesProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class NetworkRemoteWishlistDataSource implements RemoteWishlistDataSource {

    private WishListService service;
    private PreferencesProvider preferences;

    public NetworkRemoteWishlistDataSource(WishListService service, PreferencesProvider preferences) {
        this.service = service;
        this.preferences = preferences;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing or blank token fails with
     * IllegalArgumentException; otherwise the Completable completes and andThen moves on.
     */
    private Completable checkToken() {
        if (TextUtils.isEmpty(preferences.getString("key_user_token"))) {
            return Completable.error(new IllegalArgumentException("No user token"));
        }
        return Completable.complete();
    }

    @Override
    public Single<List<WishlistProductEntity>> getItems() {
        // The cached call is subscribed only after checkToken completes, so a missing token
        // surfaces as an error from the Single.
        return checkToken()
                .andThen(RetrofitCacheUtils.doCachedApiCall("Wishlist.get()", service.getWishList())
                        .map(GetWishListResult::getItems)
                        .map(it -> MapperUtils.convert(it, Mapper::mapToEntity)));
    }

    @Override
    public Completable add(@NonNull String productId) {
        return service.add(new WishListService.AddToWishListParams(productId)).toCompletable();
    }

    @Override
    public Completable remove(@NonNull String productId) {
        // When no entry has this product id, firstOrError fails with NoSuchElementException and
        // service.remove is never called. When several entries match, only the first one's item id
        // is removed.
        return getItems()
                .flatMap(items -> Observable.fromIterable(items)
                        .filter(item -> productId.equals(item.getProductId()))
                        .firstOrError())
                .map(WishlistProductEntity::getItemId)
                .flatMap(service::remove)
                .toCompletable();
    }
}
