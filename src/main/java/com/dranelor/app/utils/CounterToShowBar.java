/*
 * Wraps CountDownTimer so that every tick and the finish are forwarded to a required
 * TimerCallback. startTimer and stopTimer keep an isActive flag alongside the timer's start and
 * cancel.
 */
package com.dranelor.app.utils;

import android.os.CountDownTimer;

public class CounterToShowBar extends CountDownTimer {

    private boolean isActive = false;

    private TimerCallback timerCallback;

    public CounterToShowBar(long millisInFuture, long countDownInterval, TimerCallback timerCallback) {
        super(millisInFuture, countDownInterval);

        // Rejecting a null callback at construction lets onTick and onFinish call it without
        // checks.
        if (timerCallback == null) {
            throw new IllegalArgumentException("Result callback must be not null");
        } else {
            this.timerCallback = timerCallback;
        }
    }

    @Override
    public void onFinish() {
        timerCallback.onTimerFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timerCallback.onTimerTick();
    }


    public boolean isActive() {
        return isActive;
    }

    public void stopTimer() {
        isActive = false;
        cancel();
    }

    public void startTimer() {
        isActive = true;
        start();
    }


    public interface TimerCallback {
        void onTimerFinish();
        void onTimerTick();
    }
}
