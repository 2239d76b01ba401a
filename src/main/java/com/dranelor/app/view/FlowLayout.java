/*
 * ViewGroup that places children left to right and wraps to a new row when the next child would
 * pass the available width. onMeasure measures every non-GONE child, works out a single row height
 * for all rows and stores it in line_height. onLayout repeats the same wrapping walk and steps
 * each row down by that stored height, so it relies on an earlier measure pass. The gaps after
 * each child come from FlowLayout.LayoutParams.
 */
package com.dranelor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

	/**
	 * The tallest child height plus its vertical spacing across all visible children. onMeasure
	 * writes it, onLayout reads it, and every row uses this one height.
	 */
	private int	line_height;

	/**
	 * The horizontal spacing is added after each child on a row; the vertical spacing is added to
	 * each child's height when the row height is taken.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public int	horizontalSpacing;
		public int	verticalSpacing;

		public LayoutParams(int horizontalSpaceing, int verticalSpacing) {
			super(0, 0);
			this.horizontalSpacing = horizontalSpaceing;
			this.verticalSpacing = verticalSpacing;
		}

		private LayoutParams(int width) {
			super(width, 2);
			horizontalSpacing = 0;
			verticalSpacing = 0;
		}
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private class ItemHolder {

		View	child;
		int		childw;
		int		childh;

		ItemHolder(View child, int w, int h) {
			this.child = child;
			this.childw = w;
			this.childh = h;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int h = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int count = getChildCount();
		int line_height = 0;

		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		int childHeightMeasureSpec;
		// An AT_MOST parent caps child height at the padded height. An EXACTLY or UNSPECIFIED
		// parent leaves child height unconstrained.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();
				child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), childHeightMeasureSpec);
				int childw = child.getMeasuredWidth();
				line_height = Math.max(line_height, child.getMeasuredHeight() + lp.verticalSpacing);

				// Wrap example with w 300, padding 0 and spacing 1: widths 120, 120, 120 move x to
				// 121, then 242. Since 242 + 120 = 362 is over 300, the third child starts a new
				// row at x 0, and x becomes 121.
				if (xpos + childw > w) {
					xpos = getPaddingLeft();
					ypos += line_height;
				}

				xpos += childw + lp.horizontalSpacing;
			}
		}
		this.line_height = line_height;

		// UNSPECIFIED takes the content height; AT_MOST takes the smaller of the content height
		// and the limit; EXACTLY keeps the padded size.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			h = ypos + line_height;

		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			if (ypos + line_height < h) {
				h = ypos + line_height;
			}
		}
		setMeasuredDimension(w, h);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new FlowLayout.LayoutParams(1, 1); // default of 1px spacing
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false for other params types makes ViewGroup replace them through
		// generateLayoutParams. That method always gives 1px spacing and ignores the params it is
		// passed.
		return p instanceof FlowLayout.LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new FlowLayout.LayoutParams(1, 1); // default of 1px spacing
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int width = r - l;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();

				if (xpos + childw > width) {
					xpos = getPaddingLeft();
					// Row tops advance by the line_height stored by the last measure pass.
					ypos += line_height;
				}

				child.layout(xpos, ypos, xpos + childw, ypos + childh);
				xpos += childw + lp.horizontalSpacing;
			}
		}
	}
}
