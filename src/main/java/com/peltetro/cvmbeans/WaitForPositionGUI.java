/*
 * Swing panel that edits the four parameters of a wait-for-position step: a target position, a
 * bit-packed mode word, a time-out, and a word that packs the jump sequence with a step number. It
 * keeps them in the paramData array, which getParamData hands out as the live array. Incoming
 * values arrive through updateGUI, one parameter at a time; each case refreshes the widgets and
 * copies the values into the matching entry. Outgoing changes start in the widget handlers, which
 * validate input, edit bits of the shadow mode field or of the stored amplifier values, and then
 * fire an event of type 3 through guiDataChanged. The m_inhibitGuiEvents flag is raised while the
 * code itself changes widgets or shows a dialog, so handlers that check it skip repeated work.
 * Positions typed in user units become amplifier counts through the ratio taken from the last
 * non-register position update.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Bean GUI.
 *
 */
public class WaitForPositionGUI extends javax.swing.JPanel implements CvmGui // NOT_LOCALIZABLE
{
    /**
     * Indexes into paramData. The constructor fills the entries in this order, and every handler
     * reads and writes them through these constants.
     */
    public static final int INDEX_POSITION = 0;
    public static final int INDEX_MODE = 1;
    public static final int INDEX_TIME = 2;
    public static final int INDEX_SEQUENCE = 3;

    /**
     * Bits of the mode word. Bit 0 selects the ≤ comparison when set and ≥ when clear. Bit 1 turns
     * on the time-out. Bit 2 selects Limited over Actual position. Bit 3 asks for a trajectory
     * update. Bits 13 and up hold the axis number, which updateGUI writes.
     */
    private static final short GE_LE_BIT_MASK = 0x01;
    private static final short TIME_OUT_BIT_MASK = 0x02;
    private static final short ACTUAL_LIMITED_BIT_MASK = 0x4;
    private static final short TRAJECTORY_UPDATE_BIT_MASK = 0x8;
    /**
     * User units per amplifier count, starting at 1.0. Typed positions are divided by it to get
     * counts, and isPosValid multiplies the int range by it to get the limits shown to the user.
     */
    double m_unitConversion = 1.0;
    /**
     * Display strings for positionComboBox. operatorsArrayString holds ASCII forms in the same
     * order, so getDocText can index it with the combo's selected index.
     */
    private static final String[] operatorsArray = { " \u2265", " \u2264" };
    private static final String[] operatorsArrayString = { " >=", " <=" };
    /**
     * True when the latest Target Position update arrived in μSteps. It chooses the units label
     * shown for a register binding.
     */
    private boolean isStepper = false;
    /**
     * Working copy of the mode word. Handlers set or clear one bit here and then write the whole
     * value back into paramData[INDEX_MODE]. updateGUI reloads it from incoming mode and position
     * data.
     */
    private short mode = 0;
    /**
     * Raised while this class changes widgets itself or shows a warning. Action and focus handlers
     * that check it then return at once instead of validating or sending events.
     */
    private boolean m_inhibitGuiEvents = false;
    private CvmBean cvmBean;
    private BeanParamData paramData[];
    private BeanParamData optionalData[];
    /**
     * Number of jump-sequence choices, 0 to 31. This matches the five bits kept by the 0x1f mask
     * on the sequence word.
     */
    private int MAX_INDEX_COUNT = 32;

    /**
     * Constructor.
     */
    public WaitForPositionGUI(CvmBean bean) {

        cvmBean = bean;

        // The four entries are created first, so updateGUI and every handler find a populated
        // array. The time-out default of 250 matches the initial text of the time-out field.
        paramData = new BeanParamData[4];

        // Target Position
        paramData[WaitForPositionGUI.INDEX_POSITION] = new BeanParamData(
                (short) 202, "0", "0", "",
                (short) 1);

        // Target Mode
        paramData[WaitForPositionGUI.INDEX_MODE] = new BeanParamData(
                (short) 4133, "0", "0", "",
                (short) 0);

        // Time out
        paramData[WaitForPositionGUI.INDEX_TIME] = new BeanParamData(
                (short) 4102, "250", "250", "",
                (short) 1);

        // "Jump to sequence number", "Step #"
        paramData[WaitForPositionGUI.INDEX_SEQUENCE] = new BeanParamData(
                (short) 4130, "0", "0", "",
                (short) 0);

        // myInit must follow initComponents because it fills and configures widgets created there.
        initComponents();
        myInit();

    }

    /**
     * initialize GUI components.
     */
    private void myInit() {
        // Adding the first item to the empty jump combo selects it and fires an action event. With
        // the flag raised, jumpSeqComboBoxActionPerformed ignores that event, along with any fired
        // while the operator combo is set up.
        m_inhibitGuiEvents = true;

        for (int i = 0; i < MAX_INDEX_COUNT; i++) {
            jumpSeqComboBox.addItem("" + i);
        }

        setVisibleAxisComponents();
        GuiUtilities.setupComboBox(positionComboBox, operatorsArray);
        m_inhibitGuiEvents = false;
    }

