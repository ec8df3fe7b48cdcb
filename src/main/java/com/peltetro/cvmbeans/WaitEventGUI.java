/*
 * Swing panel for editing the four parameters of a wait-event command. It keeps them in a
 * four-slot BeanParamData array: an event bit mask, an event logic word, a use-timeout
 * configuration word and a timeout time. Changes from the bean arrive through updateGUI, which
 * copies the data into paramData and redraws the controls with m_inhibitGuiEvents raised. User
 * edits start in the control handlers, which change a bit field, store it in paramData and fire a
 * CvmDataEvent through the owning CvmBean. The configuration word is mirrored in m_useToCfg and
 * the bit mask in m_eventBitMask, and each place that changes either also writes the matching
 * paramData slot. The Gen2 flag from the bean and the axis count from HardwareInfo decide which
 * sequence and axis controls are shown and enabled.
 */
package com.peltetro.cvmbeans;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * CVM GUI for the waitEvent command.
 * 
 */
public class WaitEventGUI extends javax.swing.JPanel implements CvmGui
{

    /**
     * Values of the low two bits of the event logic word. Bit 0 selects OR over AND and bit 1 adds
     * NOT, so 2 is NAND and 3 is NOR. setUpLogicOptions decodes these values, while the AND, OR
     * and NOT handlers write the same numbers as plain literals.
     */
    public static final short EVENT_TYPE_AND = 0;

    public static final short EVENT_TYPE_OR = 1;

    public static final short EVENT_TYPE_NAND = 2;

    public static final short EVENT_TYPE_NOR = 3;

    /** time out bit in the use timeout configuration. */
    public static final short TIME_OUT_BIT_MASK = 1;

    /** use sequence bit mask. */
    private static final short USE_SEQUENCE_BIT_MASK = 2;

    /** bit mask for sequence number. */
    private static final short SEQUENCE_NUMBER_BIT_MASK = (short)0x1F00;

    /** bit mask for axis number. */
    public static final short PARAM_AXIS_NUM_BIT_MASK = (short) 0xE000;

    /** amount to shift axis number. */
    private static final short AXIS_NUM_SHIFT = 12;

    /** axis for B set. */
    public static final short PARAM_AXIS_B_BIT = 0x2000;

    /** axis for C set. */
    public static final short PARAM_AXIS_C_BIT = 0x4000;

    /** bit mask for each of the check boxes. */
    private int m_eventBitMask = 0;

    /** variable that when true does not generate events to the CVM bean.
     * done when program is copying values to the screen */
    private boolean m_inhibitGuiEvents;

    /** index of eventBitMask in paramData. */
    public static final int INDEX_EVENT_BIT_MASK = 0;

    /** index of event logic in paramData. */
    public static final int INDEX_EVENT_LOGIC = 1;

    /** index of use timeout in paramData. */
    public static final int INDEX_USE_TIMEOUT = 2;

    /** index of time in paramData. */
    public static final int INDEX_TIME = 3;

    /** reference to cvmBean this GUI belongs. */
    private CvmBean cvmBean;

    /** update info array. */
    private BeanParamData[] paramData;

    /** hold setting for time out configuration. used for many different bits. */
    private short m_useToCfg = 0;

    /** holds if this is for Gen2 or Gen1 amplifiers. */
    private boolean isIndexer2;

    /** number of sequences offered in the jump to sequence combo box. */
    private int MAX_INDEX_COUNT = 32;

    /**
     * Each event check box stands for a single bit of m_eventBitMask, from 0x80 up to 0x20000000.
     * setupCheckBoxes copies the bits into the boxes, and each box's action handler writes its own
     * bit back and leaves the others alone.
     */
    private javax.swing.JCheckBox accelLimitReachedCheckBox;

    /**
     * AND and OR share logicButtonGroup, so selecting one clears the other. Together with
     * notCheckBox they give the low two bits of the event logic word.
     */
    private javax.swing.JRadioButton andRadioButton;

    private javax.swing.JCheckBox attemptToStopMotorCheckBox;

    /**
     * The three axis buttons share axisbuttonGroup. getAxisNum turns the selection into 0,
     * PARAM_AXIS_B_BIT or PARAM_AXIS_C_BIT, which goes into bits 13 to 15 of the use-timeout word.
     */
    private javax.swing.JRadioButton axisARadioButton;

    private javax.swing.JRadioButton axisBRadioButton;

    private javax.swing.JRadioButton axisCRadioButton;

    private javax.swing.JLabel axisSelectionLabel;

    private javax.swing.ButtonGroup axisbuttonGroup;

    private javax.swing.JCheckBox currentLimitedCheckBox;

    private javax.swing.JPanel eventListPanel;

    private javax.swing.JScrollPane eventScrollPane;

    private javax.swing.JCheckBox followingErrorCheckBox;

    private javax.swing.JCheckBox followingWarningCheckBox;

    private javax.swing.JCheckBox hardwareDisabledCheckBox;

    private javax.swing.JCheckBox homeSwitchActiveCheckBox;

    private javax.swing.JPanel jPanel1;

    private javax.swing.JLabel jumpLabel1;

    private javax.swing.JLabel jumpLabel2;

    /**
     * The selected index is the jump sequence number, held in bits 8 to 12 of the use-timeout
     * word. myInit fills the box with the strings 0 to MAX_INDEX_COUNT - 1, so an item's index and
     * its text are the same number.
     */
    private javax.swing.JComboBox jumpSeqComboBox;

    private javax.swing.JRadioButton jumpToSequenceRadioButton;

    private javax.swing.ButtonGroup logicButtonGroup;

    private javax.swing.JCheckBox motorBrakeCheckBox;

    private javax.swing.JCheckBox negativeLimitSwitchCheckBox;

    private javax.swing.JCheckBox negativeSoftwareLimitCheckBox;

    private javax.swing.JCheckBox notCheckBox;

    private javax.swing.JRadioButton orRadioButton;

    private javax.swing.JCheckBox phaseNotInitializedCheckBox;

    private javax.swing.JCheckBox positionOutsideWindowCheckBox;

    private javax.swing.JCheckBox positiveLimitSwitchCheckBox;

    private javax.swing.JCheckBox positveSoftwareLimitCheckBox;

    private javax.swing.JCheckBox pwmDisabledCheckBox;

    private javax.swing.JCheckBox inMotionCheckBox;

    private javax.swing.JCheckBox softwareDisableCheckBox;

    private javax.swing.JLabel stepNumberLabel;

    /**
     * Shows the step number counted from one, while the event logic word holds it counted from
     * zero in bits 8 to 15; a stored 0 appears here as 1.
     */
    private javax.swing.JTextField stepTextField;

    private javax.swing.ButtonGroup timeOutButtonGroup;

    /**
     * Mirrors TIME_OUT_BIT_MASK, bit 0 of the use-timeout word. Unticking it also disables the
     * time field, both on-timeout radios and the sequence controls.
     */
    private javax.swing.JCheckBox timeOutCheckBox;

    private javax.swing.JLabel timeOutLabel;

    /**
     * Accepts either a whole number from 0 to 1000000 or text that CvmBeanUtils.registerNumber
     * recognizes as a register. A register entry is rewritten as R followed by its number.
     */
    private javax.swing.JTextField timeOutTextField;

    private javax.swing.JLabel timeOutUnitsLabel;

    /**
     * Paired with jumpToSequenceRadioButton in timeOutButtonGroup. Selecting the jump radio sets
     * USE_SEQUENCE_BIT_MASK, bit 1 of the use-timeout word, and selecting this one clears it.
     */
    private javax.swing.JRadioButton useErrorHandlingRadioButton;

    private javax.swing.JCheckBox velocityLimitCheckBox;

    private javax.swing.JCheckBox velocityOutsideOfWindowCheckBox;

    private javax.swing.JCheckBox voltageLimitedCheckBox;

    /**
     * Creates new form WaitEventGUI.
     * 
     * @param bean
     *            Cvm Bean this GUI belongs too.
     */
    public WaitEventGUI(CvmBean bean)
    {
        // The bean is both the source and the receiver of every CvmDataEvent built in
        // guiDataChanged, so it must be set before any handler can run.
        cvmBean = bean;
        // create and initialize BeanParamData objects. helpful for debugging so there will not
        // be null pointer exceptions if paramData is not initialized.
        paramData = new BeanParamData[4];
        // Slots follow the INDEX_ constants: 0 event bit mask, 1 event logic, 2 use-timeout word,
        // 3 timeout time. The ids 4112, 4113, 4103 and 4102 are the ones updateGUI switches on.
        // copyBeanData never copies an id, so each slot keeps the id set here for the life of the
        // panel.
        paramData[0] = new BeanParamData((short) 4112, "0", "0", "",
                (short) 1);
        paramData[1] = new BeanParamData((short) 4113, "0", "0", "",
                (short) 0);
        paramData[2] = new BeanParamData((short) 4103, "0", "0", "",
                (short) 0);
        paramData[3] = new BeanParamData((short) 4102, "0", "0", "",
                (short) 1);

        // initComponents has to run before anything touches a control. isIndexer2 is read before
        // myInit because myInit uses it to show or hide the Gen2-only sequence controls.
        initComponents();
        isIndexer2 = bean.getIsGen2();
        myInit();
    }

    /**
     * initializes values after GUI is created.
     */
    private void myInit()
    {
        // The flag is raised while the combo box is filled. Adding the first item to an empty
        // JComboBox selects it and fires an action event. Without the flag,
        // jumpSeqComboBoxActionPerformed would rewrite m_useToCfg and send a data event to the
        // bean during construction.
        m_inhibitGuiEvents = true;
        for (int i = 0; i < MAX_INDEX_COUNT; i++)
        {
            // With MAX_INDEX_COUNT at 32 the items are the strings 0 through 31, so
            // setSelectedIndex can be fed the sequence number directly and getSelectedIndex
            // returns it.
            jumpSeqComboBox.addItem("" + i);
        }
        // The error-handling radio, jump radio, jump labels, combo box and step controls are shown
        // only when the bean reports Gen2. On Gen1 they stay hidden, and setUseTimeout also clears
        // the sequence bit for Gen1.
        useErrorHandlingRadioButton.setVisible(isIndexer2);
        jumpToSequenceRadioButton.setVisible(isIndexer2);
        jumpLabel1.setVisible(isIndexer2);
        jumpLabel2.setVisible(isIndexer2);
        jumpSeqComboBox.setVisible(isIndexer2);
        stepNumberLabel.setVisible(isIndexer2);
        stepTextField.setVisible(isIndexer2);
        // Axis visibility comes from the hardware type rather than from the bean. It is applied
        // here and again at the end of every setAxisButtons call.
        setVisibleAxisComponents();

        m_inhibitGuiEvents = false;
    }

