/*
 * Turns recommendation results and catalogue products into the local entity types the home block
 * stores. Both toEmarsysCategory overloads copy the id, title and topic. They then pass the
 * products through toEmarsysProductList and toEmarsysProductEntity, drop zero-priced ones and keep
 * at most seven. Each kept product is wrapped in an EmarsysItemEntity that holds both its id and
 * the product itself. The overloads differ only in where the category type comes from: a
 * caller-supplied type or the result's featureId.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.utils

import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategory
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysItemEntity
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysProductEntity
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.domain.fitEmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.domain.toSerializedName
import com.dranelor.app.model.common.Product
import com.dranelor.app.utils.Format

/**
 * Uses the given type's serialized name for the category and for every item, so all rows share one
 * type.
 */
fun EmarsysRecommendations.toEmarsysCategory(
    categoryType: EmarsysCategoryType,
): EmarsysCategory? {
    return EmarsysCategory().apply {
        this.categoryId = this@toEmarsysCategory.categoryId
        this.title = this@toEmarsysCategory.title
        this.topic = this@toEmarsysCategory.recommendationResult.topic
        // Null products leave items as an empty list. Example: ten products, two of them priced 0,
        // keep the first seven of the eight priced ones, in their original order.
        this.items = mutableListOf<EmarsysItemEntity>().apply {
            this@toEmarsysCategory.products
                .toEmarsysProductList()
                ?.asSequence()
                ?.filter { it.price != 0f }
                ?.take(7)
                ?.toList()
                ?.onEach { product ->
                    add(
                        EmarsysItemEntity(
                            categoryType = categoryType.toSerializedName(),
                            productId = product.productId,
                        ).apply { this.product = product },
                    )
                }
        }
        this.categoryType = categoryType.toSerializedName()
    }
}

/**
 * Takes the type from recommendationResult.featureId instead of from a parameter.
 */
fun EmarsysRecommendations.toEmarsysCategory(): EmarsysCategory? {
    return EmarsysCategory().apply {
        this.categoryId = this@toEmarsysCategory.categoryId
        this.title = this@toEmarsysCategory.title
        this.topic = this@toEmarsysCategory.recommendationResult.topic
        // Each item gets the raw featureId as its type, not the mapped serialized name that the
        // category gets below.
        this.items = mutableListOf<EmarsysItemEntity>().apply {
            this@toEmarsysCategory.products
                .toEmarsysProductList()
                ?.asSequence()
                ?.filter { it.price != 0f }
                ?.take(7)
                ?.toList()
                ?.onEach { product ->
                    add(
                        EmarsysItemEntity(
                            categoryType = this@toEmarsysCategory.recommendationResult.featureId,
                            productId = product.productId,
                        ).apply { this.product = product },
                    )
                }
        }
        // If featureId fits no EmarsysCategoryType, categoryType keeps whatever EmarsysCategory()
        // set it to.
        this.categoryType =
            this@toEmarsysCategory.recommendationResult.featureId.fitEmarsysCategoryType()?.toSerializedName()
                ?: this.categoryType
    }
}

/**
 * Null in gives null out; otherwise there is one entity per product, in the same order.
 */
fun List<Product>?.toEmarsysProductList(): List<EmarsysProductEntity>? =
    this?.map { product -> product.toEmarsysProductEntity() }

/**
 * Every field passes through a Format.normalize helper before it is stored. Price and msrp are
 * narrowed from double to float, and discount from long to int.
 */
fun Product.toEmarsysProductEntity(): EmarsysProductEntity =
    EmarsysProductEntity().apply {
        this.price = Format.normalizeDouble(this@toEmarsysProductEntity.price).toFloat()
        this.productId = Format.normalizeLong(this@toEmarsysProductEntity.id)
        this.thumb = Format.normalizeStr(this@toEmarsysProductEntity.thumbnailPath)
        this.discount = Format.normalizeLong(this@toEmarsysProductEntity.discount).toInt()
        this.msrp = Format.normalizeDouble(this@toEmarsysProductEntity.msrp).toFloat()
        this.name = Format.normalizeStr(this@toEmarsysProductEntity.name)
        // True only for the exact string "1"; null, "0" or "true" all give false.
        this.showMrsp = "1" == this@toEmarsysProductEntity.showMsrp
        this.sku = Format.normalizeStr(this@toEmarsysProductEntity.sku)
    }
