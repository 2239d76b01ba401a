/*
 * Backs a single-choice dialog list with fixed label arrays, where a row is selectable only if its
 * label also appears in the active array. Each row is one of three kinds: a blank decor row for
 * empty or whitespace labels, an enabled row, or a sold-out row drawn in grey with a suffix. The
 * checked position lives here, and setCheckedItem notifies every registered observer so the list
 * rebinds and moves the check mark.
 */
package com.dranelor.app.feature.pdp2.presentation.picker2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.appcompat.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Single-choice list adapter that shows unavailable options greyed out and marked as sold out.
 */

class Pdp2PickerConfirmationAdapter implements ListAdapter {
	
	private List<DataSetObserver> observers = new ArrayList<>();
	private
	@LayoutRes
	int itemLayout;
	private
	@ColorInt
	int disabledColor;
	private
	final List<CharSequence> activeOptions;
	private
	final List<CharSequence> options;
	/**
	 * Position drawn as checked; -1, or any value outside the list, leaves every row unchecked.
	 */
	private int checkedItem;

	@SuppressLint ("PrivateResource")
	Pdp2PickerConfirmationAdapter(@NonNull final Context context, @NonNull final CharSequence[] options,
								  @NonNull final CharSequence[] activeOptions, final int checkedItem) {
		this.options = Arrays.asList(options);
		this.activeOptions = Arrays.asList(activeOptions);
		this.checkedItem = checkedItem;

		// Takes the single-choice row layout from the app's alert dialog style so rows look like a
		// standard dialog's; the id is 0 if the style lacks it, and the TypedArray must be
		// recycled after reading.
		final TypedArray styledAttrs = context.obtainStyledAttributes(null, R.styleable.AlertDialog,
				                                                             com.dranelor.app.R.attr.alertDialogStyle, 0);
		/*single choice item layout of the alert dialog style*/
		itemLayout = styledAttrs.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
		styledAttrs.recycle();
		disabledColor = ContextCompat.getColor(context, com.dranelor.app.R.color.mid_gray);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// List equality is order-sensitive, so options [S, M] against active [M, S] gives false;
		// blank padding rows also make this false unless the active list holds the same blanks.
		return options.equals(activeOptions);
	}

	@Override
	public boolean isEnabled(final int position) {
		// Matching is by label, so a label repeated in options is enabled or disabled everywhere
		// it appears.
		return activeOptions.contains(options.get(position));
	}

	@Override
	public void registerDataSetObserver(final DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer) {
		observers.remove(observer);
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(final int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id; hasStableIds holds because the option list is final
		// here.
		return position;
	}

	@SuppressLint ("ViewHolder")
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final View view;
		// Each call inflates a new view and ignores convertView, so a row's layout always matches
		// its current type.
		if (isDecor(position)) {
			view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);

		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
			final CharSequence optionText = options.get(position);
			CheckedTextView checkedTextView = view.findViewById(android.R.id.text1);

			if (checkedItem == position) {
				checkedTextView.setChecked(true);
			} else {
				checkedTextView.setChecked(false);
			}

			// Sold-out rows combine the label with the sold-out text through the format string;
			// enabled rows show the bare label.
			if (!isEnabled(position)) {
				checkedTextView.setTextColor(disabledColor);
				checkedTextView.setText(String.format(parent.getContext().getString(com.dranelor.app.R.string.sold_out_frm),
						optionText, parent.getContext().getString(com.dranelor.app.R.string.pdp_sold_out_lab)));
			} else {
				checkedTextView.setText(optionText);
			}
		}

		return view;
	}

	void setCheckedItem(final int checkedItem) {
		this.checkedItem = checkedItem;
		informObservers();
	}

	private void informObservers() {
		for (DataSetObserver observer : observers) {
			observer.onChanged();
		}
	}

	@Override
	public int getItemViewType(final int position) {
		// Types must stay below getViewTypeCount: 0 enabled, 1 sold out, 2 blank decor.
		if (isDecor(position)) {
			return 2;

		} else {
			return isEnabled(position) ? 0 : 1;
		}
	}

	private boolean isDecor(final int position) {
		return TextUtils.isEmpty(options.get(position).toString().trim());
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean isEmpty() {
		return options.isEmpty();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
