/*
 * Combines a fade-in with bounds, transform, image-transform and clip-bounds changes into one
 * transition set, used as a single transition object.
 */
package com.dranelor.app.feature.category.presentation;

import android.support.transition.ChangeBounds;
import android.support.transition.ChangeClipBounds;
import android.support.transition.ChangeImageTransform;
import android.support.transition.ChangeTransform;
import android.support.transition.Fade;
import android.support.transition.TransitionSet;

public class Search3Transition extends TransitionSet {

    public Search3Transition() {
        // `ORDERING_TOGETHER` starts every child transition at the same moment instead of running
        // them one after another.
        setOrdering(TransitionSet.ORDERING_TOGETHER);
        addTransition(new Fade(Fade.IN))
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform())
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeClipBounds());
    }
}
