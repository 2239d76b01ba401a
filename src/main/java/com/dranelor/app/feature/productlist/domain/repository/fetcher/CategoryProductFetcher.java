/*
 * Adapts the repository's paged category load to ProductFetcher by binding a category id and an
 * optional special filter at construction.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import android.support.annotation.Nullable;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class CategoryProductFetcher implements ProductFetcher {
    private ProductRepository productRepository;
    private String categoryId;
    @Nullable
    private String specialFilter;

    /**
     * specialFilter may be null and is passed to the repository exactly as given on every page
     * load.
     */
    public CategoryProductFetcher(String categoryId, ProductRepository productRepository, @Nullable String specialFilter) {
        this.productRepository = productRepository;
        this.categoryId = categoryId;
        this.specialFilter = specialFilter;
    }

    /**
     * Forwards all three paging arguments and adds the stored category id and special filter, so
     * sorting and filter changes take effect here.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadCategoryPage(categoryId, page, sorting, filter, specialFilter);
    }
}
