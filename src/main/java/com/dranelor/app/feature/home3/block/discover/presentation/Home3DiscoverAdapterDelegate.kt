/*
 * Adapter delegate for the home screen's discover block, which handles a header holder and a
 * horizontal row of events. Its items come from Home3DiscoverViewModel. Binding the header sets up
 * a shared Home3HeaderViewModel with the localized title. Binding the event row hands the
 * analytics service to the inner adapter, then binds the view model. createViewHolder inflates the
 * row, prepares its inner RecyclerView and gives the holder that list's adapter.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModelProvider
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel
import com.dranelor.app.feature.home3.block.discover.presentation.model.Home3DiscoverViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3HeaderViewHolder
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

class Home3DiscoverAdapterDelegate(
  private val data: Home3DiscoverViewModel,
  private val lifecycleOwner: LifecycleOwner,
  private val viewModelProvider: ViewModelProvider,
  private val appEventService: AppEventService
) : Home3AdapterDelegate(appEventService) {

  override val items: LiveData<List<Home3FirstPageItem>>
    get() = data.items

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is Home3HeaderViewHolder) {
      // The key joins both simple class names, so every header bound here gets the same
      // Home3HeaderViewModel from the provider.
      val headerViewModel = viewModelProvider.get(Home3DiscoverAdapterDelegate::class.java.simpleName + Home3HeaderViewModel::class.java.simpleName, Home3HeaderViewModel::class.java)
      // Runs only while the header view model has no data: it links the model to data.headerData
      // and posts the title once, and later binds skip it.
      headerViewModel.data ?: apply {
        headerViewModel.data = data.headerData
        val context = holder.itemView.context
        val headerText = context.getString(R.string.advanced_home_screen_discover_now_title)
        // postValue delivers on the main thread later, not during this bind.
        data.headerData.postValue(headerText)

      }
      bindHeaderViewHolder(holder, headerViewModel, lifecycleOwner)
    } else if (holder is Home3HorizontalEventsViewHolder) {
      // Set on every bind; if the holder has no adapter, the safe call skips it.
      holder.adapter?.appEventService = appEventService
      holder.bind(data, lifecycleOwner)
    }
  }
  companion object {
    @JvmStatic
    fun createViewHolder(parent: ViewGroup): BindableViewHolder {
      val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.home3_horizontal_event_list_item, parent, false)

      // If the layout lacks this view, or its adapter is not a Home3HorizontalEventAdapter, the
      // holder gets a null adapter.
      val recyclerView = dataBinding.root.findViewById<RecyclerView>(R.id.horizontal_recycler_view)
      recyclerView?.let {
        initRecyclerView(recyclerView)
      }
      val adapter = recyclerView?.adapter as? Home3HorizontalEventAdapter
      return Home3HorizontalEventsViewHolder(dataBinding, adapter)
    }

    @JvmStatic
    private fun initRecyclerView(recyclerView: RecyclerView) {
      // Keeps an adapter that is already attached; otherwise it gives a new
      // Home3HorizontalEventAdapter to the config builder and applies the built config to the
      // view.
      recyclerView.adapter ?: apply {
        val adapter = Home3HorizontalEventAdapter()
        Home3HorizontalEventRecyclerViewConfigBuilder(adapter)
                .build(recyclerView.context)
                .applyConfig(recyclerView)
      }
    }

  }


}
