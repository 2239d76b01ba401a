/*
 * Shows a bottom sheet dialog with one of three pickers: a plain list of strings, a month and year
 * pair for an expiry, or a calendar date. It reports the choice to the caller as a string through
 * a messenger. Arguments must arrive through setArguments before the dialog is built, because
 * setupDialog reads the type flags and values they set to choose a layout and initialize the
 * matching pickers. Picker positions are saved on instance state and read back in onCreateDialog,
 * which runs before setupDialog, so restored positions win over the preselected value. The done
 * button and hiding the sheet send RESULT_SUCCESS with the formatted value, while cancelling sends
 * RESULT_CANCEL with no value.
 */
package com.dranelor.app.fragment.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

public class BottomSheetSpinner extends BottomSheetDialogFragment {
    /**
     * Entries of the plain list picker; that picker's value is an index into this array.
     */
    private String[] values;
    private String selectedVal;
    private String title;
    /**
     * At most one of the two type flags is true, since both compare the same argument to different
     * constants; with neither set, the plain list picker is used.
     */
    private boolean isExpirationType;
    private boolean isDatePickerType;
    private MessengerCompat messengerCompat;

    /**
     * Marks a picker with no restored position, so initialization falls back to the preselected
     * value; real picker values start at 0, so -1 cannot collide with one.
     */
    public static final int NO_PREV_STATE = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;


    public static final String PICKER_PREV_STATE_KEY = "picker_prev_state_key";
    public static final String ADDITIONAL_PICKER_PREV_STATE_KEY = "additional_picker_prev_state_key";

    public static final String VALUES_KEY = "values_key";
    public static final String MESSENGER_COMPAT_KEY = "messenger_compat_key";
    public static final String SELECTED_VAL_KEY = "selected_val_key";
    public static final String TITLE_KEY = "title_key";
    private static final String LOG_TAG = BottomSheetSpinner.class.getName();

    /**
     * Joins month and year in expiry results such as 08/2030, and splits the preselected expiry
     * value.
     */
    public static final String SEPARATOR = "/";
    /**
     * Two-digit labels indexed like Calendar.MONTH, from 0 for January to 11 for December.
     */
    private static final String[] MONTHES = {"01", "02", "03", "04", "05", "06", "07", "08", "09",
            "10", "11", "12"};
    /**
     * Argument keys read by setArguments; the *_KEY constants above are used only for saved
     * instance state.
     */
    public static final String KEY_ITEMS = "key_items";
    public static final String KEY_SELECTED_ITEM = "key_selected_item";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MESSENGER = "key_messenger";
    public static final String KEY_SPINNER_TYPE = "key_spinner_type";

    public static final String TYPE_EXPIRATION = "type_expiration";
    public static final String TYPE_DATEPICKER = "type_datepicker";


    /**
     * Picker value captured in onSaveInstanceState and restored in onCreateDialog. In expiry mode
     * during the current year it is an offset from the current month, not a month index.
     */
    private int pickerPrevState = NO_PREV_STATE;
    private int additionalPickerPrevState = NO_PREV_STATE;
    private NumberPicker picker;
    private DatePicker datePicker;
    private NumberPicker additionalPicker;


