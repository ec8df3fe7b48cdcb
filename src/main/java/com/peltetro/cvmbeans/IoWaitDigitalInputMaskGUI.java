/*
 * Swing panel that edits one wait-on-digital-inputs step. For each of eight inputs it sets Hi, Lo
 * or X, and it also sets a bank and an optional time-out that jumps to a sequence and step. Five
 * BeanParamData entries in paramData hold the values as text. updateGUI copies incoming data into
 * those entries and into the widgets. Each user action rewrites the matching entry and sends it
 * through guiDataChanged as a type 3 CvmDataEvent on the owning CvmBean. The int fields
 * m_hiLoMask, m_xMask, m_config and m_combinedSeqAndStepNumber mirror the entries as bit fields,
 * and m_inhibitGuiEvents is raised around programmatic changes so that listeners which check it do
 * not echo values back.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.IoModuleConstants;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each input's Hi, Lo and X buttons share one ButtonGroup, and the two masks together encode the
 * choice. A set X bit means X; otherwise a set hi/lo bit means Hi, and a clear one means Lo.
 */
public class IoWaitDigitalInputMaskGUI extends JPanel implements CvmGui
{
    /**
     * Positions of the five entries in paramData, in the order the constructor builds them; every
     * handler reaches paramData through these indexes.
     */
    public static final int INDEX_INPUT_MASK_HILO = 0;
    public static final int INDEX_MASK_X = 1;
    public static final int INDEX_CONFIG = 2;
    public static final int INDEX_TIME = 3;
    public static final int INDEX_SEQUENCE = 4;

    /**
     * Parameter ids that updateGUI switches on to route an incoming BeanParamData to its widget
     * and its paramData slot.
     */
    public static final short PARAM_MASK_HILO = (short) 0x1001;
    public static final short PARAM_MASK_X = (short) 0x1025;
    public static final short PARAM_CONFIG = (short) 0x1007;
    public static final short PARAM_TIME = (short) 0x1006;
    public static final short PARAM_SEQUENCE_STEP = (short) 0x1022;

    /**
     * While true, the combo box, check box, focus and jump handlers return at once. It is raised
     * around setSelectedIndex calls, because JComboBox fires an ActionEvent on a programmatic
     * selection. It is also raised around warning dialogs, whose focus shift would otherwise fire
     * focusLost and validate the field again. The radio-button handlers do not read it.
     */
    private boolean m_inhibitGuiEvents = false;
    private CvmBean cvmBean;
    /**
     * Live entries for the five parameters, returned as the array itself by getParamData. Values
     * are stored as text and read back with Integer.parseInt, Short.parseShort or
     * getAmpValueShort.
     */
    private BeanParamData[] paramData;
    private BeanParamData[] optionalData;

    /**
     * Bit i set means input i is Hi and clear means Lo; only the low eight bits drive the buttons.
     */
    private int m_hiLoMask = 0;
    /**
     * Bit i set means input i is X. The start value -1 has every bit set, which matches the X
     * buttons that initComponents preselects and the PARAM_MASK_X default built from this field.
     */
    private short m_xMask = -1;

    /**
     * Number of entries put into jumpSeqComboBox (indexes 0 to 31); setSequenceAndStep treats any
     * low byte at or above it as out of range.
     */
    private int MAX_INDEX_COUNT = 32;

    public static final short TIME_OUT_BIT_MASK = (short) 0x10;

    /**
     * The low nibble holds the bank index, and TIME_OUT_BIT_MASK marks the time-out as enabled.
     */
    private int m_config = 0;

    /**
     * Index i of each array is input i. The arrays are filled in myInit and are null until then,
     * so setHiLoXbuttons and setCVMOpMode need myInit to have run.
     */
    private JRadioButton[] m_xRadioButtonArray;
    private JRadioButton[] m_hiRadioButtonArray;
    private JRadioButton[] m_loRadioButtonArray;

    private JLabel[] m_inputLabelArray;

    /**
     * The low byte is the jump sequence index and the high byte is the step number minus one, so
     * sequence 3, step 2 is held as 0x0103.
     */
    private int m_combinedSeqAndStepNumber = 0;

    /**
     * Only its length, eight, is read, to bound the input loop in getDocText.
     */
    private static final String[] availableOutputsArray =
            {"Input 0", "Input 1", "Input 2", "Input 3", "Input 4", "Input 5",
             "Input 6", "Input 7"};

    /** Creates new form IoWaitDigitalInputMaskGUI */
    public IoWaitDigitalInputMaskGUI(CvmBean bean)
    {
        cvmBean = bean;

        // Defaults: hi/lo mask 0 (all Lo), X mask -1 (all X), config 0 (bank index 0, time-out
        // off), time 250, and sequence word 0 (sequence 0, step 1). The 250 and the step 1 match
        // the starting text of timeOutTextField and stepTextField, so the first focus loss on
        // those fields sends nothing.
        paramData = new BeanParamData[]
                    { new BeanParamData(PARAM_MASK_HILO, "0", "0", "", (short) 0),
                    new BeanParamData(PARAM_MASK_X, String.valueOf(m_xMask),
                                      String.valueOf(m_xMask), "", (short) 0),
                    new BeanParamData(PARAM_CONFIG, "0", "0", "", (short) 0),
                    new BeanParamData(PARAM_TIME, "250", "250", "",
                                      (short) 1),
                    new BeanParamData(PARAM_SEQUENCE_STEP, "0", "0", "", (short) 0)};
        // initComponents creates and wires the widgets, and myInit then loads the combo boxes and
        // gathers the widgets into the per-input arrays, so the two calls cannot be swapped.
        initComponents();
        myInit();
    }

    private void myInit()
    {
        // Adding the first item to an empty JComboBox selects it and fires an ActionEvent, so
        // events are held back until both lists are loaded.
        m_inhibitGuiEvents = true;
        GuiUtilities.setupComboBox(bankComboBox, IoModuleConstants.DIOBankLabelsArray);

        // The entries are the strings "0" to "31", so a selected index equals the sequence number
        // it shows.
        for (int i = 0; i < MAX_INDEX_COUNT; i++)
        {
            jumpSeqComboBox.addItem("" + i);
        }
        m_hiRadioButtonArray = new JRadioButton[]
                               { hiRadioButton0, hiRadioButton1, hiRadioButton2,
                               hiRadioButton3, hiRadioButton4, hiRadioButton5,
                               hiRadioButton6, hiRadioButton7};
        m_loRadioButtonArray = new JRadioButton[]
                               { loRadioButton0, loRadioButton1, loRadioButton2,
                               loRadioButton3, loRadioButton4, loRadioButton5,
                               loRadioButton6, loRadioButton7};

        m_xRadioButtonArray = new JRadioButton[]
                              { xRadioButton0, xRadioButton1, xRadioButton2,
                              xRadioButton3, xRadioButton4, xRadioButton5,
                              xRadioButton6, xRadioButton7};

        m_inputLabelArray = new JLabel[]
                            { inLabel0, inLabel1, inLabel2, inLabel3, inLabel4,
                            inLabel5, inLabel6, inLabel7};
        m_inhibitGuiEvents = false;
    }

