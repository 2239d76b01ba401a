/*
 * Gson target for the page-list response, exposing its "children" array as a list of page details.
 */
package com.dranelor.app.feature.profile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileOptionsList {
  @SerializedName("children")
  private List<ProfileOptionDetails> profileOptions;

  public List<ProfileOptionDetails> getProfileOptions() {
    return profileOptions;
  }
}
