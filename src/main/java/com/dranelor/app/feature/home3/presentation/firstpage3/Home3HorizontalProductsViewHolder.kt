/*
 * View holder pairing its public data binding with an optional Home3HorizontalProductAdapter;
 * callers must handle a null adapter.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

import android.databinding.ViewDataBinding

import com.dranelor.app.feature.home3.block.common.presentation.Home3HorizontalProductAdapter
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3HorizontalProductsViewHolder(val dataBinding: ViewDataBinding, val adapter: Home3HorizontalProductAdapter?): BindableViewHolder(dataBinding)
