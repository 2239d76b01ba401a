/*
 * Holds the voucher item's data binding, exposed internally so the adapter delegate can set its
 * delegate variable.
 */
package com.dranelor.app.feature.home3.block.voucher.presentation

import com.dranelor.app.databinding.Home3VoucherItemBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3VoucherViewHolder(internal val dataBinding: Home3VoucherItemBinding) :
    BindableViewHolder(dataBinding)
