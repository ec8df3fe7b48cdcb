/*
 * Swing panel that edits one "wait for analog input" command: which bank and input to watch,
 * whether to wait for ≥ or ≤ a value, and an optional time-out that either uses error handling or
 * jumps to a chosen sequence and step. Its state lives in four BeanParamData entries and in
 * m_useToCfg, a packed setup word of which the bank, input, comparison, time-out and sequence
 * controls each edit a few bits. Values arrive through updateGUI and setUpConfig, which refresh
 * the widgets while m_inhibitGuiEvents keeps the guarded listeners quiet. Values leave when a user
 * edit updates paramData and a CvmDataEvent is fired through the owning CvmBean. setCVMOpMode,
 * enableTimeOutGui and enableSequenceGui together decide which controls are enabled.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Implements CvmGui, so the owning bean can read the parameters with getParamData, push values
 * back with updateGUI and lock the controls with setCVMOpMode.
 */
public class IoWaitforAnalogInputGUI extends JPanel implements CvmGui
{
    /**
     * Slots in paramData. updateGUI maps each incoming parameter id to one of these slots, and
     * copyBeanData fills that slot.
     */
    public static final int INDEX_SETUP_CFG = 0;
    public static final int INDEX_VALUE = 1;
    public static final int INDEX_TIME = 2;
    public static final int INDEX_STEP = 3;

    /**
     * Packed setup word. Bits 0–3 hold the input number (0–5 for bank A, 6–11 for bank B), bit 4
     * the time-out flag, bit 5 jump-to-sequence, bit 6 the ≤ comparison, and bits 11–15 the jump
     * sequence number. Every handler that changes one of these bits writes the whole word into
     * paramData[INDEX_SETUP_CFG].
     */
    private short m_useToCfg = 0;

    /**
     * Number of entries put into jumpSeqComboBox (0–31), which is exactly what the five bits of
     * SEQUENCE_NUMBER_BIT_MASK can hold.
     */
    private static final int MAX_INDEX_COUNT = 32;

    /**
     * Masks over m_useToCfg. SEQUENCE_NUMBER_BIT_MASK is an int because 0xF800 is larger than the
     * biggest positive short.
     */
    public static final short BANK_BIT_MASK = 0x000F;
    public static final short TIME_OUT_BIT_MASK = 0x0010;
    public static final short USE_SEQUENCE_BIT_MASK = 0x0020;
    public static final short GE_LE_BIT_MASK = 0x0040;
    public static final int SEQUENCE_NUMBER_BIT_MASK = 0xF800;

    /**
     * Parameter id of the setup word. updateGUI matches the other three ids, 0x1006, 0x101C and
     * 0x1028, as literals.
     */
    public static final short PARAM_SETUP_CFG = 0x1004;

    /**
     * While this is true, the handlers that test it return at once, so programmatic widget changes
     * and focus loss during warning dialogs are not taken as user edits.
     */
    private boolean m_inhibitGuiEvents = false;

    /**
     * Six input names. Their count matches the offset of 6 that separates bank B inputs from bank
     * A inputs in the low bits of the setup word.
     */
    private static final String[] availableOutputsArray =
        {
        "Input 0", "Input 1", "Input 2", "Input 3", "Input 4", "Input 5"
    };

    /**
     * Receives every CvmDataEvent this panel fires and is the source recorded in each event.
     */
    private CvmBean cvmBean;
    /**
     * One entry per INDEX_ constant. The entries are created once in the constructor and
     * afterwards only updated in place.
     */
    private BeanParamData[] paramData;

    /** Creates new form  */
    public IoWaitforAnalogInputGUI(CvmBean bean)
    {
        this.cvmBean = bean;

        // Each entry gets its parameter id and matching initial strings. The time-out starts at
        // 1000, matching the "1000" that initComponents places in timeOutTextField.
        this.paramData = new BeanParamData[4];
        this.paramData[INDEX_SETUP_CFG] = new BeanParamData(PARAM_SETUP_CFG, "0",
                                                                  "0", "", (short)0);
        this.paramData[INDEX_VALUE] = new BeanParamData((short) (0x101C), "0",
                                                                     "0", "", (short)1);
        this.paramData[INDEX_TIME] = new BeanParamData((short) (0x1006), "1000",
                                                                  "1000", "", (short)1);
        this.paramData[INDEX_STEP] = new BeanParamData((short) (0x1028), "0",
                                                                    "0", "", (short)0);
        // The components must exist before the combo boxes are filled below.
        initComponents();

        // Filling the combo boxes can select items and fire their action listeners. The flag makes
        // those handlers return without touching the setup word or firing events.
        m_inhibitGuiEvents = true;

        GuiUtilities.setupComboBox(this.inputComboBox, availableOutputsArray);

        // Sequence numbers 0..31. Each item's index equals its sequence number, which
        // jumpSeqComboBoxActionPerformed shifts into bits 11–15.
        for (int i = 0; i < MAX_INDEX_COUNT; i++)
        {
            jumpSeqComboBox.addItem("" + i);
        }

        m_inhibitGuiEvents = false;
    }

