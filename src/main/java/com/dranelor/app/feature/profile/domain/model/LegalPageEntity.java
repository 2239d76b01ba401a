/*
 * Domain model of a legal page. It carries id and name for list rows and an optional body once the
 * details load. As a Parcelable, writeToParcel writes id, name and body in that order, and the
 * private Parcel constructor reads them back in the same order, so the two must change together.
 * Android uses CREATOR to rebuild instances and arrays from a Parcel.
 */
package com.dranelor.app.feature.profile.domain.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Internal entity for legal page
 */
public class LegalPageEntity implements Parcelable {

  @NonNull private String id;
  @NonNull private String name;
  @Nullable private String body;

  /**
   * Used for list rows; the body stays null until the page is fetched by id.
   */
  public LegalPageEntity(@NonNull String id, @NonNull String name) {
    this.id = id;
    this.name = name;
  }

  public LegalPageEntity(@NonNull String id, @NonNull String name, @Nullable String body) {
    this.id = id;
    this.name = name;
    this.body = body;
  }

  @NonNull
  public String getId() {
    return id;
  }

  @NonNull
  public String getName() {
    return name;
  }

  @Nullable
  public String getBody() {
    return body;
  }

  @Override
  public int describeContents() {
    // Returns 0 because the object holds only strings and no special contents such as file
    // descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(id);
    parcel.writeString(name);
    // writeString accepts null, so a missing body round-trips as null.
    parcel.writeString(body);
  }

  public static final Creator<LegalPageEntity> CREATOR = new Creator<LegalPageEntity>() {
    @Override public LegalPageEntity createFromParcel(Parcel parcel) {
      return new LegalPageEntity(parcel);
    }

    @Override public LegalPageEntity[] newArray(int i) {
      return new LegalPageEntity[i];
    }
  };

  private LegalPageEntity(Parcel parcel) {
    this.id = parcel.readString();
    this.name = parcel.readString();
    this.body = parcel.readString();
  }
}
