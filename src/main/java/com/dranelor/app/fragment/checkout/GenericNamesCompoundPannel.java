/*
 * Shows a customer's salutation, first name and last name either as one collapsed summary field or
 * as separate edit fields, and switches between the two with a height change and a cross-fade. The
 * constructor finds the views, fills the salutation spinner, measures the edit block's heights
 * with and without error rows, wires the click and focus listeners, and then copies the held
 * Values into both the edits and the summary. When the last-name field loses focus and the
 * first-name field does not hold it, the edits are written back into that same Values object and
 * collapsed. update swaps in a new object only when it differs by equals.
 */
package com.dranelor.app.fragment.checkout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.model.provisioning.Salutation;
import com.dranelor.app.model.provisioning.SalutationEntry;
import com.dranelor.app.utils.Misc;
import com.dranelor.app.utils.ViewCollapsider;
import com.dranelor.app.utils.localization.SalutationUtils;
import com.dranelor.app.widget.GenericNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericNamesCompoundPannel {
	/**
	 * Name data shared with the panel. The panel's valuesFromEdits overwrites prefix, firstName
	 * and lastName in place. prefixes is fixed at build time and is only used to find the spinner
	 * position.
	 */
	public static class Values {
		private String prefix;
		private String firstName;
		private String lastName;
		private final List<SalutationEntry> prefixes;

		/**
		 * The setters are package-private, so Values can only be filled from this package; any
		 * field left unset stays null.
		 */
		public static class Builder {
			private String prefix;
			private String firstName;
			private String lastName;
			private List<SalutationEntry> prefixes;

			Builder setFirstName(String firstName) {
				this.firstName = firstName;
				return this;
			}

			Builder setLastName(String lastName) {
				this.lastName = lastName;
				return this;
			}

			Builder setPrefix(String prefix) {
				this.prefix = prefix;
				return this;
			}

			Builder setPrefixes(List<SalutationEntry> prefixes) {
				this.prefixes = prefixes;
				return this;
			}

			public Values build() {
				return new Values(this);
			}
		}

		private Values(@NonNull Builder builder) {
			this.prefix = builder.prefix;
			this.firstName = builder.firstName;
			this.lastName = builder.lastName;
			this.prefixes = builder.prefixes;
		}

		@Override
		public boolean equals(Object obj) {
			boolean res = false;
			if (obj instanceof Values) {
				final Values other = (Values) obj;
				res = TextUtils.equals(prefix, other.prefix) &&
						TextUtils.equals(firstName, other.firstName) &&
						TextUtils.equals(lastName, other.lastName) &&
						SalutationUtils.salutationSetsEqual(prefixes, other.prefixes);
			}
			return res;
		}
	}

	private final Context context;
	private final View rootView;
	private Values values;

	private View spacer;
	private View editsContainer;

	private GenericNames firstName;
	private TextInputEditText lastName;
	private Spinner prefixSpn;

	private GenericNames genericNames;

	private TextInputLayout firstNameLay;
	private TextInputLayout lastNameLay;
	private TextInputLayout genericNamesLay;

	/**
	 * True while the separate edit fields are shown; it makes hideEdits act once per expansion and
	 * lets showEdits skip repeat clicks.
	 */
	private boolean isEditing;

	/**
	 * Pixel heights filled in by measureViews and read by getEditsHeight and showEdits; they stay
	 * zero until the constructor has run.
	 */
	private int baseEditsHeightWithBothRowErrors = 0;
	private int baseEditsHeightWithSingleRowError = 0;
	private int baseEditsHeightWithoutErrors = 0;
	private int baseGenericHeight = 0;


	/**
	 * values must be non-null, and rootView must already contain the panel's views, because
	 * initControls looks them up and measures them straight away.
	 */
	GenericNamesCompoundPannel(@NonNull Context context, @NonNull View rootView, final Values values) {
		this.context = context;
		this.rootView = rootView;
		this.values = values;

		Misc.checkNotNull(context, rootView, values);

		initControls();
	}

	/**
	 * Copies one edit-field error onto the summary's layout so it stays visible while the edits
	 * are hidden. A first-name error wins, then a last-name error, and with neither the summary
	 * error is cleared.
	 */
	void bubbleErrors() {
		final CharSequence firstNameError = firstNameLay.getError();
		if (TextUtils.isEmpty(firstNameError)) {
			final CharSequence lastNameError = lastNameLay.getError();
			if (TextUtils.isEmpty(lastNameError)) {
				genericNamesLay.setError(null);
			} else {
				genericNamesLay.setError(lastNameError);
			}
		} else {
			genericNamesLay.setError(firstNameError);
		}
	}

	private void findViews() {
		final View checkoutGenericNamesMainContainer = rootView.findViewById(R.id.sub_checkout_address_generic_main_container);

		spacer = rootView.findViewById(R.id.sub_checkout_address_generic_spacer);
		editsContainer = rootView.findViewById(R.id.sub_checkout_address_generic_edits);

		firstName = (GenericNames) rootView.findViewById(R.id.sub_checkout_address_generic_first_name_txt);
		lastName = (TextInputEditText) rootView.findViewById(R.id.sub_checkout_address_generic_last_name_txt);
		prefixSpn = (Spinner) rootView.findViewById(R.id.sub_checkout_address_generic_prefix_spn);
		genericNames = (GenericNames) rootView.findViewById(R.id.sub_checkout_address_generic_generic_txt);

		firstNameLay = (TextInputLayout) rootView.findViewById(R.id.sub_checkout_address_generic_first_name_lay);
		lastNameLay = (TextInputLayout) rootView.findViewById(R.id.sub_checkout_address_generic_last_name_lay);
		genericNamesLay = (TextInputLayout) rootView.findViewById(R.id.sub_checkout_address_generic_generic_lay);

		Misc.checkNotNull(
				checkoutGenericNamesMainContainer,
				spacer,
				editsContainer,
				firstName,
				lastName,
				prefixSpn,
				genericNames
		);
	}
	private void initControls() {
		// findViews must run first because every later step uses the view fields; measureViews
		// runs before initValues, so heights are taken before the fields receive text.
		findViews();
		initSpinner();

		measureViews();

		initValues();
	}
	private List<String> getPrefixes() {
		return DranelorApp.getAppComponent().getAppConfigurationService().getCustomerPrefixOptions();
	}
    /**
     * Builds exactly two rows, male and female salutations. Each row map holds "value", the
     * display text bound to text1, and "source", the SalutationEntry that valuesFromEdits reads
     * back from the selected row.
     */
    private SimpleAdapter getPrefixSpinnerAdapter()
    {
        final List<Map<String, Object>> result = new ArrayList<>();

		getPrefixes();

        Map<String, Object> datum = new HashMap<>();
		SalutationEntry option = new SalutationEntry(Salutation.MR, context.getString(R.string.create_account_gender_male_salutation));
        datum.put("value", option.value);
        datum.put("source", option);
        result.add(datum);

        datum = new HashMap<>();
		option = new SalutationEntry(Salutation.MS, context.getString(R.string.create_account_gender_female_salutation));
        datum.put("value", option.value);
        datum.put("source", option);
        result.add(datum);

        final String[] from = {"value"};
        final int[] to = {android.R.id.text1};

        final SimpleAdapter adapter = new SimpleAdapter(context,
                                                          result,
                                                          R.layout.spinner_item,
                                                          from,
                                                          to);

        // The closed spinner uses R.layout.spinner_item, while the open list uses the platform's
        // standard dropdown row.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return adapter;
    }
    private void initSpinner() {
        prefixSpn.setAdapter(getPrefixSpinnerAdapter());
    }
	private void initValues() {
		//
		// Edits
		//
		valuesToEdits();

		//
		// Collapsed text
		//
		initGenericText();

	}
	private void measureViews() {
		// measure views to show animation for non-error height

		editsContainer.measure(0, 0);
		baseEditsHeightWithoutErrors = editsContainer.getMeasuredHeight();

		// Any non-empty error text makes a TextInputLayout show its error row, so the next measure
		// includes both rows; the text is never seen because the errors are cleared right after.
		firstNameLay.setError("0");
		lastNameLay.setError("0");

		editsContainer.measure(0, 0);

		baseEditsHeightWithBothRowErrors = editsContainer.getMeasuredHeight();

		// Taken as the midpoint of the two measured heights, for example (120 + 168) * 0.5 = 144.
		baseEditsHeightWithSingleRowError = (int) ((baseEditsHeightWithoutErrors + baseEditsHeightWithBothRowErrors) * 0.5f);

		firstNameLay.setError(null);
		lastNameLay.setError(null);
		// Disabling errors removes the reserved error rows, so the layout returns to its no-error
		// height.
		firstNameLay.setErrorEnabled(false);
		lastNameLay.setErrorEnabled(false);


		//
		// first / last / generic have a visibility logic
		//
		firstName.setOnClickListener(view -> showEdits());
		genericNames.setOnClickListener(view -> showEdits());
		genericNames.setOnFocusChangeListener((view, focused) -> showEdits());
		// Collapse happens only when focus leaves the last-name field for somewhere other than the
		// first-name field, so moving between the two name fields keeps the edits open.
		lastName.setOnFocusChangeListener((view, focused) -> {
			if (!focused && !firstName.hasFocus()) {
				hideEdits();
			}
		});

		// Height of the collapsed summary; showEdits expands the spacer by the edit height minus
		// this value.
		genericNamesLay.measure(0, 0);
		baseGenericHeight = genericNamesLay.getMeasuredHeight();

	}
	/**
	 * Saves the edits into values, rebuilds the summary text, then fades the summary in and the
	 * edits out over 200 ms while both the spacer and the edit block collapse.
	 */
	private void hideEdits() {
		if (isEditing) {
			isEditing = false;

			valuesFromEdits();

			initGenericText();

			//
			// Actual UI changes
			//
			genericNamesLay.setVisibility(View.VISIBLE);
			// Made visible at zero alpha so the fade-in below starts from invisible.
			genericNamesLay.setAlpha(0);

			spacer.setVisibility(View.VISIBLE);

			// Collapse
			ViewCollapsider.collapse(spacer);
			ViewCollapsider.collapse(editsContainer);

			// Animate
			final ObjectAnimator animNames = ObjectAnimator.ofFloat(genericNamesLay, "alpha", 0f, 1f);
			animNames.setDuration(200);
			animNames.setRepeatCount(0);

			final ObjectAnimator animEdits = ObjectAnimator.ofFloat(editsContainer, "alpha", 1f, 0f);
			animEdits.setDuration(200);
			animEdits.setRepeatCount(0);

			final AnimatorSet animSet = new AnimatorSet();
			animSet.play(animEdits).with(animNames);
			animSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Once the fade ends, the edit block is set to GONE so it no longer takes
					// layout space.
					editsContainer.setVisibility(View.GONE);
				}
			});
			animSet.start();
		}
	}
	/**
	 * Chooses one of the three measured heights from the current errors: both errors, neither
	 * error, or exactly one.
	 */
	private int getEditsHeight() {
		int res = 0;
		if(!TextUtils.isEmpty(firstNameLay.getError()) && !TextUtils.isEmpty(lastNameLay.getError())){
			res = baseEditsHeightWithBothRowErrors;
		} else {
			if(TextUtils.isEmpty(firstNameLay.getError()) && TextUtils.isEmpty(lastNameLay.getError())){
				res = baseEditsHeightWithoutErrors;
			} else {
				res = baseEditsHeightWithSingleRowError;
			}
		}

		return res;
	}
	private void showEdits() {
		// Also runs while already editing if the summary holds focus, so the expansion is applied
		// again in that case.
		if (!isEditing || genericNames.hasFocus()) {
			isEditing = true;

			int targetHeight = getEditsHeight();
			// For example, an edit height of 144 and a summary height of 56 expand the spacer to
			// 88.
			int deltaHeight = getEditsHeight()-baseGenericHeight;

			//
			// Actual UI changes
			//

			// measure to show animation
			ViewCollapsider.expand(spacer, deltaHeight);
			ViewCollapsider.expand(editsContainer, targetHeight);

			// Animate
			final ObjectAnimator animNames = ObjectAnimator.ofFloat(genericNamesLay, "alpha", 1f, 0f);
			animNames.setDuration(200);
			animNames.setRepeatCount(0);

			final ObjectAnimator animEdits = ObjectAnimator.ofFloat(editsContainer, "alpha", 0f, 1f);
			animEdits.setDuration(200);
			animEdits.setRepeatCount(0);

			final AnimatorSet animSet = new AnimatorSet();
			animSet.play(animEdits).with(animNames);
			animSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);

					// The summary and the spacer are hidden only after the fade, so the summary is
					// still seen fading out.
					genericNamesLay.setVisibility(View.GONE);
					spacer.setVisibility(View.GONE);
				}
			});
			animSet.start();
		}
	}
	private void valuesFromEdits() {
		// The prefix changes only when the selected row is a HashMap, as built in
		// getPrefixSpinnerAdapter; with no selection the old prefix is kept.
		if (prefixSpn.getSelectedItem() instanceof HashMap) {
			final HashMap<String, Object> option = (HashMap<String, Object>) prefixSpn.getSelectedItem();
			final SalutationEntry opt = (SalutationEntry) option.get("source");
			values.prefix = opt.value;
		}

		values.firstName = firstName.getText().toString();
		values.lastName = lastName.getText().toString();
	}
	private void valuesToEdits() {
		prefixSpn.setSelection(genderSelectionIndex());

		firstName.setText(values.firstName);
		lastName.setText(values.lastName);
	}
	/**
	 * Returns the list position of the first entry in values.prefixes whose value matches
	 * values.prefix. It returns 0 when the list is null, the prefix is empty or nothing matches.
	 */
	private int genderSelectionIndex()
	{
		int val = 0;
		if (values.prefixes != null && !TextUtils.isEmpty(values.prefix)) {
			for (SalutationEntry option : values.prefixes) {
				if (TextUtils.equals(option.value, values.prefix)) {
					val = values.prefixes.indexOf(option);
                    break;
                }
            }
        }

        return val;
	}
	private void initGenericText() {
		final String prefix = values.prefix;
		final String first = values.firstName;
		final String last = values.lastName;

		// A null prefix becomes "", and empty names add nothing. For example "Mr", "Ann", "Lee"
		// gives "Mr Ann Lee", while a null prefix with "Ann" gives " Ann".
		final String text = (prefix == null ? "" : prefix) + (TextUtils.isEmpty(first) ? "" : (" " + first)) + (TextUtils.isEmpty(last) ? "" : (" " + last));

		genericNames.setText(text);
	}

	/**
	 * newValues must be non-null because equals is called on it; equal values leave the fields
	 * untouched.
	 */
	public void update(final Values newValues) {
		if (!newValues.equals(this.values)) {
			this.values = newValues;

			initGenericText();
			valuesToEdits();
		}
	}
}
