/*
 * Holds the legal and help links for one store, with its id and code. Each property is read from
 * the JSON key that its SerializedName annotation names, which matches the property name.
 */
package com.dranelor.app.configuration.data.network.dto

import com.google.gson.annotations.SerializedName

data class StoreInfoDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("code")
    val code: String,

    @SerializedName("termsAndConditionsLink")
    val termsAndConditionsLink: String,

    @SerializedName("privacyPolicyLink")
    val privacyPolicyLink: String,

    @SerializedName("revocationPolicyLink")
    val revocationPolicyLink: String,

    @SerializedName("frequentlyAskedQuestionsLink")
    val frequentlyAskedQuestionsLink: String
)
