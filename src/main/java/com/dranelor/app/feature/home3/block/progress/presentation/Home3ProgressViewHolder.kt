/*
 * Keeps the binding it passes to BindableViewHolder in a public property so the delegate can set
 * binding variables on it.
 */
package com.dranelor.app.feature.home3.block.progress.presentation

import android.databinding.ViewDataBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3ProgressViewHolder(viewDataBinding: ViewDataBinding) : BindableViewHolder(viewDataBinding) {

	val dataBinding: ViewDataBinding = viewDataBinding
}
