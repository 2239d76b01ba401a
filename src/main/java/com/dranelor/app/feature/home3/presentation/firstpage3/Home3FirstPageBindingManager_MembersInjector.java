/*
 * Fills the use-case and analytics fields of a Home3FirstPageBindingManager that already exists.
 * Fourteen providers are held from construction; injectMembers asks each once for a value and
 * passes it to a matching static setter, which writes the field directly. The static setters can
 * also be called on their own, for example to put test doubles into an instance without any
 * providers. Because the setters assign fields of another class, those fields must stay visible
 * within this package, and making one private stops this class from compiling.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.home3.block.categories.domain.CategoryUseCase;
import com.dranelor.app.feature.home3.block.discover.domain.DiscoverUseCase;
import com.dranelor.app.feature.home3.block.emarsys.domain.GetEmarsysCategoryUseCase;
import com.dranelor.app.feature.home3.block.herobanner.domain.GetHeroBannerUseCase;
import com.dranelor.app.feature.home3.block.lastorder.domain.GetLastOrderUseCase;
import com.dranelor.app.feature.home3.block.legal.domain.LegalUseCase;
import com.dranelor.app.feature.home3.block.newin.domain.NewInUseCase;
import com.dranelor.app.feature.home3.block.progress.domain.ProgressUseCase;
import com.dranelor.app.feature.home3.block.promobanner.domain.GetPromoBannerUseCase;
import com.dranelor.app.feature.home3.block.sale.domain.SaleProductsUseCase;
import com.dranelor.app.feature.home3.block.trending.domain.GetTrendingProductsUseCase;
import com.dranelor.app.feature.home3.block.usps.domain.GetUspsUseCase;
import com.dranelor.app.feature.home3.block.voucher.domain.GetVoucherUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Home3FirstPageBindingManager_MembersInjector
    implements MembersInjector<Home3FirstPageBindingManager> {
  /**
   * There is one provider per injected field, kept unchanged for the injector's lifetime; each is
   * consulted only when injectMembers runs, not at construction.
   */
  private final Provider<GetHeroBannerUseCase> heroBannerUseCaseProvider;

  private final Provider<GetEmarsysCategoryUseCase> emarsysCategoryUseCaseProvider;

  private final Provider<GetLastOrderUseCase> lastOrderUseCaseProvider;

  private final Provider<GetUspsUseCase> uspsUseCaseProvider;

  private final Provider<GetPromoBannerUseCase> promoBannerUseCaseProvider;

  private final Provider<ProgressUseCase> progressUseCaseProvider;

  private final Provider<CategoryUseCase> categoryUseCaseProvider;

  private final Provider<GetTrendingProductsUseCase> trendingProductsUseCaseProvider;

  private final Provider<SaleProductsUseCase> saleProductsUseCaseProvider;

  private final Provider<NewInUseCase> newInUseCaseProvider;

  private final Provider<LegalUseCase> legalUseCaseProvider;

  private final Provider<DiscoverUseCase> discoverUseCaseProvider;

  private final Provider<GetVoucherUseCase> voucherUseCaseProvider;

  /**
   * This is the one dependency outside the home3 block packages, and injectMembers sets it last.
   */
  private final Provider<AppEventService> appEventServiceProvider;

  /**
   * Stores the providers without null checks; a null provider only fails, with a
   * NullPointerException, when injectMembers calls get on it.
   */
  public Home3FirstPageBindingManager_MembersInjector(
      Provider<GetHeroBannerUseCase> heroBannerUseCaseProvider,
      Provider<GetEmarsysCategoryUseCase> emarsysCategoryUseCaseProvider,
      Provider<GetLastOrderUseCase> lastOrderUseCaseProvider,
      Provider<GetUspsUseCase> uspsUseCaseProvider,
      Provider<GetPromoBannerUseCase> promoBannerUseCaseProvider,
      Provider<ProgressUseCase> progressUseCaseProvider,
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<GetTrendingProductsUseCase> trendingProductsUseCaseProvider,
      Provider<SaleProductsUseCase> saleProductsUseCaseProvider,
      Provider<NewInUseCase> newInUseCaseProvider,
      Provider<LegalUseCase> legalUseCaseProvider,
      Provider<DiscoverUseCase> discoverUseCaseProvider,
      Provider<GetVoucherUseCase> voucherUseCaseProvider,
      Provider<AppEventService> appEventServiceProvider) {
    this.heroBannerUseCaseProvider = heroBannerUseCaseProvider;
    this.emarsysCategoryUseCaseProvider = emarsysCategoryUseCaseProvider;
    this.lastOrderUseCaseProvider = lastOrderUseCaseProvider;
    this.uspsUseCaseProvider = uspsUseCaseProvider;
    this.promoBannerUseCaseProvider = promoBannerUseCaseProvider;
    this.progressUseCaseProvider = progressUseCaseProvider;
    this.categoryUseCaseProvider = categoryUseCaseProvider;
    this.trendingProductsUseCaseProvider = trendingProductsUseCaseProvider;
    this.saleProductsUseCaseProvider = saleProductsUseCaseProvider;
    this.newInUseCaseProvider = newInUseCaseProvider;
    this.legalUseCaseProvider = legalUseCaseProvider;
    this.discoverUseCaseProvider = discoverUseCaseProvider;
    this.voucherUseCaseProvider = voucherUseCaseProvider;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; every parameter here has a
   * distinct type, so passing providers in the wrong order fails type checking instead of silently
   * swapping fields.
   */
  public static MembersInjector<Home3FirstPageBindingManager> create(
      Provider<GetHeroBannerUseCase> heroBannerUseCaseProvider,
      Provider<GetEmarsysCategoryUseCase> emarsysCategoryUseCaseProvider,
      Provider<GetLastOrderUseCase> lastOrderUseCaseProvider,
      Provider<GetUspsUseCase> uspsUseCaseProvider,
      Provider<GetPromoBannerUseCase> promoBannerUseCaseProvider,
      Provider<ProgressUseCase> progressUseCaseProvider,
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<GetTrendingProductsUseCase> trendingProductsUseCaseProvider,
      Provider<SaleProductsUseCase> saleProductsUseCaseProvider,
      Provider<NewInUseCase> newInUseCaseProvider,
      Provider<LegalUseCase> legalUseCaseProvider,
      Provider<DiscoverUseCase> discoverUseCaseProvider,
      Provider<GetVoucherUseCase> voucherUseCaseProvider,
      Provider<AppEventService> appEventServiceProvider) {
    return new Home3FirstPageBindingManager_MembersInjector(heroBannerUseCaseProvider, emarsysCategoryUseCaseProvider, lastOrderUseCaseProvider, uspsUseCaseProvider, promoBannerUseCaseProvider, progressUseCaseProvider, categoryUseCaseProvider, trendingProductsUseCaseProvider, saleProductsUseCaseProvider, newInUseCaseProvider, legalUseCaseProvider, discoverUseCaseProvider, voucherUseCaseProvider, appEventServiceProvider);
  }

  /**
   * Sets all fourteen fields in constructor-parameter order, calling get once per field per call,
   * so injecting twice replaces every field with whatever the providers return the second time. A
   * null from a provider is stored as is, with no check. If a get throws, fields earlier in the
   * order stay set and later ones are left untouched.
   */
  @Override
  public void injectMembers(Home3FirstPageBindingManager instance) {
    injectHeroBannerUseCase(instance, heroBannerUseCaseProvider.get());
    injectEmarsysCategoryUseCase(instance, emarsysCategoryUseCaseProvider.get());
    injectLastOrderUseCase(instance, lastOrderUseCaseProvider.get());
    injectUspsUseCase(instance, uspsUseCaseProvider.get());
    injectPromoBannerUseCase(instance, promoBannerUseCaseProvider.get());
    injectProgressUseCase(instance, progressUseCaseProvider.get());
    injectCategoryUseCase(instance, categoryUseCaseProvider.get());
    injectTrendingProductsUseCase(instance, trendingProductsUseCaseProvider.get());
    injectSaleProductsUseCase(instance, saleProductsUseCaseProvider.get());
    injectNewInUseCase(instance, newInUseCaseProvider.get());
    injectLegalUseCase(instance, legalUseCaseProvider.get());
    injectDiscoverUseCase(instance, discoverUseCaseProvider.get());
    injectVoucherUseCase(instance, voucherUseCaseProvider.get());
    injectAppEventService(instance, appEventServiceProvider.get());
  }

  /**
   * Assigns the hero banner use case straight to the instance field; a null instance throws
   * NullPointerException, and a null value simply clears the field.
   */
  public static void injectHeroBannerUseCase(Home3FirstPageBindingManager instance,
      GetHeroBannerUseCase heroBannerUseCase) {
    instance.heroBannerUseCase = heroBannerUseCase;
  }

  /**
   * Writes the Emarsys category use case; injectMembers sets it second, right after the hero
   * banner.
   */
  public static void injectEmarsysCategoryUseCase(Home3FirstPageBindingManager instance,
      GetEmarsysCategoryUseCase emarsysCategoryUseCase) {
    instance.emarsysCategoryUseCase = emarsysCategoryUseCase;
  }

  /**
   * Writes the last-order use case field without any check on the value.
   */
  public static void injectLastOrderUseCase(Home3FirstPageBindingManager instance,
      GetLastOrderUseCase lastOrderUseCase) {
    instance.lastOrderUseCase = lastOrderUseCase;
  }

  /**
   * Writes the USPs use case field with the same direct assignment as every setter here.
   */
  public static void injectUspsUseCase(Home3FirstPageBindingManager instance,
      GetUspsUseCase uspsUseCase) {
    instance.uspsUseCase = uspsUseCase;
  }

  /**
   * Writes the promo banner use case, and can be called directly when only this field needs
   * replacing.
   */
  public static void injectPromoBannerUseCase(Home3FirstPageBindingManager instance,
      GetPromoBannerUseCase promoBannerUseCase) {
    instance.promoBannerUseCase = promoBannerUseCase;
  }

  /**
   * Writes the progress use case; its type, like the category, sale, new-in, legal and discover
   * ones, has no Get prefix but is handled the same way.
   */
  public static void injectProgressUseCase(Home3FirstPageBindingManager instance,
      ProgressUseCase progressUseCase) {
    instance.progressUseCase = progressUseCase;
  }

  /**
   * Writes the category use case, seventh in the injectMembers order.
   */
  public static void injectCategoryUseCase(Home3FirstPageBindingManager instance,
      CategoryUseCase categoryUseCase) {
    instance.categoryUseCase = categoryUseCase;
  }

  /**
   * Writes the trending products use case field of the instance.
   */
  public static void injectTrendingProductsUseCase(Home3FirstPageBindingManager instance,
      GetTrendingProductsUseCase trendingProductsUseCase) {
    instance.trendingProductsUseCase = trendingProductsUseCase;
  }

  /**
   * Writes the sale products use case; the given object itself is stored, with no copy or
   * wrapping.
   */
  public static void injectSaleProductsUseCase(Home3FirstPageBindingManager instance,
      SaleProductsUseCase saleProductsUseCase) {
    instance.saleProductsUseCase = saleProductsUseCase;
  }

  /**
   * Writes the new-in use case field.
   */
  public static void injectNewInUseCase(Home3FirstPageBindingManager instance,
      NewInUseCase newInUseCase) {
    instance.newInUseCase = newInUseCase;
  }

  /**
   * Writes the legal use case field, eleventh of fourteen in injectMembers.
   */
  public static void injectLegalUseCase(Home3FirstPageBindingManager instance,
      LegalUseCase legalUseCase) {
    instance.legalUseCase = legalUseCase;
  }

  /**
   * Writes the discover use case field on the given instance.
   */
  public static void injectDiscoverUseCase(Home3FirstPageBindingManager instance,
      DiscoverUseCase discoverUseCase) {
    instance.discoverUseCase = discoverUseCase;
  }

  /**
   * Writes the voucher use case, the last use case set before the event service.
   */
  public static void injectVoucherUseCase(Home3FirstPageBindingManager instance,
      GetVoucherUseCase voucherUseCase) {
    instance.voucherUseCase = voucherUseCase;
  }

  /**
   * Writes the app event service field; ShopActivity_MembersInjector gives ShopActivity the same
   * service type.
   */
  public static void injectAppEventService(Home3FirstPageBindingManager instance,
      AppEventService appEventService) {
    instance.appEventService = appEventService;
  }
}
