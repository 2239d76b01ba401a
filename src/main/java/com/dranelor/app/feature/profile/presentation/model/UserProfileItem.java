/*
 * Holds the profile values the UI displays. They are set once in the constructor and read only
 * through getters, so an item never changes after it is built. The initials label is derived by
 * the mapper, not here.
 */
package com.dranelor.app.feature.profile.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.model.internal.Gender;

/**
 * There are no setters, so showing changed data means building a new item.
 */
public class UserProfileItem {

    @NonNull
    private String firstName;
    @NonNull
    private String lastName;
    @NonNull
    private String email;
    @NonNull
    private String thumbnailLabel;
    @NonNull
    private String prefixName;
    @NonNull
    private String birthday;
    @NonNull
    private String storeId;
    @NonNull
    private Gender gender;

    public UserProfileItem(@NonNull String firstName, @NonNull String lastName, @NonNull String email,
                           @NonNull String thumbnailLabel, @NonNull String prefixName,
                           @NonNull String birthday, @NonNull String storeId, Gender gender) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.thumbnailLabel = thumbnailLabel;
        this.prefixName = prefixName;
        this.birthday = birthday;
        this.storeId = storeId;
        this.gender = gender;
    }

    @NonNull
    public String getEmail() {
        return email;
    }

    @NonNull
    public String getFirstName() {
        return firstName;
    }

    @NonNull
    public String getPrefixName() {
        return prefixName;
    }

    @NonNull
    public String getLastName() {
        return lastName;
    }

    @NonNull
    public String getBirthday() {
        return birthday;
    }

    @NonNull
    public String getStoreId() {
        return storeId;
    }

    @NonNull
    public Gender getGender() {
        return gender;
    }

    @NonNull
    public String getThumbnailLabel() {
        return thumbnailLabel;
    }
}
