/*
 * An empty class with no fields or methods.
 */
package com.dranelor.app.feature.deeplink;

public class DranelorDeeplinkModule {
}
