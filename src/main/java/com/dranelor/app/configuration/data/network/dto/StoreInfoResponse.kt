/*
 * Holds the store info object found under the JSON key data.
 */
package com.dranelor.app.configuration.data.network.dto

data class StoreInfoResponse(
    val data: StoreInfoDto
)
