/*
 * Checks a back-off with a 2000 ms start, a 10000 ms cap and a 1200000 ms elapsed limit: its waits
 * grow to the cap, it gives STOP once the limit has passed on Robolectric's shadow clock, and
 * reset starts it over.
 */
package com.dranelor.app.utils.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExponentialBackOffTest {

    @Test
    public void waitsGrowToTheCapThenStopAfterTheElapsedLimitUntilReset() {
        // The settings ApiFragment uses for its retries.
        BackOff backOff = new ExponentialBackOff.Builder()
                .setInitialIntervalMillis(2000)
                .setMaxElapsedTimeMillis(1200000)
                .setMaxIntervalMillis(10000)
                .build();

        // Each wait is 1.5 times the one before (2000, 3000, 4500, 6750); the next, 10125, is held
        // at the 10000 cap.
        long[] expected = {2000, 3000, 4500, 6750, 10000, 10000};
        for (long wait : expected) {
            assertEquals(wait, backOff.nextBackOffMillis());
        }

        ShadowSystemClock.advanceBy(Duration.ofMillis(1200001));
        assertEquals(BackOff.STOP, backOff.nextBackOffMillis());

        backOff.reset();
        assertEquals(2000, backOff.nextBackOffMillis());
    }
}
