/*
 * Dagger module that builds GetPromoBannerUseCase from the graph's Home3Repository. Because the
 * provider is annotated Home3Scope, each component of that scope reuses one instance.
 */
package com.dranelor.app.feature.home3.block.promobanner.di

import com.dranelor.app.feature.home3.block.promobanner.domain.GetPromoBannerUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import dagger.Module
import dagger.Provides

@Module
class Home3PromoBannerModule {

	@Home3Scope
	@Provides
	fun provideGetPromoBannerUseCase(repository: Home3Repository): GetPromoBannerUseCase {
		return GetPromoBannerUseCase(repository)
	}
}
