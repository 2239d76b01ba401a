/*
 * Maps a possibly null item entity to the shared ProductPresentation model, passing every field
 * through Format normalizers, so even a null entity or product yields a presentation object.
 */
package com.dranelor.app.feature.home3.block.emarsys.presentation.utils

import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysItemEntity
import com.dranelor.app.utils.Format

fun EmarsysItemEntity?.toProductPresentation(): ProductPresentation {
    return ProductPresentation(
            Format.normalizeLong(this?.productId),
            Format.normalizeStr(this?.product?.name),
            Format.normalizeDouble(this?.product?.price).toFloat(),
            Format.normalizeDouble(this?.product?.msrp).toFloat(),
            toRemarkLabel(this?.product?.showMrsp == true, Format.normalizeLong(this?.product?.showMsrpIndex)),
            Format.normalizeStr(this?.product?.thumb),
            Format.normalizeLong(this?.product?.discount).toInt()
    )
}

/**
 * Builds the price remark, e.g. show=true with index 0 gives "*", show=true with index 3 gives
 * "3", and show=false gives an empty string for any index.
 */
fun toRemarkLabel(show: Boolean, index: Long): String = when {
    show && index == 0L -> "*"
    show -> index.toString()
    else -> ""
}
