/*
 * Common contract implemented by both the local DAO and the network source, so the use case treats
 * them alike.
 */
package com.dranelor.app.feature.home3.block.lastorder.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrder

/**
 * LastOrderRepository
 * Home screen section
 */

interface LastOrderRepository {

    fun getLastOrder(): LiveData<LastOrder?>

    fun insertOrUpdateLastOrder(toInsert: LastOrder)

    fun clear()

}
