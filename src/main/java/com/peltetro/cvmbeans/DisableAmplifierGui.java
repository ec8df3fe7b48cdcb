package com.peltetro.cvmbeans;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;

/**
* This is the GUI for the disable amplifier bean block.
*/
public class DisableAmplifierGui extends JPanel implements CvmGui
{
    /** An index for the INPUT parameter.
     */
    public static final int INDEX_IN_1 = 0;
    
    /**
    * Bit mask of the axis bits in parameter 0
    */
    public static final short PARAM_AXIS_NUM_BIT_MASK = (short)0xe000;
    /**
    * Amount to shift the axis bits by to get a number.
    */
    private static final short AXIS_NUM_SHIFT = 12;
    
    /**
    * Bit mask to map Axis_B position for parameter 0
    */
    public static final short PARAM_AXIS_B_BIT = (short)1 << 13;
    
    /**
    * Bit mask to map Axis_C position for parameter 0
    */
    private static final short PARAM_AXIS_C_BIT = (short)1 << 14;
    
    /**
     * The array to hold the parameter data for this object
     */
    private BeanParamData[] paramData;
    
    /**
    * The CvmBean object that created this GUI.
    */
    private CvmBean cvmBean;
    
    /**
    * Not used; this object has no optional data.
    */
    private BeanParamData[] optionalData;
    
    private JRadioButton axisARadioButton;
    
    private JRadioButton axisBRadioButton;
    
    private javax.swing.ButtonGroup axisButtonGroup1;
    
    private JRadioButton axisCRadioButton;
    
    private JLabel axisSelectionLabel;
    
    private JLabel disableLabel;
    
    /** Creates a new instance of DisableAmpliferGui */
    public DisableAmplifierGui(CvmBean bean) {
        cvmBean = bean;
        // create the array that will contain
        // the BeanParamData objects.
        paramData = new BeanParamData[1];
        // The id 4133 must match the case in updateGUI, or decoded data will never reach this
        // panel.
        paramData[INDEX_IN_1] = new BeanParamData((short)4133, "0", "0", "", (short)0);
        // The components must exist before setVisibleAxisComponents touches them, or it throws a
        // NullPointerException.
        initComponents();
        setVisibleAxisComponents();
    }
    
    /**
    * Return the paramData for this object.
    */
    public BeanParamData[] getParamData() {
        return paramData;
    }
    
    /**
    * Always return null since there is no optional parameter data.
    */
    public BeanParamData[] getOptionalData() {
        return null;
    }
    
    /** Shows only the axis radio buttons that the hardware supports.
     */
    private void setVisibleAxisComponents() {
        short HardwareTypeID = HardwareInfo.getHardwareType();
        short axisNum = HardwareInfo.getNumberOfAxis(HardwareTypeID);
        if (axisNum > 1) {
            axisARadioButton.setVisible(true);
            axisBRadioButton.setVisible(true);
            axisSelectionLabel.setVisible(true);
        } else {
            axisARadioButton.setVisible(false);
            axisBRadioButton.setVisible(false);
            axisSelectionLabel.setVisible(false);
        }
        
        if (axisNum > 2) {
            axisCRadioButton.setVisible(true);
        } else {
            axisCRadioButton.setVisible(false);
        }
    }
    
    /** A method to make the radio buttons active and if there are more than one axis in the
     * hardware, to display the appropriate radio buttons.
     *@param enable A boolean that when set to true, will activate the buttons and when
     *set to false, will gray out (non-selectable and faded) the GUI.
     */
    private void setAxisButtons(boolean enable) {
        short HardwareTypeID = HardwareInfo.getHardwareType();
        short axisNum = HardwareInfo.getNumberOfAxis(HardwareTypeID);
        if (axisNum == 1) {
            enable = false;
        }
        axisARadioButton.setEnabled(enable);
        axisBRadioButton.setEnabled(enable);
        
        if (axisNum == 2) {
            enable = false;
        }
        axisCRadioButton.setEnabled(enable);
        setVisibleAxisComponents();
    }
    
    /**
    * Mode of operation has changed. Only allow amplifier selection
    * when the Idle mode is set.
    */
    public void setCVMOpMode(short opMode) {
        boolean idleMode = true;
        if  (opMode > 0) {
            idleMode = false;
        }
        // Set the available axis based on the number of axis
        // for this hardware.
        setAxisButtons(idleMode);
    }
    
    /**
    * Called by the CvmBean when the data has changed.
    */
    public void updateGUI(BeanParamData data) {
        // Ids other than 4133 are ignored.
        switch (data.getId()) {
            
            case 4133:
                setAxisNum(data.getAmpValueShort());
                copyBeanData(INDEX_IN_1,data);
                break;
        }
        
    }
    
