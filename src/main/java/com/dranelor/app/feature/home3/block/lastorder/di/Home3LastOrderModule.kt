/*
 * Dagger wiring for the last-order block in Home3Scope. Two LastOrderRepository bindings are told
 * apart by @Named: "local" is the persistent database DAO, and "network" wraps a Retrofit-created
 * LastOrderService. The use case receives both under those names.
 */
package com.dranelor.app.feature.home3.block.lastorder.di

import com.dranelor.app.feature.home3.block.lastorder.data.network.LastOrderNetwork
import com.dranelor.app.feature.home3.block.lastorder.data.network.LastOrderService
import com.dranelor.app.feature.home3.block.lastorder.domain.GetLastOrderUseCase
import com.dranelor.app.feature.home3.block.lastorder.domain.LastOrderRepository
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.storage.database.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class Home3LastOrderModule {

    @Home3Scope
    @Provides
    @Named("local")
    fun provideLastOrderRepository(@Named("persistent") db: AppDatabase): LastOrderRepository {
        // The DAO is returned directly, so it is itself the LastOrderRepository implementation.
        return db.lastOrderDao()
    }

    @Home3Scope
    @Provides
    @Named("network")
    fun provideLastOrderNetwrok(service: LastOrderService): LastOrderRepository {
        return LastOrderNetwork(service = service)
    }

    @Home3Scope
    @Provides
    fun provideLastOrderService(@Named("current") retrofit: Retrofit): LastOrderService {
        // Retrofit generates the service implementation from the interface, using the "current"
        // Retrofit instance.
        return retrofit.create(LastOrderService::class.java)
    }

    @Home3Scope
    @Provides
    fun provideGetLastOrderUseCase(
        @Named("local") repository: LastOrderRepository,
        @Named("network") network: LastOrderRepository
    ): GetLastOrderUseCase {
        return GetLastOrderUseCase(local = repository, network = network)
    }

}
