/*
 * Helpers for card number input: a Luhn checksum, display grouping chosen by brand prefix, masking
 * for display, and brand regexes. format picks a grouping from the leading digits and hands off to
 * bubbleSpace16 or bubbleSpaceAmericanExpress. Both of those strip whitespace first and cap the
 * digit count before inserting spaces.
 */
package com.dranelor.app.utils.payment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class CardNumberUtils {

    // The minimum number of digits
    public static final int CARD_MIN_DIGIT_COUNT = 8;

    public static String unspaced(final CharSequence s) {
        return s.toString().replaceAll("\\s", "");
    }

    public static final Pattern MASTER_CARD = Pattern
            .compile("^5[1-5][0-9]{5,}|222[1-9][0-9]{3,}|22[3-9][0-9]{4,}|2[3-6][0-9]{5,}|27[01][0-9]{4,}|2720[0-9]{3,}$");

    public static final Pattern VISA = Pattern.compile("^4[0-9]{6,}$");

    public static final Pattern AMERICAN_EXPRESS = Pattern
            .compile("^3[47][0-9]{5,}$");

    public static final Pattern MAESTRO = Pattern
            .compile("^(?:5[0678]\\d\\d|6304|6390|67\\d\\d)\\d{8,15}$");

    /**
     * This method performs a Luhn check.
     *
     * @param cardNumber
     *            the card number
     * @return true if the card number is valid according to the Luhn check
     */
    public static boolean check(String cardNumber) {

        int sum = 0;
        boolean alternate = false;
        String ccNum = unspaced(cardNumber);
        // Walks from the rightmost digit and doubles every second one; a doubled value above 9
        // becomes (n % 10) + 1, which equals subtracting 9. Example: for 79927398713 the processed
        // digits sum to 70, so it passes. Any non-digit left after whitespace removal makes
        // parseInt throw NumberFormatException.
        for (int i = ccNum.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(ccNum.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    public static String format(final CharSequence card) {
        String result = null;
        result = card.toString().trim();
        // Input shorter than four characters is returned trimmed and otherwise untouched.
        if (result.length() >= 4) {
            if (isAmericanExpress(result)) {
                result = bubbleSpaceAmericanExpress(result);
            } else if (isKind16(result)) {
                // MasterCard, VISA e altre Card 16 Caratteri
                result = bubbleSpace16(result);
            } else if (result.length() > 4 /* supporta anche il backspace! */
                    && !isAmericanExpress(result)) {
                String oldNoSpaces = removeWhiteSpaces(result);
                final String oldV = card.toString();
                result = bubbleSpace16((oldNoSpaces.length() > 16) ? oldV.substring(
                        0, oldV.length() - 1) : oldV);
            } else {
                // Reached only for exactly four characters with no known prefix; the untrimmed
                // input is returned.
                result = card.toString();
            }
        }
        return result;
    }

    private static boolean isKind16(final String v) {
        return !isAmericanExpress(v) && (isVisaFamilyCard(v) || isMasterCard(v));
    }

    private static boolean isVisaFamilyCard(final String v) {
        return v.startsWith("4");
    }

    private static boolean isMasterCard(final String v) {
        return v.startsWith("51") || v.startsWith("52") || v.startsWith("53")
                || v.startsWith("54") || v.startsWith("55")
                || v.startsWith("22") || v.startsWith("23")
                || v.startsWith("24") || v.startsWith("25")
                || v.startsWith("26") || v.startsWith("27");
    }

    private static boolean isAmericanExpress(final String v) {
        return v.startsWith("34") || v.startsWith("37");
    }

    /**
     * The insert positions 4, 9 and 14 account for spaces already inserted, so 4111111111111111
     * becomes 4111 1111 1111 1111. Digits beyond 16 are cut.
     */
    private static String bubbleSpace16(final String v) {
        final StringBuilder result = new StringBuilder(unspaced(v));
        int len = result.length();
        if (len > 16) {
            result.setLength(16);
            len = 16;
        }
        if (len > 4) {
            result.insert(4, " ");
        }
        if (len > 8) {
            result.insert(9, " ");
        }
        if (len > 12) {
            result.insert(14, " ");
        }
        return result.toString();
    }

    /**
     * Groups the digits 4-6-5 and cuts at 15 digits: 378282246310005 becomes 3782 822463 10005.
     */
    private static String bubbleSpaceAmericanExpress(String v) {
        final StringBuilder result = new StringBuilder(unspaced(v));
        int len = result.length();
        if (len > 15) {
            result.setLength(15);
            len = 15;
        }
        if (len > 4) {
            result.insert(4, " ");
        }
        if (len > 10) {
            result.insert(11, " ");
        }
        return result.toString();
    }

    /**
     * This replaces all numbers with "X" and replaces all spaces with a "-"
     * (nothing to do with Luhn check)
     *
     * @param cardNumber
     * @return hidden card number
     */
    public static String hideNumber(String cardNumber) {
        String hiddenNumber = "";
        // Length is counted with any spaces included, and shorter or null input gives an empty
        // string. Example: 4111 1111 1111 1234 becomes XXXX-XXXX-XXXX-1234, because the last four
        // characters are taken from the unmasked input.
        if (cardNumber != null && !TextUtils.isEmpty(cardNumber)
                && cardNumber.length() >= CARD_MIN_DIGIT_COUNT) {
            String allNumbersHidden = cardNumber.replaceAll("\\d", "X")
                    .replaceAll("\\s", "-");
            String firstPartOfHiddenCard = allNumbersHidden.substring(0,
                    allNumbersHidden.length() - 4);
            String lastFourDigitfNumber = cardNumber.substring(cardNumber
                    .length() - 4);

            hiddenNumber = new StringBuilder(firstPartOfHiddenCard)
                    .append(lastFourDigitfNumber).toString();

        }
        return hiddenNumber;
    }

    private static String removeWhiteSpaces(final String card) {
        return card.replaceAll("\\s", "");
    }

    @NonNull
    public static String removeCharsAfterDot(final String someNumber) {
        String result = (someNumber == null) ? ""
                : someNumber;
        if (someNumber != null) {
            // 12.50 gives 12. With no dot, indexOf returns -1, substring throws, and the catch
            // leaves the whole input in result. Null input gives an empty string.
            try {
                result = someNumber.substring(0, someNumber.indexOf("."));
            } catch (final Exception e) {
                /* nothing */
            }
        }
        return result;
    }
}
