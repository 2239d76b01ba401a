/*
 * Shows alert dialogs described by a parcelable Config plus a caller-supplied cookies Bundle: the
 * nested Builder fills both, stores them as fragment arguments and shows the fragment under a tag,
 * and onCreate reads them back. Button clicks and the confirm helpers are routed to an
 * OnConfirmCallback, taken from the target fragment first and the host activity second, together
 * with the tag and cookies so one callback can tell several dialogs apart. Dismissal is reported
 * the same way to an optional OnDismissCallback. Subclasses can add a custom view in
 * doCustomViewSetup and toggle the OK button from setupValidation, which runs in onStart once the
 * dialog has been shown.
 */
package com.dranelor.app.feature.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String ARGS_CONFIG = "args.config";
    private static final String ARGS_COOKIES = "args.cookies";

    private Config config;
    /**
     * Extras given to the Builder and handed back unchanged to every confirm and dismiss callback.
     */
    private Bundle cookies;

    protected Config getConfig() {
        return config;
    }

    protected Bundle getCookies() {
        return cookies;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Config is only set when arguments exist, as Builder.show provides them; onCreateDialog
        // dereferences config directly.
        if (args != null) {
            config = args.getParcelable(ARGS_CONFIG);
            cookies = args.getBundle(ARGS_COOKIES);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assert that target fragment or activity implements OnConfirmCallback
        getOnClickCallback();

        // Config.cancelable defaults to true, so only notCancelable() stops back-press and
        // outside-tap cancelling.
        setCancelable(config.cancelable);
        // A style of 0 lets AlertDialog.Builder fall back to the theme's default alert dialog
        // style.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), config.style);
        builder.setTitle(config.title);
        builder.setMessage(config.message);
        doCustomViewSetup(builder);
        // A button whose string resource id is 0 is left out, so okOnlyButton() yields a dialog
        // with only a positive button.
        if (config.hasOkButton()) {
            builder.setPositiveButton(config.okText, this);
        }
        if (config.hasNoButton()) {
            builder.setNegativeButton(config.noText, this);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        setupValidation();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one, including the negative button, reports okPressed
        // as false.
        getOnClickCallback().onDialogConfirmed(which == DialogInterface.BUTTON_POSITIVE, getTag(), cookies);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss callback is optional; getOnDismissCallback returns null when neither the
        // target fragment nor the activity implements it.
        OnDismissCallback dismissCallback = getOnDismissCallback();
        if (dismissCallback != null) {
            dismissCallback.onConfirmDialogDismissed(getTag(), cookies);
        }
    }

    protected void doConfirmOk() {
        getOnClickCallback().onDialogConfirmed(true, getTag(), cookies);
    }

    protected void doConfirmCancel() {
        getOnClickCallback().onDialogConfirmed(false, getTag(), cookies);
    }

    protected OnConfirmCallback getOnClickCallback() {
        if (getTargetFragment() instanceof OnConfirmCallback) {
            return (OnConfirmCallback) getTargetFragment();
        }

        // The target fragment wins when both it and the activity implement the interface; with
        // neither, an IllegalStateException is thrown.
        if (!(getActivity() instanceof OnConfirmCallback)) {
            throw new IllegalStateException("Neither target fragment and activity doesn't implement OnConfirmCallback!");
        }
        return (OnConfirmCallback) getActivity();
    }

    private OnDismissCallback getOnDismissCallback() {
        if (getTargetFragment() instanceof OnDismissCallback) {
            return (OnDismissCallback) getTargetFragment();
        }

        if (getActivity() instanceof OnDismissCallback) {
            return (OnDismissCallback) getActivity();
        }

        return null;
    }

    /**
     * Throws a message-less NullPointerException on null and otherwise returns the argument, so it
     * can be used inline in field assignments.
     */
    protected static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    protected void doCustomViewSetup(AlertDialog.Builder builder) {
    }

    protected void setupValidation() {
    }

    public void setPositiveButtonEnabled(boolean enabled) {
        // The cast matches the AlertDialog built in onCreateDialog; getButton can return null
        // before the dialog's views exist, in which case nothing changes.
        final View okButton = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
        if (okButton != null) {
            okButton.setEnabled(enabled);
        }
    }

    public interface OnConfirmCallback {

        void onDialogConfirmed(boolean okPressed, String tag, Bundle cookies);
    }

    public interface OnDismissCallback {

        void onConfirmDialogDismissed(String tag, Bundle cookies);
    }

    public static final class Config implements Parcelable {

        public static Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel parcel) {
                return new Config(parcel);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };

        private String title;
        private String message;
        /**
         * okText and noText hold string resource ids, where 0 means that button is not added.
         */
        private int okText;
        private int noText;
        private boolean cancelable = true;
        private int style = 0;

        private Config() {
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them, otherwise every
         * later value would be read into the wrong field.
         */
        private Config(Parcel parcel) {
            title = parcel.readString();
            message = parcel.readString();
            okText = parcel.readInt();
            noText = parcel.readInt();
            // The boolean travels as an int, 1 for true and 0 for false.
            cancelable = parcel.readInt() != 0;
            style = parcel.readInt();
        }

        public boolean hasOkButton() {
            return okText != 0;
        }

        public boolean hasNoButton() {
            return noText != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
            dest.writeInt(okText);
            dest.writeInt(noText);
            dest.writeInt(cancelable ? 1 : 0);
            dest.writeInt(style);
        }
    }

    public static class Builder {

        private static final String DEFAULT_DIALOG_TAG = "BaseDialog";

        private final Config config = new Config();
        private final Bundle cookies = new Bundle();
        private final Fragment targetFragment;
        private final FragmentActivity activity;
        private String dialogTag = DEFAULT_DIALOG_TAG;

        /**
         * Both constructors begin with OK/Cancel buttons, so later calls to buttons(),
         * yesNoButtons() or okOnlyButton() replace them.
         */
        public Builder(Fragment targetFragment) {
            this.targetFragment = checkNotNull(targetFragment);
            // The activity is taken from the fragment and resolves the string-resource overloads,
            // so the fragment needs to be attached when the builder is used.
            this.activity = targetFragment.getActivity();
            okCancelButtons();
        }

        public Builder(FragmentActivity activity) {
            this.targetFragment = null;
            this.activity = checkNotNull(activity);
            okCancelButtons();
        }

        public Builder title(String title) {
            this.config.title = title;
            return this;
        }

        public Builder title(int stringResId) {
            // Resource ids are resolved to text here, so Config only ever stores plain strings for
            // title and message.
            return title(activity.getString(stringResId));
        }

        public Builder message(String message) {
            this.config.message = message;
            return this;
        }

        public Builder message(int stringResId) {
            return message(activity.getString(stringResId));
        }

        public Builder message(int stringResId, Object... formatArgs) {
            return message(activity.getString(stringResId, formatArgs));
        }

        public Builder yesNoButtons() {
            return buttons(android.R.string.yes, android.R.string.no);
        }

        public Builder okCancelButtons() {
            return buttons(android.R.string.ok, android.R.string.cancel);
        }

        public Builder cookie(String key, String value) {
            this.cookies.putString(key, value);
            return this;
        }

        public Builder cookie(String key, int value) {
            this.cookies.putInt(key, value);
            return this;
        }

        public Builder cookie(String key, long value) {
            this.cookies.putLong(key, value);
            return this;
        }

        public Builder cookie(String key, boolean value) {
            this.cookies.putBoolean(key, value);
            return this;
        }

        public Builder cookie(String key, Parcelable value) {
            this.cookies.putParcelable(key, value);
            return this;
        }

        public Builder cookie(String key, ArrayList<? extends Parcelable> value) {
            this.cookies.putParcelableArrayList(key, value);
            return this;
        }

        public Builder cookie(String key, Bundle cookie) {
            this.cookies.putBundle(key, cookie);
            return this;
        }

        public Builder dialogTag(String dialogTag) {
            this.dialogTag = checkNotNull(dialogTag);
            return this;
        }

        public Builder buttons(int okText, int noText) {
            this.config.okText = okText;
            this.config.noText = noText;
            return this;
        }

        /**
         * Only the positive text changes; whatever negative button was set before stays.
         */
        public Builder okButton(int okText) {
            this.config.okText = okText;
            return this;
        }

        public Builder notCancelable() {
            this.config.cancelable = false;
            return this;
        }

        public Builder okOnlyButton() {
            // Passing 0 as the negative text removes the Cancel button.
            buttons(android.R.string.ok, 0);
            return this;
        }

        public Builder style(@StyleRes int style) {
            this.config.style = style;
            return this;
        }

        public void show() {
            // Shows a plain BaseDialogFragment; subclasses go through show(fragment) to receive
            // the same arguments.
            show(new BaseDialogFragment());
        }

        public void show(BaseDialogFragment fragment) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(ARGS_CONFIG, config);
            bundle.putBundle(ARGS_COOKIES, cookies);
            // Arguments are attached before showing so the fragment's onCreate finds the config
            // and cookies.
            fragment.setArguments(bundle);
            // With the activity constructor the target is null, so getOnClickCallback falls
            // through to the activity.
            fragment.setTargetFragment(targetFragment, 0);
            // The fragment manager comes from the target fragment when there is one, otherwise
            // from the activity.
            if (targetFragment != null) {
                fragment.show(targetFragment.getFragmentManager(), dialogTag);
            } else {
                fragment.show(activity.getSupportFragmentManager(), dialogTag);
            }
        }
    }
}
