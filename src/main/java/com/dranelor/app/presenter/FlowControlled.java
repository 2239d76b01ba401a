/*
 * Contract for objects that hold a swappable enum-typed flow controller.
 */
package com.dranelor.app.presenter;

public interface FlowControlled<T extends Enum> {
    FlowController<T> getFlowController();
    void setFlowController(FlowController<T> flowController);
}
