/*
 * Shows an auto-advancing image carousel with a title, built from the event slides of a home
 * content result, and opens a product list for a slide's route when its image is clicked.
 * refreshData rebuilds the pager adapter only when the slide list differs from the current one,
 * then starts a repeating timer whose ticks call slideNext; slideNext moves one page, wraps to the
 * first page and schedules the next tick. A manual swipe stops the timer and posts resumeSliding
 * to restart it one interval later. Detaching drops the page listener and the timer, and attaching
 * adds the listener back if an adapter exists and starts sliding again. Saved state keeps the
 * current page and the pager height across a restore.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.model.home.EventGraphicCarousel;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.time.BackOff;
import com.dranelor.app.utils.time.BackOffHandler;
import com.dranelor.app.utils.time.ReccurentBackOff;
import com.dranelor.app.widget.CarouselPageAdapter;
import com.dranelor.app.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Home2EventCarouselView extends FrameLayout {

    /**
     * How long the ruler keeps the saved height after a restore before its minimum height goes
     * back to zero.
     */
    private static final long RESTORE_INTERVAL_MS = 400L;
    private static final String KEY_SUPER_STATE = "key_super_state";
    private static final String KEY_CURRENT_ITEM = "key_current_item";
    private static final String KEY_CURRENT_HEIGHT = "key_current_height";

    /**
     * Pause between automatic page changes, and also the wait before auto-sliding resumes after a
     * manual swipe.
     */
    private static final long DEFAULT_CAROUSEL_INTERVAL_MS = 2500L;

    /**
     * Maps each slide to an adapter item with its title and image path, in order, so pager
     * positions match indexes in slides; a null or empty list gives an empty list.
     */
    private static List<CarouselPageAdapter.CarouselData> getCarouselData(List<EventGraphicCarousel> slides) {
        List<CarouselPageAdapter.CarouselData> result = new ArrayList<>();
        if (slides != null && !slides.isEmpty()) {
            for (EventGraphicCarousel slide : slides) {
                result.add(new EventGraphicCarouselSlide(slide.getFrontendTitle(), slide.getImagePath()));
            }
        }
        return result;
    }

    /**
     * Compared by equals in refreshData to decide whether to rebuild, and indexed by pager
     * position for titles and clicks.
     */
    private List<EventGraphicCarousel> slides;
    /**
     * Set from saved state or by slideNext, and applied by initCarousel only when it is within the
     * adapter's range.
     */
    private int currentItem;

    private TextView title;
    private ViewPager eventCarousel;
    /**
     * Given the saved pager height as its minimum for a short while after a restore (see
     * restoreHeight).
     */
    private Space eventCarouselRuler;
    private CirclePageIndicator pageIndicator;

    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Created lazily by getBackOffHandler and nulled on detach, so the first call after detaching
     * builds a fresh handler.
     */
    private BackOffHandler backOffHandler;
    private BackOff backOff;
    // Resumes auto-sliding after it was paused by user interaction
    private final Runnable resumeSliding = () -> getBackOffHandler().scheduleNext();

    public Home2EventCarouselView(@NonNull Context context) {
        super(context);
        inflateView();
    }

    public Home2EventCarouselView(@NonNull Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public Home2EventCarouselView(@NonNull Context context, @Nullable final AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    private void inflateView() {
        // Each constructor calls this, so the child view fields are set before any other method
        // runs.
        findViews(inflate(getContext(), R.layout.home2_event_carousel_layout, this));
    }


    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Packs the parent state with the current page and the pager's measured height under the
        // keys onRestoreInstanceState reads back.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        bundle.putInt(KEY_CURRENT_ITEM, eventCarousel.getCurrentItem());
        bundle.putInt(KEY_CURRENT_HEIGHT, eventCarousel.getMeasuredHeight());

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Stays 0 when the state is not a Bundle, and restoreHeight then does nothing.
        int height = 0;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentItem = bundle.getInt(KEY_CURRENT_ITEM, 0);
            height = bundle.getInt(KEY_CURRENT_HEIGHT, 0);
            // The parent's own state, not the Bundle, must be handed to super.
            state = bundle.getParcelable(KEY_SUPER_STATE);
        }

        super.onRestoreInstanceState(state);
        restoreHeight(height);
    }

    private void restoreHeight(int height) {
        // For example a saved height of 600 px makes the ruler at least 600 px tall; 400 ms later
        // its minimum drops back to 0 and it sizes by content again.
        if (height > 0) {
            eventCarouselRuler.setMinimumHeight(height);
            eventCarouselRuler.postDelayed(() -> eventCarouselRuler.setMinimumHeight(0), RESTORE_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the page listener that deinitCarousel removed on detach.
        if (onPageChangeListener == null && eventCarousel.getAdapter() != null) {
            eventCarousel.addOnPageChangeListener(getOnPageChangeListener());
        }
        startSliding();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the pending resume, the page listener and the timer before the view leaves the
        // window; onAttachedToWindow sets them up again.
        deinitCarousel();
        super.onDetachedFromWindow();
    }

    private void findViews(@NonNull View view) {
        title = view.findViewById(R.id.home2_event_carousel_title);
        eventCarousel = view.findViewById(R.id.home2_event_carousel);
        eventCarouselRuler = view.findViewById(R.id.home2_event_carousel_ruler);
        pageIndicator = view.findViewById(R.id.home2_event_carousel_indicator);
    }


    protected void refreshData(Home2ContentRequestResult result) {
        // Rebuilds only for a non-null list that is not equal to the current one, so binding the
        // same content again keeps the adapter and page.
        if (result != null && result.getEventGraphicCarousel() != null && !result.getEventGraphicCarousel().equals(slides)) {
            slides = result.getEventGraphicCarousel();
            initCarousel();
        }

        // Runs even when nothing changed, so every bind restarts a stopped timer.
        startSliding();
    }

    public BackOff getBackOff() {
        if (backOff == null) {
            backOff = ReccurentBackOff.createBackoff(DEFAULT_CAROUSEL_INTERVAL_MS);
        }
        return backOff;
    }

    public BackOffHandler getBackOffHandler() {
        if (backOffHandler == null) {
            // Each tick calls slideNext, which schedules the following tick itself.
            backOffHandler = new BackOffHandler(pTimer -> {
                slideNext();
            }, getBackOff());
        }
        return backOffHandler;
    }

    private void startSliding() {
        // Schedules only when no tick is pending, so attach and refreshData can both call this.
        if (!getBackOffHandler().isScheduled()) {
            getBackOffHandler().scheduleNext();
        }
    }

    private void slideNext() {
        // With no adapter or a view that is not alive nothing moves and no further tick is
        // scheduled, so sliding stays stopped until startSliding runs again.
        if (eventCarousel != null && eventCarousel.getAdapter() != null && AlivenessUtils.isAlive(this)) {
            currentItem = eventCarousel.getCurrentItem();
            currentItem++;
            // With 3 pages, current page 2 becomes 3, which is >= 3, so the pager goes back to 0.
            if (currentItem >= eventCarousel.getAdapter().getCount()) {
                currentItem = 0;
            }
            eventCarousel.setCurrentItem(currentItem, true);

            getBackOffHandler().scheduleNext();
        }

    }

    private ViewPager.OnPageChangeListener getOnPageChangeListener() {
        if (onPageChangeListener == null) {
            // Created once and reused until deinitCarousel nulls it; a null field is taken
            // elsewhere to mean the listener is not registered.
            onPageChangeListener = new ViewPager.OnPageChangeListener() {

                // Needed to tell a released drag apart from a programmatic scroll.
                private int previousState = 0;

                @Override
                public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                    // Updating during the scroll too keeps the title following the page at the
                    // left edge while swiping.
                    changeTitle(position);
                }

                @Override
                public void onPageSelected(final int position) {
                    changeTitle(position);
                }

                @Override
                public void onPageScrollStateChanged(final int state) {
                    handleScrollState(state);
                    // Stored after handling so the next call compares against the previous state.
                    previousState = state;
                }

                // A drag released into settling means the user swiped manually
                private void handleScrollState(final int state) {
                    // setCurrentItem from slideNext settles without a drag first, so automatic
                    // moves never pause the timer.
                    if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                        suspendTimer();
                    }
                }

                private void suspendTimer() {
                    // Stops ticks and drops any earlier pending resume so repeated swipes restart
                    // the wait, then resumes after one full 2500 ms interval.
                    getBackOffHandler().stop();
                    eventCarousel.removeCallbacks(resumeSliding);
                    eventCarousel.postDelayed(resumeSliding, DEFAULT_CAROUSEL_INTERVAL_MS);
                }
            };
        }
        return onPageChangeListener;
    }

    private void changeTitle(final int position) {
        // Position indexes slides directly, relying on the adapter having been built from the same
        // list; an empty title falls back to the default string.
        final String frontendTitle = slides.get(position).getFrontendTitle();
        String titleText = TextUtils.isEmpty(frontendTitle) ?
                getContext().getString(R.string.event_default_ttl)
                : frontendTitle;
        title.setText(titleText);
    }

    private void deinitCarousel() {
        // The resume runnable is posted only by this listener, so it is removed along with it.
        if (onPageChangeListener != null) {
            eventCarousel.removeCallbacks(resumeSliding);
            eventCarousel.removeOnPageChangeListener(onPageChangeListener);
            onPageChangeListener = null;
        }
        if (backOffHandler != null) {
            backOffHandler.stop();
            // Nulled so getBackOffHandler builds a new handler on the next attach.
            backOffHandler = null;
        }
    }

    private void initCarousel() {
        if (getContext() != null) {
            // A new adapter replaces any previous one, and the indicator is rebound so it counts
            // the new pages.
            final CarouselPageAdapter adapter = new CarouselPageAdapter(getContext(), R.layout.home2_carousel_image_item, getCarouselData(slides));
            eventCarousel.setAdapter(adapter);
            pageIndicator.setViewPager(eventCarousel);

            // Keeps a restored or earlier page if it still exists: currentItem 4 with 3 pages
            // falls back to 0.
            if (currentItem >= 0 && adapter.getCount() > currentItem) {
                eventCarousel.setCurrentItem(currentItem);
            } else {
                eventCarousel.setCurrentItem(0);
            }

            // Added only if none is registered, so rebuilding with new slides does not add it
            // twice.
            if (onPageChangeListener == null) {
                eventCarousel.addOnPageChangeListener(getOnPageChangeListener());
            }

            adapter.setOnImageClickListener(this::onEventCarouselClicked);
        }
    }

    private void onEventCarouselClicked(int pPosition) {
        // Ignores positions outside the current slide list and null entries.
        if (slides != null && pPosition < slides.size()) {
            EventGraphicCarousel clickedSlide = slides.get(pPosition);
            if (clickedSlide != null) {
                processRoute(clickedSlide);
            }
        }
    }

    private void processRoute(@NonNull EventGraphicCarousel pData) {
        String route = pData.getRoute();
        if (!TextUtils.isEmpty(route)) {
            route = route.trim();
            // Matches routes such as event/123 or event/123?sort=price; any other non-empty route
            // is passed on unchanged.
            String productsListRouteRegex = "^event/\\d*([?]sort=\\w*)?$";
            Pattern productsListRoutePattern = Pattern.compile(productsListRouteRegex);
            // Reduce "event/<id>[?sort=...]" routes to the bare event id
            if (productsListRoutePattern.matcher(route).matches()) {
                // For example event/123?sort=price becomes 123 once the prefix and the sort suffix
                // are removed.
                route = route
                        .replaceAll("^event/", "")
                        .replaceAll("([?]sort=\\w*)?$", "");
            }
            String finalRoute = route;
            // The lambda can only capture an effectively final value, hence the copy into
            // finalRoute.
            ShopActivityUtils.apply(getContext(), activity -> {
                activity.openProductsListScreen(ProductList2Fragment.toBundle(new ProductListInfo.Event(finalRoute)));
            });
        }
    }

    /**
     * Immutable adapter item holding one slide's title and image path.
     */
    private static final class EventGraphicCarouselSlide implements CarouselPageAdapter.CarouselData {

        private final String imagePath;
        private final String imageTitle;


        private EventGraphicCarouselSlide(final String imageTitle, final String imagePath) {
            this.imagePath = imagePath;
            this.imageTitle = imageTitle;
        }

        @Override
        public String getImageTitle() {
            return imageTitle;
        }

        @Override
        public String getImagePath() {
            return imagePath;
        }
    }
}
