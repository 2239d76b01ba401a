/*
 * Dagger module that supplies four application-scoped objects. It builds ProductDetailService from
 * the "current" Retrofit, ProductApiService from the "new" Retrofit, the repository on top of
 * ProductApiService, and a Pdp2Service.
 */
package com.dranelor.app.feature.pdp2.di;

import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.pdp2.data.network.ProductApiService;
import com.dranelor.app.feature.pdp2.data.network.ProductDetailService;
import com.dranelor.app.feature.pdp2.data.repository.ProductDetailRepositoryImpl;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;

import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@dagger.Module
public class Pdp2Module {

    @ApplicationScope
    @Provides
    public ProductDetailService provideProductDetailService(@Named("current") Retrofit retrofit) {
        return retrofit.create(ProductDetailService.class);
    }

    @ApplicationScope
    @Provides
    public ProductApiService provideProductApiService(@Named("new") Retrofit retrofit) {
        return retrofit.create(ProductApiService.class);
    }

    @ApplicationScope
    @Provides
    public ProductDetailRepository provideProductDetailRepository(ProductApiService api) {
        return new ProductDetailRepositoryImpl(api);
    }

    @ApplicationScope
    @Provides
    public Pdp2Service providePdp2Service() {
        return new Pdp2Service();
    }
}
