/*
 * Exposes the stored categories without cart entries, as LiveData that watches the repository only
 * while it has active observers. The mediator subscribes on activation, filters each emission and
 * posts it, and unsubscribes on deactivation. Readers never get null from it.
 */
package com.dranelor.app.feature.home3.block.categories.domain

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import com.dranelor.app.feature.home3.block.categories.data.local.entity.CategoryEntity
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.domain.toSerializedName
import javax.inject.Inject
import javax.inject.Named

class CategoryUseCase @Inject constructor(
        @Named("local") val local: CategoryRepository
) {

    val data: LiveData<List<CategoryEntity>> = object: MediatorLiveData<List<CategoryEntity>>() {

        lateinit var localData: LiveData<List<CategoryEntity>>

        fun localDataHandler(res: List<CategoryEntity>?) {
            // A null emission is dropped, so the last posted list stays in place.
            res?.let {
                // Cart categories are not shown in this block
                postValue(it.filter { it.categoryType != EmarsysCategoryType.CART.toSerializedName() })
            }
        }

        override fun onActive() {
            super.onActive()

            // The repository's LiveData is fetched again on every activation, and localData keeps
            // this instance so onInactive removes exactly the source added here.
            localData = local.categories
            addSource(localData, Observer { localDataHandler(it) })
        }

        override fun onInactive() {
            super.onInactive()
            removeSource(localData)
        }

        // Before the first post, the value reads as an empty list rather than null.
        override fun getValue() = super.getValue() ?: listOf()
    }
}
