/*
 * Dagger subcomponent that wires the home screen. It gathers Home3Module and one module per home
 * block, fills the injected members of the main and first-page fragments, item views and the
 * binding manager, and hands out presenters and use cases on request. Bindings marked with
 * Home3Scope live as long as one built instance of this subcomponent, so objects injected from the
 * same instance share them. Many getters are limited to tests, so tests can reach repositories and
 * use cases directly, including local and network variants told apart by name. A parent creates it
 * through the nested Builder.
 */
package com.dranelor.app.feature.home3.di;

import android.support.annotation.RestrictTo;

import com.dranelor.app.di.SubcomponentBuilder;
import com.dranelor.app.feature.home3.block.categories.di.Home3CategoryModule;
import com.dranelor.app.feature.home3.block.categories.domain.CategoryRepository;
import com.dranelor.app.feature.home3.block.categories.domain.CategoryUseCase;
import com.dranelor.app.feature.home3.block.discover.di.Home3DiscoverModule;
import com.dranelor.app.feature.home3.block.discover.domain.DiscoverUseCase;
import com.dranelor.app.feature.home3.block.emarsys.di.Home3EmarsysModule;
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysRepository;
import com.dranelor.app.feature.home3.block.emarsys.domain.GetEmarsysCategoryUseCase;
import com.dranelor.app.feature.home3.block.herobanner.di.Home3HeroBannerModule;
import com.dranelor.app.feature.home3.block.herobanner.domain.GetHeroBannerUseCase;
import com.dranelor.app.feature.home3.block.lastorder.di.Home3LastOrderModule;
import com.dranelor.app.feature.home3.block.lastorder.domain.GetLastOrderUseCase;
import com.dranelor.app.feature.home3.block.lastorder.domain.LastOrderRepository;
import com.dranelor.app.feature.home3.block.legal.di.Home3LegalModule;
import com.dranelor.app.feature.home3.block.legal.domain.LegalUseCase;
import com.dranelor.app.feature.home3.block.newin.di.Home3NewInModule;
import com.dranelor.app.feature.home3.block.newin.domain.NewInUseCase;
import com.dranelor.app.feature.home3.block.progress.di.Home3ProgressModule;
import com.dranelor.app.feature.home3.block.progress.domain.ProgressUseCase;
import com.dranelor.app.feature.home3.block.promobanner.di.Home3PromoBannerModule;
import com.dranelor.app.feature.home3.block.promobanner.domain.GetPromoBannerUseCase;
import com.dranelor.app.feature.home3.block.sale.di.Home3SaleProductsModule;
import com.dranelor.app.feature.home3.block.sale.domain.SaleProductsUseCase;
import com.dranelor.app.feature.home3.block.trending.di.Home3TrendingProductsModule;
import com.dranelor.app.feature.home3.block.trending.domain.GetTrendingProductsUseCase;
import com.dranelor.app.feature.home3.block.trending.domain.TrendingProductsRepository;
import com.dranelor.app.feature.home3.block.usps.di.Home3UspsModule;
import com.dranelor.app.feature.home3.block.voucher.di.Home3VoucherModule;
import com.dranelor.app.feature.home3.block.voucher.domain.GetVoucherUseCase;
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope;
import com.dranelor.app.feature.home3.domain.Home3ContentUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.feature.home3.presentation.Home3MainFragment;
import com.dranelor.app.feature.home3.presentation.Home3MainFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragment;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.item.BaseHome3View;
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3FirstPageBindingManager;

import dagger.Subcomponent;

import javax.inject.Named;

/**
 * Each listed module contributes the bindings for one home block, so a block's use case or
 * repository can only be injected or exposed here while its module stays in this list.
 */
@Home3Scope
@Subcomponent(modules = {
        Home3Module.class,
        Home3LastOrderModule.class,
        Home3EmarsysModule.class,
        Home3UspsModule.class,
        Home3PromoBannerModule.class,
        Home3HeroBannerModule.class,
        Home3ProgressModule.class,
        Home3CategoryModule.class,
        Home3TrendingProductsModule.class,
        Home3SaleProductsModule.class,
        Home3LegalModule.class,
        Home3NewInModule.class,
        Home3DiscoverModule.class,
        Home3VoucherModule.class})
public interface Home3Subcomponent {

    // Members injection fills the injected fields and methods of an object that was already
    // created elsewhere, using this subcomponent's graph.
    void inject(Home3MainFragment fragment);

    void inject(Home3FirstPageFragment fragment);

    // Injection goes by the declared type, so for a subclass of BaseHome3View only members
    // declared on BaseHome3View and its supertypes are filled.
    void inject(BaseHome3View view);

    void inject(Home3FirstPageBindingManager manager);

    // Provision getters resolve straight from the graph: an unscoped binding yields a new instance
    // per call, while a Home3Scope binding returns the one shared instance.
    Home3MainFragmentPresenter getHome3MainFragmentPresenter();

    Home3ContentUseCase getHome3ContentUseCase();

    // RestrictTo with TESTS only marks these getters for lint checks; they stay callable at
    // runtime and let tests inspect repositories and use cases.
    @RestrictTo(RestrictTo.Scope.TESTS)
    Home3Repository getHome3Repository();

    // The Named value must match the qualifier on the module's binding; local and network
    // repositories share a type and differ only by this name.
    @RestrictTo(RestrictTo.Scope.TESTS)
    @Named("local")
    LastOrderRepository getLastOrderLocalRepository();

    @RestrictTo(RestrictTo.Scope.TESTS)
    @Named("network")
    LastOrderRepository getLastOrderNetworkRepository();

    GetLastOrderUseCase getLastOrderUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    @Named("local")
    EmarsysRepository getEmarsysRepositoryLocal();

    @RestrictTo(RestrictTo.Scope.TESTS)
    GetEmarsysCategoryUseCase getEmarsysCategoryUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    GetPromoBannerUseCase getPromoBannerUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    GetHeroBannerUseCase getHeroBannerUseCase();

    ProgressUseCase getProgressUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    @Named("local")
    CategoryRepository getCategoryRepositoryLocal();

    @RestrictTo(RestrictTo.Scope.TESTS)
    CategoryUseCase getCategoryUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    @Named("local")
    TrendingProductsRepository getTrendingProductsRepositoryLocal();

    @RestrictTo(RestrictTo.Scope.TESTS)
    @Named("network")
    TrendingProductsRepository getTrendingProductsRepositoryNetwork();

    @RestrictTo(RestrictTo.Scope.TESTS)
    GetTrendingProductsUseCase getGetTrendingProductsUseCase();

    Home3FirstPageFragmentPresenter getHome3FirstPageFragmentPresenter();

    @RestrictTo(RestrictTo.Scope.TESTS)
    SaleProductsUseCase getSaleProductsUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    LegalUseCase getLegalUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    NewInUseCase getNewInUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    DiscoverUseCase getDiscoverUseCase();

    @RestrictTo(RestrictTo.Scope.TESTS)
    GetVoucherUseCase getVoucherUseCase();

    // Extends SubcomponentBuilder typed to this subcomponent; each setter takes a module instance
    // and returns the builder for chaining.
    @Subcomponent.Builder
    public interface Builder extends SubcomponentBuilder<Home3Subcomponent> {
        Builder homeModule(Home3Module homeModule);

        Builder lastOrderModule(Home3LastOrderModule lastOrderModule);
    }
}
