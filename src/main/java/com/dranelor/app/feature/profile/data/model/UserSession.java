/*
 * Gson target for the session-info response, holding the login flag, the customer record and the
 * locale.
 */
package com.dranelor.app.feature.profile.data.model;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.common.CustomerData;

/**
 * Represents an entity when requesting session info
 */
public class UserSession {

  @SerializedName("logged_in")
  private Boolean loggedIn;

  @SerializedName("customer_data")
  private CustomerData customerData;

  @SerializedName("locale")
  private String locale;

  /**
   * The flag is a Boolean, so a missing or null "logged_in" reads as false instead of failing on
   * unboxing.
   */
  public boolean isLoggedIn() {
    return loggedIn != null && loggedIn;
  }

  public String getLocale() {
    return locale;
  }

  public CustomerData getCustomerData() {
    return customerData;
  }
}
