/*
 * Adapts the repository's paged search to ProductFetcher, binding the search term at construction
 * so only paging inputs vary.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class SearchProductFetcher implements ProductFetcher {
    private String searchTerm;
    private ProductRepository productRepository;

    public SearchProductFetcher(String searchTerm, ProductRepository productRepository) {
        this.searchTerm = searchTerm;
        this.productRepository = productRepository;
    }

    /**
     * Forwards page, sorting and filter unchanged with the stored term, so each of them changes
     * the repository request.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadSearchPage(searchTerm, page, sorting, filter);
    }
}
