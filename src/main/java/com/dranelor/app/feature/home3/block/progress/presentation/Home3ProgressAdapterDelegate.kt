/*
 * Supplies the progress block of the home page list by exposing the view model's items as the
 * delegate's items. createViewHolder inflates home3_progress_item through data binding.
 * onBindViewHolder then hands the holder the view model and lifecycle owner.
 */
package com.dranelor.app.feature.home3.block.progress.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.feature.home3.block.progress.presentation.model.Home3ProgressViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3ProgressAdapterDelegate(
		private val data: Home3ProgressViewModel,
		private val lifecycleOwner: LifecycleOwner) : Home3AdapterDelegate() {

	/**
	 * The getter reads the view model's lateinit items on every access, so the view model's data
	 * must be assigned first or the read throws.
	 */
	override val items: LiveData<List<Home3FirstPageItem>> get() {
		return data.items
	}

	/**
	 * Both safe casts leave holders of any other type untouched.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as? Home3ProgressViewHolder)?.bind(data, lifecycleOwner)
		// binding variable id 1 receives this delegate
		(holder as? Home3ProgressViewHolder)?.dataBinding?.setVariable(1, this)
	}

	fun onClickItem(view: View, data: Home3ProgressViewModel) {
	}

	companion object {
		@JvmStatic
		fun createViewHolder(parent: ViewGroup): BindableViewHolder {
			val inflater = LayoutInflater.from(parent.context)
			val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater,
					R.layout.home3_progress_item, parent, false)
			return Home3ProgressViewHolder(binding)
		}
	}
}
