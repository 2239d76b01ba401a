/*
 * Shows a bottom sheet with one of three pickers, chosen by the spinner type in the arguments: a
 * plain list of strings, a month and year pair for expirations, or a date picker. setArguments
 * reads the items, selected value, title and MessengerCompat, and onCreateDialog overwrites them
 * from saved state. setupDialog then inflates the layout for the type and initialises the matching
 * pickers. The choice goes back to the caller as a Message: RESULT_SUCCESS with the value as a
 * string when the done button is pressed or the sheet is hidden, RESULT_CANCEL with a null obj on
 * any cancel. Picker indices are saved, so a recreated sheet reopens at the same position.
 */
package com.dranelor.app.fragment.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.common.MessengerCompat;
import com.dranelor.app.utils.DialogUtils;
import com.dranelor.app.utils.Misc;
import com.dranelor.app.utils.date.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import timber.log.Timber;

public class BottomSheetSpinner2 extends BottomSheetDialogFragment {

    /**
     * Joins month and year in expiration results and splits the incoming selected value, so both
     * sides use the "MM/YYYY" form, such as "07/" followed by a four-digit year.
     */
    public static final String SEPARATOR = "/";

    private static final String LOG_TAG = BottomSheetSpinner2.class.getCanonicalName();

    /**
     * This key is used to have ability to reopen this view if it is closed by configurations change or pause
     */
    public static final String PICKER_PREV_STATE_KEY = "picker_prev_state_key";
    /**
     * Saved-state key for the year picker's index, paired with PICKER_PREV_STATE_KEY;
     * onCreateDialog reads it back with getInt, so a missing entry restores as 0 rather than
     * NO_PREV_STATE.
     */
    public static final String ADDITIONAL_PICKER_PREV_STATE_KEY = "additional_picker_prev_state_key";
    public static final String TITLE_KEY = "title_key";
    public static final String SELECTED_VAL_KEY = "selected_val_key";
    public static final String MESSENGER_COMPAT_KEY = "messenger_compat_key";
    public static final String VALUES_KEY = "values_key";
    /**
     * Two-digit month labels; a label's index plus one is its month number, which getResult relies
     * on when formatting.
     */
    private static final String[] MONTHES = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Values of KEY_SPINNER_TYPE; any other value, including none, selects the plain string-list
     * picker.
     */
    public static final String TYPE_EXPIRATION = "type_expiration";
    public static final String TYPE_DATEPICKER = "type_datepicker";
    public static final String NEED_SHOW_CLOSE_BTN = "need_show_close_btn";

    /**
     * Argument keys read in setArguments; KEY_ITEMS must be present for every type, because its
     * list is converted to an array before the type is read.
     */
    public static final String KEY_ITEMS = "key_items";
    public static final String KEY_SELECTED_ITEM = "key_selected_item";
    public static final String KEY_SPINNER_TYPE = "key_spinner_type";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MESSENGER = "key_messenger";

    /**
     * Sentinel for "no saved picker index", so the pickers start from selectedVal instead of a
     * restored position.
     */
    public static final int NO_PREV_STATE = -1;

    /**
     * Sent as Message.what; a success carries the chosen string in obj, and a cancel carries null.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;

    /**
     * Shows or hides the close button and the top panel together.
     */
    private boolean needShowCloseBtn;

    private NumberPicker picker;
    private NumberPicker additionalPicker;
    private DatePicker datePicker;

    private String title;
    private MessengerCompat messengerCompat;

    /**
     * By default picker displays first item under this constant value
     */
    private int pickerPrevState = NO_PREV_STATE;
    private int additionalPickerPrevState = NO_PREV_STATE;
    private String selectedVal;
    /**
     * Only the plain list type reads this; the expiration and date types build their own labels.
     */
    private String[] values;

    /**
     * Both flags come from the same argument, so at most one is true; when both are false the
     * plain list picker is used.
     */
    private boolean isExpirationType;
    private boolean isDatePickerType;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        ArrayList<String> list = args.getStringArrayList(KEY_ITEMS);
        Misc.checkNotNull(list);
        values = list.toArray(new String[list.size()]);

