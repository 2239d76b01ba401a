/*
 * Defaults describe a hidden block with empty number and status.
 */
package com.dranelor.app.feature.home3.block.lastorder.presentation.model

import android.view.View

data class LastOrderPresentation(
        val orderIncrementId: String = "",
        val status: String = "",
        val visibility: Int = View.GONE
)
