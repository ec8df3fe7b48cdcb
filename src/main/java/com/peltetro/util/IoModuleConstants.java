package com.peltetro.util;

/**
 * Constants of the IO module. All members are static.
 */
public class IoModuleConstants {

    /**
     * Labels of the digital I/O banks, by bank number. The bank number is the low nibble of the
     * config words. The set-output GUI leaves out the last bank.
     */
    public static final String[] DIOBankLabelsArray = {
        "Bank 0", "Bank 1", "Bank 2", "Bank 3", "Bank 4"};
}
