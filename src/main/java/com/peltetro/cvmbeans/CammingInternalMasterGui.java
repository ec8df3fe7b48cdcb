/*
 * Swing panel that edits the camming velocity and keeps the two-entry parameter array the bean
 * reads. Index 0 holds a word whose bits 13 and above carry the axis, and index 1 holds the
 * velocity. Pressing Enter in the velocity field, or leaving it, runs
 * velTextField_actionPerformed. Text that names a register is stored as a register reference; any
 * other text is stored as the user value, and a CvmDataEvent is fired on the bean. updateGUI is
 * called with converted data; it refreshes the text and units, repacks the axis bits and copies
 * the data into paramData.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * GUI for a Camming Internal Master Bean .
 */

public class CammingInternalMasterGui extends JPanel implements CvmGui{
  
  /**
   * These indices follow the order of the array built in the constructor.
   */
  public static final int INDEX_VELOCITY   = 1;
  public static final int INDEX_LOCAL      = 0;
  
  private boolean m_inhibitGuiEvents;
  private CvmBean cvmBean;
  private BeanParamData[] paramData;
  private JLabel axisSelectionLabel;
  private JLabel jLabel1;
  private JLabel unitsLabel;
  private JTextField velTextField;
  
  /**
   * Creates the GUI for the given bean.
   */
  public CammingInternalMasterGui(final CvmBean bean) {
    this.cvmBean = bean;
    // The ids 4133 and 265 are the same values that updateGUI switches on, so changing one here
    // means changing its case label as well.
    this.paramData = new BeanParamData [] {
        new BeanParamData ((short) 4133,      "0", "0", "",                (short) 0),
        new BeanParamData ((short) 265,       "0", "0", "",                (short) 1)
    };

    initComponents();
    // Must follow initComponents, because it uses axisSelectionLabel.
    setVisibleAxisComponents();
  }
  

  public BeanParamData [] getParamData() {
    return paramData;
  }
  
  /**
   * This bean has no optional data, so the result is null.
   */
  public BeanParamData[] getOptionalData(){
    return null;
  }
  
  /**
   * The axis label is shown only when the hardware reports more than one axis.
   */
  private void setVisibleAxisComponents(){
    short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
    
    if (numOFAxis > 1) axisSelectionLabel.setVisible(true);
    else               axisSelectionLabel.setVisible(false);
  }
  
  /**
   * Called by the CVM tree to set the enabled state of the UI.
   * Controls are disabled when the op mode is greater than zero.
   */
   public void setCVMOpMode( final short opMode ){
    // Any op mode above zero disables every control; zero or below enables them.
    boolean enabled = true;
    if ( opMode > 0 ) enabled = false;
      axisSelectionLabel.setEnabled( enabled );
      velTextField.setEnabled( enabled );
      jLabel1.setEnabled( enabled );
      unitsLabel.setEnabled( enabled );
   }
  
