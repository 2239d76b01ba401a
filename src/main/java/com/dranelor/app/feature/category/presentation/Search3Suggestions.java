/*
 * Lists search suggestions in a vertical `RecyclerView` and highlights in each one the text the
 * user typed. `refreshData` accepts only suggestion-type states that have a list. `refreshAdapter`
 * then installs a new adapter holding that list and the lowercased seed. Each row is colored
 * through `getSuggestionSpan`. Tapping a row hides the keyboard and hands the suggestion text to
 * the presenter as a new search request.
 */
package com.dranelor.app.feature.category.presentation;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.category.data.model.Suggestion3;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.utils.ui.InputUtils;

import java.util.List;

public class Search3Suggestions extends BaseSearch3View {

    /**
     * Each row holds a separate clickable view next to its text, so taps are bound to `clickable`
     * and not to the whole item.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View clickable;

        ItemViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.search_item_text);
            this.clickable = view.findViewById(R.id.search_item_clickable);
        }
    }

    private RecyclerView suggestionList;

    public Search3Suggestions(@NonNull Context context) {
        super(context);
    }

    public Search3Suggestions(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Search3Suggestions(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        inflateView();
    }

    @NonNull
    @Override
    protected Search3StateType getType() {
        return Search3StateType.SEARCH_SUGGESTIONS;
    }

    @Override
    protected void refreshData(@NonNull Search3State data) {
        // States of other types, or with a null list, are ignored, so the list keeps showing the
        // last suggestions it was given.
        if (data.getType() == getType() && data.getSuggestions() != null) {
            refreshAdapter(data);
        }
    }

    private void inflateView() {
        ViewGroup root = (ViewGroup) inflate(getContext(), R.layout.sub_search_suggestions_layout, this);
        findViews(root);
        initRecyclerView();
    }

    private void findViews(@NonNull View root) {
        suggestionList = root.findViewById(R.id.sub_search_list_compat);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        suggestionList.setLayoutManager(layoutManager);
    }

    protected void refreshAdapter(@NonNull final Search3State state) {
        // The seed is lowercased to match the lowercased suggestion in `getSuggestionSpan`. A null
        // seed becomes empty, which turns highlighting off.
        final String seed = state.getSuggestionSeed() != null ? state.getSuggestionSeed().toLowerCase() : "";
        final List<Suggestion3> suggestions = state.getSuggestions();
        if (suggestions != null) {
            final @ColorInt int suggestionColor = ContextCompat.getColor(getContext(), R.color.turquoise);
            // A fresh adapter is built on each refresh instead of updating the old one, so every
            // row rebinds against the new list and seed.
            suggestionList.setAdapter(new RecyclerView.Adapter<ItemViewHolder>() {
                @NonNull
                @Override
                public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    RecyclerView.LayoutParams lParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With a null parent, the inflater drops the item root's own layout
                    // attributes, so full width and wrapped height are set by hand just below.
                    View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, null, false);
                    item.setLayoutParams(lParams);
                    return new ItemViewHolder(item);
                }

                @Override
                public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                    final Suggestion3 suggestion = suggestions.get(position);
                    holder.textView.setText(getSuggestionSpan(suggestion.getValue(), seed, suggestionColor));
                    // The listener holds this row's suggestion value, which is why it has to be
                    // rebound on every bind.
                    holder.clickable.setOnClickListener(v -> goForSearchRequest(suggestion.getValue()));
                }

                @Override
                public int getItemCount() {
                    return suggestions.size();
                }

                @Override
                public void onViewRecycled(@NonNull ItemViewHolder holder) {
                    super.onViewRecycled(holder);
                    // Detaching the listener keeps a recycled view from triggering a search for
                    // the suggestion it used to show.
                    holder.clickable.setOnClickListener(null);
                }
            });
        } else {
            suggestionList.setAdapter(null);
        }
    }

    /**
     * Hides the keyboard before the presenter call, so the keyboard is already closing when the
     * result screen appears.
     */
    final void goForSearchRequest(String value) {
        InputUtils.hideKeyboard(getContext());
        getPresenter().goForSearchRequest(value);
    }

    // Colors the first case-insensitive occurrence of the seed within the suggestion text
    static Spannable getSuggestionSpan(@NonNull String from, @NonNull String seed, @ColorInt int color) {
        Spannable span = new SpannableString(from);
        String lowerFrom = from.toLowerCase();
        if (!TextUtils.isEmpty(seed) && lowerFrom.contains(seed)) {
            int start = lowerFrom.indexOf(seed);
            // For example, "Red Dress" with seed "dress" gives start 4 and end min(9, 9) = 9, so
            // the characters from 4 to 9 are colored. Lowercasing can change a string's length for
            // some characters, so indices from `lowerFrom` are clamped and then checked against
            // the original span's length before they are applied.
            int end = Math.min(lowerFrom.length(), start + seed.length());
            int length = span.length();
            if (start >= 0 && start < end && end <= length) {
                span.setSpan(new ForegroundColorSpan(color), start, end, 0);
            }
        }
        return span;
    }
}
