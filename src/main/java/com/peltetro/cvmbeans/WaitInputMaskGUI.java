/*
 * Keeps two 20-bit masks and one packed sequence-and-step word in line with a grid of radio
 * buttons and the time-out controls, with the six-entry paramData table as the stored copy of
 * every value. Construction runs in a fixed order: the field initializer reads the pin count, the
 * constructor builds the table, initComponents creates and wires the widgets, and myInit gathers
 * them into arrays indexed by bit number. Each user edit updates a field, writes the matching
 * table entry and passes that entry to guiDataChanged. Values from the bean take the other path,
 * through updateGUI and copyBeanData. m_inhibitGuiEvents stops the handlers that check it from
 * answering changes the code makes itself.
 */
package com.peltetro.cvmbeans;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Panel for a wait-on-inputs step. Each of up to 20 inputs is set to Hi, Lo or X, with an optional
 * time out that jumps to a chosen sequence and step. Edits are kept in paramData and reported
 * through the bean as data events, and updateGUI applies values coming from the bean.
 */
public class WaitInputMaskGUI extends JPanel implements CvmGui
{

    /**
     * Positions in paramData. Each constant must equal the place of its entry in the constructor's
     * array, which holds ids 173, 4097, 4133, 4103, 4102 and 4130 in this order. It must also
     * equal the slot updateGUI copies that id into. Renumbering one constant without reordering
     * the array would make the handlers below write into, and send, the wrong entry.
     */
    public static final int INDEX_HW_TYPE = 0;
    /**
     * Slot of the hi/lo mask, stored as the decimal text of m_hiLoMask; for example inputs 1 and 3
     * set Hi give 0x5, stored as "5".
     */
    public static final int INDEX_INPUT_MASK_HILO = 1;
    /**
     * Slot of the X mask, stored as decimal text. Every method that changes m_xMask rewrites this
     * entry from the field before it sends or redraws.
     */
    public static final int INDEX_MASK_X = 2;
    /**
     * Slot of the time-out switch. The check box handler stores only "1" or "0", while updateGUI
     * treats any non-zero number from the bean as on.
     */
    public static final int INDEX_USE_TIME_OUT = 3;
    /**
     * Slot of the time-out length in ms, or of a register reference when the entry's register is
     * set. A number accepted from the text box clears the register to -1.
     */
    public static final int INDEX_TIME = 4;
    /**
     * Slot of the packed word: jump sequence in the low byte, zero-based step in the high byte.
     * setSequenceAndStep, the step handler and the combo handler all keep this layout.
     */
    public static final int INDEX_SEQUENCE = 5;
    /**
     * True while code changes widgets itself. Handlers that check it skip sending parameter
     * changes.
     */
    private boolean m_inhibitGuiEvents = false;

    /**
     * Serves as the source of every CvmDataEvent built in guiDataChanged and as the object that
     * fires it. It is set once in the constructor.
     */
    private com.peltetro.cvmbeans.CvmBean cvmBean;
    /**
     * Created once in the constructor and never replaced. Incoming values are copied into these
     * same objects and edits change them in place, so a reference taken from getParamData keeps
     * showing current values.
     */
    private BeanParamData[] paramData;
    private BeanParamData[] optionalData;
    /**
     * Read when the instance is created, before the constructor body runs. updateGUI reads it
     * again when id 173 arrives.
     */
    private short m_numberOfInputs = HardwareInfo.getInputPinCount(HardwareInfo.getHardwareType());
    /**
     * Bit i set means input i + 1 is Hi. A clear bit means Lo unless the same bit is set in
     * m_xMask.
     */
    private int m_hiLoMask = 0;
    /**
     * Bit i set means input i + 1 is X. -1 sets every bit, matching the X buttons that
     * initComponents selects.
     */
    private int m_xMask = -1;
    /**
     * Sequence indices run from 0 to 31. Both the combo contents and the range check in
     * setSequenceAndStep use this bound.
     */
    private int MAX_INDEX_COUNT = 32;
    /**
     * The four arrays below stay null until myInit runs, so setHiLoXbuttons, setUpInputs,
     * setCVMOpMode and getDocText need the constructor to have finished. Each array holds 20
     * entries, and the loops that use them take the row count from their length.
     */
    private JRadioButton[] m_xRadioButtonArray;
    private JRadioButton[] m_hiRadioButtonArray;
    private JRadioButton[] m_loRadioButtonArray;
    private JLabel[] m_inputLabelArray;
    /**
     * The low byte is the jump sequence index and the high byte is the zero-based step number.
     */
    private int m_combinedSeqAndStepNumber = 0;
    /**
     * buttonGroupN holds the Hi, Lo and X buttons of input N, as the add calls in initComponents
     * show. That grouping is what lets setSelected on one button clear the other two in its row.
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup10;
    private ButtonGroup buttonGroup11;
    private ButtonGroup buttonGroup12;
    private ButtonGroup buttonGroup13;
    private ButtonGroup buttonGroup14;
    private ButtonGroup buttonGroup15;
    private ButtonGroup buttonGroup16;
    private ButtonGroup buttonGroup17;
    private ButtonGroup buttonGroup18;
    private ButtonGroup buttonGroup19;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup20;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private ButtonGroup buttonGroup5;
    private ButtonGroup buttonGroup6;
    private ButtonGroup buttonGroup7;
    private ButtonGroup buttonGroup8;
    private ButtonGroup buttonGroup9;
    /**
     * Column headers. The labels numbered 1 sit above the left column, inputs 1 to 10, and those
     * numbered 2 above the right column, inputs 11 to 20. setCVMOpMode enables or disables them
     * along with the rows.
     */
    private JLabel hiLabel1;
    private JLabel hiLabel2;
    /**
     * Buttons are numbered by input, from 1 to 20. Button N reaches its shared handler with bit N
     * - 1, and myInit stores it at index N - 1.
     */
    private JRadioButton hiRadioButton1;
    private JRadioButton hiRadioButton10;
    private JRadioButton hiRadioButton11;
    private JRadioButton hiRadioButton12;
    private JRadioButton hiRadioButton13;
    private JRadioButton hiRadioButton14;
    private JRadioButton hiRadioButton15;
    private JRadioButton hiRadioButton16;
    private JRadioButton hiRadioButton17;
    private JRadioButton hiRadioButton18;
    private JRadioButton hiRadioButton19;
    private JRadioButton hiRadioButton2;
    private JRadioButton hiRadioButton20;
    private JRadioButton hiRadioButton3;
    private JRadioButton hiRadioButton4;
    private JRadioButton hiRadioButton5;
    private JRadioButton hiRadioButton6;
    private JRadioButton hiRadioButton7;
    private JRadioButton hiRadioButton8;
    private JRadioButton hiRadioButton9;
    /**
     * Row captions "IN 1" to "IN 20". setUpInputs greys out those past the pin count together with
     * the buttons of the same row.
     */
    private JLabel inLabel1;
    private JLabel inLabel10;
    private JLabel inLabel11;
    private JLabel inLabel12;
    private JLabel inLabel13;
    private JLabel inLabel14;
    private JLabel inLabel15;
    private JLabel inLabel16;
    private JLabel inLabel17;
    private JLabel inLabel18;
    private JLabel inLabel19;
    private JLabel inLabel2;
    private JLabel inLabel20;
    private JLabel inLabel3;
    private JLabel inLabel4;
    private JLabel inLabel5;
    private JLabel inLabel6;
    private JLabel inLabel7;
    private JLabel inLabel8;
    private JLabel inLabel9;
    private JLabel jLabel3;
    /**
     * jumpLabel1 shows "On time out" above the jump controls, and jumpLabel2 labels the sequence
     * combo.
     */
    private JLabel jumpLabel1;
    private JLabel jumpLabel2;
    /**
     * After myInit it holds "0" to "31", so the selected index is the sequence number itself and
     * no item text is ever parsed back.
     */
    private JComboBox jumpSeqComboBox;
    private JLabel loLabel1;
    private JLabel loLabel2;
    private JRadioButton loRadioButton1;
    private JRadioButton loRadioButton10;
    private JRadioButton loRadioButton11;
    private JRadioButton loRadioButton12;
    private JRadioButton loRadioButton13;
    private JRadioButton loRadioButton14;
    private JRadioButton loRadioButton15;
    private JRadioButton loRadioButton16;
    private JRadioButton loRadioButton17;
    private JRadioButton loRadioButton18;
    private JRadioButton loRadioButton19;
    private JRadioButton loRadioButton2;
    private JRadioButton loRadioButton20;
    private JRadioButton loRadioButton3;
    private JRadioButton loRadioButton4;
    private JRadioButton loRadioButton5;
    private JRadioButton loRadioButton6;
    private JRadioButton loRadioButton7;
    private JRadioButton loRadioButton8;
    private JRadioButton loRadioButton9;
    private JLabel stepNumberLabel;
    /**
     * Shows the step one based. stepTextField_ActionPerformed turns it into the zero-based high
     * byte of the packed word, and setSequenceAndStep turns that byte back into this text.
     */
    private JTextField stepTextField;
    /**
     * Starts unticked, which matches the "0" stored for INDEX_USE_TIME_OUT. The time-out widgets
     * become usable only once it is ticked or the bean sends a non-zero value for id 4103.
     */
    private JCheckBox timeOutCheckBox;
    private JLabel timeOutLabel;
    /**
     * Accepts either a whole number of ms or a register reference. Enter and focus loss both lead
     * to timeOutTextField_actionPerformed, the second only when the text differs from the stored
     * value.
     */
    private JTextField timeOutTextField;
    private JLabel timeOutUnitsLabel;
    private JLabel xLabel1;
    private JLabel xLabel2;
    private JRadioButton xRadioButton1;
    private JRadioButton xRadioButton10;
    private JRadioButton xRadioButton11;
    private JRadioButton xRadioButton12;
    private JRadioButton xRadioButton13;
    private JRadioButton xRadioButton14;
    private JRadioButton xRadioButton15;
    private JRadioButton xRadioButton16;
    private JRadioButton xRadioButton17;
    private JRadioButton xRadioButton18;
    private JRadioButton xRadioButton19;
    private JRadioButton xRadioButton2;
    private JRadioButton xRadioButton20;
    private JRadioButton xRadioButton3;
    private JRadioButton xRadioButton4;
    private JRadioButton xRadioButton5;
    private JRadioButton xRadioButton6;
    private JRadioButton xRadioButton7;
    private JRadioButton xRadioButton8;
    private JRadioButton xRadioButton9;

