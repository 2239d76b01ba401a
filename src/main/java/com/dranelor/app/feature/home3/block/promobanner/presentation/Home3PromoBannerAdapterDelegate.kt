/*
 * Supplies the promo banner block to the home page list and handles its clicks. The list items
 * come straight from the view model's derived list, and each bound holder gets this delegate as
 * its click handler plus the view model and lifecycle owner. Clicks read the current entity from
 * the view model's data source: the info click shows the terms text in a short toast, while the
 * banner click copies any voucher code, confirms it in a long toast, and then navigates to the
 * entity's route.
 */
package com.dranelor.app.feature.home3.block.promobanner.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.home3.block.promobanner.presentation.model.Home3PromoBannerViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder
import com.dranelor.app.utils.ClipboardUtils
import com.dranelor.app.utils.productlist.BannerRouteHelper

class Home3PromoBannerAdapterDelegate
constructor(
        private val data: Home3PromoBannerViewModel,
        private val lifecycleOwner: LifecycleOwner,
        appEventService: AppEventService
) : Home3AdapterDelegate(appEventService) {

    // The view model's items is lateinit and only set once its data source is assigned, so reading
    // this earlier throws UninitializedPropertyAccessException.
    override val items: LiveData<List<Home3FirstPageItem>> get() = data.items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // binding variable 1 receives this delegate as click handler
        if (holder is Home3PromoBannerViewHolder) holder.dataBinding.setVariable(1, this)
        // A holder of any other type is left untouched by both checks.
        if (holder is Home3PromoBannerViewHolder) holder.bind(data, lifecycleOwner)
    }

    fun onClickInfo(view: View) {
        // Does nothing if no source is set, the source has no value yet, or the terms text is
        // null.
        data.data
                ?.value
                ?.termsAndConditions
                ?.apply {
                    showToast(view, this)
                }
    }

    fun onClickBanner(view: View) {
        data.data
                ?.value
                ?.apply {
                    // The voucher is copied and confirmed before navigating; when voucherCode is
                    // null only the navigation runs.
                    voucherCode?.let { copyVoucherCode(view.context, it) }
                    BannerRouteHelper.navigateRoute(view.context, route, null)
                }
    }

    private fun showToast(view: View, txt: String) {
        Toast.makeText(view.context, txt, Toast.LENGTH_SHORT).show()
    }

    private fun copyVoucherCode(context: Context, voucher: String) {
        ClipboardUtils.copy(context, voucher)
        // The voucher fills the placeholder in the formatted string resource.
        val msg = String.format(context.getString(R.string.advanced_home_voucher_placed_frm), voucher)
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    companion object {

        @JvmStatic
        fun createViewHolder(parent: ViewGroup): BindableViewHolder =
                Home3PromoBannerViewHolder(
                        DataBindingUtil.inflate(
                                LayoutInflater.from(parent.context),
                                R.layout.home3_promo_banner_view,
                                parent,
                                false
                        )
                )

    }

}
