/*
 * Adapts the repository's trend load to ProductFetcher for one gender value fixed at construction.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class TrendProductsFetcher implements ProductFetcher {
    private String gender;
    private ProductRepository productRepository;

    public TrendProductsFetcher(String gender, ProductRepository productRepository) {
        this.gender = gender;
        this.productRepository = productRepository;
    }

    /**
     * Forwards only the page number with the stored gender; sorting and filter are ignored because
     * the repository method takes neither.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadTrendProductsPage(gender, page);
    }
}
