/*
 * Presents a product filter dialog with three collapsible sections for categories, colors and a
 * price range, and passes the chosen filter back to its caller. CustomBuilder writes launch
 * parameters into a cookies bundle. initFilterData reads them back to build a FilterViewModel,
 * whose category, color, price and loading streams then drive the lists, labels and a progress
 * dialog. User edits go the other way: chip taps and debounced price-slider changes call the view
 * model's change methods. On confirm, the view model's filter is stored under ARG_USER_FILTER for
 * getSelectedFilter to read, and every Rx subscription shares one CompositeDisposable that is
 * disposed in onDestroyView.
 */
package com.dranelor.app.feature.productlist.presentation.dialog.filter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.ui.BaseDialogFragment;
import com.dranelor.app.feature.common.ui.ExpandableLayout;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.ProductFetcher;
import com.dranelor.app.feature.productlist.presentation.dialog.TransparentProgressDialog;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.model.FilterViewModel;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.model.SelectableFilterData;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.view.price.PriceFilterData;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.view.price.ProductList2FilterPriceView;
import com.dranelor.app.utils.TextAppearanceUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class FilterDialogFragment extends BaseDialogFragment {

    private static final String DIALOG_TAG = "FilterDialogFragment";

    /**
     * Lets a caller recognise this dialog by comparing a tag with the one CustomBuilder.init
     * registers.
     */
    public static boolean hasTag(String tag) {
        return DIALOG_TAG.equals(tag);
    }

    /**
     * Returns the filter the confirm button stored under ARG_USER_FILTER, or null when the bundle
     * holds nothing under that key.
     */
    @Nullable
    public static ProductRepository.UserFilter getSelectedFilter(@NonNull Bundle cookies) {
        return cookies.getParcelable(ARG_USER_FILTER);
    }

    /**
     * Key for the confirmed filter, shared by the confirm handler and getSelectedFilter.
     */
    private static final String ARG_USER_FILTER = "arg.user_filter";


    /**
     * Keys for the launch parameters that CustomBuilder writes and initFilterData reads back; the
     * sorting is kept as an enum ordinal.
     */
    private static final String PARAM_INFO = "param.info";
    private static final String PARAM_SORTING = "param.sorting";
    private static final String PARAM_CATEGORY_ENABLED = "param.category_enabled";
    private static final String PARAM_CATEGORY_LIST = "param.category_list";
    private static final String PARAM_COLOR_LIST = "param.color_list";
    private static final String PARAM_PRICE_DATA = "param.price_data";
    /**
     * Milliseconds the price slider must stay idle before the new range goes to the view model;
     * the label itself updates on every change.
     */
    private static final Integer PRICE_DEBOUNCE = 300;

    /**
     * Holds every subscription this fragment makes. onDestroyView disposes it and sets it to null,
     * so code must reach it through getCompositeDisposable rather than the field.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Dialog progressDialog;
    private ProductFetcher fetcher;
    private FilterViewModel filterViewModel;

    /**
     * A disposed CompositeDisposable disposes anything added to it at once. Recreating it here
     * when it is null or disposed lets subscriptions made in a recreated view still run.
     */
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so that onCreateDialog later picks up this theme
        // through getTheme.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    /**
     * Resolves the fetcher from the launch ProductListInfo on every call, but builds the view
     * model only once. Later calls, such as when the view is recreated while this instance lives
     * on, keep the existing view model and only hand it the new fetcher. Without a
     * ProductListInfo, fetcher keeps its previous value, which is null on first use.
     */
    private void initFilterData() {
        ProductRepository productRepository = DranelorApp.getAppComponent().getProductRepository();
        ProductListInfo productListInfo = getCookies().getParcelable(PARAM_INFO);
        if (productListInfo != null) {
            fetcher = productListInfo.getFetcher(productRepository);
        }
        if (filterViewModel == null) {
            // getInt returns 0 for a missing key, so an unset sorting becomes the first Sorting
            // constant; an ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
            ProductRepository.Sorting sorting = ProductRepository.Sorting.values()[getCookies().getInt(PARAM_SORTING)];
            // Categories default to enabled when the builder never set the flag.
            boolean isCategoriesEnabled = getCookies().getBoolean(PARAM_CATEGORY_ENABLED, true);
            // These values are null when their builder setters were not called, and they are
            // passed to the view model builder unchanged.
            ArrayList<SelectableFilterData> categoryInitialList = getCookies().getParcelableArrayList(PARAM_CATEGORY_LIST);
            ArrayList<SelectableFilterData> colorInitialList = getCookies().getParcelableArrayList(PARAM_COLOR_LIST);
            PriceFilterData priceFilterData = getCookies().getParcelable(PARAM_PRICE_DATA);

            filterViewModel = new FilterViewModel.Builder()
                    .setFetcher(fetcher)
                    .setSorting(sorting)
                    .setInitialCategoriesEnabled(isCategoriesEnabled)
                    .setInitialCategories(categoryInitialList)
                    .setInitialColor(colorInitialList)
                    .setInitialPrice(priceFilterData)
                    .build();
        } else {
            // Keeps any selections already held in the view model and only replaces its data
            // source.
            filterViewModel.setFetcher(fetcher);
        }

        // When there is no current price range, the view model is reset. Its result and errors are
        // discarded here; any new state reaches the screen through the observables subscribed in
        // initViewModelSubscriptions.
        if (filterViewModel.getCurrentPrice().isEmpty()) {
            getCompositeDisposable().add(filterViewModel.reset()
                    .subscribe(() -> { }, e -> { }));
        }

    }

    /**
     * Used by initExpandableAreas; once onViewCreated has run, it returns the instance built
     * there.
     */
    public FilterViewModel getFilterViewModel() {
        // Builds the view model lazily if it is requested before the view is created
        if (filterViewModel == null) {
            initFilterData();
        }
        return filterViewModel;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the theme chosen in onCreate hosts the view that onCreateView
        // inflates.
        return new Dialog(getActivity(), getTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks views up here; listeners and data are wired in onViewCreated.
        View view = inflater.inflate(R.layout.product_list2_filter_dialog_fragment, container);
        findViews(view);
        return view;
    }

    /**
     * View references filled by findViews. Each section has a header that toggles it, a name, a
     * label with the current selection, an expand toggle and its content.
     */
    private ImageView exitButton;
    private ExpandableLayout categoryExpandableContainer;
    private ExpandableLayout colorExpandableContainer;
    private ExpandableLayout priceExpandableContainer;
    private View categoryHeaderContainer;
    private View colorHeaderContainer;
    private View priceHeaderContainer;
    private TextView categoryName;
    private TextView colorName;
    private TextView priceName;
    private TextView categoryLabel;
    private TextView colorLabel;
    private TextView priceLabel;

    private ToggleButton categoryExpandIcon;
    private ToggleButton colorExpandIcon;
    private ToggleButton priceExpandIcon;
    private RecyclerView categoryRecyclerView;
    private RecyclerView colorRecyclerView;
    private ProductList2FilterPriceView priceView;
    private Button priceResetFilter;
    private Button showMoreButton;
    private Button resetButton;
    private TextView categoryEmptyView;
    private TextView colorEmptyView;

    private void findViews(@NonNull View view) {
        categoryExpandableContainer = view.findViewById(R.id.categoryExpandableContainer);
        categoryHeaderContainer = view.findViewById(R.id.categoryHeaderContainer);
        categoryName = view.findViewById(R.id.categoryName);
        categoryLabel = view.findViewById(R.id.categoryLabel);
        categoryExpandIcon = view.findViewById(R.id.categoryExpandIcon);
        categoryRecyclerView = view.findViewById(R.id.categoryRecyclerView);
        categoryEmptyView = view.findViewById(R.id.categoryEmptyView);

        colorExpandableContainer = view.findViewById(R.id.colorExpandableContainer);
        colorHeaderContainer = view.findViewById(R.id.colorHeaderContainer);
        colorName = view.findViewById(R.id.colorName);
        colorLabel = view.findViewById(R.id.colorLabel);
        colorExpandIcon = view.findViewById(R.id.colorExpandIcon);
        colorRecyclerView = view.findViewById(R.id.colorRecyclerView);
        colorEmptyView = view.findViewById(R.id.colorEmptyView);

        priceExpandableContainer = view.findViewById(R.id.priceExpandableContainer);
        priceHeaderContainer = view.findViewById(R.id.priceHeaderContainer);
        priceName = view.findViewById(R.id.priceName);
        priceLabel = view.findViewById(R.id.priceLabel);
        priceExpandIcon = view.findViewById(R.id.priceExpandIcon);
        priceView = view.findViewById(R.id.priceView);
        priceResetFilter = view.findViewById(R.id.priceResetFilter);

        showMoreButton = view.findViewById(R.id.showMore_btn);
        resetButton = view.findViewById(R.id.reset_btn);
        exitButton = view.findViewById(R.id.exit_img);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. The view model must exist before the sections and subscriptions use it.
        // The adapters created in initCategorySection and initColorSection must exist before
        // initViewModelSubscriptions pushes lists into them. initExpandableAreas reads the initial
        // lists held by the view model.
        initFilterData();
        initCategorySection();
        initColorSection();
        initPriceSection();
        initDialogButtons();
        initViewModelSubscriptions();
        initExpandableAreas();
    }

    private void initDialogButtons() {
        showMoreButton.setOnClickListener(view -> {
            // The filter is put into the cookies bundle before doConfirmOk and dismiss, so it is
            // in place when the result is handled.
            getCookies().putParcelable(ARG_USER_FILTER, filterViewModel.getFilter());
            doConfirmOk();
            dismiss();
        });

        // Reset failures are only logged; any updated state comes back through the view model's
        // observables.
        resetButton.setOnClickListener(view -> getCompositeDisposable().add(
                filterViewModel.reset()
                        .subscribe(() -> {
                        }, e -> Timber.w(e, "Failed reset filter"))));

        // Exit dismisses without storing a filter under ARG_USER_FILTER.
        exitButton.setOnClickListener(view -> dismiss());
    }

    private void initPriceSection() {
        // Headers behave as an accordion. isExpanded is checked before toggleExpansion, so it
        // reflects the state before the tap. Opening a section collapses the other two, unchecks
        // their icons, resets their name colors and highlights this name. Tapping an open header
        // only restores its name color, and the toggle then collapses it.
        priceHeaderContainer.setOnClickListener(view -> {
            if (priceExpandableContainer.isExpanded()) {
                priceName.setTextColor(getResources().getColor(R.color.black));
            } else {
                priceName.setTextColor(getResources().getColor(R.color.true_black));
                colorName.setTextColor(getResources().getColor(R.color.black));
                categoryName.setTextColor(getResources().getColor(R.color.black));
                colorExpandableContainer.setExpanded(false);
                categoryExpandableContainer.setExpanded(false);
                colorExpandIcon.setChecked(false);
                categoryExpandIcon.setChecked(false);
            }
            priceExpandableContainer.toggleExpansion();
        });
        // Mirrors expansion changes from toggleExpansion onto this header's icon; the other
        // headers uncheck it directly when they collapse this section.
        priceExpandableContainer.setOnExpandListener(new ToggleOnExpandListener(priceExpandIcon));

        // Two subscriptions share the price stream. The first updates the range label on every
        // change. The second waits until changes pause for PRICE_DEBOUNCE ms before calling
        // onPriceChanged. For changes at 0, 100 and 250 ms, only the 250 ms value reaches the view
        // model, at about 550 ms. debounce times on a new thread, so observeOn moves results back
        // to the main thread before views or the view model are touched.
        getCompositeDisposable().addAll(
                priceView.whenPriceChanges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(priceValues -> updatePriceLabel(priceValues.getLeft(), priceValues.getRight()), Timber::e),
                priceView.whenPriceChanges()
                        .debounce(PRICE_DEBOUNCE, TimeUnit.MILLISECONDS, Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(priceValues -> getCompositeDisposable().add(
                                filterViewModel.onPriceChanged(priceValues.getLeft(), priceValues.getRight())
                                .subscribe(() -> { }, e -> { })), Timber::e)
        );
        // The result and errors of the price reset are discarded; any updated range returns
        // through getPriceObservable.
        priceResetFilter.setOnClickListener(view -> getCompositeDisposable().add(
                filterViewModel.resetPrice()
                        .subscribe(() -> {
                        }, e -> {
                        })));
    }

    private void initColorSection() {
        // Same accordion rule as the price header, with color as the section being opened.
        colorHeaderContainer.setOnClickListener(view -> {
            if (colorExpandableContainer.isExpanded()) {
                colorName.setTextColor(getResources().getColor(R.color.black));
            } else {
                colorName.setTextColor(getResources().getColor(R.color.true_black));
                priceName.setTextColor(getResources().getColor(R.color.black));
                categoryName.setTextColor(getResources().getColor(R.color.black));
                categoryExpandableContainer.setExpanded(false);
                priceExpandableContainer.setExpanded(false);
                categoryExpandIcon.setChecked(false);
                priceExpandIcon.setChecked(false);
            }
            colorExpandableContainer.toggleExpansion();
        });
        colorExpandableContainer.setOnExpandListener(new ToggleOnExpandListener(colorExpandIcon));

        // On each chip tap, the label is rebuilt from the adapter's whole list, and that full list
        // goes to the view model, not just the tapped item.
        colorAdapter = new FilterAdapter((items, item) -> {
            updateColorLabel(items);
            getCompositeDisposable().add(
                    filterViewModel.onColorChanged(items)
                            .subscribe(() -> { }, e -> { }));
        });
        // Flexbox rows wrap color chips from the left, and FilterHolder.render sizes each chip to
        // its text when it finds flexbox layout params.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        colorRecyclerView.setLayoutManager(flexboxLayoutManager);
        colorRecyclerView.setAdapter(colorAdapter);

    }

    private void initCategorySection() {
        // Same accordion rule as the price header, with categories as the section being opened.
        categoryHeaderContainer.setOnClickListener(view -> {
            if (categoryExpandableContainer.isExpanded()) {
                categoryName.setTextColor(getResources().getColor(R.color.black));
            } else {
                categoryName.setTextColor(getResources().getColor(R.color.true_black));
                colorName.setTextColor(getResources().getColor(R.color.black));
                priceName.setTextColor(getResources().getColor(R.color.black));
                colorExpandableContainer.setExpanded(false);
                priceExpandableContainer.setExpanded(false);
                colorExpandIcon.setChecked(false);
                priceExpandIcon.setChecked(false);
            }
            categoryExpandableContainer.toggleExpansion();
        });
        categoryExpandableContainer.setOnExpandListener(new ToggleOnExpandListener(categoryExpandIcon));

        // As with colors, the whole category list goes to the view model on every tap.
        categoryAdapter = new FilterAdapter((items, item) -> {
            updateCategoryLabel(items);
            getCompositeDisposable().add(
                    filterViewModel.onCategoryChanged(items)
                            .subscribe(() -> { }, e -> { }));
        });
        // Categories use a fixed three-column grid, so render leaves their width to the grid
        // instead of sizing chips to their text.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        categoryRecyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Chooses which section starts open. With categories enabled, colors open only when some
     * initial color is selected and no initial category is. For example, one selected color and no
     * selected category opens colors, while a selected category always opens categories. With
     * categories disabled, the category section is hidden and colors open.
     */
    private void initExpandableAreas() {
        if (getFilterViewModel().isInitialCategoriesEnabled()) {
            if (hasSelected(getFilterViewModel().getInitialColors()) && !hasSelected(getFilterViewModel().getInitialCategories())) {
                categoryExpandableContainer.setExpanded(false);
                colorExpandableContainer.setExpanded(true);
                colorExpandIcon.setChecked(true);
            } else {
                categoryExpandableContainer.setExpanded(true);
                categoryExpandIcon.setChecked(true);
            }
        } else {
            categoryExpandableContainer.setVisibility(View.GONE);
            categoryExpandableContainer.setExpanded(false);
            colorExpandableContainer.setExpanded(true);
            colorExpandIcon.setChecked(true);
        }
    }

    /**
     * Only the loading stream is moved to the main thread here, so the category, color and price
     * streams must already emit on it, because their handlers touch views.
     */
    private void initViewModelSubscriptions() {
        getCompositeDisposable().add(
                filterViewModel.getCategoriesObservable()
                        .subscribe(this::updateCategorySection, e -> logError(e)));

        getCompositeDisposable().add(
                filterViewModel.getColorObservable()
                        .subscribe(this::updateColorSection, e -> logError(e)));

        getCompositeDisposable().add(
                filterViewModel.getPriceObservable()
                        .subscribe(this::updatePriceSection, e -> logError(e)));

        getCompositeDisposable().add(
                filterViewModel.loadingState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showProgress, e -> logError(e)));

        // Created once and reused across view recreations; onDestroyView only dismisses it.
        if (progressDialog == null) {
            progressDialog = new TransparentProgressDialog(getContext(), R.drawable.progress_circle);
        }

    }

    /**
     * Driven by loadingState after observeOn has moved it to the main thread, where the Dialog
     * calls must run.
     */
    private void showProgress(boolean isLoadingVisible) {
        if (isLoadingVisible) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops every subscription tied to the destroyed views. Nulling the field makes
        // getCompositeDisposable start a fresh container if the view is created again.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        // Dismissed so the progress dialog does not outlive the view; the instance is kept for
        // reuse.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Returns true at the first selected item; an empty list gives false.
     */
    private boolean hasSelected(List<SelectableFilterData> colorInitialList) {
        for (SelectableFilterData item : colorInitialList) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void logError(Throwable e) {
        Timber.w(e, "FileDialogFragment error");
    }

    /**
     * Joins the selected items' names, each passed through capitalizeFirstChar, with ", " in list
     * order. For items a (selected), b (not selected) and c (selected), the result is name(a) + ",
     * " + name(c). With nothing selected, the result is an empty string, which clears the label.
     */
    private String convertToString(List<SelectableFilterData> list) {
        String result = "";
        for (SelectableFilterData item : list) {
            if (item.isSelected()) {
                if (result.isEmpty()) {
                    result = TextAppearanceUtils.capitalizeFirstChar(item.getName());
                } else {
                    result = result.concat(", ").concat(TextAppearanceUtils.capitalizeFirstChar(item.getName()));
                }
            }
        }
        return result;
    }


    // Category section
    private FilterAdapter categoryAdapter;

    /**
     * An empty list swaps the grid for the empty view and leaves the adapter's old items in place.
     * Otherwise the adapter receives this very list instance, which chip taps then edit in place.
     */
    private void updateCategorySection(List<SelectableFilterData> selectableFilterData) {
        updateCategoryLabel(selectableFilterData);
        if (selectableFilterData.size() == 0) {
            categoryEmptyView.setVisibility(View.VISIBLE);
            categoryRecyclerView.setVisibility(View.GONE);
        } else {
            categoryEmptyView.setVisibility(View.GONE);
            categoryRecyclerView.setVisibility(View.VISIBLE);
            categoryAdapter.setItems(selectableFilterData);
        }
    }

    private void updateCategoryLabel(List<SelectableFilterData> selectableFilterData) {
        categoryLabel.setText(convertToString(selectableFilterData));
    }

    // Color section

    private FilterAdapter colorAdapter;

    /**
     * Same handling as the category section, applied to the color chips and their empty view.
     */
    private void updateColorSection(List<SelectableFilterData> selectableFilterData) {
        updateColorLabel(selectableFilterData);

        if (selectableFilterData.size() == 0) {
            colorEmptyView.setVisibility(View.VISIBLE);
            colorRecyclerView.setVisibility(View.GONE);

        } else {
            colorEmptyView.setVisibility(View.GONE);
            colorRecyclerView.setVisibility(View.VISIBLE);
            colorAdapter.setItems(selectableFilterData);
        }
    }

    private void updateColorLabel(List<SelectableFilterData> selectableFilterData) {
        colorLabel.setText(convertToString(selectableFilterData));
    }

    // Price section

    private void updatePriceSection(PriceFilterData priceFilterData) {
        // The label and slider are updated only when a range exists or the data asks for a reset;
        // an empty range without needReset leaves both untouched.
        if (!priceFilterData.isEmpty() || priceFilterData.needReset()) {
            updatePriceLabel(priceFilterData.getLeft(), priceFilterData.getRight());
            priceView.setInitialPrice(priceFilterData);
        }
    }

    private void updatePriceLabel(double left, double right) {
        // Both ends must be positive to show a range; a zero or negative end clears the label. For
        // example, 0 to 500 shows nothing, while 100 to 500 shows both formatted prices joined by
        // " - ".
        if (left > 0 && right > 0) {
            String priceLabelValue = LocaleUtils.formatPrice(left) + " - " +
                    LocaleUtils.formatPrice(right);
            priceLabel.setText(priceLabelValue);
        } else {
            resetPrice();
        }
    }

    private void resetPrice() {
        priceLabel.setText("");
    }

// Dialog builder

    public static final class CustomBuilder extends BaseDialogFragment.Builder {

        /**
         * init runs after the base constructor, so every builder carries this theme, buttons(0, 0)
         * and DIALOG_TAG.
         */
        public CustomBuilder(Fragment fragment) {
            super(fragment);
            init();
        }

        public CustomBuilder setProductListInfo(ProductListInfo productListInfo) {
            cookie(PARAM_INFO, productListInfo);
            return this;
        }

        /**
         * Stores the ordinal, which initFilterData maps back through Sorting.values(); reordering
         * the enum changes what a stored value means.
         */
        public CustomBuilder setSorting(ProductRepository.Sorting sorting) {
            cookie(PARAM_SORTING, sorting.ordinal());
            return this;
        }

        public CustomBuilder setCategoriesEnabled(boolean enabled) {
            cookie(PARAM_CATEGORY_ENABLED, enabled);
            return this;
        }

        public CustomBuilder setCategoryList(ArrayList<SelectableFilterData> categoryList) {
            cookie(PARAM_CATEGORY_LIST, categoryList);
            return this;
        }

        public CustomBuilder setColorList(ArrayList<SelectableFilterData> colorList) {
            cookie(PARAM_COLOR_LIST, colorList);
            return this;
        }

        public CustomBuilder setPriceData(PriceFilterData priceFilterData) {
            cookie(PARAM_PRICE_DATA, priceFilterData);
            return this;
        }

        private void init() {
            style(R.style.Theme_AppCompat_Light_NoActionBar);
            buttons(0, 0);
            // hasTag compares against the tag set here.
            dialogTag(DIALOG_TAG);
        }

        @Override
        public void show() {
            // Each show creates a new fragment; the keys this builder writes are the ones
            // initFilterData reads through getCookies.
            show(new FilterDialogFragment());
        }

    }

    /**
     * Mirrors a section's expanded state onto its header toggle and ignores offset updates during
     * the animation.
     */
    private static class ToggleOnExpandListener implements ExpandableLayout.OnExpandListener {

        private ToggleButton toggleButton;

        public ToggleOnExpandListener(ToggleButton toggleButton) {
            this.toggleButton = toggleButton;
        }

        @Override
        public void onToggle(ExpandableLayout container, View header, boolean expanded) {
            toggleButton.setChecked(expanded);
        }

        @Override
        public void onExpandOffset(ExpandableLayout container, View header, float offset, boolean expanded) {

        }
    }

    private static class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

        /**
         * Holds the list instance given to setItems, not a copy, so selection taps change its
         * items directly.
         */
        private List<SelectableFilterData> items = new ArrayList<>();
        private ItemSelectionListener selectionListener;

        public FilterAdapter(@NonNull ItemSelectionListener selectionListener) {
            this.selectionListener = selectionListener;
        }

        @NonNull
        @Override
        public FilterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The item layout's root must be a ToggleButton, or this cast fails.
            ToggleButton button = (ToggleButton) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.product_list2_filter_adapter_item_layout, viewGroup, false);
            return new FilterHolder(button);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterHolder filterHolder, int i) {
            filterHolder.render(items.get(i));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<SelectableFilterData> items) {
            this.items = items;
            // Rebinds every chip, which re-runs render and replaces each click listener.
            notifyDataSetChanged();
        }

        public class FilterHolder extends RecyclerView.ViewHolder {

            ToggleButton view;

            public FilterHolder(ToggleButton view) {
                super(view);
                this.view = view;
            }

            /**
             * The name is set as the text, the on text and the off text, so the label stays the
             * same when the toggle flips; selected chips get white text.
             */
            public void render(SelectableFilterData item) {
                view.setChecked(item.isSelected());
                String name = TextAppearanceUtils.capitalizeFirstChar(item.getName());
                view.setText(name);
                view.setTextOff(name);
                view.setTextOn(name);
                int textColor = item.isSelected() ? Color.WHITE : view.getResources().getColor(R.color.black);
                view.setTextColor(textColor);

                // In flexbox rows, the chip width is the text width plus twice the text height as
                // padding. For example, text 80 px wide and 20 px tall gives a 120 px chip.
                Rect textBounds = new Rect();
                view.getPaint().getTextBounds(view.getText().toString(), 0, view.getText().length(), textBounds);

                if (view.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                    ((FlexboxLayoutManager.LayoutParams) view.getLayoutParams()).setWidth(textBounds.width() + textBounds.height() * 2);
                }

                // A tap flips the item's own selected flag and recolours the text. It then reports
                // the whole list so the listener sees every selection. The checked state is left
                // to the ToggleButton's own click handling.
                view.setOnClickListener(v -> {
                    item.setSelected(!item.isSelected());
                    this.view.setTextColor(item.isSelected() ? Color.WHITE : view.getResources().getColor(R.color.black));
                    selectionListener.onSelectionChanged(items, item);
                });
            }
        }

        /**
         * Receives the adapter's full list and the item that was just toggled.
         */
        public interface ItemSelectionListener {
            void onSelectionChanged(List<SelectableFilterData> items, SelectableFilterData changed);
        }
    }
}
