/*
 * Adapts the repository's recent-products load to ProductFetcher for a list of product ids fixed
 * at construction.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

import java.util.List;

public class RecentProductFetcher implements ProductFetcher {
    private ProductRepository productRepository;
    /**
     * Held by reference, so changes made to the caller's list before a load are seen by that load.
     */
    private List<String> productIds;

    public RecentProductFetcher(List<String> productIds, ProductRepository productRepository) {
        this.productRepository = productRepository;
        this.productIds = productIds;
    }

    /**
     * Ignores page, sorting and filter and sends the stored id list each time.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadRecentProductPage(productIds);
    }
}
