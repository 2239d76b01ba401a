/*
 * Maps a voucher LiveData into two derived streams: a one-item list telling the first page which
 * section to show, and the title and code to display. Setting data rebuilds both streams, so
 * observers must read items and voucherPresentation only after data is set, or the lateinit access
 * throws.
 */
package com.dranelor.app.feature.home3.block.voucher.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel

import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes
import com.dranelor.app.feature.voucher.domain.Voucher

class Home3VoucherViewModel : ViewModel() {

    var data: LiveData<Voucher>? = null
        set(value) {
            field = value
            // Assigning null keeps the earlier derived streams, or leaves them uninitialized if
            // none were built.
            value ?: return

            items = Transformations.map(value, ::toItems)
            voucherPresentation = Transformations.map(value, ::toPresentation)
        }

    lateinit var items: LiveData<List<Home3FirstPageItem>>

    lateinit var voucherPresentation: LiveData<VoucherPresentation>

    private fun toPresentation(voucher: Voucher?) = VoucherPresentation(
        title = voucher?.name ?: "",
        code = voucher?.code ?: ""
    )

    /**
     * A missing voucher still yields one item, with a position marker instead of the voucher
     * section.
     */
    private fun toItems(voucher: Voucher?): List<Home3FirstPageItem> {
        return if (voucher != null) {
            listOf(
                Home3FirstPageItem(
                    itemAdapterType = Home3FirstPageItemAdapterTypes.VOUCHER_ADAPTER,
                    itemType = Home3FirstPageTypes.VOUCHER_SECTION
                )
            )
        } else {
            listOf(
                Home3FirstPageItem(
                    itemAdapterType = Home3FirstPageItemAdapterTypes.VOUCHER_ADAPTER,
                    itemType = Home3FirstPageTypes.POSITION_MARKER
                )
            )
        }
    }

}
