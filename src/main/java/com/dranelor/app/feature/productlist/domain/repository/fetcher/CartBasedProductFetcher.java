/*
 * Adapts the repository's cart-based product load to ProductFetcher; the fetcher holds no state
 * besides the repository.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class CartBasedProductFetcher implements ProductFetcher {
    private ProductRepository productRepository;

    public CartBasedProductFetcher(ProductRepository productRepository) {
        this.productRepository = productRepository;
    }

    /**
     * Page, sorting and filter are dropped, so each call makes the identical argument-free
     * repository request.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadCartBasedProductPage();
    }
}