    /**
     * No data event goes out while the panel is built. The setSelected calls in initComponents do
     * not fire ActionEvents, and the combo's own selection event during myInit is held back by
     * m_inhibitGuiEvents. The bean is only stored here, not queried.
     */
    public WaitInputMaskGUI(com.peltetro.cvmbeans.CvmBean bean)
    {
        // Kept for the life of the panel; guiDataChanged fires every later edit through it.
        this.cvmBean = bean;
        // One entry per INDEX_ constant, in that order, and updateGUI maps each id back to its
        // slot. The X mask starts at -1 (every bit set, every input X) and the time out at 250,
        // matching the initial button and text field states.
        this.paramData = new BeanParamData[]{new BeanParamData((short) 173, "0", "0", "", (short) 0), new BeanParamData((short) 4097, "0", "0", "", (short) 1), new BeanParamData((short) 4133, "-1", "-1", "", (short) 1), new BeanParamData((short) 4103, "0", "0", "", (short) 0), new BeanParamData((short) 4102, "250", "250", "", (short) 1), new BeanParamData((short) 4130, "0", "0", "", (short) 0), };

        // myInit must come after this call, because it gathers the widgets created here into
        // arrays.
        initComponents();
        // From here on the arrays exist, so the public methods that loop over rows can be called.
        myInit();
    }

    /**
     * The four arrays are indexed by bit number, so entry i must be the widget for input i + 1.
     * setHiLoXbuttons, setUpInputs, setCVMOpMode and getDocText all rely on that order.
     */
    private void myInit()
    {
        // Adding the first item to an empty JComboBox selects it and fires an action event. The
        // flag keeps jumpSeqComboBoxActionPerformed from sending a sequence change during setup.
        m_inhibitGuiEvents = true;
        // Item i is the text of i, so later code can take the selected index as the sequence
        // value. MAX_INDEX_COUNT of 32 gives items 0 to 31.
        for (int i = 0; i < MAX_INDEX_COUNT; i++)
            jumpSeqComboBox.addItem("" + i);

        // Index i holds hiRadioButtonN with N = i + 1. A slip in this order would make
        // setHiLoXbuttons tick the wrong row for a bit and getDocText print the wrong input.
        m_hiRadioButtonArray = new JRadioButton[]{hiRadioButton1, hiRadioButton2, hiRadioButton3, hiRadioButton4, hiRadioButton5, hiRadioButton6, hiRadioButton7, hiRadioButton8, hiRadioButton9, hiRadioButton10, hiRadioButton11, hiRadioButton12, hiRadioButton13, hiRadioButton14, hiRadioButton15, hiRadioButton16, hiRadioButton17, hiRadioButton18, hiRadioButton19, hiRadioButton20};

        m_loRadioButtonArray = new JRadioButton[]{loRadioButton1, loRadioButton2, loRadioButton3, loRadioButton4, loRadioButton5, loRadioButton6, loRadioButton7, loRadioButton8, loRadioButton9, loRadioButton10, loRadioButton11, loRadioButton12, loRadioButton13, loRadioButton14, loRadioButton15, loRadioButton16, loRadioButton17, loRadioButton18, loRadioButton19, loRadioButton20};

        m_xRadioButtonArray = new JRadioButton[]{xRadioButton1, xRadioButton2, xRadioButton3, xRadioButton4, xRadioButton5, xRadioButton6, xRadioButton7, xRadioButton8, xRadioButton9, xRadioButton10, xRadioButton11, xRadioButton12, xRadioButton13, xRadioButton14, xRadioButton15, xRadioButton16, xRadioButton17, xRadioButton18, xRadioButton19, xRadioButton20};

        m_inputLabelArray = new JLabel[]{inLabel1, inLabel2, inLabel3, inLabel4, inLabel5, inLabel6, inLabel7, inLabel8, inLabel9, inLabel10, inLabel11, inLabel12, inLabel13, inLabel14, inLabel15, inLabel16, inLabel17, inLabel18, inLabel19, inLabel20};
        // From here on a user pick in the combo reaches jumpSeqComboBoxActionPerformed and is
        // sent.
        m_inhibitGuiEvents = false;
    }

    /**
     * Parses the stored parameter text, so a non-numeric value throws NumberFormatException.
     */
    public int getHiLOMask()
    {
        // Reads the stored text, not m_hiLoMask. After setHiLOMask the two can differ, and this
        // returns the stored value.
        return Integer.parseInt(paramData[INDEX_INPUT_MASK_HILO].getAmplifierValue());
    }

    /**
     * Changes only the stored parameter. m_hiLoMask, the buttons and the bean listeners are not
     * updated.
     */
    public void setHiLOMask(int mask)
    {
        // Written as decimal text, e.g. 0x12 becomes "18".
        paramData[INDEX_INPUT_MASK_HILO].setAmplifierValue(Integer.toString(mask));
    }

    /**
     * Parses the stored X mask text, so a non-numeric value throws NumberFormatException.
     */
    public int getXMask()
    {
        return Integer.parseInt(paramData[INDEX_MASK_X].getAmplifierValue());
    }

    /**
     * Unlike setHiLOMask, this keeps the field, the stored entry and the buttons in line. No data
     * event is sent, because setSelected does not fire the button handlers.
     */
    public void setXMask(int mask)
    {
        paramData[INDEX_MASK_X].setAmplifierValue(Integer.toString(mask));
        m_xMask = mask;
        // Redraws from the fields m_hiLoMask and m_xMask; both m_xMask and the stored parameter
        // take the new mask.
        setHiLoXbuttons();
    }

    /**
     * Returns the internal array itself, so callers see later edits.
     */
    public BeanParamData[] getParamData()
    {
        return paramData;
    }

    /**
     * Always null, so callers must handle a null result.
     */
    public BeanParamData[] getOptionalData()
    {
        return null;
    }

    /**
     * An opMode above zero disables every control, and zero or below enables them. The time-out
     * widgets also need the check box ticked.
     */
    public void setCVMOpMode(short opMode)
    {
        // Only the sign of opMode matters: 1 or 5 disables the panel, while 0 or -3 enables it.
        boolean enabled = true;
        if (opMode > 0)
            enabled = false;

        // The check box follows the mode alone; the controls under it also need the box ticked.
        timeOutCheckBox.setEnabled(enabled);
        // Only reads the check box state. Ticking it later goes through
        // timeOutCheckBoxActionPerformed to enable these widgets.
        timeOutTextField.setEnabled(enabled && timeOutCheckBox.isSelected());
        jumpSeqComboBox.setEnabled(enabled && timeOutCheckBox.isSelected());
        stepTextField.setEnabled(enabled && timeOutCheckBox.isSelected());
        timeOutLabel.setEnabled(enabled && timeOutCheckBox.isSelected());
        timeOutUnitsLabel.setEnabled(enabled && timeOutCheckBox.isSelected());
        jumpLabel1.setEnabled(enabled && timeOutCheckBox.isSelected());
        jumpLabel2.setEnabled(enabled && timeOutCheckBox.isSelected());
        stepNumberLabel.setEnabled(enabled && timeOutCheckBox.isSelected());

        // The header labels of both columns follow the same flag as the rows under them.
        hiLabel1.setEnabled(enabled);
        loLabel1.setEnabled(enabled);
        xLabel1.setEnabled(enabled);

        hiLabel2.setEnabled(enabled);
        loLabel2.setEnabled(enabled);
        xLabel2.setEnabled(enabled);
        // Runs over all 20 rows, including those past the pin count, which setUpInputs then turns
        // off again.
        for (int i = 0; i < m_xRadioButtonArray.length; i++)
        {
            m_xRadioButtonArray[i].setEnabled(enabled);
            m_loRadioButtonArray[i].setEnabled(enabled);
            m_hiRadioButtonArray[i].setEnabled(enabled);
            m_inputLabelArray[i].setEnabled(enabled);

        }
        // Must follow the loop, which has just enabled all 20 rows; this call then disables the
        // rows past the pin count.
        setUpInputs();
    }

    /**
     * The check box itself is left alone, so it can still turn the time out back on.
     */
    private void enableTimeOutGui(boolean ena)
    {
        // timeOutCheckBoxActionPerformed calls this with the box's state, and updateGUI for id
        // 4103 calls it with the decoded on/off value. It does not look at the operating mode that
        // setCVMOpMode applies.
        timeOutTextField.setEnabled(ena);
        jumpSeqComboBox.setEnabled(ena);
        stepTextField.setEnabled(ena);
        timeOutLabel.setEnabled(ena);
        timeOutUnitsLabel.setEnabled(ena);
        jumpLabel1.setEnabled(ena);
        jumpLabel2.setEnabled(ena);
        stepNumberLabel.setEnabled(ena);
    }

