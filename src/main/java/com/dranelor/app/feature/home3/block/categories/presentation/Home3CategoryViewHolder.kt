/*
 * Pairs the category row's binding with its inner list's adapter, which is null when the row has
 * no such list.
 */
package com.dranelor.app.feature.home3.block.categories.presentation

import android.databinding.ViewDataBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3CategoryViewHolder(
    val dataBinding: ViewDataBinding,
    val adapter: Home3HorizontalCategoryAdapter?
) : BindableViewHolder(dataBinding)
