/*
 * Hosts the first page of the home3 feature in a grid RecyclerView whose items come from
 * Home3FirstPageViewModel. In onAttach the fragment picks the scope that owns the view model, and
 * onCreateView then binds that view model to the layout. onViewStateRestored builds the layout
 * manager and adapter and restores the scroll position. The position is kept both in the saved
 * Bundle and in the view model's positionState, so it survives process restarts and fragment
 * recreation within the same scope. The enter transition is postponed on attach and started once
 * the list has had time to lay out.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import com.dranelor.app.DranelorApp
import com.dranelor.app.R
import com.dranelor.app.databinding.Home3FirstPageFragmentLayoutBinding
import com.dranelor.app.feature.common.utils.ShopActivityUtils
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageViewModel
import com.dranelor.app.feature.main.ShopActivity
import com.dranelor.app.utils.lifecycle.AlivenessUtils

import timber.log.Timber

class Home3FirstPageFragment : Fragment() {

    private lateinit var mainRecyclerView: RecyclerView
    private lateinit var backToTop: ImageButton
    private lateinit var bindingManager: Home3FirstPageBindingManager
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var viewModelProvider: ViewModelProvider

    override fun onAttach(context: Context?) {
        // Postponed before anything else so the transition waits for the first list layout; the
        // matching start call is in onViewStateRestored.
        postponeEnterTransition()
        super.onAttach(context)
        initBindingManager(context)
    }


    /**
     * Chooses the owner of the view model and its observers. It uses the home3 scope keeper if it
     * is alive, the ShopActivity if it is not, and the fragment itself when the context is not a
     * ShopActivity. Both lateinit fields must be set here, because onCreateView and all later
     * callbacks read them.
     */
    private fun initBindingManager(context: Context?) {
        // Stays true when the context is not a ShopActivity; the fragment then uses its own scope
        var activityNull = true
        ShopActivityUtils.apply(context) {
            activityNull = false
            val keeper = it.ensureHome3ScopeKeeper()
            if (AlivenessUtils.isAlive(keeper)) {
                lifecycleOwner = keeper
                viewModelProvider = ViewModelProviders.of(keeper)
            } else {
                Timber.e("Something went wrong with Home3Scope")
                lifecycleOwner = it
                viewModelProvider = ViewModelProviders.of(it)
            }
        }
        if (activityNull) {
            lifecycleOwner = this
            viewModelProvider = ViewModelProviders.of(this)
        }
        bindingManager = Home3FirstPageBindingManager(viewModelProvider, lifecycleOwner)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = Home3FirstPageFragmentLayoutBinding.inflate(inflater, container, false).apply {
            vm = getViewModel()
            lifecycleOwner = this@Home3FirstPageFragment.lifecycleOwner
            executePendingBindings()
        }
        findViews(binding.root)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ShopActivity)?.shopBottomNavBar?.recyclerListener?.let {
            mainRecyclerView.addOnScrollListener(it)
        }
    }

    /**
     * Starts the content load only the first time a view model in this scope is created. A view
     * model that already has data is reused without reloading. The binding manager is set again on
     * every call because each fragment instance creates its own.
     */
    private fun getViewModel(): Home3FirstPageViewModel {
        val viewModel = viewModelProvider.get(Home3FirstPageViewModel::class.java)
        if (viewModel.data == null) {
            val home3ContentUseCase = DranelorApp.getHome3Subcomponent().home3ContentUseCase
            DranelorApp.getHome3Subcomponent().progressUseCase.showProgress()
            viewModel.data = home3ContentUseCase.homeFirstPageData
            // Each emission is turned into sections, and the observer lives as long as the chosen
            // scope owner, not the fragment's view.
            viewModel.data?.observe(lifecycleOwner, Observer {
                viewModel.toSections(it)
            })
        }
        viewModel.setBindingManager(bindingManager)
        return viewModel
    }

    private fun findViews(view: View) {
        mainRecyclerView = view.findViewById(R.id.home3_first_page_recycler_view)
        backToTop = view.findViewById(R.id.back_to_top_button)
    }

    /**
     * The RecyclerView is set up here rather than in onViewCreated, so the adapter has whatever
     * items the view model already holds before the scroll position is restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        initRecyclerView()
        initClickListeners()
        val itemCount = mainRecyclerView.adapter?.itemCount ?: 0
        if (itemCount > 0) {
            restoreState(savedInstanceState)
        } else {
            savedInstanceState?.getParcelable<Parcelable>(KEY_LAYOUT_MANAGER_STATE)?.let {
                viewModelProvider.get(Home3FirstPageViewModel::class.java).positionState = it
            }
        }
        // The 50 ms delay gives the list a chance to lay out before the shared transition runs. It
        // is skipped if the fragment's state has already been saved.
        mainRecyclerView.postDelayed({
            if (!isStateSaved) {
                startPostponedEnterTransition()
            }
        }, 50L)
    }

    /**
     * Restores only while the list still sits at the top, so a position the user already scrolled
     * to is never overwritten. The Bundle state takes precedence, and the view model copy is used
     * only when the Bundle has none, as in the call from initAdapter that passes null.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        (mainRecyclerView.layoutManager as? GridLayoutManager)?.let {
            if (it.findFirstVisibleItemPosition() == 0) {
                if (savedInstanceState?.containsKey(KEY_LAYOUT_MANAGER_STATE) == true) {
                    mainRecyclerView.layoutManager?.onRestoreInstanceState(savedInstanceState.getParcelable<Parcelable>(KEY_LAYOUT_MANAGER_STATE))
                } else {
                    val state: Parcelable? = viewModelProvider.get(Home3FirstPageViewModel::class.java).positionState as? Parcelable
                    state?.let {
                        mainRecyclerView.layoutManager?.onRestoreInstanceState(state)
                    }
                }
            }
        }
    }

    /**
     * Saves only when the first visible item is past position 0, so a list at the top leaves no
     * key and will open at the top. GridLayoutManager extends LinearLayoutManager, so this cast
     * matches the grid.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (mainRecyclerView.layoutManager as? LinearLayoutManager)?.let {
            if (it.findFirstVisibleItemPosition() > 0) {
                val savedState = mainRecyclerView.layoutManager?.onSaveInstanceState()
                outState.putParcelable(KEY_LAYOUT_MANAGER_STATE, savedState)
                viewModelProvider.get(Home3FirstPageViewModel::class.java).positionState = savedState
            }
        }
    }

    /**
     * Keeps the view model copy current when the fragment stops. At position 0 the copy is
     * cleared. When the list is empty, findFirstVisibleItemPosition gives -1, and the old value is
     * left as it was.
     */
    override fun onStop() {
        super.onStop()
        (mainRecyclerView.layoutManager as? LinearLayoutManager)?.let {
            if (it.findFirstVisibleItemPosition() > 0) {
                viewModelProvider.get(Home3FirstPageViewModel::class.java).positionState = mainRecyclerView.layoutManager?.onSaveInstanceState()
            } else if (it.findFirstVisibleItemPosition() == 0) {
                viewModelProvider.get(Home3FirstPageViewModel::class.java).positionState = null
            }
        }
    }


    /**
     * Each check runs only when the part is missing, so a RecyclerView that still has a layout
     * manager or adapter keeps them and its items.
     */
    private fun initRecyclerView() {
        mainRecyclerView.apply {
            if (layoutManager == null) {
                initLayoutManager()
            }
            if (adapter == null) {
                initAdapter()
            }
            setHasFixedSize(true)
            (adapter as Home3FirstPageAdapter).setBindingManager(bindingManager)
        }
    }

    /**
     * Builds a grid where ITEM_TYPE rows take one span and every other view type fills the whole
     * row. In portrait there are 2 spans, so products sit two per row while other rows span both
     * columns.
     */
    private fun initLayoutManager() {
        val itemsInRow = itemsInRow()
        val manager = GridLayoutManager(mainRecyclerView.context, itemsInRow)
        mainRecyclerView.layoutManager = manager
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                mainRecyclerView.adapter?.let { adapter ->
                    if (adapter.getItemViewType(position) == Home3FirstPageTypes.ITEM_TYPE.ordinal) {
                        return 1
                    }
                }
                return itemsInRow
            }
        }
    }

    /**
     * Fills the new adapter from the current values of all delegate LiveData lists, in delegate
     * order. The restore is posted with a 0 ms delay so it runs after the adapter's items have
     * been laid out.
     */
    private fun initAdapter() {
        if (mainRecyclerView.adapter == null) {
            val adapter = Home3FirstPageAdapter()
            mainRecyclerView.adapter = adapter
            val items = mutableListOf<Home3FirstPageItem>()
            val delegates = viewModelProvider.get(Home3FirstPageViewModel::class.java).delegates
            delegates.forEach { delegate ->
                delegate.items.value?.let { items.addAll(it) }
            }
            if (items.isNotEmpty()) {
                adapter.refresh(items)
                mainRecyclerView.postDelayed({
                    if (!isStateSaved) {
                        restoreState(null)
                    }
                }, 0L)
            }
        }
    }

    private fun itemsInRow() = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 2 else 3

    private fun initClickListeners() {
        backToTop.setOnClickListener {
            scrollToTop()
        }
    }


    /**
     * For a long scroll the list first jumps to position 25 and then smooth-scrolls from there.
     * For example, from item 300 it jumps to 25 and animates only the last 25 rows; from item 10
     * it animates directly.
     */
    private fun scrollToTop() {
        val layoutManager = (mainRecyclerView.layoutManager as GridLayoutManager)
        if (layoutManager.findFirstCompletelyVisibleItemPosition() > SCROLL_JUMP_POSITION) {
            mainRecyclerView.scrollToPosition(SCROLL_JUMP_POSITION)
        }
        // Shows the bottom navigation bar again, since it may have been hidden while the list was
        // scrolled.
        ShopActivityUtils.apply(activity) {
            it.shopBottomNavBar.showBottomNavBar()
        }
        mainRecyclerView.smoothScrollToPosition(0)
    }

    companion object {

        /**
         * Bundle key for the layout manager's state, written in onSaveInstanceState and read in
         * onViewStateRestored and restoreState.
         */
        private const val KEY_LAYOUT_MANAGER_STATE = "KEY_LAYOUT_MANAGER_STATE"
        private const val SCROLL_JUMP_POSITION = 25
    }
}
