/*
 * Wraps the settings gathered by its builder in a concrete RecyclerView configuration.
 */
package com.dranelor.app.feature.home3.block.common.presentation.model

import com.dranelor.app.widget.AbstractRecyclerViewConfig

class Home3HorizontalRecyclerViewConfig(builder: Home3HorizontalRecyclerViewConfigBuilder) :
    AbstractRecyclerViewConfig(builder)
