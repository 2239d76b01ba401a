/*
 * Stores the wishlist in a Room table through WishlistDao. Domain products are converted to table
 * rows when written and converted back when read. Neither operation starts until something
 * subscribes, and both run on the RxJava io scheduler.
 */
package com.dranelor.app.feature.wishlist.data.repository.local.database;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.common.utils.MapperUtils;
import com.dranelor.app.feature.wishlist.data.repository.local.LocalWishlistDataSource;
import com.dranelor.app.feature.wishlist.data.repository.local.database.model.WishlistProductDtoEntity;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DatabaseLocalWishlistDataSource implements LocalWishlistDataSource {

    private WishlistDao wishlistDao;

    public DatabaseLocalWishlistDataSource(WishlistDao wishlistDao) {
        this.wishlistDao = wishlistDao;
    }

    @Override
    public Completable setItems(@NonNull List<WishlistProductEntity> items) {
        // Runs only when subscribed. deleteAll and insertAll each use their own transaction, so if
        // insertAll throws, the table is left empty and the Completable ends with that error.
        return Completable.fromRunnable(() -> {
            wishlistDao.deleteAll();
            wishlistDao.insertAll(MapperUtils.convert(items, Mapper::fromEntity));
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<WishlistProductEntity>> getItems() {
        // The DAO query runs on subscription and Mapper.toEntity converts each row back; an empty
        // table yields an empty list.
        return wishlistDao.getItems()
                .map(productList -> MapperUtils.convert(productList, Mapper::toEntity))
                .subscribeOn(Schedulers.io());
    }

    private static class Mapper {

        @NonNull
        static WishlistProductDtoEntity fromEntity(@NonNull WishlistProductEntity product) {
            // The show-MSRP flag is stored as text: true becomes "1" and false becomes "0".
            String showMsrpIndex = product.isShowMsrp() ? "1" : "0";
            return new WishlistProductDtoEntity(
                    product.getItemId(),
                    product.getName(),
                    product.getProductId(),
                    product.getThumbnailPath(),
                    product.getAvailable(),
                    String.valueOf(product.getPrice()),
                    String.valueOf(product.getMsrp()),
                    showMsrpIndex,
                    product.getShowMsrpIndex());
        }

        @NonNull
        static WishlistProductEntity toEntity(@NonNull WishlistProductDtoEntity product) {
            return WishlistProductEntity.builder()
                    .itemId(product.getItemId())
                    .name(product.getName())
                    .productId(product.getProductId())
                    .thumbnailPath(product.getThumbnailPath())
                    .available(product.getAvailable())
                    .price(Double.parseDouble(product.getPrice()))
                    .showMsrp("1".equals(product.getShowMsrp()))
                    .showMsrpIndex(product.getShowMsrpIndex())
                    .msrp(Double.parseDouble(product.getMsrp()))
                    .build();
        }
    }

}
