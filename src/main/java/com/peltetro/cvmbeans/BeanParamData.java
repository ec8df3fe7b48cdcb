package com.peltetro.cvmbeans;

/**
 * <p>Description: one parameter of a bean. The user value is what the GUI shows, the amplifier
 * value is the decimal integer the drive stores. A parameter may be bound to a user register
 * instead of a constant.</p>
 * <p>Ids below 0x1000 are drive parameter numbers, 0x1000 and up are the beans' own.</p>
 */
public class BeanParamData {

    /**
     * Data type of a 32 bit long, high word first in the CVM. Type 0 is a 16 bit word and type 5
     * a "true"/"false" flag, which is never part of a parameter block.
     */
    public static final short TYPE_LONG = 1;

    private short id;
    private String userValue;
    private String amplifierValue;
    private String units;
    private short dataType;
    private int register = -1; //-1 is none, 0..31 is Rn
    private short axisNum = 0;
    private short desiredState = 0;
    private String paramName;

    public BeanParamData(short id, String userValue, String amplifierValue, String units, short dataType) {
        this.id = id;
        this.userValue = userValue;
        this.amplifierValue = amplifierValue;
        setUnits(units);
        this.dataType = dataType;
    }

    public short getId() { return id; }

    public String getUserValue() { return userValue; }
    public void setUserValue(String value) { userValue = value; }

    public String getAmplifierValue() { return amplifierValue; }
    public void setAmplifierValue(String value) { amplifierValue = value; }
    public void setAmplifierValue(int value) { amplifierValue = Integer.toString(value); }

    /**
     * The amplifier value as an int. A value past the int range, such as "4294967295", keeps its
     * low 32 bits; a value that is no integer gives 0.
     */
    public int getAmpValueInt() {
        try {
            return (int) Long.parseLong(amplifierValue.trim());
        }
        catch(Exception e) {
            return 0;
        }
    }

    /**
     * The low 16 bits of the amplifier value, so "65535" gives -1.
     */
    public short getAmpValueShort() { return (short) getAmpValueInt(); }

    public String getUnits() { return units; }
    public void setUnits(String units) { this.units = (units == null) ? "" : units; }

    public int getRegister() { return register; }
    public void setRegister(int register) { this.register = register; }
    public boolean isRegister() { return register >= 0; }

    public short getAxisNum() { return axisNum; }
    public void setAxisNum(short axisNum) { this.axisNum = axisNum; }

    public short getDesiredState() { return desiredState; }
    public void setDesiredState(short desiredState) { this.desiredState = desiredState; }

    /**
     * The drive's name of the parameter, set by the host. Null when the host gave none.
     */
    public String getParamName() { return paramName; }
    public void setParamName(String paramName) { this.paramName = paramName; }

    public short getDataType() { return dataType; }
    public void setDataType(short dataType) { this.dataType = dataType; }
}
