/*
 * Holds one category tile's generated binding so onBindViewHolder can set its vm and delegate.
 */
package com.dranelor.app.feature.home3.block.categories.presentation

import android.support.v7.widget.RecyclerView
import com.dranelor.app.databinding.Home3CategoryItemBinding

class Home3HorizontalProductViewHolder(
        val dataBinding: Home3CategoryItemBinding
) : RecyclerView.ViewHolder(dataBinding.root)
