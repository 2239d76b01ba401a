/*
 * Countdown timer that forwards each tick and the finish to a Callback and also acts as a
 * nested-scroll listener. A scroll start cancels the timer, and a scroll stop calls start again,
 * which runs the full duration from the beginning rather than from where it paused.
 */
package com.dranelor.app.feature.main;

import android.os.CountDownTimer;

import com.dranelor.app.view.NestedScrollStateListener;

public class CounterToShowBar extends CountDownTimer implements NestedScrollStateListener {
    private Callback resultCallback;

    public CounterToShowBar(long millisInFuture, long countDownInterval, Callback resultCallback) {
        super(millisInFuture, countDownInterval);
        // Rejecting null here lets onTick and onFinish call the callback without checks.
        if (resultCallback == null) {
            throw new IllegalArgumentException("Result callback must be not null");
        }
        this.resultCallback = resultCallback;
    }


    @Override
    public void onFinish() {
        resultCallback.onTimerFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        resultCallback.onTimerTick();
    }

    @Override
    public void onStartNestedScroll() {
        stopTimer();
    }

    @Override
    public void onStopNestedScroll() {
        startTimer();
    }

    public void stopTimer() {
        cancel();
    }

    private void startTimer() {
        start();
    }

    public interface Callback {
        void onTimerFinish();

        void onTimerTick();
    }
}