    /**
     * Gets array of change parameter information for this command.
     * 
     * @return change parameter information for this command.
     */
    public BeanParamData[] getParamData()
    {
        // Returns the panel's own array rather than a copy. Changing an entry through it changes
        // what this panel later compares against and sends to the bean.
        return paramData;
    }

    /**
     * Gets array of optional parameters for the command.
     * Not implemented in this command.
     * 
     * @return null.
     */
    public BeanParamData[] getOptionalData()
    {
        return null;
    }

    /**
     * enables/disables axis components depending on number of axis.
     */
    private void setVisibleAxisComponents()
    {
        // With a count of one or less, no axis control shows. With two, A, B and the label show.
        // With three or more, C shows as well. For example, a count of 2 passes the first test and
        // fails the second, so only axisCRadioButton is hidden.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        if (numOFAxis > 1)
        {
            axisARadioButton.setVisible(true);
            axisBRadioButton.setVisible(true);
            axisSelectionLabel.setVisible(true);

        }
        else
        {
            axisARadioButton.setVisible(false);
            axisBRadioButton.setVisible(false);
            axisSelectionLabel.setVisible(false);
        }
        if (numOFAxis > 2)
        {
            axisCRadioButton.setVisible(true);
        }
        else
        {
            axisCRadioButton.setVisible(false);
        }
    }

    /**
     * enables/disables axis radio buttons. Only enables options there are visible to user.
     * 
     * @param enabled
     *            true to enable axis radio buttons, false to disable.
     */
    private void setAxisButtons(boolean enabled)
    {
        short hw = HardwareInfo.getHardwareType();
        short numOFAxis = HardwareInfo.getNumberOfAxis(hw);
        // Trace with enabled true: one axis disables all three buttons, two axes enable A and B
        // but force C off, and three or more enable all three. With enabled false every button
        // ends up disabled, whatever the count.
        if (numOFAxis == 1)
        {
            enabled = false;
        }
        axisARadioButton.setEnabled(enabled);
        axisBRadioButton.setEnabled(enabled);

        if (numOFAxis == 2)
        {
            enabled = false;
        }
        axisCRadioButton.setEnabled(enabled);

        // Visibility is applied again after the enable pass, so a button hidden for the current
        // hardware stays hidden whatever its enabled state.
        setVisibleAxisComponents();
    }

    /**
     * Enables/disables GUI depending on CVM operate mode.
     * 
     * @param opMode
     *            CVM operational mode.
     */
    public void setCVMOpMode(short opMode)
    {
        boolean enabled = true;
        // Any positive mode disables editing; zero or a negative mode enables it.
        if (opMode > 0)
        {
            enabled = false;
        }

        // The controls are first switched as a block. This turns stepTextField and both on-timeout
        // radios on even where they do not apply, and the calls below narrow that down.
        setAxisButtons(enabled);
        setEventScrollPane(enabled);
        notCheckBox.setEnabled(enabled);
        orRadioButton.setEnabled(enabled);
        andRadioButton.setEnabled(enabled);
        timeOutCheckBox.setEnabled(enabled);
        useErrorHandlingRadioButton.setEnabled(enabled);
        jumpToSequenceRadioButton.setEnabled(enabled);
        stepTextField.setEnabled(enabled);

        // Order matters here. enableTimeOutGui sets the enabled state of
        // jumpToSequenceRadioButton, and enableSequenceGui reads that state, so the sequence
        // controls stay off whenever that radio is off.
        if (!enabled)
        {
            enableTimeOutGui(enabled); // this will disable toggle buttons
            enableSequenceGui(enabled);
        }
        else
        {
            // In edit mode the time-out and sequence groups follow the current selections. For
            // example, with Use Time Out unticked, the time field, both radios and all sequence
            // controls end up disabled even though the block above enabled some of them.
            enableTimeOutGui(timeOutCheckBox.isSelected());
            enableSequenceGui(jumpToSequenceRadioButton.isSelected());
        }

    }

