/*
 * Fills a product detail screen section from one product detail result. onCreate pulls that result
 * out of the parcelable view model stored in the arguments. onCreateView takes the superclass view
 * or inflates the layout, then looks up every view before filling them. Each part (description,
 * more details, bullet points, attribute rows, size chart button) is shown only when its source
 * string is non-empty and set to GONE otherwise. Dimension values go through a numeric formatting
 * path; the other values are shown as given.
 */
package com.dranelor.app.feature.pdp2.presentation.pdd;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.SimplestHtmlParser;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.List;

public class ProductDetailsFragment extends RootFragment {

    /**
     * Prefix shared by the four bullet-point views and by each item that fillContainer builds, so
     * both lists look the same.
     */
    private static final String BULLET_POINT = "• ";

    /**
     * Set once in onCreate and read by every init method when the view is built.
     */
    private ProductDetailResult productDetails;
    private TextView descriptionTextView;
    private LinearLayout moreDetailsContainer;
    private WebView moreDetailsWebView;
    private TextView bulletPointOne;
    private TextView bulletPointTwo;
    private TextView bulletPointThree;
    private TextView bulletPointFour;
    private TextView materialTextView;
    private View materialContainer;
    private TextView colorTextView;
    private View colorContainer;
    private TextView careTextView;
    private View careContainer;
    private TextView productDepthTextView;
    private View productDepthContainer;
    private TextView productDiameterTextView;
    private View productDiameterContainer;
    private TextView productHeightTextView;
    private View productHeightContainer;
    private TextView productLengthTextView;
    private View productLengthContainer;
    private TextView productWeightTextView;
    private View productWeightContainer;
    private TextView productWidthTextView;
    private View productWidthContainer;
    private View sizeChart;

    /**
     * The view model is stored under "key_view_model", and onCreate reads it back with the same
     * key, so the two strings must stay in step.
     */
    public static ProductDetailsFragment newInstance(@NonNull Pdp2ViewModel viewModel) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_view_model", viewModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final Pdp2ViewModel viewModel = getArguments().getParcelable("key_view_model");
            if (viewModel != null) {
                // Only the detail result is kept; the view model itself is not held after this
                // point.
                productDetails = viewModel.getProductDetailResult();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may already supply a view; the layout is inflated only when it returns
        // null, with attach false so the container adds it itself.
        View rootView = super.onCreateView(inflater, container,savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.pdp_product_details, container, false);
        }
        // findViews must run first, because every init method writes to the view fields it
        // assigns.
        findViews(rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        initDescription();
        initMoreDetails();
        initBulletPoints();

        // Material, color and care are free text; the six dimensions below go through the numeric
        // formatter instead.
        setValueAndShowIfAvailable(productDetails.getMaterial(), materialTextView, materialContainer);
        setValueAndShowIfAvailable(productDetails.getColor2(), colorTextView, colorContainer);
        setValueAndShowIfAvailable(productDetails.getCare(), careTextView, careContainer);
        setValueAndShowIfAvailableDouble(productDetails.getProductDepth(), productDepthTextView, productDepthContainer);
        setValueAndShowIfAvailableDouble(productDetails.getProductDiameter(), productDiameterTextView, productDiameterContainer);
        setValueAndShowIfAvailableDouble(productDetails.getProductHeight(), productHeightTextView, productHeightContainer);
        setValueAndShowIfAvailableDouble(productDetails.getProductLength(), productLengthTextView, productLengthContainer);
        setValueAndShowIfAvailableDouble(productDetails.getProductWeight(), productWeightTextView, productWeightContainer);
        setValueAndShowIfAvailableDouble(productDetails.getProductWidth(), productWidthTextView, productWidthContainer);
        initSizeChart();
    }

