/*
 * Exposes the discover block's carousel list as LiveData, built when the use case is constructed.
 */
package com.dranelor.app.feature.home3.block.discover.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.common.data.utils.toDiscoverCategory
import com.dranelor.app.feature.home3.block.common.domain.HomeContentBuckedLiveData
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.home.EventGraphicCarousel
import com.dranelor.app.model.home2.Home2ContentRequestResult
import javax.inject.Inject

class DiscoverUseCase @Inject constructor(val repository: Home3Repository) {

  /**
   * HomeContentBuckedLiveData gets the repository and the toDiscoverCategory mapping from
   * Home2ContentRequestResult; since data is a var, it can be replaced later.
   */
  var data : LiveData<List<EventGraphicCarousel>> = HomeContentBuckedLiveData(repository, Home2ContentRequestResult::toDiscoverCategory)
}
