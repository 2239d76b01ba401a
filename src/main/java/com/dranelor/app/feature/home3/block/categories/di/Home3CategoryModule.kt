/*
 * Wires the categories block for Dagger: the category DAO of the database named cache serves as
 * the local CategoryRepository, and the use case is built on that repository. Both are provided
 * once per Home3Scope component.
 */
package com.dranelor.app.feature.home3.block.categories.di

import com.dranelor.app.feature.home3.block.categories.domain.CategoryRepository
import com.dranelor.app.feature.home3.block.categories.domain.CategoryUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.storage.database.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class Home3CategoryModule {

    @Home3Scope
    @Provides
    fun provideCategoryUseCase(@Named("local") repository: CategoryRepository): CategoryUseCase =
            CategoryUseCase(repository)

    @Home3Scope
    @Provides
    @Named("local")
    fun provideCategoryRepositoryLocal(@Named("cache") db: AppDatabase): CategoryRepository = db.categoryDao()
}
