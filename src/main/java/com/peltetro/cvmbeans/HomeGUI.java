/*
 * Swing panel that shows and edits a device bean's homing settings, kept as BeanParamData entries
 * identified by numeric IDs. Incoming values arrive through updateGUI, which fills the widgets and
 * copies each value into the local paramData mirror. User edits, committed with Enter or on focus
 * loss, write the text back into that mirror and send the same entry out through
 * cvmBean.fireDataEvent. A text of the form "R<n>" is stored as a register reference rather than a
 * value. The homing method combo box and the direction radio buttons together pick a config value
 * from the Homing tables, and the m_inhibitGuiEvents flag keeps selections made by code from being
 * sent back out.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Homing;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Implements CvmGui, so the bean reads getParamData and getOptionalData and pushes values in
 * through updateGUI and setCVMOpMode.
 */
public class HomeGUI extends JPanel implements CvmGui {
  /**
   * Positions in paramData. They must match the order of entries built in the constructor; for
   * example INDEX_Offset is 4, which is the entry with ID 198.
   */
  public static final int INDEX_Config = 0;
  public static final int INDEX_FastVel = 1;
  public static final int INDEX_SlowVel = 2;
  public static final int INDEX_AccDec = 3;
  public static final int INDEX_Offset = 4;
  public static final int INDEX_Current = 5;
  public static final int INDEX_Time = 6;

  /**
   * Index into optionalData of the wait flag, ID 4099. The second optional entry, ID 4118, has no
   * index constant and is never read or written by this class.
   */
  public static final int OPTIONAL_INDEX_Wait = 0;