    /**
     * Converts the HTML description to a Spanned, then calls toString, which keeps only the plain
     * text and drops styling; trim removes the leading and trailing whitespace that block tags can
     * leave. From Android N the compact mode is used; older versions use the one-argument form.
     */
    private void initDescription(){

        if (!TextUtils.isEmpty(productDetails.getDescription())) {
            descriptionTextView.setVisibility(View.VISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                descriptionTextView.setText(Html.fromHtml(productDetails.getDescription(), Html.FROM_HTML_MODE_COMPACT).toString()
                        .trim());
            } else {
                descriptionTextView.setText(Html.fromHtml(productDetails.getDescription()).toString().trim());
            }
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks between a native bullet list and a WebView for the extra details. When the details are
     * empty, only the WebView is hidden, and moreDetailsContainer keeps whatever visibility the
     * layout gave it.
     */
    private void initMoreDetails(){
        if (!TextUtils.isEmpty(productDetails.getMoreDetails())) {
            List<String> parsedInfo = SimplestHtmlParser.parseFlatUl(productDetails.getMoreDetails());

            if (parsedInfo.isEmpty()) {
                // Not a flat list: show the raw HTML instead
                moreDetailsContainer.setVisibility(View.GONE);
                moreDetailsWebView.setVisibility(View.VISIBLE);
                // The charset is declared in the MIME type so that non-ASCII text in the HTML is
                // decoded as UTF-8. The HTML is read as a URL: '%' (first) and '#' are escaped so
                // they stay text.
                moreDetailsWebView.loadData(productDetails.getMoreDetails().replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "UTF-8");
            } else {
                moreDetailsContainer.setVisibility(View.VISIBLE);
                moreDetailsWebView.setVisibility(View.GONE);
                fillContainer(parsedInfo);
            }
        }else {
            moreDetailsWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per parsed item, for example ["Cotton", "Machine wash"] gives rows "• Cotton"
     * and "• Machine wash". Existing rows are removed first so repeated calls do not duplicate
     * them. Nothing is built while the fragment has no context.
     */
    private void fillContainer(List<String> data){
        if (getContext() != null){
            moreDetailsContainer.removeAllViews();
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            for (String value : data) {
                // Inflated with attach false so the row gets the container's layout params, then
                // added explicitly below.
                TextView textView = (TextView) inflater.inflate(R.layout.pdp_details_more_details_item, moreDetailsContainer, false);
                textView.setText(BULLET_POINT + value);
                moreDetailsContainer.addView(textView);
            }
        }
    }

    /**
     * The button is visible only when a size table string exists. A click is forwarded to the host
     * only when it is a ShopActivity; under any other activity the click does nothing.
     */
    private void initSizeChart(){
        if (!TextUtils.isEmpty(productDetails.getSizeTable())) {
            sizeChart.setVisibility(View.VISIBLE);
            sizeChart.setOnClickListener(v -> {
                if (getActivity() instanceof ShopActivity) {
                    ((ShopActivity) getActivity()).openSizeChartScreen(productDetails);
                }
            });
        } else {
            sizeChart.setVisibility(View.GONE);
        }
    }

    /**
     * Four fixed slots; each is filled or hidden on its own, so a missing second point leaves a
     * gap-free list of the others.
     */
    private void initBulletPoints() {
        setBulletText(productDetails.getBulletPoint1(), bulletPointOne);
        setBulletText(productDetails.getBulletPoint2(), bulletPointTwo);
        setBulletText(productDetails.getBulletPoint3(), bulletPointThree);
        setBulletText(productDetails.getBulletPoint4(), bulletPointFour);
    }

    /**
     * Views whose container and value are separate ids (material, color, care and dimensions) are
     * toggled together later, so both ids must exist in the layout.
     */
    private void findViews(View view) {
        descriptionTextView = view.findViewById(R.id.pdp_details_description_value);
        moreDetailsWebView = view.findViewById(R.id.pdp_details_more_details_webview);
        moreDetailsContainer = view.findViewById(R.id.pdp_details_more_details_container);
        bulletPointOne = view.findViewById(R.id.pdp_details_bullet_point_1);
        bulletPointTwo = view.findViewById(R.id.pdp_details_bullet_point_2);
        bulletPointThree = view.findViewById(R.id.pdp_details_bullet_point_3);
        bulletPointFour = view.findViewById(R.id.pdp_details_bullet_point_4);
        materialTextView = view.findViewById(R.id.pdp_details_material_value);
        materialContainer = view.findViewById(R.id.pdp_details_material);
        colorTextView = view.findViewById(R.id.pdp_details_color_value);
        colorContainer = view.findViewById(R.id.pdp_details_color);
        careTextView = view.findViewById(R.id.pdp_details_care_value);
        careContainer = view.findViewById(R.id.pdp_details_care);
        productDepthTextView = view.findViewById(R.id.pdp_details_depth_value);
        productDepthContainer = view.findViewById(R.id.pdp_details_depth);
        productDiameterTextView = view.findViewById(R.id.pdp_details_diameter_value);
        productDiameterContainer = view.findViewById(R.id.pdp_details_diameter);
        productHeightTextView = view.findViewById(R.id.pdp_details_height_value);
        productHeightContainer = view.findViewById(R.id.pdp_details_height);
        productLengthTextView = view.findViewById(R.id.pdp_details_length_value);
        productLengthContainer = view.findViewById(R.id.pdp_details_length);
        productWeightTextView = view.findViewById(R.id.pdp_details_weight_value);
        productWeightContainer = view.findViewById(R.id.pdp_details_weight);
        productWidthTextView = view.findViewById(R.id.pdp_details_width_value);
        productWidthContainer = view.findViewById(R.id.pdp_details_width);
        sizeChart = view.findViewById(R.id.pdp_sizechart);
    }

    /**
     * An empty or null bullet hides its view; otherwise the shared prefix is prepended before
     * showing it.
     */
    private void setBulletText(String bulletPoint, TextView textView) {
        if (TextUtils.isEmpty(bulletPoint)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(BULLET_POINT + bulletPoint);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The string is parsed with Format.normalizeDouble and formatted for the current locale. The
     * formatted text is shown only when the parsed number is greater than zero; a value that
     * normalizes to zero or less is shown exactly as received. For example, "12.5" yields 12.5 and
     * its locale form, while "0" stays "0". The formatting call runs either way.
     */
    private void setValueAndShowIfAvailableDouble(String value, TextView textView, View container) {
        if (!TextUtils.isEmpty(value)) {
            double normalized = Format.normalizeDouble(value);
            String formatedNumber = LocaleUtils.formatMeasureByLocale(normalized);
            // Falls back to the raw value so non-positive results are never replaced by a
            // formatted zero.
            textView.setText(normalized > 0 ? formatedNumber : value);

            textView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the raw string and toggles the value view and its container together, so a label
     * inside the container disappears along with an empty value.
     */
    private void setValueAndShowIfAvailable(String value, TextView textView, View container) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }
}
