/*
 * Each call returns the current interval and stores the next one, multiplied, truncated to whole
 * ms and capped. The clock behind the elapsed limit starts at construction, since the constructor
 * calls reset, and restarts on each reset. With the Builder defaults the waits run 500, 750, 1125,
 * 1687, 2530 and so on up to 60000, and STOP comes once more than 900000 ms have passed. Time
 * comes from SystemClock.elapsedRealtime, so device sleep counts toward the limit.
 */
package com.dranelor.app.utils.time;

import android.os.SystemClock;

/**
 * Waits that grow by MULTIPLIER from the initial interval up to the max interval, until the time
 * since the first wait (or the last reset) passes the max elapsed time. For example 2000, 3000,
 * 4500, 6750, 10000, 10000 ... with a 10000 ms cap.
 */
public class ExponentialBackOff implements BackOff {

    static final double MULTIPLIER = 1.5;

    private final int initialIntervalMillis;
    private final int maxIntervalMillis;
    private final int maxElapsedTimeMillis;

    private int currentIntervalMillis;
    private long startTimeMillis;

    private ExponentialBackOff(Builder builder) {
        this.initialIntervalMillis = builder.initialIntervalMillis;
        this.maxIntervalMillis = builder.maxIntervalMillis;
        this.maxElapsedTimeMillis = builder.maxElapsedTimeMillis;
        reset();
    }

    @Override
    public long nextBackOffMillis() {
        // Checked before a wait is handed out, so the last wait returned may end after the limit.
        if (getElapsedTimeMillis() > maxElapsedTimeMillis) {
            return STOP;
        }
        int interval = currentIntervalMillis;
        // The product is truncated to long before the cap, e.g. 1125 gives 1687, not 1688.
        currentIntervalMillis = (int) Math.min((long) (currentIntervalMillis * MULTIPLIER), maxIntervalMillis);
        return interval;
    }

    @Override
    public void reset() {
        currentIntervalMillis = initialIntervalMillis;
        startTimeMillis = now();
    }

    long getElapsedTimeMillis() {
        return now() - startTimeMillis;
    }

    long now() {
        return SystemClock.elapsedRealtime();
    }

    public static class Builder {
        private int initialIntervalMillis = 500;
        private int maxIntervalMillis = 60000;
        private int maxElapsedTimeMillis = 900000;

        public Builder setInitialIntervalMillis(int initialIntervalMillis) {
            this.initialIntervalMillis = initialIntervalMillis;
            return this;
        }

        public Builder setMaxIntervalMillis(int maxIntervalMillis) {
            this.maxIntervalMillis = maxIntervalMillis;
            return this;
        }

        public Builder setMaxElapsedTimeMillis(int maxElapsedTimeMillis) {
            this.maxElapsedTimeMillis = maxElapsedTimeMillis;
            return this;
        }

        public ExponentialBackOff build() {
            return new ExponentialBackOff(this);
        }
    }
}
