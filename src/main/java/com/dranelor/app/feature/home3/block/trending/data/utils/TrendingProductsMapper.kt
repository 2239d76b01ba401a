/*
 * Converts data between layers of the trending block. The network reply becomes a TrendingPage of
 * item entities, and a stored item becomes a ProductPresentation for display. Both functions take
 * nullable receivers and pass every field through the Format normalizers, so callers need not
 * check for missing fields.
 */
package com.dranelor.app.feature.home3.block.trending.data.utils

import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.block.trending.data.local.entity.ProductEntity
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPage
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPageItemEntity
import com.dranelor.app.feature.home3.block.trending.data.network.dto.TrendProductsResponseDto
import com.dranelor.app.utils.Format

fun TrendProductsResponseDto?.toTrendingPage(
    pageNo: Int
) = TrendingPage().also {
    it.page = pageNo
    // A null reply, a missing trend_products object or a missing products list all leave items as
    // an empty list, while page is still set.
    it.items = mutableListOf<TrendingPageItemEntity>().also { list ->
        this?.let { rootDto ->
            rootDto.trendProducts?.let { pageDto ->
                pageDto.products?.forEach { productDto ->
                    list += TrendingPageItemEntity().also { item ->
                        item.page = pageNo
                        item.productId = Format.normalizeLong(productDto.id)
                        item.product = ProductEntity().also { product ->
                            product.productId = item.productId
                            product.name = Format.normalizeStr(productDto.name)
                            product.msrp = Format.normalizeDouble(productDto.msrp).toFloat()
                            product.price = Format.normalizeDouble(productDto.price).toFloat()
                            product.thumb = Format.normalizeStr(productDto.thumbnailPath)
                            // Any non-null show_msrp string counts as true, and its content is
                            // ignored.
                            product.showMsrp = productDto.showMsrp != null
                            product.showMsrpIndex = Format.normalizeLong(productDto.showMsrpIndex).toInt()
                            product.discount = Format.normalizeLong(productDto.discount).toInt()
                            product.sku = Format.normalizeStr(productDto.sku)
                        }
                    }
                }
            }
        }
    }
}

/**
 * For a null item, page falls back to 0.
 */
fun TrendingPageItemEntity?.toProductPresentation() = ProductPresentation(
    productId = Format.normalizeLong(this?.productId),
    name = Format.normalizeStr(this?.product?.name),
    actualPrice = Format.normalizeDouble(this?.product?.price).toFloat(),
    originalPrice = Format.normalizeDouble(this?.product?.msrp).toFloat(),
    thumb = Format.normalizeStr(this?.product?.thumb),
    discount = Format.normalizeLong(this?.product?.discount).toInt(),
    remarkLabel = this?.product.let {
        // The plain let still runs when the item is null, so it sees null then. No item, no
        // product or showMsrp false gives an empty label; otherwise index 0 gives "*" and index 3
        // gives "3".
        if (
            it == null ||
            it.showMsrp == false
        ) "" else if (
            it.showMsrpIndex == 0
        ) "*" else "${it.showMsrpIndex}"
    },
    page = this?.page ?: 0
)
