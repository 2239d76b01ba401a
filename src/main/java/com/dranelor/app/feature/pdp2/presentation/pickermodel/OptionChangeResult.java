/*
 * Read-only pair of a code and an option id, passed to the constructor in that order and exposed
 * through two getters.
 */
package com.dranelor.app.feature.pdp2.presentation.pickermodel;

public class OptionChangeResult {
  private String optionId;
  private String code;

  public OptionChangeResult(String code, String optionId) {
    this.code = code;
    this.optionId = optionId;
  }

  public String getOptionId() {
    return optionId;
  }

  public String getCode() {
    return code;
  }
}
