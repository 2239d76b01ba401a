/*
 * Wires the home screen graph: a Retrofit named current produces the Home2Sevice, the service
 * backs a Home3RepositoryImpl, and that repository feeds the content use case and both presenters.
 * Every binding here is marked @Home3Scope. Within one scoped component they therefore share a
 * single repository instance, and with it the same cached home content subject.
 */
package com.dranelor.app.feature.home3.di;

import com.google.gson.Gson;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home3.data.network.Home2Sevice;
import com.dranelor.app.feature.home3.data.repository.Home3RepositoryImpl;
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope;
import com.dranelor.app.feature.home3.domain.Home3ContentUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.feature.home3.presentation.Home3MainFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module
public class Home3Module {
    @Home3Scope
    @Provides
    Home3ContentUseCase provideHome3ContentUseCase(Home3Repository home3Repository) {
        return new Home3ContentUseCase(home3Repository);
    }

    @Home3Scope
    @Provides
    public Home2Sevice provideHome2Sevice(final @Named("current") Retrofit retrofit) {
        return retrofit.create(Home2Sevice.class);
    }

    @Home3Scope
    @Provides
    public Home3Repository provideHome2Repository(final Home2Sevice sevice) {
        return new Home3RepositoryImpl(sevice);
    }

    @Home3Scope
    @Provides
    public Home3MainFragmentPresenter provideHome2MainFragmentPresenter(final Home3Repository repository,
                                                                        final PreferencesProvider shProvider,
                                                                        final Gson gson) {
        return new Home3MainFragmentPresenter(repository, shProvider, gson);
    }

    /**
     * The first page presenter takes the repository plus analytics, prediction, cache, JSON and
     * voucher dependencies, all resolved from the component before this method runs.
     */
    @Home3Scope
    @Provides
    public Home3FirstPageFragmentPresenter provideHome2FirstPageFragmentPresenter(final Home3Repository repository,
                                                                                  final AppEventService appService,
                                                                                  final EmarsysPredictService emarsysPredictService,
                                                                                  final CacheProvider cacheProvider,
                                                                                  final Gson gson,
                                                                                  final VoucherUseCase voucherUseCase) {
        return new Home3FirstPageFragmentPresenter(repository, appService, emarsysPredictService, cacheProvider, gson, voucherUseCase);
    }
}
