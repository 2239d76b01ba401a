/*
 * Contract shared by the network and local sources: getCategory reads by category type and version
 * tag, and the other methods write or clear cached entries.
 */
package com.dranelor.app.feature.home3.block.emarsys.domain

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategory

interface EmarsysRepository {
    fun getCategory(categoryType: EmarsysCategoryType, versionTag: String): LiveData<EmarsysCategory>
    fun insertOrUpdateEmarsysCategory(toInsert: EmarsysCategory)
    fun clear(categoryType: EmarsysCategoryType)
    fun clearAll()
}
