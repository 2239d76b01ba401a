package com.dranelor.app.analytics.event;

/**
 * The marker interface used for all possible events in the app.
 */

public interface AppEvent {
}
