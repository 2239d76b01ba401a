/*
 * Dagger module that builds the DiscoverUseCase from the Home3Repository, under Home3Scope, so one
 * instance is shared within that scope.
 */
package com.dranelor.app.feature.home3.block.discover.di

import com.dranelor.app.feature.home3.block.discover.domain.DiscoverUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import dagger.Module
import dagger.Provides

@Module
class Home3DiscoverModule {
  @Provides
  @Home3Scope
  fun provides(repository: Home3Repository): DiscoverUseCase = DiscoverUseCase(repository)
}
