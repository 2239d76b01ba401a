/*
 * Builds a RecyclerView configuration that lays items out in one horizontal row and hands its
 * adapter to the shared base builder.
 */
package com.dranelor.app.feature.home3.block.common.presentation.model

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dranelor.app.widget.AbstractRecyclerViewConfig

class Home3HorizontalRecyclerViewConfigBuilder(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) :
    AbstractRecyclerViewConfig.AbstractBuilder<Home3HorizontalRecyclerViewConfig>(adapter) {
    override fun build(context: Context): Home3HorizontalRecyclerViewConfig {
        setLayoutManagerProvider(object : AbstractRecyclerViewConfig.LayoutManagerProvider {
            override fun get(context: Context): RecyclerView.LayoutManager {
                // Passing false keeps the items in start-to-end order instead of reversing them.
                return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        })
        // The config is built from this builder, so the layout provider has to be set before this
        // call.
        return Home3HorizontalRecyclerViewConfig(this)
    }
}
