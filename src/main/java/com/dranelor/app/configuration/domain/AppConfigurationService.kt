/*
 * Loads the app's store configuration from the network into the repository and serves typed
 * lookups over it. init() fetches the store list, picks the current store, then fetches config,
 * info and notices in that order. The store list goes first because the fallback store is searched
 * for in that saved list. setStoreBy() switches stores and refetches the store-dependent data. The
 * getters read only what the repository holds and return empty or zero defaults when nothing is
 * stored.
 */
package com.dranelor.app.configuration.domain

import com.dranelor.app.configuration.data.network.AppConfigurationApiService
import com.dranelor.app.configuration.data.network.toModel
import com.dranelor.app.configuration.domain.model.SpecialNotice
import com.dranelor.app.configuration.domain.model.Store
import com.dranelor.app.configuration.domain.model.StoreContactFormTopic
import com.dranelor.app.di.qualifiers.ApplicationScope
import com.dranelor.app.feature.configuration.DeviceConfigurationService
import com.dranelor.app.utils.RetrofitUtils
import com.dranelor.app.utils.net.mergePaths
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

@ApplicationScope
class AppConfigurationService @Inject constructor(
    var repository: AppConfigurationRepository,
    var apiService: AppConfigurationApiService,
    var deviceConfigurationService: DeviceConfigurationService
) {

    /**
     * Set on the first init run; init() reads it when called, not when subscribed.
     */
    private var isInitialized = false

    fun init(): Completable {
        // filter turns a true flag into an empty Maybe, so doOnSuccess runs only while the flag is
        // false; ignoreElement completes in both cases.
        return Single.just(isInitialized)
            .filter { !it }
            .doOnSuccess { isInitialized = true }
            .ignoreElement()
            .andThen(initStoreList())
            .andThen(initStore())
            .andThen(initConfig())
            .andThen(initInfo())
            .andThen(initNotices())
    }

    private fun initStore(): Completable {
        // Keeps the saved store if there is one; otherwise the error sends it to the suggested
        // store, and whichever store results is saved again.
        return Single
            .create<Store> { observer ->
                val currentStore = getCurrentStore()
                    ?: return@create observer.onError(Throwable("No current store found"))

                observer.onSuccess(currentStore)
            }
            .onErrorResumeNext {
                getSuggestedStore()
            }
            .flatMapCompletable {
                repository.setCurrentStore(it)
            }
    }

    private fun initStoreList(): Completable {
        return apiService.getLocalizedStoreList()
            .flatMapCompletable {
                repository.storeStoreList(it)
            }
    }

    private fun initConfig(): Completable {
        return apiService.getStoreConfig()
            .flatMapCompletable {
                // fromCallable turns an exception from the repository write into an error of the
                // chain.
                Completable.fromCallable {
                    repository.storeAppConfig(it.data)
                }
            }
    }

    private fun initInfo(): Completable {
        return apiService.getStoreInfo()
            .flatMapCompletable {
                Completable.fromCallable {
                    repository.storeInfo(it.data)
                }
            }
    }

    private fun initNotices(): Completable {
        return apiService.getNoticeList()
            .flatMapCompletable {
                Completable.fromCallable {
                    repository.storeNotices(it)
                }
            }
    }

    fun setCurrentStore(store: Store): Completable {
        return repository.setCurrentStore(store)
    }

    fun getCurrentStore(): Store? {
        return repository.getCurrentStore()
    }

    fun getStoreList(): List<Store> {
        // Sorted by name; a missing list becomes empty rather than null.
        return repository.getStoreList()?.sortedBy { it.name } ?: emptyList()
    }

    fun getStoreListNames(): List<String> {
        return getStoreList().map { it.name }
    }

    private fun getFirstComStore(): Store {
        // Throws NoSuchElementException when no store has id 10, including when the list is empty.
        return getStoreList().first { it.id == 10 }
    }

    fun getSuggestedStore(): Single<Store> {
        // Missing data in the response falls back to the store with id 10.
        return apiService.getPreferredStore()
            .map {
                it.data?.toModel()
                    ?: getFirstComStore()
            }
            .onErrorReturn {
                // Connectivity failures fall back without logging; other errors are logged first.
                if (!RetrofitUtils.isConnectivityError(it)) {
                    Timber.e(it)
                }

                // If this lookup throws too, the Single ends with that error instead of a store.
                getFirstComStore()
            }
            .subscribeOn(Schedulers.io())
    }

    fun setStoreBy(id: Int): Completable {
        // first throws at call time, before any Completable exists, when no store has this id.
        return getStoreList()
            .first { it.id == id }
            .let { store ->
                setCurrentStore(store)
                    .andThen(initConfig())
                    .andThen(initNotices())
                    .andThen(initInfo())
                    .subscribeOn(Schedulers.io())
            }
    }

    fun getRetailUrl(): String = repository.getAppConfig()?.retailUrl ?: ""

    fun getCustomerPrefixOptions(): List<String> {
        return repository.getAppConfig()?.customerPrefixOptions ?: emptyList()
    }

    fun getContactFormTopics(): List<StoreContactFormTopic> {
        return repository.getAppConfig()?.contactFormTopics ?: emptyList()
    }

    fun getBaseImageUrl() = repository.getAppConfig()?.baseImageUrl ?: ""
    fun getLegacyBaseImageUrl() = repository.getAppConfig()?.baseLegacyImageUrl ?: ""
    fun getWebUrl() = repository.getAppConfig()?.webUrl ?: ""
    /**
     * Joins the web URL with the FAQ path from the stored info, using an empty string for either
     * one when it is missing.
     */
    fun getFaqUrl() = mergePaths(getWebUrl(), repository.getInfo()?.faq ?: "")
    fun getDeliverySurcharge() = repository.getAppConfig()?.shippingSurcharge ?: 0
    fun getPaymentMethods() = repository.getAppConfig()?.paymentMethods ?: emptyMap()
    fun getMinPriceForFreeShipping() = repository.getAppConfig()?.shippingMinPriceForFree ?: 0f
    fun getShippingRate() = repository.getAppConfig()?.shippingRate ?: 0f
    fun getEmarsysRecommendationSuffix() = repository.getAppConfig()?.emarsysRecommendationSuffix ?: ""

    fun getSpecialNotices(): List<SpecialNotice>? {
        return repository.getNotices()
    }

    fun hasSpecialNotices(): Boolean {
        // No stored notices counts as none.
        return repository.getNotices()?.isNotEmpty() ?: false
    }
}
