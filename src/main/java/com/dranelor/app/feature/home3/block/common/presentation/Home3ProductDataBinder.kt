/*
 * Binding adapters called from layouts for home product cards: one passes a product list to a
 * refreshable adapter, and others set a wishlist heart's product id, show a formatted price and
 * load a thumbnail with Picasso. A base image URL is kept in a file-level variable that all
 * thumbnail loads share.
 */
package com.dranelor.app.feature.home3.block.common.presentation

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.dranelor.app.DranelorApp
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.block.common.presentation.model.RefreshableProductAdapter
import com.dranelor.app.feature.wishlist.presentation.view.WishListHeartView
import com.dranelor.app.utils.localization.LocaleUtils
import com.dranelor.app.utils.net.mergePaths
import com.dranelor.app.utils.picasso.getPicassoErrorResourceLarge
import com.dranelor.app.utils.picasso.getPicassoImageNotLoaded
import com.squareup.picasso.Picasso

/**
 * Does nothing when the adapter is missing or does not implement RefreshableProductAdapter; a null
 * list clears a refreshable adapter.
 */
@BindingAdapter("productItems")
fun bindProducts(recyclerView: RecyclerView, products: List<ProductPresentation>?) {
    (recyclerView.adapter as? RefreshableProductAdapter)?.refresh(products)
}

@BindingAdapter("productId")
fun setProductId(view: WishListHeartView, productId: Long) {
    view.setProductId(productId.toString())
}

@BindingAdapter("price")
fun setPrice(view: TextView, price: Float) {
    view.text = LocaleUtils.formatPrice(price.toDouble())
}

/**
 * Base image URL read from app configuration on first use and read again while it stays null or
 * blank.
 */
private var baseUrl: String? = null

@BindingAdapter("thumb")
fun setThumbResource(view: ImageView, thumb: String) {
    val url : String
    // A thumb containing "?" is merged onto the configured base URL; any other thumb is built into
    // a 120 by 120 CDN URL with density added.
    if (thumb.contains("?")) {
        if (baseUrl.isNullOrBlank()) {
            baseUrl =
                DranelorApp.getAppComponent().appConfigurationService.getBaseImageUrl()
        }
        url = mergePaths(baseUrl, thumb)
    } else {
        url = ImageUrlBuilder.with(view.context)
            .path(thumb)
            .useNewCdn()
            .width(120)
            .height(120)
            .addDensity()
            .toUrl()
    }
    // The image is only scaled down to fit 336 by 336, so smaller images keep their size; the
    // placeholder shows while loading and the error image shows on failure.
    Picasso.get()
        .load(
            url
        )
        .resize(336, 336)
        .onlyScaleDown()
        .placeholder(getPicassoImageNotLoaded())
        .error(getPicassoErrorResourceLarge())
        .into(view)
}
