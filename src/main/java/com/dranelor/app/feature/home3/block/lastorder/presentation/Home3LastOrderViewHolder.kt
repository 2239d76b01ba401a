/*
 * Holder that keeps the row's binding reachable for setting layout variables.
 */
package com.dranelor.app.feature.home3.block.lastorder.presentation

import android.databinding.ViewDataBinding

import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

internal class Home3LastOrderViewHolder(
        val dataBinding: ViewDataBinding
) : BindableViewHolder(dataBinding)
