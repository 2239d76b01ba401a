/*
 * Holds a nullable home content LiveData that stays null until a caller assigns it.
 */
package com.dranelor.app.feature.home3.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

import com.dranelor.app.feature.home3.domain.model.Home3ContentResult

class Home3ViewModel : ViewModel() {
    var contentResult: LiveData<Home3ContentResult>? = null
}
