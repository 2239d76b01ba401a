/*
 * Declares one method, goLoginFacebook, for implementers to start that login.
 */
package com.dranelor.app.common;

public interface FacebookPresenter {

    void goLoginFacebook();
}
