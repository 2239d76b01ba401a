/*
 * Holds the notice list that the server sends under the JSON key data.
 */
package com.dranelor.app.configuration.data.network.dto

data class NoticeListResponse(
    val data: List<NoticeDto>
)
