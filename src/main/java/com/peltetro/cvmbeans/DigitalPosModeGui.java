/*
 * Keeps an editor panel for one motion mode in step with an array of BeanParamData slots that a
 * CvmBean both feeds and listens to. The bean pushes values in through updateGUI, which dispatches
 * on the parameter id, refreshes the matching widgets and copies the data into the fixed slot
 * named by an INDEX_ constant. User edits come back through the listeners wired in initComponents
 * and the handle* methods, which validate the text, update the slot and fire a CvmDataEvent
 * through guiDataChanged. The input configuration word is kept in m_Config, and radio buttons
 * change it with bit masks. The pulse ratio is held both as one packed scaling value (low word
 * input, high word output) and as two separate input and output slots that updateScaling derives
 * from it. The m_inhibitGuiEvents flag stops the pulse-field handlers from treating events raised
 * by the panel's own updates as user edits.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DigitalPosModeGui extends JPanel implements CvmGui {

    /**
     * Last input configuration word received for id 168, with bits 0xc000 cleared. Radio-button
     * actions build each new word from it, and setCVMOpMode reads its 0x300 bits to decide whether
     * the edge buttons may be enabled.
     */
    private short m_Config;
    /**
     * Amplifier value of the packed scaling parameter (id 169) as a decimal string. It stays null
     * until updateGUI has handled id 169, and the output field's focus-lost check compares against
     * its high word.
     */
    private String m_Scale;
    /**
     * Last accepted input-pulse value as a decimal string. The input handler restores the field
     * from it when an entry is rejected.
     */
    private String m_InputScale;
    /**
     * While true, the pulse-field handlers and their listeners return at once, so events raised
     * while the panel itself is changing fields, focus or the invert box are not processed as
     * edits.
     */
    private boolean m_inhibitGuiEvents;
    private CvmBean cvmBean;
    private BeanParamData[] paramData;
    private BeanParamData[] optionalData;
    /**
     * 65537 is 65536 + 1, so splitting it as updateScaling does gives an input value of 1 in the
     * low word and an output value of 1 in the high word.
     */
    protected final static String ONE_TO_ONE_SCALING = "65537";
    /**
     * Last accepted output-pulse value as a signed decimal string. A negative value means the
     * invert box was selected when it was stored.
     */
    private String m_OutputScale = ONE_TO_ONE_SCALING;
    /**
     * Set from the units of id 169. It picks the step-based default unit labels when velocity,
     * accel or decel hold a register.
     */
    private boolean isStepper = false;
    private short numberOfTries = 0;
    /**
     * Positions in paramData. They match the order of the entries built in the constructor, and
     * copyBeanData and the handlers index the array by them.
     */
    public static final int INDEX_AXIS_CONFIG = 0;
    public static final int INDEX_CONFIG = 1;
    public static final int INDEX_SCALING = 2;
    public static final int INDEX_Velocity = 3;
    public static final int INDEX_Accel = 4;
    public static final int INDEX_Decel = 5;
    public static final int INDEX_SCALING_INPUT_PULSES = 6;
    public static final int INDEX_SCALING_OUTPUT_PULSES = 7;

    /** Creates new form DigitalPosModeGui */
    public DigitalPosModeGui(CvmBean bean) {
        cvmBean = bean;
        numberOfTries = 0;
        // One slot per parameter id, in INDEX_ order. The scaling slot starts at the one-to-one
        // packed value and both pulse slots start at 1, which matches what splitting 65537 yields.
        paramData = new BeanParamData[]{
                    new BeanParamData((short) 4133, "0", "0", "", (short) 0),
                    new BeanParamData((short) 168, "0", "0", "", (short) 0),
                    new BeanParamData((short) 169, ONE_TO_ONE_SCALING, ONE_TO_ONE_SCALING, "", (short) 1),
                    new BeanParamData((short) 203, "0", "0", "", (short) 1),
                    new BeanParamData((short) 204, "0", "0", "", (short) 1),
                    new BeanParamData((short) 205, "0", "0", "", (short) 1),
                    new BeanParamData((short) 4134, "1", "1", "", (short) 0),
                    new BeanParamData((short) 4135, "1", "1", "", (short) 0),};

        // initComponents must run first because it creates axisLabel, which
        // setVisibleAxisComponents then shows or hides.
        initComponents();
        setVisibleAxisComponents();

    }

    public BeanParamData[] getParamData() {
        return paramData;
    }

    /**
     * Builds a new array that leaves out the axis slot but shares the same BeanParamData objects,
     * so any change to a returned entry is also a change to paramData.
     */
    public BeanParamData[] getRev2ParamData() {
        BeanParamData[] getRev2ParamData =
                {paramData[INDEX_CONFIG],
            paramData[INDEX_SCALING],
            paramData[INDEX_Velocity],
            paramData[INDEX_Accel],
            paramData[INDEX_Decel],
            paramData[INDEX_SCALING_INPUT_PULSES],
            paramData[INDEX_SCALING_OUTPUT_PULSES]};
        return getRev2ParamData;
    }

    /**
     * Like getRev2ParamData but also leaves out the two separate pulse slots, so only the packed
     * scaling value is included.
     */
    public BeanParamData[] getSaveParamOldData() {
        BeanParamData[] saveParamData = {
            paramData[INDEX_CONFIG],
            paramData[INDEX_SCALING],
            paramData[INDEX_Velocity],
            paramData[INDEX_Accel],
            paramData[INDEX_Decel],};
        return saveParamData;
    }

    public BeanParamData[] getOptionalData() {
        return optionalData;
    }

    /**
     * Shows the axis label only when the detected hardware reports more than one axis. getDocText
     * also checks this visibility to decide whether to write the axis line.
     */
    private void setVisibleAxisComponents() {
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        if(numOFAxis > 1) {
            axisLabel.setVisible(true);
        } else {
            axisLabel.setVisible(false);
        }

    }

    /**
     * Every control is enabled only when opMode is zero or negative. Any positive mode greys out
     * the whole form, including the invert box and both edge buttons.
     */
    public void setCVMOpMode(short opMode) {

        boolean enabled = true;

        if (opMode > 0) {
            enabled = false;
        }
        axisLabel.setEnabled(enabled);
        controlInputLabel.setEnabled(enabled);
        pulseDirRadioButton.setEnabled(enabled);
        pulseUpDwnRadioButton.setEnabled(enabled);
        QuadratureRadioButton.setEnabled(enabled);

        incrementPosLabel.setEnabled(enabled);
        steppingResLabel.setEnabled(enabled);
        inputPulsesTextField.setEnabled(enabled);

        steppingResUnits.setEnabled(enabled);
        outputPulsesTextField.setEnabled(enabled);

        outputPulsesUnits.setEnabled(enabled);

        velocityLabel.setEnabled(enabled);
        velocityTextField.setEnabled(enabled);

        velocityUnitsLabel.setEnabled(enabled);
        accelLabel.setEnabled(enabled);
        accelTextField.setEnabled(enabled);

        accelUnitsLabel.setEnabled(enabled);
        decelLabel.setEnabled(enabled);

        decelTextField.setEnabled(enabled);
        decelUnitsLabel.setEnabled(enabled);
        if (enabled) {
            // Even in an editable mode, the invert box stays disabled while the packed scaling is
            // a register, because a register reference has no sign to flip.
            if (paramData[INDEX_SCALING].isRegister()) {
                invertCheckBox.setEnabled(false);
            } else {
                invertCheckBox.setEnabled(true);
            }
        } else {
            invertCheckBox.setEnabled(enabled);
        }


        if (enabled) {
            // Edge selection does not apply to quadrature input
            if ((m_Config & 0x300) == 512) {
                risingEdgeRadioButton.setEnabled(false);
                fallingEdgeRadioButton.setEnabled(false);
            } else {
                risingEdgeRadioButton.setEnabled(true);
                fallingEdgeRadioButton.setEnabled(true);
            }
        } else {
            risingEdgeRadioButton.setEnabled(enabled);
            fallingEdgeRadioButton.setEnabled(enabled);
        }


    }

    /**
     * Dispatches on the parameter id. Each case updates the widgets and then uses copyBeanData to
     * store the data into its fixed slot. Unknown ids are ignored.
     */
    public void updateGUI(BeanParamData d) {

        switch (d.getId()) {
            case 168:
                // The user value must parse as a short. Otherwise parseShort throws a
                // NumberFormatException out of updateGUI.
                m_Config = Short.parseShort(d.getUserValue());
                // The two top bits are dropped before the word is used or stored, so the slot and
                // later radio-button edits never carry them.
                m_Config &= ~0xc000;
                pwmConfigUpdate(); // updates the radio buttons from m_Config.
                // The masked word, rather than the raw one received, is stored back into d before
                // d is copied into slot 1.
                d.setAmplifierValue(m_Config);
                copyBeanData(1, d);
                // Add Axis Number

                short axNum = paramData[0].getAxisNum();
                axisLabel.setText(HardwareInfo.axisNamesArray[axNum]);
                int val = paramData[0].getAmpValueInt();
                val &= 0x1fff;
                val |= (axNum << 13);
                paramData[0].setAmplifierValue(val);
                break;
            case 169:
                // The match ignores case and must be the whole units string "μSteps". Any other
                // units string clears isStepper.
                isStepper = d.getUnits().compareToIgnoreCase("\u03bcSteps") == 0;
                m_Scale = d.getAmplifierValue();
                // With a register scaling, both pulse fields show the same register and the invert
                // box is cleared and locked until a constant is entered.
                if (d.isRegister()) {
                    invertCheckBox.setSelected(false);
                    invertCheckBox.setEnabled(false);
                    inputPulsesTextField.setText("R" + d.getRegister());
                    outputPulsesTextField.setText("R" + d.getRegister());
                } else {
                    invertCheckBox.setEnabled(true);
                    // For a constant, the packed user value is split into the two pulse fields and
                    // the invert box follows the sign of the high word.
                    convertScaleText(d.getUserValue());  // updates m_OutputScale and m_InputScale
                    outputPulsesUnits.setText("Output " + d.getUnits());
                }

                copyBeanData(2, d);
                break;
            case 203:
                // A register carries no units of its own here, so the label falls back to a
                // default chosen by isStepper. A constant keeps the units sent with it.
                if (d.isRegister()) {
                    velocityTextField.setText("R" + d.getRegister());
                    if (isStepper) {
                        velocityUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
                    } else {
                        velocityUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
                    }
                } else {
                    velocityTextField.setText(d.getUserValue());
                    velocityUnitsLabel.setText(d.getUnits());
                }
                copyBeanData(3, d);
                break;
            // Same register-or-constant handling as velocity, with fixed acceleration unit strings
            // for the register case.
            case 204:
                if (d.isRegister()) {
                    accelTextField.setText("R" + d.getRegister());
                    if (isStepper) {
                        accelUnitsLabel.setText("10 \u03BCSteps/s\u00B2");
                    } else {
                        accelUnitsLabel.setText("10 counts/s\u00B2");
                    }
                } else {
                    accelTextField.setText(d.getUserValue());
                    accelUnitsLabel.setText(d.getUnits());
                }
                copyBeanData(4, d);
                break;
            // Mirrors the acceleration case for deceleration.
            case 205:
                if (d.isRegister()) {
                    decelTextField.setText("R" + d.getRegister());
                    if (isStepper) {
                        decelUnitsLabel.setText("10 \u03BCSteps/s\u00B2");
                    } else {
                        decelUnitsLabel.setText("10 counts/s\u00B2");
                    }
                } else {
                    decelTextField.setText(d.getUserValue());
                    decelUnitsLabel.setText(d.getUnits());
                }
                copyBeanData(5, d);
                break;
            case 4133:
                // Converts the raw amplifier value to the index used by axisNamesArray. The same
                // converted number is then stored as the axis number on both d and slot 0.
                short axisNum = d.getAmpValueShort();
                axisNum = HardwareInfo.getAxisNumber(axisNum);
                axisLabel.setText(HardwareInfo.axisNamesArray[axisNum]);
                // this is so that the correct axis value will be set when we change axis or config
                d.setAxisNum(axisNum);
                paramData[0].setAxisNum(axisNum);
                paramData[0].setAmplifierValue(d.getAmplifierValue());
                copyBeanData(0, d);
                break;
            case 4134:
                // The field shows the amplifier value and not the user value. A register shows as
                // "R" followed by its number instead.
                m_InputScale = d.getAmplifierValue();
                if (d.isRegister()) {
                    inputPulsesTextField.setText("R" + d.getRegister());
                } else {
                    inputPulsesTextField.setText(d.getAmplifierValue());
                }
                copyBeanData(INDEX_SCALING_INPUT_PULSES, d);
                break;
            case 4135:
                // shortOutScale is the signed 16-bit view of the value. Its magnitude goes into
                // the field and its sign drives the invert box, so -4 shows 4 with the box
                // selected.
                m_OutputScale = d.getAmplifierValue();
                short shortOutScale = d.getAmpValueShort();

                if (d.isRegister()) {
                    invertCheckBox.setSelected(false);
                    invertCheckBox.setEnabled(false);
                    outputPulsesTextField.setText("R" + d.getRegister());
                } else {
                    invertCheckBox.setEnabled(true);
                    outputPulsesTextField.setText(String.valueOf(Math.abs(shortOutScale)));
                    // The flag is raised around the programmatic check-box change so that the
                    // pulse-field handlers skip any event raised meanwhile.
                    m_inhibitGuiEvents = true;
                    if (shortOutScale < 0) {
                        invertCheckBox.setSelected(true);
                    } else {
                        invertCheckBox.setSelected(false);
                    }
                    m_inhibitGuiEvents = false;
                }

                copyBeanData(INDEX_SCALING_OUTPUT_PULSES, d);

                break;
            default:
                break;
        }

    }

    /**
     * Stores the raw value as the amplifier value but the converted axis number as the axis
     * number, the same pairing updateGUI uses for id 4133.
     */
    protected void setAxisNumber(int val) {
        short axNum = (short) val;
        axNum = HardwareInfo.getAxisNumber(axNum);

        // this is so that the correct axis value will be set when we change axis or config
        paramData[0].setAxisNum(axNum);
        paramData[0].setAmplifierValue(val);
    }

    /**
     * Copies user value, amplifier value, units, register and axis number from d into the slot.
     * When d is that slot itself, as it is after checkSetIfRegister calls updateGUI, this is a
     * self-copy.
     */
    private void copyBeanData(int index, BeanParamData d) {
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
        paramData[index].setAxisNum(d.getAxisNum());
    }

    /**
     * Wraps d in a CvmDataEvent with the bean as its source and hands it to the bean to fire. The
     * event type values passed in are 0 for configuration and trajectory edits and 3 for register
     * and pulse-scaling edits.
     */
    private void guiDataChanged(short eventType, BeanParamData d) {
        //Fires the event back to the bean parent
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d); //This fires the bean data that the GUI changed.
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * The event is fired before m_Config is updated. The new word is stored afterwards so that the
     * next radio-button action builds on it.
     */
    private void setInputConfig(short newConfig) {
        paramData[1].setUserValue(Integer.toString(newConfig));
        guiDataChanged((short) 0, paramData[1]);
        m_Config = newConfig;
    }

    /**
     * Reads bits 0x300 to select the matching input-type button. For the value 0x300, which
     * matches no case, no button is changed but the edge buttons are still enabled.
     */
    private void pwmConfigUpdate() {
        boolean isQuadrature = false;
        int temp = m_Config & 0x300;
        switch (temp) {
            case 0:
                pulseDirRadioButton.setSelected(true);
                break;
            case 256:
                pulseUpDwnRadioButton.setSelected(true);
                break;

            case 512:
                isQuadrature = true;
                QuadratureRadioButton.setSelected(true);
                break;
            default:
                break;
        }
        risingEdgeRadioButton.setEnabled(!isQuadrature);
        fallingEdgeRadioButton.setEnabled(!isQuadrature);

        // Quadrature shows the pair as a counts ratio, and the other input types as a stepping
        // resolution. getDocText copies this label text.
        if (isQuadrature) {
            steppingResLabel.setText("Ratio");
            steppingResUnits.setText("Input Counts =");
        } else {
            steppingResLabel.setText("Stepping Resolution");
            steppingResUnits.setText("Input Pulses =");
        }

        // Bit 0x1000 set selects falling edge and clear selects rising edge. The edge buttons are
        // in one group, so selecting one deselects the other.
        if ((m_Config & 0x1000) == 4096) {
            fallingEdgeRadioButton.setSelected(true);
        } else {
            risingEdgeRadioButton.setSelected(true);
        }

    }

    /**
     * Splits a packed scaling value into its low word (input) and its arithmetic-shifted high word
     * (output). For example 131075 (0x20003) gives input 3 and output 2, while -65535 (0xFFFF0001)
     * gives input 1 and output -1, which is shown as 1 with the invert box selected.
     */
    private void convertScaleText(String newValue) {
        int inputValue;
        int outputValue;

        try {
            inputValue = Integer.parseInt(newValue);
            // Masking keeps the low 16 bits as an unsigned 0 to 65535 value, whatever the sign of
            // the whole.
            inputValue &= 0xFFFF;

            outputValue = Integer.parseInt(newValue);
            // The shift keeps the sign, so a negative packed value yields a negative output word.
            outputValue >>= 16;
            if (outputValue < 0) {
                outputValue = Math.abs(outputValue);
                invertCheckBox.setSelected(true);
            } else {
                invertCheckBox.setSelected(false);
            }
        } catch (NumberFormatException e) {
            return;
        }

        inputPulsesTextField.setText(Integer.toString(inputValue));
        m_InputScale = Integer.toString(inputValue);

        outputPulsesTextField.setText(Integer.toString(outputValue));
        m_OutputScale = Integer.toString(outputValue);

        // If the user is still in a field, its new text is selected so that typing replaces it.
        if (outputPulsesTextField.hasFocus()) {
            outputPulsesTextField.selectAll();
        }

        if (inputPulsesTextField.hasFocus()) {
            inputPulsesTextField.selectAll();
        }

    }

    /**
     * Modal warning with no parent component, used by the pulse handlers before they restore a
     * rejected field.
     */
    private void showWarningMsg(String msg) {
        String Title = "Parameter Error.";
        JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Returns true when the field holds a register reference. The text is normalized to "R<n>",
     * the change is sent to the bean, and updateGUI is run again on the same object so labels and
     * the invert box follow the register state. A result of -1 from registerNumber leaves any
     * earlier register on the parameter; it is cleared only when the caller accepts a constant.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
        // -1 means the text is not a register reference, so the caller goes on to treat it as a
        // constant.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if (register == -1) {
            return false;
        }
        paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R" + register);
        paramData[paramIndex].setUserValue("R" + register);
        // The bean is told of the change before updateGUI refreshes the widgets from the same
        // slot.
        guiDataChanged((short) 3, paramData[paramIndex]);
        updateGUI(paramData[paramIndex]);
        return true;
    }

    /**
     * Register text is handled first. Otherwise the text must parse as an integer from 1 to 32767
     * to be accepted; anything else shows a warning and restores the field from m_InputScale.
     */
    private void handleInputPulsesTextFieldChange(boolean isFocus) {
        if (m_inhibitGuiEvents) {
            return;
        }

        // For the Enter key, focus is moved on by hand. On focus loss it has already moved.
        if (checkSetIfRegister(INDEX_SCALING_INPUT_PULSES, inputPulsesTextField)) {
            if(!isFocus) {
                // If actionPerformed, focus goes to Output text field.
                // If it is focus lost this happens automatically.
                outputPulsesTextField.requestFocus();
            }
            return;
        }

        // The flag is held until each path below is done, because the warning dialog and the focus
        // request can raise focus events on the pulse fields.
        m_inhibitGuiEvents = true;
        int inputValue;

        try {
            inputValue = Integer.parseInt(inputPulsesTextField.getText());
        } catch (NumberFormatException e) {
            inputValue = Integer.parseInt(m_InputScale);
            inputValue &= 0xFFFF;
            showWarningMsg("Parameter Input Error.");
            inputPulsesTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_SCALING_INPUT_PULSES], Integer.toString(inputValue)));
            m_inhibitGuiEvents = false;
            return;
        }

        // 32768 and above are rejected, as are zero and negative values. For example "40000"
        // brings the warning and puts back the previous value.
        if ((inputValue > 0) && (inputValue <= Short.MAX_VALUE)) {
            // Accepting a constant clears any register that was on the slot. checkSetIfRegister
            // leaves a register in place when the text is not a register reference, so this is
            // where it is removed.
            paramData[INDEX_SCALING_INPUT_PULSES].setRegister(-1);
            paramData[INDEX_SCALING_INPUT_PULSES].setUserValue(String.valueOf(inputValue));
            paramData[INDEX_SCALING_INPUT_PULSES].setAmplifierValue(inputValue);
            m_InputScale = String.valueOf(inputValue);
            outputPulsesTextField.requestFocus();
            guiDataChanged((short) 3, paramData[INDEX_SCALING_INPUT_PULSES]);
            m_inhibitGuiEvents = false;
            return;
        }

        // The out-of-range path restores from m_InputScale without the low-word mask used on the
        // parse-failure path.
        inputValue = Integer.parseInt(m_InputScale);
        showWarningMsg("Value must be greater than 0 and less than 32768");
        inputPulsesTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_SCALING_INPUT_PULSES], Integer.toString(inputValue)));
        m_inhibitGuiEvents = false;
    }

    /**
     * Works like the input handler, but the accepted value is negated when the invert box is
     * selected, so the stored output carries the direction.
     */
    private void handleOutputPulsesTextFieldChange(boolean isFocus) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (checkSetIfRegister(INDEX_SCALING_OUTPUT_PULSES, outputPulsesTextField)) {
            if(!isFocus) {
                // If actionPerformed, focus goes to Velocity text field.
                // If it is focus lost this happens automatically.
                velocityTextField.requestFocus();
            }
            return;
        }
        m_inhibitGuiEvents = true;
        int outputValue;

        try {
            outputValue = Integer.parseInt(outputPulsesTextField.getText());

        } catch (NumberFormatException e) {
            // The previous value is shown as its magnitude, because the sign is shown by the
            // invert box and not in the field.
            outputValue = Integer.parseInt(m_OutputScale);
            outputValue = Math.abs(outputValue);
            showWarningMsg("Parameter Input Error.");
            outputPulsesTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_SCALING_OUTPUT_PULSES], Integer.toString(outputValue)));
            m_inhibitGuiEvents = false;
            return;
        }

        if ((outputValue > 0) && (outputValue <= Short.MAX_VALUE)) {

            // For example, "4" with invert selected is stored as -4 in the user value, the
            // amplifier value and m_OutputScale.
            if (invertCheckBox.isSelected()) {
                outputValue *= -1;
            }
            // The invert box is enabled again only once the register gives way to a constant.
            invertCheckBox.setEnabled(true);
            paramData[INDEX_SCALING_OUTPUT_PULSES].setRegister(-1);
            paramData[INDEX_SCALING_OUTPUT_PULSES].setUserValue(String.valueOf(outputValue));
            paramData[INDEX_SCALING_OUTPUT_PULSES].setAmplifierValue(outputValue);
            m_OutputScale = String.valueOf(outputValue);
            velocityTextField.requestFocus();
            // The flag is cleared before the event is fired, unlike the input handler, which fires
            // first and clears afterwards.
            m_inhibitGuiEvents = false;
            guiDataChanged((short) 3, paramData[INDEX_SCALING_OUTPUT_PULSES]);
            return;
        }

        // The field is restored to the stored magnitude while the invert box keeps its current
        // state.
        outputValue = Integer.parseInt(m_OutputScale);
        outputValue = Math.abs(outputValue);
        showWarningMsg("Value must be greater than 0 and less than 32768");
        outputPulsesTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_SCALING_OUTPUT_PULSES], Integer.toString(outputValue)));
        m_inhibitGuiEvents = false;
    }

    /**
     * No range or number check is made here. Any text that is not a register reference is stored
     * as the user value and sent with event type 0.
     */
    private void handleDecelTextFieldChange(boolean isFocus) {
        if (checkSetIfRegister(INDEX_Decel, decelTextField)) {
            if(!isFocus) {
            //If action performed, focus goes to Input Resolution text field.
            //If it is focus Lost this happens automatically.
                inputPulsesTextField.requestFocus();
            }
                return;
        }

        // Focus moves to the input-pulse field on both the Enter and focus-loss paths, because the
        // request comes before the slot is updated.
        inputPulsesTextField.requestFocus();
        paramData[INDEX_Decel].setRegister(-1);
        paramData[INDEX_Decel].setUserValue(decelTextField.getText());
        guiDataChanged((short) 0, paramData[INDEX_Decel]);
    }

    /**
     * Same scheme as deceleration. A constant's text is stored unchecked and focus moves to the
     * deceleration field.
     */
    private void handleAccelTextFieldChange(boolean isFocus) {
        if (checkSetIfRegister(INDEX_Accel, accelTextField)) {
            if(!isFocus) {
            //If action performed, focus goes to Decel text field.
            //If it is focus Lost this happens automatically.
                decelTextField.requestFocus();
            }
            return;
        }

        decelTextField.requestFocus();
        paramData[INDEX_Accel].setRegister(-1);
        paramData[INDEX_Accel].setUserValue(accelTextField.getText());
        guiDataChanged((short) 0, paramData[INDEX_Accel]);
    }


    /**
     * Same scheme as deceleration. A constant's text is stored unchecked and focus moves to the
     * acceleration field.
     */
    private void handleVelTextFieldChange(boolean isFocus) {
        if (checkSetIfRegister(INDEX_Velocity, velocityTextField)) {
            if(!isFocus) {
                //If action performed, focus goes to Accel text field.
                //If it is Focus Lost this happens automatically.
                accelTextField.requestFocus();
            }
                return;
        }

        accelTextField.requestFocus();
        paramData[INDEX_Velocity].setRegister(-1);
        paramData[INDEX_Velocity].setUserValue(velocityTextField.getText());
        guiDataChanged((short) 0, paramData[INDEX_Velocity]);
    }



    /**
     * Derives the two separate pulse slots from the packed scaling slot. A register scaling makes
     * both slots and both fields point at the same register.
     */
    public void updateScaling() {
        int register = paramData[INDEX_SCALING].getRegister();
        if (register != -1) {
            // scaling is a register set both registers to it.
            paramData[INDEX_SCALING_OUTPUT_PULSES].setRegister(register);
            outputPulsesTextField.setText("R" + register);
            paramData[INDEX_SCALING_OUTPUT_PULSES].setUserValue("R" + register);

            paramData[INDEX_SCALING_INPUT_PULSES].setRegister(register);

            paramData[INDEX_SCALING_INPUT_PULSES].setUserValue("R" + register);
            inputPulsesTextField.setText("R" + register);
        }

        // low word is the input scale, high word the output scale
        int inputValue = Integer.parseInt(paramData[INDEX_SCALING].getAmplifierValue());
        int outputValue = inputValue;
        inputValue &= 0xFFFF;
        outputValue >>= 16;

        m_InputScale = Integer.toString(inputValue);
        m_OutputScale = Integer.toString(outputValue);

        paramData[INDEX_SCALING_OUTPUT_PULSES].setAmplifierValue(outputValue);
        // User values are replaced by the split numbers only for a constant, so the "R" text set
        // above stays in place for a register.
        if (register == -1) {
            paramData[INDEX_SCALING_OUTPUT_PULSES].setUserValue(Integer.toString(outputValue));
        }

        paramData[INDEX_SCALING_INPUT_PULSES].setAmplifierValue(inputValue);
        if (register == -1) {
            paramData[INDEX_SCALING_INPUT_PULSES].setUserValue(Integer.toString(inputValue));
        }
    }

    private String pad(int i) {
        return HardwareInfo.pad(i);
    }

    /**
     * Builds one "\r"-terminated line per entry, indented by pad(4) for headings and pad(5) for
     * details, from the current widget text and selections. When the axis label is hidden, the
     * first entry is only padding.
     */
    public ArrayList getDocText() {
        ArrayList docTxt = new ArrayList();
        String text = pad(4);
        if(axisLabel.isVisible()) {
            text = pad(4) + axisLabel.getText() + ", " + "\r";
        }
        docTxt.add(text);
        text = pad(4) +"Control Input" + "\r";
        docTxt.add(text);

        // The input-type line falls through to the quadrature button text when neither other
        // button is selected.
        text = pad(5);
        if (pulseDirRadioButton.isSelected()) {
            text += pulseDirRadioButton.getText();
        }
        else if(pulseUpDwnRadioButton.isSelected()) {
            text += pulseUpDwnRadioButton.getText();
        } else {
            text += QuadratureRadioButton.getText();
        }
        text += "\r";
        docTxt.add(text);

        text = pad(4) + "Increment position On "+ "\r";
        docTxt.add(text);

        text = pad(5);
        if(risingEdgeRadioButton.isSelected()) {
            text += risingEdgeRadioButton.getText();
        } else {
            text += fallingEdgeRadioButton.getText();
        }
        text +=  "\r";
        docTxt.add(text);

        text = pad(4) + steppingResLabel.getText() + "\r";
        docTxt.add(text);

        text = pad(5);
        // For stepper units, the displayed label is replaced by the ASCII micro-step string from
        // HardwareInfo.
        String units = outputPulsesUnits.getText();
        if(isStepper) {
            units = HardwareInfo.uStepsAsciiString;
            units = "Output " + units;
        }
        text += inputPulsesTextField.getText() + " "
                + steppingResUnits.getText() + " ";
        text += outputPulsesTextField.getText() + " " + units + ", ";
        // Only a selected invert box adds text. Otherwise the line ends in ", ".
        if (invertCheckBox.isSelected()) {
            text += "Invert Command";
        }
        text += "\r";
        docTxt.add(text);

        text = pad(4) + "Trajectory Limits" + "\r";
        docTxt.add(text);

        // One line lists velocity, acceleration and deceleration, each as label, field text and
        // unit label.
        text = pad(5);
        text += velocityLabel.getText() + " " + velocityTextField.getText() + " ";
        text += velocityUnitsLabel.getText() + ", ";
        text += accelLabel.getText() + " " + accelTextField.getText() + " ";
        text += accelUnitsLabel.getText() + ", ";
        text += decelLabel.getText() + " " + decelTextField.getText() + " ";
        text += decelUnitsLabel.getText();
        text += "\r";
        docTxt.add(text);

        return docTxt;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // axisButtonGroup and commandSourceGroup are created but no button is added to either of
        // them.
        InputControlGroup = new ButtonGroup();
        EdgeInputGroup = new ButtonGroup();
        commandSourceGroup = new ButtonGroup();
        axisButtonGroup = new ButtonGroup();
        controlInputLabel = new JLabel();
        pulseDirRadioButton = new JRadioButton();
        pulseUpDwnRadioButton = new JRadioButton();
        QuadratureRadioButton = new JRadioButton();
        incrementPosLabel = new JLabel();
        risingEdgeRadioButton = new JRadioButton();
        fallingEdgeRadioButton = new JRadioButton();
        steppingResLabel = new JLabel();
        inputPulsesTextField = new JTextField();
        steppingResUnits = new JLabel();
        outputPulsesTextField = new JTextField();
        invertCheckBox = new JCheckBox();
        jPanel1 = new JPanel();
        velocityLabel = new JLabel();
        accelLabel = new JLabel();
        decelLabel = new JLabel();
        velocityTextField = new JTextField();
        accelTextField = new JTextField();
        decelTextField = new JTextField();
        velocityUnitsLabel = new JLabel();
        accelUnitsLabel = new JLabel();
        decelUnitsLabel = new JLabel();
        outputPulsesUnits = new JLabel();
        axisLabel = new JLabel();

        controlInputLabel.setText("Control Input:");

        // Each group makes its buttons mutually exclusive. Every button's action is routed to a
        // method that builds a new configuration word.
        InputControlGroup.add(pulseDirRadioButton);
        pulseDirRadioButton.setMnemonic('p');
        pulseDirRadioButton.setText("Pulse and Direction");
        pulseDirRadioButton.setToolTipText("Two wire Step and Direction Input.");
        pulseDirRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pulseDirRadioButton.setMargin(new Insets(0, 0, 0, 0));
        pulseDirRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulseDirRadioButtonActionPerformed(evt);
            }
        });

        InputControlGroup.add(pulseUpDwnRadioButton);
        pulseUpDwnRadioButton.setMnemonic('u');
        pulseUpDwnRadioButton.setText("Pulse Up / Pulse Down");
        pulseUpDwnRadioButton.setToolTipText("Two wire Forward and Reverse Input.");
        pulseUpDwnRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pulseUpDwnRadioButton.setMargin(new Insets(0, 0, 0, 0));
        pulseUpDwnRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulseUpDwnRadioButtonActionPerformed(evt);
            }
        });

        InputControlGroup.add(QuadratureRadioButton);
        QuadratureRadioButton.setMnemonic('e');
        QuadratureRadioButton.setText("Quadrature");
        QuadratureRadioButton.setToolTipText("Incremental, Single Ended or Differential Encoder Input.");
        QuadratureRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        QuadratureRadioButton.setMargin(new Insets(0, 0, 0, 0));
        QuadratureRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                QuadratureRadioButtonActionPerformed(evt);
            }
        });

        incrementPosLabel.setText("Increment Position On:");

        EdgeInputGroup.add(risingEdgeRadioButton);
        risingEdgeRadioButton.setMnemonic('r');
        risingEdgeRadioButton.setText("Rising Edge");
        risingEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        risingEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        risingEdgeRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                risingEdgeRadioButtonActionPerformed(evt);
            }
        });

        EdgeInputGroup.add(fallingEdgeRadioButton);
        fallingEdgeRadioButton.setMnemonic('f');
        fallingEdgeRadioButton.setText("Falling Edge");
        fallingEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fallingEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        fallingEdgeRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fallingEdgeRadioButtonActionPerformed(evt);
            }
        });

        steppingResLabel.setText("Stepping Resolution:");

        // Both pulse fields react to Enter through an action listener and to leaving the field
        // through a focus listener. Both routes end in the same handler, with a flag that says
        // which route it was.
        inputPulsesTextField.setHorizontalAlignment(JTextField.TRAILING);
        inputPulsesTextField.setToolTipText("Entered integer value sets numerator of Input/Output pulse ratio.");
        inputPulsesTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputPulsesTextFieldActionPerformed(evt);
            }
        });
        inputPulsesTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                inputPulsesTextFieldFocusLost(evt);
            }
        });

        // The label's mnemonic moves focus to the input-pulse field through setLabelFor.
        steppingResUnits.setDisplayedMnemonic('i');
        steppingResUnits.setLabelFor(inputPulsesTextField);
        steppingResUnits.setText("Input Pulses = ");

        outputPulsesTextField.setHorizontalAlignment(JTextField.TRAILING);
        outputPulsesTextField.setToolTipText("Entered integer value sets denominator of Input/Output pulse ratio.");
        outputPulsesTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputPulsesTextFieldActionPerformed(evt);
            }
        });
        outputPulsesTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                outputPulsesTextFieldFocusLost(evt);
            }
        });

        // The action handler reads the output field and stores the signed output value.
        invertCheckBox.setMnemonic('c');
        invertCheckBox.setText("Invert Command");
        invertCheckBox.setToolTipText("Changes direction of motion for given Input command.");
        invertCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertCheckBox.setMargin(new Insets(0, 0, 0, 0));
        invertCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertCheckBoxActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder("Trajectory Limits"));

        velocityLabel.setDisplayedMnemonic('v');
        velocityLabel.setText("Velocity:");

        accelLabel.setDisplayedMnemonic('a');
        accelLabel.setText("Accel.:");

        decelLabel.setDisplayedMnemonic('d');
        decelLabel.setText("Decel.:");

        velocityTextField.setHorizontalAlignment(JTextField.TRAILING);
        velocityTextField.setToolTipText("Move velocity value.");
        velocityTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                velocityTextFieldActionPerformed(evt);
            }
        });
        velocityTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                velocityTextFieldFocusLost(evt);
            }
        });

        accelTextField.setHorizontalAlignment(JTextField.TRAILING);
        accelTextField.setToolTipText("Move acceleration value.");
        accelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                accelTextFieldActionPerformed(evt);
            }
        });
        accelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                accelTextFieldFocusLost(evt);
            }
        });

        decelTextField.setHorizontalAlignment(JTextField.TRAILING);
        decelTextField.setToolTipText("Move deceleration value.");
        decelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                decelTextFieldActionPerformed(evt);
            }
        });
        decelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                decelTextFieldFocusLost(evt);
            }
        });

        // Placeholder text, replaced with real unit labels when updateGUI handles ids 203 to 205.
        velocityUnitsLabel.setText("jLabel9");

        accelUnitsLabel.setText("jLabel10");

        decelUnitsLabel.setText("jLabel11");

        // Swing Layout Extensions GroupLayout for the trajectory box: labels, fields and unit
        // labels in three columns, with each row aligned on the text baseline.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(velocityLabel)
                .add(accelLabel)
                .add(decelLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(decelTextField)
                .add(velocityTextField)
                .add(accelTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 97, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(velocityUnitsLabel)
                .add(accelUnitsLabel)
                .add(decelUnitsLabel))
                .addContainerGap(56, Short.MAX_VALUE))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(velocityLabel)
                .add(velocityTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(velocityUnitsLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(accelLabel)
                .add(accelUnitsLabel)
                .add(accelTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(decelLabel)
                .add(decelTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(decelUnitsLabel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        outputPulsesUnits.setDisplayedMnemonic('t');
        outputPulsesUnits.setLabelFor(outputPulsesTextField);
        outputPulsesUnits.setText("Output Counts");

        // Style value 1 is Font.BOLD.
        axisLabel.setFont(new Font("Tahoma", 1, 11));
        axisLabel.setText("Axis Selection:");

        // Lays out the whole panel: axis label on top, input type and edge choices side by side,
        // then the pulse ratio row, the invert box and the trajectory box.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(steppingResLabel)
                .add(invertCheckBox)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(controlInputLabel)
                .add(layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pulseDirRadioButton)
                .add(QuadratureRadioButton)
                .add(pulseUpDwnRadioButton))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 54, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(incrementPosLabel)
                .add(layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(fallingEdgeRadioButton)
                .add(risingEdgeRadioButton)))))
                .add(layout.createSequentialGroup()
                .add(inputPulsesTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(steppingResUnits)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPulsesTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPulsesUnits))
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(axisLabel))
                .addContainerGap())
                );

        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(axisLabel)
                .add(27, 27, 27)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(controlInputLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pulseDirRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pulseUpDwnRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(QuadratureRadioButton)
                .add(19, 19, 19)
                .add(steppingResLabel))
                .add(layout.createSequentialGroup()
                .add(incrementPosLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(risingEdgeRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(fallingEdgeRadioButton)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(inputPulsesTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(steppingResUnits)
                .add(outputPulsesTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(outputPulsesUnits))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(invertCheckBox)
                .add(14, 14, 14)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }

    /**
     * The output field shows a magnitude, and this stores it negated when the box is selected. For
     * example, field "4" with the box checked gives -4, and unchecking gives 4. The text must
     * parse as an integer.
     */
    private void invertCheckBoxActionPerformed(ActionEvent evt)
{
        // Negate Field
        int b = Integer.parseInt(outputPulsesTextField.getText());

        if (invertCheckBox.isSelected()) {
            b *= -1;
        }


        paramData[INDEX_SCALING_OUTPUT_PULSES].setUserValue(String.valueOf(b));
        paramData[INDEX_SCALING_OUTPUT_PULSES].setAmplifierValue(b);
        m_OutputScale = String.valueOf(b);
        guiDataChanged((short) 3, paramData[INDEX_SCALING_OUTPUT_PULSES]);
        // Clears the flag whatever state it was in when the box was clicked.
        m_inhibitGuiEvents = false;
}

/**
 * Runs the handler only if the text differs from the stored user value, or the slot holds a
 * register. In the register case, reprocessing lets a constant typed in place of "R<n>" clear the
 * register.
 */
private void decelTextFieldFocusLost(FocusEvent evt)
{

    if((decelTextField.getText().compareTo(paramData[INDEX_Decel].getUserValue()) != 0)
    || (paramData[INDEX_Decel].isRegister())) {
        handleDecelTextFieldChange(true);
    }
}

/**
 * Same test as for deceleration, applied to the acceleration slot.
 */
private void accelTextFieldFocusLost(FocusEvent evt)
{
    if((accelTextField.getText().compareTo(paramData[INDEX_Accel].getUserValue()) != 0)
    || (paramData[INDEX_Accel].isRegister())) {
        handleAccelTextFieldChange(true);
    }

}

/**
 * Same test as for deceleration, applied to the velocity slot.
 */
private void velocityTextFieldFocusLost(FocusEvent evt)
{
    if((velocityTextField.getText().compareTo(paramData[INDEX_Velocity].getUserValue()) != 0)
    || (paramData[INDEX_Velocity].isRegister())) {
        handleVelTextFieldChange(true);
    }

}

private void decelTextFieldActionPerformed(ActionEvent evt)
{
    handleDecelTextFieldChange(false);
}

private void accelTextFieldActionPerformed(ActionEvent evt)
{
    handleAccelTextFieldChange(false);
}

private void velocityTextFieldActionPerformed(ActionEvent evt)
{
    handleVelTextFieldChange(false);
}

/**
 * The text is compared with the low word of the last accepted input value. If it matches, leaving
 * the field sends nothing.
 */
private void inputPulsesTextFieldFocusLost(FocusEvent evt)
{
    if (m_inhibitGuiEvents) {
        return;
    }
    int a = Integer.parseInt(m_InputScale) & 0xFFFF;
    
    if(inputPulsesTextField.getText().compareTo(Integer.toString(a)) == 0)
        return;
    
    handleInputPulsesTextFieldChange(true);
    
    
}

/**
 * The text is compared with the magnitude of the high word of the packed scaling value m_Scale,
 * not with m_OutputScale. A match skips the handler.
 */
private void outputPulsesTextFieldFocusLost(FocusEvent evt)
{
    
    if (m_inhibitGuiEvents) {
        return;
    }
    int b = Integer.parseInt(m_Scale);
    b = Integer.parseInt(m_Scale);
    b >>= 16;
    b = Math.abs(b);
    
    if(outputPulsesTextField.getText().compareTo(Integer.toString(b)) == 0)
        return;
    
    handleOutputPulsesTextFieldChange(true);
    
}

/**
 * The Enter key goes straight to the handler, with no comparison against stored values.
 */
private void outputPulsesTextFieldActionPerformed(ActionEvent evt)
{
    if (m_inhibitGuiEvents) {
        return;
    }
    handleOutputPulsesTextFieldChange(false);
}

private void inputPulsesTextFieldActionPerformed(ActionEvent evt)
{
    if (m_inhibitGuiEvents) {
        return;
    }
    handleInputPulsesTextFieldChange(false);
}

/**
 * Sets bit 0x1000 and leaves the other bits alone. For example, 0x0100 becomes 0x1100.
 */
private void fallingEdgeRadioButtonActionPerformed(ActionEvent evt)
{
    short newConfig = (short) (m_Config | 0x1000);
    setInputConfig(newConfig);
}

/**
 * Clears bit 0x1000 and leaves the other bits alone.
 */
private void risingEdgeRadioButtonActionPerformed(ActionEvent evt)
{
    short newConfig = (short) (m_Config & ~0x1000);
    setInputConfig(newConfig);
}

/**
 * Clears the two input-type bits and then sets 0x200. For example, 0x1100 becomes 0x1200, and the
 * edge bit is kept.
 */
private void QuadratureRadioButtonActionPerformed(ActionEvent evt)
{

    short newConfig = (short) (m_Config & ~0x300);
    newConfig |= 0x200;
    setInputConfig(newConfig);
}

/**
 * Clears the input-type bits and sets 0x100, the value pwmConfigUpdate maps to the up/down button.
 */
private void pulseUpDwnRadioButtonActionPerformed(ActionEvent evt)
{
    short newConfig = (short) (m_Config & ~0x300);

    newConfig |= 0x100;
    setInputConfig(newConfig);

}

/**
 * Leaves both input-type bits clear, the value pwmConfigUpdate maps to the pulse-and-direction
 * button.
 */
private void pulseDirRadioButtonActionPerformed(ActionEvent evt)
{
    short newConfig = (short) (m_Config & ~0x300);
    setInputConfig(newConfig);
}

    /**
     * Widgets created in initComponents. updateGUI, the handlers and getDocText read and write
     * them.
     */
    private ButtonGroup EdgeInputGroup;
    private ButtonGroup InputControlGroup;
    private JRadioButton QuadratureRadioButton;
    private JLabel accelLabel;
    private JTextField accelTextField;
    private JLabel accelUnitsLabel;
    private ButtonGroup axisButtonGroup;
    private JLabel axisLabel;
    private ButtonGroup commandSourceGroup;
    private JLabel controlInputLabel;
    private JLabel decelLabel;
    private JTextField decelTextField;
    private JLabel decelUnitsLabel;
    private JRadioButton fallingEdgeRadioButton;
    private JLabel incrementPosLabel;
    private JTextField inputPulsesTextField;
    private JCheckBox invertCheckBox;
    private JPanel jPanel1;
    private JTextField outputPulsesTextField;
    private JLabel outputPulsesUnits;
    private JRadioButton pulseDirRadioButton;
    private JRadioButton pulseUpDwnRadioButton;
    private JRadioButton risingEdgeRadioButton;
    private JLabel steppingResLabel;
    private JLabel steppingResUnits;
    private JLabel velocityLabel;
    private JTextField velocityTextField;
    private JLabel velocityUnitsLabel;
}
