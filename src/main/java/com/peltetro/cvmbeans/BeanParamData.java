/*
 * Holds one parameter of a bean: its id, the text shown to the user, the amplifier value as
 * decimal text, its units, a register-allowed flag, an optional register number, a desired state
 * and a name. The register number defaults to -1, which isRegister reads as "no register";
 * setRegister(-1) returns the entry to a plain value. getAmpValueShort builds on getAmpValueInt,
 * so both need the amplifier text to be plain decimal.
 */
package com.peltetro.cvmbeans;

/**
 * One parameter of a CVM Bean. The amplifier value is kept as decimal text.
 */
public class BeanParamData {
    public BeanParamData(short id, String userValue, String amplifierValue, String units, short registerAllowed) {
        m_Id = id;
        m_UserValue = userValue;
        m_AmplifierValue = amplifierValue;
        m_Units = units;
        // 1 for the entries that may hold a register, 0 for the others
        m_RegisterAllowed = registerAllowed;
    }

    public short getId() {
        return m_Id;
    }

    public String getUserValue() {
        return m_UserValue;
    }

    public void setUserValue(String userValue) {
        m_UserValue = userValue;
    }

    public String getAmplifierValue() {
        return m_AmplifierValue;
    }

    public void setAmplifierValue(String amplifierValue) {
        m_AmplifierValue = amplifierValue;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty or hex text such as "0x20";
     * "-1" parses to -1.
     */
    public int getAmpValueInt() {
        return Integer.parseInt(m_AmplifierValue);
    }

    /**
     * The cast keeps only the low 16 bits, so "40000" gives -25536 and "65536" gives 0.
     */
    public short getAmpValueShort() {
        return (short) getAmpValueInt();
    }

    public String getUnits() {
        return m_Units;
    }

    public void setUnits(String units) {
        m_Units = units;
    }

    /**
     * Returns the register number, or -1 when the value is not a register.
     */
    public int getRegister() {
        return m_Register;
    }

    public void setRegister(int register) {
        m_Register = register;
    }

    public boolean isRegister() {
        return m_Register != -1;
    }

    public short getDesiredState() {
        return m_DesiredState;
    }

    public void setDesiredState(short desiredState) {
        m_DesiredState = desiredState;
    }

    public String getParamName() {
        return m_ParamName;
    }

    public void setParamName(String paramName) {
        m_ParamName = paramName;
    }

    // Instance data -------------------------------------------------------

    private short m_Id;
    private String m_UserValue;
    private String m_AmplifierValue;
    private String m_Units;
    private short m_RegisterAllowed;
    /**
     * Starts at -1, so a new entry is a plain value until setRegister is called with 0 or more.
     */
    private int m_Register = -1;
    private short m_DesiredState = 0;
    private String m_ParamName;
}
