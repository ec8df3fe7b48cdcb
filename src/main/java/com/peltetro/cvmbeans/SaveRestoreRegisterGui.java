/*
 * Swing panel that edits the two parameters of the save/restore-register bean: a config word and a
 * register number. Bit 0 of the config word picks save to flash (set) or restore from flash
 * (clear), and bit 1 picks all registers. The radio buttons and the check box edit these bits in
 * m_config, copy the result into the config parameter's amplifier value and fire a data event
 * through the owning bean. updateGUI pushes incoming parameter data back into the widgets. The
 * register text field is checked when Enter is pressed or focus leaves it, and getDocText renders
 * the current choices as one documentation line.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;

import javax.swing.JTextField;

public class SaveRestoreRegisterGui extends javax.swing.JPanel implements CvmGui
{
    //parameter data index of the config value
    public static final int INDEX_CONFIG = 0;    
    
    //parameter data index of the register number
    public static final int INDEX_REGISTER = 1; 
    
    /**
     * Working copy of the config word. Each handler changes it, then writes it to
     * paramData[INDEX_CONFIG]; updateGUI reloads it from incoming data.
     */
    private short m_config = 0;  

    private CvmBean cvmBean;
    /**
     * Holds exactly two entries, addressed by INDEX_CONFIG and INDEX_REGISTER; handlers change
     * these objects in place.
     */
    private BeanParamData[] paramData; 
    private BeanParamData[] optionalData; 
    /**
     * True only while the out-of-range warning is shown and the field is being reset, so the
     * focus-lost handler does nothing during that time.
     */
    private boolean m_inhibitGuiEvents = false;

    
    /** Creates new form SaveRestoreRegisterGui */
    public SaveRestoreRegisterGui(CvmBean bean)
    { 
        cvmBean = bean;
        paramData = new BeanParamData[2];
        // The ids 4133 and 4120 are the ones updateGUI switches on; their array slots must stay in
        // step with INDEX_CONFIG and INDEX_REGISTER.
        paramData[0] = new BeanParamData((short)4133, "0", "0", "", (short)0);
        paramData[1] = new BeanParamData((short)4120, "0", "0", "", (short)0);

        initComponents();
       
        optionalData = new BeanParamData[0];
        
        // Starts the register at 0 so the parameter agrees with the text field's initial "R0".
        paramData[INDEX_REGISTER].setRegister(0);
        
    }
    
    
    @Override
    public BeanParamData[] getParamData() 
    {
        // Returns the live array, so callers see every later change the handlers make.
        return paramData;
    }
   
    
    @Override
    public BeanParamData[] getOptionalData() 
    {
        return optionalData;
        
    }


    @Override
    public void setCVMOpMode(short opMode)
    {
        // Any positive opMode disables the controls; zero or a negative value enables them.
        boolean enabled = true;
        if (opMode > 0) enabled = false;
        
        getRadioButton.setEnabled(enabled);
        setRadioButton.setEnabled(enabled);
        allCheckBox.setEnabled(enabled);

        // On enabling, the register field is not simply switched on: it follows the All Registers
        // box, staying disabled while that box is checked.
        if ( enabled ) 
        { //register field is only enabled when "all registers" is not selected
            disableTextField();
        } 
        else 
        {
          registerTextField.setEnabled(enabled);
          registerLabel.setEnabled(enabled);
         
        }
        
    }

    
    public void updateGUI( BeanParamData d )
    {
        // Dispatches on parameter id; any id other than the two set up in the constructor is
        // ignored.
        switch (d.getId()) 
        {
            case 4120:
                copyBeanData(INDEX_REGISTER, d);
                // Shows the register with an R prefix, e.g. register 5 becomes "R5".
                registerTextField.setText("R"+d.getRegister());
                break;
            case 4133: {
                copyBeanData(INDEX_CONFIG, d);
                // Example: config 3 selects the save button and checks All Registers; config 0
                // selects the restore button and clears the box. setSelected does not raise an
                // ActionEvent, so no data event is fired back.
                m_config = d.getAmpValueShort();
                setSetParam((m_config & 1) == 1);
                setAllParam((m_config & 2)== 2);
                // The field is refreshed only in editing mode, so a disabled panel keeps the
                // register field disabled.
                if (allCheckBox.isEnabled()) disableTextField();

                break;
            }
            default:
                break;
        }
    }

    
    private void copyBeanData(int index, BeanParamData d) 
    {        
        // Copies values into the panel's own entry rather than swapping in d, so references to
        // paramData entries stay valid.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
        
    }

    
    private void guiDataChanged(short eventType, BeanParamData d)
    {
        // Every handler in this panel fires event type 3 with the parameter it just changed.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);

    }
    
    public void setSetParam(boolean v)
    {
        // Both buttons share one ButtonGroup, so selecting one clears the other.
        if (v) 
        {
            setRadioButton.setSelected(true); 
        }
        else { getRadioButton.setSelected(true); }
            
        
    }
    
    public void setAllParam(boolean v)
    {
        if (v) 
        {
            allCheckBox.setSelected(true); 
        }
        else { allCheckBox.setSelected(false) ; }
            
        
    }
    
    private void disableTextField()
    {
        // The register field and label are enabled only when All Registers is unchecked, because a
        // single register number has no meaning when all are acted on.
        boolean isSel = true;
        if ( allCheckBox.isSelected() ) { isSel = false; }
        registerTextField.setEnabled(isSel);
        registerLabel.setEnabled(isSel);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        setGetbuttonGroup = new javax.swing.ButtonGroup();
        memButtonGroup = new javax.swing.ButtonGroup();
        axisButtonGroup = new javax.swing.ButtonGroup();
        getRadioButton = new javax.swing.JRadioButton();
        setRadioButton = new javax.swing.JRadioButton();
        registerTextField = new javax.swing.JTextField();
        registerLabel = new javax.swing.JLabel();
        allCheckBox = new javax.swing.JCheckBox();

        // Grouping makes restore and save exclusive; restore starts selected, which matches
        // m_config starting with bit 0 clear.
        setGetbuttonGroup.add(getRadioButton);
        getRadioButton.setSelected(true);
        getRadioButton.setText("Restore flash value to register");
        getRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        getRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        getRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getRadioButtonActionPerformed(evt);
            }
        });

        setGetbuttonGroup.add(setRadioButton);
        setRadioButton.setText("Save register value to flash");
        setRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        setRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setRadioButtonActionPerformed(evt);
            }
        });

        registerTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        registerTextField.setText("R0");
        // Enter in the field and loss of focus both run the same validation.
        registerTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registerTextFieldActionPerformed(evt);
            }
        });
        registerTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                registerTextFieldFocusLost(evt);
            }
        });

        registerLabel.setText("Register Number:");

        allCheckBox.setText("All Registers");
        allCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        allCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        allCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allCheckBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(getRadioButton)
                    .add(setRadioButton)
                    .add(allCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(registerLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(registerTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(16, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(getRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(setRadioButton)
                .add(23, 23, 23)
                .add(allCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(registerLabel)
                    .add(registerTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(39, 39, 39))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void allCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_allCheckBoxActionPerformed
    {//GEN-HEADEREND:event_allCheckBoxActionPerformed
      // Sets or clears bit 1 only. Example: m_config 1 becomes 3 when checked and goes back to 1
      // when unchecked.
      if ( allCheckBox.isSelected() )
      {
          m_config |= 2;
      }
      else
      {
          m_config &= (~2);
      }
     
      
      paramData[INDEX_CONFIG].setAmplifierValue(m_config);
      guiDataChanged((short)3,paramData[INDEX_CONFIG]);
      
     // Runs after the config update so the register field reflects the new check box state.
     disableTextField();
    }//GEN-LAST:event_allCheckBoxActionPerformed

    private void registerTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_registerTextFieldFocusLost
    {//GEN-HEADEREND:event_registerTextFieldFocusLost
       // Skips validation while a warning is already being handled.
       if (m_inhibitGuiEvents) return;
       registerTextField_actionPerformed();
    }//GEN-LAST:event_registerTextFieldFocusLost

    private void registerTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_registerTextFieldActionPerformed
    {//GEN-HEADEREND:event_registerTextFieldActionPerformed
       registerTextField_actionPerformed(); 
    }//GEN-LAST:event_registerTextFieldActionPerformed

    private void setRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_setRadioButtonActionPerformed
    {//GEN-HEADEREND:event_setRadioButtonActionPerformed
      setRadioButton_actionPerformed();
    }//GEN-LAST:event_setRadioButtonActionPerformed

    private void getRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_getRadioButtonActionPerformed
    {//GEN-HEADEREND:event_getRadioButtonActionPerformed
       getRadioButton_actionPerformed();
    }//GEN-LAST:event_getRadioButtonActionPerformed
 
    
    

    void getRadioButton_actionPerformed()
    {
      // Clears bit 0 only, keeping the other 16-bit flags. Example: 3 becomes 2.
      m_config &= 0xFFFE;
      paramData[INDEX_CONFIG].setAmplifierValue(m_config);
      guiDataChanged((short)3,paramData[INDEX_CONFIG]);
    }
  
    void setRadioButton_actionPerformed()
    {
      // Sets bit 0. Example: 2 becomes 3.
      m_config |= 1;
      paramData[INDEX_CONFIG].setAmplifierValue(m_config);
      guiDataChanged((short)3,paramData[INDEX_CONFIG]);
    }
    
    boolean registerTextField_actionPerformed()
    {
      // The old register is read before validation, because a failed check overwrites the
      // parameter's register with -1. The parameter and the text field are then put back to this
      // value.
      int regVal = paramData[INDEX_REGISTER].getRegister();
      // On valid input the parameter is already updated and the event fired, so nothing is left to
      // do.
      if ( checkSetIfRegister( INDEX_REGISTER,  registerTextField) ) return true;
      // The flag is raised before the modal dialog and dropped only after the field text is
      // restored.
      m_inhibitGuiEvents = true;
      showWarningMsg( "Value out of range. Valid register are R0 to R31");
      paramData[INDEX_REGISTER].setRegister(regVal);
      registerTextField.setText("R" + regVal);
      m_inhibitGuiEvents = false;
      return false;
    }
    
    private boolean checkSetIfRegister(int  paramIndex, JTextField  registerValTextField )
    {
      String s = registerValTextField.getText();
      // registerNumber returns -1 for text it cannot read as a register; any other value is
      // stored.
      int register =  CvmBeanUtils.registerNumber(s) ;
      if ( register == -1 )
      {
        paramData[paramIndex].setRegister( -1 );
        return false;
      }
      else 
      {
        paramData[paramIndex].setRegister( register );
        // Rewrites the text in the canonical R form and fires the event only for valid input; an
        // invalid entry fires no event.
        registerValTextField.setText("R" + register);
        guiDataChanged((short)3,paramData[paramIndex]);
        return true;
      }
    }
    
    
    private void showWarningMsg(String msg)
    {
        String Title = "Parameter Error.";

        // A null parent makes the warning modal without an owning window.
        javax.swing.JOptionPane.showMessageDialog(null, msg, Title,
                    javax.swing.JOptionPane.WARNING_MESSAGE);
     }
    
    private String pad(int i) { return HardwareInfo.pad(i); }
      
    
    
        public ArrayList getDocText()
        {     
          ArrayList docTxt = new ArrayList();
          // The line starts with the result of pad(4), then the chosen operation's button text.
          String str = pad(4);
          
          
          if (getRadioButton.isSelected())
          {
              str += getRadioButton.getText();
          }
          else
          {
              str+= setRadioButton.getText();
          }
          
          if (allCheckBox.isSelected())
          {
              str += " All Registers";
          }
          else
          {
              str += " Register " + registerTextField.getText();  // text holds the register name, e.g. R10, not just the number
          }
           
          // Ends with a carriage return only. Example: save selected, All Registers unchecked,
          // field "R10" gives the pad text, then "Save register value to flash Register R10", then
          // "\r".
          str+= "\r";
          docTxt.add(str);
          return docTxt;
        }
    
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox allCheckBox;
    private javax.swing.ButtonGroup axisButtonGroup;
    private javax.swing.JRadioButton getRadioButton;
    private javax.swing.ButtonGroup memButtonGroup;
    private javax.swing.JLabel registerLabel;
    private javax.swing.JTextField registerTextField;
    private javax.swing.ButtonGroup setGetbuttonGroup;
    private javax.swing.JRadioButton setRadioButton;
    // End of variables declaration//GEN-END:variables

}