    /** Method to allow access to all the gui's parameters.
     *
     * @return BeanParamData[] - An array of BeanParamData.
     */
    public BeanParamData[] getParamData()
    {
        // Returns the live array, so a caller sees later edits and updates without calling again.
        return this.paramData;
    }

    /** This GUI has no optional data.
     * @return Always null.
     */
    public BeanParamData[]  getOptionalData()
    {
        return null;
    }

    /** Enables the controls only when the operation mode is not positive.
     *  
     * @param opMode The operation mode.
     */
    public void setCVMOpMode(short opMode)
    {
        // Any positive mode disables the controls. Zero and negative modes leave them usable.
        boolean enabled = true;

        if (opMode > 0)
        {
            enabled = false;
        }

        valueUnitsLabel.setEnabled(enabled);
        positionComboBox.setEnabled(enabled);
        inputComboBox.setEnabled(enabled);
        valueTextField.setEnabled(enabled);
        bankBRadioButton.setEnabled(enabled);
        bankARadioButton.setEnabled(enabled);
        bankLabel.setEnabled(enabled);
        inputLabel.setEnabled(enabled);
        valueLabel.setEnabled(enabled);
        timeOutCheckBox.setEnabled(enabled);
        useErrorHandlingRadioButton.setEnabled(enabled);
        jumpToSequenceRadioButton.setEnabled(enabled);
        stepTextField.setEnabled(enabled);
        stepNumberLabel.setEnabled(enabled);

        // Disabling goes through the helpers so the time-out and jump controls are disabled too.
        // When enabling, the helpers rebuild the dependent controls from the current selections.
        // With time-out unchecked, enableTimeOutGui disables the jump radio buttons, and
        // enableSequenceGui then keeps the sequence controls off because it checks that radio
        // button.
        if (!enabled)
        {
            enableTimeOutGui(enabled);
            enableSequenceGui(enabled);
        }
        else
        {
            enableTimeOutGui(this.timeOutCheckBox.isSelected());
            this.enableSequenceGui(this.jumpToSequenceRadioButton.isSelected());
        }
    }

    /** Used to update components with an initial CvmBeans setup.
     *  
     * @param config The CvmBeans initial configuration value.
     */
    public void setUpConfig(short config)
    {
        // Example: config 0x1825 gives bank A, input 5, time-out off, jump-to-sequence on, the ≥
        // comparison and sequence 3.
        m_useToCfg = config;

        // Setting the combo selections below fires their action listeners. The flag stops those
        // listeners from writing back into m_useToCfg and firing events.
        m_inhibitGuiEvents = true;

        int val = (m_useToCfg & BANK_BIT_MASK);

        // Values 6–15 mean bank B. For example, 8 becomes bank B, input 2.
        if (val > 5)
        {
            val -= 6;
            this.bankBRadioButton.setSelected(true);
        }
        else
        {
            this.bankARadioButton.setSelected(true);
        }

        // An input past the last combo entry selects input 0 instead.
        if (val >= inputComboBox.getItemCount())
        {
            val = 0;
        }
        inputComboBox.setSelectedIndex(val);

        // setSelected does not fire the check box's action listener, so the enabled state of the
        // time-out controls is set here explicitly.
        boolean timeOutEnabled = (m_useToCfg & TIME_OUT_BIT_MASK) == TIME_OUT_BIT_MASK;
        timeOutCheckBox.setSelected(timeOutEnabled);
        this.enableTimeOutGui(timeOutEnabled);

        // enableSequenceGui runs after enableTimeOutGui, so a cleared time-out bit keeps the
        // sequence controls disabled even when the jump bit is set.
        boolean jumpEnabled = (m_useToCfg & USE_SEQUENCE_BIT_MASK) ==
            USE_SEQUENCE_BIT_MASK;
        if (jumpEnabled)
        {
            jumpToSequenceRadioButton.setSelected(true);
        }
        else
        {
            useErrorHandlingRadioButton.setSelected(true);
        }
        this.enableSequenceGui(jumpEnabled);

        // A set bit 6 selects the second entry ("≤"). A clear bit selects "≥".
        val = (m_useToCfg & GE_LE_BIT_MASK);
        if (val > 0)
        {
            positionComboBox.setSelectedIndex(1);
        }
        else
        {
            positionComboBox.setSelectedIndex(0);
        }

        // Assigning the short to an int sign-extends it, but masking with 0xF800 keeps only bits
        // 11–15, so the shift by 11 yields 0–31. For example, 0x1800 gives 3.
        int ind = m_useToCfg;
        ind = ind & SEQUENCE_NUMBER_BIT_MASK;
        ind = ind >> 11;
        if (ind < MAX_INDEX_COUNT && ind >= 0)
        {
            jumpSeqComboBox.setSelectedIndex(ind);
        }
        else
        {
            // Clearing bits 11–15 makes the stored word agree with the combo, which shows sequence
            // 0.
            m_useToCfg = (short) (m_useToCfg & 0x07FF);
            jumpSeqComboBox.setSelectedIndex(0);
        }

        m_inhibitGuiEvents = false;

        // Records the word, after any adjustment above, so paramData matches what the widgets
        // show.
        paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
    }