    /**
     * Parses the stored text and throws NumberFormatException if the entry holds anything but an
     * int.
     */
    public int getHiLOMask()
    {
        return Integer.parseInt(paramData[INDEX_INPUT_MASK_HILO].getAmplifierValue());
    }

    /**
     * Writes only the paramData text; m_hiLoMask and the buttons keep their current values.
     */
    public void setHiLOMask(int mask)
    {
        paramData[INDEX_INPUT_MASK_HILO].setAmplifierValue(Integer.toString(mask));
    }

    public int getXMask()
    {
        return Integer.parseInt(paramData[INDEX_MASK_X].getAmplifierValue());
    }

    /**
     * Besides the text, this updates m_xMask and redraws all buttons, using the current m_hiLoMask
     * for inputs whose X bit is clear. The short cast keeps the low 16 bits, so 255 stays 255 and
     * -1 stays -1.
     */
    public void setXMask(int mask)
    {
        paramData[INDEX_MASK_X].setAmplifierValue(Integer.toString(mask));
        m_xMask = (short) mask;
        setHiLoXbuttons();
    }

    public BeanParamData[] getParamData()
    {
        return paramData;
    }

    public BeanParamData[] getOptionalData()
    {
        return null;
    }

    /**
     * An opMode above zero disables every editing control, and zero or below enables them. The
     * three time-out detail fields are enabled only when enabled is true and the box is ticked,
     * which is the same rule enableTimeOutGui applies.
     */
    public void setCVMOpMode(short opMode)
    {
        boolean enabled = true;
        if (opMode > 0)
        {
            enabled = false;
        }

        bankLabel.setEnabled(enabled);
        bankComboBox.setEnabled(enabled);
        hiLabel1.setEnabled(enabled);
        loLabel1.setEnabled(enabled);
        xLabel1.setEnabled(enabled);
        hiLabel2.setEnabled(enabled);
        loLabel2.setEnabled(enabled);
        xLabel2.setEnabled(enabled);
        timeOutLabel.setEnabled(enabled);
        jumpLabel1.setEnabled(enabled);
        jumpLabel2.setEnabled(enabled);
        stepNumberLabel.setEnabled(enabled);

        timeOutUnitsLabel.setEnabled(enabled);
        timeOutCheckBox.setEnabled(enabled);
        timeOutTextField.setEnabled(enabled && timeOutCheckBox.isSelected());
        jumpSeqComboBox.setEnabled(enabled && timeOutCheckBox.isSelected());
        stepTextField.setEnabled(enabled && timeOutCheckBox.isSelected());

        for (int i = 0; i < m_xRadioButtonArray.length; i++)
        {
            m_xRadioButtonArray[i].setEnabled(enabled);
            m_loRadioButtonArray[i].setEnabled(enabled);
            m_hiRadioButtonArray[i].setEnabled(enabled);
        }

        // setUpInputs sets the same radio buttons again and adds the eight input labels, so the
        // labels follow opMode too.
        setUpInputs(enabled);
    }

    /**
     * Switches only the time-out detail fields and leaves the check box alone. It is called from
     * updateGUI for PARAM_CONFIG and from the check-box handler.
     */
    private void enableTimeOutGui(boolean ena)
    {
        timeOutTextField.setEnabled(ena);
        jumpSeqComboBox.setEnabled(ena);
        stepTextField.setEnabled(ena);
    }

    /**
     * Redraws all eight button triples from m_hiLoMask and m_xMask. For each input it first picks
     * Hi or Lo from the hi/lo bit, then selects X if the X bit is set, and that overrides the
     * first choice through the shared ButtonGroup. Example: hi/lo 0x05 and X 0x01 give input 0 X,
     * input 1 Lo, input 2 Hi and inputs 3 to 7 Lo. setSelected fires no ActionEvent, so nothing is
     * sent.
     */
    private void setHiLoXbuttons()
    {
        for (int i = 0; i < 8; i++)
        {
            int y = 1 << i;
            int x = m_hiLoMask & y;
            if ( (m_hiLoMask & (1 << i)) == (1 << i))
            {
                m_hiRadioButtonArray[i].setSelected(true);

            }
            else
            {
                m_loRadioButtonArray[i].setSelected(true);
            }

            if ( (m_xMask & (1 << i)) == (1 << i))
            {
                m_xRadioButtonArray[i].setSelected(true);
            }
        }
    }

    /**
     * Loads one parameter from the bean into the widgets and into paramData. A PARAM_MASK_HILO
     * update only stores the mask, and the buttons are redrawn when PARAM_MASK_X arrives. The
     * hi/lo mask must therefore come first for both masks to show. Ids not listed fall through and
     * are ignored.
     */
    public void updateGUI(BeanParamData d)
    {
        switch (d.getId())
        {
          case PARAM_MASK_HILO:

              m_hiLoMask = Integer.parseInt(d.getAmplifierValue());
              copyBeanData(INDEX_INPUT_MASK_HILO, d);
              break;

          case PARAM_TIME:

              // A register-backed time shows as R followed by the register number instead of a
              // value.
              if (d.isRegister())
              {
                  timeOutTextField.setText("R" + d.getRegister());
              }
              else
              {
                  timeOutTextField.setText(d.getAmplifierValue());
              }
              copyBeanData(INDEX_TIME, d);
              break;

          case PARAM_CONFIG:

              // Example: 0x13 selects bank index 3 when the combo box has at least four entries,
              // and it ticks the time-out box through bit 0x10.
              m_config = Short.parseShort(d.getAmplifierValue());
              int bank = m_config & 0xF;
              // A bank past the last combo entry selects bank 0 instead.
              if (bank >= bankComboBox.getItemCount()) bank = 0;
              m_inhibitGuiEvents = true;
              bankComboBox.setSelectedIndex(bank);
              m_inhibitGuiEvents = false;
              // setSelected on the check box fires no ActionEvent, so the detail fields are
              // switched directly on the next line.
              timeOutCheckBox.setSelected( (m_config & TIME_OUT_BIT_MASK) ==
                                          TIME_OUT_BIT_MASK);
              enableTimeOutGui(timeOutCheckBox.isSelected());

              copyBeanData(INDEX_CONFIG, d);

              break;

          case PARAM_SEQUENCE_STEP:

              // setSequenceAndStep can zero an out-of-range sequence byte. Writing the word back
              // into d makes copyBeanData store the corrected value instead of the raw one.
              setSequenceAndStep(d.getAmpValueShort());
              d.setAmplifierValue(m_combinedSeqAndStepNumber);
              copyBeanData(INDEX_SEQUENCE, d);

              break;

          case PARAM_MASK_X:

              // The buttons are redrawn only after the copy, and the redraw uses this mask
              // together with whatever hi/lo mask arrived earlier.
              m_xMask = Short.parseShort(d.getAmplifierValue());
              copyBeanData(INDEX_MASK_X, d);
              setHiLoXbuttons();
              break;

        }
    }

