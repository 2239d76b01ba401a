/*
 * Holds one snapshot of the category and search screen: inputs such as search text, history,
 * suggestions, categories and scroll position, plus a screen type derived from them. Callers build
 * states with Builder, often seeding it from an existing state through Builder(Search3State) and
 * changing a few fields. Each build runs deriveType once to pick the type. Fields are written to a
 * Parcel and read back in one fixed order, and the parcelled type is restored as written rather
 * than derived again.
 */
package com.dranelor.app.feature.category.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranelor.app.feature.category.data.model.Search3RequestResult;
import com.dranelor.app.feature.category.data.model.Suggestion3;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.model.internal.Gender;

import java.util.HashMap;
import java.util.List;

public class Search3State implements Parcelable {
    /**
     * Set by deriveType after construction from a Builder, or read straight from a Parcel; Builder
     * has no setter for it.
     */
    private Search3StateType type;

    private String preselectedRootCategory;
    private HashMap<String, String> preselectedSubCategories;

    private String searchText;

    /**
     * Checked first in deriveType, so an error outranks every other screen.
     */
    private volatile boolean isError;
    private String suggestionSeed;
    private Gender preselectedGender;
    private List<String> history;
    private List<Suggestion3> suggestions;
    private ListCategoriesResult categories;
    private Search3RequestResult searchRequestResult;
    private String categoryToShow;
    private String specialFilter;
    private boolean searchActive;
    private boolean firstStart;
    /**
     * The scroll position, scroll offset and root height are carried through builds and parcels
     * but take no part in deriveType.
     */
    private int scrollPosition;
    private int scrollOffset;
    private int rootHeight;

    /**
     * With every field at its default, each check in deriveType fails, so this state's type is
     * INITIALIZATION.
     */
    public static final Search3State EMPTY = new Builder().build();

    /**
     * Picks the first matching condition, so the branch order is the precedence: error, product
     * list, search results, suggestions, history, prompt, then the category screens. For example,
     * with searchActive true, no search result, and both history and suggestions non-empty,
     * isSuggestions matches before isHistory and the type is SEARCH_SUGGESTIONS. Reordering these
     * branches changes which screen wins when several conditions hold.
     */
    private void deriveType() {
        if (isError()) {
            type = Search3StateType.NETWORK_ERROR;
        } else if (isProductList()) {
            type = Search3StateType.PRODUCT_LIST;
        } else if (isSearchResult()) {
            type = Search3StateType.SEARCH_RESULT;
        } else if (isNoResult()) {
            type = Search3StateType.SEARCH_NO_RESULT;
        } else if (isSuggestions()) {
            type = Search3StateType.SEARCH_SUGGESTIONS;
        } else if (isHistory()) {
            type = Search3StateType.SEARCH_HISTORY;
        } else if (isPrompt()) {
            type = Search3StateType.SEARCH_PROMPT;
        } else if (isCategoryOverview()) {
            type = Search3StateType.CATEGORY_OVERVIEW;
        } else if (isCategoryMainList()) {
            type = Search3StateType.CATEGORY_MAIN_LIST;
        } else {
            type = Search3StateType.INITIALIZATION;
        }
    }

    public boolean isError() {
        return isError;
    }

    /**
     * A non-empty categoryToShow wins over any search state, even while searchActive is true.
     */
    private boolean isProductList() {
        return !TextUtils.isEmpty(categoryToShow);
    }

    /**
     * Differs from isCategoryMainList only by firstStart. It skips the search-result test because
     * deriveType reaches it only after both search-result checks have failed.
     */
    private boolean isCategoryOverview() {
        return !isSearchActive() && isFirstStart() && isCategoryListReady();
    }

    private boolean isHistory() {
        return !isSearchResultActive() && isSearchActive() && !isHistoryEmpty();
    }

    /**
     * Matches when the search field is active but there is neither history nor a suggestion to
     * list.
     */
    private boolean isPrompt() {
        return !isSearchResultActive() && isSearchActive() && isHistoryEmpty() && isSuggestionEmpty();
    }

    private boolean isSuggestions() {
        return !isSearchResultActive() && isSearchActive() && !isSuggestionEmpty();
    }

    /**
     * Shown after the first start once categories have children and no search is active.
     */
    private boolean isCategoryMainList() {
        return !isSearchResultActive() && !isSearchActive() && !isFirstStart() && isCategoryListReady();
    }

    private boolean isSearchResult() {
        return isSearchResultActive() && !isSearchResultEmpty();
    }

    private boolean isNoResult() {
        return isSearchResultActive() && isSearchResultEmpty();
    }

    /**
     * A null list and an empty list are treated alike here and in isSuggestionEmpty.
     */
    private boolean isHistoryEmpty() {
        return history == null || history.size() == 0;
    }

    private boolean isSuggestionEmpty() {
        return suggestions == null || suggestions.size() == 0;
    }

