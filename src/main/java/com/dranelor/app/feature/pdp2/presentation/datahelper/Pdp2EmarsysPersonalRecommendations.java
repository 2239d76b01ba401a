/*
 * A preloaded product list of personal recommendations. Clicking it opens the product list screen
 * with a PersonalRecommendations info that carries this list's title, but only when the activity
 * is a ShopActivity.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.utils.Assert;

public class Pdp2EmarsysPersonalRecommendations extends BasePreloadedProductListDataHelper {

    public static final String TAG = "emarsys_personal_recommendations_tag";

    public Pdp2EmarsysPersonalRecommendations(Pdp2MainFragment host, int maxCount) {
        super(host, host.getString(R.string.pdp_related_products_recommended_product_list_title), maxCount);
    }

    @Override
    public void onClick(View view) {
        // With no activity, only the assertion runs. With an activity that is not a ShopActivity,
        // the click does nothing.
        if (getActivity() != null) {
            if (getActivity() != null && getActivity() instanceof ShopActivity) {
                Bundle bundle = ProductList2Fragment.toBundle(new ProductListInfo.PersonalRecommendations(getTitle()));
                ((ShopActivity) getActivity()).openProductsListScreen(bundle);
            }
        } else {
            Assert._assert("Expected that host will implement PersonalRecommendationsBlockCallback to handle this click");
        }
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

}