    /**
     * Splits the combined word into the combo selection and the step text. The low byte must be
     * below MAX_INDEX_COUNT; otherwise it is zeroed in the stored word and sequence 0 is selected.
     * The step text is the high byte plus one. Example: 0x0541 has low byte 65, so the word
     * becomes 0x0500, the combo shows 0 and the step field shows 6; 0x0203 shows sequence 3 and
     * step 3.
     */
    private void setSequenceAndStep(int config)
    {
        m_combinedSeqAndStepNumber = config;

        m_inhibitGuiEvents = true;
        int ind = m_combinedSeqAndStepNumber;
        ind &= 255; // 0x00FF

        // The mask keeps ind in 0 to 255, so only the upper bound can fail here.
        if (ind < MAX_INDEX_COUNT && ind >= 0)
        {
            jumpSeqComboBox.setSelectedIndex(ind);
        }
        else
        {
            m_combinedSeqAndStepNumber = (short) (m_combinedSeqAndStepNumber &
                                                  0xFF00);
            jumpSeqComboBox.setSelectedIndex(0);
        }
        // Only the high byte is taken from config itself, so a zeroed sequence byte does not
        // change the step shown.
        ind = config & 0xFF00;
        ind >>= 8;
        stepTextField.setText("" + (ind + 1));

        m_inhibitGuiEvents = false;
        paramData[INDEX_SEQUENCE].setAmplifierValue(m_combinedSeqAndStepNumber);
    }

    /**
     * Copies user value, amplifier value, units and register from d into the slot at index.
     */
    private void copyBeanData(int index, BeanParamData d)
    {
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }

    /**
     * Sets the enabled state of each input's three buttons and its IN label together.
     */
    private void setUpInputs(boolean enabled)
    {

        for (int i = 0; i < m_xRadioButtonArray.length; i++)
        {
            m_xRadioButtonArray[i].setEnabled(enabled);
            m_loRadioButtonArray[i].setEnabled(enabled);
            m_hiRadioButtonArray[i].setEnabled(enabled);
            m_inputLabelArray[i].setEnabled(enabled);
        }
    }

    /**
     * Sets bit inputNum in the hi/lo mask and sends it, then clears the same bit in the X mask and
     * sends that too, so one click produces two events. Example: input 2 with hi/lo 0x01 and X -1
     * gives hi/lo 0x05 and X -5, which is 0xFFFB as a short.
     */
    void hiRadioButton_actionPerformed(short inputNum)
    {
        m_hiLoMask = m_hiLoMask | (1 << inputNum);

        paramData[INDEX_INPUT_MASK_HILO].setAmplifierValue(Integer.toString(
                m_hiLoMask));
        guiDataChanged((short) 3,
                       paramData[INDEX_INPUT_MASK_HILO]);
        clearXRadioButton(inputNum);
    }

    /**
     * Works like the Hi case but clears the hi/lo bit. Example: input 0 with hi/lo 0x05 gives
     * 0x04, and its X bit is cleared as well.
     */
    void loRadioButton_actionPerformed(short inputNum)
    {
        m_hiLoMask = m_hiLoMask & ~ (1 << inputNum);
        paramData[INDEX_INPUT_MASK_HILO].setAmplifierValue(Integer.toString(
                m_hiLoMask));
        guiDataChanged((short) 3,
                       paramData[INDEX_INPUT_MASK_HILO]);
        clearXRadioButton(inputNum);
    }

    /**
     * Sets the input's X bit and also clears its hi/lo bit, so an X input reads as Lo in the hi/lo
     * mask. The X mask is sent first, then the hi/lo mask. Example: input 3 with X 0x00 and hi/lo
     * 0x08 gives X 0x08 and hi/lo 0x00.
     */
    void xRadioButton_actionPerformed(short inputNum)
    {
        m_xMask = (short) (m_xMask | (1 << inputNum));
        paramData[INDEX_MASK_X].setAmplifierValue(Integer.toString(m_xMask));
        guiDataChanged((short) 3, paramData[INDEX_MASK_X]);

        m_hiLoMask = m_hiLoMask & ~ (1 << inputNum);
        paramData[INDEX_INPUT_MASK_HILO].setAmplifierValue(Integer.toString(
                m_hiLoMask));
        guiDataChanged((short) 3,
                       paramData[INDEX_INPUT_MASK_HILO]);
    }

    /**
     * Runs after a Hi or Lo choice; the short cast keeps the mask within 16 bits before it becomes
     * text.
     */
    void clearXRadioButton(short inputNum)
    {
        m_xMask = (short) (m_xMask & ~ (1 << inputNum));
        paramData[INDEX_MASK_X].setAmplifierValue(Integer.toString(m_xMask));
        guiDataChanged((short) 3, paramData[INDEX_MASK_X]);
    }

    /**
     * Returns false without sending while events are held back. Otherwise it stores the selected
     * index as the sequence text, sends it and returns true.
     */
    boolean jumpSeqComboBox_actionPerformed(ActionEvent e)
    {
        if (m_inhibitGuiEvents)
        {
            return false;
        }

        String s = Integer.toString(jumpSeqComboBox.getSelectedIndex());
        paramData[INDEX_SEQUENCE].setAmplifierValue(s);
        guiDataChanged((short) 3,
                       paramData[INDEX_SEQUENCE]);
        return true;
    }

