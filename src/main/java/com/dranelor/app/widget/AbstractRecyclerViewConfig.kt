package com.dranelor.app.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/**
 * Configurable recycler view structure.
 */
abstract class AbstractRecyclerViewConfig protected constructor(builder: AbstractBuilder<out AbstractRecyclerViewConfig>) {

    /**
     * Both lists start empty and are replaced with copies of the builder's lists in init, so later
     * builder calls never change a built config.
     */
    private var itemDecorations: List<RecyclerView.ItemDecoration> = emptyList()
    private var onScrollListeners: List<RecyclerView.OnScrollListener> = emptyList()
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
    private val layoutManagerProvider: LayoutManagerProvider
    private val itemAnimator: RecyclerView.ItemAnimator?
    private val isFixedSize: Boolean
    private val isEnabled: Boolean
    private val size: Int
    private val itemTouchHelper: ItemTouchHelper?
    private var recycledViewPool: RecyclerView.RecycledViewPool?

    init {
        adapter = builder.adapter
        layoutManagerProvider = builder.layoutManagerProvider
        itemAnimator = builder.itemAnimator
        // plus returns a new list, so decorations added to the builder after construction are not
        // shared with this config.
        itemDecorations = itemDecorations.plus(builder.itemDecorations)
        onScrollListeners = onScrollListeners.plus(builder.onScrollListeners)
        isFixedSize = builder.isFixedSize
        isEnabled = builder.isEnabled
        size = builder.size
        itemTouchHelper = builder.itemTouchHelper
        recycledViewPool = builder.recycledViewPool
    }

    /**
     * Apply configuration to a recyclerview.
     *
     * @param recyclerView The recyclerview to apply configuration.
     */
    fun applyConfig(recyclerView: RecyclerView) {
        // The adapter is always replaced, even when the view already has one.
        recyclerView.adapter = adapter
        // A layout manager already on the view is kept, so the provider only runs for views
        // without one.
        if (recyclerView.context != null && recyclerView.layoutManager == null) {
            recyclerView.layoutManager = layoutManagerProvider.get(recyclerView.context)
        }
        if (itemAnimator != null) {
            recyclerView.itemAnimator = itemAnimator
        }

        // Decorations and scroll listeners are added, not replaced: applying the same config twice
        // to one view registers each of them twice.
        for (itemDecoration in itemDecorations) {
            recyclerView.addItemDecoration(itemDecoration)
        }

        for (onScrollListener in onScrollListeners) {
            recyclerView.addOnScrollListener(onScrollListener)
        }

        // ItemTouchHelper is both a child attach listener and an ItemDecoration; attaching it to
        // the view registers it in both roles.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }

        recycledViewPool?.let { recyclerView.setRecycledViewPool(it) }

        // Zero or a negative value leaves the view's own cache size untouched; the builder default
        // is 0.
        if (size > 0) {
            recyclerView.setItemViewCacheSize(size)
        }

        // These two are always written, so the builder defaults (not fixed size, enabled)
        // overwrite whatever the view had.
        recyclerView.setHasFixedSize(isFixedSize)
        recyclerView.setEnabled(isEnabled)
    }

    /**
     * Layout manager provider interface.
     */
    interface LayoutManagerProvider {
        /**
         * Called only from applyConfig, and only when the view has no layout manager yet.
         */
        fun get(context: Context): RecyclerView.LayoutManager
    }

    /**
     * Abstract class for creating recyclerview configurations.
     *
     * <T> type of config extending [AbstractRecyclerViewConfig].
     */
    abstract class AbstractBuilder<T : AbstractRecyclerViewConfig> protected constructor(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {

        internal val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
        internal var layoutManagerProvider: LayoutManagerProvider
        internal var itemAnimator: RecyclerView.ItemAnimator? = null
        internal var itemDecorations: ArrayList<RecyclerView.ItemDecoration>
        internal var onScrollListeners: ArrayList<RecyclerView.OnScrollListener>
        internal var isFixedSize: Boolean = false
        internal var isEnabled = true
        internal var size: Int = 0
        internal var itemTouchHelper: ItemTouchHelper? = null
        internal var recycledViewPool: RecyclerView.RecycledViewPool? = null

        init {
            this.adapter = adapter
            // Default is a vertical, non-reversed linear layout; setLayoutManagerProvider replaces
            // it.
            layoutManagerProvider = object : LayoutManagerProvider {
                override fun get(context: Context): RecyclerView.LayoutManager {
                    return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }
            }
            itemDecorations = ArrayList()
            onScrollListeners = ArrayList()
        }

        /**
         * Set layout manager provider.
         *
         * @param layoutManagerProvider to set the specfic layout manager.
         * @return Builder
         */
        fun setLayoutManagerProvider(layoutManagerProvider: LayoutManagerProvider): AbstractBuilder<T> {
            this.layoutManagerProvider = layoutManagerProvider
            return this
        }

        /**
         * Set item animator.
         *
         * @param itemAnimator to set the item animator.
         * @return Builder
         */
        fun setItemAnimator(itemAnimator: RecyclerView.ItemAnimator): AbstractBuilder<T> {
            this.itemAnimator = itemAnimator
            return this
        }

        /**
         * Add item decoration to recyclerview.
         *
         * @param itemDecoration to add.
         * @return Builder
         */
        fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration): AbstractBuilder<T> {
            itemDecorations.add(itemDecoration)
            return this
        }

        /**
         * Add scroll listener to recyclerview.
         *
         * @param onScrollListener to add.
         * @return Builder
         */
        fun addOnScrollListener(onScrollListener: RecyclerView.OnScrollListener): AbstractBuilder<T> {
            onScrollListeners.add(onScrollListener)
            return this
        }

        /**
         * Set fixed size recyclerview.
         *
         * @param isFixedSize to indicate fixed size.
         * @return Builder
         */
        fun setHasFixedSize(isFixedSize: Boolean): AbstractBuilder<T> {
            this.isFixedSize = isFixedSize
            return this
        }

        /**
         * Set whether the recyclerview is enabled.
         *
         * @param isEnabled enabled state of the recyclerview.
         * @return Builder
         */
        fun setDefaultDividerEnabled(isEnabled: Boolean): AbstractBuilder<T> {
            // Stored as the view's enabled state and passed to setEnabled in applyConfig.
            this.isEnabled = isEnabled
            return this
        }

        /**
         * Set cache view size.
         *
         * @param size to cache views.
         * @return Builder
         */
        fun setDefaultDividerSize(size: Int): AbstractBuilder<T> {
            // Stored as the item view cache size; values of 0 or less are skipped in applyConfig.
            this.size = size
            return this
        }

        /**
         * Set item touch helper.
         *
         * @param itemTouchHelper touch helper.
         * @return Builder
         */
        fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper): AbstractBuilder<T> {
            this.itemTouchHelper = itemTouchHelper
            return this
        }

        /**
         * Set recycled view pool.
         *
         * @param recycledViewPool to set recycled view pool.
         * @return Builder
         */
        fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool): AbstractBuilder<T> {
            this.recycledViewPool = recycledViewPool
            return this
        }

        /**
         * Build configuration.
         *
         * @param context to access context.
         * @return configuration.
         */
        abstract fun build(context: Context): T
    }

}
