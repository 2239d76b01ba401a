/*
 * Gives the special-notice row its view by inflating home2_special_notice_view into a
 * BaseHome3View subclass. initUI and refreshData do nothing, so the text and colors are filled in
 * by SpecialNotice3Banner, which looks up views by id on this view.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.model.home2.Home2ContentRequestResult;

public class SpecialNotice3BannerView extends BaseHome3View {

    /**
     * Every constructor only forwards to BaseHome3View.
     */
    public SpecialNotice3BannerView(@NonNull Context context) {
        super(context);
    }

    public SpecialNotice3BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialNotice3BannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This form exists only on API 21 and above, matching the four-argument View constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SpecialNotice3BannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflateView() {
        // The layout is attached to this view, so the returned root is this view.
        initUI((ViewGroup) inflate(getContext(), R.layout.home2_special_notice_view, this));
    }

    private void initUI(@NonNull View view) {
    }

    /**
     * The data is ignored; the adapter delegate sets this view's content on each bind.
     */
    @Override
    protected void refreshData(Home2ContentRequestResult data) {

    }
}
