/*
 * Enumerates the two registration types, EMAIL and FACEBOOK.
 */
package com.dranelor.app.common;

public enum RegistrationType {
    EMAIL,
    FACEBOOK
}
