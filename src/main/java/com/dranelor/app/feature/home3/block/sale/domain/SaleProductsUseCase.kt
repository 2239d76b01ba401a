/*
 * Exposes the sale category as LiveData. The category is derived from the repository's home
 * content by the toSaleCategory mapper.
 */
package com.dranelor.app.feature.home3.block.sale.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.common.data.utils.toSaleCategory
import com.dranelor.app.feature.home3.block.common.domain.HomeContentBuckedLiveData
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.category.CategoryDetailWithPath
import com.dranelor.app.model.home2.Home2ContentRequestResult

import javax.inject.Inject

class SaleProductsUseCase @Inject constructor(val repository: Home3Repository) {
    /**
     * Created once at construction, so every reader of data shares the same LiveData. The scoped
     * provider gives one use case per Home3 component.
     */
    val data: LiveData<CategoryDetailWithPath> = HomeContentBuckedLiveData(repository, Home2ContentRequestResult::toSaleCategory)

}
