/*
 * Builds a Swing panel for reading or writing one drive parameter by ID, and keeps a small set of
 * BeanParamData objects in step with it. Values from the bean arrive through updateGUI, which
 * routes each one by ID into a slot of paramData or into the option word in optionalData, then
 * refreshes the fields and radio buttons. User edits flow the other way: each field or radio
 * handler checks the text or flips bits in the option word, writes the result into those same
 * shared objects and fires a CvmDataEvent of type 3 through the bean. The option word packs
 * Get/Set in bit 0, Ram/Flash in bit 12 and the axis in bits 13 to 15. initComponents must run
 * before any other method touches a component, and m_inhibitGuiEvents stops the focus-lost
 * handlers while a warning dialog is open.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.Unit;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Contains code to support the GUI.
 *
 **/
public class GetSetParameterGui extends javax.swing.JPanel implements CvmGui
{
  
  boolean showError = false;


/* Data for the parameter.    */
  public static final int INDEX_OPTION_SET_GET = 0;
  /**
   * Slot indexes into paramData. INDEX_OPTION_SET_GET above indexes optionalData, which has a
   * single slot.
   */
  public static final int INDEX_PARAM = 0;
  public static final int INDEX_RESULT = 1;
  public static final int INDEX_HARDWARE_TYPE = 2;
  /**
   * Desired state last received with ID 173. It is passed to Unit.getUnits whenever the tool tip
   * is rebuilt for a parameter ID.
   */
  private short m_DesiredState = 0;  

  
  /**
   * Bit 0 of the option word: 1 selects Set and 0 selects Get.
   */
  private static final short GET_SET_BIT_MASK = 0x01;
  /**
   * Bits 13 to 15 of the option word hold the axis: B is bit 13, C is bit 14, and A is all three
   * clear. As a short this constant is negative, so ~PARAM_AXIS_NUM_BIT_MASK in the axis handlers
   * works out to 0x1FFF, which clears only those three bits.
   */
  public static final short PARAM_AXIS_NUM_BIT_MASK = (short) 0xE000;
  private static final short AXIS_NUM_SHIFT = 12;
  private static final short PARAM_AXIS_B_BIT = 0x2000;
  private static final short PARAM_AXIS_C_BIT = 0x4000;
  
  /**
   * Bit 12 of the option word. MEM_BIT_MASK and MEM_BIT_MASK_FLASH_BIT are the same bit, set for
   * Flash and clear for Ram.
   */
  public static final short MEM_BIT_MASK = 0x1000;
  private static final short MEM_SHIFT = 1;
  private static final short MEM_BIT_MASK_FLASH_BIT = 0x1000;



	/**
	 * Bean that owns this panel. It is the source of every CvmDataEvent and the object that fires
	 * it.
	 */
	private CvmBean cvmBean;

	/**
	 * Three slots filled in the constructor: INDEX_PARAM for ID 4133, INDEX_RESULT for ID 4128 and
	 * INDEX_HARDWARE_TYPE for ID 173. Slots are updated in place and never replaced, so the array
	 * returned by getParamData stays current.
	 */
	private BeanParamData[] paramData;

    /**
     * Single slot for ID 4132 holding the option word. Every radio handler reads it, changes its
     * own bits and writes it back before firing an event.
     */
    private BeanParamData[] optionalData;
    
    /**
     * True only while a warning dialog is showing. The modal dialog takes focus from the text
     * field, and each focus-lost handler returns early while this is set, so the field is not
     * checked again until its text has been reset.
     */
    private boolean m_inhibitGuiEvents=false;

    // Register last shown in getResultTextField. 0 matches its initial "R0" text.
    private int m_lastGetRegister = 0;

	


    /**
     * The GUI JComponents
     */
	private javax.swing.JRadioButton axisARadioButton;
    private javax.swing.JRadioButton axisBRadioButton;
    private javax.swing.ButtonGroup axisButtonGroup;
    private javax.swing.JRadioButton axisCRadioButton;
    private javax.swing.JLabel axisSelectionLabel;
    private javax.swing.JRadioButton flashRadioButton;
    private javax.swing.JTextField getParamTextField;
    private javax.swing.JRadioButton getRadioButton;
    private javax.swing.JTextField getResultTextField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.ButtonGroup memButtonGroup;
    private javax.swing.JLabel memoryLabel;
    private javax.swing.JLabel paramLabel;
    private javax.swing.JLabel paramLabel1;
    private javax.swing.JRadioButton ramRadioButton;
    private javax.swing.JLabel registerLabel;
    private javax.swing.JLabel saveLabel;
    private javax.swing.ButtonGroup setGetbuttonGroup;
    private javax.swing.JTextField setParamTextField;
    private javax.swing.JRadioButton setRadioButton;
    private javax.swing.JTextField setToTextField;
    private javax.swing.JLabel valueLabel;

	
	/** Constructor for the GetSetParameterGui object */
	public GetSetParameterGui(CvmBean bean)
	{
		cvmBean = bean;
        paramData = new BeanParamData[]
        {
          new BeanParamData((short) 4133, "0", "0", "", (short) 0)
          , new BeanParamData((short) 4128, "0", "0", "", (short) 1)
          , new BeanParamData((short) 173, "0", "0", "", (short) 0)
       };
        //end BeanParamData[]
       optionalData = new BeanParamData[] //bean properties set from the UI elements
       {
    	   new BeanParamData((short) 4132, "0", "0", "", (short) 0) // get/set option bit (0 for get, 1 for set)
       };
       
        
        
         
		// Components must exist before the register is set and the axis controls are shown or
		// hidden; setVisibleAxisComponents would otherwise dereference null buttons.
		initComponents();
        // The result slot starts on register 0, matching the "R0" text that initComponents puts in
        // both result fields.
        paramData[INDEX_RESULT].setRegister(0);
        
        setVisibleAxisComponents();
        
	}
	//end Constructor
	
	
	/** Gets the ParamData Objects */
	public BeanParamData[] getParamData()
	{
		// Returns the live array, not a copy; updateGUI and the field handlers keep writing into
		// these same objects.
		return paramData;
	}
	
