/*
 * Adapter delegate for the home hero banner block: it builds the view holder, binds the view model
 * and handles banner taps. createViewHolder inflates the layout and links the carousel pager to
 * its page indicator. onBindViewHolder then hands this delegate to the binding and registers it as
 * the page click listener on the pager adapter. A tap with a route logs an analytics event and
 * opens the product list built from that route.
 */
package com.dranelor.app.feature.home3.block.herobanner.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranelor.app.R
import com.dranelor.app.analytics.event.HeroshotClickAppEvent
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner
import com.dranelor.app.feature.home3.block.herobanner.presentation.model.Home3HeroBannerViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.utils.model.GenderUtils
import com.dranelor.app.utils.productlist.ProductListNavigationParser
import com.dranelor.app.widget.CirclePageIndicator

class Home3HeroBannerAdapterDelegate(private val data: Home3HeroBannerViewModel,
                                     private val lifecycleOwner: LifecycleOwner,
                                     private val appEventService: AppEventService)
    : Home3AdapterDelegate(appEventService), OnPageClickListener {

    /**
     * Items come from the view model's LiveData, so list changes come from there and not from this
     * delegate.
     */
    override val items: LiveData<List<Home3FirstPageItem>>
            get() = data.items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? Home3HeroBannerViewHolder)?.let {
            // binding variable id of the delegate in the layout
            it.dataBinding.setVariable(1, this)
            it.bind(data, lifecycleOwner)

            (it.pager.adapter as? HeroBannerPagerAdapter)?.let {
                it.setPageClickListener(this)
                it.setLifecycleOwner(lifecycleOwner)
            }
        }
    }

    /**
     * A null banner or null route does nothing: no event is pushed and no screen opens.
     */
    override fun onPageClick(view: View, banner: HeroBanner?) {
        banner?.let {
            it.route?.let { route ->
                appEventService.push(HeroshotClickAppEvent(GenderUtils.getDefaultGender()))
                // The banner title and the flag true are passed with the route to build the
                // product list arguments.
                val bundle = ProductListNavigationParser.parseUrl(route, banner.title, true)
                ShopActivityUtils.apply(view.context) { it.openProductsListScreen(bundle) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.home3_hero_banner_layout, parent, false)
            val pager = dataBinding.root.findViewById<Home3HeroBannerCarouselPager>(R.id.hero_banner_carousel_pager)
            val indicator = dataBinding.root.findViewById<CirclePageIndicator>(R.id.hero_banner_carousel_indicator)
            // The indicator is assigned before any adapter exists, so the pager's setAdapter
            // override can link it later.
            pager?.indicator = indicator
            return Home3HeroBannerViewHolder(dataBinding, pager)
        }
    }
}
