/*
 * Swing panel that edits one wait-for-parameter step: a parameter id (literal or register,
 * optionally tagged with an axis), a value to compare against, a comparison condition, an optional
 * time out with a jump sequence, and a step number. The six entries in paramData hold the current
 * data. updateGUI copies incoming data into those entries and their widgets. Each user edit is
 * checked, written back into the matching entry, and announced through cvmBean as a type 3
 * CvmDataEvent. m_modeSequence mirrors one packed word: time-out enable in bit 5, condition in
 * bits 12-14 and jump sequence in bits 0-4. m_inhibitGuiEvents is raised whenever the code changes
 * widgets or shows a dialog, so listener handlers return without acting.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.Unit;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Wait for parameter dialog
 */
public class WaitForParameterGUI extends javax.swing.JPanel implements CvmGui {

    /**wait for gui index */
    public static final int INDEX_PARAM_VALUE = 0;
    /**
     * Slots in paramData. The constructor sizes the array to 6 to cover indexes 0 to 5, and
     * updateGUI picks the slot from each data id.
     */
    public static final int INDEX_PARAM_ID = 1;
    public static final int INDEX_TIME = 2;
    public static final int INDEX_MODE_SEQUENCE = 3;
    public static final int INDEX_HARDWARE_TYPE = 5;
    public static final int INDEX_STEP = 4;
    //constants for conditionIndex from WaitForParam GUI
    private static final short PARAM_ID_BIT_MASK = 0B0000111111111111;
    /**
     * Used in setAxisNum on an int. The short cast sign-extends, so the mask keeps bit 13 and
     * every bit above it. For example, 0x2005 masks to 0x2000, shifts by 12 to 2, and selects axis
     * B.
     */
    private static final short PARAM_AXIS_NUM_BIT_MASK = (short) 0B1110000000000000;
    /**
     * Shared shift: it also moves the condition index into and out of bits 12-14 of the mode word.
     */
    private static final short AXIS_NUM_SHIFT = 12;
    /**
     * getAxisNum adds this to a literal parameter id when axis B is chosen. Axis A adds nothing.
     */
    private static final short PARAM_AXIS_B_BIT = 0B0010000000000000;
    private static final short PARAM_AXIS_C_BIT = 0B0100000000000000;
    /**
     * Bits 12-14 of the mode word hold the condition index, 0 to 5, one per entry in
     * conditionComboBox.
     */
    private static final short COND_BIT_MASK = 0B0111000000000000;
    /**
     * Bit 5 of the mode word. When set, the time-out field, jump combo and step field are enabled.
     */
    private static final short TIME_OUT_BIT_MASK = 0B00100000;
    /**
     * Bits 0-4 of the mode word hold the jump sequence index, 0 to 31.
     */
    private static final short JUMP_SEQ_BIT_MASK = 0B00011111;
    /**
     * Taken from hardware-type data in updateGUI. Passed to Unit.getUnits when the id field
     * tooltip is rebuilt.
     */
    private short m_DesiredState = 0;
    /**
     * Local copy of the packed mode word. The condition, jump and time-out handlers each change
     * their own bits, then write the whole word back to paramData.
     */
    private short m_modeSequence = 0;
    /**
     * While true, the combo, checkbox and focus-lost handlers return at once, so programmatic
     * changes are not taken as user edits.
     */
    private boolean m_inhibitGuiEvents = false;
    private CvmBean cvmBean;
    private BeanParamData[] paramData;
    private BeanParamData[] optionalData;
    /**
     * Number of entries loaded into jumpSeqComboBox by myInit, so entry n is the jump index n.
     */
    private int MAX_INDEX_COUNT = 32;
    /**
     * updateGUI treats a condition field of this value or higher as invalid, which matches the six
     * entries in conditionComboBox.
     */
    private int MAX_CONDITION_COUNT = 6;
    private javax.swing.JRadioButton axisARadioButton;
    private javax.swing.JRadioButton axisBRadioButton;
    private javax.swing.JRadioButton axisCRadioButton;
    private javax.swing.JLabel axisSelectionLabel;
    private javax.swing.ButtonGroup axisbuttonGroup;
    private javax.swing.JComboBox conditionComboBox;
    private javax.swing.JLabel jumpLabel;
    private javax.swing.JLabel jumpLabel1;
    private javax.swing.JComboBox jumpSeqComboBox;
    private javax.swing.JLabel parameterIdLabel;
    private javax.swing.JTextField parameterIdTextField;
    private javax.swing.JLabel parameterValueLabel;
    private javax.swing.JTextField parameterValueTextField;
    private javax.swing.JLabel stepNumberLabel;
    private javax.swing.JTextField stepTextField;
    private javax.swing.JCheckBox timeOutCheckBox;
    private javax.swing.JLabel timeOutLabel;
    private javax.swing.JTextField timeOutTextField;
    private javax.swing.JLabel timeOutUnitsLabel;

