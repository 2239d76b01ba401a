/*
 * Immutable value holding a store's id, code, and its terms, privacy, revocation and FAQ texts.
 */
package com.dranelor.app.configuration.domain.model

data class StoreInfo(
         val id: Int,
         val code: String,
         val termsAndConditions: String,
         val privacyPolicy: String,
         val revocationPolicy: String,
         val faq: String)
