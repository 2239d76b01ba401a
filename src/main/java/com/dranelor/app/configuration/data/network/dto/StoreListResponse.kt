/*
 * Holds a response whose payload sits under one data field.
 */
package com.dranelor.app.configuration.data.network.dto

data class StoreListResponse(val data: StoreListResponse)
