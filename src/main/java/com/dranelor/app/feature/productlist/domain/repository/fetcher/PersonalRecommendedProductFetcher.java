/*
 * Adapts the repository's personal-recommendation load to ProductFetcher; the repository is its
 * only state.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class PersonalRecommendedProductFetcher implements ProductFetcher {
    private ProductRepository productRepository;

    public PersonalRecommendedProductFetcher(ProductRepository productRepository) {
        this.productRepository = productRepository;
    }

    /**
     * Page, sorting and filter are ignored, so repeated page requests all make the same
     * argument-free repository call.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadPersonalRecommendedProductPage();
    }
}
