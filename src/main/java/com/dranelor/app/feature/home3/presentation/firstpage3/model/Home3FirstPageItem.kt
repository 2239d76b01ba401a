/*
 * Holds one first-page list row: the adapter kind that renders it, its content type, an id
 * defaulting to 0, and a tag defaulting to the adapter type's name.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3.model

import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes

data class Home3FirstPageItem(val itemAdapterType: Home3FirstPageItemAdapterTypes,
                              val itemType: Home3FirstPageTypes,
                              val id: Long = 0,
                              val tag: String = itemAdapterType.name)