    /**
     * The items list itself is required for every type, while the array's entries are passed to
     * the null check only for the plain list type; selectedVal, title and the messenger are
     * checked for all types.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        ArrayList<String> valuesList = args.getStringArrayList(KEY_ITEMS);
        Misc.checkNotNull(valuesList);
        values = valuesList.toArray(new String[valuesList.size()]);
        selectedVal = args.getString(KEY_SELECTED_ITEM);
        title = args.getString(KEY_TITLE);
        messengerCompat = args.getParcelable(KEY_MESSENGER);
        isExpirationType = TextUtils.equals(args.getString(KEY_SPINNER_TYPE), TYPE_EXPIRATION);
        isDatePickerType = TextUtils.equals(args.getString(KEY_SPINNER_TYPE), TYPE_DATEPICKER);
        if(!isExpirationType && !isDatePickerType) {
            Misc.checkNotNull((Object[]) values);
        }
        Misc.checkNotNull(selectedVal, title, messengerCompat);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A non-null bundle means the fragment is being recreated. Reading state here, before
        // setupDialog initializes the pickers, lets the saved positions override the preselected
        // value.
        if(savedInstanceState != null) {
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
        outState.putStringArray(VALUES_KEY, this.values);
        outState.putParcelable(MESSENGER_COMPAT_KEY, messengerCompat);
        outState.putString(SELECTED_VAL_KEY, selectedVal);
        outState.putString(TITLE_KEY, title);

        // Pickers exist only after setupDialog and only in the layouts that contain them, hence
        // the null checks.
        if(picker != null) {
            outState.putInt(PICKER_PREV_STATE_KEY, picker.getValue());
        }

        if(additionalPicker != null) {
            outState.putInt(ADDITIONAL_PICKER_PREV_STATE_KEY, additionalPicker.getValue());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        DialogUtils.themizationCompat(dialog, style);
        View contentView;

        if(isExpirationType) {
            contentView = View.inflate(getContext(), R.layout.spinner_as_bottom_sheet_dialog_expiration_type, null);
        } else if(isDatePickerType) {
            contentView = View.inflate(getContext(), R.layout.spinner_as_bottom_sheet_dialog_datepicker_type, null);
        } else {
            contentView = View.inflate(getContext(), R.layout.spinner_as_bottom_sheet_dialog_content_view, null);
        }

        // Measuring with an unspecified spec gives the content's natural height, which is used
        // below as the peek height so the sheet opens showing the whole content.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        picker = (NumberPicker) contentView.findViewById(R.id.bottom_sheet_picker_pic);

        if (picker != null) {
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // values are scrolled rather than typed.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        additionalPicker = (NumberPicker) contentView.findViewById(R.id.bottom_sheet_picker_additional_pic);

        if (additionalPicker != null) {
            additionalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        datePicker = (DatePicker) contentView.findViewById(R.id.bottom_sheet_datepicker_pic);

        if (datePicker != null) {
            datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        if(isExpirationType) {
            initExpirationPickers();
        } else if (isDatePickerType) {
            initDatePicker();
        } else {
            initStringValuePicker();
        }

        dialog.setContentView(contentView);
        // The behavior comes from the sheet container that setContentView wraps the content in, so
        // this must follow that call.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        if(bottomSheetBehavior != null) {
            bottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
            bottomSheetBehavior.setPeekHeight(height);
            bottomSheetBehavior.setHideable(false);
        }

        if(!TextUtils.isEmpty(title)) {
            ((TextView)contentView.findViewById(R.id.bottom_sheet_title_lb)).setText(title);
        }

        ((Button) contentView.findViewById(R.id.bottom_sheet_done_btn)).setOnClickListener(v -> {
            processValue();
            dismiss();
        });
    }

    /**
     * Treats the sheet reaching the hidden state as a confirmation: it sends the current selection
     * the same way the done button does, not a cancel.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                processValue();
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * The receiver gets RESULT_CANCEL with a null obj; a failed send is only logged, and
     * cancellation still proceeds.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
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
     * Sends RESULT_SUCCESS with the formatted selection as obj. A RemoteException from the
     * messenger is logged and not rethrown, so the caller's dismiss still runs.
     */
    private void processValue() {
        String result = getResult();
        Message message = Message.obtain();
        message.what = RESULT_SUCCESS;
        message.obj = result;

        try {
            messengerCompat.send(message);
        } catch (RemoteException e) {
            Timber.e(e, "Something went wrong with spinner");
        }
    }

    @SuppressLint("DefaultLocale")
    private String getResult() {
        String result;
        if(isExpirationType) {
            int pickerValue = picker.getValue();
            int additionalPickerValue = additionalPicker.getValue();
            // In the current year the month picker starts at the current month
            if(additionalPickerValue == 0) {
                // Example: in June Calendar.MONTH is 5, so picker value 2 in the first year
                // becomes 7 and is written as 08.
                pickerValue += Calendar.getInstance().get(Calendar.MONTH);
            }
            String yearValue = additionalPicker.getDisplayedValues()[additionalPickerValue];
            // Adds 1 to turn the 0-based month into a calendar month, zero-padded to two digits,
            // and appends the year label shown by the year picker.
            result = String.format("%02d%s%s", pickerValue + 1, SEPARATOR, yearValue);
        } else if (isDatePickerType) {
            // DatePicker months are 0-based like Calendar's, so they pass straight through.
            // Formatting with the same default format that initDatePicker parses lets the result
            // serve later as a preselected value.
            Calendar calendar = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            Date date = new Date(calendar.getTimeInMillis());
            DateFormat dateFormat = DateUtils.getDefaultDateFormat();
            result = dateFormat.format(date);
        }else {
            int index = picker.getValue();
            // An empty list leaves the picker unconfigured, and nothing is chosen.
            result = index < values.length ? values[index] : null;
            Log.d(LOG_TAG, "Chosen value:" + result);
        }
        return result;
    }

    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The latest selectable date is 31 December of the year four years back; for example,
        // current year Y gives 31 December of Y minus 4. Both fields are set before the time is
        // computed, so day 31 is not normalized against a shorter current month.
        calendar.add(Calendar.YEAR, -4);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        datePicker.setCalendarViewShown(false);
        datePicker.setMaxDate(calendar.getTimeInMillis());
        DateFormat dateFormat = DateUtils.getDefaultDateFormat();
        try {
            // selectedVal must be in the default date format; if parsing fails, the error is
            // logged and the picker keeps its initial date.
            Date date = dateFormat.parse(selectedVal);
            Calendar configCalendar = Calendar.getInstance();
            configCalendar.setTime(date);
            datePicker.updateDate(configCalendar.get(Calendar.YEAR), configCalendar.get(Calendar.MONTH), configCalendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            Log.e(LOG_TAG, "Error parsing date");
        }
    }

