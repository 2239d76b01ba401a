/*
 * Holds one banner's image URI, title, title placement and route, plus a bindable visibility flag
 * that starts false.
 */
package com.dranelor.app.feature.home3.block.herobanner.presentation.model

import android.databinding.ObservableBoolean
import android.net.Uri

import com.dranelor.app.model.home.TitlePosition

data class HeroBanner(
        val imageUrl: Uri,
        val title: String,
        val titlePosition: TitlePosition,
        val route: String,
        var visible: ObservableBoolean = ObservableBoolean(false)
)
