/*
 * Contract for one checkout address card that the parent fragment can configure, offer an address
 * to, validate and read a checked address or country from.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dranelor.app.model.checkout.AddressCheckoutBase;

public interface AddressCardFragment {

    boolean isRemoving();

    void offerNewAddress(AddressCheckoutBase address);

    String getCurrentCountry();
    
    boolean haveValidValues();

    AddressCheckoutBase getAddressIfInputValid(boolean doBlinkWrong);

    void setArguments(Bundle args);

    void setScrollView(FrameLayout view);
}
