/*
 * Runs the splash step of provisioning: each start asks the presenter for a new session, and the
 * screen reacts to connectivity changes reported through the base fragment's show/hide hooks.
 * Going offline hides the loader and the bottom navigation bar and slides a no-network pane up
 * over 700 ms; when that slide ends and the device is still offline, a dialog offers a jump to
 * system settings. Tapping retry either restarts the session request when online or falls back to
 * that dialog. Two flags keep the slide animation and the dialog from stacking on repeated calls.
 * findViews must run before any hook or click handler, since they all dereference the looked-up
 * views.
 */
package com.dranelor.app.feature.provisioning.presentation.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragment;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.utils.ProgressUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;

public class Splash2MainFragment extends BaseProvisioningFragment
{
    /**
     * Fragment tag, also used as the screen stack name.
     */
    public static final String TAG = "splash_screen_fragment";


    /**
     * Image view handed to ProgressUtils to show or hide the loading indicator.
     */
    private AppCompatImageView loader;

    private View tryAgainButton;
    private View noNetworkPane;

    /**
     * True from the start of the slide-in until hideNoConnectivity runs, so repeated offline
     * reports do not restart the animation.
     */
    private boolean isNoConnectivityShown;
    /**
     * Set when the dialog is created and cleared by its dismiss listener, so this fragment shows
     * at most one settings dialog at a time.
     */
    private boolean isSettingsShown;


    /**
     * A null state is replaced with ProvisioningViewModel.EMPTY, so the "key_state" argument is
     * never null.
     */
    public static Splash2MainFragment newInstance(final ProvisioningViewModel state)
    {
        final Splash2MainFragment fragment = new Splash2MainFragment();

        final Bundle args = new Bundle();
        args.putParcelable("key_state",
                null == state ? ProvisioningViewModel.EMPTY : state);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState)
    {
        final View layout = inflater.inflate(R.layout.splash_screen_layout, container, false);

        // Must run before initClickables, which sets a listener on the tryAgainButton found here.
        findViews(layout);
        initClickables();

        return layout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart()
    {
        super.onStart();

        // Every start requests a fresh session; onPingNetwork makes the same call on a successful
        // retry.
        getPresenter().hitNewSession();
    }

    /**
     * Looks up the views used by this fragment.
     *
     * @param root Root view of a hierarchy
     */
    private void findViews(@NonNull final View root)
    {
        loader = (AppCompatImageView) root.findViewById(R.id.splash_screen_loader);

        tryAgainButton = root.findViewById(R.id.splash_screen_try_again_btn);

        noNetworkPane = root.findViewById(R.id.splash_screen_no_network_lay);
    }

    private void initClickables()
    {
        // Retry goes through onPingNetwork, which restarts the session when online and otherwise
        // may show the settings dialog.
        tryAgainButton.setOnClickListener(view -> onPingNetwork());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void showProgress()
    {
        ProgressUtils.showProgress(loader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void hideProgress()
    {
        ProgressUtils.hideProgress(loader);
    }

    /**
     * Verifies connectivity and if needed shows a notification allowing to navigate user to
     * the system's connection settings.
     */
    private void pingNetworkSettings()
    {
        // Does nothing while online or once the fragment is no longer alive, so the dialog only
        // appears for a live screen on an offline device.
        if (AlivenessUtils.isAlive(this) && !AlivenessUtils.isOnline(getActivity()))
        {
            showSettingsDialog();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void showNoConnectivity()
    {
        // Progress and the bottom bar are hidden on every call, even when the pane is already
        // showing and the animation is skipped.
        hideProgress();

        ShopActivityUtils.hideBottomNavigationBar(getActivity());

        if (!isNoConnectivityShown)
        {
            isNoConnectivityShown = true;

            // The height is 0 if the pane has not been laid out yet. measure(0, 0) passes
            // unspecified specs, so the pane reports its natural height; a 120 px pane then
            // animates from 0 to 120, ending at translationY -120.
            int measuredHeight = noNetworkPane.getMeasuredHeight();
            if (measuredHeight == 0)
            {
                noNetworkPane.measure(0, 0);
                measuredHeight = noNetworkPane.getMeasuredHeight();
            }

            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, measuredHeight);
            valueAnimator.addUpdateListener(animator -> {
                final Integer value = (Integer) animator.getAnimatedValue();

                // A negative translation moves the pane up by the animated amount.
                noNetworkPane.setTranslationY(-value);
            });

            valueAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(final Animator animation)
                {
                    // Once the pane is fully in, the settings dialog is offered if the device is
                    // still offline.
                    pingNetworkSettings();
                }
            });

            valueAnimator.setDuration(700);
            valueAnimator.start();

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPingNetwork()
    {
        // Only a live fragment on an online device shows the loader and retries; every other case
        // takes the offline path.
        if (AlivenessUtils.isAlive(this) && AlivenessUtils.isOnline(getActivity()))
        {
            showProgress();

            getPresenter().hitNewSession();
        }
        else
        {
            pingNetworkSettings();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void hideNoConnectivity()
    {
        if (isNoConnectivityShown)
        {
            noNetworkPane.clearAnimation();

            isNoConnectivityShown = false;
            // Reverses the slide-in, running from the pane's measured height back to 0 so it
            // returns to its resting position.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(noNetworkPane.getMeasuredHeight(), 0);
            valueAnimator.addUpdateListener(animator -> {
                final Integer value = (Integer) animator.getAnimatedValue();

                noNetworkPane.setTranslationY(-value);
            });

            valueAnimator.setDuration(700);
            valueAnimator.start();
        }
    }

    /**
     * Shows a dialog allowing to navigate to connectivity settings if required.
     */
    protected void showSettingsDialog()
    {
        // A detached fragment has no context to build the dialog with, so nothing is shown then.
        if (!isSettingsShown && null != getContext())
        {
            isSettingsShown = true;
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.cmn_connection_msg)
                    .setPositiveButton(R.string.
                            cmn_settings_btn, (dialog, which) -> {
                        // Settings are opened from the fragment while it is alive; otherwise the
                        // dialog's own context is used.
                        if (AlivenessUtils.isAlive(this))
                        {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                        else if (dialog instanceof AlertDialog)
                        {
                            ((AlertDialog) dialog).getContext().
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).setNegativeButton(R.string.cmn_cancel_btn, (dialog, which) -> {
                        // do nothing
                    }).setOnDismissListener(dialog -> isSettingsShown = false)
                    .create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Adds TAG to ScreenTransitionTracer.screenStack on every resume.
        ScreenTransitionTracer.screenStack.add(TAG);
    }
}