    /**
     * Get parameter data.
     * 
     * @return parameter data.
     */
    public BeanParamData[] getParamData() {
        // Returns the array itself, so edits made by the handlers are visible to whoever holds it.
        return paramData;
    }

    /**
     * Get optional data.
     * 
     * @return optional data.
     */
    public BeanParamData[] getOptionalData() {
        // No optional parameters are offered. Callers get null, not an empty array.
        return null;
    }

    /**
     * Set visible of axis dependant components.
     */
    private void setVisibleAxisComponents() {
        // The axis label is shown only when the hardware reports more than one axis. getDocText
        // checks the same visibility before naming the axis.
        short numOFAxis = HardwareInfo
                .getNumberOfAxis(HardwareInfo.getHardwareType());

        if (numOFAxis > 1) {
            axisSelectionLabel.setVisible(true);
        } else {
            axisSelectionLabel.setVisible(false);
        }
    }

    /**
     * Set operation mode.
     * 
     * @param opMode
     *            Operation mode
     */
    public void setCVMOpMode(short opMode) {
        // Any positive opMode disables all editing, while zero or a negative value enables it. The
        // time-out group is enabled only when editing is allowed and the check box is ticked,
        // which matches enableTimeOutGui.
        boolean Enabled = true;

        if (opMode > 0) {
            Enabled = false;
        }

        axisSelectionLabel.setEnabled(Enabled);

        timeOutCheckBox.setEnabled(Enabled);
        timeOutTextField.setEnabled(Enabled
                && timeOutCheckBox.isSelected() == true);
        jumpSeqComboBox.setEnabled(Enabled
                && timeOutCheckBox.isSelected() == true);
        stepTextField.setEnabled(Enabled
                && timeOutCheckBox.isSelected() == true);
        stepNumberLabel.setEnabled(Enabled
                && timeOutCheckBox.isSelected() == true);
        timeOutLabel.setEnabled(Enabled
                && timeOutCheckBox.isSelected() == true);
        timeOutUnitsLabel.setEnabled(Enabled
                && timeOutCheckBox.isSelected() == true);
        jumpLabel1.setEnabled(Enabled
                && timeOutCheckBox.isSelected() == true);
        jumpLabel2.setEnabled(Enabled
                && timeOutCheckBox.isSelected() == true);

        positionTextField.setEnabled(Enabled);
        positionComboBox.setEnabled(Enabled);
        actualPositionRadioButton.setEnabled(Enabled);
        limitedPositionRadioButton.setEnabled(Enabled);
        issueTrajectoryUpdate.setEnabled(Enabled);

        positionLabel2.setEnabled(Enabled);
        positionUnitsLabel.setEnabled(Enabled);
    }

    /**
     * Enabled/disable a group of components depending on parameter.
     * 
     * @param ena
     *            <code>boolean</code> value: true (enable), false (disable).
     */
    private void enableTimeOutGui(boolean ena) {
        // Switches the time-out field, jump combo, step field and their labels together. The check
        // box itself stays enabled, so the user can turn the group back on.
        timeOutTextField.setEnabled(ena);
        jumpSeqComboBox.setEnabled(ena);
        stepNumberLabel.setEnabled(ena);
        stepTextField.setEnabled(ena);
        timeOutLabel.setEnabled(ena);
        timeOutUnitsLabel.setEnabled(ena);
        jumpLabel1.setEnabled(ena);
        jumpLabel2.setEnabled(ena);
    }

