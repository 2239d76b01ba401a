/*
 * Describes one contact form topic; its mandatory flag is held as text.
 */
package com.dranelor.app.configuration.domain.model

data class StoreContactFormTopic(
    val key: String,
    val label: String,
    val mandatory: String
)