    /**
     * Updates GUI when CVM Bean notifies GUI that a parameter has changed. Also copies values
     * to the class BeanParamData items.
     * 
     * @param d
     *            changed parameter data.
     */
    public void updateGUI(BeanParamData d)
    {
        // The flag is raised for the whole update, so handlers that test it ignore the control
        // changes made here and send nothing back to the bean. The flag is lowered after the
        // switch on each normal path, including ids that match no case.
        m_inhibitGuiEvents = true;
        switch (d.getId())
        {
            case 4102:
                // A value bound to a register is shown as R followed by the register number
                // instead of the amplifier value.
                if (d.isRegister())
                {
                    timeOutTextField.setText("R" + d.getRegister());
                }
                else
                {
                    timeOutTextField.setText(d.getAmplifierValue());
                }

                // The copy includes the register number. timeOutTextField_actionPerformed resets
                // it to -1 once the user enters a plain number.
                copyBeanData(INDEX_TIME, d);
                break;

            case 4103:
                // setUseTimeout runs first. It loads m_useToCfg and may clear the sequence bit on
                // Gen1, or everything above the low byte when the sequence index falls outside the
                // combo box. setAxisNum then reads the axis bits from the value as received.
                setUseTimeout(d.getAmpValueShort());
                setAxisNum(d.getAmpValueShort());
                // Writes the adjusted word into the caller's object before the copy, so the slot
                // and m_useToCfg hold the same value. This changes d itself.
                d.setAmplifierValue(m_useToCfg);
                copyBeanData(INDEX_USE_TIMEOUT, d);
                break;

            case 4112:
                // The user value is parsed with Integer.parseInt, so it has to be a plain decimal
                // integer string. The mask is set before setupCheckBoxes reads it.
                m_eventBitMask = Integer.parseInt(d.getUserValue());

                copyBeanData(INDEX_EVENT_BIT_MASK, d);
                setupCheckBoxes();
                break;

            case 4113:
                // Copied before the redraw because setUpLogicOptions reads the logic word back out
                // of paramData, not out of d. setStepNumber then takes the same word from d.
                copyBeanData(INDEX_EVENT_LOGIC, d);
                setUpLogicOptions();
                setStepNumber(d.getAmpValueInt());
                break;

            default:
                break;
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * sets axis number from the timeout.
     * 
     * @param val
     *            value that use to wait data.
     */
    public void setAxisNum(int val)
    {
        // clear out all but axis bits
        val &= ~0x1FFF;
        // The mask keeps bits 13 and up, and the shift is 12. Axis B's 0x2000 becomes 2 and axis
        // C's 0x4000 becomes 4. Values above 2 select C, exactly 2 selects B, and anything else,
        // including 0, selects A. For example, 0x2503 gives 2 and selects B.
        val >>= AXIS_NUM_SHIFT;
        if (val > 2)
        {
            // setSelected on a grouped radio button clears the other two and fires no action
            // event, so axisButtonActionPerforemd does not run from here.
            axisCRadioButton.setSelected(true);
            return;
        }
        else if (val == 2)
        {
            axisBRadioButton.setSelected(true);
            return;
        }
        axisARadioButton.setSelected(true);
    }

    /**
     * returns selected axis.
     * 
     * @return selected axis.
     */
    public short getAxisNum()
    {
        // Only one axis button can be selected in the group. Axis A, or no selection, gives 0, so
        // choosing A leaves bits 13 to 15 clear.
        if (axisBRadioButton.isSelected())
        {
            return PARAM_AXIS_B_BIT;
        }

        if (axisCRadioButton.isSelected())
        {
            return PARAM_AXIS_C_BIT;
        }

        return 0;
    }

    /** handles when axis radio button is selected. */
    private void axisButtonActionPerforemd()
    {
        // remove last selected axis bits.
        m_useToCfg &= 0x1FFF;

        // Bits 13 to 15 are cleared first so that switching axes cannot leave two axis bits set.
        // For example, 0x4003 with C selected becomes 0x0003 and then 0x2003 when B is chosen.
        m_useToCfg |= getAxisNum();

        // The slot is updated before the event is fired. All three axis buttons call this same
        // method.
        paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
        guiDataChanged((short) 3, paramData[INDEX_USE_TIMEOUT]);

    }

    /**
     * returns event bit mask.
     * 
     * @return event bit mask
     */
    public int getEventBitMask()
    {
        // Reads the slot's user string rather than m_eventBitMask. setMaskBits, setEventBitMask
        // and updateGUI each write the two together, so they hold the same number.
        return Integer.parseInt(paramData[INDEX_EVENT_BIT_MASK].getUserValue());
    }

    /**
     * Sets eventBitMask.
     * 
     * @param d
     *            mask values.
     */
    public void setEventBitMask(int d)
    {
        // Stores the mask as both the decimal user string and the amplifier value, updates the
        // mirror field and redraws the boxes. Unlike setMaskBits, it fires no data event.
        paramData[INDEX_EVENT_BIT_MASK].setUserValue(Integer.toString(d));
        paramData[INDEX_EVENT_BIT_MASK].setAmplifierValue(d);
        m_eventBitMask = d;
        setupCheckBoxes();
    }

    /**
     * Gets event logic value.
     * 
     * @return event logic value.
     */
    public short getEventLogic()
    {
        // Returns the whole word: the low two bits hold the logic choice and bits 8 to 15 hold the
        // zero-based step.
        return paramData[INDEX_EVENT_LOGIC].getAmpValueShort();
    }

    /**
     * Sets the event logic value.
     * 
     * @param d
     *            value to set logic too.
     */
    public void setEventLogic(short d)
    {
        // Only the amplifier value is written. The logic controls and the step field are then
        // redrawn from it, and no data event is fired. For example, with d = 0x0103 the controls
        // show OR with NOT ticked and the step field shows 2.
        paramData[INDEX_EVENT_LOGIC].setAmplifierValue(Short.toString(d));
        setUpLogicOptions();
        setStepNumber(d);
    }

    /**
     * set step number.
     * 
     * @param val
     *            full value of event logic.
     */
    private void setStepNumber(int val)
    {
        // These helpers set the flag to false on exit instead of restoring its earlier value.
        // Inside updateGUI, any call that follows them therefore already runs with the flag down.
        m_inhibitGuiEvents = true;
        // Bits 8 to 15 hold the zero-based step. For example, 0x0302 gives 3 and the field shows
        // 4.
        val &= 0xFF00;
        val >>= 8;
        stepTextField.setText(String.valueOf(val + 1));
        m_inhibitGuiEvents = false;
    }

    /**
     * set time out value.
     * 
     * @param d
     *            value to set too.
     */
    public void setTimeoutValue(int d)
    {

        // Writes the amplifier value and the field text as the same decimal string. No data event
        // is fired and the register binding is left unchanged.
        paramData[INDEX_TIME].setAmplifierValue(Integer.toString(d));
        timeOutTextField.setText(Integer.toString(d));
    }

    /**
     * get time out value that is set in GUI.
     * 
     * @return value in time out field.
     */
    public int getTimeoutValue()
    {
        // Integer.parseInt on the user value string of the time slot.
        return Integer.parseInt(paramData[INDEX_TIME].getUserValue());
    }

    /**
     * use timeout config word.
     * 
     * @return use timeout config word.
     */
    public short getUseTimeoutConfig()
    {
        // Amplifier value of the INDEX_USE_TIMEOUT slot, which is written after each change to
        // m_useToCfg.
        return paramData[INDEX_USE_TIMEOUT].getAmpValueShort();
    }

    /** use timeout value based on config.
     * 
     * @param config
     *            use timeout configuration value. */
    public void setUseTimeout(short config)
    {
        // Trace for config 0x0503 on Gen2: bit 0 ticks Use Time Out, bit 1 selects jump to
        // sequence, and (0x0503 & 0x1F00) >> 8 = 5 selects combo index 5. On Gen1 the same input
        // has bit 1 cleared, giving 0x0501 with error handling selected.
        m_useToCfg = config;
        timeOutCheckBox.setSelected((m_useToCfg & TIME_OUT_BIT_MASK) == TIME_OUT_BIT_MASK);
        // This runs before the radios are set, so the enableSequenceGui call inside it still sees
        // the previous radio selection. The explicit enableSequenceGui(cfg) below settles the
        // final state.
        enableTimeOutGui(timeOutCheckBox.isSelected());

        boolean cfg = (m_useToCfg & USE_SEQUENCE_BIT_MASK) == USE_SEQUENCE_BIT_MASK;
        // if Gen 1 clear SEQ bit.
        if (!isIndexer2)
        {
            cfg = false;
            m_useToCfg &= ~USE_SEQUENCE_BIT_MASK;
        }
        // The two radios share timeOutButtonGroup, so selecting one clears the other without
        // firing either handler.
        if (cfg)
            jumpToSequenceRadioButton.setSelected(true);
        else
            useErrorHandlingRadioButton.setSelected(true);
        enableSequenceGui(cfg);

        // JComboBox.setSelectedIndex can fire an action event. The flag keeps
        // jumpSeqComboBoxActionPerformed from rewriting m_useToCfg and sending a data event while
        // the word is being loaded.
        m_inhibitGuiEvents = true;
        // The sequence index is taken from bits 8 to 12. Masking with SEQUENCE_NUMBER_BIT_MASK
        // keeps it between 0 and 31 before the shift.
        int ind = m_useToCfg;
        ind &= SEQUENCE_NUMBER_BIT_MASK;
        ind >>= 8;
        
        
        // if the index value does not exist in the combo box
        // clear the index value so it will not 
        // cause a exception later on.
        if (ind >= MAX_INDEX_COUNT || ind < 0)
        {
            // Keeping only the low byte drops the sequence number. It also drops bits 13 to 15,
            // where the axis selection is held.
            m_useToCfg &= 0xFF;
            ind = 0;
        }
        

        jumpSeqComboBox.setSelectedIndex(ind);
        m_inhibitGuiEvents = false;
        // Stored last, so the slot holds the word after the Gen1 and index adjustments above.
        paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);

    }

    /**
     * fires a CVM data event.
     * 
     * @param eventType
     *            type of event that happen.
     * @param d
     *            changed CVM bean data.
     */
    private void guiDataChanged(short eventType, BeanParamData d)
    {
        // Each call builds a new event with the bean as its source, attaches the given slot and
        // type, and hands it to the bean's fireDataEvent. Every caller in this panel passes 3 as
        // the type.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * method to copy data from temp paramData object that holds all the changed data into the
     * internal paramData used in this CVM bean.
     * 
     * @param index
     *            array index in internal paramData array.
     * @param d
     *            BeanParamData object it copy too.
     */
    private void copyBeanData(int index, BeanParamData d)
    {
        // User value, amplifier value, units and register are copied in that order. The id is not
        // copied, so the slot keeps the id assigned in the constructor.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());

    }

    /**
     * sets up radio buttons AND or OR and NOT check box to match bit condition from update data.
     */
    private void setUpLogicOptions()
    {
        // Only the low two bits are decoded here; the step number in bits 8 to 15 is handled by
        // setStepNumber. For example, 0x0302 & 3 = 2 selects AND with NOT ticked.
        short newVal = paramData[INDEX_EVENT_LOGIC].getAmpValueShort();
        newVal &= 3;

        // The flag is lowered on exit rather than restored. In updateGUI it is therefore down
        // again before setStepNumber, which raises and lowers it once more.
        m_inhibitGuiEvents = true;
        switch (newVal)
        {
            case EVENT_TYPE_AND:
                andRadioButton.setSelected(true);
                notCheckBox.setSelected(false);
                break;

            case EVENT_TYPE_OR:
                orRadioButton.setSelected(true);
                notCheckBox.setSelected(false);
                break;

            case EVENT_TYPE_NAND:
                andRadioButton.setSelected(true);
                notCheckBox.setSelected(true);
                break;

            case EVENT_TYPE_NOR:
                orRadioButton.setSelected(true);
                notCheckBox.setSelected(true);
                break;

            default:
                break;
        }
        m_inhibitGuiEvents = false;
    }

    /** enables the Time out selected GUI Items. */
    private void enableTimeOutGui(boolean isEnabled)
    {
        // This also enables or disables both on-timeout radios. That matters because
        // enableSequenceGui will not enable the sequence controls while jumpToSequenceRadioButton
        // is disabled.
        timeOutLabel.setEnabled(isEnabled);
        timeOutTextField.setEnabled(isEnabled);
        timeOutUnitsLabel.setEnabled(isEnabled);
        useErrorHandlingRadioButton.setEnabled(isEnabled);
        jumpToSequenceRadioButton.setEnabled(isEnabled);

        // When enabling with error handling selected, the sequence controls are left in whatever
        // state they had. setCVMOpMode follows with its own enableSequenceGui call to settle them.
        if (!isEnabled)
        {
            enableSequenceGui(false);
        }
        else
        {
            // enable Sequence GUI components if sequence radio button is selected
            if (jumpToSequenceRadioButton.isSelected())
            {
                enableSequenceGui(true);
            }
        }

    }

    /** timeTextField data has changed. Called by onFocusLost and actionPerformed(). */
    void timeOutTextField_actionPerformed()
    {
        // A register reference is handled and announced by checkSetIfRegister, and the numeric
        // checks below are skipped.
        if (checkSetIfRegister(INDEX_TIME, timeOutTextField))
        {
            return;
        }
        try
        {
            // The accepted range is 0 to 1000000 inclusive. 1000000 passes, while 1000001 and -1
            // are rejected. Text that is not a whole number, such as 2.5 or an empty field, falls
            // into the catch.
            int x = Integer.parseInt(timeOutTextField.getText());

            if (x > 1000000)
            {
                // The flag is raised across the modal dialog. Moving focus to the dialog makes the
                // field lose focus, and timeOutTextFieldFocusLost returns early instead of
                // checking the same text a second time.
                m_inhibitGuiEvents = true;
                String Title = "Time Out";
                Object[] message = { "Value over valid range." };
                JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
                // The field is restored from the stored user value through CvmBeanUtils.fieldText,
                // so the rejected text does not stay on screen and nothing is sent to the bean.
                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
                m_inhibitGuiEvents = false;
                return;
            }
            else if (x < 0)
            {
                m_inhibitGuiEvents = true;
                String Title = "Time Out";
                Object[] message = { "Value under valid range." };
                JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
                m_inhibitGuiEvents = false;
                return;
            }
        }
        catch (NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            String Title = "Delay Time";
            Object[] message = { "Integer values only. " };
            JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);

            // Same restore path as the range checks. The slot and the register binding are left as
            // they were.
            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
            m_inhibitGuiEvents = false;
            return;
        }

        // A plain number replaces any register binding, so the register is reset to -1 before the
        // text is stored as both the user and amplifier value.
        paramData[INDEX_TIME].setRegister(-1);
        paramData[INDEX_TIME].setUserValue(timeOutTextField.getText());
        paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());
        guiDataChanged((short) 3, paramData[INDEX_TIME]);

        // move to the next option in the tab sequence, while the field still has focus.
        if (!timeOutTextField.isFocusOwner())
        {
            return;
        }
        // Focus moves to the next control the user can see: the error-handling radio on Gen2, or
        // the Use Time Out box on Gen1, where that radio is hidden.
        if (useErrorHandlingRadioButton.isVisible())
        {
            useErrorHandlingRadioButton.requestFocus();
        }
        else
        {
            timeOutCheckBox.requestFocus();
        }
    }

    /** sets event bit mask data and notifies the CVM bean. */
    private void setMaskBits()
    {
        // The mask is written as both the decimal user string and the amplifier value before the
        // event, so getEventBitMask and the bean read the same number. For example, ticking
        // Current Limited alone gives a user value of 128.
        paramData[INDEX_EVENT_BIT_MASK].setUserValue(Integer.toString(m_eventBitMask));
        paramData[INDEX_EVENT_BIT_MASK].setAmplifierValue(m_eventBitMask);
        guiDataChanged((short) 3, paramData[INDEX_EVENT_BIT_MASK]);
    }

    /**
     * enable Sequence GUI items.
     * 
     * @param isEnabled
     *            true if timeout is selected in GUI.
     */
    private void enableSequenceGui(boolean isEnabled)
    {
    	// if the jump to radio button is disabled do not enable components for jump to.
    	if (!jumpToSequenceRadioButton.isEnabled())
    	{
    		isEnabled = false;
    	}
        // The two jump labels, the combo box, the step label and the step field are all set to the
        // one state computed above.
        jumpLabel1.setEnabled(isEnabled);
        jumpLabel2.setEnabled(isEnabled);
        jumpSeqComboBox.setEnabled(isEnabled);
        stepNumberLabel.setEnabled(isEnabled);
        stepTextField.setEnabled(isEnabled);
    }

