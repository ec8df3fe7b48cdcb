package com.peltetro.util;

import java.text.ParseException;
import java.util.Locale;

/**
 * Double parsing and formatting with '.' as the decimal point. All members are static.
 */
public class MyDouble {

    /**
     * Parses the text as Double.parseDouble does. Bad text throws NumberFormatException.
     */
    public static double parseDouble(String s) {
        return Double.parseDouble(s);
    }

    /**
     * Parses text typed by the user. The whole text must be a number, otherwise ParseException is
     * thrown.
     */
    public static double parseUserInputDouble(String s) throws ParseException {
        try {
            return Double.parseDouble(s);
        }
        catch (NumberFormatException e) {
            throw new ParseException(s, 0);
        }
    }

    /**
     * Returns the value in fixed point with the given number of decimals and no exponent. For
     * example, 21474836.47 with 2 decimals gives "21474836.47".
     */
    public static String toString(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}
