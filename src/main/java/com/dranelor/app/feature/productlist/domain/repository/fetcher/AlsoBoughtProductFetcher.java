/*
 * Adapts the repository's also-bought query to ProductFetcher for a single product id fixed at
 * construction.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class AlsoBoughtProductFetcher implements ProductFetcher {
    private ProductRepository productRepository;
    private String productId;

    public AlsoBoughtProductFetcher(String productId, ProductRepository productRepository) {
        this.productRepository = productRepository;
        this.productId = productId;
    }

    /**
     * Ignores page, sorting and filter, so every page request issues the same repository call for
     * the stored id.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadAlsoBoughtProductPage(productId);
    }
}
