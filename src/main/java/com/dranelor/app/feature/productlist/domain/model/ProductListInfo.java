/*
 * Describes one product list request as a Parcelable value that can pass between Android
 * components. The abstract base holds the title, sorting, user filter, special filter and promo
 * banner. Each nested subclass adds the key for its source, such as a search term, product id or
 * category id, and returns the matching ProductFetcher from getFetcher. Subclasses with their own
 * fields write the base fields first through super.writeToParcel and read them first through
 * super(in), so every parcel starts with the same base layout. Sorting and filtering are enabled
 * only by Search and Category, and subcategories only by Category.
 */
package com.dranelor.app.feature.productlist.domain.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranelor.app.feature.common.domain.model.PromoBannerEntity;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.AlsoBoughtProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.CartBasedProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.CategoryProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.EventProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.PersonalRecommendedProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.PopularProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.PreloadedProductsFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.ProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.RecentProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.RelatedProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.SearchProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.SearchRecommendationsProductFetcher;
import com.dranelor.app.feature.productlist.domain.repository.fetcher.TrendProductsFetcher;
import com.dranelor.app.model.emarsys.RecommendedProducts;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for all requests made in the product list feature.
 */
public abstract class ProductListInfo implements Parcelable {

    /**
     * May be null. CartBasedProducts() and PopularProducts() set it to an empty string, and
     * Search(term) reuses the term.
     */
    @Nullable
    private final String title;

    /**
     * Kept non-null because the constructors fall back to Sorting.getDefault(). In a parcel it is
     * stored as an ordinal.
     */
    @NonNull
    private final ProductRepository.Sorting sorting;

    /**
     * Kept non-null by falling back to UserFilter.createEmpty() when a caller passes null.
     */
    @NonNull
    private final ProductRepository.UserFilter userFilter;

    /**
     * Only Category sets this through its constructor and hands it to its fetcher; every other
     * subclass leaves it null.
     */
    @Nullable
    private final String specialFilter;

    /**
     * Set only by Event and Category; the other subclasses use the short constructor and leave it
     * null.
     */
    @Nullable
    private final PromoBannerEntity promoBannerEntity;

    /**
     * Used by subclasses that take no sort, filter or banner: it applies default sorting and an
     * empty user filter, and sets the rest to null.
     */
    ProductListInfo(@Nullable String title) {
        this(title, ProductRepository.Sorting.getDefault(), ProductRepository.UserFilter.createEmpty(), null, null);
    }

    ProductListInfo(@Nullable String title, @Nullable ProductRepository.Sorting sorting, @Nullable ProductRepository.UserFilter
        userFilter, @Nullable String specialFilter, @Nullable PromoBannerEntity banner) {
        this.title = title;
        this.sorting = sorting != null ? sorting : ProductRepository.Sorting.getDefault();
        this.userFilter = userFilter != null ? userFilter : ProductRepository.UserFilter.createEmpty();
        this.specialFilter = specialFilter;
        this.promoBannerEntity = banner;
    }

    /**
     * Reads the base fields in exactly the order writeToParcel writes them. Subclass Parcel
     * constructors call this first and then read their own fields, so changing either order
     * corrupts every subclass parcel.
     */
    ProductListInfo(Parcel in) {
        title = in.readString();
        int sort = in.readInt();
        // The stored ordinal indexes Sorting.values(), so an ordinal of 2 becomes the third
        // declared constant. Reordering the Sorting constants changes what existing parcels decode
        // to, and an out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        sorting = ProductRepository.Sorting.values()[sort];
        userFilter = in.readParcelable(ProductRepository.UserFilter.class.getClassLoader());
        specialFilter = in.readString();
        // A null banner written by writeParcelable reads back as null, so this nullable field
        // survives the round trip.
        promoBannerEntity = in.readParcelable(PromoBannerEntity.class.getClassLoader());
    }

