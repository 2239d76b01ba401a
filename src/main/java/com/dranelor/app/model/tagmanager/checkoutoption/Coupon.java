/*
 * Two constant option strings, one for each coupon state, of the kind that ActionField.setOption
 * takes.
 */
package com.dranelor.app.model.tagmanager.checkoutoption;

public interface Coupon {
    String YES = "Has coupon";
    String NO = "No coupon";
}
