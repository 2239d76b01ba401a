@file:JvmName("EmarsysCategoryTypeKt")

package com.dranelor.app.feature.home3.block.emarsys.domain

import com.google.gson.annotations.SerializedName

// Falls back to the enum name when the constant has no @SerializedName
fun EmarsysCategoryType.toSerializedName(): String {
    // The constant's field shares its name.
    val name = javaClass.getField(this.name).annotations.firstOrNull {
        it is SerializedName
    } as SerializedName?
    return name?.value ?: this.name
}

/**
 * Matches name or serialized value; throws if none matches, null included.
 */
fun String?.fitEmarsysCategoryType(): EmarsysCategoryType? =
    EmarsysCategoryType.values().first { it.name == this || it.toSerializedName() == this }
