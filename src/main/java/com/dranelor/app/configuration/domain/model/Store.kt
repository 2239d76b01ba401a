/*
 * Value type pairing a store's id, code and name with its country code and locale.
 */
package com.dranelor.app.configuration.domain.model

data class Store(
    val id: Int,
    val code: String,
    val name: String,
    val countryCode: String,
    val locale: String
)
