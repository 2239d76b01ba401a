/*
 * Dagger module that provides one GetUspsUseCase per Home3Scope, built on the Home3Repository.
 */
package com.dranelor.app.feature.home3.block.usps.di

import com.dranelor.app.feature.home3.block.usps.domain.GetUspsUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import dagger.Module
import dagger.Provides

@Module
class Home3UspsModule {

    @Home3Scope
    @Provides
    fun provideGetUspsUseCase(local: Home3Repository) = GetUspsUseCase(local)
}
