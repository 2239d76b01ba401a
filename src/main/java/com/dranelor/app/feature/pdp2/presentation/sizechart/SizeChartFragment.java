/*
 * Shows a product's size chart in a WebView. newInstance stores the product details as a
 * serializable argument. onViewCreated reads them back, titles the toolbar with the product name,
 * loads the chart page that getUrl builds from the product id, and pushes a screen-open analytics
 * event.
 */
package com.dranelor.app.feature.pdp2.presentation.sizechart;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.product.ProductDetailResult;

public class SizeChartFragment extends RootFragment {

  public static final String SIZE_CHART_TAG = "size_chart_tag";
  private static final String KEY_PRODUCT_DETAILS = "key_product_details";

  public static SizeChartFragment newInstance(@NonNull ProductDetailResult details) {
    Bundle args = new Bundle();
    SizeChartFragment fragment = new SizeChartFragment();
    args.putSerializable(KEY_PRODUCT_DETAILS, details);

    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.pdp_size_chart_layout, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without the details argument the inflated layout is left as it is: no title, no page load
    // and no analytics event.
    if (getArguments() != null && getArguments().containsKey(KEY_PRODUCT_DETAILS)) {
      ProductDetailResult res = (ProductDetailResult) getArguments().getSerializable(KEY_PRODUCT_DETAILS);
      Toolbar toolbar = view.findViewById(R.id.toolbar);
      toolbar.setTitle(res.getName());
      // Back navigation passes the hosting activity and Activity::onBackPressed to
      // ShopActivityUtils.apply rather than calling the activity directly.
      toolbar.setNavigationOnClickListener(v -> ShopActivityUtils.apply(getActivity(), Activity::onBackPressed));

      WebView webView = view.findViewById(R.id.pdp_size_table_web);
      webView.loadUrl(getUrl(res.getId()));

      DranelorApp.getAppComponent()
               .getAppEventService()
               .push(ScreenOpenAppEvent.create(Screen.PDP_SIZE_LIST));
    }
  }

  /**
   * Appends the segments cms, size_chart, the product id and 1 to the configured web URL, so the
   * path ends in /cms/size_chart/<productId>/1; appendPath encodes each segment, so a slash inside
   * the id does not add a path level.
   */
  static String getUrl(String productId) {
    Uri baseUrl = Uri.parse(DranelorApp.getAppComponent().getAppConfigurationService().getWebUrl());
    return baseUrl.buildUpon()
                  .appendPath("cms")
                  .appendPath("size_chart")
                  .appendPath(productId)
                  .appendPath("1")
                  .build()
                  .toString();
  }
}
