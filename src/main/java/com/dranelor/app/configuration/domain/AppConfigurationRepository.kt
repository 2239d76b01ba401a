/*
 * Reads app configuration (store list, app config, store info, notices and the selected store) as
 * domain models, and writes it from network DTOs. Every getter may return null. Writes of the
 * store list and of the selected store return an Rx Completable, while the other writes return
 * nothing.
 */
package com.dranelor.app.configuration.domain

import com.dranelor.app.configuration.data.network.dto.LocalizedStoreListResponse
import com.dranelor.app.configuration.data.network.dto.NoticeListResponse
import com.dranelor.app.configuration.data.network.dto.StoreConfigDto
import com.dranelor.app.configuration.data.network.dto.StoreInfoDto
import com.dranelor.app.configuration.domain.model.SpecialNotice
import com.dranelor.app.configuration.domain.model.Store
import com.dranelor.app.configuration.domain.model.StoreConfig
import com.dranelor.app.configuration.domain.model.StoreInfo

import io.reactivex.Completable

import java.io.IOException

interface AppConfigurationRepository {

    /**
     * A null return is allowed, so callers must handle a missing list.
     */
    fun getStoreList(): List<Store>?

    fun getAppConfig(): StoreConfig?

    fun getInfo(): StoreInfo?

    fun getNotices(): List<SpecialNotice>?

    fun getCurrentStore(): Store?

    fun setCurrentStore(store: Store): Completable

    @Throws(IOException::class)
    fun storeStoreList(list: LocalizedStoreListResponse): Completable

    /**
     * This write returns nothing, so a failure shows up only as the thrown IOException.
     */
    @Throws(IOException::class)
    fun storeAppConfig(config: StoreConfigDto)

    @Throws(IOException::class)
    fun storeInfo(info: StoreInfoDto)

    @Throws(IOException::class)
    fun storeNotices(info: NoticeListResponse)

}
