/*
 * Exposes the new-in category as LiveData, created by HomeContentBuckedLiveData from the home
 * repository.
 */
package com.dranelor.app.feature.home3.block.newin.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.common.data.utils.toNewInCategory
import com.dranelor.app.feature.home3.block.common.domain.HomeContentBuckedLiveData
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.category.CategoryDetailWithPath
import com.dranelor.app.model.home2.Home2ContentRequestResult
import javax.inject.Inject

class NewInUseCase @Inject constructor(val repository: Home3Repository) {
    /**
     * toNewInCategory is passed as a function reference on the content request result, and it
     * supplies the conversion to a category.
     */
    val data: LiveData<CategoryDetailWithPath> = HomeContentBuckedLiveData(repository, Home2ContentRequestResult::toNewInCategory)
}
