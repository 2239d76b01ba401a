/*
 * Dagger module that builds the Emarsys data stack for the Home3 scope, so each object is shared
 * within that scope. The Retrofit instance qualified "new" creates EmarsysCategoryService, which
 * is paired with EmarsysPredictService in the network repository. The local repository is the DAO
 * of the cache database. The use case receives both repositories, and the qualifiers alone tell
 * them apart.
 */
package com.dranelor.app.feature.home3.block.emarsys.di

import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService
import com.dranelor.app.feature.home3.block.emarsys.data.network.EmarsysCategoryService
import com.dranelor.app.feature.home3.block.emarsys.data.network.EmarsysRepositoryNetwork
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysRepository
import com.dranelor.app.feature.home3.block.emarsys.domain.GetEmarsysCategoryUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.storage.database.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class Home3EmarsysModule {
    @Home3Scope
    @Provides
    fun provideLastOrderService(@Named("new") retrofit: Retrofit): EmarsysCategoryService = retrofit.create(
        EmarsysCategoryService::class.java
    )

    @Home3Scope
    @Provides
    @Named("network")
    fun provideEmarsysRepositoryNetwork(service: EmarsysPredictService, emarsysCategoryService: EmarsysCategoryService): EmarsysRepository =
        EmarsysRepositoryNetwork(
            service,
            emarsysCategoryService
        )

    /**
     * The DAO from the cache database serves directly as the EmarsysRepository implementation.
     */
    @Home3Scope
    @Provides
    @Named("local")
    fun provideEmarsysRepositoryLocal(@Named("cache") db: AppDatabase): EmarsysRepository =
        db.emarsysDao()

    /**
     * Argument order matters: local comes first and network second, matching the use case
     * constructor.
     */
    @Home3Scope
    @Provides
    fun provideEmarsysCategoryUseCase(
        @Named("local") local: EmarsysRepository,
        @Named("network") network: EmarsysRepository
    ): GetEmarsysCategoryUseCase =
        GetEmarsysCategoryUseCase(
            local,
            network
        )
}
