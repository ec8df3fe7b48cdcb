/*
 * Edits the three parameters of a wait-for-move-done step of a CvmBean: a packed configuration
 * word, a time-out value and a zero-based step number, all held in paramData. Incoming values
 * reach the panel through updateGUI, which sets the controls and copies the data in. User edits go
 * through Swing listeners that change m_useToCfg or a paramData entry and then call
 * guiDataChanged, which fires a CvmDataEvent of type 3 through the bean. m_inhibitGuiEvents is
 * raised while code changes controls itself, so those listeners do nothing. The hardware's axis
 * count and the bean's getIsGen2 flag decide which controls are shown.
 */
package com.peltetro.cvmbeans;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
 * Implements CvmGui so the bean can read paramData and push values and the operating mode into the
 * panel.
 */
public class WaitMoveDoneGUI extends JPanel implements CvmGui{

	
	/**
	 * Positions of the configuration word, the time-out and the step entries in paramData; the
	 * constructor builds the array in this order.
	 */
	public final static int INDEX_USE_TIMEOUT 	= 0;
	public final static int INDEX_TIME		 	= 1; 
	public final static int INDEX_STEP		 	= 2; 
	
	/**
	 * Set while code changes controls itself. Listeners that check it return early, so
	 * programmatic updates such as the combo box selection in setUseTimeout do not fire data
	 * events.
	 */
	private boolean m_inhibitGuiEvents  = false; 
	private CvmBean cvmBean; 
	private BeanParamData paramData[];
	private BeanParamData optionalData[];
	
	/**
	 * Working copy of the configuration word. Bit 0 enables the time-out, bit 1 selects jump to
	 * sequence, bit 2 detects motion abort, bits 8 to 12 hold the jump sequence index and bits 13
	 * to 15 the axis. Each edit changes bits here and then writes the whole word into
	 * paramData[INDEX_USE_TIMEOUT].
	 */
	private short m_useToCfg = 0;
	 
	/**
	 * Read from bean.getIsGen2(). When false, the error handling and jump controls are hidden and
	 * setUseTimeout clears the sequence bit on load.
	 */
	private boolean isIndexer2;
	/**
	 * Number of entries in the jump sequence combo box, labelled 0 to 31, matching the five bits
	 * of SEQUENCE_NUMBER_BIT_MASK.
	 */
	private int		MAX_INDEX_COUNT = 32;

	private final static short TIME_OUT_BIT_MASK 		= 0x01;
	private final static short USE_SEQUENCE_BIT_MASK 	= 0x02;
	private final static short ABORT_BIT_MASK			= 0x04;
	/**
	 * Axis bits of the config word: A is encoded as no bit, B as 0x2000 and C as 0x4000. Reading
	 * shifts right by AXIS_NUM_SHIFT, which turns B into 2 and C into 4; see setAxisNum and
	 * getAxisNum.
	 */
	public	 final static short PARAM_AXIS_NUM_BIT_MASK = (short) 0xE000;
	private final static short AXIS_NUM_SHIFT 			= 12;
	public	 final static short PARAM_AXIS_B_BIT 		= 0x2000;
	private final static short PARAM_AXIS_C_BIT 		= 0x4000;
	/**
	 * Bits 8 to 12. The sequence index is shifted left by 8 to store it and right by 8 to read it.
	 */
	private final static short SEQUENCE_NUMBER_BIT_MASK = 0x1F00;
	
	/**
	 * Controls must exist before myInit fills and hides them, and isIndexer2 must already be read
	 * because myInit uses it for visibility.
	 */
	public WaitMoveDoneGUI(CvmBean bean){
		
		cvmBean = bean;
		
		// Order must match the INDEX_ constants. The defaults are config 0, time-out 1000 and step
		// 0, which the step field shows as 1.
		paramData = new BeanParamData[]{
			new BeanParamData((short)4103,"0","0", ""	,(short)0),
			new BeanParamData((short)4102,		"1000", "1000", ""	,(short)1),
			new BeanParamData((short)4136,		"0","0",  ""	,(short)0)
		}; 
		
		initComponents();
		
		isIndexer2 = bean.getIsGen2();
		myInit();
	}
	
