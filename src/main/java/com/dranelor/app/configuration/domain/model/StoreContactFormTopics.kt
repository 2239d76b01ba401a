/*
 * Mirrors StoreContactFormTopic's field names, but label and mandatory hold java.util.Date values.
 */
package com.dranelor.app.configuration.domain.model

import java.util.Date

data class StoreContactFormTopics(
    val key: String,
    val label: Date,
    val mandatory: Date
)
