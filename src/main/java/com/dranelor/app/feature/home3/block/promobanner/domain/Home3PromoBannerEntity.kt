/*
 * Promo banner record whose fields are all nullable, plus an emptiness check.
 */
package com.dranelor.app.feature.home3.block.promobanner.domain

import android.text.TextUtils
import com.dranelor.app.feature.common.domain.model.PromoBannerType

data class Home3PromoBannerEntity(
		val imagePath: String? = null,
		val newImagePath: String? = null,
		val sourceUrl: String? = null,
		val route: String? = null,
		val frontendTitle: String? = null,
		val voucherCode: String? = null,
		val termsAndConditions: String? = null,
		val type: PromoBannerType? = null)

/**
 * Returns true when the receiver is null or when both route and voucherCode are null or empty. A
 * banner that has only images still counts as empty.
 */
fun Home3PromoBannerEntity?.isEmpty(): Boolean {
	return this == null || TextUtils.isEmpty(this.route) && TextUtils.isEmpty(this.voucherCode)
}