	/**
	 * Runs once from the constructor with the inhibit flag raised, so any action event the combo
	 * box sends while its items are added is ignored.
	 */
	private void myInit(){
		m_inhibitGuiEvents  = true;
		
		for (int i = 0; i < MAX_INDEX_COUNT; i++){
			jumpSeqComboBox.addItem(""+i);
		}
		
		// These five controls are shown only when isIndexer2 is true.
		useErrorHandlingRadioButton.setVisible(isIndexer2);
		jumpToSequenceRadioButton.setVisible(isIndexer2);
		jumpLabel1.setVisible(isIndexer2);
		jumpLabel2.setVisible(isIndexer2);
		jumpSeqComboBox.setVisible(isIndexer2);
		
		setVisibleAxisComponents();
		m_inhibitGuiEvents  = false;
	}
	
	@Override
	public BeanParamData[] getParamData() {
		return paramData;
	}

	/**
	 * Returns a new one-element array holding the same time-out entry object that paramData holds,
	 * not a copy of it.
	 */
	@Override
	public BeanParamData[] getSaveParamOldData() {
		BeanParamData saveParamData[] = {
			paramData[INDEX_TIME]
		};
		return saveParamData;
	}

	@Override
	public BeanParamData[] getOptionalData() {
		return optionalData;
	}
	
	/**
	 * Shows axis A, axis B and their label only on hardware with more than one axis, and axis C
	 * only with more than two. For example, two axes shows A and B but hides C.
	 */
	private void setVisibleAxisComponents(){
		short numOFAxis = HardwareInfo.getNumberOfAxis( HardwareInfo.getHardwareType());

		if (numOFAxis > 1) {
			axisARadioButton.setVisible(true);
			axisBRadioButton.setVisible(true);
			axisSelectionLabel.setVisible(true);
		} else {
			axisARadioButton.setVisible(false);
			axisBRadioButton.setVisible(false);
			axisSelectionLabel.setVisible(false);
		}
		
		if (numOFAxis > 2){
			axisCRadioButton.setVisible(true);
		}else{
			axisCRadioButton.setVisible(false);
		}
	}
	
	/**
	 * Disables A and B on one-axis hardware, and C on one- or two-axis hardware, whatever enabled
	 * says. It then refreshes visibility from the same axis count.
	 */
	private void setAxisButtons(boolean enabled){
		short hw = HardwareInfo.getHardwareType();
		short numOFAxis = HardwareInfo.getNumberOfAxis(hw);
		
		if (numOFAxis == 1){
			enabled = false;
		}
		
		axisARadioButton.setEnabled(enabled);
		axisBRadioButton.setEnabled(enabled);
		
		if (numOFAxis == 2){
			enabled = false;
		}
		
		axisCRadioButton.setEnabled(enabled);
		
		setVisibleAxisComponents();
	}
	
	/**
	 * An opMode above zero disables every editing control; zero or less enables them again. On
	 * enable, the time-out and sequence controls are re-derived from the check boxes and the jump
	 * radio button, so a field whose feature is off stays disabled.
	 */
	@Override
	public void setCVMOpMode(short opMode) {
		
		boolean enabled = true;
		if (opMode > 0){
			enabled = false;
		}
		setAxisButtons(enabled);
		timeOutCheckBox.setEnabled(enabled);
		motionAbortCheckBox.setEnabled(enabled);
		useErrorHandlingRadioButton.setEnabled(enabled);
		jumpToSequenceRadioButton.setEnabled(enabled);
		
		// These two are set again by enableSequenceGui below, which has the final say.
		stepTextField.setEnabled(enabled);
		stepNumberLabel.setEnabled(enabled);
		
		if (!enabled){
			enableTimeOutGui(enabled);
			enableSequenceGui(enabled);
		}else{
			enableTimeOutGui(true);
			enableSequenceGui(jumpToSequenceRadioButton.isSelected());
		}
	}

	/**
	 * Returns the stored zero-based step; the field shows this plus one.
	 */
	public int getStep(){
		return Integer.parseInt(paramData[INDEX_STEP].getAmplifierValue());
	}
	
