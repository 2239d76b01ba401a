package com.dranelor.app.utils.time;

/**
 * A sequence of waits between retries or repeated steps.
 */
public interface BackOff {

    /** Returned by nextBackOffMillis when no more waits are left. */
    long STOP = -1L;

    /**
     * The next wait in ms, or STOP.
     */
    long nextBackOffMillis();

    /**
     * Starts the sequence again from the first wait.
     */
    void reset();
}
