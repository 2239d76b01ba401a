/*
 * View holder that keeps its data binding public alongside the BindableViewHolder base.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

import android.databinding.ViewDataBinding

import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3HeaderViewHolder(val dataBinding: ViewDataBinding): BindableViewHolder(dataBinding)