    /** use Jump to on timeout. */
    private void useJumpTo()
    {
        // Reads the radio state after the click, so the same method serves both radios. Jump
        // selected sets bit 1 (0x0001 becomes 0x0003), and error handling clears it (0x0003
        // becomes 0x0001).
        if (jumpToSequenceRadioButton.isSelected())
        {
            m_useToCfg |= USE_SEQUENCE_BIT_MASK;
        }
        else
        {
            m_useToCfg &= ~USE_SEQUENCE_BIT_MASK;
        }
        paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
        guiDataChanged((short) 3, paramData[INDEX_USE_TIMEOUT]);
    }

    /** sets up check box options based on the event bit mask. */
    private void setupCheckBoxes()
    {
        // Each box is set from its own bit of m_eventBitMask. Bits with no box here, such as 0 to
        // 6, keep their values, because the check box handlers change only their own bit.
        currentLimitedCheckBox.setSelected((m_eventBitMask & 0x80) == 0x80); // bit
                                                                             // 7
        voltageLimitedCheckBox.setSelected((m_eventBitMask & 0x100) == 0x100); // bit
                                                                               // 8
        positiveLimitSwitchCheckBox.setSelected((m_eventBitMask & 0x200) == 0x200); // bit
                                                                                    // 9
        negativeLimitSwitchCheckBox.setSelected((m_eventBitMask & 0x400) == 0x400); // bit
                                                                                    // 10
        hardwareDisabledCheckBox.setSelected((m_eventBitMask & 0x800) == 0x800); // bit
                                                                                 // 11
        softwareDisableCheckBox.setSelected((m_eventBitMask & 0x1000) == 0x1000); // bit
                                                                                  // 12
        attemptToStopMotorCheckBox.setSelected((m_eventBitMask & 0x2000) == 0x2000); // bit
                                                                                     // 13
        motorBrakeCheckBox.setSelected((m_eventBitMask & 0x4000) == 0x4000); // bit
                                                                             // 14
        pwmDisabledCheckBox.setSelected((m_eventBitMask & 0x8000) == 0x8000); // bit
                                                                              // 15

        positveSoftwareLimitCheckBox.setSelected((m_eventBitMask & 0x10000) == 0x10000); // bit
                                                                                         // 16
        negativeSoftwareLimitCheckBox.setSelected((m_eventBitMask & 0x20000) == 0x20000); // bit
                                                                                         // 17
        followingErrorCheckBox.setSelected((m_eventBitMask & 0x40000) == 0x40000); // bit
                                                                                   // 18
        followingWarningCheckBox.setSelected((m_eventBitMask & 0x80000) == 0x80000); // bit
                                                                                     // 19

        velocityLimitCheckBox.setSelected((m_eventBitMask & 0x800000) == 0x800000); // bit
                                                                                    // 23
        accelLimitReachedCheckBox.setSelected((m_eventBitMask & 0x1000000) == 0x1000000); // bit
                                                                                          // 24
        positionOutsideWindowCheckBox.setSelected((m_eventBitMask & 0x2000000) == 0x2000000); // bit
                                                                                              // 25
        homeSwitchActiveCheckBox.setSelected((m_eventBitMask & 0x4000000) == 0x4000000); // bit
                                                                                         // 26
        inMotionCheckBox.setSelected((m_eventBitMask & 0x8000000) == 0x8000000); // bit
                                                                                // 27
        velocityOutsideOfWindowCheckBox.setSelected((m_eventBitMask & 0x10000000) == 0x10000000); // bit
                                                                                                  // 28
        phaseNotInitializedCheckBox.setSelected((m_eventBitMask & 0x20000000) == 0x20000000); // bit
                                                                                              // 29

    }

    /**
     * @param enabled
     *            should scroll pane be enabled.
     */
    private void setEventScrollPane(boolean enabled)
    {
        // Switches every event check box together. Nothing here disables eventScrollPane itself.
        currentLimitedCheckBox.setEnabled(enabled);
        voltageLimitedCheckBox.setEnabled(enabled);
        positiveLimitSwitchCheckBox.setEnabled(enabled);
        negativeLimitSwitchCheckBox.setEnabled(enabled);
        hardwareDisabledCheckBox.setEnabled(enabled);

        softwareDisableCheckBox.setEnabled(enabled);
        attemptToStopMotorCheckBox.setEnabled(enabled);
        motorBrakeCheckBox.setEnabled(enabled);
        pwmDisabledCheckBox.setEnabled(enabled);
        positveSoftwareLimitCheckBox.setEnabled(enabled);

        negativeSoftwareLimitCheckBox.setEnabled(enabled);
        followingErrorCheckBox.setEnabled(enabled);
        followingWarningCheckBox.setEnabled(enabled);
        velocityLimitCheckBox.setEnabled(enabled);
        accelLimitReachedCheckBox.setEnabled(enabled);

        positionOutsideWindowCheckBox.setEnabled(enabled);
        homeSwitchActiveCheckBox.setEnabled(enabled);
        inMotionCheckBox.setEnabled(enabled);
        velocityOutsideOfWindowCheckBox.setEnabled(enabled);
        phaseNotInitializedCheckBox.setEnabled(enabled);
    }

    /**
     * method to change the GUI field to the correct register value if needed.
     * 
     * @param paramIndex
     *            depending on GUI currently in focus to which paramData index value.
     * @param registerValTextField
     *            that contains number user entered for parameters value.
     * @return true if a register was entered and a data event was fired. false nothing happened.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField)
    {
        int register = -1;
        // registerNumber returns -1 for text that is not a register reference; any other result is
        // taken as the register number.
        register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        // A result of -1 means the text is not a register reference, and the caller then parses it
        // as a number. A register chosen earlier stays bound until the caller accepts the number
        // and clears it, so a rejected entry leaves the binding as it was.
        if (register == -1)
        {
            return false;
        }
        // The register is bound to the slot, and the field text is rewritten as R plus the number,
        // so the field shows one form whatever spelling registerNumber accepted.
        paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R" + register);
        // Fired before returning true, so the caller can stop without sending a second event.
        guiDataChanged((short) 3, paramData[paramIndex]);
        return true;
    }

    /**
     * scrolls source pane enough to make r visible.
     * 
     * @param r
     *            rectangle on scroll pane to make visible.
     */
    private void scrollWindow(Rectangle r)
    {
        // A check box's bounds are in eventListPanel's coordinates. scrollRectToVisible on that
        // panel asks the viewport of eventScrollPane to bring the box into view.
        eventListPanel.scrollRectToVisible(r);
    }

    /** Data is typed into the step text field. process this value. */
    private void stepTextField_ActionPerformed()
    {
        boolean hasError = false;
        int val = 1;
        try
        {
            // Short.parseShort rejects non-numbers and anything outside the short range, for
            // example 40000. The range test then limits accepted input to 1 through 255.
            val = Short.parseShort(stepTextField.getText());

            if (val > 255 | val < 1)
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
            // Raised across the dialog, so stepTextFieldFocusLost, run when the dialog takes
            // focus, returns without checking the text again.
            m_inhibitGuiEvents = true;
            String Title = "Parameter Error";
            Object[] message = { "Value out of range. \nMinimum 1 Maximum 255" };
            JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
            // reset GUi value
            int step = Integer.parseInt(paramData[INDEX_EVENT_LOGIC].getAmplifierValue());
            step &= 0xFF00;
            step >>= 8;
            step++;
            stepTextField.setText(String.valueOf(step));
            m_inhibitGuiEvents = false;
            return;
        }

        // Subtraction binds tighter than the shift, so this is (val - 1) << 8. Entering 4 gives
        // 0x300.
        val = (short) (val - 1 << 8);
        // The old step bits are cleared and the low byte, including the AND/OR/NOT bits, is kept.
        // For example, a stored 0x0102 with 4 entered becomes 0x0302.
        int step = Integer.parseInt(paramData[INDEX_EVENT_LOGIC].getAmplifierValue());
        step &= 0x00FF;
        step |= val;

        // Stored through the int setter, then announced to the bean with the same event type as
        // the other edits.
        paramData[INDEX_EVENT_LOGIC].setAmplifierValue(step);
        guiDataChanged((short) 3, paramData[INDEX_EVENT_LOGIC]);
    }

