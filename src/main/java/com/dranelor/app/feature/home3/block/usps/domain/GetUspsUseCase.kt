/*
 * Exposes the USPS block content as LiveData, with HomeContentBuckedLiveData mapping repository
 * content results through toUspsEntity, once for each use case instance.
 */
package com.dranelor.app.feature.home3.block.usps.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.common.data.utils.toUspsEntity
import com.dranelor.app.feature.home3.block.common.domain.HomeContentBuckedLiveData
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.home2.Home2ContentRequestResult
import javax.inject.Inject

class GetUspsUseCase @Inject constructor(val repository: Home3Repository) {

    val data: LiveData<Home3UspsEntity> = HomeContentBuckedLiveData(repository, Home2ContentRequestResult::toUspsEntity)
}
