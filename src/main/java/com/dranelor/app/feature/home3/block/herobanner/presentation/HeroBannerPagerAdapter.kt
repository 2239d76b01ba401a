/*
 * Pager adapter that inflates one data-bound page per hero banner and caches page views by
 * position through weak references, so a live page can be reattached without reinflating. The
 * click listener and lifecycle owner are also held weakly; a missing listener falls back to a
 * logging no-op, and a missing owner is looked up from the container's context. setData swaps the
 * list only when its content hash changes, then clears the cache, and because getItemPosition
 * returns POSITION_NONE the pager rebuilds every page. Pages are matched to pager objects through
 * the position string stored in each view's tag.
 */
package com.dranelor.app.feature.home3.block.herobanner.presentation

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranelor.app.databinding.Home3HeroBannerItemBinding
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner
import com.dranelor.app.feature.main.ShopActivity
import java.lang.ref.WeakReference
import timber.log.Timber

class HeroBannerPagerAdapter(items: List<HeroBanner>) : PagerAdapter() {

    /**
     * Keyed by position; weak values let detached pages be garbage-collected.
     */
    private val pages = SparseArray<WeakReference<View>>()
    /**
     * Copies the incoming list, so later changes to the caller's list do not affect the adapter.
     */
    private val carouselData = ArrayList<HeroBanner>(items)
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null
    private var pageClickListenerRef: WeakReference<OnPageClickListener>? = null

    /**
     * A null owner is ignored, keeping any previously set owner.
     */
    internal fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        if (lifecycleOwner != null) {
            lifecycleOwnerRef = WeakReference(lifecycleOwner)
        }
    }

    private fun getLifecycleOwner(context: Context): LifecycleOwner? {
        var lifecycleOwner: LifecycleOwner? = null

        // Fallback order: first a ShopActivity resolved from the context, then the context itself
        // if it is a LifecycleOwner.
        if (lifecycleOwnerRef == null || lifecycleOwnerRef?.get() == null) {
            ShopActivityUtils.apply(context, object : ShopActivityUtils.Block {
                override fun run(it: ShopActivity) {
                    lifecycleOwnerRef = WeakReference(it)
                    Timber.e("Fallback #1 triggered")
                }
            })
            if (lifecycleOwnerRef?.get() == null) {
                // Leaves the reference null when the context is not a LifecycleOwner, so the
                // binding gets no owner.
                lifecycleOwnerRef = (context as? LifecycleOwner)?.let { WeakReference(it) }
                Timber.e("Fallback #2 triggered")
            }
        }
        if (lifecycleOwnerRef?.get() != null) {
            lifecycleOwner = lifecycleOwnerRef?.get()
        }
        return lifecycleOwner
    }

    internal fun setPageClickListener(pageClickListener: OnPageClickListener) {
        pageClickListenerRef = WeakReference(pageClickListener)
    }

    /**
     * Returns a no-op listener that only logs when none was set or it has been collected.
     */
    private fun getPageClickListener(): OnPageClickListener {
        return pageClickListenerRef?.get() ?: object : OnPageClickListener {
            override fun onPageClick(view: View, banner: HeroBanner?) {
                Timber.e("Something went wrong with pageClickListener initialization")
            }
        }
    }

    override fun getCount(): Int {
        return carouselData.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Matches by tag, e.g. the page at position 2 has tag "2"; a view without a String tag
        // never matches.
        return if (`object` is View && view.tag is String) view.tag == `object`.tag else false
    }

    fun setData(newData: List<HeroBanner>?) {
        if (newData != null) {
            // Deep content hashes compare banners through their own hashCode, so a list with equal
            // content causes no rebuild.
            if (newData.toTypedArray().contentDeepHashCode() != carouselData.toTypedArray().contentDeepHashCode()) {
                carouselData.clear()
                carouselData.addAll(newData)
                // Cached views are bound to the old data and must not be reused at their
                // positions.
                pages.clear()
                notifyDataSetChanged()
            }
        }
    }

    fun getRoute(position: Int) = carouselData[position].route

    override fun getPageTitle(position: Int): CharSequence? {
        return carouselData[position].title
    }

    override fun getPageWidth(position: Int): Float {
        return 1f
    }

    override fun getItemPosition(`object`: Any): Int {
        // Makes the pager destroy and recreate all pages after notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val existing: WeakReference<View>? = pages.get(position)
        var view: View? = null
        if (existing != null) {
            if (existing.get() != null) {
                view = existing.get()
                // A cached page may already be detached by destroyItem; it is re-added only when
                // it has no parent.
                if (view!!.parent == null) {
                    container.addView(view)
                }
            }
        }
        if (view == null) {
            // attachToRoot is false because the root is added to the container explicitly below.
            val binding: Home3HeroBannerItemBinding = Home3HeroBannerItemBinding.inflate(LayoutInflater.from(container.context), container, false)

            binding.vm = carouselData[position]
            binding.delegate = getPageClickListener()

            val lifecycleOwner = getLifecycleOwner(container.context)
            lifecycleOwner?.let {
                binding.lifecycleOwner = it
            }

            pages.put(position, WeakReference(binding.root))
            view = binding.root
            // The tag carries the position string that isViewFromObject compares.
            view.tag = "" + position
            container.addView(binding.root)
            // Binds right away so the page shows its data on first layout.
            binding.executePendingBindings()
        }
        return view
    }

    /**
     * Only the view is removed; its weak cache entry stays, so instantiateItem can reuse it if it
     * has not been collected.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

}
