/*
 * Builds and holds the application's object graph with Dagger. A Builder collects module
 * instances, and the private constructor runs initialize once to wire a provider field for every
 * binding. The inject methods and getters then hand out objects from those providers. Most
 * providers are wrapped in DoubleCheck, so each binding is created on its first get() and the same
 * instance is returned for the component's lifetime; the voucher bindings and the context binding
 * are not wrapped and are asked again on every request. Two inner subcomponents for the Home2 and
 * Home3 screens reuse the outer providers and add their own screen-level singletons, which live
 * only as long as the subcomponent object built from their builders.
 */
package com.dranelor.app.di;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.SharedPreferences;

import com.emarsys.predict.Session;
import com.emarsys.predict.Storage;
import com.google.gson.Gson;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.DranelorApp_MembersInjector;
import com.dranelor.app.activity.common.RootActivity;
import com.dranelor.app.activity.common.RootActivity_MembersInjector;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.adjust.AdjustTracker;
import com.dranelor.app.analytics.tracking.backend.BackendTracker;
import com.dranelor.app.analytics.tracking.emarsys.EmarsysTracker;
import com.dranelor.app.analytics.tracking.ratemyapp.RateMyAppTracker;
import com.dranelor.app.analytics.tracking.tagmanager.TagManagerService;
import com.dranelor.app.analytics.tracking.tagmanager.TagManagerTracker;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.configuration.AppConfigurationModule;
import com.dranelor.app.configuration.AppConfigurationModule_ProvideApiServiceFactory;
import com.dranelor.app.configuration.AppConfigurationModule_ProvideRepositoryFactory;
import com.dranelor.app.configuration.AppConfigurationModule_ProvideServiceFactory;
import com.dranelor.app.configuration.data.network.AppConfigurationApiService;
import com.dranelor.app.configuration.domain.AppConfigurationRepository;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.data.network.CartService;
import com.dranelor.app.feature.cart.domain.interactor.CartInteractor;
import com.dranelor.app.feature.cart.domain.interactor.CartInteractor_Factory;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.cart.presentation.CartFragment;
import com.dranelor.app.feature.cart.presentation.CartFragment_MembersInjector;
import com.dranelor.app.feature.category.data.network.Search3Service;
import com.dranelor.app.feature.category.di.ProductCategoriesModule;
import com.dranelor.app.feature.category.di.ProductCategoriesModule_ProvideSearch2DataSourceFactory;
import com.dranelor.app.feature.category.di.ProductCategoriesModule_ProvideSearch2MainFragmentPresenterFactory;
import com.dranelor.app.feature.category.di.ProductCategoriesModule_ProvideSearch2ServiceFactory;
import com.dranelor.app.feature.category.presentation.BaseSearch3Fragment;
import com.dranelor.app.feature.category.presentation.BaseSearch3Fragment_MembersInjector;
import com.dranelor.app.feature.category.presentation.BaseSearch3View;
import com.dranelor.app.feature.category.presentation.BaseSearch3View_MembersInjector;
import com.dranelor.app.feature.category.presentation.Search3MainFragmentPresenter;
import com.dranelor.app.feature.category.repository.ProductCategoriesRepository;
import com.dranelor.app.feature.christmas.data.network.ChristmasCategoryService;
import com.dranelor.app.feature.christmas.domain.service.ChristmasShopService;
import com.dranelor.app.feature.christmas.presentation.view.ChristmasShopFragment;
import com.dranelor.app.feature.christmas.presentation.view.ChristmasShopFragment_MembersInjector;
import com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel;
import com.dranelor.app.feature.common.domain.UserProfileUseCase;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.deeplink.network.DeeplinkBackendService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home2.di.Home2Module;
import com.dranelor.app.feature.home2.di.Home2Module_ProvideHome2FirstPageFragmentPresenterFactory;
import com.dranelor.app.feature.home2.di.Home2Module_ProvideHome2MainFragmentPresenterFactory;
import com.dranelor.app.feature.home2.di.Home2Module_ProvideHome2RepositoryFactory;
import com.dranelor.app.feature.home2.di.Home2Module_ProvideHome2SeviceFactory;
import com.dranelor.app.feature.home2.di.Home2Subcomponent;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.home2.presentation.Home2MainFragmentPresenter;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment_MembersInjector;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment_MembersInjector;
import com.dranelor.app.feature.home2.presentation.firstpage.item.BaseHome2View;
import com.dranelor.app.feature.home2.presentation.firstpage.item.BaseHome2View_MembersInjector;
import com.dranelor.app.feature.home3.block.categories.di.Home3CategoryModule;
import com.dranelor.app.feature.home3.block.categories.di.Home3CategoryModule_ProvideCategoryRepositoryLocalFactory;
import com.dranelor.app.feature.home3.block.categories.di.Home3CategoryModule_ProvideCategoryUseCaseFactory;
import com.dranelor.app.feature.home3.block.categories.domain.CategoryRepository;
import com.dranelor.app.feature.home3.block.categories.domain.CategoryUseCase;
import com.dranelor.app.feature.home3.block.discover.di.Home3DiscoverModule;
import com.dranelor.app.feature.home3.block.discover.di.Home3DiscoverModule_ProvidesFactory;
import com.dranelor.app.feature.home3.block.discover.domain.DiscoverUseCase;
import com.dranelor.app.feature.home3.block.emarsys.data.network.EmarsysCategoryService;
import com.dranelor.app.feature.home3.block.emarsys.di.Home3EmarsysModule;
import com.dranelor.app.feature.home3.block.emarsys.di.Home3EmarsysModule_ProvideEmarsysCategoryUseCaseFactory;
import com.dranelor.app.feature.home3.block.emarsys.di.Home3EmarsysModule_ProvideEmarsysRepositoryLocalFactory;
import com.dranelor.app.feature.home3.block.emarsys.di.Home3EmarsysModule_ProvideEmarsysRepositoryNetworkFactory;
import com.dranelor.app.feature.home3.block.emarsys.di.Home3EmarsysModule_ProvideLastOrderServiceFactory;
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysRepository;
import com.dranelor.app.feature.home3.block.emarsys.domain.GetEmarsysCategoryUseCase;
import com.dranelor.app.feature.home3.block.herobanner.di.Home3HeroBannerModule;
import com.dranelor.app.feature.home3.block.herobanner.di.Home3HeroBannerModule_ProvideHeroBannerUseCaseFactory;
import com.dranelor.app.feature.home3.block.herobanner.domain.GetHeroBannerUseCase;
import com.dranelor.app.feature.home3.block.lastorder.data.network.LastOrderService;
import com.dranelor.app.feature.home3.block.lastorder.di.Home3LastOrderModule;
import com.dranelor.app.feature.home3.block.lastorder.di.Home3LastOrderModule_ProvideGetLastOrderUseCaseFactory;
import com.dranelor.app.feature.home3.block.lastorder.di.Home3LastOrderModule_ProvideLastOrderNetwrokFactory;
import com.dranelor.app.feature.home3.block.lastorder.di.Home3LastOrderModule_ProvideLastOrderRepositoryFactory;
import com.dranelor.app.feature.home3.block.lastorder.di.Home3LastOrderModule_ProvideLastOrderServiceFactory;
import com.dranelor.app.feature.home3.block.lastorder.domain.GetLastOrderUseCase;
import com.dranelor.app.feature.home3.block.lastorder.domain.LastOrderRepository;
import com.dranelor.app.feature.home3.block.legal.di.Home3LegalModule;
import com.dranelor.app.feature.home3.block.legal.di.Home3LegalModule_ProvidesLegalUseCaseFactory;
import com.dranelor.app.feature.home3.block.legal.domain.LegalUseCase;
import com.dranelor.app.feature.home3.block.newin.di.Home3NewInModule;
import com.dranelor.app.feature.home3.block.newin.di.Home3NewInModule_ProvidesNewinUseCaseFactory;
import com.dranelor.app.feature.home3.block.newin.domain.NewInUseCase;
import com.dranelor.app.feature.home3.block.progress.di.Home3ProgressModule;
import com.dranelor.app.feature.home3.block.progress.di.Home3ProgressModule_ProvideGetLastOrderUseCaseFactory;
import com.dranelor.app.feature.home3.block.progress.domain.ProgressUseCase;
import com.dranelor.app.feature.home3.block.promobanner.di.Home3PromoBannerModule;
import com.dranelor.app.feature.home3.block.promobanner.di.Home3PromoBannerModule_ProvideGetPromoBannerUseCaseFactory;
import com.dranelor.app.feature.home3.block.promobanner.domain.GetPromoBannerUseCase;
import com.dranelor.app.feature.home3.block.sale.di.Home3SaleProductsModule;
import com.dranelor.app.feature.home3.block.sale.di.Home3SaleProductsModule_ProvidesSaleProductsUseCaseFactory;
import com.dranelor.app.feature.home3.block.sale.domain.SaleProductsUseCase;
import com.dranelor.app.feature.home3.block.trending.data.network.TrendingProductsService;
import com.dranelor.app.feature.home3.block.trending.di.Home3TrendingProductsModule;
import com.dranelor.app.feature.home3.block.trending.di.Home3TrendingProductsModule_ProvidesDefaultGenderFactory;
import com.dranelor.app.feature.home3.block.trending.di.Home3TrendingProductsModule_ProvidesGetTrendingProductsUseCaseFactory;
import com.dranelor.app.feature.home3.block.trending.di.Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryLocalFactory;
import com.dranelor.app.feature.home3.block.trending.di.Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryNetworkFactory;
import com.dranelor.app.feature.home3.block.trending.di.Home3TrendingProductsModule_ProvidesTrendingProductsServiceFactory;
import com.dranelor.app.feature.home3.block.trending.domain.GetTrendingProductsUseCase;
import com.dranelor.app.feature.home3.block.trending.domain.TrendingProductsRepository;
import com.dranelor.app.feature.home3.block.usps.di.Home3UspsModule;
import com.dranelor.app.feature.home3.block.usps.di.Home3UspsModule_ProvideGetUspsUseCaseFactory;
import com.dranelor.app.feature.home3.block.usps.domain.GetUspsUseCase;
import com.dranelor.app.feature.home3.block.voucher.di.Home3VoucherModule;
import com.dranelor.app.feature.home3.block.voucher.di.Home3VoucherModule_ProvidesGetVoucherUseCaseFactory;
import com.dranelor.app.feature.home3.block.voucher.domain.GetVoucherUseCase;
import com.dranelor.app.feature.home3.data.network.Home2Sevice;
import com.dranelor.app.feature.home3.di.Home3Module;
import com.dranelor.app.feature.home3.di.Home3Module_ProvideHome2FirstPageFragmentPresenterFactory;
import com.dranelor.app.feature.home3.di.Home3Module_ProvideHome2MainFragmentPresenterFactory;
import com.dranelor.app.feature.home3.di.Home3Module_ProvideHome2RepositoryFactory;
import com.dranelor.app.feature.home3.di.Home3Module_ProvideHome2SeviceFactory;
import com.dranelor.app.feature.home3.di.Home3Module_ProvideHome3ContentUseCaseFactory;
import com.dranelor.app.feature.home3.di.Home3Subcomponent;
import com.dranelor.app.feature.home3.domain.Home3ContentUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.feature.home3.presentation.Home3MainFragment;
import com.dranelor.app.feature.home3.presentation.Home3MainFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.Home3MainFragment_MembersInjector;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragment;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.item.BaseHome3View;
import com.dranelor.app.feature.home3.presentation.firstpage.item.BaseHome3View_MembersInjector;
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3FirstPageBindingManager;
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3FirstPageBindingManager_MembersInjector;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.main.ShopActivity_MembersInjector;
import com.dranelor.app.feature.order.data.network.OrderBackendService;
import com.dranelor.app.feature.order.domain.OrderEntityInteractor;
import com.dranelor.app.feature.order.domain.OrderEntityInteractor_Factory;
import com.dranelor.app.feature.order.domain.service.OrderService;
import com.dranelor.app.feature.order.presentation.view.OrderDetailsFragment;
import com.dranelor.app.feature.order.presentation.view.OrderDetailsFragment_MembersInjector;
import com.dranelor.app.feature.order.presentation.view.OrderListFragment;
import com.dranelor.app.feature.order.presentation.view.OrderListFragment_MembersInjector;
import com.dranelor.app.feature.pdp2.data.network.ProductApiService;
import com.dranelor.app.feature.pdp2.di.Pdp2Module;
import com.dranelor.app.feature.pdp2.di.Pdp2Module_ProvidePdp2ServiceFactory;
import com.dranelor.app.feature.pdp2.di.Pdp2Module_ProvideProductApiServiceFactory;
import com.dranelor.app.feature.pdp2.di.Pdp2Module_ProvideProductDetailRepositoryFactory;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment_MembersInjector;
import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;
import com.dranelor.app.feature.pdp2.presentation.Pdp2Service_MembersInjector;
import com.dranelor.app.feature.pdp2.presentation.adapter.BasePdp2AdapterDelegate;
import com.dranelor.app.feature.pdp2.presentation.adapter.BasePdp2AdapterDelegate_MembersInjector;
import com.dranelor.app.feature.pdp2.presentation.itemview.BasePdp2ItemView;
import com.dranelor.app.feature.pdp2.presentation.itemview.BasePdp2ItemView_MembersInjector;
import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2CarouselItemView;
import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2CarouselItemView_MembersInjector;
import com.dranelor.app.feature.pdp2.presentation.pdd.PdpDetailsMainFragment;
import com.dranelor.app.feature.pdp2.presentation.pdd.PdpDetailsMainFragment_MembersInjector;
import com.dranelor.app.feature.pdp2.presentation.pdd.ReviewsFragment;
import com.dranelor.app.feature.pdp2.presentation.pdd.ReviewsFragment_MembersInjector;
import com.dranelor.app.feature.productlist.data.network.ProductService;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment_MembersInjector;
import com.dranelor.app.feature.profile.domain.repository.EmailRepository;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.feature.profile.presentation.UserProfileDetailsFragment;
import com.dranelor.app.feature.profile.presentation.UserProfileDetailsFragment_MembersInjector;
import com.dranelor.app.feature.profile.presentation.UserProfileSettingsFragment;
import com.dranelor.app.feature.profile.presentation.UserProfileSettingsFragment_MembersInjector;
import com.dranelor.app.feature.profile.presentation.ui.help.EmailFragment;
import com.dranelor.app.feature.profile.presentation.ui.help.EmailFragment_MembersInjector;
import com.dranelor.app.feature.profile.presentation.ui.help.PhoneFragment;
import com.dranelor.app.feature.profile.presentation.ui.help.PhoneFragment_MembersInjector;
import com.dranelor.app.feature.profile.presentation.ui.main.UserProfileMainFragment;
import com.dranelor.app.feature.profile.presentation.ui.main.UserProfileMainFragment_MembersInjector;
import com.dranelor.app.feature.profile.presentation.ui.pages.LegalPageFragment;
import com.dranelor.app.feature.profile.presentation.ui.pages.LegalPageFragment_MembersInjector;
import com.dranelor.app.feature.provisioning.data.network.ProvisioningService;
import com.dranelor.app.feature.provisioning.domain.interactor.ProvisioningInteractor;
import com.dranelor.app.feature.provisioning.domain.interactor.ProvisioningInteractor_MembersInjector;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragment;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragment_MembersInjector;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningPresenter;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningPresenter_MembersInjector;
import com.dranelor.app.feature.provisioning.presentation.login.BaseLoginRegisterTabFragment;
import com.dranelor.app.feature.provisioning.presentation.login.BaseLoginRegisterTabFragment_MembersInjector;
import com.dranelor.app.feature.ratemyapp.data.network.BackendRateMyAppService;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;
import com.dranelor.app.feature.ratemyapp.domain.service.RateMyAppService;
import com.dranelor.app.feature.review.data.network.ReviewApiService;
import com.dranelor.app.feature.review.di.ReviewModule;
import com.dranelor.app.feature.review.di.ReviewModule_ProvidesApiService$app_productionReleaseFactory;
import com.dranelor.app.feature.review.presentation.ProductReviewFragment;
import com.dranelor.app.feature.search2.data.network.Search2Service;
import com.dranelor.app.feature.search2.di.Search2Module;
import com.dranelor.app.feature.search2.di.Search2Module_ProvideSearch2DataSourceFactory;
import com.dranelor.app.feature.search2.di.Search2Module_ProvideSearch2MainFragmentPresenterFactory;
import com.dranelor.app.feature.search2.di.Search2Module_ProvideSearch2ServiceFactory;
import com.dranelor.app.feature.search2.domain.repository.Search2Repository;
import com.dranelor.app.feature.search2.presentation.BaseSearch2Fragment;
import com.dranelor.app.feature.search2.presentation.BaseSearch2Fragment_MembersInjector;
import com.dranelor.app.feature.search2.presentation.BaseSearch2View;
import com.dranelor.app.feature.search2.presentation.BaseSearch2View_MembersInjector;
import com.dranelor.app.feature.search2.presentation.Search2MainFragmentPresenter;
import com.dranelor.app.feature.tracking.domain.service.TrackingService;
import com.dranelor.app.feature.tracking.network.TrackingBackendService;
import com.dranelor.app.feature.voucher.data.network.VoucherApiService;
import com.dranelor.app.feature.voucher.di.VoucherDataModule;
import com.dranelor.app.feature.voucher.di.VoucherDataModule_ProvidesApiServiceFactory;
import com.dranelor.app.feature.voucher.di.VoucherDataModule_ProvidesUseCaseFactory;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;
import com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel;
import com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel_Factory;
import com.dranelor.app.feature.wishlist.data.repository.local.LocalWishlistDataSource;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.feature.wishlist.domain.repository.WrappedEmarsysRepository;
import com.dranelor.app.feature.wishlist.presentation.WishListFragment;
import com.dranelor.app.feature.wishlist.presentation.WishListFragment_MembersInjector;
import com.dranelor.app.fragment.checkout.CheckoutPresenterFragment;
import com.dranelor.app.fragment.checkout.CheckoutPresenterFragment_MembersInjector;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.fragment.common.PresenterFragment_MembersInjector;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.mvvm.di.CustomViewModelFactory;
import com.dranelor.app.mvvm.di.CustomViewModelFactory_Factory;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.storage.database.AppDatabase;
import com.dranelor.app.storage.di.DatabaseModule;
import com.dranelor.app.storage.di.DatabaseModule_ProvideAppDatabaseCacheFactory;
import com.dranelor.app.storage.di.DatabaseModule_ProvideAppDatabasePersistentFactory;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Kept from the builder so that injectPdp2Service can ask this module for the application
     * context directly. reviewModule and voucherDataModule are kept for the same reason:
     * getReviewApiService, getVoucherApiService and getVoucherUseCase call their module methods
     * directly instead of going through a stored provider.
     */
    private AndroidModule androidModule;

    private ReviewModule reviewModule;

    private VoucherDataModule voucherDataModule;

    private Provider<AppEventService> getAppEventServiceProvider;

    private Provider<TagManagerService> getTagManagerServiceProvider;

    /**
     * Declared as the concrete factory and not wrapped in DoubleCheck, so every get() asks
     * AndroidModule for the context again. Every binding below that takes a context receives this
     * same unscoped factory.
     */
    private AndroidModule_ProvideContextFactory provideContextProvider;

    /**
     * One CompositeDisposable for the whole application. The trackers, the cart and wishlist
     * repositories, BackendTracker, Pdp2Service and ProvisioningInteractor all receive this same
     * object, and getApplicationCompositeDisposable returns it too.
     */
    private Provider<CompositeDisposable> provideApplicationDisposableProvider;

    private Provider<TagManagerTracker> getTagManagerTrackerProvider;

    private Provider<Storage> getEmarsysStorageProvider;

    private Provider<Session> getEmarsysPredictSessionProvider;

    private Provider<PreferencesProvider> providePreferencesProvider;

    /**
     * First of two HTTP stacks. This client is built from the context and PreferencesProvider, and
     * provideRetrofitProvider wraps it. Most service bindings in this component, as well as
     * getOkHttp and getRetrofit, use this pair.
     */
    private Provider<OkHttpClient> proviceOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<CartService> provideCartServiceProvider;

    private Provider<CartRepository> provideCartRepositoryProvider;

    /**
     * Two AppDatabase bindings of the same type, kept apart only by field and factory. The cache
     * database backs the wishlist local source and the Home3 Emarsys, category and trending local
     * repositories. The persistent one backs only the Home3 last-order local repository. Each
     * database is also returned by its own getter.
     */
    private Provider<AppDatabase> provideAppDatabaseCacheProvider;

    private Provider<LocalWishlistDataSource> provideLocalWishlistDataSourceProvider;

    private Provider<WishlistRepository> provideWishlistRepositoryProvider;

    private Provider<ProductService> provideProductServiceProvider;

    private Provider<EmarsysPredictService> getEmarsysPredictServiceProvider;

    private Provider<DeviceConfigurationService> provideDeviceConfigurationServiceProvider;

    private Provider<EmarsysTracker> getEmarsysTrackerProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<RateMyAppRepository> provideRateMyAppRepositoryProvider;

    private Provider<RateMyAppTracker> getRateMyAppTrackerProvider;

    private Provider<TrackingBackendService> getTrackingBackendServiceProvider;

    private Provider<TrackingService> getTrackingServiceProvider;

    private Provider<ProvisioningService> provideProvisioningServiceProvider;

    private Provider<ProvisioningRepository> provideProvisioningRepositoryProvider;

    private Provider<AdjustTracker> getAdjustTrackerProvider;

    private Provider<OrderBackendService> provideOrderBackendServiceProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<UserProfileRepository> provideUserProfileRepositoryProvider;

    private Provider<WrappedEmarsysRepository> provideWrappedEmarsysRepositoryProvider;

    /**
     * AppConfigurationRepository, built from the context, Gson and PreferencesProvider. It feeds
     * both the second OkHttp client and AppConfigurationService, so initialize must assign it
     * before either of them.
     */
    private Provider<AppConfigurationRepository> provideRepositoryProvider;

    /**
     * Second HTTP stack. This client is built from the context and the AppConfigurationRepository
     * rather than from PreferencesProvider, and provideRetrofitNewProvider wraps it. Only four
     * bindings are built on it: the product API service, the app configuration API service, the
     * email repository and the Home3 EmarsysCategoryService.
     */
    private Provider<OkHttpClient> proviceOkHttpClientNewProvider;

    private Provider<Retrofit> provideRetrofitNewProvider;

    private Provider<ProductApiService> provideProductApiServiceProvider;

    private Provider<ProductDetailRepository> provideProductDetailRepositoryProvider;

    private Provider<CartInteractor> cartInteractorProvider;

    private Provider<AppConfigurationApiService> provideApiServiceProvider;

    private Provider<AppConfigurationService> provideServiceProvider;


    /**
     * The three voucher fields hold raw factories with no DoubleCheck. Each get() on
     * providesUseCaseProvider asks the module for a new use case, built over a freshly requested
     * api service. Each get() on vouchersViewModelProvider builds a VouchersViewModel over a use
     * case obtained the same way.
     */
    private VoucherDataModule_ProvidesApiServiceFactory providesApiServiceProvider;

    private VoucherDataModule_ProvidesUseCaseFactory providesUseCaseProvider;

    private VouchersViewModel_Factory vouchersViewModelProvider;

    private Provider<ProductRepository> provideProductRepositoryProvider;

    private Provider<Pdp2Service> providePdp2ServiceProvider;

    private Provider<AppDatabase> provideAppDatabasePersistentProvider;

    private Provider<ChristmasCategoryService> provideChristmasCategoryServiceProvider;

    private Provider<ChristmasShopService> provideChristmasShopServiceProvider;

    private Provider<ChristmasShopViewModel> provideChristmasShopViewModelProvider;

    private Provider<Search2Service> provideSearch2ServiceProvider;

    /**
     * Holds a Search3Service from ProductCategoriesModule despite its Search2 name. It and the
     * other fields ending in Provider2 form a second search chain, parallel to the Search2Module
     * one, that ends in Search3MainFragmentPresenter.
     */
    private Provider<Search3Service> provideSearch2ServiceProvider2;

    private Provider<Search2Repository> provideSearch2DataSourceProvider;

    private Provider<ProductCategoriesRepository> provideSearch2DataSourceProvider2;

    private Provider<Search2MainFragmentPresenter> provideSearch2MainFragmentPresenterProvider;

    private Provider<Search3MainFragmentPresenter> provideSearch2MainFragmentPresenterProvider2;

    private Provider<OrderService> provideOrderServiceProvider;

    private Provider<OrderEntityInteractor> orderEntityInteractorProvider;

    private Provider<BackendRateMyAppService> provideBackendRateMyAppServiceProvider;

    private Provider<RateMyAppService> provideRateMyAppFeedbackServiceProvider;

    private Provider<UserProfileUseCase> provideUserProfileUseCaseProvider;

    private Provider<EmailRepository> provideEmailRepositoryProvider;

    /**
     * Scoped ProvisioningPresenter from AppModule. BaseLoginRegisterTabFragment,
     * BaseProvisioningFragment and getProvisioningPresenter all receive this one instance.
     */
    private Provider<ProvisioningPresenter> provideLanguageOnboarding2PresenterProvider;

    /**
     * Scoped ProvisioningInteractor whose module factory receives no other provider from this
     * component. The dependencies listed in injectProvisioningInteractor are set only when
     * inject(ProvisioningInteractor) is called on an interactor.
     */
    private Provider<ProvisioningInteractor> provideProvisioningInteractorProvider;

    /**
     * Map from a ViewModel class to the provider that creates it. It has exactly one entry, for
     * VouchersViewModel, and initialize builds it before customViewModelFactoryProvider is created
     * from it.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<CustomViewModelFactory> customViewModelFactoryProvider;

    private Provider<Picasso> providePicassoProvider;

    /**
     * Scoped CacheProvider built from the context. The Home2 and Home3 first-page presenter
     * factories receive this same provider through their subcomponents.
     */
    private Provider<CacheProvider> cacheProvider;

    private Provider<DeeplinkBackendService> getDeeplinkBackendServiceProvider;

    /**
     * Private, so instances come only from Builder.build, which has already filled in default
     * modules and checked androidModule. initialize runs here exactly once, and the provider
     * fields it sets are not reassigned afterwards.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point for creating the component: chain the module setters on the returned Builder and
     * finish with build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A new BackendTracker is built on each call, from five shared single instances. Only
     * injectDranelorApp calls this method, so the application holds exactly one.
     */
    private BackendTracker getBackendTracker() {
        return new BackendTracker(getAppEventServiceProvider.get(),
                getTrackingServiceProvider.get(),
                provideDeviceConfigurationServiceProvider.get(), provideApplicationDisposableProvider.get(), provideProvisioningRepositoryProvider.get());
    }

    /**
     * Invokes the voucher module's provider method on every call, passing the shared first-stack
     * Retrofit; no field caches the result. getVoucherUseCase builds each of its use cases on top
     * of this.
     */
    private VoucherApiService getVoucherApiService() {
        return VoucherDataModule_ProvidesApiServiceFactory.proxyProvidesApiService(voucherDataModule, provideRetrofitProvider.get());
    }

    /**
     * Wires every provider field from the builder's modules. Order matters: each create call
     * receives provider fields assigned on earlier lines, so moving a line above the assignment of
     * a field it reads would pass null into that factory. The unchecked warning comes from the raw
     * Provider cast used when the ViewModel map is built.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // AppEventService comes first because most trackers, repositories and injectors below
        // depend on it. DoubleCheck turns it into a lazily created singleton: the first get() runs
        // the analytics module method, and later calls return the cached object.
        this.getAppEventServiceProvider = DoubleCheck.provider(AnalyticsModule_GetAppEventServiceFactory.create(builder.analyticsModule));
        // The context binding comes early because storage, preferences, HTTP, database,
        // configuration and image-loading bindings below all take it.
        this.provideContextProvider = AndroidModule_ProvideContextFactory.create(builder.androidModule);
        this.getTagManagerServiceProvider = DoubleCheck.provider(AnalyticsModule_GetTagManagerServiceFactory.create(builder.analyticsModule, provideContextProvider));
        this.provideApplicationDisposableProvider = DoubleCheck.provider(AppModule_ProvideApplicationDisposableFactory.create(builder.appModule));
        this.getTagManagerTrackerProvider = DoubleCheck.provider(AnalyticsModule_GetTagManagerTrackerFactory.create(builder.analyticsModule, getTagManagerServiceProvider, getAppEventServiceProvider, provideApplicationDisposableProvider));
        this.getEmarsysStorageProvider = DoubleCheck.provider(AppModule_GetEmarsysStorageFactory.create(builder.appModule, provideContextProvider));
        this.getEmarsysPredictSessionProvider = DoubleCheck.provider(AppModule_GetEmarsysPredictSessionFactory.create(builder.appModule, getEmarsysStorageProvider));
        this.providePreferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesProviderFactory.create(builder.appModule));
        // Example of the lazy chain: the first get() on provideCartServiceProvider calls
        // provideRetrofitProvider. That in turn calls this client, which reads the context and
        // PreferencesProvider. Each result is then cached and reused by every other first-stack
        // service.
        this.proviceOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProviceOkHttpClientFactory.create(builder.networkModule, provideContextProvider, providePreferencesProvider));
        // Retrofit of the first stack. The cart, wishlist, product, tracking, provisioning, order,
        // user profile, Christmas, both search, rate-my-app, deeplink, voucher and ReviewModule
        // services, plus the Home2 and most Home3 network services, are created from it.
        this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, proviceOkHttpClientProvider));
        this.provideCartServiceProvider = DoubleCheck.provider(AppModule_ProvideCartServiceFactory.create(builder.appModule, provideRetrofitProvider));
        this.provideCartRepositoryProvider = DoubleCheck.provider(AppModule_ProvideCartRepositoryFactory.create(builder.appModule, provideApplicationDisposableProvider, provideCartServiceProvider, providePreferencesProvider));
        this.provideAppDatabaseCacheProvider = DoubleCheck.provider(DatabaseModule_ProvideAppDatabaseCacheFactory.create(builder.databaseModule, provideContextProvider));
        this.provideLocalWishlistDataSourceProvider = DoubleCheck.provider(AppModule_ProvideLocalWishlistDataSourceFactory.create(builder.appModule, provideAppDatabaseCacheProvider));
        // The wishlist repository takes the first Retrofit provider itself rather than a dedicated
        // service binding. It also takes its local source on the cache database, the event service
        // and preferences.
        this.provideWishlistRepositoryProvider = DoubleCheck.provider(AppModule_ProvideWishlistRepositoryFactory.create(builder.appModule, provideApplicationDisposableProvider, provideLocalWishlistDataSourceProvider, provideRetrofitProvider, getAppEventServiceProvider, providePreferencesProvider));
        this.provideProductServiceProvider = DoubleCheck.provider(AppModule_ProvideProductServiceFactory.create(builder.appModule, provideRetrofitProvider));
        // EmarsysPredictService depends on the Emarsys session, the cart and wishlist repositories
        // and ProductService, so its first get() constructs all of them together with the first
        // HTTP stack. Each RootFragment injection asks for it, so whichever fragment is its first
        // consumer triggers this whole chain.
        this.getEmarsysPredictServiceProvider = DoubleCheck.provider(AppModule_GetEmarsysPredictServiceFactory.create(builder.appModule, getEmarsysPredictSessionProvider, provideCartRepositoryProvider, provideWishlistRepositoryProvider, provideProductServiceProvider));
        this.provideDeviceConfigurationServiceProvider = DoubleCheck.provider(AppModule_ProvideDeviceConfigurationServiceFactory.create(builder.appModule, provideContextProvider, providePreferencesProvider));
        this.getEmarsysTrackerProvider = DoubleCheck.provider(AnalyticsModule_GetEmarsysTrackerFactory.create(builder.analyticsModule, getAppEventServiceProvider, getEmarsysPredictServiceProvider, provideDeviceConfigurationServiceProvider));
        // Plain SharedPreferences from the context, separate from PreferencesProvider. Only the
        // rate-my-app repository and CheckoutPresenterFragment use it.
        this.sharedPreferencesProvider = DoubleCheck.provider(AppModule_SharedPreferencesFactory.create(builder.appModule, provideContextProvider));
        this.provideRateMyAppRepositoryProvider = DoubleCheck.provider(AppModule_ProvideRateMyAppRepositoryFactory.create(builder.appModule, sharedPreferencesProvider));
        this.getRateMyAppTrackerProvider = DoubleCheck.provider(AnalyticsModule_GetRateMyAppTrackerFactory.create(builder.analyticsModule, provideRateMyAppRepositoryProvider, getAppEventServiceProvider, provideApplicationDisposableProvider));
        this.getTrackingBackendServiceProvider = DoubleCheck.provider(AnalyticsModule_GetTrackingBackendServiceFactory.create(builder.analyticsModule, provideRetrofitProvider));
        // The tracking service and the provisioning repository are also pulled by
        // getBackendTracker, which assembles BackendTracker from these singletons without a
        // provider field of its own.
        this.getTrackingServiceProvider = DoubleCheck.provider(AnalyticsModule_GetTrackingServiceFactory.create(builder.analyticsModule, getTrackingBackendServiceProvider, providePreferencesProvider));
        this.provideProvisioningServiceProvider = DoubleCheck.provider(AppModule_ProvideProvisioningServiceFactory.create(builder.appModule, provideRetrofitProvider));
        this.provideProvisioningRepositoryProvider = DoubleCheck.provider(AppModule_ProvideProvisioningRepositoryFactory.create(builder.appModule, provideProvisioningServiceProvider, providePreferencesProvider));
        this.getAdjustTrackerProvider = DoubleCheck.provider(AnalyticsModule_GetAdjustTrackerFactory.create(builder.analyticsModule, getAppEventServiceProvider));
        this.provideOrderBackendServiceProvider = DoubleCheck.provider(AppModule_ProvideOrderBackendServiceFactory.create(builder.appModule, provideRetrofitProvider));
        this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
        // Gson is created once and shared by the user profile repository, the app configuration
        // repository and the Home2 and Home3 presenters.
        this.provideUserProfileRepositoryProvider = DoubleCheck.provider(AppModule_ProvideUserProfileRepositoryFactory.create(builder.appModule, provideRetrofitProvider, providePreferencesProvider, provideGsonProvider));
        this.provideWrappedEmarsysRepositoryProvider = DoubleCheck.provider(AppModule_ProvideWrappedEmarsysRepositoryFactory.create(builder.appModule, getEmarsysPredictServiceProvider));
        this.provideRepositoryProvider = DoubleCheck.provider(AppConfigurationModule_ProvideRepositoryFactory.create(builder.appConfigurationModule, provideContextProvider, provideGsonProvider, providePreferencesProvider));
        // Depends on AppConfigurationRepository, so this client is created only after that
        // repository exists. No first-stack binding depends on it.
        this.proviceOkHttpClientNewProvider = DoubleCheck.provider(NetworkModule_ProviceOkHttpClientNewFactory.create(builder.networkModule, provideContextProvider, provideRepositoryProvider));
        this.provideRetrofitNewProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitNewFactory.create(builder.networkModule, proviceOkHttpClientNewProvider));
        this.provideProductApiServiceProvider = DoubleCheck.provider(Pdp2Module_ProvideProductApiServiceFactory.create(builder.pdp2Module, provideRetrofitNewProvider));
        this.provideProductDetailRepositoryProvider = DoubleCheck.provider(Pdp2Module_ProvideProductDetailRepositoryFactory.create(builder.pdp2Module, provideProductApiServiceProvider));
        // CartInteractor mixes the two HTTP stacks: the cart repository goes through the first
        // Retrofit, while ProductDetailRepository goes through the second.
        this.cartInteractorProvider = DoubleCheck.provider(CartInteractor_Factory.create(provideCartRepositoryProvider, getAppEventServiceProvider, provideProductDetailRepositoryProvider));
        this.provideApiServiceProvider = DoubleCheck.provider(AppConfigurationModule_ProvideApiServiceFactory.create(builder.appConfigurationModule, provideRetrofitNewProvider));
        // AppConfigurationService combines the second-stack API service, the configuration
        // repository and DeviceConfigurationService. CartFragment, ProductList2Fragment,
        // Pdp2Service, the help fragments and the provisioning classes all receive this one
        // instance.
        this.provideServiceProvider = DoubleCheck.provider(AppConfigurationModule_ProvideServiceFactory.create(builder.appConfigurationModule, provideApiServiceProvider, provideRepositoryProvider, provideDeviceConfigurationServiceProvider));
        this.provideProductRepositoryProvider = DoubleCheck.provider(AppModule_ProvideProductRepositoryFactory.create(builder.appModule, provideContextProvider, provideProductServiceProvider, getEmarsysPredictServiceProvider));
        // Pdp2Service from Pdp2Module takes no providers here; its many members are set only by
        // injectPdp2Service. Pdp2MainFragment, the item views and the adapter delegate all receive
        // this single instance.
        this.providePdp2ServiceProvider = DoubleCheck.provider(Pdp2Module_ProvidePdp2ServiceFactory.create(builder.pdp2Module));
        this.provideAppDatabasePersistentProvider = DoubleCheck.provider(DatabaseModule_ProvideAppDatabasePersistentFactory.create(builder.databaseModule, provideContextProvider));
        // Christmas shop chain: a category service on the first Retrofit, then the shop service,
        // then a scoped ChristmasShopViewModel. ChristmasShopFragment receives that ViewModel
        // directly by member injection, not through the ViewModel factory.
        this.provideChristmasCategoryServiceProvider = DoubleCheck.provider(AppModule_ProvideChristmasCategoryServiceFactory.create(builder.appModule, provideRetrofitProvider));
        this.provideChristmasShopServiceProvider = DoubleCheck.provider(AppModule_ProvideChristmasShopServiceFactory.create(builder.appModule, provideChristmasCategoryServiceProvider));
        this.provideChristmasShopViewModelProvider = DoubleCheck.provider(AppModule_ProvideChristmasShopViewModelFactory.create(builder.appModule, provideChristmasShopServiceProvider));
        // First search chain: service, repository, then presenter, each needing the provider
        // assigned just before it. The presenter is a singleton shared by BaseSearch2View and
        // BaseSearch2Fragment.
        this.provideSearch2ServiceProvider = DoubleCheck.provider(Search2Module_ProvideSearch2ServiceFactory.create(builder.search2Module, provideRetrofitProvider));
        this.provideSearch2DataSourceProvider = DoubleCheck.provider(Search2Module_ProvideSearch2DataSourceFactory.create(builder.search2Module, provideSearch2ServiceProvider));
        this.provideSearch2MainFragmentPresenterProvider = DoubleCheck.provider(Search2Module_ProvideSearch2MainFragmentPresenterFactory.create(builder.search2Module, provideSearch2DataSourceProvider, getAppEventServiceProvider));
        // The second chain mirrors the first with ProductCategoriesModule and Search3 types. Its
        // presenter is shared by BaseSearch3View and BaseSearch3Fragment.
        this.provideSearch2ServiceProvider2 = DoubleCheck.provider(ProductCategoriesModule_ProvideSearch2ServiceFactory.create(builder.productCategoriesModule, provideRetrofitProvider));
        this.provideSearch2DataSourceProvider2 = DoubleCheck.provider(ProductCategoriesModule_ProvideSearch2DataSourceFactory.create(builder.productCategoriesModule, provideSearch2ServiceProvider2));
        this.provideSearch2MainFragmentPresenterProvider2 = DoubleCheck.provider(ProductCategoriesModule_ProvideSearch2MainFragmentPresenterFactory.create(builder.productCategoriesModule, provideSearch2DataSourceProvider2, getAppEventServiceProvider));
        this.androidModule = builder.androidModule;
        this.provideOrderServiceProvider = DoubleCheck.provider(AppModule_ProvideOrderServiceFactory.create(builder.appModule, provideOrderBackendServiceProvider));
        // OrderEntityInteractor sits on OrderService, which wraps the OrderBackendService assigned
        // earlier; OrderListFragment and getOrderEntityInteractor share this interactor.
        this.orderEntityInteractorProvider = DoubleCheck.provider(OrderEntityInteractor_Factory.create(provideOrderServiceProvider));
        this.provideBackendRateMyAppServiceProvider = DoubleCheck.provider(AppModule_ProvideBackendRateMyAppServiceFactory.create(builder.appModule, provideRetrofitProvider));
        // RateMyAppService joins the backend service with the SharedPreferences-based repository
        // that the rate-my-app tracker also uses; getRateMyAppService returns it.
        this.provideRateMyAppFeedbackServiceProvider = DoubleCheck.provider(AppModule_ProvideRateMyAppFeedbackServiceFactory.create(builder.appModule, provideBackendRateMyAppServiceProvider, provideRateMyAppRepositoryProvider));
        // UserProfileUseCase is built from the user profile repository, PreferencesProvider and
        // AppEventService; both profile fragments that take it receive this one object.
        this.provideUserProfileUseCaseProvider = DoubleCheck.provider(AppModule_ProvideUserProfileUseCaseFactory.create(builder.appModule, provideUserProfileRepositoryProvider, providePreferencesProvider, getAppEventServiceProvider));
        this.provideEmailRepositoryProvider = DoubleCheck.provider(AppModule_ProvideEmailRepositoryFactory.create(builder.appModule, provideRetrofitNewProvider));
        this.provideLanguageOnboarding2PresenterProvider = DoubleCheck.provider(AppModule_ProvideLanguageOnboarding2PresenterFactory.create(builder.appModule));
        this.provideProvisioningInteractorProvider = DoubleCheck.provider(AppModule_ProvideProvisioningInteractorFactory.create(builder.appModule));
        // Picasso is created once from the context and returned by getPicasso.
        this.providePicassoProvider = DoubleCheck.provider(AppModule_ProvidePicassoFactory.create(builder.appModule, provideContextProvider));
        // Must come before the ViewModel map. The Home2 and Home3 subcomponents also read this
        // field, when they are initialized after this constructor has finished.
        this.providesApiServiceProvider = VoucherDataModule_ProvidesApiServiceFactory.create(builder.voucherDataModule, provideRetrofitProvider);
        this.providesUseCaseProvider = VoucherDataModule_ProvidesUseCaseFactory.create(builder.voucherDataModule, providesApiServiceProvider, provideDeviceConfigurationServiceProvider, provideProvisioningRepositoryProvider);
        this.vouchersViewModelProvider = VouchersViewModel_Factory.create(providesUseCaseProvider);
        // The argument 1 sizes the map for its single entry. The raw Provider cast lets the
        // VouchersViewModel factory stand in for a Provider of ViewModel, which is why initialize
        // suppresses unchecked warnings.
        this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(VouchersViewModel.class, (Provider) vouchersViewModelProvider).build();
        // CustomViewModelFactory receives the map provider as its source of ViewModel providers.
        // getViewModelFactory returns this scoped factory.
        this.customViewModelFactoryProvider = DoubleCheck.provider(CustomViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider));
        this.cacheProvider = DoubleCheck.provider(AppModule_CacheProviderFactory.create(builder.appModule, provideContextProvider));
        this.getDeeplinkBackendServiceProvider = DoubleCheck.provider(AppModule_GetDeeplinkBackendServiceFactory.create(builder.appModule, provideRetrofitProvider));
        this.voucherDataModule = builder.voucherDataModule;
        this.reviewModule = builder.reviewModule;
    }

    /**
     * Each inject overload delegates to a private method that sets the instance's members. Java
     * picks the overload from the argument's static type, so passing a subclass through a
     * reference typed as its superclass runs only the superclass's injector.
     */
    @Override
    public void inject(final DranelorApp app) {
        injectDranelorApp(app);
    }

    @Override
    public void inject(final RootActivity activity) {
        injectRootActivity(activity);
    }

    @Override
    public void inject(final RootFragment fragment) {
        injectRootFragment(fragment);
    }

    @Override
    public void inject(final OrderDetailsFragment fragment) {
        injectOrderDetailsFragment(fragment);
    }

    @Override
    public void inject(final PresenterFragment fragment) {
        injectPresenterFragment(fragment);
    }

    @Override
    public void inject(final LegalPageFragment fragment) {
        injectLegalPageFragment(fragment);
    }

    @Override
    public void inject(final WishListFragment fragment) {
        injectWishListFragment(fragment);
    }

    @Override
    public void inject(final CartFragment fragment) {
        injectCartFragment(fragment);
    }

    @Override
    public void inject(final ProductList2Fragment fragment) {
        injectProductList2Fragment(fragment);
    }

    @Override
    public void inject(final Pdp2CarouselItemView pdp2CarouselItemView) {
        injectPdp2CarouselItemView(pdp2CarouselItemView);
    }

    @Override
    public void inject(final ChristmasShopFragment christmasShopFragment) {
        injectChristmasShopFragment(christmasShopFragment);
    }

    @Override
    public void inject(final BaseSearch2View baseSearch2View) {
        injectBaseSearch2View(baseSearch2View);
    }

    @Override
    public void inject(final BaseSearch2Fragment baseSearch2Fragment) {
        injectBaseSearch2Fragment(baseSearch2Fragment);
    }

    @Override
    public void inject(final BaseSearch3View baseSearch3View) {
        injectBaseSearch3View(baseSearch3View);
    }

    @Override
    public void inject(final BaseSearch3Fragment baseSearch3Fragment) {
        injectBaseSearch3Fragment(baseSearch3Fragment);
    }

    @Override
    public void inject(final ReviewsFragment reviewsFragment) {
        injectReviewsFragment(reviewsFragment);
    }

    @Override
    public void inject(final Pdp2MainFragment pdp2MainFragment) {
        injectPdp2MainFragment(pdp2MainFragment);
    }

    @Override
    public void inject(final Pdp2Service pdp2Service) {
        injectPdp2Service(pdp2Service);
    }

    @Override
    public void inject(final BasePdp2ItemView basePdp2ItemView) {
        injectBasePdp2ItemView(basePdp2ItemView);
    }

    @Override
    public void inject(final PdpDetailsMainFragment pdpDetailsMainFragment) {
        injectPdpDetailsMainFragment(pdpDetailsMainFragment);
    }

    @Override
    public void inject(final BasePdp2AdapterDelegate basePdp2AdapterDelegate) {
        injectBasePdp2AdapterDelegate(basePdp2AdapterDelegate);
    }

    @Override
    public void inject(final OrderListFragment orderListFragment) {
        injectOrderListFragment(orderListFragment);
    }

    @Override
    public void inject(final CheckoutPresenterFragment checkoutPresenterFragment) {
        injectCheckoutPresenterFragment(checkoutPresenterFragment);
    }

    @Override
    public void inject(final UserProfileMainFragment userProfileMainFragment) {
        injectUserProfileMainFragment(userProfileMainFragment);
    }

    @Override
    public void inject(final UserProfileSettingsFragment userProfileSettingsFragment) {
        injectUserProfileSettingsFragment(userProfileSettingsFragment);
    }

    @Override
    public void inject(final UserProfileDetailsFragment userProfileDetailsFragment) {
        injectUserProfileDetailsFragment(userProfileDetailsFragment);
    }

    @Override
    public void inject(final EmailFragment emailFragment) {
        injectEmailFragment(emailFragment);
    }

    @Override
    public void inject(final PhoneFragment phoneFragment) {
        injectPhoneFragment(phoneFragment);
    }

    @Override
    public void inject(final ShopActivity shopActivity) {
        injectShopActivity(shopActivity);
    }

    @Override
    public void inject(final BaseLoginRegisterTabFragment baseLoginRegisterTabFragment) {
        injectBaseLoginRegisterTabFragment(baseLoginRegisterTabFragment);
    }

    @Override
    public void inject(final BaseProvisioningFragment baseProvisioningFragment) {
        injectBaseProvisioningFragment(baseProvisioningFragment);
    }

    @Override
    public void inject(final ProvisioningInteractor provisioningInteractor) {
        injectProvisioningInteractor(provisioningInteractor);
    }

    @Override
    public void inject(final ProvisioningPresenter provisioningPresenter) {
        injectProvisioningPresenter(provisioningPresenter);
    }

    /**
     * Returns the first-stack client built with PreferencesProvider, not the one built from the
     * app configuration repository.
     */
    @Override
    public OkHttpClient getOkHttp() {
        return proviceOkHttpClientProvider.get();
    }

    @Override
    public Picasso getPicasso() {
        return providePicassoProvider.get();
    }

    @Override
    public Gson getGson() {
        return provideGsonProvider.get();
    }

    /**
     * The cache and persistent databases are separate singletons, each created lazily on the first
     * request from any getter or repository.
     */
    @Override
    public AppDatabase getAppDatabaseCache() {
        return provideAppDatabaseCacheProvider.get();
    }

    @Override
    public AppDatabase getAppDatabasePersistent() {
        return provideAppDatabasePersistentProvider.get();
    }

    @Override
    public AppEventService getAppEventService() {
        return getAppEventServiceProvider.get();
    }

    @Override
    public WishlistRepository getWishlistRepository() {
        return provideWishlistRepositoryProvider.get();
    }

    @Override
    public UserProfileRepository getUserProfilePepository() {
        return provideUserProfileRepositoryProvider.get();
    }

    @Override
    public CartRepository getCartRepository() {
        return provideCartRepositoryProvider.get();
    }

    @Override
    public EmarsysPredictService getEmarsysPredictService() {
        return getEmarsysPredictServiceProvider.get();
    }

    @Override
    public RateMyAppService getRateMyAppService() {
        return provideRateMyAppFeedbackServiceProvider.get();
    }

    @Override
    public CartInteractor getCartInteractor() {
        return cartInteractorProvider.get();
    }

    @Override
    public PreferencesProvider getPreferencesProvider() {
        return providePreferencesProvider.get();
    }

    @Override
    public CacheProvider getCacheProvider() {
        return cacheProvider.get();
    }

    @Override
    public ProductRepository getProductRepository() {
        return provideProductRepositoryProvider.get();
    }

    @Override
    public ProductService getProductService() {
        return provideProductServiceProvider.get();
    }

    @Override
    public CompositeDisposable getApplicationCompositeDisposable() {
        return provideApplicationDisposableProvider.get();
    }

    @Override
    public OrderService getOrderService() {
        return provideOrderServiceProvider.get();
    }

    @Override
    public OrderBackendService getOrderBackendService() {
        return provideOrderBackendServiceProvider.get();
    }

    @Override
    public ProductDetailRepository getProductDetailRepository() {
        return provideProductDetailRepositoryProvider.get();
    }

    /**
     * Returns a new builder on each call, and each build() makes a new Home2 subcomponent. Its
     * scoped repository and presenters are therefore shared only within that one subcomponent
     * object, while the outer singletons it uses stay shared across the app.
     */
    @Override
    public Home2Subcomponent.Builder getHome2SubcomponentBuilder() {
        return new Home2SubcomponentBuilder();
    }

    /**
     * Reads the same provider as getProductDetailRepository, so both methods return one and the
     * same instance.
     */
    @Override
    public ProductDetailRepository getProductDetailRepository2() {
        return provideProductDetailRepositoryProvider.get();
    }

    /**
     * As with Home2, every call yields a fresh builder, and after build() a separate set of Home3
     * use cases, repositories and presenters.
     */
    @Override
    public Home3Subcomponent.Builder getHome3SubcomponentBuilder() {
        return new Home3SubcomponentBuilder();
    }

    @Override
    public DeeplinkBackendService getDeeplinkBackendService() {
        return getDeeplinkBackendServiceProvider.get();
    }

    @Override
    public OrderEntityInteractor getOrderEntityInteractor() {
        return orderEntityInteractorProvider.get();
    }

    /**
     * Returns the first-stack Retrofit, the one wrapping the PreferencesProvider-based client.
     */
    @Override
    public Retrofit getRetrofit() {
        return provideRetrofitProvider.get();
    }

    @Override
    public Search2Service getSearch2Service() {
        return provideSearch2ServiceProvider.get();
    }

    @Override
    public DeviceConfigurationService getDeviceConfigurationService() {
        return provideDeviceConfigurationServiceProvider.get();
    }

    @Override
    public ProvisioningInteractor getProvisioningInteractor() {
        return provideProvisioningInteractorProvider.get();
    }

    @Override
    public ProvisioningPresenter getProvisioningPresenter() {
        return provideLanguageOnboarding2PresenterProvider.get();
    }

    /**
     * Returns the singleton CustomViewModelFactory, typed as the lifecycle library's
     * ViewModelProvider.Factory.
     */
    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
        return customViewModelFactoryProvider.get();
    }

    /**
     * Unlike most getters, this builds a new VoucherUseCase on every call. It invokes the module's
     * method directly with a VoucherApiService from getVoucherApiService and the current device
     * configuration and provisioning repository singletons. injectProvisioningInteractor uses it,
     * so each injected interactor gets its own use case.
     */
    @Override
    public VoucherUseCase getVoucherUseCase() {
        return VoucherDataModule_ProvidesUseCaseFactory.proxyProvidesUseCase(voucherDataModule, getVoucherApiService(), provideDeviceConfigurationServiceProvider.get(), provideProvisioningRepositoryProvider.get());
    }

    @Override
    public AppConfigurationService getAppConfigurationService() {
        return provideServiceProvider.get();
    }

    /**
     * Invokes the ReviewModule method directly each time with the first-stack Retrofit; no
     * provider field caches the result.
     */
    @Override
    public ReviewApiService getReviewApiService() {
        return ReviewModule_ProvidesApiService$app_productionReleaseFactory.proxyProvidesApiService$app_productionRelease(reviewModule, provideRetrofitProvider.get());
    }

    /**
     * Each get() below creates its binding if no earlier request has, so the order of these lines
     * is also the order in which untouched trackers are built on first injection.
     */
    private DranelorApp injectDranelorApp(DranelorApp instance) {
        DranelorApp_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        DranelorApp_MembersInjector.injectGtmTracker(instance, getTagManagerTrackerProvider.get());
        DranelorApp_MembersInjector.injectEmarsysTracker(instance, getEmarsysTrackerProvider.get());
        DranelorApp_MembersInjector.injectRateMyAppTracker(instance, getRateMyAppTrackerProvider.get());
        DranelorApp_MembersInjector.injectBackendTracker(instance, getBackendTracker());
        DranelorApp_MembersInjector.injectDeviceConfigurationService(instance, provideDeviceConfigurationServiceProvider.get());
        DranelorApp_MembersInjector.injectAdjustTracker(instance, getAdjustTrackerProvider.get());
        return instance;
    }

    private RootActivity injectRootActivity(RootActivity instance) {
        RootActivity_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        return instance;
    }

    /**
     * Base-class injector. The subclass methods below repeat these two lines before setting their
     * own members, so a change to RootFragment's members must be reflected in each of them.
     */
    private RootFragment injectRootFragment(RootFragment instance) {
        RootFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(instance, getEmarsysPredictServiceProvider.get());
        return instance;
    }

    private OrderDetailsFragment injectOrderDetailsFragment(OrderDetailsFragment instance) {
        OrderDetailsFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        OrderDetailsFragment_MembersInjector.injectOrderService(instance, provideOrderBackendServiceProvider.get());
        return instance;
    }

    /**
     * PresenterFragment receives AppEventService twice, once through the RootFragment member and
     * once through its own, and both references point to the same singleton.
     */
    private PresenterFragment injectPresenterFragment(PresenterFragment instance) {
        RootFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(instance, getEmarsysPredictServiceProvider.get());
        PresenterFragment_MembersInjector.injectEventService(instance, getAppEventServiceProvider.get());
        return instance;
    }

    private LegalPageFragment injectLegalPageFragment(LegalPageFragment instance) {
        LegalPageFragment_MembersInjector.injectUserProfileRepository(instance, provideUserProfileRepositoryProvider.get());
        LegalPageFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        return instance;
    }

    /**
     * The wrapped Emarsys repository is built from the EmarsysPredictService singleton, so this
     * fragment and RootFragment subclasses see the same predict service underneath.
     */
    private WishListFragment injectWishListFragment(WishListFragment instance) {
        WishListFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        WishListFragment_MembersInjector.injectWishlistRepository(instance, provideWishlistRepositoryProvider.get());
        WishListFragment_MembersInjector.injectEmarsysRepository(instance, provideWrappedEmarsysRepositoryProvider.get());
        return instance;
    }

    /**
     * CartFragment gets the cart repository both directly and inside CartInteractor. Both come
     * from the same scoped provider, so they are one object.
     */
    private CartFragment injectCartFragment(CartFragment instance) {
        CartFragment_MembersInjector.injectCartInteractor(instance, cartInteractorProvider.get());
        CartFragment_MembersInjector.injectWishlistRepository(instance, provideWishlistRepositoryProvider.get());
        CartFragment_MembersInjector.injectCartRepository(instance, provideCartRepositoryProvider.get());
        CartFragment_MembersInjector.injectEmarsysPredictService(instance, getEmarsysPredictServiceProvider.get());
        CartFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        CartFragment_MembersInjector.injectAppConfigurationService(instance, provideServiceProvider.get());
        return instance;
    }

    private ProductList2Fragment injectProductList2Fragment(ProductList2Fragment instance) {
        ProductList2Fragment_MembersInjector.injectProductRepository(instance, provideProductRepositoryProvider.get());
        ProductList2Fragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        ProductList2Fragment_MembersInjector.injectDeviceConfigurationService(instance, provideDeviceConfigurationServiceProvider.get());
        // The member set by injectApp receives the AppConfigurationService singleton.
        ProductList2Fragment_MembersInjector.injectApp(instance, provideServiceProvider.get());
        return instance;
    }

    /**
     * Members declared by BasePdp2ItemView are set first, then those of Pdp2CarouselItemView. The
     * carousel shares the same Pdp2Service and wishlist repository as the rest of the screen.
     */
    private Pdp2CarouselItemView injectPdp2CarouselItemView(Pdp2CarouselItemView instance) {
        BasePdp2ItemView_MembersInjector.injectPdp2Service(instance, providePdp2ServiceProvider.get());
        Pdp2CarouselItemView_MembersInjector.injectWishlistRepository(instance, provideWishlistRepositoryProvider.get());
        return instance;
    }

    private ChristmasShopFragment injectChristmasShopFragment(ChristmasShopFragment instance) {
        ChristmasShopFragment_MembersInjector.injectViewModel(instance, provideChristmasShopViewModelProvider.get());
        return instance;
    }

    private BaseSearch2View injectBaseSearch2View(BaseSearch2View instance) {
        BaseSearch2View_MembersInjector.injectPresenter(instance, provideSearch2MainFragmentPresenterProvider.get());
        BaseSearch2View_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        return instance;
    }

    private BaseSearch2Fragment injectBaseSearch2Fragment(BaseSearch2Fragment instance) {
        RootFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(instance, getEmarsysPredictServiceProvider.get());
        BaseSearch2Fragment_MembersInjector.injectPresenter(instance, provideSearch2MainFragmentPresenterProvider.get());
        return instance;
    }

    private BaseSearch3View injectBaseSearch3View(BaseSearch3View instance) {
        BaseSearch3View_MembersInjector.injectPresenter(instance, provideSearch2MainFragmentPresenterProvider2.get());
        BaseSearch3View_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        return instance;
    }

    private BaseSearch3Fragment injectBaseSearch3Fragment(BaseSearch3Fragment instance) {
        RootFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(instance, getEmarsysPredictServiceProvider.get());
        BaseSearch3Fragment_MembersInjector.injectPresenter(instance, provideSearch2MainFragmentPresenterProvider2.get());
        return instance;
    }

    /**
     * ReviewsFragment receives ProductDetailRepository, which is built on the second HTTP stack.
     */
    private ReviewsFragment injectReviewsFragment(ReviewsFragment instance) {
        RootFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(instance, getEmarsysPredictServiceProvider.get());
        ReviewsFragment_MembersInjector.injectProductDetailRepository(instance, provideProductDetailRepositoryProvider.get());
        return instance;
    }

    private Pdp2MainFragment injectPdp2MainFragment(Pdp2MainFragment instance) {
        RootFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(instance, getEmarsysPredictServiceProvider.get());
        Pdp2MainFragment_MembersInjector.injectPdp2Service(instance, providePdp2ServiceProvider.get());
        return instance;
    }

    /**
     * Sets the eleven members of the Pdp2Service singleton. This is the only place in the
     * component that hands it repositories, the cart interactor, the context and configuration.
     */
    private Pdp2Service injectPdp2Service(Pdp2Service instance) {
        Pdp2Service_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        Pdp2Service_MembersInjector.injectCartRepository(instance, provideCartRepositoryProvider.get());
        Pdp2Service_MembersInjector.injectPredictService(instance, getEmarsysPredictServiceProvider.get());
        Pdp2Service_MembersInjector.injectProductDetailRepository(instance, provideProductDetailRepositoryProvider.get());
        Pdp2Service_MembersInjector.injectProductRepository(instance, provideProductRepositoryProvider.get());
        Pdp2Service_MembersInjector.injectWishlistRepository(instance, provideWishlistRepositoryProvider.get());
        Pdp2Service_MembersInjector.injectCartInteractor(instance, cartInteractorProvider.get());
        Pdp2Service_MembersInjector.injectAppCompositeDisposable(instance, provideApplicationDisposableProvider.get());
        // The context is taken by calling the AndroidModule method directly through the kept
        // module reference instead of through provideContextProvider; neither path is wrapped in
        // DoubleCheck.
        Pdp2Service_MembersInjector.injectAppContext(instance, AndroidModule_ProvideContextFactory.proxyProvideContext(androidModule));
        Pdp2Service_MembersInjector.injectDeviceConfigurationService(instance, provideDeviceConfigurationServiceProvider.get());
        Pdp2Service_MembersInjector.injectAppConfigurationService(instance, provideServiceProvider.get());
        return instance;
    }

    private BasePdp2ItemView injectBasePdp2ItemView(BasePdp2ItemView instance) {
        BasePdp2ItemView_MembersInjector.injectPdp2Service(instance, providePdp2ServiceProvider.get());
        return instance;
    }

    private PdpDetailsMainFragment injectPdpDetailsMainFragment(PdpDetailsMainFragment instance) {
        PdpDetailsMainFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        return instance;
    }

    private BasePdp2AdapterDelegate injectBasePdp2AdapterDelegate(BasePdp2AdapterDelegate instance) {
        BasePdp2AdapterDelegate_MembersInjector.injectPdp2Service(instance, providePdp2ServiceProvider.get());
        return instance;
    }

    /**
     * OrderListFragment gets the interactor chain built on OrderService and OrderBackendService.
     */
    private OrderListFragment injectOrderListFragment(OrderListFragment instance) {
        OrderListFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        OrderListFragment_MembersInjector.injectOrderEntityInteractor(instance, orderEntityInteractorProvider.get());
        return instance;
    }

    /**
     * Runs the RootFragment and PresenterFragment injectors before its own, matching the class
     * hierarchy. The cart repository and the plain SharedPreferences are the checkout-specific
     * members.
     */
    private CheckoutPresenterFragment injectCheckoutPresenterFragment(CheckoutPresenterFragment instance) {
        RootFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(instance, getEmarsysPredictServiceProvider.get());
        PresenterFragment_MembersInjector.injectEventService(instance, getAppEventServiceProvider.get());
        CheckoutPresenterFragment_MembersInjector.injectCartRepository(instance, provideCartRepositoryProvider.get());
        CheckoutPresenterFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
        return instance;
    }

    private UserProfileMainFragment injectUserProfileMainFragment(UserProfileMainFragment instance) {
        UserProfileMainFragment_MembersInjector.injectPreferencesProvider(instance, providePreferencesProvider.get());
        UserProfileMainFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        UserProfileMainFragment_MembersInjector.injectUserProfileRepository(instance, provideUserProfileRepositoryProvider.get());
        // The member named userLogoutUseCase receives the UserProfileUseCase singleton, the same
        // instance given to UserProfileSettingsFragment.
        UserProfileMainFragment_MembersInjector.injectUserLogoutUseCase(instance, provideUserProfileUseCaseProvider.get());
        return instance;
    }

    private UserProfileSettingsFragment injectUserProfileSettingsFragment(UserProfileSettingsFragment instance) {
        UserProfileSettingsFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        UserProfileSettingsFragment_MembersInjector.injectUserProfileUseCase(instance, provideUserProfileUseCaseProvider.get());
        return instance;
    }

    private UserProfileDetailsFragment injectUserProfileDetailsFragment(UserProfileDetailsFragment instance) {
        UserProfileDetailsFragment_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        UserProfileDetailsFragment_MembersInjector.injectUserProfileRepository(instance, provideUserProfileRepositoryProvider.get());
        return instance;
    }

    /**
     * EmailFragment's repository is the EmailRepository built on the second HTTP stack, beside the
     * shared AppConfigurationService.
     */
    private EmailFragment injectEmailFragment(EmailFragment instance) {
        EmailFragment_MembersInjector.injectSetRepo$app_productionRelease(instance, provideEmailRepositoryProvider.get());
        EmailFragment_MembersInjector.injectSetAppConfigurationService$app_productionRelease(instance, provideServiceProvider.get());
        return instance;
    }

    private PhoneFragment injectPhoneFragment(PhoneFragment instance) {
        PhoneFragment_MembersInjector.injectSetAppConfigurationService$app_productionRelease(instance, provideServiceProvider.get());
        return instance;
    }

    private ShopActivity injectShopActivity(ShopActivity instance) {
        ShopActivity_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        return instance;
    }

    private BaseLoginRegisterTabFragment injectBaseLoginRegisterTabFragment(BaseLoginRegisterTabFragment instance) {
        BaseLoginRegisterTabFragment_MembersInjector.injectPresenter(instance, provideLanguageOnboarding2PresenterProvider.get());
        return instance;
    }

    private BaseProvisioningFragment injectBaseProvisioningFragment(BaseProvisioningFragment instance) {
        BaseProvisioningFragment_MembersInjector.injectPresenter(instance, provideLanguageOnboarding2PresenterProvider.get());
        return instance;
    }

    /**
     * Sets every dependency of the interactor passed in. All members except the voucher use case
     * are shared singletons; that one comes from getVoucherUseCase and is new for each call.
     */
    private ProvisioningInteractor injectProvisioningInteractor(ProvisioningInteractor instance) {
        ProvisioningInteractor_MembersInjector.injectRepository(instance, provideProvisioningRepositoryProvider.get());
        ProvisioningInteractor_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        ProvisioningInteractor_MembersInjector.injectWishlistRepository(instance, provideWishlistRepositoryProvider.get());
        ProvisioningInteractor_MembersInjector.injectCartRepository(instance, provideCartRepositoryProvider.get());
        ProvisioningInteractor_MembersInjector.injectDeviceConfigurationService(instance, provideDeviceConfigurationServiceProvider.get());
        ProvisioningInteractor_MembersInjector.injectVoucherUseCase(instance, getVoucherUseCase());
        ProvisioningInteractor_MembersInjector.injectAppConfigurationService(instance, provideServiceProvider.get());
        ProvisioningInteractor_MembersInjector.injectAppCompositeDisposable(instance, provideApplicationDisposableProvider.get());
        return instance;
    }

    /**
     * The interactor set here is the scoped one from provideProvisioningInteractorProvider, so the
     * presenter and callers of getProvisioningInteractor work with one interactor object.
     */
    private ProvisioningPresenter injectProvisioningPresenter(ProvisioningPresenter instance) {
        ProvisioningPresenter_MembersInjector.injectInteractor(instance, provideProvisioningInteractorProvider.get());
        ProvisioningPresenter_MembersInjector.injectRepository(instance, provideProvisioningRepositoryProvider.get());
        ProvisioningPresenter_MembersInjector.injectAppEventService(instance, getAppEventServiceProvider.get());
        ProvisioningPresenter_MembersInjector.injectUserProfileRepository(instance, provideUserProfileRepositoryProvider.get());
        ProvisioningPresenter_MembersInjector.injectAppConfigurationService(instance, provideServiceProvider.get());
        return instance;
    }

    @Override
    public void inject(final ProductReviewFragment productReviewFragment) {
    }

    /**
     * Collects module instances before build(); only androidModule has no default and must be
     * supplied. Each setter rejects null through Preconditions.checkNotNull, which throws
     * NullPointerException, and returns the builder for chaining.
     */
    public static final class Builder {
        private AndroidModule androidModule;

        private AppModule appModule;

        private NetworkModule networkModule;

        private DatabaseModule databaseModule;

        private AppConfigurationModule appConfigurationModule;

        private AnalyticsModule analyticsModule;

        private Search2Module search2Module;

        private ProductCategoriesModule productCategoriesModule;

        private Pdp2Module pdp2Module;

        private VoucherDataModule voucherDataModule;

        private ReviewModule reviewModule;

        private Builder() {
        }

        /**
         * Fills each module still null with a new instance, then constructs the component;
         * defaults use the modules' no-argument constructors. A second build() gives an
         * independent component with its own singletons but reuses the module objects stored by
         * the first call.
         */
        public AppComponent build() {
            if (this.analyticsModule == null) {
                this.analyticsModule = new AnalyticsModule();
            }
            // AndroidModule supplies the context and has no default, so an absent one fails here
            // with an IllegalStateException naming the module class, before any provider is wired.
            if (this.androidModule == null) {
                throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
            }
            if (this.appModule == null) {
                this.appModule = new AppModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (this.pdp2Module == null) {
                this.pdp2Module = new Pdp2Module();
            }
            if (this.appConfigurationModule == null) {
                this.appConfigurationModule = new AppConfigurationModule();
            }
            if (this.search2Module == null) {
                this.search2Module = new Search2Module();
            }
            if (this.productCategoriesModule == null) {
                this.productCategoriesModule = new ProductCategoriesModule();
            }
            if (this.voucherDataModule == null) {
                this.voucherDataModule = new VoucherDataModule();
            }
            if (this.reviewModule == null) {
                this.reviewModule = new ReviewModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder androidModule(AndroidModule androidModule) {
            this.androidModule = Preconditions.checkNotNull(androidModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public Builder appConfigurationModule(AppConfigurationModule appConfigurationModule) {
            this.appConfigurationModule = Preconditions.checkNotNull(appConfigurationModule);
            return this;
        }

        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        public Builder search2Module(Search2Module search2Module) {
            this.search2Module = Preconditions.checkNotNull(search2Module);
            return this;
        }

        public Builder productCategoriesModule(ProductCategoriesModule productCategoriesModule) {
            this.productCategoriesModule = Preconditions.checkNotNull(productCategoriesModule);
            return this;
        }

        public Builder pdp2Module(Pdp2Module pdp2Module) {
            this.pdp2Module = Preconditions.checkNotNull(pdp2Module);
            return this;
        }

        public Builder voucherDataModule(VoucherDataModule voucherDataModule) {
            this.voucherDataModule = Preconditions.checkNotNull(voucherDataModule);
            return this;
        }

        public Builder reviewModule(ReviewModule reviewModule) {
            this.reviewModule = Preconditions.checkNotNull(reviewModule);
            return this;
        }
    }

    /**
     * Builder for a Home2 subcomponent. As an inner class it is bound to this component, so the
     * subcomponent it builds can read the outer providers.
     */
    private final class Home2SubcomponentBuilder implements Home2Subcomponent.Builder {
        private Home2Module home2Module;

        /**
         * Home2Module defaults to a new instance when homeModule was never called.
         */
        @Override
        public Home2Subcomponent build() {
            if (home2Module == null) {
                this.home2Module = new Home2Module();
            }
            return new Home2SubcomponentImpl(this);
        }

        @Override
        public Home2SubcomponentBuilder homeModule(Home2Module module) {
            this.home2Module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Home2 screen graph: four scoped providers of its own, built on the outer Retrofit,
     * PreferencesProvider, Gson, AppEventService, EmarsysPredictService, CacheProvider and voucher
     * use-case providers. Its singletons live as long as this object, so each new build() starts a
     * fresh set.
     */
    private final class Home2SubcomponentImpl implements Home2Subcomponent {
        /**
         * Written with its full package because the imported Home2Sevice type belongs to the home3
         * package; this field holds the home2 one.
         */
        private Provider<com.dranelor.app.feature.home2.data.network.Home2Sevice> provideHome2SeviceProvider;

        private Provider<Home2Repository> provideHome2RepositoryProvider;

        private Provider<Home2MainFragmentPresenter> provideHome2MainFragmentPresenterProvider;

        private Provider<Home2FirstPageFragmentPresenter> provideHome2FirstPageFragmentPresenterProvider;

        private Home2SubcomponentImpl(Home2SubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final Home2SubcomponentBuilder builder) {
            // Service first, then repository, then both presenters, because each create call takes
            // the provider assigned before it.
            this.provideHome2SeviceProvider = DoubleCheck.provider(Home2Module_ProvideHome2SeviceFactory.create(builder.home2Module, DaggerAppComponent.this.provideRetrofitProvider));
            this.provideHome2RepositoryProvider = DoubleCheck.provider(Home2Module_ProvideHome2RepositoryFactory.create(builder.home2Module, provideHome2SeviceProvider));
            this.provideHome2MainFragmentPresenterProvider = DoubleCheck.provider(Home2Module_ProvideHome2MainFragmentPresenterFactory.create(builder.home2Module, provideHome2RepositoryProvider, DaggerAppComponent.this.providePreferencesProvider, DaggerAppComponent.this.provideGsonProvider));
            // The first-page presenter receives the unscoped voucher use-case factory. The
            // presenter itself is scoped, so it is built once per subcomponent.
            this.provideHome2FirstPageFragmentPresenterProvider = DoubleCheck.provider(Home2Module_ProvideHome2FirstPageFragmentPresenterFactory.create(builder.home2Module, provideHome2RepositoryProvider, DaggerAppComponent.this.getAppEventServiceProvider, DaggerAppComponent.this.getEmarsysPredictServiceProvider, DaggerAppComponent.this.cacheProvider, DaggerAppComponent.this.provideGsonProvider, DaggerAppComponent.this.providesUseCaseProvider));
        }

        @Override
        public void inject(Home2MainFragment home2MainFragment) {
            injectHome2MainFragment(home2MainFragment);
        }

        @Override
        public void inject(Home2FirstPageFragment home2FirstPageFragment) {
            injectHome2FirstPageFragment(home2FirstPageFragment);
        }

        @Override
        public void inject(BaseHome2View baseHome2View) {
            injectBaseHome2View(baseHome2View);
        }

        /**
         * Sets the RootFragment members from the outer component before the Home2 presenter from
         * this subcomponent.
         */
        private Home2MainFragment injectHome2MainFragment(Home2MainFragment instance) {
            RootFragment_MembersInjector.injectAppEventService(instance, DaggerAppComponent.this.getAppEventServiceProvider.get());
            RootFragment_MembersInjector.injectEmarsysPredictService(instance, DaggerAppComponent.this.getEmarsysPredictServiceProvider.get());
            Home2MainFragment_MembersInjector.injectPresenter(instance, provideHome2MainFragmentPresenterProvider.get());
            return instance;
        }

        private Home2FirstPageFragment injectHome2FirstPageFragment(Home2FirstPageFragment instance) {
            RootFragment_MembersInjector.injectAppEventService(instance, DaggerAppComponent.this.getAppEventServiceProvider.get());
            RootFragment_MembersInjector.injectEmarsysPredictService(instance, DaggerAppComponent.this.getEmarsysPredictServiceProvider.get());
            Home2FirstPageFragment_MembersInjector.injectPresenter(instance, provideHome2FirstPageFragmentPresenterProvider.get());
            return instance;
        }

        /**
         * Within one subcomponent, BaseHome2View receives the same first-page presenter object as
         * Home2FirstPageFragment.
         */
        private BaseHome2View injectBaseHome2View(BaseHome2View instance) {
            BaseHome2View_MembersInjector.injectHome2FirstPageFragmentPresenter(instance, provideHome2FirstPageFragmentPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for a Home3 subcomponent. Of its fourteen modules, only Home3Module and
     * Home3LastOrderModule can be set from outside; build() always default-constructs the others.
     */
    private final class Home3SubcomponentBuilder implements Home3Subcomponent.Builder {
        private Home3Module home3Module;

        private Home3HeroBannerModule home3HeroBannerModule;

        private Home3EmarsysModule home3EmarsysModule;

        private Home3LastOrderModule home3LastOrderModule;

        private Home3UspsModule home3UspsModule;

        private Home3PromoBannerModule home3PromoBannerModule;

        private Home3ProgressModule home3ProgressModule;

        private Home3CategoryModule home3CategoryModule;

        private Home3TrendingProductsModule home3TrendingProductsModule;

        private Home3SaleProductsModule home3SaleProductsModule;

        private Home3NewInModule home3NewInModule;

        private Home3LegalModule home3LegalModule;

        private Home3DiscoverModule home3DiscoverModule;

        private Home3VoucherModule home3VoucherModule;

        @Override
        public Home3Subcomponent build() {
            if(home3Module == null) {
                this.home3Module = new Home3Module();
            }
            if(home3HeroBannerModule == null) {
                this.home3HeroBannerModule = new Home3HeroBannerModule();
            }
            if(home3EmarsysModule == null) {
                this.home3EmarsysModule = new Home3EmarsysModule();
            }
            if(home3LastOrderModule == null) {
                this.home3LastOrderModule = new Home3LastOrderModule();
            }
            if(home3UspsModule == null) {
                this.home3UspsModule = new Home3UspsModule();
            }
            if(home3PromoBannerModule == null) {
                this.home3PromoBannerModule = new Home3PromoBannerModule();
            }
            if(home3ProgressModule == null) {
                this.home3ProgressModule = new Home3ProgressModule();
            }
            if(home3CategoryModule == null) {
                this.home3CategoryModule = new Home3CategoryModule();
            }
            if(home3TrendingProductsModule == null) {
                this.home3TrendingProductsModule = new Home3TrendingProductsModule();
            }
            if(home3SaleProductsModule == null) {
                this.home3SaleProductsModule = new Home3SaleProductsModule();
            }
            if(home3NewInModule == null) {
                this.home3NewInModule = new Home3NewInModule();
            }
            if(home3LegalModule == null) {
                this.home3LegalModule = new Home3LegalModule();
            }
            if(home3DiscoverModule == null) {
                this.home3DiscoverModule = new Home3DiscoverModule();
            }
            if(home3VoucherModule == null) {
                this.home3VoucherModule = new Home3VoucherModule();
            }
            return new Home3SubcomponentImpl(this);
        }

        @Override
        public Home3SubcomponentBuilder homeModule(Home3Module module) {
            this.home3Module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public Home3SubcomponentBuilder lastOrderModule(Home3LastOrderModule module) {
            this.home3LastOrderModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Home3 screen graph, with roughly one scoped provider per first-page block; each block's use
     * case is wired from repositories and services shared with the outer component or created
     * here. Unqualified names such as provideRetrofitProvider resolve to the outer fields because
     * this class declares no fields with those names. The getters expose the scoped objects, and
     * injectHome3FirstPageBindingManager hands the block use cases to a binding manager.
     */
    private final class Home3SubcomponentImpl implements Home3Subcomponent {
        /**
         * Despite their Home2 names, these three fields hold Home3 types: the home3 Home2Sevice,
         * Home3Repository and Home3FirstPageFragmentPresenter.
         */
        private Provider<Home2Sevice> provideHome2SeviceProvider;
        private Provider<Home3Repository> provideHome2RepositoryProvider;
        private Provider<Home3FirstPageFragmentPresenter> provideHome2FirstPageFragmentPresenterProvider;
        private Provider<GetHeroBannerUseCase> provideHeroBannerUseCaseProvider;

        private Provider<EmarsysRepository> provideEmarsysRepositoryLocalProvider;
        private Provider<EmarsysRepository> provideEmarsysRepositoryNetworkProvider;
        /**
         * EmarsysCategoryService from Home3EmarsysModule on the second HTTP stack. It is unrelated
         * to provideLastOrderServiceProvider2, which holds the last-order block's LastOrderService
         * on the first stack.
         */
        private Provider<EmarsysCategoryService> provideLastOrderServiceProvider;
        private Provider<GetEmarsysCategoryUseCase> provideEmarsysCategoryUseCaseProvider;

        private Provider<LastOrderRepository> provideLastOrderRepositoryProvider;
        private Provider<LastOrderService> provideLastOrderServiceProvider2;
        private Provider<LastOrderRepository> provideLastOrderNetwrokProvider;
        private Provider<GetLastOrderUseCase> provideGetLastOrderUseCaseProvider;

        private Provider<GetUspsUseCase> provideGetUspsUseCaseProvider;
        private Provider<GetPromoBannerUseCase> provideGetPromoBannerUseCaseProvider;
        /**
         * Holds the ProgressUseCase, whose factory takes only its module.
         */
        private Provider<ProgressUseCase> provideGetLastOrderUseCaseProvider2;

        private Provider<CategoryRepository> provideCategoryRepositoryLocalProvider;
        private Provider<CategoryUseCase> provideCategoryUseCaseProvider;
        private Provider<TrendingProductsService> providesTrendingProductsServiceProvider;
        /**
         * Scoped default Gender from the trending module, passed to the trending network
         * repository.
         */
        private Provider<Gender> providesDefaultGenderProvider;

        private Provider<TrendingProductsRepository> providesTrendingProductsRepositoryLocalProvider;
        private Provider<TrendingProductsRepository> providesTrendingProductsRepositoryNetworkProvider;
        private Provider<GetTrendingProductsUseCase> providesGetTrendingProductsUseCaseProvider;

        private Provider<SaleProductsUseCase> providesSaleProductsUseCaseProvider;
        private Provider<NewInUseCase> providesNewinUseCaseProvider;
        private Provider<LegalUseCase> providesLegalUseCaseProvider;
        private Provider<DiscoverUseCase> providesProvider;
        private Provider<GetVoucherUseCase> providesGetVoucherUseCaseProvider;

        private Provider<Home3ContentUseCase> provideHome3ContentUseCaseProvider;

        private Provider<Home3MainFragmentPresenter> provideHome2MainFragmentPresenterProvider;

        private Home3SubcomponentImpl(Home3SubcomponentBuilder builder) {

            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final Home3SubcomponentBuilder builder) {
            // The repository chain comes first because the hero banner, USP, promo banner, sale,
            // new-in, discover and content use cases, plus both presenters, all read
            // provideHome2RepositoryProvider.
            provideHome2SeviceProvider = DoubleCheck.provider(Home3Module_ProvideHome2SeviceFactory.create(builder.home3Module,
                    provideRetrofitProvider));
            provideHome2RepositoryProvider = DoubleCheck.provider(Home3Module_ProvideHome2RepositoryFactory.create(builder.home3Module,
                    provideHome2SeviceProvider));
            // The first-page presenter takes the same outer singletons as its Home2 counterpart,
            // plus the unscoped voucher use-case factory.
            provideHome2FirstPageFragmentPresenterProvider = DoubleCheck.provider(Home3Module_ProvideHome2FirstPageFragmentPresenterFactory
                    .create(builder.home3Module,
                    provideHome2RepositoryProvider, getAppEventServiceProvider, getEmarsysPredictServiceProvider,
                            cacheProvider, provideGsonProvider, providesUseCaseProvider));

            provideHeroBannerUseCaseProvider = DoubleCheck.provider(Home3HeroBannerModule_ProvideHeroBannerUseCaseFactory
                    .create(builder.home3HeroBannerModule,
                    provideHome2RepositoryProvider));

            // The Emarsys block has a local and a network EmarsysRepository. The use case below
            // receives them in that order, local first and network second.
            provideEmarsysRepositoryLocalProvider = DoubleCheck.provider(Home3EmarsysModule_ProvideEmarsysRepositoryLocalFactory
                    .create(builder.home3EmarsysModule,
                    provideAppDatabaseCacheProvider));

            // Assigned before the network repository because that repository's factory takes this
            // service provider.
            provideLastOrderServiceProvider = DoubleCheck.provider(Home3EmarsysModule_ProvideLastOrderServiceFactory
                    .create(builder.home3EmarsysModule,
                    provideRetrofitNewProvider));

            provideEmarsysRepositoryNetworkProvider = DoubleCheck.provider(Home3EmarsysModule_ProvideEmarsysRepositoryNetworkFactory
                    .create(builder.home3EmarsysModule,
                    getEmarsysPredictServiceProvider, provideLastOrderServiceProvider));
            provideEmarsysCategoryUseCaseProvider = DoubleCheck.provider(Home3EmarsysModule_ProvideEmarsysCategoryUseCaseFactory
                    .create(builder.home3EmarsysModule,
                    provideEmarsysRepositoryLocalProvider, provideEmarsysRepositoryNetworkProvider));

            // Last-order block: a local repository on the persistent database and a network
            // repository on a LastOrderService from the first Retrofit. The use case takes local,
            // then network.
            provideLastOrderRepositoryProvider = DoubleCheck.provider(Home3LastOrderModule_ProvideLastOrderRepositoryFactory
                    .create(builder.home3LastOrderModule,
                    provideAppDatabasePersistentProvider));

            provideLastOrderServiceProvider2 = DoubleCheck.provider(Home3LastOrderModule_ProvideLastOrderServiceFactory
                    .create(builder.home3LastOrderModule,
                    provideRetrofitProvider));
            provideLastOrderNetwrokProvider = DoubleCheck.provider(Home3LastOrderModule_ProvideLastOrderNetwrokFactory
                    .create(builder.home3LastOrderModule,
                    provideLastOrderServiceProvider2));

            provideGetLastOrderUseCaseProvider = DoubleCheck.provider(Home3LastOrderModule_ProvideGetLastOrderUseCaseFactory
                    .create(builder.home3LastOrderModule,
                    provideLastOrderRepositoryProvider, provideLastOrderNetwrokProvider));

            provideGetUspsUseCaseProvider = DoubleCheck.provider(Home3UspsModule_ProvideGetUspsUseCaseFactory
                    .create(builder.home3UspsModule,
                    provideHome2RepositoryProvider));

            provideGetPromoBannerUseCaseProvider = DoubleCheck.provider(Home3PromoBannerModule_ProvideGetPromoBannerUseCaseFactory
                    .create(builder.home3PromoBannerModule,
                    provideHome2RepositoryProvider));
            provideGetLastOrderUseCaseProvider2 = DoubleCheck.provider(Home3ProgressModule_ProvideGetLastOrderUseCaseFactory
                    .create(builder.home3ProgressModule));

            provideCategoryRepositoryLocalProvider = DoubleCheck.provider(Home3CategoryModule_ProvideCategoryRepositoryLocalFactory
                    .create(builder.home3CategoryModule,
                    provideAppDatabaseCacheProvider));
            provideCategoryUseCaseProvider = DoubleCheck.provider(Home3CategoryModule_ProvideCategoryUseCaseFactory
                    .create(builder.home3CategoryModule,
                    provideCategoryRepositoryLocalProvider));

            // Trending block: a local repository on the cache database, and a network repository
            // built from the service and the default Gender. Both must exist before the use case,
            // which takes local, then network.
            providesTrendingProductsRepositoryLocalProvider = DoubleCheck.provider(Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryLocalFactory
                    .create(builder.home3TrendingProductsModule,
                    provideAppDatabaseCacheProvider));
            providesTrendingProductsServiceProvider = DoubleCheck.provider(Home3TrendingProductsModule_ProvidesTrendingProductsServiceFactory
                    .create(builder.home3TrendingProductsModule,
                    provideRetrofitProvider));
            providesDefaultGenderProvider = DoubleCheck.provider(Home3TrendingProductsModule_ProvidesDefaultGenderFactory
                    .create(builder.home3TrendingProductsModule));
            providesTrendingProductsRepositoryNetworkProvider = DoubleCheck.provider(Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryNetworkFactory
                    .create(builder.home3TrendingProductsModule,
                    providesTrendingProductsServiceProvider, providesDefaultGenderProvider));

            providesGetTrendingProductsUseCaseProvider = DoubleCheck.provider(Home3TrendingProductsModule_ProvidesGetTrendingProductsUseCaseFactory
                    .create(builder.home3TrendingProductsModule,
                    providesTrendingProductsRepositoryLocalProvider, providesTrendingProductsRepositoryNetworkProvider));

            providesSaleProductsUseCaseProvider = DoubleCheck.provider(Home3SaleProductsModule_ProvidesSaleProductsUseCaseFactory
                    .create(builder.home3SaleProductsModule,
                    provideHome2RepositoryProvider));

            providesNewinUseCaseProvider = DoubleCheck.provider(Home3NewInModule_ProvidesNewinUseCaseFactory
                    .create(builder.home3NewInModule,
                    provideHome2RepositoryProvider));

            // The legal use case needs only its module.
            providesLegalUseCaseProvider = DoubleCheck.provider(Home3LegalModule_ProvidesLegalUseCaseFactory
                    .create(builder.home3LegalModule));

            providesProvider = DoubleCheck.provider(Home3DiscoverModule_ProvidesFactory
                    .create(builder.home3DiscoverModule,
                    provideHome2RepositoryProvider));
            // GetVoucherUseCase wraps the outer unscoped voucher use-case factory. Because the
            // wrapper is scoped here, it is created once per subcomponent.
            providesGetVoucherUseCaseProvider = DoubleCheck.provider(Home3VoucherModule_ProvidesGetVoucherUseCaseFactory
                    .create(builder.home3VoucherModule,
                    providesUseCaseProvider));

            provideHome3ContentUseCaseProvider = DoubleCheck.provider(Home3Module_ProvideHome3ContentUseCaseFactory
                    .create(builder.home3Module,
                    provideHome2RepositoryProvider));

            // The main-fragment presenter needs the repository plus the outer PreferencesProvider
            // and Gson. Nothing in this subcomponent injects it; callers reach it through
            // getHome3MainFragmentPresenter.
            provideHome2MainFragmentPresenterProvider = DoubleCheck.provider(
                    Home3Module_ProvideHome2MainFragmentPresenterFactory.create(builder.home3Module, provideHome2RepositoryProvider,
                            providePreferencesProvider, provideGsonProvider));
        }

        @Override
        public void inject(Home3MainFragment home3MainFragment) {
            injectHome3MainFragment(home3MainFragment);
        }

        @Override
        public void inject(Home3FirstPageFragment home3FirstPageFragment) {
            injectHome3FirstPageFragment(home3FirstPageFragment);
        }

        @Override
        public void inject(BaseHome3View baseHome3View) {
            injectBaseHome3View(baseHome3View);
        }

        @Override
        public void inject(Home3FirstPageBindingManager home3FirstPageBindingManager) {
            injectHome3FirstPageBindingManager(home3FirstPageBindingManager);
        }

        @Override
        public Home3ContentUseCase getHome3ContentUseCase() {
            return provideHome3ContentUseCaseProvider.get();
        }

        @Override
        public GetVoucherUseCase getVoucherUseCase() {
            return providesGetVoucherUseCaseProvider.get();
        }

        @Override
        public DiscoverUseCase getDiscoverUseCase() {
            return providesProvider.get();
        }

        @Override
        public NewInUseCase getNewInUseCase() {
            return providesNewinUseCaseProvider.get();
        }

        @Override
        public LegalUseCase getLegalUseCase() {
            return providesLegalUseCaseProvider.get();
        }

        @Override
        public SaleProductsUseCase getSaleProductsUseCase() {
            return providesSaleProductsUseCaseProvider.get();
        }

        @Override
        public GetTrendingProductsUseCase getGetTrendingProductsUseCase() {
            return providesGetTrendingProductsUseCaseProvider.get();
        }

        /**
         * The local and network trending repositories are separate scoped objects with separate
         * getters, and they are the same instances the trending use case receives.
         */
        @Override
        public TrendingProductsRepository getTrendingProductsRepositoryLocal() {
            return providesTrendingProductsRepositoryLocalProvider.get();
        }

        @Override
        public TrendingProductsRepository getTrendingProductsRepositoryNetwork() {
            return providesTrendingProductsRepositoryNetworkProvider.get();
        }

        @Override
        public GetLastOrderUseCase getLastOrderUseCase() {
            return provideGetLastOrderUseCaseProvider.get();
        }

        @Override
        public LastOrderRepository getLastOrderLocalRepository() {
            return provideLastOrderRepositoryProvider.get();
        }

        @Override
        public LastOrderRepository getLastOrderNetworkRepository() {
            return provideLastOrderNetwrokProvider.get();
        }

        @Override
        public GetEmarsysCategoryUseCase getEmarsysCategoryUseCase() {
            return provideEmarsysCategoryUseCaseProvider.get();
        }

        @Override
        public EmarsysRepository getEmarsysRepositoryLocal() {
            return provideEmarsysRepositoryLocalProvider.get();
        }

        @Override
        public CategoryUseCase getCategoryUseCase() {
            return provideCategoryUseCaseProvider.get();
        }

        @Override
        public CategoryRepository getCategoryRepositoryLocal() {
            return provideCategoryRepositoryLocalProvider.get();
        }

        @Override
        public GetHeroBannerUseCase getHeroBannerUseCase() {
            return provideHeroBannerUseCaseProvider.get();
        }

        @Override
        public GetPromoBannerUseCase getPromoBannerUseCase() {
            return provideGetPromoBannerUseCaseProvider.get();
        }

        /**
         * Returns the one Home3Repository on which the banner, USP, sale, new-in, discover and
         * content use cases and both presenters are built.
         */
        @Override
        public Home3Repository getHome3Repository() {
            return provideHome2RepositoryProvider.get();
        }

        @Override
        public ProgressUseCase getProgressUseCase() {
            return provideGetLastOrderUseCaseProvider2.get();
        }

        /**
         * Returns the scoped presenter that this subcomponent also injects into each
         * BaseHome3View.
         */
        @Override
        public Home3FirstPageFragmentPresenter getHome3FirstPageFragmentPresenter() {
            return provideHome2FirstPageFragmentPresenterProvider.get();
        }

        @Override
        public Home3MainFragmentPresenter getHome3MainFragmentPresenter() {
            return provideHome2MainFragmentPresenterProvider.get();
        }

        /**
         * Home3MainFragment receives AppEventService through both the RootFragment member and its
         * own, and the same singleton goes to both.
         */
        private Home3MainFragment injectHome3MainFragment(Home3MainFragment instance) {
            RootFragment_MembersInjector.injectAppEventService(instance, DaggerAppComponent.this.getAppEventServiceProvider.get());
            RootFragment_MembersInjector.injectEmarsysPredictService(instance, DaggerAppComponent.this.getEmarsysPredictServiceProvider.get());
            Home3MainFragment_MembersInjector.injectAppEventService(instance, DaggerAppComponent.this.getAppEventServiceProvider.get());
            return instance;
        }

        /**
         * Only the RootFragment members are set for Home3FirstPageFragment; its presenter is
         * available from getHome3FirstPageFragmentPresenter.
         */
        private Home3FirstPageFragment injectHome3FirstPageFragment(Home3FirstPageFragment instance) {
            RootFragment_MembersInjector.injectAppEventService(instance, DaggerAppComponent.this.getAppEventServiceProvider.get());
            RootFragment_MembersInjector.injectEmarsysPredictService(instance, DaggerAppComponent.this.getEmarsysPredictServiceProvider.get());
            return instance;
        }

        private BaseHome3View injectBaseHome3View(BaseHome3View instance) {
            BaseHome3View_MembersInjector.injectHome3FirstPageFragmentPresenter(instance, provideHome2FirstPageFragmentPresenterProvider.get());
            return instance;
        }

        /**
         * Gives the binding manager one use case per Home3 block plus AppEventService. Every value
         * is a singleton of this subcomponent or of the outer component, so several managers
         * injected from one subcomponent share the same use cases.
         */
        private Home3FirstPageBindingManager injectHome3FirstPageBindingManager(Home3FirstPageBindingManager instance) {
            Home3FirstPageBindingManager_MembersInjector.injectHeroBannerUseCase(instance,
                    provideHeroBannerUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectEmarsysCategoryUseCase(instance,
                    provideEmarsysCategoryUseCaseProvider.get());

            // The last-order member gets GetLastOrderUseCase, while the progress member below gets
            // the ProgressUseCase held by the similarly named second provider.
            Home3FirstPageBindingManager_MembersInjector.injectLastOrderUseCase(instance,
                    provideGetLastOrderUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectUspsUseCase(instance,
                    provideGetUspsUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectPromoBannerUseCase(instance,
                    provideGetPromoBannerUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectProgressUseCase(instance,
                    provideGetLastOrderUseCaseProvider2.get());

            Home3FirstPageBindingManager_MembersInjector.injectCategoryUseCase(instance,
                    provideCategoryUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectTrendingProductsUseCase(instance,
                    providesGetTrendingProductsUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectSaleProductsUseCase(instance,
                    providesSaleProductsUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectNewInUseCase(instance,
                    providesNewinUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectLegalUseCase(instance,
                    providesLegalUseCaseProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectDiscoverUseCase(instance,
                    providesProvider.get());
            Home3FirstPageBindingManager_MembersInjector.injectVoucherUseCase(instance,
                    providesGetVoucherUseCaseProvider.get());

            // getAppEventServiceProvider here is the outer component's field, reached without the
            // DaggerAppComponent.this qualifier.
            Home3FirstPageBindingManager_MembersInjector.injectAppEventService(instance,
                    getAppEventServiceProvider.get());
            return instance;
        }
    }
}