    /** Creates new form WaitForParameter */
    public WaitForParameterGUI(CvmBean bean) {
        // paramData must be built before initComponents and myInit, because myInit and later
        // handlers write into its entries.
        cvmBean = bean;
        paramData = new BeanParamData[6];


        // The ids passed here must match the case labels in updateGUI, or incoming data for that
        // slot is ignored.
        paramData[INDEX_PARAM_VALUE] = new BeanParamData((short) 4131, "0", "0", "", (short) 1);
        paramData[INDEX_PARAM_ID] = new BeanParamData((short) 4133, "0", "0", "", (short) 1);
        paramData[INDEX_TIME] = new BeanParamData((short) 4102, "250", "250", "", (short) 1);
        paramData[INDEX_MODE_SEQUENCE] = new BeanParamData((short) 4130, "0", "0", "", (short) 0);
        paramData[INDEX_STEP] = new BeanParamData((short) 4136, "0", "0", "", (short) 0);
        paramData[INDEX_HARDWARE_TYPE] = new BeanParamData((short) 173, "0", "0", "", (short) 0);

        // Widgets must exist before myInit fills the jump combo and sets the axis button
        // visibility.
        initComponents();
        myInit();
    }

    private void myInit() {

        // Adding the first item to an empty JComboBox selects it and fires an ActionEvent. The
        // flag stops jumpSeqComboBoxActionPerformed from sending a mode-word change during setup.
        m_inhibitGuiEvents = true;
        for (int x = 0; x < MAX_INDEX_COUNT; x++) {
            jumpSeqComboBox.addItem("" + x);
        }
        m_inhibitGuiEvents = false;

        // Starts the id field as a literal hex id and clears any register mark on its entry.
        parameterIdTextField.setText("0x0");
        paramData[INDEX_PARAM_ID].setRegister(-1);
        setVisibleAxisComponents();

    }

    /**
     * Returns the panel's own array, not a copy, so a caller sees later edits and shares the same
     * entries.
     */
    public com.peltetro.cvmbeans.BeanParamData[] getParamData() {
        return paramData;
    }

    /**
     * This panel has no optional data, so this always returns null.
     */
    public com.peltetro.cvmbeans.BeanParamData[] getOptionalData() {
        return null;
    }

    /**
     * Shows the axis controls for the current hardware's axis count. One axis hides all of them,
     * two shows A and B with the label, and three or more also shows C.
     */
    private void setVisibleAxisComponents() {
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        if (numOFAxis > 1) {
            axisARadioButton.setVisible(true);
            axisBRadioButton.setVisible(true);
            axisSelectionLabel.setVisible(true);
        } else {
            axisARadioButton.setVisible(false);
            axisBRadioButton.setVisible(false);
            axisSelectionLabel.setVisible(false);
        }

        if (numOFAxis > 2) {
            axisCRadioButton.setVisible(true);
        } else {
            axisCRadioButton.setVisible(false);
        }
    }

    /**
     * Narrows the requested enabled state by axis count. With 1 axis, A, B and C are all disabled.
     * With 2, A and B follow the request and C is disabled. With 3 or more, all three follow the
     * request. Visibility is then refreshed.
     */
    private void setAxisButtons(boolean enabled) {

        short hw = HardwareInfo.getHardwareType();
        short numOFAxis = HardwareInfo.getNumberOfAxis(hw);

        if (numOFAxis == 1) {
            enabled = false;
        }
        axisARadioButton.setEnabled(enabled);
        axisBRadioButton.setEnabled(enabled);

        if (numOFAxis == 2) {
            enabled = false;
        }
        axisCRadioButton.setEnabled(enabled);
        setVisibleAxisComponents();
    }

    /**
     * Any opMode above 0 disables every input. Otherwise the inputs are enabled, except the
     * time-out field, jump combo and step field, which also need the time-out box to be checked.
     */
    public void setCVMOpMode(short opMode) {
        boolean enabled = true;

        if (opMode > 0) {
            enabled = false;
        }

        setAxisButtons(enabled);
        timeOutCheckBox.setEnabled(enabled);
        timeOutTextField.setEnabled(enabled && timeOutCheckBox.isSelected());
        jumpSeqComboBox.setEnabled(enabled && timeOutCheckBox.isSelected());
        parameterValueTextField.setEnabled(enabled);
        parameterIdTextField.setEnabled(enabled);
        conditionComboBox.setEnabled(enabled);
        stepTextField.setEnabled(enabled && timeOutCheckBox.isSelected());
    }

    /**
     * The step field is switched together with the time-out field and jump combo, so all three
     * follow the time-out checkbox.
     */
    private void enableTimeOutGui(boolean ena) {
        timeOutTextField.setEnabled(ena);
        jumpSeqComboBox.setEnabled(ena);
        stepTextField.setEnabled(ena);
    }