    /**
     * Update GUI.
     * 
     * @param d
     *            bean parameter data.
     */
    public void updateGUI(BeanParamData d) {
        // Each case matches one of the parameter ids given in the constructor. Any other id is
        // ignored.
        switch (d.getId()) {
        case 202: // Target Position
            // isStepper is only ever set here, from the units of each position that arrives.
            // Register entries show μSteps while the latest one was in μSteps.
            isStepper = d.getUnits().compareToIgnoreCase("\u03bcSteps") == 0; // NON_NLS

            // A register binding shows as R<n> in the field. The stored user value is replaced by
            // the units text, which explains why positionTextFieldFocusLost also checks
            // isRegister.
            if (d.isRegister() == true) {
                positionTextField.setText("R" + d.getRegister()); // NON_NLS
                if (isStepper == true) {
                    positionUnitsLabel.setText("\u03bcSteps"); // NON_NLS
                    paramData[INDEX_POSITION]
                            .setUserValue(positionUnitsLabel.getText());
                } else {
                    positionUnitsLabel.setText("counts"); // NON_NLS
                    paramData[INDEX_POSITION]
                            .setUserValue(positionUnitsLabel.getText());
                }
            } else {
                positionTextField.setText(d.getUserValue());
                positionUnitsLabel.setText(d.getUnits());
            }

            if (d.isRegister() == false && d.getAmpValueInt() != 0) {
                // This is the ratio of user units to amplifier counts, later used to scale typed
                // positions and range limits. For example, a user value of 10.0 over 1000 counts
                // gives 0.01. A zero count leaves the previous ratio in place, which avoids a
                // division by zero. A register binding also leaves it in place. The ratio starts
                // at 1.0.
                m_unitConversion = MyDouble.parseDouble(d.getUserValue())
                        / d.getAmpValueInt();
            }

            // Get the Axis value from the position and inset into the mode.
            int val;
            // The axis number is read from the stored position entry before d is copied in below.
            // It therefore comes from the last mode update or setAxisNumber call. It replaces bits
            // 13 and up of the mode word and keeps the low 13 bits. For example, axis 2 with mode
            // 0x000B gives (0x000B & 0x1fff) | (2 << 13) = 0x400B, which is 16395.
            short axNum = paramData[INDEX_POSITION].getAxisNum();
            axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
            val = paramData[INDEX_MODE].getAmpValueInt();
            val = val & 0x1fff;
            val = val | (int) (axNum << 13);
            paramData[INDEX_MODE].setAmplifierValue(val);
            mode = (short) val;

            // Copies user value, amplifier value, units, register and axis from d into the stored
            // position entry.
            copyBeanData(INDEX_POSITION, d);

            break;
        case 4102: // Time out

            // The time-out shows its amplifier value directly, with no unit scaling.
            if ((d.isRegister() == true)) {
                timeOutTextField.setText("R" + d.getRegister()); // NON_NLS
            } else {
                timeOutTextField.setText(d.getAmplifierValue());
            }

            copyBeanData(INDEX_TIME, d);

            break;
        case 4130: // Jump sequence and step

            // Selecting an index fires the combo's action event. The flag stops
            // jumpSeqComboBoxActionPerformed from sending the value straight back.
            m_inhibitGuiEvents = true;

            // The word packs the jump target in bits 0 to 4 and the step in bits 8 to 15, stored
            // one lower than shown. For 0x0403 (1027) the combo gets index 3 and the field shows 4
            // + 1 = 5. Text that is not a decimal integer throws NumberFormatException out of
            // updateGUI.
            int ind = Integer.parseInt(d.getAmplifierValue());
            jumpSeqComboBox.setSelectedIndex(ind & 0x1f);
            ind = ind & 0xff00;
            ind >>= 8;
            stepTextField.setText(String.valueOf(ind + 1));
            m_inhibitGuiEvents = false;

            copyBeanData(INDEX_SEQUENCE, d);

            break;
        case 4133: // Target Mode

            // Copy mode from the parameter data.
            mode = Short.parseShort(d.getAmplifierValue());

            // Check time out bit of mode.
            boolean b = true;

            if ((mode & TIME_OUT_BIT_MASK) == 0) {
                b = false;
            }

            // setSelected on the check box and the radio buttons fires no action events, so only
            // the operator combo needs the flag raised around it.
            timeOutCheckBox.setSelected(b);

            // Enable time out GUI if bit is set.
            this.enableTimeOutGui(b);

            // Set the GE/LE combo box.
            m_inhibitGuiEvents = true;
            if ((mode & GE_LE_BIT_MASK) == 0) {
                positionComboBox.setSelectedIndex(0);
            } else {
                positionComboBox.setSelectedIndex(1);
            }
            m_inhibitGuiEvents = false;

            // Check if Actual or Limited Position
            if ((mode & ACTUAL_LIMITED_BIT_MASK) == 0) {
                actualPositionRadioButton.setSelected(true);
            } else {
                limitedPositionRadioButton.setSelected(true);
            }

            if ((mode & TRAJECTORY_UPDATE_BIT_MASK) == TRAJECTORY_UPDATE_BIT_MASK) {
                issueTrajectoryUpdate.setSelected(true);
            } else {
                issueTrajectoryUpdate.setSelected(false);
            }

            // Get the axis num from the mode
            short axisNum = d.getAmpValueShort();
            // The raw mode value is reduced to an axis index by HardwareInfo.getAxisNumber, and
            // that index picks the label text from axisNamesArray.
            axisNum = (short) (HardwareInfo.getAxisNumber(axisNum));
            axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axisNum]);

