/*
 * Swing panel that edits which axes a trajectory save applies to, keeping the choice as a bit mask
 * in the second of two parameter records. The first record (0x00ad, the hardware type register)
 * only triggers seeding a default mask while isNew is set, and the second (0x1025) carries the
 * mask itself, which updateGUI copies in and mirrors onto the four check boxes. Each check-box
 * click rewrites one bit, goes through updateVal and is reported to the owning bean as a data
 * event. The bean reads the mask back through getAxisNum, fills it from decoded data through
 * getParamData, and clears isNew when decoding.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;

public class TrajectorySaveGUI extends javax.swing.JPanel implements CvmGui {

    /**
     * Owning bean; it is the source of every data event this panel fires and the object that
     * dispatches it.
     */
    private CvmBean cvmBean;
    /**
     * Index 0 is the hardware type record and index 1 the axis mask; updateGUI, getAxisNum and the
     * check-box handlers all address these by position.
     */
    private BeanParamData[] paramData;
    public final static int INDEX_IN_1 = 1;
    public final static int INDEX_HARDWARE_TYPE = 0;
    /**
     * Stays true until the bean's DecodeCVM sets it false; while true, a hardware type update
     * overwrites the mask with a default.
     */
    public boolean isNew = true;

    public final static short PARAM_AXIS_NUM_BIT_MASK = (short)0xf000;
    private final static short AXIS_NUM_SHIFT = 12;
    /**
     * Axis bits sit in bits 12 to 15, so A is 0x1000, B 0x2000, C 0x4000 and D 0x8000; as an int,
     * D keeps the positive value 32768 when masked against getAmpValueInt.
     */
    public final static short PARAM_AXIS_A_BIT = 1 << (AXIS_NUM_SHIFT + 0);
    public final static short PARAM_AXIS_B_BIT = 1 << (AXIS_NUM_SHIFT + 1);
    private final static short PARAM_AXIS_C_BIT = 1 << (AXIS_NUM_SHIFT + 2);
    public final static int PARAM_AXIS_D_BIT = 1 << (AXIS_NUM_SHIFT + 3);


    /** Creates new form TrajectorySaveGUI */
    public TrajectorySaveGUI(CvmBean cvmBean) {
        this.cvmBean = cvmBean;
        paramData = new BeanParamData[]
                    {new BeanParamData((short)0x00ad,"0","0","",(short)0),
                    new BeanParamData((short)0x1025,"0","0","",(short)0)};

        // initComponents must run first because setVisibleAxisComponents touches the check boxes
        // it creates.
        initComponents();
        setVisibleAxisComponents();
    }

    public BeanParamData[] getParamData() {
        return paramData;
    }
     /**
      * Returns null rather than an empty array, so callers have to check for null.
      */
     public BeanParamData[] getOptionalData() {
         return null;
     }

    /**
     * A, B and the label appear only with more than one axis, C needs at least three and D at
     * least four.
     */
    private void  setVisibleAxisComponents() {
        short axisCount = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());


        if (axisCount > 1) {
            axisACheckBox.setVisible(true);
            axisBCheckBox.setVisible(true);
            axisSelectionLabel.setVisible(true);
        } else {
            axisACheckBox.setVisible(false);
            axisBCheckBox.setVisible(false);
            axisSelectionLabel.setVisible(false);
        }

        if (axisCount > 2) {
            axisCCheckBox.setVisible(true);
        } else {
            axisCCheckBox.setVisible(false);
        }

        if (axisCount > 3) {
             axisDCheckBox.setVisible(true);
        } else {
             axisDCheckBox.setVisible(false);
        }

    }

    /**
     * Enable is forced false as the axis count crosses each threshold: with two axes A and B
     * follow the argument while C and D are disabled, and with one axis all four are disabled; a
     * count of zero or above three leaves all four at the argument.
     */
    private void setAxisButtons(boolean enable) {
        short hardWareType = HardwareInfo.getHardwareType();
        short axisCount = HardwareInfo.getNumberOfAxis(hardWareType);
        
        if (axisCount == 1) {
            enable = false;
        }
        axisACheckBox.setEnabled(enable);
        axisBCheckBox.setEnabled(enable);
        
        if (axisCount == 2) {
            enable = false;
        }
        axisCCheckBox.setEnabled(enable);
        
        if (axisCount == 3) {
            enable = false;
        }
        axisDCheckBox.setEnabled(enable);
        setVisibleAxisComponents();


    }

    /**
     * Any positive op mode disables the axis controls; zero or a negative mode enables them.
     */
    public void setCVMOpMode(short opMode) {
        boolean enable = true;
        if (opMode > 0) {
            enable = false;
        }
        setAxisButtons(enable);
        axisSelectionLabel.setEnabled(enable);
        this.jLabel1.setEnabled(enable);

    }

    public void updateGUI(BeanParamData data) {

        short id = data.getId();
        int axisNum;

        switch (id) {
            // Seeds the mask from the stored axis number only for a new bean, so decoded values
            // are not overwritten; axis number 1 gives 1 << 13 = 0x2000, which checks Axis B and
            // is stored as the mask.
            case (short)0x00ad:
                //The Hardware type register
                axisNum = paramData[1].getAxisNum();
                if (isNew) {
                    setSelectedAxis(1 << (axisNum + AXIS_NUM_SHIFT));
                    paramData[1].setAmplifierValue(1 << (axisNum + AXIS_NUM_SHIFT));
                }
                
                break;
            // Check boxes are updated first, then the fields are copied so getAxisNum returns the
            // new mask.
            case (short)0x1025:
                setSelectedAxis(data.getAmpValueInt());
                copyBeanData(INDEX_IN_1,data);
                break;

        }

    }

    /**
     * The argument is an axis bit mask, and each box follows its own bit, so 0x5000 checks A and C
     * and clears B and D.
     */
    public void setSelectedAxis(int axisNum) {
        
        if ((axisNum & PARAM_AXIS_D_BIT) == PARAM_AXIS_D_BIT) {
            axisDCheckBox.setSelected(true);
        } else {
            axisDCheckBox.setSelected(false);
        }


        if ((axisNum & PARAM_AXIS_C_BIT) == PARAM_AXIS_C_BIT) {
            axisCCheckBox.setSelected(true);
        } else {
            axisCCheckBox.setSelected(false);
        }

        if ((axisNum & PARAM_AXIS_B_BIT) == PARAM_AXIS_B_BIT) {
            axisBCheckBox.setSelected(true);
        } else {
            axisBCheckBox.setSelected(false);
        }

        //  Axis A is also selected when no axis bit is set
        if (((axisNum & PARAM_AXIS_A_BIT) == PARAM_AXIS_A_BIT) ||
                (axisNum == 0))
  
        {
             axisACheckBox.setSelected(true);

        } else {

            axisACheckBox.setSelected(false);


        }



    }

  
    /**
     * Returns the whole mask, not an index; the bean's GenerateAsm maps 0x1000 to 0 and ORs 3 into
     * the result.
     */
    public int getAxisNum() {
        return paramData[1].getAmpValueInt();
    }

    /**
     * The id is not copied, so the record keeps the id it was built with.
     */
    private void copyBeanData(int index,BeanParamData data) {
        this.paramData[index].setUserValue(data.getUserValue());
        this.paramData[index].setAmplifierValue(data.getAmplifierValue());
        this.paramData[index].setUnits(data.getUnits());
        this.paramData[index].setRegister(data.getRegister());
    }

    /**
     * The caller chooses the event type; updateVal passes 3.
     */
    private void guiDataChanged(short eventType,BeanParamData data) {
        CvmDataEvent event = new CvmDataEvent(cvmBean);
        event.setParamData(data);
        event.setEventType(eventType);
        this.cvmBean.fireDataEvent(event);
    }

   
   private String pad(int nSpaces) {
       return HardwareInfo.pad(nSpaces);
   }

    /**
     * With A and C checked the single line is the padding plus "Save Axis A, Axis C, " and a
     * carriage return; with none checked it is just the padding plus "Save " and the carriage
     * return.
     */
    public ArrayList getDocText() {
        ArrayList docTxt = new ArrayList();
        String str;

        str = pad(4) +  "Save ";
        if (axisACheckBox.isSelected()) {
            str += "Axis A, ";
        }
        if (axisBCheckBox.isSelected()) {
             str += "Axis B, ";
        }
        if (axisCCheckBox.isSelected()) {
             str += "Axis C, ";
        }
        if (axisDCheckBox.isSelected()) {
             str += "Axis D, ";
        }
        str += "\r";
        docTxt.add(str);

        return docTxt;
    }

    
    private void updateVal(int val) {
        // A zero mask would select no axis, so it becomes Axis A; unchecking A when it is the only
        // bit gives 0x1000 & ~0x1000 = 0, which is turned back into 0x1000 with the box rechecked.
        if (val == 0x0000) {
            val = PARAM_AXIS_A_BIT;
            axisACheckBox.setSelected(true);
        }
        // The record is updated before the event fires, so listeners see the new mask.
        paramData[1].setAmplifierValue(val);
        guiDataChanged((short)3,paramData[1]);
    }

  
   
   
    /**
     * Builds the title, the selection label and four axis check boxes, each wired to its own
     * handler.
     */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        axisSelectionLabel = new javax.swing.JLabel();
        axisACheckBox = new javax.swing.JCheckBox();
        axisBCheckBox = new javax.swing.JCheckBox();
        axisCCheckBox = new javax.swing.JCheckBox();
        axisDCheckBox = new javax.swing.JCheckBox();

        jLabel1.setText("Trajectory Save");

        axisSelectionLabel.setText("Axis Selection:");

        axisACheckBox.setText("Axis A");
        axisACheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisACheckBoxActionPerformed(evt);
            }
        });

        axisBCheckBox.setText("Axis B");
        axisBCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisBCheckBoxActionPerformed(evt);
            }
        });

        axisCCheckBox.setText("Axis C");
        axisCCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisCCheckBoxActionPerformed(evt);
            }
        });

        axisDCheckBox.setText("Axis D");
        axisDCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisDCheckBoxActionPerformed(evt);
            }
        });

        // Horizontally everything sits in one column with the boxes in a row; vertically the
        // title, label and the box row stack, with the boxes sharing a baseline.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(axisSelectionLabel)
                    .add(layout.createSequentialGroup()
                        .add(axisACheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(axisBCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(axisCCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(axisDCheckBox)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(axisSelectionLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(axisACheckBox)
                    .add(axisBCheckBox)
                    .add(axisCCheckBox)
                    .add(axisDCheckBox))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Clearing and then setting only this axis's bit keeps the others, so mask 0x1000 with B newly
     * checked becomes 0x3000 in the B handler.
     */
    private void axisACheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        int val = paramData[1].getAmpValueInt();
        val &= ~PARAM_AXIS_A_BIT;
        if (axisACheckBox.isSelected()) {
            val |= PARAM_AXIS_A_BIT;
        }
        updateVal(val);
    }

    private void axisBCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        int val = paramData[1].getAmpValueInt();
        val &= ~PARAM_AXIS_B_BIT;
        if (axisBCheckBox.isSelected()) {
            val |= PARAM_AXIS_B_BIT;
        }
        updateVal(val);
    }

    private void axisCCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        int val = paramData[1].getAmpValueInt();
        val &= ~PARAM_AXIS_C_BIT;
        if (axisCCheckBox.isSelected()) {
            val |= PARAM_AXIS_C_BIT;
        }
        updateVal(val);
    }

    private void axisDCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        int val = paramData[1].getAmpValueInt();
        val &= ~PARAM_AXIS_D_BIT;
        if (axisDCheckBox.isSelected()) {
            val |= PARAM_AXIS_D_BIT;
        }
        this.updateVal(val);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox axisACheckBox;
    private javax.swing.JCheckBox axisBCheckBox;
    private javax.swing.JCheckBox axisCCheckBox;
    private javax.swing.JCheckBox axisDCheckBox;
    private javax.swing.JLabel axisSelectionLabel;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration//GEN-END:variables




}