	/**
	 * Stores step as given and shows step + 1. For example, 0 is stored as "0" and shown as "1".
	 */
	public void setStep(int step){
		paramData[INDEX_STEP].setAmplifierValue(Integer.toString(step));
		stepTextField.setText(String.valueOf(step + 1));
	}
	
	/**
	 * Dispatches on the parameter id; ids other than the three held in paramData are ignored. Each
	 * case updates its controls first and then copies the incoming values into the matching
	 * paramData entry.
	 */
	@Override
	public void updateGUI(BeanParamData d) {
		String txt = "";
        switch(d.getId()){
          case 4136:
        	  setStep(d.getAmpValueInt());
        	  copyBeanData(INDEX_STEP, d);
        	  break;
          case 4103:
        	  // The config word is read twice: setUseTimeout takes its flag and sequence bits, and
        	  // setAxisNum takes its axis bits. d is then overwritten with m_useToCfg, so the
        	  // stored copy keeps any bits that setUseTimeout cleared.
        	  setUseTimeout(d.getAmpValueShort());
        	  setAxisNum(d.getAmpValueInt());
        	  d.setAmplifierValue(m_useToCfg);
        	  copyBeanData(INDEX_USE_TIMEOUT,  d);
        	  break;
          case 4102:
        	  // A register-backed time-out is shown as R followed by the register number;
        	  // otherwise the plain value is shown.
        	  if (d.isRegister())
        	      txt = "R" + d.getRegister();
              else
                  txt = d.getAmplifierValue();
        	  timeOutTextField.setText(txt);
        	  copyBeanData(INDEX_TIME, d);
              break;
       	default:
        }
	}
	
	// the axis number is held in the bits above bit 12 of the config word
	private void setAxisNum(int val){
		// Keeps bits 13 and up and shifts by 12. For example, 0x2101 masks to 0x2000 and shifts to
		// 2, selecting axis B; 0x4000 gives 4 and selects C; a word without those bits gives 0 and
		// selects A.
		val &= ~0x1FFF;
		val >>= AXIS_NUM_SHIFT;
		
		if(val > 2) {
			axisCRadioButton.setSelected(true);
			return;
		} else if (val == 2){
			axisBRadioButton.setSelected(true);
			return;
		}
		
		axisARadioButton.setSelected(true);
	}
	
	/**
	 * Returns the axis bit to OR into the config word: 0x2000 for B, 0x4000 for C and 0 for A.
	 */
	public short getAxisNum(){
		if (axisBRadioButton.isSelected()){
			return PARAM_AXIS_B_BIT;
		}else if (axisCRadioButton.isSelected()){
			return PARAM_AXIS_C_BIT;
		}
		return (short)0;
	}
	
	public short getUseTimeoutConfig(){
		return paramData[INDEX_USE_TIMEOUT].getAmpValueShort();
	}
	
	/**
	 * Loads a config word into m_useToCfg and the controls, then writes the result back to
	 * paramData[INDEX_USE_TIMEOUT]. setSelected on check boxes and radio buttons sends no action
	 * event, so only the combo box change needs the inhibit flag.
	 */
	public void setUseTimeout(short config){
		m_useToCfg = config;
		timeOutCheckBox.setSelected((m_useToCfg & TIME_OUT_BIT_MASK) == TIME_OUT_BIT_MASK);
		motionAbortCheckBox.setSelected((m_useToCfg & ABORT_BIT_MASK) == ABORT_BIT_MASK);
		enableTimeOutGui(true);
		
		boolean cfg = (m_useToCfg & USE_SEQUENCE_BIT_MASK) == USE_SEQUENCE_BIT_MASK;
		// Without isIndexer2, the jump option is forced off and its bit is dropped from the word.
		if (!isIndexer2) {
			cfg = false;
			m_useToCfg &= ~USE_SEQUENCE_BIT_MASK;
		}
		if (cfg)
			jumpToSequenceRadioButton.setSelected(true);
		else
			useErrorHandlingRadioButton.setSelected(true);
		enableSequenceGui(cfg);
		m_inhibitGuiEvents  = true;
		// Extracts bits 8 to 12. For example, 0x0503 masks to 0x0500 and shifts to 5, which
		// selects combo entry 5.
		int ind = m_useToCfg;
		ind &= SEQUENCE_NUMBER_BIT_MASK;
		ind >>=8;
	
		if( (ind < MAX_INDEX_COUNT) &&  (ind >= 0))
			jumpSeqComboBox.setSelectedIndex(ind);
		else{
			m_useToCfg &= ~SEQUENCE_NUMBER_BIT_MASK;
			jumpSeqComboBox.setSelectedIndex(0);
		}
		m_inhibitGuiEvents  = false;
		paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
	}
	