    /** This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The three button groups make the AND/OR choice, the on-timeout choice and the axis
        // choice mutually exclusive. notCheckBox and timeOutCheckBox belong to no group.
        logicButtonGroup = new javax.swing.ButtonGroup();
        timeOutButtonGroup = new javax.swing.ButtonGroup();
        axisbuttonGroup = new javax.swing.ButtonGroup();
        eventScrollPane = new javax.swing.JScrollPane();
        eventListPanel = new javax.swing.JPanel();
        currentLimitedCheckBox = new javax.swing.JCheckBox();
        voltageLimitedCheckBox = new javax.swing.JCheckBox();
        positiveLimitSwitchCheckBox = new javax.swing.JCheckBox();
        negativeLimitSwitchCheckBox = new javax.swing.JCheckBox();
        hardwareDisabledCheckBox = new javax.swing.JCheckBox();
        softwareDisableCheckBox = new javax.swing.JCheckBox();
        attemptToStopMotorCheckBox = new javax.swing.JCheckBox();
        motorBrakeCheckBox = new javax.swing.JCheckBox();
        pwmDisabledCheckBox = new javax.swing.JCheckBox();
        positveSoftwareLimitCheckBox = new javax.swing.JCheckBox();
        negativeSoftwareLimitCheckBox = new javax.swing.JCheckBox();
        followingErrorCheckBox = new javax.swing.JCheckBox();
        followingWarningCheckBox = new javax.swing.JCheckBox();
        velocityLimitCheckBox = new javax.swing.JCheckBox();
        accelLimitReachedCheckBox = new javax.swing.JCheckBox();
        positionOutsideWindowCheckBox = new javax.swing.JCheckBox();
        homeSwitchActiveCheckBox = new javax.swing.JCheckBox();
        inMotionCheckBox = new javax.swing.JCheckBox();
        phaseNotInitializedCheckBox = new javax.swing.JCheckBox();
        velocityOutsideOfWindowCheckBox = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        andRadioButton = new javax.swing.JRadioButton();
        orRadioButton = new javax.swing.JRadioButton();
        notCheckBox = new javax.swing.JCheckBox();
        timeOutCheckBox = new javax.swing.JCheckBox();
        timeOutTextField = new javax.swing.JTextField();
        timeOutLabel = new javax.swing.JLabel();
        timeOutUnitsLabel = new javax.swing.JLabel();
        useErrorHandlingRadioButton = new javax.swing.JRadioButton();
        jumpToSequenceRadioButton = new javax.swing.JRadioButton();
        jumpLabel1 = new javax.swing.JLabel();
        jumpLabel2 = new javax.swing.JLabel();
        jumpSeqComboBox = new javax.swing.JComboBox<>();
        axisSelectionLabel = new javax.swing.JLabel();
        axisARadioButton = new javax.swing.JRadioButton();
        axisBRadioButton = new javax.swing.JRadioButton();
        axisCRadioButton = new javax.swing.JRadioButton();
        stepNumberLabel = new javax.swing.JLabel();
        stepTextField = new javax.swing.JTextField();

        eventScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Events"));
        // The event list scrolls only vertically. The pane's minimum, preferred and maximum sizes
        // are all 300 by 200.
        eventScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        eventScrollPane.setMaximumSize(new java.awt.Dimension(300, 200));
        eventScrollPane.setMinimumSize(new java.awt.Dimension(300, 200));
        eventScrollPane.setPreferredSize(new java.awt.Dimension(300, 200));
        // The list panel and each event check box get the same white background.
        eventListPanel.setBackground(new java.awt.Color(255, 255, 255));
        currentLimitedCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        currentLimitedCheckBox.setText("Current Limited");
        currentLimitedCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        currentLimitedCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Every event check box gets an action listener, which changes its bit and notifies the
        // bean, and a focus listener. Only the current-limited box's focus handler has a body.
        currentLimitedCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                currentLimitedCheckBoxActionPerformed(evt);
            }
        });
        currentLimitedCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currentLimitedCheckBoxFocusGained(evt);
            }
        });

        voltageLimitedCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        voltageLimitedCheckBox.setText("Voltage Limited");
        voltageLimitedCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        voltageLimitedCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        voltageLimitedCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                voltageLimitedCheckBoxActionPerformed(evt);
            }
        });
        voltageLimitedCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                voltageLimitedCheckBoxFocusGained(evt);
            }
        });

        positiveLimitSwitchCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        positiveLimitSwitchCheckBox.setText("Positive Limit Switch");
        positiveLimitSwitchCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        positiveLimitSwitchCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        positiveLimitSwitchCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                positiveLimitSwitchCheckBoxActionPerformed(evt);
            }
        });
        positiveLimitSwitchCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                positiveLimitSwitchCheckBoxFocusGained(evt);
            }
        });

        negativeLimitSwitchCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        negativeLimitSwitchCheckBox.setText("Negative Limit Switch");
        negativeLimitSwitchCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        negativeLimitSwitchCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        negativeLimitSwitchCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                negativeLimitSwitchCheckBoxActionPerformed(evt);
            }
        });
        negativeLimitSwitchCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                negativeLimitSwitchCheckBoxFocusGained(evt);
            }
        });

        hardwareDisabledCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        hardwareDisabledCheckBox.setText("Amp Disabled by Hardware ");
        hardwareDisabledCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hardwareDisabledCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hardwareDisabledCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hardwareDisabledCheckBoxActionPerformed(evt);
            }
        });
        hardwareDisabledCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                hardwareDisabledCheckBoxFocusGained(evt);
            }
        });

        softwareDisableCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        softwareDisableCheckBox.setText("Amp Disabled by Software");
        softwareDisableCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        softwareDisableCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        softwareDisableCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                softwareDisableCheckBoxActionPerformed(evt);
            }
        });
        softwareDisableCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                softwareDisableCheckBoxFocusGained(evt);
            }
        });

        attemptToStopMotorCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        attemptToStopMotorCheckBox.setText("Attempting To Stop Motor");
        attemptToStopMotorCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        attemptToStopMotorCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        attemptToStopMotorCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                attemptToStopMotorCheckBoxActionPerformed(evt);
            }
        });
        attemptToStopMotorCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                attemptToStopMotorCheckBoxFocusGained(evt);
            }
        });

        motorBrakeCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        motorBrakeCheckBox.setText("Motor Brake Active");
        motorBrakeCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        motorBrakeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        motorBrakeCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                motorBrakeCheckBoxActionPerformed(evt);
            }
        });
        motorBrakeCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                motorBrakeCheckBoxFocusGained(evt);
            }
        });

        pwmDisabledCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        pwmDisabledCheckBox.setText("PWM Outputs Disabled");
        pwmDisabledCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pwmDisabledCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pwmDisabledCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pwmDisabledCheckBoxActionPerformed(evt);
            }
        });
        pwmDisabledCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                pwmDisabledCheckBoxFocusGained(evt);
            }
        });

        positveSoftwareLimitCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        positveSoftwareLimitCheckBox.setText("Positve Software Limit");
        positveSoftwareLimitCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        positveSoftwareLimitCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        positveSoftwareLimitCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                positveSoftwareLimitCheckBoxActionPerformed(evt);
            }
        });
        positveSoftwareLimitCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                positveSoftwareLimitCheckBoxFocusGained(evt);
            }
        });

        negativeSoftwareLimitCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        negativeSoftwareLimitCheckBox.setText("Negative Software Limit");
        negativeSoftwareLimitCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        negativeSoftwareLimitCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        negativeSoftwareLimitCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                negativeSoftwareLimitCheckBoxActionPerformed(evt);
            }
        });
        negativeSoftwareLimitCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                negativeSoftwareLimitCheckBoxFocusGained(evt);
            }
        });

        followingErrorCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        followingErrorCheckBox.setText("Following Error");
        followingErrorCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        followingErrorCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        followingErrorCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                followingErrorCheckBoxActionPerformed(evt);
            }
        });
        followingErrorCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                followingErrorCheckBoxFocusGained(evt);
            }
        });

        followingWarningCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        followingWarningCheckBox.setText("Following Warning");
        followingWarningCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        followingWarningCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        followingWarningCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                followingWarningCheckBoxActionPerformed(evt);
            }
        });
        followingWarningCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                followingWarningCheckBoxFocusGained(evt);
            }
        });

        velocityLimitCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        velocityLimitCheckBox.setText("Velocity Limited");
        velocityLimitCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        velocityLimitCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        velocityLimitCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                velocityLimitCheckBoxActionPerformed(evt);
            }
        });
        velocityLimitCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                velocityLimitCheckBoxFocusGained(evt);
            }
        });

        accelLimitReachedCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        accelLimitReachedCheckBox.setText("Acceleration Limited");
        accelLimitReachedCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        accelLimitReachedCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        accelLimitReachedCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accelLimitReachedCheckBoxActionPerformed(evt);
            }
        });
        accelLimitReachedCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                accelLimitReachedCheckBoxFocusGained(evt);
            }
        });

        positionOutsideWindowCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        positionOutsideWindowCheckBox.setText("Position Outside of Tracking Window");
        positionOutsideWindowCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        positionOutsideWindowCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        positionOutsideWindowCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                positionOutsideWindowCheckBoxActionPerformed(evt);
            }
        });
        positionOutsideWindowCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                positionOutsideWindowCheckBoxFocusGained(evt);
            }
        });

        homeSwitchActiveCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        homeSwitchActiveCheckBox.setText("Home Switch Active");
        homeSwitchActiveCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        homeSwitchActiveCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        homeSwitchActiveCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeSwitchActiveCheckBoxActionPerformed(evt);
            }
        });
        homeSwitchActiveCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                homeSwitchActiveCheckBoxFocusGained(evt);
            }
        });

        inMotionCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        // This box drives bit 27.
        inMotionCheckBox.setText("In Motion");
        inMotionCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inMotionCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        inMotionCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inMotionCheckBoxActionPerformed(evt);
            }
        });
        inMotionCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                inMotionCheckBoxFocusGained(evt);
            }
        });

        phaseNotInitializedCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        phaseNotInitializedCheckBox.setText("Phase Not Initialized");
        phaseNotInitializedCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        phaseNotInitializedCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        phaseNotInitializedCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                phaseNotInitializedCheckBoxActionPerformed(evt);
            }
        });
        phaseNotInitializedCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                phaseNotInitializedCheckBoxFocusGained(evt);
            }
        });

        velocityOutsideOfWindowCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        velocityOutsideOfWindowCheckBox.setText("Velocity Outside of Tracking Window");
        velocityOutsideOfWindowCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        velocityOutsideOfWindowCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        velocityOutsideOfWindowCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                velocityOutsideOfWindowCheckBoxActionPerformed(evt);
            }
        });
        velocityOutsideOfWindowCheckBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                velocityOutsideOfWindowCheckBoxFocusGained(evt);
            }
        });

        // GroupLayout here comes from org.jdesktop.layout. The horizontal group stacks the twenty
        // event boxes in one left-aligned column, and the vertical group lists them in rising bit
        // order, from bit 7 to bit 29.
        org.jdesktop.layout.GroupLayout eventListPanelLayout = new org.jdesktop.layout.GroupLayout(eventListPanel);
        eventListPanel.setLayout(eventListPanelLayout);
        eventListPanelLayout.setHorizontalGroup(
            eventListPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(eventListPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(eventListPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(hardwareDisabledCheckBox)
                    .add(currentLimitedCheckBox)
                    .add(voltageLimitedCheckBox)
                    .add(positiveLimitSwitchCheckBox)
                    .add(negativeLimitSwitchCheckBox)
                    .add(softwareDisableCheckBox)
                    .add(attemptToStopMotorCheckBox)
                    .add(motorBrakeCheckBox)
                    .add(pwmDisabledCheckBox)
                    .add(positveSoftwareLimitCheckBox)
                    .add(negativeSoftwareLimitCheckBox)
                    .add(followingErrorCheckBox)
                    .add(followingWarningCheckBox)
                    .add(velocityLimitCheckBox)
                    .add(accelLimitReachedCheckBox)
                    .add(positionOutsideWindowCheckBox)
                    .add(homeSwitchActiveCheckBox)
                    .add(inMotionCheckBox)
                    .add(velocityOutsideOfWindowCheckBox)
                    .add(phaseNotInitializedCheckBox))
                .addContainerGap(298, Short.MAX_VALUE))
        );
        eventListPanelLayout.setVerticalGroup(
            eventListPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(eventListPanelLayout.createSequentialGroup()
                .add(currentLimitedCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(voltageLimitedCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(positiveLimitSwitchCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(negativeLimitSwitchCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(hardwareDisabledCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(softwareDisableCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(attemptToStopMotorCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(motorBrakeCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pwmDisabledCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(positveSoftwareLimitCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(negativeSoftwareLimitCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(followingErrorCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(followingWarningCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(velocityLimitCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(accelLimitReachedCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(positionOutsideWindowCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(homeSwitchActiveCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inMotionCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(velocityOutsideOfWindowCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(phaseNotInitializedCheckBox)
                .addContainerGap())
        );
        // The list panel becomes the scroll pane's view, so scrollWindow can scroll it.
        eventScrollPane.setViewportView(eventListPanel);

        // Titled panel holding the AND and OR radios and the NOT box.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Condition Logic"));

        logicButtonGroup.add(andRadioButton);
        andRadioButton.setMnemonic('d');
        // AND starts selected, which is how setUpLogicOptions shows a logic value of 0.
        andRadioButton.setSelected(true);
        andRadioButton.setText("AND");
        andRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        andRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        andRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                andRadioButtonActionPerformed(evt);
            }
        });

        logicButtonGroup.add(orRadioButton);
        orRadioButton.setMnemonic('r');
        orRadioButton.setText("OR");
        orRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        orRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        orRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                orRadioButtonActionPerformed(evt);
            }
        });

        notCheckBox.setMnemonic('t');
        notCheckBox.setText("NOT");
        notCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        notCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        notCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notCheckBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(andRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 16, Short.MAX_VALUE)
                        .add(notCheckBox))
                    .add(orRadioButton))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(andRadioButton)
                    .add(notCheckBox))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(orRadioButton)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        timeOutCheckBox.setMnemonic('u');
        timeOutCheckBox.setText("Use Time Out");
        timeOutCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        timeOutCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        timeOutCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeOutCheckBoxActionPerformed(evt);
            }
        });

        timeOutTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // The field starts at 0. Pressing Enter and losing focus both lead to
        // timeOutTextField_actionPerformed, the latter only when the text differs from the stored
        // user value.
        timeOutTextField.setText("0");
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

        timeOutLabel.setDisplayedMnemonic('m');
        // setLabelFor lets the label's mnemonic move focus to the time field.
        timeOutLabel.setLabelFor(timeOutTextField);
        timeOutLabel.setText("Time Out:");

        timeOutUnitsLabel.setText("ms");

        timeOutButtonGroup.add(useErrorHandlingRadioButton);
        useErrorHandlingRadioButton.setMnemonic('e');
        // Error handling starts selected, so the sequence controls begin disabled until the jump
        // radio is chosen or loaded from the bean.
        useErrorHandlingRadioButton.setSelected(true);
        useErrorHandlingRadioButton.setText("Use Error Handling on time out");
        useErrorHandlingRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        useErrorHandlingRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        useErrorHandlingRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useErrorHandlingRadioButtonActionPerformed(evt);
            }
        });

        timeOutButtonGroup.add(jumpToSequenceRadioButton);
        jumpToSequenceRadioButton.setMnemonic('j');
        jumpToSequenceRadioButton.setText("Use Jump to Sequence on time out");
        jumpToSequenceRadioButton.setActionCommand("sequence on time out");
        jumpToSequenceRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jumpToSequenceRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jumpToSequenceRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jumpToSequenceRadioButtonActionPerformed(evt);
            }
        });

        jumpLabel1.setText("On time out");

        jumpLabel2.setDisplayedMnemonic('s');
        // The label's mnemonic moves focus to the jump sequence combo box.
        jumpLabel2.setLabelFor(jumpSeqComboBox);
        jumpLabel2.setText("Jump To Sequence:");

        jumpSeqComboBox.setMinimumSize(new java.awt.Dimension(60, 22));
        jumpSeqComboBox.setPreferredSize(new java.awt.Dimension(60, 24));
        // This listener also runs when the index is changed in code, which is why myInit and
        // setUseTimeout raise m_inhibitGuiEvents around such changes.
        jumpSeqComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jumpSeqComboBoxActionPerformed(evt);
            }
        });

        axisSelectionLabel.setText("Axis Selection:");

        axisbuttonGroup.add(axisARadioButton);
        axisARadioButton.setMnemonic('a');
        // Axis A starts selected, which getAxisNum turns into 0.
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
        axisBRadioButton.setMnemonic('b');
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        axisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        axisbuttonGroup.add(axisCRadioButton);
        axisCRadioButton.setMnemonic('c');
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        axisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        stepNumberLabel.setText("Step Number:");

        stepTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // The step field starts at 1, the value shown for a zero step in the logic word.
        stepTextField.setText("1");
        stepTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stepTextFieldActionPerformed(evt);
            }
        });
        // The step field has both an action and a focus-lost listener, mirroring the time field,
        // and both reach stepTextField_ActionPerformed.
        stepTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                stepTextFieldFocusLost(evt);
            }
        });

        // From top to bottom, the outer layout holds the event list, then the logic panel and
        // time-out row beside the on-timeout radios and sequence controls, then the axis row.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(timeOutCheckBox)
                            .add(layout.createSequentialGroup()
                                .add(timeOutLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(axisSelectionLabel)
                                    .add(layout.createSequentialGroup()
                                        .add(timeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(timeOutUnitsLabel)))))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(useErrorHandlingRadioButton)
                                    .add(jumpToSequenceRadioButton))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 46, Short.MAX_VALUE))
                            .add(layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(axisARadioButton)
                                        .add(35, 35, 35)
                                        .add(axisBRadioButton)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 34, Short.MAX_VALUE)
                                        .add(axisCRadioButton)
                                        .add(9, 9, 9))
                                    .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(jumpLabel1)
                                            .add(layout.createSequentialGroup()
                                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(jumpLabel2)
                                                    .add(stepNumberLabel))
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                    .add(stepTextField)
                                                    .add(jumpSeqComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 61, Short.MAX_VALUE))))))
                    .add(eventScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(eventScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 192, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(timeOutCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(timeOutLabel)
                            .add(timeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(timeOutUnitsLabel)))
                    .add(layout.createSequentialGroup()
                        .add(useErrorHandlingRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jumpToSequenceRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 17, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(20, 20, 20)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(jumpLabel2)
                                    .add(jumpSeqComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(jumpLabel1))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(stepTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(stepNumberLabel))
                        .add(1, 1, 1)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 8, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(axisBRadioButton)
                    .add(axisARadioButton)
                    .add(axisCRadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(axisSelectionLabel))
                .add(8, 8, 8))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void stepTextFieldFocusLost(FocusEvent evt)// GEN-FIRST:event_stepTextFieldFocusLost
    {// GEN-HEADEREND:event_stepTextFieldFocusLost
        // Skipped while code is changing controls, and while a dialog raised by
        // stepTextField_ActionPerformed is open.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // Decodes the stored step the same way as setStepNumber. If the text matches, for example
        // 4 for 0x0302, nothing has changed and no event is sent.
        int step = paramData[INDEX_EVENT_LOGIC].getAmpValueInt();
        step &= 0xFF00;
        step >>= 8;
        step++;

        if (stepTextField.getText().compareTo(String.valueOf(step)) == 0)
        {

            return;
        }

        stepTextField_ActionPerformed();
    }// GEN-LAST:event_stepTextFieldFocusLost

    private void stepTextFieldActionPerformed(ActionEvent evt)// GEN-FIRST:event_stepTextFieldActionPerformed
    {// GEN-HEADEREND:event_stepTextFieldActionPerformed
        // Enter and focus loss share the validation, but Enter runs it even when the text is
        // unchanged.
        stepTextField_ActionPerformed();
    }// GEN-LAST:event_stepTextFieldActionPerformed

    private void axisCRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_axisCRadioButtonActionPerformed
    {// GEN-HEADEREND:event_axisCRadioButtonActionPerformed
        // All three axis buttons share one handler because the new bits come from getAxisNum, not
        // from which button fired.
        axisButtonActionPerforemd();
    }// GEN-LAST:event_axisCRadioButtonActionPerformed

    private void axisBRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_axisBRadioButtonActionPerformed
    {// GEN-HEADEREND:event_axisBRadioButtonActionPerformed
        axisButtonActionPerforemd();
    }// GEN-LAST:event_axisBRadioButtonActionPerformed

    private void axisARadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_axisARadioButtonActionPerformed
    {// GEN-HEADEREND:event_axisARadioButtonActionPerformed
        axisButtonActionPerforemd();
    }// GEN-LAST:event_axisARadioButtonActionPerformed

    private void jumpSeqComboBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_jumpSeqComboBoxActionPerformed
    {// GEN-HEADEREND:event_jumpSeqComboBoxActionPerformed
        // Skipped while the index is set in code, so loading a word does not send it straight
        // back.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // For example, index 5 shifts to 0x500. Bits 8 to 12 are cleared and replaced, and the
        // timeout, sequence and axis bits keep their values.
        int val = jumpSeqComboBox.getSelectedIndex();

        val <<= 8;
        m_useToCfg &= ~SEQUENCE_NUMBER_BIT_MASK;
        m_useToCfg |= val;

        paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
        guiDataChanged((short) 3, paramData[INDEX_USE_TIMEOUT]);
    }// GEN-LAST:event_jumpSeqComboBoxActionPerformed

    private void jumpToSequenceRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_jumpToSequenceRadioButtonActionPerformed
    {// GEN-HEADEREND:event_jumpToSequenceRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // The sequence controls are switched on before the word is updated. enableSequenceGui
        // still keeps them off if the radio itself is disabled.
        enableSequenceGui(true);

        useJumpTo();
    }// GEN-LAST:event_jumpToSequenceRadioButtonActionPerformed

    private void useErrorHandlingRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_useErrorHandlingRadioButtonActionPerformed
    {// GEN-HEADEREND:event_useErrorHandlingRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // Turns the sequence controls off, then useJumpTo clears bit 1 because the jump radio is
        // no longer selected.
        enableSequenceGui(false);
        useJumpTo();
    }// GEN-LAST:event_useErrorHandlingRadioButtonActionPerformed

    /**
     * Empty. Of the focus-gained handlers, only currentLimitedCheckBoxFocusGained does anything:
     * it scrolls the list to its box.
     */
    private void velocityOutsideOfWindowCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_velocityOutsideOfWindowCheckBoxFocusGained
    {// GEN-HEADEREND:event_velocityOutsideOfWindowCheckBoxFocusGained

    }// GEN-LAST:event_velocityOutsideOfWindowCheckBoxFocusGained

    private void velocityOutsideOfWindowCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_velocityOutsideOfWindowCheckBoxActionPerformed
    {// GEN-HEADEREND:event_velocityOutsideOfWindowCheckBoxActionPerformed
        // Same pattern as the other event boxes: set or clear one bit, then setMaskBits stores and
        // announces the whole mask. 0xEFFFFFFF equals ~0x10000000, so only bit 28 is cleared.
        if (velocityOutsideOfWindowCheckBox.isSelected())
        {
            m_eventBitMask |= 0x10000000;
        }
        else
        {
            m_eventBitMask &= 0xEFFFFFFF;
        }
        setMaskBits();
    }// GEN-LAST:event_velocityOutsideOfWindowCheckBoxActionPerformed

    private void timeOutTextFieldFocusLost(FocusEvent evt)// GEN-FIRST:event_timeOutTextFieldFocusLost
    {// GEN-HEADEREND:event_timeOutTextFieldFocusLost
        // Ignored while the flag is raised, for example while a range dialog has taken focus from
        // the field.
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // Text equal to the stored user value means nothing changed, so leaving the field without
        // editing it shows no dialog and sends no event.
        if (timeOutTextField.getText().compareTo(paramData[INDEX_TIME].getUserValue()) == 0)
        {
            return;
        }

        timeOutTextField_actionPerformed();
    }// GEN-LAST:event_timeOutTextFieldFocusLost

