/*
 * Supplies CartInteractor instances through Dagger's Factory interface. get resolves each of the
 * three providers and constructs a new interactor on every call. create wraps providers into a
 * factory, and newCartInteractor builds an interactor straight from ready values.
 */
package com.dranelor.app.feature.cart.domain.interactor;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartInteractor_Factory implements Factory<CartInteractor> {
    /**
     * Each field holds a provider, not a value, so dependencies are resolved only when get runs.
     */
    private final Provider<CartRepository> cartRepositoryProvider;
    private final Provider<AppEventService> appEventServiceProvider;
    private final Provider<ProductDetailRepository> pdpRepositoryProvider;

    public CartInteractor_Factory(Provider<CartRepository> cartRepositoryProvider,
                                  Provider<AppEventService> appEventServiceProvider,
                                  Provider<ProductDetailRepository> pdpRepositoryProvider) {
        this.cartRepositoryProvider = cartRepositoryProvider;
        this.appEventServiceProvider = appEventServiceProvider;
        this.pdpRepositoryProvider = pdpRepositoryProvider;
    }

    @Override
    public CartInteractor get() {
        // Nothing is cached here, so each call yields a separate interactor and asks every
        // provider again.
        return provideInstance(cartRepositoryProvider, appEventServiceProvider, pdpRepositoryProvider);
    }

    public static CartInteractor provideInstance(Provider<CartRepository> cartRepositoryProvider,
                                                 Provider<AppEventService> appEventServiceProvider,
                                                 Provider<ProductDetailRepository> pdpRepositoryProvider) {
        // Values are resolved in constructor order: cart repository, event service, product detail
        // repository.
        return new CartInteractor(cartRepositoryProvider.get(), appEventServiceProvider.get(), pdpRepositoryProvider.get());
    }

    /**
     * Only stores the providers; none of them is called until get runs.
     */
    public static CartInteractor_Factory create(Provider<CartRepository> cartRepositoryProvider,
                                                Provider<AppEventService> appEventServiceProvider,
                                                Provider<ProductDetailRepository> pdpRepositoryProvider) {
        return new CartInteractor_Factory(cartRepositoryProvider, appEventServiceProvider, pdpRepositoryProvider);
    }

    /**
     * Skips providers entirely, for callers that already hold the three dependencies.
     */
    public static CartInteractor newCartInteractor(CartRepository cartRepository,
                                                   AppEventService appEventService,
                                                   ProductDetailRepository pdpRepository) {
        return new CartInteractor(cartRepository, appEventService, pdpRepository);
    }
}
