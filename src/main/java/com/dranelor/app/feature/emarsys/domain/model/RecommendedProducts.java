/*
 * Builds a single-page product list from a recommendation result by reading each item's field map
 * under keys chosen for the current store, and drops items that have no price. getIndex turns the
 * store id into a key suffix, preferring a configured suffix over the fixed table. localizeKey
 * then picks the suffixed key or the plain key, or retries with the international store. The map
 * being read is held in curItem, so localizeKey and parseDiscount work only after the constructor
 * loop has set it.
 */
package com.dranelor.app.feature.emarsys.domain.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.emarsys.predict.RecommendationResult;
import com.emarsys.predict.RecommendedItem;
import com.google.gson.annotations.SerializedName;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.model.common.ProductListData;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class RecommendedProducts implements ProductListData, RequestResult, Serializable {

    @SerializedName("products")
    private ProductAdapter[] products;
    /**
     * Set for each item in the constructor loop and read by localizeKey and parseDiscount; after
     * the loop it still holds the last item's map.
     */
    private Map<String, Object> curItem;

    private static final long serialVersionUID = 273864208462984762L;

    private static final String ID_KEY = "item";
    private static final String SHOW_MSRP_KEY = "c_show_msrp";
    private static final String SKU_KEY = "c_sku";
    private static final String UNION_MSRP_KEY = "c_msrp_";
    private static final String DEFAULT_MSRP_KEY = "msrp";
    private static final String UNION_PRICE_KEY = "c_price_";
    private static final String DEFAULT_PRICE_KEY = "price";
    private static final String UNION_NAME_KEY = "c_title_";
    private static final String DEFAULT_NAME_KEY = "title";
    private static final String THUMBNAIL_PATH_KEY = "image";
    private static final String UNION_DISCOUNT_KEY = "c_discount_";

    /**
     * Store id used by lastLocalizationChance as the final fallback.
     */
    private static final String INTERNATIONAL_STORE_ID = "10";
    /**
     * Keyed by numeric store id. The value is appended to prefixes such as "c_price_", so store 1
     * reads "c_price_de".
     */
    private static final SparseArray<String> hardcodedStoreIdToIndex = new SparseArray<String>();
    /**
     * Shared by all instances and filled from app configuration under key 0 only, so its suffix
     * applies only when the current store id parses to 0.
     */
    private static final SparseArray<String> dynamicStoreIdToIndex = new SparseArray<String>();
    static {
        hardcodedStoreIdToIndex.put(10, "eneur");
        hardcodedStoreIdToIndex.put(12, "ensek");
        hardcodedStoreIdToIndex.put(11, "engbp");
        hardcodedStoreIdToIndex.put(18, "befr");
        hardcodedStoreIdToIndex.put(17, "benl");
        hardcodedStoreIdToIndex.put(15, "chit");
        hardcodedStoreIdToIndex.put(16, "chfr");
        hardcodedStoreIdToIndex.put(3, "ch");
        hardcodedStoreIdToIndex.put(2, "at");
        hardcodedStoreIdToIndex.put(9, "fr");
        hardcodedStoreIdToIndex.put(7, "it");
        hardcodedStoreIdToIndex.put(8, "nl");
        hardcodedStoreIdToIndex.put(1, "de");
        hardcodedStoreIdToIndex.put(13, "endkk");
    }

    public RecommendedProducts(RecommendationResult recommendationResult) {
        // Runs before any lookup so that getIndex sees a configured suffix.
        initIndexesFromApiConfig();
        if (recommendationResult != null) {
            List<RecommendedItem> recommendedProducts = recommendationResult.getProducts();
            final String curStore = LocaleUtils.getCurrentStoreId();
            int addedProductsCount = 0;
            // Sized for every item; slots left empty by skipped items are trimmed after the loop.
            this.products = new Product[recommendedProducts.size()];

            for (RecommendedItem recommendedItem : recommendedProducts) {
                // Must be set before the lookups below, which read the current item through this
                // field.
                curItem = recommendedItem.getData();
                String id = (String) curItem.get(ID_KEY);
                String showMsrp = (String) curItem.get(SHOW_MSRP_KEY);
                String sku = (String) curItem.get(SKU_KEY);
                String productThumnail = (String) curItem.get(THUMBNAIL_PATH_KEY);
                int discount = parseDiscount(curStore);
                // Numeric prices become decimal text, so 25 becomes "25.0". If the key is missing
                // in every fallback, lastLocalizationChance throws and the exception leaves the
                // constructor.
                String ts = parseNumberObject(curItem.get(localizeKey(UNION_PRICE_KEY, DEFAULT_PRICE_KEY, curStore)));
                String msrpPrice = parseNumberObject(curItem.get(localizeKey(UNION_MSRP_KEY, DEFAULT_MSRP_KEY, curStore)));
                String name = (String) curItem.get(localizeKey(UNION_NAME_KEY, DEFAULT_NAME_KEY, curStore));

                Product newProduct = new Product.Builder()
                        .setId(id)
                        .setDiscount(discount)
                        .setPrice(ts)
                        .setMsrp(msrpPrice)
                        .setName(name)
                        .setShowMsrp(showMsrp)
                        .setSku(sku)
                        .setThumbnailPath(productThumnail)
                        .build();

                if (checkNeedIgnoreItem(newProduct)) {
                    Timber.d("Product with id = " + id + " skipped in emarsys list");
                    continue;
                }
                this.products[addedProductsCount] = newProduct;
                addedProductsCount++;
            }
            // Keeps only the filled slots: 5 items with 2 skipped give an array of length 3.
            this.products = Arrays.copyOf(this.products, addedProductsCount);
        } else  {
            // A null result produces an empty product array after the assertion call.
            Assert._assert("Wrong recommended product content, so we only can use epty list to avoid crash");
            this.products = new Product[0];
        }
    }

    /**
     * Resolves the map key for one field. With a known suffix, the suffixed key wins if present,
     * then the default key if present. Otherwise, or with no suffix, it retries for the
     * international store. For store "1" and price it tries "c_price_de", then "price", then the
     * same search under store "10" starting with "c_price_eneur". If that also fails, it throws.
     */
    private String localizeKey(String unionKey, String defMsrpKey, String curStore) {
        String index = getIndex(curStore);
        String needKey = defMsrpKey;
        if (index != null) {
            String msrpKey = unionKey + index;
            if (curItem.containsKey(msrpKey)) {
                needKey = msrpKey;
            } else if(defMsrpKey == null || !curItem.containsKey(defMsrpKey)) {
                needKey = lastLocalizationChance(unionKey, defMsrpKey, curStore);
            }
        } else {
            Assert._assert("Unknown id (" + curStore + "); Probably you need to add it to mapping");
            needKey = lastLocalizationChance(unionKey, defMsrpKey, curStore);
        }
        return needKey;
    }

    /**
     * Returns the localized discount as an int. A Number is truncated, so 12.7 gives 12; a string
     * is parsed, so "12.5" gives 0. A missing key or a failed lookup also gives 0.
     */
    private int parseDiscount(String curStore) {
        Object value;
        try {
            value = curItem.get(localizeKey(UNION_DISCOUNT_KEY, null, curStore));
        } catch (RuntimeException e) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A non-numeric store id makes parseInt throw NumberFormatException. The configured value is
     * skipped when it is empty or the text "null" in any case.
     */
    private String getIndex(String curStore) {
        String index = dynamicStoreIdToIndex.get(Integer.parseInt(curStore));
        if (TextUtils.isEmpty(index) || index.toLowerCase().equals("null")) {
            index = hardcodedStoreIdToIndex.get(Integer.parseInt(curStore));
        }
        return index;
    }

    private String lastLocalizationChance(String unionKey, String defMsrpKey, String store) {
        // Retries with the international store's keys; fails if that store was already tried
        if (TextUtils.equals(store, INTERNATIONAL_STORE_ID)) {
            throw new RuntimeException("App was launched under the dark star. Something need fix. Really.");
        }
        Assert._assert("Can't find required key. Data mapping need to be changed or backend need to be fixed");
        // The recursion ends here: the retry runs with store "10", and a second failure for that
        // store throws above.
        return localizeKey(unionKey, defMsrpKey, INTERNATIONAL_STORE_ID);
    }

    /**
     * Asks the configuration only while the dynamic table is empty, so an empty configured suffix
     * triggers a new query on the next construction.
     */
    private void initIndexesFromApiConfig() {
        if (dynamicStoreIdToIndex != null && dynamicStoreIdToIndex.size() == 0) {
            final AppConfigurationService appConfigurationService = DranelorApp.getAppComponent().getAppConfigurationService();
            if (appConfigurationService != null) {
                String emarsysRecommendationSuffix = appConfigurationService.getEmarsysRecommendationSuffix();
                if (!TextUtils.isEmpty(emarsysRecommendationSuffix)) {
                    dynamicStoreIdToIndex.put(0, emarsysRecommendationSuffix);
                }
            }
        }
    }

    /**
     * True when the price is null, empty or the literal text "null".
     */
    private boolean checkNeedIgnoreItem(Product product) {
        String checkPrice = product.getPrice();
        if (TextUtils.isEmpty(checkPrice) || "null".equals(checkPrice)) {
            return true;
        }
        return false;
    }

    /**
     * A Number becomes Double text, so Integer 25 gives "25.0"; null stays null; any other object
     * is cast to String.
     */
    private String parseNumberObject(Object object) {
        if (object instanceof Number) {
            return Double.valueOf(((Number) object).doubleValue()).toString();
        } else {
            return (String) object;
        }
    }

    /**
     * Recommendations form a single page, so both page counters are fixed at 1.
     */
    @Override
    public int getCurrentPage() {
        return 1;
    }

    @Override
    public int getNumberPages() {
        return 1;
    }

    @Override
    public int getNumberProducts() {
        return products == null ? 0 : products.length;
    }

    @Override
    public ProductAdapter[] getProducts() {
        return products;
    }

    /**
     * A recommendation list has no filter, id or name, so these methods return null.
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }


}
