/*
 * Config for the horizontal event list that adds nothing to AbstractRecyclerViewConfig and is
 * built from its builder.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import com.dranelor.app.widget.AbstractRecyclerViewConfig

class Home3HorizontalEventRecyclerViewConfig(builder: Home3HorizontalEventRecyclerViewConfigBuilder) : AbstractRecyclerViewConfig(builder)
