/*
 * Holds the whole search screen state as a value with no setters, built through Builder, from
 * which one screen type is derived. The private constructor copies every Builder field and then
 * calls deriveType, which picks a Search2StateType from the fields in a fixed priority order;
 * views such as the suggestions list compare that type with their own. To change a state, a caller
 * copies it with Builder(Search2State), sets fields and builds again. Parcelable support writes
 * and reads the fields in one fixed order and restores the stored type instead of deriving it
 * again.
 */
package com.dranelor.app.feature.search2.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranelor.app.feature.search2.data.model.Search2RequestResult;
import com.dranelor.app.feature.search2.data.model.Suggestion2;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.model.internal.Gender;

import java.util.HashMap;
import java.util.List;

public class Search2State implements Parcelable {

    /**
     * Built from an empty Builder: no error, no texts, no lists and search inactive, so deriveType
     * reaches its last branch and the type is INITIALIZATION.
     */
    public static final Search2State EMPTY = new Builder().build();

    /**
     * Set by deriveType in the Builder constructor or read back from a parcel; Builder never sets
     * it directly.
     */
    private Search2StateType type;
    private String preselectedRootCategory;
    /**
     * Written to a parcel as a serialized map only when it has entries, so an empty map is
     * restored as null.
     */
    private HashMap<String, String> preselectedSubCategories;
    private String searchText;
    private Gender preselectedGender;
    private List<String> history;
    private List<Suggestion2> suggestions;
    private ListCategoriesResult categories;
    private Search2RequestResult searchRequestResult;
    private String categoryToShow;
    private String specialFilter;
    /**
     * searchActive, firstStart and the pairing of searchText with searchRequestResult drive most
     * branches of deriveType.
     */
    private boolean searchActive;
    private boolean firstStart;
    private volatile boolean isError;
    /**
     * These scroll and height values travel through Builder and parcel; deriveType does not read
     * them.
     */
    private int scrollPosition;
    private int scrollOffset;
    private int rootHeight;
    private String suggestionSeed;

    /**
     * Branches are tested top to bottom and the first match wins, so their order matters. Example:
     * with search active, non-empty history, two suggestions and no request result, both
     * isSuggestions and isHistory hold, but SEARCH_SUGGESTIONS is chosen because it is tested
     * first; with both lists empty, isPrompt gives SEARCH_PROMPT.
     */
    private void deriveType() {
        if (isError()) {
            type = Search2StateType.NETWORK_ERROR;
        } else if (isProductList()) {
            type = Search2StateType.PRODUCT_LIST;
        } else if (isSearchResult()) {
            type = Search2StateType.SEARCH_RESULT;
        } else if (isNoResult()) {
            type = Search2StateType.SEARCH_NO_RESULT;
        } else if (isSuggestions()) {
            type = Search2StateType.SEARCH_SUGGESTIONS;
        } else if (isHistory()) {
            type = Search2StateType.SEARCH_HISTORY;
        } else if (isPrompt()) {
            type = Search2StateType.SEARCH_PROMPT;
        } else if (isCategoryOverview()) {
            type = Search2StateType.CATEGORY_OVERVIEW;
        } else if (isCategoryMainList()) {
            type = Search2StateType.CATEGORY_MAIN_LIST;
        } else {
            // Reached when categories are missing or have no children and nothing above applies,
            // as in EMPTY.
            type = Search2StateType.INITIALIZATION;
        }
    }

    public boolean isError() {
        return isError;
    }

    private boolean isProductList() {
        return !TextUtils.isEmpty(categoryToShow);
    }

    private boolean isCategoryOverview() {
        return !isSearchActive()
                && isFirstStart()
                && isCategoryListReady();
    }

    private boolean isHistory() {
        return !isSearchResultActive() && isSearchActive() && !isHistoryEmpty();
    }

    private boolean isPrompt() {
        return !isSearchResultActive() && isSearchActive() && isHistoryEmpty() && isSuggestionEmpty();
    }

    private boolean isSuggestions() {
        return !isSearchResultActive() && isSearchActive() && !isSuggestionEmpty();
    }

    private boolean isCategoryMainList() {
        return !isSearchResultActive()
                && !isSearchActive()
                && !isFirstStart() // we need to be any but the first start
                && isCategoryListReady(); // needs to have loaded the categories successfully
    }

    private boolean isSearchResult() {
        return isSearchResultActive() && !isSearchResultEmpty();
    }

    private boolean isNoResult() {
        return isSearchResultActive() && isSearchResultEmpty();
    }

