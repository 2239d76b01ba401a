package com.dranelor.app.feature.home3.block.usps.presentation.model

/**
 * Presentation for view of Usps
 */
data class UspsPresentation(val textLeft: String? = "",
                            val textRight: String? = "")
