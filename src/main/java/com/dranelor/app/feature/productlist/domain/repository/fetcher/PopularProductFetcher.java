/*
 * Adapts the repository's popular-products load to ProductFetcher; the repository is its only
 * state.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class PopularProductFetcher implements ProductFetcher {
    private ProductRepository productRepository;

    public PopularProductFetcher(ProductRepository productRepository) {
        this.productRepository = productRepository;
    }

    /**
     * Ignores page, sorting and filter and always requests the same popular list.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadPopularProductPage();
    }
}