    /**
     * Redraws the 20 Hi/Lo/X rows from m_hiLoMask and m_xMask, where row i stands for bit i, that
     * is input i + 1. Hi or Lo is set first and X afterwards. Each row's three buttons share one
     * ButtonGroup, so a set X bit wins. Example: hi/lo mask 0x5 with X mask 0x4 shows input 1 Hi,
     * input 2 Lo and input 3 X.
     */
    private void setHiLoXbuttons()
    {
        int y, x;
        // Loops over the 20 button rows, not the pin count, so greyed-out rows still show the
        // state of their bits.
        for (int i = 0; i < 20; i++)
        {
            // y is the bit for input i + 1; for i = 4 it is 0x10.
            y = (int) 1 << i;
            x = m_hiLoMask & y;
            // (mask & bit) == bit is true only when that single bit is set. Bits above 19 are
            // never tested, so only the low 20 bits of the -1 X mask matter here.
            if ((m_hiLoMask & (int) 1 << i) == (int) 1 << i)
                m_hiRadioButtonArray[i].setSelected(true);
            else
                m_loRadioButtonArray[i].setSelected(true);
            // There is no else branch, so a clear X bit leaves the Hi or Lo choice made just
            // above.
            if ((m_xMask & (int) 1 << i) == (int) 1 << i)
                m_xRadioButtonArray[i].setSelected(true);
        }
    }

    /**
     * Applies one parameter from the bean. The id picks the paramData slot, matching the order set
     * up in the constructor, and ids not listed here are ignored.
     */
    public void updateGUI(BeanParamData d)
    {
        // Dispatches on the id alone. The ids handled are the same six the constructor places in
        // paramData.
        switch (d.getId())
        {
            // Id 173 fills the INDEX_HW_TYPE slot. Its value is stored, but the code shown reads
            // the pin count from HardwareInfo instead of from it.
            case 173:
                // The pin count is read again from HardwareInfo rather than from d.
                m_numberOfInputs = HardwareInfo.getInputPinCount(HardwareInfo.getHardwareType());
                // Only disables rows past the pin count; setCVMOpMode is what enables rows again.
                setUpInputs();
                copyBeanData(INDEX_HW_TYPE, d);
                break;

            case 4097:
                // The buttons are not redrawn here. They show this mask the next time id 4133
                // arrives or setXMask runs.
                m_hiLoMask = Integer.parseInt(d.getAmplifierValue());
                // Stores the bean's text unchanged, so getHiLOMask parses the same text just
                // parsed into m_hiLoMask.
                copyBeanData(INDEX_INPUT_MASK_HILO, d);
                break;

            case 4102:
                // A register-backed time out is shown as "R" plus the register number, the same
                // form checkSetIfRegister writes back.
                if (d.isRegister())
                    timeOutTextField.setText("R" + d.getRegister());
                else
                    timeOutTextField.setText(d.getAmplifierValue());
                // The register is copied along with the value, so the entry's register form and
                // the text box set just above agree.
                copyBeanData(INDEX_TIME, d);
                break;

            case 4103:
                // Zero turns the time out off and any other value turns it on. Non-numeric text
                // throws NumberFormatException.
                short x = Short.parseShort(d.getAmplifierValue());
                // Example: "0" unticks the box and disables the time-out widgets, while "1" or "2"
                // ticks it and enables them.
                boolean b = true;
                if (x == 0)
                    b = false;
                // setSelected fires no ActionEvent, so timeOutCheckBoxActionPerformed does not run
                // and nothing is sent back. The next line enables the widgets instead.
                timeOutCheckBox.setSelected(b);
                enableTimeOutGui(b);
                copyBeanData(INDEX_USE_TIME_OUT, d);
                break;

            case 4133:
                // "-1" sets every bit and redraws every row as X, while "0" leaves each row at the
                // Hi or Lo choice m_hiLoMask holds.
                m_xMask = Integer.parseInt(d.getAmplifierValue());
                copyBeanData(INDEX_MASK_X, d);
                // Redrawn after both the field and the stored copy hold the new X mask.
                setHiLoXbuttons();
                break;

            case 4130:
                // The value arrives as a short. Its low byte picks the combo entry and its high
                // byte gives the step shown in the box.
                setSequenceAndStep(d.getAmpValueShort());
                // setSequenceAndStep may have cleared an out-of-range sequence byte. Writing the
                // adjusted value into d first stops copyBeanData below from putting the raw value
                // back into paramData.
                d.setAmplifierValue(m_combinedSeqAndStepNumber);
                // Copies the value adjusted above along with the other fields.
                copyBeanData(INDEX_SEQUENCE, d);
                break;
        }
    }

    /**
     * Splits the combined word into the jump-sequence combo index (low byte) and the step shown in
     * the text box (high byte, held zero based). Example: 0x0203 selects sequence 3 and shows step
     * "3".
     */
    private void setSequenceAndStep(int config)
    {
        // Stored before the range check, so the step byte survives when only the sequence byte is
        // cleared.
        m_combinedSeqAndStepNumber = config;
        // Keeps jumpSeqComboBoxActionPerformed from reacting to the setSelectedIndex calls below,
        // which would otherwise send the value straight back as if the user had picked it.
        m_inhibitGuiEvents = true;
        int ind;

        ind = m_combinedSeqAndStepNumber;
        // Keeps only the sequence byte: 0x0203 gives 3.
        ind &= 0x00ff;

        // The combo only holds indices 0 to MAX_INDEX_COUNT - 1, and setSelectedIndex throws
        // IllegalArgumentException for a larger index. ind is masked to 0..255, so the lower bound
        // always holds.
        if (ind < MAX_INDEX_COUNT && ind >= 0)
            jumpSeqComboBox.setSelectedIndex(ind);
        else
        {
            // Example: 0x0128 (sequence 40) becomes 0x0100. This keeps step 2 and falls back to
            // sequence 0.
            m_combinedSeqAndStepNumber = (short) (m_combinedSeqAndStepNumber & 0xff00); //truncate seq number
            // Item 0 is shown to match the cleared low byte.
            jumpSeqComboBox.setSelectedIndex(0);
        }
        // The high byte is the zero-based step and the box shows it one based, so 0x0400 shows
        // "5".
        ind = config & 0xff00;
        // 0x0400 shifted down gives 4.
        ind >>= 8;
        stepTextField.setText(String.valueOf(ind + 1));

        // Reset before the final store, which touches no widget and so raises no widget event.
        m_inhibitGuiEvents = false;
        // Stores the value after any truncation, so the parameter never holds a sequence index the
        // combo cannot show.
        paramData[INDEX_SEQUENCE].setAmplifierValue(m_combinedSeqAndStepNumber);
    }


