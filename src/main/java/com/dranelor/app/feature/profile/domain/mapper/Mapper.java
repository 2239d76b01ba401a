/*
 * Converts stored CustomerData into the domain UserProfileEntity. Each null string becomes an
 * empty string and a null gender becomes Gender.FEMALE, so no field of the entity built here is
 * null. For example, a record holding only an email gives empty names, prefix, birthday and store
 * id, and FEMALE as the gender.
 */
package com.dranelor.app.feature.profile.domain.mapper;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.profile.domain.model.UserProfileEntity;
import com.dranelor.app.model.common.CustomerData;
import com.dranelor.app.model.internal.Gender;

public class Mapper {
  public static UserProfileEntity fromCustomerData(@NonNull CustomerData customerData) {
    return new UserProfileEntity(
        customerData.getFirstname() != null ? customerData.getFirstname() : "",
        customerData.getLastname() != null ? customerData.getLastname() : "",
        customerData.getEmail() != null ? customerData.getEmail() : "",
        customerData.getPrefix() != null ? customerData.getPrefix() : "",
        customerData.getBirthday() != null ? customerData.getBirthday() : "",
        customerData.getStoreId() != null ? customerData.getStoreId() : "",
        customerData.getGender() != null ? customerData.getGender() : Gender.FEMALE);
  }
}
