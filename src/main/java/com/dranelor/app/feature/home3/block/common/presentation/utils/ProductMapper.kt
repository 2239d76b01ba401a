/*
 * Maps a possibly null Product into a ProductPresentation, passing each field through Format and
 * turning prices into Float and the discount into Int; a null product gives a default
 * ProductPresentation.
 */
package com.dranelor.app.feature.home3.block.common.presentation.utils

import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.model.common.Product
import com.dranelor.app.utils.Format

/**
 * remarkLabel is empty unless showMsrp equals "1"; then index 0 shows "*", and any other index,
 * such as 2, shows "2".
 */
fun Product?.toProductPresentation() = if (this != null) {
  ProductPresentation(
    productId = Format.normalizeLong(id),
    name = Format.normalizeStr(name),
    actualPrice = Format.normalizeDouble(price).toFloat(),
    originalPrice = Format.normalizeDouble(msrp).toFloat(),
    remarkLabel = if (showMsrp == "1") (if (showMsrpIndex == 0) "*" else showMsrpIndex.toString()) else "",
    thumb = Format.normalizeStr(thumbnailPath),
    discount = Format.normalizeLong(discount).toInt()
  )
} else
  ProductPresentation()
