/*
 * Shows a titled carousel of event banners that advances by itself and opens the matching product
 * list when a slide is tapped. refreshData rebuilds the ViewPager adapter only when the incoming
 * slide list differs from the stored one, then makes sure the BackOffHandler timer is running.
 * Each timer tick moves to the next page and schedules the next tick. When the user finishes a
 * swipe, the timer stops and resumeSliding is posted one interval later; attaching and detaching
 * the view start and stop the cycle. The current page and measured height are saved in instance
 * state, so a recreated view can return to its page and hold its size briefly.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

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
import android.view.ViewGroup;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Home3EventCarouselView extends FrameLayout {

    /**
     * Bundle keys. The parent state is nested under its own key so the FrameLayout state is kept
     * alongside the carousel's.
     */
    private static final String KEY_SUPER_STATE = "key_super_state";
    private static final String KEY_CURRENT_ITEM = "key_current_item";
    private static final String KEY_CURRENT_HEIGHT = "key_current_height";

    /**
     * How long restoreHeight holds the ruler at its saved height before normal measuring takes
     * over.
     */
    private static final long RESTORE_INTERVAL_MS = 400;
    /**
     * Delay between automatic page turns, also used as the pause after a manual swipe.
     */
    private static final long DEFAULT_CAROUSEL_INTERVAL_MS = 2500;

    /**
     * Last list applied to the pager. refreshData compares against it with equals, so an unchanged
     * list does not rebuild the adapter.
     */
    private List<EventGraphicCarousel> slides;
    private TextView title;
    private ViewPager eventCarousel;
    private CirclePageIndicator pageIndicator;
    private Space eventCarouselRuler;

    /**
     * Page index shared by restore, slideNext and initCarousel. After a restore it decides which
     * page initCarousel opens on.
     */
    private int currentItem;

    private ViewPager.OnPageChangeListener onPageChangeListener;
    private BackOff backOff;
    private BackOffHandler backOffHandler;

    public Home3EventCarouselView(@NonNull Context context) {
        super(context);
        inflateView();
    }

    public Home3EventCarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public Home3EventCarouselView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    /**
     * Maps each event to a title and image path pair for CarouselPageAdapter. A null or empty
     * input gives a new empty list, never null.
     */
    private static List<CarouselPageAdapter.CarouselData> getCarouselData(List<EventGraphicCarousel> inputList) {
        List<CarouselPageAdapter.CarouselData> resultList = new ArrayList<>();
        if (inputList == null || inputList.isEmpty()) {
            return resultList;
        }

        for (EventGraphicCarousel eventCarousel : inputList) {
            resultList.add(new EventGraphicCarouselSlide(eventCarousel.getFrontendTitle(), eventCarousel.getImagePath()));
        }

        return resultList;
    }

    private void inflateView() {
        ViewGroup root = (ViewGroup) inflate(getContext(), R.layout.home2_event_carousel_layout, this);
        findViews(root);
    }

    /**
     * Wraps the parent state in a Bundle together with the visible page and the pager's measured
     * height, which onRestoreInstanceState unpacks.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle outState = new Bundle();
        outState.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        outState.putInt(KEY_CURRENT_ITEM, eventCarousel.getCurrentItem());
        outState.putInt(KEY_CURRENT_HEIGHT, eventCarousel.getMeasuredHeight());
        return outState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle is passed to the parent unchanged, and height stays 0 so no
        // height is held.
        Parcelable superState = state;
        int height = 0;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentItem = bundle.getInt(KEY_CURRENT_ITEM, 0);
            height = bundle.getInt(KEY_CURRENT_HEIGHT, 0);
            superState = bundle.getParcelable(KEY_SUPER_STATE);
        }
        super.onRestoreInstanceState(superState);
        restoreHeight(height);
    }

    /**
     * A saved height of 0, as from an unmeasured pager, does nothing. Otherwise the Space ruler
     * keeps the view at least that tall for RESTORE_INTERVAL_MS, then its minimum is reset to 0.
     */
    private void restoreHeight(int height) {
        if (height > 0) {
            eventCarouselRuler.setMinimumHeight(height);
            eventCarouselRuler.postDelayed(() -> eventCarouselRuler.setMinimumHeight(0), RESTORE_INTERVAL_MS);
        }
    }

    /**
     * Pairs with the stop in onDetachedFromWindow, so a view that comes back onto a window resumes
     * sliding.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSliding();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks and swipe resumes are dropped here; onAttachedToWindow schedules sliding
        // again, and the page change listener stays registered for reattach.
        eventCarousel.removeCallbacks(resumeSliding);
        if (backOffHandler != null) {
            backOffHandler.stop();
        }
        super.onDetachedFromWindow();
    }

    private void findViews(@NonNull View root) {
        title = (TextView) root.findViewById(R.id.home2_event_carousel_title);
        eventCarousel = (ViewPager) root.findViewById(R.id.home2_event_carousel);
        eventCarouselRuler = (Space) root.findViewById(R.id.home2_event_carousel_ruler);
        pageIndicator = (CirclePageIndicator) root.findViewById(R.id.home2_event_carousel_indicator);
    }

    /**
     * A null result or null carousel list leaves the current slides in place, but sliding is still
     * started either way.
     */
    protected void refreshData(Home2ContentRequestResult data) {
        if (data != null && data.getEventGraphicCarousel() != null) {
            List<EventGraphicCarousel> receivedSlides = data.getEventGraphicCarousel();
            // Only a list that differs by equals triggers initCarousel, which replaces the adapter
            // and picks the starting page again.
            if (!receivedSlides.equals(slides)) {
                slides = receivedSlides;
                initCarousel();
            }
        }
        startSliding();
    }

    /**
     * Created lazily with the default interval and kept for the life of the view, so every handler
     * built later shares it.
     */
    public BackOff getBackOff() {
        if (backOff == null) {
            backOff = ReccurentBackOff.createBackoff(DEFAULT_CAROUSEL_INTERVAL_MS);
        }
        return backOff;
    }

    /**
     * Lazily built around a callback that runs slideNext. Because slideNext schedules again, one
     * scheduleNext starts a repeating cycle. deinitCarousel nulls the field, so the next call
     * builds a fresh handler.
     */
    public BackOffHandler getBackOffHandler() {
        if (backOffHandler == null) {
            backOffHandler = new BackOffHandler(timer -> slideNext(), getBackOff());
        }
        return backOffHandler;
    }

    /**
     * The isScheduled check stops repeated calls from refreshData and onAttachedToWindow from
     * queuing a second tick.
     */
    private void startSliding() {
        if (!getBackOffHandler().isScheduled()) {
            getBackOffHandler().scheduleNext();
        }
    }

    /**
     * One timer tick. With no adapter yet, or a view that is no longer alive, it returns without
     * rescheduling, so the cycle stops until startSliding runs again.
     */
    private void slideNext() {
        if (eventCarousel == null || eventCarousel.getAdapter() == null) {
            return;
        }
        if (!AlivenessUtils.isAlive(this)) {
            return;
        }
        // Reads the pager's page rather than the field, so a manual swipe is respected. With 3
        // slides on page 2, the increment reaches 3 and wraps to 0.
        currentItem = eventCarousel.getCurrentItem();
        if (++currentItem >= eventCarousel.getAdapter().getCount()) {
            currentItem = 0;
        }
        eventCarousel.setCurrentItem(currentItem, true);
        getBackOffHandler().scheduleNext();
    }

    /**
     * Posted on the pager after a swipe. It is removed before every repost and on detach, so at
     * most one resume is pending.
     */
    private final Runnable resumeSliding = () -> getBackOffHandler().scheduleNext();

    /**
     * Created once and cached. initCarousel registers it only while the field is null, so
     * rebuilding the adapter does not add it twice.
     */
    private ViewPager.OnPageChangeListener getOnPageChangeListener() {
        if (onPageChangeListener == null) {
            onPageChangeListener = new ViewPager.OnPageChangeListener() {

                // Last scroll state seen, needed to tell the end of a user drag from a
                // programmatic scroll.
                private int previousState = ViewPager.SCROLL_STATE_IDLE;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    changeTitle(position);
                }

                @Override
                public void onPageSelected(int position) {
                    changeTitle(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    handleScrollState(state);
                    previousState = state;
                }

                // a manual swipe pauses automatic sliding for one interval
                private void handleScrollState(int state) {
                    // DRAGGING followed by SETTLING means the user let go of a swipe. The smooth
                    // scroll from slideNext goes from IDLE to SETTLING and does not match.
                    if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                        suspendTimer();
                    }
                }

                // Stops the pending tick and replaces any earlier resume with a fresh one a full
                // interval away, so quick repeated swipes keep pushing the restart back.
                private void suspendTimer() {
                    getBackOffHandler().stop();
                    eventCarousel.removeCallbacks(resumeSliding);
                    eventCarousel.postDelayed(resumeSliding, DEFAULT_CAROUSEL_INTERVAL_MS);
                }
            };
        }
        return onPageChangeListener;
    }

    /**
     * Expects slides to hold an entry for every pager position. An empty title falls back to the
     * default event title string.
     */
    private void changeTitle(int position) {
        String eventTitle = slides.get(position).getFrontendTitle();
        if (TextUtils.isEmpty(eventTitle)) {
            eventTitle = getContext().getString(R.string.event_default_ttl);
        }
        title.setText(eventTitle);
    }

    private void deinitCarousel() {
        if (onPageChangeListener != null) {
            eventCarousel.removeCallbacks(resumeSliding);
            eventCarousel.removeOnPageChangeListener(onPageChangeListener);
            onPageChangeListener = null;
        }
        if (backOffHandler != null) {
            backOffHandler.stop();
            backOffHandler = null;
        }
    }

    /**
     * Replaces the adapter with one built from the current slides, reattaches the page indicator
     * and sends image taps to onEventCarouselClicked.
     */
    private void initCarousel() {
        if (getContext() != null) {
            CarouselPageAdapter carouselPageAdapter = new CarouselPageAdapter(getContext(), R.layout.home2_carousel_image_item, getCarouselData(slides));
            eventCarousel.setAdapter(carouselPageAdapter);
            pageIndicator.setViewPager(eventCarousel);

            // currentItem is kept only when it is a valid index; otherwise the pager starts at 0.
            // For example, a saved page 4 with 3 slides opens page 0.
            boolean hasAdapter = carouselPageAdapter.getCount() > currentItem;
            if (currentItem >= 0 && hasAdapter) {
                eventCarousel.setCurrentItem(currentItem);
            }
            else {
                eventCarousel.setCurrentItem(0);
            }

            if (onPageChangeListener == null) {
                eventCarousel.addOnPageChangeListener(getOnPageChangeListener());
            }

            carouselPageAdapter.setOnImageClickListener(this::onEventCarouselClicked);
        }
    }

    /**
     * Ignores taps whose position is past the end of the list or whose entry is null.
     */
    private void onEventCarouselClicked(int position) {
        if (slides != null && position < slides.size()) {
            EventGraphicCarousel selectedCarousel = slides.get(position);
            if (selectedCarousel != null) {
                processRoute(selectedCarousel);
            }
        }
    }

    /**
     * Null or empty routes are ignored. Other routes are trimmed and, if they have the event form,
     * reduced to the event id before the event product list opens.
     */
    private void processRoute(@NonNull EventGraphicCarousel selectedItem) {
        final String route = selectedItem.getRoute();
        if (TextUtils.isEmpty(route)) {
            return;
        }
        String targetedRoute = route.trim();

        // For example, event/123?sort=price and event/123 both become 123. A route such as
        // event/12?sort=price-asc does not match, because - is not a word character, so it is
        // passed on unchanged.
        final Pattern pattern = Pattern.compile("^event/\\d*([?]sort=\\w*)?$");
        Matcher matcher = pattern.matcher(targetedRoute);
        boolean matches = matcher.matches();

        if (matches) { // strip the "event/" prefix and the sort query
            targetedRoute = targetedRoute
                    .replaceAll("^event/", "")
                    .replaceAll("([?]sort=\\w*)?$", "");
        }
        final String finalTargetedRoute = targetedRoute;
        // The route, reduced or not, is wrapped as a ProductListInfo.Event and handed to the
        // activity's product list screen.
        ShopActivityUtils.apply(getContext(), activity -> activity.openProductsListScreen(ProductList2Fragment.toBundle(new ProductListInfo.Event(finalTargetedRoute))));
    }

    /**
     * Immutable adapter item holding one slide's title and image path.
     */
    private static final class EventGraphicCarouselSlide implements CarouselPageAdapter.CarouselData {

        private final String imagePath;
        private final String imageTitle;

        private EventGraphicCarouselSlide(String imageTitle, String imagePath) {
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