    /**
     * Lower-case hex with a 0x prefix: 255 gives "0xff". A negative int gives eight hex digits.
     */
    private String hexValFromInt(int intVal) {
        String s = Integer.toHexString(intVal);
        s = "0x" + s;
        return s;
    }

    /**
     * Sends each incoming BeanParamData to its widget by id, then copies its values into the
     * matching paramData entry. Ids with no case are ignored.
     */
    public void updateGUI(BeanParamData data) {
        switch (data.getId()) {
            case 4131: {
                // A register-backed value is shown as "R" plus the register number instead of a
                // literal.
                if (data.isRegister()) {
                    parameterValueTextField.setText("R" + data.getRegister());
                } else {
                    parameterValueTextField.setText(data.getAmplifierValue());
                }
                copyBeanData(INDEX_PARAM_VALUE, data);
                break;
            }
            case 4133: {
                if (data.isRegister()) {
                    parameterIdTextField.setText("R" + data.getRegister());
                } else {
                    // Only the low 12 id bits are shown. The axis bits go to the radio buttons.
                    // For example, an amplifier value of 8197 (0x2005) shows "0x5" and selects
                    // axis B.
                    parameterIdTextField.setText(hexValFromInt((int) (data.getAmpValueInt() & PARAM_ID_BIT_MASK)));
                    setAxisNum(data.getAmpValueInt());
                    // The tooltip uses the m_DesiredState last set by hardware-type data.
                    setToolTip(data.getAmpValueShort(), m_DesiredState, data.getParamName());
                }
                copyBeanData(INDEX_PARAM_ID, data);
                break;
            }

            case 4102: {
                if (data.isRegister()) {
                    timeOutTextField.setText("R" + data.getRegister());
                } else {
                    timeOutTextField.setText(data.getAmplifierValue());
                }
                copyBeanData(INDEX_TIME, data);
                break;
            }

            case 4130: {
                // bit 5: time out enable, bits 12-14: condition, bits 0-4: jump sequence
                int bits;
                // setSelected and setSelectedIndex below fire action events. The flag stops those
                // handlers from writing the mode word back while it is being loaded.
                m_inhibitGuiEvents = true;
                // The amplifier value must be a decimal within short range, or parseShort throws.
                // Bit 15 is cleared in the local copy.
                m_modeSequence = Short.parseShort(data.getAmplifierValue());
                m_modeSequence &= 0x7FFF;
                bits = Short.parseShort(data.getAmplifierValue());
                copyBeanData(INDEX_MODE_SEQUENCE, data);
                boolean selected = true;

                if ((bits & TIME_OUT_BIT_MASK) == 0) {
                    selected = false;
                }
                timeOutCheckBox.setSelected(selected);
                // The time-out fields are enabled only if the box is checked and the box itself is
                // enabled by the current op mode.
                enableTimeOutGui(selected && timeOutCheckBox.isEnabled());

                // Worked example: 12325 (0x3025) has bit 5 set, so time out is on, condition
                // (0x3000 >> 12) = 3, and jump sequence 0x05 = 5.
                bits = Integer.parseInt(data.getAmplifierValue());
                bits = bits & COND_BIT_MASK;
                bits = bits >> AXIS_NUM_SHIFT;
                // Condition values 6 and 7 have no combo entry. The condition bits are cleared in
                // the stored word and the first entry is selected. No change event is fired here.
                if (bits >= MAX_CONDITION_COUNT || bits < 0) {
                    m_modeSequence &= ~COND_BIT_MASK;
                    paramData[INDEX_MODE_SEQUENCE].setUserValue(Integer.toString(m_modeSequence));
                    paramData[INDEX_MODE_SEQUENCE].setAmplifierValue(Integer.toString(m_modeSequence));
                    conditionComboBox.setSelectedIndex(0);
                } else {
                    conditionComboBox.setSelectedIndex(bits);
                }

                bits = Integer.parseInt(data.getAmplifierValue());
                // After masking, the jump index is 0 to 31 and selects the combo entry with the
                // same index.
                bits &= JUMP_SEQ_BIT_MASK;
                if (bits > MAX_INDEX_COUNT || bits < 0) {
                    m_modeSequence &= ~JUMP_SEQ_BIT_MASK;
                    paramData[INDEX_MODE_SEQUENCE].setUserValue(Integer.toString(m_modeSequence));
                    paramData[INDEX_MODE_SEQUENCE].setAmplifierValue(Integer.toString(m_modeSequence));
                    jumpSeqComboBox.setSelectedIndex(0);
                } else {
                    jumpSeqComboBox.setSelectedIndex(bits);
                }
                m_inhibitGuiEvents = false;

                break;
            }
            case 173: {
                // Hardware-type data carries the desired state used for units. The id tooltip is
                // rebuilt at once from the stored id entry.
                m_DesiredState = data.getDesiredState();
                setToolTip(paramData[INDEX_PARAM_ID].getAmpValueShort(),
                        data.getDesiredState(), paramData[INDEX_PARAM_ID].getParamName());
                copyBeanData(INDEX_HARDWARE_TYPE, data);
                // Re-runs id processing against the current text. If it is accepted, this fires a
                // change event. If not, it shows the warning dialog.
                parameterIdTextField_actionPerformed();
                break;

            }
            case 4136: {
                // The step is stored zero-based and shown one-based, so an amplifier value of "0"
                // shows "1".
                int stepValue = Integer.parseInt(data.getAmplifierValue());
                stepTextField.setText(String.valueOf(stepValue + 1));
                copyBeanData(INDEX_STEP, data);

                break;
            }
        }
    }

