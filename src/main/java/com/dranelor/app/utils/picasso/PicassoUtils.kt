package com.dranelor.app.utils.picasso

import com.dranelor.app.R

/**
 * Drawables Picasso shows while an image loads or when it fails.
 */
fun getPicassoErrorResource(): Int = R.drawable.thumbnail_placeholder

fun getPicassoErrorResourceLarge(): Int = R.drawable.thumbnail_placeholder

fun getPicassoImageNotLoaded(): Int = R.drawable.thumbnail_placeholder
