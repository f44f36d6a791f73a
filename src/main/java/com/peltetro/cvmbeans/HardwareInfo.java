package com.peltetro.cvmbeans;

/**
 * Hardware of the connected amplifier, as the host program last set it.
 *
 * Stand-in: the table of hardware types below is a plain stand-in for the amplifier's own data,
 * one made-up type for each number of axes.
 */
public class HardwareInfo {
    public static short getHardwareType() {
        return m_HardwareType;
    }

    public static void setHardwareType(short hardwareType) {
        m_HardwareType = hardwareType;
    }

    /**
     * A hardware type that is not in the table has one axis.
     */
    public static short getNumberOfAxis(short hardwareType) {
        for (int i = 0; i < HARDWARE_TYPES.length; i++) {
            if (HARDWARE_TYPES[i] == hardwareType)
                return NUMBER_OF_AXIS[i];
        }
        return 1;
    }

    private static short m_HardwareType = 0;
    private static final short[] HARDWARE_TYPES = { 1, 2, 3 };
    private static final short[] NUMBER_OF_AXIS = { 1, 2, 3 };
}
