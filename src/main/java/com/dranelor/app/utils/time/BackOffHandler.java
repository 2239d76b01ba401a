package com.dranelor.app.utils.time;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a listener on the main thread after each wait of a BackOff. Only one wait is pending at a
 * time; the listener schedules the next one itself.
 */
public class BackOffHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BackOffTimerListener listener;
    private final BackOff backOff;
    private boolean scheduled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            listener.onTimer(BackOffHandler.this);
        }
    };

    public BackOffHandler(BackOffTimerListener listener, BackOff backOff) {
        this.listener = listener;
        this.backOff = backOff;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    /**
     * Replaces a pending wait with the back-off's next one. Once the back-off says STOP nothing
     * is scheduled.
     */
    public void scheduleNext() {
        handler.removeCallbacks(tick);
        long delay = backOff.nextBackOffMillis();
        scheduled = delay != BackOff.STOP;
        if (scheduled) {
            handler.postDelayed(tick, delay);
        }
    }

    /**
     * Drops the pending wait and resets the back-off.
     */
    public void stop() {
        handler.removeCallbacks(tick);
        scheduled = false;
        backOff.reset();
    }
}
