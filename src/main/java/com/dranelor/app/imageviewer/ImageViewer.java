/*
 * Shows a list of items as images in a full-screen dialog with a ViewPager. Builder turns each
 * item into a URL at build() time and passes itself to the viewer. From then on the viewer, its
 * adapter and its gesture handlers all read the builder's fields. Each page is an ImageView loaded
 * by Picasso, with a GestureDetector that handles the overlay toggle, zoom and swipe-to-dismiss.
 */
package com.dranelor.app.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer that pages through images. Built with a Builder and opened with show();
 * a tap shows or hides the overlay, a double tap zooms in and out (when allowed), a vertical
 * fling closes it (when allowed), as do back and onDismiss().
 */
public class ImageViewer implements OnDismissListener {

    /**
     * This is the scale of a zoomed image. A double tap switches between 1 and this value.
     */
    private static final float ZOOM = 2.5f;

    /**
     * Turns an item into the URL of its image.
     */
    public interface Formatter<T> {
        String format(T t);
    }

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    /**
     * The builder stays shared after build. Its fields, such as the overlay, flags and listener,
     * are read live, and urls is refilled if build() is called again.
     */
    private final Builder<?> builder;
    private final Dialog dialog;

    private ImageViewer(Builder<?> builder) {
        this.builder = builder;
        // The theme choice decides whether the dialog also covers the status bar. Hiding it is the
        // default.
        int theme = builder.hideStatusBar
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar;
        dialog = new Dialog(builder.context, theme);
        dialog.setContentView(createContent());
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }

    private View createContent() {
        Context context = builder.context;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundColor);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ImagesAdapter());
        pager.setCurrentItem(builder.startPosition);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            // A View can have only one parent, so the overlay is detached from any earlier parent
            // before it is added here. Otherwise addView would throw.
            if (builder.overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return builder.urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load(builder.urls.get(position)).into(image);
            final GestureDetector detector = new GestureDetector(container.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            if (builder.overlayView != null) {
                                AnimationUtils.animateVisibility(builder.overlayView);
                            }
                            return true;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (!builder.allowZooming) {
                                return false;
                            }
                            // The zoom state is read from the current scale. A scale above 1 means
                            // the image is zoomed, and the tap zooms it back out.
                            boolean zoomed = image.getScaleX() > 1f;
                            // The pivot is set at the tap point, so zooming enlarges the area
                            // around the finger. For example, 1 becomes 2.5, and the next double
                            // tap returns it to 1.
                            image.setPivotX(e.getX());
                            image.setPivotY(e.getY());
                            image.animate().scaleX(zoomed ? 1f : ZOOM).scaleY(zoomed ? 1f : ZOOM).start();
                            return true;
                        }

                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                            // A fling closes the viewer only when it is mostly vertical and the
                            // image is not zoomed. For example, vx=300 with vy=-1200 dismisses,
                            // while the same fling at scale 2.5 does nothing.
                            if (builder.allowSwipeToDismiss && Math.abs(velocityY) > Math.abs(velocityX)
                                    && image.getScaleX() <= 1f) {
                                onDismiss();
                                return true;
                            }
                            return false;
                        }
                    });
            // The listener returns the detector's result, so an unhandled touch is left to the
            // ViewPager for swiping between pages.
            image.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page's view is removed from the pager when it goes out of range, and the next
            // instantiateItem creates a new one.
            container.removeView((View) object);
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> items;
        /**
         * This list is filled only by build(), so getCount is 0 until the viewer is built.
         */
        private final List<String> urls = new ArrayList<>();
        private Formatter<T> formatter;
        private int startPosition;
        private View overlayView;
        private boolean hideStatusBar = true;
        private boolean allowZooming = true;
        private boolean allowSwipeToDismiss = true;
        @ColorInt
        private int backgroundColor = Color.BLACK;
        private OnImageChangeListener imageChangeListener;

        public Builder(Context context, List<T> items) {
            this.context = context;
            // A null list is replaced by an empty one, which gives a viewer with no pages.
            this.items = items != null ? items : new ArrayList<>();
        }

        /**
         * Without a formatter each item's toString() is taken as its URL.
         */
        public Builder<T> setFormatter(Formatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder<T> setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder<T> setOverlayView(View overlayView) {
            this.overlayView = overlayView;
            return this;
        }

        public Builder<T> hideStatusBar(boolean hideStatusBar) {
            this.hideStatusBar = hideStatusBar;
            return this;
        }

        public Builder<T> allowZooming(boolean allowZooming) {
            this.allowZooming = allowZooming;
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean allowSwipeToDismiss) {
            this.allowSwipeToDismiss = allowSwipeToDismiss;
            return this;
        }

        public Builder<T> setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder<T> setImageChangeListener(OnImageChangeListener imageChangeListener) {
            this.imageChangeListener = imageChangeListener;
            return this;
        }

        public ImageViewer build() {
            urls.clear();
            for (T item : items) {
                // Without a formatter, String.valueOf is used, which turns a null item into the
                // text "null".
                urls.add(formatter != null ? formatter.format(item) : String.valueOf(item));
            }
            return new ImageViewer(this);
        }

        /**
         * This builds the viewer, shows it at once, and returns it so the caller can dismiss it
         * later.
         */
        public ImageViewer show() {
            ImageViewer viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
