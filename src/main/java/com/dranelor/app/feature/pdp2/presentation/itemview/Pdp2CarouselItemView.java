/*
 * Shows a product's images in a swipeable pager with a page indicator, a sold-out overlay and
 * see-similar, share and wishlist buttons. accept takes each new product result, toggles the
 * sold-out wrapper, builds a fresh CarouselPageAdapter and refreshes the wishlist icon. bind wires
 * the clicks, initializes Fresco and subscribes to the host view model's option changes, so
 * picking an option jumps to the image whose option text matches. currentItem is shared by the
 * pager listener, saved instance state and adapter setup, so a restored page is reapplied when the
 * next adapter is built. Tapping a page opens a full-screen ImageViewer whose page changes move
 * the carousel.
 */
package com.dranelor.app.feature.pdp2.presentation.itemview;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.common.OnPageChangeListenerAdapter;
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.OptionChangeResult;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.imageviewer.ImageViewer;
import com.dranelor.app.model.product.Image;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.picasso.ProgressBarCallback;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.dranelor.app.widget.CirclePageIndicator;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class Pdp2CarouselItemView extends BasePdp2ItemView {

    private static final String LOG_TAG = "Pdp2CarouselItemView";
    /**
     * Both keys carry LOG_TAG as a suffix; KEY_MASTER_STATE holds the parent's state and also
     * marks a bundle as one written by onSaveInstanceState.
     */
    private static final String KEY_CURRENT_ITEM = "key_current_item" + LOG_TAG;
    private static final String KEY_MASTER_STATE = "key_master_state" + LOG_TAG;
    /**
     * Last accepted product, compared by reference in accept so the same instance delivered again
     * is skipped.
     */
    private ProductDetailResult data;
    @Inject
    WishlistRepository wishlistRepository;
    private View seeSimilarButton;
    private AppCompatImageButton wishListButton;
    private AppCompatImageButton shareButton;
    private View soldOutWrapper;
    /**
     * Selected pager page: written by the page listener, saved and restored with the view state,
     * and reapplied in initPageAdapter; starts at 0.
     */
    private int currentItem;
    private CirclePageIndicator pageIndicator;
    /**
     * Maps trimmed option text to an image index; if two images share a label, put keeps the later
     * index.
     */
    private HashMap<String,Integer> imageLabels = new HashMap<>();
    /**
     * Viewer opened by the last page tap; the overlay's close button dismisses this instance.
     */
    ImageViewer imageViewer;
    ViewPager imageCarousel;

    public Pdp2CarouselItemView(@NonNull Context context) {
        super(context);
    }

    public Pdp2CarouselItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Pdp2CarouselItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is wrapped in a Bundle next to currentItem, so onRestoreInstanceState
        // must unwrap it before handing it back to the parent.
        Bundle bundle = new Bundle();

        Parcelable superState = super.onSaveInstanceState();

        bundle.putParcelable(KEY_MASTER_STATE, superState);
        bundle.putInt(KEY_CURRENT_ITEM, currentItem);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle, or lacks the master key, goes to the parent unchanged; a
        // missing page key leaves currentItem as it was.
        Parcelable superState = state;
        if (state instanceof Bundle) {
            Bundle restoredState = (Bundle) state;
            if (restoredState.containsKey(KEY_MASTER_STATE)) {
                superState = restoredState.getParcelable(KEY_MASTER_STATE);
                currentItem = restoredState.getInt(KEY_CURRENT_ITEM, currentItem);
            }
        }

        super.onRestoreInstanceState(superState);
    }

    @Override
    protected void inflateView() {
        // Inflating with this as root attaches the layout to this view, so findViews searches the
        // new children.
        findViews(inflate(getContext(), R.layout.sub_pdp_main_imagecarousel_layout, this));
    }

    private void initListeners() {
        // Without a host or disposable pool nothing subscribes, and option changes then never move
        // the carousel.
        if (getHost() == null || getCommonDisposablePool() == null) return;

        Disposable disposable = getHost().getViewModel()
                .getOptionPublishSubject()
                .subscribe(this::selectPicture, e -> Timber.d(e, "Something went wrong with option change"));
        // Adding to the shared pool ties this subscription's disposal to whoever clears the pool.
        getCommonDisposablePool().add(disposable);
    }

    private void selectPicture(@NonNull OptionChangeResult result) {
        // Labels come from the host's product result, not from data, so both must describe the
        // same product for indices to line up.
        if (result.getOptionId() == null || getHost().getProductDetailResult() == null) return;

        String optionText = Pdp2ViewModelUtilsKt.getOptionTextById(result.getOptionId(), getHost().getProductDetailResult().getAttributesConfigurable());
        if (TextUtils.isEmpty(optionText)) return;

        // Option text is trimmed like the keys in initLabels: an option " Red " finds an image
        // labelled "Red" at index 2 and selects page 2.
        Integer position = imageLabels.get(optionText.trim());

        // A position at or past the page count, or a missing adapter, leaves the current page as
        // it is.
        if (position == null || imageCarousel.getAdapter() == null
                || imageCarousel.getAdapter().getCount() <= position) return;

        imageCarousel.setCurrentItem(position);
    }

    private void findViews(@NonNull View view) {
        imageCarousel = view.findViewById(R.id.pdp_image_carousel);
        pageIndicator = view.findViewById(R.id.pdp_carousel_indicator);
        soldOutWrapper = view.findViewById(R.id.pdp_sold_out_wrapper);
        seeSimilarButton = view.findViewById(R.id.pdp_see_similar_btn);
        wishListButton = view.findViewById(R.id.pdp_wish_list_btn);
        shareButton = view.findViewById(R.id.pdp_share_btn);
    }

    @Override
    public void accept(ProductDetailResult productDetailResult) {
        // Reference comparison: an equal but new instance still rebuilds the whole carousel.
        if (productDetailResult == null || productDetailResult == data) return;

        data = productDetailResult;
        initSoldOut();
        initPageAdapter();
        // Injection runs after the adapter is built, so wishlistRepository is ready by the lookup
        // just below.
        DranelorApp.getAppComponent().inject(this);

        String productId = getProductId();
        if (productId != null) {
            updateWishListIcon(wishlistRepository.isInWishlist(productId));
        }
    }

    /**
     * initClickables injects before any click can use the repository; initEmpty runs only before
     * any product arrives, and with null data it hides the sold-out wrapper.
     */
    public void bind() {
        initClickables();
        initPicassoAndFresco();
        initListeners();
        if (data == null) initEmpty();

    }

    private void initPicassoAndFresco() {
        // Runs on every bind call with this view's context.
        Fresco.initialize(getContext());
    }

    private void updateWishListIcon(boolean isInWishList) {
        // post queues the drawable change on the view's message queue instead of applying it at
        // once.
        post(() -> {
            if (isInWishList) {
                wishListButton.setImageResource(R.drawable.add_wishlist_active);
            } else {
                wishListButton.setImageResource(R.drawable.add_wishlist_inactive);
            }
        });
    }

    private void initClickables() {
        DranelorApp.getAppComponent().inject(this);

        seeSimilarButton.setOnClickListener(v -> goSimilar());
        shareButton.setOnClickListener(v -> goToShareProduct());

        wishListButton.setOnClickListener(v -> {

            String productId = getProductId();
            // A null id means no product has been accepted yet, so the tap does nothing.
            if (productId == null) {
                return;
            }
            // State is read at tap time and the icon flips to the opposite before the repository
            // is changed.
            boolean wasInWishlist = wishlistRepository.isInWishlist(productId);

            updateWishListIcon(!wasInWishlist);

            if (wasInWishlist) {
                wishlistRepository.remove(productId);
                showSnackBarForWishlistRemoved();
            } else {
                wishlistRepository.add(productId);
                showSnackBarForWishlistAdded();
            }
        });
    }

    private void showSnackBarForWishlistAdded() {
        Snackbar.make(
                Pdp2CarouselItemView.this,
                R.string.pdp_wishlist_item_added_message,
                Snackbar.LENGTH_SHORT
        ).setAction(R.string.pdp_wishlist_item_view_wishlist_action, clicked -> {
            Timber.i("Open wishlist from SnackBar at PDP");
            // The snackbar action opens the wishlist screen through the host activity.
            ShopActivityUtils.apply(getActivity(), ShopActivity::openWishListScreen);
        }).show();
    }

    private void showSnackBarForWishlistRemoved() {
        Snackbar.make(
                Pdp2CarouselItemView.this,
                R.string.pdp_wishlist_item_removed_message,
                Snackbar.LENGTH_SHORT
        ).show();
    }

    @Nullable
    private String getProductId() {
        if (data != null) {
            return data.getId();
        }
        return null;
    }

    private void goToShareProduct() {
        if (getHost() == null) return;
        getHost().presentShareProduct();
    }

    private void goSimilar() {
        getPdp2Service().scrollToRelated();
    }

    private void initSoldOut() {
        // The overlay shows only when a product is present and reports itself unavailable; null
        // data hides it.
        if (data != null && !Pdp2ViewModelUtilsKt.isAvailable(data)) {
            soldOutWrapper.setVisibility(VISIBLE);
        } else {
            soldOutWrapper.setVisibility(GONE);
        }
    }

    private void initEmpty() {
        initSoldOut();
    }

    private void initPageAdapter() {
        // Labels are rebuilt before the new adapter so selectPicture's bounds check uses matching
        // data.
        initLabels();
        CarouselPageAdapter carouselPageAdapter = new CarouselPageAdapter();

        imageCarousel.setAdapter(carouselPageAdapter);

        pageIndicator.setViewPager(imageCarousel);

        // A restored page outside the new range falls back to 0: currentItem 5 with three images
        // selects page 0.
        if (currentItem >= 0 && carouselPageAdapter.getCount() > currentItem) {
            imageCarousel.setCurrentItem(currentItem);
        } else {
            imageCarousel.setCurrentItem(0);
        }

        imageCarousel.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int i) {
                currentItem = i;
            }
        });
    }

    private void initLabels() {
        // This return comes before clear, so without a host the previous labels stay.
        if (getHost() == null) return;

        imageLabels.clear();

        if (getHost().getProductDetailResult() == null
                || getHost().getProductDetailResult().getImag() == null
                || getHost().getProductDetailResult().getImag().isEmpty()) return;

        List<Image> images = getHost().getProductDetailResult().getImag();

        // Index i is the image's page position, since the adapter shows data's image list in the
        // same order.
        for (int i = 0; i < images.size(); i++) {
            Image image = images.get(i);
            if (TextUtils.isEmpty(image.getOptionText())) continue;
            imageLabels.put(image.getOptionText().trim(), i);
        }
    }

    class CarouselPageAdapter extends PagerAdapter {

        /**
         * Pages are cached by position through weak references, so instantiateItem can reuse a
         * page that has not been collected.
         */
        private final SparseArray<WeakReference<View>> pages = new SparseArray<>();
        /**
         * Starts empty so getCount is 0 when the product has no image list.
         */
        List<Image> images = new ArrayList<>();
        /**
         * Root view width, cached once it measures above zero; used as the carousel height.
         */
        private int baseDimen;
        /**
         * Set once the container height has been applied, so the resize happens once per adapter.
         */
        private boolean isHeightInitialized;
        private View.OnClickListener imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer opens at the tapped page, read from the image view's Integer tag, and
                // each page change in the viewer moves the carousel too.
                imageViewer = new ImageViewer.Builder<>(v.getContext(), images)
                        .setFormatter(getCustomFormatter())
                        .setStartPosition((Integer) v.getTag())
                        .setOverlayView(getGalleryOverlay())
                        .hideStatusBar(true)
                        .allowZooming(true)
                        .allowSwipeToDismiss(true)
                        .setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.white))
                        .setImageChangeListener(value -> {
                            imageCarousel.setCurrentItem(value);
                        })
                        .show();
            }
        };

        private final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /**
         * Field initializers run in order; targetZoomedWidth reads targetWidth, so it must stay
         * declared after it or it would read 0.
         */
        private final int targetWidth = getScreenWidth();

        private final int targetZoomedWidth = getZoomedWidth();

        /**
         * Width is capped at 1000 px: a 720 px screen gives 720, a 1440 px screen or missing
         * metrics give 1000.
         */
        private int getScreenWidth() {
            if (getContext().getResources() != null &&
                    getContext().getResources().getDisplayMetrics() != null &&
                    getContext().getResources().getDisplayMetrics().widthPixels < 1000) {
                return getContext().getResources().getDisplayMetrics().widthPixels;
            }
            return 1000;
        }

        /**
         * Result is targetWidth plus targetWidth times the factor, truncated to int: for 720 px
         * that is 720 + 720 × factor.
         */
        private int getZoomedWidth() {
            double screenWith = targetWidth;
            double zoomedWidth = targetWidth * ImageUrlBuilder.PDP_ZOOM_SIZE_INCREASE_FACTOR;

            return Double.valueOf(screenWith + zoomedWidth).intValue();
        }

        CarouselPageAdapter() {
            refresh();
        }

        /**
         * Keeps the previous list when data or its image list is null.
         */
        void refresh() {

            if (data != null
                    && data.getImag() != null) {
                images = data.getImag();
            }
        }

        @Override
        public int getCount() {

            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

            // Pages match by the String tag set in instantiateItem rather than by identity; a view
            // without a String tag never matches.
            if (o instanceof View
                    && view.getTag() instanceof String) {
                View view2 = (View) o;
                return view.getTag().equals(view2.getTag());
            }
            return false;
        }

        /**
         * A fresh overlay is inflated each time the viewer opens; without a context it returns
         * null.
         */
        final View getGalleryOverlay() {
            if (getContext() != null) {
                View galleryOverlay = View.inflate(getContext(), R.layout.pdp_picture_view_overlay, null);
                ImageButton close = (ImageButton) galleryOverlay.findViewById(R.id.btn_close_gallery);
                if (close != null)
                close.setOnClickListener(v -> imageViewer.onDismiss());

                return galleryOverlay;
            }
            else return null;
        }

        final ImageViewer.Formatter<Image> getCustomFormatter() {
            // Full-screen images are requested square at the zoomed width.
            return image -> ImageUrlBuilder
                    .with(getContext())
                    .path(image.getImagePath())
                    .useNewCdn()
                    .width(targetZoomedWidth)
                    .height(targetZoomedWidth)
                    .toUrl();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            final View view;

            WeakReference<View> pageReference = pages.get(position);

            // A cached page still in memory is reused and re-added only when detached, since
            // adding a view that already has a parent throws.
            if (pageReference != null
                    && pageReference.get() != null) {

                view = pageReference.get();

                if (view.getParent() == null) {

                    container.addView(view);
                }
                return view;
            }

            // position must be below images.size(), which getCount guarantees for pager calls.
            Image image = images.get(position);

            // The first built page sets the container height to the root width, making the
            // carousel square.
            initHeight(container);

            String imageUrl = ImageUrlBuilder.with(getContext())
                    .path(image.getImagePath())
                    .useNewCdn()
                    .width(targetWidth)
                    .height(targetWidth)
                    .toUrl();

            view = layoutInflater.inflate(R.layout.carousel_image_item, container, false);
            ImageView imageView = view.findViewById(R.id.carousel_image_view);
            // The Integer tag on the image view feeds the click listener; the String tag on the
            // page root, set below, feeds isViewFromObject.
            imageView.setTag(position);
            imageView.setOnClickListener(imageClickListener);

            TextView label = view.findViewById(R.id.carousel_image_label);
            String optionText = image.getOptionText();
            if (TextUtils.isEmpty(optionText)) {
                label.setVisibility(GONE);
            } else {
                label.setVisibility(VISIBLE);
                label.setText(optionText);
            }

            ProgressBar progressBar = view.findViewById(R.id.load_image_progress_bar);
            progressBar.animate();

            Timber.d("PICASSO_STARTED: %s", imageUrl);
            Picasso.get()
                    .load(imageUrl)
                    .resize(targetWidth, 0)
                    .onlyScaleDown()
                    .placeholder(R.drawable.thumbnail_placeholder)
                    .error(PicassoUtilsKt.getPicassoErrorResourceLarge())
                    .into(imageView, new ProgressBarCallback(progressBar));

            view.setTag("" + position);

            container.addView(view);

            // Cached after adding, so a later call for this position can reuse the page.
            pages.put(position, new WeakReference<>(view));

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            // Cancels any pending Picasso load for the page's image before the page is removed.
            AppCompatImageView imageView = ((View) object).findViewById(R.id.carousel_image_view);
            Picasso.get().cancelRequest(imageView);

            if (object instanceof View) {

                container.removeView((View) object);
            }
        }

        private int getBaseDimen() {
            // Measured width is 0 before layout, so the lookup repeats until it is nonzero.
            if (baseDimen == 0
                    && getRootView() != null) {
                baseDimen = getRootView().getMeasuredWidth();
            }
            return baseDimen;
        }

        private void initHeight(View root) {
            // If the root is not yet measured, nothing is set and the next instantiateItem tries
            // again.
            if (isHeightInitialized
                    || getBaseDimen() <= 0) return;


            root.getLayoutParams().height = getBaseDimen();
            root.requestLayout();
            isHeightInitialized = true;
        }
    }
}
