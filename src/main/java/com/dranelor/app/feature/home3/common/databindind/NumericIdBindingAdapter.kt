/*
 * Data binding adapter showing a Long as TextView text, e.g. 42 becomes "42".
 */
package com.dranelor.app.feature.home3.common.databindind

import android.databinding.BindingAdapter
import android.widget.TextView

@BindingAdapter("android:text")
fun setNumericId(view: TextView, orderId: Long) {
    view.text = orderId.toString()
}
