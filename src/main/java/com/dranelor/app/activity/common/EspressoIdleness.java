/*
 * Contract for exposing an IdlingResourceAdapter that tests can wait on, plus calls that mark the
 * implementer busy or idle.
 */
package com.dranelor.app.activity.common;

import com.dranelor.app.utils.idleness.IdlingResourceAdapter;

public interface EspressoIdleness {
    void becomeBusy();
    void becomeIdle();

    IdlingResourceAdapter getIdlingResource();
    void setIdlingResource(IdlingResourceAdapter resource);
}
