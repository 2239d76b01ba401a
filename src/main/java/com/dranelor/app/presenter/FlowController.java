/*
 * Callback that moves a flow to a given enum state.
 */
package com.dranelor.app.presenter;

public interface FlowController<T extends Enum> {
    void goToState(T state);
}
