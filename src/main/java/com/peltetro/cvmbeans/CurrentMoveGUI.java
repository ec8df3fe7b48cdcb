package com.peltetro.cvmbeans;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel that edits the current (parameter ID 2), the ramp (ID 106) and the optional wait flag (ID
 * 4099). Each committed edit is sent to the bean as a data event.
 */
public class CurrentMoveGUI extends JPanel implements CvmGui
{
  /**
   * These indexes must match the entry order in paramData and optionalData. GenerateAsm reaches
   * current at *L1(1) and ramp at *L1(2), so current must come first.
   */
  public final static int INDEX_CURRENT         = 0;
  public final static int INDEX_RAMP            = 1;
  public final static int OPTIONAL_INDEX_Wait   = 0;

  private boolean m_inhibitGuiEvents = false;

  // The parent bean.
  private CvmBean cvmBean;

  private BeanParamData [] paramData;
  private BeanParamData [] optionalData;
  JLabel currentLabel = new JLabel();
  JTextField currentTextField = new JTextField();
  JLabel currentUnitsLabel = new JLabel();
  JTextField rampTextField = new JTextField();
  JLabel rampLabel = new JLabel();
  JLabel rampUnitsLabel = new JLabel();
  JCheckBox waitCheckBox = new JCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  // Construct the panel
  public CurrentMoveGUI(CvmBean bean)
  {
    cvmBean = bean;

    // The IDs here must match the cases in updateGUI. Entries are only updated in place, never
    // replaced, because getParamData hands out this same array.
    paramData = new BeanParamData[] {
      new BeanParamData((short) 2,
                        "0",
                        "0",
                        "",
                        (short) 0),
      new BeanParamData((short) 106,
                        "0",
                        "0",
                        "",
                        (short) 1)
    };
    // The default "true" matches the checkbox being selected in jbInit.
    optionalData = new BeanParamData[] {
      new BeanParamData((short) 4099,
                        "true",
                        "true",
                        "",
                        (short) 5)
    };

    // An exception from jbInit is printed and construction still completes, holding only the
    // components added before the failure.
    try
    {
      jbInit();
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception
  {
    currentLabel.setDisplayedMnemonic('C');
    currentLabel.setLabelFor(currentTextField);
    currentLabel.setText("Current:");
    this.setLayout(gridBagLayout1);
    currentTextField.setMinimumSize(new Dimension(75, 21));
    currentTextField.setPreferredSize(new Dimension(75, 21));
    currentTextField.setToolTipText("Final output current value.");
    currentTextField.setText(" 0.0");
    currentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    currentTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
	public void focusLost(FocusEvent e) {
        currentTextField_focusLost();
      }
    });
    currentTextField.addActionListener(new java.awt.event.ActionListener() {

      @Override
	public void actionPerformed(ActionEvent e) {
        currentTextField_actionPerformed();
        // Enter commits the value and moves focus to the ramp field. Enter in the ramp field moves
        // it back, so the two fields cycle.
        rampTextField.requestFocus();
      }
    });
    currentUnitsLabel.setText("A");
    rampTextField.setText("0");
    rampTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    rampTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
	public void focusLost(FocusEvent e) {
        rampTextField_focusLost();
      }
    });
    rampTextField.addActionListener(new java.awt.event.ActionListener() {

      @Override
	public void actionPerformed(ActionEvent e) {
        rampTextField_actionPerformed();
        currentTextField.requestFocus();
      }
    });
    rampTextField.setPreferredSize(new Dimension(75, 21));
    rampTextField.setToolTipText("Rate of change of commanded current.");
    rampTextField.setMinimumSize(new Dimension(75, 21));
    rampLabel.setText("Current Ramp:");
    rampLabel.setDisplayedMnemonic('R');
    rampLabel.setLabelFor(rampTextField);
    rampUnitsLabel.setText("mA/s");
    waitCheckBox.setToolTipText("Wait for commanded current to reach desired level.");
    waitCheckBox.setMnemonic('W');
    waitCheckBox.setSelected(true);
    waitCheckBox.setText("Wait for at commanded current");
    waitCheckBox.addActionListener(new java.awt.event.ActionListener() {

      @Override
	public void actionPerformed(ActionEvent e) {
        waitCheckBox_actionPerformed(e);
      }
    });
    this.setMinimumSize(new Dimension(250, 134));
    this.setPreferredSize(new Dimension(250, 134));
    this.add(currentTextField,
             new GridBagConstraints(1,
                                    0,
                                    1,
                                    1,
                                    1.0,
                                    0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(18, 13, 0, 0),
                                    1,
                                    0));
    this.add(rampTextField,
             new GridBagConstraints(1,
                                    1,
                                    1,
                                    1,
                                    1.0,
                                    0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(14, 13, 0, 0),
                                    2,
                                    0));
    this.add(currentLabel,
             new GridBagConstraints(0,
                                    0,
                                    1,
                                    1,
                                    0.0,
                                    0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(18, 2, 0, 30),
                                    0,
                                    0));
    this.add(rampLabel,
             new GridBagConstraints(0,
                                    1,
                                    1,
                                    1,
                                    0.0,
                                    0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(19, 2, 0, 0),
                                    0,
                                    0));
    this.add(waitCheckBox,
             new GridBagConstraints(0,
                                    2,
                                    3,
                                    1,
                                    0.0,
                                    0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(13, 2, 18, 0),
                                    0,
                                    0));
    this.add(currentUnitsLabel,
             new GridBagConstraints(2,
                                    0,
                                    1,
                                    1,
                                    5.0,
                                    0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(18, 4, 0, 4),
                                    0,
                                    0));
    this.add(rampUnitsLabel,
             new GridBagConstraints(2,
                                    1,
                                    1,
                                    1,
                                    0.0,
                                    0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(19, 4, 0, 4),
                                    0,
                                    0));
  }

  /**
   * Get the parameter data for the current beans parameters.  Update the data
   * whenever an update occurs on any of the GUIs parameters.  This data should
   * be passed along when the beans GenerateASM() method is called.  It will
   * be then used to generate the bean's ASM code.
   *
   * @return The current parameter data for this bean GUI.
   */
  @Override
