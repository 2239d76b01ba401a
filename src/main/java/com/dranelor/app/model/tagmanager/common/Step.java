/*
 * Checkout step numbers, ordered 1 to 3, of the kind that ActionField.setStep takes.
 */
package com.dranelor.app.model.tagmanager.common;

public interface Step {
    int ADDRESS = 1;
    int PAYMENT = 2;
    int REVIEW = 3;
}
