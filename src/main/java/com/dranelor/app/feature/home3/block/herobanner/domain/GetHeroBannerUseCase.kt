/*
 * Exposes hero banner content as LiveData by wrapping the repository in a
 * HomeContentBuckedLiveData that converts each Home2ContentRequestResult with toHeroBannerEntity.
 */
package com.dranelor.app.feature.home3.block.herobanner.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.common.data.utils.toHeroBannerEntity
import com.dranelor.app.feature.home3.block.common.domain.HomeContentBuckedLiveData
import com.dranelor.app.feature.home3.block.herobanner.domain.entity.Home3HeroBannerEntity
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.home2.Home2ContentRequestResult
import javax.inject.Inject

@Home3Scope
class GetHeroBannerUseCase @Inject constructor(
    repository: Home3Repository
) {

    /**
     * Created once when the instance is constructed, so every observer of this property shares the
     * same LiveData.
     */
    val data: LiveData<Home3HeroBannerEntity> =
        HomeContentBuckedLiveData(repository, Home2ContentRequestResult::toHeroBannerEntity)

}
