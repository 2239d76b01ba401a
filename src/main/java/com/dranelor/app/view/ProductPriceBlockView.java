/*
 * Shows a product's selling price and, when the data asks for it, a struck original price (MSRP)
 * with a remark marker beside it. Construction picks one of two inflated layouts by a remote flag,
 * applies a Style, then applies any text sizes given in XML, so XML sizes override the sizes
 * WISHLIST sets. Callers then push data through one of the update methods. The Product,
 * CartProductEntity and PriceDataAdapter paths first call a setupRemarkLabel overload, which shows
 * or hides the original-price block. After that they format and set the prices.
 */
package com.dranelor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.app.common.FirebaseConfig;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.Misc;
import com.dranelor.app.utils.localization.LocaleUtils;

/**
 * Views are looked up once in initLayout and reused on every update, so a recycled row keeps any
 * text an update does not overwrite.
 */
public class ProductPriceBlockView extends RelativeLayout {

    /**
     * The showMsrp value that turns the original-price block on; any other value, including null,
     * hides it.
     */
    public static final String SHOW_MSRP_VALUE = "1";
    private TextView actualPrice;
    private TextView originalPrice;
    private Float originalPriceTextSize;
    /**
     * Ordinal of a Style value, so it must lie in 0..2 and follow the order Style declares.
     */
    private int styleType;
    private TextView remarkLabel;
    private Float actualPriceTextSize;
    private View originalPriceBlock;

    public ProductPriceBlockView(Context context) {
        super(context);
        // With no attributes the text sizes stay null, so initLayout leaves the layout's own sizes
        // in place.
        styleType = Style.PRODUCT_LIST.ordinal();
        init();
    }

