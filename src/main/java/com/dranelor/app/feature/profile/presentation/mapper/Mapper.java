/*
 * Turns a domain UserProfileEntity into a UserProfileItem for display. It passes the fields
 * through unchanged and adds a thumbnail label built from the initials.
 */
package com.dranelor.app.feature.profile.presentation.mapper;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.profile.domain.model.UserProfileEntity;
import com.dranelor.app.feature.profile.presentation.model.UserProfileItem;

public class Mapper {

    @NonNull
    public static UserProfileItem fromEntity(@NonNull UserProfileEntity entity) {

        // For example, "Anna" and "Berg" give "AB", and an empty last name gives just "A". A null
        // name throws in getFirstChar.
        String thumbnailLabel = getFirstChar(entity.getFirstName()) + getFirstChar(entity.getLastName());

        return new UserProfileItem(entity.getFirstName(), entity.getLastName(), entity.getEmail()
                , thumbnailLabel, entity.getPrefixName(), entity.getBirthday(), entity.getStoreId(),
                entity.getGender());
    }

    @NonNull
    private static String getFirstChar(@NonNull String string) {
        if (string.length() > 0) {
            return string.substring(0, 1);
        }
        return "";
    }
}
