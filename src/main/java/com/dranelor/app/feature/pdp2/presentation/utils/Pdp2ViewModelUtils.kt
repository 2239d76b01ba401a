/*
 * Turns a product's configurable attributes into an ordered chain of picker codes and uses that
 * chain to work out selections, delivery times and stock. derivePickerChainOrder computes
 * pickerChainOrder once and stores it on the view model, and sets primaryCode and secondaryCode
 * from its first entries. getMissedOption, hasOptions and getDeliveryTime all read that stored
 * order. The chosen primary and secondary option ids are tied to codes through those two fields,
 * and a pair of options resolves to one variant through a shared childId.
 */
package com.dranelor.app.feature.pdp2.presentation.utils

import android.text.TextUtils
import com.dranelor.app.feature.pdp2.data.network.dto.AttributeConfigurableDto
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel
import com.dranelor.app.model.product.ProductDetailResult
import com.dranelor.app.utils.Format
import com.dranelor.app.utils.StringUtils

/**
 * Once pickerChainOrder is non-null it is returned as is, so later changes to productDetailResult
 * are not picked up. Empty attributes give an empty list and leave primaryCode and secondaryCode
 * untouched.
 */
fun Pdp2ViewModel.derivePickerChainOrder(): List<String> {
    if (pickerChainOrder == null) {
        val attributes = productDetailResult?.attributesConfigurable
        if (attributes.isNullOrEmpty()) {
            pickerChainOrder = mutableListOf()
        } else {
            deriveOrderFromAttributesConfigurable(attributes)
        }
    }
    return pickerChainOrder!!
}

private fun Pdp2ViewModel.deriveOrderFromAttributesConfigurable(attributes: List<AttributeConfigurableDto>) {
    // Every option of an attribute repeats its code, so the hash set removes duplicates. It also
    // loses input order, which is why the order is taken from the master order instead.
    val codeSet = hashSetOf<String>()
    attributes.forEach { option ->
        val (_, _, code) = option
        if (code != null) {
            codeSet.add(code)
        }
    }
    
    if (codeSet.isEmpty()) {
        pickerChainOrder = mutableListOf()
    } else {
        pickerChainOrder = StringUtils.interception(
            getMasterOrder(codeSet),
            codeSet
        )
        // When the intersection holds fewer entries than there are distinct codes,
        // appendInsufficient gets both the list and the set.
        if (pickerChainOrder!!.size < codeSet.size) {
            StringUtils.appendInsufficient(pickerChainOrder!!, codeSet)
        }
        // This has to run after pickerChainOrder is assigned, because apllyOrder dereferences it
        // with !!.
        apllyOrder()
    }
}

fun getMasterOrder(preorder: Collection<String>): List<String> {
    val order = OptionUtils.getMasterOrder()
    // Only the first code that matches SIZE_PATTERN moves to the front. The linked set keeps
    // insertion order and drops the copy when the master order already holds it: size S with
    // master [a, S, b] gives [S, a, b].
    val size = preorder.firstOrNull { OptionUtils.SIZE_PATTERN.matcher(it).matches() }
    if (size != null) {
        val result = linkedSetOf(size)
        result.addAll(order)
        return result.toList()
    }
    return order
}

// A single attribute becomes the secondary code; with two or more, the first two are primary and secondary.
private fun Pdp2ViewModel.apllyOrder() {
    var primary: String? = null
    var secondary: String? = null
    val order = pickerChainOrder!!
    if (order.isNotEmpty()) {
        if (order.size == 1) {
            secondary = order[0]
        } else {
            primary = order[0]
            secondary = order[1]
        }
    }
    // Entries after the second are ignored. Both fields are overwritten on every call.
    primaryCode = primary
    secondaryCode = secondary
}

fun getAttributeLabelByCode(code: String?, attributes: List<AttributeConfigurableDto>?): String? {
    if (code == null || attributes == null) return null
    // The label comes from the first entry with that code, or is null when no entry has it.
    return attributes.find { code == it.attributeCode }?.label
}

fun getOptionTextById(optionId: String?, attributes: List<AttributeConfigurableDto>?): String? {
    if (optionId == null || attributes == null) return null
    return attributes.find { optionId == it.optionId }?.optionText
}

fun getOptionById(optionId: String?, attributes: List<AttributeConfigurableDto>?): AttributeConfigurableDto? {
    // A null optionId matches entries whose optionId is null.
    return attributes?.find { optionId == it.optionId }
}

fun ProductDetailResult.isAvailable(): Boolean {
    // A positive top-level quantity is enough. Otherwise any option with positive stock makes the
    // product available.
    if (Format.normalizeLong(qty) > 0L) return true
    
    if (attributesConfigurable != null) {
        return attributesConfigurable.any { it.stock > 0 }
    }
    return false
}

fun Pdp2ViewModel?.getMissedOption(): String? {
    if (this == null) return null
    val keys = derivePickerChainOrder()
    // Codes other than primaryCode and secondaryCode always count as missed, because
    // getSelectedOptionByCode returns null for them. An empty chain gives null.
    return keys.find { this.getSelectedOptionByCode(it) == null }
}

fun Pdp2ViewModel?.getSelectedOptionByCode(code: String): String? {
    return when {
        TextUtils.equals(code, this?.primaryCode) -> this?.chosenPrimaryOptionId
        TextUtils.equals(code, this?.secondaryCode) -> this?.chosenSecondaryOptionId
        else -> null
    }
}