    /**
    * A method to set which radio button should be selected and to
    * set the CvM block accordingly.
    */
    public void setAxisNum(int value) {
        //Determine which radio button to set based
        //on the int value passed in.
        //First mask off the bits that are not part of
        //the axis setting.
        value &= PARAM_AXIS_NUM_BIT_MASK;
        // Bit 13 gives 2 and bit 14 gives 4 after the shift, so 0x2000 selects B, 0x4000 or 0x6000
        // selects C, and 0 selects A.
        value >>= AXIS_NUM_SHIFT;
        if (value > 2){
            axisCRadioButton.setSelected(true);
        } else if (value == 2) {
            axisBRadioButton.setSelected(true);
        } else {
            axisARadioButton.setSelected(true);
        }
    }
    
    /**
    *Gets a bit map of the selected axis. It will be 0 for axis A, 8192 for axis B
    *and 16384 for Axis C
    *@return short This number represents the bit header that needs to be added to the code
    *in order to specify which axis to disable.
    */
    public short getAxisNum() {
        short axisNum;
        if (axisBRadioButton.isSelected()) {
            axisNum = PARAM_AXIS_B_BIT;
        } else if (axisCRadioButton.isSelected()) {
            axisNum = PARAM_AXIS_C_BIT;
        } else {
            axisNum = 0;
        }
        return axisNum;
    }
    
    /**
     * Copies field by field into the existing slot, so callers holding this paramData array see
     * the new values.
     */
    private void copyBeanData(int index, BeanParamData source) {
        // Copy the data into this object's paramData
        // object.
        paramData[index].setUserValue(source.getUserValue());
        paramData[index].setAmplifierValue(source.getAmplifierValue());
        paramData[index].setUnits(source.getUnits());
        paramData[index].setRegister(source.getRegister());
    }
    
    /**
     * Wraps the changed parameter in a CvmDataEvent sourced from the owning bean so listeners on
     * the bean are told.
     */
    private void guiDataChanged(short eventType, BeanParamData data) {
        // The user has changed data
        // in the gui.
        // Notify the system of data changes.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(data);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }
    
    //GEN-BEGIN:initComponents
    private void initComponents()
    {
        axisButtonGroup1 = new javax.swing.ButtonGroup();
        disableLabel = new JLabel();
        axisSelectionLabel = new JLabel();
        axisARadioButton = new JRadioButton();
        axisBRadioButton = new JRadioButton();
        axisCRadioButton = new JRadioButton();

        disableLabel.setText("This step will disable the amplifier.");

        axisSelectionLabel.setText("Axis Selection:");

        // All three buttons share one group, so selecting one clears the others; A starts selected
        // to match the default value of 0.
        axisButtonGroup1.add(axisARadioButton);
        axisARadioButton.setSelected(true);
        axisARadioButton.setText("Axis A");
        axisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisARadioButtonActionPerformed(evt);
            }
        });

        axisButtonGroup1.add(axisBRadioButton);
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        axisButtonGroup1.add(axisCRadioButton);
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisCRadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisCRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(axisARadioButton)
                        .add(20, 20, 20)
                        .add(axisBRadioButton)
                        .add(14, 14, 14)
                        .add(axisCRadioButton))
                    .add(disableLabel)
                    .add(axisSelectionLabel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(disableLabel)
                .add(21, 21, 21)
                .add(axisSelectionLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(axisARadioButton)
                    .add(axisBRadioButton)
                    .add(axisCRadioButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    //GEN-END:initComponents

//GEN-FIRST:event_axisCRadioButtonActionPerformed
private void axisCRadioButtonActionPerformed(ActionEvent evt) {
    short value = paramData[0].getAmpValueShort();
    // Clearing the whole axis mask first stops a previous B bit from surviving alongside the new C
    // bit.
    value &= (short)~PARAM_AXIS_NUM_BIT_MASK;
    value |= PARAM_AXIS_C_BIT;
    paramData[0].setAmplifierValue(value);
    guiDataChanged((short)3,paramData[0]);
}
//GEN-LAST:event_axisCRadioButtonActionPerformed

//GEN-FIRST:event_axisBRadioButtonActionPerformed
    private void axisBRadioButtonActionPerformed(ActionEvent evt) {
        short value = paramData[0].getAmpValueShort();
        value &= (short)~PARAM_AXIS_NUM_BIT_MASK;
        // Only bit 13 is set after the clear, so a previous C selection does not leave bit 14
        // behind.
        value |= PARAM_AXIS_B_BIT;
        paramData[0].setAmplifierValue(value);
        guiDataChanged((short)3,paramData[0]);
    }
//GEN-LAST:event_axisBRadioButtonActionPerformed

//GEN-FIRST:event_axisARadioButtonActionPerformed
    private void axisARadioButtonActionPerformed(ActionEvent evt) {
        //set the axis bits to zero
        short value = paramData[0].getAmpValueShort();
        // Axis A is encoded as all axis bits clear, so only the mask is applied.
        value &= (short)~PARAM_AXIS_NUM_BIT_MASK;
        paramData[0].setAmplifierValue(value);
        guiDataChanged((short)3,paramData[0]);
    }
//GEN-LAST:event_axisARadioButtonActionPerformed
    
}
