/*
 * Helpers that turn filter categories into selectable items for the filter dialog and read the
 * selection back out. getCategoriesFromFilter builds the first list from the filter's categories
 * and a saved user filter. applySelection rebuilds a list against a new set of chosen ids.
 * getSelectedIds and getUnselectedIds split a list by its selected flag. All four methods return
 * new collections and leave their inputs unchanged.
 */
package com.dranelor.app.feature.productlist.presentation.dialog.filter.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.presentation.dialog.filter.model.SelectableFilterData;
import com.dranelor.app.model.category.Filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FilterUtils {
    @NonNull
    public static List<SelectableFilterData> applySelection(List<SelectableFilterData> source, Set<String> selectedIds) {
        List<SelectableFilterData> result = new ArrayList<>();
        for (SelectableFilterData data : source) {
            result.add(new SelectableFilterData.Builder()
                    .setId(data.getId())
                    .setName(data.getName())
                    .setSelected(selectedIds.contains(data.getId()))
                    .build());
        }
        return result;
    }

    @NonNull
    public static Set<String> getUnselectedIds(@NonNull List<SelectableFilterData> list) {
        Set<String> result = new HashSet<>();
        for (SelectableFilterData data : list) {
            if (!data.isSelected()) result.add(data.getId());
        }
        return result;
    }

    @NonNull
    public static Set<String> getSelectedIds(@NonNull List<SelectableFilterData> list) {
        Set<String> result = new HashSet<>();
        for (SelectableFilterData data : list) {
            if (data.isSelected()) result.add(data.getId());
        }
        return result;
    }

    @NonNull
    public static ArrayList<SelectableFilterData> getCategoriesFromFilter(@NonNull Filter.Category[] filterCategories, @Nullable ProductRepository.UserFilter userFilter) {
        ArrayList<SelectableFilterData> categories = new ArrayList<>();
        for (Filter.Category category : filterCategories) {
            // Categories with no id or no name are dropped, so the result can be shorter than the
            // input array.
            if (category.getId() == null || category.getName() == null) continue;
            // With no saved user filter, nothing starts out selected.
            boolean isSelected = userFilter != null ? userFilter.getCategories().contains(category.getId()) : false;
            categories.add(new SelectableFilterData.Builder()
                    .setId(category.getId())
                    .setName(category.getName())
                    .setSelected(isSelected)
                    .build());
        }
        return categories;
    }
}
