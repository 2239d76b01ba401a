/*
 * RecyclerView adapter for the horizontal row of events. Each item binds an EventPresentation to a
 * data-bound view and sets this adapter as its click delegate. refresh compares the new list with
 * the current one, dispatches the changes, and then replaces items. A click turns the event's
 * route into product-list navigation.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.databinding.Home3EventItemBinding
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation
import com.dranelor.app.utils.productlist.ProductListNavigationParser

class Home3HorizontalEventAdapter() : RecyclerView.Adapter<Home3HorizontalEventViewHolder>(), EventClickListener, RefreshableEventAdapter {


  var items: List<EventPresentation>? = null
  var appEventService : AppEventService? = null
  /**
   * Item width in pixels. A value of 0 means it has not been read yet; the first
   * onCreateViewHolder reads it from the dimension resource and caches it here.
   */
  var dimension: Int = 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Home3HorizontalEventViewHolder {
    val dimension = if (dimension > 0) dimension else parent.context.getDimension()
    val dataBinding = DataBindingUtil.inflate<Home3EventItemBinding>(LayoutInflater.from(parent.context), R.layout.home3_event_item, parent, false)
    val view = dataBinding.root
    view.layoutParams.width = dimension
    return Home3HorizontalEventViewHolder(dataBinding)
  }

  private fun Context.getDimension(): Int {
    dimension = resources.getDimension(R.dimen.home3_horizontal_event_item_width).toInt()
    return dimension
  }

  override fun getItemCount(): Int = items?.size ?: 0

  override fun onClickEvent(view: View, event: EventPresentation) {
    // The title and subtitle are joined with a space, so "Summer" and "Sale" become "Summer Sale",
    // and passed to the parser with the route.
    val routeInfo = ProductListNavigationParser.parseUrl(event.route, event.title + " " + event.subtitle, true)
    ShopActivityUtils.apply(view.context) { activity ->
      activity.openProductsListScreen(routeInfo)
    }
  }

  override fun onBindViewHolder(holder: Home3HorizontalEventViewHolder, position: Int) {
    items?.let {
      // Skips binding when the position is past the end of the current list.
      if (itemCount > position) {
        holder.dataBinding.vm = it[position]
        holder.dataBinding.delegate = this
      }
    }
  }

  override fun refresh(events: Collection<EventPresentation>?) {
    // A null collection counts as empty, and both lists are copied so the diff callback works on
    // fixed snapshots.
    val newItems = if (events == null) ArrayList() else ArrayList(events)
    val oldItems: ArrayList<EventPresentation> = items?.let { ArrayList(it) } ?: ArrayList()
    val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
      // Identity and content use the same equals check, so a changed item shows up as a removal
      // plus an insertion, not as a change.
      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition] == newItems[newItemPosition]

      override fun getOldListSize(): Int = oldItems.size

      override fun getNewListSize(): Int = newItems.size

      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition] == newItems[newItemPosition]
    })

    result.dispatchUpdatesTo(this)
    // Assigned right after dispatch; the rebinding that follows on layout reads the new list.
    items = newItems
  }

}
