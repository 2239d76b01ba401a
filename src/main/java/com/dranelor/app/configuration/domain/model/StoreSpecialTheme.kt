/*
 * Value pairing a theme name with the date window it is enabled for.
 */
package com.dranelor.app.configuration.domain.model

import java.util.Date

data class StoreSpecialTheme(
        val theme: String,
        val enabledFrom: Date,
        val enabledTo: Date
)
