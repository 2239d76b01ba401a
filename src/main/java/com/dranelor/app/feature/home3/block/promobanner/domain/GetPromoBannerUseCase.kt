/*
 * Exposes promo banner data as LiveData by giving HomeContentBuckedLiveData the repository and the
 * toPromoBannerEntity mapping. The LiveData is created once with the use case, and every reader of
 * data shares it.
 */
package com.dranelor.app.feature.home3.block.promobanner.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.common.data.utils.toPromoBannerEntity
import com.dranelor.app.feature.home3.block.common.domain.HomeContentBuckedLiveData
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.home2.Home2ContentRequestResult
import javax.inject.Inject

class GetPromoBannerUseCase @Inject constructor(val repository: Home3Repository) {

    val data: LiveData<Home3PromoBannerEntity> = HomeContentBuckedLiveData(repository, Home2ContentRequestResult::toPromoBannerEntity)
}
