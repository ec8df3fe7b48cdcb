package com.peltetro.util;

/**
 * Float parsing with '.' as the decimal point. All members are static.
 */
public class MyFloat {

    /**
     * Parses the text as Float.parseFloat does. Bad text throws NumberFormatException.
     */
    public static float parseFloat(String s) {
        return Float.parseFloat(s);
    }
}
