/*
 * Serves the last order straight from the network. Each getLastOrder call wraps
 * LastOrderService.getLastOrder in a RetrofitLiveData and maps the response through toLastOrder.
 * Insert and clear are no-ops, so this repository only reads.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.network

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.common.data.network.RetrofitLiveData
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrder
import com.dranelor.app.feature.home3.block.lastorder.data.network.dto.LastOrderResponseDto
import com.dranelor.app.feature.home3.block.lastorder.data.utils.toLastOrder
import com.dranelor.app.feature.home3.block.lastorder.domain.LastOrderRepository
import javax.inject.Inject

class LastOrderNetwork @Inject constructor(var service: LastOrderService) : LastOrderRepository {
    override fun insertOrUpdateLastOrder(toInsert: LastOrder) {
        //do Nothing
    }

    /**
     * Each call returns a new LiveData instance, which separate callers do not share.
     */
    override fun getLastOrder(): LiveData<LastOrder?> =  LastOrderLiveData()

    override fun clear() {
        //do Nothing
    }

    /**
     * Inner, so that it can reach the outer service.
     */
    inner class LastOrderLiveData : RetrofitLiveData<LastOrderResponseDto, LastOrder?>(
            service::getLastOrder, LastOrderResponseDto::toLastOrder)
}
