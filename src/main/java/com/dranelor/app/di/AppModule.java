/*
 * Declares how the application-wide objects are built and wired together. Each @Provides method
 * receives its dependencies as parameters and returns an instance, and Home3Subcomponent is
 * attached as a child of the component that installs this module. Network interfaces come from
 * Retrofit.create on the @Named("current") instance, except EmailService, which uses
 * @Named("new"); repositories and services are layered on those interfaces and on
 * PreferencesProvider. The Emarsys chain runs Storage to Session to EmarsysPredictService, which
 * also needs the cart and wishlist repositories and ProductService, and then feeds
 * ProductRepository and WrappedEmarsysRepository. Two providers fill their objects from
 * DranelorApp's static component instead of from parameters.
 */
package com.dranelor.app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.emarsys.predict.Session;
import com.emarsys.predict.Storage;
import com.google.gson.Gson;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.cart.data.network.CartService;
import com.dranelor.app.feature.cart.data.repository.CartRepositoryImpl;
import com.dranelor.app.feature.cart.data.repository.local.memory.InMemoryLocalCartDataSource;
import com.dranelor.app.feature.cart.data.repository.remote.network.NetworkCartDataSource;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.christmas.data.network.ChristmasCategoryService;
import com.dranelor.app.feature.christmas.domain.service.ChristmasShopService;
import com.dranelor.app.feature.christmas.domain.service.ChristmasShopServiceImpl;
import com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel;
import com.dranelor.app.feature.common.domain.UserProfileUseCase;
import com.dranelor.app.feature.common.domain.UserProfileUseCaseImpl;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.configuration.DeviceConfigurationServiceImpl;
import com.dranelor.app.feature.deeplink.network.DeeplinkBackendService;
import com.dranelor.app.feature.emarsys.data.repository.EmarsysStorage;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictServiceImpl;
import com.dranelor.app.feature.home3.di.Home3Subcomponent;
import com.dranelor.app.feature.order.data.network.OrderBackendService;
import com.dranelor.app.feature.order.data.service.OrderServiceImpl;
import com.dranelor.app.feature.order.domain.service.OrderService;
import com.dranelor.app.feature.productlist.data.network.ProductService;
import com.dranelor.app.feature.productlist.data.repository.NetworkProductRepository;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.profile.data.network.EmailService;
import com.dranelor.app.feature.profile.data.network.UserProfileService;
import com.dranelor.app.feature.profile.data.repository.EmailRepositoryImpl;
import com.dranelor.app.feature.profile.data.repository.UserProfileRepositoryImpl;
import com.dranelor.app.feature.profile.domain.repository.EmailRepository;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.feature.provisioning.data.network.ProvisioningService;
import com.dranelor.app.feature.provisioning.data.repository.ProvisioningRepositoryImpl;
import com.dranelor.app.feature.provisioning.domain.interactor.ProvisioningInteractor;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningPresenter;
import com.dranelor.app.feature.ratemyapp.data.local.SharedPreferencesRateMyAppRepository;
import com.dranelor.app.feature.ratemyapp.data.network.BackendRateMyAppService;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;
import com.dranelor.app.feature.ratemyapp.domain.service.RateMyAppService;
import com.dranelor.app.feature.ratemyapp.domain.service.RateMyAppServiceImpl;
import com.dranelor.app.feature.wishlist.data.network.WishListService;
import com.dranelor.app.feature.wishlist.data.repository.WishlistRepositoryImpl;
import com.dranelor.app.feature.wishlist.data.repository.WrappedEmarsysRepositoryImpl;
import com.dranelor.app.feature.wishlist.data.repository.local.LocalWishlistDataSource;
import com.dranelor.app.feature.wishlist.data.repository.local.database.DatabaseLocalWishlistDataSource;
import com.dranelor.app.feature.wishlist.data.repository.remote.NetworkRemoteWishlistDataSource;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.feature.wishlist.domain.repository.WrappedEmarsysRepository;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.net.Tls12SocketFactory;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.storage.database.AppDatabase;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import javax.inject.Named;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import timber.log.Timber;

/**
 * Listing Home3Subcomponent here lets the component that installs this module create that
 * subcomponent, and the subcomponent can draw on the bindings declared below.
 */
@dagger.Module(subcomponents = Home3Subcomponent.class)
public class AppModule {