    /**
     * Wraps d in a CvmDataEvent whose source is the bean, tags it with eventType and has the bean
     * fire it. d is the live paramData entry. Every caller in this class passes 3.
     */
    private void guiDataChanged(short eventType, BeanParamData d)
    {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Validates the time-out text on Enter or on focus loss. Text that checkSetIfRegister takes as
     * a register, such as R5, ends here. Any other text must parse as an int from 0 to 1000000
     * inclusive. A failure shows a warning and puts back the last stored value, while accepted
     * text clears the register, is stored as typed and is sent.
     */
    private void timeOutTextField_actionPerformed()
    {
        if (checkSetIfRegister(INDEX_TIME, timeOutTextField))
        {
            if (timeOutTextField.isFocusOwner())
            {
                timeOutTextField.transferFocus();
            }
            return;
        }
        try
        {
            int x = Integer.parseInt(timeOutTextField.getText());
            if (x > 1000000)
            {
                // Events stay held back while the modal dialog is up, because moving focus to it
                // fires focusLost, which would run this validation again on the same text.
                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object[] message =
                        {"Value over valid range."};

                JOptionPane.showMessageDialog(null, message, Title,
                                              JOptionPane.WARNING_MESSAGE);

                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
                m_inhibitGuiEvents = false;
                return;
            }
            else if (x < 0)
            {

                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object[] message =
                        {"Value under valid range."};

                JOptionPane.showMessageDialog(null, message, Title,
                                              JOptionPane.WARNING_MESSAGE);
                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
                m_inhibitGuiEvents = false;
                return;
            }
        }
        catch (NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            String Title = "Delay Time";
            Object[] message =
                    {"Integer values only. "};

            JOptionPane.showMessageDialog(null, message, Title,
                                          JOptionPane.WARNING_MESSAGE);

            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
            m_inhibitGuiEvents = false;
            return;
        }

        // -1 marks the entry as a plain value rather than a register, which undoes an earlier R
        // entry.
        paramData[INDEX_TIME].setRegister(-1);
        paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());
        guiDataChanged((short) 3,
                       paramData[INDEX_TIME]);

        // Passing focus on fires focusLost. That handler finds the text equal to the value just
        // stored and sends nothing more.
        if (timeOutTextField.isFocusOwner())
        {
            timeOutTextField.transferFocus();
        }
    }

    /**
     * Returns true when CvmBeanUtils.registerNumber gives anything but -1. The field is then
     * rewritten as "R" plus the number and the change is sent. Otherwise the register is left as it
     * is (it is reset to -1 only once the text is accepted as a value) and nothing is sent.
     */
    private boolean checkSetIfRegister(int paramIndex,
                                       JTextField registerValTextField)
    {
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if (register == -1)
        {
            return false;
        }
        else
        {
            paramData[paramIndex].setRegister(register);
            registerValTextField.setText("R" + register);
            guiDataChanged((short) 3,
                           paramData[paramIndex]);
            return true;
        }
    }

    /**
     * Accepts a step of 1 to 255 and stores it as step minus one in the high byte of the combined
     * word, keeping the sequence byte. Example: step 3 with word 0x0007 gives 0x0207. Text that
     * Short.parseShort rejects, or a value outside the range, shows a warning and restores the
     * step from the stored word.
     */
    private void stepTextField_ActionPerformed()
    {
        boolean hasError = false;

        short val = 1;

        try
        {
            val = Short.parseShort(stepTextField.getText());
            // The non-short-circuit | evaluates both tests, which gives the same result as ||
            // here.
            if ( (val > 255) | (val < 1))
            {
                hasError = true;
            }

        }
        catch (NumberFormatException ex)
        {
            hasError = true;
        }

        if (hasError)
        {
            // Held back during the dialog for the same reason as in the time-out handler: the
            // focus shift would fire stepTextFieldFocusLost.
            m_inhibitGuiEvents = true;

            String Title = "Parameter Error";
            Object[] message =
                    {"Value out of range. \nMinimum 1 Maximum 255"};

            JOptionPane.showMessageDialog(null, message, Title,
                                          JOptionPane.WARNING_MESSAGE);

            // Rebuilds the shown step from the stored word, so 0x0207 restores "3".
            short step = paramData[INDEX_SEQUENCE].getAmpValueShort();

            step = getConvertedStepVal(step);
            stepTextField.setText(String.valueOf(step));
            m_inhibitGuiEvents = false;

            return;
        }

        val = (short) ( ( (val - 1) << 8));

        m_combinedSeqAndStepNumber &= 0x00FF; // keep the sequence # in the bottom 8 bits
        m_combinedSeqAndStepNumber |= val; // top 8 bits are the step number
        paramData[INDEX_SEQUENCE].setAmplifierValue(m_combinedSeqAndStepNumber);

        guiDataChanged((short) 3,
                       paramData[INDEX_SEQUENCE]);

    }

    /**
     * Delegates to HardwareInfo.pad; within this class only getDocText uses it, for line indents.
     */
    private String pad(int i)
    {
        return HardwareInfo.pad(i);
    }

