/*
 * Derives hero-banner UI state from a LiveData of banner entities: mapped banner models, an
 * indicator visibility, and a one-item list for the first-page adapter. Assigning data builds all
 * three with Transformations.map, and until then the lateinit outputs throw on read. Each
 * reassignment swaps in new LiveData objects, so observers must subscribe again. The image base
 * URL is fetched once at construction.
 */
package com.dranelor.app.feature.home3.block.herobanner.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo
import android.view.View

import com.dranelor.app.DranelorApp
import com.dranelor.app.feature.home3.block.herobanner.domain.entity.Home3HeroBannerEntity
import com.dranelor.app.feature.home3.block.herobanner.presentation.utils.toHeroBanners
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes

class Home3HeroBannerViewModel : ViewModel() {

    // ---------- Output ----------

    lateinit var homeBanners: LiveData<List<HeroBanner>>

    lateinit var indicatorVisibility: LiveData<Int>

    lateinit var items: LiveData<List<Home3FirstPageItem>>

    // ---------- Source ----------

    private val baseUrl: String

    // Setting the source rebuilds all derived outputs
    var data: LiveData<Home3HeroBannerEntity>? = null
        set(value) {
            field = value
            // A null source keeps the previous outputs, or leaves them uninitialized if none were
            // built yet.
            value?.let {
                homeBanners = Transformations.map(it) { heroBanner -> heroBanner.toHeroBanners(baseUrl) }
                items = Transformations.map(it, this::toItems)
                indicatorVisibility = Transformations.map(it, this::toVisibility)
            }
        }

    private fun toVisibility(x: Home3HeroBannerEntity?): Int {
        val bannersCount = x?.banners?.size ?: 0
        // For example, 0 or 1 banner gives INVISIBLE and 2 gives VISIBLE; a null entity or list
        // counts as 0, and INVISIBLE still keeps the indicator's layout space.
        return if (bannersCount > 1) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Always returns one item, so the list is never empty; a null entity swaps the hero banner
     * type for a position marker.
     */
    private fun toItems(result: Home3HeroBannerEntity?): List<Home3FirstPageItem> = when {
        result != null -> arrayListOf(
                Home3FirstPageItem(
                        Home3FirstPageItemAdapterTypes.HERO_BANNER_ADAPTER,
                        Home3FirstPageTypes.HERO_BANNER
                )
        )
        else -> arrayListOf(
                Home3FirstPageItem(
                        Home3FirstPageItemAdapterTypes.HERO_BANNER_ADAPTER,
                        Home3FirstPageTypes.POSITION_MARKER
                )
        )
    }

    // ---------- Constructor ----------

    init {
        val appComponent = DranelorApp.getAppComponent()
        baseUrl = appComponent.appConfigurationService.getBaseImageUrl()
    }

    // ---------- Testing ----------

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(heroBanner: Home3HeroBannerEntity?) {
        // postValue delivers on the main thread later, so observers see heroBanner only after the
        // main looper runs.
        data = MutableLiveData<Home3HeroBannerEntity>()
                .apply { postValue(heroBanner) }
    }
}
