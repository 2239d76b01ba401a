package com.dranelor.app.feature.profile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the store: its id and name, and its HTML body when the single page is fetched.
 */
public class ProfileOptionDetails {

  @SerializedName("id")
  private String id;

  @SerializedName("name")
  private String name;

  @SerializedName("content")
  private String body;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getBody() {
    return body;
  }
}
