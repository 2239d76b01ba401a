/*
 * Converts dates between the string shapes the app uses: UTC ISO timestamps, plain yyyy-MM-dd
 * dates, yyyy-MM-dd HH:mm:ss order stamps, and medium or short display dates that depend on the
 * locale. All parsing and most formatting go through shared static formatter instances, so every
 * caller uses the same objects. Most methods catch parse failures and fall back to an empty
 * string, the current date, the input itself or a given default instead of throwing. The round
 * trip between yyyy-MM-dd and localized medium dates works through a Calendar, copying its year,
 * month and day into a fresh Calendar.
 */
package com.dranelor.app.utils.date;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.utils.localization.LocaleUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DateUtils {

    /**
     * Returned by getDefaultDateFormat, so any change a caller makes to it, such as its time zone,
     * is seen by every later caller.
     */
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat defaultDateFormat = new SimpleDateFormat("dd.MM.yyyy");

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat shortIsoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat monthYearDateFormat = new SimpleDateFormat("MMMM yyyy");

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat timeOnlyDateFormat = new SimpleDateFormat("HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat ordersDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * ISO date format
     */
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    static {
        // Only the ISO formatter reads in UTC; every other formatter here uses the device default
        // time zone, so an ISO value formatted by another formatter is shifted to local time.
        TimeZone timezone = TimeZone.getTimeZone("UTC");
        isoDateFormat.setTimeZone(timezone);
    }

    @NonNull
    public static DateFormat getDefaultDateFormat() {
        return defaultDateFormat;
    }

    /**
     * Parses a UTC ISO timestamp and renders month and year in the device's default zone and
     * locale, e.g. 2020-03-15T10:20:30 gives March 2020 with an English locale. Null or
     * unparseable input gives an empty string, and a parse failure is logged.
     */
    @NonNull
    public static String getDateStringFromIso(@Nullable String isoString) {
        if (isoString != null) {
            try {
                Date myDate = isoDateFormat.parse(isoString);
                return monthYearDateFormat.format(myDate);
            } catch (ParseException e) {
                Timber.e(e);
            }
        }

        return "";
    }

    /**
     * Same parse as getDateStringFromIso, but keeps only the time, converted from UTC to local
     * time: 2020-03-15T10:20:30 gives 12:20:30 on a device at UTC+2.
     */
    @NonNull
    public static String getTimeStringFromIso(@Nullable String isoString) {
        if (isoString != null) {
            try {
                Date myDate = isoDateFormat.parse(isoString);
                return timeOnlyDateFormat.format(myDate);
            } catch (ParseException e) {
                Timber.e(e);
            }
        }

        return "";
    }

    /**
     * An empty or unparseable string leaves the calendar at the current moment, so callers get
     * today's date rather than an error.
     */
    private static Calendar getCalendarFromShortIso(@NonNull String shortIsoString) {
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(shortIsoString)) {
            try {
                Date date = shortIsoDateFormat.parse(shortIsoString);
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException ex) {
                // Leave the time now
            }
        }
        return calendar;
    }

    /**
     * Month is zero-based as in Calendar, so (2020, 0, 5) gives 2020-01-05. The lenient Calendar
     * rolls out-of-range values over, so month 12 becomes January of the next year.
     */
    private static String getShortIsoFromDateComponents(int year, int month, int dayOfMonth) {
        String shortIso = "";
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, dayOfMonth);
            shortIso = shortIsoDateFormat.format(cal.getTime());
        } catch (Exception ex) { //NOPMD
            // Will return ""
        }
        return shortIso;
    }

    /**
     * Rewrites 2020-01-05 as the medium date of the LocaleUtils default locale, e.g. Jan 5, 2020
     * for US English. The calendar helper falls back to now, so empty or unparseable input yields
     * today's date. The input is returned unchanged only if something else throws.
     */
    public static String shortLocalFromShortIso(@NonNull String shortIso) {
        String shortLocal = shortIso;
        try {
            Calendar cal = getCalendarFromShortIso(shortIso);
            shortLocal = getShortLocalFromDateComponents(cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
        } catch (Exception ex) { //NOPMD
            // Will keep original shortIsoString
        }
        return shortLocal;
    }

    /**
     * Inverse of shortLocalFromShortIso: it parses with the same medium locale format and then
     * writes yyyy-MM-dd. Unreadable input likewise becomes today's date.
     */
    public static String shortIsoFromShortLocal(@NonNull String shortLocal) {
        String shortIso = shortLocal;
        try {
            Calendar cal = getCalendarFromShortLocal(shortLocal);
            shortIso = getShortIsoFromDateComponents(cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
        } catch (Exception ex) { //NOPMD
            // Will keep original shortLocal string
        }
        return shortIso;
    }

    /**
     * Uses the same MEDIUM style and locale as getShortDateFormatWithLocale, so strings written by
     * getShortLocalFromDateComponents parse back here.
     */
    public static Calendar getCalendarFromShortLocal(@NonNull String shortLocalString) {
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(shortLocalString)) {
            try {
                DateFormat df = DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        LocaleUtils.getDefaultLocale());
                Date date = df.parse(shortLocalString);
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException ex) {
                // Leave the time now
            }
        }
        return calendar;
    }

    /**
     * Counterpart of getShortIsoFromDateComponents using the locale medium format. Month is
     * zero-based, and any failure gives an empty string.
     */
    public static String getShortLocalFromDateComponents(int year, int month, int dayOfMonth) {
        String shortLocal = "";
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, dayOfMonth);
            shortLocal = getShortDateFormatWithLocale().format(cal.getTime());
        } catch (Exception ex) { //NOPMD
            // Will return ""
        }
        return shortLocal;
    }

    @NonNull
    private static String substringTime(String dateToSubstract) {
        String substring = "";
        if (dateToSubstract != null) {
            // Keeps the text before the first space, e.g. 2020-01-05 from 2020-01-05 10:20:30.
            // With no space, indexOf returns -1 and substring throws, which the calling methods
            // catch and turn into an empty string.
            substring = dateToSubstract.substring(0, dateToSubstract.indexOf(" "));
        }
        return substring;
    }

    /**
     * Expects an order-style yyyy-MM-dd HH:mm:ss string and formats its date part in the SHORT
     * style of the given locale. The time part is cut off before parsing.
     */
    @NonNull
    public static String localizedDate(String inputFormatOnly, @Nullable Locale locale) {
        String result = "";
        if (inputFormatOnly != null) {
            try {
                String datePart = substringTime(inputFormatOnly);
                Date mydate = shortIsoDateFormat.parse(datePart);
                result = DateFormat.getDateInstance(DateFormat.SHORT, locale).format(mydate);
            } catch (Exception ex) { //NOPMD
                // Will return ""
            }
        }
        return result;

    }

    /**
     * Like localizedDate, but yields month and year. A null locale reuses the shared
     * default-locale formatter; otherwise a formatter is built for the requested locale.
     */
    @NonNull
    public static String monthYear(String inputFormatOnly, @Nullable Locale locale) {
        String result = "";
        if (inputFormatOnly != null) {
            try {
                String datePart = substringTime(inputFormatOnly);
                Date mydate = shortIsoDateFormat.parse(datePart);
                final DateFormat dateFormat = (locale == null)
                        ? monthYearDateFormat
                        : new SimpleDateFormat("MMMM yyyy", locale);
                result = dateFormat.format(mydate);
            } catch (Exception ex) { //NOPMD
                // Will return ""
            }
        }
        return result;
    }

    /**
     * Unlike the other parsers here, this one lets the ParseException reach the caller.
     */
    @NonNull
    public static Date dateFromShortDateString(String shortDateString) throws ParseException {
        return shortIsoDateFormat.parse(shortDateString);
    }

    /**
     * Uses the system default locale, not LocaleUtils.getDefaultLocale.
     */
    public static String dayMonthYearFromDate(Date date) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        return dateFormat.format(date);
    }

    /**
     * Returns whole days of the first date minus the second, truncated toward zero: a difference
     * of 36 hours gives 1, and minus 36 hours gives -1.
     */
    private static long getDifferenceInMillis(Date smallerDate, Date nearerDate) {
        long diff = smallerDate.getTime() - nearerDate.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Positive for past timestamps, zero within 24 hours either side of now, and negative for
     * times more than a day ahead.
     */
    public static long elapsedDaysFromNow(long millisDate) {
        //noinspection UseOfObsoleteDateTimeApi
        return getDifferenceInMillis(new Date(), new Date(millisDate));
    }

    /**
     * Both strings parse to local midnight. Returns true when now is not strictly between start
     * and end, so the end day itself already counts as expired: with 2020-01-01 and 2020-01-10, 10
     * January at 09:00 gives true. Unparseable input gives false.
     */
    public static boolean isDateForSpecialDateExpired(String startDateSpecial, String endDateSpecial) {
        try {
            final Date startDate = shortIsoDateFormat.parse(startDateSpecial);
            final Date endDate = shortIsoDateFormat.parse(endDateSpecial);
            final Calendar cal1 = Calendar.getInstance();
            cal1.setTime(startDate);
            final Calendar cal2 = Calendar.getInstance();
            cal2.setTime(endDate);
            final Calendar calNow = Calendar.getInstance();
            return !(calNow.after(cal1) && calNow.before(cal2));
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * True when the yyyy-MM-dd date is at most 15 whole days before now, counted from its local
     * midnight: 15 days and 23 hours ago truncates to 15 and is new, while 16 days is not. Future
     * dates give zero or less and count as new. Null or unparseable input gives false.
     */
    public static boolean isProductNew(String dateProductNew) {
        boolean isNew = false;
        if (dateProductNew != null) {
            Date date;
            try {
                date = shortIsoDateFormat.parse(dateProductNew);
                final Date toCompare = new Date();
                long diff = toCompare.getTime() - date.getTime();
                int diff2 = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                if (diff2 <= 15) {
                    isNew = true;

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return isNew;
    }

    /**
     * MEDIUM style in the LocaleUtils locale; this is the display format on both sides of the
     * local and yyyy-MM-dd conversion.
     */
    public static DateFormat getShortDateFormatWithLocale() {
        return SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, LocaleUtils.getDefaultLocale());
    }

    /**
     * Falls back to new Date(0), the epoch, when the string is not a yyyy-MM-dd HH:mm:ss stamp.
     */
    @NonNull
    public static Date toDate(@NonNull final String string) {
        return toDateDefault(string, new Date(0));
    }

    /**
     * Parses the order stamp in the device time zone. Any Throwable raised while parsing returns
     * defaultValue instead.
     */
    @NonNull
    public static Date toDateDefault(@NonNull final String string, @NonNull final Date defaultValue) {
        try {
            return ordersDateFormat.parse(string);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }
}
