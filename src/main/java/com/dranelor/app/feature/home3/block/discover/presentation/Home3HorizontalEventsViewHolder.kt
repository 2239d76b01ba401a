/*
 * Bindable holder that keeps its data binding and a horizontal event adapter, which may be null.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import android.databinding.ViewDataBinding

import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3HorizontalEventsViewHolder(val dataBinding: ViewDataBinding,
                                      val adapter: Home3HorizontalEventAdapter?)
    : BindableViewHolder(dataBinding)
