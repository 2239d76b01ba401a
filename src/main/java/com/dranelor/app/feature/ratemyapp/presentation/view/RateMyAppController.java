/*
 * Drives the rate-the-app flow for one activity. check asks the service off the main thread
 * whether to prompt; if so, it records the presentation and shows an initial question. Yes opens a
 * rate dialog that stores a rating or a reminder. No opens a feedback dialog, whose result is
 * submitted and answered with a snackbar. The dialogs and the snackbar are built once in the
 * constructor, and every subscription sits in one CompositeDisposable that dispose cancels.
 */
package com.dranelor.app.feature.ratemyapp.presentation.view;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.analytics.event.RateMyAppAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.ratemyapp.domain.service.RateMyAppService;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.StringUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.StoreUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class RateMyAppController implements Disposable {

    private final AlertDialog initialDialog;
    private final AlertDialog rateDialog;
    private final Snackbar snackbar;
    /**
     * Held weakly so the controller does not keep the activity alive; getActivity can therefore
     * return null.
     */
    private final WeakReference<Activity> activityRef;
    private final AppEventService appEventService;
    private final PreferencesProvider preferencesProvider;
    private final RateMyAppService rateMyAppService;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private FeedbackDialog feedbackDialog;
    private boolean isDisposed;

    public RateMyAppController(@NotNull Activity context,
                         RateMyAppService rateMyAppService,
                         PreferencesProvider preferencesProvider,
                         AppEventService appEventService) {
        this.activityRef = new WeakReference<>(context);
        this.rateMyAppService = rateMyAppService;
        this.preferencesProvider = preferencesProvider;
        this.appEventService = appEventService;

        // Subscribes to the feedback pipeline and assigns feedbackDialog. The initial dialog's
        // buttons read rateDialog and feedbackDialog only when clicked, after the constructor has
        // finished.
        setupFeedbackDialog();

        this.initialDialog = createInitialDialog();
        this.rateDialog = createRateDialog();
        this.snackbar = createSnackbar();
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void check() {
        if (!AlivenessUtils.isAlive(getActivity())) {
            return;
        }

        final String currentAppVersion = StringUtils.getNormalizedVersionName();

        // Only a true decision passes the filter. setPresented runs inside map on the io thread
        // before the dialog opens, so the wait and same-version rules count from now. Errors are
        // logged and no dialog is shown.
        compositeDisposable.add(rateMyAppService.shouldOpen(currentAppVersion)
                .filter(it -> it)
                .map(shouldDisplayDialog -> {
                    rateMyAppService.setPresented();

                    return shouldDisplayDialog;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> openFirstDialog(), Timber::e));
    }

    public void openFirstDialog() {
        if (this.initialDialog != null) {
            this.initialDialog.show();
        }
    }

    private void setupFeedbackDialog() {
        // Without an activity, feedbackDialog stays null and no feedback subscription is made.
        if (getActivity() == null) {
            Timber.e(new Throwable("Parent activity is not available."));
            return;
        }

        // Resolved now, while the activity is known, and captured for the snackbar callbacks.
        final String feedbackSuccessMessage = getActivity().getString(R.string.rma_notification_success);
        final String feedbackFailMessage = getActivity().getString(R.string.rma_notification_failure);

        this.feedbackDialog = createFeedbackDialog();

        // The dialog's subject emits once on close, then completes. Every close is tracked, empty
        // or not, but only non-empty messages are submitted. A false result or any error shows the
        // failure snackbar on the main thread.
        compositeDisposable.add(this.feedbackDialog.whenTextSubmitted()
                .observeOn(Schedulers.io())
                .doAfterNext(fd -> trackFeedback(TextUtils.isEmpty(fd.getMessage())))
                .filter(feedbackDialogResult -> !TextUtils.isEmpty(feedbackDialogResult.getMessage()))
                .flatMapSingle(feedbackDialogResult -> rateMyAppService.submitFeedback(
                        feedbackDialogResult.getEmail(), feedbackDialogResult.getMessage())
                        .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    if (it) {
                        showSnackbar(feedbackSuccessMessage);
                    } else {
                        showSnackbar(feedbackFailMessage);
                    }
                }, error -> showSnackbar(feedbackFailMessage)));
    }

    private void trackFeedback(boolean isFeedbackEmpty) {
        // An empty message maps to NO_CANCEL and a non-empty one to NO_FEEDBACK.
        if (isFeedbackEmpty) {
            appEventService.push(new RateMyAppAppEvent(RateMyAppAppEvent.Action.NO_CANCEL));
        } else {
            appEventService.push(new RateMyAppAppEvent(RateMyAppAppEvent.Action.NO_FEEDBACK));
        }
    }

    private AlertDialog createInitialDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.rma_initial_yes, (dialog, which) -> {
            appEventService.push(new RateMyAppAppEvent(RateMyAppAppEvent.Action.RATE_YES));
            dialog.dismiss();
            this.rateDialog.show();
        });
        builder.setNegativeButton(R.string.rma_initial_no, (dialog, which) -> {
            appEventService.push(new RateMyAppAppEvent(RateMyAppAppEvent.Action.RATE_NO));
            dialog.dismiss();
            this.feedbackDialog.show();
        });
        builder.setTitle(R.string.rma_initial_title);

        return builder.create();
    }

    private AlertDialog createRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Storing the rating makes shouldAsk return false from then on; the store page opens
        // afterwards.
        builder.setPositiveButton(R.string.rma_rate_playstore, (dialog, which) -> {
            appEventService.push(new RateMyAppAppEvent(RateMyAppAppEvent.Action.YES_RATE));
            dialog.dismiss();
            rateMyAppService.setRated();
            StoreUtils.goToAppStorePage(getActivity());
        });
        // Cancel stores nothing, so only the presentation recorded by check limits when the prompt
        // returns.
        builder.setNegativeButton(R.string.rma_rate_no, (dialog, which) -> {
            appEventService.push(new RateMyAppAppEvent(RateMyAppAppEvent.Action.YES_CANCEL));
            dialog.dismiss();
        });
        // Once more than REMIND_IN_DAYS have passed since this reminder, the prompt is shown
        // again, whatever the version.
        builder.setNeutralButton(R.string.rma_rate_later, (dialog, which) -> {
            appEventService.push(new RateMyAppAppEvent(RateMyAppAppEvent.Action.YES_LATER));
            rateMyAppService.setReminder();
            dialog.dismiss();
        });
        builder.setTitle(R.string.rma_rate_title);
        builder.setMessage(R.string.rma_rate_message);

        return builder.create();
    }

    private FeedbackDialog createFeedbackDialog() {
        // A non-empty stored email makes the feedback dialog hide its email field and still send
        // that address.
        final String userEmail = preferencesProvider.getString("key_email", "");
        return new FeedbackDialog(getActivity(), userEmail);
    }

    private Snackbar createSnackbar() {
        // One snackbar with empty text is anchored to the content view and reused by showSnackbar
        // for every message.
        final View parentView = getActivity().findViewById(android.R.id.content);
        return Snackbar.make(parentView, "", Snackbar.LENGTH_SHORT);
    }

    private void showSnackbar(String message) {
        this.snackbar.setText(message);
        this.snackbar.show();
    }

    @Override
    public void dispose() {
        // Disposing the composite cancels pending decision and feedback work; anything added to it
        // later, as by a later check, is disposed at once.
        this.isDisposed = true;

        if (this.compositeDisposable != null && !this.compositeDisposable.isDisposed()) {
            this.compositeDisposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return this.isDisposed;
    }
}
