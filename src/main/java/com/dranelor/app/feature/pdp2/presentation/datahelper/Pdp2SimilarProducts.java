/*
 * Supplies the similar-products section of the product page with a fixed tag and a title from
 * resources. All loading and display come from BasePreloadedProductListDataHelper, which this
 * class does not override.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.support.annotation.NonNull;

import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;

public class Pdp2SimilarProducts extends BasePreloadedProductListDataHelper {

    public static final String TAG = "PDP2_SIMILAR_PRODUCTS_TAG";

    public Pdp2SimilarProducts(Pdp2MainFragment host, int productId) {
        super(host, host.getString(R.string.pdp_related_products_related_product_list_title), productId);
    }

    @NonNull
    @Override
    protected String getTag() {
        return TAG;
    }

}
