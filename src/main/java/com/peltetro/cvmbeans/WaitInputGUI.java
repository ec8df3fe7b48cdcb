/*
 * Swing panel that edits one "wait for input" command: the input pin, edge or level trigger,
 * active state, and an optional time-out that either uses error handling or jumps to a sequence
 * and step. The setup options are packed into the shared bit field m_useToCfg, and each setter or
 * handler that changes them writes the new value into the config record of paramData. User edits
 * are validated in the listener methods and sent to the owning bean as a CvmDataEvent through
 * guiDataChanged. Values from the bean arrive through updateGUI, setNewConfig or setOldConfig,
 * which set the controls while m_inhibitGuiEvents is raised so that the guarded listeners ignore
 * those changes. setOldConfig moves each flag from the older bit positions to the newer ones, and
 * getDocText turns the current control state into text lines.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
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
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Holds four parameter records (hardware type, setup config, time-out, step) plus one optional
 * hardware-type record, and keeps the widgets, m_useToCfg and the config record in step.
 */
public class WaitInputGUI extends javax.swing.JPanel implements CvmGui{
    /**
     * Set from the bean at construction; when false, the jump-to-sequence controls are hidden and
     * the use-sequence bit is dropped whenever a config is decoded.
     */
    private boolean isIndexer2;
    /**
     * Fills jumpSeqComboBox with items "0" to "31" and bounds the sequence index decoded from bits
     * 11–15; 32 values fit exactly in those five bits.
     */
    private int MAX_INDEX_COUNT =32;// indexer sequence count or all sequeunces

    /**
     * Positions in paramData, in the order the constructor builds it.
     */
    public static final int INDEX_HW_TYPE =0;
    public static final int INDEX_SETUP_CFG=1;
    public static final int INDEX_TIME=2;
    public static final int INDEX_STEP=3;

    //track the number of time we ask for the amplifier type
    private short numberOfTries=0;

    //power up value for this this command
    private static final String DEFAULT_SETUP_VALUE="97";

    //current configuration value
    private int m_useToCfg=Integer.parseInt(DEFAULT_SETUP_VALUE);


    //bit definitions for the old and the newer indexers
    public static final short INPUT_PIN_NUM_BIT_MASK_OLD = 15;
    /**
     * The newer layout moves each flag up one bit to make room for a fifth pin bit: pin 0–15
     * becomes 0–31, and edge moves 16→32, active state 32→64, time-out 64→128, use sequence
     * 128→256; setOldConfig uses these pairs for its translation.
     */
    public static final short INPUT_PIN_NUM_BIT_MASK = 31;
    public static final short EDGE_TRIGGERED_BIT_MASK_OLD = 16;//0x0010
    public static final short EDGE_TRIGGERED_BIT_MASK = 32;//0x0020
    public static final short ACTIVE_STATE_BIT_MASK_OLD = 32;//0x0020
    public static final short ACTIVE_STATE_BIT_MASK = 64;//0x0040
    public static final short TIME_OUT_BIT_MASK_OLD = 64;//0x0040
    public static final short TIME_OUT_BIT_MASK = 128;//0x0080
    public static final short USE_SEQUENCE_BIT_MASK_OLD = 128;//0x0080
    public static final short USE_SEQUENCE_BIT_MASK = 256;//0x0100



    /**
     * 63488 is 0xF800, bits 11 through 15; masking and shifting right by 11 gives the sequence
     * number, 0–31.
     */
    public static final int SEQUENCE_NUMBER_BIT_MASK = 63488;

    /**
     * Labels swapped onto the hi/lo radio buttons by setActiveEdgeText and setActiveLevelText;
     * getDocText reads the shown label, so the summary follows the trigger mode.
     */
    private final String RISING_EDGE ="Rising";
    private final String FALLING_EDGE = "Falling";
    private final String HI_LEVEL = "Hi";
    private final String LO_LEVEL = "Lo";


    //when use setters with set the combo boxes, prohibit user events, since change is not by user, but rather by setters
    private boolean m_inhibitGuiEvents = false;

    /**
     * Wait For Input Object
     */
    private CvmBean cvmBean;

    /**
     * Parameter Data Array.
     */
    private BeanParamData[] paramData;

    /**
     * Optional Data Array.
     */
    private BeanParamData[] optionalData;

    /**
     * Controls.
     */
    private javax.swing.JRadioButton edgeRadioButton;
    /**
     * hiRadioButton and loRadioButton share stateButtonGroup; the one ACTIVE_STATE bit means
     * rising edge when edge-triggered and high level when level-triggered.
     */
    private javax.swing.JRadioButton hiRadioButton;
    private javax.swing.JComboBox inputComboBox;
    private javax.swing.JLabel inputLabel;
    private javax.swing.JLabel jumpLabel1;
    private javax.swing.JLabel jumpLabel2;
    private javax.swing.JComboBox jumpSeqComboBox;
    private javax.swing.JRadioButton jumpToSequenceRadioButton;
    private javax.swing.JRadioButton levelRadioButton;
    private javax.swing.JRadioButton loRadioButton;
    private javax.swing.ButtonGroup stateButtonGroup;
    private javax.swing.JLabel stateLabel;
    private javax.swing.JLabel stepNumberLabel;
    /**
     * Shows the step one-based, while paramData[INDEX_STEP] holds it zero-based.
     */
    private javax.swing.JTextField stepTextField;
    private javax.swing.ButtonGroup timeOutButtonGroup;
    private javax.swing.JCheckBox timeOutCheckBox;
    private javax.swing.JLabel timeOutLabel;
    private javax.swing.JTextField timeOutTextField;
    private javax.swing.JLabel timeOutUnitsLabel;
    private javax.swing.ButtonGroup triggerButtonGroup;
    private javax.swing.JLabel triggerLabel;
    /**
     * Shares timeOutButtonGroup with jumpToSequenceRadioButton; the choice is stored only as the
     * USE_SEQUENCE bit, so a clear bit means error handling.
     */
    private javax.swing.JRadioButton useErrorHandlingRadioButton;


    /**
     * WaitInput constructor.
     *
     * @param bean Object created from.
     */
    public WaitInputGUI(CvmBean bean){
        cvmBean = bean;
        numberOfTries=0;
        // Records sit at the positions named by the INDEX_ constants, and their ids match the case
        // labels in updateGUI; the config starts at "97" = 64 + 32 + 1, i.e. active state set,
        // edge-triggered, pin index 1, time-out off.
        paramData = new BeanParamData[] {
        		new BeanParamData( (short) 0x00AD, "0",  "0", "", (short) 0),
        		new BeanParamData( (short) 0x1025, "97", "97", "", (short) 0),
        		new BeanParamData( (short) 0x1006, "1000", "1000", "", (short) 1),
        		new BeanParamData( (short) 0x1028, "0", "0", "", (short) 0)
        };
        // Separate hardware-type record that updateGUI fills from incoming data and sends along
        // with the hardware-type query.
        optionalData = new BeanParamData[] {
        		new BeanParamData( (short)0x00AD, "0", "0", "", (short) 0),
        };
        // Widgets must exist before myInit and the setters touch them, and isIndexer2 must be read
        // before myInit, which uses it to show or hide the jump controls.
        initComponents();
        isIndexer2 = bean.getIsGen2();
        myInit();
    }
    
