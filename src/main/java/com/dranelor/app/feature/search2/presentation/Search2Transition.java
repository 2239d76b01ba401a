/*
 * Builds one transition set for the search screen, with all members running at the same time: a
 * fade-in plus animations of view bounds, transforms, image matrices and clip bounds, so views
 * that appear and move animate in one pass.
 */
package com.dranelor.app.feature.search2.presentation;

import android.support.transition.ChangeBounds;
import android.support.transition.ChangeClipBounds;
import android.support.transition.ChangeImageTransform;
import android.support.transition.ChangeTransform;
import android.support.transition.Fade;
import android.support.transition.TransitionSet;

public class Search2Transition extends TransitionSet {
    public Search2Transition() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new Fade(Fade.IN))
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform())
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeClipBounds());
    }
}
