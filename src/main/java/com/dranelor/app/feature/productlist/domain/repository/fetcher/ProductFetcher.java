/*
 * Single entry point through which a product list asks for a page; the implementations here either
 * forward to one ProductRepository method or wrap in-memory data.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public interface ProductFetcher {
    Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter);
}
