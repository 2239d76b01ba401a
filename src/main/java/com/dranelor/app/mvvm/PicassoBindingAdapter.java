/*
 * Data binding adapters that load images through Picasso's shared instance. URI attributes load
 * the URI directly, while the path attribute is first turned into a full URL by ImageUrlBuilder.
 */
package com.dranelor.app.mvvm;

import android.databinding.BindingAdapter;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.squareup.picasso.Picasso;

/**
 * Binding adapters for {@link ImageView} elements, using the Picasso library.
 */
public class PicassoBindingAdapter {

  @BindingAdapter("android:imageUrl")
  public static void setImageUrl(ImageView view, Uri uri) {
    // Fits the image within 2000 by 2000 while keeping its aspect ratio, and onlyScaleDown never
    // enlarges it: a 3000x1500 image becomes 2000x1000, while an 800x600 one stays as is.
    Picasso.get().load(uri).resize(2000, 2000).centerInside().onlyScaleDown().into(view);
  }

  @BindingAdapter("android:imageUrl")
  public static void setImageUrl(ImageButton view, Uri uri) {
    Picasso.get().load(uri).resize(2000, 2000).centerInside().onlyScaleDown().into(view);
  }

  @BindingAdapter("android:imagePath")
  public static void setImagePath(ImageView view, String imagePath) {
    // A null or empty path leaves the view's current image untouched.
    if (TextUtils.isEmpty(imagePath)) {
      return;
    }

    String url = ImageUrlBuilder.with(view.getContext())
            .path(imagePath)
            .useNewCdn()
            .width(120)
            .height(120)
            .toUrl();

    Uri imageUri = Uri.parse(url);

    // Images larger than 336 pixels are shrunk, and a failed load shows the shared error resource.
    Picasso.get().load(imageUri).resize(336, 336).onlyScaleDown().error(PicassoUtilsKt.getPicassoErrorResource()).into(view);
  }
}
