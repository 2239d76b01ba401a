/*
 * Display values for one event; any field left out defaults to an empty string.
 */
package com.dranelor.app.feature.home3.block.discover.presentation.model

data class EventPresentation(val title: String = "",
                             val subtitle: String = "",
                             val thumb: String = "",
                             val route: String = "")
