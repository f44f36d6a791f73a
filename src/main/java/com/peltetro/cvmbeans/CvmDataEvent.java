package com.peltetro.cvmbeans;

import java.util.EventObject;

/**
 * A parameter value sent from a CVM Bean's GUI, with the bean as its source
 */
public class CvmDataEvent extends EventObject {
    public CvmDataEvent(CvmBean source) {
        super(source);
    }

    public BeanParamData getParamData() {
        return m_ParamData;
    }

    public void setParamData(BeanParamData paramData) {
        m_ParamData = paramData;
    }

    public short getEventType() {
        return m_EventType;
    }

    public void setEventType(short eventType) {
        m_EventType = eventType;
    }

    private BeanParamData m_ParamData;
    private short m_EventType;
}
