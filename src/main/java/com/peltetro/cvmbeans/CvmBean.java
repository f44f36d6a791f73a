package com.peltetro.cvmbeans;

import java.util.Vector;

/**
 * One block of an amplifier program. Its GUI fires the bean's data events, which go to each
 * registered listener.
 */
public class CvmBean {
    public synchronized void addCvmDataListener(CvmDataListener l) {
        listeners.addElement(l);
    }

    public void fireDataEvent(CvmDataEvent evt) {
        for (int i = 0; i < listeners.size(); i++)
            listeners.elementAt(i).dataChanged(evt);
    }

    private Vector<CvmDataListener> listeners = new Vector<CvmDataListener>();
}
