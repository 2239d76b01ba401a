/*
 * Immutable analytics event for opening a category. The public constructor leaves hardwareId and
 * userToken empty, so isValid fails until withIdentity returns a copy carrying them; the original
 * instance is left unchanged. isValid requires a non-empty hardware ID, user token and category
 * ID, and logs the event through Timber when any is missing. It does not check categoryName, whose
 * presence hasCategoryName reports separately.
 */
package com.dranelor.app.analytics.event;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Event fired when user opens any {@link com.dranelor.app.model.internal.Category}.
 */

public class CategoryViewAppEvent implements AppEvent {

    private final String categoryId;
    private final String categoryName;
    private final String hardwareId;
    private final String userToken;

    public CategoryViewAppEvent(@NotNull String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        // These empty placeholders count as missing in isValid, so an event built only with the
        // public constructor is never valid.
        hardwareId = "";
        userToken = "";
    }

    /**
     * The parameter order differs from the public constructor: name comes first and the category
     * ID third. Arguments are passed by position, so swapping two strings compiles silently and
     * mislabels the event.
     */
    private CategoryViewAppEvent(String categoryName, String hardwareId, String categoryId,
                                 String userToken) {
        this.categoryName = categoryName;
        this.hardwareId = hardwareId;
        this.categoryId = categoryId;
        this.userToken = userToken;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isValid() {
        boolean isValid = !TextUtils.isEmpty(hardwareId)
                && !TextUtils.isEmpty(userToken)
                && !TextUtils.isEmpty(categoryId);
        if (!isValid) {
            // Logs the whole toString so the missing field can be seen. Validation still just
            // returns false and does not throw.
            Timber.e("Something is wrong with event: %s", this);
        }
        return isValid;
    }

    public CategoryViewAppEvent withIdentity(@NotNull String hardwareId,
                                             String userToken) {
        return new CategoryViewAppEvent(categoryName, hardwareId, categoryId, userToken);
    }

    public boolean hasCategoryName() {
        return !TextUtils.isEmpty(categoryName);
    }

    @Override
    public String toString() {
        return "CategoryViewAppEvent{" +
                "categoryName='" + categoryName + '\'' +
                ", hardwareId='" + hardwareId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
