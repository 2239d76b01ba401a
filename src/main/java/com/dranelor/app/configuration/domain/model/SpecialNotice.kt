/*
 * Value type holding a notice's title, description, colors, target section, and the dates bounding
 * it.
 */
package com.dranelor.app.configuration.domain.model

import java.util.Date

data class SpecialNotice(
    val id: Int,
    val title: String,
    val description: String,
    val background: String,
    val textColor: String,
    val section: String,
    val startDate: Date,
    val endDate: Date,
)
