/*
 * Holds a LiveData flag whose value is posted as true when the use case is created.
 */
package com.dranelor.app.feature.home3.block.legal.domain

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

class LegalUseCase {
    val data: LiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(true)  }
}
