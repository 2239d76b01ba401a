/*
 * Wires up the trending block's dependencies in Home3Scope. A Retrofit-built service feeds a
 * network repository that also gets the default gender. A DAO from the "cache" database serves as
 * the local repository. Both repositories share one interface, so only the "local" and "network"
 * names tell them apart when the use case receives them.
 */
package com.dranelor.app.feature.home3.block.trending.di

import com.dranelor.app.feature.home3.block.trending.data.network.TrendingProductsNetwork
import com.dranelor.app.feature.home3.block.trending.data.network.TrendingProductsService
import com.dranelor.app.feature.home3.block.trending.domain.GetTrendingProductsUseCase
import com.dranelor.app.feature.home3.block.trending.domain.TrendingProductsRepository
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.model.internal.Gender
import com.dranelor.app.storage.database.AppDatabase
import com.dranelor.app.utils.model.GenderUtils

import dagger.Module
import dagger.Provides

import javax.inject.Named

import retrofit2.Retrofit

@Module
class Home3TrendingProductsModule {

    @Home3Scope
    @Provides
    @Named("default")
    fun providesDefaultGender(): Gender =
        GenderUtils.getDefaultGender()

    /**
     * The DAO is returned directly, so the trending DAO type must implement
     * TrendingProductsRepository itself.
     */
    @Home3Scope
    @Provides
    @Named("local")
    fun providesTrendingProductsRepositoryLocal(
        @Named("cache") db: AppDatabase
    ): TrendingProductsRepository =
        db.trendingDao()

    @Home3Scope
    @Provides
    @Named("network")
    fun providesTrendingProductsRepositoryNetwork(
        service: TrendingProductsService,
        @Named("default") defaultGender: Gender
    ): TrendingProductsRepository =
        TrendingProductsNetwork(service, defaultGender)

    @Home3Scope
    @Provides
    fun providesTrendingProductsService(@Named("current") retrofit: Retrofit): TrendingProductsService =
        retrofit.create(TrendingProductsService::class.java)

    /**
     * The named order matters: the use case reads each page from the first repository and asks the
     * second only on a miss.
     */
    @Home3Scope
    @Provides
    fun providesGetTrendingProductsUseCase(
        @Named("local") repository: TrendingProductsRepository,
        @Named("network") network: TrendingProductsRepository
    ) = GetTrendingProductsUseCase(repository, network)
}
