/*
 * Adapts a busy/idle flag for Espresso: app code calls becomeBusy and becomeIdle, Espresso polls
 * isIdleNow, and the callback Espresso registers is told when becomeIdle runs.
 */
package com.dranelor.app.utils.idleness;

import android.support.test.espresso.IdlingResource;

import com.dranelor.app.activity.common.EspressoIdleness;

import java.util.concurrent.atomic.AtomicLong;

public class IdlingResourceAdapter implements EspressoIdleness, IdlingResource {

    private static final AtomicLong counter = new AtomicLong(0);

    /**
     * A process-wide counter gives each instance a distinct name, e.g. IdlingResourceAdapter1,
     * IdlingResourceAdapter2.
     */
    private final String name = getClass().getSimpleName() + counter.incrementAndGet();

    private ResourceCallback callback;
    /**
     * Starts false, so a new instance reports busy until becomeIdle is first called.
     */
    private boolean isIdle;

    @Override
    public void becomeIdle() {
        isIdle = true;

        if (callback != null) {
            callback.onTransitionToIdle();
        }
    }

    @Override
    public void becomeBusy() {
        // Unlike becomeIdle, this transition fires no callback.
        this.isIdle = false;
    }

    @Override
    public boolean isIdleNow() {
        return isIdle;
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback resourceCallback) {
        callback = resourceCallback;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IdlingResourceAdapter getIdlingResource() {
        return this;
    }

    @Override
    public void setIdlingResource(IdlingResourceAdapter idlingResource) {
    }
}
