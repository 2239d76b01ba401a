/*
 * Wires the search2 feature for Dagger as a chain: a Search2Service created from the Retrofit
 * named current, a NetworkSearch2Repository around that service, and a
 * Search2MainFragmentPresenter built from the repository plus an AppEventService. Each binding is
 * marked @ApplicationScope.
 */
package com.dranelor.app.feature.search2.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.search2.data.network.Search2Service;
import com.dranelor.app.feature.search2.data.repository.NetworkSearch2Repository;
import com.dranelor.app.feature.search2.domain.repository.Search2Repository;
import com.dranelor.app.feature.search2.presentation.Search2MainFragmentPresenter;

import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@dagger.Module
public class Search2Module {

    public Search2Module() {
    }

    @Provides
    @ApplicationScope
    public Search2MainFragmentPresenter provideSearch2MainFragmentPresenter(Search2Repository search2Repository, AppEventService appEventService) {
        return new Search2MainFragmentPresenter(search2Repository, appEventService);
    }

    @Provides
    @ApplicationScope
    public Search2Repository provideSearch2DataSource(Search2Service search2Service) {
        return new NetworkSearch2Repository(search2Service);
    }

    @Provides
    @ApplicationScope
    public Search2Service provideSearch2Service(@Named("current") Retrofit currentRetrofit) {
        return currentRetrofit.create(Search2Service.class);
    }
}