    private void myInit(){
        // Raised while the combo boxes are filled, because selection changes on a JComboBox fire
        // its ActionListener and the handlers would otherwise treat them as user edits.
        m_inhibitGuiEvents=true;
        
       GuiUtilities.setupComboBox(inputComboBox, AmplifierConstants.inputNumberChoices);
       
       //initialize sequence choices
        for (int i = 0; i< MAX_INDEX_COUNT; ++i){
           // Item text equals its index, so the selected index is the sequence number that the
           // handlers shift into bits 11–15.
           jumpSeqComboBox.addItem(""+ i);
        }
        
        //hide gui objects for the amplifiers for the newer gen2 amps 
       useErrorHandlingRadioButton.setVisible(isIndexer2);
       // The jump choice, its labels, the sequence combo and the step field are shown only when
       // the bean reports a gen2 controller.
       jumpToSequenceRadioButton.setVisible(isIndexer2);
       stepNumberLabel.setVisible(isIndexer2);
       stepTextField.setVisible(isIndexer2);
       jumpLabel1.setVisible(isIndexer2);
       jumpLabel2.setVisible(isIndexer2);
       jumpSeqComboBox.setVisible(isIndexer2);
       
       
       
       
        // Lowered only after every widget has its initial content.
        m_inhibitGuiEvents=false;

   
    }

    /**
     * Get the input pin number, 0 for Input 1
     *
     * @return int input pin number.
     */
    public int getInputPin() {
   		// Reads the stored config rather than the combo box, so it returns the last accepted pin;
   		// inputComboBoxActionPerformed relies on this to restore a rejected selection. With the
   		// default 97, 97 & 31 = 1.
   		return paramData[INDEX_SETUP_CFG].getAmpValueInt() & INPUT_PIN_NUM_BIT_MASK;
   	}

    /**
     * Set the input pin number, 0 for Input 1
	 * @param pin int
	 */
	public void setInputPin(int pin) {
		// Clears the five pin bits and ORs in pin as given, so pin is expected to be a combo index
		// that fits those bits; e.g. 97 with pin 3 gives (97 & ~31) | 3 = 99. No event is sent to
		// the bean.
		m_useToCfg = (m_useToCfg & ~INPUT_PIN_NUM_BIT_MASK) | pin;
   		paramData[INDEX_SETUP_CFG].setAmplifierValue(Integer.toString(m_useToCfg));

		// sync GUI
		inputComboBox.setSelectedIndex(pin);
	}

	/**
	 * Get the edge triggered/level triggered setting.
	 *
	 * @return boolean Returns true for edge triggered, false for level triggered.
	 */
	public boolean isEdgeTriggered() {
   	  // Decoded from the stored config, not from the radio buttons.
   	  int cfg = paramData[INDEX_SETUP_CFG].getAmpValueInt();
   		return (cfg & EDGE_TRIGGERED_BIT_MASK) == EDGE_TRIGGERED_BIT_MASK;
   	}

	/**
	 * Set the trigger type.
     *
	 * @param et boolean (true = edge triggered, false = level triggered)
	 */
	public void setEdgeTriggered(boolean et) {
		
		// Only the edge bit changes; pin, state, time-out and sequence bits keep their values.
		if (et)
			m_useToCfg |=EDGE_TRIGGERED_BIT_MASK;
		else
			m_useToCfg &= ~EDGE_TRIGGERED_BIT_MASK;

		// Mirrors the bit field into the config record so getParamData and later events see it;
		// this setter does not notify the bean.
		paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
		
		// sync GUI
		if (et) {
			// Selecting one button of triggerButtonGroup deselects the other, and the hi/lo labels
			// are switched to match the mode.
			edgeRadioButton.setSelected(et);
			setActiveEdgeText();
		} else {
			levelRadioButton.setSelected(!et);
			setActiveLevelText();
		}

	}

	/**
	 * Is rising.
     *
	 * @return A boolean value, true if the active state bit is set (rising edge or high level).
	 */
	public boolean isRising() {
   	  // True means rising edge under edge triggering and high level under level triggering.
   	  int cfg = paramData[INDEX_SETUP_CFG].getAmpValueInt();
		return (cfg & ACTIVE_STATE_BIT_MASK) == ACTIVE_STATE_BIT_MASK;
   	}

	/**
	 * Sets the active state (rising edge or high level).
	 *
	 * @param r A boolean value.
	 */
	public void setRising( boolean r) {

                    
		// sync new config value data
		if (r)
			m_useToCfg |= ACTIVE_STATE_BIT_MASK;
		else
			m_useToCfg &= ~ACTIVE_STATE_BIT_MASK;

		// Stores the updated bit field in the config record without sending an event.
		paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);