	/**
	 * Copies the values field by field into the existing entry rather than replacing it, so arrays
	 * already handed out by getParamData or getSaveParamOldData see the change.
	 */
	private void copyBeanData(int index, BeanParamData d){
		paramData[index].setUserValue(d.getUserValue());
		paramData[index].setAmplifierValue(d.getAmplifierValue());
		paramData[index].setUnits(d.getUnits());
		paramData[index].setRegister(d.getRegister());
	} 

	/**
	 * Sets the config entry and fires a data event, but leaves m_useToCfg and the controls as they
	 * were.
	 */
	public void setUseTimeoutConfig(int d){
		paramData[INDEX_USE_TIMEOUT].setAmplifierValue(d);
		paramData[INDEX_USE_TIMEOUT].setUserValue(Integer.toString(d));
		guiDataChanged((short)3 , paramData[INDEX_USE_TIMEOUT]);
	}
	
	
	/**
	 * The time-out field and units label follow the time-out check box. The two handling radio
	 * buttons are enabled when either time-out or motion abort is checked, and all of these are
	 * off when isCVMEnabled is false. The radio buttons must be set before enableSequenceGui runs,
	 * because it reads whether the jump button is enabled.
	 */
	private void enableTimeOutGui(boolean isCVMEnabled){
		boolean ena = true;
		
		if(!isCVMEnabled){
			ena = false;
		}else{
			ena = timeOutCheckBox.isSelected();
		}
		
		timeOutLabel.setEnabled(ena);
		timeOutTextField.setEnabled(ena);
		timeOutUnitsLabel.setEnabled(ena);
		
		if(!isCVMEnabled){
			ena = false;
		}else{
			ena = timeOutCheckBox.isSelected() || motionAbortCheckBox.isSelected();
		}
		
		useErrorHandlingRadioButton.setEnabled(ena);
		jumpToSequenceRadioButton.setEnabled(ena);
		
		// When enabled and the jump button is not selected, the sequence controls are left as they
		// are.
		if (!isCVMEnabled){
			enableSequenceGui(false);
		}else if (jumpToSequenceRadioButton.isSelected()){
			enableSequenceGui(true);
		}
	}
	
	/**
	 * Forces everything off when the jump radio button is disabled, so callers must set that
	 * button's enabled state first.
	 */
	private void enableSequenceGui(boolean isEnabled){
		if(!jumpToSequenceRadioButton.isEnabled()){
			isEnabled = false;
		}
		
		jumpLabel1.setEnabled(isEnabled);
		jumpLabel2.setEnabled(isEnabled);
		jumpSeqComboBox.setEnabled(isEnabled);	

		stepTextField.setEnabled(isEnabled);
		stepNumberLabel.setEnabled(isEnabled);
	}
	

