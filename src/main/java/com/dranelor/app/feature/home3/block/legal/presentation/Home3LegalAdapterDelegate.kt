/*
 * Connects the legal block's view model to the first-page list. The list items come straight from
 * the view model, and binding passes the view model and lifecycle owner to the legal view holder.
 * View holders come from the static factory, which inflates the legal item layout with data
 * binding.
 */
package com.dranelor.app.feature.home3.block.legal.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.feature.home3.block.legal.presentation.model.Home3LegalViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3LegalAdapterDelegate(private val data: Home3LegalViewModel,
                                private val lifecycleOwner: LifecycleOwner) : Home3AdapterDelegate() {
    /**
     * This reads the view model's lateinit items, so a data source must already be assigned to the
     * view model or the access throws.
     */
    override val items: LiveData<List<Home3FirstPageItem>>
        get() = data.items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? Home3LegalViewHolder)?.bind(data, lifecycleOwner)
    }

    companion object {
        @JvmStatic
        fun createViewHolder(parent: ViewGroup) : BindableViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching the inflated view to the RecyclerView.
            val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.home3_legal_item, parent, false)
            return Home3LegalViewHolder(binding)
        }
    }
}
