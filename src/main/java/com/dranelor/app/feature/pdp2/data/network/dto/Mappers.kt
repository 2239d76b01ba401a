/*
 * Converts product-detail and review network responses into the app's model objects.
 * toProductDetailResult reads the response's data object and looks up attributes through
 * findSingleAttribute. The helpers below build its images, rating distribution and delivery times,
 * and one ProductDetailResult builder receives them all. Null or empty input lists give empty
 * results.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import com.dranelor.app.model.order.Share
import com.dranelor.app.model.product.Feedback
import com.dranelor.app.model.product.Image
import com.dranelor.app.model.product.ProductDetailResult
import com.dranelor.app.model.product.RatingDistribution
import com.dranelor.app.model.product.Reviews
import com.dranelor.app.model.product.ReviewsAdapter
import com.dranelor.app.utils.Format
import com.dranelor.app.utils.localization.LocaleUtils
import java.text.DateFormat
import java.util.Date

/**
 * Producer value that sets the MSRP index to 1; the comparison uses equals, so case must match.
 */
const val DRANELOR = "dranelor"

fun ProductResponse.toProductDetailResult(): ProductDetailResult = data.let { product ->

    val (maxDeliveryTime1, maxDeliveryTime2) = product.getDeliveryMax()
    // True only when customerEadTo is non-zero and no configurable option raises either bound,
    // e.g. product (2,5) with option (3,4) gives a maximum of (3,5), so the flag passed below
    // becomes 1.
    val hasSameDeliveryTimes = product.customerEadTo != 0 && maxDeliveryTime1 == product.customerEadFrom && maxDeliveryTime2 == product.customerEadTo

    // Absent attributes arrive as empty strings, and the same height, width, length and weight
    // codes feed both setter families. Amount remaining is set only when stock is below 10. Each
    // missing highlight leaves its bullet point null.
    ProductDetailResult.builder()
        .setId(product.id.toString())
        .setSku(product.sku)
        .setDiscount(product.discount)
        .setName(product.name)
        .setPrice(product.price.toString())
        .setAmountRemaining(if (product.stock < 10) product.stock.toString() else null)
        .setAmountSold(product.amountSold)
        .setQty(product.stock)
        .setMsrp(product.msrp.toString())
        .setShowMrsp(Format.normalizeLong(product.attributes.findSingleAttribute("show_msrp")).toInt())
        .setShowMsrpIndex(if (DRANELOR == product.producer) 1 else 0)
        .setCare(product.attributes.findSingleAttribute("care"))
        .setMaterial(product.attributes.findSingleAttribute("material"))
        .setMoreDetails(product.attributes.findSingleAttribute("more_details"))
        .setHeight(product.attributes.findSingleAttribute("height"))
        .setWidth(product.attributes.findSingleAttribute("width"))
        .setLength(product.attributes.findSingleAttribute("length"))
        .setWeight(product.attributes.findSingleAttribute("weight"))
        .setProductHeight(product.attributes.findSingleAttribute("height"))
        .setProductWidth(product.attributes.findSingleAttribute("width"))
        .setProductLength(product.attributes.findSingleAttribute("length"))
        .setProductWeight(product.attributes.findSingleAttribute("weight"))
        .setProductDiameter(product.attributes.findSingleAttribute("diameter"))
        .setProductDepth(product.attributes.findSingleAttribute("depth"))
        .setImages(product.imagesStatic.toImageList(product.attributesConfigurable))
        .setAttributesConfigurable(product.attributesConfigurable)
        .setReviews(
            ReviewsAdapter(
                Reviews(
                    toRoundAverage(product.ratingAverage),
                    product.ratingAverage,
                    arrayListOf(),
                    product.reviewCount,
                    product.reviewCountByRating.toRatingDistribution(),
                    1,
                )
            )
        )
        .setDeliveryTime1(product.customerEadFrom)
        .setDeliveryTime2(product.customerEadTo)
        .setDefaultDeliveryTime1(maxDeliveryTime1)
        .setDefaultDeliveryTime2(maxDeliveryTime2)
        .setHasDifferentDeliveryTimes(if (hasSameDeliveryTimes) 0 else 1)
        .setBulletPoint1(product.highlights?.getOrNull(0))
        .setBulletPoint2(product.highlights?.getOrNull(1))
        .setBulletPoint3(product.highlights?.getOrNull(2))
        .setBulletPoint4(product.highlights?.getOrNull(3))
        .setSizeTable(product.attributes.findSingleAttribute("size_chart"))
        .setColor2(product.attributes.findSingleAttribute("color"))
        .setSizeNote(product.attributes.findSingleAttribute("model_product_size"))
        .setShare(Share(product.url))
        .build()
}

