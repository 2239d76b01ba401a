/*
 * Data binding adapters for the hero carousel. Banner lists reach the carousel pager through its
 * HeroBannerPagerAdapter, and each page's image load decides whether that banner's visible flag is
 * set. TitlePosition values become ConstraintLayout vertical bias for title placement.
 */
package com.dranelor.app.feature.home3.block.herobanner.presentation

import android.databinding.BindingAdapter
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.view.View
import android.widget.ImageView
import com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner
import com.dranelor.app.model.home.TitlePosition
import com.dranelor.app.utils.picasso.getPicassoErrorResource
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

@BindingAdapter("heroImageUrl")
fun setHeroImage(view: ImageView, heroData: HeroBanner) {
    // centerInside with onlyScaleDown fits large images within 2000x2000 keeping aspect ratio,
    // while smaller images are never enlarged.
    Picasso.get()
            .load(heroData.imageUrl)
            .resize(2000, 2000)
            .centerInside()
            .onlyScaleDown()
            .placeholder(getPicassoErrorResource())
            .error(getPicassoErrorResource())
            .into(view, object : Callback {
                override fun onSuccess() {
                    // visible becomes true only after a successful load and only when the title
                    // has non-whitespace text.
                    heroData.visible.set(!heroData.title.isBlank())
                }
                override fun onError(e: Exception?) {
                    heroData.visible.set(false)
                }
            })
}

@BindingAdapter("android:verticalAlign")
fun setVerticalAlign(view: View, position: TitlePosition){
    // The cast throws if the view's layout params are not ConstraintLayout params; reassigning
    // them requests a relayout.
    val params = view.layoutParams as ConstraintLayout.LayoutParams
    params.verticalBias = position.toBias()
    view.layoutParams = params
}

@BindingAdapter("items")
fun setDelegate(pager: Home3HeroBannerCarouselPager, items: List<HeroBanner>) {
    val adapter: PagerAdapter? = pager.adapter
    // Reusing the existing adapter lets setData skip unchanged lists; otherwise a new adapter is
    // attached.
    if (adapter is HeroBannerPagerAdapter) {
        adapter.setData(items)
    } else {
        pager.adapter = HeroBannerPagerAdapter(items)
    }
}

fun TitlePosition.toBias(): Float {
    return when (this) {
        // Bias is the fraction of free vertical space above the view, so TOP 0.2 sits it at 20%
        // from the top.
        TitlePosition.TOP -> 0.2f
        TitlePosition.BOTTOM -> 0.8f
        TitlePosition.MIDDLE -> 0.5f
    }
}
