/*
 * Serves product data already held in memory through the ProductFetcher interface, without calling
 * the repository.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.data.utils.ProductListUtils;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.model.emarsys.RecommendedProducts;

import io.reactivex.Single;

public class PreloadedProductsFetcher implements ProductFetcher {
    private RecommendedProducts listData;

    public PreloadedProductsFetcher(RecommendedProducts listData) {
        this.listData = listData;
    }

    /**
     * The conversion from the stored products to ProductEntity runs when the Single is subscribed,
     * once per subscription. It reads the field directly rather than the lambda argument. The
     * result is always a single page 1 with isLast true and no title, whatever page, sorting or
     * filter is passed.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return Single.just(listData)
                .map(productListData -> ProductRepository.PageLoadResult.createSinglePage(ProductListUtils.toProductEntityList(listData.getProducts())));
    }
}
