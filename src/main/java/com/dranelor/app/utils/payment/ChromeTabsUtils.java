/*
 * Builds Custom Tabs intents for opening web pages and pins them to Chrome when a usable Chrome
 * install can handle them. It also classifies which kind of component would handle a given URI.
 * createChromeTabsIntent relies on isChromeTabsAvailable to decide whether to pin.
 * determineResolveResult works on its own and returns a ResolveResult pairing a ResolveType with
 * the ResolveInfo it found. All package queries go through the application context from
 * DranelorApp.
 */
package com.dranelor.app.utils.payment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsSession;
import android.support.v4.content.ContextCompat;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.KeepAliveService;

import java.util.List;

public class ChromeTabsUtils {
    public static final String CHROME_PACKAGE_NAME = "com.android.chrome";

    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";
    private static final String EXTRA_SEND_TO_EXTERNAL_DEFAULT_HANDLER = "android.support.customtabs.extra.SEND_TO_EXTERNAL_HANDLER";

    private static final String SYSTEM_PACKAGE_NAME = "android";

    private ChromeTabsUtils() {
    }

    /**
     * Create a chrome tabs intent with the provided uri and session
     *
     * @param session
     * @param uri
     * @return
     */
    public static Intent createChromeTabsIntent(@NonNull final CustomTabsSession session, @NonNull final String uri) {
        final int toolbarIconHeight = DranelorApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.toolbar_icon_height);
        final Bitmap arrowBitmap = BitmapFactory.decodeResource(DranelorApp.getAppContext().getResources(), R.drawable.back_white);
        // The close icon is scaled to a square of the toolbar icon height, in pixels, only when
        // either of its dimensions differs.
        final Bitmap resizedAllowBitmap = arrowBitmap.getHeight() != toolbarIconHeight || arrowBitmap.getWidth() != toolbarIconHeight ?
                Bitmap.createScaledBitmap(arrowBitmap, toolbarIconHeight, toolbarIconHeight, false) : arrowBitmap;

        Uri webUri = Uri.parse(uri);

        CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder(session)
                .setShowTitle(true)
                .setCloseButtonIcon(resizedAllowBitmap)
                .setToolbarColor(ContextCompat.getColor(DranelorApp.getAppContext(), R.color.colorAccent));

        // Passed to the tab as the keep-alive extra; it is pinned to this app's package so that it
        // targets KeepAliveService here.
        Intent keepAliveIntent = new Intent(DranelorApp.getAppContext(), KeepAliveService.class);
        keepAliveIntent.setPackage(DranelorApp.getAppContext().getPackageName());

        CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
        customTabsIntent.intent.setData(webUri);

        Intent chromeTabIntent = customTabsIntent.intent;
        // These extras are added to the intent after build(), so they are merged with whatever the
        // builder already set.
        Bundle extras = new Bundle();
        extras.putBoolean("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true);
        extras.putBoolean(EXTRA_SEND_TO_EXTERNAL_DEFAULT_HANDLER, true);
        extras.putParcelable(EXTRA_KEEP_ALIVE, keepAliveIntent);
        chromeTabIntent.putExtras(extras);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            chromeTabIntent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + DranelorApp.getAppContext().getPackageName()));
        }

        PackageManager pm = DranelorApp.getAppContext().getPackageManager();
        // Only activities that can handle the finished intent are listed, so the pinning below
        // happens only if Chrome is among them.
        List<ResolveInfo> activities = pm.queryIntentActivities(chromeTabIntent, 0);

        // When Chrome is installed with a positive major version and can handle the intent, the
        // intent is bound to Chrome's exact activity; otherwise the system resolves it.
        if (ChromeTabsUtils.isChromeTabsAvailable()) {
            for (ResolveInfo info : activities) {
                if (CHROME_PACKAGE_NAME.equals(info.activityInfo.packageName)) {
                    chromeTabIntent.setPackage(CHROME_PACKAGE_NAME);
                    chromeTabIntent.setClassName(CHROME_PACKAGE_NAME, info.activityInfo.name);
                    break;
                }
            }
        }
        return chromeTabIntent;
    }


    /**
     * Checks if chrome tab is available
     *
     * @return true if chrome tab can be displayed
     */
    public static boolean isChromeTabsAvailable() {
        try {
            PackageManager packageManager = DranelorApp.getAppContext().getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(CHROME_PACKAGE_NAME, 0);
            // The major version is the text before the first dot of versionName, for example 72
            // from 72.0.3626. A missing package or a non-numeric major part returns false.
            String[] versions = info.versionName != null ? info.versionName.split("\\.") : new String[0];
            int majorVersion = Integer.parseInt(versions[0]);
            return majorVersion > 0;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return false;
        }
    }


    @NonNull
    public static ResolveResult determineResolveResult(@Nullable Uri valueUri) {
        Intent valueIntent = new Intent(Intent.ACTION_VIEW, valueUri);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        PackageManager packageManager = DranelorApp.getAppContext().getPackageManager();

        ResolveInfo resolveInfo = packageManager.resolveActivity(valueIntent, 0);
        ResolveInfo browserInfo = packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

        String valueIntentPackageName = null;
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            valueIntentPackageName = resolveInfo.activityInfo.packageName;
        }

        String defaultBrowserPackageName = null;
        if (browserInfo != null && browserInfo.activityInfo != null) {
            defaultBrowserPackageName = browserInfo.activityInfo.packageName;
        }

        if (valueIntentPackageName != null) {
            // The "android" package is the platform's chooser, which resolveActivity reports when
            // no single default handler exists.
            if (valueIntentPackageName.equals(SYSTEM_PACKAGE_NAME)) {
                return new ResolveResult(ResolveType.SYSTEM_COMPONENT, resolveInfo);
            } else if (valueIntentPackageName.equals(defaultBrowserPackageName)) {
                return new ResolveResult(ResolveType.DEFAULT_BROWSER, resolveInfo);
            } else {
                return new ResolveResult(ResolveType.APPLICATION, resolveInfo);
            }
        } else {
            // No handler at all gives UNKNOWN with no ResolveInfo.
            return new ResolveResult(ResolveType.UNKNOWN, null);
        }
    }

    public enum ResolveType {
        SYSTEM_COMPONENT, DEFAULT_BROWSER, APPLICATION, UNKNOWN
    }

    /**
     * The pair returned by determineResolveResult; for UNKNOWN the ResolveInfo is null.
     */
    public static final class ResolveResult {
        private ResolveInfo mResolveInfo;
        private ResolveType mResolveType;

        private ResolveResult(@NonNull ResolveType type, @Nullable ResolveInfo resolveInfo) {
            mResolveType = type;
            mResolveInfo = resolveInfo;
        }

        @NonNull
        public ResolveType getResolveType() {
            return mResolveType;
        }

        @NonNull
        public ResolveInfo getResolveInfo() {
            return mResolveInfo;
        }
    }
}
