/*
 * Placeholder sub-view with the INITIALIZATION type that inflates a progress layout into itself
 * during init. Its refreshData does nothing, so it looks the same until the host fragment replaces
 * it. The host uses this view for INITIALIZATION and for any state type its switch does not list.
 */
package com.dranelor.app.feature.search2.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dranelor.app.R;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;

public class Search2Loading extends BaseSearch2View {

	public Search2Loading(@NonNull Context context) {
		super(context);
	}

	public Search2Loading(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public Search2Loading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init() {
		super.init();
		inflateView();
	}

	@Override
	@NonNull
	protected Search2StateType getType() {
		// The host skips a state whose type equals this value, so further INITIALIZATION states
		// leave this view in place.
		return Search2StateType.INITIALIZATION;
	}

	private void inflateView() {
		inflate(getContext(), R.layout.product_list_progress_item, this);
	}

	@Override
	protected void refreshData(@NonNull Search2State state) {
		//no-op
	}
}
