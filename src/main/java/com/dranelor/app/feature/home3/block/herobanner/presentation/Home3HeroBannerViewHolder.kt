package com.dranelor.app.feature.home3.block.herobanner.presentation

import android.databinding.ViewDataBinding

import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

/**
 * View holder that keeps the layout's binding and the carousel pager for the adapter delegate.
 */
internal class Home3HeroBannerViewHolder(internal val dataBinding: ViewDataBinding, internal val pager: Home3HeroBannerCarouselPager)
    : BindableViewHolder(dataBinding)
