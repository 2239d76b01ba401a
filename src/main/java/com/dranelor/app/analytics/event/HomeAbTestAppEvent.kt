/*
 * AppEvent that holds one Boolean flag, newHome, fixed at construction.
 */
package com.dranelor.app.analytics.event

class HomeAbTestAppEvent(val newHome: Boolean) : AppEvent
