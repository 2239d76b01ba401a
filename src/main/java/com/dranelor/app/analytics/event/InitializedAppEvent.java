package com.dranelor.app.analytics.event;

/**
 * An event used on initialization of the analytics service and tracker
 */

public class InitializedAppEvent implements AppEvent {
}
