/*
 * Builds a Swing panel that shows and edits six amplifier parameters: scaling, dead band,
 * velocity, accel, decel, and a config value that carries an axis number. Incoming values reach
 * updateGUI, which fills the matching field and copies the data into the panel's own paramData
 * entry. Edits in a field, committed by Enter or focus loss, are written back into that entry and
 * sent as a CvmDataEvent through cvmBean.fireDataEvent. Text naming a register goes out with event
 * type 3 and other text with type 0. isStepper, set by scaling updates, picks the default unit
 * strings, and m_inhibitGuiEvents keeps the scaling focus handler out while a scaling commit runs.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class AnalogPositionModeGUI extends JPanel implements CvmGui
{
	private CvmBean  cvmBean;
	/**
	 * Holds six entries in the order given by the INDEX_ constants; the ids passed to the
	 * constructor are the same ids the updateGUI switch dispatches on.
	 */
	private BeanParamData[]	paramData;
	/**
	 * Set true only for the length of scalingTextField_actionPerformed; ScalingTextField_focusLost
	 * returns at once while it is set, so a focus loss during that commit does not start a second
	 * one.
	 */
	private boolean	   m_inhibitGuiEvents;
	/**
	 * Stays false until a scaling update (id 25) arrives, so default units are the counts strings
	 * before then.
	 */
	private boolean isStepper = false;

	/**
	 * Positions in paramData, mapped to ids as 0 to 25, 1 to 38, 2 to 203, 3 to 204, 4 to 205 and
	 * 5 to 4133.
	 */
	public static final int INDEX_SCALING		= 0;
	public static final int INDEX_DEADBAND		= 1;
	public static final int INDEX_Velocity		= 2;
	public static final int INDEX_Accel			= 3;
	public static final int INDEX_Decel			= 4;
	public static final int INDEX_CONFIG		= 5;
	
    JLabel input1DeadBandUnits = new JLabel();
    JTextField ScalingTextField = new JTextField();
    JTextField DeadBandTextField = new JTextField();
	JCheckBox  InvertCheckBox = new JCheckBox();
    JLabel ScalingUnitsLabel = new JLabel();
    JLabel input1DeadBandLabel = new JLabel();
    JLabel input1ScalingLabel = new JLabel();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JTextField accelTextField = new JTextField();
    JTextField velocityTextField = new JTextField();
    JLabel accelUnitsLabel = new JLabel();
    JLabel velocityUnitsLabel = new JLabel();
    JLabel accelLabel = new JLabel();
    JLabel velocityLabel = new JLabel();
	JLabel decelLabel = new JLabel();
	JTextField decelTextField = new JTextField();
	JLabel decelUnitsLabel = new JLabel();
	JPanel trajPanel = new JPanel();
	TitledBorder titledBorder3;
    JPanel configPanel = new JPanel();
    TitledBorder titledBorder4;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JLabel axisLabel = new JLabel();

	public AnalogPositionModeGUI(CvmBean bean)
	{
		this.cvmBean  = bean;
		// Reordering these entries requires changing the INDEX_ constants as well, because every
		// handler reads paramData by those constants.
		paramData = new BeanParamData[]
			{
				new BeanParamData((short)25,		"0", "0",	"counts", (short)1),
				new BeanParamData((short)38,		"0", "0",	"mV", (short)0),			
				new BeanParamData((short)203,		"0", "0",	"", (short)1),
				new BeanParamData((short)204,		"0", "0",	"", (short)1),
				new BeanParamData((short)205,		"0", "0",	"", (short)1),
				new BeanParamData((short)4133,		"0", "0",	"", (short)0)
			};			

		// Of the six entries, only the scaling entry is given a desired state here.
		paramData[0].setDesiredState((short)22);

		// Exceptions from jbInit are printed and swallowed, so the constructor still returns a
		// panel even if setup stopped partway.
		try
		{
			jbInit();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Sets up fields and labels, wires their listeners, and lays out three rows in the outer grid:
	 * the axis label in row 0, configPanel in row 2 and trajPanel in row 3.
	 */
	private void jbInit() throws Exception
	{
		axisLabel.setMaximumSize(new Dimension(32768, 32768));
		axisLabel.setMinimumSize(new Dimension(85, 15));
		axisLabel.setPreferredSize(new Dimension(85, 15));
		axisLabel.setText("Axis Selection:");
		axisLabel.setFont(new Font("Tahoma", Font.BOLD, 11));

		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Configuration");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Offset");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Trajectory Limits");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Configuration");

        DeadBandTextField.setHorizontalAlignment(JTextField.TRAILING);
        DeadBandTextField.setToolTipText("Typically used in Velocity mode to guarantee no motion with 0 input command.");
        DeadBandTextField.setPreferredSize(new Dimension(85, 21));
        DeadBandTextField.setMinimumSize(new Dimension(85, 21));
        DeadBandTextField.setMaximumSize(new Dimension(85, 21));
        // Leaving the field runs the focus handler, which sends only when the text differs from
        // the stored value or the entry is bound to a register.
        DeadBandTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
          public void focusLost(FocusEvent e)
		  {
            DeadBandTextField_focusLost();
          }
        });
        // Enter commits and moves focus on, following the cycle scaling, dead band, velocity,
        // accel, decel, then back to scaling.
        DeadBandTextField.addActionListener(new java.awt.event.ActionListener()
		{
          public void actionPerformed(ActionEvent e)
		  {
            DeadBandTextField_actionPerformed();
            velocityTextField.requestFocus();
          }
        });

        ScalingTextField.setHorizontalAlignment(JTextField.TRAILING);
        ScalingTextField.setToolTipText("Full scale setting, units are dependent on operating mode.");
        ScalingTextField.setPreferredSize(new Dimension(85, 21));
        ScalingTextField.setMinimumSize(new Dimension(85, 21));
        ScalingTextField.setMaximumSize(new Dimension(85, 21));
        ScalingTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
          public void focusLost(FocusEvent e)
		  {
            ScalingTextField_focusLost();
          }
        });
        ScalingTextField.addActionListener(new java.awt.event.ActionListener()
		{
          public void actionPerformed(ActionEvent e)
		  {
            scalingTextField_actionPerformed();
            DeadBandTextField.requestFocus();
          }
        });

        input1DeadBandUnits.setText("mV");
        this.setLayout(gridBagLayout3);
		InvertCheckBox.setText("Invert Command");
		InvertCheckBox.setToolTipText("Changes direction of motion for given Input command.");
		InvertCheckBox.setMnemonic('C');
		// Toggling the checkbox reruns the scaling commit, so the current magnitude is resent with
		// the new sign.
		InvertCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
          public void actionPerformed(ActionEvent e)
		  {
            scalingTextField_actionPerformed();
          }
		});

        // Placeholder text; a non-register scaling update replaces it with the update's units
        // followed by " = 10V".
        ScalingUnitsLabel.setText("counts = 10V");
        input1DeadBandLabel.setDisplayedMnemonic('D');
        input1DeadBandLabel.setLabelFor(DeadBandTextField);
        input1DeadBandLabel.setText("Dead Band:");
        input1ScalingLabel.setDisplayedMnemonic('S');
        input1ScalingLabel.setLabelFor(ScalingTextField);
        input1ScalingLabel.setText("Scaling:");
        velocityTextField.addActionListener(new java.awt.event.ActionListener()
		{
          public void actionPerformed(ActionEvent e)
		  {
			velocityTextField_actionPerformed();
            accelTextField.requestFocus();
          }
        });
        velocityTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
          public void focusLost(FocusEvent e)
		  {
				velocityTextField_focusLost();
          }
        });
        accelTextField.addActionListener(new java.awt.event.ActionListener()
		{
          public void actionPerformed(ActionEvent e)
		  {
			accelTextField_actionPerformed();
			decelTextField.requestFocus();
          }
        });
		accelTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
          public void focusLost(FocusEvent e)
		  {
				accelTextField_focusLost();
          }
        });
        accelTextField.setMaximumSize(new Dimension(85, 21));
        accelTextField.setMinimumSize(new Dimension(85, 21));
        accelTextField.setPreferredSize(new Dimension(85, 21));
        accelTextField.setToolTipText("Move acceleration value.");
        // The "100" values shown in the trajectory fields stay only until updateGUI supplies real
        // values.
        accelTextField.setText("100");
        accelTextField.setHorizontalAlignment(JTextField.TRAILING);
        velocityTextField.setMaximumSize(new Dimension(85, 21));
        velocityTextField.setMinimumSize(new Dimension(85, 21));
        velocityTextField.setPreferredSize(new Dimension(85, 21));
        velocityTextField.setToolTipText("Move velocity value.");
        velocityTextField.setText("100");
        velocityTextField.setHorizontalAlignment(JTextField.TRAILING);
        accelUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
        accelUnitsLabel.setText("mm/s\u00b2");
        velocityUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
        velocityUnitsLabel.setText("mm/s");
        accelLabel.setMaximumSize(new Dimension(32768, 32768));
        accelLabel.setDisplayedMnemonic('A');
        accelLabel.setLabelFor(accelTextField);
        accelLabel.setText("Accel:");
        velocityLabel.setMaximumSize(new Dimension(32768, 32768));
        velocityLabel.setMinimumSize(new Dimension(68, 18));
        velocityLabel.setPreferredSize(new Dimension(68, 18));
        velocityLabel.setDisplayedMnemonic('V');
        velocityLabel.setLabelFor(velocityTextField);
        velocityLabel.setText("Velocity:");
		decelLabel.setMaximumSize(new Dimension(32768, 32768));
		decelLabel.setDisplayedMnemonic('E');
		decelLabel.setLabelFor(decelTextField);
		decelLabel.setText("Decel:");
		decelTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				decelTextField_actionPerformed();
          		ScalingTextField.requestFocus();
			}
		});
		decelTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
          public void focusLost(FocusEvent e)
		  {
          	decelTextField_focusLost();
          }
		});
		decelTextField.setMaximumSize(new Dimension(85, 21));
		decelTextField.setMinimumSize(new Dimension(85, 21));
		decelTextField.setPreferredSize(new Dimension(85, 21));
		decelTextField.setToolTipText("Move deceleration value.");
		decelTextField.setText("100");
		decelTextField.setHorizontalAlignment(JTextField.TRAILING);
		decelUnitsLabel.setText("mm/s\u00b2");
		trajPanel.setBorder(titledBorder3);
		trajPanel.setMinimumSize(new Dimension(280, 120));
		trajPanel.setPreferredSize(new Dimension(280, 120));
		trajPanel.setLayout(gridBagLayout1);
		configPanel.setBorder(titledBorder4);
		configPanel.setMinimumSize(new Dimension(280, 112));
		configPanel.setPreferredSize(new Dimension(280, 112));
		configPanel.setLayout(gridBagLayout2);
		this.setMinimumSize(new Dimension(320, 305));
		this.setPreferredSize(new Dimension(320, 305));		
		// Row 1 of the outer grid is left empty; the panels sit in rows 2 and 3.
		this.add(axisLabel,   		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        trajPanel.add(velocityTextField,          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        trajPanel.add(accelTextField,        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        trajPanel.add(accelLabel,       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 9, 0, 0), 0, 0));
        trajPanel.add(velocityLabel,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 9, 0, 0), 0, 0));
        trajPanel.add(accelUnitsLabel,       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 0, 0), 0, 0));
        // This is the only nonzero weightx in trajPanel, so column 2 takes all extra width and the
        // label and field columns keep their preferred sizes.
        trajPanel.add(velocityUnitsLabel,      new GridBagConstraints(2, 0, 1, 1, 3.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 6, 0, 0), 0, 0));
        trajPanel.add(decelUnitsLabel,      new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 9, 0), 0, 0));
        trajPanel.add(decelLabel,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 9, 0), 0, 0));
        trajPanel.add(decelTextField,      new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 9, 0), 0, 0));
		// Spans all three columns with weight 1.0 in both directions, sharing leftover space with
		// trajPanel.
		this.add(configPanel,		new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 7, 0, 14), 13, 8));		
		configPanel.add(ScalingTextField,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
		configPanel.add(input1ScalingLabel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 7, 0, 21), 0, 0));
		configPanel.add(input1DeadBandLabel,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 7, 0, 0), 0, 0));
		configPanel.add(DeadBandTextField,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
		configPanel.add(InvertCheckBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 8, 0), 0, 0));
		// With weightx 5.0 against 1.0 for the field column, the units column gets five sixths of
		// any extra width in configPanel.
		configPanel.add(ScalingUnitsLabel,  new GridBagConstraints(2, 0, 1, 1, 5.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 4, 0, 0), 0, 0));
		configPanel.add(input1DeadBandUnits,      new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 0, 0), 0, 0));
		this.add(trajPanel,		   new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(10, 7, 11, 14), 13, 36));		

		// Must run after the components exist, since it toggles the axis label built above.
		setVisibleAxisComponents();
    }

	/**
	 * Returns the array itself, so callers see and change the same entries the handlers update.
	 */
	public BeanParamData[] getParamData(){return paramData;}
	/**
	 * Always null; callers must handle a null array.
	 */
	public BeanParamData[] getOptionalData(){return null;}

	/**
	 * The axis label is shown only when HardwareInfo reports more than one axis for the current
	 * hardware type; getDocText also writes the axis line only when the label is visible.
	 */
	private void setVisibleAxisComponents(){
		short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

		if(numOFAxis > 1){axisLabel.setVisible(true);
		}else{axisLabel.setVisible(false);}
	}

	/**
	 * Any opMode above zero disables every control and zero or below enables them: opMode 1
	 * disables, 0 enables.
	 */
	public void setCVMOpMode(short opMode){
		boolean enabled = true;
		if(opMode > 0){enabled = false;}
		axisLabel.setEnabled(enabled);
		input1ScalingLabel.setEnabled(enabled);
		ScalingTextField.setEnabled(enabled);
        ScalingUnitsLabel.setEnabled(enabled);
		input1DeadBandLabel.setEnabled(enabled);
		DeadBandTextField.setEnabled(enabled);
		input1DeadBandUnits.setEnabled(enabled);
		InvertCheckBox.setEnabled(enabled);
        velocityLabel.setEnabled(enabled);
        velocityTextField.setEnabled(enabled);
        velocityUnitsLabel.setEnabled(enabled);
		accelLabel.setEnabled(enabled);
		accelTextField.setEnabled(enabled);
		accelUnitsLabel.setEnabled(enabled);
		decelLabel.setEnabled(enabled);
		decelTextField.setEnabled(enabled);
		decelUnitsLabel.setEnabled(enabled);
	}

	/**
	 * Dispatches on the parameter id; each case shows either "R<n>" for a register-bound value or
	 * the user value, then copies the data into the local entry. Ids not listed fall to an empty
	 * default and are ignored.
	 */
	public void updateGUI(BeanParamData data){
		short axisNum;

		switch(data.getId()){
			case 25:
				// isStepper is only ever set here, from the units of each scaling that arrives. It
				// also picks the micro-step unit strings for the register cases below and for
				// getDocText.
				isStepper = data.getUnits().compareToIgnoreCase("\u03BCSteps") == 0;
				// A register-bound scaling only sets the field text; the units label and invert
				// checkbox keep their earlier state.
				if(data.isRegister()){ScalingTextField.setText("R"+data.getRegister());}
				else{convertScaleText(data.getUserValue());
					// The units shown come from the update, and the field shows the rounded
					// magnitude set by convertScaleText.
					ScalingUnitsLabel.setText(data.getUnits()+" = 10V");
				}
				// The axis comes from the stored config entry, not from the incoming scaling data.
				short axNum = paramData[INDEX_CONFIG].getAxisNum();
				// axNum indexes axisNamesArray directly, so it must lie within that array's
				// bounds.
				axisLabel.setText(HardwareInfo.axisNamesArray[axNum]);
				// axis number is kept in the bits above the low 13 bits of the config value
				int val = paramData[INDEX_CONFIG].getAmpValueInt();
				// Example: with val 0x2005 and axNum 2, masking leaves 0x0005 and the OR adds
				// 0x4000, giving 0x4005, so any earlier axis bits are replaced rather than merged.
				val &= 0x1FFF;
				val |= (axNum<<13);
				paramData[INDEX_CONFIG].setAmplifierValue(val);
				copyBeanData(INDEX_SCALING, data);
				break;

			case 38:
				if(data.isRegister()){DeadBandTextField.setText("R"+data.getRegister());}
				else{DeadBandTextField.setText(data.getUserValue());}
				copyBeanData(INDEX_DEADBAND, data);
				break;

			case 203:
				if(data.isRegister()){
					velocityTextField.setText("R"+data.getRegister());
					// For a register-bound velocity the units fall back to a default chosen by
					// isStepper, so a scaling update must arrive first for stepper units to
					// appear.
					if(isStepper){velocityUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
					}else{velocityUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);}
				}
				else{
					// A constant value takes its units string from the update itself.
					velocityTextField.setText(data.getUserValue());
					velocityUnitsLabel.setText(data.getUnits());
				}
				copyBeanData(INDEX_Velocity, data);
				break;
			
			case 204:
				if(data.isRegister()){
					accelTextField.setText("R"+data.getRegister());
					// Register-bound accel uses fixed unit strings, chosen by isStepper in the
					// same way as velocity.
					if(isStepper){accelUnitsLabel.setText("10 \u03BCSteps/s\u00B2");
					}else{accelUnitsLabel.setText("10 counts/s\u00B2");}
				}
				else{
					accelTextField.setText(data.getUserValue());
					accelUnitsLabel.setText(data.getUnits());
				}
				copyBeanData(INDEX_Accel, data);
				break;

			case 205:
				if(data.isRegister()){
					decelTextField.setText("R"+data.getRegister());
					// Uses the same fixed strings as accel.
					if(isStepper){decelUnitsLabel.setText("10 \u03BCSteps/s\u00B2");
					}else{decelUnitsLabel.setText("10 counts/s\u00B2");}
				} 
				else{
					decelTextField.setText(data.getUserValue());
					decelUnitsLabel.setText(data.getUnits());
				}
				copyBeanData(INDEX_Decel, data);
				break;
				
			case 4133:
				// The raw short from the amplifier is mapped to an axis number before it is used
				// to index the axis names.
				axisNum = data.getAmpValueShort();
				axisNum = HardwareInfo.getAxisNumber(axisNum);
				axisLabel.setText(HardwareInfo.axisNamesArray[axisNum]);
				paramData[INDEX_CONFIG].setAxisNum(axisNum);
				// copyBeanData copies the incoming axis number into the local entry, so setting it
				// on data here keeps the mapped value from being overwritten by the unmapped one.
				data.setAxisNum(axisNum);
				copyBeanData(INDEX_CONFIG, data);
      			break;
			default:
		}
	}

	/**
	 * Clears the low 13 bits of the value cast to short and maps what remains to an axis number.
	 * Example: 0x4005 becomes 0x4000 before the lookup, while the full 0x4005 is stored as the
	 * amplifier value. Bits above 16 are lost in the cast.
	 */
	protected void setAxisNumber(int val){
		short axNum = (short)val;
		axNum &= ~0x1FFF;
		axNum = HardwareInfo.getAxisNumber(axNum);
		paramData[INDEX_CONFIG].setAxisNum(axNum);
		paramData[INDEX_CONFIG].setAmplifierValue(val);
	}

	/**
	 * Copies five fields: user value, amplifier value, units, register and axis number. The entry
	 * keeps its own id and any other state.
	 */
	private void copyBeanData(int index, BeanParamData data){
		paramData[index].setUserValue(data.getUserValue());
        paramData[index].setAmplifierValue( data.getAmplifierValue() );
        paramData[index].setUnits(data.getUnits());
		paramData[index].setRegister(data.getRegister() );
		paramData[index].setAxisNum(data.getAxisNum() );
	}

	/**
	 * Sends the entry with event type 0, the same as calling the other overload with 0, with
	 * cvmBean as the event source.
	 */
	private void guiDataChanged(BeanParamData data){
		CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(data);
		evt.setEventType((short)0);
		cvmBean.fireDataEvent(evt);
	}

	/**
	 * Called with type 0 for a value change and type 3 for a register binding.
	 */
	private void guiDataChanged(short eventType,BeanParamData data){
		CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(data);
		evt.setEventType( eventType);
		cvmBean.fireDataEvent(evt);
	}
			
    /**
     * The sign of the scaling sets the invert checkbox, and the field shows the rounded magnitude.
     * Example: "-2000.6" checks the box and shows "2001". Zero leaves the box as it was and shows
     * "0".
     */
    private void convertScaleText(String newValue){
		float absValue = MyFloat.parseFloat(newValue);

		if(absValue < 0.0f){
			absValue = Math.abs(absValue);
			InvertCheckBox.setSelected(true);
		}else if(absValue > 0.0f){InvertCheckBox.setSelected(false);}
			ScalingTextField.setText(Integer.toString(Math.round(absValue)));
    }
			
    /**
     * Rebuilds the signed form of the stored scaling from the checkbox: a negative value stays
     * negative unless the box is checked, and a positive one is negated when the box is checked.
     * Only text equal to Float.toString of that result, such as "2000.0", counts as unchanged; any
     * other text is committed.
     */
    void ScalingTextField_focusLost(){
		if(m_inhibitGuiEvents){return;}
		if(checkSetIfRegister(INDEX_SCALING, ScalingTextField)){return;}
		
		float absValue = MyFloat.parseFloat(paramData[INDEX_SCALING].getUserValue());
		if(absValue < 0.0f){
			if(InvertCheckBox.isSelected()){absValue = Math.abs(absValue);}
		}else{if(InvertCheckBox.isSelected()){absValue *= -1.0f;}}
		
		if(ScalingTextField.getText().compareTo(Float.toString(absValue)) == 0){return;}
		scalingTextField_actionPerformed();
    }

    /**
     * Handles register text first, before the inhibit flag is set, then parses the text, applies
     * the invert sign, stores the result and sends it as type 0.
     */
    void scalingTextField_actionPerformed(){
		if(checkSetIfRegister(INDEX_SCALING, ScalingTextField)){return;}
		m_inhibitGuiEvents = true;

		double tmp;
		try{
			tmp = MyDouble.parseUserInputDouble(ScalingTextField.getText());
		}catch(ParseException e){
			// If the input cannot be parsed, the field is reset to the stored magnitude and
			// nothing is sent. The flag must be cleared before returning, or later focus events
			// would be ignored.
			double value =Math.abs(MyDouble.parseDouble(paramData[INDEX_SCALING].getUserValue()));
			showWarningMsg("Parameter Input Error.");
					ScalingTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_SCALING], Double.toString(value)));
			m_inhibitGuiEvents = false;
			return;
		}
		// The field holds a magnitude; the checkbox supplies the sign. Example: "1500" with the
		// box checked is stored as "-1500.0".
		if(InvertCheckBox.isSelected()){tmp *= -1.0f;}
		 // Clearing the register here ends any earlier binding once the text is accepted as a
		 // constant.
		 paramData[INDEX_SCALING].setRegister(-1);
		 paramData[INDEX_SCALING].setUserValue(Double.toString(tmp));

		 guiDataChanged(paramData[INDEX_SCALING]);
			  
		m_inhibitGuiEvents = false;
    }

    /**
     * Leaving a register-bound field always runs the commit, which sends the binding again if the
     * text still names a register.
     */
    void DeadBandTextField_focusLost(){
		if(DeadBandTextField.getText().compareTo(paramData[INDEX_DEADBAND].getUserValue()) != 0
			|| paramData[INDEX_DEADBAND].isRegister()){DeadBandTextField_actionPerformed();}
    }

    /**
     * Unlike scaling, the dead band text is stored and sent as typed, with no numeric parsing
     * here.
     */
    void DeadBandTextField_actionPerformed(){
		if(checkSetIfRegister(INDEX_DEADBAND, DeadBandTextField)){return;}
		paramData[INDEX_DEADBAND].setRegister(-1);
		paramData[INDEX_DEADBAND].setUserValue(DeadBandTextField.getText());
		guiDataChanged(paramData[INDEX_DEADBAND]);
    }

	/**
	 * The modal warning has no parent component and uses a fixed title.
	 */
	private void showWarningMsg(String msg){
		String Title = "Parameter Error.";
		JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Like the dead band commit, the text is sent unparsed as a constant.
	 */
	void velocityTextField_actionPerformed(){
		if(checkSetIfRegister(INDEX_Velocity, velocityTextField)){return;}
		paramData[INDEX_Velocity].setRegister(-1);
		paramData[INDEX_Velocity].setUserValue(velocityTextField.getText());
        guiDataChanged((short)0, paramData[INDEX_Velocity]);
	}
	
	/**
	 * Follows the same pattern as velocity.
	 */
	void accelTextField_actionPerformed(){
		if(checkSetIfRegister(INDEX_Accel, accelTextField)){return;}
		paramData[INDEX_Accel].setRegister(-1);
		paramData[INDEX_Accel].setUserValue(accelTextField.getText());
		guiDataChanged((short)0,paramData[INDEX_Accel]);
	}

	/**
	 * Follows the same pattern as velocity.
	 */
	void decelTextField_actionPerformed(){
		if(checkSetIfRegister(INDEX_Decel, decelTextField)){return;}
		paramData[INDEX_Decel].setRegister(-1);
		paramData[INDEX_Decel].setUserValue(decelTextField.getText());
        guiDataChanged((short)0, paramData[INDEX_Decel]);
	}

	/**
	 * Uses the same send rule as the dead band focus handler.
	 */
	private void velocityTextField_focusLost(){
		if(velocityTextField.getText().compareTo(paramData[INDEX_Velocity].getUserValue()) != 0
			|| paramData[INDEX_Velocity].isRegister()){velocityTextField_actionPerformed();}
	}

	private void accelTextField_focusLost(){
		if(accelTextField.getText().compareTo(paramData[INDEX_Accel].getUserValue()) != 0
			|| paramData[INDEX_Accel].isRegister()){accelTextField_actionPerformed();}
	}

	private void decelTextField_focusLost(){
		if(decelTextField.getText().compareTo(paramData[INDEX_Decel].getUserValue()) != 0
			|| paramData[INDEX_Decel].isRegister()){decelTextField_actionPerformed();}
	}
	
	/**
	 * Returns true if the field text names a register. In that case the register is stored, the
	 * text is normalised to "R<n>", event type 3 is fired, and the GUI is refreshed from the
	 * stored entry, so the caller must skip its numeric handling. A result of -1 means no
	 * register, and any earlier binding is kept until the caller accepts the text as a constant.
	 */
	private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField){
		// A result of -1 marks text that is not a register name.
		int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
		if(register == -1){
			return false;
		}
		paramData[paramIndex].setRegister(register);
		// Normalises the field text, so any register form that registerNumber accepts is shown as
		// "R<n>".
		registerValTextField.setText("R"+register);
		guiDataChanged((short)3,paramData[paramIndex]);
		// Redraws from the stored entry; for scaling this also reruns the axis merge and resets
		// isStepper from the entry's units.
		updateGUI(paramData[paramIndex]);
		return true;
	}

	/**
	 * Delegates padding to HardwareInfo.
	 */
	private String pad(int i)
    {
        return HardwareInfo.pad(i);
    }
    
	/**
	 * Builds lines from current field and label text, each ending in "\r": an optional axis line,
	 * a configuration heading and line, then a trajectory heading and line. Example: "Scaling 2000
	 * counts = 10V,Dead Band 5 mV, Invert Command".
	 */
	public ArrayList getDocText()
    {
        ArrayList docTxt = new ArrayList();
        String str = "";

        if(axisLabel.isVisible())
        {
            str += pad(4) + axisLabel.getText() + "\r";
            docTxt.add(str);
        }
        
        docTxt.add(pad(4) + "Configuration" + pad(2) + "\r");
        String units = ScalingUnitsLabel.getText();
        // For steppers the units label is ignored and replaced by HardwareInfo's micro-step string
        // followed by " = 10V".
        if(isStepper)
        {
            units = HardwareInfo.uStepsAsciiString;
            units += " = 10V";
        }
        str = pad(5) + "Scaling " 
            + ScalingTextField.getText()
            + " " + units + ",";
        str += "Dead Band " 
            + DeadBandTextField.getText()
            + " mV";
        if( InvertCheckBox.isSelected() )
        {
            str += ", Invert Command";
        }
        str += "\r";
        docTxt.add(str);

		docTxt.add(pad(4) + "Trajectory Limits" + pad(2) + "\r");
		str = pad(5) + "Velocity " 
		   + velocityTextField.getText()
		   + " " + velocityUnitsLabel.getText() + ", ";
		str += "Accel " 
		   + accelTextField.getText()
		   + " " + accelUnitsLabel.getText() + ", ";
		// Decel uses the label text, including its colon, where velocity and accel use fixed
		// words.
		str += decelLabel.getText()
		   + " " + decelTextField.getText()
		   + " " + decelUnitsLabel.getText();
		str += "\r";
		docTxt.add(str);
    
        return docTxt;
    }
}
