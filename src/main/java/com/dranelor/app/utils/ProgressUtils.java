/*
 * Starts and stops animated progress indicators held in ImageViews. On API 23 and lower,
 * showProgressOnActivityStart waits until the activity window has gained focus and a later layout
 * pass has run; on newer versions it shows the indicator at once. showProgress starts the
 * drawable, and for Animatable2Compat drawables a callback makes the holder visible when the
 * animation starts. hideProgress hides the holder and stops an Animatable drawable.
 */
package com.dranelor.app.utils;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ProgressUtils {
    private static final int MAX_API_VERSION = 23;
    // Content views whose window has already received focus
    private static final HashMap<View, Boolean> focusWasGotByActivity = new HashMap<>();

    private ProgressUtils() {
        // Static utility class
    }

    public static void showProgressOnActivityStart(Activity activity, ImageView progressHolder) {
        if (Build.VERSION.SDK_INT <= MAX_API_VERSION) {
            final View v = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // A one-element array lets both anonymous listeners share a mutable flag, since
            // captured locals must be effectively final.
            final boolean[] focusGot = {false};

            v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each call keeps its own focus flag, so every holder in the same activity is
                    // shown.
                    if (focusGot[0]) {
                        // Layout passes before focus arrives are ignored and the listener stays
                        // registered; the first pass after focus shows the progress.
                        showProgress(progressHolder);
                        focusWasGotByActivity.remove(v);
                        // Removing itself means each call shows the progress at most once.
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            v.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus) {
                        focusGot[0] = true;
                        // The entry added here is removed again when the layout listener shows the
                        // progress.
                        focusWasGotByActivity.put(v, true);
                        // Only the first focus gain matters, so the listener unregisters at once,
                        // and losing focus later leaves the flag unchanged.
                        v.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    }
                }
            });
        } else {
            showProgress(progressHolder);
        }
    }

    public static void showProgress(ImageView progressHolder) {
        if (progressHolder == null) {
            return;
        }
        final Drawable drawable = progressHolder.getDrawable();
        if (drawable instanceof Animatable2Compat) {
            // Weak references keep the registered callback from holding the view or the drawable
            // strongly.
            WeakReference<Drawable> wRefDrawable = new WeakReference<>(drawable);
            final WeakReference<ImageView> wRefProgressHolder = new WeakReference<>(progressHolder);
            Animatable2Compat compat = (Animatable2Compat) drawable;
            // The holder is made visible only when the animation actually starts. The callback
            // unregisters itself on start or on end, so repeated calls do not accumulate
            // callbacks.
            AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    if (wRefProgressHolder != null && wRefProgressHolder.get() != null) {
                        wRefProgressHolder.get().setVisibility(View.VISIBLE);
                    }
                    if (wRefDrawable != null && wRefDrawable.get() != null) {
                        AnimatedVectorDrawableCompat.unregisterAnimationCallback(wRefDrawable.get(), this);
                    }
                    super.onAnimationStart(drawable);
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    if (wRefDrawable != null && wRefDrawable.get() != null) {
                        AnimatedVectorDrawableCompat.unregisterAnimationCallback(wRefDrawable.get(), this);
                    }
                    super.onAnimationEnd(drawable);
                }
            });
            compat.start();
        } else if (drawable instanceof Animatable) {
            // A plain Animatable has no start callback, so the holder is made visible right before
            // the animation starts.
            Animatable loader = (Animatable) drawable;
            progressHolder.setVisibility(View.VISIBLE);
            loader.start();
        }
    }

    public static void hideProgress(ImageView progressHolder) {
        if (progressHolder == null) {
            return;
        }
        final Drawable drawable = progressHolder.getDrawable();
        // A drawable that is not Animatable leaves the holder's visibility unchanged.
        if (drawable instanceof Animatable) {
            Animatable loader = (Animatable) drawable;
            progressHolder.setVisibility(View.GONE);
            loader.stop();
        }
    }
}
