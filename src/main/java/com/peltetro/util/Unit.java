package com.peltetro.util;

/**
 * Units of the drive parameters. All members are static. The motor is taken to be a servo
 * measured in counts, with no user scaling, so positions have 0 decimal places.
 */
public class Unit {

    /**
     * Unit strings by unit code. Code 0 is no units. Codes 1 to 4 are the servo units and 5 to 8
     * the same units on a stepper.
     */
    private static final String[] UNIT_STRINGS = {
        "",
        "counts", "0.1 counts/s", "10 counts/s\u00b2", "100 counts/s\u00b3",
        "\u03bcSteps", "0.1 \u03bcSteps/s", "10 \u03bcSteps/s\u00b2", "100 \u03bcSteps/s\u00b3",
        "0.01 A"};

    private static final short POSITION = 1;
    private static final short VELOCITY = 2;
    private static final short ACCEL = 3;
    private static final short JERK = 4;
    private static final short STEPPER_OFFSET = 4;
    private static final short CURRENT = 9;

    /**
     * Desired states from this one up are stepper states.
     */
    private static final short FIRST_STEPPER_STATE = 31;

    /**
     * Returns the unit code of a drive parameter in the given desired state, or 0 if it has no
     * units. Only the low 12 bits of the id are used, so the axis bits are ignored.
     */
    public static short getUnits(short paramId, short desiredState) {
        short units;
        switch (paramId & 0xfff) {
        case 198:
        case 202:
            units = POSITION;
            break;
        case 195:
        case 196:
        case 203:
        case 265:
            units = VELOCITY;
            break;
        case 197:
        case 204:
        case 205:
            units = ACCEL;
            break;
        case 206:
            units = JERK;
            break;
        case 2:
        case 199:
            return CURRENT;
        default:
            return 0;
        }
        if (desiredState >= FIRST_STEPPER_STATE) {
            units += STEPPER_OFFSET;
        }
        return units;
    }

    /**
     * Returns the string of a unit code.
     */
    public static String getAmplifierUnitsString(short units) {
        return UNIT_STRINGS[units];
    }

    /**
     * Returns the unit code of motor positions, in user or in amplifier units. Both are counts.
     */
    public static short getMotorPositionUnits(boolean user) {
        return POSITION;
    }

    /**
     * Returns the string of the motor position units, "counts".
     */
    public static String getPositionUnitsString(boolean user) {
        return getAmplifierUnitsString(getMotorPositionUnits(user));
    }

    /**
     * Returns the number of decimal places shown for a value in the units. Counts have none.
     */
    public static short getDecimalPlacesForUnits(short units) {
        return 0;
    }
}
