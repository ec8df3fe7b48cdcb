package com.peltetro.util;

/**
 * Homing types of drive parameter 194. All members are static. The low nibble is the homing
 * method and bit 0x10 marks the negative direction.
 */
public class Homing {

    /**
     * The names of the homing methods. Index i names posArray[i] and negArray[i].
     */
    public static final String[] basicHomeTypeStrings = {
        "Home Switch", "Encoder Index", "Hard Stop", "Current Position"};

    /**
     * The homing type of each method in the positive direction.
     */
    public static final short[] posArray = {0x00, 0x01, 0x02, 0x03};

    /**
     * The homing type of each method in the negative direction. Current Position does not move,
     * so it has no direction bit.
     */
    public static final short[] negArray = {0x10, 0x11, 0x12, 0x03};

    private static final short METHOD_MASK = 0x0f;
    private static final short HARD_STOP = 2;
    private static final short CURRENT_POSITION = 3;

    /**
     * Returns whether the homing type moves, so that its direction can be chosen.
     */
    public static boolean isDirectionEnabled(short homeType) {
        return (homeType & METHOD_MASK) != CURRENT_POSITION;
    }

    /**
     * Returns whether the homing type uses the parameter. The current limit (199) and the delay
     * time (191) are used by Hard Stop only. The acceleration (197), and with it the velocities,
     * is used by every type that moves. Other parameters are always used.
     */
    public static boolean isHomingParamEnabled(short homeType, short paramId) {
        int method = homeType & METHOD_MASK;
        switch (paramId) {
        case 199:
        case 191:
            return method == HARD_STOP;
        case 197:
            return method != CURRENT_POSITION;
        default:
            return true;
        }
    }
}
