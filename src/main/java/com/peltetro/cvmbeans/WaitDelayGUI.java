package com.peltetro.cvmbeans;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * GUI for the wait delay bean.
 *
 */
public class WaitDelayGUI extends JPanel implements CvmGui {

    /**Index for the parameter space */
    public final static int INDEX_TIME = 0;
    
    /**
     * Set while a warning dialog is shown. The modal dialog takes focus from the field, and
     * focusLost would otherwise run validation again and show a second dialog.
     */
    private boolean m_inhibitGuiEvents = false;

    /**Bean associated with this GUI */
    private CvmBean cvmBean;
    /**Data being manipulated by the gui */
    private BeanParamData paramData[];
    /**Label next to text box */
    JLabel delayTimeLabel = new JLabel();
    /**Text box for entering value */
    JTextField delayTimeTextField = new JTextField();
    /**Label showing the "ms" units */
    JLabel jLabel2 = new JLabel();
    /**Layout manager */
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Constructor
     * @param bean CVM bean associated with this GUI
     */
    public WaitDelayGUI(CvmBean bean) {
        cvmBean = bean;
        // The default delay is 250 ms in one parameter at INDEX_TIME. Its id 4102 must match the
        // case in updateGUI.
        paramData = new BeanParamData[] {
                // Index 0 = Delay time
                new BeanParamData((short) 4102, "250",
                    "250", "", (short) 1)
        };

        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialize component's GUI.
     */
    private void jbInit() throws Exception {
        delayTimeLabel.setMaximumSize(new Dimension(32768, 32768));
        delayTimeLabel.setDisplayedMnemonic('D');
        delayTimeLabel.setLabelFor(delayTimeTextField);
        delayTimeLabel.setText("Delay Time:");
        this.setLayout( gridBagLayout1 );
        delayTimeTextField.setMinimumSize(new Dimension(60, 21));
        delayTimeTextField.setPreferredSize(new Dimension(60, 21));
        delayTimeTextField.setToolTipText("Delay time to wait before " +
                "next operation in milliseconds.");
        delayTimeTextField.setText("250");
        delayTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setMaximumSize(new Dimension(32768, 32768));
        jLabel2.setDisplayedMnemonic('D');
        jLabel2.setText("ms");
        this.setMinimumSize(new Dimension(180, 60));
        this.setPreferredSize(new Dimension(180, 60));
        this.add(delayTimeLabel,
                 new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 19, 11, 20, 0 ), 0, 0 ));
        this.add(delayTimeTextField,
                 new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 19, 0, 20, 0 ), 0, 0 ));
        this.add(jLabel2,
                 new GridBagConstraints( 2, 0, 1, 1, 1.0, 1.0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 19, 7, 20, 0 ), 0, 0 ));
        
        delayTimeTextField.addActionListener( new ActionListener() {
           public void actionPerformed(ActionEvent e) { delayTimeTextField_actionPerformed(); } 
        });
        
        delayTimeTextField.addFocusListener( new FocusAdapter() {
            public void focusLost(FocusEvent e) { delayTimeTextField_focusLost(e); }
         });
    }

    /**
     * Returns the BeanParamData objects encapsulating the wait time in
     * milliseconds.
     *
     * @return the BeanParamData objects encapsulating the wait time in
     * milliseconds.
     */
    public BeanParamData[] getParamData() {
        return paramData;
    }

    /**
     * Returns the BeanParamData objects encapsulating the optional
     * data for the wait bean.  Since this bean has no 
     * optional data, this method returns null.
     *
     * @return null
     */
    public BeanParamData[] getOptionalData() {
        return null;
    }

    /**
     * Sets the CVM operation mode indicated by opMode.  If opMode is > 0,
     * the GUI is disabled to prevent changes from being made.
     *
     * @param opMode Operation mode
     */
    public void setCVMOpMode(short opMode) {
        boolean enabled = true;
        // Any opMode above zero disables the controls; zero or a negative value enables them.
        if (opMode > 0) enabled = false;
        delayTimeLabel.setEnabled(enabled);
        delayTimeTextField.setEnabled(enabled);
        jLabel2.setEnabled(enabled);
    }

    /**
     * Update the GUI corresponding to the value specified by d.
     *
     * @param d BeanParamData to use to update GUI.
     */
    public void updateGUI(BeanParamData d) {
        // Only id 4102 is handled. Data with any other id is ignored.
        switch(d.getId()) {
            case 4102://Time in ms
                if (d.isRegister()) {
                    delayTimeTextField.setText("R" + d.getRegister());
                } else {
            	    // Use the amplifier value
                    delayTimeTextField.setText(d.getAmplifierValue());
                }
                copyBeanData(INDEX_TIME, d);
                break;
        }
    }

    /**
     * Copy the hardware dependent value from the given BeanParamData object
     * into the internal paramData array.
     *
     * @param index Index of data to update in internal paramData array
     * @param d BeanParamData object to copy data from
     */
    private void copyBeanData(int index, BeanParamData d) {
        // Fields are copied into the existing object rather than replacing it, so the array
        // returned by getParamData stays current.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }

    /**
     * Return the delay time in milliseconds.
     *
     * @return Delay time in milliseconds.
     */
    public int getDelay() {
        // Throws NumberFormatException if the stored user value is not a plain integer.
        return Integer.parseInt(paramData[INDEX_TIME].getUserValue());
    }

    /**
     * Set the delay in milliseconds.
     *
     * @param d Delay in milliseconds.
     */
    public void setDelay(int d) {
        // The user and amplifier values are set to the same text. Unlike a typed entry, this fires
        // no data event.
        paramData[INDEX_TIME].setUserValue( Integer.toString(d) );
        paramData[INDEX_TIME].setAmplifierValue( Integer.toString(d) );
        delayTimeTextField.setText(Integer.toString(d));
    }

    /**
     * Handles change in delay value when the enter key is pressed.
     */
    void delayTimeTextField_actionPerformed() {
        //if a register value was entered, check the box, update the data,
        //check the box and return
        if(checkSetIfRegister(INDEX_TIME, delayTimeTextField)) return;
        
        try {
            int x = Integer.parseInt(delayTimeTextField.getText());
            // The accepted range is 0 to 1000000 inclusive. Out-of-range input puts the last
            // stored value back in the field and changes nothing.
            if (x > 1000000) {
                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object message[] = {"Value over valid range."  };
                JOptionPane.showMessageDialog(null,
                                              message,
                                              Title,
                                              JOptionPane.WARNING_MESSAGE);
                updateGUI(paramData[INDEX_TIME]);
                m_inhibitGuiEvents = false;
                return;
            }
            else if (x < 0) {
                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object message[] = {"Value under valid range."  };
                JOptionPane.showMessageDialog(null,
                                              message,
                                              Title,
                                              JOptionPane.WARNING_MESSAGE);
                updateGUI(paramData[INDEX_TIME]);
                m_inhibitGuiEvents = false;
                return;
            }
        }
        catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            String Title = "Delay Time";
            Object message[] = {"Integer values only. "  };
            JOptionPane.showMessageDialog(null,
                                          message,
                                          Title,
                                          JOptionPane.WARNING_MESSAGE);
            updateGUI(paramData[INDEX_TIME]);
            m_inhibitGuiEvents = false;
            return;
        }

        // The text is stored exactly as typed, so "0250" passes the check as 250 but is kept as
        // "0250" in both values.
        paramData[INDEX_TIME].setRegister(-1);
        paramData[INDEX_TIME].setUserValue(delayTimeTextField.getText());
        paramData[INDEX_TIME].setAmplifierValue(delayTimeTextField.getText());

        // This is the same event type that a register entry sends.
        guiDataChanged((short) 3, paramData[INDEX_TIME]);
    }

    /**
     * Handles change in delay value when the textfield loses focus.
     * @param e FocusEvent
     */
    void delayTimeTextField_focusLost(FocusEvent e) {
        if (m_inhibitGuiEvents) return;
        // Validation runs again only when the text differs from the stored amplifier value, so
        // tabbing through an unchanged field does nothing. After a register entry the field shows
        // something like "R3", which differs from that value, so every focus loss handles the
        // register again and fires another event.
        if (delayTimeTextField.getText().compareTo(paramData[INDEX_TIME].getAmplifierValue()) != 0) {
            delayTimeTextField_actionPerformed();
        }
    }

    /**
     * Notify bean that data changed due to GUI updates
     *
     * @param eventType Type of event
     * @param d Parameter data object that changed
     */
    private void guiDataChanged(short eventType, BeanParamData d) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * If the value in the provided jTextField is a valid register value (Rx),
     * parse the value and set on the BeanParamData object
     * at the provided index (indicating its associated parameter).  
     * @param paramIndex index of parameter to set
     * @param registerValTextField text field where the register value was typed
     * @return true if a register value was entered
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
        // A result of -1 means the text is not a register. The parameter's register is reset to -1
        // only once the text is accepted as a constant.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if(register == -1) {
            return false;
        }
        paramData[paramIndex].setRegister(register);
        // The field text is normalised to "R" plus the parsed number.
        registerValTextField.setText("R"+register);
        guiDataChanged((short) 3, paramData[paramIndex]);
        return true;
    }

    /**
     * Creates text to be included in documentation
     * generated from a program using this bean.
     *
     * @return List of strings, each string being a line of text.
     */
    public ArrayList getDocText() {
        ArrayList docTxt = new ArrayList();
        // The field text is used directly, so a register delay shows as text like "R3 ms".
        docTxt.add(pad(4)+"Delay Time "+delayTimeTextField.getText()+ " ms" + "\r");

        return docTxt;
    }

    private String pad(int i) {
    	return HardwareInfo.pad(i);
    }

}
