/*
 * Starts activities and finds the activity behind a view. The home intent targets ShopActivity
 * with single-top. startHome also clears the current task and launches the activity as a new task
 * above the home screen, copying a non-empty bundle into its extras. startUri opens a URI through
 * ACTION_VIEW in a fresh task.
 */
package com.dranelor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.feature.main.ShopActivity;

import java.util.HashMap;

public class NavigationUtils {

    private static final HashMap<String, Bundle> states = new HashMap<>();

    private NavigationUtils() {
    }

    public static void resetHome(@NonNull Activity activity) {
    }

    private static void addFlags(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void startHome(@NonNull Activity activity) {
        startHome(activity, null);
    }

    public static void startUri(@NonNull Context context, @NonNull Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are set and the opened
        // activity becomes the root of a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startHome(@NonNull Activity activity, Bundle bundle) {
        Intent homeIntent = getHomeIntent(activity);
        // A null or empty bundle adds no extras.
        if (bundle != null && !bundle.isEmpty()) {
            homeIntent.putExtras(bundle);
        }

        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(homeIntent);
    }

    private static Intent getHomeIntent(@NonNull Context context) {
        Intent homeIntent = new Intent(context, ShopActivity.class);
        addFlags(homeIntent);
        return homeIntent;
    }

    @Nullable
    public static Activity getActivityFromView(@NonNull View view) {
        Context context = view.getContext();
        // A view's context may wrap the activity, for example in a themed context, so base
        // contexts are unwrapped until an Activity is found. The loop returns null when it reaches
        // a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