fun List<AttributeConfigurableDto>?.getAttributeIdByCode(code: String): String? {
    return this?.find { it.attributeCode == code }?.attributeId
}

fun Pdp2ViewModel.hasOptions(): Boolean {
    return derivePickerChainOrder().isNotEmpty()
}

fun List<AttributeConfigurableDto>?.slice(code: String?): List<AttributeConfigurableDto> {
    // A null list gives a new empty list, and a null code matches entries that have no code.
    return this?.filter { it.attributeCode == code } ?: ArrayList()
}

// Returns the first entry of the primary slice that shares a child id with an entry of the secondary slice.
fun List<AttributeConfigurableDto>?.find(prim: String?, sec: String?): AttributeConfigurableDto? {
    val primSlice = this?.filter { it.optionId == prim } ?: ArrayList()
    val secSlice = this?.filter { it.optionId == sec } ?: ArrayList()

    // Example: primary entries with childIds 5 and 7 and a secondary entry with childId 7 return
    // the primary entry whose childId is 7.
    for (i in primSlice) {
        if (secSlice.any { it.childId == i.childId }) return i
    }
    return null
}

fun List<AttributeConfigurableDto>?.childIds(optionId: String?): List<Int> {
    val childIds = mutableListOf<Int>()
    this?.forEach { option ->
        if (option.optionId == optionId) {
            childIds.add(option.childId)
        }
    }
    return childIds
}

fun Pdp2ViewModel?.getDeliveryTime(formatDays: String): String? {
    val values = when {
        // When the flag is not 1, the product-level times are used, defaulting to 0. Otherwise a
        // variant time is needed, and that requires a non-empty chain with no missed option.
        this?.productDetailResult?.hasDifferentDeliveryTimes != 1 ->
            Pair(
                this?.productDetailResult?.deliveryTime1 ?: 0,
                this?.productDetailResult?.deliveryTime2 ?: 0
            )
        (this?.pickerChainOrder?.size ?: 0) > 0 && TextUtils.isEmpty(getMissedOption()) ->
            this?.getQualifiedSubproductDeliveryTime()
        else -> null
    }
    // The format receives two ints. The result is null when a variant time was needed but nothing
    // resolved.
    return if (values != null) String.format(formatDays, values.first, values.second) else null
}

private fun Pdp2ViewModel?.getQualifiedSubproductDeliveryTime(): Pair<Int, Int>? {
    val currentPrimary = this?.chosenPrimaryOptionId
    val currentSecondary = this?.chosenSecondaryOptionId
    var selectedChild: AttributeConfigurableDto? = null

    // With both choices set, the variant is found through a shared childId. With a single choice,
    // an entry is looked up only when the chain has exactly one code.
    if (currentPrimary != null && this != null && derivePickerChainOrder().size > 0) {
        val attrs = productDetailResult.attributesConfigurable
        // This find(a, b) is the two-argument extension in this file, not the standard library
        // one.
        selectedChild = if (currentSecondary != null) attrs.find(currentPrimary, currentSecondary) else when {
            derivePickerChainOrder().size == 1 -> attrs.find { it.optionId == currentPrimary }
            else -> null
        }
    } else if (currentSecondary != null && this != null && derivePickerChainOrder().size > 0) {
        val attrs = productDetailResult.attributesConfigurable
        selectedChild = when {
            derivePickerChainOrder().size == 1 -> attrs.find { it.optionId == currentSecondary }
            else -> null
        }
    }

    return selectedChild?.let { Pair(it.customerEadFrom, it.customerEadTo) }
}

fun ProductDetailResult?.getQtyForOptions(optionMap: Map<String, String>?): Int {
    val options = this?.attributesConfigurable

    if (this != null && !optionMap.isNullOrEmpty() && !options.isNullOrEmpty()) {
        // One selected option gives its own stock. Two or more combine the map's first and last
        // values through childId, so the map's iteration order matters. No match falls back to 10.
        val qty = when {
            optionMap.size == 1 -> options.find { it.optionId == optionMap.values.first() }?.stock
            else -> options.find(
                optionMap.values.first(),
                optionMap.values.last()
            )?.stock
        }
        return Format.normalizeDouble(qty ?: 10).toInt()
    }

    return when {
        // With no options to match, a product whose attributes are null or empty uses its own qty,
        // and every other case gives 10.
        this != null && attributes.isNullOrEmpty() -> Format.normalizeDouble(qty).toInt()
        else -> 10
    }
}

fun ProductDetailResult?.optionsEqual(
    rawOptions: Map<String, String>?,
    cartOptions: Map<String, String>?,
): Boolean {
    val attributesConfigurable = this?.attributesConfigurable
    return if (!rawOptions.isNullOrEmpty()
        && !cartOptions.isNullOrEmpty()
        && attributesConfigurable != null
    ) {
        var result = true
        // Each raw entry maps an attribute id to an option id, while cartOptions maps the
        // attribute label to the option text. The first mismatch returns false, and when both
        // lookups fail, null equals null counts as a match.
        rawOptions.forEach { (key, value) ->
            val optionLabel = attributesConfigurable.find { it.attributeId == key }?.label
            val option = attributesConfigurable.find { it.optionId == value }
            result = optionLabel?.let { cartOptions[it] } == option?.optionText
            if (!result) return false
        }
        result
    } else {
        // Any missing or empty input makes the options unequal.
        false
    }
}
