/*
 * Dagger module that supplies the legal block's use case, creating a new instance per Home3Scope
 * component.
 */
package com.dranelor.app.feature.home3.block.legal.di

import com.dranelor.app.feature.home3.block.legal.domain.LegalUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import dagger.Module
import dagger.Provides

@Module
class Home3LegalModule{

    @Provides
    @Home3Scope
    fun providesLegalUseCase() = LegalUseCase()
}
