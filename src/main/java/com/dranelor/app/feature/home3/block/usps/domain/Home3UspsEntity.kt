/*
 * Holds the USPS titles, which are null when none were supplied.
 */
package com.dranelor.app.feature.home3.block.usps.domain

data class Home3UspsEntity(
    val uspsTitles: List<String>? = null
)
