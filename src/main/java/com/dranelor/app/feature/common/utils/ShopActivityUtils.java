/*
 * Runs code against the hosting ShopActivity when one can be found, and otherwise does nothing. A
 * plain Activity is checked directly. Any other Context is unwrapped through successive
 * ContextWrapper base contexts until an Activity or a non-wrapper is reached. The bottom
 * navigation helpers follow the same silent no-op rule for null or other activity types.
 */
package com.dranelor.app.feature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranelor.app.feature.main.ShopActivity;

public class ShopActivityUtils {
    public static void apply(@Nullable Activity activity, @Nullable ShopActivityUtils.Block block) {
        // A null block, or an activity that is null or not a ShopActivity, is ignored without
        // error.
        if (activity instanceof ShopActivity && block != null) {
            block.run((ShopActivity) activity);
        }
    }

    public static void apply(@Nullable Context context, @Nullable ShopActivityUtils.Block block) {
        if (context instanceof Activity) {
            apply((Activity) context, block);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper curContext = (ContextWrapper) context;
            while (curContext != null) {
                Context base = curContext.getBaseContext();
                if (base instanceof Activity) {
                    apply((Activity) base, block);
                    // The walk stops at the first Activity found, even one that is not a
                    // ShopActivity, in which case nothing runs.
                    curContext = null;
                } else if (base instanceof ContextWrapper) {
                    curContext = (ContextWrapper) base;
                } else {
                    // A base context that is neither an Activity nor a wrapper, including null,
                    // ends the walk with no call.
                    curContext = null;
                }
            }
        }
    }

    public static void hideBottomNavigationBar(@Nullable Activity activity) {
        if (activity instanceof ShopActivity) {
            ShopActivity shopActivity = (ShopActivity) activity;
            shopActivity.getShopBottomNavBar().hideBottomNavBar();
        }
    }

    public static void showBottomNavigationBar(@Nullable Activity activity) {
        if (activity instanceof ShopActivity) {
            ShopActivity shopActivity = (ShopActivity) activity;
            shopActivity.getShopBottomNavBar().showBottomNavBar();
        }
    }

    public interface Block {
        void run(@NonNull ShopActivity activity);
    }
}
