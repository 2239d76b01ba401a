/*
 * Request body for the profile update call, built through a fluent builder. Each setter stores one
 * value and returns the same builder, so calls can chain in any order. build() copies every
 * builder field into a new params object through the private constructor. Fields never set stay
 * null. Gson writes the fields under the snake_case keys named in the annotations.
 */
package com.dranelor.app.feature.profile.data.model;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.internal.Gender;

/**
 * User Details params
 */
public class UserDetailsParams {

  @SerializedName("current_password")
  private String currentPassword;
  @SerializedName("firstname")
  private String firstname;
  @SerializedName("lastname")
  private String lastname;
  @SerializedName("email")
  private String email;
  @SerializedName("password")
  private String password;
  @SerializedName("prefix")
  private String prefix;
  @SerializedName("gender")
  private Gender gender;
  /**
   * An Integer rather than an int, so it can stay null when the builder never sets it.
   */
  @SerializedName("change_password")
  private Integer changePassword;
  @SerializedName("confirmation")
  private String confirmation;
  @SerializedName("dob")
  private String dob;

  /**
   * Holds values until build() is called. The builder can be reused: each build() returns a
   * separate params object holding the values current at that moment.
   */
  public static final class Builder {
    private String currentPassword;
    private String firstname;
    private String lastname;
    private String email;
    private String password;
    private String prefix;
    private Gender gender;
    private Integer changePassword;
    private String confirmation;
    private String dob;

    public Builder() {
    }

    public Builder currentPassword(String val) {
      currentPassword = val;
      return this;
    }

    public Builder firstname(String val) {
      firstname = val;
      return this;
    }

    public Builder lastname(String val) {
      lastname = val;
      return this;
    }

    public Builder email(String val) {
      email = val;
      return this;
    }

    public Builder password(String val) {
      password = val;
      return this;
    }

    public Builder prefix(String val) {
      prefix = val;
      return this;
    }

    public Builder gender(Gender val) {
      gender = val;
      return this;
    }

    public Builder changePassword(Integer val) {
      changePassword = val;
      return this;
    }

    public Builder confirmation(String val) {
      confirmation = val;
      return this;
    }

    public Builder dob(String val) {
      dob = val;
      return this;
    }

    public UserDetailsParams build() {
      return new UserDetailsParams(this);
    }
  }

  /**
   * Private, so instances can only be created through Builder.build(); every field is copied as
   * is, including nulls.
   */
  private UserDetailsParams(Builder builder) {
    currentPassword = builder.currentPassword;
    firstname = builder.firstname;
    lastname = builder.lastname;
    email = builder.email;
    password = builder.password;
    prefix = builder.prefix;
    gender = builder.gender;
    changePassword = builder.changePassword;
    confirmation = builder.confirmation;
    dob = builder.dob;
  }


}