    /**
     * Single preferences file per application. SharedPreferencesRateMyAppRepository persists its
     * state here, so renaming "dranelor_prefs" discards what earlier runs stored.
     */
    @ApplicationScope
    @Provides
    public SharedPreferences sharedPreferences(Context context) {
        return context.getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE);
    }

    @ApplicationScope
    @Provides
    public CacheProvider cacheProvider(Context context) {
        return new CacheProvider(context);
    }

    /**
     * Taken from MocableSharedPreferencesManager's static accessor instead of being built from
     * graph dependencies, so this binding has no inputs.
     */
    @ApplicationScope
    @Provides
    public PreferencesProvider providePreferencesProvider() {
        return MocableSharedPreferencesManager.getInstance();
    }

    /**
     * Comes from GsonInitializer's static accessor rather than new Gson(), so
     * UserProfileRepositoryImpl gets whatever configuration that initializer applies.
     */
    @ApplicationScope
    @Provides
    public Gson provideGson() {
        return GsonInitializer.getInstance();
    }

    @ApplicationScope
    @Provides
    public LocalWishlistDataSource provideLocalWishlistDataSource(@Named("cache") AppDatabase database) {
        return new DatabaseLocalWishlistDataSource(database.wishlistDao());
    }

    @ApplicationScope
    @Provides
    public WishlistRepository provideWishlistRepository(CompositeDisposable disposable, LocalWishlistDataSource localWishlistDataSource, @Named("current") Retrofit currentRetrofit, AppEventService appEventService, PreferencesProvider preferencesProvider) {
        // The network source is built inline from WishListService on the "current" Retrofit plus
        // PreferencesProvider, so it is not a binding of its own and cannot be injected elsewhere.
        // The CompositeDisposable is the same binding that CartRepositoryImpl receives.
        return new WishlistRepositoryImpl(
                disposable,
                localWishlistDataSource,
                new NetworkRemoteWishlistDataSource(currentRetrofit.create(WishListService.class), preferencesProvider),
                appEventService
        );
    }

    @ApplicationScope
    @Provides
    @NonNull
    public UserProfileRepository provideUserProfileRepository(@Named("current") Retrofit retrofit, PreferencesProvider preferencesProvider, Gson gson) {
        // Profiles are read through UserProfileService on the "current" Retrofit; Gson and
        // PreferencesProvider are passed in beside it.
        return new UserProfileRepositoryImpl(retrofit.create(UserProfileService.class), preferencesProvider, gson);
    }

    @ApplicationScope
    @Provides
    @NonNull
    public EmailRepository provideEmailRepository(@Named("new") Retrofit retrofit) {
        return new EmailRepositoryImpl(retrofit.create(EmailService.class));
    }

    /**
     * CartService is bound on its own so that provideCartRepository receives it as a parameter
     * rather than creating it from Retrofit.
     */
    @ApplicationScope
    @Provides
    public CartService provideCartService(@Named("current") Retrofit retrofit) {
        return retrofit.create(CartService.class);
    }

    @ApplicationScope
    @Provides
    public CartRepository provideCartRepository(CompositeDisposable applicationDisposable, CartService cartService, PreferencesProvider preferencesProvider) {
        // Remote calls go through NetworkCartDataSource (CartService plus PreferencesProvider),
        // and a new InMemoryLocalCartDataSource is created in this call, so each run of this
        // method gives the repository its own in-memory source.
        return new CartRepositoryImpl(applicationDisposable, new NetworkCartDataSource(cartService, preferencesProvider), new InMemoryLocalCartDataSource());
    }

    @ApplicationScope
    @Provides
    public RateMyAppRepository provideRateMyAppRepository(SharedPreferences sharedPreferences) {
        return new SharedPreferencesRateMyAppRepository(sharedPreferences);
    }

    @ApplicationScope
    @Provides
    public BackendRateMyAppService provideBackendRateMyAppService(@Named("current") Retrofit retrofit) {
        return retrofit.create(BackendRateMyAppService.class);
    }

    /**
     * Pairs the remote BackendRateMyAppService with the preferences-backed RateMyAppRepository;
     * this is the object that code requesting RateMyAppService receives.
     */
    @ApplicationScope
    @Provides
    public RateMyAppService provideRateMyAppFeedbackService(BackendRateMyAppService backendRateMyAppService, RateMyAppRepository rateMyAppRepository) {
        return new RateMyAppServiceImpl(backendRateMyAppService, rateMyAppRepository);
    }

    @ApplicationScope
    @Provides
    public Storage getEmarsysStorage(Context context) {
        return new EmarsysStorage(context);
    }

    @ApplicationScope
    @Provides
    public Session getEmarsysPredictSession(Storage emarsysStorage) {
        // Session is held statically by the Emarsys library. initialize runs only when no session
        // exists yet, so if one was set up earlier, the storage argument here goes unused and
        // getInstance returns the existing session.
        if (!Session.isInitialized()) {
            Session.initialize(emarsysStorage);
        }
        return Session.getInstance();
    }

    @ApplicationScope
    @Provides
    public EmarsysPredictService getEmarsysPredictService(Session emarsysPredictInstance, CartRepository cartRepository, WishlistRepository wishlistRepository, ProductService productService) {
        return new EmarsysPredictServiceImpl(emarsysPredictInstance, cartRepository, wishlistRepository, productService);
    }

    @ApplicationScope
    @Provides
    public ProductService provideProductService(@Named("current") Retrofit retrofit) {
        return retrofit.create(ProductService.class);
    }

    @ApplicationScope
    @Provides
    public ProductRepository provideProductRepository(Context context, ProductService productService, EmarsysPredictService emarsysPredictService) {
        return new NetworkProductRepository(context, productService, emarsysPredictService);
    }

    @ApplicationScope
    @Provides
    public ChristmasCategoryService provideChristmasCategoryService(@Named("current") Retrofit retrofit) {
        return retrofit.create(ChristmasCategoryService.class);
    }

    @ApplicationScope
    @Provides
    public ChristmasShopService provideChristmasShopService(ChristmasCategoryService christmasCategoryService) {
        return new ChristmasShopServiceImpl(christmasCategoryService);
    }

    @ApplicationScope
    @Provides
    public ChristmasShopViewModel provideChristmasShopViewModel(ChristmasShopService christmasShopService) {
        return new ChristmasShopViewModel(christmasShopService);
    }

    @ApplicationScope
    @Provides
    public CompositeDisposable provideApplicationDisposable() {
        return new CompositeDisposable();
    }

    @ApplicationScope
    @Provides
    public WrappedEmarsysRepository provideWrappedEmarsysRepository(EmarsysPredictService emarsysPredictService) {
        return new WrappedEmarsysRepositoryImpl(emarsysPredictService);
    }

    @ApplicationScope
    @Provides
    public OrderBackendService provideOrderBackendService(@Named("current") Retrofit retrofit) {
        return retrofit.create(OrderBackendService.class);
    }

    @ApplicationScope
    @Provides
    public OrderService provideOrderService(OrderBackendService orderBackendService) {
        return new OrderServiceImpl(orderBackendService);
    }

    @ApplicationScope
    @Provides
    public DeeplinkBackendService getDeeplinkBackendService(@Named("current") Retrofit retrofit) {
        return retrofit.create(DeeplinkBackendService.class);
    }

    @ApplicationScope
    @Provides
    public Picasso providePicasso(Context context) {
        Picasso.Builder builder = new Picasso.Builder(context);

        // Image responses are cached in a "picasso" folder under getCacheDir(), which Android may
        // clear when device storage runs low.
        File cacheStorage = new File(context.getCacheDir(), "picasso");
        OkHttpClient client = Tls12SocketFactory
                .enableTls12OnPreLollipop(   // Add Tls12SocketFactory for API below 21
                        new OkHttpClient.Builder()
                )
                .cache(new Cache(cacheStorage, 25 * 1024 * 1024))
                .build();

        // Picasso fetches through this OkHttp client, so the TLS setup and the disk cache above
        // apply to every image request it makes.
        builder.downloader(new OkHttp3Downloader(client));
        // Load failures are only logged at debug level. The uri may be null, so it is replaced by
        // the text "null" instead of calling toString() on it.
        builder.listener((picasso, uri, exception) -> {
            Timber.d(exception, "Failed to load image with uri = %s", uri != null ? uri.toString() : "null");
        });
        // Picasso's own request logging stays off; load failures still reach Timber through the
        // listener above.
        builder.loggingEnabled(false);
        return builder.build();
    }

    @ApplicationScope
    @Provides
    public UserProfileUseCase provideUserProfileUseCase(UserProfileRepository userProfileRepository, PreferencesProvider preferencesProvider, AppEventService appEventService) {
        // The use case combines the profile repository with PreferencesProvider and
        // AppEventService, the same bindings the wishlist repository uses.
        return new UserProfileUseCaseImpl(userProfileRepository, preferencesProvider, appEventService);
    }

    @ApplicationScope
    @Provides
    public DeviceConfigurationService provideDeviceConfigurationService(Context context, PreferencesProvider preferencesProvider) {
        // Needs the Context as well as PreferencesProvider.
        return new DeviceConfigurationServiceImpl(context, preferencesProvider);
    }

    @ApplicationScope
    @Provides
    public ProvisioningService provideProvisioningService(@Named("current") Retrofit retrofit) {
        return retrofit.create(ProvisioningService.class);
    }

    @ApplicationScope
    @Provides
    public ProvisioningRepository provideProvisioningRepository(ProvisioningService provisioningService, PreferencesProvider preferencesProvider) {
        // ProvisioningService comes from the "current" Retrofit, bound just above, and is passed
        // in alongside PreferencesProvider.
        return new ProvisioningRepositoryImpl(provisioningService, preferencesProvider);
    }

    /**
     * Filled by field injection through the app component. DranelorApp.getAppComponent() must
     * already return the built component when this binding is first requested.
     */
    @ApplicationScope
    @Provides
    public ProvisioningInteractor provideProvisioningInteractor() {
        ProvisioningInteractor interactor = new ProvisioningInteractor();
        // The interactor is created with new, not by Dagger constructor injection, so without this
        // call its @Inject fields would stay unset.
        DranelorApp.getAppComponent().inject(interactor);
        return interactor;
    }

    @ApplicationScope
    @Provides
    public ProvisioningPresenter provideLanguageOnboarding2Presenter() {
        // Built the same way as the interactor. Its dependencies reach it through
        // inject(presenter) on the static component, not through this method's parameters, so
        // Dagger does not list them as inputs of this binding, and the component must already
        // exist when this binding is first requested.
        ProvisioningPresenter presenter = new ProvisioningPresenter();
        DranelorApp.getAppComponent().inject(presenter);
        return presenter;
    }
}
