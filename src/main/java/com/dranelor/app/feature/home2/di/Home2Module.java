/*
 * Dagger module for the Home2 feature. It turns the Retrofit instance named current into a
 * Home2Sevice and wraps that service in a Home2RepositoryImpl, exposed as Home2Repository. The
 * same repository type is then handed to both presenters. Every binding here carries the
 * Home2Scope annotation, as does Home2Subcomponent.
 */
package com.dranelor.app.feature.home2.di;

import com.google.gson.Gson;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home2.data.network.Home2Sevice;
import com.dranelor.app.feature.home2.data.repository.Home2RepositoryImpl;
import com.dranelor.app.feature.home2.di.qualifiers.Home2Scope;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
import com.dranelor.app.feature.home2.presentation.Home2MainFragmentPresenter;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module
public class Home2Module {

    @Home2Scope
    @Provides
    public Home2Sevice provideHome2Sevice(@Named("current") Retrofit retrofit) {
        return retrofit.create(Home2Sevice.class);
    }

    @Home2Scope
    @Provides
    public Home2Repository provideHome2Repository(Home2Sevice sevice) {
        return new Home2RepositoryImpl(sevice);
    }

    @Home2Scope
    @Provides
    public Home2MainFragmentPresenter provideHome2MainFragmentPresenter(Home2Repository repository, PreferencesProvider preferencesProvider, Gson gson) {
        return new Home2MainFragmentPresenter(repository, preferencesProvider, gson);
    }

    /**
     * Arguments are passed in constructor order, with the voucher use case last as vuc; all six
     * parameter types differ, so a swap would not compile.
     */
    @Home2Scope
    @Provides
    public Home2FirstPageFragmentPresenter provideHome2FirstPageFragmentPresenter(Home2Repository repository, AppEventService appEventService,
                                                                                  EmarsysPredictService emarsysPredictService,
                                                                                  CacheProvider cacheProvider,
                                                                                  Gson gson, VoucherUseCase vuc) {
        return new Home2FirstPageFragmentPresenter(repository, appEventService, emarsysPredictService, cacheProvider, gson,vuc);
    }

}
