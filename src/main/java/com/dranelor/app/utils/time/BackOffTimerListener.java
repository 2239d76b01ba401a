package com.dranelor.app.utils.time;

/**
 * Called by BackOffHandler each time a scheduled wait ends.
 */
public interface BackOffTimerListener {
    void onTimer(BackOffHandler handler);
}
