package com.peltetro.util;

/**
 * Units of the amplifier parameters.
 *
 * Stand-in: the parameter ids, units codes and desired states in the tables below are a plain
 * stand-in for the amplifier's own parameter data, made up for this project.
 */
public class Unit {
    public static final short UNITS_NONE = 0;
    public static final short UNITS_COUNTS = 1;
    public static final short UNITS_COUNTS_PER_SEC = 2;
    public static final short UNITS_MILLIAMPS = 3;
    public static final short UNITS_MILLIVOLTS = 4;

    /**
     * Returns the units code of a parameter, 0 for one without units or not in the table. The
     * axis bits of the id are dropped first.
     */
    public static short getUnits(short paramId, short desiredState) {
        paramId = (short) (paramId & ~(AXIS_B_BIT | AXIS_C_BIT));
        for (int i = 0; i < PARAM_IDS.length; i++) {
            if (PARAM_IDS[i] != paramId)
                continue;
            if (PARAM_UNITS[i] != UNITS_OF_MODE)
                return PARAM_UNITS[i];
            // The commanded value takes the units of the control mode that the desired state picks
            if (desiredState >= 0 && desiredState < MODE_UNITS.length)
                return MODE_UNITS[desiredState];
            return UNITS_NONE;
        }
        return UNITS_NONE;
    }

    public static String getAmplifierUnitsString(short units) {
        switch (units) {
        case UNITS_COUNTS:
            return "counts";
        case UNITS_COUNTS_PER_SEC:
            return "counts/s";
        case UNITS_MILLIAMPS:
            return "mA";
        case UNITS_MILLIVOLTS:
            return "mV";
        default:
            return "";
        }
    }

    private static final short AXIS_B_BIT = 0x2000;
    private static final short AXIS_C_BIT = 0x4000;
    private static final short UNITS_OF_MODE = -1;

    private static final short[] PARAM_IDS = { 0x20, 0x21, 0x22, 0x23, 0x24 };
    private static final short[] PARAM_UNITS = { UNITS_OF_MODE, UNITS_COUNTS, UNITS_COUNTS_PER_SEC,
            UNITS_MILLIAMPS, UNITS_MILLIVOLTS };

    // Units of the commanded value, indexed by desired state: 0 disabled, 1 current mode,
    // 2 velocity mode, 3 position mode
    private static final short[] MODE_UNITS = { UNITS_NONE, UNITS_MILLIAMPS, UNITS_COUNTS_PER_SEC,
            UNITS_COUNTS };
}
