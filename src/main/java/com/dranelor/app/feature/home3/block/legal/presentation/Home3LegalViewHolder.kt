/*
 * Wraps an inflated data binding for the legal block and keeps it reachable as dataBinding.
 */
package com.dranelor.app.feature.home3.block.legal.presentation

import android.databinding.ViewDataBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

internal class Home3LegalViewHolder(val dataBinding: ViewDataBinding) : BindableViewHolder(dataBinding)
