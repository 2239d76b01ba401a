/*
 * Source of the stored category list as LiveData; the module supplies the database's category DAO
 * here.
 */
package com.dranelor.app.feature.home3.block.categories.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.categories.data.local.entity.CategoryEntity

interface CategoryRepository {

    val categories: LiveData<List<CategoryEntity>>
}