    private void timeOutTextFieldActionPerformed(ActionEvent evt)// GEN-FIRST:event_timeOutTextFieldActionPerformed
    {// GEN-HEADEREND:event_timeOutTextFieldActionPerformed
        // Enter always validates and stores, even when the text matches the stored value.
        timeOutTextField_actionPerformed();
    }// GEN-LAST:event_timeOutTextFieldActionPerformed

    private void notCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_notCheckBoxActionPerformed
    {// GEN-HEADEREND:event_notCheckBoxActionPerformed

        if (m_inhibitGuiEvents)
        {
            return;
        }

        // Rebuilds the low two bits from both controls: AND gives 0, OR gives 1, and NOT adds 2.
        short newVal = 0;

        if (notCheckBox.isSelected())
        {
            if (andRadioButton.isSelected())
            {
                newVal = 2;
            }
            else
            {
                newVal = 3;
            }
        }
        else
        {
            if (andRadioButton.isSelected())
            {
                newVal = 0;
            }
            else
            {
                newVal = 1;
            }
        }
        // Bits above the low two, including the step number, are kept. For example, a stored
        // 0x0300 with OR and NOT becomes 0x0303, written as the decimal string 771.
        paramData[INDEX_EVENT_LOGIC].setAmplifierValue(Integer.toString((paramData[INDEX_EVENT_LOGIC].getAmpValueInt() & ~3) | newVal));
        guiDataChanged((short) 3, paramData[INDEX_EVENT_LOGIC]);

    }// GEN-LAST:event_notCheckBoxActionPerformed

    private void orRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_orRadioButtonActionPerformed
    {// GEN-HEADEREND:event_orRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // OR is 1, or 3 when NOT is ticked. The step bits are kept as in
        // notCheckBoxActionPerformed.
        short newVal = 1;

        if (notCheckBox.isSelected())
        {
            newVal = 3;
        }

        paramData[INDEX_EVENT_LOGIC].setAmplifierValue(Integer.toString((paramData[INDEX_EVENT_LOGIC].getAmpValueInt() & ~3) | newVal));
        guiDataChanged((short) 3, paramData[INDEX_EVENT_LOGIC]);
    }// GEN-LAST:event_orRadioButtonActionPerformed

    private void andRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_andRadioButtonActionPerformed
    {// GEN-HEADEREND:event_andRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // AND is 0, or 2 with NOT. For example, 0x0301 becomes 0x0300 when AND is chosen without
        // NOT.
        short newVal = 0;

        if (notCheckBox.isSelected())
        {
            newVal = 2;
        }

        paramData[INDEX_EVENT_LOGIC].setAmplifierValue(Integer.toString((paramData[INDEX_EVENT_LOGIC].getAmpValueInt() & ~3) | newVal));
        guiDataChanged((short) 3, paramData[INDEX_EVENT_LOGIC]);
    }// GEN-LAST:event_andRadioButtonActionPerformed

    private void timeOutCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_timeOutCheckBoxActionPerformed
    {// GEN-HEADEREND:event_timeOutCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // The time-out controls are switched before bit 0 changes. Unticking the box also disables
        // the sequence controls through enableTimeOutGui.
        enableTimeOutGui(timeOutCheckBox.isSelected());

        if (timeOutCheckBox.isSelected())
        {
            m_useToCfg |= TIME_OUT_BIT_MASK;
        }
        else
        {
            // Clearing bit 0 leaves the sequence, index and axis bits untouched, so ticking the
            // box again brings back the earlier on-timeout choice.
            m_useToCfg &= ~TIME_OUT_BIT_MASK;
        }
        paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
        guiDataChanged((short) 3, paramData[INDEX_USE_TIMEOUT]);
    }// GEN-LAST:event_timeOutCheckBoxActionPerformed

    private void phaseNotInitializedCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_phaseNotInitializedCheckBoxFocusGained
    {// GEN-HEADEREND:event_phaseNotInitializedCheckBoxFocusGained

    }// GEN-LAST:event_phaseNotInitializedCheckBoxFocusGained

    private void phaseNotInitializedCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_phaseNotInitializedCheckBoxActionPerformed
    {// GEN-HEADEREND:event_phaseNotInitializedCheckBoxActionPerformed
        // Bit 29. 0xDFFFFFFF clears only that bit.
        if (phaseNotInitializedCheckBox.isSelected())
        {
            m_eventBitMask |= 0x20000000;
        }
        else
        {
            m_eventBitMask &= 0xDFFFFFFF;
        }
        setMaskBits();
    }// GEN-LAST:event_phaseNotInitializedCheckBoxActionPerformed

    private void inMotionCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_inMotionCheckBoxFocusGained
    {// GEN-HEADEREND:event_inMotionCheckBoxFocusGained

    }// GEN-LAST:event_inMotionCheckBoxFocusGained

    private void inMotionCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_inMotionCheckBoxActionPerformed
    {// GEN-HEADEREND:event_inMotionCheckBoxActionPerformed
        // Bit 27, cleared with 0xF7FFFFFF.
        if (inMotionCheckBox.isSelected())
        {
            m_eventBitMask |= 0x8000000;
        }
        else
        {
            m_eventBitMask &= 0xF7FFFFFF;
        }
        setMaskBits();
    }// GEN-LAST:event_inMotionCheckBoxActionPerformed

    private void homeSwitchActiveCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_homeSwitchActiveCheckBoxFocusGained
    {// GEN-HEADEREND:event_homeSwitchActiveCheckBoxFocusGained

    }// GEN-LAST:event_homeSwitchActiveCheckBoxFocusGained

    private void homeSwitchActiveCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_homeSwitchActiveCheckBoxActionPerformed
    {// GEN-HEADEREND:event_homeSwitchActiveCheckBoxActionPerformed
        // Bit 26. For example, with the mask at 0x80, ticking Home Switch Active gives 0x4000080.
        if (homeSwitchActiveCheckBox.isSelected())
        {
            m_eventBitMask |= 0x4000000;
        }
        else
        {
            m_eventBitMask &= 0xFBFFFFFF;
        }
        setMaskBits();
    }// GEN-LAST:event_homeSwitchActiveCheckBoxActionPerformed

    private void positionOutsideWindowCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_positionOutsideWindowCheckBoxFocusGained
    {// GEN-HEADEREND:event_positionOutsideWindowCheckBoxFocusGained

    }// GEN-LAST:event_positionOutsideWindowCheckBoxFocusGained

    private void positionOutsideWindowCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_positionOutsideWindowCheckBoxActionPerformed
    {// GEN-HEADEREND:event_positionOutsideWindowCheckBoxActionPerformed
        // Bit 25. 0xFDFFFFFF leaves every other bit as it was.
        if (positionOutsideWindowCheckBox.isSelected())
        {
            m_eventBitMask |= 0x2000000;
        }
        else
        {
            m_eventBitMask &= 0xFDFFFFFF;
        }
        setMaskBits();
    }// GEN-LAST:event_positionOutsideWindowCheckBoxActionPerformed

    private void accelLimitReachedCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_accelLimitReachedCheckBoxFocusGained
    {// GEN-HEADEREND:event_accelLimitReachedCheckBoxFocusGained

    }// GEN-LAST:event_accelLimitReachedCheckBoxFocusGained

    private void accelLimitReachedCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_accelLimitReachedCheckBoxActionPerformed
    {// GEN-HEADEREND:event_accelLimitReachedCheckBoxActionPerformed
        // Bit 24. Clearing with 0xFEFFFFFF turns 0x1000080 back into 0x80.
        if (accelLimitReachedCheckBox.isSelected())
        {
            m_eventBitMask |= 0x1000000;
        }
        else
        {
            m_eventBitMask &= 0xFEFFFFFF;
        }
        setMaskBits();
    }// GEN-LAST:event_accelLimitReachedCheckBoxActionPerformed

    private void velocityLimitCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_velocityLimitCheckBoxFocusGained
    {// GEN-HEADEREND:event_velocityLimitCheckBoxFocusGained

    }// GEN-LAST:event_velocityLimitCheckBoxFocusGained

    private void velocityLimitCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_velocityLimitCheckBoxActionPerformed
    {// GEN-HEADEREND:event_velocityLimitCheckBoxActionPerformed
        // From bit 23 down, the handlers clear with the complement of the bit, for example
        // ~0x800000, which has the same effect as the literal masks above.
        if (velocityLimitCheckBox.isSelected())
        {
            m_eventBitMask |= 0x800000;
        }
        else
        {
            m_eventBitMask &= ~0x800000;
        }
        setMaskBits();
    }// GEN-LAST:event_velocityLimitCheckBoxActionPerformed

