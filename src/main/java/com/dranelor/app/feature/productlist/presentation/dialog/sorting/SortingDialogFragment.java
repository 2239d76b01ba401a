/*
 * Single-choice dialog for picking the sort order of the product list. The chosen Sorting travels
 * as its enum ordinal under one key. CustomBuilder.setDefaultSorting writes it, doCustomViewSetup
 * reads it to preselect a row and writes it back on each click, and getSelectedSorting turns the
 * ordinal in a result bundle back into a Sorting. hasTag lets callers recognise this dialog by its
 * tag.
 */
package com.dranelor.app.feature.productlist.presentation.dialog.sorting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;

import com.dranelor.app.R;
import com.dranelor.app.feature.common.ui.BaseDialogFragment;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository.Sorting;

import static com.dranelor.app.feature.productlist.domain.repository.ProductRepository.Sorting.BESTSELLERS;
import static com.dranelor.app.feature.productlist.domain.repository.ProductRepository.Sorting.NEW;
import static com.dranelor.app.feature.productlist.domain.repository.ProductRepository.Sorting.PRICE_ASC;
import static com.dranelor.app.feature.productlist.domain.repository.ProductRepository.Sorting.PRICE_DESC;

public class SortingDialogFragment extends BaseDialogFragment {
    private static final String DIALOG_TAG = "SortingDialogFragment";
    private static final String ARG_SELECTED_ITEM = "arg.selected_item";

    private Sorting selectedValue = BESTSELLERS;

    @Override
    protected void doCustomViewSetup(AlertDialog.Builder builder) {
        // The stored value is an enum ordinal, not a list position; the positions array below maps
        // between the two.
        int selectedItem = getCookies().getInt(ARG_SELECTED_ITEM);
        Sorting[] sorts = Sorting.values();
        selectedValue = sorts[selectedItem];
        String[] items = {
                getString(R.string.product_list_sorting_sort_by_most_popular_label),
                getString(R.string.product_list_sorting_sort_by_newest_label),
                getString(R.string.product_list_sorting_sort_by_highest_price_label),
                getString(R.string.product_list_sorting_sort_by_lowest_price_label)
        };
        // Fixes the row order to match the labels above; for example, row 2 carries the
        // highest-price label and maps to PRICE_DESC. indexOfValue returns -1 for a value that is
        // not present, which leaves no row checked.
        final SparseArray<Sorting> positions = new SparseArray<>();
        positions.append(0, BESTSELLERS);
        positions.append(1, NEW);
        positions.append(2, PRICE_DESC);
        positions.append(3, PRICE_ASC);
        int selectedPosition = positions.indexOfValue(selectedValue);
        builder.setTitle(R.string.product_list_sorting_sort_by_label)
                .setSingleChoiceItems(items, selectedPosition, (dialog, which) -> {
                    // Each click stores the choice at once, before the apply button is pressed.
                    // Clicking row 3, for example, stores PRICE_ASC.ordinal().
                    selectedValue = positions.get(which);
                    getCookies().putInt(ARG_SELECTED_ITEM, selectedValue.ordinal());
                });
    }

    public static boolean hasTag(String tag) {
        return DIALOG_TAG.equals(tag);
    }

    public static Sorting getSelectedSorting(@NonNull Bundle args) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without this value yields the
        // first Sorting constant.
        return Sorting.values()[args.getInt(ARG_SELECTED_ITEM)];
    }

    @SuppressWarnings("WeakerAccess")
    public static final class CustomBuilder extends BaseDialogFragment.Builder {
        public CustomBuilder(Fragment context) {
            super(context);
            init();
        }

        public CustomBuilder(FragmentActivity context) {
            super(context);
            init();
        }

        public CustomBuilder setDefaultSorting(Sorting sorting) {
            cookie(ARG_SELECTED_ITEM, sorting.ordinal());
            return this;
        }

        private void init() {
            title(R.string.product_list_sorting_sort_by_label);
            buttons(R.string.product_list_sorting_apply, R.string.cmn_cancel_btn);
            dialogTag(DIALOG_TAG);
        }

        @Override
        public void show() {
            show(new SortingDialogFragment());
        }
    }
}
