/*
 * Builds each carousel page on demand: the layout is inflated, its first ImageView found
 * depth-first (or a full-size one added), the slide's image loaded with Picasso from a URL built
 * from its path, and a click handler set. The page view itself is the key object the pager keeps,
 * so isViewFromObject compares by identity and destroyItem removes that same view. A null slide
 * still gives a clickable page, just without an image or description.
 */
package com.dranelor.app.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images for a ViewPager carousel. Each page is inflated from the given layout, its
 * first ImageView shows the slide's image and its title as description; a tap reports the page's
 * position.
 */
public class CarouselPageAdapter extends PagerAdapter {

    /**
     * One slide: the image's path on the image server and its title.
     */
    public interface CarouselData {
        String getImageTitle();

        String getImagePath();
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    private final Context context;
    @LayoutRes
    private final int layoutId;
    private final List<CarouselData> data;
    private OnImageClickListener onImageClickListener;

    public CarouselPageAdapter(@NonNull Context context, @LayoutRes int layoutId, List<CarouselData> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list counts as empty, so the pager shows no pages.
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Not attached while inflating; the container gets the page at the end of this method.
        View page = LayoutInflater.from(context).inflate(layoutId, container, false);
        CarouselData slide = data.get(position);
        ImageView image = findImageView(page);
        // The fallback casts the page to ViewGroup, so a layout without any ImageView must have a
        // ViewGroup as its root.
        if (image == null) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ViewGroup) page).addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (slide != null) {
            image.setContentDescription(slide.getImageTitle());
            // A null or empty path loads nothing, and the image keeps whatever the layout gave it.
            if (!TextUtils.isEmpty(slide.getImagePath())) {
                Picasso.get()
                        .load(ImageUrlBuilder.with(context).path(slide.getImagePath()).toUrl())
                        .into(image);
            }
        }
        // The listener is read at click time, so one set after pages exist still hears their
        // clicks; position is fixed when the page is built.
        page.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick(position);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Searches depth-first in child order and returns the first ImageView met, the page root
     * included.
     */
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
