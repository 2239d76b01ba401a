/*
 * Holds the store configuration object found under the JSON key data.
 */
package com.dranelor.app.configuration.data.network.dto

data class StoreConfigResponse(
    val data: StoreConfigDto
)