	/** Gets the OptionalData Objects */
    public BeanParamData[] getOptionalData()
    {
    	return optionalData;
    }
    

    /**
     * Shows axes A and B and their label only when the hardware has two or more axes, and axis C
     * only with three or more. A one-axis unit hides every axis control. Example: two axes gives A
     * and B visible and C hidden.
     */
    private void setVisibleAxisComponents()
    {

        short numOFAxis =  HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType()); 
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
            axisCRadioButton.setVisible(true);
        else axisCRadioButton.setVisible(false);
    }
    
    /**
     * Enables the axis buttons only as far as the hardware allows. With one axis none are enabled,
     * with two only A and B can be, and C needs three or more. The enabled argument is overwritten
     * as each limit is passed, so the order of the two checks matters.
     */
    private void setAxisButtons(boolean enabled)
    {
    	short hw = HardwareInfo.getHardwareType();
    	short numOFAxis =  HardwareInfo.getNumberOfAxis(hw);
    	if (numOFAxis == 1)
    		enabled = false;
    	axisARadioButton.setEnabled(enabled);
    	axisBRadioButton.setEnabled(enabled);
    	
    	if (numOFAxis == 2)
    		enabled = false;
    	
    	axisCRadioButton.setEnabled(enabled);
    	
    	// Visibility is recomputed from the same hardware type, so a button hidden for lack of
    	// axes stays hidden even when it is enabled.
    	setVisibleAxisComponents();
    }

    
    
    /**
     * Any opMode above zero locks the whole panel. Zero or below unlocks the radio buttons and
     * lets updateRadioButtons choose which pair of text fields is editable from the current
     * Get/Set choice.
     */
    public void setCVMOpMode(short opMode)
    {
    	boolean enabled = true;
    	if(opMode > 0)
    		enabled = false;
    	
    	  getRadioButton.setEnabled(enabled);
    	  setRadioButton.setEnabled(enabled);
          ramRadioButton.setEnabled(enabled);
          flashRadioButton.setEnabled(enabled);
    	
    	  setAxisButtons(enabled);
    	
    	  
    	  if (enabled)
    		  updateRadioButtons();
    	  else
    	  {
    		  // When locked, all four text fields are disabled whether Get or Set is selected.
    		  getParamTextField.setEnabled(enabled);
    		  getResultTextField.setEnabled(enabled);
    		  setParamTextField.setEnabled(enabled);
    		  setToTextField.setEnabled(enabled);
    	  }
          
    	
    }
    /**
     * Converts the int value to Hex string
     *
     * @param  intVal  int value to be converted in Hex String
     * @return    String that represents value in hex.
     */
    private String hexValFromInt(int intVal) 
    {
        // Gives lower-case hex with no padding: 31 becomes "0x1f", and a negative int gives its
        // two's-complement form, so -1 becomes "0xffffffff".
        String s = Integer.toHexString(intVal);
        s = "0x" + s;
        return s;
    }
    //end hexValFromInt

    
    private void setToolTip(short paramId, short desiredState, String paramName)
    {	

        // Builds the tool tip shared by both parameter-ID fields. It holds the parameter name and,
        // when Unit reports non-zero units for this ID and desired state, the suffix " in Units of
        // " followed by the unit string.
        short units = Unit.getUnits(paramId, desiredState);

        String s = "";
        // For hardware type 1024 the units are forced to zero, so the tool tip shows the name
        // alone.
        if ( HardwareInfo.getHardwareType() == 1024 )
        	units = 0;
        	
        if (units != 0)
        {
        	s = Unit.getAmplifierUnitsString(units);
        	s = " in Units of " + s ;
        }
    	  
        // A null name, or the text "Null parameter" in any letter case, yields no name, so the tip
        // may be only the units suffix or empty.
        if(paramName == null)
    		paramName = "";
        else
          if ( paramName.compareToIgnoreCase("Null parameter")== 0 )
           paramName = "";

    	s = paramName + s;

    	getParamTextField.setToolTipText(s);
    	setParamTextField.setToolTipText(s);
    }
    	
    
    /**
     * Updates the GUI received data object.
     *
     * @param  d  BeanParamData containing new values.
     */
    public void updateGUI(BeanParamData d)
    {

      // Routes each incoming value by its ID; IDs other than the four below are ignored.
      switch (d.getId()) {
          // The parameter ID drives both ID fields, so Get and Set always show the same ID, in
          // hex.
          case 4133:
             //Get Display paramId ( This is the ID entered by the user )
             getParamTextField.setText(hexValFromInt( d.getAmpValueInt()));
             setParamTextField.setText(hexValFromInt( d.getAmpValueInt()));
             setToolTip( d.getAmpValueShort(), m_DesiredState, d.getParamName());
             copyBeanData(INDEX_PARAM, d);
             break;
          case 4128:
             // A register reference goes into both result fields and is remembered in
             // m_lastGetRegister for restoring after bad input. A literal value only reaches the
             // Set field, because the Get side accepts nothing but a register.
             if (d.isRegister())
             {
                 setToTextField.setText("R"+d.getRegister());
                 getResultTextField.setText("R"+d.getRegister());
                 m_lastGetRegister = d.getRegister();
             }
             else
            	 setToTextField.setText(d.getAmplifierValue());
             copyBeanData(INDEX_RESULT, d);
             break;
          // A new desired state changes the units of the current parameter, so the tool tip is
          // rebuilt from the stored ID and name before the slot is copied.
          case 173:
          	
             m_DesiredState = d.getDesiredState();
             setToolTip( paramData[INDEX_PARAM].getAmpValueShort(), d.getDesiredState(), paramData[INDEX_PARAM].getParamName()); 
        	 copyBeanData(INDEX_HARDWARE_TYPE, d);
        	 // Re-submits the Get parameter field, which checks its text and, when it is in range,
        	 // fires an event carrying the parameter slot again.
        	 getParamTextField_actionPerformed();
        	 break;
          
          	// Option word from the bean: the radio buttons are set from its bits first, then the
          	// stored word is replaced so that later bit edits start from it.
          	case 4132:
          	   updateLocalValues(d.getAmpValueShort());
               optionalData[INDEX_OPTION_SET_GET].setAmplifierValue(d.getAmpValueShort());
          	break;
          default:
              	break;
        }//end switch
    }//end updateGUI
	
    
    /**
     * Updates the get/set, ram/flash and axis selections from the option bits.
     *
     * @param  val  option bits
     */
    private void updateLocalValues(short val) 
    {
          // Example: 0x5001 has bit 0 set, so Set is selected; bit 12 is set, so Flash is
          // selected; bits 13 to 15 give 4 after the shift, so Axis C is selected. Programmatic
          // setSelected does not fire ActionEvents, so no radio handler runs and no event goes
          // back to the bean.
          boolean set = (val & GET_SET_BIT_MASK) == GET_SET_BIT_MASK;
          setSetParam(set);
        
          setRamFlash( val );
          setAxisNum( val );
        
    }
    //end updateLocalValues
    
    
    public void setRamFlash(short val)  
    {
        val &= MEM_BIT_MASK; // bit 12 tells ram/flash mode
        // After the mask the value is 0 or 0x1000, and shifting by one leaves 0 or 0x800, so only
        // zero versus non-zero decides the button.
        val >>= MEM_SHIFT;
        if (val > 0)
            flashRadioButton.setSelected(true);
        else
            ramRadioButton.setSelected(true);
    }
