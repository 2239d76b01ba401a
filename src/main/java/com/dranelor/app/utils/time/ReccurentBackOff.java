package com.dranelor.app.utils.time;

/**
 * The same wait every time, for repeated steps such as sliding a carousel.
 */
public class ReccurentBackOff implements BackOff {

    private final long intervalMillis;

    private ReccurentBackOff(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public static BackOff createBackoff(long intervalMillis) {
        return new ReccurentBackOff(intervalMillis);
    }

    @Override
    public long nextBackOffMillis() {
        return intervalMillis;
    }

    @Override
    public void reset() {
    }
}