    /**
     * A search result needs both non-empty text and a non-null result. A result kept while the
     * text is empty does not count, so the state falls through to the later checks.
     */
    private boolean isSearchResultActive() {
        return !TextUtils.isEmpty(searchText) && searchRequestResult != null;
    }

    /**
     * A result whose product count is zero gives SEARCH_NO_RESULT instead of SEARCH_RESULT.
     */
    private boolean isSearchResultEmpty() {
        return !TextUtils.isEmpty(searchText) && searchRequestResult != null && searchRequestResult.getNumberProducts() == 0;
    }

    /**
     * A categories object with null or empty children is not ready, so neither category screen
     * matches and the state ends as INITIALIZATION unless an earlier check matched.
     */
    private boolean isCategoryListReady() {
        return categories != null && categories.getChildren() != null && !categories.getChildren().isEmpty();
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public int getRootHeight() {
        return rootHeight;
    }

    /**
     * Copies every Builder field, then derives the type last because deriveType reads those
     * fields.
     */
    private Search3State(Builder builder) {
        this.preselectedRootCategory = builder.preselectedRootCategory;
        this.preselectedSubCategories = builder.preselectedSubCategories;
        this.isError = builder.isError;
        this.searchText = builder.searchText;
        this.suggestionSeed = builder.suggestionSeed;
        this.preselectedGender = builder.preselectedGender;
        this.history = builder.history;
        this.suggestions = builder.suggestions;
        this.categories = builder.categories;
        this.searchRequestResult = builder.searchRequestResult;
        this.categoryToShow = builder.categoryToShow;
        this.specialFilter = builder.specialFilter;
        this.searchActive = builder.searchActive;
        this.firstStart = builder.firstStart;
        this.scrollPosition = builder.scrollPosition;
        this.scrollOffset = builder.scrollOffset;
        this.rootHeight = builder.rootHeight;
        deriveType();
    }

    public Search3StateType getType() {
        return type;
    }

    public String getPreselectedRootCategory() {
        return preselectedRootCategory;
    }

    public HashMap<String, String> getPreselectedSubCategories() {
        return preselectedSubCategories;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSuggestionSeed() {
        return suggestionSeed;
    }

    public ListCategoriesResult getCategories() {
        return categories;
    }

    public Gender getPreselectedGender() {
        return preselectedGender;
    }

    public List<String> getHistory() {
        return history;
    }

    public List<Suggestion3> getSuggestions() {
        return suggestions;
    }

    public Search3RequestResult getSearchRequestResult() {
        return searchRequestResult;
    }

    public String getCategoryToShow() {
        return categoryToShow;
    }

    public String getSpecialFilter() {
        return specialFilter;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    private boolean isFirstStart() {
        return firstStart;
    }

    /**
     * Mutable, chainable collector for the state's inputs; each setter returns the same Builder.
     */
    public static class Builder {

        private String preselectedRootCategory;
        private HashMap<String, String> preselectedSubCategories;
        private String searchText;
        private boolean isError;
        private String suggestionSeed;
        private Gender preselectedGender;
        private List<String> history;
        private List<Suggestion3> suggestions;
        private ListCategoriesResult categories;
        private Search3RequestResult searchRequestResult;
        private String categoryToShow;
        private String specialFilter;
        private boolean searchActive;
        private boolean firstStart;
        private int scrollPosition;
        private int scrollOffset;
        private int rootHeight;

        public Builder() {
        }

        /**
         * Starts from an existing state so a caller can change only some fields. The lists, map
         * and result objects are shared by reference, not copied, and type is not carried over but
         * derived anew on build.
         */
        public Builder(Search3State state) {
            this.isError = state.isError;
            this.preselectedRootCategory = state.preselectedRootCategory;
            this.preselectedSubCategories = state.preselectedSubCategories;
            this.searchText = state.searchText;
            this.suggestionSeed = state.suggestionSeed;
            this.preselectedGender = state.preselectedGender;
            this.history = state.history;
            this.suggestions = state.suggestions;
            this.categories = state.categories;
            this.searchRequestResult = state.searchRequestResult;
            this.categoryToShow = state.categoryToShow;
            this.specialFilter = state.specialFilter;
            this.searchActive = state.searchActive;
            this.firstStart = state.firstStart;
            this.scrollPosition = state.scrollPosition;
            this.scrollOffset = state.scrollOffset;
            this.rootHeight = state.rootHeight;
        }

        /**
         * A true flag here makes the built state NETWORK_ERROR whatever the other fields hold.
         */
        public Builder setError(boolean isError) {
            this.isError = isError;
            return this;
        }

        public Builder setPreselectedRootCategory(String preselectedRootCategory) {
            this.preselectedRootCategory = preselectedRootCategory;
            return this;
        }

        public Builder setPreselectedSubCategories(HashMap<String, String> preselectedSubCategories) {
            this.preselectedSubCategories = preselectedSubCategories;
            return this;
        }

        public Builder setSuggestionSeed(String suggestionSeed) {
            this.suggestionSeed = suggestionSeed;
            return this;
        }

        public Builder setPreselectedGender(Gender preselectedGender) {
            this.preselectedGender = preselectedGender;
            return this;
        }


        public Builder setHistory(List<String> history) {
            this.history = history;
            return this;
        }


        public Builder setSuggestions(List<Suggestion3> suggestions) {
            this.suggestions = suggestions;
            return this;
        }


        public Builder setCategories(ListCategoriesResult categories) {
            this.categories = categories;
            return this;
        }


        public Builder setSearchRequestResult(Search3RequestResult searchRequestResult) {
            this.searchRequestResult = searchRequestResult;
            return this;
        }


        public Builder setCategoryToShow(String categoryToShow) {
            this.categoryToShow = categoryToShow;
            return this;
        }

        public Builder setSpecialFilter(String specialFilter) {
            this.specialFilter = specialFilter;
            return this;
        }


        public Builder setSearchText(String searchText) {
            this.searchText = searchText;
            return this;
        }


        public Builder setSearchActive(boolean searchActive) {
            this.searchActive = searchActive;
            return this;
        }

        public Builder setFirstStart(boolean firstStart) {
            this.firstStart = firstStart;
            return this;
        }

        public Builder setScrollPosition(int scrollPosition) {
            this.scrollPosition = scrollPosition;
            return this;
        }

        public Builder setScrollOffset(int scrollOffset) {
            this.scrollOffset = scrollOffset;
            return this;
        }

        public Builder setRootHeight(int rootHeight) {
            this.rootHeight = rootHeight;
            return this;
        }


        /**
         * Each call makes a new state from the Builder's current values, so one Builder can
         * produce several states.
         */
        public Search3State build() {
            return new Search3State(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in Search3State(Parcel). A null type is
        // written as -1, and any other type as its ordinal.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        dest.writeString(this.preselectedRootCategory);
        // The size is written as a marker, and the map is written only when non-empty. The reader
        // tests the marker, so an empty map comes back as null.
        dest.writeInt(this.preselectedSubCategories == null ? 0 : this.preselectedSubCategories.size());
        if (this.preselectedSubCategories != null && this.preselectedSubCategories.size() > 0) {
            dest.writeSerializable(this.preselectedSubCategories);
        }

        dest.writeString(this.searchText);
        dest.writeString(this.suggestionSeed);
        // Uses the same -1 marker for null as the type; Gender ordinals must stay the same for
        // writer and reader.
        dest.writeInt(this.preselectedGender == null ? -1 : this.preselectedGender.ordinal());
        dest.writeStringList(this.history);
        dest.writeTypedList(this.suggestions);
        dest.writeParcelable(this.categories, flags);
        dest.writeParcelable(this.searchRequestResult, flags);
        dest.writeString(this.categoryToShow);
        dest.writeString(this.specialFilter);
        dest.writeByte(this.searchActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstStart ? (byte) 1 : (byte) 0);
        dest.writeInt(this.scrollPosition);
        dest.writeInt(this.scrollOffset);
        dest.writeInt(this.rootHeight);
    }

    /**
     * Reads fields in the order writeToParcel wrote them and does not call deriveType, so the
     * restored type is exactly the written one.
     */
    protected Search3State(Parcel in) {
        int tmpType = in.readInt();
        // Ordinal index into values(); reordering Search3StateType constants would map a parcelled
        // value to a different type.
        this.type = tmpType == -1 ? null : Search3StateType.values()[tmpType];
        this.isError = in.readByte() != 0;
        this.preselectedRootCategory = in.readString();

        if (in.readInt() > 0) {
            // Read only when the written size was positive; otherwise the field stays null.
            this.preselectedSubCategories = (HashMap) in.readSerializable();
        }

        this.searchText = in.readString();
        this.suggestionSeed = in.readString();
        int tmpPreselectedGender = in.readInt();
        this.preselectedGender = tmpPreselectedGender == -1 ? null : Gender.values()[tmpPreselectedGender];
        this.history = in.createStringArrayList();
        this.suggestions = in.createTypedArrayList(Suggestion3.CREATOR);
        this.categories = (ListCategoriesResult) in.readParcelable(ListCategoriesResult.class.getClassLoader());
        this.searchRequestResult = (Search3RequestResult) in.readParcelable(Search3RequestResult.class.getClassLoader());
        this.categoryToShow = in.readString();
        this.specialFilter = in.readString();
        this.searchActive = in.readByte() != 0;
        this.firstStart = in.readByte() != 0;
        this.scrollPosition = in.readInt();
        this.scrollOffset = in.readInt();
        this.rootHeight = in.readInt();
    }

    /**
     * Android's Parcelable contract uses this CREATOR to rebuild states from a Parcel and to make
     * typed arrays.
     */
    public static final Parcelable.Creator<Search3State> CREATOR = new Parcelable.Creator<Search3State>() {
        @Override
        public Search3State createFromParcel(Parcel source) {
            return new Search3State(source);
        }

        @Override
        public Search3State[] newArray(int size) {
            return new Search3State[size];
        }
    };
}
