/*
 * AppEvent that holds one Boolean flag, isDiscover, fixed at construction.
 */
package com.dranelor.app.analytics.event

class DiscoverTabAbTestAppEvent(val isDiscover: Boolean) : AppEvent
