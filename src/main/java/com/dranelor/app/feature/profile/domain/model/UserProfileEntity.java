/*
 * Domain model of the user's profile. All seven values are set only in the constructor and exposed
 * through getters, with no setters. When Mapper.fromCustomerData builds it, no field is null, but
 * the constructor itself does no null checks.
 */
package com.dranelor.app.feature.profile.domain.model;

import com.dranelor.app.model.internal.Gender;

public class UserProfileEntity {
  private String firstName;
  private String lastName;
  private String email;
  private String prefixName;
  private String birthday;
  private String storeId;
  private Gender gender;

  /**
   * Six String parameters come before the gender, so arguments passed in the wrong order still
   * compile. Mapper passes them in this order.
   */
  public UserProfileEntity(String firstName, String lastName, String email, String prefixName, String birthday, String storeId, Gender gender) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.prefixName = prefixName;
    this.birthday = birthday;
    this.storeId = storeId;
    this.gender = gender;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getEmail() {
    return email;
  }

  public String getPrefixName() {
    return prefixName;
  }

  public String getBirthday() {
    return birthday;
  }

  public String getStoreId() {
    return storeId;
  }

  public Gender getGender() {
    return gender;
  }
}
