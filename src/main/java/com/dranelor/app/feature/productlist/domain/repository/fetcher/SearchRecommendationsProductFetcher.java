/*
 * Adapts the repository's search-recommendation load to ProductFetcher for one query fixed at
 * construction.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class SearchRecommendationsProductFetcher implements ProductFetcher {
    private ProductRepository productRepository;
    private String query;

    public SearchRecommendationsProductFetcher(String query, ProductRepository productRepository) {
        this.productRepository = productRepository;
        this.query = query;
    }

    /**
     * Unlike SearchProductFetcher, this drops page, sorting and filter and sends only the stored
     * query each time.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadSearchRecommendationsProductPage(query);
    }
}