    /**
     * Each subclass returns the fetcher for its own source. PreLoaded and PreLoadedProducts ignore
     * the repository because their products are already held.
     */
    public abstract ProductFetcher getFetcher(ProductRepository repository);

    public @Nullable String getSpecialFilter() {
        return specialFilter;
    }

    public @Nullable String getTitle() {
        return title;
    }

    public @NonNull ProductRepository.Sorting getSorting() {
        return sorting;
    }

    public @NonNull ProductRepository.UserFilter getUserFilter() {
        return userFilter;
    }

    public @Nullable PromoBannerEntity getPromoBannerEntity() {
        return promoBannerEntity;
    }

    /**
     * Off by default; Search and Category override it to return true.
     */
    public boolean isSortingAndFilterEnabled() {
        return false;
    }

    /**
     * Off by default; Category overrides it with its showSubCategory flag.
     */
    public boolean isSubCategoriesEnabled() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract for the Parcel constructor above and for every
        // subclass, which appends its own fields after this call.
        dest.writeString(title);
        dest.writeInt(sorting.ordinal());
        dest.writeParcelable(userFilter, flags);
        dest.writeString(specialFilter);
        dest.writeParcelable(promoBannerEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Request served by CartBasedProductFetcher. It adds no fields, so it uses the base
     * writeToParcel and Parcel constructor unchanged.
     */
    public static class CartBasedProducts extends ProductListInfo implements Parcelable {

        public static final Creator<CartBasedProducts> CREATOR = new Creator<CartBasedProducts>() {
            @Override
            public CartBasedProducts createFromParcel(Parcel in) {
                return new CartBasedProducts(in);
            }

            @Override
            public CartBasedProducts[] newArray(int size) {
                return new CartBasedProducts[size];
            }
        };

        public CartBasedProducts(@Nullable String title) {
            super(title);
        }

        /**
         * Uses an empty title rather than null.
         */
        public CartBasedProducts() {
            this("");
        }

        CartBasedProducts(Parcel in) {
            super(in);
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new CartBasedProductFetcher(repository);
        }
    }

    /**
     * Request for a query, served by SearchRecommendationsProductFetcher. The query is written
     * after the base fields and read back from the same place.
     */
    public static class SearchRecommendations extends ProductListInfo implements Parcelable {

        public static final Creator<SearchRecommendations> CREATOR = new Creator<SearchRecommendations>() {
            @Override
            public SearchRecommendations createFromParcel(Parcel in) {
                return new SearchRecommendations(in);
            }

            @Override
            public SearchRecommendations[] newArray(int size) {
                return new SearchRecommendations[size];
            }
        };
        private String query;

        public SearchRecommendations(@NonNull String query, @Nullable String title) {
            super(title);
            this.query = query;
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new SearchRecommendationsProductFetcher(query, repository);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(query);
        }

        SearchRecommendations(Parcel in) {
            super(in);
            // Must come after super(in) because the query follows the base fields in the parcel.
            query = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Wraps a RecommendedProducts object that is already in hand. Its fetcher is built from that
     * object alone, without the repository.
     */
    public static class PreLoaded extends ProductListInfo implements Parcelable {

        public static final Creator<PreLoaded> CREATOR = new Creator<PreLoaded>() {
            @Override
            public PreLoaded createFromParcel(Parcel in) {
                return new PreLoaded(in);
            }

            @Override
            public PreLoaded[] newArray(int size) {
                return new PreLoaded[size];
            }
        };

        @NonNull
        private RecommendedProducts products;

        public PreLoaded(@NonNull RecommendedProducts products, @Nullable String title) {
            super(title);
            this.products = products;
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new PreloadedProductsFetcher(products);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Stored with Java serialization rather than as a Parcelable, so RecommendedProducts
            // must implement Serializable. The read side casts the result back.
            dest.writeSerializable(products);
        }

        protected PreLoaded(Parcel in) {
            super(in);
            products = (RecommendedProducts) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds a fixed list of ProductEntity and serves it straight from memory.
     */
    public static class PreLoadedProducts extends ProductListInfo implements Parcelable {

        public static final Creator<PreLoadedProducts> CREATOR = new Creator<PreLoadedProducts>() {
            @Override
            public PreLoadedProducts createFromParcel(Parcel in) {
                return new PreLoadedProducts(in);
            }

            @Override
            public PreLoadedProducts[] newArray(int size) {
                return new PreLoadedProducts[size];
            }
        };

        @NonNull
        private ArrayList<ProductEntity> productEntities;

        public PreLoadedProducts(@NonNull List<ProductEntity> productEntities, String title) {
            super(title);
            // Copies the caller's list into an ArrayList, so later changes to that list do not
            // affect this request and writeTypedList gets a concrete list. The entities themselves
            // are shared, not copied.
            this.productEntities = new ArrayList<>(productEntities);
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            // Page number, sorting and filter are ignored. Each call returns the whole list
            // through PageLoadResult.createSinglePage, so asking for page 2 gives the same items
            // as page 1.
            return (pageNr, sorting, userFilter) ->
                Single.just(ProductRepository.PageLoadResult.createSinglePage(productEntities));
        }

        protected PreLoadedProducts(Parcel in) {
            super(in);
            // Rebuilds the entities with ProductEntity.CREATOR, mirroring writeTypedList below;
            // both must stay after the base fields.
            this.productEntities = in.createTypedArrayList(ProductEntity.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedList(productEntities);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Request served by PopularProductFetcher. It always has an empty title and no fields of its
     * own, so its parcel holds only the base layout.
     */
    public static class PopularProducts extends ProductListInfo implements Parcelable {

        public static final Creator<PopularProducts> CREATOR = new Creator<PopularProducts>() {
            @Override
            public PopularProducts createFromParcel(Parcel in) {
                return new PopularProducts(in);
            }

            @Override
            public PopularProducts[] newArray(int size) {
                return new PopularProducts[size];
            }
        };

        public PopularProducts() {
            super("");
        }

        PopularProducts(Parcel in) {
            super(in);
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new PopularProductFetcher(repository);
        }
    }

    /**
     * Request for a list of product ids, served by RecentProductFetcher.
     */
    public static class RecentViewed extends ProductListInfo implements Parcelable {

        public static final Creator<RecentViewed> CREATOR = new Creator<RecentViewed>() {
            @Override
            public RecentViewed createFromParcel(Parcel in) {
                return new RecentViewed(in);
            }

            @Override
            public RecentViewed[] newArray(int size) {
                return new RecentViewed[size];
            }
        };
        private List<String> productId;

        public RecentViewed(@NonNull List<String> productId, @Nullable String title) {
            super(title);
            // The list is stored as given, not copied, so changes the caller makes later show up
            // in fetchers created afterwards.
            this.productId = productId;
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new RecentProductFetcher(productId, repository);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeStringList(productId);
        }

        RecentViewed(Parcel in) {
            super(in);
            // Read back as a new ArrayList from the strings written by writeStringList, after the
            // base fields.
            productId = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Text search request. Along with Category, it is the only kind that enables sorting and
     * filtering.
     */
    public static class Search extends ProductListInfo implements Parcelable {

        public static final Creator<Search> CREATOR = new Creator<Search>() {
            @Override
            public Search createFromParcel(Parcel in) {
                return new Search(in);
            }

            @Override
            public Search[] newArray(int size) {
                return new Search[size];
            }
        };

        @NonNull
        private String term;

        public Search(@NonNull String term, @Nullable String title) {
            super(title);
            this.term = term;
        }

        public @NonNull String getTerm() {
            return term;
        }

        /**
         * Reuses the term as the title, so Search("shoes") gets the title "shoes".
         */
        public Search(@NonNull String term) {
            this(term, term);
        }

        protected Search(Parcel in) {
            super(in);
            // Read after the base fields, matching writeToParcel.
            term = in.readString();
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new SearchProductFetcher(term, repository);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(term);
        }

        @Override
        public boolean isSortingAndFilterEnabled() {
            return true;
        }
    }

    /**
     * Request keyed by a gender string, served by TrendProductsFetcher.
     */
    public static class Trend extends ProductListInfo implements Parcelable {

        public static final Creator<Trend> CREATOR = new Creator<Trend>() {
            @Override
            public Trend createFromParcel(Parcel in) {
                return new Trend(in);
            }

            @Override
            public Trend[] newArray(int size) {
                return new Trend[size];
            }
        };

        @NonNull
        private String gender;

        public Trend(@NonNull String gender, @Nullable String title) {
            super(title);
            this.gender = gender;
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new TrendProductsFetcher(gender, repository);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(gender);
        }

        Trend(Parcel in) {
            super(in);
            // Read after the base fields, in the same order writeToParcel writes it.
            gender = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Request served by PersonalRecommendedProductFetcher with only a title. Its writeToParcel and
     * Parcel constructor add nothing to the base layout.
     */
    public static class PersonalRecommendations extends ProductListInfo implements Parcelable {

        public static final Creator<PersonalRecommendations> CREATOR = new Creator<PersonalRecommendations>() {
            @Override
            public PersonalRecommendations createFromParcel(Parcel in) {
                return new PersonalRecommendations(in);
            }

            @Override
            public PersonalRecommendations[] newArray(int size) {
                return new PersonalRecommendations[size];
            }
        };

        public PersonalRecommendations(@Nullable String title) {
            super(title);
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new PersonalRecommendedProductFetcher(repository);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        PersonalRecommendations(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Request keyed by one product id, served by RelatedProductFetcher. The id is appended after
     * the base fields in the parcel.
     */
    public static class Related extends ProductListInfo implements Parcelable {

        public static final Creator<Related> CREATOR = new Creator<Related>() {
            @Override
            public Related createFromParcel(Parcel in) {
                return new Related(in);
            }

            @Override
            public Related[] newArray(int size) {
                return new Related[size];
            }
        };
        private String productId;

        public Related(@NonNull String productId, @Nullable String title) {
            super(title);
            this.productId = productId;
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new RelatedProductFetcher(productId, repository);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(productId);
        }

        Related(Parcel in) {
            super(in);
            productId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Same shape as Related, but served by AlsoBoughtProductFetcher for the given product id.
     */
    public static class AlsoBought extends ProductListInfo implements Parcelable {

        public static final Creator<AlsoBought> CREATOR = new Creator<AlsoBought>() {
            @Override
            public AlsoBought createFromParcel(Parcel in) {
                return new AlsoBought(in);
            }

            @Override
            public AlsoBought[] newArray(int size) {
                return new AlsoBought[size];
            }
        };
        private String productId;

        public AlsoBought(@NonNull String productId, @Nullable String title) {
            super(title);
            this.productId = productId;
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new AlsoBoughtProductFetcher(productId, repository);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(productId);
        }

        AlsoBought(Parcel in) {
            super(in);
            productId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Request for an event's products that can carry a promo banner. It does not override
     * describeContents, so it inherits 0 from the base.
     */
    public static class Event extends ProductListInfo implements Parcelable {

        public static final Creator<Event> CREATOR = new Creator<Event>() {
            @Override
            public Event createFromParcel(Parcel in) {
                return new Event(in);
            }

            @Override
            public Event[] newArray(int size) {
                return new Event[size];
            }
        };

        @NonNull
        private String eventId;

        public Event(@NonNull String eventId, @Nullable String title, @Nullable PromoBannerEntity promoBannerEntity) {
            // Passes null sorting and filter so the base falls back to the defaults. It also
            // passes a null special filter, so an Event never carries one.
            super(title, null, null, null, promoBannerEntity);
            this.eventId = eventId;
        }

        public Event(@NonNull String eventId, @Nullable String title) {
            this(eventId, title, null);
        }

        /**
         * Has no title and no banner; both stay null.
         */
        public Event(@NonNull String eventId) {
            this(eventId, null, null);
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            return new EventProductFetcher(eventId, repository);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(eventId);
        }

        Event(Parcel in) {
            super(in);
            // Read after the base fields, which include the banner, matching writeToParcel.
            eventId = in.readString();
        }

    }

    /**
     * Category browsing request and the only kind where every base field can be set. It enables
     * sorting and filtering and can turn on subcategories.
     */
    public static class Category extends ProductListInfo implements Parcelable {

        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel in) {
                return new Category(in);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };

        private final String categoryId;

        /**
         * Returned by isSubCategoriesEnabled. It is false unless showSubCategories() was called on
         * the Builder or true was passed directly.
         */
        private final boolean showSubCategory;

        public Category(@NonNull String categoryId, boolean showSubCategory, @Nullable String title, @Nullable ProductRepository.Sorting sorting,
                        @Nullable ProductRepository.UserFilter userFilter, @Nullable String specialFilter, @Nullable PromoBannerEntity promoBannerEntity) {
            super(title, sorting, userFilter, specialFilter, promoBannerEntity);
            this.categoryId = categoryId;
            this.showSubCategory = showSubCategory;
        }

        public String getCategoryId() {
            return categoryId;
        }

        @Override
        public boolean isSubCategoriesEnabled() {
            return showSubCategory;
        }

        @Override
        public ProductFetcher getFetcher(ProductRepository repository) {
            // Passes the base special filter along with the category id, so a special filter
            // affects loading only for a Category.
            return new CategoryProductFetcher(categoryId, repository, this.getSpecialFilter());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(categoryId);
            // The flag is written as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte((byte) (showSubCategory ? 0x01 : 0x00));
        }

        Category(Parcel in) {
            super(in);
            categoryId = in.readString();
            showSubCategory = in.readByte() != 0x00;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean isSortingAndFilterEnabled() {
            return true;
        }

        /**
         * Collects optional Category settings. Anything left unset stays null or false, and the
         * base constructor then applies default sorting and an empty filter. For example, new
         * Builder("42").title("Shoes").build() gives a Category with no subcategories, default
         * sorting, an empty filter and no banner.
         */
        public static class Builder {

            @NonNull
            private String categoryId;

            /**
             * Can only be switched on, through showSubCategories(); the builder offers no way to
             * set it back to false.
             */
            private boolean showSubCategory = false;

            private String title = null;

            private ProductRepository.Sorting sorting = null ;

            private ProductRepository.UserFilter userFilter = null;

            private String specialFilter = null;

            private PromoBannerEntity promoBannerEntity;

            public Builder(@NonNull String categoryId) {
                this.categoryId = categoryId;
            }

            public Builder showSubCategories() {
                showSubCategory = true;
                return this;
            }

            public Builder title(@Nullable String title) {
                this.title = title;
                return this;
            }

            public Builder sorting(ProductRepository.Sorting sorting) {
                this.sorting = sorting;
                return this;
            }

            public Builder filter(ProductRepository.UserFilter userFilter) {
                this.userFilter = userFilter;
                return this;
            }

            public Builder specialFilter(String specialFilter) {
                this.specialFilter = specialFilter;
                return this;
            }

            public Builder promoBanner(@Nullable PromoBannerEntity promoBannerEntity) {
                this.promoBannerEntity = promoBannerEntity;
                return this;
            }

            /**
             * Each call creates a new Category from the current settings, so one builder can
             * produce several variants.
             */
            public Category build() {
                return new Category(categoryId, showSubCategory, title, sorting, userFilter, specialFilter, promoBannerEntity);
            }
        }
    }

}