    void timeOutTextField_actionPerformed() {

    	 // Text naming a register is stored as a register reference and shown as "R<n>". Range
    	 // checks apply only to plain values, and the register is set to -1 only once one of those
    	 // is accepted; a rejected value leaves the register as it was.
    	 if(checkSetIfRegister(INDEX_TIME,  timeOutTextField))
    		 return;
    		  	 
        // Accepts whole numbers from 0 to 1,000,000. On any rejection it shows a warning, resets
        // the field from the stored user value with the inhibit flag raised, and stores and fires
        // nothing.
        try{
        int x = Integer.parseInt(timeOutTextField.getText());
        
        if (x > 1000000){
        	m_inhibitGuiEvents  = true;
            String Title = "Time Out";
            Object[] message = {                
              "Value over valid range."
            };
            JOptionPane.showMessageDialog(null, message, Title, 
                JOptionPane.WARNING_MESSAGE);
            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
            m_inhibitGuiEvents  = false;
        	return;
        }else if (x < 0 ){
        	m_inhibitGuiEvents  = true;
        	String Title = "Time Out";
            Object[] message = {                
              "Value under valid range."
            };
            JOptionPane.showMessageDialog(null, message, Title, 
                JOptionPane.WARNING_MESSAGE);
            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
            m_inhibitGuiEvents  = false;
        	return;
        }
        }catch (NumberFormatException ex) {
        		m_inhibitGuiEvents  = true;
                String Title = "Delay Time";
                Object[] message = {                
                  "Integer values only. "
                };
                JOptionPane.showMessageDialog(null, message, Title, 
                    JOptionPane.WARNING_MESSAGE);
                timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
                m_inhibitGuiEvents  = false;
            return;
        }
        
        paramData[INDEX_TIME].setRegister(-1);
        // The same text becomes both the user and the amplifier value; for example, "2500" is
        // stored in both.
        paramData[INDEX_TIME].setUserValue(timeOutTextField.getText());
        paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());
        
        guiDataChanged((short)3 , paramData[INDEX_TIME]);
        
