/*
 * Converts a recommendation result into an array of Products, exposed as a single list page with
 * no filter. Each item's data map is read through per-store key names: a suffix chosen from the
 * current store id is appended to a base key. When that key is missing, a default key and then the
 * international store's suffix serve as fallbacks. The item being read is kept in curItem, which
 * localizeKey consults, so curItem must be set before any key lookup. Items without a usable price
 * are dropped.
 */
package com.dranelor.app.model.emarsys;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.emarsys.predict.RecommendationResult;
import com.emarsys.predict.RecommendedItem;
import com.google.gson.annotations.SerializedName;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductListData;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

@Deprecated
public class RecommendedProducts implements ProductListData, RequestResult, Serializable {

	private static final long serialVersionUID = 273864208462984762L;

	private static final String ID_KEY = "item";

	private static final String DEFAULT_NAME_KEY = "title";
	/**
	 * Null, so a missing store-specific discount key goes straight to the international suffix
	 * with no unsuffixed fallback.
	 */
	private static final String DEFAULT_DISCOUNT_KEY = null;
	private static final String DEFAULT_PRICE_KEY = "price";
	private static final String DEFAULT_MSRP_KEY = "msrp";

	private static final String UNION_NAME_KEY = "c_title_";
	private static final String UNION_DISCOUNT_KEY = "c_discount_";
	private static final String UNION_PRICE_KEY = "c_price_";
	private static final String UNION_MSRP_KEY = "c_msrp_";

	private static final String SKU_KEY = "c_sku";
	private static final String SHOW_MSRP_KEY = "c_show_msrp";

	private static final String THUMBNAIL_PATH_KEY = "image";

	/**
	 * Maps store id to key suffix; used whenever the dynamic map has no usable entry for the id.
	 */
	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> hardcodedStoreIdToIndex = new HashMap<>();
	/**
	 * Filled from app configuration, only under store id 0; a usable entry here takes precedence
	 * over the hardcoded one.
	 */
	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> dynamicStoreIdToIndex = new HashMap<>();

	@SerializedName("products")
	private Product[] products;
	/**
	 * Data map of the item being converted; after construction it holds the last item's map, and
	 * it takes part in equals and hashCode.
	 */
	private Map<String, Object> curItem;

