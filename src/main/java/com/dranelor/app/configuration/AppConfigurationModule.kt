/*
 * Dagger module that builds the app-configuration chain: a Retrofit API service, a file-backed
 * repository, and an AppConfigurationService that combines them with DeviceConfigurationService.
 * All three providers are @ApplicationScope, so each object is made once per scoped component and
 * then shared. The included modules join this graph, which must bind the Retrofit, Context, Gson
 * and PreferencesProvider parameters.
 */
package com.dranelor.app.configuration

import android.content.Context
import com.google.gson.Gson
import com.dranelor.app.configuration.data.local.FileAppConfigurationRepository
import com.dranelor.app.configuration.data.network.AppConfigurationApiService
import com.dranelor.app.configuration.domain.AppConfigurationRepository
import com.dranelor.app.configuration.domain.AppConfigurationService
import com.dranelor.app.di.AndroidModule
import com.dranelor.app.di.NetworkModule
import com.dranelor.app.di.qualifiers.ApplicationScope
import com.dranelor.app.feature.configuration.DeviceConfigurationService
import com.dranelor.app.prefs.PreferencesProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module(includes = [
    NetworkModule::class,
    AndroidModule::class
])
class AppConfigurationModule {

    @ApplicationScope
    @Provides
    fun provideApiService(@Named("new") retrofit: Retrofit): AppConfigurationApiService = retrofit.create(AppConfigurationApiService::class.java)

    /**
     * Being scoped, the single repository instance and its in-memory config cache are shared by
     * every consumer.
     */
    @ApplicationScope
    @Provides
    fun provideRepository(context: Context, gson: Gson, preferencesProvider: PreferencesProvider): AppConfigurationRepository = FileAppConfigurationRepository(context, gson, preferencesProvider)

    @ApplicationScope
    @Provides
    fun provideService(
            apiService: AppConfigurationApiService,
            repository: AppConfigurationRepository,
            deviceConfigurationService: DeviceConfigurationService
    ): AppConfigurationService = AppConfigurationService(
            repository,
            apiService,
            deviceConfigurationService
    )

}
