package com.dranelor.app.feature.home3.block.newin.presentation

import com.dranelor.app.databinding.Home3NewinItemBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

/**
 * Keeps the new-in row's generated binding visible inside the module, so the delegate can set its
 * click delegate.
 */
internal class Home3NewInViewHolder internal constructor(internal val dataBinding: Home3NewinItemBinding) : BindableViewHolder(dataBinding)
