/*
 * Wraps an inflated cart header binding so the delegate can set its variables.
 */
package com.dranelor.app.feature.home3.block.emarsys.presentation

import android.databinding.ViewDataBinding

import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3CartHeaderViewHolder(val dataBinding: ViewDataBinding) : BindableViewHolder(dataBinding)