	static {
		hardcodedStoreIdToIndex.put(10, "eneur"); // INTERNATIONAL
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

	private static final String INTERNATIONAL_STORE_ID = "10";


	public RecommendedProducts(RecommendationResult data) {
		initIndexesFromApiConfig();

		if (data != null) {

			List<RecommendedItem> products = data.getProducts();
			String currentLangId = LocaleUtils.getCurrentStoreId();
			// Sized for every item; skipped items leave the tail empty until the array is trimmed
			// below.
			this.products = new Product[products.size()];
			int i = 0;
			for (RecommendedItem p : products) {
				this.curItem = p.getData();

				String id = (String) curItem.get(ID_KEY);
				String showMsrp = (String) curItem.get(SHOW_MSRP_KEY);
				String sku = (String) curItem.get(SKU_KEY);
				String thumbnailPath = (String) curItem.get(THUMBNAIL_PATH_KEY);
				int discount = (int) Format.normalizeLong(
						(String) curItem.get(localizeKey(UNION_DISCOUNT_KEY, DEFAULT_DISCOUNT_KEY, currentLangId)));

				// A numeric value becomes a double string, so 19 becomes "19.0"; a string value
				// passes through unchanged.
				String price = parseNumberObject(curItem.get(localizeKey(UNION_PRICE_KEY, DEFAULT_PRICE_KEY, currentLangId)));
				String msrp = parseNumberObject(curItem.get(localizeKey(UNION_MSRP_KEY, DEFAULT_MSRP_KEY, currentLangId)));
				String name = (String) curItem.get(localizeKey(UNION_NAME_KEY, DEFAULT_NAME_KEY, currentLangId));

				Product product = new Product.Builder()
						.setId(id)
						.setDiscount(discount)
						.setPrice(price)
						.setMsrp(msrp)
						.setName(name)
						.setShowMsrp(showMsrp)
						.setSku(sku)
						.setThumbnailPath(thumbnailPath)
						.build();

				// Items whose price is null, empty or the text "null" are left out and do not
				// advance i.
				if (checkNeedIgnoreItem(product)) {
					Timber.d("Product with id = %s skipped in emarsys list", id);
					continue;
                }

				this.products[i] = product;
				i++;
			}
			// i counts the kept products, so the copy drops the unused tail; for example, 5 items
			// with 1 skipped yield 4.
			this.products = Arrays.copyOf(this.products, i); // shrink to real length
		}
		else {
			// A null result gives an empty array rather than null, so getNumberProducts returns 0.
			this.products = new Product[0];
		}
	}

	/**
	 * Method description:
	 * 1. Use the key localized for currentStoreId if the current item has it.
	 * 2. Otherwise use defaultKey (no localization suffix) if it is set and the current item has it.
	 * 3. Otherwise try the key localized for the international store as last chance.
	 * 4. If even that key is missing, fail with a RuntimeException.
	 */
	private String localizeKey(String unionKey, String defaultKey, String currentStoreId) {
		// Example: store id "7" maps to "it", so the price is read from "c_price_it" if the item
		// has it, else from "price", else from the key with the international suffix. An unknown
		// store id goes to the international fallback after an assertion.
		String index = getIndex(currentStoreId);
		if (index != null) {
			String localizedKey = unionKey + index;
			defaultKey = curItem.containsKey(localizedKey) ? localizedKey :
					defaultKey != null ? (curItem.containsKey(defaultKey) ? defaultKey : lastLocalizationChance(unionKey, defaultKey, currentStoreId)) : lastLocalizationChance(unionKey, defaultKey, currentStoreId);
		} else {
			Assert._assert("Unknown id (" + currentStoreId + "); Probably you need to add it to mapping");
			defaultKey = lastLocalizationChance(unionKey, defaultKey, currentStoreId);
		}
		return defaultKey;
	}

	private String getIndex(String currentStoreId) {
		// Integer.parseInt throws NumberFormatException for a non-numeric store id. A dynamic
		// suffix that is empty or spells "null" in any letter case is ignored in favour of the
		// hardcoded map, which may itself return null.
		String index = dynamicStoreIdToIndex.get(Integer.parseInt(currentStoreId));
		return (TextUtils.isEmpty(index) || index.toLowerCase().equals("null")) ? hardcodedStoreIdToIndex.get(Integer.parseInt(currentStoreId)) : index;
	}

	private String lastLocalizationChance(String unionKey, String defaultKey, String currentStoreId) {
		// If the international store itself lacks the key, there is no further fallback and a
		// RuntimeException ends construction. Otherwise the lookup is retried once with the
		// international id.
		if (Objects.equals(currentStoreId, INTERNATIONAL_STORE_ID))
			throw new RuntimeException("App was launched under the dark star. Something need fix. Really.");
		Assert._assert("Can't find required key. Data mapping need to be changed or backend need to be fixed");
		return localizeKey(unionKey, defaultKey, INTERNATIONAL_STORE_ID);
	}

	private void initIndexesFromApiConfig() {
		// Runs only while the map is empty, so a configured suffix is loaded once per process. An
		// empty suffix leaves the map empty, and the configuration is read again on the next
		// construction.
		if (dynamicStoreIdToIndex.isEmpty()) {
			AppConfigurationService configurationService = DranelorApp.getAppComponent().getAppConfigurationService();
			if (configurationService != null) {
				String emarsysSuffix = configurationService.getEmarsysRecommendationSuffix();
				if (!TextUtils.isEmpty(emarsysSuffix)) {
					dynamicStoreIdToIndex.put(0, emarsysSuffix);
				}
			}
		}
	}

	private boolean checkNeedIgnoreItem(Product product) {
		String currentPrice = product.getPrice();

		return TextUtils.isEmpty(currentPrice) || "null".equals(currentPrice);
	}

	private String parseNumberObject(Object o) {
		// Any non-Number value is cast to String, so a map value of another type throws
		// ClassCastException.
		return o instanceof Number ? Double.valueOf(((Number)o).doubleValue()).toString() : (String) o;
	}

	@Override
	public String getId() {
		// Recommendations carry no list id or name; both getters return null.
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Product[] getProducts() {
		return products;
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	@Override
	public int getCurrentPage() {
		// Recommendations always form a single page.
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

    /**
     * Two instances match when their product arrays are equal element by element under
     * Product.equals and their last item maps are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecommendedProducts that = (RecommendedProducts) o;
        return Objects.equals(curItem, that.curItem) &&
                Arrays.equals(products, that.products);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(curItem);
        result = 31 * result + Arrays.hashCode(products);
        return result;
    }
}