    public ProductPriceBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProductPriceBlockView, 0, 0);
        try {
            // Indices 0, 1 and 2 index into the R.styleable.ProductPriceBlockView array, and
            // getDimension returns pixels. A missing size gives 0, which initLayout then skips.
            originalPriceTextSize = a.getDimension(1, 0);
            actualPriceTextSize = a.getDimension(0, 0);
            styleType = a.getInt(2, Style.PRODUCT_LIST.ordinal());
        } finally {
            // The TypedArray is recycled in finally, so it is returned even if a read throws.
            a.recycle();
        }
        init();
    }

    public ProductPriceBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProductPriceBlockView, 0, 0);
        try {
            originalPriceTextSize = a.getDimension(1, 0);
            actualPriceTextSize = a.getDimension(0, 0);
            styleType = a.getInt(2, Style.PRODUCT_LIST.ordinal());
        } finally {
            a.recycle();
        }
        init();
    }

    private void init() {
        initLayout();
    }

    private void initLayout() {
        // Both layouts must define remark_label, actual_price, original_price_block and
        // original_price, because the lookups below cast and dereference them without checks.
        if (FirebaseConfig.isNewProductListEnabled()) {
            inflate(getContext(), R.layout.product_item_price_block2, this);
        } else {
            inflate(getContext(), R.layout.product_item_price_block, this);
        }
        remarkLabel = (TextView) findViewById(R.id.remark_label);
        actualPrice = (TextView) findViewById(R.id.actual_price);
        originalPriceBlock = findViewById(R.id.original_price_block);
        originalPrice = (TextView) findViewById(R.id.original_price);
        // Runs before the XML sizes below, so for WISHLIST the XML sizes replace the style's pixel
        // sizes.
        setStyle(Style.values()[styleType]);

        float scaledDensity = getResources().getDisplayMetrics().density;
        // sizes are only set when inflated from XML attributes
        if (originalPriceTextSize != null && originalPriceTextSize != 0) {
            // Divides the pixel dimension by density before setTextSize(float), which scales its
            // argument again. For example, 24 px at density 2.0 is passed as 12.
            originalPriceTextSize /= scaledDensity;
            originalPrice.setTextSize(originalPriceTextSize);
        }

        if (actualPriceTextSize != null && actualPriceTextSize != 0) {
            actualPriceTextSize /= scaledDensity;
            actualPrice.setTextSize(actualPriceTextSize);
        }

        if (originalPriceBlock.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams originalPriceBlockLayoutParams = (LinearLayout.LayoutParams) originalPriceBlock.getLayoutParams();
            originalPriceBlock.setLayoutParams(originalPriceBlockLayoutParams);
        }
    }

    public boolean isMsrpVisible(final Product product) {
        // Checks only the flag, not whether an MSRP exists, so it can be true while
        // setupRemarkLabel still hides the block.
        return SHOW_MSRP_VALUE.equals(product.getShowMsrp());
    }

    public boolean isMsrpVisible(final PriceDataAdapter product) {
        return SHOW_MSRP_VALUE.equals(product.getShowMsrp());
    }

    public void updateWithCartItem(final CartProductEntity item) {
        Misc.checkNotNull(item);
        setupRemarkLabel(item);
        // A null MSRP leaves the old original-price text in place, but setupRemarkLabel has
        // already hidden the block in that case.
        if (item.getMsrp() != null) {
            String formattedPrice = LocaleUtils.formatPrice(item.getMsrp());
            originalPrice.setText(formattedPrice);
        }
        String formattedPrice = LocaleUtils.formatPrice(item.getPrice());
        actualPrice.setText(formattedPrice);
    }

    public void updateWithProduct(final Product product) {
        Misc.checkNotNull(product);
        setupRemarkLabel(product);
        if (product.getMsrp() != null) {
            String formattedPrice = LocaleUtils.formatPrice((product.getMsrp()));
            originalPrice.setText(formattedPrice);
        }
        String formattedPrice = LocaleUtils.formatPrice((product.getPrice()));
        actualPrice.setText(formattedPrice);
    }

    public void updateWithProductPresentation(final ProductPresentation productPresentation) {
        // Prices of zero or less count as absent and clear the text rather than formatting a zero.
        if (productPresentation.getActualPrice() > 0f) {
            String formattedPrice = LocaleUtils.formatPrice((productPresentation.getActualPrice()));
            actualPrice.setText(formattedPrice);
        } else {
            actualPrice.setText(null);
        }
        if (productPresentation.getOriginalPrice() > 0f) {
            String formattedPrice = LocaleUtils.formatPrice((productPresentation.getOriginalPrice()));
            originalPrice.setText(formattedPrice);
            // The remark label changes only when an original price exists. This method never
            // touches the block's visibility, so it keeps whatever state an earlier update or the
            // layout gave it.
            remarkLabel.setText(productPresentation.getRemarkLabel());
        } else {
            originalPrice.setText(null);
        }
    }

    /**
     * Shared by both updateWith overloads, which must call setupRemarkLabel first so the block's
     * visibility matches the MSRP passed here.
     */
    private void update(final String msrp, final String price) {
        if (msrp != null) {
            String formattedPrice = LocaleUtils.formatPrice(msrp);
            originalPrice.setText(formattedPrice);
        }
        String formattedPrice = LocaleUtils.formatPrice(price);
        actualPrice.setText(formattedPrice);
    }

    public void updateWith(final Product product) {
        Misc.checkNotNull(product);
        setupRemarkLabel(product);
        update(product.getMsrp(), product.getPrice());
    }

    public void updateWith(final PriceDataAdapter priceDataAdapter) {
        Misc.checkNotNull(priceDataAdapter);
        setupRemarkLabel(priceDataAdapter);
        update(priceDataAdapter.getMsrp(), priceDataAdapter.getPrice());
    }

    @SuppressLint("SetTextI18n")
    private void setupRemarkLabel(final CartProductEntity item) {
        if (SHOW_MSRP_VALUE.equals(item.getShowMsrp()) && item.getMsrp() != null) {
            originalPriceBlock.setVisibility(View.VISIBLE);

            // An index of 0 shows the star string; any other value is shown as its number, so an
            // index of 2 gives "2".
            int showMsrpIndex = item.getShowMsrpIndex();
            if (showMsrpIndex == 0) {
                remarkLabel.setText(getContext().getString(R.string.product_list_item_remark_star));
            } else {
                remarkLabel.setText(Integer.toString(showMsrpIndex));
            }
        } else {
            originalPriceBlock.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupRemarkLabel(final Product product) {
        if (SHOW_MSRP_VALUE.equals(product.getShowMsrp()) && product.getMsrp() != null) {
            originalPriceBlock.setVisibility(View.VISIBLE);

            int showMsrpIndex = product.getShowMsrpIndex();
            if (showMsrpIndex == 0) {
                remarkLabel.setText(getContext().getString(R.string.product_list_item_remark_star));
            } else {
                remarkLabel.setText(Integer.toString(showMsrpIndex));
            }
        } else {
            originalPriceBlock.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupRemarkLabel(final PriceDataAdapter priceDataAdapter) {
        if (SHOW_MSRP_VALUE.equals(priceDataAdapter.getShowMsrp()) && priceDataAdapter.getMsrp() != null) {
            originalPriceBlock.setVisibility(View.VISIBLE);

            int showMsrpIndex = priceDataAdapter.getShowMsrpIndex();
            if (showMsrpIndex == 0) {
                remarkLabel.setText(getContext().getString(R.string.product_list_item_remark_star));
            } else {
                remarkLabel.setText(Integer.toString(showMsrpIndex));
            }
        } else {
            originalPriceBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called again after construction, but it only adjusts the existing views. CART and
     * WISHLIST change gravity only when the block's parent is a LinearLayout, and PRODUCT_LIST
     * only when the block itself is a RelativeLayout.
     */
    public void setStyle(final Style style) {
        Misc.checkNotNull(style);

        switch (style) {
            case CART:
                if (originalPriceBlock.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) originalPriceBlock.getLayoutParams();
                    lp.gravity = Gravity.END;
                }
                break;
            case PRODUCT_LIST:
                if (originalPriceBlock instanceof RelativeLayout) {
                    RelativeLayout rl = (RelativeLayout) originalPriceBlock;
                    rl.setGravity(Gravity.START);
                }
                break;
            case WISHLIST:
                int warmColor = getResources().getColor(R.color.warm_grey);
                int tealBrandColor = getResources().getColor(R.color.almost_turquoise);
                if (originalPriceBlock.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) originalPriceBlock.getLayoutParams();
                    lp.gravity = Gravity.START;
                }
                float smallestTextSize = getContext().getResources().getDimension(R.dimen.smallest_text);
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so the size
                // is not scaled a second time.
                originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestTextSize);
                originalPrice.setTextColor(warmColor);
                float middleTextSize = getContext().getResources().getDimension(R.dimen.middle_text);
                actualPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize);
                actualPrice.setTextColor(tealBrandColor);
                break;
            default:
                Assert._assertDefault();
        }
    }

    /**
     * The declaration order matters, because the XML style attribute is read as an ordinal. With
     * this order, 0 is PRODUCT_LIST, 1 is WISHLIST and 2 is CART.
     */
    public enum Style {
        PRODUCT_LIST, //align left
        WISHLIST, //align left
        CART //align right
    }

    /**
     * Lets any model feed the view as long as it supplies prices as strings for
     * LocaleUtils.formatPrice, plus the same showMsrp flag and marker index that Product carries.
     */
    public interface PriceDataAdapter {

        public String getMsrp();

        public String getPrice();

        public String getShowMsrp();

        public int getShowMsrpIndex();
    }
}
