package com.dranelor.app.feature.home3.presentation.firstpage3

import android.databinding.ViewDataBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

/**
 * Row holder that exposes its data binding so delegates can set variables before binding.
 */
class Home3ClickableHeaderViewHolder(val dataBinding: ViewDataBinding) : BindableViewHolder(dataBinding)
