package com.peltetro.cvmbeans;

/**
 * GUI of a CVM Bean, as the host program calls it
 */
public interface CvmGui {
    /**
     * Any operating mode above 0 locks the inputs; 0 unlocks them.
     */
    public void setCVMOpMode(short opMode);

    /**
     * Shows a parameter value that the host read or set.
     */
    public void updateGUI(BeanParamData data);

    /**
     * Returns the bean's parameters with their current values.
     */
    public BeanParamData[] getParamData();

    /**
     * Returns the bean's optional parameters, or null when it has none.
     */
    public BeanParamData[] getOptionalData();
}
