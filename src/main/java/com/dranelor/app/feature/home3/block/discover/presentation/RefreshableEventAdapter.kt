/*
 * Contract for adapters that accept a new collection of event presentations, which may be null.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation

interface RefreshableEventAdapter {

    fun refresh(events: Collection<EventPresentation>?)

}