            // The axis goes into the stored position entry and into d, so the copy below carries
            // it as well.
            paramData[INDEX_POSITION].setAxisNum(axisNum);
            d.setAxisNum(axisNum);
            paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
            paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));

            // copyBeanData overwrites the mode entry's user and amplifier values with those held
            // by d.
            copyBeanData(INDEX_MODE, d);

            break;
        default:
            break;
        }
    }

    /**
     * Set axis number.
     * 
     * @param val
     *            to set the axis number to.
     */
    protected void setAxisNumber(int val) {
        // The axis index returned by HardwareInfo.getAxisNumber goes into the axis field of all
        // four entries. The raw val becomes the mode entry's amplifier value.
        short axNum = (short) val;
        axNum = (short) (HardwareInfo.getAxisNumber(axNum));
        paramData[1].setAmplifierValue(val);

        for (int i = 0; i < paramData.length; i++) {
            paramData[i].setAxisNum(axNum);
        }
    }

    /**
     * Set bean data parameter object.
     * 
     * @param index
     *            array index of parameter.
     * @param d
     *            <code>BeanParamData</code>.
     */
    private void copyBeanData(int index, BeanParamData d) {
        // The handlers use register -1 for an unbound value, and that value is copied like any
        // other.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
        paramData[index].setAxisNum(d.getAxisNum());
    }

    /**
     * Send a bean data event to CvM.
     * 
     * @param eventType
     *            type of event.
     * @param d
     *            the <code>BeanParamData</code> to send to CvM.
     */
    private void guiDataChanged(short eventType, BeanParamData d) {

        // The bean is both the event source and the sender. The stored entry itself is attached,
        // and every send in this class uses event type 3.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);

        cvmBean.fireDataEvent(evt);
    }

    /**
     * Register the bean parameter if a register is entered.
     * 
     * @param paramIndex
     *            array index of parameter.
     * @param registerValTextField
     *            parameter text field that could contain a register value.
     * @return <code>boolean</code>. <code>true</code> if register value entered
     *         in text field (register set).
     */
    private boolean checkSetIfRegister(int paramIndex,
            JTextField registerValTextField) {

        // Text that is not a register reference yields -1, and the caller handles the text as a
        // plain value. A register previously bound to the parameter is cleared only by the caller,
        // once the value is accepted.
        int register = CvmBeanUtils
                .registerNumber((registerValTextField.getText()));
        // Text that is not a register reference leaves everything unchanged.
        if (register == -1) {
            return false;
        }

        // Binds the register, rewrites the field text as R<n>, sends the change, and then runs
        // updateGUI on the stored entry so the labels and units refresh.
        paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R" + register); // NON_NLS

        guiDataChanged((short) 3,
                paramData[paramIndex]);
        updateGUI(paramData[paramIndex]);

        // Transfer to motor position allows motor position to update before
        // validation check.
        positionTextField.transferFocus();
        return true;
    }

    /**
     * Check for valid entry and send updated step number to CvM.
     */
    private void stepTextField_ActionPerformed() {
        // Accepts steps 1 to 255 only. Text outside the short range also fails to parse and takes
        // the error path. Errors send nothing.
        boolean hasError = false;
        int val = 1;

        try {
            val = Short.parseShort(stepTextField.getText());

            if (val > 255 | val < 1) {
                hasError = true;
            }
        } catch (NumberFormatException ex) {
            hasError = true;
        }

        if (hasError == true) {
            // Raised while the modal warning is open, so the step field's focus-lost handler does
            // not validate the same text again when the dialog takes focus. The step decoded from
            // the stored sequence word is then put back in the field.
            m_inhibitGuiEvents = true;

            String Title = "Parameter Error";
            Object[] message = { "Value out of range. \nMinimum 1 Maximum 255" }; // NON_NLS
            JOptionPane.showMessageDialog(null, message, Title,
                    JOptionPane.WARNING_MESSAGE);

            int step = Integer.parseInt(paramData[INDEX_SEQUENCE]
                    .getAmplifierValue());
            step = (step & 0xff00) >> 8;
            step++;
            stepTextField.setText(String.valueOf(step));
            m_inhibitGuiEvents = false;
            return;
        }

        // Store the byte value into the "Step" sub-field of the parameter.
        val--;
        val = (short) (val << 8);
        int step = Integer.parseInt(paramData[INDEX_SEQUENCE]
                .getAmplifierValue());
        step = step & 0xff;
        step = step | val;
        paramData[INDEX_SEQUENCE].setAmplifierValue(step);

        guiDataChanged((short) 3,
                paramData[INDEX_SEQUENCE]);
    }

    /**
     * Delegates to HardwareInfo.pad. It supplies the indent at the start of each documentation
     * line.
     */
    private String pad(int i) {
        return HardwareInfo.pad(i);
    }

    /**
     * Build and return documentation.
     * 
     * @return <code>ArrayList</code> of strings.
     */
    public ArrayList getDocText() {
        // Builds one line for the compare condition and, when the time-out is ticked, a second
        // line for the time-out and jump target. Each line ends in a carriage return. The text is
        // read from the widgets, not from paramData.
        ArrayList docTxt = new ArrayList();
        // The line starts with the pad alone. When the axis label is visible, the axis name and a
        // comma follow the pad.
        String str = pad(4);

        // Axis selection axisSelectionLabel
        if (axisSelectionLabel.isVisible() == true) {
            str = pad(4) + axisSelectionLabel.getText() + ", ";
        }

        // Actual Position/Limitied Position. Radio Buttons actualPositionRadioButton and
        // limitedPositionRadioButton.
        if (actualPositionRadioButton.isSelected()) {
            str += "Actual Position "; // NON_NLS
        } else {
            str += "Limited Position "; // NON_NLS
        }

        // Operator comboBox.
        str += operatorsArrayString[positionComboBox.getSelectedIndex()] + " "
                + positionTextField.getText() + " ";

        // Units.
        str += HardwareInfo
                .changeIfUstepUnitsString(positionUnitsLabel.getText())
                + ", ";

        // Trajectory Update. JCheckBox issueTrajectoryUpdate.
        if (issueTrajectoryUpdate.isSelected()) {
            str += issueTrajectoryUpdate.getText();
        }

        str += "\r"; // NON_NLS
        docTxt.add(str);

        // If JCheckBox timeOutCheckBox is selected.
        // Time out button timeOutTextField.
        // Sequence number and optional "Step" number JComboBox jumpSeqComboBox.
        if (timeOutCheckBox.isSelected() == true) {

            // The jump target printed is the combo's index, which equals its text because myInit
            // adds 0 to 31 in order.
            str = pad(4) + "Use Time Out " + timeOutTextField.getText()
                    + " ms, ";
            str += "Jump to Sequence " + jumpSeqComboBox.getSelectedIndex()
                    + ", ";
            str += "Step " + stepTextField.getText();

            str += "\r"; // NON_NLS
            docTxt.add(str);
        }

        return docTxt;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {// GEN-BEGIN:initComponents
        // Widgets are only created and laid out here. The jump combo items and the operator
        // strings come later from myInit.
        positionButtonGroup1 = new javax.swing.ButtonGroup();
        axisButtonGroup = new javax.swing.ButtonGroup();
        timeOutCheckBox = new javax.swing.JCheckBox();
        timeOutLabel = new javax.swing.JLabel();
        timeOutTextField = new javax.swing.JTextField();
        timeOutUnitsLabel = new javax.swing.JLabel();
        jumpLabel2 = new javax.swing.JLabel();
        jumpSeqComboBox = new javax.swing.JComboBox();
        jumpLabel1 = new javax.swing.JLabel();
        positionTextField = new javax.swing.JTextField();
        positionLabel2 = new javax.swing.JLabel();
        positionUnitsLabel = new javax.swing.JLabel();
        actualPositionRadioButton = new javax.swing.JRadioButton();
        limitedPositionRadioButton = new javax.swing.JRadioButton();
        issueTrajectoryUpdate = new javax.swing.JCheckBox();
        axisSelectionLabel = new javax.swing.JLabel();
        stepNumberLabel = new javax.swing.JLabel();
        stepTextField = new javax.swing.JTextField();
        positionComboBox = new javax.swing.JComboBox();

        timeOutCheckBox.setText("Use Time Out");
        timeOutCheckBox.setToolTipText("Limit time to wait for Target Position to be reached.");
        timeOutCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        timeOutCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Each listener forwards to a handler method below this one. Several of those handlers
        // return early while m_inhibitGuiEvents is raised.
        timeOutCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeOutCheckBoxActionPerformed(evt);
            }
        });

        timeOutLabel.setLabelFor(timeOutTextField);
        timeOutLabel.setText("Time Out:");

        timeOutTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        timeOutTextField.setText("250");
        timeOutTextField.setToolTipText("Time to wait for Target Position to be reached.");
        timeOutTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeOutTextFieldActionPerformed(evt);
            }
        });
        timeOutTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                timeOutTextFieldFocusLost(evt);
            }
        });

        timeOutUnitsLabel.setText("ms");
        timeOutUnitsLabel.setText("ms");
        jumpLabel2.setLabelFor(jumpSeqComboBox);
        jumpLabel2.setText("Jump To Sequence:");

        jumpSeqComboBox.setToolTipText("If Target Position not reached, jump to this sequence.");
        jumpSeqComboBox.setMinimumSize(new java.awt.Dimension(60, 22));
        jumpSeqComboBox.setPreferredSize(new java.awt.Dimension(60, 24));
        jumpSeqComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jumpSeqComboBoxActionPerformed(evt);
            }
        });

        jumpLabel1.setText("On time out");

        positionTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        positionTextField.setText("0");
        positionTextField.setToolTipText("Position to compare to.");
        positionTextField.setMaximumSize(new java.awt.Dimension(81, 22));
        positionTextField.setMinimumSize(new java.awt.Dimension(81, 22));
        // Tab order runs from the position field to the trajectory check box and then to the
        // time-out check box. transferFocus in the position handler follows this order.
        positionTextField.setNextFocusableComponent(issueTrajectoryUpdate);
        positionTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                positionTextFieldActionPerformed(evt);
            }
        });
        positionTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                positionTextFieldFocusLost(evt);
            }
        });

        positionLabel2.setLabelFor(positionTextField);
        positionLabel2.setText("Position");
        positionLabel2.setFocusable(false);
        positionUnitsLabel.setText("counts");

        positionButtonGroup1.add(actualPositionRadioButton);
        // Actual Position starts selected, which matches a mode word with bit 2 clear.
        actualPositionRadioButton.setSelected(true);
        actualPositionRadioButton.setText("Actual Position");
        actualPositionRadioButton.setToolTipText("Compare Target Position against Actual Position.");
        actualPositionRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        actualPositionRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        actualPositionRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actualPositionRadioButtonActionPerformed(evt);
            }
        });

        positionButtonGroup1.add(limitedPositionRadioButton);
        limitedPositionRadioButton.setText("Limited Position");
        limitedPositionRadioButton.setToolTipText("Compare Target Position against Limited Position.");
        limitedPositionRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitedPositionRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitedPositionRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitedPositionRadioButtonActionPerformed(evt);
            }
        });

        issueTrajectoryUpdate.setText("Issue Trajectory Update ");
        issueTrajectoryUpdate.setToolTipText("Send a trajectory update when position is reached.");
        issueTrajectoryUpdate.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        issueTrajectoryUpdate.setMargin(new java.awt.Insets(0, 0, 0, 0));
        issueTrajectoryUpdate.setNextFocusableComponent(timeOutCheckBox);
        issueTrajectoryUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issueTrajectoryUpdateActionPerformed(evt);
            }
        });

        axisSelectionLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        axisSelectionLabel.setText("Axis Selection:");

        stepNumberLabel.setText("Step Number:");

        stepTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Step 1 is shown at first, which corresponds to byte 0 in the sequence word.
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

        // Placeholder items. myInit later passes this combo to GuiUtilities.setupComboBox with the
        // two operator strings.
        positionComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        positionComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                positionComboBoxActionPerformed(evt);
            }
        });

        // Horizontally every row starts at the same left edge. The position row and the time-out
        // row place their label, control and units side by side.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(positionLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(positionComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(positionTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(positionUnitsLabel))
                    .add(actualPositionRadioButton)
                    .add(limitedPositionRadioButton)
                    .add(timeOutCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(timeOutLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(timeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 69, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(12, 12, 12)
                        .add(timeOutUnitsLabel))
                    .add(issueTrajectoryUpdate)
                    .add(jumpLabel1)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jumpLabel2)
                            .add(stepNumberLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(stepTextField)
                            .add(jumpSeqComboBox, 0, 50, Short.MAX_VALUE)))
                    .add(axisSelectionLabel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the order is the axis label, the radio buttons, the position row, the
        // trajectory box, then the time-out check box and row, and last the jump and step rows.
        // The gap before the jump label stretches.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(axisSelectionLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(actualPositionRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(limitedPositionRadioButton)
                .add(8, 8, 8)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(positionLabel2)
                    .add(positionUnitsLabel)
                    .add(positionTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(positionComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(19, 19, 19)
                .add(issueTrajectoryUpdate)
                .add(26, 26, 26)
                .add(timeOutCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(timeOutLabel)
                    .add(timeOutUnitsLabel)
                    .add(timeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jumpLabel1)
                .add(0, 0, 0)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jumpLabel2)
                    .add(jumpSeqComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(stepNumberLabel)
                    .add(stepTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(58, 58, 58))
        );
    }// </editor-fold>//GEN-END:initComponents

private void stepTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_stepTextFieldFocusLost

    if (m_inhibitGuiEvents == true) {
        return;
    }
    // Validates again only when the text differs from the step decoded from the stored word, so
    // leaving the field unchanged sends nothing. A stored 0x0403 decodes to 5, so leaving 5 in the
    // field is a no-op.
    int step = paramData[INDEX_SEQUENCE].getAmpValueInt();
    step = (step & 0xff00) >> 8;
    step++;

    if (stepTextField.getText().compareTo(String.valueOf(step)) != 0) {
        stepTextField_ActionPerformed();
    }
    
}// GEN-LAST:event_stepTextFieldFocusLost

private void stepTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_stepTextFieldActionPerformed
    stepTextField_ActionPerformed();
}// GEN-LAST:event_stepTextFieldActionPerformed

private void issueTrajectoryUpdateActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_issueTrajectoryUpdateActionPerformed
    // Not guarded by the flag. setSelected from updateGUI fires no action event, so only user
    // clicks reach this handler.
    if (issueTrajectoryUpdate.isSelected()) {
        mode |= TRAJECTORY_UPDATE_BIT_MASK;
    } else {
        mode &= ~TRAJECTORY_UPDATE_BIT_MASK;
    }

    // Both the user value and the amplifier value of the mode entry hold the decimal mode word.
    paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
    paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));

    guiDataChanged((short) 3,
            paramData[INDEX_MODE]);
}// GEN-LAST:event_issueTrajectoryUpdateActionPerformed

private void positionTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_positionTextFieldFocusLost
    if (m_inhibitGuiEvents == true) {
        return;
    }

    // Runs the full check when the text differs from the stored user value. It also runs whenever
    // a register is bound, because the stored user value then holds units text rather than the
    // field text.
    if (positionTextField.getText().compareTo(
            paramData[INDEX_POSITION].getUserValue()) != 0
            || paramData[INDEX_POSITION].isRegister() == true) {
        positionTextField_actionPerformed();
    }
}// GEN-LAST:event_positionTextFieldFocusLost

private void positionTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_positionTextFieldActionPerformed
    // On Enter, focus moves on only when the value was accepted. After a plain value is accepted,
    // the focus-lost that follows finds the text equal to the stored user value and does nothing.
    if (positionTextField_actionPerformed() == true) {
        positionTextField.transferFocus();
    }
}// GEN-LAST:event_positionTextFieldActionPerformed

    private boolean positionTextField_actionPerformed() {
        // Register text is handled first and skips the range check. Index 0 is INDEX_POSITION.
        if (checkSetIfRegister(0, positionTextField) == true) {
            return true;
        }

        // The units label is reset from the stored entry's units before validation.
        positionUnitsLabel.setText(paramData[INDEX_POSITION].getUnits());

        // A rejected value restores the field from the stored user value through
        // CvmBeanUtils.fieldText, and nothing is sent.
        if (isPosValid() == false) {
            positionTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_POSITION], paramData[INDEX_POSITION].getUserValue()));
            return false;
        }

        // Accepting a plain value clears any register binding. The text stored is the text
        // isPosValid has already reformatted.
        paramData[INDEX_POSITION].setRegister(-1);
        paramData[INDEX_POSITION].setUserValue(positionTextField.getText());

        // Converts user units to counts with the stored ratio, rounded to the nearest count. For
        // example, 12.5 with a ratio of 0.01 gives 1250.
        int aVal = (int) Math.round(MyDouble.parseDouble(positionTextField
                .getText())
                / m_unitConversion);
        paramData[INDEX_POSITION].setAmplifierValue(String.valueOf(aVal));
        guiDataChanged((short) 3,
                paramData[INDEX_POSITION]);
        return true;
    }

