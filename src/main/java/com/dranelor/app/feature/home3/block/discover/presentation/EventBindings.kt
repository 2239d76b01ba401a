/*
 * Binding adapter for eventItems: passes the list to the RecyclerView's adapter if that adapter is
 * a RefreshableEventAdapter, and otherwise does nothing.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView
import com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation

@BindingAdapter("eventItems")
fun bindEvents(recyclerView: RecyclerView, events: List<EventPresentation>?) {
  (recyclerView.adapter as? RefreshableEventAdapter)?.refresh(events)
}