		// sync GUI
		hiRadioButton.setSelected(r);
		// Both buttons are set explicitly so the group always shows the stored state.
		loRadioButton.setSelected(!r);

	}

	/**
	 * Get the step Number
	 *
	 * @return int step.
	 */
	public int getStep() {
		// The value is zero-based, as stored; Integer.parseInt throws NumberFormatException if the
		// record holds non-integer text.
		return Integer.parseInt(paramData[INDEX_STEP].getAmplifierValue());
   	}

	/**
	 * Sets the step value for sequence jump
	 *
	 * @param step A step to set.
	 */
	public void setStep (int step) {
            // The field shows one more than the stored value: setStep(0) shows "1", setStep(4)
            // shows "5".
            paramData[INDEX_STEP].setAmplifierValue(Integer.toString(step));
            //displayed step number is one based
            stepTextField.setText(String.valueOf(step+1));
	}

	/**
	 * Gets the BeanParamData array.
     *
	 * @return A BeanParamData array.
	 */
	public BeanParamData[] getParamData() {
		// Returns the panel's own array, so the caller sees, and can change, the live records.
		return paramData;
	}

	/**
	 * Gets the custom BeanParamData array  in particular order needed for saving.
     *
	 * @return A BeanParamData array.
	 */
	public BeanParamData[] getSaveParamData() {
            // A new two-element array holding the time-out record then the step record; hardware
            // type and config are not part of it, and the records themselves are shared.
            BeanParamData[] saveParamData={paramData[INDEX_TIME],paramData[INDEX_STEP]};
            return saveParamData;
	}    
	/**
	 * Gets the optional BeanParamData array.
     *
	 * @return A BeanParamData array.
	 */
	public BeanParamData[] getOptionalData() {
		return optionalData;
	}

	/**
	 * Sets the CvmOpMode.
     *
	 * @param opMode A short value.
	 */
	public void setCVMOpMode(short opMode) {
		// Any opMode above 0 disables editing; 0 or a negative value leaves the controls enabled.
		boolean enabled = true;

		// change modes if not disable
		if (opMode > 0) {
			enabled = false;
		}

		// set widget enable states.
		inputLabel.setEnabled(enabled);
		// Input, trigger, state and time-out controls follow enabled directly; the dependent
		// groups are handled below.
		inputComboBox.setEnabled(enabled);

		triggerLabel.setEnabled(enabled);
		edgeRadioButton.setEnabled(enabled);
		levelRadioButton.setEnabled(enabled);

		stateLabel.setEnabled(enabled);
		hiRadioButton.setEnabled(enabled);
		loRadioButton.setEnabled(enabled);
		
		timeOutCheckBox.setEnabled(enabled);
		useErrorHandlingRadioButton.setEnabled(enabled);
		jumpToSequenceRadioButton.setEnabled(enabled);
		stepTextField.setEnabled(enabled);
		stepNumberLabel.setEnabled(enabled);

		// if not enabled disable sub objects
		if (!enabled) {
                  // When disabled, the time-out fields and sequence fields are turned off whatever
                  // the checkbox and radio selections are.
                  enableTimeOutGui(enabled);
                  enableSequenceGui(enabled);
                            		} else{
                  // When enabled, the time-out group follows the checkbox and the sequence group
                  // follows the jump radio; enableSequenceGui forces false while the jump radio is
                  // disabled, so sequence fields end up enabled only with time-out checked and
                  // jump selected.
                  enableTimeOutGui(timeOutCheckBox.isSelected());
		  enableSequenceGui(jumpToSequenceRadioButton.isSelected());		
                
                }
	}


	/**
	 * Updates the GUI with the correct values of
	 * the CVM command object
     *
	 * @param d BeanParamData.
	 *
	 */
	public void updateGUI (BeanParamData d) {

		// Dispatches on the record id; ids other than the four below are ignored.
		switch(d.getId()) {
			case 0x00AD: // Hardware type
                                // The input count comes from HardwareInfo for the current hardware
                                // type, not from the value carried in d.
                                short m_numberOfInputs =HardwareInfo.getInputPinCount(HardwareInfo.getHardwareType());
                                //Rebuild combo box if inputs have changed
                                m_inhibitGuiEvents=true;
                                // The list is rebuilt to that count with events inhibited, so the
                                // selection changes below do not reach
                                // inputComboBoxActionPerformed; a stored pin past the new count,
                                // e.g. index 5 with 4 inputs, is rewritten to index 1 before
                                // selecting.
                                GuiUtilities.setupComboBox(inputComboBox, AmplifierConstants.inputNumberChoices, m_numberOfInputs);
                                //Restore the selection for the rebuilt combo box
                                if(getInputPin()<m_numberOfInputs)
                                	inputComboBox.setSelectedIndex(getInputPin());
                                else{
                                	//reset pin to 1
                                	setInputPin(1);
                                	inputComboBox.setSelectedIndex(1);
                                }
                                
                                // Lowered only after the selection is restored.
                                m_inhibitGuiEvents=false;

                                // Incoming hardware data goes into optionalData[0], the record
                                // sent with the query below.
                                copyOptionalData(0, d);
                                //Query the amplifier type while it is still unknown
                                if(d.getAmplifierValue().compareTo("0")==0){
                                    // While the amplifier value is exactly "0", the type is asked
                                    // for again with event type 7; numberOfTries is zeroed only in
                                    // the constructor, so at most three queries are sent over the
                                    // panel's life.
                                    if(numberOfTries<3){
                                        numberOfTries++;
                                        guiDataChanged((short) 7,
                        	                           optionalData[0]);
                                    }

                                }

			      break;
		    case 0x1025: // Config settings
                                // setNewConfig updates the controls and may clear bits that do not
                                // apply, such as the jump bit when isIndexer2 is false.
                                setNewConfig(d.getAmpValueInt());
                                // Writes the adjusted bit field back into d, which also changes
                                // the caller's record, so copyBeanData stores the value
                                // setNewConfig kept rather than the raw one.
                                d.setAmplifierValue(m_useToCfg);
			        copyBeanData(INDEX_SETUP_CFG,d);
			    break;

		    // A time-out given as a register is shown as "R" plus the register number; otherwise
		    // the millisecond value is shown as stored.
		    case 0x1006: // Time Out period ms
                        if (d.isRegister())
                            timeOutTextField.setText("R" + d.getRegister());
                        else
       		            timeOutTextField.setText(d.getAmplifierValue());
                        // Copies user value, amplifier value, units and register into the stored
                        // time-out record after the field is updated.
                        copyBeanData(INDEX_TIME,d);
			break;

			case 0x1028: 
                        // The incoming step is zero-based; setStep shows it plus one, then
                        // copyBeanData replaces the whole stored record with d's fields.
                        setStep(d.getAmpValueInt());
                        copyBeanData(INDEX_STEP,d);
			break;

		}

	}//End updateGUI
	
	
	/**
	 * Refresh existing gui with new config value
     *
	 * @param config  Configuration value
	 *
	 */
	
	public void setNewConfig( int config){
		
		//apply data to bit field
		m_useToCfg = config;
		// Held for the whole decode so the selections made below are not treated as user edits.
		m_inhibitGuiEvents=true;
		// input value is the combo box index
		int val = m_useToCfg & INPUT_PIN_NUM_BIT_MASK;
               
		// Pin bits map directly to the combo index; the default 97 selects index 1.
		inputComboBox.setSelectedIndex(val);
		// Active-state bit drives hi/lo; the labels are chosen only after the trigger mode is
		// known.
		boolean b = (m_useToCfg & ACTIVE_STATE_BIT_MASK) == ACTIVE_STATE_BIT_MASK;
         //set visual indication of High,Low or Rising falling.
                
		hiRadioButton.setSelected(b);
		loRadioButton.setSelected(!b);

		// Edge bit drives the trigger buttons, and the selected one decides whether hi/lo read
		// Rising/Falling or Hi/Lo.
		b = (m_useToCfg & EDGE_TRIGGERED_BIT_MASK) == EDGE_TRIGGERED_BIT_MASK;
		//set visual indication of Trigger Level or Edge.
		edgeRadioButton.setSelected(b);
		levelRadioButton.setSelected(!b);
             if (levelRadioButton.isSelected()) {
                    setActiveLevelText();

                } else
                    setActiveEdgeText();


		// Time-out bit sets the checkbox and enables or disables the time-out field and the two
		// on-time-out choices.
		b = (m_useToCfg & TIME_OUT_BIT_MASK) == TIME_OUT_BIT_MASK;
                timeOutCheckBox.setSelected(b);
		enableTimeOutGui(b);

                if(isIndexer2)
                  b = (m_useToCfg & USE_SEQUENCE_BIT_MASK) == USE_SEQUENCE_BIT_MASK;
                else{
                    // Without isIndexer2 the jump choice is never kept: error handling is selected
                    // and the use-sequence bit is cleared.
                    b = false;
                    m_useToCfg = (short)(m_useToCfg & ~USE_SEQUENCE_BIT_MASK); //Make sure jump to is cleared
                }
			// The radio selection mirrors b; enableSequenceGui then turns the sequence fields on
			// only if the jump radio is enabled, i.e. time-out is checked.
			if (b)
				jumpToSequenceRadioButton.setSelected(true);
			else
				useErrorHandlingRadioButton.setSelected(true);
			//would also set step number and jump to sequence
                        enableSequenceGui(b);

                        //find out the sequence index 
			int ind = m_useToCfg;
			// Example: a config holding 10240 in bits 11–15 gives 10240 >> 11 = 5, selecting item
			// "5".
			ind = ind & SEQUENCE_NUMBER_BIT_MASK;
			ind = ind>>11;
			if (ind<MAX_INDEX_COUNT && ind>=0){
                            jumpSeqComboBox.setSelectedIndex(ind);
                        }else{
                            m_useToCfg = (short)(m_useToCfg & ~SEQUENCE_NUMBER_BIT_MASK);                            
                            jumpSeqComboBox.setSelectedIndex(0);
                        }

		// Events are re-allowed, then the adjusted bit field is stored in the config record; no
		// event is sent to the bean.
		m_inhibitGuiEvents=false;
                paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
	}
        /**
         * 
         * Refresh timeout value
         * @param d new value
         */
        public void setTimeoutValue(int d){
            //update amplifier param
            paramData[INDEX_TIME].setAmplifierValue(Integer.toString(d));
            // Only the amplifier value and the field text change; the user value and any register
            // reference are left as they were, and no event is sent.
            timeOutTextField.setText(Integer.toString(d));
        }
        /**
         * This method updates the GUI with the correct values of
         * the old config object for Model 200
         *
         * @param config int, a short value.
         */

	public void setOldConfig(int config){

                // The new bit field is built from zero, so only the fields translated below
                // survive. Example: old config 243 (pin 3, edge 16, active 32, time-out 64, use
                // sequence 128) becomes 3 | 32 | 64 | 128 | 256 = 483 with isIndexer2, or 227
                // without.
                m_useToCfg = 0;

                // Held until the end so the combo selections below are not treated as user edits.
                m_inhibitGuiEvents = true;


                //use const to get value
                int val = config & INPUT_PIN_NUM_BIT_MASK_OLD;

                // Old layout has four pin bits, so the index is 0–15.
                inputComboBox.setSelectedIndex(val);
                
                m_useToCfg = (short)val;
     
                //active state
                boolean b = (config & ACTIVE_STATE_BIT_MASK_OLD) == ACTIVE_STATE_BIT_MASK_OLD;
                
                // Each old flag is tested at its old position and, if set, ORed in at its new
                // position; here old 32 becomes new 64.
                hiRadioButton.setSelected(b);
                loRadioButton.setSelected(!b);
                if (b)
                    m_useToCfg |= ACTIVE_STATE_BIT_MASK;
                  
      
                //edge triggered /level
                b = (config & EDGE_TRIGGERED_BIT_MASK_OLD) == EDGE_TRIGGERED_BIT_MASK_OLD;
		//set visual indication of Trigger Level or Edge.
		edgeRadioButton.setSelected(b);
		levelRadioButton.setSelected(!b);
		// Old edge bit 16 becomes new edge bit 32.
		if (b)
                    m_useToCfg |= EDGE_TRIGGERED_BIT_MASK;

             // Labels follow the trigger mode decoded just above.
             if (levelRadioButton.isSelected()) {
                    setActiveLevelText();

                } else
                    setActiveEdgeText();
                 
                //use time out
                b = (config & TIME_OUT_BIT_MASK_OLD) == TIME_OUT_BIT_MASK_OLD;                               
		// Old time-out bit 64 becomes new bit 128 and sets the checkbox and time-out fields.
		timeOutCheckBox.setSelected(b);
		enableTimeOutGui(b);
		if (b)
                    m_useToCfg |= TIME_OUT_BIT_MASK;
                
                
                //use sequence
                if(isIndexer2 && (config & USE_SEQUENCE_BIT_MASK_OLD) == USE_SEQUENCE_BIT_MASK_OLD){
                	// The jump choice is kept only when isIndexer2 is true and the old
                	// use-sequence bit 128 is set; it becomes new bit 256.
                	b = true;
                	m_useToCfg |= USE_SEQUENCE_BIT_MASK;
                }else{
                    b = false;
                    m_useToCfg = (short)(m_useToCfg & ~USE_SEQUENCE_BIT_MASK); //Make sure jump to is cleared
                }
 			// The radio shows the decoded choice, and enableSequenceGui turns the sequence fields
 			// on only if the jump radio is enabled.
 			if (b)
 				jumpToSequenceRadioButton.setSelected(true);
 			else
 				useErrorHandlingRadioButton.setSelected(true);
                        enableSequenceGui(b);
                
                //find out the sequence index 
			int ind = config;
			// The sequence number sits at bits 11–15 in both layouts, so it is read from the old
			// config and copied without shifting; old bits 10240 select item "5" and are kept as
			// 10240.
			ind = ind & SEQUENCE_NUMBER_BIT_MASK;
			ind = ind>>11;
			if (ind<MAX_INDEX_COUNT && ind>=0){
				jumpSeqComboBox.setSelectedIndex(ind);
				// config is reduced to its sequence bits before being ORed in, so no old flag bits
				// leak into the new layout.
				config = config & SEQUENCE_NUMBER_BIT_MASK;
				m_useToCfg |= config;
			}
			else{
				m_useToCfg = (short)(m_useToCfg & ~SEQUENCE_NUMBER_BIT_MASK);
				jumpSeqComboBox.setSelectedIndex(0);
			}

                // Events are re-allowed only after every control reflects the translated value.
                m_inhibitGuiEvents = false;

                // The translated value, not the old one, is what the config record holds
                // afterwards.
                paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);

	}//End setOldConfig

	
	/**
	 * Enable the timeout value gui objects
     *
	 * @param b A boolean
	 */
	private void enableTimeOutGui( boolean b){
            
		// The time-out value field, its labels and both on-time-out choices follow b together.
		timeOutLabel.setEnabled(b);
		timeOutTextField.setEnabled(b);
		timeOutUnitsLabel.setEnabled(b);
		useErrorHandlingRadioButton.setEnabled(b);
		jumpToSequenceRadioButton.setEnabled(b);
                
		// Turning time-out off also turns off the sequence fields; turning it on enables them only
		// when the jump choice is selected.
		if (!b)
			enableSequenceGui(false);
		else if (jumpToSequenceRadioButton.isSelected())
			enableSequenceGui(true);
	}


	/**
	 * Enable the squence mumber value gui objects, including step number
     *
	 * @param b A boolean
	 */
	private void enableSequenceGui( boolean b){
		// Sequence fields cannot be enabled while the jump radio is disabled, so callers must
		// enable that radio first, as enableTimeOutGui does.
		if(!jumpToSequenceRadioButton.isEnabled())
			b=false;
		// Labels, sequence combo and step field follow the same flag.
		jumpLabel1.setEnabled(b);
		jumpLabel2.setEnabled(b);
		jumpSeqComboBox.setEnabled(b);
		stepTextField.setEnabled(b);
		stepNumberLabel.setEnabled(b);
	}

	/**
	 * Copies user value, amplifier value, units and register; the target keeps its own id.
	 */
	private void copyOptionalData(int index, BeanParamData d) {
        optionalData[index].setUserValue(d.getUserValue());
        optionalData[index].setAmplifierValue(d.getAmplifierValue());
        optionalData[index].setUnits(d.getUnits());
        optionalData[index].setRegister(d.getRegister());
	}

	/**
	 * Same copy into paramData; callers pass the index whose record id matches d.
	 */
	private void copyBeanData(int index, BeanParamData d) {
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
	}

	/**
	 * Sets the strings for gui when edge triggering option slected
     *
	 */
	void setActiveEdgeText() {
            // Edge mode: the state buttons read Rising/Falling with mnemonics R and F.
            hiRadioButton.setText(this.RISING_EDGE);
                loRadioButton.setText(this.FALLING_EDGE);
                hiRadioButton.setMnemonic('R');
                loRadioButton.setMnemonic('F');
                 hiRadioButton.setToolTipText("Wait for input rising edge.");
                loRadioButton.setToolTipText("Wait for input falling edge.");
	}

	/**
	 * Sets the strings for gui when level triggering option slected
     *
	 */
	void setActiveLevelText() {
            	// Level mode: the state buttons read Hi/Lo with mnemonics H and L.
            	hiRadioButton.setText(this.HI_LEVEL);
                loRadioButton.setText(this.LO_LEVEL);
                hiRadioButton.setMnemonic('H');
                loRadioButton.setMnemonic('L');
                hiRadioButton.setToolTipText("Wait for input Hi Level.");
                loRadioButton.setToolTipText("Wait for input Lo Level.");
	}

	/**
	 * Gui events for input combo box
     *
	 * @return true if user input is correct.
	 */
	boolean inputComboBox_actionPerformed() {

		// Returns false both when events are inhibited and when the selection is rejected, and
		// leaves the stored config unchanged in either case.
		if(m_inhibitGuiEvents) return false;

		// Here we must make sure that the user doesn't select input pins 7 or 8 on a 526
                if (Short.parseShort(paramData[INDEX_HW_TYPE].getAmplifierValue()) == 526
                        && (inputComboBox.getSelectedIndex() == 6 || inputComboBox.getSelectedIndex() == 7)){
                // When the stored hardware-type value is 526, indices 6 and 7 are refused; with
                // index 0 being Input 1 these are IN7 and IN8.
                JOptionPane.showMessageDialog(null, "IN7 and IN8 are not available\n on this amplifier.",
                        "Input Unavailable Warning", JOptionPane.WARNING_MESSAGE);

                return false;
              }

		// clear the first 5 bits and store the combo index there.
		m_useToCfg = m_useToCfg & ~INPUT_PIN_NUM_BIT_MASK;
		// Example: config 99 with index 2 selected gives (99 & ~31) | 2 = 98.
		m_useToCfg |= inputComboBox.getSelectedIndex();
		
		// User value and amplifier value are both set to the same decimal text of the bit field.
		paramData[INDEX_SETUP_CFG].setUserValue(Integer.toString(m_useToCfg));
		paramData[INDEX_SETUP_CFG].setAmplifierValue(Integer.toString(m_useToCfg));

		// Event type 3 sends the config record to the bean; the other user-edit handlers in this
		// panel use the same type.
		guiDataChanged((short) 3, paramData[INDEX_SETUP_CFG]);
                return true;
	}

	/**
	 * Sets the value of USE SEQUENCE  bit field
     *
	 */
	private void useJumpTo(){
		// The use-sequence bit follows whichever of the two on-time-out radios is selected.
		if (jumpToSequenceRadioButton.isSelected()){
			m_useToCfg |= USE_SEQUENCE_BIT_MASK;
			}
		else{
			m_useToCfg &= ~USE_SEQUENCE_BIT_MASK;
			}
		paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
		// Notifies the bean with the updated config record.
		guiDataChanged((short) 3,
				       paramData[INDEX_SETUP_CFG]);
	}

	/**
	 * Parameter check for time out text field
     *
	 */
	void timeOutTextField_actionPerformed() {
		// check for register
		if (checkSetIfRegister(INDEX_TIME,timeOutTextField))
                    return;
		// Only plain integers from 0 to 1000000 inclusive are accepted; "1000001" and "-1" are
		// refused, "0" is accepted.
		try {
			int x = Integer.parseInt(timeOutTextField.getText());
			// Events stay inhibited while the warning shows and the text is restored, so the
			// focusLost handler, which checks the flag, ignores the focus change and the restored
			// text.
			if (x > 1000000) {
                            m_inhibitGuiEvents=true;
                            String Title = "Time Out";
                            Object[] message = {"Value over valid range."};
                            JOptionPane.showMessageDialog(null, message, Title, javax.swing.JOptionPane.WARNING_MESSAGE);
                            // The field reverts to the stored user value, formatted by
                            // CvmBeanUtils.fieldText.
                            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
                            m_inhibitGuiEvents=false;
                            return;
			}

			if (x < 0) {
                            m_inhibitGuiEvents=true;
                            String Title = "Time Out";
                            Object[] message= { "Value under valid range."};
                            JOptionPane.showMessageDialog(null, message, Title, javax.swing.JOptionPane.WARNING_MESSAGE);
                            timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
                            m_inhibitGuiEvents=false;
                            return;
			}
		}
		catch (NumberFormatException ex) {
                    // Reached for empty text, non-digits, or a number beyond int range.
                    m_inhibitGuiEvents = true;
                    String Title = "Delay Time";
                    Object[] message={"Integer values only. "};
                    JOptionPane.showMessageDialog(null, message, Title, javax.swing.JOptionPane.WARNING_MESSAGE);
                    timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
                    m_inhibitGuiEvents=false;
                    return;
		}
               
		// An accepted number replaces any earlier register reference; -1 marks the record as
		// holding no register.
		paramData[INDEX_TIME].setRegister(-1);
		// User and amplifier values are the same because the field is already in milliseconds.
		paramData[INDEX_TIME].setUserValue(timeOutTextField.getText());
		paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());

		// Notifies the bean with the updated time-out record.
		guiDataChanged((short) 3, paramData[INDEX_TIME]);
		// Moving focus away fires focusLost. The text now equals the stored amplifier value, so it
		// is not processed again. Focus moves only while the field still has it.
		if (timeOutTextField.isFocusOwner())
			inputComboBox.requestFocus();
	}

	/**
	 * Check if user  has regsiter name for value and store it if it is.
     *
     * @param param Number for BeanParamData array.
	 * @param registerValTextField A param text field.
	 *
	 * @return True if contains a valid register name else false is returned
	 */
	private boolean checkSetIfRegister(int param, JTextField registerValTextField) {

		// registerNumber returns -1 for text that is not a register name. A register left from an
		// earlier entry is kept here and cleared by the caller once the numeric value is accepted.
		int register = CvmBeanUtils.registerNumber (registerValTextField.getText());
		// registerNumber gives -1 for text that is not a register name; the caller then treats the
		// text as a number.
		if (register == -1) {
			return false;
		}
		// Stores the register in the record; the amplifier and user values are left unchanged.
		paramData[param].setRegister( register);
		// Rewrites the field into the form "R" plus the register number.
		registerValTextField.setText("R"+register);
		// The bean is told about the register change before true tells the caller to skip numeric
		// parsing.
		guiDataChanged((short) 3,
							paramData[param]);
		
		return true;
	}

	/**
	 * Sends notice to Bean class that values on gui have changed.
     *
     * @param eventType Type of event.
     * @param d BeanParamData (used to set CvmDataEvent.setParamData)
	 */
	private void guiDataChanged( short eventType, BeanParamData d) {
		// The event's source is the owning bean, and it carries the record object itself rather
		// than a copy.
		CvmDataEvent evt= new CvmDataEvent(cvmBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
                // Delivery to listeners is left to the bean's fireDataEvent.
                cvmBean.fireDataEvent(evt);
	}

	//Added to handle User input of Step number
	private void stepTextField_ActionPerformed() {
		boolean hasError = false;
		// The initial 1 is kept only when parsing fails, and then hasError is already true.
		short val = 1;
		try {
			val = Short.parseShort(stepTextField.getText());
			// The shown step must be 1 to 255, so the stored zero-based value is 0 to 254.
			hasError = ((val > 255) | (val < 1));
		} catch (NumberFormatException ex) {
			// Empty text, non-digits, or a number beyond short range.
			hasError = true;
		}

		if (hasError) {
			// Inhibits events while the warning is shown and the field is rewritten, so the
			// focusLost handler ignores them.
			m_inhibitGuiEvents = true;
			String Title = "Parameter Error";

			Object[] message= { "Value out of range. \nMinimum 1 Maximum 255"};

			JOptionPane.showMessageDialog(null, message, Title, javax.swing.JOptionPane.WARNING_MESSAGE);

			// Display the original value

			short step = Short.parseShort(paramData[INDEX_STEP].getAmplifierValue());
			// Restores the stored zero-based step plus one, the form the field shows.
			step +=1;
			stepTextField.setText(String.valueOf(step));

			m_inhibitGuiEvents = false;
			return;
		}
		
		// Example: typing "5" stores 4; the user value and register of the step record are not
		// changed.
		paramData[INDEX_STEP].setAmplifierValue(val-1);
		
		// Notifies the bean with the updated step record.
		guiDataChanged((short) 3,
							paramData[INDEX_STEP]);
	}

	  /**
	   * Indentation helper; delegates to HardwareInfo.pad for the prefix used on each summary
	   * line.
	   */
	  private String pad(int i) {
	    return HardwareInfo.pad(i);
	  }
          
          /**
           * Builds summary lines from the current widget state, each ending in "\r", as an
           * ArrayList of Strings.
           */
          public ArrayList getDocText(){
              ArrayList docTxt=new ArrayList();
             // The input is printed one-based: combo index 0 prints "In1".
             String str = pad(4) + "Wait For Input In" + (inputComboBox.getSelectedIndex() + 1) + ", ";
              str += "Trigger  ";
              // Trigger mode comes from the edge radio.
              if (edgeRadioButton.isSelected()) {
                str += "Edge, ";
              }
              else{
                  str += "Level, ";
              }
              str += "Active State  ";

              // Prints the label currently on the selected state button, so it reads
              // Rising/Falling or Hi/Lo according to the trigger.
              if (hiRadioButton.isSelected()) {
                str += hiRadioButton.getText() + ", ";
              }
              else {
                str += loRadioButton.getText() + ", ";
              }

		str += "\r";
		docTxt.add(str);

                // A time-out line is added only when the checkbox is set; with jump selected a
                // second line adds the sequence and step, e.g. "Jump to Sequence 5, Step 3".
                if(timeOutCheckBox.isSelected()){
                    str=pad(4) + "Use Time Out " + timeOutTextField.getText() + " ms, ";
                    if(useErrorHandlingRadioButton.isSelected()){
                        str+=useErrorHandlingRadioButton.getText();
                    } else{
                        // The jump case ends the time-out line here so the sequence and step go on
                        // a line of their own.
                        str+="Use Jump To Seq., ";
                        str += "\r";
                        docTxt.add(str);
                        // The sequence is the combo index, which equals its item text; the step is
                        // the field text, already one-based.
                        str=pad(4) + "Jump to Sequence " + jumpSeqComboBox.getSelectedIndex() + ", ";
                        str+="Step " + stepTextField.getText();
                    }
                    str += "\r";
                    docTxt.add(str);
                }

		// The list holds one line, or two or three when time-out is used.
		return docTxt;
	  }

    /**
     * Creates the widgets, sets their initial text and selections, attaches listeners that forward
     * to the handler methods below, and lays them out with GroupLayout.
     */
    private void initComponents() {
      // create components
      triggerButtonGroup = new ButtonGroup();
      // Three groups make trigger, active state and the on-time-out choice each mutually
      // exclusive.
      stateButtonGroup = new ButtonGroup();
      timeOutButtonGroup = new ButtonGroup();
      inputComboBox = new JComboBox();
      edgeRadioButton = new JRadioButton();
      levelRadioButton = new JRadioButton();
      hiRadioButton = new JRadioButton();
      loRadioButton = new JRadioButton();
      triggerLabel = new JLabel();
      stateLabel = new JLabel();
      inputLabel = new JLabel();
      timeOutCheckBox = new JCheckBox();
      timeOutLabel = new JLabel();
      timeOutTextField = new JTextField();
      timeOutUnitsLabel = new JLabel();
      useErrorHandlingRadioButton = new JRadioButton();
      jumpToSequenceRadioButton = new JRadioButton();
      jumpLabel1 = new JLabel();
      jumpLabel2 = new JLabel();
      jumpSeqComboBox = new JComboBox();
      stepNumberLabel = new JLabel();
      stepTextField = new JTextField();

      // Placeholder items; myInit and updateGUI replace them through GuiUtilities.setupComboBox.
      inputComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      inputComboBox.setToolTipText("Select desired input.");
      // Selection changes, including programmatic ones, reach inputComboBoxActionPerformed, which
      // is why the setters raise m_inhibitGuiEvents.
      inputComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          inputComboBoxActionPerformed(evt);
        }
      });

      edgeRadioButton.setMnemonic('e');
      // Edge and Rising are selected at start, matching the edge and active-state bits of the
      // default config 97.
      edgeRadioButton.setSelected(true);
      edgeRadioButton.setText("Edge");
        edgeRadioButton.setToolTipText("Wait for input edge.");
      edgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      edgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
      triggerButtonGroup.add(edgeRadioButton);
      edgeRadioButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          edgeRadioButtonActionPerformed(evt);
        }
      });

      levelRadioButton.setMnemonic('v');
      levelRadioButton.setText("Level");
        levelRadioButton.setToolTipText("Wait for input level.");
      levelRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      levelRadioButton.setMargin(new Insets(0, 0, 0, 0));
      triggerButtonGroup.add(levelRadioButton);
      levelRadioButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          levelRadioButtonActionPerformed(evt);
        }
      });

      hiRadioButton.setMnemonic('R');
      hiRadioButton.setSelected(true);
      hiRadioButton.setText("Rising");
        hiRadioButton.setToolTipText("Wait for input rising edge.");
      hiRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      hiRadioButton.setMargin(new Insets(0, 0, 0, 0));
      stateButtonGroup.add(hiRadioButton);
      hiRadioButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          hiRadioButtonActionPerformed(evt);
        }
      });

      loRadioButton.setMnemonic('F');
      loRadioButton.setText("Falling");
        loRadioButton.setToolTipText("Wait for input falling edge.");
      loRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      loRadioButton.setMargin(new Insets(0, 0, 0, 0));
      stateButtonGroup.add(loRadioButton);
      loRadioButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          loRadioButtonActionPerformed(evt);
        }
      });

      triggerLabel.setText("Trigger:");

      stateLabel.setText("Active State:");

      inputLabel.setDisplayedMnemonic('I');
      inputLabel.setLabelFor(inputComboBox);
      inputLabel.setText("Input:");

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

      timeOutTextField.setHorizontalAlignment(JTextField.TRAILING);
      // "1000" equals the initial time-out record value, so leaving the field unchanged does not
      // trigger validation.
      timeOutTextField.setText("1000");
      timeOutTextField.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          timeOutTextFieldActionPerformed(evt);
        }
      });
      // Losing focus commits the time-out field the same way Enter does, but only if the text
      // differs from the stored value.
      timeOutTextField.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent evt) {
          timeOutTextFieldFocusLost(evt);
        }
      });

      timeOutUnitsLabel.setText("ms");
      timeOutUnitsLabel.setText("ms");

      useErrorHandlingRadioButton.setMnemonic('e');
      // Error handling is selected at start, matching the clear use-sequence bit of the default
      // config.
      useErrorHandlingRadioButton.setSelected(true);
      useErrorHandlingRadioButton.setText("Use Error Handling on time out");
      useErrorHandlingRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      useErrorHandlingRadioButton.setMargin(new Insets(0, 0, 0, 0));
      timeOutButtonGroup.add(useErrorHandlingRadioButton);
      useErrorHandlingRadioButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          useErrorHandlingRadioButtonActionPerformed(evt);
        }
      });

      jumpToSequenceRadioButton.setMnemonic('j');
      jumpToSequenceRadioButton.setText("Use Jump to Sequence on time out");
      jumpToSequenceRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jumpToSequenceRadioButton.setMargin(new Insets(0, 0, 0, 0));
      timeOutButtonGroup.add(jumpToSequenceRadioButton);
      jumpToSequenceRadioButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jumpToSequenceRadioButtonActionPerformed(evt);
        }
      });

      jumpLabel1.setText("On time Out");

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

      stepNumberLabel.setText("Step Number:");

      stepTextField.setHorizontalAlignment(JTextField.TRAILING);
      // "1" equals the initial stored step 0 plus one, so leaving the field unchanged does not
      // trigger validation.
      stepTextField.setText("1");
      stepTextField.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          stepTextFieldActionPerformed(evt);
        }
      });
      // Losing focus commits the step field the same way Enter does, but only if the text changed.
      stepTextField.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent evt) {
          stepTextFieldFocusLost(evt);
        }
      });

      // Horizontal group places labels and their controls side by side; vertical group stacks
      // input, trigger, state, time-out, on-time-out choices, sequence and step rows.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
              .addContainerGap()
              .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(triggerLabel)
                  .add(layout.createSequentialGroup()
                      .add(inputLabel)
                      .add(21, 21, 21)
                      .add(layout.createParallelGroup(GroupLayout.LEADING)
                          .add(inputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .add(layout.createSequentialGroup()
                              .add(layout.createParallelGroup(GroupLayout.LEADING)
                                  .add(layout.createSequentialGroup()
                                      .add(3, 3, 3)
                                      .add(hiRadioButton))
                                  .add(edgeRadioButton))
                              .addPreferredGap(LayoutStyle.RELATED)
                              .add(layout.createParallelGroup(GroupLayout.LEADING)
                                  .add(levelRadioButton)
                                  .add(loRadioButton))))) 
                  .add(stateLabel)
                  .add(layout.createParallelGroup(GroupLayout.LEADING)
                      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                          .addPreferredGap(LayoutStyle.RELATED, 38, GroupLayout.PREFERRED_SIZE)
                          .add(timeOutLabel)
                          .addPreferredGap(LayoutStyle.RELATED)
                          .add(timeOutTextField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.RELATED)
                          .add(timeOutUnitsLabel))
                      .add(layout.createSequentialGroup()
                          .add(timeOutCheckBox)
                          .addPreferredGap(LayoutStyle.RELATED, 85, GroupLayout.PREFERRED_SIZE)))
                  .add(jumpToSequenceRadioButton)
                  .add(useErrorHandlingRadioButton)
                  .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                      .add(layout.createParallelGroup(GroupLayout.LEADING)
                          .add(jumpLabel1)
                          .add(jumpLabel2)
                          .add(stepNumberLabel))
                      .addPreferredGap(LayoutStyle.RELATED, 43, Short.MAX_VALUE)
                      .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                          .add(stepTextField)
                          .add(jumpSeqComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
              .addContainerGap())
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(layout.createParallelGroup(GroupLayout.BASELINE)
                  .add(inputLabel)
                  .add(inputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .add(layout.createParallelGroup(GroupLayout.TRAILING)
                  .add(GroupLayout.LEADING, layout.createSequentialGroup()
                      .addPreferredGap(LayoutStyle.RELATED)
                      .add(triggerLabel))
                  .add(GroupLayout.LEADING, layout.createSequentialGroup()
                      .add(26, 26, 26)
                      .add(layout.createParallelGroup(GroupLayout.BASELINE)
                          .add(edgeRadioButton)
                          .add(levelRadioButton))))
              .add(18, 18, 18)
              .add(stateLabel)
              .addPreferredGap(LayoutStyle.RELATED)
              .add(layout.createParallelGroup(GroupLayout.BASELINE)
                  .add(hiRadioButton)
                  .add(loRadioButton))
              .add(18, 18, 18)
              .add(timeOutCheckBox)
              .addPreferredGap(LayoutStyle.RELATED)
              .add(layout.createParallelGroup(GroupLayout.BASELINE)
                  .add(timeOutLabel)
                  .add(timeOutTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(timeOutUnitsLabel))
              .add(16, 16, 16)
              .add(useErrorHandlingRadioButton)
              .addPreferredGap(LayoutStyle.RELATED)
              .add(jumpToSequenceRadioButton)
              .addPreferredGap(LayoutStyle.RELATED)
              .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jumpLabel1)
                  .add(layout.createSequentialGroup()
                      .add(16, 16, 16)
                      .add(layout.createParallelGroup(GroupLayout.TRAILING)
                          .add(jumpSeqComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .add(jumpLabel2))))
              .addPreferredGap(LayoutStyle.RELATED)
              .add(layout.createParallelGroup(GroupLayout.BASELINE)
                  .add(stepNumberLabel)
                  .add(stepTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addContainerGap())
      );
  }
  
  private void stepTextFieldFocusLost(FocusEvent evt) {
    // Ignored while setters or error dialogs are changing the field.
    if(m_inhibitGuiEvents) return;
	  // Compares the text with the stored zero-based step plus one; only changed text is
	  // validated, so focus moving away does not resend the same value.
	  short step = paramData[INDEX_STEP].getAmpValueShort();
	  ++step;
	  if (stepTextField.getText().compareTo(String.valueOf(step))!=0)
		  stepTextField_ActionPerformed();
  }

  /**
   * Enter in the step field runs the same validation with no change check.
   */
  private void stepTextFieldActionPerformed(ActionEvent evt) {
	  stepTextField_ActionPerformed();
  }

  private void jumpSeqComboBoxActionPerformed(ActionEvent evt) {
    // Ignored while the list is filled or a config is being decoded.
    if(m_inhibitGuiEvents) return;
	
	int val = jumpSeqComboBox.getSelectedIndex();
	// Example: index 5 gives 5 << 11 = 10240, placed in bits 11–15 after they are cleared.
	val = val<<11;
	
  // clear sequence number bits.
	m_useToCfg&= ~SEQUENCE_NUMBER_BIT_MASK;
	// Other bits keep their values, and the result goes into the config record before the event.
	m_useToCfg |= val;
	paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);

	  guiDataChanged((short) 3,
						    paramData[INDEX_SETUP_CFG]);

  }

  private void jumpToSequenceRadioButtonActionPerformed(ActionEvent evt) {
    if(m_inhibitGuiEvents) return;
    // Sequence fields are enabled before the use-sequence bit is set and sent.
    enableSequenceGui(true);
    useJumpTo();
  }

  private void useErrorHandlingRadioButtonActionPerformed(ActionEvent evt) {
    if(m_inhibitGuiEvents) return;
    // Sequence fields are disabled and the use-sequence bit is cleared and sent.
    enableSequenceGui(false);
    useJumpTo();
  }

  private void timeOutTextFieldFocusLost(FocusEvent evt) {
    if(m_inhibitGuiEvents) return;
	// The raw text is compared with the stored amplifier value; a register name such as "R5" never
	// equals it and is always processed again.
	if (timeOutTextField.getText().compareTo(paramData[INDEX_TIME].getAmplifierValue())!=0)
      timeOutTextField_actionPerformed();
  }

  /**
   * Enter in the time-out field runs validation with no change check.
   */
  private void timeOutTextFieldActionPerformed(ActionEvent evt) {
    timeOutTextField_actionPerformed();
  }

  private void timeOutCheckBoxActionPerformed(ActionEvent evt) {
    if(m_inhibitGuiEvents) return;
	// Controls are updated first, then the time-out bit is set or cleared, stored and sent to the
	// bean.
	enableTimeOutGui(timeOutCheckBox.isSelected());
    //store
    if (timeOutCheckBox.isSelected())
		  m_useToCfg |= TIME_OUT_BIT_MASK;
	else
		 m_useToCfg &= ~TIME_OUT_BIT_MASK;
	
	paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);

	guiDataChanged((short) 3, paramData[INDEX_SETUP_CFG]);

  }
  
  /**
   * @param evt
   */
  private void inputComboBoxActionPerformed(ActionEvent evt) {
    // Ignored while myInit, updateGUI or the setters change the selection.
    if(m_inhibitGuiEvents) return;
    //inputComboBox_actionPerformed() returns false if the selection is not valid,
    //in that case restore the previous selection
    if(!inputComboBox_actionPerformed()){
        // A refused choice is undone by selecting the stored pin, with events inhibited so the
        // restore is not processed as a new edit.
        m_inhibitGuiEvents = true;
        //restore original input request
        inputComboBox.setSelectedIndex(getInputPin());
        m_inhibitGuiEvents=false;
    }
  
  
  }

  /**
   * Clears only the active-state bit, stores the bit field and notifies the bean; the other fields
   * keep their values.
   */
  private void loRadioButtonActionPerformed(ActionEvent evt) {
		m_useToCfg &= ~ACTIVE_STATE_BIT_MASK;
		paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
		guiDataChanged((short) 3, paramData[INDEX_SETUP_CFG]);
  }

  /**
   * Sets only the active-state bit, stores the bit field and notifies the bean.
   */
  private void hiRadioButtonActionPerformed(ActionEvent evt) {
		m_useToCfg |= ACTIVE_STATE_BIT_MASK;
		paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
		guiDataChanged((short) 3, paramData[INDEX_SETUP_CFG]);
  }

  /**
   * Clears the edge bit so the command becomes level-triggered, then notifies the bean.
   */
  private void levelRadioButtonActionPerformed(ActionEvent evt) {
	 m_useToCfg &= ~EDGE_TRIGGERED_BIT_MASK;
			
	 paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
			
	 guiDataChanged((short) 3,
						            paramData[INDEX_SETUP_CFG]);

	  // Relabels the state buttons to Hi/Lo after the change is sent.
	  setActiveLevelText();
  
  }

  /**
   * Sets the edge bit so the command becomes edge-triggered, then notifies the bean.
   */
  private void edgeRadioButtonActionPerformed(ActionEvent evt) {
	  m_useToCfg |= EDGE_TRIGGERED_BIT_MASK;
			
	  paramData[INDEX_SETUP_CFG].setAmplifierValue(m_useToCfg);
			
	  guiDataChanged((short) 3,
						            paramData[INDEX_SETUP_CFG]);

      // Relabels the state buttons to Rising/Falling, matching the new trigger mode.
      setActiveEdgeText();

  }
}
