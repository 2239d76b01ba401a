/*
 * Adapts the repository's related-products load to ProductFetcher for one product id fixed at
 * construction.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class RelatedProductFetcher implements ProductFetcher {
    private ProductRepository productRepository;
    private String productId;

    public RelatedProductFetcher(String productId, ProductRepository productRepository) {
        this.productRepository = productRepository;
        this.productId = productId;
    }

    /**
     * Page, sorting and filter are dropped, so every page request makes the same call with the
     * stored product id.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadRelatedProductPage(productId);
    }
}
