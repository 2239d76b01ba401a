/*
 * A Picasso callback that hides a progress bar once an image load ends, whether it succeeds or
 * fails.
 */
package com.dranelor.app.picasso;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

public class ProgressBarCallback implements Callback {
    /**
     * A weak reference lets the bar be garbage-collected if loading outlives its screen, and
     * hiding is then skipped.
     */
    private WeakReference<ProgressBar> loadBarRef;

    public ProgressBarCallback(ProgressBar loadBar) {
        loadBarRef = new WeakReference<>(loadBar);
    }

    @Override
    public void onSuccess() {
        hideProgressBar();
    }

    @Override
    public void onError(Exception e) {
        hideProgressBar();
    }

    private void hideProgressBar() {
        if (loadBarRef != null) {
            if (loadBarRef.get() != null) {
                loadBarRef.get().setVisibility(View.INVISIBLE);
            }
        }
    }


}