    /**
     * The axis is read from the masked and shifted id bits. 2 selects B, anything above 2 selects
     * C, and anything else selects A. With the B bit the result is 2; with the C bit it is 4.
     */
    private void setAxisNum(int val) {
        val &= PARAM_AXIS_NUM_BIT_MASK;
        val >>= AXIS_NUM_SHIFT;
        if (val > 2) {
            axisCRadioButton.setSelected(true);
        } else if (val == 2) {
            axisBRadioButton.setSelected(true);
        } else {
            axisARadioButton.setSelected(true);
        }
    }

    /**
     * Returns the bit to add to a literal parameter id for the selected axis. Axis A, or no
     * selection, adds 0.
     */
    private short getAxisNum() {
        if (axisBRadioButton.isSelected()) {
            return PARAM_AXIS_B_BIT;
        } else if (axisCRadioButton.isSelected()) {
            return PARAM_AXIS_C_BIT;
        }
        return 0;
    }

    /**
     * Builds the id tooltip as the parameter name plus " in Units of " and a unit string, when
     * Unit.getUnits gives nonzero units. A null name, or one equal to "Null parameter" in any
     * case, becomes empty.
     */
    private void setToolTip(short paramId, short desiredState, String paramName) {
        short units = Unit.getUnits(paramId, desiredState);
        String s = "";

        if (units != 0) {
            s = Unit.getAmplifierUnitsString(units);
            s = " in Units of " + s;
        }
        if (paramName == null) {
            paramName = "";
        } else if (paramName.compareToIgnoreCase("Null parameter") == 0) {
            paramName = "";
        }
        s = paramName + s;
        parameterIdTextField.setToolTipText(s);
    }

    /**
     * Copies user value, amplifier value, units and register into the existing entry. The entry
     * object is kept, so its id stays unchanged.
     */
    private void copyBeanData(int index, BeanParamData data) {
        paramData[index].setUserValue(data.getUserValue());
        paramData[index].setAmplifierValue(data.getAmplifierValue());
        paramData[index].setUnits(data.getUnits());
        paramData[index].setRegister(data.getRegister());
    }

