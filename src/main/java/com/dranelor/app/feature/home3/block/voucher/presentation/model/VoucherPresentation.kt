/*
 * Display model for a voucher; both fields default to empty text.
 */
package com.dranelor.app.feature.home3.block.voucher.presentation.model

data class VoucherPresentation(
    val title: String = "",
    val code: String = ""
)