private void limitedPositionRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_limitedPositionRadioButtonActionPerformed
    // Sets bit 2 for Limited Position, and the Actual handler below clears it. Both write the full
    // mode word and send it.
    mode |= ACTUAL_LIMITED_BIT_MASK;
    paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
    paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));

    guiDataChanged((short) 3,
            paramData[INDEX_MODE]);
}// GEN-LAST:event_limitedPositionRadioButtonActionPerformed

private void actualPositionRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_actualPositionRadioButtonActionPerformed
    mode &= ~ACTUAL_LIMITED_BIT_MASK;
    paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
    paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));

    guiDataChanged((short) 3,
            paramData[INDEX_MODE]);
}// GEN-LAST:event_actualPositionRadioButtonActionPerformed

private void jumpSeqComboBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jumpSeqComboBoxActionPerformed
    if (m_inhibitGuiEvents == true) {
        return;
    }

    // The combo index replaces the jump sequence bits of the amplifier value, and the step bits
    // are kept.
    int seq = paramData[INDEX_SEQUENCE].getAmpValueInt();
    // With a stored 1027 (0x0403) and index 7, 1027 & ~0x1f gives 1024, and OR-ing in 7 gives
    // 1031. The user value becomes just "7".
    seq = (seq & ~0x1f) | jumpSeqComboBox.getSelectedIndex();
    paramData[INDEX_SEQUENCE].setUserValue(Integer
            .toString(jumpSeqComboBox.getSelectedIndex()));
    paramData[INDEX_SEQUENCE].setAmplifierValue(Integer
            .toString(seq));

    guiDataChanged((short) 3,
            paramData[INDEX_SEQUENCE]);
}// GEN-LAST:event_jumpSeqComboBoxActionPerformed

