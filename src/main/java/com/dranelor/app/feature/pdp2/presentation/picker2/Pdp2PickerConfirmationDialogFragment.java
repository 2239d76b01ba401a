/*
 * Runs a multi-step product option picker inside one dialog, showing one step at a time: a primary
 * attribute, a secondary attribute or a quantity. Choices go into a view model taken from the
 * parent fragment. onCreateDialog builds the rows for the current step from the product's
 * configurable attributes. Zero-stock entries are removed from the selectable set, and secondary
 * entries are limited to children of the chosen primary. A row tap or OK reaches onResult, which
 * stores the choice and moves along the view model's chain order, skipping steps whose stored
 * choice is still valid, then on to quantity; confirming a quantity fires an add-to-cart event.
 */
package com.dranelor.app.feature.pdp2.presentation.picker2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.data.network.dto.AttributeConfigurableDto;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.pdp2.presentation.pdd.PaymentAndShippingDetailsFragment;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.PickerData;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.PickerEvent;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.widget.ConfirmationDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class Pdp2PickerConfirmationDialogFragment extends AppCompatDialogFragment implements ConfirmationDialogFragment.ConfirmationConsumer {
	/**
	 * Bundle keys: the first and last save the step and the chosen label across recreation, and
	 * the middle two carry the arguments set by newInstance.
	 */
	public static final String KEY_CURRENT_OPTION = "key_current_option";
	public static final String KEY_PICKER_DATA = "key_picker_data";
	public static final String PRODUCT_DETAILS_RESULT = "product_details_result";
	public static final String KEY_SELECTED_OPTION = "key_selected_option";
	private PickerData pickerData;
	/**
	 * parseOptions rebuilds these: the full list for each attribute code, plus valid copies with
	 * zero-stock entries removed (secondary also limited to the chosen primary's children).
	 */
	private List<AttributeConfigurableDto> primaryOptions = new ArrayList<>();
	private List<AttributeConfigurableDto> secondaryOptions = new ArrayList<>();
	private List<AttributeConfigurableDto> validPrimaryOptions = new ArrayList<>();
	private List<AttributeConfigurableDto> validSecondaryOptions = new ArrayList<>();
	private Pdp2ViewModel pickerSharedModel;
	private List<String> pickerChainOrder;
	private ProductDetailResult productDetailResult;
	private String title;
	private TextView titleText;
	private Button sizeChartButton;
	/**
	 * Step on screen: the primary or secondary attribute code, or the literal quantity.
	 */
	private String currentOption;
	/**
	 * Labels handed to the adapter and the selectable subset; both are replaced each time a step
	 * is set up.
	 */
	private CharSequence[] options, activeOptions;
	private CharSequence selectedOption;

	public static Pdp2PickerConfirmationDialogFragment newInstance(final PickerData data, ProductDetailResult productDetailResult) {
		final Bundle args = new Bundle();
		final Pdp2PickerConfirmationDialogFragment fragment = new Pdp2PickerConfirmationDialogFragment();
		args.putSerializable(KEY_PICKER_DATA, data);
		args.putSerializable(PRODUCT_DETAILS_RESULT, productDetailResult);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, or with either serialized object missing, the dialog closes and
		// returns before any state is read.
		if (getArguments() == null) {
			dismiss();
			return;
		}

		pickerData = (PickerData) getArguments().getSerializable(KEY_PICKER_DATA);
		productDetailResult = (ProductDetailResult) getArguments().getSerializable(PRODUCT_DETAILS_RESULT);
		if (pickerData == null || productDetailResult == null) {
			dismiss();
			return;
		}
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_OPTION)) {
			selectedOption = savedInstanceState.getCharSequence(KEY_SELECTED_OPTION);
		}
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_OPTION)) {
			currentOption = savedInstanceState.getString(KEY_CURRENT_OPTION);
		}

		/*if no option saved from prev state than start right here*/
		if (TextUtils.isEmpty(currentOption)) {
			// A saved step takes precedence over the start code, so a recreated dialog reopens on
			// the same step.
			currentOption = pickerData.getStartFromCode();
		}
	}

	public void initViewModel() {
		// Only these two parent types supply the shared view model; any other parent leaves it
		// null.
		final Fragment parent = getParentFragment();
		if (parent instanceof Pdp2MainFragment) {
			pickerSharedModel = ((Pdp2MainFragment) parent).getViewModel();
		} else if (parent instanceof PaymentAndShippingDetailsFragment) {
			pickerSharedModel = ((PaymentAndShippingDetailsFragment) parent).getViewModel();
		}
	}

	@SuppressLint ("InflateParams")
	@Override
	@NonNull
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Order matters: views are found before the listener uses the button, the view model is
		// set before parseOptions and initPicker read it, and extendOptions pads the lists
		// initPicker filled before the checked row is looked up.
		final View titleView = LayoutInflater.from(getContext()).inflate(R.layout.pdp2_option_dialog_title_layout, null, false);
		findViews(titleView);
		initClickListeners();
		initViewModel();
		parseOptions();
		initPicker();
		refreshTitle();
		extendOptions();
		final Pdp2PickerConfirmationAdapter adapter = new Pdp2PickerConfirmationAdapter(getContext(), options,
				                                                                               activeOptions == null ? new CharSequence[0] : activeOptions,
				                                                                               getCheckedItem());

		return new AlertDialog.Builder(getContext())
				       .setCustomTitle(titleView)
				       .setAdapter(adapter, (dialogInterface, i) -> {
					       // Blank padding rows and sold-out rows ignore taps; an enabled tap
					       // checks the row and confirms at once, without waiting for OK.
					       if (adapter.isEnabled(i)) {
						       adapter.setCheckedItem(i);
						       selectedOption = i < 0 || options.length <= i ? null : options[i];
						       if (selectedOption != null) {
							       finalizeSelection();
						       }
					       }
				       })
				       .setPositiveButton(R.string.cmn_ok_btn, (dialog, which) -> finalizeSelection())
				       .setNegativeButton(R.string.cmn_cancel_btn, (dialog, which) -> dismiss())
				       .create();
	}

	private void extendOptions() {
		/*pad short option lists with empty decor rows*/
		if (options != null) {
			// Short lists get 4 - length + 1 blank labels, so 2 labels gain 3 blanks for 5 rows
			// and 0 labels become 5 blanks; a null list becomes 4 blanks. The adapter draws blank
			// labels as empty decor rows.
			if (options.length < 4) {
				final List<CharSequence> optionList = new ArrayList<>(Arrays.asList(options));
				for (int i = 0; i <= (4 - options.length); i++) {
					optionList.add("");
				}
				options = optionList.toArray(new CharSequence[0]);
			}

		} else {
			options = new CharSequence[4];
			Arrays.fill(options, "");
		}
	}

	private void findViews(@NonNull final View titleView) {
		titleText = titleView.findViewById(R.id.dialog_title);
		sizeChartButton = titleView.findViewById(R.id.sub_pdp_option_picker_size_chart_btn);
	}

	protected int getCheckedItem() {
		// Matches the chosen label by text; -1 means no row is checked, whether nothing is chosen
		// or the label is not in the current list.
		if (selectedOption == null) {
			return -1;
		}
		for (int i = 0; i < options.length; i++) {
			if (TextUtils.equals(options[i], selectedOption)) {
				return i;
			}
		}

		return -1;
	}

	protected Button getSizeChartButton() {
		return sizeChartButton;
	}

	protected void refreshTitle() {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CURRENT_OPTION, currentOption);
		outState.putCharSequence(KEY_SELECTED_OPTION, selectedOption);
	}

	private void finalizeSelection() {
		if (selectedOption != null) {
			onResult(selectedOption, null);
		}
	}

	private void initPicker() {
		// State changes only for a step matching the primary code, the secondary code or quantity;
		// a step with no options fires OUT_OF_STOCK and clears the selection instead of filling
		// rows.
		if (TextUtils.equals(pickerData.getPrimaryCode(), currentOption)) {
			/*primary option name - size, color etc*/
			title = String.format(getString(R.string.pdp_select_option_ttl_frm), pickerData.getPrimaryLabel());
			refreshTitle();

			if (primaryOptions.size() == 0) {
				pickerSharedModel.fireEvent(PickerEvent.OUT_OF_STOCK);
				selectedOption = null;
			} else {
				initPrimaryOptions();
			}

		} else if (TextUtils.equals(pickerData.getSecondaryCode(), currentOption)) {
			/*secondary option name - size, color etc*/
			title = String.format(getString(R.string.pdp_select_option_ttl_frm), pickerData.getSecondaryLabel());
			refreshTitle();

			if (secondaryOptions.size() == 0) {
				pickerSharedModel.fireEvent(PickerEvent.OUT_OF_STOCK);
				selectedOption = null;
			} else {
				initSecondaryOptions();
			}
		} else if ("quantity".equals(currentOption)) {
			selectedOption = null;
			// Marking quantity as needed makes goToQuantity show the quantity list rather than
			// dismiss.
			pickerData.setNeedQuantity();
			goToQuantity();
		}

		initSizeChartButton();
	}

	private void initSizeChartButton() {
		// The size chart button is shown only when the step code is exactly size.
		if (TextUtils.equals(currentOption, "size")) {
			getSizeChartButton().setVisibility(View.VISIBLE);
		} else {
			getSizeChartButton().setVisibility(View.GONE);
		}
	}

	private void initClickListeners() {
		getSizeChartButton().setOnClickListener(view -> goSizeChart());
	}

	/**
	 * Moves on to the next option in the picker chain, to quantity, or confirms adding to cart.
	 */
	private void navigationForward() {
		// A code not in the chain gives -1, so the next step tried is index 0; with an empty
		// chain, -1 + 1 equals the size and the flow goes straight to quantity.
		final int currentOptionIndex = getPickerChainOrder().indexOf(currentOption);
		/*manual quantity*/
		if ("quantity".equals(currentOption)) {
			goToAddToCart(pickerSharedModel.getChosenQuantity());

		} else {
			if (currentOptionIndex + 1 == getPickerChainOrder().size()) {
				goToQuantity();
			} else {
				goNextOption(currentOptionIndex + 1);
			}
		}
	}

	private void goNextOption(final int i) {
		// Options are reparsed because a new primary choice changes which secondaries are valid.
		// Steps with a still-valid stored choice are skipped recursively; with chain [A, B] and B
		// already set to an in-stock child, advancing from A lands on quantity.
		currentOption = getPickerChainOrder().get(i);
		parseOptions();
		String selectedOptionTmp = getSelectedOptionByCode(currentOption);

		/*a previously selected option might not be available anymore; then clear it and show the picker for it*/
		if (!isValidOption(currentOption, selectedOptionTmp)) {
			// A stale choice is removed from the view model so this step opens its picker rather
			// than keeping an unavailable option.
			clearChoice(currentOption);
			selectedOptionTmp = null;
		}

		if (selectedOptionTmp == null) {
			initPicker();
		} else {
			final int index = i + 1;
			if (index == getPickerChainOrder().size()) {
				goToQuantity();
			} else {
				goNextOption(index);
			}
		}
	}

	private void goToQuantity() {
		// An option the view model reports as missing comes before quantity; when quantity is not
		// needed, the dialog closes unless needAllOptions is set and an option is still missing.
		if (pickerData.needQuantity()) {
			String missedOptionCode = pickerSharedModel.getMissedOption();
			if (TextUtils.isEmpty(missedOptionCode)) {
				currentOption = "quantity";
				title = getString(R.string.pdp_select_quantity_ttl);
				refreshTitle();
				getSizeChartButton().setVisibility(View.GONE);
				initQuantityOptions();
				initSizeChartButton();
			} else {
				currentOption = missedOptionCode;
				parseOptions();
				initPicker();
			}
		} else if (pickerData.needAllOptions()) {
			String missedOptionCode = pickerSharedModel.getMissedOption();
			if (!TextUtils.isEmpty(missedOptionCode)) {
				currentOption = missedOptionCode;
				parseOptions();
				initPicker();
			} else {
				dismiss();
			}
		} else {
			dismiss();
		}
	}

	private void goSizeChart() {
		if (getActivity() instanceof ShopActivity) {
			((ShopActivity) getActivity()).openSizeChartScreen(productDetailResult);
		}
	}

	private void goToAddToCart(final int i) {
		pickerSharedModel.setChosenQuantity(i);
		pickerSharedModel.fireEvent(PickerEvent.ADD_TO_CART_CONFIRMED);
		dismiss();
	}

	private void clearChoice(final String currentOption) {
		// Codes other than the primary and secondary ones leave the view model unchanged.
		if (TextUtils.equals(currentOption, pickerData.getPrimaryCode())) {
			pickerSharedModel.setChosenPrimaryOptionId(null);
		} else if (TextUtils.equals(currentOption, pickerData.getSecondaryCode())) {
			pickerSharedModel.setChosenSecondaryOptionId(null);
		}
	}

	private void initQuantityOptions() {
		if (getContext() == null) {
			return;
		}
		int quantity;

		// With a picker chain, the limit is the stock of the variant matching the chosen primary
		// and secondary. Without one, the remaining amount is parsed as a float and truncated (3.7
		// gives 3), or 10 when empty; a non-numeric value throws NumberFormatException.
		if (getPickerChainOrder() != null && getPickerChainOrder().size() > 0) {
			quantity = getQualifiedSubproductQuantity();
		} else {
			String amountRemaining = productDetailResult.getAmountRemaining();
			if (!TextUtils.isEmpty(amountRemaining)) {
				quantity = (int) Float.parseFloat(amountRemaining);
			} else {
				quantity = 10;
			}
		}

		int maxQuantity = Constants.MAX_QUANTITY;
		// The count is capped at MAX_QUANTITY, and 3 yields labels 1, 2, 3; a count of zero or
		// less only logs an error and leaves the previous lists in place.
		quantity = Math.min(quantity, maxQuantity);

		if (quantity > 0) {
			String items[] = new String[quantity];
			for (int i = 0; i < items.length; i++) {
				items[i] = Integer.toString(i + 1);
			}

			options = items;
			activeOptions = items;
		} else {
			Timber.e("Something went wrong with quantity");
		}
	}

	private int getQualifiedSubproductQuantity() {
		if (productDetailResult.getAttributes() != null) {
			List<AttributeConfigurableDto> attributesConfigurableDtoList = productDetailResult.getAttributesConfigurable();
			AttributeConfigurableDto attributeConfigurableDto;
			attributeConfigurableDto = Pdp2ViewModelUtilsKt.find(attributesConfigurableDtoList, getSelectedOptionByCode(pickerData.getPrimaryCode()),
					getSelectedOptionByCode(pickerData.getSecondaryCode()));
			if (attributeConfigurableDto != null) {
				return attributeConfigurableDto.getStock();
			}
		}
		// Falls back to 1 when there are no attributes or no variant matches the chosen pair.
		return 1;
	}

	private CharSequence[] slice(final List<AttributeConfigurableDto> options) {
		// Keeps the first entry of each label in input order, since several entries can share a
		// label; a null list gives an empty array.
		final List<CharSequence> uniqueNames = new ArrayList<>();

		if (options != null) {
			for (AttributeConfigurableDto a : options) {
				if (uniqueNames.indexOf(a.getOptionText()) == -1) {
					uniqueNames.add(a.getOptionText());
				}
			}
		}
		return uniqueNames.toArray(new CharSequence[0]);
	}

	private void initPrimaryOptions() {
		options = slice(primaryOptions);
		// Every label is listed, but only in-stock ones are selectable; the stored id is looked up
		// only among valid entries to find the label to check.
		activeOptions = slice(validPrimaryOptions);

		String selectedId = pickerSharedModel.getChosenPrimaryOptionId();
		if (selectedId != null) {
			selectedOption = Pdp2ViewModelUtilsKt.getOptionTextById(selectedId, validPrimaryOptions);
		}
	}

	private void initSecondaryOptions() {
		options = slice(secondaryOptions);
		activeOptions = slice(validSecondaryOptions);

		String selectedId = pickerSharedModel.getChosenSecondaryOptionId();
		if (selectedId != null) {
			selectedOption = Pdp2ViewModelUtilsKt.getOptionTextById(selectedId, validSecondaryOptions);
		}
	}

	@Nullable
	private AttributeConfigurableDto getSelectedOption(final List<AttributeConfigurableDto> options,
													   final CharSequence optionName) {
		// Returns the first entry whose label equals the text, or null when none matches.
		if (options != null) {
			for (AttributeConfigurableDto dto : options) {
				if (TextUtils.equals(dto.getOptionText(), optionName)) {
					return dto;
				}
			}
		}
		return null;
	}

	@Override
	public void onResult(final CharSequence key, final String modelIdentifier) {
		AttributeConfigurableDto selectedAttr;

		// The tapped label is mapped back to an entry among the valid options so that entry's id
		// can be stored; a quantity label is parsed back to an integer.
		if (TextUtils.equals(pickerData.getPrimaryCode(), currentOption)) {
			selectedAttr = getSelectedOption(validPrimaryOptions, key);
			pickerSharedModel.setChosenPrimaryOptionId(selectedAttr.getOptionId());
		} else if (TextUtils.equals(pickerData.getSecondaryCode(), currentOption)) {
			selectedAttr = getSelectedOption(validSecondaryOptions, key);
			pickerSharedModel.setChosenSecondaryOptionId(selectedAttr.getOptionId());
		} else if ("quantity".equals(currentOption)) {
			pickerSharedModel.setChosenQuantity(Integer.parseInt(key.toString()));
		}

		navigationForward();
		dismiss();
	}

	private List<String> getPickerChainOrder() {
		// Read once from the view model, then cached for the life of this fragment.
		if (pickerChainOrder == null) {
			pickerChainOrder = pickerSharedModel.getPickerChainOrder();
		}

		return pickerChainOrder;
	}

	private void parseOptions() {
		// Each code gets a full list and an in-stock copy, and the secondary copy is then narrowed
		// by the chosen primary. A product with no attributes and no step starts at quantity.
		if (productDetailResult.getAttributes() != null) {
			List<AttributeConfigurableDto> attributesDtoList = productDetailResult.getAttributesConfigurable();

			if (pickerData.getPrimaryCode() != null && attributesDtoList != null) {
				List<AttributeConfigurableDto> options = Pdp2ViewModelUtilsKt.slice(attributesDtoList, pickerData.getPrimaryCode());
				primaryOptions = new ArrayList<>(options);
				validPrimaryOptions = new ArrayList<>(options);
				prescreenOptions(validPrimaryOptions);
			}

			if (pickerData.getSecondaryCode() != null && attributesDtoList != null) {
				List<AttributeConfigurableDto> options = Pdp2ViewModelUtilsKt.slice(attributesDtoList, pickerData.getSecondaryCode());
				secondaryOptions = new ArrayList<>(options);
				validSecondaryOptions = new ArrayList<>(options);
				prescreenOptions(validSecondaryOptions);
				strictSecondaryOptions();
			}

		} else {
			if (TextUtils.isEmpty(currentOption)) {
				currentOption = "quantity";
			}
		}
	}

	private void strictSecondaryOptions() {
		// With no chosen primary, every in-stock secondary stays valid; if the chosen primary's
		// children are 11 and 12, a secondary with child 13 is removed.
		if (pickerSharedModel != null && pickerSharedModel.getChosenPrimaryOptionId() != null) {
			List<Integer> allItems = Pdp2ViewModelUtilsKt.childIds(validPrimaryOptions, pickerSharedModel.getChosenPrimaryOptionId());
			List<AttributeConfigurableDto> toRemove = new ArrayList<>();
			for (AttributeConfigurableDto a : validSecondaryOptions) {
				if (allItems.indexOf(a.getChildId()) == -1) {
					toRemove.add(a);
				}
			}
			validSecondaryOptions.removeAll(toRemove);
		}
	}

	private void prescreenOptions(@NonNull final List<AttributeConfigurableDto> options) {
		final List<AttributeConfigurableDto> optionsTemp = new ArrayList<>();

		for (final AttributeConfigurableDto option : options) {
			// Only stock equal to 0 is dropped, and entries are removed from the given list in
			// place.
			if (option.getStock() == 0) {
				optionsTemp.add(option);
			}
		}
		options.removeAll(optionsTemp);
	}

	private String getSelectedOptionByCode(String code) {
		return pickerSharedModel.getSelectedOptionByCode(code);
	}

	private boolean isValidOption(String code, String id) {
		// Valid means a non-null id that resolves to a label among the in-stock entries for its
		// code; any other code is invalid.
		if (TextUtils.equals(code, pickerData.getPrimaryCode())) {
			return id != null && primaryOptions != null && Pdp2ViewModelUtilsKt.getOptionTextById(id, validPrimaryOptions) != null;
		} else if (TextUtils.equals(code, pickerData.getSecondaryCode())) {
			return id != null && secondaryOptions != null && Pdp2ViewModelUtilsKt.getOptionTextById(id, validSecondaryOptions) != null;
		}
		return false;
	}
}