    /**
     * Wraps the entry in an event with the bean as its source and sends it through the bean. Every
     * caller in this panel passes event type 3.
     */
    private void guiDataChanged(short eventType, BeanParamData data) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);

        evt.setParamData(data);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Register text (as recognised by CvmBeanUtils.registerNumber) is normalised to "R<n>" and
     * sent as a type 3 change. Otherwise the register mark is kept (it is reset to -1 only when a
     * literal value is accepted) and false tells the caller to try a literal value.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());

        if (register == -1) {
  
            return false;
        } else {
           
            paramData[paramIndex].setRegister(register);
            registerValTextField.setText("R" + register);
            guiDataChanged((short) 3, paramData[paramIndex]);
            return true;
        }
    }

    /**
     * Accepts a decimal, or hex with a 0x or 0X prefix, in the range 0 to Short.MAX_VALUE. On
     * success it stores the number as a decimal string, clears the register mark, and fires a
     * change. On any other input it returns false without changing anything.
     */
    private boolean checkSetParameter(int paramIndex, JTextField parameterTextField, boolean isMultiAxis) {
        String paramVal;
        paramVal = parameterTextField.getText();
        int registerNumber;
        try {
            registerNumber = Integer.parseInt(paramVal);
        } catch (NumberFormatException ex) {
            // A single character that is not a decimal number cannot hold a hex prefix.
            if (paramVal.length() < 2) {
                return false; //too short for a hex value

            }
            String stringR = paramVal.substring(0, 2);
            // Both comparisons ignore case, so the text is rejected unless it starts with "0x" or
            // "0X".
            if (stringR.compareToIgnoreCase("0x") != 0 || stringR.compareToIgnoreCase("0X") != 0) {
                return false; //wrong type of value
            }
            try {
                registerNumber = Integer.parseInt(paramVal.substring(2), 16);
            } catch (NumberFormatException hexEx) {
                return false; //this is not hex value.
            }
        }
        // Negative numbers fail here. The axis bit is added after the range check. For example,
        // "0x1F" with axis B stores 31 + 8192 = 8223.
        if (registerNumber <= Short.MAX_VALUE && registerNumber >= 0) {
            if (isMultiAxis) {
                registerNumber += getAxisNum();
            }
            paramData[paramIndex].setRegister(-1);
            paramData[paramIndex].setUserValue(Integer.toString(registerNumber));
            paramData[paramIndex].setAmplifierValue(Integer.toString(registerNumber));
            guiDataChanged((short) 3, paramData[paramIndex]);

            return true;
        }

        return false;
    }

    /**
     * Accepts a one-based step of 1 or more that fits in a short, and stores it zero-based: "5" is
     * stored as 4.
     */
    private boolean stepTextField_actionPerformed() {
        boolean hasError = false;
        short val = 1;
        try {
            val = Short.parseShort(stepTextField.getText());
            if (val > Short.MAX_VALUE | val < 1) {
                hasError = true;
            }
        } catch (NumberFormatException ex) {
            hasError = true;
        }
        if (hasError) {
            // The flag is held while the modal warning takes focus and while the field is reset to
            // the stored zero-based step plus one.
            m_inhibitGuiEvents = true;

            showWarningMsg("Value out of range. \nMinimum 1" + " Maximum " + Short.MAX_VALUE);
            short step = Short.parseShort(paramData[INDEX_STEP].getAmplifierValue());
            step++;
            stepTextField.setText(String.valueOf(step));
            m_inhibitGuiEvents = false;
            return false;
        }
        paramData[INDEX_STEP].setAmplifierValue(val - 1);
        guiDataChanged((short) 3, paramData[INDEX_STEP]);
        return true;
    }

    /**
     * Creates the widgets, wires each listener to its handler, sets the focus chain through
     * setNextFocusableComponent, and lays everything out with the swing-layout GroupLayout.
     */
    private void initComponents() {

        axisbuttonGroup = new javax.swing.ButtonGroup();
        timeOutCheckBox = new javax.swing.JCheckBox();
        timeOutLabel = new javax.swing.JLabel();
        timeOutTextField = new javax.swing.JTextField();
        timeOutUnitsLabel = new javax.swing.JLabel();
        jumpLabel = new javax.swing.JLabel();
        jumpSeqComboBox = new javax.swing.JComboBox();
        jumpLabel1 = new javax.swing.JLabel();
        parameterValueTextField = new javax.swing.JTextField();
        conditionComboBox = new javax.swing.JComboBox();
        parameterValueLabel = new javax.swing.JLabel();
        parameterIdLabel = new javax.swing.JLabel();
        parameterIdTextField = new javax.swing.JTextField();
        stepNumberLabel = new javax.swing.JLabel();
        stepTextField = new javax.swing.JTextField();
        axisARadioButton = new javax.swing.JRadioButton();
        axisBRadioButton = new javax.swing.JRadioButton();
        axisCRadioButton = new javax.swing.JRadioButton();
        axisSelectionLabel = new javax.swing.JLabel();


        timeOutCheckBox.setText("Use Time Out");
        timeOutCheckBox.setToolTipText("Limit time to wait for Amplifier Parameter Value.");
        timeOutCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        timeOutCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        timeOutCheckBox.setNextFocusableComponent(timeOutTextField);
        // The checkbox fires its handler on each toggle. The handler exits while
        // m_inhibitGuiEvents is set.
        timeOutCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeOutCheckBoxActionPerformed(evt);
            }
        });


        timeOutLabel.setLabelFor(timeOutTextField);
        timeOutLabel.setText("Time Out:");


        // 11 is SwingConstants.TRAILING, so the text sits at the trailing edge.
        timeOutTextField.setHorizontalAlignment(11);
        timeOutTextField.setText("250");
        timeOutTextField.setToolTipText("Time to wait for Amplifier Parameter Value.");
        timeOutTextField.setNextFocusableComponent(jumpSeqComboBox);
        timeOutTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeOutTextFieldActionPerformed(evt);
            }
        });
        // Leaving the field also applies the typed value. The handler runs only if the text
        // differs from the stored value.
        timeOutTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                timeOutTextFieldFocusLost(evt);
            }
        });


        timeOutUnitsLabel.setText("ms");
        timeOutUnitsLabel.setText("ms");

        jumpLabel.setLabelFor(jumpSeqComboBox);
        jumpLabel.setText("Jump To Sequence:");


        jumpSeqComboBox.setToolTipText("If Parameter Value not reached, jump to this sequence.");
        jumpSeqComboBox.setMinimumSize(new java.awt.Dimension(60, 22));
        jumpSeqComboBox.setPreferredSize(new java.awt.Dimension(60, 24));
        jumpSeqComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jumpSeqComboBoxActionPerformed(evt);
            }
        });


        jumpLabel1.setText("On time out");


        parameterValueTextField.setHorizontalAlignment(11);
        parameterValueTextField.setText("0");
        parameterValueTextField.setToolTipText("Value to compare to.");
        parameterValueTextField.setNextFocusableComponent(timeOutCheckBox);
        parameterValueTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                parameterValueTextFieldActionPerformed(evt);
            }
        });
        parameterValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                parameterValueTextFieldFocusLost(evt);
            }
        });


        // The order of these six entries defines condition values 0 to 5 in bits 12-14 of the mode
        // word.
        conditionComboBox.setMaximumRowCount(6);
        conditionComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {">", "< ", "=", "≠", "≥", "≤" }));
        conditionComboBox.setToolTipText("Set comparison condition.");
        conditionComboBox.setNextFocusableComponent(parameterIdTextField);
        conditionComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                conditionComboBoxActionPerformed(evt);
            }
        });


        parameterValueLabel.setLabelFor(parameterValueTextField);
        parameterValueLabel.setText("Value");
        parameterValueLabel.setMaximumSize(new java.awt.Dimension(100, 20));
        parameterValueLabel.setMinimumSize(new java.awt.Dimension(100, 20));
        parameterValueLabel.setOpaque(true);
        parameterValueLabel.setPreferredSize(new java.awt.Dimension(100, 20));

        parameterIdLabel.setLabelFor(parameterValueTextField);
        parameterIdLabel.setText("Parameter Id Or Register:");


        parameterIdTextField.setHorizontalAlignment(11);
        parameterIdTextField.setText("0");
        parameterIdTextField.setToolTipText("Amplifier Parameter Id. ");
        parameterIdTextField.setNextFocusableComponent(parameterValueTextField);
        parameterIdTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                parameterIdTextFieldActionPerformed(evt);
            }
        });
        parameterIdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                parameterIdTextFieldFocusLost(evt);
            }
        });

        stepNumberLabel.setLabelFor(stepTextField);
        stepNumberLabel.setText("Step Number:");

        stepTextField.setHorizontalAlignment(11);
        stepTextField.setText("1");
        stepTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stepTextFieldActionPerformed(evt);
            }
        });
        stepTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                stepTextFieldFocusLost(evt);
            }
        });


        // Axis A is selected by default, so a literal id gets no axis bit until B or C is chosen.
        axisbuttonGroup.add(axisARadioButton);
        axisARadioButton.setSelected(true);
        axisARadioButton.setText("Axis A");
        axisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        axisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisARadioButtonActionPerformed(evt);
            }
        });


        axisbuttonGroup.add(axisBRadioButton);
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        axisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        axisbuttonGroup.add(axisCRadioButton);
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        axisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        axisSelectionLabel.setText("Axis Selection:");

        // The horizontal and vertical groups below stack the rows: id, then value with condition,
        // then the time-out box, time out with ms, jump, step, and the axis row.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(timeOutCheckBox)
                            .add(layout.createSequentialGroup()
                                .add(timeOutLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 9, Short.MAX_VALUE)
                                .add(timeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 74, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(timeOutUnitsLabel)
                        .add(101, 101, 101))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jumpLabel1)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jumpLabel)
                                    .add(stepNumberLabel))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(stepTextField)
                                    .add(jumpSeqComboBox, 0, 50, Short.MAX_VALUE))))
                        .addContainerGap(100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(parameterIdLabel)
                            .add(layout.createSequentialGroup()
                                .add(parameterValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(conditionComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 47, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(6, 6, 6)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(parameterValueTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(parameterIdTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))
                        .addContainerGap())
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(axisARadioButton)
                                .add(28, 28, 28)
                                .add(axisBRadioButton)
                                .add(23, 23, 23)
                                .add(axisCRadioButton))
                            .add(axisSelectionLabel))
                        .addContainerGap(56, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(parameterIdLabel)
                        .add(15, 15, 15))
                    .add(layout.createSequentialGroup()
                        .add(parameterIdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(parameterValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(conditionComboBox, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE))
                    .add(parameterValueTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(28, 28, 28)
                .add(timeOutCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(timeOutLabel)
                    .add(timeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(timeOutUnitsLabel))
                .add(14, 14, 14)
                .add(jumpLabel1)
                .add(0, 0, 0)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jumpLabel)
                    .add(jumpSeqComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(stepNumberLabel)
                    .add(stepTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(17, 17, 17)
                .add(axisSelectionLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(axisARadioButton)
                    .add(axisBRadioButton)
                    .add(axisCRadioButton)))
        );

        // Gives the condition combo and the three value fields the same height.
        layout.linkSize(new java.awt.Component[] {conditionComboBox, parameterIdTextField, parameterValueTextField, timeOutTextField}, org.jdesktop.layout.GroupLayout.VERTICAL);

    }

    /**
     * Changing the axis re-runs id processing, so the current id text is parsed again and the new
     * axis bit is added. For example, "0x5" with axis C gives 5 + 16384 = 16389.
     */
    private void axisCRadioButtonActionPerformed(ActionEvent evt) {
        parameterIdTextField_actionPerformed();
    }

    private void axisBRadioButtonActionPerformed(ActionEvent evt) {
        parameterIdTextField_actionPerformed();
    }

    private void axisARadioButtonActionPerformed(ActionEvent evt) {
        parameterIdTextField_actionPerformed();
    }

    /**
     * The field shows hex while the entry stores a decimal string, so a literal id is usually
     * reprocessed on focus loss. A register-backed id is always reprocessed.
     */
    private void parameterIdTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents){
            return;
        }
        if (parameterIdTextField.getText().compareTo(paramData[INDEX_PARAM_ID].getAmplifierValue()) != 0
                || paramData[INDEX_PARAM_ID].isRegister()) {
            parameterIdTextField_actionPerformed();
        }
    }

    /**
     * Focus moves on only if the typed id was accepted.
     */
    private void parameterIdTextFieldActionPerformed(ActionEvent evt) {

        if (parameterIdTextField_actionPerformed()) {
            parameterIdTextField.transferFocus();
        }
    }

    /**
     * Tries a register reference first, then a literal id. On failure it warns and restores the
     * field from the old entry.
     */
    private boolean parameterIdTextField_actionPerformed() {
        String regVal;

        if (checkSetIfRegister(INDEX_PARAM_ID, parameterIdTextField)) {
            return true;
        }
        // The previous id's low 12 bits are captured before checkSetParameter, so the field can be
        // restored if the new text is rejected.
        regVal = hexValFromInt(paramData[INDEX_PARAM_ID].getAmpValueInt() & PARAM_ID_BIT_MASK);

        if (checkSetParameter(INDEX_PARAM_ID, parameterIdTextField, true)) {
            return true;
        } else {
            // Held while the modal warning takes focus and the field is rewritten, so the
            // focus-lost handler does not process the id again.
            m_inhibitGuiEvents = true;
            showWarningMsg("Value out of range. Valid Parameter range is 0x0 to " +
                    hexValFromInt(Short.MAX_VALUE));
            parameterIdTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_PARAM_ID], regVal));
            m_inhibitGuiEvents = false;

            return false;
        }
    }

    /**
     * Moves the selected index into bits 12-14 and keeps the other bits. Index 4 gives 0x4000. The
     * register mark is cleared before the change is sent.
     */
    private void conditionComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        int x = conditionComboBox.getSelectedIndex();
        x = x << AXIS_NUM_SHIFT;
        m_modeSequence &= ~COND_BIT_MASK;
        m_modeSequence |= x;
        paramData[INDEX_MODE_SEQUENCE].setUserValue(Integer.toString(m_modeSequence));
        paramData[INDEX_MODE_SEQUENCE].setAmplifierValue(Integer.toString(m_modeSequence));
        paramData[INDEX_MODE_SEQUENCE].setRegister(-1);
        guiDataChanged((short) 3, paramData[INDEX_MODE_SEQUENCE]);
    }

    /**
     * Reprocesses the value when the text differs from the stored amplifier value, or when the
     * entry is register-backed.
     */
    private void parameterValueTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents){
            return;
        }
        if (parameterValueTextField.getText().compareTo(paramData[INDEX_PARAM_VALUE].getAmplifierValue()) != 0
                || paramData[INDEX_PARAM_VALUE].isRegister()) {
            parameterValueTextField_actionPerformed();
        }
    }

    private void parameterValueTextFieldActionPerformed(ActionEvent evt) {
        if (parameterValueTextField_actionPerformed()) {
            parameterValueTextField.transferFocus();
        }
    }

    /**
     * Accepts input in this order: register, decimal or hex from 0 to 32767, then any decimal int.
     * "0x10" is stored as 16, while "-100" and "70000" fail the range check but pass isValid and
     * are stored as typed.
     */
    private boolean parameterValueTextField_actionPerformed() {
        //if parameter is register then
        if (checkSetIfRegister(INDEX_PARAM_VALUE, parameterValueTextField)) {
            return true;
        }

        if (checkSetParameter(INDEX_PARAM_VALUE, parameterValueTextField, false)) {
            return true;
        }

        // A non-integer shows a warning and the field is rebuilt from the stored amplifier value.
        if (!isValid(INDEX_PARAM_VALUE, parameterValueTextField, true)) {
            parameterValueTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_PARAM_VALUE], paramData[INDEX_PARAM_VALUE].getAmplifierValue()));
            return false;
        }
        paramData[INDEX_PARAM_VALUE].setRegister(-1);
        paramData[INDEX_PARAM_VALUE].setUserValue(parameterValueTextField.getText());
        paramData[INDEX_PARAM_VALUE].setAmplifierValue(parameterValueTextField.getText());
        guiDataChanged((short) 3, paramData[INDEX_PARAM_VALUE]);
        return true;
    }

    /**
     * Replaces bits 0-4 with the selected index, so entry 7 sets the jump field to 7.
     */
    private void jumpSeqComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        int x = jumpSeqComboBox.getSelectedIndex();

        m_modeSequence &= ~JUMP_SEQ_BIT_MASK;
        m_modeSequence |= x;
        paramData[INDEX_MODE_SEQUENCE].setUserValue(Integer.toString(m_modeSequence));
        paramData[INDEX_MODE_SEQUENCE].setAmplifierValue(Integer.toString(m_modeSequence));
        guiDataChanged((short) 3, paramData[INDEX_MODE_SEQUENCE]);
    }

    /**
     * Reprocesses only when the text differs from the stored amplifier value.
     */
    private void timeOutTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if (timeOutTextField.getText()
                    .compareTo(paramData[INDEX_TIME].getAmplifierValue()) != 0) {
            timeOutTextField_actionPerformed();
        }
    }

    private void timeOutTextFieldActionPerformed(ActionEvent evt) {
        if (timeOutTextField_actionPerformed()) {
            timeOutTextField.transferFocus();
        }
    }

    /**
     * Accepts a register, or a decimal time from 0 to 1000000. Each rejection shows its own dialog
     * and restores the field from the stored entry. On success only the amplifier value is
     * updated.
     */
    private boolean timeOutTextField_actionPerformed() {
        //if parameter is register then
        if (checkSetIfRegister(INDEX_TIME, timeOutTextField)) {
            return true;
        }
        int x;
        try {
            x = java.lang.Integer.parseInt(timeOutTextField.getText());
            if (x > 1000000) {
                // Held while the modal dialog takes focus and the field is reset, so
                // timeOutTextFieldFocusLost returns early.
                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object[] message = {
                    "Value over valid range."};

                JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
                m_inhibitGuiEvents = false;
                return false;
            } else if (x < 0) {
                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object[] message = {
                    "Value under valid range."};

                JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
                m_inhibitGuiEvents = false;
                return false;
            }
        } catch (java.lang.NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            String Title = "Delay Time";
            Object[] message = {
                "Integer values only. "};

            JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
            m_inhibitGuiEvents = false;
            return false;
        }
        paramData[INDEX_TIME].setRegister(-1);
        paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());
        guiDataChanged((short) 3, paramData[INDEX_TIME]);
        return true;
    }

    /**
     * Sets or clears bit 5 and switches the dependent fields to match. Only the amplifier value of
     * the mode entry is updated before the change is sent.
     */
    private void timeOutCheckBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        enableTimeOutGui(timeOutCheckBox.isSelected());

        if (timeOutCheckBox.isSelected()) {

            m_modeSequence |= TIME_OUT_BIT_MASK;
        } else {
            m_modeSequence &= ~TIME_OUT_BIT_MASK;
        }
        paramData[INDEX_MODE_SEQUENCE].setAmplifierValue(Integer.toString(m_modeSequence));
        guiDataChanged((short) 3, paramData[INDEX_MODE_SEQUENCE]);

    }

    /**
     * After a valid step, focus moves to axis A if it is shown, otherwise to the id field.
     */
    private void stepTextFieldActionPerformed(ActionEvent evt) {
        if (stepTextField_actionPerformed()) {
            if (axisARadioButton.isVisible()) {
                axisARadioButton.requestFocus();
            } else {
                parameterIdTextField.requestFocus();
            }
        }
    }

    /**
     * Compares against the stored zero-based step plus one. If 4 is stored, the text "5" counts as
     * unchanged.
     */
    private void stepTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short val = paramData[INDEX_STEP].getAmpValueShort();
        val++;
        if (stepTextField.getText().compareTo(String.valueOf(val)) != 0) {
            stepTextField_actionPerformed();
        }
    }

    /**
     * Passes any text that parses as a decimal int. On failure the optional warning quotes the
     * full int range.
     */
    private boolean isValid(int paramIndex, JTextField tf, boolean showWarn) {
        try {
            Integer.parseInt(tf.getText());
            return true;
        } catch (NumberFormatException ex) {

            int maxVal, minVal;

            maxVal = Integer.MAX_VALUE;
                minVal = Integer.MIN_VALUE;
           
            if (showWarn) {
                m_inhibitGuiEvents = true;
                showWarningMsg("Value out of range. \nMinimum " + minVal +
                        " Maximum " + maxVal);
                m_inhibitGuiEvents = false;
               
            }
            return false;
        }
    }

    /**
     * Shows a modal dialog with no parent frame. The call returns only after the user dismisses
     * it.
     */
    private void showWarningMsg(String msg) {
        String Title = "Parameter Error.";

        JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
    }
}
