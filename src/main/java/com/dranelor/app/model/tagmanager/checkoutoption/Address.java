/*
 * Holds one constant option string, of the kind that ActionField.setOption takes.
 */
package com.dranelor.app.model.tagmanager.checkoutoption;

public interface Address {
    String SAME = "Same as billing";
}
