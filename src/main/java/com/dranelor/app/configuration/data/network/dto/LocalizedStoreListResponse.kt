package com.dranelor.app.configuration.data.network.dto

internal data class LocalizedStoreListResponse(
    val data: List<LocalizedStoreDto>
)
