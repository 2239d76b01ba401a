/*
 * Builds the configuration for a RecyclerView that lays out its adapter's items in a single
 * horizontal row, not reversed. The build step installs the layout manager provider and then hands
 * the builder itself to the config constructor.
 */
package com.dranelor.app.feature.home3.block.discover.presentation

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dranelor.app.widget.AbstractRecyclerViewConfig

class Home3HorizontalEventRecyclerViewConfigBuilder(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) :
        AbstractRecyclerViewConfig.AbstractBuilder<Home3HorizontalEventRecyclerViewConfig>(adapter) {

    override fun build(context: Context): Home3HorizontalEventRecyclerViewConfig {
        // The provider is assigned just before the config is created from this builder, so any
        // provider set earlier is replaced.
        layoutManagerProvider = object : AbstractRecyclerViewConfig.LayoutManagerProvider {
            override fun get(context: Context): RecyclerView.LayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        return Home3HorizontalEventRecyclerViewConfig(this)
    }
}
