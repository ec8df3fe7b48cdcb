package com.peltetro.cvmbeans;

/**
 * <p>Description: the GUI panel of a bean. It edits the bean's parameters and hands them to the
 * bean when the CVM is generated.</p>
 */
public interface CvmGui {

    /**
     * @return The parameters the panel holds.
     */
    public BeanParamData[] getParamData();

    /**
     * @return The optional data, may be null.
     */
    public BeanParamData[] getOptionalData();

    public void setCVMOpMode(short opMode);

    /**
     * Take a new value for one parameter, from the host or a decoded CVM.
     */
    public void updateGUI(BeanParamData data);

    /**
     * The parameters that are saved with the old data. By default the parameters.
     */
    default BeanParamData[] getSaveParamOldData() {
        return getParamData();
    }
}