    /**
     * An empty or missing list leaves the picker unconfigured, which getResult turns into a null
     * result.
     */
    private void initStringValuePicker() {
        if (values != null && values.length > 0) {
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            // Without restored state, the first entry equal to selectedVal is chosen and later
            // duplicates are ignored; with no match, the picker stays on its first entry.
            if(pickerPrevState == NO_PREV_STATE) {
                if (selectedVal != null) {
                    for (int i = 0; i < values.length; i++) {
                        if (TextUtils.equals(values[i], selectedVal)) {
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

        // The month picker's range depends on the selected year. For the current year, at year
        // index 0, it lists only futureMonthes, so its value is an offset from currentMonthIndx;
        // for later years it lists all twelve months and its value is the month index.
        final int currentMonthIndx = Calendar.getInstance().get(Calendar.MONTH);
        final String[] futureMonthes = Arrays.copyOfRange(MONTHES, currentMonthIndx, MONTHES.length);

        picker.setMinValue(0);
        picker.setMaxValue(MONTHES.length - 1);
        picker.setDisplayedValues(MONTHES);

        // Year choices run from the current year through 19 years ahead, so the year index equals
        // the year minus the current year.
        String[] displayedValues = new String[20];

        final int currentYearIndx = Calendar.getInstance().get(Calendar.YEAR);
        for(int i = 0; i < displayedValues.length; i++) {
            displayedValues[i] = Integer.valueOf(currentYearIndx + i).toString();
        }

        additionalPicker.setMinValue(0);
        additionalPicker.setMaxValue(displayedValues.length - 1);
        additionalPicker.setDisplayedValues(displayedValues);

        // The preselected value is expected as MM/YYYY; any other number of tokens leaves both
        // pickers at index 0.
        String[] tokens = selectedVal.split(SEPARATOR);

        if(pickerPrevState == NO_PREV_STATE && additionalPickerPrevState == NO_PREV_STATE) {
            if (tokens.length == 2) {
                int monthInt = Integer.parseInt(tokens[0]) - 1;
                int yearInt = Integer.parseInt(tokens[1]) - currentYearIndx;
                // In the current year the month is stored as an offset. For example, 08 of this
                // year in June gives 7 - 5 = 2, while 03 gives -3 and is rejected below along with
                // past years.
                if(yearInt == 0) {
                    monthInt -= currentMonthIndx;
                }

                if(monthInt >= 0 && yearInt >= 0) {
                    picker.setValue(monthInt);
                    additionalPicker.setValue(yearInt);
                }
            }
        } else {
            picker.setValue(pickerPrevState);
            additionalPicker.setValue(additionalPickerPrevState);
        }

        // Narrowing happens after the value is set, so a restored or computed offset already fits
        // the shorter list. The max is lowered before the displayed array shrinks, so the array
        // always covers the range.
        if(additionalPicker.getValue() == 0) {
            picker.setMaxValue(futureMonthes.length - 1);
            picker.setDisplayedValues(futureMonthes);
        }

        // Switch the month picker between all months and the remaining months of the current year
        additionalPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            // Leaving the current year converts the offset back to a month index, so value 2 in
            // June becomes 7. The full array is set before the max is raised, so the range never
            // exceeds the array.
            if(oldVal == 0 && newVal > 0) {
                int newMonthIndx = picker.getValue() + currentMonthIndx;
                picker.setDisplayedValues(MONTHES);
                picker.setMaxValue(MONTHES.length - 1);
                picker.setValue(newMonthIndx);
            }  else if(newVal == 0) {
                int newMonthIndx = picker.getValue();
                if (newMonthIndx >= currentMonthIndx) {
                    newMonthIndx -= currentMonthIndx;
                } else {
                    newMonthIndx = 0;
                }
                picker.setMaxValue(futureMonthes.length - 1);
                picker.setDisplayedValues(futureMonthes);
                picker.setValue(newMonthIndx);
            }
        });
    }
}
