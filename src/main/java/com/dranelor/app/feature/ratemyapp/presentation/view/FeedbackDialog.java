package com.dranelor.app.feature.ratemyapp.presentation.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranelor.app.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A dialog that collects a feedback message and an optional email address and emits them as a
 * {@link FeedbackDialogResult} once it is closed.
 * <p>
 * The {@link #whenTextSubmitted()} method gives the caller the ability to observe the result of
 * the dialog at any time in the future.
 */
class FeedbackDialog extends AlertDialog {

    private final EditText messageEditText;
    private final EditText emailEditText;

    private final View view;

    private final Activity activity;

    /**
     * A PublishSubject delivers only to observers subscribed before onClose runs. Later
     * subscribers receive only the completion, so subscribe before the dialog can close.
     */
    private final PublishSubject<FeedbackDialogResult> subject;

    FeedbackDialog(@NonNull Activity context, String email) {
        super(context);

        this.activity = context;
        this.subject = PublishSubject.create();
        this.view = context.getLayoutInflater().inflate(R.layout.edittext_feedback_dialog, null);
        this.messageEditText = view.findViewById(R.id.rma_feedback_dialog_message_edittext);
        this.emailEditText = view.findViewById(R.id.rma_feedback_dialog_email_edittext);
        // Must precede setupDialog, which reads this text to decide whether the email field is
        // shown.
        emailEditText.setText(email);

        setupDialog();
    }

    /**
     * Returns the Observable, which provides the feedback result once the dialog has been
     * closed.
     *
     * @return the {@link Observable} for the submitted feedback
     */
    Observable<FeedbackDialogResult> whenTextSubmitted() {
        return subject;
    }

    /**
     * Dialog setup operation.
     */
    private void setupDialog() {
        emailEditText.setHint(R.string.rma_feedback_email_hint);
        messageEditText.setHint(R.string.rma_feedback_hint);

        String finalFeedbackDialogMessage;
        final String feedbackDialogMessage = activity.getString(R.string.rma_feedback_message);
        final String feedbackDialogEmailMessage = activity.getString(R.string.rma_feedback_message_email);

        // A prefilled email hides the field, but onClose still reads it, so that email is sent
        // with the feedback.
        final boolean hasEmail = !TextUtils.isEmpty(emailEditText.getText().toString());

        if (hasEmail) {
            emailEditText.setVisibility(View.GONE);
            finalFeedbackDialogMessage = feedbackDialogMessage;
        } else {
            emailEditText.setVisibility(View.VISIBLE);
            finalFeedbackDialogMessage = feedbackDialogMessage + "\n\n" + feedbackDialogEmailMessage;
        }

        // Cancel and submit both emit the current text; the receiver decides by whether the
        // message is empty.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.rma_feedback_cancel), (dialog, which) -> onClose());
        setButton(BUTTON_POSITIVE, activity.getString(R.string.rma_feedback_submit), (dialog, which) -> onClose());

        setTitle(activity.getString(R.string.rma_feedback_title));
        setMessage(finalFeedbackDialogMessage);
        setView(view);
    }

    /**
     * Handles the action that occurs when you close the dialog.
     */
    private void onClose() {
        final String message = messageEditText.getText().toString();
        final String email = emailEditText.getText().toString();
        subject.onNext(new FeedbackDialogResult(email, message));
        // Completing ends the stream, so the dialog produces one result per instance. Emissions
        // after this are ignored.
        subject.onComplete();
    }

    /**
     * Represents the result of this dialog.
     */
    class FeedbackDialogResult {
        private String email;
        private String message;

        FeedbackDialogResult(String email, String message) {
            this.email = email;
            this.message = message;
        }

        public String getEmail() {
            return email;
        }

        public String getMessage() {
            return message;
        }
    }

}
