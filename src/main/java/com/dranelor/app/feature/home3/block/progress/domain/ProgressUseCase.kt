/*
 * Shares a loading flag as LiveData; posting allows show and hide from any thread.
 */
package com.dranelor.app.feature.home3.block.progress.domain

import android.arch.lifecycle.MutableLiveData

class ProgressUseCase {

    val data = MutableLiveData<Boolean>()

    fun showProgress() = data.run {
        postValue(true)
    }

    fun hideProgress() = data.run {
        postValue(false)
    }

}