/**
 * Keeps response order; a review without createdAt gets an empty date string.
 */
fun ReviewResponse.toFeedbackList(): List<Feedback> =
    ArrayList<Feedback>().apply {
        this@toFeedbackList.data.forEach { review ->
            add(Feedback(review.comment, review.createdAt?.localized() ?: "", "", review.rating.toString()))
        }
    }

/**
 * Medium date and time style in the locale from LocaleUtils, so the text follows that locale
 * rather than a fixed pattern.
 */
private fun Date.localized(): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, LocaleUtils.getDefaultLocale()).format(this)

/**
 * Takes the largest from and to values separately over the product and each option, e.g. product
 * (2,5) with options (3,4) and (1,7) gives (3,7); with no options the product's own pair returns.
 */
private fun ProductDto.getDeliveryMax(): Pair<Int, Int> {
    var time1 = customerEadFrom
    var time2 = customerEadTo
    attributesConfigurable?.forEach { attribute ->
        time1 = maxOf(time1, attribute.customerEadFrom)
        time2 = maxOf(time2, attribute.customerEadTo)
    }
    return Pair(time1, time2)
}

/**
 * Ties in position keep input order because sortedBy is stable; a null options list leaves option
 * texts unchanged.
 */
fun List<ImagesStaticDto>?.toImageList(options: List<AttributeConfigurableDto>?): List<Image> =
    mutableListOf<Image>().apply {
        val images = this@toImageList
        if (!images.isNullOrEmpty()) {
            images.sortedBy { it.position }
                .forEach {
                    add(Image(it.path, it.optionText.toReadableOptionText(options)))
                }
        }
    }

fun List<ReviewCountByRatingDto>?.toRatingDistribution(): List<RatingDistribution> =
    mutableListOf<RatingDistribution>().apply {
        val ratings = this@toRatingDistribution
        if (!ratings.isNullOrEmpty()) {
            // Counts are summed first so each percentage uses the full total; a zero total divides
            // by 1, giving 0 for each.
            var totalCount = 0.0f
            ratings.forEach { totalCount += it.count.toFloat() }
            // Inserting at index 0 reverses input order, e.g. counts 1 then 3 give entries 3 (75%)
            // then 1 (25%).
            ratings.forEach { item ->
                add(0, RatingDistribution(item.count, item.count / (if (totalCount > 0) totalCount else 1.0f) * 100))
            }
        }
    }

// Replaces an option id with the text of the matching configurable option, if there is one.
private fun String?.toReadableOptionText(options: List<AttributeConfigurableDto>?): String? {
    return if (this != null && !options.isNullOrEmpty()) {
        // Only the first option with an equal optionId counts; if its optionText is null, the raw
        // id is kept.
        val description = options.firstOrNull { this == it.optionId }?.optionText
        description ?: this
    } else {
        this
    }
}

/**
 * Rounds to the nearest half: 3.74 doubles to 7.48 and rounds to 7, giving 3.5, while 3.75 gives
 * 4.0 because Math.round rounds halves up.
 */
private fun toRoundAverage(value: Float): Float {
    val rating = Math.round(value * 2)
    return rating / 2f
}

/**
 * Returns the first value of the first attribute whose code equals key. A null or empty list, no
 * match, or a null or empty value list each give an empty string.
 */
fun List<AttributeDto>?.findSingleAttribute(key: String): String = if (!this.isNullOrEmpty()) this.find { it.code == key }?.value?.firstOrNull() ?: "" else ""
