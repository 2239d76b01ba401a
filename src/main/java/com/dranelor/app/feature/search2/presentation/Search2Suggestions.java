/*
 * Shows the search screen's suggestions as a vertical RecyclerView. When the base view hands over
 * a new Search2State, refreshData accepts it only if its type is SEARCH_SUGGESTIONS and it carries
 * a suggestion list. refreshAdapter then installs a fresh adapter over that list. Each row colors
 * the first case-insensitive match of the suggestion seed, and a tap hides the keyboard and passes
 * the suggestion text to the presenter as a search request.
 */
package com.dranelor.app.feature.search2.presentation;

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
import com.dranelor.app.feature.search2.data.model.Suggestion2;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.utils.ui.InputUtils;

import java.util.List;

public class Search2Suggestions extends BaseSearch2View {

    /**
     * Set by findViews from the inflated layout; it stays null until inflateView has run.
     */
    private RecyclerView suggestionList;

    public Search2Suggestions(@NonNull Context context) {
        super(context);
    }

    public Search2Suggestions(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Search2Suggestions(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        inflateView();
    }

    @NonNull @Override
    protected Search2StateType getType() {
        return Search2StateType.SEARCH_SUGGESTIONS;
    }

    @Override
    protected void refreshData(@NonNull Search2State state) {
        if (state.getType() != getType()) {
            return;
        }
        if (state.getSuggestions() == null) {
            //this should never happen, fall back to original data
            return;
        }
        refreshAdapter(state);
    }

    private void inflateView() {
        // Passing this view as root attaches the layout to it and returns this view, which
        // findViews then searches.
        final View view = inflate(getContext(), R.layout.sub_search_suggestions_layout, this);
        findViews((ViewGroup) view);
        // Must follow findViews, because it configures suggestionList.
        initRecyclerView();
    }

    private void findViews(@NonNull View layout) {
        suggestionList = layout.findViewById(R.id.sub_search_list_compat);
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        suggestionList.setLayoutManager(layoutManager);
    }

    protected void refreshAdapter(@NonNull Search2State state) {
        // The seed is lowercased here and the suggestion text is lowercased in getSuggestionSpan,
        // so matching ignores case; a null seed becomes empty and nothing is highlighted.
        final String seed = state.getSuggestionSeed() != null ? state.getSuggestionSeed().toLowerCase() : "";

        final List<Suggestion2> suggestions = state.getSuggestions();
        if (suggestions != null) {
            @ColorInt final int highlightColor = ContextCompat.getColor(getContext(), R.color.turquoise);
            // A new adapter is built on every refresh, capturing this list, seed and color; later
            // changes to the list are not announced to the RecyclerView.
            suggestionList.setAdapter(new RecyclerView.Adapter<ItemViewHolder>() {
                @NonNull
                @Override
                public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Inflating with a null parent yields no layout params, so full width and
                    // wrap-content height are set explicitly.
                    final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    final View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.search_item_layout, null, false);
                    view.setLayoutParams(layoutParams);
                    return new ItemViewHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                    final Suggestion2 suggestion = suggestions.get(position);
                    holder.textView.setText(getSuggestionSpan(suggestion.getValue(), seed, highlightColor));
                    // The listener captures this row's suggestion, so it is replaced on every
                    // bind.
                    holder.clickable.setOnClickListener(v -> goForSearchRequest(suggestion.getValue()));
                }

                @Override
                public int getItemCount() {
                    return suggestions.size();
                }

                @Override
                public void onViewRecycled(@NonNull ItemViewHolder holder) {
                    super.onViewRecycled(holder);
                    // Dropping the listener stops a recycled row from holding the previous
                    // suggestion.
                    holder.clickable.setOnClickListener(null);
                }
            });
        } else {
            // Clears the list when the state has no suggestions.
            suggestionList.setAdapter(null);
        }
    }

    final void goForSearchRequest(String pValue) {
        // The keyboard is hidden before the presenter starts the search.
        InputUtils.hideKeyboard(getContext());
        getPresenter().goForSearchRequest(pValue);
    }

    /**
     * Returns the suggestion text with the first occurrence of the seed colored; the seed must
     * already be lowercased. Example: suggestion "Red Shoes" and seed "sho" give lowercase text
     * "red shoes", a match at 4 and an end of 4+3=7, so "Sho" is colored.
     */
    static Spannable getSuggestionSpan(@NonNull String pSuggestionString, @NonNull String pSuggestionSeedString, @ColorInt final int pColor) {
        final Spannable spannedText = new SpannableString(pSuggestionString);
        final String suggestionString = pSuggestionString.toLowerCase();
        if (!TextUtils.isEmpty(pSuggestionSeedString) && suggestionString.contains(pSuggestionSeedString)) {
            final int highlightIdxStart = suggestionString.indexOf(pSuggestionSeedString);
            // The min and the check below keep the span inside the original text if lowercasing
            // changes the string length; when there is no valid range, no span is set.
            final int highlightIdxEnd = Math.min(suggestionString.length(), highlightIdxStart + pSuggestionSeedString.length());
            final int length = spannedText.length();
            if (highlightIdxStart >= 0 && highlightIdxStart < highlightIdxEnd && highlightIdxEnd <= length) {
                spannedText.setSpan(new ForegroundColorSpan(pColor), highlightIdxStart, highlightIdxEnd, 0);
            }
        }
        return spannedText;
    }

    /**
     * Holds the row's text view and its separate click target, looked up once for each created
     * row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View clickable;
        ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.search_item_text);
            clickable = itemView.findViewById(R.id.search_item_clickable);
        }
    }
}
