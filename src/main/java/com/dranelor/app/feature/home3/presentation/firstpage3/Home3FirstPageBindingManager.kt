/*
 * Builds the adapter delegates for the home first page, one per section descriptor, each backed by
 * a view model taken from the shared ViewModelProvider. createDelegate switches on the section's
 * adapter type and fetches or creates the matching view model. It hands that view model the use
 * case's data only while the view model has none, then wraps it in a delegate with the lifecycle
 * owner and, for some sections, the provider and the event service. The use cases are
 * field-injected during construction, so every getter relies on that injection having run.
 * getDelegate and consumePage search the delegate list held by Home3FirstPageViewModel from the
 * same provider.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModelProvider
import android.support.annotation.VisibleForTesting
import android.support.annotation.VisibleForTesting.PRIVATE

import com.dranelor.app.DranelorApp
import com.dranelor.app.analytics.event.service.AppEventService
import com.dranelor.app.feature.home3.block.categories.domain.CategoryUseCase
import com.dranelor.app.feature.home3.block.categories.presentation.Home3CategoryAdapterDelegate
import com.dranelor.app.feature.home3.block.categories.presentation.model.Home3CategoryViewModel
import com.dranelor.app.feature.home3.block.discover.domain.DiscoverUseCase
import com.dranelor.app.feature.home3.block.discover.presentation.Home3DiscoverAdapterDelegate
import com.dranelor.app.feature.home3.block.discover.presentation.model.Home3DiscoverViewModel
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.domain.GetEmarsysCategoryUseCase
import com.dranelor.app.feature.home3.block.emarsys.presentation.Home3EmarsysAdapterDelegate
import com.dranelor.app.feature.home3.block.emarsys.presentation.model.Home3EmarsysViewModel
import com.dranelor.app.feature.home3.block.herobanner.domain.GetHeroBannerUseCase
import com.dranelor.app.feature.home3.block.herobanner.presentation.Home3HeroBannerAdapterDelegate
import com.dranelor.app.feature.home3.block.herobanner.presentation.model.Home3HeroBannerViewModel
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrder
import com.dranelor.app.feature.home3.block.lastorder.domain.GetLastOrderUseCase
import com.dranelor.app.feature.home3.block.lastorder.presentation.Home3LastOrderAdapterDelegate
import com.dranelor.app.feature.home3.block.lastorder.presentation.model.Home3LastOrderViewModel
import com.dranelor.app.feature.home3.block.legal.domain.LegalUseCase
import com.dranelor.app.feature.home3.block.legal.presentation.Home3LegalAdapterDelegate
import com.dranelor.app.feature.home3.block.legal.presentation.model.Home3LegalViewModel
import com.dranelor.app.feature.home3.block.newin.domain.NewInUseCase
import com.dranelor.app.feature.home3.block.newin.presentation.Home3NewInAdapterDelegate
import com.dranelor.app.feature.home3.block.newin.presentation.model.Home3NewInViewModel
import com.dranelor.app.feature.home3.block.progress.domain.ProgressUseCase
import com.dranelor.app.feature.home3.block.progress.presentation.Home3ProgressAdapterDelegate
import com.dranelor.app.feature.home3.block.progress.presentation.model.Home3ProgressViewModel
import com.dranelor.app.feature.home3.block.promobanner.domain.GetPromoBannerUseCase
import com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate
import com.dranelor.app.feature.home3.block.promobanner.presentation.model.Home3PromoBannerViewModel
import com.dranelor.app.feature.home3.block.sale.domain.SaleProductsUseCase
import com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate
import com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel
import com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate
import com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel
import com.dranelor.app.feature.home3.block.trending.domain.GetTrendingProductsUseCase
import com.dranelor.app.feature.home3.block.trending.presentation.Home3TrendingProductsAdapterDelegate
import com.dranelor.app.feature.home3.block.trending.presentation.model.Home3TrendingProductsViewModel
import com.dranelor.app.feature.home3.block.usps.domain.GetUspsUseCase
import com.dranelor.app.feature.home3.block.usps.presentation.Home3UspsAdapterDelegate
import com.dranelor.app.feature.home3.block.usps.presentation.model.Home3UspsViewModel
import com.dranelor.app.feature.home3.block.voucher.domain.GetVoucherUseCase
import com.dranelor.app.feature.home3.block.voucher.presentation.Home3VoucherAdapterDelegate
import com.dranelor.app.feature.home3.block.voucher.presentation.model.Home3VoucherViewModel
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes.POSITION_MARKER
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes.*
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageViewModel
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3SectionInfo

import javax.inject.Inject

/**
 * The provider decides how long the view models live. It returns the same instance per class or
 * key while its store lives, so a view model bound once keeps its data across later binding
 * managers built on that provider.
 */
