/*
 * Builds a Swing panel that edits the velocity, acceleration, deceleration and a packed
 * configuration word of a CvmBean for a velocity move, and keeps those four values in the
 * paramData array. User edits in the text fields, radio buttons and checkbox are written into
 * paramData and pushed to the bean as CvmDataEvent objects through guiDataChanged. Values coming
 * back from the bean arrive through updateGUI, which refreshes the widgets and copies the data
 * into the same array. The configuration word packs direction in bit 0, wait in bit 1 and axis
 * bits under 0xe000, so every direction, wait or axis change rebuilds and resends it.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 *  This class provides an interface for using a CVM object in
 *  Velocity Move position mode.<p>
 *
 */
public class VelocityMovePositionModeGUI extends JPanel implements CvmGui{

    //////////////////////////////////////////////////////////////////////
    //
    // data members
    //
    //////////////////////////////////////////////////////////////////////


    private CvmBean cvmBean;
    /**
     * Holds one entry per edited parameter in the order given by the INDEX_ constants, so
     * INDEX_CONFIG is the last slot; readFlashValues relies on that order to skip it, and
     * updateGUI and every handler address entries only through these indexes.
     */
    private BeanParamData[] paramData;
    private BeanParamData[] optionalData; // Optional parbean panel generic data members.
    // These data members may be used for optional components to the parbean panel,e.g.
    // tools & tuning property panels.
    final public static int INDEX_VELOCITY=0;
    final public static int INDEX_ACCEL=1;
    final public static int INDEX_DECEL=2;
    final public static int INDEX_CONFIG=3;
    //axis bit mask - all other bits are masked off.
    final public static short PARAM_AXIS_NUM_BIT_MASK = (short)0xe000;
    //shift bits to represent axis number.
    private final static short AXIS_NUM_SHIFT = 12;

    /**
     * The B and C bits sit inside PARAM_AXIS_NUM_BIT_MASK. After masking and shifting by
     * AXIS_NUM_SHIFT, B (0x2000) becomes 2 and C (0x4000) becomes 4, which are the values
     * setAxisNum tests for.
     */
    final public static short PARAM_AXIS_B_BIT = (short)0x2000;
    private final static short PARAM_AXIS_C_BIT = (short)0x4000;


    private boolean m_inhibitGuiEvents;
    
    JLabel velLabel = new JLabel();
    JTextField velTextField = new JTextField();
    JLabel velUnitsLabel = new JLabel();
    JTextField accelTextField = new JTextField();
    JLabel acelLabel = new JLabel();
    JLabel acelUnitsLabel = new JLabel();
    JTextField decelTextField = new JTextField();
    JLabel decelLabel = new JLabel();
    JLabel decelUnitsLabel = new JLabel();
    JCheckBox waitCheckBox = new JCheckBox();
    ButtonGroup directionButtonGroup = new ButtonGroup();
    JRadioButton posRadioButton = new JRadioButton();
    JRadioButton negRadioButton = new JRadioButton();
    JLabel directionLabel = new JLabel();
    
    ButtonGroup axisButtonGroup = new ButtonGroup();	
    JLabel axisLabel = new JLabel();
    JRadioButton axisARadioButton = new JRadioButton();
    JRadioButton axisBRadioButton = new JRadioButton();
    JRadioButton axisCRadioButton = new JRadioButton();
	
    /**
     * Set once in jbInit from the position units string. updateGUI uses it to pick micro-step or
     * count units when a parameter is bound to a register.
     */
    private boolean m_isStepper = false;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    //////////////////////////////////////////////////////////////////////
    //
    // constructor
    //
    //////////////////////////////////////////////////////////////////////

