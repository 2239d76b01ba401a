/*
 * Navigation callbacks that open each provisioning screen, each receiving the current view-model
 * snapshot to carry state forward.
 */
package com.dranelor.app.feature.provisioning.presentation;

public interface SmallNavigationCircle {
    void openLoginRegister(ProvisioningViewModel viewModel);
    void openProvisioningLegalPage(ProvisioningViewModel viewModel);
    void openOnboarding(ProvisioningViewModel viewModel);
    void openForgotPassword(ProvisioningViewModel viewModel);
    void openSplashScreen(ProvisioningViewModel viewModel);

}
