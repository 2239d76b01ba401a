/*
 * Binding adapter that loads a discover thumbnail into an ImageView with Picasso, showing a shared
 * placeholder while loading and on error.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import android.databinding.BindingAdapter
import android.widget.ImageView
import com.dranelor.app.DranelorApp
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder
import com.dranelor.app.utils.net.mergePaths
import com.dranelor.app.utils.picasso.getPicassoImageNotLoaded
import com.squareup.picasso.Picasso

/**
 * Used as the resize width with height 0, which keeps the aspect ratio; onlyScaleDown leaves
 * smaller images as they are.
 */
const val DISCOVER_THUMB_MAX = 640
const val DISCOVER_THUMB_WIDTH = 300
const val DISCOVER_THUMB_HEIGHT = 370

@BindingAdapter("discoverThumb")
fun setDiscoverThumbResource(view: ImageView, thumb: String) {
  // A thumb with a query string is merged onto the base image URL unchanged; any other path gets a
  // CDN URL sized 300 by 370 with density added.
  val url = if (thumb.contains("?")) {
    mergePaths(DranelorApp.getAppComponent().appConfigurationService.getBaseImageUrl(), thumb)
  } else {
    ImageUrlBuilder.with(view.context)
            .path(thumb)
            .useNewCdn()
            .width(DISCOVER_THUMB_WIDTH)
            .height(DISCOVER_THUMB_HEIGHT)
            .addDensity()
            .toUrl()
  }

  Picasso.get()
          .load(url)
          .resize(DISCOVER_THUMB_MAX, 0)
          .onlyScaleDown()
          .placeholder(getPicassoImageNotLoaded())
          .error(getPicassoImageNotLoaded())
          .into(view)
}
