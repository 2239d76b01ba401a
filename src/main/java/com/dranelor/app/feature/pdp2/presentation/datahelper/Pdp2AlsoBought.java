/*
 * A preloaded product list whose title comes from a string resource and whose fixed TAG is used to
 * find its component.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.support.annotation.NonNull;

import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;

public class Pdp2AlsoBought extends BasePreloadedProductListDataHelper {

    public static final String TAG = "PDP2_ALSO_BOUGHT_TAG";

    public Pdp2AlsoBought(Pdp2MainFragment host, int maxCount) {
        super(host, host.getString(R.string.pdp_related_products_also_bought_list_title), maxCount);
    }

    @NonNull
    @Override
    protected String getTag() {
        return TAG;
    }

}
