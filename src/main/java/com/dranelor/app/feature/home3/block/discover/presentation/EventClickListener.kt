/*
 * Callback for a tap on an event, giving the tapped view and its event.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import android.view.View
import com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation

interface EventClickListener {

  fun onClickEvent(view: View, event: EventPresentation)
}
