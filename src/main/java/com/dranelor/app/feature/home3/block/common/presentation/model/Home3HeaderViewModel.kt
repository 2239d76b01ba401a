/*
 * Holds an optional LiveData of header text, which stays null until a caller assigns it.
 */
package com.dranelor.app.feature.home3.block.common.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

class Home3HeaderViewModel : ViewModel() {
    var data: LiveData<String>? = null
}