        // Focus moves to the next visible control. The error handling button is hidden when
        // isIndexer2 is false. Focus moves only while the field still has it.
        if (!timeOutTextField.isFocusOwner())
        	return;
        if (useErrorHandlingRadioButton.isVisible())
        	useErrorHandlingRadioButton.requestFocus();
        else
        	timeOutCheckBox.requestFocus();
    }
    
    /**
     * Sets or clears bit 1 to match the jump radio button, then publishes the whole word.
     */
    private void useJumpTo(){
    	if(jumpToSequenceRadioButton.isSelected()){
			m_useToCfg |= USE_SEQUENCE_BIT_MASK;
		}else{
			m_useToCfg &= ~(USE_SEQUENCE_BIT_MASK);
		}
    	
    	paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
		guiDataChanged( (short)3 , paramData[INDEX_USE_TIMEOUT]);
    }
    
    /**
     * Every user edit ends here. It wraps the entry in a CvmDataEvent whose source is the bean and
     * hands it to the bean's fireDataEvent.
     */
    private void guiDataChanged(short eventType, BeanParamData d){
    	CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
		cvmBean.fireDataEvent(evt);
    }
    
   
    

    /**
     * Returns false when CvmBeanUtils.registerNumber gives -1, leaving the text for plain-value
     * parsing. Otherwise it stores only the register number, rewrites the text as R followed by
     * that number and fires the event; the user and amplifier values are left untouched.
     */
    private boolean checkSetIfRegister(int paramIndex,  JTextField registerValTextField){
    	 int register;
       	 register = CvmBeanUtils.registerNumber(registerValTextField.getText());
            
           if (register == -1){
        	   return false;
           }
           
           
           paramData[paramIndex].setRegister(register);
           registerValTextField.setText("R" + register);

           guiDataChanged((short)3 , paramData[paramIndex]);
           return true;
    }

    /**
     * Shared by the three axis buttons. It clears bits 13 to 15 and ORs in the selected axis bit;
     * for example, 0x2101 with C selected clears to 0x0101 and becomes 0x4101.
     */
    private void axisButtonActionPerformed() {
    	if (m_inhibitGuiEvents )
    		return;
    		
    	m_useToCfg &= ~PARAM_AXIS_NUM_BIT_MASK;
    	m_useToCfg |= getAxisNum();
    	paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
		guiDataChanged( (short)3 , paramData[INDEX_USE_TIMEOUT]);
    }
    
    /**
     * Accepts 1 to 255 as typed and stores the value minus one; for example, "5" is stored as 4.
     * On a parse error or an out-of-range value it warns and restores the field from the stored
     * step plus one.
     */
    private void stepTextField_ActionPerformed() {
        boolean hasError = false;      
        
        int MIN = 1;
        int MAX = 255;
        
        short val =1;
        
        try{
            val = Short.parseShort(stepTextField.getText());
            if(val > MAX   | val < MIN)
                hasError = true;
        }catch(NumberFormatException ex){
            hasError = true;
        }

        if (hasError){
            m_inhibitGuiEvents  = true;
           
            String Title ="Parameter Error";
            Object[] message = {
                "Value out of range. \nMinimum " + MIN + " Maximum " + MAX
            };
            JOptionPane.showMessageDialog(null, message, Title,
                JOptionPane.WARNING_MESSAGE);
            short step = Short.parseShort(paramData[INDEX_STEP].getAmplifierValue());
            step++; //we add the 1 to each step #
            stepTextField.setText(String.valueOf(step));
            m_inhibitGuiEvents  = false;
            return;
        }
        paramData[INDEX_STEP].setAmplifierValue(val -1);
        guiDataChanged( (short)3 , paramData[INDEX_STEP]); 
    }
    
    /**
     * Builds the controls, sets their texts, mnemonics and defaults, wires each listener to its
     * handler, and lays them out with the org.jdesktop GroupLayout. The defaults here (time-out
     * 1000, step 1, axis A, error handling selected) match the paramData defaults.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        axisButtonGroup = new ButtonGroup();
        timeOutCheckBox = new JCheckBox();
        timeOutLabel = new JLabel();
        timeOutTextField = new JTextField();
        timeOutUnitsLabel = new JLabel();
        jumpLabel1 = new JLabel();
        jumpLabel2 = new JLabel();
        jumpSeqComboBox = new JComboBox<String>();
        useErrorHandlingRadioButton = new JRadioButton();
        jumpToSequenceRadioButton = new JRadioButton();
        axisSelectionLabel = new JLabel();
        axisARadioButton = new JRadioButton();
        axisBRadioButton = new JRadioButton();
        axisCRadioButton = new JRadioButton();
        stepNumberLabel = new JLabel();
        stepTextField = new JTextField();
        motionAbortCheckBox = new JCheckBox();

        timeOutCheckBox.setMnemonic('u');
        timeOutCheckBox.setText("Use Time Out");
        timeOutCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        timeOutCheckBox.setMargin(new Insets(0, 0, 0, 0));
        timeOutCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeOutCheckBoxActionPerformed(evt);
            }
        });

        timeOutLabel.setDisplayedMnemonic('t');
        timeOutLabel.setLabelFor(timeOutTextField);
        timeOutLabel.setText("Time Out:");

        // 11 is SwingConstants.TRAILING, which places the number at the trailing edge of the
        // field.
        timeOutTextField.setHorizontalAlignment(11);
        timeOutTextField.setText("1000");
        timeOutTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeOutTextFieldActionPerformed(evt);
            }
        });
        // Losing focus also applies the text, so an edit takes effect without pressing Enter.
        timeOutTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeOutTextFieldFocusLost(evt);
            }
        });

        timeOutUnitsLabel.setText("ms");

        timeOutUnitsLabel.setText("ms");

        jumpLabel1.setText("On Error Handling");

        jumpLabel2.setDisplayedMnemonic('s');
        jumpLabel2.setLabelFor(jumpSeqComboBox);
        jumpLabel2.setText("Jump To Sequence:");

        jumpSeqComboBox.setMinimumSize(new Dimension(60, 22));
        jumpSeqComboBox.setPreferredSize(new Dimension(60, 24));
        jumpSeqComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jumpSeqComboBoxActionPerformed(evt);
            }
        });

        // buttonGroup1 makes the two handling choices exclusive; axisButtonGroup does the same for
        // the three axes.
        buttonGroup1.add(useErrorHandlingRadioButton);
        useErrorHandlingRadioButton.setMnemonic('e');
        useErrorHandlingRadioButton.setSelected(true);
        useErrorHandlingRadioButton.setText("Use Error Handling");
        useErrorHandlingRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        useErrorHandlingRadioButton.setMargin(new Insets(0, 0, 0, 0));
        useErrorHandlingRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useErrorHandlingRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(jumpToSequenceRadioButton);
        jumpToSequenceRadioButton.setMnemonic('j');
        jumpToSequenceRadioButton.setText("Use Jump to Sequence");
        jumpToSequenceRadioButton.setActionCommand("Use jump to sequence on time out");
        jumpToSequenceRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jumpToSequenceRadioButton.setMargin(new Insets(0, 0, 0, 0));
        jumpToSequenceRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jumpToSequenceRadioButtonActionPerformed(evt);
            }
        });

        axisSelectionLabel.setText("Axis Selection:");

        axisButtonGroup.add(axisARadioButton);
        axisARadioButton.setSelected(true);
        axisARadioButton.setText("Axis A");
        axisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisARadioButtonActionPerformed(evt);
            }
        });

        axisButtonGroup.add(axisBRadioButton);
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        axisButtonGroup.add(axisCRadioButton);
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisCRadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisCRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        stepNumberLabel.setText("Step Number:");

        stepTextField.setHorizontalAlignment(11);
        stepTextField.setText("1");
        stepTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stepTextFieldActionPerformed(evt);
            }
        });
        stepTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                stepTextFieldFocusLost(evt);
            }
        });

        motionAbortCheckBox.setMnemonic('d');
        motionAbortCheckBox.setText("Detect Motion Abort ");
        motionAbortCheckBox.setToolTipText("If motion was aborted report as error.");
        motionAbortCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        motionAbortCheckBox.setMargin(new Insets(0, 0, 0, 0));
        motionAbortCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motionAbortCheckBoxActionPerformed(evt);
            }
        });

        // Two horizontal groups, each indented 25 pixels, place the columns. The vertical group
        // stacks the rows from motionAbortCheckBox down to the axis buttons.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(25, 25, 25)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jumpToSequenceRadioButton)
                    .add(useErrorHandlingRadioButton)
                    .add(jumpLabel1)
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(axisCRadioButton)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jumpLabel2)
                                .add(stepNumberLabel))
                            .add(16, 16, 16)
                            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(stepTextField)
                                .add(jumpSeqComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                .add(19, 19, 19))
            .add(layout.createSequentialGroup()
                .add(25, 25, 25)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(motionAbortCheckBox)
                    .add(timeOutCheckBox)
                    .add(axisSelectionLabel)
                    .add(layout.createSequentialGroup()
                        .add(axisARadioButton)
                        .add(22, 22, 22)
                        .add(axisBRadioButton))
                    .add(layout.createSequentialGroup()
                        .add(timeOutLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(timeOutTextField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(timeOutUnitsLabel)))
                .add(87, 87, 87))
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(11, 11, 11)
                .add(motionAbortCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(timeOutCheckBox)
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(timeOutLabel)
                    .add(timeOutTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(timeOutUnitsLabel))
                .add(22, 22, 22)
                .add(useErrorHandlingRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jumpToSequenceRadioButton)
                .add(20, 20, 20)
                .add(jumpLabel1)
                .add(3, 3, 3)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jumpSeqComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jumpLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(stepNumberLabel)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(axisSelectionLabel))
                    .add(stepTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(axisARadioButton)
                    .add(axisBRadioButton)
                    .add(axisCRadioButton))
                .addContainerGap())
        );
    }

    /**
     * enableTimeOutGui runs first so the handling radio buttons follow the new check state; then
     * bit 2 is set or cleared and the word is published.
     */
    private void motionAbortCheckBoxActionPerformed(ActionEvent evt) {
    	if (m_inhibitGuiEvents )
    		return;
    	
    	enableTimeOutGui(true);

    	if (motionAbortCheckBox.isSelected()){
			m_useToCfg |= ABORT_BIT_MASK;
		}else{
			m_useToCfg &= ~(ABORT_BIT_MASK);
		}
    	
    	paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
		guiDataChanged( (short)3 , paramData[INDEX_USE_TIMEOUT]);
    }

    /**
     * The stored step is zero-based, so the field is compared with stored plus one. Only a changed
     * text is validated, so focus leaving after Enter has already applied the value shows no
     * second dialog and fires no second event.
     */
    private void stepTextFieldFocusLost(FocusEvent evt) {
    	 if (m_inhibitGuiEvents)
             return;
    	 
    	 short step = paramData[INDEX_STEP].getAmpValueShort();
     	step++;// the amp value is always stored -1 since it is a zero index value
     	
     	if (stepTextField.getText().compareTo(String.valueOf(step)) != 0){
     		stepTextField_ActionPerformed();
     	}
    }

    private void stepTextFieldActionPerformed(ActionEvent evt) {
       stepTextField_ActionPerformed();
    }


    private void axisCRadioButtonActionPerformed(ActionEvent evt) {
       axisButtonActionPerformed();
    }


    private void axisBRadioButtonActionPerformed(ActionEvent evt) {
    	axisButtonActionPerformed();
    }

    private void axisARadioButtonActionPerformed(ActionEvent evt) {
       axisButtonActionPerformed();
    }


    /**
     * Clears bits 8 to 12, then stores the selected index at bit 8. For example, index 5 gives
     * 0x0500, and the top index 31 gives 0x1F00, which fits the mask.
     */
    private void jumpSeqComboBoxActionPerformed(ActionEvent evt) {
       if (m_inhibitGuiEvents  )
         return;
       
       int val = this.jumpSeqComboBox.getSelectedIndex();
       val <<= 8;//jump to value starts at bit 8
       m_useToCfg &= ~SEQUENCE_NUMBER_BIT_MASK;
       m_useToCfg |= val;
       this.paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
       guiDataChanged((short)3 , paramData[INDEX_USE_TIMEOUT]);
    }


    /**
     * Enables the sequence controls and sets bit 1; the error handling handler below disables them
     * and clears the bit.
     */
    private void jumpToSequenceRadioButtonActionPerformed(ActionEvent evt) {
       if (m_inhibitGuiEvents )
         return;

      
      enableSequenceGui(true);
	  useJumpTo();
       
    }

    private void useErrorHandlingRadioButtonActionPerformed(ActionEvent evt) {
       if (m_inhibitGuiEvents )
         return;
       
       enableSequenceGui(false);
       useJumpTo();
     
    }


    /**
     * Compares the text with the stored amplifier value and reapplies it only when the two differ.
     */
    private void timeOutTextFieldFocusLost(FocusEvent evt) {

        if (m_inhibitGuiEvents )
            return;

        if (timeOutTextField.getText().compareTo(paramData[INDEX_TIME].getAmplifierValue()) != 0){
            timeOutTextField_actionPerformed();
        }
    }


    private void timeOutTextFieldActionPerformed(ActionEvent evt) {
       timeOutTextField_actionPerformed();
    }


    /**
     * Works like the abort handler, but for bit 0. enableTimeOutGui runs first so the time-out
     * field follows the check box.
     */
    private void timeOutCheckBoxActionPerformed(ActionEvent evt) {
      if (m_inhibitGuiEvents )
         return;

      enableTimeOutGui(true);

      if (timeOutCheckBox.isSelected()){
		m_useToCfg |= TIME_OUT_BIT_MASK;
      }else{
          m_useToCfg &= ~(TIME_OUT_BIT_MASK);
      }
      
      paramData[INDEX_USE_TIMEOUT].setAmplifierValue(m_useToCfg);
      guiDataChanged((short)3 , paramData[INDEX_USE_TIMEOUT]);
    }

    /**
     * Controls created in initComponents. myInit and setVisibleAxisComponents may hide the axis,
     * sequence and handling controls.
     */
    private ButtonGroup axisButtonGroup;
    private JRadioButton axisARadioButton;
    private JRadioButton axisBRadioButton;
    private JRadioButton axisCRadioButton;
    private JLabel axisSelectionLabel;
    private ButtonGroup buttonGroup1;
    private JLabel jumpLabel1;
    private JLabel jumpLabel2;
    private JComboBox<String> jumpSeqComboBox;
    private JRadioButton jumpToSequenceRadioButton;
    private JCheckBox motionAbortCheckBox;
    private JLabel stepNumberLabel;
    private JTextField stepTextField;
    private JCheckBox timeOutCheckBox;
    private JLabel timeOutLabel;
    private JTextField timeOutTextField;
    private JLabel timeOutUnitsLabel;
    private JRadioButton useErrorHandlingRadioButton;


	
}