@Home3Scope
class Home3FirstPageBindingManager(
        private val viewModelProvider: ViewModelProvider,
        private val lifecycleOwner: LifecycleOwner
) {

    /**
     * The lateinit use case fields below are filled by the inject call in init. Reading one before
     * that call throws UninitializedPropertyAccessException. Each one's data or getData result
     * becomes the data of one block's view model.
     */
    @Inject lateinit var categoryUseCase: CategoryUseCase
    @Inject lateinit var discoverUseCase: DiscoverUseCase
    @Inject lateinit var emarsysCategoryUseCase: GetEmarsysCategoryUseCase
    @Inject lateinit var heroBannerUseCase: GetHeroBannerUseCase
    @Inject lateinit var lastOrderUseCase: GetLastOrderUseCase
    @Inject lateinit var uspsUseCase: GetUspsUseCase
    @Inject lateinit var promoBannerUseCase: GetPromoBannerUseCase
    @Inject lateinit var progressUseCase: ProgressUseCase
    @Inject lateinit var legalUseCase: LegalUseCase
    @Inject lateinit var newInUseCase: NewInUseCase
    @Inject lateinit var trendingProductsUseCase: GetTrendingProductsUseCase
    @Inject lateinit var voucherUseCase: GetVoucherUseCase
    @Inject lateinit var saleProductsUseCase: SaleProductsUseCase
    /**
     * Passed only to the delegates for the emarsys, promo banner, hero banner, category, trending,
     * sale, discover and voucher blocks. The other five named blocks get no event service.
     */
    @Inject lateinit var appEventService: AppEventService

    init {
        // Runs after the constructor properties are assigned, so all injected fields are ready by
        // the time the constructor returns. createDelegate can therefore be called on a new
        // instance at once.
        DranelorApp.getHome3Subcomponent().inject(this)
    }

    /**
     * Most getters below follow the same pattern. They take the provider's instance for the class
     * key, then copy the use case's data into it only when its data is still null. A second call,
     * even from a new binding manager on the same store, returns that instance with its earlier
     * data source untouched.
     */
    @VisibleForTesting(otherwise = PRIVATE)
    fun getHome3HeroBannerViewModel(): Home3HeroBannerViewModel {
        var viewModel = viewModelProvider.get(Home3HeroBannerViewModel::class.java)
        // The run block runs only when data is null, so an already bound view model is never
        // re-pointed at the use case.
        viewModel.data ?: run {
            viewModel.data = heroBannerUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    fun getHome3UspsViewModel(): Home3UspsViewModel {
        var viewModel = viewModelProvider.get(Home3UspsViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = uspsUseCase.data
        }
        return viewModel
    }

    /**
     * Unlike the other getters, this one may leave data null. In that case a later call tries the
     * binding again.
     */
    @VisibleForTesting(otherwise = PRIVATE)
    fun getHome3LastOrderViewModel() : Home3LastOrderViewModel {
        var viewModel = viewModelProvider.get(Home3LastOrderViewModel::class.java)
        viewModel.data ?: run {
            // only a mediator source gets bound
            (lastOrderUseCase.data as? MediatorLiveData<LastOrder>)?.let {
                viewModel.data = it
            }
        }
        return viewModel
    }

    /**
     * Keyed by the category type's name, so each category gets its own instance: a CART section
     * and a section for another type never share data.
     */
    @VisibleForTesting(otherwise = PRIVATE)
    fun getHome3EmarsysViewModel(categoryType: EmarsysCategoryType, versionTag: String): Home3EmarsysViewModel {
        var viewModel = viewModelProvider.get(categoryType.name, Home3EmarsysViewModel::class.java)
        viewModel.also {
            // The hidden flag, the category type and the data are all set together, only on first
            // binding. A later call for the same category with a different versionTag changes none
            // of them.
            it.data ?: run {
                // Plain substring test: a versionTag such as "v2:hidden" gives true, while "v2"
                // gives false.
                it.isHidden = versionTag.contains(":hidden")
                it.categoryType = categoryType
                viewModel.data = emarsysCategoryUseCase.getData(categoryType, versionTag)
            }
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getHome3PromoBannerViewModel(): Home3PromoBannerViewModel {
        var viewModel = viewModelProvider.get(Home3PromoBannerViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = promoBannerUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getHome3ProgressViewModel(): Home3ProgressViewModel {
        var viewModel = viewModelProvider.get(Home3ProgressViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = progressUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getCategoryViewModel(): Home3CategoryViewModel {
        var viewModel = viewModelProvider.get(Home3CategoryViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = categoryUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getTrendingProductsViewModel(): Home3TrendingProductsViewModel {
        var viewModel = viewModelProvider.get(Home3TrendingProductsViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = trendingProductsUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getHome3SaleProductsViewModel(): Home3SaleProductsViewModel {
        var viewModel = viewModelProvider.get(Home3SaleProductsViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = saleProductsUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getHome3LegalViewModel(): Home3LegalViewModel {
        var viewModel = viewModelProvider.get(Home3LegalViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = legalUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getHome3NewInModel(): Home3NewInViewModel {
        var viewModel = viewModelProvider.get(Home3NewInViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = newInUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getHome3DiscoverViewModel(): Home3DiscoverViewModel {
        var viewModel = viewModelProvider.get(Home3DiscoverViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = discoverUseCase.data
        }
        return viewModel
    }

    @VisibleForTesting(otherwise = PRIVATE)
    private fun getHome3VoucherViewModel(): Home3VoucherViewModel {
        var viewModel = viewModelProvider.get(Home3VoucherViewModel::class.java)
        viewModel.data ?: run {
            viewModel.data = voucherUseCase.data
        }
        return viewModel
    }

    /**
     * Keyed by the adapter type's name, so each unhandled adapter type gets its own stub view
     * model rather than sharing one.
     */
    private fun getHome3StubViewModel(key: String): Home3StubViewModel
        = viewModelProvider.get(key, Home3StubViewModel::class.java)

    /**
     * Fallback for every adapter type without its own branch in createDelegate. The stub receives
     * the POSITION_MARKER ordinal and the original type alongside its keyed view model.
     */
    private fun getStubAdapter(type: Home3FirstPageItemAdapterTypes): Home3AdapterDelegate
        = Home3StubAdapterDelegate(getHome3StubViewModel(type.name), lifecycleOwner, POSITION_MARKER.ordinal, type)

    /**
     * Builds a new delegate object on every call. The view model inside it is reused from the
     * provider, so two delegates created for the same block type share one view model and one data
     * source. The emarsys type is the exception, because its view models are keyed per category.
     */
    fun createDelegate(sectionInfo: Home3SectionInfo): Home3AdapterDelegate {
        return when (sectionInfo.adapterType) {
            USPS_ADAPTER -> {
                var model = getHome3UspsViewModel()
                Home3UspsAdapterDelegate(model, lifecycleOwner)
            }
            EMARSYS_ADAPTER -> {
                // A tag equal to the adapter name itself, "EMARSYS_ADAPTER", maps to CART. Any
                // other tag must exactly match an EmarsysCategoryType constant name, because enum
                // valueOf throws IllegalArgumentException for an unknown name.
                val type = if (EMARSYS_ADAPTER.name == sectionInfo.tag) {
                    EmarsysCategoryType.CART // a section tagged with the adapter name defaults to cart
                } else {
                    EmarsysCategoryType.valueOf(sectionInfo.tag)
                }
                var model = getHome3EmarsysViewModel(type, sectionInfo.versionTag)
                // Besides its view model, this delegate also gets the provider and the resolved
                // category type.
                Home3EmarsysAdapterDelegate(model, lifecycleOwner, viewModelProvider, type, appEventService)
            }
            LAST_ORDER_ADAPTER -> {
                var model = getHome3LastOrderViewModel()
                Home3LastOrderAdapterDelegate(model, lifecycleOwner)
            }
            PROGRESS_ADAPTER -> {
                var model = getHome3ProgressViewModel()
                Home3ProgressAdapterDelegate(model, lifecycleOwner)
            }
            PROMO_BANNER_ADAPTER -> {
                var model = getHome3PromoBannerViewModel()
                Home3PromoBannerAdapterDelegate(model, lifecycleOwner, appEventService)
            }
            HERO_BANNER_ADAPTER -> {
                var model = getHome3HeroBannerViewModel()
                Home3HeroBannerAdapterDelegate(model, lifecycleOwner, appEventService)
            }
            CATEGORY_ADAPTER -> {
                var model = getCategoryViewModel()
                Home3CategoryAdapterDelegate(model, lifecycleOwner, appEventService)
            }
            TRENDING_ADAPTER -> {
                var model = getTrendingProductsViewModel()
                Home3TrendingProductsAdapterDelegate(model, lifecycleOwner, appEventService)
            }
            SALE_ADAPTER -> {
                var model = getHome3SaleProductsViewModel()
                // Sale and discover delegates are the other two that receive the provider besides
                // emarsys.
                Home3SaleProductsAdapterDelegate(model, lifecycleOwner, viewModelProvider, appEventService)
            }
            DISCOVER_ADAPTER -> {
                var model = getHome3DiscoverViewModel()
                Home3DiscoverAdapterDelegate(model, lifecycleOwner, viewModelProvider, appEventService)
            }
            LEGAL_ADAPTER -> {
                var model = getHome3LegalViewModel()
                Home3LegalAdapterDelegate(model, lifecycleOwner)
            }
            NEW_IN_ADAPTER -> {
                var model = getHome3NewInModel()
                Home3NewInAdapterDelegate(model, lifecycleOwner)
            }
            VOUCHER_ADAPTER -> {
                var model = getHome3VoucherViewModel()
                Home3VoucherAdapterDelegate(model, lifecycleOwner, appEventService)
            }
            else -> getStubAdapter(sectionInfo.adapterType)
        }
    }

    /**
     * Returns the first delegate in list order whose isMy accepts the item, so when two delegates
     * would both claim an item, the earlier one wins. An empty list or no match gives null, and a
     * null item is passed on to isMy unchanged.
     */
    fun getDelegate(item: Home3FirstPageItem?): Home3AdapterDelegate? {
        return viewModelProvider.get(Home3FirstPageViewModel::class.java).delegates.firstOrNull {
            it.isMy(item)
        }
    }

    /**
     * Forwards the page number only to the first delegate that implements Paginator. Any later
     * paginators are not called, and with none in the list the call does nothing.
     */
    fun consumePage(page: Int) {
        val pageable = viewModelProvider.get(Home3FirstPageViewModel::class.java).delegates.firstOrNull {
            it is Paginator
        } as? Paginator
        pageable?.consumePage(page)
    }
}
