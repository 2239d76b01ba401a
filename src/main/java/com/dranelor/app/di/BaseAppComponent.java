/*
 * Declares what an application-wide Dagger component exposes, in two kinds of method. Provision
 * methods hand out services, repositories, interactors, subcomponent builders and qualified
 * database, Retrofit and OkHttp instances. Members-injection methods fill the @Inject fields of
 * activities, fragments, views and a few non-UI objects. Callers obtain an implementation of this
 * interface and either pull a dependency through a getter or pass an already-created object to
 * inject. Each inject overload is chosen by the argument's static type, and Dagger fills only the
 * members visible on that declared type and its supertypes. Fields added in an unlisted subclass
 * therefore stay empty.
 */
package com.dranelor.app.di;

import android.arch.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.activity.common.RootActivity;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.domain.interactor.CartInteractor;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.cart.presentation.CartFragment;
import com.dranelor.app.feature.category.presentation.BaseSearch3Fragment;
import com.dranelor.app.feature.category.presentation.BaseSearch3View;
import com.dranelor.app.feature.christmas.presentation.view.ChristmasShopFragment;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.deeplink.network.DeeplinkBackendService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home2.di.Home2Subcomponent;
import com.dranelor.app.feature.home3.di.Home3Subcomponent;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.order.data.network.OrderBackendService;
import com.dranelor.app.feature.order.domain.OrderEntityInteractor;
import com.dranelor.app.feature.order.domain.service.OrderService;
import com.dranelor.app.feature.order.presentation.view.OrderDetailsFragment;
import com.dranelor.app.feature.order.presentation.view.OrderListFragment;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;
import com.dranelor.app.feature.pdp2.presentation.adapter.BasePdp2AdapterDelegate;
import com.dranelor.app.feature.pdp2.presentation.itemview.BasePdp2ItemView;
import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2CarouselItemView;
import com.dranelor.app.feature.pdp2.presentation.pdd.PdpDetailsMainFragment;
import com.dranelor.app.feature.pdp2.presentation.pdd.ReviewsFragment;
import com.dranelor.app.feature.productlist.data.network.ProductService;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.feature.profile.presentation.UserProfileDetailsFragment;
import com.dranelor.app.feature.profile.presentation.UserProfileSettingsFragment;
import com.dranelor.app.feature.profile.presentation.ui.help.EmailFragment;
import com.dranelor.app.feature.profile.presentation.ui.help.PhoneFragment;
import com.dranelor.app.feature.profile.presentation.ui.main.UserProfileMainFragment;
import com.dranelor.app.feature.profile.presentation.ui.pages.LegalPageFragment;
import com.dranelor.app.feature.provisioning.domain.interactor.ProvisioningInteractor;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragment;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningPresenter;
import com.dranelor.app.feature.provisioning.presentation.login.BaseLoginRegisterTabFragment;
import com.dranelor.app.feature.ratemyapp.domain.service.RateMyAppService;
import com.dranelor.app.feature.review.data.network.ReviewApiService;
import com.dranelor.app.feature.review.presentation.ProductReviewFragment;
import com.dranelor.app.feature.search2.data.network.Search2Service;
import com.dranelor.app.feature.search2.presentation.BaseSearch2Fragment;
import com.dranelor.app.feature.search2.presentation.BaseSearch2View;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.feature.wishlist.presentation.WishListFragment;
import com.dranelor.app.fragment.checkout.CheckoutPresenterFragment;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.storage.database.AppDatabase;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface BaseAppComponent {

    /**
     * Each getter returns whatever its binding produces. A scoped binding gives the same instance
     * on every call, and an unscoped one may give a new instance each time.
     */
    AppConfigurationService getAppConfigurationService();

    ViewModelProvider.Factory getViewModelFactory();

    OrderEntityInteractor getOrderEntityInteractor();

    Picasso getPicasso();

    CartRepository getCartRepository();

    /**
     * This is the unqualified CompositeDisposable key. The wishlist repository factory also takes
     * a Provider for that type. Within one component an unqualified type maps to a single binding,
     * so both draw from the same source.
     */
    CompositeDisposable getApplicationCompositeDisposable();

    AppEventService getAppEventService();

    CartInteractor getCartInteractor();

    ProvisioningInteractor getProvisioningInteractor();

    /**
     * The same PreferencesProvider key is requested by the provisioning, user-profile and wishlist
     * factories. Replacing its binding changes what all of them receive.
     */
    PreferencesProvider getPreferencesProvider();

    DeviceConfigurationService getDeviceConfigurationService();

    ProvisioningPresenter getProvisioningPresenter();

    /**
     * Returns the UserProfileRepository binding. That is the same key the user-profile use case
     * factory consumes as its repository input.
     */
    UserProfileRepository getUserProfilePepository();

    Gson getGson();

    ProductService getProductService();

    OrderService getOrderService();

    OrderBackendService getOrderBackendService();

    CacheProvider getCacheProvider();

    /**
     * Each call returns a builder. The child component it builds can use this component's
     * bindings, so the home subcomponents need not redeclare them.
     */
    Home2Subcomponent.Builder getHome2SubcomponentBuilder();

    Home3Subcomponent.Builder getHome3SubcomponentBuilder();

    DeeplinkBackendService getDeeplinkBackendService();

    WishlistRepository getWishlistRepository();

    ProductRepository getProductRepository();

    VoucherUseCase getVoucherUseCase();

    ReviewApiService getReviewApiService();

    Search2Service getSearch2Service();

    /**
     * This method and getProductDetailRepository2 both return ProductDetailRepository with no
     * qualifier, so they resolve to one binding key. Whether they yield the same object depends
     * only on that binding's scope.
     */
    ProductDetailRepository getProductDetailRepository();

    EmarsysPredictService getEmarsysPredictService();

    RateMyAppService getRateMyAppService();

    ProductDetailRepository getProductDetailRepository2();

    void inject(ChristmasShopFragment christmasShopFragment);

    void inject(ProductList2Fragment productListFragment);

    /**
     * Pdp2Service, ProvisioningInteractor and ProvisioningPresenter each have an inject overload.
     * The last two also have getters, so the component can supply them and can also fill fields on
     * instances created elsewhere.
     */
    void inject(Pdp2Service pdp2Service);

    void inject(UserProfileDetailsFragment userProfileDetailsFragment);

    void inject(RootActivity rootActivity);

    /**
     * The Android runtime creates the Application instance, not Dagger, so its fields can be
     * filled only through this call.
     */
    void inject(DranelorApp dranelorDelegate);

    /**
     * PresenterFragment and RootFragment are accepted as themselves. A fragment passed through one
     * of these overloads gets only the members declared on that type or above.
     */
    void inject(PresenterFragment presenterFragment);

    void inject(RootFragment rootFragment);

    void inject(CheckoutPresenterFragment checkoutPresenterFragment);

    void inject(ProvisioningInteractor provisioningInteractor);

    void inject(BaseProvisioningFragment baseProvisioningFragment);

    void inject(ProvisioningPresenter provisioningPresenter);

    void inject(BaseLoginRegisterTabFragment baseLoginRegisterTabFragment);

    void inject(LegalPageFragment legalPageFragment);

    void inject(CartFragment currentCartFragment);

    void inject(UserProfileMainFragment userProfileMainFragment);

    void inject(UserProfileSettingsFragment userProfileSettingsFragment);

    void inject(ProductReviewFragment productReviewFragment);

    void inject(EmailFragment emailFragment);

    void inject(PhoneFragment phoneFragment);

    void inject(OrderListFragment orderListFragment);

    void inject(OrderDetailsFragment orderDetailsFragment);

    void inject(WishListFragment wishListFragment);

    void inject(BaseSearch3Fragment baseSearch3Fragment);

    void inject(BaseSearch3View baseSearch3View);

    void inject(ShopActivity shopActivity);

    void inject(BaseSearch2Fragment baseSearch2Fragment);

    void inject(BaseSearch2View baseSearch2View);

    void inject(Pdp2MainFragment pdp2MainFragment);

    void inject(PdpDetailsMainFragment pdpDetailsMainFragment);

    void inject(ReviewsFragment reviewsFragment);

    /**
     * Overload resolution uses the argument's static type. A reference typed Pdp2CarouselItemView
     * selects the carousel overload, while one typed BasePdp2ItemView selects this one.
     */
    void inject(BasePdp2ItemView basePdp2ItemView);

    void inject(Pdp2CarouselItemView pdp2CarouselItemView);

    void inject(BasePdp2AdapterDelegate basePdp2AdapterDelegate);

    @Named("cache")
    AppDatabase getAppDatabaseCache();

    /**
     * Qualified as current. An unqualified Retrofit is a different key, so code that needs this
     * instance must request the same name.
     */
    @Named("current")
    Retrofit getRetrofit();

    /**
     * This reuses the current name, but qualifiers are keyed per type. The matching string alone
     * does not tie this client to the Retrofit above.
     */
    @Named("current")
    OkHttpClient getOkHttp();

    /**
     * The persistent database is a separate binding from the cache one, even though both have the
     * type AppDatabase.
     */
    @Named("persistent")
    AppDatabase getAppDatabasePersistent();
}
