/*
 * Wraps Facebook login with a single shared CallbackManager. registerCallback wires LoginManager
 * to it: on success it records the registration type and then notifies the listener, and on cancel
 * or error it shows a Snackbar. initializeButton sets the read permissions and an optional
 * fragment host for the login button.
 */
package com.dranelor.app.facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.dranelor.app.R;
import com.dranelor.app.common.RegistrationType;

import java.util.Arrays;

import timber.log.Timber;

public class FacebookHelper {

    /**
     * These read permissions are applied to every button set up through initializeButton.
     */
    private static final String[] PERMISSIONS = {"email", "public_profile"};

    /**
     * This is created lazily on the first getCallbackManager call and then reused for the life of
     * the process.
     */
    private static CallbackManager callbackManager;

    private FacebookHelper() {
    }

    public static CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        return callbackManager;
    }

    /**
     * The listener is told only about success, and cancel and error are shown to the user but
     * never reach it. The context must be an Activity, because showMessage casts it.
     */
    public static void registerCallback(final Context context, final ResultListener listener) {

        LoginManager.getInstance()
                .setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
                .registerCallback(getCallbackManager(), new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The registration type is saved before the listener runs, so the listener
                        // can already read it.
                        saveStatus(context, loginResult);
                        listener.onSuccess(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        showMessage(context, R.string.login_screen_facebook_permission_not_granted_msg);
                    }

                    @Override
                    public void onError(FacebookException e) {
                        showMessage(context, R.string.login_screen_facebook_error_msg);
                        Timber.e(e);
                    }
                });
    }

    /**
     * Initialize Facebook login button.
     */
    public static void initializeButton(@NonNull LoginButton button, @Nullable Fragment fragment) {
        // With a null fragment, no fragment is set on the button.
        if (fragment != null) {
            button.setFragment(fragment);
        }
        button.setReadPermissions(Arrays.asList(PERMISSIONS));
    }

    private static void showMessage(Context context, int stringId) {
        // A context that is not an Activity causes a ClassCastException here.
        Activity activity = (Activity) context;
        Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content),
                stringId, Snackbar.LENGTH_LONG).show();
    }

    @SuppressLint("CommitPrefEdits")
    private static void saveStatus(Context context, LoginResult loginResult) {

        AccessToken accessToken = loginResult.getAccessToken();

        // The preference is written only when the token and its user id are both non-null. apply()
        // writes it asynchronously.
        if (accessToken != null && accessToken.getUserId() != null) {
            SharedPreferences.Editor sharedPreferences =
                    context.getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE).edit();
            // The enum name, "FACEBOOK", is stored under key_registration_type in dranelor_prefs.
            sharedPreferences.putString("key_registration_type", RegistrationType.FACEBOOK.name()).apply();
        }
    }

    public interface ResultListener {

        void onSuccess(LoginResult loginResult);
    }
}
