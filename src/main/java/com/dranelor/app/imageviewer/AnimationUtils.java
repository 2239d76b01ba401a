/*
 * Toggles a view between shown and hidden with an alpha fade that lasts as long as the system
 * double-tap timeout.
 */
package com.dranelor.app.imageviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;

final class AnimationUtils {

    private AnimationUtils() {
        throw new AssertionError();
    }
    
    static void animateVisibility(final View view) {
        // INVISIBLE and GONE both count as hidden, so either one fades in from transparent.
        final boolean visible = view.getVisibility() == View.VISIBLE;
        final float from = visible ? 1.0f : 0.0f;
        final float to = visible ? 0.0f : 1.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", from, to);
            alpha.setDuration(ViewConfiguration.getDoubleTapTimeout());
             
            // Fading out leaves the view visible until the animation ends and then sets GONE;
            // fading in must set VISIBLE first, or the fade could not be seen.
            if (visible) {
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                });
            } else {
                view.setVisibility(View.VISIBLE);
            }
            alpha.start();
        }
    }
}
