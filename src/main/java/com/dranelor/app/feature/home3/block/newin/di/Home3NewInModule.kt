/*
 * Dagger module that supplies the new-in use case, built from the injected home repository.
 */
package com.dranelor.app.feature.home3.block.newin.di

import com.dranelor.app.feature.home3.block.newin.domain.NewInUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import dagger.Module
import dagger.Provides

@Module
class Home3NewInModule {

    /**
     * Home3Scope makes the component reuse one instance within its scope.
     */
    @Provides
    @Home3Scope
    fun providesNewinUseCase(repository: Home3Repository) = NewInUseCase(repository)
}
