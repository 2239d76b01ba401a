/*
 * Exposes the USPS block to the home first-page list by handing over the view model's item stream,
 * inflating the block's data-bound view and binding the view model with a lifecycle owner. The
 * view model's data must be set to a non-null value before items is read, because the stream it
 * returns is created only then.
 */
package com.dranelor.app.feature.home3.block.usps.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.databinding.Home3UspsViewBinding
import com.dranelor.app.feature.home3.block.usps.presentation.model.Home3UspsViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

/**
 * @see [Home3UpsViewHolder]
 */
class Home3UspsAdapterDelegate(private val data: Home3UspsViewModel, private val lifecycleOwner: LifecycleOwner) : Home3AdapterDelegate() {

    /**
     * Reads data.items on every access, so it always reflects the latest stream built by the view
     * model's data setter.
     */
    override val items: LiveData<List<Home3FirstPageItem>> get() {
        return data.items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders of any other type are skipped without binding.
        if (holder is Home3UpsViewHolder) {
            holder.bind(data, lifecycleOwner)
        }
    }

    companion object {

        @JvmStatic
        fun createViewHolder(parent: ViewGroup): BindableViewHolder {

            // attachToRoot is false because RecyclerView attaches the item view to parent itself.
            val dataBinding: Home3UspsViewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.home3_usps_view, parent, false)

            return Home3UpsViewHolder(dataBinding)
        }
    }
}