        selectedVal = args.getString(KEY_SELECTED_ITEM);
        title = args.getString(KEY_TITLE);
        messengerCompat = args.getParcelable(KEY_MESSENGER);
        isExpirationType = TextUtils.equals(args.getString(KEY_SPINNER_TYPE), TYPE_EXPIRATION);
        isDatePickerType = TextUtils.equals(args.getString(KEY_SPINNER_TYPE), TYPE_DATEPICKER);
        // The item array is checked only for the list type, since the other types ignore it.
        if (!isExpirationType && !isDatePickerType) {
            Misc.checkNotNull((Object[]) values);
        }
        needShowCloseBtn = args.getBoolean(NEED_SHOW_CLOSE_BTN, false);
        // selectedVal is needed for every type: it is the initial choice of the list, the
        // "MM/YYYY" string split for expirations, and the text parsed for the date picker.
        Misc.checkNotNull(selectedVal, title, messengerCompat);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // On recreation the saved fields take over from the arguments, including the picker
        // indices that make the init methods restore a position instead of matching selectedVal.
        if (savedInstanceState != null) {
            values = savedInstanceState.getStringArray(VALUES_KEY);
            messengerCompat = savedInstanceState.getParcelable(MESSENGER_COMPAT_KEY);
            selectedVal = savedInstanceState.getString(SELECTED_VAL_KEY);
            title = savedInstanceState.getString(TITLE_KEY);
            pickerPrevState = savedInstanceState.getInt(PICKER_PREV_STATE_KEY);
            additionalPickerPrevState = savedInstanceState.getInt(ADDITIONAL_PICKER_PREV_STATE_KEY);
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArray(VALUES_KEY, values);
        outState.putParcelable(MESSENGER_COMPAT_KEY, messengerCompat);
        outState.putString(SELECTED_VAL_KEY, selectedVal);
        outState.putString(TITLE_KEY, title);
        // The pickers are null until setupDialog has run, or when the layout lacks them; their
        // keys are then left out and later read back as 0.
        if (picker != null) {
            outState.putInt(PICKER_PREV_STATE_KEY, picker.getValue());
        }
        if (additionalPicker != null) {
            outState.putInt(ADDITIONAL_PICKER_PREV_STATE_KEY, additionalPicker.getValue());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        DialogUtils.themizationCompat(dialog, style);
        // The inner layout defaults to the plain list and is swapped for the expiration or date
        // layout by the type flags.
        int contentType = R.layout.spinner_as_bottom_sheet_dialog_content_view;
        if (isExpirationType) {
            contentType = R.layout.spinner_as_bottom_sheet_dialog_expiration_type;
        } else if (isDatePickerType) {
            contentType = R.layout.spinner_as_bottom_sheet_dialog_datepicker_type;
        }
        View contentView = View.inflate(getContext(), R.layout.spinner_as_bottom_sheet_dialog_2_content, null);
        // The type-specific layout is inflated into the wrapper's stub before measuring, so its
        // height is included.
        ViewStub stub = (ViewStub) contentView.findViewById(R.id.content_stub);
        stub.setLayoutResource(contentType);
        stub.inflate();
        // Measuring with no constraints gives the content's full natural height, used below as the
        // peek height so the collapsed sheet shows the whole picker.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int peekHeight = contentView.getMeasuredHeight();

        ViewGroup topPannel = (ViewGroup) contentView.findViewById(R.id.option_picker_top_pannel);
        AppCompatImageButton closeButton = (AppCompatImageButton) contentView.findViewById(R.id.option_picker_close_btn);
        if (needShowCloseBtn) {
            closeButton.setVisibility(View.VISIBLE);
            topPannel.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
            topPannel.setVisibility(View.GONE);
        }
        // Each picker is looked up whatever the layout and is null where the chosen layout lacks
        // it, so only the ones found are configured.
        picker = (NumberPicker) contentView.findViewById(R.id.bottom_sheet_picker_pic);
        if (picker != null) {
            // Blocking descendant focus keeps the picker's inner text field from taking focus and
            // opening the keyboard.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setShowDividers(NumberPicker.SHOW_DIVIDER_NONE);
            picker.setDividerDrawable(null);
        }
        additionalPicker = (NumberPicker) contentView.findViewById(R.id.bottom_sheet_picker_additional_pic);
        if (additionalPicker != null) {
            additionalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        datePicker = (DatePicker) contentView.findViewById(R.id.bottom_sheet_datepicker_pic);
        if (datePicker != null) {
            datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        }
        if (isExpirationType) {
            initExpirationPickers();
        } else if (isDatePickerType) {
            initDatePicker();
        } else {
            initStringValuePicker();
        }

        dialog.setContentView(contentView);

        // The sheet's parent container gets a transparent background, so only the content's own
        // background shows.
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent));
        ((View)contentView.getParent()).setBackground(colorDrawable);

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        if (mBehavior != null) {
            mBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
            mBehavior.setPeekHeight(peekHeight);
            // Not hideable, yet the callback still handles STATE_HIDDEN by sending the current
            // value as a success.
            mBehavior.setHideable(false);
        }

        // Without a title the label keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            TextView lblTitle = (TextView) contentView.findViewById(R.id.bottom_sheet_title_lb);
            lblTitle.setText(title);
        }

