package com.dranelor.app.analytics.event;

/**
 * User opened the country picker control.
 */

public class CountryPickerOpenedAppEvent implements AppEvent {
}
