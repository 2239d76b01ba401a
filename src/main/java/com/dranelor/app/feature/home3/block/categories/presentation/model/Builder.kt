/*
 * Sets up a horizontally scrolling category list: build registers a provider that creates a
 * non-reversed horizontal LinearLayoutManager for a given context, then wraps this builder in a
 * Home3CategoryRecyclerViewConfig.
 */
package com.dranelor.app.feature.home3.block.categories.presentation.model

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dranelor.app.feature.home3.block.categories.presentation.Home3HorizontalCategoryAdapter
import com.dranelor.app.widget.AbstractRecyclerViewConfig

class Builder(
    adapter: Home3HorizontalCategoryAdapter
) : AbstractRecyclerViewConfig.AbstractBuilder<Home3CategoryRecyclerViewConfig>(
    adapter
) {

    override fun build(context: Context): Home3CategoryRecyclerViewConfig {

        setLayoutManagerProvider(
            object : AbstractRecyclerViewConfig.LayoutManagerProvider {
                override fun get(context: Context): RecyclerView.LayoutManager {
                    // Passing false for reverseLayout makes items start at the list's leading
                    // edge.
                    return LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                }
            }
        )

        // The provider is set before this call because the config is constructed from this
        // builder.
        return Home3CategoryRecyclerViewConfig(this)
    }
}
