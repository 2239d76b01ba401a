package com.dranelor.app.feature.home3.block.usps.presentation

import com.dranelor.app.databinding.Home3UspsViewBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

/**
 * @see [Home3UspsAdapterDelegate]
 */
internal class Home3UpsViewHolder(internal val dataBinding: Home3UspsViewBinding) : BindableViewHolder(dataBinding)
