/*
 * Holds one product of an order, with its name, image URL and review questions kept as network
 * DTOs.
 */
package com.dranelor.app.feature.review.domain

import com.dranelor.app.feature.review.data.network.ReviewQuestionDto

data class ReviewEntity(
        val productId: Int,
        val orderId: Int,
        val productName: String,
        val productImageUrl: String,
        val questions: List<ReviewQuestionDto>
)
