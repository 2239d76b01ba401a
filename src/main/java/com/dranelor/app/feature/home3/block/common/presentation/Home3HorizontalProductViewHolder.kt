/*
 * Holds the inflated small product card binding so the adapter can set vm and delegate.
 */
package com.dranelor.app.feature.home3.block.common.presentation

import android.support.v7.widget.RecyclerView

import com.dranelor.app.databinding.Home3ProductItemSmallBinding

class Home3HorizontalProductViewHolder(
    val dataBinding: Home3ProductItemSmallBinding
) : RecyclerView.ViewHolder(dataBinding.root)
