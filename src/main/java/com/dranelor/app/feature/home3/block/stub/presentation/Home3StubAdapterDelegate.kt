/*
 * Supplies one stub row to the home first-page list. At construction it publishes a single item
 * that carries the given adapter type and first-page type. When a row is bound, it hands the
 * shared Home3StubViewModel and the lifecycle owner to any holder of the stub kind.
 * createViewHolder is static, so holders are inflated without a delegate instance.
 */
package com.dranelor.app.feature.home3.block.stub.presentation

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranelor.app.R
import com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder

/**
 * type is an ordinal of Home3FirstPageTypes. It is mapped back with values(), so a value outside
 * the enum's range throws when the delegate is built. The default maps back to POSITION_MARKER.
 */
class Home3StubAdapterDelegate(
        private val data: Home3StubViewModel,
        private val lifecycleOwner: LifecycleOwner,
        type: Int = Home3FirstPageTypes.POSITION_MARKER.ordinal,
        adapter: Home3FirstPageItemAdapterTypes = Home3FirstPageItemAdapterTypes.STUB_ADAPTER
) :
    Home3AdapterDelegate() {

    override val items = MutableLiveData<List<Home3FirstPageItem>>()

    init {
        // postValue delivers the list later on the main thread, so items.value can still be null
        // right after construction.
        items.postValue(
            listOf(Home3FirstPageItem(adapter, Home3FirstPageTypes.values().get(type), 0L))
        )
    }
    /**
     * Both safe casts skip holders of any other type, so a mismatched holder stays unbound and no
     * error is raised.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? Home3StubViewHolder)?.bind(data, lifecycleOwner)
        // binding variable id 1 receives this delegate
        (holder as? Home3StubViewHolder)?.dataBinding?.setVariable(1, this)
    }

    @Suppress("UNUSED_PARAMETER", "UNUSED")
    fun onClickItem(view: View, data: Home3StubViewModel) {

    }

    companion object {
        @JvmStatic
        fun createViewHolder(parent: ViewGroup): BindableViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val view: ViewDataBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(parent.context),
                            R.layout.home3_stub_invisible_item,
                            parent,
                            false
                    )
            return Home3StubViewHolder(view)
        }

    }
}
