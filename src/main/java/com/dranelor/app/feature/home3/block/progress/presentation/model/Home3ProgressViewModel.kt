/*
 * Derives two LiveData streams from a boolean progress flag: a View visibility constant and a
 * one-item list for the home page adapter. Assigning data rebuilds both through
 * Transformations.map, so observers must subscribe after that assignment. mockData feeds a fixed
 * value for tests.
 */
package com.dranelor.app.feature.home3.block.progress.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo
import android.view.View
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes

class Home3ProgressViewModel : ViewModel() {

	/**
	 * Assigning null keeps the earlier visibility and items. Until a non-null value is assigned,
	 * reading either one throws.
	 */
	var data: LiveData<Boolean>? = null
		set(value) {
			field = value
			// derive visibility and items from the progress flag
			if (value != null) {
				visibility = Transformations.map(value, this::toVisibility)
				items = Transformations.map(value, this::toItems)
			}
		}

	@RestrictTo(RestrictTo.Scope.TESTS)
	fun mockData(show: Boolean) {
		val data = MutableLiveData<Boolean>()
		data.postValue(show)
		this.data = data
	}

	lateinit var visibility: LiveData<Int>

	lateinit var items: LiveData<List<Home3FirstPageItem>>

	/**
	 * For example, true yields one item of PROGRESS_TYPE and false yields one POSITION_MARKER
	 * item, so the list always holds exactly one element.
	 */
	private fun toItems(presentation: Boolean): List<Home3FirstPageItem> {
		return if (presentation)
			arrayListOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.PROGRESS_ADAPTER, Home3FirstPageTypes.PROGRESS_TYPE))
		else
			arrayListOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.PROGRESS_ADAPTER, Home3FirstPageTypes.POSITION_MARKER))
	}

	private fun toVisibility(progress: Boolean): Int {
		return if (progress) View.VISIBLE else View.GONE
	}
}
