/*
 * Shows a frameless, untitled dialog that spins a single drawable. The window is made transparent,
 * and back or outside taps cannot cancel it. show() starts a new endless rotation each time, and
 * dismiss() stops it before closing the dialog.
 */
package com.dranelor.app.feature.productlist.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A dialog with no frame or title that shows only the given drawable spinning in the middle of
 * the screen, over the content, while something loads. It cannot be cancelled by the user.
 */
public class TransparentProgressDialog extends Dialog {

    private final ImageView image;

    public TransparentProgressDialog(Context context, @DrawableRes int drawableRes) {
        super(context);
        // The title feature is requested before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL;
        }
        // Making the dialog non-cancelable blocks the back key and outside touches, so only
        // dismiss() closes it.
        setCancelable(false);
        setOnCancelListener(null);
        image = new ImageView(context);
        image.setImageResource(drawableRes);
        FrameLayout layout = new FrameLayout(context);
        layout.addView(image, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // The rotation pivots on the image's own centre, with 0.5 taken relative to self. It turns
        // a full 360 degrees every 1000 ms at constant speed, because of the linear interpolator,
        // and repeats without end.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setDuration(1000);
        image.startAnimation(rotation);
    }

    @Override
    public void dismiss() {
        // The animation is cleared before the dialog closes, so the spin does not keep running on
        // a view that is no longer shown.
        image.clearAnimation();
        super.dismiss();
    }
}
