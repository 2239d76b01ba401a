/*
 * Wraps a data binding so the adapter delegate can set its variables.
 */
package com.dranelor.app.feature.home3.block.promobanner.presentation

import android.databinding.ViewDataBinding

import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

internal class Home3PromoBannerViewHolder(
        internal val dataBinding: ViewDataBinding
) : BindableViewHolder(dataBinding)
