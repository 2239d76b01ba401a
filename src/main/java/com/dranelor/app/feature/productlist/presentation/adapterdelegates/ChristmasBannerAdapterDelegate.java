/*
 * Puts a promotional header at each list position that holds a ChristmasBannerItem. The delegate
 * inflates the header layout, and the holder's render loads the banner image. When the header data
 * has a style with buttons, render shows up to two price-range filter buttons. The top button
 * covers minimum price up to the threshold, and the bottom button covers the threshold up to the
 * maximum price. A tap hands the route's UserFilter to the ApplyChristmasFilter callback supplied
 * at construction, and each button title is filled from its own text template with the currency
 * symbol and threshold.
 */
package com.dranelor.app.feature.productlist.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.christmas.domain.model.BannerRoute;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.presentation.model.ChristmasBannerItem;
import com.dranelor.app.model.category.CategoryFilterButton;
import com.dranelor.app.model.category.CategoryStyle;
import com.dranelor.app.presenter.datareceiver.ProductListHeaderData;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChristmasBannerAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    private final LayoutInflater inflater;
    private final ApplyChristmasFilter applyChristmasFilter;

    public ChristmasBannerAdapterDelegate(Context context, ApplyChristmasFilter applyChristmasFilter) {
        this.inflater = LayoutInflater.from(context);
        this.applyChristmasFilter = applyChristmasFilter;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof ChristmasBannerItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.product_list_header_item, parent, false);
        return new ChristmasViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ChristmasBannerItem itemData = (ChristmasBannerItem) items.get(position);
        ChristmasViewHolder headerHolder = (ChristmasViewHolder) holder;
        headerHolder.render(itemData);
    }

    private class ChristmasViewHolder extends RecyclerView.ViewHolder {
        final ImageView headerImage;
        final RelativeLayout topButton;
        final RelativeLayout bottomButton;
        final TextView topButtonTitle;
        final TextView bottomButtonTitle;
        final LinearLayout specialLayout;

        ChristmasViewHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.event_image);
            topButton = itemView.findViewById(R.id.special_filter_top);
            bottomButton = itemView.findViewById(R.id.special_filter_bottom);
            topButtonTitle = itemView.findViewById(R.id.special_filter_top_title);
            bottomButtonTitle = itemView.findViewById(R.id.special_filter_bottom_title);
            specialLayout = itemView.findViewById(R.id.special_filter);
        }

        public void render(ChristmasBannerItem data) {
            ProductListHeaderData headerData = data.getHeaderData();
            // The button area is hidden before anything else so that an early return below (no
            // style, or no buttons) leaves a recycled holder without the previous banner's
            // buttons. It becomes visible again only at the end of render, after both checks pass.
            specialLayout.setVisibility(View.GONE);

            String imageUrl = ImageUrlBuilder.with(itemView.getContext())
                    .path(headerData.getImageUrl())
                    .toUrl();
            // Together, resize, centerInside and onlyScaleDown keep both sides within 2000 px at
            // the same aspect ratio without ever enlarging. For example, a 4000x1000 image decodes
            // at 2000x500, and an 800x600 image stays as it is.
            Picasso.get()
                    .load(imageUrl)
                    .resize(2000, 2000)
                    .centerInside()
                    .onlyScaleDown()
                    .into(headerImage);

            if (!headerData.hasStyle()) {
                return;
            }
            CategoryStyle categoryStyle = headerData.getCategoryStyle();
            if (!categoryStyle.hasButtons()) {
                return;
            }

            CategoryFilterButton topButton = categoryStyle.getTopButton();
            // Both buttons are hidden before the null checks, so a recycled holder shows only the
            // buttons that the current style defines.
            this.topButton.setVisibility(View.GONE);
            this.bottomButton.setVisibility(View.GONE);
            if (topButton != null) {
                // The top route spans the button's minimum price up to its threshold. The click
                // lambda captures this route, so a tap applies the filter built at bind time.
                BannerRoute route = new BannerRoute(headerData.getCategoryId(),
                        headerData.getText(),
                        topButton.getMinPrice(),
                        topButton.getTreshold());
                this.topButton.setOnClickListener(v -> applyChristmasFilter.apply(route.getUserFilter()));
                formatText(this.topButtonTitle, topButton.getTreshold());
                this.topButton.setVisibility(View.VISIBLE);
            }

            CategoryFilterButton bottomButton = categoryStyle.getBottomButton();
            if (bottomButton != null) {
                // The bottom route starts at its own threshold and ends at its maximum price, so
                // the two buttons split the price range at the threshold.
                BannerRoute route = new BannerRoute(headerData.getCategoryId(),
                        headerData.getText(),
                        bottomButton.getTreshold(),
                        bottomButton.getMaxPrice());
                this.bottomButton.setOnClickListener(v -> applyChristmasFilter.apply(route.getUserFilter()));
                formatText(bottomButtonTitle, bottomButton.getTreshold());
                this.bottomButton.setVisibility(View.VISIBLE);
            }

            specialLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Uses the title's original text, kept in its tag after the first call, as the template.
         * If it holds no "%s", the text is left as it is.
         */
        private void formatText(TextView btnText, int threshold) {
            String template = btnText.getTag() instanceof String
                    ? (String) btnText.getTag() : btnText.getText().toString();
            if (!template.contains("%s")) {
                return;
            }
            btnText.setTag(template);

            // The price text is the currency symbol, a space, and the threshold. For example, a
            // symbol "€" and threshold 50 give "€ 50", and a template "Under %s" becomes "Under €
            // 50".
            String msrpPrice = String.format("%s %s", LocaleUtils.getCurrencySymbol(), threshold);
            template = String.format(template, msrpPrice);
            btnText.setText(template);
        }
    }

    /**
     * Receives the filter from whichever banner button was tapped; the caller decides how the
     * filter is applied to the list.
     */
    public interface ApplyChristmasFilter {

        void apply(ProductRepository.UserFilter filter);
    }
}
