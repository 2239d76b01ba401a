/*
 * Supplies a recommendation category as LiveData fed only by network calls, and clear, clearAll
 * and insertOrUpdateEmarsysCategory do nothing. Recommendations are fetched on the io scheduler.
 * When the result carries a topic, that topic is resolved as a category path, and the category's
 * name and id are written onto the recommendations before they are converted to EmarsysCategory.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.network

import android.arch.lifecycle.LiveData

import com.dranelor.app.common.Constants
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService
import com.dranelor.app.feature.home3.block.common.data.network.RetrofitLiveData
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategory
import com.dranelor.app.feature.home3.block.emarsys.data.utils.toEmarsysCategory
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysRepository
import com.dranelor.app.feature.home3.block.emarsys.domain.toSerializedName
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.utils.RxUtils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@Home3Scope
class EmarsysRepositoryNetwork @Inject constructor(
	private val service: EmarsysPredictService,
	private val categoryService: EmarsysCategoryService
) : EmarsysRepository {

	/**
	 * Each call builds a fresh EmarsysData, so asking twice gives two separate LiveData objects.
	 */
	override fun getCategory(categoryType: EmarsysCategoryType, versionTag: String): LiveData<EmarsysCategory> =
			EmarsysData(categoryType, versionTag)

	/**
	 * The second lambda converts each response with toEmarsysCategory. If the recommendation
	 * result is null, the filter ends empty, and flatMapSingle then signals an error instead of a
	 * value.
	 */
	inner class EmarsysData(
		private val categoryType: EmarsysCategoryType,
		private val versionTag: String
	) : RetrofitLiveData<EmarsysRecommendations, EmarsysCategory>(
		{ service.home3Recommendations(Constants.EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM, categoryType.toSerializedName(), versionTag)
				.subscribeOn(Schedulers.io())
				.filter { it.recommendationResult != null }
				.flatMapSingle { res1 ->
					// When a topic is present, look up its category to set the title
					if (res1.recommendationResult!!.topic != null) {
						categoryService.getCategoryByPath(res1.recommendationResult!!.topic!!)
								.subscribeOn(Schedulers.io())
								.map { res2 ->
									val name = res2.category?.name.orEmpty()
									// A missing category gives an empty title and a null id, and
									// res1 is changed in place and returned as the same object.
									res1.updateCategoryTitle(name, res2.category?.categoryId?.toString())
									return@map res1
								}
								.compose(RxUtils.applySingleSchedulersIO<EmarsysRecommendations>())
					} else {
						Single.just(res1)
					}
				}
				},
		{ response -> response.toEmarsysCategory(categoryType) }
	)

	override fun clear(categoryType: EmarsysCategoryType) {
	}

	override fun clearAll() {
	}

	override fun insertOrUpdateEmarsysCategory(toInsert: EmarsysCategory) {
	}
}
