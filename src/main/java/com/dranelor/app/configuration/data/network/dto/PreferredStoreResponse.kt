package com.dranelor.app.configuration.data.network.dto

/**
 * data is null when the server suggests no store.
 */
data class PreferredStoreResponse(
    val data: StoreDto?
)
