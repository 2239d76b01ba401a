/*
 * Adapts cart recommendations from the predict service into the product entities used by product
 * lists, passing the requested count through unchanged.
 */
package com.dranelor.app.feature.wishlist.data.repository;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.productlist.data.utils.ProductListUtils;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.wishlist.domain.repository.WrappedEmarsysRepository;
import com.dranelor.app.model.common.Product;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WrappedEmarsysRepositoryImpl implements WrappedEmarsysRepository {

    @NonNull
    private final EmarsysPredictService emarsysPredictService;

    public WrappedEmarsysRepositoryImpl(@NotNull EmarsysPredictService emarsysPredictService) {
        this.emarsysPredictService = emarsysPredictService;
    }

    @Override
    public Single<List<ProductEntity>> getCartRecommendations(int count) {
        // The recommended products are copied into an array because the conversion utility takes
        // an array; an empty recommendation list gives an empty array.
        return emarsysPredictService.cartRecommendations(count)
                .map(recommendations -> ProductListUtils.toProductEntityList(recommendations.getProducts().toArray(new Product[0])));
    }
}