    private boolean isHistoryEmpty() {
        // A null list and an empty list are treated alike.
        return history == null || history.size() == 0;
    }

    private boolean isSuggestionEmpty() {
        return suggestions == null || suggestions.size() == 0;
    }

    private boolean isSearchResultActive() {
        return !TextUtils.isEmpty(searchText) && searchRequestResult != null;
    }

    private boolean isSearchResultEmpty() {
        // Repeats the active-result checks so it also works on its own; a result with zero
        // products counts as empty.
        return !TextUtils.isEmpty(searchText) && searchRequestResult != null &&
                searchRequestResult.getNumberProducts() == 0;
    }

    private boolean isCategoryListReady() {
        // Needs at least one child category; a loaded result with an empty child list does not
        // count.
        return categories != null &&
                categories.getChildren() != null &&
                !categories.getChildren().isEmpty();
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

    private Search2State(Builder builder) {
        super();
        preselectedRootCategory = builder.preselectedRootCategory;
        preselectedSubCategories = builder.preselectedSubCategories;
        isError = builder.isError;
        searchText = builder.searchText;
        suggestionSeed = builder.suggestionSeed;
        preselectedGender = builder.preselectedGender;
        history = builder.history;
        suggestions = builder.suggestions;
        categories = builder.categories;
        searchRequestResult = builder.searchRequestResult;
        categoryToShow = builder.categoryToShow;
        specialFilter = builder.specialFilter;
        searchActive = builder.searchActive;
        firstStart = builder.firstStart;
        scrollPosition = builder.scrollPosition;
        scrollOffset = builder.scrollOffset;
        rootHeight = builder.rootHeight;
        // Must come last, because deriveType reads the fields assigned above.
        deriveType();
    }

    public Search2StateType getType() {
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

    public List<Suggestion2> getSuggestions() {
        return suggestions;
    }

    public Search2RequestResult getSearchRequestResult() {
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

    public static class Builder {
        private String preselectedRootCategory;
        private HashMap<String, String> preselectedSubCategories;
        private String searchText;
        private String suggestionSeed;
        private Gender preselectedGender;
        private List<String> history;
        private List<Suggestion2> suggestions;
        private ListCategoriesResult categories;
        private Search2RequestResult searchRequestResult;
        private String categoryToShow;
        private String specialFilter;
        private boolean searchActive;
        private boolean firstStart;
        private boolean isError;
        private int scrollPosition;
        private int scrollOffset;
        private int rootHeight;

        public Builder() {
        }

        /**
         * Copies field by field; lists, maps and results are shared by reference rather than
         * duplicated. type is not copied because build derives it again.
         */
        public Builder(Search2State pOrigin) {
            this.isError = pOrigin.isError;
            this.preselectedRootCategory = pOrigin.preselectedRootCategory;
            this.preselectedSubCategories = pOrigin.preselectedSubCategories;
            this.searchText = pOrigin.searchText;
            this.suggestionSeed = pOrigin.suggestionSeed;
            this.preselectedGender = pOrigin.preselectedGender;
            this.history = pOrigin.history;
            this.suggestions = pOrigin.suggestions;
            this.categories = pOrigin.categories;
            this.searchRequestResult = pOrigin.searchRequestResult;
            this.categoryToShow = pOrigin.categoryToShow;
            this.specialFilter = pOrigin.specialFilter;
            this.searchActive = pOrigin.searchActive;
            this.firstStart = pOrigin.firstStart;
            this.scrollPosition = pOrigin.scrollPosition;
            this.scrollOffset = pOrigin.scrollOffset;
            this.rootHeight = pOrigin.rootHeight;
        }

        public Builder setError(boolean pIsError) {
            this.isError = pIsError;
            return this;
        }
        public Builder setPreselectedRootCategory(String pPreselectedRootCategory) {
            this.preselectedRootCategory = pPreselectedRootCategory;
            return this;
        }

        public Builder setPreselectedSubCategories(HashMap<String, String> pPreselectedSubCategories) {
            this.preselectedSubCategories = pPreselectedSubCategories;
            return this;
        }

        public Builder setSuggestionSeed(String pSuggestionSeed) {
            this.suggestionSeed = pSuggestionSeed;
            return this;
        }

        public Builder setPreselectedGender(Gender pPreselectedGender) {
            this.preselectedGender = pPreselectedGender;
            return this;
        }

        public Builder setHistory(List<String> pHistory) {
            this.history = pHistory;
            return this;
        }

        public Builder setSuggestions(List<Suggestion2> pSuggestions) {
            this.suggestions = pSuggestions;
            return this;
        }

        public Builder setCategories(ListCategoriesResult pCategories) {
            this.categories = pCategories;
            return this;
        }

        public Builder setSearchRequestResult(Search2RequestResult pSearchRequestResult) {
            this.searchRequestResult = pSearchRequestResult;
            return this;
        }

        public Builder setCategoryToShow(String pCategoryToShow) {
            this.categoryToShow = pCategoryToShow;
            return this;
        }

        public Builder setSpecialFilter(String pFilter) {
            this.specialFilter = pFilter;
            return this;
        }

        public Builder setSearchText(String pSearchText) {
            this.searchText = pSearchText;
            return this;
        }

        public Builder setSearchActive(boolean pSearchActive) {
            this.searchActive = pSearchActive;
            return this;
        }

        public Builder setFirstStart(boolean pFirstStart) {
            this.firstStart = pFirstStart;
            return this;
        }

        public Builder setScrollPosition(int pScrollPosition) {
            this.scrollPosition = pScrollPosition;
            return this;
        }

        public Builder setScrollOffset(int pScrollOffset) {
            this.scrollOffset = pScrollOffset;
            return this;
        }

        public Builder setRootHeight(int pRootHeight) {
            this.rootHeight = pRootHeight;
            return this;
        }

        public Search2State build() {
            return new Search2State(this);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Required by the Parcelable framework to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<Search2State> CREATOR = new Creator<Search2State>() {
        @Override
        public Search2State createFromParcel(Parcel pIn) { return new Search2State(pIn); }

        @Override
        public Search2State[] newArray(int pSize) { return new Search2State[pSize]; }
    };

    @Override
    public void writeToParcel(Parcel pOut, int flags) {
        // Fields are written in the exact order the Parcel constructor reads them, so adding or
        // moving a field needs the same change in both places. Enums are stored by ordinal with -1
        // for null, so reordering Search2StateType or Gender changes what a stored ordinal means.
        pOut.writeInt(type == null ? -1 : type.ordinal());
        pOut.writeByte((byte)(isError ? 1 : 0));
        pOut.writeString(preselectedRootCategory);
        // The size is written first so the reader knows whether a serialized map follows; the map
        // is written only when it has entries.
        pOut.writeInt(preselectedSubCategories == null ? 0 : preselectedSubCategories.size());
        if (preselectedSubCategories != null && preselectedSubCategories.size() > 0) {
            pOut.writeSerializable(preselectedSubCategories);
        }
        pOut.writeString(searchText);
        pOut.writeString(suggestionSeed);
        pOut.writeInt(preselectedGender != null ? preselectedGender.ordinal() : -1);
        pOut.writeStringList(history);
        pOut.writeTypedList(suggestions);
        pOut.writeParcelable(categories, flags);
        pOut.writeParcelable(searchRequestResult, flags);
        pOut.writeString(categoryToShow);
        pOut.writeString(specialFilter);
        pOut.writeByte((byte)(searchActive ? 1 : 0));
        pOut.writeByte((byte)(firstStart ? 1 : 0));
        pOut.writeInt(scrollPosition);
        pOut.writeInt(scrollOffset);
        pOut.writeInt(rootHeight);
    }

    /**
     * Unlike the Builder path, this constructor does not call deriveType; it restores the stored
     * type as written, which is null when -1 was stored.
     */
    protected Search2State(Parcel pIn) {
        int tmpType = pIn.readInt();
        type = tmpType == -1 ? null : Search2StateType.values()[tmpType];
        isError = pIn.readByte() != 0;
        preselectedRootCategory = pIn.readString();
        int sizePresel = pIn.readInt();
        // A size of zero means no map was written, so the field stays null.
        if (sizePresel > 0) {
            preselectedSubCategories = (HashMap<String, String>) pIn.readSerializable();
        }
        searchText = pIn.readString();
        suggestionSeed = pIn.readString();
        int tmpGender = pIn.readInt();
        preselectedGender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        history = pIn.createStringArrayList();
        suggestions = pIn.createTypedArrayList(Suggestion2.CREATOR);
        categories = pIn.readParcelable(ListCategoriesResult.class.getClassLoader());
        searchRequestResult = pIn.readParcelable(Search2RequestResult.class.getClassLoader());
        categoryToShow = pIn.readString();
        specialFilter = pIn.readString();
        searchActive = pIn.readByte() != 0;
        firstStart = pIn.readByte() != 0;
        scrollPosition = pIn.readInt();
        scrollOffset = pIn.readInt();
        rootHeight = pIn.readInt();
    }
}
