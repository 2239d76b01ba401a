package com.dranelor.app.utils.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Helper class for various iterations with Android lifecycle objects
 */
public class AlivenessUtils {

    /**
     * Checks if context associated with that is also alive and not going to be finished
     *
     * @param view object under test
     * @return true if view is alive and not going to be finished
     */
    public static boolean isAlive(final View view) {
        return view != null && isAlive(view.getContext());
    }

    /**
     * Checks if context is alive and not going to be finished
     *
     * @param viewContext object under test
     * @return true if context is alive and not going to be finished
     */
    public static boolean isAlive(final Context viewContext) {
        // A non-Activity context, such as the application context, counts as alive whenever it is
        // non-null.
        return viewContext != null && (!(viewContext instanceof Activity) || isAlive((Activity) viewContext));
    }

    /**
     * Checks if activity is alive an not going to be closed
     *
     * @param activity to check
     * @return true if activity is alive an not going to be closed
     */
    public static boolean isAlive(Activity activity) {
        // Activity.isDestroyed exists only from API level 17.
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * Checks if fragment is alive and not going to be closed
     *
     * @param fragment to check
     * @return true if fragment is alive and not going to be closed
     */
    public static boolean isAlive(Fragment fragment) {
        // A fragment with a postponed enter transition counts as alive even when the usual checks
        // fail.
        return isFragmentAlive(fragment) || hasPostponedEnterTransition(fragment);
    }

    private static boolean isFragmentAlive(Fragment fragment) {
        return fragment != null
                && fragment.getActivity() != null
                && isAlive(fragment.getActivity())
                && fragment.isAdded()
                && !fragment.isRemoving()
                && isParentTreeAlive(fragment);
    }

    private static boolean hasPostponedEnterTransition(Fragment fragment) {
        return fragment instanceof Postponable && ((Postponable) fragment).isPostponedEnterTransition();
    }

    /**
     * Walks up through every ancestor. Each must be added and not removing, and the walk stops at
     * the first one that fails.
     */
    private static boolean isParentTreeAlive(@NonNull Fragment fragment) {
        boolean isTreeAlive = true;
        while (isTreeAlive && fragment.getParentFragment() != null) {
            isTreeAlive = fragment.getParentFragment() != null && fragment.getParentFragment().isAdded()
                    && !fragment.getParentFragment().isRemoving();
            fragment = fragment.getParentFragment();
        }
        return isTreeAlive;
    }

    /**
     * True when the host activity is alive but the fragment itself is not, i.e. it is detached or
     * being removed while its activity stays.
     */
    public static boolean isFragmentReplacing(@NonNull Fragment fragment) {
        return isAlive(fragment.getActivity()) && !isAlive(fragment);
    }

    /**
     * Checks if the app has network connectivity
     *
     * @return status of network
     */
    public static boolean isOnline(final Activity sourceActivity) {
        // False for a dead activity, a missing connectivity service, or any failure while looking
        // up the network.
        boolean result = false;
        if (isAlive(sourceActivity)) {
            NetworkInfo info = null;

            try {
                final ConnectivityManager conn = (ConnectivityManager) sourceActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (conn != null) {
                    info = conn.getActiveNetworkInfo();
                }
            } catch (Exception ex) { //NOPMD
                // will be false
            }

            result = info != null && info.isConnected();
        }
        return result;
    }

    /**
     * Interface allows any Fragment to tell {@link AlivenessUtils#isAlive(Fragment)} whether
     * it's alive even if usual check fails because of not started but postponed enter transition
     */
    public interface Postponable {
        /**
         * @return true if Fragment has postponed enter transition which will start some time
         */
        boolean isPostponedEnterTransition();
    }
}
