/*
 * View holder for the sale header row. It keeps the typed binding so the delegate can set the
 * header's variables.
 */
package com.dranelor.app.feature.home3.block.sale.presentation

import com.dranelor.app.databinding.Home3SaleHeaderItemBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3SaleHeaderViewHolder(val dataBinding: Home3SaleHeaderItemBinding) : BindableViewHolder(dataBinding)
