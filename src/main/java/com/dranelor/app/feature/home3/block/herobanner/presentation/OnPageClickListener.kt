package com.dranelor.app.feature.home3.block.herobanner.presentation

import android.view.View

import com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner

/**
 * Callback for a tap on a carousel page, with its banner, which may be null.
 */
interface OnPageClickListener {
    fun onPageClick(view: View, banner: HeroBanner?)
}
