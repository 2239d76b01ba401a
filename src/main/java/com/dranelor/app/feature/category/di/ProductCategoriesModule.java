/*
 * Dagger module that builds the category feature's chain: the Retrofit named "current" creates
 * Search3Service, which backs the repository, which together with AppEventService feeds the
 * presenter. Each binding carries ApplicationScope, so the component of that scope supplies one
 * instance per binding.
 */
package com.dranelor.app.feature.category.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.category.data.network.Search3Service;
import com.dranelor.app.feature.category.data.repository.NetworkProductCategoriesRepository;
import com.dranelor.app.feature.category.presentation.Search3MainFragmentPresenter;
import com.dranelor.app.feature.category.repository.ProductCategoriesRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module
public class ProductCategoriesModule {

    @Provides
    @ApplicationScope
    public Search3Service provideSearch2Service(@Named("current") Retrofit retrofit) {
        return retrofit.create(Search3Service.class);
    }

    @Provides
    @ApplicationScope
    public ProductCategoriesRepository provideSearch2DataSource(Search3Service search3Service) {
        return new NetworkProductCategoriesRepository(search3Service);
    }

    @Provides
    @ApplicationScope
    public Search3MainFragmentPresenter provideSearch2MainFragmentPresenter(ProductCategoriesRepository repository, AppEventService appEventService) {
        return new Search3MainFragmentPresenter(repository, appEventService);
    }
}