public BeanParamData []getParamData()
  {
    return paramData;
  }



  /**
   * Get the parameter data for the current beans optional parameters.
   * @return The optional parameter data for this bean GUI.
   */
  public BeanParamData [] getOptionalData()
  {
    return optionalData;
  }



  /**
   * Get's informed whether the CVM parent is in program or setup operating
   * mode.  If in program mode, any CVM changes made do not get written to
   * the ASM file.  If in setup mode then they do.  The GUI might want to
   * disable controls whenever program mode is selected to give a visual clue
   * to the user that the current operating mode is not 'setup', and therefore
   * informing them that no changes made will not update the amplifier upon
   * CVM compiliation.
   * @param opMode One of OP_MODE_SETUP, OP_MODE_PROGRAM, or OP_MODE_ERROR.
   */
  @Override
public void setCVMOpMode(short opMode)
  {
    boolean enabled = true;
    // Only a mode of 0 or less leaves the controls enabled; every positive mode disables them all.
    if( opMode > 0 ){ enabled = false; }
    currentLabel.setEnabled( enabled );
    currentTextField.setEnabled( enabled );
    currentUnitsLabel.setEnabled( enabled );
    rampLabel.setEnabled( enabled );
    rampTextField.setEnabled( enabled );
    rampUnitsLabel.setEnabled( enabled );
    waitCheckBox.setEnabled( enabled );
  }



  /**
   * Updates the GUI labels based on the passed in BeanParamData.
   * @param data This paramater data holds the new display values for
   * the Gui componentes it updates.
   */
  @Override
