/*
 * Gives one ProgressUseCase per Home3Scope component, so every injection in that scope shares its
 * progress flag.
 */
package com.dranelor.app.feature.home3.block.progress.di

import com.dranelor.app.feature.home3.block.progress.domain.ProgressUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope

import dagger.Module
import dagger.Provides

@Module
class Home3ProgressModule {
    @Home3Scope
    @Provides
    fun provideGetLastOrderUseCase(): ProgressUseCase {
        return ProgressUseCase()
    }
}
