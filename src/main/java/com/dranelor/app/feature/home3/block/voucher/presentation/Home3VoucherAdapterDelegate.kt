/*
 * Binds the home page's voucher block in the RecyclerView. It inflates the voucher item view,
 * gives the item's binding this delegate, and passes the view model and lifecycle owner to the
 * holder's bind. When a voucher is tapped, it copies the code to the clipboard and shows a
 * confirmation toast.
 */
package com.dranelor.app.feature.home3.block.voucher.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.dranelor.app.R
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.databinding.Home3VoucherItemBinding
import com.dranelor.app.feature.home3.block.voucher.presentation.model.Home3VoucherViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder
import com.dranelor.app.utils.ClipboardUtils
import kotlin.jvm.JvmStatic

class Home3VoucherAdapterDelegate(
    private val data: Home3VoucherViewModel,
    private val lifecycleOwner: LifecycleOwner,
    appEventService: AppEventService
) : Home3AdapterDelegate(appEventService) {

    /**
     * Read from the view model on each access rather than cached here.
     */
    override val items: LiveData<List<Home3FirstPageItem>> get() = data.items

    /**
     * A null code does nothing; otherwise the code is copied using the tapped view's context.
     */
    fun onClickVoucher(view: View, code: String?) {
        code?.let { voucherCode ->
            view.context.copyVoucherCodeToClipboard(voucherCode)
        }
    }

    private fun Context.copyVoucherCodeToClipboard(voucherCode: String) {
        ClipboardUtils.copy(this, voucherCode)
        Toast.makeText(this, getString(R.string.voucher_snackbar_copy_success), Toast.LENGTH_LONG).show()
    }

    /**
     * Holders of any other type are left untouched by both steps.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Home3VoucherViewHolder) {
            holder.dataBinding.let {
                it.delegate = this
            }
        }
        (holder as? Home3VoucherViewHolder)?.bind(data, lifecycleOwner)
    }

    companion object {

        @JvmStatic
        fun createViewHolder(parent: ViewGroup): BindableViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflates without attaching to the parent, since RecyclerView adds item views itself.
            val binding =
                DataBindingUtil.inflate<Home3VoucherItemBinding>(
                    inflater,
                    R.layout.home3_voucher_item,
                    parent,
                    false
                )
            return Home3VoucherViewHolder(binding)
        }
    }
}
