/*
 * ViewPager that advances one page each 3500 ms while attached and holding more than one page,
 * wrapping from the last page to the first. A BackOffHandler tick calls slideNext, which moves the
 * page and re-arms the handler, so the loop runs until it is stopped. A finished user swipe stops
 * the handler and posts resumeSliding one interval later. Detaching cancels both the handler and
 * any pending resume. Saved state wraps the superclass state in a Bundle together with the current
 * page.
 */
package com.dranelor.app.feature.home3.block.herobanner.presentation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet

import com.dranelor.app.utils.lifecycle.AlivenessUtils
import com.dranelor.app.utils.time.BackOff
import com.dranelor.app.utils.time.BackOffHandler
import com.dranelor.app.utils.time.BackOffTimerListener
import com.dranelor.app.utils.time.ReccurentBackOff
import com.dranelor.app.widget.PageIndicator

class Home3HeroBannerCarouselPager : ViewPager {

    private var backOff: BackOff = ReccurentBackOff.createBackoff(DEFAULT_CAROUSEL_INTERVAL_MS)
    private var backOffHandler: BackOffHandler = BackOffHandler(BackOffTimerListener { slideNext() }, backOff)
    /**
     * Set by the adapter delegate before an adapter is attached, so setAdapter can bind it.
     */
    internal var indicator: PageIndicator? = null
    /**
     * Kept as a single instance so removeCallbacks can cancel a resume that is already posted.
     */
    private val resumeSliding: Runnable = Runnable { backOffHandler.scheduleNext() }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        indicator?.setViewPager(this)
    }

    private fun startSliding() {
        // The check keeps a second schedule from being added when sliding is already pending.
        if (!backOffHandler.isScheduled)
            backOffHandler.scheduleNext()
    }

    private fun slideNext() {
        // When this check fails it returns before scheduleNext, so the timer loop ends.
        if (!AlivenessUtils.isAlive(this)) return
        adapter?.let {
            // Wraps around: with 3 pages, currentItem 2 meets 2 >= 3 - 1 and jumps to 0.
            if (currentItem >= it.count - 1)
                setCurrentItem(0)
            else
                setCurrentItem(currentItem + 1)

            setCurrentItem(currentItem, true)
            // Re-arming here on each tick is what keeps the carousel moving.
            backOffHandler.scheduleNext()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null adapter counts as 0 pages, and a single page never starts the timer.
        if ((adapter?.count ?: 0) > 1)
            startSliding()

        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var previousState = 0

            override fun onPageScrollStateChanged(state: Int) {
                handleScrollState(state)
                previousState = state
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            private fun handleScrollState(state: Int) {
                // Dragging followed by settling means the user has just released a swipe, so
                // automatic sliding pauses.
                if (previousState == SCROLL_STATE_DRAGGING && state == SCROLL_STATE_SETTLING) {
                    suspendTimer()
                }
            }

            private fun suspendTimer() {
                backOffHandler.stop()
                // Any earlier resume is removed first, so after repeated swipes only the last one
                // restarts the timer.
                removeCallbacks(resumeSliding)
                postDelayed(resumeSliding, DEFAULT_CAROUSEL_INTERVAL_MS)
            }
        })
    }

    override fun onDetachedFromWindow() {
        // Pending ticks and swipe resumes are dropped here; onAttachedToWindow schedules sliding
        // again.
        removeCallbacks(resumeSliding)
        backOffHandler.stop()
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only Bundles produced by onSaveInstanceState are unwrapped; any other state goes
        // straight to the superclass.
        if (state is Bundle && state.containsKey(KEY_SUPER_STATE)) {
            setCurrentItem(state.getInt(KEY_CURRENT_ITEM, 0))
            super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putInt(KEY_CURRENT_ITEM, currentItem)
        return bundle
    }

    companion object {
        private const val KEY_SUPER_STATE = "key_super_state"
        private const val KEY_CURRENT_ITEM = "key_current_item"
        private const val DEFAULT_CAROUSEL_INTERVAL_MS: Long = 3500
    }
}
