/*
 * Wraps the inflated binding and exposes it, so the delegate can set variables on it.
 */
package com.dranelor.app.feature.home3.block.stub.presentation

import android.databinding.ViewDataBinding
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

internal class Home3StubViewHolder(
        val dataBinding: ViewDataBinding
) :
    BindableViewHolder(dataBinding)