private void timeOutTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_timeOutTextFieldFocusLost
    if (m_inhibitGuiEvents == true) {
        return;
    }

    // Compares the text with the stored amplifier value, because the time-out has no user-unit
    // form. Unchanged text sends nothing.
    if (timeOutTextField.getText().compareTo(
            paramData[INDEX_TIME].getAmplifierValue()) != 0) {
        timeOutTextField_actionPerformed();
    }
}// GEN-LAST:event_timeOutTextFieldFocusLost

private void timeOutTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_timeOutTextFieldActionPerformed
    timeOutTextField_actionPerformed();
}// GEN-LAST:event_timeOutTextFieldActionPerformed

    private void timeOutTextField_actionPerformed() {
        if (checkSetIfRegister(WaitForPositionGUI.INDEX_TIME,
                timeOutTextField) == true) {
            // Focus moves on only while the field still has it, which is the case when Enter
            // triggered the check. A focus-lost call has already left the field.
            if (timeOutTextField.isFocusOwner()) {
                timeOutTextField.transferFocus();
            }
            return;
        }

        try {
            // The accepted range is 0 to 1,000,000 inclusive. Anything else, or non-integer text,
            // shows a warning and restores the field from the stored amplifier value.
            int x = Integer.parseInt(timeOutTextField.getText());

            if (x > 1000000) {
                // The flag is raised around each dialog, so the time-out focus-lost handler
                // ignores the focus change the dialog causes.
                m_inhibitGuiEvents = true;

                String Title = "Delay Time"; // NON_NLS
                Object[] message = { "Value over valid range." }; // NON_NLS
                JOptionPane.showMessageDialog(null, message, Title,
                        JOptionPane.WARNING_MESSAGE);

                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
                m_inhibitGuiEvents = false;
                return;
            }

            if (x < 0) {
                m_inhibitGuiEvents = true;

                String Title = "Delay Time"; // NON_NLS
                Object[] message = { "Value under valid range." }; // NON_NLS
                JOptionPane.showMessageDialog(null, message, Title,
                        JOptionPane.WARNING_MESSAGE);

                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));

                m_inhibitGuiEvents = false;
                return;
            }

        } catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;

            String Title = "Delay Time"; // NON_NLS
            Object[] message = { "Integer values only. " }; // NON_NLS
            JOptionPane.showMessageDialog(null, message, Title,
                    JOptionPane.WARNING_MESSAGE);
            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
            m_inhibitGuiEvents = false;
            return;
        }

        // Clears any register binding and stores the text exactly as typed as the amplifier value.
        paramData[INDEX_TIME].setRegister(-1);
        paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());

        guiDataChanged((short) 3,
                paramData[INDEX_TIME]);

        if (timeOutTextField.isFocusOwner()) {
            timeOutTextField.transferFocus();
        }
    }

