/*
 * Dagger module that provides GetHeroBannerUseCase, built from the injected Home3Repository.
 */
package com.dranelor.app.feature.home3.block.herobanner.di

import com.dranelor.app.feature.home3.block.herobanner.domain.GetHeroBannerUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import dagger.Module
import dagger.Provides

@Module
class Home3HeroBannerModule {

    /**
     * Scoped, so each Home3Scope component shares one use case instance and therefore one data
     * LiveData.
     */
    @Home3Scope
    @Provides
    fun provideHeroBannerUseCase(repository: Home3Repository): GetHeroBannerUseCase =
        GetHeroBannerUseCase(repository)

}