  /**
   * Starts false and is set true by updateGUI the first time an ID 198 value arrives with units
   * "μSteps". Nothing here sets it back to false. It only affects the unit text shown for fields
   * that hold register references.
   */
  boolean isStepper = false;
  JLabel homeModeLabel = new JLabel();
  JComboBox homeTypeComboBox = new JComboBox();
  JLabel directionLabel = new JLabel();
  JRadioButton posRadioButton = new JRadioButton();
  JRadioButton negRadioButton = new JRadioButton();
  JLabel velFastLabel = new JLabel();
  JTextField velFastTextField = new JTextField();
  JLabel velFastUnitsLabel = new JLabel();
  JLabel accelLabel = new JLabel();
  JTextField accelTextField = new JTextField();
  JTextField offsetTextField = new JTextField();
  JLabel accelUnitsLabel = new JLabel();
  JLabel offsetLabel = new JLabel();
  JLabel offsetUnitsLabel = new JLabel();
  JLabel curLimitLabel = new JLabel();
  JTextField curLimitTextField = new JTextField();
  JLabel curLimitUnitsLabel = new JLabel();
  ButtonGroup directionButtonGroup = new ButtonGroup();
  /**
   * Entries fill the combo box in order. Combo index i is later read as Homing.posArray[i] or
   * Homing.negArray[i], so both arrays must be at least as long as this list.
   */
  private String[] homeStringArray = Homing.basicHomeTypeStrings;
  /**
   * Used as the source of every CvmDataEvent and as the target of fireDataEvent, so it must be set
   * before any edit is committed.
   */
  private CvmBean cvmBean;
  /**
   * Local mirror of the current homing values, indexed by the INDEX_ constants. It is written both
   * by copyBeanData for incoming data and by the edit handlers. The entry objects themselves are
   * passed out in events and through getParamData.
   */
  private BeanParamData[] paramData;
  /**
   * Extra entries the panel reports besides the main values. Only OPTIONAL_INDEX_Wait is kept in
   * step with the checkbox.
   */
  private BeanParamData[] optionalData;
  /**
   * While true, homeTypeComboBox_actionPerformed sends nothing. It is only set while the combo box
   * is being filled or its selection is set from incoming data.
   */
  private boolean m_inhibitGuiEvents;
  JCheckBox waitCheckBox = new JCheckBox();
  JTextField velSlowTextField = new JTextField();
  JLabel velSlowUnitsLabe1 = new JLabel();
  JLabel velSlowLabel = new JLabel();
  JTextField delayTimeTextField = new JTextField();
  JLabel delayTimeLabel = new JLabel();
  JLabel delayTimeUnitsLabel = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Builds both data arrays before jbInit so that listeners fired during setup find them in place.
   * Any exception from jbInit is printed and the constructor still returns normally.
   */
  public HomeGUI(CvmBean bean) {
    // The first argument of each entry is the ID that updateGUI switches on. The position of each
    // entry defines the INDEX_ constants, so reordering these lines changes which entry every
    // handler writes.
    paramData = new BeanParamData[] {
    new BeanParamData((short) 194,"0","0","",(short) 0),
    new BeanParamData((short) 195,"0","0","",(short) 1),
    new BeanParamData((short) 196,"0","0","",(short) 1),
    new BeanParamData((short) 197,"0","0","",(short) 1),
    new BeanParamData((short) 198,"0","0","",(short) 1),
    new BeanParamData((short) 199,"0","0","",(short) 0),
    new BeanParamData((short) 191,"0","0","",(short) 0)};

    // The wait entry starts at "true", which matches the checkbox default set at the end of
    // jbInit.
    optionalData = new BeanParamData[] {new BeanParamData((short) 4099,"true","true","",(short) 5)
    , new BeanParamData((short) 4118,"false","false","",(short) 5)};

    // Assigned before jbInit runs, so cvmBean is already set if a listener fires while the widgets
    // are built.
    cvmBean = bean;
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Wires all listeners first, then sets sizes, texts and grid positions, and fills the combo box
   * last with events inhibited.
   */
  private void jbInit() throws Exception {
    // Sends the new config and then refreshes which fields are enabled. setUpLook still runs when
    // the send is inhibited, so a method selected by incoming data also updates the enabled
    // fields.
    homeTypeComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        homeTypeComboBox_actionPerformed(e);
        setUpLook();
      }
    });

    // Both direction buttons share the combo box handler. Switching direction changes which Homing
    // table is read, so the same combo index gives a different config value, which is sent. These
    // listeners do not call setUpLook.
    negRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        homeTypeComboBox_actionPerformed(e);
      }
    });
    posRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        homeTypeComboBox_actionPerformed(e);
      }
    });
    // Enter commits the field and moves focus along the cycle fast, slow, accel, offset, current,
    // delay, and back to fast. The focus move triggers this field's focusLost, but a plain value
    // just stored now equals the text, so it is not sent twice.
    velFastTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        velFastTextField_actionPerformed();
        velSlowTextField.requestFocus();
      }
    });
    velSlowTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        velSlowTextField_actionPerformed();
        accelTextField.requestFocus();
      }
    });
    accelTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        accelTextField_actionPerformed();
        offsetTextField.requestFocus();
      }
    });
    offsetTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        offsetTextField_actionPerformed();
        curLimitTextField.requestFocus();
      }
    });
    curLimitTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        curLimitTextField_actionPerformed();
        delayTimeTextField.requestFocus();
      }
    });
    delayTimeTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        delayTimeTextField_actionPerformed();
        velFastTextField.requestFocus();
      }
    });
    waitCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        waitCheckBox_actionPerformed();
      }
    });
    // Commits edits made without pressing Enter. Each focus handler sends only when its check in
    // the matching *_focusLost method passes.
    velFastTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        velFastTextField_focusLost(e);
      }
    });
    velSlowTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        velSlowTextField_focusLost(e);
      }
    });
    accelTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        accelTextField_focusLost(e);
      }
    });
    offsetTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        offsetTextField_focusLost(e);
      }
    });
    curLimitTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        curLimitTextField_focusLost(e);
      }
    });
    delayTimeTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        delayTimeTextField_focusLost(e);
      }
    });
    // Minimum and preferred sizes of 60x21 keep the text fields from shrinking to nothing, because
    // every cell uses GridBagConstraints.NONE and so gets no stretch.
    velFastTextField.setMaximumSize(new Dimension(32768, 32768));
    velFastTextField.setMinimumSize(new Dimension(60, 21));
    velFastTextField.setOpaque(true);
    velFastTextField.setPreferredSize(new Dimension(60, 21));
    velSlowTextField.setMaximumSize(new Dimension(32768, 32768));
    velSlowTextField.setMinimumSize(new Dimension(60, 21));
    velSlowTextField.setOpaque(true);
    velSlowTextField.setPreferredSize(new Dimension(60, 21));
    accelTextField.setMaximumSize(new Dimension(32768, 32768));
    accelTextField.setMinimumSize(new Dimension(60, 21));
    accelTextField.setOpaque(true);
    accelTextField.setPreferredSize(new Dimension(60, 21));
    offsetTextField.setMaximumSize(new Dimension(32768, 32768));
    offsetTextField.setMinimumSize(new Dimension(60, 21));
    offsetTextField.setOpaque(true);
    offsetTextField.setPreferredSize(new Dimension(60, 21));
    // Gives the offset field the same starting text "0" as the other fields, matching the "0" each
    // paramData entry starts with.
    offsetTextField.setText("0");
    curLimitTextField.setMaximumSize(new Dimension(32768, 32768));
    curLimitTextField.setMinimumSize(new Dimension(60, 21));
    curLimitTextField.setOpaque(true);
    curLimitTextField.setPreferredSize(new Dimension(60, 21));
    delayTimeTextField.setMaximumSize(new Dimension(32768, 32768));
    delayTimeTextField.setMinimumSize(new Dimension(60, 21));
    delayTimeTextField.setOpaque(true);
    delayTimeTextField.setPreferredSize(new Dimension(60, 21));
    setPreferredSize(new Dimension(265, 330));
    homeModeLabel.setMaximumSize(new Dimension(32768, 32768));
    directionLabel.setMaximumSize(new Dimension(32768, 32768));
    posRadioButton.setMaximumSize(new Dimension(32768, 32768));
    posRadioButton.setToolTipText("Home in the positive direction.");
    negRadioButton.setMaximumSize(new Dimension(32768, 32768));
    negRadioButton.setToolTipText("Home in the negative direction.");
    velFastLabel.setMaximumSize(new Dimension(32768, 32768));
    velFastUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    velSlowLabel.setMaximumSize(new Dimension(32768, 32768));
    velSlowUnitsLabe1.setMaximumSize(new Dimension(32768, 32768));
    accelLabel.setMaximumSize(new Dimension(32768, 32768));
    accelUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    offsetLabel.setMaximumSize(new Dimension(32768, 32768));
    offsetUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    curLimitLabel.setMaximumSize(new Dimension(32768, 32768));
    curLimitUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    delayTimeLabel.setMaximumSize(new Dimension(32768, 32768));
    delayTimeUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    waitCheckBox.setMaximumSize(new Dimension(32768, 32768));
    waitCheckBox.setToolTipText("Wait for is referenced status.");
    // The ButtonGroup makes the two directions exclusive. Positive starts selected, so
    // getHomeTypeFromComboBox reads Homing.posArray until a config value sets the negative bit.
    directionButtonGroup.add(posRadioButton);
    directionButtonGroup.add(negRadioButton);
    directionLabel.setForeground(Color.black);
    directionLabel.setRequestFocusEnabled(true);
    directionLabel.setToolTipText("");
    directionLabel.setText("Direction of Motion:");
    homeModeLabel.setDisplayedMnemonic('M');
    homeModeLabel.setLabelFor(homeTypeComboBox);
    homeModeLabel.setText("Homing Method:");
    this.setLayout(gridBagLayout1);
    posRadioButton.setMnemonic('P');
    posRadioButton.setSelected(true);
    posRadioButton.setText("Positive");
    negRadioButton.setMnemonic('G');
    negRadioButton.setText("Negative");
    velFastLabel.setDisplayedMnemonic('F');
    velFastLabel.setLabelFor(velFastTextField);
    velFastLabel.setText("Fast Velocity:");
    velFastTextField.setToolTipText("Homing velocity used untill switch is detected.");
    velFastTextField.setText("0");
    velFastTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    velFastUnitsLabel.setText("mm/s");
    accelLabel.setDisplayedMnemonic('A');
    accelLabel.setLabelFor(accelTextField);
    accelLabel.setText("Accel/Decel:");
    accelTextField.setToolTipText("Homing acceleration and deceleration.");
    accelTextField.setText("0");
    accelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    offsetTextField.setToolTipText("Home offset position to move to after home is sensed.");
    offsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    accelUnitsLabel.setText("mm/s\u00b2");
    offsetLabel.setToolTipText("");
    offsetLabel.setDisplayedMnemonic('T');
    offsetLabel.setLabelFor(offsetTextField);
    offsetLabel.setText("Offset:");
    offsetUnitsLabel.setText("um");
    curLimitLabel.setDisplayedMnemonic('C');
    curLimitLabel.setLabelFor(curLimitTextField);
    curLimitLabel.setText("Current Limit:");
    curLimitTextField.setToolTipText("Current limit used when homing to hardstop mode is selected");
    curLimitTextField.setText("0");
    curLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    curLimitUnitsLabel.setText("A");
    this.setMaximumSize(new Dimension(32768, 32768));
    this.setMinimumSize(new Dimension(265, 330));
    homeTypeComboBox.setMaximumSize(new Dimension(32768, 32768));
    homeTypeComboBox.setMinimumSize(new Dimension(200, 21));
    homeTypeComboBox.setPreferredSize(new Dimension(200, 21));
    homeTypeComboBox.setToolTipText("Select mode to use for homing.");
    waitCheckBox.setMnemonic('W');
    waitCheckBox.setText("Wait Until Referenced");
    velSlowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    velSlowTextField.setToolTipText("Velocity used when moving out of switch.");
    velSlowTextField.setText("0");
    velSlowUnitsLabe1.setText("mm/s");
    velSlowLabel.setDisplayedMnemonic('S');
    velSlowLabel.setLabelFor(velSlowTextField);
    velSlowLabel.setText("Slow Velocity:");
    delayTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    delayTimeTextField.setToolTipText("Delay time at current limit, used in homing in hardstop mode.");
    delayTimeTextField.setText("0");
    delayTimeLabel.setDisplayedMnemonic('D');
    delayTimeLabel.setLabelFor(delayTimeTextField);
    delayTimeLabel.setText("Delay Time:");
    delayTimeUnitsLabel.setText("ms");
    delayTimeUnitsLabel.setVerticalTextPosition(SwingConstants.CENTER);
    // The grid has rows 0 to 10: method label, combo, direction label, radio buttons, fast
    // velocity, slow velocity, accel, offset, current, delay and wait. Columns are label 0, field
    // 1 and units 2.
    this.add(homeModeLabel,
    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(3, 6, 6, 0), 0, 0));
    this.add(homeTypeComboBox,
    new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(1, 6, 0, 0), 0, 0));
    this.add(posRadioButton,
    new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                           , GridBagConstraints.CENTER,
                           GridBagConstraints.NONE,
                           new Insets(0, 6, 0, 7), 0, 0));
    this.add(negRadioButton,
    new GridBagConstraints(1, 3, 2, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(0, 0, 0, 0), 0, 0));
    // The negative right inset reduces the width column 0 must reserve for this label, so the
    // longer direction text does not widen the label column for every row.
    this.add(directionLabel,
    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(4, 6, 0, -20), 0, 0));
    this.add(offsetLabel,
    new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(13, 6, 0, 0), 0, 0));
    this.add(curLimitLabel,
    new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(14, 6, 0, 0), 0, 0));
    this.add(delayTimeLabel,
    new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(13, 6, 0, 0), 0, 0));
    this.add(waitCheckBox,
    new GridBagConstraints(0, 10, 2, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(0, 6, 12, 11), 0, 0));
    this.add(velFastLabel,
    new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(0, 6, 0, 0), 0, 0));
    this.add(velSlowLabel,
    new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(13, 6, 0, 0), 0, 0));
    this.add(accelLabel,
    new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(14, 6, 0, 0), 0, 0));
    this.add(curLimitTextField,
    new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(11, 6, 0, 0), 0, 0));
    this.add(curLimitUnitsLabel,
    new GridBagConstraints(2, 8, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(14, 0, 0, 0), 0, 0));
    this.add(delayTimeUnitsLabel,
    new GridBagConstraints(2, 9, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(13, 0, 0, 0), 0, 0));
    this.add(delayTimeTextField,
    new GridBagConstraints(1, 9, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(10, 6, 0, 0), 0, 0));
    this.add(velFastTextField,
    new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(0, 6, 0, 0), 0, 0));
    // A weightx of 8.0 gives column 2 most of any extra width, because a column takes the largest
    // weight among its cells. This keeps the label and field columns packed to the left.
    this.add(velFastUnitsLabel,
    new GridBagConstraints(2, 4, 1, 1, 8.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(0, 0, 0, 5), 0, 0));
    this.add(velSlowUnitsLabe1,
    new GridBagConstraints(2, 5, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(13, 0, 0, 5), 0, 0));
    this.add(velSlowTextField,
    new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(10, 6, 0, 0), 0, 0));
    this.add(accelTextField,
    new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(11, 6, 0, 0), 0, 0));
    this.add(accelUnitsLabel,
    new GridBagConstraints(2, 6, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(14, 0, 0, 5), 0, 0));
    this.add(offsetUnitsLabel,
    new GridBagConstraints(2, 7, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(13, 0, 0, 0), 0, 0));
    this.add(offsetTextField,
    new GridBagConstraints(1, 7, 1, 1, 1.0, 1.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.NONE,
                           new Insets(10, 6, 0, 0), 0, 0));

    // Filling the combo box can select its first item and fire its action listener. The flag stops
    // that from sending a config value during construction, while setUpLook in the same listener
    // still sets the initial enabled state.
    m_inhibitGuiEvents = true;
    // setup combo boxes
    GuiUtilities.setupComboBox(homeTypeComboBox, homeStringArray);

    m_inhibitGuiEvents = false;
    // setSelected fires no ActionEvent, so this default is not sent. It already agrees with the
    // "true" stored in optionalData.
    waitCheckBox.setSelected(true); //default state
  }

  /**
   * Returns the field itself, so callers see later edits made by this panel and can change its
   * entries.
   */
  public BeanParamData[] getParamData() {
    return paramData;
  }

  public BeanParamData[] getOptionalData() {
    return optionalData;
  }

  /**
   * Any opMode above 0 disables every control, for example 2. Zero or a negative value enables the
   * always-relevant controls. Direction, current limit and delay time are not blanket-enabled;
   * setUpLook turns them on only when Homing says the selected method uses them.
   */
  public void setCVMOpMode(short opMode) {
    boolean enabled = true;
    if (opMode > 0)
      enabled = false;
    homeModeLabel.setEnabled(enabled);
    homeTypeComboBox.setEnabled(enabled);
    velFastLabel.setEnabled(enabled);
    velFastTextField.setEnabled(enabled);
    velFastUnitsLabel.setEnabled(enabled);
    velSlowLabel.setEnabled(enabled);
    velSlowTextField.setEnabled(enabled);
    velSlowUnitsLabe1.setEnabled(enabled);
    accelLabel.setEnabled(enabled);
    accelTextField.setEnabled(enabled);
    accelUnitsLabel.setEnabled(enabled);
    offsetLabel.setEnabled(enabled);
    offsetTextField.setEnabled(enabled);
    offsetUnitsLabel.setEnabled(enabled);
    waitCheckBox.setEnabled(enabled);
    if (!enabled) {
      directionLabel.setEnabled(enabled);
      posRadioButton.setEnabled(enabled);
      negRadioButton.setEnabled(enabled);
      curLimitLabel.setEnabled(enabled);
      curLimitTextField.setEnabled(enabled);
      curLimitUnitsLabel.setEnabled(enabled);
      delayTimeLabel.setEnabled(enabled);
      delayTimeTextField.setEnabled(enabled);
      delayTimeUnitsLabel.setEnabled(enabled);
    }
    else {
      setUpLook();
      setLookFromId(getHomeTypeFromComboBox());
    }
  }

  /**
   * Entry point for values coming in from the bean. It switches on the parameter ID, updates the
   * widgets, then stores the value with copyBeanData. IDs not listed, including 4118, fall through
   * and change nothing.
   */
  public void updateGUI(BeanParamData d) {
    switch (d.getId()) {
    case 194:
      // Sets the radio button and combo selection from the config value before it is copied into
      // paramData.
      updateHomeConfig(d.getUserValue());
      copyBeanData(INDEX_Config, d);
      break;
    case 4099:
      // The Boolean string constructor yields true only for "true" ignoring case. setSelected
      // fires no ActionEvent, so the incoming value is not sent back out.
      Boolean b = new Boolean(d.getUserValue());
      waitCheckBox.setSelected(b.booleanValue());
      optionalData[OPTIONAL_INDEX_Wait].setUserValue(d.getUserValue());
      break;
    case 195:
      // A register reference shows as "R<n>", and its units label gives the raw device scale
      // chosen by isStepper. A plain value shows the user value and the units the data carries.
      if (d.isRegister()) {
        velFastTextField.setText("R"+d.getRegister());
        if (isStepper) {
          velFastUnitsLabel.setText("0.1 \u03bcSteps/s");
        }
        else {
          velFastUnitsLabel.setText("0.1 counts/s");
        }
      }
      else {
        velFastTextField.setText(d.getUserValue());
        velFastUnitsLabel.setText(d.getUnits());
      }
      copyBeanData(INDEX_FastVel, d);
      break;
    case 196:
      if (d.isRegister()) {
        velSlowTextField.setText("R"+d.getRegister());
        if (isStepper) {
          velSlowUnitsLabe1.setText("0.1 \u03bcSteps/s");
        }
        else {
          velSlowUnitsLabe1.setText("0.1 counts/s");
        }
      }
      else {
        velSlowTextField.setText(d.getUserValue());
        velSlowUnitsLabe1.setText(d.getUnits());
      }
      copyBeanData(INDEX_SlowVel, d);
      break;
    case 197:
      if (d.isRegister()) {
        accelTextField.setText("R"+d.getRegister());
        if (isStepper) {
          accelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
        }
        else {
          accelUnitsLabel.setText("10 counts/s\u00b2");
        }
      }
      else {
        accelTextField.setText(d.getUserValue());
        accelUnitsLabel.setText(d.getUnits());
      }
      copyBeanData(INDEX_AccDec, d);
      break;
    case 198:
      // On the first offset reported in μSteps, isStepper flips and the stored fast, slow and
      // accel entries are run through updateGUI again so their register unit labels switch. This
      // happens before the offset's own branch, which then reads the new flag. It does not recurse
      // further because isStepper is already true.
      if (d.getUnits().compareToIgnoreCase("\u03bcSteps") == 0) {
        if (isStepper == false) { // first time using a stepper
          isStepper = true;
          updateGUI(paramData[INDEX_FastVel]); // fix the velocity and accel units
          updateGUI(paramData[INDEX_SlowVel]);
          updateGUI(paramData[INDEX_AccDec]);
        }
      }
      if (d.isRegister()) {
        offsetTextField.setText("R"+d.getRegister());
        if (isStepper) {
          offsetUnitsLabel.setText("\u03bcSteps");
        }
        else {
          offsetUnitsLabel.setText("counts");
        }
      }
      else {
        offsetUnitsLabel.setText(d.getUnits());
        offsetTextField.setText(d.getUserValue());
      }
      copyBeanData(INDEX_Offset, d);
      break;
    // Current limit units depend only on register mode, showing "0.01 A" or "A", and not on
    // isStepper.
    case 199:
      if (d.isRegister()) {
        curLimitTextField.setText("R"+d.getRegister());
        curLimitUnitsLabel.setText("0.01 A");
      }
      else {
        curLimitTextField.setText(d.getUserValue());
        curLimitUnitsLabel.setText("A");
      }
      copyBeanData(INDEX_Current, d);
      break;
    // Delay time only switches between "R<n>" and the plain value; its units label stays "ms".
    case 191:
      if (d.isRegister()) {
        delayTimeTextField.setText("R"+d.getRegister());
      }
      else {
        delayTimeTextField.setText(d.getUserValue());
      }
      copyBeanData(INDEX_Time, d);
      break;
    }
  }

  /**
   * Wraps the entry in a CvmDataEvent with cvmBean as source and hands it to the bean. Event type
   * 0 is used for value edits, and type 3 for register assignments and the wait checkbox. The
   * entry object is passed, not a copy.
   */
  private void guiDataChanged(short eventType, BeanParamData d) {
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(d);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent(evt);
  }

  /**
   * Copies user value, amplifier value, units and register into the stored entry and keeps that
   * entry's own ID. When d is the stored entry itself, as in the stepper refresh, nothing changes.
   */
  private void copyBeanData(int index, BeanParamData d) {
    paramData[index].setUserValue(d.getUserValue());
    paramData[index].setAmplifierValue(d.getAmplifierValue());
    paramData[index].setUnits(d.getUnits());
    paramData[index].setRegister(d.getRegister());
  }

  /**
   * Throws NumberFormatException out of updateGUI for non-integer text. For example "18": 18 &
   * 0x10 is 16, so Negative is selected and Homing.negArray is searched for 18. With no match the
   * radio button has still changed, but the combo selection stays as it was.
   */
  private void updateHomeConfig(String newValue) {
    short[] inputValueArray;
    int newVal = Integer.parseInt(newValue);
    if ( (newVal & 0x10) == 0x10) {
      negRadioButton.setSelected(true);
      inputValueArray = Homing.negArray;
    }
    else {
      posRadioButton.setSelected(true);
      inputValueArray = Homing.posArray;
    }
    boolean found = false;
    int x = Integer.parseInt(newValue);
    for (int i = 0; i < inputValueArray.length; i++) {
      if (inputValueArray[i] == x) {
        // Selecting an index runs the combo's action listener. m_inhibitGuiEvents is set here, so
        // the listener refreshes the enabled fields but does not send the config out as an event.
        m_inhibitGuiEvents = true;
        homeTypeComboBox.setSelectedIndex(i);
        m_inhibitGuiEvents = false;
        found = true;
        break;
      }
    }
  }

  /**
   * Checks for a register reference first; if the text was "R<n>", checkSetIfRegister has already
   * sent it. Otherwise the raw text is stored without parsing and sent as event type 0. The other
   * five field handlers below follow the same pattern.
   */
  void velFastTextField_actionPerformed() {
    if(checkSetIfRegister(INDEX_FastVel, velFastTextField))
      return;
    paramData[INDEX_FastVel].setUserValue(velFastTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_FastVel]);
  }

  void velSlowTextField_actionPerformed() {
    if(checkSetIfRegister(INDEX_SlowVel, velSlowTextField))
      return;
    paramData[INDEX_SlowVel].setUserValue(velSlowTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_SlowVel]);
  }

  void accelTextField_actionPerformed() {
    if(checkSetIfRegister(INDEX_AccDec, accelTextField))
      return;
    paramData[INDEX_AccDec].setUserValue(accelTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_AccDec]);
  }

  void offsetTextField_actionPerformed() {
    if(checkSetIfRegister(INDEX_Offset, offsetTextField))
      return;
    paramData[INDEX_Offset].setUserValue(offsetTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_Offset]);
  }

  void curLimitTextField_actionPerformed() {
    if(checkSetIfRegister(INDEX_Current, curLimitTextField))
      return;
    paramData[INDEX_Current].setUserValue(curLimitTextField.getText());
    // Resets the units to "A" because register mode had shown "0.01 A", and the plain-value path
    // does not call updateGUI.
    curLimitUnitsLabel.setText("A");
    guiDataChanged((short) 0, paramData[INDEX_Current]);
  }

  void delayTimeTextField_actionPerformed() {
    if(checkSetIfRegister(INDEX_Time, delayTimeTextField))
      return;
    paramData[INDEX_Time].setUserValue(delayTimeTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_Time]);
  }

  /**
   * Called by the combo box and both radio buttons. It stores the config for the current index and
   * direction as a decimal string and sends it, unless the selection is being set by code.
   */
  void homeTypeComboBox_actionPerformed(ActionEvent e) {
    if (this.m_inhibitGuiEvents)
      return;
    paramData[INDEX_Config].setUserValue(Integer.toString(getHomeTypeFromComboBox()));
    guiDataChanged((short) 0, paramData[INDEX_Config]);
  }

  /**
   * Stores the checkbox state as "true" or "false" and sends it as event type 3.
   */
  void waitCheckBox_actionPerformed() {
    optionalData[OPTIONAL_INDEX_Wait].setUserValue(Boolean.toString(waitCheckBox.isSelected()));
    guiDataChanged((short) 3, optionalData[OPTIONAL_INDEX_Wait]);
  }

  public boolean getWaitDone() {
    return waitCheckBox.isSelected();
  }

  /**
   * Changes both the stored flag and the checkbox without sending an event, since setSelected
   * fires no ActionEvent.
   */
  public void setWaitDone(boolean v) {
    optionalData[OPTIONAL_INDEX_Wait].setUserValue(Boolean.toString(v));
    waitCheckBox.setSelected(v);
  }

  /**
   * Turns the combo index into a config value using the direction table, for example Negative with
   * index 2 gives Homing.negArray[2]. Callers rely on the combo having a selection, since
   * getSelectedIndex returns -1 otherwise, which is out of range.
   */
  private short getHomeTypeFromComboBox() {
    short[] inputValueArray;
    if (negRadioButton.isSelected()) {
      inputValueArray = Homing.negArray;
    }
    else {
      inputValueArray = Homing.posArray;
    }
    short homeType = inputValueArray[homeTypeComboBox.getSelectedIndex()];
    return homeType;
  }

  /**
   * Sets the parameter fields for the selected method, then enables the direction controls only
   * for methods that Homing.isDirectionEnabled accepts.
   */
  private void setUpLook() {
    setLookFromId(getHomeTypeFromComboBox());
    boolean result = Homing.isDirectionEnabled(getHomeTypeFromComboBox());
    posRadioButton.setEnabled(result);
    negRadioButton.setEnabled(result);
    directionLabel.setEnabled(result);
  }

  /**
   * Asks Homing about each parameter ID. 199 controls the current limit row and 191 the delay row,
   * and the answer for 197 controls the accel row and both velocity rows. The offset row and the
   * wait checkbox are left unchanged.
   */
  private void setLookFromId(short homeType) {
    boolean result = Homing.isHomingParamEnabled(homeType, (short) 199);
    curLimitLabel.setEnabled(result);
    curLimitUnitsLabel.setEnabled(result);
    curLimitTextField.setEnabled(result);

    result = Homing.isHomingParamEnabled(homeType, (short) 191);
    delayTimeUnitsLabel.setEnabled(result);
    delayTimeLabel.setEnabled(result);
    delayTimeTextField.setEnabled(result);

    result = Homing.isHomingParamEnabled(homeType, (short) 197);
    accelUnitsLabel.setEnabled(result);
    accelLabel.setEnabled(result);
    accelTextField.setEnabled(result);
    velSlowUnitsLabe1.setEnabled(result);
    velSlowLabel.setEnabled(result);
    velSlowTextField.setEnabled(result);
    velFastUnitsLabel.setEnabled(result);
    velFastLabel.setEnabled(result);
    velFastTextField.setEnabled(result);
  }


  /**
   * Sends when the text differs from the stored user value. It also sends whenever the entry is in
   * register mode, so a register field is sent again as type 3 on each focus loss. The five focus
   * handlers below use the same check on their own fields.
   */
  void velFastTextField_focusLost(FocusEvent e) {
    // if value has changed
    if (velFastTextField.getText().compareTo(paramData[INDEX_FastVel].getUserValue()) != 0
        || paramData[INDEX_FastVel].isRegister()) {
      velFastTextField_actionPerformed();
    }
  }

  void velSlowTextField_focusLost(FocusEvent e) {
    // if value has changed
    if (velSlowTextField.getText().compareTo(paramData[INDEX_SlowVel].getUserValue()) != 0
        || paramData[INDEX_SlowVel].isRegister()) {
      velSlowTextField_actionPerformed();
    }
  }

  void accelTextField_focusLost(FocusEvent e) {
    // if value has changed
    if (accelTextField.getText().compareTo(paramData[INDEX_AccDec].getUserValue()) != 0
        || paramData[INDEX_AccDec].isRegister()) {
      accelTextField_actionPerformed();
    }
  }

  void offsetTextField_focusLost(FocusEvent e) {
    // if value has changed
    if (offsetTextField.getText().compareTo(paramData[INDEX_Offset].getUserValue()) != 0
        || paramData[INDEX_Offset].isRegister()) {
      offsetTextField_actionPerformed();
    }
  }

  void curLimitTextField_focusLost(FocusEvent e) {
    // if value has changed
    if (curLimitTextField.getText().compareTo(paramData[INDEX_Current].getUserValue()) != 0
        || paramData[INDEX_Current].isRegister()) {
      curLimitTextField_actionPerformed();
    }
  }

  void delayTimeTextField_focusLost(FocusEvent e) {
    // if value has changed
    if (delayTimeTextField.getText().compareTo(paramData[INDEX_Time].getUserValue()) != 0
        || paramData[INDEX_Time].isRegister()) {
      delayTimeTextField_actionPerformed();
    }
  }
  
/**
 * returns true if text was a register, so no need to do further set actions
 */
  private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
    int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
    if(register == -1) {
      paramData[paramIndex].setRegister(-1);
      return false;
    }
    paramData[paramIndex].setRegister(register);
    registerValTextField.setText("R" + register);
    guiDataChanged((short) 3, paramData[paramIndex]);
    updateGUI(paramData[paramIndex]);
    return true;
  }
}
