/*
 * Adapts the repository's paged event load to ProductFetcher for one event id fixed at
 * construction.
 */
package com.dranelor.app.feature.productlist.domain.repository.fetcher;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import io.reactivex.Single;

public class EventProductFetcher implements ProductFetcher {
    private String eventId;
    private ProductRepository productRepository;

    public EventProductFetcher(String eventId, ProductRepository productRepository) {
        this.eventId = eventId;
        this.productRepository = productRepository;
    }

    /**
     * Forwards page, sorting and filter unchanged along with the stored event id; no special
     * filter applies to events.
     */
    @Override
    public Single<ProductRepository.PageLoadResult> loadProductPage(int page, ProductRepository.Sorting sorting, ProductRepository.UserFilter filter) {
        return productRepository.loadEventPage(eventId, page, sorting, filter);
    }
}
