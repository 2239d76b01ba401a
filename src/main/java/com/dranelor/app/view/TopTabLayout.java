/*
 * A TabLayout that shows the selected tab's text in bold and the others in normal weight. A
 * listener that exists only while the view is attached to a window keeps those typefaces in step.
 * The active page and horizontal scroll are saved and restored with the view state. As a timer
 * callback, it expands the parent AppBarLayout when the timer finishes, which needs the view to be
 * attached inside an AppBarLayout.
 */
package com.dranelor.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.utils.CounterToShowBar;

public class TopTabLayout extends TabLayout implements CounterToShowBar.TimerCallback {

    private AppBarLayout appBar;
    @Nullable
    private OnTabSelectedListener tabAppearanceWatcher;
    /**
     * Position of the last selected or reselected tab; it starts at 0 until a tab event or a
     * restore sets it.
     */
    private int activePage;
    private CounterToShowBar counter;
    /**
     * Field initialisers run after the TabLayout constructor, so every constructor gets both
     * typefaces. They come from the same family resource and differ only in style.
     */
    private Typeface normalFont = Typeface.create(this.getResources().getString(R.string.font_family_medium), Typeface.NORMAL);
    private Typeface boldFont = Typeface.create(this.getResources().getString(R.string.font_family_medium), Typeface.BOLD);

    public TopTabLayout(Context context) {
        super(context);
    }

    public TopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initTabListener() {
        tabAppearanceWatcher = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                activePage = tab.getPosition();

                // Reaches into TabLayout's view tree: child 0 is taken as the strip of tab views,
                // and child 1 of a tab view as its text. The instanceof check skips tabs whose
                // second child is not a TextView.
                ViewGroup slidingTabStrip = (ViewGroup) TopTabLayout.this.getChildAt(0);
                ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(activePage);
                View tabTextView = tabView.getChildAt(1);
                if (tabTextView instanceof TextView) {
                    ((TextView) tabTextView).setTypeface(Typeface.create(boldFont, Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup slidingTabStrip = (ViewGroup) TopTabLayout.this.getChildAt(0);
                ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(tab.getPosition());
                View tabTextView = tabView.getChildAt(1);
                if (tabTextView instanceof TextView) {
                    ((TextView) tabTextView).setTypeface(Typeface.create(normalFont, Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                activePage = tab.getPosition();
            }
        };
        addOnTabSelectedListener(tabAppearanceWatcher);
    }

    public int getActivePage() {
        return activePage;
    }

    public void setActivePage(int activePage) {
        // Does nothing while detached, because the watcher is null then; out-of-range positions
        // are ignored too. With three tabs, setActivePage(1) bolds tab 1, sets tabs 0 and 2 to
        // normal, and sets activePage to 1, while setActivePage(3) changes nothing. The
        // TabLayout's own selected tab is not changed.
        if (activePage < 0 || activePage >= getTabCount() || tabAppearanceWatcher == null) return;

        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null && i == activePage) {
                tabAppearanceWatcher.onTabSelected(tab);
            } else if (tab != null) {
                tabAppearanceWatcher.onTabUnselected(tab);
            }
        }
    }

    private void deinitTabListener() {
        if (tabAppearanceWatcher != null) {
            removeOnTabSelectedListener(tabAppearanceWatcher);
            tabAppearanceWatcher = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            appBar = (AppBarLayout) parent;
        }
        // A new listener is added on every attach; onDetachedFromWindow removes it, so repeated
        // attach and detach cycles do not stack listeners.
        initTabListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        deinitTabListener();
        stopTimer();
        appBar = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable masterState = super.onSaveInstanceState();

        TopTabLayoutState state = new TopTabLayoutState();
        state.currentPosition = this.activePage;
        // Saves the strip's horizontal scroll so a restore can put the same tabs back in view.
        state.offsetX = this.getScrollX();

        state.masterState = masterState;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Handles only TopTabLayoutState, the type onSaveInstanceState returns.
        if (!(state instanceof TopTabLayoutState)) return;

        final TopTabLayoutState ownState = (TopTabLayoutState) state;

        // This runs before super restores its own state. If the view is not attached yet,
        // setActivePage does nothing, so the page is kept for the owner to read back.
        activePage = ownState.currentPosition;
        setActivePage(ownState.currentPosition);
        scrollTo(ownState.offsetX, 0);

        super.onRestoreInstanceState(ownState.masterState);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // Super rebuilds the tab views, so the typefaces are applied afterwards. Unlike the
        // listener, this loop styles every TextView child of each tab. With no pager, tab 0 is
        // shown in bold.
        super.setupWithViewPager(viewPager);

        ViewGroup slidingTabStrip = (ViewGroup) this.getChildAt(0);
        int curItem = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
            ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(i);

            for (int j = 0, len = tabView.getChildCount(); j < len; j++) {
                View tabTextView = tabView.getChildAt(j);
                if (tabTextView instanceof TextView) {
                    if (i == curItem) {
                        ((TextView) tabTextView).setTypeface(normalFont, Typeface.BOLD);
                    } else {
                        ((TextView) tabTextView).setTypeface(normalFont, Typeface.NORMAL);
                    }
                }
            }
        }
    }

    @Override
    public void onTimerTick() {
        //do nothing
    }

    @Override
    public void onTimerFinish() {
        // Expands the app bar with animation; throws if the view is not currently attached inside
        // an AppBarLayout.
        showFromTop();
    }

    public void stopTimer() {
        // Safe to call repeatedly; nulling the counter makes later calls do nothing until a new
        // counter is set.
        if (counter != null) {
            counter.stopTimer();
            counter = null;
        }
    }

    public void showFromTop() {
        if (appBar == null) {
            throw new IllegalStateException("setAppBar was not call, appBar must be set");
        }
        appBar.setExpanded(true, true);
    }

    /**
     * Carries the active position, the scroll offset and the superclass state together, so they
     * are restored as one object.
     */
    private static class TopTabLayoutState implements Parcelable {

        public static final Creator<TopTabLayoutState> CREATOR = new Creator<TopTabLayoutState>() {
            @Override
            public TopTabLayoutState createFromParcel(final Parcel parcel) {
                return new TopTabLayoutState(parcel);
            }

            @Override
            public TopTabLayoutState[] newArray(final int i) {
                return new TopTabLayoutState[i];
            }
        };
        public int currentPosition;
        public int offsetX;
        private Parcelable masterState;

        TopTabLayoutState() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int i) {
            // The constructor that reads a Parcel must read these three values in this same order.
            parcel.writeInt(currentPosition);
            parcel.writeInt(offsetX);
            parcel.writeParcelable(masterState, i);
        }

        TopTabLayoutState(final Parcel parcel) {
            currentPosition = parcel.readInt();
            offsetX = parcel.readInt();
            masterState = parcel.readParcelable(Parcelable.class.getClassLoader());
        }
    }

    /**
     * Empty callbacks, so a subclass overrides only the tab events it needs.
     */
    public static class OnTabSelectedListenerAdapter implements OnTabSelectedListener {
        @Override
        public void onTabSelected(final Tab tab) {
            //do nothing
        }

        @Override
        public void onTabUnselected(final Tab tab) {
            //do nothing
        }

        @Override
        public void onTabReselected(final Tab tab) {
            //do nothing
        }
    }
}
