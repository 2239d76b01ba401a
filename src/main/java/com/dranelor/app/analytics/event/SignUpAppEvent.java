package com.dranelor.app.analytics.event;

/**
 * Event fired when a user signs up.
 */

public class SignUpAppEvent implements AppEvent {
}