public void updateGUI(BeanParamData data)
  {
    // IDs other than 2, 106 and 4099 are ignored.
    switch( data.getId() ) {
      case 2:
        if( data.isRegister() ){
          currentTextField.setText("R" + data.getRegister());
          currentUnitsLabel.setText("0.01 A");
        }else {
          currentTextField.setText(data.getUserValue());
          currentUnitsLabel.setText("A");
        }
        copyBeanData(INDEX_CURRENT, data);
        break;
      case 106:
        if( data.isRegister() ){
          rampTextField.setText("R" + data.getRegister());
        }else {
          rampTextField.setText(data.getUserValue());
        }
        copyBeanData(INDEX_RAMP, data);
        break;
      case 4099:
      {
        // Boolean(String) is true only for "true" in any letter case: "TRUE" gives true, while "1"
        // or "yes" gives false.
        Boolean wait = new Boolean( data.getUserValue() );
        waitCheckBox.setSelected(wait.booleanValue());
        // Only the user value is stored here, whereas setWait also sets the amplifier value.
        optionalData[OPTIONAL_INDEX_Wait].setUserValue( data.getUserValue() );
      }
      break;
    }
  }

  /**
   * Get the wait selection for this CVM.
   * @return either true or false
   */
  public boolean getWait()
  {
    return waitCheckBox.isSelected();
  }

  /**
   * Set the wait state for this CVMGUI.
   * @param wait True or False
   */
  public void setWait( boolean wait )
  {
    // setSelected fires no ActionEvent, so setting the wait state here sends no data event back to
    // the bean.
    optionalData[OPTIONAL_INDEX_Wait].
      setUserValue( Boolean.toString(wait) );
    optionalData[OPTIONAL_INDEX_Wait].
      setAmplifierValue( Boolean.toString(wait) );
    waitCheckBox.setSelected( wait );
  }

  /**
   * Takes relavent data out of the passed in BeanParamData and
   * easy copies it to the current bean data.
   * @param index Index into this GUI's parameter data
   * @param data Source of the values to copy
   */
  private void copyBeanData( int index, BeanParamData data )
  {
    // Fields are copied into the existing entry rather than replacing it, because the bean reads
    // the same array through getParamData. The ID is not copied.
    paramData[index].setUserValue( data.getUserValue() );
    paramData[index].setAmplifierValue( data.getAmplifierValue() );
    paramData[index].setUnits( data.getUnits() );
    paramData[index].setRegister( data.getRegister() );
  }



  /**
   * Sends out an update data event for this bean Gui.
   */
  private void guiDataChanged(short eventType, BeanParamData data)
  {
    // The bean, not this panel, is the event source. Event types are passed as given: 0 for
    // committed values, 3 for wait toggles and register entries.
    CvmDataEvent evt = new CvmDataEvent( cvmBean );
    evt.setParamData( data );
    evt.setEventType( eventType );
    cvmBean.fireDataEvent( evt );
  }



  /**
   * Just passes this event to guiDataChanged(). Tells the CVM to
   * update the bean generated code.
   */
  void currentTextField_actionPerformed()
  {
    // A register entry returns early, so the user value keeps its previous text.
    if( checkSetIfRegister( INDEX_CURRENT, currentTextField )){ return; }
    paramData[INDEX_CURRENT].setUserValue(currentTextField.getText());
    currentUnitsLabel.setText("A");
    guiDataChanged( (short) 0, paramData[INDEX_CURRENT] );
  }


  void rampTextField_actionPerformed()
  {
    if( checkSetIfRegister( INDEX_RAMP, rampTextField )){ return; }
    paramData[INDEX_RAMP].setUserValue( rampTextField.getText() );
    guiDataChanged( (short) 0, paramData[INDEX_RAMP] );
  }

  void waitCheckBox_actionPerformed(ActionEvent e)
  {
    optionalData[OPTIONAL_INDEX_Wait].
      setUserValue( Boolean.toString(waitCheckBox.isSelected()) );
    guiDataChanged( (short) 3, optionalData[OPTIONAL_INDEX_Wait] );
  }

  // Validate changes to the text fields
  void rampTextField_focusLost()
  {
    // This recommits when the text differs from the stored user value. It also recommits on every
    // focus loss while a register is set, which resends the register event.
    if( rampTextField.getText().compareTo( paramData[INDEX_RAMP].getUserValue() )!= 0 ||
        paramData[INDEX_RAMP].isRegister() ){
      rampTextField_actionPerformed();
    }
  }

  void currentTextField_focusLost()
  {
    // The field starts as " 0.0" while the stored value is "0", so the first focus loss commits
    // even without an edit.
    if( currentTextField.getText().compareTo( paramData[INDEX_CURRENT].getUserValue() )!= 0 ||
        paramData[INDEX_CURRENT].isRegister() ){
      currentTextField_actionPerformed();
    }
  }



  /**
   * Check if user has input a register number in place of a FP value.
   * If they have, set the paramData for this users parameter to the
   * register number.
   * @param registerValTextField Text field whose contents is presumed to
   * contain either a number or a register number (NPREG).
   * @param paramIndex Index into this GUI's parameter data
   * @return boolean true if a register has been entered, false if not.
   */
  private boolean checkSetIfRegister
    ( int paramIndex, JTextField registerValTextField )
  {
    int register = CvmBeanUtils.registerNumber( registerValTextField.getText());
    // A result of -1 means the text is not a register reference. The entry's register is cleared
    // so that a field which held a register reverts to a value.
    if( register == -1 ) {
      paramData[paramIndex].setRegister( -1 );
      return false;
    }else {
      paramData[paramIndex].setRegister( register );
      // The field is rewritten in a fixed form; for example, register 3 shows as "R3".
      registerValTextField.setText( "R" + register );
      guiDataChanged( (short) 3, paramData[paramIndex] );
      // data is paramData[paramIndex] itself, so updateGUI copies the entry onto itself. The call
      // is still needed because it refreshes the field text and the units label.
      updateGUI( paramData[paramIndex] );
      return true;
    }
  }



} // end class
