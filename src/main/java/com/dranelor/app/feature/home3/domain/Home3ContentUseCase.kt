/*
 * Exposes two repository-backed LiveData objects for the home screen, each built once when the use
 * case is constructed: the overall content status and the first-page request result, which
 * observers share through this instance.
 */
package com.dranelor.app.feature.home3.domain

import android.arch.lifecycle.LiveData

import com.dranelor.app.feature.home3.domain.model.Home3ContentResult
import com.dranelor.app.feature.home3.domain.model.Home3FirstPageLiveData
import com.dranelor.app.feature.home3.domain.model.Home3LiveData
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.home2.Home2ContentRequestResult

import javax.inject.Inject

class Home3ContentUseCase @Inject constructor(
    val repository: Home3Repository
) {

    val homeData: LiveData<Home3ContentResult> = Home3LiveData(repository)

    val homeFirstPageData: LiveData<Home2ContentRequestResult> = Home3FirstPageLiveData(repository)

}