private void timeOutCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_timeOutCheckBoxActionPerformed
    if (m_inhibitGuiEvents == true) {
        return;
    }

    // Ticking enables the time-out widgets and sets bit 1, and unticking disables them and clears
    // it. Only the amplifier value of the mode entry is written here.
    this.enableTimeOutGui(timeOutCheckBox.isSelected());

    if (timeOutCheckBox.isSelected()) {
        mode |= TIME_OUT_BIT_MASK;
    } else {
        mode &= ~TIME_OUT_BIT_MASK;
    }

    paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));

    guiDataChanged((short) 3,
            paramData[INDEX_MODE]);
}// GEN-LAST:event_timeOutCheckBoxActionPerformed

private void positionComboBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_positionComboBoxActionPerformed
    if (m_inhibitGuiEvents == true) {
        return;
    }

    // Index 0 (≥) clears bit 0 and index 1 (≤) sets it. The mode's register binding is also
    // cleared before the value is sent.
    int x = positionComboBox.getSelectedIndex();
    if (x > 0) {
        mode |= GE_LE_BIT_MASK;
    } else {
        mode &= ~GE_LE_BIT_MASK;
    }

    paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
    paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
    paramData[INDEX_MODE].setRegister(-1);
    guiDataChanged((short) 3,
            paramData[INDEX_MODE]);
}// GEN-LAST:event_positionComboBoxActionPerformed

    private boolean isPosValid() {
        // The limits are the int range of amplifier counts scaled into user units. With a ratio of
        // 0.01 the maximum is 2147483647 × 0.01 = 21474836.47. The same message is used for parse
        // failures and for range failures.
        short decimalPlaces = Unit.getDecimalPlacesForUnits(Unit
                .getMotorPositionUnits(true));
        double maxVal = Integer.MAX_VALUE * m_unitConversion;
        double minVal = Integer.MIN_VALUE * m_unitConversion;

        String maxValString = MyDouble.toString(maxVal, decimalPlaces);
        String minValString = MyDouble.toString(minVal, decimalPlaces);
        String err = "Value out of range. \nMinimum " + minValString
                + " Maximum " + maxValString;

        double val = 0;
        try {
            // parseUserInputDouble throws ParseException for text it cannot read.
            val = MyDouble.parseUserInputDouble(positionTextField.getText());
        } catch (ParseException ex) {
            m_inhibitGuiEvents = true;
            showWarningMsg(err);
            m_inhibitGuiEvents = false;
            return false;
        }

        if ((val > maxVal) || (val < minVal)) {
            m_inhibitGuiEvents = true;
            showWarningMsg(err);
            m_inhibitGuiEvents = false;
            return false;
        }

        // On success the field is rewritten with the unit's decimal places, and the caller stores
        // that rewritten text.
        positionTextField.setText(MyDouble.toString(val, decimalPlaces));
        return true;
    }

    /**
     * Shows a modal warning with no parent component. Callers raise m_inhibitGuiEvents around it.
     */
    private void showWarningMsg(String msg) {
        String Title = "Parameter Error.";// NON_NLS
        JOptionPane.showMessageDialog(null, msg, Title,
                JOptionPane.WARNING_MESSAGE);
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
private javax.swing.JRadioButton actualPositionRadioButton;
private javax.swing.ButtonGroup axisButtonGroup;
/**
 * Its text is set to the axis name by updateGUI, and it is shown only on multi-axis hardware.
 */
private javax.swing.JLabel axisSelectionLabel;
private javax.swing.JCheckBox issueTrajectoryUpdate;
private javax.swing.JLabel jumpLabel1;
private javax.swing.JLabel jumpLabel2;
/**
 * Holds 0 to 31 from myInit. Its selected index is the jump target in bits 0 to 4 of the sequence
 * word.
 */
private javax.swing.JComboBox jumpSeqComboBox;
private javax.swing.JRadioButton limitedPositionRadioButton;
private javax.swing.ButtonGroup positionButtonGroup1;
private javax.swing.JComboBox positionComboBox;
private javax.swing.JLabel positionLabel2;
private javax.swing.JTextField positionTextField;
/**
 * Starts as counts. updateGUI and positionTextField_actionPerformed replace it with the
 * parameter's units.
 */
private javax.swing.JLabel positionUnitsLabel;
private javax.swing.JLabel stepNumberLabel;
private javax.swing.JTextField stepTextField;
private javax.swing.JCheckBox timeOutCheckBox;
private javax.swing.JLabel timeOutLabel;
private javax.swing.JTextField timeOutTextField;
private javax.swing.JLabel timeOutUnitsLabel;
// End of variables declaration//GEN-END:variables

}
