/*
 * Base for the login and register tab fragments. It injects the shared ProvisioningPresenter on
 * attach, subscribes to the presenter's model stream once view state is restored, and disposes
 * that subscription in onDestroyView. Subclasses override handleModelChanged and render the model
 * through checkText, checkError and checkLocked. Those helpers write to a widget only when its
 * value differs from the model, so echoed values don't refire the text watchers that feed input
 * back to the presenter. Newly shown or changed field errors are reported to the presenter through
 * trackError.
 */
package com.dranelor.app.feature.provisioning.presentation.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningPresenter;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.ui.InputUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseLoginRegisterTabFragment extends Fragment {

    @Inject
    ProvisioningPresenter presenter;
    private CompositeDisposable compositeDisposable;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that presenter is set before any later lifecycle
        // callback calls getPresenter.
        DranelorApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    protected ProvisioningPresenter getPresenter() {
        return presenter;
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
     * created after onDestroyView has disposed the old one; this lets a recreated view subscribe
     * again.
     */
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Subscribes after super has restored saved widget state, so model values arriving on this
        // subscription overwrite restored text; stream errors are only logged at debug level.
        getCompositeDisposable().add(getPresenter().getModelSource()
                .subscribe(this::handleModelChanged, Timber::d));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no subscription was ever made for this view.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Default does nothing; tab fragments override it to render their fields.
     */
    protected void handleModelChanged(@NonNull ProvisioningViewModel model) {
    }

    /**
     * Equal text is left alone because setText would fire the field's text watchers again and
     * reset the cursor.
     */
    protected void checkText(@NonNull TextInputEditText view, CharSequence edges) {
        if (!TextUtils.equals(edges, view.getText())) {
            view.setText(edges);
        }
    }

    /**
     * Handles three cases: an error appearing where none was shown is set and tracked as given; an
     * empty model error clears a shown error without tracking; a different non-empty error
     * replaces the old one and is tracked after Format.normalizeStr. For example, shown "Required"
     * and model "Too short" takes the third branch, while the same error twice does nothing.
     */
    protected void checkError(@NonNull TextInputLayout view, CharSequence edges) {
        if (TextUtils.isEmpty(view.getError()) && !TextUtils.isEmpty(edges)) {
            view.setError(edges);
            trackError(view, edges);
        } else if (TextUtils.isEmpty(edges) && !TextUtils.isEmpty(view.getError())) {
            view.setError(null);
        } else if (!TextUtils.equals(edges, view.getError())) {
            view.setError(edges);
            trackError(view, Format.normalizeStr(edges));
        }
    }

    /**
     * Reports the field hint, the error and the field's current text to the presenter; it silently
     * skips fields with no hint or no edit text.
     */
    private void trackError(@NonNull TextInputLayout view, @NonNull CharSequence error) {
        if (null == view.getHint()) {
            return;
        }
        if (null != view.getEditText() && null != view.getEditText().getText()) {
            getPresenter().validationError(view.getHint().toString(), error.toString(),
                    view.getEditText().getText().toString());
        }
    }

    protected void checkLocked(View view, boolean isLocked) {
        view.setEnabled(!isLocked);
    }

    /**
     * On the IME Done action or a hardware Enter key-down, hides the keyboard, moves focus to
     * nextFocusRecipient and consumes the event; any other action returns false so default
     * handling continues.
     */
    protected void initLastEditChangeFocus(@NonNull TextInputEditText view,
            @NonNull View nextFocusRecipient) {
        view.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputUtils.hideKeyboard(getActivity());
                nextFocusRecipient.requestFocus();
                return true;
            }
            return false;
        });
    }
}
