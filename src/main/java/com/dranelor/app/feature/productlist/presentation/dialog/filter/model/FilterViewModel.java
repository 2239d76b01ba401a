/*
 * Holds the state of a product filter dialog (categories, colors, price range) and reloads the
 * first product page whenever a selection changes. The narrowed filter options from each reload
 * are published through BehaviorSubjects that the view observes on the main thread. The Builder
 * seeds initial values, and the constructor copies them into current state and emits them. Each
 * change method updates its field, builds a UserFilter via getFilter, then refreshes the other
 * dimensions from the response. The fetcher is not written to the parcel, so a restored instance
 * needs setFetcher before any load method runs.
 */
package com.dranelor.app.feature.productlist.presentation.dialog.filter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.ProductFetcher;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.utils.FilterUtils;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.view.price.PriceFilterData;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class FilterViewModel implements Parcelable {

  /**
   * BehaviorSubject, so a late subscriber still gets the latest value; applyProgress sets it true
   * while a load runs and false when the load completes or fails.
   */
  private final Subject<Boolean>                         loadingState         = BehaviorSubject.create();
  /**
   * These subjects replay their last value to new subscribers and are fed only by the update
   * helpers, which keep the matching current field and the emission in step.
   */
  private final Subject<List<SelectableFilterData>>      categoriesSubject    = BehaviorSubject.create();
  private final Subject<List<SelectableFilterData>>      colorsSubject        = BehaviorSubject.create();
  private final Subject<PriceFilterData>                 priceSubject         = BehaviorSubject.create();
  private       ProductFetcher                           fetcher;
  private       ProductRepository.Sorting                sorting;
  private       List<SelectableFilterData>               initialCategories;
  private       List<SelectableFilterData>               initialColor;
  private       PriceFilterData                          initialPrice;
  private       List<SelectableFilterData>               currentCategories;
  private       List<SelectableFilterData>               currentColor;
  /**
   * Ids of colors the user selected, kept across reloads that replace currentColor; created lazily
   * by getOnlySelectedColors because a parcel may restore it as null.
   */
  private       HashSet<String>                          onlySelectedColors;
  private       PriceFilterData                          currentPrice;
  /**
   * A value of 0 means the user has not set that bound, and getFilter treats it that way.
   */
  private       double                                   userSelectedPriceLeft  = 0;
  private       double                                   userSelectedPriceRight = 0;
  private       boolean                                  initialCategoriesEnabled;
  //--------------------------------------------------------------------------------------------------------------------
  public static final Creator<FilterViewModel> CREATOR              = new Creator<FilterViewModel>() {
    @Override
    public FilterViewModel createFromParcel(Parcel parcel) {
      return new FilterViewModel(parcel);
    }

    @Override
    public FilterViewModel[] newArray(int i) {
      return new FilterViewModel[i];
    }
  };

  /**
   * The initial lists are copied so that editing the current selection never alters them; copy
   * reads source.size(), so the Builder must be given both initial lists.
   */
  private FilterViewModel(Builder builder) {
    fetcher = builder.fetcher;
    sorting = builder.sorting;
    initialCategories = builder.initialCategories;
    initialColor = builder.initialColor;
    initialPrice = builder.initialPrice;
    initialCategoriesEnabled = builder.initialCategoriesEnabled;
    updateCategories(copy(initialCategories));
    updateCurrentColors(copy(initialColor));
    updateCurrentPrice(initialPrice);
  }

  /**
   * Builds new SelectableFilterData entries with the same id, name and selection state.
   */
  private List<SelectableFilterData> copy(List<SelectableFilterData> source) {
    List<SelectableFilterData> result = new ArrayList<>(source.size());
    for (SelectableFilterData data : source) {
      result.add(new SelectableFilterData.Builder().setId(data.getId()).setName(data.getName()).setSelected(data.isSelected()).build());
    }
    return result;
  }

  /**
   * Same as copy, but every entry comes back unselected.
   */
  private List<SelectableFilterData> unselect(List<SelectableFilterData> source) {
    List<SelectableFilterData> result = new ArrayList<>(source.size());
    for (SelectableFilterData data : source) {
      result.add(new SelectableFilterData.Builder().setId(data.getId()).setName(data.getName()).setSelected(false).build());
    }
    return result;
  }

  public Observable<Boolean> loadingState() {
    return loadingState;
  }

  /**
   * An empty UserFilter makes the response carry the full option set, which replaces categories,
   * colors (all unselected) and price (full min to max range). User price bounds are cleared; the
   * load runs through RxUtils' IO schedulers with the progress flag toggled.
   */
  public Completable reset() {
    return fetcher.loadProductPage(1, sorting, ProductRepository.UserFilter.createEmpty())
      .map(ProductRepository.PageLoadResult::getFilter)
      .doOnSuccess(filter -> {
        userSelectedPriceLeft = 0;
        userSelectedPriceRight = 0;
        updateCategories(FilterUtils.getCategoriesFromFilter(filter.getCategories(), null));
        updateCurrentColors(getColorsFromFilter(filter));
        updateCurrentPrice(getPriceDataFromFilter(filter));
      })
      .doOnError(e -> Timber.e(e, "Load ProductList filed"))
      .compose(RxUtils.applySingleSchedulersIO())
      .toCompletable()
      .compose(applyProgress());
  }

  /**
   * When only the left bound is set, the right bound falls back to the current price's right edge
   * so the range is not sent as left to 0. Example: left 50, right 0, current right 300 gives
   * UserFilter(50, 300, colors, categories).
   */
  public ProductRepository.UserFilter getFilter() {
    double right = userSelectedPriceLeft > 0 && userSelectedPriceRight == 0 ? currentPrice.getRight() : userSelectedPriceRight;
    return new ProductRepository.UserFilter(userSelectedPriceLeft, right, toValues(currentColor), toValues(currentCategories));
  }

  /**
   * Merges currentColor into onlySelectedColors: unselected ids are removed and selected ids
   * added, while ids not in the list stay as they were. Example: set {red, blue}, list with red
   * unselected and green selected gives {blue, green}.
   */
  private void updateSelectedColors() {
    Set<String> unselected = FilterUtils.getUnselectedIds(currentColor);
    Set<String> selected = FilterUtils.getSelectedIds(currentColor);
    getOnlySelectedColors().removeAll(unselected);
    getOnlySelectedColors().addAll(selected);
  }

  /**
   * After the reload, colors are rebuilt from the response and the remembered color ids are
   * reapplied, and price is reset to the response's full range. Categories are not re-emitted,
   * since they are the caller's input.
   */
  public Completable onCategoryChanged(List<SelectableFilterData> categories) {
    this.currentCategories = categories;
    updateSelectedColors();
    return fetcher.loadProductPage(1, sorting, getFilter())
      .map(ProductRepository.PageLoadResult::getFilter)
      .doOnSuccess(filter -> {
        updateCurrentColors(FilterUtils.applySelection(getColorsFromFilter(filter), getOnlySelectedColors()));
        updateCurrentPrice(getPriceDataFromFilter(filter));
      })
      .doOnError(e -> Timber.e(e, "Load ProductList filed"))
      .compose(RxUtils.applySingleSchedulersIO())
      .toCompletable()
      .compose(applyProgress());
  }

  /**
   * Only the price range is refreshed from the response; categories and colors keep their current
   * lists.
   */
  public Completable onColorChanged(List<SelectableFilterData> color) {
    this.currentColor = color;
    updateSelectedColors();
    return fetcher.loadProductPage(1, sorting, getFilter())
      .map(ProductRepository.PageLoadResult::getFilter)
      .doOnSuccess(filter -> updateCurrentPrice(getPriceDataFromFilter(filter)))
      .doOnError(e -> Timber.e(e, "Load ProductList filed"))
      .compose(RxUtils.applySingleSchedulersIO())
      .toCompletable()
      .compose(applyProgress());
  }

  /**
   * Sends 0 for both bounds directly instead of using getFilter, so the response gives the full
   * price range for the current colors and categories.
   */
  public Completable resetPrice() {
    userSelectedPriceRight = 0;
    userSelectedPriceLeft = 0;
    return fetcher.loadProductPage(1, sorting, new ProductRepository.UserFilter(0, 0, toValues(currentColor), toValues(currentCategories)))
      .map(ProductRepository.PageLoadResult::getFilter)
      .doOnSuccess(filter -> updateCurrentPrice(getPriceDataFromFilter(filter)))
      .doOnError(e -> Timber.e(e, "Load ProductList filed"))
      .compose(RxUtils.applySingleSchedulersIO())
      .toCompletable()
      .compose(applyProgress());
  }

  /**
   * A bound counts as user-chosen only if it differs from the displayed one, so passing an edge
   * back unchanged keeps its previous user value. Example: displayed 10 to 300, call (50, 300)
   * sets left to 50 and leaves right as it was. The reload then refreshes only colors, so the
   * price is not re-emitted.
   */
  public Completable onPriceChanged(double left, double right) {
    if (Double.compare(left, currentPrice.getLeft()) != 0) {
      userSelectedPriceLeft = left;
    }
    if (Double.compare(right, currentPrice.getRight()) != 0) {
      userSelectedPriceRight = right;
    }
    currentPrice = new PriceFilterData(currentPrice.getMin(), currentPrice.getMax(), left, right);
    updateSelectedColors();
    return fetcher.loadProductPage(1, sorting, getFilter())
      .map(ProductRepository.PageLoadResult::getFilter)
      .doOnSuccess(filter -> updateCurrentColors(FilterUtils.applySelection(getColorsFromFilter(filter), getOnlySelectedColors())))
      .doOnError(e -> Timber.e(e, "Load ProductList filed"))
      .compose(RxUtils.applySingleSchedulersIO())
      .toCompletable()
      .compose(applyProgress());
  }

  public void setFetcher(ProductFetcher fetcher) {
    this.fetcher = fetcher;
  }

  public boolean isInitialCategoriesEnabled() {
    return initialCategoriesEnabled;
  }

  private HashSet<String> getOnlySelectedColors() {
    if (onlySelectedColors == null) {
      onlySelectedColors = new HashSet<>();
    }
    return onlySelectedColors;
  }

  /**
   * The default-returning getters store the default they create, so later calls return that same
   * instance.
   */
  public List<SelectableFilterData> getInitialCategories() {
    if (initialCategories == null) initialCategories = new ArrayList<>();
    return initialCategories;
  }

  public List<SelectableFilterData> getInitialColors() {
    if (initialColor == null) initialColor = new ArrayList<>();
    return initialColor;
  }

  public PriceFilterData getInitialPrice() {
    if (initialPrice == null) initialPrice = PriceFilterData.RESET;
    return initialPrice;
  }

  public List<SelectableFilterData> getCurrentCategories() {
    if (currentCategories == null) currentCategories = new ArrayList<>();
    return currentCategories;
  }

  public List<SelectableFilterData> getCurrentColor() {
    if (currentColor == null) currentColor = new ArrayList<>();
    return currentColor;
  }

  public PriceFilterData getCurrentPrice() {
    if (currentPrice == null) currentPrice = PriceFilterData.RESET;
    return currentPrice;
  }

  /**
   * Observers receive emissions on the Android main thread, whatever thread the update helpers
   * emit from.
   */
  public Observable<List<SelectableFilterData>> getCategoriesObservable() {
    return categoriesSubject.observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<List<SelectableFilterData>> getColorObservable() {
    return colorsSubject.observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<PriceFilterData> getPriceObservable() {
    return priceSubject.observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Ids of the selected entries in list order; an empty list when none are selected.
   */
  private List<String> toValues(List<SelectableFilterData> data) {
    List<String> result = new ArrayList<>();
    for (SelectableFilterData filterData : data) {
      if (filterData.isSelected()) {
        result.add(filterData.getId());
      }
    }
    return result;
  }

  /**
   * Both slider handles are placed at the ends of the server's range, so the price shows no
   * narrowing.
   */
  private PriceFilterData getPriceDataFromFilter(Filter filter) {
    return new PriceFilterData(filter.getMinPrice(), filter.getMaxPrice(), filter.getMinPrice(), filter.getMaxPrice());
  }

  private void updateCategories(List<SelectableFilterData> updated) {
    currentCategories = updated;
    categoriesSubject.onNext(updated);
  }

  private void updateCurrentColors(List<SelectableFilterData> updated) {
    currentColor = updated;
    colorsSubject.onNext(updated);
  }

  private void updateCurrentPrice(PriceFilterData updated) {
    currentPrice = updated;
    priceSubject.onNext(updated);
  }

  /**
   * Skips entries with a null key or localized key; every result is unselected, and callers that
   * need it reapply selection with FilterUtils.applySelection.
   */
  private List<SelectableFilterData> getColorsFromFilter(Filter filter) {
    Filter.Color[] array = filter.getColors();
    List<SelectableFilterData> result = new ArrayList<>();
    for (Filter.Color color : array) {
      if (color != null && color.getKey() != null && color.getLocalizedKey() != null) {
        result.add(new SelectableFilterData.Builder().setId(color.getKey()).setName(color.getLocalizedKey()).setSelected(false).build());
      }
    }
    return result;
  }

  /**
   * Emits true on subscribe and false on complete or error; a subscription disposed before it
   * finishes sends neither.
   */
  private CompletableTransformer applyProgress() {
    return observable -> observable.doOnSubscribe(disposable -> loadingState.onNext(true))
      .doOnError(throwable -> loadingState.onNext(false))
      .doOnComplete(() -> loadingState.onNext(false));
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, so changing one side means
   * changing the other. The restored values are re-emitted so new observers get them at once.
   */
  private FilterViewModel(Parcel in) {
    initialCategories = in.createTypedArrayList(SelectableFilterData.CREATOR);
    initialColor = in.createTypedArrayList(SelectableFilterData.CREATOR);
    initialPrice = in.readParcelable(PriceFilterData.class.getClassLoader());
    currentCategories = in.createTypedArrayList(SelectableFilterData.CREATOR);
    currentColor = in.createTypedArrayList(SelectableFilterData.CREATOR);
    onlySelectedColors = (HashSet<String>) in.readSerializable();
    currentPrice = in.readParcelable(PriceFilterData.class.getClassLoader());
    initialCategoriesEnabled = in.readByte() != 0;
    final int tmpSorting = in.readInt();
    // Sorting is stored as its enum ordinal, with -1 for null, so reordering the enum constants
    // changes what saved state means. Example: a stored 2 becomes Sorting.values()[2].
    sorting = tmpSorting == -1 ? null : ProductRepository.Sorting.values()[tmpSorting];
    updateCategories(getCurrentCategories());
    updateCurrentColors(getCurrentColor());
    updateCurrentPrice(getCurrentPrice());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Write order must match the Parcel constructor's read order; fetcher and the user-selected
    // price bounds are not written.
    parcel.writeTypedList(initialCategories);
    parcel.writeTypedList(initialColor);
    parcel.writeParcelable(initialPrice, i);
    parcel.writeTypedList(currentCategories);
    parcel.writeTypedList(currentColor);
    parcel.writeSerializable(onlySelectedColors);
    parcel.writeParcelable(currentPrice, i);
    parcel.writeByte((byte) (initialCategoriesEnabled ? 1 : 0));
    parcel.writeInt(sorting == null ? -1 : sorting.ordinal());
  }

  /**
   * Collects constructor inputs; the initial category and color lists must be set before build
   * because the constructor copies them.
   */
  public static class Builder {

    private ProductFetcher            fetcher;
    private ProductRepository.Sorting sorting;
    private List<SelectableFilterData> initialCategories;
    private List<SelectableFilterData> initialColor;
    private PriceFilterData            initialPrice;
    private boolean                    initialCategoriesEnabled;

    public Builder setFetcher(ProductFetcher fetcher) {
      this.fetcher = fetcher;
      return this;
    }

    public Builder setSorting(ProductRepository.Sorting sorting) {
      this.sorting = sorting;
      return this;
    }

    public Builder setInitialCategories(List<SelectableFilterData> initialCategories) {
      this.initialCategories = initialCategories;
      return this;
    }

    public Builder setInitialColor(List<SelectableFilterData> initialColor) {
      this.initialColor = initialColor;
      return this;
    }

    public Builder setInitialPrice(PriceFilterData initialPrice) {
      this.initialPrice = initialPrice;
      return this;
    }

    public Builder setInitialCategoriesEnabled(boolean initialCategoriesEnabled) {
      this.initialCategoriesEnabled = initialCategoriesEnabled;
      return this;
    }

    public FilterViewModel build() {
      return new FilterViewModel(this);
    }
  }


}
