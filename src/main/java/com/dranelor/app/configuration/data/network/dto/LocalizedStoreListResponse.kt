/*
 * Response envelope whose data array holds the localized store entries.
 */
package com.dranelor.app.configuration.data.network.dto

data class LocalizedStoreListResponse(
    val data: List<LocalizedStoreDto>
)
