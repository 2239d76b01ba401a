/*
 * Serializable settings for a picker: two labels, a primary and a secondary code, a start code and
 * two flags. Everything except the quantity flag is gathered in the nested Builder and copied once
 * by the private constructor. After that, only needQuantity can change, and only from false to
 * true through setNeedQuantity.
 */
package com.dranelor.app.feature.pdp2.presentation.pickermodel;

import java.io.Serializable;

public class PickerData implements Serializable {
  /**
   * Fixed serialization id; changing it makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 2535148590730L;
  private String primaryLabel;
  private String secondaryLabel;
  private String startFromCode;
  /**
   * Not part of the Builder: it starts false and is switched on only by setNeedQuantity.
   */
  private boolean needQuantity;
  private String primaryCode;
  private String secondaryCode;
  private boolean needAllOptions;

  private PickerData(Builder builder) {
    primaryLabel = builder.primaryLabel;
    secondaryLabel = builder.secondaryLabel;
    startFromCode = builder.startFromCode;
    primaryCode = builder.primaryCode;
    secondaryCode = builder.secondaryCode;
    needAllOptions = builder.needAllOptions;
  }

  public String getStartFromCode() {
    return startFromCode;
  }

  public String getPrimaryCode() {
    return primaryCode;
  }

  public String getSecondaryCode() {
    return secondaryCode;
  }

  /**
   * One-way switch; no call sets the flag back to false.
   */
  public void setNeedQuantity() {
    this.needQuantity = true;
  }

  public String getPrimaryLabel() {
    return primaryLabel;
  }

  public String getSecondaryLabel() {
    return secondaryLabel;
  }

  public boolean needQuantity() {
    return needQuantity;
  }

  public boolean needAllOptions() {
    return needAllOptions;
  }

  /**
   * Fields left unset stay null, or false for needAllOptions, in the built object; each setter
   * returns the builder so calls can be chained.
   */
  public static class Builder {
    private String primaryLabel;
    private String secondaryLabel;
    private String startFromCode;
    private String primaryCode;
    private String secondaryCode;
    private boolean needAllOptions;

    public Builder setPrimaryLabel(String primaryLabel) {
      this.primaryLabel = primaryLabel;
      return this;
    }

    public Builder setSecondaryLabel(String secondaryLabel) {
      this.secondaryLabel = secondaryLabel;
      return this;
    }

    public Builder setPrimaryCode(String primaryCode) {
      this.primaryCode = primaryCode;
      return this;
    }

    public Builder setSecondaryCode(String secondaryCode) {
      this.secondaryCode = secondaryCode;
      return this;
    }

    public Builder setStartFromCode(String startFromCode) {
      this.startFromCode = startFromCode;
      return this;
    }

    public Builder setNeedAllOptions(boolean needAllOptions) {
      this.needAllOptions = needAllOptions;
      return this;
    }

    public PickerData build() {
      return new PickerData(this);
    }
  }
}
