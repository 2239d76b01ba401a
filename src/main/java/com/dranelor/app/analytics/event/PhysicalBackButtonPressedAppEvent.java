package com.dranelor.app.analytics.event;

/**
 * An event for capturing when the physical back button was pressed.
 */

public class PhysicalBackButtonPressedAppEvent implements AppEvent {
}
