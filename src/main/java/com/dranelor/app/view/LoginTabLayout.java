/*
 * TabLayout that listens to its own tab selection: a selected tab's text turns bold sans-serif,
 * and an unselected tab's text turns normal. On the first layout pass it also bolds the text views
 * of the tab at index 0, once. Both paths rely on the first child of this layout holding one view
 * per tab position, with AppCompatTextView children carrying the label.
 */
package com.dranelor.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoginTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    /**
     * Set after the first onLayout so firstInit runs only once; it runs after super.onLayout so
     * the tab views are already laid out.
     */
    private boolean isInitialized = false;

    public LoginTabLayout(Context context) {
        super(context);
        this.addOnTabSelectedListener(this);
    }

    public LoginTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addOnTabSelectedListener(this);
    }

    public LoginTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addOnTabSelectedListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!isInitialized) {
            firstInit();
            isInitialized = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        redrawTab(tab, Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        redrawTab(tab, Typeface.NORMAL);
    }

    /**
     * Reselecting changes nothing, so the tab stays bold.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Reaches the view at index 0 of the first child, the same view redrawTab uses for position 0.
     * It bolds each AppCompatTextView directly inside it and leaves other children alone.
     */
    private void firstInit() {
        ViewGroup slidingTabStrip = ((ViewGroup) ((ViewGroup) this.getChildAt(0)).getChildAt(0));
        int tabChildCount = slidingTabStrip.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = slidingTabStrip.getChildAt(i);
            if (tabViewChild instanceof AppCompatTextView) {
                Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                ((TextView) tabViewChild).setTypeface(typeface);
            }
        }
    }

    private void redrawTab(TabLayout.Tab tab, int typefaceStyle) {
        // Looks up the tab view by the tab's position; only its direct AppCompatTextView children
        // get the new typeface.
        ViewGroup slidingTabStrip = (ViewGroup) ((ViewGroup) this.getChildAt(0)).getChildAt(tab.getPosition());
        int tabChildCount = slidingTabStrip.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = slidingTabStrip.getChildAt(i);
            if (tabViewChild instanceof AppCompatTextView) {
                Typeface typeface = Typeface.create(Typeface.SANS_SERIF, typefaceStyle);
                ((TextView) tabViewChild).setTypeface(typeface);
            }
        }
    }

}
