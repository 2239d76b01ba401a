/*
 * Checkout step that hides the action bar and loads the saved order's redirect address into a
 * WebView with JavaScript on. A button moves the checkout activity to its success state. Views are
 * looked up in onViewCreated, and WebView setup and the page load happen in the first
 * onViewStateRestored after it.
 */
package com.dranelor.app.fragment.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.fragment.common.FragmentWithPresenter;

public class PayPalFragment extends FragmentWithPresenter<CheckoutPresenterFragment> {
	private boolean isControlsInitialized;

	private WebView webView;
	private AppCompatButton forwardButton;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Falls back to inflating sub_paypal_layout when the base fragment supplies no view.
		final View original = super.onCreateView(inflater, container, savedInstanceState);

		return original == null
				? inflater.inflate(R.layout.sub_paypal_layout, container, false)
				: original;
	}
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Setup toolbar
		if (getActivity() != null) {
			final CheckoutActivity activity = (CheckoutActivity) getActivity();
			final ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null) {
                actionBar.hide();
            }
        }

		findViews();
		// Reset for each new view so that onViewStateRestored sets it up again.
		isControlsInitialized = false;
	}
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// This callback runs on every view restore. The flag limits WebView setup and the URL load
		// to once per created view.
		if(!isControlsInitialized)
		{
			isControlsInitialized = true;
			initControls();
			refreshData();
		}
	}

	private void findViews() {
		if (getView() != null) {
			webView = (WebView) getView().findViewById(R.id.sub_paypal_webview);
			forwardButton = (AppCompatButton) getView().findViewById(R.id.sub_paypal_forward_btn);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initControls()
	{
		webView.getSettings().setJavaScriptEnabled(true);

		initClickables();
	}
	private void initClickables() {
		forwardButton.setOnClickListener(view -> {
			// Does nothing unless the fragment is attached to a CheckoutActivity.
			if (getActivity() instanceof CheckoutActivity) {
                ((CheckoutActivity) getActivity()).goToState(CheckoutActivity.Flow.SUCCESS);
            }
        });
	}
	private void refreshData() {
		// Loads only when a presenter and its save-order result both exist; otherwise the WebView
		// stays empty, and no later retry happens because the flag is already set.
		if (getPresenter() != null && getPresenter().getSaveOrderResult() != null) {
			final String url = getPresenter().getSaveOrderResult().getRedirect();

			webView.loadUrl(url);
		}
	}
}
