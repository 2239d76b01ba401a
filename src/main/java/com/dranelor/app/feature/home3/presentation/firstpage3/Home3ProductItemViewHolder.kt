/*
 * View holder whose recycling makes Home3FirstPageAdapter report the page stored in its view tag.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

import android.databinding.ViewDataBinding

import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3ProductItemViewHolder(val dataBinding: ViewDataBinding): BindableViewHolder(dataBinding)