//end setRamFlash

    
 	/**
 	 * Gets the ramFlash attribute of the GetSetParameterGui object
 	 *
 	 */
 	public short getRamFlash() {
         // Returns the bit in the same position that setRamFlash reads, so the two round-trip:
         // Flash gives 0x1000 and Ram gives 0.
         if (flashRadioButton.isSelected()) {
             return MEM_BIT_MASK_FLASH_BIT;
         }
         return 0;
     }
 	
 	
 	public void setAxisNum(int val) {
        // The int is masked with the sign-extended mask, so bits 13 and up are kept and bit 12,
        // the memory bit, is dropped. After the 12-bit shift, B alone gives 2, C alone gives 4 and
        // both together give 6. Anything above 2 picks C, exactly 2 picks B, and 0 or a negative
        // value picks A.
        val &= PARAM_AXIS_NUM_BIT_MASK;
        val >>= AXIS_NUM_SHIFT;
        
        if (val > 2) {

            this.axisCRadioButton.setSelected(true);
        }
        else if (val == 2) {

            this.axisBRadioButton.setSelected(true);
        }
        else {

            this.axisARadioButton.setSelected(true);
        }
    }


	
	/**
	 * Gets the axisNum attrb of the GetSetParameterGui object
	 * 
	 */
	public short getAxisNum() {
        // Returns the option-word bit that setAxisNum decodes: B gives 0x2000, C gives 0x4000 and
        // A gives 0.
        if (this.axisBRadioButton.isSelected()) {
            return PARAM_AXIS_B_BIT;
        }
        else if (this.axisCRadioButton.isSelected()) {
            return PARAM_AXIS_C_BIT;
        }
        return 0;
    }
	
	
    
    /**
     * Copies BeanParamData object parameters.
     *
     * @param  index  index of the object we are copying into
     * @param  d      The BeanParamData we are copying
     */
    private void copyBeanData(int index, BeanParamData d)
    {
        // Only the user value, amplifier value, units and register are copied. The slot keeps its
        // own object and ID, so arrays already handed out by getParamData see the change without
        // being replaced.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }
	//end copyBeanData
	
    
	/**
	 *  Fires event when GUI data changes.
	 *
	 * @param  eventType  Type of event
	 */
	private void guiDataChanged(short eventType, BeanParamData d)
	{
			// Every call in this class passes event type 3, and the data object itself is attached
			// to the event; no copy is made here.
			CvmDataEvent evt = new CvmDataEvent(cvmBean);
			evt.setParamData(d);
		    evt.setEventType(eventType);
		    cvmBean.fireDataEvent(evt);
	} 
    //end guiDataChanged
	
	/**
     * Message receiver method from getResultTextField.
     * Checks and Updates GUI.
     * If valid, Updates BeanParamData object and fires event to Bean object to notify value(s) updated.
     * 
     *  @return true if valid data entered
     */
    boolean getResultTextField_actionPerformed() {

        // The register last shown in the field is kept, because a literal accepted in the Set
        // value field clears the stored register. Both are then put back to the previous register.
        int regVal = m_lastGetRegister;

        // On success, the register just parsed becomes the one to fall back to next time.
        if (checkSetIfRegister(INDEX_RESULT, getResultTextField)) {
            m_lastGetRegister = paramData[INDEX_RESULT].getRegister();
            return true;
        }
        else {
            // The guard goes on before the modal warning, so the focus-lost handlers ignore the
            // focus change it causes. It goes off only after the field text has been put back.
            m_inhibitGuiEvents=true;
            showWarningMsg("Value out of range. Valid register are R0 to R31");
            paramData[INDEX_RESULT].setRegister(regVal);
            getResultTextField.setText("R"+ regVal);
            m_inhibitGuiEvents=false;
        }
        return false;
    }

    
	/**
	 * Sets the isSet attribute 
	 * 
	 */
	public void setSetParam(boolean v) {

		 // Selecting either button makes the group clear the other; updateRadioButtons then
		 // enables the matching pair of text fields.
		 if (v)
            setRadioButton.setSelected(true);
        else
           getRadioButton.setSelected(true);
        updateRadioButtons();
	}
	
	/**
	 * getRadioButton message handler method. Updates BeanParamData and Notify Bean object.  
	 *
	 */
	void getRadioButton_actionPerformed() 
    {
		updateRadioButtons();
		/**
		* Notify the Bean(send data) of the radio button selection(Get)
		* */
        short val = optionalData[INDEX_OPTION_SET_GET].getAmpValueShort();
        // Clears only bit 0 and keeps the memory and axis bits; for example, 0x1001 becomes
        // 0x1000.
        val &= ~GET_SET_BIT_MASK;
        optionalData[INDEX_OPTION_SET_GET].setAmplifierValue(val);
        guiDataChanged((short) 3, optionalData[INDEX_OPTION_SET_GET]);
        // Re-submits both Get fields after the mode event, so the bean receives the current
        // parameter ID and target register for a Get.
        getParamTextField_actionPerformed();
        getResultTextField_actionPerformed();
       
    }
	
	
	/**
	 * setRadioButton message handler method. Updates BeanParamData and Notify Bean object.  
	 *
	 */
	void setRadioButton_actionPerformed() 
    {
		updateRadioButtons();
        /**
		* Notify the Bean(send data) of the radio button selection(Set)
		* */
        short val = optionalData[INDEX_OPTION_SET_GET].getAmpValueShort();
        // Sets only bit 0; for example, 0x1000 becomes 0x1001.
        val |= GET_SET_BIT_MASK;
        optionalData[INDEX_OPTION_SET_GET].setAmplifierValue(val);
        guiDataChanged((short) 3, optionalData[INDEX_OPTION_SET_GET]);
        // Re-submits both Set fields, so the bean receives the parameter ID and then the value or
        // register for a Set.
        setParamTextField_actionPerformed();
        setToTextField_actionPerformed();
            

	}
	
	/**
	 * Exactly one pair of fields is editable: the ID and value fields when Set is selected, and
	 * the ID and register fields when Get is selected.
	 */
	private void updateRadioButtons()
	{
		setParamTextField.setEnabled(setRadioButton.isSelected());
        setToTextField.setEnabled(setRadioButton.isSelected());
        getParamTextField.setEnabled(getRadioButton.isSelected());
        getResultTextField.setEnabled(getRadioButton.isSelected());
	}
	
	
	
	/**
     * Message receiver method from getParamTextField.
     * Checks and Updates GUI.
     * If valid, Updates BeanParamData object and fires event to Bean object to notify value(s) updated.
     *
     * @return true if valid data entered
     */
    boolean getParamTextField_actionPerformed() {
   	
        // The current ID is captured as hex before the check, because checkSetParameter changes
        // the slot only on success. On failure this text goes back into the field.
        String regVal = hexValFromInt(paramData[INDEX_PARAM].getAmpValueInt());
        if (checkSetParameter(INDEX_PARAM, getParamTextField)) 
        	return true;
        else 
        {
            m_inhibitGuiEvents=true;
            // 32767 is the upper bound that checkSetParameter enforces, shown here as 0x7fff.
            showWarningMsg("Value out of range. Valid Parameter range is 0x0 to "+ hexValFromInt(32767));
            getParamTextField.setText(regVal);
            m_inhibitGuiEvents=false;
        }
        return false;
    }

  
	/**
     * Message receiver method from setParamTextField.
     * Checks and Updates GUI.
     * If valid, Updates BeanParamData object and fires event to Bean object to notify value(s) updated.
     *
     * @return true if valid data entered
     */
    boolean setParamTextField_actionPerformed() 
    {
 
    	 // Same restore pattern as the Get side. Both ID fields write the same INDEX_PARAM slot,
    	 // so a Set ID edit also changes the ID that the Get field would send.
    	 String regVal = hexValFromInt(paramData[INDEX_PARAM].getAmpValueInt());
        
         if (checkSetParameter(INDEX_PARAM, setParamTextField)){
         	return true;
        }
        else 
         {
            m_inhibitGuiEvents=true;
            showWarningMsg("Value out of range. Valid register are 0x0 to "+ hexValFromInt(32767));
            setParamTextField.setText(regVal);
            m_inhibitGuiEvents=false;
         }
        
         return false;
        
    }

   
    
	    /**
     * Message receiver method from setToTextField(label).
     * Checks and Updates GUI.
     * If valid, Updates BeanParamData object and fires event to Bean object to notify value(s) updated.
     *
     * @return true if value has to be updated
     */
    boolean setToTextField_actionPerformed() {

        // The register form is tried first. If it fails, the text must parse as an integer
        // literal, and only then is the register cleared.
        if (checkSetIfRegister(INDEX_RESULT, setToTextField)) {
        	return true;
        }
        //check for valid range.
        if (!isValid(INDEX_RESULT, setToTextField,true)) {
            // On bad input the register is kept, and the field shows it again, or else the
            // stored amplifier value.
            setToTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_RESULT], paramData[INDEX_RESULT].getAmplifierValue()));
            return false;
        }

        // Register -1 marks the result slot as holding a literal, and the text, already parsed as
        // an int, becomes both the user and amplifier value. Example: "250" clears the register
        // and fires an event carrying "250".
        paramData[INDEX_RESULT].setRegister(-1);
        paramData[INDEX_RESULT].setUserValue(setToTextField.getText());
        paramData[INDEX_RESULT].setAmplifierValue(setToTextField.getText());
 
        /**
         * Notify the Bean(send new data) of the user changes to the settoTextField field
         * */
        guiDataChanged((short) 3, paramData[INDEX_RESULT]);
        return true;
    }
    
    
    
 	/**
 	 * Accepts the text only when CvmBeanUtils.registerNumber finds a register in it. The field is
 	 * then rewritten as R followed by the number, and an event is fired with the slot. Because it
 	 * writes paramData[paramIndex], both result fields change the shared INDEX_RESULT slot through
 	 * it.
 	 */
 	private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField)
    {

        // A result of -1 means the text is not a register reference. The register is left as it
        // was; the caller clears it only once the text is accepted as a literal.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if (register == -1 ) 
        {
        	return false;
        }
        paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R" + register);

        
        //Notify the Bean(send new data) of the user changes to the register field
        guiDataChanged((short) 3, paramData[paramIndex]);
        return true;
    }
    
 	
 	/**
 	 * Parses a parameter ID as decimal or, failing that, as hex with a 0x or 0X prefix, and
 	 * accepts it only from 0 to 32767. On success the slot's register is set to -1, the ID is
 	 * stored as a decimal string and an event is fired; on failure nothing is changed. Examples:
 	 * "0x1F" gives 31, "40000" and "-1" fail the range check, and "1F" fails both parses.
 	 */
 	private boolean checkSetParameter(int paramIndex, JTextField paramValTextField)
     {

     		String paramVal = paramValTextField.getText();
     		int registerNumber;
     		
     	      try 
	     	   {
		           registerNumber = Integer.parseInt(paramVal);
		       } 
		       catch (NumberFormatException ex) 
		       {
		           // Empty or one-character text cannot carry a 0x prefix. The empty string also
		           // lands here, since parseInt rejects it.
		           if (paramVal.length() < 2) 
		               return false;
		           
		       	  String stringR = paramVal.substring(0, 2);
		          // compareToIgnoreCase makes both tests the same check, so any text not starting
		          // with 0x, in either case, is rejected.
		          if (stringR.compareToIgnoreCase("0x") != 0 || stringR.compareToIgnoreCase("0X") != 0) 
		          	return false;
		          
		          
		          try 
		          {
		              // The hex digits are parsed as a signed int, so "0x-5" gets through to the
		              // range check and fails there.
		              registerNumber = Integer.parseInt(paramVal.substring(2), 16); 
		          } 
		          catch (NumberFormatException ex1) 
		          {
		              return false;
		          }
		       }
     		
              if (registerNumber > 32767|| registerNumber < 0)
     			 {
              		return false;
              	 }
             
            	  // The ID is stored in decimal even when typed as hex; updateGUI turns it back
            	  // into hex for display.
            	  paramData[paramIndex].setRegister(-1);
            	  paramData[paramIndex].setUserValue(Integer.toString(registerNumber));
                  paramData[paramIndex].setAmplifierValue(Integer.toString(registerNumber));
                  
                  
                  //Notify the Bean(send new data) of the user changes to the parameter field
                  guiDataChanged((short) 3, paramData[paramIndex]);
                  return true;
     }

 	
 	
	/**
	 * Gets the isSet attribute of the GetSetParameterGui object
	 * 
	 */
	public boolean getIsSet() {
		return setRadioButton.isSelected();
	}
    /**
     * Displays popup warning message.
     *
     * @param  msg    Description of the Parameter
     */
    private void showWarningMsg(String msg) {
        String Title = "Parameter Error.";

        // With a null parent, JOptionPane uses a default frame. The call is modal and returns only
        // when the user dismisses it.
        JOptionPane.showMessageDialog(
            null, /* parent component */
            msg,
            Title,
            JOptionPane.WARNING_MESSAGE
        );
    }


    /**
     * Checks that the text field holds an integer.
     *
     * @param   tf  TextField need to be checked for
     * @return      true/false
     */
    private boolean isValid(int paramIndex, JTextField tf,boolean showWarn) {
        // Accepts any text that Integer.parseInt can read, so the full int range is allowed.
        // "12.5", "abc", empty text and values beyond the int range all fail. The warning quotes
        // Integer.MIN_VALUE and MAX_VALUE as the bounds.
        try {
            Integer.parseInt(tf.getText());
            return true;
        }
        catch (NumberFormatException ex) 
        {
            int maxVal = Integer.MAX_VALUE;
            int minVal = Integer.MIN_VALUE;

            // showWarn lets a caller check quietly. The guard is held across the modal dialog so
            // that the focus-lost handlers ignore it.
            if ( showWarn )
            {
            	m_inhibitGuiEvents=true;
                showWarningMsg("Value out of range. \nMinimum "+
                    minVal + " Maximum " + maxVal);
                m_inhibitGuiEvents=false;
            }
            return false;
        }
    }//end isValid

	/** This method is called from within the constructor to
	* initialize the form.
	*/
	//GEN-BEGIN:initComponents
	private void initComponents()
	{
	// All components are created first, then each is configured and wired to its handler. Get, Ram
	// and Axis A start selected, and both result fields start at "R0", which the constructor
	// mirrors in the result slot's register.
	setGetbuttonGroup = new javax.swing.ButtonGroup();
	memButtonGroup = new javax.swing.ButtonGroup();
	axisButtonGroup = new javax.swing.ButtonGroup();
	getRadioButton = new javax.swing.JRadioButton();
	paramLabel = new javax.swing.JLabel();
	getParamTextField = new javax.swing.JTextField();
	saveLabel = new javax.swing.JLabel();
	getResultTextField = new javax.swing.JTextField();
	registerLabel = new javax.swing.JLabel();
	paramLabel1 = new javax.swing.JLabel();
	setParamTextField = new javax.swing.JTextField();
	setRadioButton = new javax.swing.JRadioButton();
	jLabel1 = new javax.swing.JLabel();
	valueLabel = new javax.swing.JLabel();
	setToTextField = new javax.swing.JTextField();
	ramRadioButton = new javax.swing.JRadioButton();
	flashRadioButton = new javax.swing.JRadioButton();
	memoryLabel = new javax.swing.JLabel();
	axisSelectionLabel = new javax.swing.JLabel();
	axisBRadioButton = new javax.swing.JRadioButton();
	axisCRadioButton = new javax.swing.JRadioButton();
	axisARadioButton = new javax.swing.JRadioButton();

	setGetbuttonGroup.add(getRadioButton);
	getRadioButton.setSelected(true);
	getRadioButton.setText("Get:");
	getRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
	getRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
	// Every action and focus-lost listener forwards to a named handler near the end of the class,
	// which in turn calls the check method for that field or button.
	getRadioButton.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	getRadioButtonActionPerformed(evt);
	}
	});

	paramLabel.setText("Parameter ID #:");

	getParamTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
	getParamTextField.setText("0");
	getParamTextField.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	getParamTextFieldActionPerformed(evt);
	}
	});
	getParamTextField.addFocusListener(new java.awt.event.FocusAdapter() {
	public void focusLost(java.awt.event.FocusEvent evt) {
	getParamTextFieldFocusLost(evt);
	}
	});

	saveLabel.setText("Save To:");

	getResultTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
	getResultTextField.setText("R0");
	getResultTextField.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	getResultTextFieldActionPerformed(evt);
	}
	});
	getResultTextField.addFocusListener(new java.awt.event.FocusAdapter() {
	public void focusLost(java.awt.event.FocusEvent evt) {
	getResultTextFieldFocusLost(evt);
	}
	});

	registerLabel.setText("Register #:");

	paramLabel1.setText("Parameter ID #:");

	setParamTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
	setParamTextField.setText("0");
	setParamTextField.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	setParamTextFieldActionPerformed(evt);
	}
	});
	setParamTextField.addFocusListener(new java.awt.event.FocusAdapter() {
	public void focusLost(java.awt.event.FocusEvent evt) {
	setParamTextFieldFocusLost(evt);
	}
	});

	setGetbuttonGroup.add(setRadioButton);
	setRadioButton.setText("Set:");
	setRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
	setRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
	setRadioButton.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	setRadioButtonActionPerformed(evt);
	}
	});

	jLabel1.setText("=");

	valueLabel.setText("Value:");

	setToTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
	setToTextField.setText("R0");
	setToTextField.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	setToTextFieldActionPerformed(evt);
	}
	});
	setToTextField.addFocusListener(new java.awt.event.FocusAdapter() {
	public void focusLost(java.awt.event.FocusEvent evt) {
	setToTextFieldFocusLost(evt);
	}
	});

	memButtonGroup.add(ramRadioButton);
	ramRadioButton.setSelected(true);
	ramRadioButton.setText("Ram");
	ramRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
	ramRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
	ramRadioButton.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	ramRadioButtonActionPerformed(evt);
	}
	});

	memButtonGroup.add(flashRadioButton);
	flashRadioButton.setText("Flash");
	flashRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
	flashRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
	flashRadioButton.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	flashRadioButtonActionPerformed(evt);
	}
	});

	memoryLabel.setText("Memory Option:");

	axisSelectionLabel.setText("Axis Selection:");

	axisButtonGroup.add(axisBRadioButton);
	axisBRadioButton.setText("Axis B");
	axisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
	axisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
	axisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	axisBRadioButtonActionPerformed(evt);
	}
	});

	axisButtonGroup.add(axisCRadioButton);
	axisCRadioButton.setText("Axis C");
	axisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
	axisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
	axisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	axisCRadioButtonActionPerformed(evt);
	}
	});

	axisButtonGroup.add(axisARadioButton);
	axisARadioButton.setSelected(true);
	axisARadioButton.setText("Axis A");
	axisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
	axisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
	axisARadioButton.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent evt) {
	axisARadioButtonActionPerformed(evt);
	}
	});

	// Uses the org.jdesktop.layout GroupLayout. Horizontally, the memory row and axis label sit on
	// the left, the Get and Set radios sit beside their ID fields, and the register and value
	// fields share a column at fixed preferred widths of 33 and 78.
	org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
	layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(layout.createSequentialGroup()
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(layout.createSequentialGroup()
	.addContainerGap()
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(layout.createSequentialGroup()
	.add(10, 10, 10)
	.add(ramRadioButton)
	.add(17, 17, 17)
	.add(flashRadioButton))
	.add(memoryLabel)))
	.add(layout.createSequentialGroup()
	.addContainerGap()
	.add(axisSelectionLabel))
	.add(layout.createSequentialGroup()
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
	.add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
	.addContainerGap()
	.add(axisARadioButton)
	.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	.add(axisBRadioButton))
	.add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(getRadioButton)
	.add(setRadioButton))
	.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
	.add(getParamTextField)
	.add(paramLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
	.add(org.jdesktop.layout.GroupLayout.LEADING, setParamTextField)
	.add(org.jdesktop.layout.GroupLayout.LEADING, paramLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
	.add(14, 14, 14)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(layout.createSequentialGroup()
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(jLabel1)
	.add(saveLabel))
	.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
	.add(org.jdesktop.layout.GroupLayout.TRAILING, registerLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	.add(getResultTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
	.add(valueLabel)
	.add(org.jdesktop.layout.GroupLayout.TRAILING, setToTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
	.add(axisCRadioButton))))
	.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	);
	// Vertically, the rows run: Get with its ID and register fields, then Set with its ID, "=" and
	// value field, then the memory option and the axis row. Each row is aligned on the text
	// baseline.
	layout.setVerticalGroup(
	layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(layout.createSequentialGroup()
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	.add(layout.createSequentialGroup()
	.add(31, 31, 31)
	.add(getRadioButton))
	.add(layout.createSequentialGroup()
	.addContainerGap()
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
	.add(paramLabel)
	.add(registerLabel))
	.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
	.add(getParamTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
	.add(getResultTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
	.add(saveLabel))))
	.add(19, 19, 19)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
	.add(paramLabel1)
	.add(valueLabel))
	.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
	.add(setRadioButton)
	.add(setParamTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
	.add(jLabel1)
	.add(setToTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
	.add(20, 20, 20)
	.add(memoryLabel)
	.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
	.add(flashRadioButton)
	.add(ramRadioButton))
	.add(27, 27, 27)
	.add(axisSelectionLabel)
	.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
	.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
	.add(axisARadioButton)
	.add(axisBRadioButton)
	.add(axisCRadioButton))
	.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	);
	}
	//GEN-END:initComponents
	
	private void flashRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Sets bit 12 without touching the other bits; for example, 0x0001 becomes 0x1001, and the
		// whole word is sent to the bean.
		short val =  optionalData[INDEX_OPTION_SET_GET].getAmpValueShort();
		val |= MEM_BIT_MASK_FLASH_BIT;
        
		optionalData[INDEX_OPTION_SET_GET].setAmplifierValue(val);
		
		guiDataChanged((short) 3, optionalData[INDEX_OPTION_SET_GET]);
	}
	
	private void ramRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Clears bit 12 only; for example, 0x5001 becomes 0x4001.
		short val =  optionalData[INDEX_OPTION_SET_GET].getAmpValueShort();
        val &= ~MEM_BIT_MASK_FLASH_BIT;
       
		optionalData[INDEX_OPTION_SET_GET].setAmplifierValue(val);
		
		guiDataChanged((short) 3, optionalData[INDEX_OPTION_SET_GET]);
	}
	
	
	private void axisARadioButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		
		short val =  optionalData[INDEX_OPTION_SET_GET].getAmpValueShort();
		// Clearing bits 13 to 15 and setting none of them selects axis A; for example, 0x5001
		// becomes 0x1001.
		val &= ~ PARAM_AXIS_NUM_BIT_MASK;
        
		optionalData[INDEX_OPTION_SET_GET].setAmplifierValue(val);
		
		guiDataChanged((short) 3, optionalData[INDEX_OPTION_SET_GET]);
	}

	private void axisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		
		short val =  optionalData[INDEX_OPTION_SET_GET].getAmpValueShort();
		// The axis bits are cleared before C's bit is set, so an earlier B choice does not remain;
		// for example, 0x3001 becomes 0x5001.
		val &= ~ PARAM_AXIS_NUM_BIT_MASK;
        val |= PARAM_AXIS_C_BIT;
		optionalData[INDEX_OPTION_SET_GET].setAmplifierValue(val);
		
		guiDataChanged((short) 3, optionalData[INDEX_OPTION_SET_GET]);
	}

	private void axisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		
		short val =  optionalData[INDEX_OPTION_SET_GET].getAmpValueShort();
		// Same clear-then-set as axis C, using bit 13; for example, 0x5001 becomes 0x3001.
		val &= ~ PARAM_AXIS_NUM_BIT_MASK;
        val |= PARAM_AXIS_B_BIT;
		optionalData[INDEX_OPTION_SET_GET].setAmplifierValue(val);
		
		guiDataChanged((short) 3, optionalData[INDEX_OPTION_SET_GET]);	
	}
	
	private void setToTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		// Skips the check while a warning dialog holds focus.
		if (m_inhibitGuiEvents)
		    return;
		
	    setToTextField_actionPerformed();
	}
	private void setToTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Enter runs the same check as losing focus, and a successful commit keeps focus in the
		// value field.
		if (setToTextField_actionPerformed())
			setToTextField.requestFocus();
	}
	private void getResultTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if (m_inhibitGuiEvents)
		    return;
		getResultTextField_actionPerformed();
	}
	
	/**
	 * Enter in the register field checks the Get parameter ID first and then the register itself,
	 * so both Get values are sent. Focus is requested back only when the ID was valid.
	 */
	private void getResultTextFieldActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (getParamTextField_actionPerformed())
			getResultTextField.requestFocus();
		getResultTextField_actionPerformed();
	}
	private void setParamTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if (m_inhibitGuiEvents)
		    return;
		
		setParamTextField_actionPerformed();
	}
	private void setParamTextFieldActionPerformed(java.awt.event.ActionEvent evt)
	{
		// After a valid Set ID, Enter moves focus to the value field. That fires this field's
		// focus-lost handler, which checks the ID once more.
		if (setParamTextField_actionPerformed())
			setToTextField.requestFocus();
	}
	private void getParamTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if (m_inhibitGuiEvents)
		    return;
		getParamTextField_actionPerformed();
	}
	private void getParamTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Likewise, a valid Get ID moves focus to the register field.
		if (getParamTextField_actionPerformed())
			getResultTextField.requestFocus();
	}
	/**
	 * Radio clicks go straight to the handlers that change bit 0 and re-submit that side's fields.
	 */
	private void setRadioButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		setRadioButton_actionPerformed();
	} 
	private void getRadioButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		getRadioButton_actionPerformed();
	}
	
}