    /**
     * Builds printable text: the bank and the eight input states over two lines, then an optional
     * time-out line, each ending in \r. count starts at 1 to account for the bank entry. After six
     * inputs (i = 5, count 7) a line is closed and count restarts at 0, so inputs 7 and 8 go on
     * the second line. Inputs are numbered from 1 here, so In1 is the widget labelled IN 0.
     */
    public ArrayList getDocText()
    {
        ArrayList docTxt = new ArrayList();

        String str = new String();
        int count = 1;

        str += pad(4) + bankComboBox.getSelectedItem() + ", ";
        for (int i = 0; i < availableOutputsArray.length; i++)
        {
            if (m_hiRadioButtonArray[i].isSelected())
            {
                str += "In" + (i + 1) + " Hi, ";
            }
            else if (m_loRadioButtonArray[i].isSelected())
            {
                str += "In" + (i + 1) + " Lo, ";
            }
            else
            {
                str += "In" + (i + 1) + " X, ";
            }

            count++ ;
            if (count > 6)
            {
                // No break is made after the last input, so the final add below does not leave an
                // empty trailing line.
                if ( (i + 1) < availableOutputsArray.length)
                {
                    count = 0;
                    str = str + "\r";
                    docTxt.add(str);
                    str = pad(4);
                }
            }
        }

        str = str + "\r";
        docTxt.add(str);
        // The time-out line is added only when the box is ticked. It shows the field text as
        // typed, so a register appears as R and its number.
        if(timeOutCheckBox.isSelected())
        {
          str = pad(4) + "Use Time Out " + timeOutTextField.getText() + " ms, ";
          str = str + "Jump to Sequence " +  jumpSeqComboBox.getSelectedIndex() + ", ";
          str += "Step " + stepTextField.getText() + "\r";
          docTxt.add(str);
        }
        return docTxt;
    }


  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()
  {
    // Creates every widget, wires each listener to a private handler below and builds the layout.
    // It runs before myInit, so the per-input arrays do not exist yet.
    jLabel3 = new JLabel();
    buttonGroup1 = new ButtonGroup();
    buttonGroup2 = new ButtonGroup();
    buttonGroup3 = new ButtonGroup();
    buttonGroup4 = new ButtonGroup();
    buttonGroup5 = new ButtonGroup();
    buttonGroup6 = new ButtonGroup();
    buttonGroup7 = new ButtonGroup();
    buttonGroup0 = new ButtonGroup();
    timeOutCheckBox = new JCheckBox();
    timeOutLabel = new JLabel();
    timeOutTextField = new JTextField();
    timeOutUnitsLabel = new JLabel();
    jumpLabel2 = new JLabel();
    jumpSeqComboBox = new JComboBox();
    jumpLabel1 = new JLabel();
    stepNumberLabel = new JLabel();
    stepTextField = new JTextField();
    bankLabel = new JLabel();
    bankComboBox = new JComboBox();
    inLabel0 = new JLabel();
    hiRadioButton0 = new JRadioButton();
    loRadioButton0 = new JRadioButton();
    xRadioButton0 = new JRadioButton();
    hiLabel1 = new JLabel();
    loLabel1 = new JLabel();
    xLabel1 = new JLabel();
    inLabel1 = new JLabel();
    hiRadioButton1 = new JRadioButton();
    loRadioButton1 = new JRadioButton();
    xRadioButton1 = new JRadioButton();
    inLabel4 = new JLabel();
    hiRadioButton4 = new JRadioButton();
    loRadioButton4 = new JRadioButton();
    xRadioButton4 = new JRadioButton();
    hiLabel2 = new JLabel();
    loLabel2 = new JLabel();
    xLabel2 = new JLabel();
    inLabel5 = new JLabel();
    hiRadioButton5 = new JRadioButton();
    loRadioButton5 = new JRadioButton();
    xRadioButton5 = new JRadioButton();
    inLabel2 = new JLabel();
    hiRadioButton2 = new JRadioButton();
    loRadioButton2 = new JRadioButton();
    xRadioButton2 = new JRadioButton();
    inLabel6 = new JLabel();
    hiRadioButton6 = new JRadioButton();
    loRadioButton6 = new JRadioButton();
    xRadioButton6 = new JRadioButton();
    inLabel3 = new JLabel();
    hiRadioButton3 = new JRadioButton();
    loRadioButton3 = new JRadioButton();
    xRadioButton3 = new JRadioButton();
    inLabel7 = new JLabel();
    hiRadioButton7 = new JRadioButton();
    loRadioButton7 = new JRadioButton();
    xRadioButton7 = new JRadioButton();

    jLabel3.setText("jLabel3");

    timeOutCheckBox.setMnemonic('U');
    timeOutCheckBox.setText("Use Time Out");
    timeOutCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    timeOutCheckBox.setMargin(new Insets(0, 0, 0, 0));
    // Every listener here only forwards to a named private handler, which does the work and checks
    // m_inhibitGuiEvents where needed.
    timeOutCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        timeOutCheckBoxActionPerformed(evt);
      }
    });

    timeOutLabel.setDisplayedMnemonic('T');
    timeOutLabel.setLabelFor(timeOutTextField);
    timeOutLabel.setText("Time Out:");

    // 11 is SwingConstants.TRAILING, so the number sits at the right edge of the field.
    timeOutTextField.setHorizontalAlignment(11);
    timeOutTextField.setText("250");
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

    jumpLabel2.setDisplayedMnemonic('S');
    jumpLabel2.setLabelFor(jumpSeqComboBox);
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

    jumpLabel1.setText("On time out");

    stepNumberLabel.setLabelFor(stepTextField);
    stepNumberLabel.setText("Step Number:");

    stepTextField.setHorizontalAlignment(11);
    // A step of 1 is what a high byte of 0 shows, matching the default sequence word.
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

    bankLabel.setText("Bank:");

    // Placeholder items; myInit passes bankComboBox to GuiUtilities.setupComboBox with
    // IoModuleConstants.DIOBankLabelsArray.
    bankComboBox.setModel(new DefaultComboBoxModel(new String[]
                                                     {"Item 1", "Item 2", "Item 3",
                                                     "Item 4"}));
    bankComboBox.setMaximumSize(new Dimension(55, 22));
    bankComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        bankComboBoxActionPerformed(evt);
      }
    });

    inLabel0.setText("IN 0");

    // Each input has its own ButtonGroup, so picking Hi, Lo or X deselects only the other two
    // buttons of that input.
    buttonGroup0.add(hiRadioButton0);
    hiRadioButton0.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hiRadioButton0.setMargin(new Insets(0, 0, 0, 0));
    hiRadioButton0.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        hiRadioButton0ActionPerformed(evt);
      }
    });

    buttonGroup0.add(loRadioButton0);
    loRadioButton0.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    loRadioButton0.setMargin(new Insets(0, 0, 0, 0));
    loRadioButton0.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loRadioButton0ActionPerformed(evt);
      }
    });

    buttonGroup0.add(xRadioButton0);
    // X starts selected for every input, matching m_xMask starting at -1.
    xRadioButton0.setSelected(true);
    xRadioButton0.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    xRadioButton0.setMargin(new Insets(0, 0, 0, 0));
    xRadioButton0.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        xRadioButton0ActionPerformed(evt);
      }
    });

    hiLabel1.setText("Hi");

    loLabel1.setText("Lo");

    xLabel1.setText("X");

    inLabel1.setText("IN 1");

    buttonGroup1.add(hiRadioButton1);
    hiRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hiRadioButton1.setMargin(new Insets(0, 0, 0, 0));
    hiRadioButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        hiRadioButton1ActionPerformed(evt);
      }
    });

    buttonGroup1.add(loRadioButton1);
    loRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    loRadioButton1.setMargin(new Insets(0, 0, 0, 0));
    loRadioButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loRadioButton1ActionPerformed(evt);
      }
    });

    buttonGroup1.add(xRadioButton1);
    xRadioButton1.setSelected(true);
    xRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    xRadioButton1.setMargin(new Insets(0, 0, 0, 0));
    xRadioButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        xRadioButton1ActionPerformed(evt);
      }
    });

    inLabel4.setText("IN 4");

    buttonGroup4.add(hiRadioButton4);
    hiRadioButton4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hiRadioButton4.setMargin(new Insets(0, 0, 0, 0));
    hiRadioButton4.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        hiRadioButton4ActionPerformed(evt);
      }
    });

    buttonGroup4.add(loRadioButton4);
    loRadioButton4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    loRadioButton4.setMargin(new Insets(0, 0, 0, 0));
    loRadioButton4.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loRadioButton4ActionPerformed(evt);
      }
    });

    buttonGroup4.add(xRadioButton4);
    xRadioButton4.setSelected(true);
    xRadioButton4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    xRadioButton4.setMargin(new Insets(0, 0, 0, 0));
    xRadioButton4.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        xRadioButton4ActionPerformed(evt);
      }
    });

    hiLabel2.setText("Hi");

    loLabel2.setText("Lo");

    xLabel2.setText("X");

    inLabel5.setText("IN 5");

    buttonGroup5.add(hiRadioButton5);
    hiRadioButton5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hiRadioButton5.setMargin(new Insets(0, 0, 0, 0));
    hiRadioButton5.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        hiRadioButton5ActionPerformed(evt);
      }
    });

    buttonGroup5.add(loRadioButton5);
    loRadioButton5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    loRadioButton5.setMargin(new Insets(0, 0, 0, 0));
    loRadioButton5.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loRadioButton5ActionPerformed(evt);
      }
    });

    buttonGroup5.add(xRadioButton5);
    xRadioButton5.setSelected(true);
    xRadioButton5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    xRadioButton5.setMargin(new Insets(0, 0, 0, 0));
    xRadioButton5.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        xRadioButton5ActionPerformed(evt);
      }
    });

    inLabel2.setText("IN 2");

    buttonGroup2.add(hiRadioButton2);
    hiRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hiRadioButton2.setMargin(new Insets(0, 0, 0, 0));
    hiRadioButton2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        hiRadioButton2ActionPerformed(evt);
      }
    });

    buttonGroup2.add(loRadioButton2);
    loRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    loRadioButton2.setMargin(new Insets(0, 0, 0, 0));
    loRadioButton2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loRadioButton2ActionPerformed(evt);
      }
    });

    buttonGroup2.add(xRadioButton2);
    xRadioButton2.setSelected(true);
    xRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    xRadioButton2.setMargin(new Insets(0, 0, 0, 0));
    xRadioButton2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        xRadioButton2ActionPerformed(evt);
      }
    });

    inLabel6.setText("IN 6");

    buttonGroup6.add(hiRadioButton6);
    hiRadioButton6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hiRadioButton6.setMargin(new Insets(0, 0, 0, 0));
    hiRadioButton6.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        hiRadioButton6ActionPerformed(evt);
      }
    });

    buttonGroup6.add(loRadioButton6);
    loRadioButton6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    loRadioButton6.setMargin(new Insets(0, 0, 0, 0));
    loRadioButton6.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loRadioButton6ActionPerformed(evt);
      }
    });

    buttonGroup6.add(xRadioButton6);
    xRadioButton6.setSelected(true);
    xRadioButton6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    xRadioButton6.setMargin(new Insets(0, 0, 0, 0));
    xRadioButton6.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        xRadioButton6ActionPerformed(evt);
      }
    });

    inLabel3.setText("IN 3");

    buttonGroup3.add(hiRadioButton3);
    hiRadioButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hiRadioButton3.setMargin(new Insets(0, 0, 0, 0));
    hiRadioButton3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        hiRadioButton3ActionPerformed(evt);
      }
    });

    buttonGroup3.add(loRadioButton3);
    loRadioButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    loRadioButton3.setMargin(new Insets(0, 0, 0, 0));
    loRadioButton3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loRadioButton3ActionPerformed(evt);
      }
    });

    buttonGroup3.add(xRadioButton3);
    xRadioButton3.setSelected(true);
    xRadioButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    xRadioButton3.setMargin(new Insets(0, 0, 0, 0));
    xRadioButton3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        xRadioButton3ActionPerformed(evt);
      }
    });

    inLabel7.setText("IN 7");

    buttonGroup7.add(hiRadioButton7);
    hiRadioButton7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    hiRadioButton7.setMargin(new Insets(0, 0, 0, 0));
    hiRadioButton7.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        hiRadioButton7ActionPerformed(evt);
      }
    });

    buttonGroup7.add(loRadioButton7);
    loRadioButton7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    loRadioButton7.setMargin(new Insets(0, 0, 0, 0));
    loRadioButton7.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loRadioButton7ActionPerformed(evt);
      }
    });

    buttonGroup7.add(xRadioButton7);
    xRadioButton7.setSelected(true);
    xRadioButton7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    xRadioButton7.setMargin(new Insets(0, 0, 0, 0));
    xRadioButton7.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        xRadioButton7ActionPerformed(evt);
      }
    });

    // GroupLayout from the swing-layout library places inputs 0 to 3 in a left column and inputs 4
    // to 7 in a right column, each with Hi, Lo and X header labels. The time-out controls sit
    // below them.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(bankLabel)
              .add(inLabel0)
              .add(inLabel1)
              .add(inLabel2)
              .add(inLabel3))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(bankComboBox, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
              .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(layout.createSequentialGroup()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                      .add(hiRadioButton0)
                      .add(hiLabel1))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                      .add(layout.createSequentialGroup()
                        .add(loLabel1)
                        .add(14, 14, 14)
                        .add(xLabel1))
                      .add(layout.createSequentialGroup()
                        .add(loRadioButton0)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(xRadioButton0))))
                  .add(layout.createSequentialGroup()
                    .add(hiRadioButton1)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(loRadioButton1)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(xRadioButton1))
                  .add(layout.createSequentialGroup()
                    .add(hiRadioButton2)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(loRadioButton2)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(xRadioButton2))
                  .add(layout.createSequentialGroup()
                    .add(hiRadioButton3)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(loRadioButton3)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(xRadioButton3)))
                .add(22, 22, 22)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(layout.createSequentialGroup()
                    .add(inLabel5)
                    .add(10, 10, 10)
                    .add(hiRadioButton5)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(loRadioButton5)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(xRadioButton5))
                  .add(layout.createSequentialGroup()
                    .add(inLabel6)
                    .add(10, 10, 10)
                    .add(hiRadioButton6)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(loRadioButton6)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(xRadioButton6))
                  .add(layout.createSequentialGroup()
                    .add(inLabel7)
                    .add(10, 10, 10)
                    .add(hiRadioButton7)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(loRadioButton7)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(xRadioButton7))
                  .add(layout.createSequentialGroup()
                    .add(inLabel4)
                    .add(10, 10, 10)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                      .add(layout.createSequentialGroup()
                        .add(hiLabel2)
                        .add(10, 10, 10)
                        .add(loLabel2)
                        .add(10, 10, 10)
                        .add(xLabel2))
                      .add(layout.createSequentialGroup()
                        .add(hiRadioButton4)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(loRadioButton4)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(xRadioButton4))))))))
          .add(timeOutCheckBox)
          .add(jumpLabel1)
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(jumpLabel2)
              .add(stepNumberLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
              .add(stepTextField)
              .add(jumpSeqComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .add(layout.createSequentialGroup()
            .add(timeOutLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(timeOutTextField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(timeOutUnitsLabel)))
        .addContainerGap())
    );
    // Vertically, each row puts input i and input i + 4 on a shared baseline, with a 25-pixel gap
    // before the time-out check box.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(bankLabel)
          .add(bankComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .add(9, 9, 9)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(hiLabel1)
          .add(loLabel1)
          .add(hiLabel2)
          .add(loLabel2)
          .add(xLabel1)
          .add(xLabel2))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(inLabel0)
          .add(hiRadioButton0)
          .add(loRadioButton0)
          .add(xRadioButton0)
          .add(inLabel4)
          .add(hiRadioButton4)
          .add(loRadioButton4)
          .add(xRadioButton4))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(inLabel1)
          .add(hiRadioButton1)
          .add(loRadioButton1)
          .add(xRadioButton1)
          .add(inLabel5)
          .add(hiRadioButton5)
          .add(loRadioButton5)
          .add(xRadioButton5))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(inLabel2)
          .add(hiRadioButton2)
          .add(loRadioButton2)
          .add(xRadioButton2)
          .add(inLabel6)
          .add(hiRadioButton6)
          .add(loRadioButton6)
          .add(xRadioButton6))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(inLabel3)
          .add(hiRadioButton3)
          .add(loRadioButton3)
          .add(xRadioButton3)
          .add(inLabel7)
          .add(hiRadioButton7)
          .add(loRadioButton7)
          .add(xRadioButton7))
        .add(25, 25, 25)
        .add(timeOutCheckBox)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(timeOutLabel)
          .add(timeOutUnitsLabel)
          .add(timeOutTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jumpLabel1)
        .add(0, 0, 0)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jumpLabel2)
          .add(jumpSeqComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(stepNumberLabel)
          .add(stepTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }

    /**
     * The bank select lives in the low nibble of the config word and the time-out enable in
     * TIME_OUT_BIT_MASK (0x10). With m_config at 0x13, choosing bank 1 gives 0x11 and keeps the
     * time-out bit.
     */
    private void bankComboBoxActionPerformed(ActionEvent evt)
    {
        // Skipped while updateGUI selects the bank, so an incoming config is not sent straight
        // back to the bean.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        m_config = bankComboBox.getSelectedIndex() | (m_config & 0xFFF0); /* Mask off only lower value (bank select)*/
        paramData[INDEX_CONFIG].setAmplifierValue(Integer.toString(m_config));

        guiDataChanged((short) 3,
                       paramData[INDEX_CONFIG]);

    }

    /**
     * Replaces only the sequence byte and keeps the step byte. Example: word 0x0203 with index 5
     * selected gives 0x0205.
     */
    private void jumpSeqComboBoxActionPerformed(ActionEvent evt)
    {

        if (m_inhibitGuiEvents)
        {
            return;
        }
        m_combinedSeqAndStepNumber = (m_combinedSeqAndStepNumber & 0xFF00) |
                                     jumpSeqComboBox.getSelectedIndex();
        paramData[INDEX_SEQUENCE].setAmplifierValue(Integer.toString(
                m_combinedSeqAndStepNumber));
        guiDataChanged((short) 3,
                       paramData[INDEX_SEQUENCE]);



    }

    /**
     * Validation runs only when the text differs from the stored amplifier value, so tabbing
     * through an unchanged field sends nothing.
     */
    private void timeOutTextFieldFocusLost(FocusEvent evt)
    {

        if (m_inhibitGuiEvents)
        {
            return;
        }

        if (timeOutTextField.getText().compareTo(paramData[INDEX_TIME].
                getAmplifierValue()) != 0)
        {
            timeOutTextField_actionPerformed();
        }
    }

    private void timeOutTextFieldActionPerformed(ActionEvent evt)
    {
        timeOutTextField_actionPerformed();
    }

    /**
     * Each per-button handler passes its input number to the shared X, Lo or Hi routine; only the
     * number differs between them.
     */
    private void xRadioButton0ActionPerformed(ActionEvent evt)
    {
        xRadioButton_actionPerformed((short) 0);
    }

    private void xRadioButton7ActionPerformed(ActionEvent evt)
    {
        xRadioButton_actionPerformed((short) 7);
    }

    private void xRadioButton6ActionPerformed(ActionEvent evt)
    {
        xRadioButton_actionPerformed((short) 6);
    }

    private void xRadioButton5ActionPerformed(ActionEvent evt)
    {
        xRadioButton_actionPerformed((short) 5);
    }

    private void xRadioButton4ActionPerformed(ActionEvent evt)
    {
        xRadioButton_actionPerformed((short) 4);
    }

    private void xRadioButton3ActionPerformed(ActionEvent evt)
    {
        xRadioButton_actionPerformed((short) 3);
    }

    private void xRadioButton2ActionPerformed(ActionEvent evt)
    {
        xRadioButton_actionPerformed((short) 2);
    }

    private void xRadioButton1ActionPerformed(ActionEvent evt)
    {
        xRadioButton_actionPerformed((short) 1);
    }

    private void loRadioButton0ActionPerformed(ActionEvent evt)
    {
        loRadioButton_actionPerformed((short) 0);
    }

    private void loRadioButton7ActionPerformed(ActionEvent evt)
    {
        loRadioButton_actionPerformed((short) 7);
    }

    private void loRadioButton6ActionPerformed(ActionEvent evt)
    {
        loRadioButton_actionPerformed((short) 6);
    }

    private void loRadioButton5ActionPerformed(ActionEvent evt)
    {
        loRadioButton_actionPerformed((short) 5);
    }

    private void loRadioButton4ActionPerformed(ActionEvent evt)
    {
        loRadioButton_actionPerformed((short) 4);
    }

    private void loRadioButton3ActionPerformed(ActionEvent evt)
    {
        loRadioButton_actionPerformed((short) 3);
    }

    private void loRadioButton2ActionPerformed(ActionEvent evt)
    {
        loRadioButton_actionPerformed((short) 2);
    }

    private void loRadioButton1ActionPerformed(ActionEvent evt)
    {
        loRadioButton_actionPerformed((short) 1);
    }

    private void hiRadioButton0ActionPerformed(ActionEvent evt)
    {
        hiRadioButton_actionPerformed((short) 0);
    }

    private void hiRadioButton7ActionPerformed(ActionEvent evt)
    {
        hiRadioButton_actionPerformed((short) 7);
    }

    private void hiRadioButton6ActionPerformed(ActionEvent evt)
    {
        hiRadioButton_actionPerformed((short) 6);
    }

    private void hiRadioButton5ActionPerformed(ActionEvent evt)
    {
        hiRadioButton_actionPerformed((short) 5);
    }

    private void hiRadioButton4ActionPerformed(ActionEvent evt)
    {
        hiRadioButton_actionPerformed((short) 4);
    }

    private void hiRadioButton3ActionPerformed(ActionEvent evt)
    {
        hiRadioButton_actionPerformed((short) 3);
    }

    private void hiRadioButton2ActionPerformed(ActionEvent evt)
    {
        hiRadioButton_actionPerformed((short) 2);
    }

    private void hiRadioButton1ActionPerformed(ActionEvent evt)
    {
        hiRadioButton_actionPerformed((short) 1);
    }

    private void timeOutCheckBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        enableTimeOutGui(timeOutCheckBox.isSelected());
        // Sets or clears only TIME_OUT_BIT_MASK and leaves the bank nibble as is. Checking the box
        // turns 0x03 into 0x13, and unchecking returns it to 0x03.
        if (timeOutCheckBox.isSelected())
        {
            m_config = m_config | TIME_OUT_BIT_MASK;

        }
        else
        {
            // 0xFFFF ^ 0x10 is 0xFFEF, so this clears the time-out bit and any bits above 15 while
            // keeping the bank nibble.
            m_config = m_config & (0xFFFF
                       ^ TIME_OUT_BIT_MASK);

        }
        paramData[INDEX_CONFIG].setAmplifierValue(m_config);

        guiDataChanged((short) 3,
                       paramData[INDEX_CONFIG]);
    }

    private void stepTextFieldActionPerformed(ActionEvent evt)
    {
        stepTextField_ActionPerformed();
    }

    /**
     * Turns a stored combined word into the shown step, the high byte plus one. Example: 0x0207
     * gives 3, and 0x0000 gives 1.
     */
    private short getConvertedStepVal(short step)
    {
        step = (short) ( (step & 0xFF00) >> 8); //strip lower bits
        step++ ;
        return step;
    }

    /**
     * Validation runs only when the field differs from the step worked out from the stored word,
     * so leaving an unchanged field sends nothing.
     */
    private void stepTextFieldFocusLost(FocusEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        short step = paramData[INDEX_SEQUENCE].getAmpValueShort();
        step = getConvertedStepVal(step);
        if (stepTextField.getText().compareTo(String.valueOf(step)) != 0)

        {
            stepTextField_ActionPerformed();
        }
    }



    /**
     * Widgets created in initComponents; the per-input buttons and labels are also reached through
     * the arrays built in myInit.
     */
    private JComboBox bankComboBox;
    private JLabel bankLabel;
    private ButtonGroup buttonGroup0;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private ButtonGroup buttonGroup5;
    private ButtonGroup buttonGroup6;
    private ButtonGroup buttonGroup7;
    private JLabel hiLabel1;
    private JLabel hiLabel2;
    private JRadioButton hiRadioButton0;
    private JRadioButton hiRadioButton1;
    private JRadioButton hiRadioButton2;
    private JRadioButton hiRadioButton3;
    private JRadioButton hiRadioButton4;
    private JRadioButton hiRadioButton5;
    private JRadioButton hiRadioButton6;
    private JRadioButton hiRadioButton7;
    private JLabel inLabel0;
    private JLabel inLabel1;
    private JLabel inLabel2;
    private JLabel inLabel3;
    private JLabel inLabel4;
    private JLabel inLabel5;
    private JLabel inLabel6;
    private JLabel inLabel7;
    private JLabel jLabel3;
    private JLabel jumpLabel1;
    private JLabel jumpLabel2;
    private JComboBox jumpSeqComboBox;
    private JLabel loLabel1;
    private JLabel loLabel2;
    private JRadioButton loRadioButton0;
    private JRadioButton loRadioButton1;
    private JRadioButton loRadioButton2;
    private JRadioButton loRadioButton3;
    private JRadioButton loRadioButton4;
    private JRadioButton loRadioButton5;
    private JRadioButton loRadioButton6;
    private JRadioButton loRadioButton7;
    private JLabel stepNumberLabel;
    private JTextField stepTextField;
    private JCheckBox timeOutCheckBox;
    private JLabel timeOutLabel;
    private JTextField timeOutTextField;
    private JLabel timeOutUnitsLabel;
    private JLabel xLabel1;
    private JLabel xLabel2;
    private JRadioButton xRadioButton0;
    private JRadioButton xRadioButton1;
    private JRadioButton xRadioButton2;
    private JRadioButton xRadioButton3;
    private JRadioButton xRadioButton4;
    private JRadioButton xRadioButton5;
    private JRadioButton xRadioButton6;
    private JRadioButton xRadioButton7;

}
