/*
 * Supplies and binds the last-order block of the home page list. Its items come straight from the
 * view model's mapped LiveData. The companion inflates the row layout into a view holder. Binding
 * attaches the view model and lifecycle owner, then hands this delegate to the layout, whose
 * clicks reach onClickItem to open an order's details.
 */
package com.dranelor.app.feature.home3.block.lastorder.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranelor.app.R
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.lastorder.presentation.model.Home3LastOrderViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3LastOrderAdapterDelegate(
        private val data: Home3LastOrderViewModel,
        private val lifecycleOwner: LifecycleOwner
) : Home3AdapterDelegate() {

  /**
   * Read on each access, so the view model's data must be set first; items is lateinit and reading
   * it earlier throws.
   */
  override val items: LiveData<List<Home3FirstPageItem>> get() {
    return data.items
  }

  companion object {
    @JvmStatic
    fun createViewHolder(parent: ViewGroup): BindableViewHolder {
      val binding: ViewDataBinding = DataBindingUtil.inflate(
              LayoutInflater.from(parent.context),
              R.layout.home3_last_order_item, parent, false)
      return Home3LastOrderViewHolder(binding)
    }
  }

  fun onClickItem(view: View, data: Home3LastOrderViewModel) {
    // A null at any step gives an empty id, so nothing opens; an orderId of 42 becomes "42".
    val orderId = data.data?.value?.orderId?.toString() ?: ""
    if (!TextUtils.isEmpty(orderId)) {
      ShopActivityUtils.apply(view.context) { it.openOrderDetailsScreen(orderId) }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Holders of any other type are skipped without binding.
    val item = holder as? Home3LastOrderViewHolder
    item?.bind(data, lifecycleOwner)
    // Expose this delegate to the layout so it can forward clicks
    item?.dataBinding?.setVariable(1, this)
  }
}
