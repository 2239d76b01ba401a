package com.dranelor.app.utils;

public class Format {
    /**
     * Null, blank or non-numeric text yields 0, as does "1,5", since parseDouble accepts only a
     * dot as the decimal separator. Surrounding whitespace is ignored.
     */
    public static double normalizeDouble(String value) {
        double result = 0d;
        try {
            result = Double.parseDouble(value);
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    public static double normalizeDouble(Object value) {
        return 0d;
    }

    /**
     * A null argument fails on unboxing, is caught and yields 0. The Long, Float and Double
     * overloads behave the same way.
     */
    public static double normalizeDouble(Integer value) {
        double result = 0d;
        try {
            result = Double.valueOf(value);
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    public static double normalizeDouble(Long value) {
        double result = 0d;
        try {
            result = Double.valueOf(value);
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    public static double normalizeDouble(Float value) {
        double result = 0d;
        try {
            result = Double.valueOf(value);
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    public static double normalizeDouble(Double value) {
        double result = 0d;
        try {
            result = value;
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    /**
     * Unlike parseDouble, parseLong does not trim. " 7", "1.5" and values outside the long range
     * all yield 0.
     */
    public static long normalizeLong(String value) {
        long result = 0l;
        try {
            result = Long.parseLong(value);
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    public static long normalizeLong(Object value) {
        return 0l;
    }

    public static long normalizeLong(Integer value) {
        long result = 0l;
        try {
            result = Long.valueOf(value);
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    public static long normalizeLong(Long value) {
        long result = 0l;
        try {
            result = value;
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    /**
     * The cast truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2. NaN becomes 0, and
     * out-of-range values clamp to Long.MIN_VALUE or Long.MAX_VALUE.
     */
    public static long normalizeLong(Float value) {
        long result = 0l;
        try {
            result = (long) value.floatValue();
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }
        return result;
    }

    public static long normalizeLong(Double value) {
        long result = 0l;
        try {
            result = (long) value.doubleValue();
        } catch (Exception ignore) {
            // Item not a number or Number format wrong
        }

        return result;
    }

    /**
     * Only maps null to "". Any other string is returned as is, untrimmed.
     */
    public static String normalizeStr(String value) {
        return value == null ? "" : value;
    }

    /**
     * Trims, unlike the String overload. Null or whitespace-only input gives "". A String argument
     * picks the other overload, so it is not trimmed.
     */
    public static String normalizeStr(CharSequence value) {
        String result = "";
        if (value != null && !"".equals(value.toString().trim())) {
            result = value.toString().trim();
        }
        return result;
    }
}
