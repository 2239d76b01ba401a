/*
 * Holds the promo banner entity source and derives two LiveData values from it with
 * Transformations.map: a presentation with title and info visibility, and the item list for the
 * home page. Both derived properties are lateinit until data is assigned a non-null source, so
 * data must be set before they are read. Assigning null stores null but keeps the previously
 * derived objects.
 */
package com.dranelor.app.feature.home3.block.promobanner.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo
import android.view.View

import com.dranelor.app.feature.home3.block.promobanner.domain.Home3PromoBannerEntity
import com.dranelor.app.feature.home3.block.promobanner.domain.isEmpty
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes

class Home3PromoBannerViewModel : ViewModel() {

    lateinit var promoBannerPresentation: LiveData<PromoBannerPresentation>

    lateinit var items: LiveData<List<Home3FirstPageItem>>

    // a new source re-derives the presentation and the item list from it
    var data: LiveData<Home3PromoBannerEntity>? = null
        set(value) {
            field = value
            value?.apply {
                // Each assignment creates new derived LiveData, so observers still attached to the
                // old objects keep following the old source.
                promoBannerPresentation = Transformations.map(this, this@Home3PromoBannerViewModel::toPresentation)
                items = Transformations.map(this, this@Home3PromoBannerViewModel::toItems)
            }
        }

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(promoBanner: Home3PromoBannerEntity) {
        // postValue delivers the value later on the main thread, so it is not readable right after
        // this call.
        data = MutableLiveData<Home3PromoBannerEntity>().apply { postValue(promoBanner) }
    }

    /**
     * A null entity yields null text and View.GONE.
     */
    private fun toPresentation(promoBanner: Home3PromoBannerEntity?): PromoBannerPresentation =
            PromoBannerPresentation(
                    promoBanner?.frontendTitle,
                    if (promoBanner?.termsAndConditions != null) View.VISIBLE else View.GONE
            )

    /**
     * Both branches return exactly one item with the same adapter type; only the page type
     * differs.
     */
    private fun toItems(promoBanner: Home3PromoBannerEntity?): List<Home3FirstPageItem> =
            if (!promoBanner.isEmpty())
                listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.PROMO_BANNER_ADAPTER, Home3FirstPageTypes.PROMO_BANNER))
            else
                listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.PROMO_BANNER_ADAPTER, Home3FirstPageTypes.POSITION_MARKER))

}
