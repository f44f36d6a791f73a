package com.peltetro.cvmbeans;

import java.util.EventListener;

/**
 * Gets the data events of a CVM Bean. The host program registers itself as one.
 */
public interface CvmDataListener extends EventListener {
    public void dataChanged(CvmDataEvent evt);
}