    /**
     * Pushes one parameter from the bean into the matching widget and copies it into paramData.
     * Ids not listed here are ignored. setText does not fire action listeners, and the focus-lost
     * handlers compare the field with the copied values, so an unchanged field is not sent back on
     * focus loss.
     */
    public void updateGUI(BeanParamData data)
    {
        switch (data.getId())
        {

            case PARAM_SETUP_CFG:
                // setUpConfig may clear the sequence bits, so the caller's data object is
                // overwritten with the adjusted word before it is copied.
                setUpConfig(data.getAmpValueShort());
                data.setAmplifierValue(m_useToCfg);
                copyBeanData(INDEX_SETUP_CFG, data);
                break;
            case 0x1006:
                // A register reference is shown as "R" plus its number instead of a literal time.
                if (data.isRegister())
                {
                    timeOutTextField.setText("R" + data.getRegister());
                }
                else
                {
                    timeOutTextField.setText(data.getAmplifierValue());
                }
                copyBeanData(INDEX_TIME, data);

                break;
            case 0x101C:
                // A register value is labelled "Unscaled" and a literal value "Scaled".
                if (data.isRegister())
                {
                    valueTextField.setText("R" + data.getRegister());
                    this.valueUnitsLabel.setText("Unscaled");
                }
                else
                {
                    valueTextField.setText(data.getAmplifierValue());
                    this.valueUnitsLabel.setText("Scaled");
                }

                copyBeanData(INDEX_VALUE, data);
                break;

            case 0x1028:
                // The step is stored 0-based and shown 1-based, so an amplifier value of 4 shows
                // as 5.
                paramData[INDEX_STEP].setAmplifierValue(data.getAmplifierValue());
                this.stepTextField.setText(String.valueOf(data.getAmpValueInt() + 1));
                copyBeanData(INDEX_STEP, data);

                break;

            default:
                ;
        }
    }

    /**
     * Copies field by field into the existing entry instead of replacing it, so references handed
     * out by getParamData stay current.
     */
    private void copyBeanData(int index, BeanParamData data)
    {
        this.paramData[index].setUserValue(data.getUserValue());
        this.paramData[index].setAmplifierValue(data.getAmplifierValue());
        this.paramData[index].setUnits(data.getUnits());
        this.paramData[index].setRegister(data.getRegister());
    }

