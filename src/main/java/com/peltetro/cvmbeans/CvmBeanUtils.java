package com.peltetro.cvmbeans;

/**
 * Helpers shared by the CVM Beans
 */
public class CvmBeanUtils {
    /**
     * Returns the register number of the text R0 to R31, in either case, or -1 for any other text.
     */
    public static int registerNumber(String text) {
        if (text.length() < 2 || !text.regionMatches(true, 0, "R", 0, 1))
            return -1;
        try {
            int register = Integer.parseInt(text.substring(1));
            if (register >= 0 && register <= 31)
                return register;
        } catch (NumberFormatException ex) {
        }
        return -1;
    }
}
