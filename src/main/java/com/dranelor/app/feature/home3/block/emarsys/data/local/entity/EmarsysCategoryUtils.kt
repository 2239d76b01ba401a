/*
 * A category counts as empty when it is null, has an empty type, or has no items.
 */
@file:JvmName("EmarsysCategoryKt")

package com.dranelor.app.feature.home3.block.emarsys.data.local.entity

import android.text.TextUtils

fun EmarsysCategory?.isEmpty(): Boolean {
    return this == null
            || TextUtils.isEmpty(categoryType)
            || this.items == null
            || this.items!!.isEmpty()
}
