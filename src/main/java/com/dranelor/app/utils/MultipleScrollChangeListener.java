/*
 * Lets several scroll listeners share one NestedScrollView, which can hold only a single
 * OnScrollChangeListener. A process-wide singleton keeps a list of listeners for each view. The
 * first addScrollListener for a view installs one dispatching listener that forwards every scroll
 * event to the view's current list. Removing the last listener leaves the list empty and the
 * dispatcher installed, so later adds reuse it.
 */
package com.dranelor.app.utils;

import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MultipleScrollChangeListener {

    private static final MultipleScrollChangeListener self = new MultipleScrollChangeListener();

    public static MultipleScrollChangeListener getInstance() {
        return self;
    }

    /**
     * Keys are weak, so an entry in this map does not by itself keep a view alive.
     */
    private WeakHashMap<NestedScrollView, List<NestedScrollView.OnScrollChangeListener>> listenersForView = new WeakHashMap<>();

    private MultipleScrollChangeListener() {
    }

    public void addScrollListener(@NonNull NestedScrollView view, @NonNull NestedScrollView.OnScrollChangeListener listener) {
        Assert._assertNull(view, "Can't be null");

        List<NestedScrollView.OnScrollChangeListener> onScrollChangeListeners = listenersForView.get(view);
        if (onScrollChangeListeners == null) {
            onScrollChangeListeners = new ArrayList<>();
            // Installing the dispatcher replaces any listener that was set directly on the view
            // before.
            initOnScrollListener(view);
            listenersForView.put(view, onScrollChangeListeners);
        }

        onScrollChangeListeners.add(listener);
    }

    public boolean removeScrollListener(@NonNull NestedScrollView view, @NonNull NestedScrollView.OnScrollChangeListener listener) {
        List<NestedScrollView.OnScrollChangeListener> scrollListeners = listenersForView.get(view);

        return scrollListeners != null && scrollListeners.remove(listener);
    }

    private void initOnScrollListener(NestedScrollView view) {
        view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            List<NestedScrollView.OnScrollChangeListener> onScrollChangeListeners = listenersForView.get(view);
            if (onScrollChangeListeners != null) {
                // Iterating over a copy lets a listener add or remove listeners during dispatch
                // without a ConcurrentModificationException.
                for (NestedScrollView.OnScrollChangeListener l : new ArrayList<>(onScrollChangeListeners)) {
                    l.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            } else {
                Assert._assert("Logic error, it shouldn't be null");
            }
        });
    }
}