        ((Button) contentView.findViewById(R.id.bottom_sheet_done_btn)).setOnClickListener(v -> {
            // The result is sent before dismiss, and dismiss does not cancel, so this button
            // produces RESULT_SUCCESS and no cancel message.
            processValue();
            BottomSheetSpinner2.this.dismiss();
        });

        // Closing this way sends RESULT_CANCEL, the same as back press or an outside touch.
        closeButton.setOnClickListener(v -> {
            BottomSheetSpinner2.this.onCancel(dialog);
            BottomSheetSpinner2.this.dismiss();
        });

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Message.obtain takes a message from the shared pool rather than allocating one.
        Message msg = Message.obtain();
        msg.what = RESULT_CANCEL;
        msg.obj = null;
        try {
            messengerCompat.send(msg);
        } catch (RemoteException e) {
            Timber.e(e, "Something went wrong with spinner");
        }
        super.onCancel(dialog);
    }

    /**
     * Sends the current picker value as RESULT_SUCCESS; callers dismiss afterwards. For an empty
     * list obj is null, as in a cancel, but what is RESULT_SUCCESS.
     */
    private void processValue() {
        String ret = getResult();
        Message msg = Message.obtain();
        msg.what = RESULT_SUCCESS;
        msg.obj = ret;
        try {
            messengerCompat.send(msg);
        } catch (RemoteException e) {
            Timber.e(e, "Something went wrong with spinner");
        }
    }

    /**
     * @return value chosen in the picker
     */
    @SuppressLint("DefaultLocale")
    private String getResult() {
        String value;
        // Expiration results are "MM/YYYY", date results use DateUtils' default format, and list
        // results are the item text itself.
        if (isExpirationType) {
            int index = picker.getValue();
            int additionalPickerIndex = additionalPicker.getValue();
            // In the current year the month picker lists only the months from the current one
            // onward, so its index is relative. Example: in May (Calendar.MONTH 4) the list starts
            // at "05"; index 2 becomes 6, and 6 + 1 formats as "07".
            if (additionalPickerIndex == 0) {
                // For this case we need to recalculate index
                index += Calendar.getInstance().get(Calendar.MONTH);
            }
            // The year comes from the displayed text rather than the index, so it is already a
            // four-digit year string.
            String secondPart = additionalPicker.getDisplayedValues()[additionalPickerIndex];
            value = String.format("%02d%s%s", index + 1, SEPARATOR, secondPart);
        } else if (isDatePickerType){
            // DatePicker months are zero-based like Calendar's, so they pass through unchanged.
            Calendar chosenDate = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            Date date = new Date(chosenDate.getTimeInMillis());
            value = DateUtils.getDefaultDateFormat().format(date);
        }
        else {
            int index = picker.getValue();
            // An empty list leaves the picker unconfigured, and nothing is chosen.
            value = index < values.length ? values[index] : null;
            Log.d(LOG_TAG, "Chosen value:" + value);
        }
        return value;
    }

    private void initDatePicker() {
        // The latest selectable date is 31 December of the year four years before the current one,
        // at the current time of day. Calendar resolves the set fields only at getTimeInMillis, so
        // setting day 31 before month 11 cannot roll into the next month.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -4);
        maxDate.set(Calendar.DAY_OF_MONTH, 31);
        maxDate.set(Calendar.MONTH, 11);

        datePicker.setCalendarViewShown(false);
        datePicker.setMaxDate(maxDate.getTimeInMillis());

        final DateFormat dateFormat = DateUtils.getDefaultDateFormat();
        try {
            // If selectedVal cannot be parsed, the error is only logged and the picker keeps its
            // own default date.
            Date date = dateFormat.parse(selectedVal);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException parseException) {
            Log.e(LOG_TAG, "Error parsing date");
        }
    }

    private void initStringValuePicker() {

        // An empty or null list leaves the picker with its default range, which getResult then
        // reads as no choice.
        if (values != null && values.length > 0) {
            // The range is set before the labels, so index i shows values[i] across the full
            // range.
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);

            picker.setDisplayedValues(values);

            // Without a restored index the first item equal to selectedVal is chosen; if none
            // matches, the picker stays at index 0.
            if (pickerPrevState == NO_PREV_STATE) {
                if (selectedVal != null) {
                    for (int i = 0; i < values.length; ++i) {
                        String val = values[i];
                        if (TextUtils.equals(val, selectedVal)) {
                            picker.setValue(i);
                            break;
                        }
                    }
                }
            } else {
                picker.setValue(pickerPrevState);
            }

        }
    }

    private void initExpirationPickers() {

        // rightVal is the zero-based current month and the first entry of the shortened month
        // list. Example: in May it is 4, and additionalMonthes holds "05" to "12", eight labels.
        int rightVal = Calendar.getInstance().get(Calendar.MONTH);
        String[] additionalMonthes = Arrays.copyOfRange(MONTHES, rightVal, MONTHES.length);

        picker.setMinValue(0);
        picker.setMaxValue(MONTHES.length - 1);
        picker.setDisplayedValues(MONTHES);

        // The year picker offers 20 years starting with the current one, so a year index is an
        // offset from the current year.
        String[] dateYears = new String[20];
        int invalidatedCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < dateYears.length; ++i) {
            dateYears[i] = Integer.valueOf(invalidatedCurrentYear + i).toString();
        }

        additionalPicker.setMinValue(0);
        additionalPicker.setMaxValue(dateYears.length - 1);
        additionalPicker.setDisplayedValues(dateYears);

        // Both parts are parsed with Integer.parseInt, so they must be numeric.
        String[] selectedDate = selectedVal.split(SEPARATOR);
        if (pickerPrevState == NO_PREV_STATE && additionalPickerPrevState == NO_PREV_STATE) {
            // Traced: in May, "07" with the current year gives monthVal 6 and yearVal 0, then 6 −
            // 4 = 2, the index of "07" in the shortened list. A past year, or a month already gone
            // this year, gives a negative index, and both pickers stay at 0.
            if (selectedDate.length == 2) {
                int monthVal = Integer.parseInt(selectedDate[0]) - 1;
                int yearVal = Integer.parseInt(selectedDate[1]) - invalidatedCurrentYear;
                if (yearVal == 0) {
                    monthVal -= rightVal;
                }
                if (monthVal >= 0 && yearVal >= 0) {
                    picker.setValue(monthVal);
                    additionalPicker.setValue(yearVal);
                }
            }
        } else {
            // Restored indices are raw picker positions; whenever the year index is 0, the month
            // index is relative to the shortened list, which the next step relies on.
            picker.setValue(pickerPrevState);
            additionalPicker.setValue(additionalPickerPrevState);
        }

        // In the current year only the remaining months are offered. The range shrinks before the
        // labels change, so it never exceeds the label array, and NumberPicker clamps a month
        // index above the new maximum.
        if (additionalPicker.getValue() == 0) {
            picker.setMaxValue(additionalMonthes.length - 1);
            picker.setDisplayedValues(additionalMonthes);
        }

        // picker1 is the year picker and picker is the month field; the month index switches
        // between relative and absolute whenever the year crosses index 0.
        additionalPicker.setOnValueChangedListener((picker1, previousVal, newVal) -> {
            // Example in May: relative index 2 ("07") becomes 6, still "07" in the full list. The
            // labels widen before the range, so the array always covers it.
            if (previousVal == 0 && newVal > 0) {
                // leaving the current year: all months become available again
                int realNewVal = picker.getValue() + rightVal;
                picker.setDisplayedValues(MONTHES);
                picker.setMaxValue(MONTHES.length - 1);
                picker.setValue(realNewVal);
            } else if (newVal == 0) {
                int newInternalValue = picker.getValue();
                if (newInternalValue >= rightVal) {
                    newInternalValue -= rightVal;
                } else {
                    newInternalValue = 0;
                }
                picker.setMaxValue(additionalMonthes.length - 1);
                picker.setDisplayedValues(additionalMonthes);
                picker.setValue(newInternalValue);
            }
        });
    }

    /**
     * Hiding the sheet counts as confirmation: the current value is sent as RESULT_SUCCESS before
     * dismiss.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                processValue();
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
