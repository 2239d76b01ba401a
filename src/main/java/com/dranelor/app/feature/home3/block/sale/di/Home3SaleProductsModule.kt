/*
 * Dagger module that provides the sale block's use case, built from the Home3 repository, with one
 * instance held per Home3 scope.
 */
package com.dranelor.app.feature.home3.block.sale.di

import com.dranelor.app.feature.home3.block.sale.domain.SaleProductsUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.home3.domain.repository.Home3Repository

import dagger.Module
import dagger.Provides

@Module
class Home3SaleProductsModule {
    @Home3Scope
    @Provides
    fun providesSaleProductsUseCase(repository: Home3Repository): SaleProductsUseCase =
            SaleProductsUseCase(repository)

}