    /**
     * Copies the fields into the panel's own entry instead of keeping d, so the array returned by
     * getParamData keeps the same objects.
     */
    private void copyBeanData(int index, BeanParamData d)
    {
        // Four fields are copied. The id is not, so each entry keeps the id it was built with, and
        // updateGUI must pick the slot that matches the incoming id.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }


    /**
     * Disables rows from m_numberOfInputs up to 19. It does nothing when there are 20 or more
     * pins, and it never enables a row.
     */
    private void setUpInputs()
    {
        // Example: with 8 pins the loop starts at i = 8, so the rows for inputs 9 to 20 are greyed
        // out. With 20 pins the loop body never runs.
        for (int i = this.m_numberOfInputs; i < m_xRadioButtonArray.length; i++)
        {
            m_xRadioButtonArray[i].setEnabled(false);
            m_loRadioButtonArray[i].setEnabled(false);
            m_hiRadioButtonArray[i].setEnabled(false);
            m_inputLabelArray[i].setEnabled(false);
        }
    }


    /**
     * Sets the input's Hi bit, sends the mask, then clears its X bit, because a row is in only one
     * state. inputNum is the zero-based bit, e.g. 2 for input 3 (bit 0x4).
     */
    void hiRadioButton_actionPerformed(short inputNum)
    {
        // Example: inputNum 2 with mask 0x1 gives 0x5.
        m_hiLoMask |= (int) 1 << inputNum;
        // Stored as decimal text before the event, so the entry sent already holds the new mask.
        paramData[INDEX_INPUT_MASK_HILO].setAmplifierValue(Integer.toString(m_hiLoMask));
        guiDataChanged((short) 3, paramData[INDEX_INPUT_MASK_HILO]);
        // The X mask goes out after the hi/lo mask, so each Hi pick produces two events, the X
        // mask second.
        clearXRadioButton(inputNum);
    }

    /**
     * Clears the Hi bit, which reads as Lo once the X bit is cleared as well. Two events go out,
     * the hi/lo mask first and then the X mask.
     */
    void loRadioButton_actionPerformed(short inputNum)
    {
        // Example: mask 0x7 with inputNum 1 gives 0x5, clearing only bit 0x2.
        m_hiLoMask = m_hiLoMask & ~((int) 1 << inputNum);
        paramData[INDEX_INPUT_MASK_HILO].setAmplifierValue(Integer.toString(m_hiLoMask));
        guiDataChanged((short) 3, paramData[INDEX_INPUT_MASK_HILO]);
        clearXRadioButton(inputNum);
    }

    /**
     * Sets the X bit and clears the hi/lo bit, so an X input always has its hi/lo bit clear. The X
     * mask is sent before the hi/lo mask.
     */
    void xRadioButton_actionPerformed(short inputNum)
    {
        // Example: inputNum 3 with X mask 0x0 gives 0x8.
        m_xMask |= (int) 1 << inputNum;
        paramData[INDEX_MASK_X].setAmplifierValue(Integer.toString(m_xMask));
        guiDataChanged((short) 3, paramData[INDEX_MASK_X]);
        // Clearing the hi/lo bit keeps each row in a single state: a Hi row has its X bit clear,
        // and an X row has its hi/lo bit clear.
        m_hiLoMask &= ~((int) 1 << inputNum);
        paramData[INDEX_INPUT_MASK_HILO].setAmplifierValue(Integer.toString(m_hiLoMask));
        guiDataChanged((short) 3, paramData[INDEX_INPUT_MASK_HILO]);
    }

    /**
     * Clears one X bit and sends the X mask without redrawing any button.
     */
    void clearXRadioButton(short inputNum)
    {
        // Example: X mask -1 with inputNum 0 gives -2, so every other row stays X.
        m_xMask &= ~((int) 1 << inputNum);
        paramData[INDEX_MASK_X].setAmplifierValue(Integer.toString(m_xMask));
        guiDataChanged((short) 3, paramData[INDEX_MASK_X]);
    }

    /**
     * Replaces the whole X mask and sends it; the buttons are not redrawn.
     */
    void updatexMask(int val)
    {
        // Replaces every bit at once; for example 0 marks no input as X.
        m_xMask = val;
        paramData[INDEX_MASK_X].setAmplifierValue(Integer.toString(m_xMask));
        guiDataChanged((short) 3, paramData[INDEX_MASK_X]);
    }

    /**
     * Stores the selected index as the whole sequence value, without the step byte that
     * jumpSeqComboBoxActionPerformed keeps. Returns false and sends nothing while GUI events are
     * inhibited.
     */
    boolean jumpSeqComboBox_actionPerformed(ActionEvent e)
    {
        if (m_inhibitGuiEvents) return false;
        // The selected index is the sequence number itself, since item i shows i.
        String s = Integer.toString(jumpSeqComboBox.getSelectedIndex());
        paramData[INDEX_SEQUENCE].setAmplifierValue(s);
        guiDataChanged((short) 3, paramData[INDEX_SEQUENCE]);
        return true;
    }

    /**
     * Every edit in this panel is sent with event type 3 through the bean's fireDataEvent.
     */
    private void guiDataChanged(short eventType, BeanParamData d)
    {
        // The bean is recorded as the event's source and is also the object that fires it.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        // The event carries the paramData entry object itself.
        evt.setParamData(d);
        evt.setEventType(eventType);
        // Called once per change. Edits that touch both masks call it twice, once per entry.
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Accepts either a register reference or a whole number from 0 to 1,000,000 ms. Bad input
     * brings up a warning and puts back the last stored value, and nothing is sent.
     */
    private void timeOutTextField_actionPerformed()
    {
        // A register reference is stored and sent by checkSetIfRegister, and the numeric value is
        // left as it was.
        if (checkSetIfRegister(INDEX_TIME, timeOutTextField))
        {
            // Focus moves on only when the box still has it, as after Enter. On a focus-lost call,
            // focus has already left.
            if (timeOutTextField.isFocusOwner())
            {
                timeOutTextField.transferFocus();
            }
            return;
        }
        try
        {
            // Text outside int range also throws NumberFormatException and gets the integer-only
            // warning.
            int x = Integer.parseInt(timeOutTextField.getText());
            // 1,000,000 is accepted and 1,000,001 is rejected.
            if (x > 1000000)
            {
                // Set while the modal dialog is up, so timeOutTextFieldFocusLost returns early
                // instead of validating again.
                m_inhibitGuiEvents = true;
                // All three warnings use the same title and differ only in their message.
                String Title = "Delay Time";
                Object message[] = new Object[1];
                message[0] = "Value over valid range.";
                // With a null parent, JOptionPane places the dialog against a default frame rather
                // than this panel, and the call blocks until the user closes it.
                JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
                // The rejected text is replaced by text built from the stored entry; paramData
                // itself is not changed.
                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
                m_inhibitGuiEvents = false;
                return;
            }

            // 0 is accepted and -1 is rejected. "-0" parses to 0 and passes.
            if (x < 0)
            {
                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object message[] = new Object[1];
                message[0] = "Value under valid range.";
                JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
                m_inhibitGuiEvents = false;
                return;
            }
        }
        catch (NumberFormatException ex)
        {
            // Reached for text such as "abc", "2.5", an empty box, or a number past the int range
            // such as "3000000000".
            m_inhibitGuiEvents = true;
            String Title = "Delay Time";
            Object message[] = new Object[1];
            message[0] = "Integer values only. ";
            JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getAmplifierValue()));
            m_inhibitGuiEvents = false;
            return;
        }

        // Clears any register left by an earlier register entry, so the number now takes effect.
        // -1 is the same no-register value that registerNumber returns.
        paramData[INDEX_TIME].setRegister(-1);
        // The text is stored exactly as typed, once it has parsed as an int in range.
        paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());
        guiDataChanged((short) 3, paramData[INDEX_TIME]);
        // Moving focus now does nothing further: the text equals the stored value, so the
        // focus-lost check skips validation.
        if (timeOutTextField.isFocusOwner())
        {
            timeOutTextField.transferFocus();
        }
    }

    /**
     * CvmBeanUtils.registerNumber returns -1 for text that is not a register reference; false is
     * then returned and the register is left for the caller to clear once it accepts the value.
     * Otherwise the register is stored, the box is rewritten as "R" plus the number, and the entry
     * is sent.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField)
    {
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if (register == -1)
        {
            return false;
        }

        // Only the register is set. The entry's numeric value is left as it was, so a later switch
        // back to a number must clear the register, as the time-out handler does.
        paramData[paramIndex].setRegister(register);
        // Rewrites the box into the "R" plus number form, whatever register text registerNumber
        // accepted.
        registerValTextField.setText("R" + register);

        guiDataChanged((short) 3, paramData[paramIndex]);
        return true;
    }

    /**
     * Validates the step box (1 to 255), turns it into the zero-based high byte and merges it with
     * the current sequence byte. Example: step 5 with sequence 3 gives ((5 - 1) << 8) | 3 =
     * 0x0403.
     */
    private void stepTextField_ActionPerformed()
    {
        boolean hasError = false;
        // Starts at 1 so val has a value even when parsing throws.
        short val = 1;
        try
        {
            // Text that is not a number, or is outside short range, throws NumberFormatException
            // and is reported as out of range.
            val = Short.parseShort(stepTextField.getText());
            // The non-short-circuit | evaluates both comparisons, and either one flags the error.
            hasError = (val > 255) | (val < 1);
        }
        catch (NumberFormatException ex)
        {
            hasError = true;
        }
        if (hasError)
        {
            // Held true while the modal dialog is up, so stepTextFieldFocusLost returns early
            // instead of validating the same text again.
            m_inhibitGuiEvents = true;
            String Title = "Parameter Error";
            Object message[] = new Object[1];
            message[0] = "Value out of range. \nMinimum 1 Maximum 255";
            JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);

            // Restores the box from the last stored combined value, not from what the user typed.
            short step = paramData[INDEX_SEQUENCE].getAmpValueShort();
            // Example: a stored 0x0403 restores "5".
            step = getConvertedStepVal(step);
            stepTextField.setText(String.valueOf(step));
            m_inhibitGuiEvents = false;
            return;
        }
        // Subtracting 1 makes the step zero based before it is shifted into the high byte.
        val = (short) ((val - 1) << 8);
        // Keeps only the sequence byte, so the new step replaces the old one instead of being ORed
        // into it.
        m_combinedSeqAndStepNumber &= 0x00ff;
        // Example: packed 0x0507 with step 2 keeps 0x07 and ORs in 0x0100, giving 0x0107.
        m_combinedSeqAndStepNumber |= val;
        // Stored and sent with the combo's sequence byte left as it was.
        paramData[INDEX_SEQUENCE].setAmplifierValue(m_combinedSeqAndStepNumber);
        guiDataChanged((short) 3, paramData[INDEX_SEQUENCE]);
    }

    /**
     * Thin wrapper; the padding text comes from HardwareInfo.pad.
     */
    private String pad(int i)
    {
        return HardwareInfo.pad(i);
    }

    /**
     * Builds the printout from the buttons, not the masks, listing up to min(pin count, 20)
     * inputs, seven per line. Example: 16 inputs give lines of 7, 7 and 2 entries. Each line
     * starts with pad(4) and ends with "\r".
     */
    public ArrayList getDocText()
    {
        // Raw ArrayList of String lines, each ending in "\r".
        ArrayList docTxt = new ArrayList();
        String str = pad(4);
        int count = 0;
        int num = this.m_numberOfInputs;
        // Capped at the 20 button rows, so a larger pin count cannot index past the arrays.
        if (num > m_hiRadioButtonArray.length) num = m_hiRadioButtonArray.length;
        for (int i = 0; i < num; i++)
        {
            // Hi is tested first, then Lo, and any other row is written as X.
            if (m_hiRadioButtonArray[i].isSelected())
            {
                // Example: row index 2 with Hi selected adds "In3 Hi, ".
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
            count++;
            // count reaches 7 after the seventh entry, so a line break follows every seventh
            // input.
            if (count > 6)
            {
                count = 0;
                str += "\r";
                docTxt.add(str);
                str = pad(4);
            }
        }
        // This line is always added, so a count that is a multiple of seven ends with a line
        // holding only padding.
        str += "\r";
        // With fewer than seven inputs, this is the only input line.
        docTxt.add(str);
        // The time-out line appears only when the check box is ticked.
        if (timeOutCheckBox.isSelected())
        {
            // Example with the defaults and the box ticked: "Use Time Out 250 ms, Jump to Sequence
            // 0, Step 1" after the padding. The text boxes are printed as shown, so a register
            // time out prints as R plus its number.
            str = pad(4) + "Use Time Out " + timeOutTextField.getText() + " ms, ";
            str += "Jump to Sequence " + jumpSeqComboBox.getSelectedIndex() + ", ";
            str += "Step " + stepTextField.getText();
            str += "\r";
            docTxt.add(str);
        }

        return docTxt;
    }

    /**
     * Creates every widget, joins each row's three buttons into one group, attaches listeners, and
     * lays out the two columns with the time-out block below. It must run before myInit, which
     * reads the fields it fills.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        this.jLabel3 = new JLabel();
        // Twenty groups, one per input row.
        this.buttonGroup1 = new javax.swing.ButtonGroup();
        this.buttonGroup2 = new javax.swing.ButtonGroup();
        this.buttonGroup3 = new javax.swing.ButtonGroup();
        this.buttonGroup4 = new javax.swing.ButtonGroup();
        this.buttonGroup5 = new javax.swing.ButtonGroup();
        this.buttonGroup6 = new javax.swing.ButtonGroup();
        this.buttonGroup7 = new javax.swing.ButtonGroup();
        this.buttonGroup8 = new javax.swing.ButtonGroup();
        this.buttonGroup9 = new javax.swing.ButtonGroup();
        this.buttonGroup10 = new javax.swing.ButtonGroup();
        this.buttonGroup11 = new javax.swing.ButtonGroup();
        this.buttonGroup12 = new javax.swing.ButtonGroup();
        this.buttonGroup13 = new javax.swing.ButtonGroup();
        this.buttonGroup14 = new javax.swing.ButtonGroup();
        this.buttonGroup15 = new javax.swing.ButtonGroup();
        this.buttonGroup16 = new javax.swing.ButtonGroup();
        this.buttonGroup17 = new javax.swing.ButtonGroup();
        this.buttonGroup18 = new javax.swing.ButtonGroup();
        this.buttonGroup19 = new javax.swing.ButtonGroup();
        this.buttonGroup20 = new javax.swing.ButtonGroup();
        // Labels for inputs 1 to 8. The widgets that follow are created in an order that has no
        // effect on the layout, which is set at the end.
        this.inLabel1 = new JLabel();
        this.inLabel2 = new JLabel();
        this.inLabel3 = new JLabel();
        this.inLabel4 = new JLabel();
        this.inLabel5 = new JLabel();
        this.inLabel6 = new JLabel();
        this.inLabel7 = new JLabel();
        this.inLabel8 = new JLabel();
        this.hiLabel1 = new JLabel();
        this.loLabel1 = new JLabel();
        this.xLabel1 = new JLabel();
        this.loRadioButton1 = new JRadioButton();
        this.hiRadioButton1 = new JRadioButton();
        this.xRadioButton2 = new JRadioButton();
        this.loRadioButton2 = new JRadioButton();
        this.loRadioButton3 = new JRadioButton();
        this.loRadioButton4 = new JRadioButton();
        this.loRadioButton5 = new JRadioButton();
        this.loRadioButton6 = new JRadioButton();
        this.loRadioButton7 = new JRadioButton();
        this.loRadioButton8 = new JRadioButton();
        this.hiRadioButton2 = new JRadioButton();
        this.hiRadioButton3 = new JRadioButton();
        this.hiRadioButton4 = new JRadioButton();
        this.hiRadioButton5 = new JRadioButton();
        this.hiRadioButton6 = new JRadioButton();
        this.hiRadioButton7 = new JRadioButton();
        this.hiRadioButton8 = new JRadioButton();
        this.inLabel9 = new JLabel();
        this.inLabel10 = new JLabel();
        this.inLabel11 = new JLabel();
        this.inLabel12 = new JLabel();
        this.inLabel13 = new JLabel();
        this.inLabel14 = new JLabel();
        this.inLabel15 = new JLabel();
        this.inLabel16 = new JLabel();
        this.hiLabel2 = new JLabel();
        this.loLabel2 = new JLabel();
        this.xLabel2 = new JLabel();
        this.loRadioButton9 = new JRadioButton();
        this.hiRadioButton9 = new JRadioButton();
        this.loRadioButton10 = new JRadioButton();
        this.loRadioButton11 = new JRadioButton();
        this.loRadioButton12 = new JRadioButton();
        this.loRadioButton13 = new JRadioButton();
        this.loRadioButton14 = new JRadioButton();
        this.loRadioButton15 = new JRadioButton();
        this.loRadioButton16 = new JRadioButton();
        this.hiRadioButton10 = new JRadioButton();
        this.hiRadioButton11 = new JRadioButton();
        this.hiRadioButton12 = new JRadioButton();
        this.hiRadioButton13 = new JRadioButton();
        this.hiRadioButton14 = new JRadioButton();
        this.hiRadioButton15 = new JRadioButton();
        this.hiRadioButton16 = new JRadioButton();
        this.timeOutCheckBox = new JCheckBox();
        this.timeOutLabel = new JLabel();
        this.timeOutTextField = new JTextField();
        this.timeOutUnitsLabel = new JLabel();
        this.jumpLabel2 = new JLabel();
        this.jumpSeqComboBox = new JComboBox();
        this.jumpLabel1 = new JLabel();
        this.xRadioButton3 = new JRadioButton();
        this.xRadioButton1 = new JRadioButton();
        this.xRadioButton4 = new JRadioButton();
        this.xRadioButton5 = new JRadioButton();
        this.xRadioButton6 = new JRadioButton();
        this.xRadioButton7 = new JRadioButton();
        this.xRadioButton8 = new JRadioButton();
        this.xRadioButton9 = new JRadioButton();
        this.xRadioButton10 = new JRadioButton();
        this.xRadioButton11 = new JRadioButton();
        this.xRadioButton12 = new JRadioButton();
        this.xRadioButton13 = new JRadioButton();
        this.xRadioButton14 = new JRadioButton();
        this.xRadioButton15 = new JRadioButton();
        this.xRadioButton16 = new JRadioButton();
        this.stepNumberLabel = new JLabel();
        this.stepTextField = new JTextField();
        this.inLabel17 = new JLabel();
        this.hiRadioButton17 = new JRadioButton();
        this.loRadioButton17 = new JRadioButton();
        this.xRadioButton17 = new JRadioButton();
        this.inLabel18 = new JLabel();
        this.hiRadioButton18 = new JRadioButton();
        this.loRadioButton18 = new JRadioButton();
        this.xRadioButton18 = new JRadioButton();
        this.inLabel19 = new JLabel();
        this.hiRadioButton19 = new JRadioButton();
        this.loRadioButton19 = new JRadioButton();
        this.xRadioButton19 = new JRadioButton();
        this.inLabel20 = new JLabel();
        this.hiRadioButton20 = new JRadioButton();
        this.loRadioButton20 = new JRadioButton();
        this.xRadioButton20 = new JRadioButton();

        jLabel3.setText("jLabel3");

        // Captions carry the one-based input number, matching the "In" plus i + 1 that getDocText
        // prints.
        inLabel1.setText("IN 1");
        inLabel2.setText("IN 2");
        inLabel3.setText("IN 3");
        inLabel4.setText("IN 4");
        inLabel5.setText("IN 5");
        inLabel6.setText("IN 6");
        inLabel7.setText("IN 7");
        inLabel8.setText("IN 8");

        hiLabel1.setText("Hi");

        loLabel1.setText("Lo");

        xLabel1.setText("X");

        // Each input has its own ButtonGroup for its Hi, Lo and X buttons, so exactly one is
        // selected per row. X starts selected in every row, matching m_xMask = -1.
        buttonGroup1.add(loRadioButton1);
        // The empty border and zero margin keep each button at its bare size so the rows sit close
        // together. Every button below gets the same two settings.
        loRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton1.setMargin(new Insets(0, 0, 0, 0));
        // Each listener only forwards to a named handler, which passes the row's bit to the shared
        // Hi, Lo or X method.
        loRadioButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton1ActionPerformed(evt);
            }
        });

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

        buttonGroup8.add(loRadioButton8);
        loRadioButton8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton8.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton8.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton8ActionPerformed(evt);
            }
        });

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

        buttonGroup8.add(hiRadioButton8);
        hiRadioButton8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton8.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton8.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton8ActionPerformed(evt);
            }
        });

        // IN 9 and IN 10 stay in the left column under IN 8, while IN 11 onward form the right
        // column.
        inLabel9.setText("IN 9");
        inLabel10.setText("IN 10");
        inLabel11.setText("IN 11");
        inLabel12.setText("IN 12");
        inLabel13.setText("IN 13");
        inLabel14.setText("IN 14");
        inLabel15.setText("IN 15");
        inLabel16.setText("IN 16");

        hiLabel2.setText("Hi");

        loLabel2.setText("Lo");

        xLabel2.setText("X");

        // Rows 9 to 16 are grouped the same way as rows 1 to 8; their X buttons are created into
        // the same groups further down.
        buttonGroup9.add(loRadioButton9);
        loRadioButton9.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton9.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton9.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton9ActionPerformed(evt);
            }
        });

        buttonGroup9.add(hiRadioButton9);
        hiRadioButton9.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton9.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton9.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton9ActionPerformed(evt);
            }
        });

        buttonGroup10.add(loRadioButton10);
        loRadioButton10.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton10.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton10.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton10ActionPerformed(evt);
            }
        });

        buttonGroup11.add(loRadioButton11);
        loRadioButton11.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton11.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton11.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton11ActionPerformed(evt);
            }
        });

        buttonGroup12.add(loRadioButton12);
        loRadioButton12.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton12.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton12.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton12ActionPerformed(evt);
            }
        });

        buttonGroup13.add(loRadioButton13);
        loRadioButton13.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton13.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton13.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton13ActionPerformed(evt);
            }
        });

        buttonGroup14.add(loRadioButton14);
        loRadioButton14.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton14.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton14.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton14ActionPerformed(evt);
            }
        });

        buttonGroup15.add(loRadioButton15);
        loRadioButton15.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton15.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton15.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton15ActionPerformed(evt);
            }
        });

        buttonGroup16.add(loRadioButton16);
        loRadioButton16.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton16.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton16.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton16ActionPerformed(evt);
            }
        });

        buttonGroup10.add(hiRadioButton10);
        hiRadioButton10.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton10.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton10.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton10ActionPerformed(evt);
            }
        });

        buttonGroup11.add(hiRadioButton11);
        hiRadioButton11.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton11.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton11.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton11ActionPerformed(evt);
            }
        });

        buttonGroup12.add(hiRadioButton12);
        hiRadioButton12.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton12.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton12.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton12ActionPerformed(evt);
            }
        });

        buttonGroup13.add(hiRadioButton13);
        hiRadioButton13.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton13.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton13.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton13ActionPerformed(evt);
            }
        });

        buttonGroup14.add(hiRadioButton14);
        hiRadioButton14.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton14.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton14.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton14ActionPerformed(evt);
            }
        });

        buttonGroup15.add(hiRadioButton15);
        hiRadioButton15.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton15.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton15.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton15ActionPerformed(evt);
            }
        });

        buttonGroup16.add(hiRadioButton16);
        hiRadioButton16.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton16.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton16.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton16ActionPerformed(evt);
            }
        });

        // Alt+U toggles the box and fires the same action handler as a click.
        timeOutCheckBox.setMnemonic('U');
        timeOutCheckBox.setText("Use Time Out");
        timeOutCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        timeOutCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // The handler checks m_inhibitGuiEvents, so it stays quiet while that flag is set.
        timeOutCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                timeOutCheckBoxActionPerformed(evt);
            }
        });

        // Through setLabelFor, Alt+T moves focus to timeOutTextField.
        timeOutLabel.setDisplayedMnemonic('T');
        timeOutLabel.setLabelFor(timeOutTextField);
        timeOutLabel.setText("Time Out:");

        timeOutTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Matches the default of 250 in paramData.
        timeOutTextField.setText("250");
        // Enter in the box validates at once, even when the text equals the stored value.
        timeOutTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                timeOutTextFieldActionPerformed(evt);
            }
        });
        // Leaving the box also validates, but only when its text differs from the stored value.
        timeOutTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                timeOutTextFieldFocusLost(evt);
            }
        });

        timeOutUnitsLabel.setText("ms");

        timeOutUnitsLabel.setText("ms");

        // Alt+S moves focus to the sequence combo.
        jumpLabel2.setDisplayedMnemonic('S');
        jumpLabel2.setLabelFor(jumpSeqComboBox);
        jumpLabel2.setText("Jump To Sequence:");

        // The fixed sizes keep the combo narrow; its widest item is "31".
        jumpSeqComboBox.setMinimumSize(new Dimension(60, 22));
        jumpSeqComboBox.setPreferredSize(new Dimension(60, 24));
        // JComboBox fires this for selection changes made in code as well as for user picks, which
        // is why the handler checks m_inhibitGuiEvents.
        jumpSeqComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jumpSeqComboBoxActionPerformed(evt);
            }
        });

        jumpLabel1.setText("On time out");

        // The X buttons of rows 1 and 3 to 16 are created into their row groups here, after the
        // time-out controls; row 2's X button joined its group earlier.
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

        buttonGroup8.add(xRadioButton8);
        xRadioButton8.setSelected(true);
        xRadioButton8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton8.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton8.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton8ActionPerformed(evt);
            }
        });

        buttonGroup9.add(xRadioButton9);
        xRadioButton9.setSelected(true);
        xRadioButton9.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton9.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton9.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton9ActionPerformed(evt);
            }
        });

        buttonGroup10.add(xRadioButton10);
        xRadioButton10.setSelected(true);
        xRadioButton10.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton10.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton10.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton10ActionPerformed(evt);
            }
        });

        buttonGroup11.add(xRadioButton11);
        xRadioButton11.setSelected(true);
        xRadioButton11.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton11.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton11.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton11ActionPerformed(evt);
            }
        });

        buttonGroup12.add(xRadioButton12);
        xRadioButton12.setSelected(true);
        xRadioButton12.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton12.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton12.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton12ActionPerformed(evt);
            }
        });

        buttonGroup13.add(xRadioButton13);
        xRadioButton13.setSelected(true);
        xRadioButton13.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton13.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton13.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton13ActionPerformed(evt);
            }
        });

        buttonGroup14.add(xRadioButton14);
        xRadioButton14.setSelected(true);
        xRadioButton14.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton14.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton14.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton14ActionPerformed(evt);
            }
        });

        buttonGroup15.add(xRadioButton15);
        xRadioButton15.setSelected(true);
        xRadioButton15.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton15.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton15.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton15ActionPerformed(evt);
            }
        });

        buttonGroup16.add(xRadioButton16);
        xRadioButton16.setSelected(true);
        xRadioButton16.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton16.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton16.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton16ActionPerformed(evt);
            }
        });

        stepNumberLabel.setLabelFor(stepTextField);
        stepNumberLabel.setText("Step Number:");

        stepTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Step 1 corresponds to a zero high byte in the combined value.
        stepTextField.setText("1");
        // Enter validates the step at once.
        stepTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                stepTextFieldActionPerformed(evt);
            }
        });
        // Focus loss validates only when the box differs from the step decoded from the stored
        // word.
        stepTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                stepTextFieldFocusLost(evt);
            }
        });

        // Rows 17 to 20 each create their Hi, Lo and X buttons together, and each row's group
        // still holds all three.
        inLabel17.setText("IN 17");

        buttonGroup17.add(hiRadioButton17);
        hiRadioButton17.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton17.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton17.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton17ActionPerformed(evt);
            }
        });

        buttonGroup17.add(loRadioButton17);
        loRadioButton17.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton17.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton17.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton17ActionPerformed(evt);
            }
        });

        buttonGroup17.add(xRadioButton17);
        xRadioButton17.setSelected(true);
        xRadioButton17.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton17.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton17.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton17ActionPerformed(evt);
            }
        });

        inLabel18.setText("IN 18");

        buttonGroup18.add(hiRadioButton18);
        hiRadioButton18.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton18.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton18.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton18ActionPerformed(evt);
            }
        });

        buttonGroup18.add(loRadioButton18);
        loRadioButton18.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton18.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton18.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton18ActionPerformed(evt);
            }
        });

        buttonGroup18.add(xRadioButton18);
        xRadioButton18.setSelected(true);
        xRadioButton18.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton18.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton18.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton18ActionPerformed(evt);
            }
        });

        inLabel19.setText("IN 19");

        buttonGroup19.add(hiRadioButton19);
        hiRadioButton19.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton19.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton19.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton19ActionPerformed(evt);
            }
        });

        buttonGroup19.add(loRadioButton19);
        loRadioButton19.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton19.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton19.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton19ActionPerformed(evt);
            }
        });

        buttonGroup19.add(xRadioButton19);
        xRadioButton19.setSelected(true);
        xRadioButton19.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton19.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton19.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton19ActionPerformed(evt);
            }
        });

        inLabel20.setText("IN 20");

        buttonGroup20.add(hiRadioButton20);
        hiRadioButton20.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hiRadioButton20.setMargin(new Insets(0, 0, 0, 0));
        hiRadioButton20.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hiRadioButton20ActionPerformed(evt);
            }
        });

        buttonGroup20.add(loRadioButton20);
        loRadioButton20.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        loRadioButton20.setMargin(new Insets(0, 0, 0, 0));
        loRadioButton20.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loRadioButton20ActionPerformed(evt);
            }
        });

        buttonGroup20.add(xRadioButton20);
        xRadioButton20.setSelected(true);
        xRadioButton20.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        xRadioButton20.setMargin(new Insets(0, 0, 0, 0));
        xRadioButton20.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xRadioButton20ActionPerformed(evt);
            }
        });

        // GroupLayout and LayoutStyle here come from org.jdesktop.layout, not javax.swing, so the
        // alignments are constants such as GroupLayout.LEADING and LayoutStyle.RELATED.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the time-out and jump controls are indented 10 px. The left grid holds
        // rows 1 to 10, with 17 px after the row labels (11 px for row 10), and rows 11 to 20 form
        // a second column 30 px further right. The trailing container gap starts at 13 px and may
        // stretch to Short.MAX_VALUE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(10, 10, 10).add(layout.createParallelGroup(GroupLayout.LEADING).add(jumpLabel2).add(stepNumberLabel)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(stepTextField).add(jumpSeqComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(layout.createSequentialGroup().add(10, 10, 10).add(jumpLabel1)).add(layout.createSequentialGroup().add(10, 10, 10).add(timeOutCheckBox)).add(layout.createSequentialGroup().add(10, 10, 10).add(timeOutLabel).addPreferredGap(LayoutStyle.RELATED).add(timeOutTextField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(timeOutUnitsLabel)).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(47, 47, 47).add(hiLabel1).add(10, 10, 10).add(loLabel1).add(9, 9, 9).add(xLabel1)).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(inLabel9).add(17, 17, 17).add(hiRadioButton9).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton9).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton9)).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(inLabel1).add(17, 17, 17)).add(layout.createSequentialGroup().add(inLabel2).add(17, 17, 17))).add(layout.createSequentialGroup().add(inLabel3).add(17, 17, 17))).add(layout.createSequentialGroup().add(inLabel4).add(17, 17, 17))).add(layout.createSequentialGroup().add(inLabel5).add(17, 17, 17))).add(layout.createSequentialGroup().add(inLabel6).add(17, 17, 17))).add(layout.createSequentialGroup().add(inLabel7).add(17, 17, 17))).add(layout.createSequentialGroup().add(inLabel8).add(17, 17, 17))).add(layout.createParallelGroup(GroupLayout.LEADING).add(hiRadioButton8).add(hiRadioButton7).add(hiRadioButton6).add(hiRadioButton5).add(hiRadioButton4).add(hiRadioButton3).add(hiRadioButton2).add(hiRadioButton1)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(loRadioButton1).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton1)).add(layout.createSequentialGroup().add(loRadioButton2).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton2)).add(layout.createSequentialGroup().add(loRadioButton3).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton3)).add(layout.createSequentialGroup().add(loRadioButton4).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton4)).add(layout.createSequentialGroup().add(loRadioButton5).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton5)).add(layout.createSequentialGroup().add(loRadioButton6).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton6)).add(layout.createSequentialGroup().add(loRadioButton7).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton7)).add(layout.createSequentialGroup().add(loRadioButton8).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton8)))))).add(layout.createSequentialGroup().addContainerGap().add(inLabel10).add(11, 11, 11).add(hiRadioButton10).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton10).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton10))).add(30, 30, 30).add(layout.createParallelGroup(GroupLayout.TRAILING).add(layout.createSequentialGroup().add(hiLabel2).add(9, 9, 9).add(loLabel2).add(9, 9, 9).add(xLabel2)).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(inLabel16).add(inLabel15).add(layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, inLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, inLabel12)).add(layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, inLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, inLabel14)).add(inLabel17).add(inLabel18).add(inLabel19).add(inLabel20)).add(9, 9, 9).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(hiRadioButton11).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton11).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton11)).add(layout.createSequentialGroup().add(hiRadioButton12).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton12).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton12)).add(layout.createSequentialGroup().add(hiRadioButton13).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton13).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton13)).add(layout.createSequentialGroup().add(hiRadioButton14).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton14).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton14)).add(layout.createSequentialGroup().add(hiRadioButton15).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton15).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton15)).add(layout.createSequentialGroup().add(hiRadioButton16).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton16).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton16)).add(layout.createSequentialGroup().add(hiRadioButton17).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton17).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton17)).add(layout.createSequentialGroup().add(hiRadioButton18).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton18).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton18)).add(layout.createSequentialGroup().add(hiRadioButton19).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton19).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton19)).add(layout.createSequentialGroup().add(hiRadioButton20).addPreferredGap(LayoutStyle.RELATED).add(loRadioButton20).addPreferredGap(LayoutStyle.RELATED).add(xRadioButton20))))))).addContainerGap(13, Short.MAX_VALUE)));
        // Vertically, the headers come first, then rows 11 to 19 level with rows 1 to 9, then row
        // 10 level with row 20. A gap of at least 26 px that can stretch separates the grid from
        // the check box, the time-out line, the jump label, the sequence combo and the step box.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(hiLabel1).add(loLabel1).add(xLabel1).add(hiLabel2).add(loLabel2).add(xLabel2)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel11).add(hiRadioButton11).add(loRadioButton11).add(xRadioButton11)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel12).add(hiRadioButton12).add(loRadioButton12).add(xRadioButton12)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel13, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE).add(hiRadioButton13).add(loRadioButton13).add(xRadioButton13)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel14).add(hiRadioButton14).add(loRadioButton14).add(xRadioButton14)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel15).add(hiRadioButton15).add(loRadioButton15).add(xRadioButton15)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel16).add(hiRadioButton16).add(loRadioButton16).add(xRadioButton16)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel17).add(hiRadioButton17).add(loRadioButton17).add(xRadioButton17)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel18).add(hiRadioButton18).add(loRadioButton18).add(xRadioButton18)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel19).add(hiRadioButton19).add(loRadioButton19).add(xRadioButton19))).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel1).add(hiRadioButton1).add(loRadioButton1).add(xRadioButton1)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel2).add(hiRadioButton2).add(loRadioButton2).add(xRadioButton2)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel3).add(hiRadioButton3).add(loRadioButton3).add(xRadioButton3)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel4).add(hiRadioButton4).add(loRadioButton4).add(xRadioButton4)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel5).add(hiRadioButton5).add(loRadioButton5).add(xRadioButton5)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel6).add(hiRadioButton6).add(loRadioButton6).add(xRadioButton6)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel7).add(hiRadioButton7).add(loRadioButton7).add(xRadioButton7)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel8).add(hiRadioButton8).add(loRadioButton8).add(xRadioButton8)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(inLabel9).add(loRadioButton9).add(hiRadioButton9).add(xRadioButton9)))).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createParallelGroup(GroupLayout.TRAILING).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel10).add(hiRadioButton10).add(loRadioButton10)).add(xRadioButton10)).add(layout.createParallelGroup(GroupLayout.BASELINE).add(inLabel20).add(hiRadioButton20).add(loRadioButton20).add(xRadioButton20))).addPreferredGap(LayoutStyle.RELATED, 26, Short.MAX_VALUE).add(timeOutCheckBox).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(timeOutLabel).add(timeOutUnitsLabel).add(timeOutTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jumpLabel1).add(0, 0, 0).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jumpLabel2).add(jumpSeqComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(stepNumberLabel).add(stepTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Replaces only the low (sequence) byte and keeps the step in the high byte. Example: combined
     * 0x0403 with index 7 selected becomes 0x0407.
     */
    private void jumpSeqComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_jumpSeqComboBoxActionPerformed
    {
        // Returns while myInit or setSequenceAndStep changes the selection in code, so only the
        // user's picks send an event.
        if (m_inhibitGuiEvents) return;
        // Clearing the low byte first makes the new index replace the old one instead of being
        // ORed into it. Example: packed 0x0105 and a pick of index 0 gives 0x0100.
        m_combinedSeqAndStepNumber &= 0xff00;
        m_combinedSeqAndStepNumber |= jumpSeqComboBox.getSelectedIndex();
        // Stored as decimal text here, while setSequenceAndStep and the step handler pass the int
        // itself to setAmplifierValue.
        paramData[INDEX_SEQUENCE].setAmplifierValue(Integer.toString(m_combinedSeqAndStepNumber));
        guiDataChanged((short) 3, paramData[INDEX_SEQUENCE]);
    }//GEN-LAST:event_jumpSeqComboBoxActionPerformed

    /**
     * Validates only when the text differs from the stored value, so leaving the box unchanged
     * sends nothing.
     */
    private void timeOutTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_timeOutTextFieldFocusLost
    {
        if (m_inhibitGuiEvents) return;
        // compareTo is non-zero only when the strings differ. "250" against a stored "250" does
        // nothing, while "0250" against "250" is validated and stored as typed.
        if (timeOutTextField.getText().compareTo(paramData[INDEX_TIME].getAmplifierValue()) != 0)
            timeOutTextField_actionPerformed();
    }//GEN-LAST:event_timeOutTextFieldFocusLost

    private void timeOutTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_timeOutTextFieldActionPerformed
    {
        // Enter always validates, even when the text matches the stored value.
        timeOutTextField_actionPerformed();
    }//GEN-LAST:event_timeOutTextFieldActionPerformed

    /**
     * These handlers pass the zero-based bit, so button N maps to bit N - 1.
     */
    private void xRadioButton16ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton16ActionPerformed
    {
        xRadioButton_actionPerformed((short) 15);

    }//GEN-LAST:event_xRadioButton16ActionPerformed

    private void xRadioButton15ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton15ActionPerformed
    {
        xRadioButton_actionPerformed((short) 14);

    }//GEN-LAST:event_xRadioButton15ActionPerformed

    private void xRadioButton14ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton14ActionPerformed
    {
        xRadioButton_actionPerformed((short) 13);

    }//GEN-LAST:event_xRadioButton14ActionPerformed

    private void xRadioButton13ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton13ActionPerformed
    {
        xRadioButton_actionPerformed((short) 12);

    }//GEN-LAST:event_xRadioButton13ActionPerformed

    private void xRadioButton12ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton12ActionPerformed
    {
        xRadioButton_actionPerformed((short) 11);

    }//GEN-LAST:event_xRadioButton12ActionPerformed

    private void xRadioButton11ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton11ActionPerformed
    {
        xRadioButton_actionPerformed((short) 10);

    }//GEN-LAST:event_xRadioButton11ActionPerformed

    private void xRadioButton10ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton10ActionPerformed
    {
        xRadioButton_actionPerformed((short) 9);

    }//GEN-LAST:event_xRadioButton10ActionPerformed

    private void xRadioButton9ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton9ActionPerformed
    {
        xRadioButton_actionPerformed((short) 8);

    }//GEN-LAST:event_xRadioButton9ActionPerformed

    private void xRadioButton8ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton8ActionPerformed
    {
        xRadioButton_actionPerformed((short) 7);

    }//GEN-LAST:event_xRadioButton8ActionPerformed

    private void xRadioButton7ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton7ActionPerformed
    {
        xRadioButton_actionPerformed((short) 6);

    }//GEN-LAST:event_xRadioButton7ActionPerformed

    private void xRadioButton6ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton6ActionPerformed
    {
        xRadioButton_actionPerformed((short) 5);

    }//GEN-LAST:event_xRadioButton6ActionPerformed

    private void xRadioButton5ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton5ActionPerformed
    {
        xRadioButton_actionPerformed((short) 4);

    }//GEN-LAST:event_xRadioButton5ActionPerformed

    private void xRadioButton4ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton4ActionPerformed
    {
        xRadioButton_actionPerformed((short) 3);

    }//GEN-LAST:event_xRadioButton4ActionPerformed

    private void xRadioButton3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton3ActionPerformed
    {
        xRadioButton_actionPerformed((short) 2);

    }//GEN-LAST:event_xRadioButton3ActionPerformed

    private void xRadioButton2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton2ActionPerformed
    {
        xRadioButton_actionPerformed((short) 1);

    }//GEN-LAST:event_xRadioButton2ActionPerformed

    private void xRadioButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton1ActionPerformed
    {
        // Bit 0 belongs to input 1.
        xRadioButton_actionPerformed((short) 0);

    }//GEN-LAST:event_xRadioButton1ActionPerformed

    /**
     * Lo handlers use the same N - 1 rule: loRadioButton16 passes 15, bit 0x8000.
     */
    private void loRadioButton16ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton16ActionPerformed
    {
        loRadioButton_actionPerformed((short) 15);

    }//GEN-LAST:event_loRadioButton16ActionPerformed

    private void loRadioButton15ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton15ActionPerformed
    {
        loRadioButton_actionPerformed((short) 14);

    }//GEN-LAST:event_loRadioButton15ActionPerformed

    private void loRadioButton14ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton14ActionPerformed
    {
        loRadioButton_actionPerformed((short) 13);

    }//GEN-LAST:event_loRadioButton14ActionPerformed

    private void loRadioButton13ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton13ActionPerformed
    {
        loRadioButton_actionPerformed((short) 12);

    }//GEN-LAST:event_loRadioButton13ActionPerformed

    private void loRadioButton12ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton12ActionPerformed
    {
        loRadioButton_actionPerformed((short) 11);

    }//GEN-LAST:event_loRadioButton12ActionPerformed

    private void loRadioButton11ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton11ActionPerformed
    {
        loRadioButton_actionPerformed((short) 10);

    }//GEN-LAST:event_loRadioButton11ActionPerformed

    private void loRadioButton10ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton10ActionPerformed
    {
        loRadioButton_actionPerformed((short) 9);

    }//GEN-LAST:event_loRadioButton10ActionPerformed

    private void loRadioButton9ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton9ActionPerformed
    {
        loRadioButton_actionPerformed((short) 8);

    }//GEN-LAST:event_loRadioButton9ActionPerformed

    private void loRadioButton8ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton8ActionPerformed
    {
        loRadioButton_actionPerformed((short) 7);

    }//GEN-LAST:event_loRadioButton8ActionPerformed

    private void loRadioButton7ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton7ActionPerformed
    {
        loRadioButton_actionPerformed((short) 6);

    }//GEN-LAST:event_loRadioButton7ActionPerformed

    private void loRadioButton6ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton6ActionPerformed
    {
        loRadioButton_actionPerformed((short) 5);

    }//GEN-LAST:event_loRadioButton6ActionPerformed

    private void loRadioButton5ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton5ActionPerformed
    {
        loRadioButton_actionPerformed((short) 4);

    }//GEN-LAST:event_loRadioButton5ActionPerformed

    private void loRadioButton4ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton4ActionPerformed
    {
        loRadioButton_actionPerformed((short) 3);

    }//GEN-LAST:event_loRadioButton4ActionPerformed

    private void loRadioButton3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton3ActionPerformed
    {
        loRadioButton_actionPerformed((short) 2);

    }//GEN-LAST:event_loRadioButton3ActionPerformed

    private void loRadioButton2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton2ActionPerformed
    {
        loRadioButton_actionPerformed((short) 1);

    }//GEN-LAST:event_loRadioButton2ActionPerformed

    private void loRadioButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton1ActionPerformed
    {
        loRadioButton_actionPerformed((short) 0);

    }//GEN-LAST:event_loRadioButton1ActionPerformed

    /**
     * Hi handlers use it too: hiRadioButton16 passes 15 and sets bit 0x8000 in m_hiLoMask.
     */
    private void hiRadioButton16ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton16ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 15);
    }//GEN-LAST:event_hiRadioButton16ActionPerformed

    private void hiRadioButton15ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton15ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 14);

    }//GEN-LAST:event_hiRadioButton15ActionPerformed

    private void hiRadioButton14ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton14ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 13);

    }//GEN-LAST:event_hiRadioButton14ActionPerformed

    private void hiRadioButton13ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton13ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 12);

    }//GEN-LAST:event_hiRadioButton13ActionPerformed

    private void hiRadioButton12ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton12ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 11);

    }//GEN-LAST:event_hiRadioButton12ActionPerformed

    private void hiRadioButton11ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton11ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 10);

    }//GEN-LAST:event_hiRadioButton11ActionPerformed

    private void hiRadioButton10ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton10ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 9);

    }//GEN-LAST:event_hiRadioButton10ActionPerformed

    private void hiRadioButton9ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton9ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 8);

    }//GEN-LAST:event_hiRadioButton9ActionPerformed

    private void hiRadioButton8ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton8ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 7);

    }//GEN-LAST:event_hiRadioButton8ActionPerformed

    private void hiRadioButton7ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton7ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 6);

    }//GEN-LAST:event_hiRadioButton7ActionPerformed

    private void hiRadioButton6ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton6ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 5);

    }//GEN-LAST:event_hiRadioButton6ActionPerformed

    private void hiRadioButton5ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton5ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 4);

    }//GEN-LAST:event_hiRadioButton5ActionPerformed

    private void hiRadioButton4ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton4ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 3);

    }//GEN-LAST:event_hiRadioButton4ActionPerformed

    private void hiRadioButton3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton3ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 2);

    }//GEN-LAST:event_hiRadioButton3ActionPerformed

    private void hiRadioButton2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton2ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 1);

    }//GEN-LAST:event_hiRadioButton2ActionPerformed

    private void hiRadioButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton1ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 0);

    }//GEN-LAST:event_hiRadioButton1ActionPerformed

    /**
     * Ticking or clearing the box enables or disables the time-out widgets and sends "1" or "0".
     */
    private void timeOutCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_timeOutCheckBoxActionPerformed
    {
        // Returns early while the flag is set, so nothing is sent and the widgets keep their
        // state.
        if (m_inhibitGuiEvents) return;
        // isSelected already holds the state after the click or the Alt+U toggle.
        enableTimeOutGui(timeOutCheckBox.isSelected());
        String val = "0";
        // Only "0" and "1" are written from here, though updateGUI treats any non-zero number as
        // on.
        if (timeOutCheckBox.isSelected()) val = "1";
        paramData[INDEX_USE_TIME_OUT].setAmplifierValue(val);
        guiDataChanged((short) 3, paramData[INDEX_USE_TIME_OUT]);
    }//GEN-LAST:event_timeOutCheckBoxActionPerformed

    private void stepTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_stepTextFieldActionPerformed
    {
        // Enter always validates, even if the step did not change.
        stepTextField_ActionPerformed();

    }//GEN-LAST:event_stepTextFieldActionPerformed

    /**
     * Returns the one-based step from a combined value. Example: 0x0403 has 4 in the high byte and
     * returns 5.
     */
    private short getConvertedStepVal(short step)
    {
        // Masking with 0xff00 after the short widens to int drops the sign-extended bits, so the
        // shifted value is 0 to 255 and the returned step is 1 to 256.
        step = (short) ((step & 0xff00) >> 8); //step number is held 0 based in the high byte
        step++; //convert to 1 base

        return step;
    }

    /**
     * Compares against the step decoded from the stored combined value, so leaving the box
     * unchanged sends nothing.
     */
    private void stepTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_stepTextFieldFocusLost
    {
        if (m_inhibitGuiEvents) return;
        short step = paramData[INDEX_SEQUENCE].getAmpValueShort();
        step = getConvertedStepVal(step);
        // Example: a stored 0x0403 decodes to "5". Typing "05" differs as text, so it is validated
        // and gives the same packed word.
        if (stepTextField.getText().compareTo(String.valueOf(step)) != 0)
            stepTextField_ActionPerformed();

    }//GEN-LAST:event_stepTextFieldFocusLost

    private void hiRadioButton17ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton17ActionPerformed
    {
        // Rows 17 to 20 follow the same rule: hiRadioButton17 passes bit 16, 0x10000.
        hiRadioButton_actionPerformed((short) 16);

    }//GEN-LAST:event_hiRadioButton17ActionPerformed

    private void loRadioButton17ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton17ActionPerformed
    {
        loRadioButton_actionPerformed((short) 16);

    }//GEN-LAST:event_loRadioButton17ActionPerformed

    private void xRadioButton17ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton17ActionPerformed
    {
        xRadioButton_actionPerformed((short) 16);

    }//GEN-LAST:event_xRadioButton17ActionPerformed

    private void hiRadioButton18ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton18ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 17);

    }//GEN-LAST:event_hiRadioButton18ActionPerformed

    private void loRadioButton18ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton18ActionPerformed
    {
        loRadioButton_actionPerformed((short) 17);

    }//GEN-LAST:event_loRadioButton18ActionPerformed

    private void xRadioButton18ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton18ActionPerformed
    {
        xRadioButton_actionPerformed((short) 17);
    }//GEN-LAST:event_xRadioButton18ActionPerformed

    private void hiRadioButton19ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton19ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 18);

    }//GEN-LAST:event_hiRadioButton19ActionPerformed

    private void loRadioButton19ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton19ActionPerformed
    {
        loRadioButton_actionPerformed((short) 18);

    }//GEN-LAST:event_loRadioButton19ActionPerformed

    private void xRadioButton19ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton19ActionPerformed
    {
        xRadioButton_actionPerformed((short) 18);
    }//GEN-LAST:event_xRadioButton19ActionPerformed

    private void hiRadioButton20ActionPerformed(ActionEvent evt)//GEN-FIRST:event_hiRadioButton20ActionPerformed
    {
        hiRadioButton_actionPerformed((short) 19);

    }//GEN-LAST:event_hiRadioButton20ActionPerformed

    private void loRadioButton20ActionPerformed(ActionEvent evt)//GEN-FIRST:event_loRadioButton20ActionPerformed
    {
        loRadioButton_actionPerformed((short) 19);

    }//GEN-LAST:event_loRadioButton20ActionPerformed

    private void xRadioButton20ActionPerformed(ActionEvent evt)//GEN-FIRST:event_xRadioButton20ActionPerformed
    {
        // xRadioButton20 sets bit 19, 0x80000, the highest bit any handler here touches.
        xRadioButton_actionPerformed((short) 19);
    }//GEN-LAST:event_xRadioButton20ActionPerformed
}