    /**
     * Every user edit in this panel reaches the bean through this method with event type 3, via
     * the bean's fireDataEvent.
     */
    private void guiDataChanged(short eventType, BeanParamData data)
    {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(data);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Rebuilds bits 0–3 from the combo index, plus 6 for bank B. Example: bank B, input 2 and word
     * 0x0025 give 0x0020 after clearing, then 0x0028.
     */
    private void inputBankActionPerformed()
    {
        int x = inputComboBox.getSelectedIndex();
        if (bankBRadioButton.isSelected())
        {
            x += 6;
        }

        this.m_useToCfg = (short) (this.m_useToCfg & ~BANK_BIT_MASK);
        // Adding x works like OR-ing it in, because bits 0–3 were cleared on the line before and
        // six inputs keep x at most 11.
        this.m_useToCfg = (short) (this.m_useToCfg + x);

        this.paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
        guiDataChanged((short) 3, paramData[INDEX_SETUP_CFG]);
    }


    /**
     * Validates valueTextField. Returns true when the text was taken as a register or as a number
     * in the signed 16-bit range −32768..32767, and false after a warning. On rejection the field
     * is restored from the stored user value and no event is fired.
     */
    private boolean valueTextActionPerformed()
    {
        // Register text is handled before parsing, and a register skips the range check entirely.
        if (checkSetIfRegister(INDEX_VALUE, this.valueTextField))
        {
            return true;
        }

        try
        {
            int x = Integer.parseInt(valueTextField.getText());

            if (x > 32767)
            {
                // The modal dialog takes focus from the field. With the flag set, the focus-lost
                // handler returns instead of validating again and showing a second warning.
                m_inhibitGuiEvents = true;

                String Title = "Value";
                Object[] message = new Object[]
                    {
                    "Value over valid range."};

                javax.swing.JOptionPane.showMessageDialog(
                        null, message, Title,
                        javax.swing.JOptionPane.WARNING_MESSAGE);

                // Puts back the last accepted value, formatted by CvmBeanUtils.fieldText from the
                // stored parameter.
                valueTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_VALUE], paramData[INDEX_VALUE].getUserValue()));

                m_inhibitGuiEvents = false;
                return false;
            }
            else
            {
                if (x < -32768)
                {
                    m_inhibitGuiEvents = true;

                    String Title = "Value";
                    Object[] message = new Object[]
                        {
                        "Value under valid range."};

                    javax.swing.JOptionPane.showMessageDialog(
                            null, message, Title, javax.swing.JOptionPane.WARNING_MESSAGE);

                    valueTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_VALUE], paramData[INDEX_VALUE].getUserValue()));

                    m_inhibitGuiEvents = false;
                    return false;

                }
            }
        }
        catch (NumberFormatException ex)
        {
            // Also catches text beyond int range, such as "99999999999", because parseInt throws
            // for it.
            m_inhibitGuiEvents = true;

            String Title = "Value";
            Object[] message = new Object[]
            {
                "Integer values only. "};

            javax.swing.JOptionPane.showMessageDialog(null, message, Title,
                                                      javax.swing.JOptionPane.WARNING_MESSAGE);

            valueTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_VALUE], paramData[INDEX_VALUE].getUserValue()));

            m_inhibitGuiEvents = false;
            return false;
}

        // A literal value replaces any register reference. The register is reset to -1 only here,
        // after the text has passed every check.
        paramData[INDEX_VALUE].setRegister(-1);
        paramData[INDEX_VALUE].setUserValue(valueTextField.getText());

        paramData[INDEX_VALUE].setAmplifierValue(valueTextField.getText());

        guiDataChanged((short) 3, paramData[INDEX_VALUE]);

        return true;
}

    private void showWarningMsg(String msg)
    {

        String Title = "Parameter Error";

        javax.swing.JOptionPane.showMessageDialog(
                null, msg, Title,
                javax.swing.JOptionPane.WARNING_MESSAGE);
    }


    /**
     * If the text names a register, records it, rewrites the text as "R" plus the number, and
     * fires a change event. The caller then skips numeric parsing. Otherwise false is returned and
     * the register is left as it is, to be reset to -1 only once the text is accepted as a value.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField)
    {
        //Check if user input is register.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());

        // registerNumber returning -1 means the text is not a register reference.
        if (register == -1)
        {
            return false;
        }
        else
        {
            paramData[paramIndex].setRegister(register);
            // Normalises the field to "R" followed by the register number.
            registerValTextField.setText("R" + register);
            guiDataChanged((short) 3,
                           paramData[paramIndex]);
        }

        return true;
    }


    /** Fires a user data changed event for the given parameter.
     * 
     * @param data BeanParamData that has changed.
     */
    private void guiDataChanged(BeanParamData data)
    {
        // Same as the two-argument form, but with event type 0.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(data);
        evt.setEventType((short) 0);
        cvmBean.fireDataEvent(evt);
    }


    /**
     * Validates stepTextField as a whole number from 1 to 255. Short.parseShort rejects text
     * beyond the short range, so "40000" is reported like any other out-of-range value.
     */
    private void stepTextField_ActionPerformed()
    {

        boolean hasError = false;
        short val = 1;
        try
        {
            val = Short.parseShort(stepTextField.getText());

            // The non-short-circuit | evaluates both comparisons and gives the same result as ||.
            hasError = (val > 255) | (val < 1);
        }
        catch (NumberFormatException ex)
        {
            //Value is not a valid number
            hasError = true;
        }

        if (hasError)
        {
            m_inhibitGuiEvents = true;

            String Title = "Parameter Error";
            Object[] message = new Object[]
                {
                "Value out of range. \nMinimum 1 Maximum 255"};

            javax.swing.JOptionPane.showMessageDialog(null, message, Title,
                                                      javax.swing.JOptionPane.WARNING_MESSAGE);


            // Restores the last accepted step, turning the stored 0-based value back into 1-based
            // form: a stored "4" shows as "5".
            short step = Short.parseShort(paramData[INDEX_STEP].getAmplifierValue());
            step++;
            this.stepTextField.setText(String.valueOf(step));

            m_inhibitGuiEvents = false;
            return;
        }

        // Steps are shown 1-based but stored 0-based
        paramData[INDEX_STEP].setAmplifierValue(val - 1);
        // Only an accepted step reaches this event. Rejected input returns above.
        this.guiDataChanged((short) 3,
                                      paramData[INDEX_STEP]);
    }

    /**
     * Enables the time-out fields and the two on-time-out radio buttons together. When disabling,
     * it also disables the jump controls. When enabling, it enables the jump controls only if
     * jump-to-sequence is selected, and otherwise leaves them as they are.
     */
    private void enableTimeOutGui(boolean isEnabled)
    {
        this.timeOutLabel.setEnabled(isEnabled);
        this.timeOutTextField.setEnabled(isEnabled);
        this.timeOutUnitsLabel.setEnabled(isEnabled);
        this.useErrorHandlingRadioButton.setEnabled(isEnabled);
        // The radio buttons must be updated before enableSequenceGui runs, because that method
        // reads jumpToSequenceRadioButton.isEnabled().
        this.jumpToSequenceRadioButton.setEnabled(isEnabled);

        if (!isEnabled)
        {
            //This will disable the Jump to seq
            this.enableSequenceGui(false);
        }
        else
        {

            if (jumpToSequenceRadioButton.isSelected())
            {
                //this will enable the Jump to sequence gui
                this.enableSequenceGui(true);
            }
        }
    }

    /**
     * Turns on the jump labels, sequence combo and step field only while the jump radio button
     * itself is enabled. A caller asking for true while the time-out is off still gets everything
     * disabled.
     */
    private void enableSequenceGui(boolean isEnabled)
    {
        if (!jumpToSequenceRadioButton.isEnabled())
        {
            isEnabled = false;
        }

        jumpLabel1.setEnabled(isEnabled);
        this.jumpLabel2.setEnabled(isEnabled);
        this.jumpSeqComboBox.setEnabled(isEnabled);
        this.stepTextField.setEnabled(isEnabled);
        this.stepNumberLabel.setEnabled(isEnabled);
    }

    /**
     * Sets or clears bit 5 from the radio selection and fires the updated setup word. Both
     * on-time-out radio handlers call this.
     */
    private void useJumpTo()
    {
        if (this.jumpToSequenceRadioButton.isSelected())
        {
            m_useToCfg = (short) (m_useToCfg | USE_SEQUENCE_BIT_MASK);
        }
        else
        {
            m_useToCfg = (short) (m_useToCfg & ~USE_SEQUENCE_BIT_MASK);
        }

        this.paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
        guiDataChanged((short) 3,
                                     paramData[INDEX_SETUP_CFG]);
    }


    /**
     * Validates timeOutTextField as a register or as a whole number of milliseconds from 0 to
     * 1000000. Rejected text shows a warning and is replaced by the stored user value. Accepted
     * text is stored as both the user and the amplifier value and then fired.
     */
    void timeOutTextField_actionPerformed()
    {
        if (checkSetIfRegister(INDEX_TIME, timeOutTextField))
        {
            return;
        }

        try
        {
            int x = Integer.parseInt(timeOutTextField.getText());

            if (x > 1000000)
            {
                m_inhibitGuiEvents = true;

                String Title = "Time Out";
                Object[] message = new Object[]
                {
                    "Value over valid range."};

                javax.swing.JOptionPane.showMessageDialog(
                        null, message, Title,
                        javax.swing.JOptionPane.WARNING_MESSAGE);

                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));

                m_inhibitGuiEvents = false;
                return;
            }

            if (x < 0)
            {
                m_inhibitGuiEvents = true;

                String Title = "Time Out";
                Object[] message = new Object[]
                {
                    "Value under valid range."};

                javax.swing.JOptionPane.showMessageDialog(
                        null, message, Title,
                        javax.swing.JOptionPane.WARNING_MESSAGE);

                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));

                m_inhibitGuiEvents = false;
                return;
            }
        }
        catch (NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;

            String Title = "Delay Time";
            Object[] message = new Object[]
            {
                "Integer values only. "};

            javax.swing.JOptionPane.showMessageDialog(
                    null, message, Title,
                    javax.swing.JOptionPane.WARNING_MESSAGE);

            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));

            m_inhibitGuiEvents = false;
            return;
        }

        // The register is cleared only once a literal is accepted. A register entry has already
        // returned above.
        paramData[INDEX_TIME].setRegister(-1);
        paramData[INDEX_TIME].setUserValue(timeOutTextField.getText());

        paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());

        guiDataChanged((short) 3,
                                     paramData[INDEX_TIME]);

        // Moves focus off the field after a value is accepted while the field still has focus.
        if (timeOutTextField.isFocusOwner())
        {
            // Moving focus triggers timeOutTextFieldFocusLost, which finds the text equal to the
            // stored amplifier value and does not validate again.
            inputComboBox.requestFocus();
        }
    }

    /**
     * Delegates to HardwareInfo.pad. getDocText starts each line with pad(4).
     */
    private String pad(int i)
    {
        return HardwareInfo.pad(i);
    }

    /**
     * Builds the text lines describing this command.
     *
     *      @return - an array list of strings that is viewable in the text doc viewer.
     */
    public ArrayList getDocText()
    {
        // Returns one, two or three lines, each ending in "\r". The first gives the input
        // condition. The time-out line follows only when the time-out is checked. A third line
        // naming the sequence and step follows only when jump-to-sequence is selected.
        ArrayList docTxt = new ArrayList();
        String line;
        line = pad(4) + "Bank ";
        if (bankARadioButton.isSelected())
        {
            line += "A, ";
        }
        else
        {
            line += "B, ";
        }

        // Example: bank B, "Input 2", "≥" and a value of 100 give "Bank B, Input 2 ≥ 100" after
        // the padding.
        line += this.inputComboBox.getSelectedItem() + " ";

        line += this.positionComboBox.getSelectedItem() + " ";

        line += this.valueTextField.getText();

        line += "\r";

        docTxt.add(line);

        // With the time-out off, the on-time-out choices are not described, even if
        // jump-to-sequence is selected.
        if (!this.timeOutCheckBox.isSelected())
        {
            return docTxt;
        }

        line = pad(4) + "Use Time Out " +
            this.timeOutTextField.getText() + " ms, ";

        if (this.useErrorHandlingRadioButton.isSelected())
        {
            line += this.useErrorHandlingRadioButton.getText();
        }
        else
        {
            line += "Use Jump To Seq., ";

            line += "\r";
            docTxt.add(line);

            // Uses the combo index, which equals the sequence number because the items run from 0
            // to 31 in order.
            line = pad(4) + "Jump to Sequence " + this.jumpSeqComboBox.getSelectedIndex() +
                ", ";

            // The step is written as it was typed, so it stays 1-based.
            line += "Step " + this.stepTextField.getText();
        }

        line += "\r";
        docTxt.add(line);

        return docTxt;
    }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents()
  {
    // Builds the widgets, sets their initial text and selections, and wires each listener to its
    // handler below. The constructor calls this before anything else touches the fields.
    buttonGroup = new ButtonGroup();
    timeOutGroup = new ButtonGroup();
    bankLabel = new JLabel();
    inputComboBox = new JComboBox<>();
    bankARadioButton = new JRadioButton();
    bankBRadioButton = new JRadioButton();
    inputLabel = new JLabel();
    valueLabel = new JLabel();
    valueTextField = new JTextField();
    timeOutCheckBox = new JCheckBox();
    timeOutLabel = new JLabel();
    timeOutTextField = new JTextField();
    timeOutUnitsLabel = new JLabel();
    useErrorHandlingRadioButton = new JRadioButton();
    jumpToSequenceRadioButton = new JRadioButton();
    jumpLabel1 = new JLabel();
    jumpLabel2 = new JLabel();
    jumpSeqComboBox = new JComboBox<>();
    stepNumberLabel = new JLabel();
    stepTextField = new JTextField();
    valueUnitsLabel = new JLabel();
    positionComboBox = new JComboBox<>();

    bankLabel.setText("Bank:");

    inputComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    inputComboBox.setMaximumSize(new Dimension(55, 22));
    inputComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        inputComboBoxActionPerformed(evt);
      }
    });

    // buttonGroup makes the bank radio buttons exclusive. Bank A starts selected, matching a clear
    // bank offset.
    buttonGroup.add(bankARadioButton);
    bankARadioButton.setSelected(true);
    bankARadioButton.setText("A");
    bankARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    bankARadioButton.setMargin(new Insets(0, 0, 0, 0));
    bankARadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        bankARadioButtonActionPerformed(evt);
      }
    });

    buttonGroup.add(bankBRadioButton);
    bankBRadioButton.setText("B");
    bankBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    bankBRadioButton.setMargin(new Insets(0, 0, 0, 0));
    bankBRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        bankBRadioButtonActionPerformed(evt);
      }
    });

    inputLabel.setText("Input:");

    valueLabel.setText("Value:");

    valueTextField.setHorizontalAlignment(JTextField.TRAILING);
    valueTextField.setText("0");
    valueTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        valueTextFieldActionPerformed(evt);
      }
    });
    valueTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent evt)
      {
        valueTextFieldFocusLost(evt);
      }
    });

    timeOutCheckBox.setMnemonic('u');
    timeOutCheckBox.setText("Use Time Out");
    timeOutCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    timeOutCheckBox.setMargin(new Insets(0, 0, 0, 0));
    timeOutCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        timeOutCheckBoxActionPerformed(evt);
      }
    });

    timeOutLabel.setDisplayedMnemonic('t');
    timeOutLabel.setText("Time Out:");

    timeOutTextField.setHorizontalAlignment(JTextField.TRAILING);
    timeOutTextField.setText("1000");
    timeOutTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        timeOutTextFieldActionPerformed(evt);
      }
    });
    timeOutTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent evt)
      {
        timeOutTextFieldFocusLost(evt);
      }
    });

    timeOutUnitsLabel.setText("ms");

    timeOutUnitsLabel.setText("ms");

    // timeOutGroup makes the two on-time-out choices exclusive. Error handling starts selected,
    // matching a clear bit 5.
    timeOutGroup.add(useErrorHandlingRadioButton);
    useErrorHandlingRadioButton.setMnemonic('e');
    useErrorHandlingRadioButton.setSelected(true);
    useErrorHandlingRadioButton.setText("Use Error Handling on time out");
    useErrorHandlingRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    useErrorHandlingRadioButton.setMargin(new Insets(0, 0, 0, 0));
    useErrorHandlingRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        useErrorHandlingRadioButtonActionPerformed(evt);
      }
    });

    timeOutGroup.add(jumpToSequenceRadioButton);
    jumpToSequenceRadioButton.setMnemonic('j');
    jumpToSequenceRadioButton.setText("Use Jump to Sequence on time out");
    jumpToSequenceRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jumpToSequenceRadioButton.setMargin(new Insets(0, 0, 0, 0));
    jumpToSequenceRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        jumpToSequenceRadioButtonActionPerformed(evt);
      }
    });

    jumpLabel1.setText("On time Out");

    jumpLabel2.setDisplayedMnemonic('s');
    jumpLabel2.setText("Jump To Sequence:");

    jumpSeqComboBox.setMinimumSize(new Dimension(60, 22));
    jumpSeqComboBox.setPreferredSize(new Dimension(60, 24));
    jumpSeqComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        jumpSeqComboBoxActionPerformed(evt);
      }
    });

    stepNumberLabel.setText("Step Number:");

    stepTextField.setHorizontalAlignment(JTextField.TRAILING);
    // Starts at "1", the 1-based form of the step's initial stored value "0".
    stepTextField.setText("1");
    stepTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        stepTextFieldActionPerformed(evt);
      }
    });
    stepTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent evt)
      {
        stepTextFieldFocusLost(evt);
      }
    });

    valueUnitsLabel.setText("Scaled");

    positionComboBox.setMaximumRowCount(2);
    // Index 0 is "≥" and index 1 is "≤". The handler maps index 1 to GE_LE_BIT_MASK.
    positionComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "\u2265", "\u2264" }));
    positionComboBox.setToolTipText("Set comparison condition.");
    positionComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        positionComboBoxActionPerformed(evt);
      }
    });

    // GroupLayout from org.jdesktop.layout places every control in one column of rows. Any control
    // added later needs entries in both the horizontal and the vertical group.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .add(17, 17, 17)
            .add(timeOutLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(timeOutTextField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(timeOutUnitsLabel))
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(bankLabel)
              .add(inputLabel)
              .add(valueLabel))
            .add(14, 14, 14)
            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
              .add(layout.createSequentialGroup()
                .add(bankARadioButton)
                .add(22, 22, 22)
                .add(bankBRadioButton))
              .add(inputComboBox, 0, 88, Short.MAX_VALUE)
              .add(valueTextField)
              .add(positionComboBox, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(valueUnitsLabel))
          .add(timeOutCheckBox)
          .add(useErrorHandlingRadioButton)
          .add(jumpToSequenceRadioButton)
          .add(jumpLabel1)
          .add(layout.createSequentialGroup()
            .add(10, 10, 10)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(jumpLabel2)
              .add(stepNumberLabel))
            .addPreferredGap(LayoutStyle.RELATED, 19, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
              .add(stepTextField)
              .add(jumpSeqComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(bankLabel)
          .add(bankARadioButton)
          .add(bankBRadioButton))
        .add(17, 17, 17)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(inputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(inputLabel))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(positionComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(valueLabel)
          .add(valueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(valueUnitsLabel))
        .add(22, 22, 22)
        .add(timeOutCheckBox)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(timeOutLabel)
          .add(timeOutTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(timeOutUnitsLabel))
        .add(14, 14, 14)
        .add(useErrorHandlingRadioButton)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jumpToSequenceRadioButton)
        .add(15, 15, 15)
        .add(jumpLabel1)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jumpLabel2)
          .add(jumpSeqComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(stepNumberLabel)
          .add(stepTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(21, Short.MAX_VALUE))
    );
  }// </editor-fold>

    /**
     * Index 1 ("≤") sets bit 6 and index 0 clears it. Unlike the other setup-word handlers, this
     * one also stores the word as the user value and resets the register to -1.
     */
    private void positionComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_positionComboBoxActionPerformed
    {//GEN-HEADEREND:event_positionComboBoxActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }

        int x = positionComboBox.getSelectedIndex();

        if (x > 0)
        {
            m_useToCfg = (short) (m_useToCfg | GE_LE_BIT_MASK);
        }
        else
        {
            m_useToCfg = (short) (m_useToCfg & ~GE_LE_BIT_MASK);
        }

        // Integer.toString on the short gives signed decimal, so a word with bit 15 set is stored
        // as a negative number.
        paramData[INDEX_SETUP_CFG].setUserValue(Integer.toString(m_useToCfg));

        paramData[INDEX_SETUP_CFG].setAmplifierValue(Integer.toString(m_useToCfg));

        paramData[INDEX_SETUP_CFG].setRegister( -1);

        guiDataChanged((short) 3,
                                     paramData[INDEX_SETUP_CFG]);
    }//GEN-LAST:event_positionComboBoxActionPerformed

    /**
     * A stored step of 4 means the field should read "5". Only different text is validated, so
     * moving focus away from an unedited field fires nothing.
     */
    private void stepTextFieldFocusLost(FocusEvent evt)// GEN-FIRST:event_stepTextFieldFocusLost
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        short step = paramData[INDEX_STEP].getAmpValueShort();
        step ++;

        if (stepTextField.getText().compareTo(
                String.valueOf(step)) !=
            0)
        {
            this.stepTextField_ActionPerformed();
        }
    }// GEN-LAST:event_stepTextFieldFocusLost

    private void stepTextFieldActionPerformed(ActionEvent evt)// GEN-FIRST:event_stepTextFieldActionPerformed
    {
        stepTextField_ActionPerformed();
    }// GEN-LAST:event_stepTextFieldActionPerformed

    /**
     * Moves the selected sequence into bits 11–15. Index 3 becomes 0x1800 after the old bits are
     * cleared. Index 31 gives 0xF800, which the short cast turns negative.
     */
    private void jumpSeqComboBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_jumpSeqComboBoxActionPerformed
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        int val = jumpSeqComboBox.getSelectedIndex();

        val = val << 11;

        this.m_useToCfg = (short) (m_useToCfg & ~SEQUENCE_NUMBER_BIT_MASK);
        this.m_useToCfg = (short) (m_useToCfg | val);

        this.paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
        guiDataChanged((short) 3,
                                     paramData[INDEX_SETUP_CFG]);

    }// GEN-LAST:event_jumpSeqComboBoxActionPerformed

    /**
     * Enables the sequence controls before firing the new word with bit 5 set.
     */
    private void jumpToSequenceRadioButtonActionPerformed(ActionEvent
                                                  evt)// GEN-FIRST:event_jumpToSequenceRadioButtonActionPerformed
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        this.enableSequenceGui(true);

        ///notify the data model that the user has changed a param
        useJumpTo();
    }// GEN-LAST:event_jumpToSequenceRadioButtonActionPerformed

    /**
     * Disables the sequence controls before firing the word with bit 5 cleared.
     */
    private void useErrorHandlingRadioButtonActionPerformed(ActionEvent
                                                    evt)// GEN-FIRST:event_useErrorHandlingRadioButtonActionPerformed
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        this.enableSequenceGui(false);

        ///notify the data model that the user has changed a param
        useJumpTo();
    }// GEN-LAST:event_useErrorHandlingRadioButtonActionPerformed

    /**
     * Only text that differs from the stored amplifier value is validated, so moving focus away
     * from an unchanged field sends no event.
     */
    private void timeOutTextFieldFocusLost(FocusEvent evt)// GEN-FIRST:event_timeOutTextFieldFocusLost
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        if (timeOutTextField.getText().compareTo(paramData[INDEX_TIME].getAmplifierValue()) !=
            0)
        {
            timeOutTextField_actionPerformed();
        }
    }// GEN-LAST:event_timeOutTextFieldFocusLost

    private void timeOutTextFieldActionPerformed(ActionEvent evt)// GEN-FIRST:event_timeOutTextFieldActionPerformed
    {
        timeOutTextField_actionPerformed();
    }// GEN-LAST:event_timeOutTextFieldActionPerformed

    /**
     * The enabled state is updated first. Then bit 4 follows the check box, and the whole word is
     * fired.
     */
    private void timeOutCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_timeOutCheckBoxActionPerformed
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        enableTimeOutGui(timeOutCheckBox.isSelected());

        if (timeOutCheckBox.isSelected())
        {
            m_useToCfg = (short) (this.m_useToCfg | TIME_OUT_BIT_MASK);
        }
        else
        {
            m_useToCfg = (short) (this.m_useToCfg & ~TIME_OUT_BIT_MASK);
        }

        this.paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
        guiDataChanged(
                (short) 3,
                paramData[INDEX_SETUP_CFG]);

    }// GEN-LAST:event_timeOutCheckBoxActionPerformed

    /**
     * Compares the field with the stored user value, which an accepted literal also sets, so an
     * unedited field is not validated again.
     */
    private void valueTextFieldFocusLost(FocusEvent evt)// GEN-FIRST:event_valueTextFieldFocusLost
    {

        if (m_inhibitGuiEvents)
        {
            return;
        }

        if (valueTextField.getText().compareTo(paramData[INDEX_VALUE].getUserValue()) !=
            0)
        {
            valueTextActionPerformed();
        }
    }// GEN-LAST:event_valueTextFieldFocusLost

    /**
     * On Enter, focus moves to bank A only when the value was accepted. After a warning, the field
     * keeps focus.
     */
    private void valueTextFieldActionPerformed(ActionEvent evt)// GEN-FIRST:event_valueTextFieldActionPerformed
    {
        if (this.valueTextActionPerformed())
        {
            bankARadioButton.requestFocus();
        }

    }// GEN-LAST:event_valueTextFieldActionPerformed

    /**
     * This handler has no m_inhibitGuiEvents check. setUpConfig selects the bank radio buttons
     * with setSelected, which does not fire this listener.
     */
    private void bankBRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_bankBRadioButtonActionPerformed
    {// GEN-HEADEREND:event_bankBRadioButtonActionPerformed

        this.inputBankActionPerformed();
    }// GEN-LAST:event_bankBRadioButtonActionPerformed

    private void bankARadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_bankARadioButtonActionPerformed
    {// GEN-HEADEREND:event_bankARadioButtonActionPerformed

        inputBankActionPerformed();
    }// GEN-LAST:event_bankARadioButtonActionPerformed

    /**
     * This handler is gated because the constructor and setUpConfig change the selection
     * programmatically.
     */
    private void inputComboBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_inputComboBoxActionPerformed
    {// GEN-HEADEREND:event_inputComboBoxActionPerformed

        if (m_inhibitGuiEvents)
        {
            return;
        }

        this.inputBankActionPerformed();
    }// GEN-LAST:event_inputComboBoxActionPerformed

        // Variables declaration - do not modify//GEN-BEGIN:variables
        private ButtonGroup buttonGroup;
    private JRadioButton bankARadioButton;
    private JRadioButton bankBRadioButton;

    /**
     * Its selection index, plus 6 for bank B, becomes bits 0–3 of the setup word.
     */
    private JComboBox inputComboBox;
    private JLabel inputLabel;
    private JLabel jumpLabel1;
    private JLabel jumpLabel2;
    /**
     * Its selection index is the jump sequence number held in bits 11–15.
     */
    private JComboBox jumpSeqComboBox;
    /**
     * Its selection index, 0 for "≥" and 1 for "≤", drives bit 6.
     */
    private JComboBox positionComboBox;
    private JLabel bankLabel;
    private JLabel stepNumberLabel;
    private JTextField stepTextField;
    private JCheckBox timeOutCheckBox;
    private ButtonGroup timeOutGroup;
    private JLabel timeOutLabel;
    private JTextField timeOutTextField;
    private JLabel timeOutUnitsLabel;
    private JRadioButton useErrorHandlingRadioButton;
    private JRadioButton jumpToSequenceRadioButton;
    private JTextField valueTextField;
    private JLabel valueUnitsLabel;
    private JLabel valueLabel;
        // End of variables declaration//GEN-END:variables

}