  /**
   * Called by the CVM tree to update any non bean tied GUI items.
   */
  public void updateGUI (final BeanParamData d){

    switch (d.getId()) {

      // A register-backed value shows "R" plus the register number with the default velocity
      // units; a constant shows the user value in counts/s.
      case 265: {
        if ( d.isRegister() ) {
          velTextField.setText ("R" + d.getRegister() );
          unitsLabel.setText (AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
        }
        else {
          velTextField.setText (d.getUserValue());
          unitsLabel.setText ( "counts/s" );
        }
        final short axNum  =  paramData[0].getAxisNum();
        axisSelectionLabel.setText( HardwareInfo.axisNamesArray[ axNum ]);
        
        // Move the axis info to the right place.
        int val = paramData[0].getAmpValueInt();
        // Keeps the low 13 bits and puts axNum above them: for example, val 0x0105 with axNum 1
        // gives 0x2105 (8453).
        val &= ((1 << 13) -1);
        val |= axNum << 13;
        paramData[0].setAmplifierValue( val );
        
        // Runs after the repack, and touches only index 1.
        copyBeanData( INDEX_VELOCITY, d );
        break;
      }
      case 4133:

        // The whole entry is copied into index 0.
        copyBeanData( INDEX_LOCAL, d );
        break;
      default:
    }
  }
  
  /**
   * val is cut to 16 bits, and its low 13 bits are cleared to leave the axis field for
   * HardwareInfo.getAxisNumber. The full val is kept as the amplifier value, so getBigAxisNumber
   * gets the same bits back.
   */
  protected void setAxisNumber( final int val ) {
    short axNum = (short)val;
    
    axNum &= ~((1 << 13) -1);
    axNum = HardwareInfo.getAxisNumber( axNum );
    
    paramData[0].setAxisNum( axNum ); 
    paramData[0].setAmplifierValue( val );
  }
  
  /**
   * Clears the low 13 bits: a stored 0x2105 gives 0x2000, which GenerateAsm ORs into its set
   * instruction.
   */
  protected short getBigAxisNumber(){
    short ax = paramData[0].getAmpValueShort();
    
    ax &= ~((1 << 13) - 1);
    return ax;
  }
  
  /**
   * Fires event type 0 for a constant value; register changes go through the overload with type 3.
   */
  private void guiDataChanged (final BeanParamData d) {
    final CvmDataEvent evt = new CvmDataEvent(cvmBean);
    
    evt.setParamData(d);
    evt.setEventType((short) 0);
    cvmBean.fireDataEvent (evt);
  }
  
  /**
   * Copies value, units, register and axis, but not the id, so the entry at index keeps its own
   * id.
   */
  private void copyBeanData (final int index, final BeanParamData d) {
    paramData[index].setUserValue (d.getUserValue());
    paramData[index].setAmplifierValue (d.getAmplifierValue());
    paramData[index].setUnits (d.getUnits());
    paramData[index].setRegister (d.getRegister());
    paramData[index].setAxisNum(d.getAxisNum());
  }
  
  private void guiDataChanged (final short eventType, final BeanParamData d) {
    final CvmDataEvent evt = new CvmDataEvent(cvmBean);
    
    evt.setParamData(d);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent (evt);
  }
  
  /**
   * Text that is not a register sets the register to -1 and returns false, so the caller stores it
   * as a constant. A valid register normalises the text to "R" plus the number, fires a type 3
   * event, refreshes the GUI and returns true.
   */
  private boolean checkSetIfRegister (final int paramIndex, final JTextField registerValTextField) {
    final int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
    
    if (register == -1) { // illegal register number
      paramData[paramIndex].setRegister(-1);
      return false;
      
    } else {              // good register number
      paramData[paramIndex].setRegister (register);
      registerValTextField.setText ("R" + register);
      guiDataChanged ((short) 3, paramData[paramIndex]);
      updateGUI (paramData[paramIndex]);
    }
    return true;
  }
  
  private void velTextField_actionPerformed() {
    // A register entry has already been handled and announced, so it returns early.
    if (checkSetIfRegister (INDEX_VELOCITY, velTextField)) return;
    paramData[INDEX_VELOCITY].setUserValue (velTextField.getText());
    guiDataChanged (paramData[INDEX_VELOCITY]);
  }

  private void initComponents() {// GEN-BEGIN:initComponents
    velTextField = new JTextField();
    unitsLabel = new JLabel();
    jLabel1 = new JLabel();
    axisSelectionLabel = new JLabel();

    velTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    velTextField.setText("0");
    velTextField.setMaximumSize(new Dimension(90, 22));
    velTextField.setMinimumSize(new Dimension(90, 22));
    velTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        velTextFieldActionPerformed(evt);
      }
    });
    velTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        velTextFieldFocusLost(evt);
      }
    });

    unitsLabel.setDisplayedMnemonic('c');
    unitsLabel.setLabelFor(velTextField);
    unitsLabel.setText("counts/s");

    jLabel1.setText("Camming Internal Master Velocity:");

    axisSelectionLabel.setFont(new Font("Tahoma", 1, 11));
    axisSelectionLabel.setText("Axis Selection:");

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .add(10, 10, 10)
            .add(velTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
            .add(15, 15, 15)
            .add(unitsLabel))
          .add(jLabel1)
          .add(axisSelectionLabel))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(axisSelectionLabel)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jLabel1)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(unitsLabel)
          .add(velTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }// GEN-END:initComponents

  private void velTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_velTextFieldFocusLost
    if (m_inhibitGuiEvents) return;
    // Resubmits only when the text differs from the stored user value or the entry is
    // register-backed, so leaving an unchanged constant fires no event.
    if ((velTextField.getText().compareTo(paramData[INDEX_VELOCITY].getUserValue()) != 0)
      || paramData[INDEX_VELOCITY].isRegister()) velTextField_actionPerformed();
  }//GEN-LAST:event_velTextFieldFocusLost

  private void velTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_velTextFieldActionPerformed
    velTextField_actionPerformed();
  }//GEN-LAST:event_velTextFieldActionPerformed
  
  /**
   * Indentation comes from HardwareInfo.pad.
   */
  private String pad (final int i) {
    return HardwareInfo.pad(i);
  }
  
  /**
   * Produces one line, ending in "\r", that starts with the axis label text only when that label
   * is visible.
   */
  public ArrayList getDocText () {
    final ArrayList docTxt = new ArrayList();
    
    String str = pad(4);
    if  (axisSelectionLabel.isVisible()) str = pad(4) + axisSelectionLabel.getText() + ", ";
    str +="Camming Internal Master Velocity ";
    
    str += velTextField.getText() + ", ";
    str += unitsLabel.getText() + "\r";
    
    docTxt.add (str);
    return docTxt;
  }
}
