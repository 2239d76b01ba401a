/*
 * Holds observable state for the stub row. It starts with empty text, not clickable and View.GONE,
 * so the row begins hidden.
 */
package com.dranelor.app.feature.home3.block.stub.presentation.model

import android.arch.lifecycle.ViewModel
import android.databinding.ObservableField
import android.view.View

class Home3StubViewModel : ViewModel() {

    val text: ObservableField<String> = ObservableField("")
    val clickable: ObservableField<Boolean> = ObservableField(false)
    val visibility: ObservableField<Int> = ObservableField(View.GONE)
}
