/*
 * The config type Builder returns; it adds nothing to AbstractRecyclerViewConfig.
 */
package com.dranelor.app.feature.home3.block.categories.presentation.model

import com.dranelor.app.widget.AbstractRecyclerViewConfig

class Home3CategoryRecyclerViewConfig (
    builder : Builder) : AbstractRecyclerViewConfig (builder) {

}
