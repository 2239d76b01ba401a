/*
 * Gson target for the logout response, reading only its "logged_in" flag, which stays false when
 * absent.
 */
package com.dranelor.app.feature.profile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * User logout model from response
 */
public class UserLogOut {

  @SerializedName("logged_in")
  private boolean loggedIn;

  public boolean isLoggedIn() {
    return loggedIn;
  }

}
