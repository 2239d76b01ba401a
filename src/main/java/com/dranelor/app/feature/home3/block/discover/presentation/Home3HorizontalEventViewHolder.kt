/*
 * Wraps one event item's data binding, using its root view as the item view.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import android.support.v7.widget.RecyclerView

import com.dranelor.app.databinding.Home3EventItemBinding

class Home3HorizontalEventViewHolder(val dataBinding: Home3EventItemBinding) : RecyclerView.ViewHolder(dataBinding.root)
