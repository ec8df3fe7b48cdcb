/*
 * Swing panel that edits one camming setup through six parameter entries in paramData, one per
 * INDEX_* constant. Values from the bean arrive through updateGUI, which redraws the matching
 * controls and copies the value into its entry. User edits go the other way: they update the entry
 * and fire a CvmDataEvent through cvmBean. Table, input, trigger and master choices are first
 * packed into the word kept in cammingConfig. While updateGUI changes combo boxes it raises
 * m_inhibitGuiEvents, so their listeners don't send those changes back as user edits; setCVMOpMode
 * locks or unlocks the controls, and getDocText writes the current choices out as text lines.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.CammingConfig;
import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CammingGui extends javax.swing.JPanel  implements CvmGui{

    /**
     * Holds the packed camming word: updateGUI reloads it from the amplifier value of id 261, and
     * every user choice stores its getCammingConfig value as the INDEX_CONFIG user value before
     * sending it.
     */
    private CammingConfig cammingConfig;
    /**
     * Positions within paramData; the constructor builds the array in this order, so slots 0 to 5
     * carry ids 173, 261, 262, 263, 265 and 4133, the same ids the updateGUI cases handle.
     */
    public final static int INDEX_HW_TYPE  = 0;
    public final static int INDEX_CONFIG   = 1;
    public final static int INDEX_FORWARD  = 2;
    public final static int INDEX_REVERSE  = 3;
    public final static int INDEX_VELOCITY = 4;
    public final static int INDEX_LOCAL    = 5;
    /**
     * True only while updateGUI changes controls from code; the combo box and focus-lost handlers
     * return early while it is set, because setSelectedIndex can fire the combo's ActionEvent and
     * would otherwise echo the value back as a user change.
     */
    private boolean m_inhibitGuiEvents;
    private CvmBean cvmBean;
    private BeanParamData[] paramData;
    private BeanParamData[] optionalData;
    /**
     * Loaded into camTableComboBox by the constructor; the selected index is the table number
     * handed to cammingConfig.
     */
    String[] tableNames = AmplifierConstants.CAM_TABLE_NAMES;
    private JRadioButton ExternalRadioButton;
    private ButtonGroup TriggerButtonGroup;
    private JLabel axisSelectionLabel;
    private JComboBox camTableComboBox;
    private ButtonGroup edgeLevelButtonGroup;
    private JRadioButton encoderTriggerRadioButton;
    private JComboBox inputComboBox;
    private JRadioButton inputEdgeRadioButton;
    private JRadioButton inputLevelRadioButton;
    private JRadioButton inputTriggerRadioButton;
    private JRadioButton internalRadioButton;
    private JPanel jPanel1;
    private ButtonGroup masterInputButtonGroup;
    private JPanel masterInputPanel;
    private JLabel negStartLabel;
    private JTextField negStartTextField;
    private JLabel negUnits;
    private JRadioButton noTriggerRadioButton;
    private JPanel offsetPanel;
    private JLabel posStartLabel;
    private JTextField posStartTextField;
    private JLabel posUnits;
    private JPanel triggerPanel;
    private JLabel unitsLabel;
    private JTextField velTextField;
    
    public CammingGui(CvmBean bean) {
        cvmBean = bean;
        // Entry order must match the INDEX_* constants, because every handler reaches its entry by
        // index; each entry starts with user and amplifier value "0".
        paramData = new BeanParamData[]{
            new BeanParamData((short) 173, "0", "0", "", (short) 0),
            new BeanParamData((short) 261, "0", "0", "", (short) 0),
            new BeanParamData((short) 262, "0", "0", "", (short) 0),
            new BeanParamData((short) 263, "0", "0", "", (short) 0),
            new BeanParamData((short) 265, "0", "0", "", (short) 1),
            new BeanParamData((short) 4133, "0", "0", "", (short) 0)};

        // initComponents must run first, since the lines below use the controls it creates; the
        // two master buttons join their group here rather than in initComponents, which makes
        // Internal and External mutually exclusive.
        initComponents();
        masterInputButtonGroup.add(internalRadioButton);
        masterInputButtonGroup.add(ExternalRadioButton);
        // Replaces the placeholder "Item" entries set in initComponents.
        camTableComboBox.setModel(new DefaultComboBoxModel(tableNames));
        cammingConfig = new CammingConfig();
        // Runs after the controls exist because it sets the visibility of axisSelectionLabel from
        // the hardware type reported by HardwareInfo.
        setVisibleAxisComponents();
    }

    /**
     * Returns the array itself, so the caller works on the same entries that updateGUI and the
     * handlers change.
     */
    @Override
    public BeanParamData [] getParamData() {
        //returns an array of bean data used by this gui.
        return paramData;
    }
    /**
     * Always returns null, so callers must accept a null array.
     */
    @Override
    public BeanParamData [] getOptionalData() {
        return null;
    }
    //Special methods used during camming configuration.
    private void setVisibleAxisComponents() {
        //makes axis selection components visible or not.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        // The axis label shows only when the hardware reports more than one axis; getDocText
        // checks this same visibility before adding the axis name to its text.
        if (numOFAxis > 1) {
            axisSelectionLabel.setVisible(true);
        }
        else {
            axisSelectionLabel.setVisible(false);
        }
    }
    /**
     * Any opMode above zero locks the controls; zero or below unlocks them, but then the controls
     * that depend on other choices follow those choices instead of simply turning on.
     */
    @Override
    public void setCVMOpMode(short opMode) {
        //updates the gui nased on the current user operation mode of the cvm bean
        boolean enabled = true;
        if (opMode > 0) {
            enabled = false;
        }
        //enables or disable gui icomponents.
        axisSelectionLabel.setEnabled(enabled);
        noTriggerRadioButton.setEnabled(enabled);
        inputTriggerRadioButton.setEnabled(enabled);
        ExternalRadioButton.setEnabled(enabled);
        internalRadioButton.setEnabled(enabled);
        // While locked, the input-trigger controls, velocity field and encoder trigger are forced
        // off. When unlocked, the edge/level buttons and input combo follow
        // cammingConfig.isInputUsed. The velocity field is usable only with Internal selected and
        // the encoder trigger only with External, the same rules that setUpGui and
        // setDisplayUsingInternalMaster apply.
        if (enabled == false) {
            setInputUsed(false);
            velTextField.setEnabled(enabled);
            encoderTriggerRadioButton.setEnabled(enabled);
        }
        else {
            setInputUsed(cammingConfig.isInputUsed());
            velTextField.setEnabled(internalRadioButton.isSelected());
            encoderTriggerRadioButton.setEnabled(ExternalRadioButton.isSelected());
        }
        posStartTextField.setEnabled(enabled);
        negStartTextField.setEnabled(enabled);
        camTableComboBox.setEnabled(enabled);
        posStartLabel.setEnabled(enabled);
        posUnits.setEnabled(enabled);
        negStartLabel.setEnabled(enabled);
        negUnits.setEnabled(enabled);
    }
    /**
     * Dispatches on the parameter id; each case redraws its controls and then copies d into its
     * slot with copyBeanData, so the entry mirrors what the bean reported. Ids not listed leave
     * everything unchanged.
     */
    @Override
    public void updateGUI(BeanParamData d) {
        //updates the GUI.
        switch (d.getId()) {
        // Id 173 carries the hardware type; its user value is parsed as a short and turned into
        // the number of input pins, which sizes the input combo box.
        case 173:
            //update the number of inputs.
            short m_numberOfInputs =
            HardwareInfo.getInputPinCount(Short.parseShort(d.getUserValue()));

            //setup the combo box.
            m_inhibitGuiEvents = true;
            // The inhibit flag is up around these combo changes because each selection change runs
            // inputComboBox_actionPerformed, which would otherwise rewrite and send the camming
            // word.
            GuiUtilities.setupComboBox(inputComboBox,AmplifierConstants.inputNumberChoices,m_numberOfInputs);

            //make sure the selected pin is valid.  if not update.
            int pin = Integer.parseInt(paramData[INDEX_CONFIG].getUserValue());
            // The INDEX_CONFIG user value is parsed and used as the combo index when it is below
            // the pin count; otherwise "1" is stored and index 1 selected. With 8 pins, a stored
            // "3" selects index 3, while "12" is replaced by "1". Non-numeric text makes parseInt
            // throw.
            if (pin<m_numberOfInputs) {
                inputComboBox.setSelectedIndex(pin);
            }else{
                paramData[INDEX_CONFIG].setUserValue("1");
                inputComboBox.setSelectedIndex(1);
            }
            m_inhibitGuiEvents = false;
        // The axis number held on the config entry is used as an index into axisNamesArray for the
        // label, and it is also written into the local entry's amplifier value.
        short axNum = paramData[INDEX_CONFIG].getAxisNum();
        axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
        int val = paramData[INDEX_LOCAL].getAmpValueInt();
        // Keeps the low 13 bits of the local value and places the axis number from bit 13 up: with
        // val 0x0123 and axNum 2, 0x0123 | (2 << 13) gives 0x4123.
        val = val & 0x1fff;
        val = val |  (axNum<<13);
        paramData[INDEX_LOCAL].setAmplifierValue(val);
            copyBeanData(INDEX_HW_TYPE, d);
            copyBeanData(INDEX_LOCAL, paramData[INDEX_LOCAL]);
            break;
        case 261:
            // Id 261 is the packed word; it is parsed from the amplifier value, not the user
            // value, and setUpGui runs under the inhibit flag so the combo selections it makes are
            // not sent back.
            cammingConfig.setCammingConfig(Integer.parseInt(d.getAmplifierValue()));
            m_inhibitGuiEvents = true;
            setUpGui();  //Update gui to new setting.
            m_inhibitGuiEvents = false;
            copyBeanData(INDEX_CONFIG, d);

            break;
        case 262:
            // A register reference shows as "R" plus its number and leaves the units label as it
            // was; a plain value shows the user value with its units. Case 263 does the same for
            // the reverse offset.
            if(d.isRegister()){
                posStartTextField.setText("R" + d.getRegister());
            }else{
                posStartTextField.setText(d.getUserValue());
                posUnits.setText(d.getUnits());
            }

            copyBeanData(INDEX_FORWARD, d);

            break;
        case 263:

            if(d.isRegister()){
                negStartTextField.setText("R" + d.getRegister());
            }else{
                negStartTextField.setText(d.getUserValue());
                negUnits.setText(d.getUnits());
            }
            copyBeanData(INDEX_REVERSE, d);

            break;
        case 265:
            // For a register the units label shows the default velocity unit string from
            // AmplifierConstants; for a plain value it shows the fixed "counts/s".
            if(d.isRegister()){
                velTextField.setText("R" + d.getRegister());
                unitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
            }else{
                velTextField.setText(d.getUserValue());
                unitsLabel.setText("counts/s");
            }
            copyBeanData(INDEX_VELOCITY, d);
            break;
        case 4133:
            // Id 4133 holds the local axis value; HardwareInfo.getAxisNumber turns it into an
            // index into axisNamesArray. The number is set on slot 0 and on d, and copyBeanData
            // then carries it into slot 5.
            short axisNum = d.getAmpValueShort();
            axisNum = HardwareInfo.getAxisNumber(axisNum);
            axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axisNum]);
            paramData[0].setAxisNum(axisNum);
            d.setAxisNum(axisNum);
            copyBeanData(INDEX_LOCAL, d);
            break;
        }
    }
    /**
     * Redraws every camming control from cammingConfig; callers raise m_inhibitGuiEvents first
     * because the two setSelectedIndex calls can fire combo ActionEvents. The radio setSelected
     * calls fire no ActionEvent, so the trigger handlers don't run from here.
     */
    private void setUpGui() {
        camTableComboBox.setSelectedIndex(cammingConfig.getTableNumber());
        inputComboBox.setSelectedIndex(cammingConfig.getInputNumber());
        // The master buttons are set before the velocity field and its units read their enabled
        // state from internalRadioButton.
        setDisplayUsingInternalMaster();
        velTextField.setEnabled(internalRadioButton.isSelected());
        unitsLabel.setEnabled(internalRadioButton.isSelected());
        setInputUsed(cammingConfig.isInputUsed());
        // Trigger codes: 0 selects None, 4096 selects Input with Edge, 8192 Input with Level, and
        // 12288 the encoder index. The trigger handlers pass these same values to
        // camTriggerChanged. Any other value leaves the trigger buttons as they were.
        switch (cammingConfig.getTriggerType()) {
        case 0:
            noTriggerRadioButton.setSelected(true);
            break;
        case 4096:
            inputTriggerRadioButton.setSelected(true);
            inputEdgeRadioButton.setSelected(true);
            break;
        case 8192:
            inputTriggerRadioButton.setSelected(true);
            inputLevelRadioButton.setSelected(true);
            break;
        case 12288:
            encoderTriggerRadioButton.setSelected(true);
            break;
        }
    }
    private void setInputUsed(boolean inputUsed) {
        //sets components that are used when an input is selected as a trigger type
        //edge or level is selected etc.
        inputEdgeRadioButton.setEnabled(inputUsed);  
        inputLevelRadioButton.setEnabled(inputUsed);
        inputComboBox.setEnabled(inputUsed);
    }
    private void setDisplayUsingInternalMaster() {
        // Selects the master button from cammingConfig and decides whether the encoder trigger is
        // offered: enabled for External, disabled for Internal.
        boolean inUse = cammingConfig.getUseInternalMaster();
        if (inUse) {
            internalRadioButton.setSelected(true);
        }
        else {
            ExternalRadioButton.setSelected(true);
        }
        //The encoder trigger is only available with an external master
        if (inUse) {
            encoderTriggerRadioButton.setEnabled(!inUse);
            //the encoder trigger cannot stay selected with an internal master,
            //so select none (continuous) and update the gui accordingly.
            if (encoderTriggerRadioButton.isSelected()) {
                // If the encoder trigger is still selected after the switch to Internal, None is
                // selected and camTriggerChanged(0) stores and sends the new word. That event goes
                // out even while m_inhibitGuiEvents is set, because guiDataChanged does not read
                // the flag.
                noTriggerRadioButton.setSelected(true);
                camTriggerChanged(0);

            }
        }
        else {
            encoderTriggerRadioButton.setEnabled(true);
        }
    }
    private void negStartTextField_actionPerformed() {
       // A register reference is handled fully by checkSetIfRegister; only plain text is stored as
       // the reverse offset's user value and sent with event type 0.
       if (checkSetIfRegister(INDEX_REVERSE,negStartTextField))
            return;

        paramData[INDEX_REVERSE].setUserValue(negStartTextField.getText());
        guiDataChanged(paramData[INDEX_REVERSE]);
    }
    private void posStartTextField_actionPerformed() {
        // Same flow as the reverse offset, applied to INDEX_FORWARD.
        if (checkSetIfRegister(INDEX_FORWARD,posStartTextField))
            return;

        paramData[INDEX_FORWARD].setUserValue(posStartTextField.getText());
        guiDataChanged(paramData[INDEX_FORWARD]);

    }
    private void camTriggerChanged(int type) {
        //operations that need to occur when the triger type changes
        cammingConfig.setTriggerType(type);
        setInputUsed(cammingConfig.isInputUsed());
        paramData[INDEX_CONFIG].setUserValue(Integer.toString(cammingConfig.getCammingConfig()));
        guiDataChanged(paramData[INDEX_CONFIG]);
    }
    private void guiDataChanged(BeanParamData d) {
        //should occur only when nrew data event originates from the gui controls.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType((short) 0);
        cvmBean.fireDataEvent(evt);
    }
    ///special method for axis selections.
    protected void setAxisNumber(int val) {
        //used to update the axisNumber.
        short axNum = (short) val;
        // Clears the low 13 bits so only the axis bits remain: val 0x4005 gives 0x4000, which
        // HardwareInfo.getAxisNumber then converts to an axis number.
        axNum = (short) (axNum &~0x1fff);
        axNum = HardwareInfo.getAxisNumber(axNum);
        //update local only data.
        paramData[INDEX_LOCAL].setAxisNum(axNum);
        // The full value, low bits included, becomes the local entry's amplifier value, and the
        // loop then gives every entry, the local one too, the same axis number.
        paramData[INDEX_LOCAL].setAmplifierValue(val);
        //the rest on the params should have their axisNum changes also.
        for (int i = 0 ; i < paramData.length;i++) {
            paramData[i].setAxisNum(axNum);
        }
    }

    protected short getBigAxisNumber() {
        //returns the big axis number. or 0x2000, 0x4000 etc.
        short ax = paramData[INDEX_LOCAL].getAmpValueShort();
        ax = (short) (ax &~0x1fff);
        return ax;
    }

    private void copyBeanData(int index, BeanParamData d) {
        // Copies field by field into the existing entry instead of replacing it, so the array
        // returned by getParamData keeps the same objects.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
        paramData[index].setAxisNum(d.getAxisNum());
    }
    private void guiDataChanged(short eventType,BeanParamData d) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }
    private boolean checkSetIfRegister(int paramIndex,JTextField registerValTextField) {
        // CvmBeanUtils.registerNumber returns -1 for text that is not a register reference; the
        // entry's register is then cleared, and false tells the caller to store the text as a
        // plain value.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if (register == -1) {
            paramData[paramIndex].setRegister(-1); // not a register.
            //signal the caller that this value is not a register
            return false;
        }

        // For a register, the entry records its number and the field text is rewritten as "R" plus
        // that number. A type 3 event is sent and updateGUI redraws from the entry. Returning true
        // stops the caller, so no type 0 event follows.
        paramData[paramIndex].setRegister(register);

        registerValTextField.setText("R" + register);
        // register is valid
        //promt the interested listener that the value has changed.

        guiDataChanged((short) 3,paramData[paramIndex]);
        updateGUI(paramData[paramIndex]);
        return true;
    }

    private void velTextField_actionPerformed() {
        // Same flow as the offsets, applied to the master velocity at INDEX_VELOCITY.
        if (checkSetIfRegister(INDEX_VELOCITY,velTextField))
            return;
        paramData[INDEX_VELOCITY].setUserValue(velTextField.getText());
        guiDataChanged(paramData[INDEX_VELOCITY]);
    }
    private void setInternalMaster(boolean internal) {
        // The display is updated before the word is sent because switching to Internal may first
        // move the trigger to None. In that case two config events go out: the trigger change,
        // then this one.
        cammingConfig.setUseInternalMaster(internal);
        setDisplayUsingInternalMaster();
        paramData[INDEX_CONFIG].setUserValue(Integer.toString(cammingConfig.getCammingConfig()));
        guiDataChanged(paramData[INDEX_CONFIG]);
    }

    private String pad(int i){
        return HardwareInfo.pad(i);
    }

    public ArrayList getDocText(){
        // Builds four sections: master input, trigger type, offset and active cam table. Each has
        // a heading line indented by pad(4) and a detail line indented by pad(5), and every line
        // ends in "\r".
        ArrayList<String> docTxt = new ArrayList();

        String axis = "";
        if(axisSelectionLabel.isVisible()){
           axis= axisSelectionLabel.getText() + " , ";
        }
        docTxt.add(pad(4) + axis + "Master Input"+ "\r");
        String str = pad(5);
        // External adds only its button text; Internal also adds the velocity text and its units
        // label.
        if(this.ExternalRadioButton.isSelected()){
            str += ExternalRadioButton.getText();
        }else{
            str += internalRadioButton.getText()+ ", ";
            str += velTextField.getText() + ", ";
            str += unitsLabel.getText();
        }

        str += "\r";
        docTxt.add(str);

        //TRIGGER
        docTxt.add(pad(4) + "Trigger Type" + "\r");
        str = pad(5);
        if(this.noTriggerRadioButton.isSelected()){
            str += noTriggerRadioButton.getText();
        }else if(encoderTriggerRadioButton.isSelected()){
            str += encoderTriggerRadioButton.getText();
        }else{
            // An input trigger is written as the button text, "IN" with the combo index, then the
            // edge or level text, for example "Use Input:IN2, Edge".
            str += inputTriggerRadioButton.getText();
            str += "IN"+ inputComboBox.getSelectedIndex() +", ";
            if(inputEdgeRadioButton.isSelected()){
                str += inputEdgeRadioButton.getText();
            }else{
                str += inputLevelRadioButton.getText();
            }
        }
        str += "\r";
        docTxt.add(str);


        //OFFSET
        docTxt.add(pad(4) + "Offset"+ "\r");
        str = pad(5);
        // Both unit labels pass through HardwareInfo.changeIfUstepUnitsString before they are
        // written.
        str += "Forward " + posStartTextField.getText() +" " +
                HardwareInfo.changeIfUstepUnitsString(posUnits.getText()) + ", ";

        str += "Reverse "+ negStartTextField.getText() +" "
                + HardwareInfo.changeIfUstepUnitsString(negUnits.getText());

        str += "\r";
        docTxt.add(str);
        //ACTIVE CAM TABLE
        docTxt.add(pad(4) + "Active Cam Table" + "\r");
        // The table appears as its combo index, for example "CAM 0".
        str = pad(5) + "CAM " + this.camTableComboBox.getSelectedIndex() + "\r";
        docTxt.add(str);
        return docTxt;
    }

    /**
     * Creates the controls, sets their texts, mnemonics and tooltips, wires their listeners and
     * lays them out with the org.jdesktop GroupLayout. The combo models set here are placeholders
     * that the constructor and updateGUI replace.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        TriggerButtonGroup = new javax.swing.ButtonGroup();
        edgeLevelButtonGroup = new javax.swing.ButtonGroup();
        masterInputButtonGroup = new javax.swing.ButtonGroup();
        offsetPanel = new javax.swing.JPanel();
        posStartLabel = new javax.swing.JLabel();
        negStartLabel = new javax.swing.JLabel();
        posStartTextField = new javax.swing.JTextField();
        negStartTextField = new javax.swing.JTextField();
        posUnits = new javax.swing.JLabel();
        negUnits = new javax.swing.JLabel();
        triggerPanel = new javax.swing.JPanel();
        noTriggerRadioButton = new javax.swing.JRadioButton();
        encoderTriggerRadioButton = new javax.swing.JRadioButton();
        inputTriggerRadioButton = new javax.swing.JRadioButton();
        inputComboBox = new javax.swing.JComboBox();
        inputEdgeRadioButton = new javax.swing.JRadioButton();
        inputLevelRadioButton = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();
        camTableComboBox = new javax.swing.JComboBox();
        masterInputPanel = new javax.swing.JPanel();
        ExternalRadioButton = new javax.swing.JRadioButton();
        internalRadioButton = new javax.swing.JRadioButton();
        velTextField = new javax.swing.JTextField();
        unitsLabel = new javax.swing.JLabel();
        axisSelectionLabel = new javax.swing.JLabel();

        offsetPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Offset"));

        posStartLabel.setDisplayedMnemonic('w');
        posStartLabel.setLabelFor(posStartTextField);
        posStartLabel.setText("Forward:");

        negStartLabel.setDisplayedMnemonic('r');
        negStartLabel.setLabelFor(negStartTextField);
        negStartLabel.setText("Reverse:");

        posStartTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        posStartTextField.setToolTipText("Forward offset used on selected cam table.");
        // Each offset and velocity field listens both for Enter and for focus loss. Enter always
        // submits and moves focus on; focus loss submits only when the text differs from the
        // stored user value or the entry holds a register.
        posStartTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posStartTextField_actionPerformed(evt);
            }
        });
        posStartTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                posStartTextField_focuLost(evt);
            }
        });

        negStartTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        negStartTextField.setToolTipText("Reverse offset used on selected cam table.");
        negStartTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nedStartTextfield_actionPerformed(evt);
            }
        });
        negStartTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                negStartTextField_focuLost(evt);
            }
        });

        posUnits.setText("Label");

        negUnits.setText("Label");

        GroupLayout offsetPanelLayout = new GroupLayout(offsetPanel);
        offsetPanel.setLayout(offsetPanelLayout);
        offsetPanelLayout.setHorizontalGroup(
            offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(offsetPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(posStartLabel)
                    .add(negStartLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, posStartTextField, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, negStartTextField))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(posUnits)
                    .add(negUnits))
                .addContainerGap(87, Short.MAX_VALUE))
        );
        offsetPanelLayout.setVerticalGroup(
            offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(offsetPanelLayout.createSequentialGroup()
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posStartLabel)
                    .add(posStartTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(posUnits))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(negStartLabel)
                    .add(offsetPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(negUnits)
                        .add(negStartTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        );

        triggerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Trigger Type"));

        // TriggerButtonGroup holds the three trigger choices and edgeLevelButtonGroup the
        // edge/level pair; the master buttons get their group in the constructor.
        TriggerButtonGroup.add(noTriggerRadioButton);
        noTriggerRadioButton.setMnemonic('e');
        noTriggerRadioButton.setText("None (Continuous)");
        noTriggerRadioButton.setToolTipText("Use continuous trigger for camming.");
        noTriggerRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        noTriggerRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        noTriggerRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noTriggerRadioButton_action_performed(evt);
            }
        });
        TriggerButtonGroup.add(encoderTriggerRadioButton);
        encoderTriggerRadioButton.setMnemonic('m');
        encoderTriggerRadioButton.setText("Use Master (Secondary) Encoder Index");
        encoderTriggerRadioButton.setToolTipText("Use master encoder index to trigger camming.");
        encoderTriggerRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        encoderTriggerRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        encoderTriggerRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                encoderTriggerRadioButton_actionPerformed(evt);
            }
        });
        TriggerButtonGroup.add(inputTriggerRadioButton);
        inputTriggerRadioButton.setMnemonic('s');
        inputTriggerRadioButton.setText("Use Input:");
        inputTriggerRadioButton.setToolTipText("Use an input to trigger camming.");
        inputTriggerRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputTriggerRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        inputTriggerRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputTriggerRadioButton_actionPerformed(evt);
            }
        });
        inputComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        inputComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputComboBox_actionPerformed(evt);
            }
        });
        edgeLevelButtonGroup.add(inputEdgeRadioButton);
        inputEdgeRadioButton.setMnemonic('g');
        inputEdgeRadioButton.setText("Edge");
        inputEdgeRadioButton.setToolTipText("Trigger input is edge active.");
        inputEdgeRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputEdgeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        inputEdgeRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                edgeRadioButton_actionPerformed(evt);
            }
        });
        edgeLevelButtonGroup.add(inputLevelRadioButton);
        inputLevelRadioButton.setMnemonic('l');
        inputLevelRadioButton.setText("Level");
        inputLevelRadioButton.setToolTipText("Trigger input is level active.");
        inputLevelRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputLevelRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        inputLevelRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                levelRadioButton_action_performed(evt);
            }
        });
        GroupLayout triggerPanelLayout = new GroupLayout(triggerPanel);
        triggerPanel.setLayout(triggerPanelLayout);
        triggerPanelLayout.setHorizontalGroup(
            triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(triggerPanelLayout.createSequentialGroup()
                .add(triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(triggerPanelLayout.createSequentialGroup()
                        .add(triggerPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(inputTriggerRadioButton)
                            .add(inputEdgeRadioButton))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(triggerPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(inputLevelRadioButton))))
                    .add(noTriggerRadioButton)
                    .add(encoderTriggerRadioButton))
                .addContainerGap(41, Short.MAX_VALUE))
        );
        triggerPanelLayout.setVerticalGroup(
            triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(triggerPanelLayout.createSequentialGroup()
                .add(noTriggerRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(encoderTriggerRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(triggerPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(inputTriggerRadioButton)
                    .add(inputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(triggerPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(inputEdgeRadioButton)
                    .add(inputLevelRadioButton))
                )
        );

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Active Cam Table"));

        camTableComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        camTableComboBox.setToolTipText("The table that will be used when camming starts.");
        camTableComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                camTableComboBox_actionPerformed(evt);
            }
        });
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(camTableComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(182, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(camTableComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        masterInputPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Master Input"));

        ExternalRadioButton.setMnemonic('x');
        ExternalRadioButton.setText("External");
        ExternalRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ExternalRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ExternalRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExternalRadioButtonActionPerformed(evt);
            }
        });

        internalRadioButton.setMnemonic('t');
        internalRadioButton.setText("Internal");
        internalRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        internalRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        internalRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                internalRadioButtonActionPerformed(evt);
            }
        });

        velTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        velTextField.setText("0");
        // Equal minimum and maximum sizes keep the velocity field at 90 by 22, matching the fixed
        // width of 90 it gets in the layout below.
        velTextField.setMaximumSize(new Dimension(90, 22));
        velTextField.setMinimumSize(new Dimension(90, 22));
        velTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                velTextFieldActionPerformed(evt);
            }
        });
        velTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                velTextFieldFocusLost(evt);
            }
        });

        unitsLabel.setDisplayedMnemonic('c');
        unitsLabel.setLabelFor(velTextField);
        unitsLabel.setText("counts/s");

        GroupLayout masterInputPanelLayout = new GroupLayout(masterInputPanel);
        masterInputPanel.setLayout(masterInputPanelLayout);
        masterInputPanelLayout.setHorizontalGroup(
            masterInputPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(masterInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(masterInputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, masterInputPanelLayout.createSequentialGroup()
                        .add(internalRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED, 38, Short.MAX_VALUE)
                        .add(velTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(unitsLabel).add(10,10,10))
                    .add(ExternalRadioButton))
                .addContainerGap())
        );
        masterInputPanelLayout.setVerticalGroup(
            masterInputPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(masterInputPanelLayout.createSequentialGroup()
                .add(ExternalRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(masterInputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(internalRadioButton)
                    .add(velTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(unitsLabel)))
        );

        // Style 1 is bold.
        axisSelectionLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        axisSelectionLabel.setText("Axis Selection:");
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(offsetPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(masterInputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, triggerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                            .add(axisSelectionLabel)
                            .add(0, 0, Short.MAX_VALUE)
                            ))
                .addContainerGap())
        );
        // Vertical order is axis label, master input, trigger, offset, then active table, with
        // spare space taken above them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(axisSelectionLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(masterInputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(triggerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(offsetPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
                )
        );
    }//GEN-END:initComponents

    private void internalRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_internalRadioButtonActionPerformed
        // Both master buttons go through setInternalMaster, which updates the word, redraws the
        // dependent controls and sends the word.
        setInternalMaster(true);
}//GEN-LAST:event_internalRadioButtonActionPerformed

    private void ExternalRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ExternalRadioButtonActionPerformed
        setInternalMaster(false);
}//GEN-LAST:event_ExternalRadioButtonActionPerformed

    private void velTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_velTextFieldFocusLost
        // Skipped while updateGUI is changing controls. A field that holds a register is
        // resubmitted on every focus loss even when its text is unchanged.
        if (m_inhibitGuiEvents)
            return;
        //fire an action only if the text has really changed.
        if ((velTextField.getText().compareTo(paramData[INDEX_VELOCITY].getUserValue())!=0) ||
                paramData[INDEX_VELOCITY].isRegister()) {
            velTextField_actionPerformed();
        }
}//GEN-LAST:event_velTextFieldFocusLost

    private void velTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_velTextFieldActionPerformed
        // Enter submits and moves focus along the chain velocity, forward, reverse, cam table.
        velTextField_actionPerformed();
        //change the focus to the next text field.
        posStartTextField.requestFocus();
}//GEN-LAST:event_velTextFieldActionPerformed

    private void camTableComboBox_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_camTableComboBox_actionPerformed
        if (m_inhibitGuiEvents)
            return;
        // The selected index is the table number; the repacked word is stored as the config user
        // value and sent.
        cammingConfig.setTableNumber(camTableComboBox.getSelectedIndex());
        paramData[INDEX_CONFIG].setUserValue(Integer.toString(cammingConfig.getCammingConfig()));
        guiDataChanged(paramData[INDEX_CONFIG]);
}//GEN-LAST:event_camTableComboBox_actionPerformed

    private void nedStartTextfield_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nedStartTextfield_actionPerformed
        negStartTextField_actionPerformed();
        //change the focus to the next text field.
        camTableComboBox.requestFocus();
}//GEN-LAST:event_nedStartTextfield_actionPerformed

    private void negStartTextField_focuLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_negStartTextField_focuLost
        if (m_inhibitGuiEvents)
            return;
        //fire an action only if the text has really changed.
        if ((negStartTextField.getText().compareTo(paramData[INDEX_REVERSE].getUserValue())!=0) ||
                paramData[INDEX_REVERSE].isRegister()) {
            negStartTextField_actionPerformed();
        }
}//GEN-LAST:event_negStartTextField_focuLost

    private void posStartTextField_focuLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_posStartTextField_focuLost
        if (m_inhibitGuiEvents)
            return;
        //fire an action only if the text has really changed.
        if ((posStartTextField.getText().compareTo(paramData[INDEX_FORWARD].getUserValue())!=0) ||
                paramData[INDEX_FORWARD].isRegister()) {
            posStartTextField_actionPerformed();
        }
}//GEN-LAST:event_posStartTextField_focuLost

    private void posStartTextField_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_posStartTextField_actionPerformed
        posStartTextField_actionPerformed();
        //change the focus to the next text field.
        negStartTextField.requestFocus();
}//GEN-LAST:event_posStartTextField_actionPerformed

    private void levelRadioButton_action_performed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_levelRadioButton_action_performed
        // The codes passed by these trigger handlers must match the switch in setUpGui.
        camTriggerChanged(8192);
}//GEN-LAST:event_levelRadioButton_action_performed

    private void edgeRadioButton_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_edgeRadioButton_actionPerformed
        camTriggerChanged(4096);
}//GEN-LAST:event_edgeRadioButton_actionPerformed

    private void inputComboBox_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputComboBox_actionPerformed
        if (m_inhibitGuiEvents)
            return;
        // The selected index is written into the word as the input number, then the word is stored
        // and sent.
        cammingConfig.setInputNumber(inputComboBox.getSelectedIndex());
        paramData[INDEX_CONFIG].setUserValue(Integer.toString(cammingConfig.getCammingConfig()));
        guiDataChanged(paramData[INDEX_CONFIG]);
}//GEN-LAST:event_inputComboBox_actionPerformed

    private void inputTriggerRadioButton_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputTriggerRadioButton_actionPerformed
        // Choosing Input always starts as an edge trigger: Edge is selected and 4096 sent,
        // whatever edge/level choice was there before.
        inputEdgeRadioButton.setSelected(true);
        camTriggerChanged(4096);
}//GEN-LAST:event_inputTriggerRadioButton_actionPerformed

    private void encoderTriggerRadioButton_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_encoderTriggerRadioButton_actionPerformed
        camTriggerChanged(12288);
}//GEN-LAST:event_encoderTriggerRadioButton_actionPerformed

    private void noTriggerRadioButton_action_performed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_noTriggerRadioButton_action_performed
        camTriggerChanged(0);
}//GEN-LAST:event_noTriggerRadioButton_action_performed
}
