package com.peltetro.util;

/**
 * Constants and amp-type checks shared by the beans. All members are static.
 */
public class AmplifierConstants {

    /**
     * Units of a raw velocity value on a servo.
     */
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY = "0.1 counts/s";

    /**
     * Units of a raw velocity value on a stepper.
     */
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS = "0.1 \u03bcSteps/s";

    /**
     * Names of the cam tables, by table number. There is one name for each value of the table
     * field of CammingConfig.
     */
    public static final String[] CAM_TABLE_NAMES = {
        "CAM 0", "CAM 1", "CAM 2", "CAM 3", "CAM 4", "CAM 5", "CAM 6", "CAM 7",
        "CAM 8", "CAM 9", "CAM 10", "CAM 11", "CAM 12", "CAM 13", "CAM 14", "CAM 15"};

    /**
     * Input names for the input combo boxes. Index i is input IN(i+1). There are as many as the
     * largest input count in HardwareInfo.
     */
    public static final String[] inputNumberChoices = {
        "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10",
        "IN11", "IN12", "IN13", "IN14", "IN15", "IN16", "IN17", "IN18", "IN19", "IN20",
        "IN21", "IN22", "IN23", "IN24", "IN25", "IN26"};

    /**
     * The hardware type of the IO module.
     */
    private static final short IO_MODULE_HW_TYPE = 1024;

    /**
     * Returns the amp type, which is the high byte of the hardware type. 0x1050 gives 0x10.
     */
    public static short getAmpTypeFromHwType(short hwType) {
        return (short) ((hwType & 0xff00) >> 8);
    }

    /**
     * Plus hardware: amp types 0x10 and 0x11.
     */
    public static boolean isAmpTypePlus(short hwType) {
        short ampType = getAmpTypeFromHwType(hwType);
        return ampType == 0x10 || ampType == 0x11;
    }

    /**
     * ARM hardware: amp types 3, 4 and 0x23. The IO module (amp type 4) is one of them.
     */
    public static boolean isAmpTypeARM(short hwType) {
        short ampType = getAmpTypeFromHwType(hwType);
        return ampType == 3 || ampType == 4 || ampType == 0x23;
    }

    /**
     * 807 hardware: amp type 2.
     */
    public static boolean isAmpType807(short hwType) {
        return getAmpTypeFromHwType(hwType) == 2;
    }

    /**
     * 8367 hardware. None of the hardware types in HardwareInfo is of this family, so this is
     * always false.
     */
    public static boolean isAmpType8367(short hwType) {
        return false;
    }

    /**
     * The IO module, hardware type 1024. It reads the system time from parameter 5.
     */
    public static boolean isAmpTypeIOModule(short hwType) {
        return hwType == IO_MODULE_HW_TYPE;
    }
}