    private void followingWarningCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_followingWarningCheckBoxFocusGained
    {// GEN-HEADEREND:event_followingWarningCheckBoxFocusGained

    }// GEN-LAST:event_followingWarningCheckBoxFocusGained

    private void followingWarningCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_followingWarningCheckBoxActionPerformed
    {// GEN-HEADEREND:event_followingWarningCheckBoxActionPerformed
        // Bit 19. Setting and clearing leave bits 20 to 22, which have no box, unchanged.
        if (followingWarningCheckBox.isSelected())
        {
            m_eventBitMask |= 0x80000;
        }
        else
        {
            m_eventBitMask &= ~0x80000;
        }
        setMaskBits();
    }// GEN-LAST:event_followingWarningCheckBoxActionPerformed

    private void followingErrorCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_followingErrorCheckBoxFocusGained
    {// GEN-HEADEREND:event_followingErrorCheckBoxFocusGained

    }// GEN-LAST:event_followingErrorCheckBoxFocusGained

    private void followingErrorCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_followingErrorCheckBoxActionPerformed
    {// GEN-HEADEREND:event_followingErrorCheckBoxActionPerformed
        // Bit 18. For example, 0x40080 becomes 0x80 when this box is unticked.
        if (followingErrorCheckBox.isSelected())
        {
            m_eventBitMask |= 0x40000;
        }
        else
        {
            m_eventBitMask &= ~0x40000;
        }
        setMaskBits();
    }// GEN-LAST:event_followingErrorCheckBoxActionPerformed

    private void negativeSoftwareLimitCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_negativeSoftwareLimitCheckBoxFocusGained
    {// GEN-HEADEREND:event_negativeSoftwareLimitCheckBoxFocusGained

    }// GEN-LAST:event_negativeSoftwareLimitCheckBoxFocusGained

    private void negativeSoftwareLimitCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_negativeSoftwareLimitCheckBoxActionPerformed
    {// GEN-HEADEREND:event_negativeSoftwareLimitCheckBoxActionPerformed
        // Bit 17, set or cleared on its own before the whole mask is sent.
        if (negativeSoftwareLimitCheckBox.isSelected())
        {
            m_eventBitMask |= 0x20000;
        }
        else
        {
            m_eventBitMask &= ~0x20000;
        }
        setMaskBits();
    }// GEN-LAST:event_negativeSoftwareLimitCheckBoxActionPerformed

    private void positveSoftwareLimitCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_positveSoftwareLimitCheckBoxFocusGained
    {// GEN-HEADEREND:event_positveSoftwareLimitCheckBoxFocusGained

    }// GEN-LAST:event_positveSoftwareLimitCheckBoxFocusGained

    private void positveSoftwareLimitCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_positveSoftwareLimitCheckBoxActionPerformed
    {// GEN-HEADEREND:event_positveSoftwareLimitCheckBoxActionPerformed
        // Bit 16, the lowest bit above the 16-bit range; m_eventBitMask is an int, so it holds
        // bits up to 29 here.
        if (positveSoftwareLimitCheckBox.isSelected())
        {
            m_eventBitMask |= 0x10000;
        }
        else
        {
            m_eventBitMask &= ~0x10000;
        }
        setMaskBits();
    }// GEN-LAST:event_positveSoftwareLimitCheckBoxActionPerformed

    private void pwmDisabledCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_pwmDisabledCheckBoxFocusGained
    {// GEN-HEADEREND:event_pwmDisabledCheckBoxFocusGained

    }// GEN-LAST:event_pwmDisabledCheckBoxFocusGained

    private void pwmDisabledCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_pwmDisabledCheckBoxActionPerformed
    {// GEN-HEADEREND:event_pwmDisabledCheckBoxActionPerformed
        // Bit 15. Clearing uses ~0x8000 on the int mask, so bits above 15 are kept.
        if (pwmDisabledCheckBox.isSelected())
        {
            m_eventBitMask |= 0x8000;
        }
        else
        {
            m_eventBitMask &= ~0x8000;
        }
        setMaskBits();
    }// GEN-LAST:event_pwmDisabledCheckBoxActionPerformed

    private void motorBrakeCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_motorBrakeCheckBoxFocusGained
    {// GEN-HEADEREND:event_motorBrakeCheckBoxFocusGained

    }// GEN-LAST:event_motorBrakeCheckBoxFocusGained

    private void motorBrakeCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_motorBrakeCheckBoxActionPerformed
    {// GEN-HEADEREND:event_motorBrakeCheckBoxActionPerformed
        // Bit 14.
        if (motorBrakeCheckBox.isSelected())
        {
            m_eventBitMask |= 0x4000;
        }
        else
        {
            m_eventBitMask &= ~0x4000;
        }
        setMaskBits();
    }// GEN-LAST:event_motorBrakeCheckBoxActionPerformed

    private void attemptToStopMotorCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_attemptToStopMotorCheckBoxFocusGained
    {// GEN-HEADEREND:event_attemptToStopMotorCheckBoxFocusGained

    }// GEN-LAST:event_attemptToStopMotorCheckBoxFocusGained

    private void attemptToStopMotorCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_attemptToStopMotorCheckBoxActionPerformed
    {// GEN-HEADEREND:event_attemptToStopMotorCheckBoxActionPerformed
        // Bit 13.
        if (attemptToStopMotorCheckBox.isSelected())
        {
            m_eventBitMask |= 0x2000;
        }
        else
        {
            m_eventBitMask &= ~0x2000;
        }
        setMaskBits();
    }// GEN-LAST:event_attemptToStopMotorCheckBoxActionPerformed

    private void softwareDisableCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_softwareDisableCheckBoxFocusGained
    {// GEN-HEADEREND:event_softwareDisableCheckBoxFocusGained

    }// GEN-LAST:event_softwareDisableCheckBoxFocusGained

    private void softwareDisableCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_softwareDisableCheckBoxActionPerformed
    {// GEN-HEADEREND:event_softwareDisableCheckBoxActionPerformed
        // Bit 12.
        if (softwareDisableCheckBox.isSelected())
        {
            m_eventBitMask |= 0x1000;
        }
        else
        {
            m_eventBitMask &= ~0x1000;
        }
        setMaskBits();
    }// GEN-LAST:event_softwareDisableCheckBoxActionPerformed

    private void hardwareDisabledCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_hardwareDisabledCheckBoxFocusGained
    {// GEN-HEADEREND:event_hardwareDisabledCheckBoxFocusGained

    }// GEN-LAST:event_hardwareDisabledCheckBoxFocusGained

    private void hardwareDisabledCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_hardwareDisabledCheckBoxActionPerformed
    {// GEN-HEADEREND:event_hardwareDisabledCheckBoxActionPerformed
        // Bit 11.
        if (hardwareDisabledCheckBox.isSelected())
        {
            m_eventBitMask |= 0x800;
        }
        else
        {
            m_eventBitMask &= ~0x800;
        }
        setMaskBits();
    }// GEN-LAST:event_hardwareDisabledCheckBoxActionPerformed

    private void negativeLimitSwitchCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_negativeLimitSwitchCheckBoxFocusGained
    {// GEN-HEADEREND:event_negativeLimitSwitchCheckBoxFocusGained

    }// GEN-LAST:event_negativeLimitSwitchCheckBoxFocusGained

    private void negativeLimitSwitchCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_negativeLimitSwitchCheckBoxActionPerformed
    {// GEN-HEADEREND:event_negativeLimitSwitchCheckBoxActionPerformed
        // Bit 10.
        if (negativeLimitSwitchCheckBox.isSelected())
        {
            m_eventBitMask |= 0x400;
        }
        else
        {
            m_eventBitMask &= ~0x400;
        }
        setMaskBits();
    }// GEN-LAST:event_negativeLimitSwitchCheckBoxActionPerformed

    private void positiveLimitSwitchCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_positiveLimitSwitchCheckBoxFocusGained
    {// GEN-HEADEREND:event_positiveLimitSwitchCheckBoxFocusGained

    }// GEN-LAST:event_positiveLimitSwitchCheckBoxFocusGained

    private void positiveLimitSwitchCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_positiveLimitSwitchCheckBoxActionPerformed
    {// GEN-HEADEREND:event_positiveLimitSwitchCheckBoxActionPerformed
        // Bit 9.
        if (positiveLimitSwitchCheckBox.isSelected())
        {
            m_eventBitMask |= 0x200;
        }
        else
        {
            m_eventBitMask &= ~0x200;
        }
        setMaskBits();
    }// GEN-LAST:event_positiveLimitSwitchCheckBoxActionPerformed

    private void voltageLimitedCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_voltageLimitedCheckBoxFocusGained
    {// GEN-HEADEREND:event_voltageLimitedCheckBoxFocusGained

    }// GEN-LAST:event_voltageLimitedCheckBoxFocusGained

    private void voltageLimitedCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_voltageLimitedCheckBoxActionPerformed
    {// GEN-HEADEREND:event_voltageLimitedCheckBoxActionPerformed
        // Bit 8. For example, with Current Limited already ticked, 0x80 becomes 0x180, a user
        // value of 384.
        if (voltageLimitedCheckBox.isSelected())
        {
            m_eventBitMask |= 0x100;
        }
        else
        {
            m_eventBitMask &= ~0x100;
        }
        setMaskBits();
    }// GEN-LAST:event_voltageLimitedCheckBoxActionPerformed

    private void currentLimitedCheckBoxFocusGained(FocusEvent evt)// GEN-FIRST:event_currentLimitedCheckBoxFocusGained
    {// GEN-HEADEREND:event_currentLimitedCheckBoxFocusGained
        // Scrolls the list so this box is visible when it gains focus. The other boxes' focus
        // handlers are empty.
        scrollWindow(currentLimitedCheckBox.getBounds());
    }// GEN-LAST:event_currentLimitedCheckBoxFocusGained

    private void currentLimitedCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_currentLimitedCheckBoxActionPerformed
    {// GEN-HEADEREND:event_currentLimitedCheckBoxActionPerformed
        // Bit 7, the lowest bit with a box. Ticking it on an empty mask gives 0x80, stored as the
        // user value 128.
        if (currentLimitedCheckBox.isSelected())
        {
            m_eventBitMask |= 0x80;
        }
        else
        {
            m_eventBitMask &= ~0x80;
        }
        setMaskBits();
    }// GEN-LAST:event_currentLimitedCheckBoxActionPerformed

}
