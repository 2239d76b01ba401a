package com.dranelor.app.feature.profile.presentation.ui.faq;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.order.presentation.view.TrackingPageFragment;

/**
 * Shows the store's FAQ web page (the FAQ link of the store info) under the title "FAQ".
 */
public class UserProfileFaqFragment extends TrackingPageFragment {

    public static UserProfileFaqFragment newInstance() {
        UserProfileFaqFragment fragment = new UserProfileFaqFragment();
        fragment.setArguments(TrackingPageFragment.newInstance("FAQ",
                DranelorApp.getAppComponent().getAppConfigurationService().getFaqUrl()).getArguments());
        return fragment;
    }
}
