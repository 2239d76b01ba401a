/*
 * Pairs an adapter type with a tag that defaults to that type's name.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3.model

data class Home3SectionInfo(
    val adapterType: Home3FirstPageItemAdapterTypes,
    val tag: String = adapterType.name,
    val versionTag: String = "",
)