    /**
     *  Constructs this object.
     */
    public VelocityMovePositionModeGUI(CvmBean bean) {
        // The bean is the target of every event that guiDataChanged fires, so it must be non-null
        // before any handler runs.
        cvmBean = bean;

        /*
         * Pre-load the parameter array with default data.
         */
        paramData = new BeanParamData[]{
            new BeanParamData((short)203, "0", "0", "", (short)1),
            new BeanParamData((short)204, "0", "0", "", (short)1),
            new BeanParamData((short)205, "0", "0", "", (short)1),
            new BeanParamData((short)4114, "0", "0", "", (short)0)
        };
        optionalData = new BeanParamData[0];
        // If jbInit throws, the exception is only printed, and the panel may be left with part of
        // its widgets laid out.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    //////////////////////////////////////////////////////////////////////
    //
    // protected and private methods
    //
    //////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////
    // Component initialization
    private void jbInit() throws Exception  
    {
//////////////////////axis list
		
        axisARadioButton.setToolTipText("Axis A.");
        axisBRadioButton.setToolTipText("Axis B.");
        axisCRadioButton.setToolTipText("Axis C.");
		
        // Putting the three axis buttons in one group keeps exactly one selected once any is set.
        // getAxisNum and setParamsAxisNum depend on that and test the buttons in sequence.
        axisButtonGroup.add(axisARadioButton);
        axisButtonGroup.add(axisBRadioButton);
        axisButtonGroup.add(axisCRadioButton);

        axisLabel.setMaximumSize(new Dimension(32768, 32768));
        axisLabel.setMinimumSize(new Dimension(85, 15));
        axisLabel.setPreferredSize(new Dimension(85, 15));
        axisLabel.setText("Axis Selection:");
        axisARadioButton.setText("Axis A");
        // Axis A starts selected, which matches getAxisNum returning 0 and setParamsAxisNum using
        // axis 0 before any update arrives.
        axisARadioButton.setSelected(true);
        axisARadioButton.setPreferredSize(new Dimension(60, 21));
        axisARadioButton.setMinimumSize(new Dimension(60, 21));
        axisARadioButton.setMaximumSize(new Dimension(32768, 32768));
        // Each axis button shares the same handler, so choosing any axis retags all parameters,
        // resends the config word and queries the motion values for that axis.
        axisARadioButton.addActionListener(new java.awt.event.ActionListener() 
        {
			
            public void actionPerformed(ActionEvent e) 
            {
                axisButtonActionPerformed();
            }
        });
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setPreferredSize(new Dimension(60, 21));
        axisBRadioButton.setMinimumSize(new Dimension(60, 21));
        axisBRadioButton.setMaximumSize(new Dimension(32768, 32768));
        axisBRadioButton.addActionListener(new java.awt.event.ActionListener() 
        {
			
            public void actionPerformed(ActionEvent e) 
            {
                axisButtonActionPerformed();
            }
        });
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setPreferredSize(new Dimension(60, 21));
        axisCRadioButton.setMinimumSize(new Dimension(60, 21));
        axisCRadioButton.setMaximumSize(new Dimension(32768, 32768));
        axisCRadioButton.addActionListener(new java.awt.event.ActionListener() 
        {
			
            public void actionPerformed(ActionEvent e) 
            {
                axisButtonActionPerformed();
            }
        });
////////////////////////list
		
        velLabel.setText("Velocity:");
        // The layout is set before the components are added with GridBagConstraints further down.
        this.setLayout(gridBagLayout1);
        velTextField.setMinimumSize(new Dimension(80, 21));
        velTextField.setPreferredSize(new Dimension(80, 21));
        velTextField.setToolTipText("Trajectory maximum velocity value.");
        velTextField.setText("0");
        velTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Losing focus commits the field only when its text differs from the stored value, so
        // leaving an unchanged field sends nothing.
        velTextField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                velTextField_focusLost();
            }
        });
        // Enter commits the value and moves focus to the next field, cycling velocity to
        // acceleration to deceleration and back. Because the commit already stored the text, the
        // following focusLost finds it equal for a plain value and sends nothing again.
        velTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                velTextField_actionPerformed();
                //advance focus to next text field
                accelTextField.requestFocus();
            }
        });
        velUnitsLabel.setText("mm/s");

        accelTextField.setHorizontalAlignment(JTextField.TRAILING);
        accelTextField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                accelTextField_focusLost();
            }
        });
        accelTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                accelTextField_actionPerformed();
                //advance focus to next text field
                decelTextField.requestFocus();
            }
        });
        accelTextField.setText("0");
        accelTextField.setPreferredSize(new Dimension(80, 21));
        accelTextField.setToolTipText("Trajectory maximum acceleration value.");
        accelTextField.setMinimumSize(new Dimension(80, 21));
        acelLabel.setText("Acceleration:");
        acelLabel.setToolTipText("");
        acelUnitsLabel.setText("mm/s\u00b2");

        decelTextField.setHorizontalAlignment(JTextField.TRAILING);
        decelTextField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                decelTextField_focusLost();
            }
        });
        decelTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                decelTextField_actionPerformed();
                //advance focus to next text field
                velTextField.requestFocus();
            }
        });
        decelTextField.setText("0");
        decelTextField.setPreferredSize(new Dimension(80, 21));
        decelTextField.setToolTipText("Trajectory maximum deceleration value.");
        decelTextField.setMinimumSize(new Dimension(80, 21));
        decelLabel.setText("Deceleration:");
        decelUnitsLabel.setText("mm/s\u00b2");

        waitCheckBox.setToolTipText("Wait for commanded velocity to reach desired velocity.");
        waitCheckBox.setText("Wait for at velocity");
        
        waitCheckBox.addActionListener(new ActionListener() 
        {

            public void actionPerformed(ActionEvent e) 
            {
                waitCheckBox_actionPerformed();
            }
        });

        posRadioButton.setMaximumSize(new Dimension(32768, 32768));
        posRadioButton.setToolTipText("Move in positive direction.");
        // Positive is the default direction, which matches bit 0 being clear in getConfigVal.
        posRadioButton.setSelected(true);
        posRadioButton.setText("Positive");
        posRadioButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                posRadioButton_actionPerformed(e);
            }
        });
        negRadioButton.setMaximumSize(new Dimension(32768, 32768));
        negRadioButton.setToolTipText("Move in negative direction.");
        negRadioButton.setText("Negative");
        negRadioButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                negRadioButton_actionPerformed(e);
            }
        });
        directionLabel.setMaximumSize(new Dimension(32768, 32768));
        directionLabel.setForeground(Color.black);
        directionLabel.setRequestFocusEnabled(true);
        directionLabel.setToolTipText("");
        directionLabel.setText("Direction of Motion:");
        this.setMinimumSize(new Dimension(280, 220));
        this.setPreferredSize(new Dimension(280, 220));
        // Grid rows are: 0 axis label, 1 axis buttons, 2 velocity, 3 acceleration, 4 deceleration,
        // 5 direction label, 6 direction buttons, 7 wait checkbox. Column 0 holds labels, column 1
        // fields and column 2 units.
        this.add(accelTextField,      new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 7, 0, 0), 0, 0));
        this.add(acelLabel,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 4, 0, 0), 0, 0));
        this.add(acelUnitsLabel,       new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 4, 0, 4), 0, 0));
        this.add(decelTextField,      new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 7, 0, 0), 0, 0));
        this.add(decelLabel,       new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 4, 0, 0), 0, 0));
        this.add(decelUnitsLabel,       new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 4, 0, 4), 0, 0));
        this.add(velTextField,       new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 7, 0, 0), 0, 0));
        this.add(velUnitsLabel,          new GridBagConstraints(2, 2, 1, 1, 12.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 4, 0, 4), 0, 0));
        this.add(velLabel,          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 4, 0, 25), 0, 0));
        this.add(directionLabel,       new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 4, 0, 0), 0, -1));
        this.add(posRadioButton,             new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, -1));
        this.add(negRadioButton,              new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 1), 0, -1));
        this.add(waitCheckBox,     new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 8, 10), 0, 0));
        // Axis list
        this.add(axisLabel,               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        this.add(axisARadioButton,               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        this.add(axisBRadioButton,               new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        this.add(axisCRadioButton,                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));


        // Grouping the direction buttons keeps one of them selected, so getConfigVal only needs to
        // test the negative button to decide bit 0.
        directionButtonGroup.add(posRadioButton);
        directionButtonGroup.add(negRadioButton);

        // A stepper is detected when the position units string equals the micro-steps label,
        // ignoring case. Any other units string leaves m_isStepper false.
        String positionUnits = Unit.getPositionUnitsString(false);
        if(positionUnits.compareToIgnoreCase("\u03bcSteps") == 0){
            m_isStepper = true;
        }
        
        // Visibility is set last, after every axis component has been added to the panel.
        setVisibleAxisComponents();
    }
    public BeanParamData[] getParamData() {
        return paramData;
    }
    public BeanParamData[] getOptionalData() {
        return optionalData;
    }
    //////////////////////////////////////////////////////////////////////
    // Axis related methods
    //////////////////////////////////////////////////////////////////////
    private void setVisibleAxisComponents(){
        // With one axis, the A and B buttons and the label are hidden. With two axes they are
        // shown, and C is shown only for three or more axes.
        short hw = HardwareInfo.getHardwareType();
        short numOFAxis = HardwareInfo.getNumberOfAxis(hw);
		
        if (numOFAxis > 1){
            axisARadioButton.setVisible(true);
            axisBRadioButton.setVisible(true);
            axisLabel.setVisible(true);
        }
        else{
            axisARadioButton.setVisible(false);
            axisBRadioButton.setVisible(false);
            axisLabel.setVisible(false);
        }
		
        if (numOFAxis > 2)
            axisCRadioButton.setVisible(true);
        else
            axisCRadioButton.setVisible(false);
    }
	
    /**
     * One axis disables every axis button, and two axes disable only C, whatever the caller asked
     * for. For example, with numOFAxis 2 and enabled true, A and B become enabled and C disabled.
     * Visibility is then refreshed from the same axis count.
     */
    private void setAxisButtons(boolean enabled){
        short hw = HardwareInfo.getHardwareType();
        short numOFAxis = HardwareInfo.getNumberOfAxis(hw);
		
        if (numOFAxis == 1)
            enabled = false;
		
        axisARadioButton.setEnabled(enabled);
        axisBRadioButton.setEnabled(enabled);
		
        if (numOFAxis == 2)
            enabled = false;
		
        axisCRadioButton.setEnabled(enabled);
        setVisibleAxisComponents();
    }
    /**
     * Any opMode greater than zero disables every input on the panel. Zero or a negative value
     * enables them, subject to the axis-count limits in setAxisButtons.
     */
    public void setCVMOpMode(short opMode){
		
        boolean enabled = true;
        
        if (opMode > 0){
            enabled = false;
        }
		
        setAxisButtons(enabled);
        velLabel.setEnabled(enabled);
        velTextField.setEnabled(enabled);
        velUnitsLabel.setEnabled(enabled);
        acelLabel.setEnabled(enabled);
        accelTextField.setEnabled(enabled);
        acelUnitsLabel.setEnabled(enabled);
        decelLabel.setEnabled(enabled);
        decelTextField.setEnabled(enabled);
        decelUnitsLabel.setEnabled(enabled);
        directionLabel.setEnabled(enabled);
        posRadioButton.setEnabled(enabled);
        negRadioButton.setEnabled(enabled);
        waitCheckBox.setEnabled(enabled);
    }
    /**
     * Dispatches on the same four parameter ids the constructor preloads. Any other id is ignored
     * and paramData is left untouched.
     */
    public void updateGUI(BeanParamData d){

        switch(d.getId()){
            case 203:
                // A register-bound value is shown as "R" plus the register number. The units label
                // switches to the default velocity units for steppers or other hardware instead of
                // the units carried by the data.
                if(d.isRegister()){
                    velTextField.setText("R" + d.getRegister());
                    if(m_isStepper)
                        velUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
                    else    
                        velUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
                }
                else{
                    velTextField.setText(d.getUserValue());
                    velUnitsLabel.setText(d.getUnits());
                }
                // Saves the incoming user value, amplifier value, units and register into the
                // velocity slot. A later focusLost then compares the field text against what was
                // just displayed.
                copyBeanData(INDEX_VELOCITY, d);
                break;
            case 204:
                //update text field if register
                if(d.isRegister()){
                    accelTextField.setText("R" + d.getRegister());
                    if(m_isStepper)
                        acelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
                    else
                        acelUnitsLabel.setText("10 counts" + "/s\u00b2");
                }
                else{
                    accelTextField.setText(d.getUserValue());
                    acelUnitsLabel.setText(d.getUnits());
                }
                copyBeanData(INDEX_ACCEL, d);
                break;
            case 205:
                //update text field if register
                if(d.isRegister()){
                    decelTextField.setText("R" + d.getRegister());
                    if(m_isStepper)
                        decelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
                    else
                        decelUnitsLabel.setText("10 counts" + "/s\u00b2");
                }
                else{
                    decelTextField.setText(d.getUserValue());
                    decelUnitsLabel.setText(d.getUnits());
                }
                copyBeanData(INDEX_DECEL, d);
                break;
            // The same amplifier value drives both the direction and wait widgets and the axis
            // selection. setConfig with a short also stores it into the config slot before
            // copyBeanData copies the rest.
            case 4114:
                setConfig(d.getAmpValueShort());
                setAxisNum(d.getAmpValueShort());
                copyBeanData(INDEX_CONFIG, d);
                break;
            default:
                break;
        }
    }
    //////////////////////////////////////////////////////////////////////////////
    //
    // Axis related methods
    //
    //////////////////////////////////////////////////////////////////////////////
    public void setAxisNum(int val){
        //Keep only the axis bits
        val = val & PARAM_AXIS_NUM_BIT_MASK;
		
        //Shift value to LSB
        val = val >> AXIS_NUM_SHIFT;
		
        // Traced values: a config of 0x4003 masks to 0x4000 and shifts to 4, which selects C.
        // 0x2000 gives 2, which selects B. No axis bits give 0, and any value up to 1 falls
        // through to A.
        if(val > 2)
            axisCRadioButton.setSelected(true);
        else if (val == 2)
            axisBRadioButton.setSelected(true);
        else
            axisARadioButton.setSelected(true);
    }
    /**
     * Returns the raw axis bits ready to be added into the config word, not an axis index. A gives
     * 0, B 0x2000 and C 0x4000.
     */
    public short getAxisNum(){
        if(axisBRadioButton.isSelected())
            return PARAM_AXIS_B_BIT;
        else if (axisCRadioButton.isSelected())
            return PARAM_AXIS_C_BIT;
        else
            return 0;
    }
    /**
     * Unlike getAxisNum, this uses the indexes 0, 1 and 2 and applies them to every entry in
     * paramData, including the config slot.
     */
    public void setParamsAxisNum()
    {
        short axis = 0;
        if(axisBRadioButton.isSelected())
            axis = 1;
        if(axisCRadioButton.isSelected())
            axis = 2;
		
        for(int i=0; i<paramData.length; i++) {
            paramData[i].setAxisNum(axis);
        }
    }
    /**
     * The order matters. Parameters are retagged with the new axis first, so both the config event
     * and the following queries carry it.
     */
    private void axisButtonActionPerformed(){
        setParamsAxisNum();
        sendConfig();
        this.readFlashValues();
    }
    private void readFlashValues(){
        // The loop stops one short of the array length, so it queries velocity, acceleration and
        // deceleration but not the config entry in the last slot.
        for(int i=0; i<paramData.length-1; i++) {
            // Query amp
            guiDataChanged((short)4, paramData[i]);
        }
    }
    /**
     * The string is parsed as a decimal short; text that is not a valid short makes
     * Short.parseShort throw NumberFormatException. Example: "3" sets bit 0 and bit 1, which
     * selects Negative and checks wait. "2" selects Positive with wait checked.
     */
    private void setConfig(String configVal) {

        //Set Direction bit
        if ((Short.parseShort(configVal) & 0x0001) == 1) {
            negRadioButton.setSelected(true);
        }
        else{
            posRadioButton.setSelected(true);
        }

        //Set Wait bit
        if ((Short.parseShort(configVal) & 0x0002) == 0x0002){
            waitCheckBox.setSelected(true);
        }
        else{
            waitCheckBox.setSelected(false);
        }
    }
    /**
     * Each change is wrapped in a new event sourced from the bean, and the bean then dispatches
     * it. The event type is chosen by the caller: 0 for a plain value, 3 for register and config
     * changes, and 4 for queries.
     */
    private void guiDataChanged(short eventType, BeanParamData d) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }
    /**
     * Copies fields one by one into the existing slot, so the slot keeps its own id and axis
     * number while taking the incoming value, units and register.
     */
    private void copyBeanData(int index, BeanParamData d) {
        /*
         * Save all of the other fields of the object.
         */
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }
    /**
     * A register entry is handled and sent entirely by checkSetIfRegister. Only plain text reaches
     * the user-value path and is sent with event type 0.
     */
    void velTextField_actionPerformed() 
    {		
        //check for register first
        if (checkSetIfRegister(INDEX_VELOCITY, velTextField)){
            return;	
        }
        //normal processing
        paramData[INDEX_VELOCITY].setUserValue(velTextField.getText());
        guiDataChanged((short)0, paramData[INDEX_VELOCITY]);
    }
    void accelTextField_actionPerformed() 
    {
        //check for register first
        if (checkSetIfRegister(INDEX_ACCEL, accelTextField))
            return;
        //normal processing
        paramData[INDEX_ACCEL].setUserValue(accelTextField.getText());
        guiDataChanged((short)0, paramData[INDEX_ACCEL]);
    }
    void decelTextField_actionPerformed() 
    {
        //check for register first
        if (checkSetIfRegister(INDEX_DECEL, decelTextField))
            return;
        //normal processing
        paramData[INDEX_DECEL].setUserValue(decelTextField.getText());
        guiDataChanged((short)0, paramData[INDEX_DECEL]);
    }

    //send parameter on focus lost in case user did not press enter
    private void velTextField_focusLost() {
        // A register-bound parameter is resent on focus loss even when its text matches the stored
        // "R" value, because the register test alone satisfies the condition.
        if((velTextField.getText().compareTo(paramData[INDEX_VELOCITY].getUserValue())!=0) ||
            paramData[INDEX_VELOCITY].isRegister()){
            velTextField_actionPerformed();
        }
    }
    private void accelTextField_focusLost() {
        if((accelTextField.getText().compareTo(paramData[INDEX_ACCEL].getUserValue())!=0) ||
            paramData[INDEX_ACCEL].isRegister()){
            accelTextField_actionPerformed();
        }
    }
    private void decelTextField_focusLost() {
        if((decelTextField.getText().compareTo(paramData[INDEX_DECEL].getUserValue())!=0) ||
            paramData[INDEX_DECEL].isRegister()){
            decelTextField_actionPerformed();
        }
    }
    /**
     * Reads the last stored amplifier value of the config slot, not the value rebuilt from the
     * widgets by getConfigVal.
     */
    public short getConfig(){
        return paramData[INDEX_CONFIG].getAmpValueShort();
    }
    /**
     * Stores the value first and then updates the direction and wait widgets from its decimal
     * string. It leaves the axis buttons alone, so updateGUI calls setAxisNum separately.
     */
    public void setConfig(short val){
        paramData[INDEX_CONFIG].setAmplifierValue(val);
        setConfig(Short.toString(val));
    }
    void waitCheckBox_actionPerformed() 
    {
        sendConfig();
    }

    /**
     * Traced example: Negative with wait on axis C gives 1 + 2 + 0x4000 = 0x4003. Positive with no
     * wait on axis A gives 0.
     */
    private short getConfigVal(){
        short newVal = 0; // No wait, Positive motion direction.
        if (negRadioButton.isSelected()) {
            newVal = 1; //Set direction to negative bit
        }
        if (waitCheckBox.isSelected()) {
            newVal += 2; //Set wait bit
        }
        // Get axis number
        newVal += getAxisNum();
        return newVal;
    }
    /**
     * Rebuilds the config word from the current widgets rather than from the stored value, so the
     * word sent always reflects what is on screen.
     */
    private void sendConfig(){
        paramData[INDEX_CONFIG].setAmplifierValue(Short.toString(getConfigVal()));
        guiDataChanged((short)3, paramData[INDEX_CONFIG]);
    }
    /**
     * Both direction buttons only resend the config word. The new direction is read from the
     * button group inside getConfigVal.
     */
    void posRadioButton_actionPerformed(ActionEvent e) {
        sendConfig();
    }
    void negRadioButton_actionPerformed(ActionEvent e) {
        sendConfig();
    }
    /**
     *   Determine if the user specified a register for a parameter.
     *   If so, set the appropriate field in paramData[] array
     *   @param paramIndex - index of parameter into paramData[] array
     *   @param registerValTextField - the textfield to check for register
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
        //check for register specified
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());

        // set appropriate flag(s)

        if(register == -1){
            // registerNumber returns -1 when the text is not a register reference. Clearing the
            // register here stops a value that was register-bound from staying bound once plain
            // text is entered.
            paramData[paramIndex].setRegister(-1);
            return false;
        }
        else {
            //save register value
            paramData[paramIndex].setRegister(register);

            //modify textfield to reflect register format
            registerValTextField.setText("R" + register);

            //modify userValue to reflect register format
            paramData[paramIndex].setUserValue("R" + register);

            //send event to controller
            guiDataChanged((short)3, paramData[paramIndex]);
            // Refreshes the field and the units label through the same path as incoming data. That
            // switches the units to the register defaults and copies the slot onto itself.
            updateGUI(paramData[paramIndex]);
            return true;
        }
    }
}
