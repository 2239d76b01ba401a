/*
 * Turns a LastOrder LiveData into two derived streams: a presentation of number, status and
 * visibility, and the home page items. Assigning data rebuilds both mappings, so they exist only
 * after the first non-null assignment. Both mappings read the same source value. An empty order
 * hides the block and produces a POSITION_MARKER item rather than LAST_ORDER.
 */
package com.dranelor.app.feature.home3.block.lastorder.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo
import android.view.View

import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrder
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.isEmpty
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes

class Home3LastOrderViewModel : ViewModel() {

  var data: LiveData<LastOrder>? = null
    set(value) {
      field = value

      if (value != null) {
        // Assigning null keeps the previous mappings in place.
        lastOrderPresentation = Transformations.map(value, this::toPresentation)
        items = Transformations.map(value, this::toItems)
      }
    }

  lateinit var lastOrderPresentation: LiveData<LastOrderPresentation>
  lateinit var items: LiveData<List<Home3FirstPageItem>>

  @RestrictTo(RestrictTo.Scope.TESTS)
  fun mockData(lastOrder: LastOrder) {
    // postValue delivers on the main thread later, so observers see the order asynchronously.
    data = MutableLiveData<LastOrder>().apply { postValue(lastOrder) }
  }

  private fun toPresentation(lastOrder: LastOrder?): LastOrderPresentation {
    // When lastOrder or its id is null, toString yields the text "null".
    val number = lastOrder?.orderIncrementId.toString()
    val status = lastOrder?.status ?: ""
    val visibility = if (lastOrder.isEmpty()) View.GONE else View.VISIBLE

    return LastOrderPresentation(number, status, visibility)
  }

  private fun toItems(lastOrder: LastOrder?): List<Home3FirstPageItem> {
    // Exactly one item either way; only the page type differs.
    return if (lastOrder.isEmpty()) {
      listOf(Home3FirstPageItem(
              Home3FirstPageItemAdapterTypes.LAST_ORDER_ADAPTER,
              Home3FirstPageTypes.POSITION_MARKER))
    } else {
      listOf(Home3FirstPageItem(
              Home3FirstPageItemAdapterTypes.LAST_ORDER_ADAPTER,
              Home3FirstPageTypes.LAST_ORDER))
    }
  }
}
