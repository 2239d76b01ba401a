/*
 * Wraps a nested data object that carries a single success flag.
 */
package com.dranelor.app.feature.profile.data.model

data class EmailStatus(val data: Data) {

    data class Data(val success: Boolean)
}
