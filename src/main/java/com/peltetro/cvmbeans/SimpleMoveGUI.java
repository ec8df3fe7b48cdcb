/*
 * Swing panel that edits one move: relative or absolute target, trap or S-curve profile, velocity,
 * acceleration, and deceleration or jerk, plus a wait word that packs wait-done, time-out and
 * trajectory-update flags with a time-out value. Incoming parameters arrive through updateGUI,
 * which refreshes the widgets and copies each value into the paramData and optionalData arrays.
 * Callers read those same arrays through getParamData and getOptionalData. User edits flow the
 * other way: each field, radio button or check box handler writes into those array entries and
 * fires a CvmDataEvent on the owning CvmBean through guiDataChanged. updateConfig rebuilds the
 * wait word from the check boxes and the axis bits, while setCVMOpMode and enableTimeOutGui keep
 * dependent controls enabled or disabled together; getDocText renders the current widget state as
 * text lines.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Implements CvmGui as a panel whose state lives in two places that must stay in step: the Swing
 * widgets, and the BeanParamData entries at the INDEX_ and OPTIONAL_INDEX_ positions. Every
 * handler below updates both, or updates the array and re-renders the widget, so a change to one
 * side needs a matching change to the other.
 */
public class SimpleMoveGUI extends JPanel  implements CvmGui {

  //Parameter array Indexes
  public static final int INDEX_Config   = 0;
  /**
   * The INDEX_ values are positions in paramData and must match the order of the entries built in
   * the constructor. updateGUI and copyBeanData rely on that order to land each incoming id in the
   * right slot.
   */
  public static final int INDEX_Position = 1;
  public static final int INDEX_Velocity = 2;
  public static final int INDEX_Accel    = 3;
  public static final int INDEX_Decel    = 4;
  public static final int INDEX_Jerk     = 5;
  public static final int INDEX_TIME     = 6;

  //Optional Data Indexes
  public static final int OPTIONAL_INDEX_Wait = 0;

  //Wait option bit masks
  public static final short TIME_OUT_BIT_MASK = 2;
  /**
   * Bits of the wait word kept in optionalData[OPTIONAL_INDEX_Wait]: bit value 1 is wait-done,
   * TIME_OUT_BIT_MASK (2) is use-time-out, TRJ_UPDATE_BIT_MASK (4) is the trajectory-update box,
   * and bits 13 to 15 carry the axis number. For example, 0x2003 means wait-done plus time-out on
   * axis bits 0x2000.
   */
  public static final short TRJ_UPDATE_BIT_MASK = 4;

  private boolean isStepper = false;
  /**
   * Only timeOutCheckBox_actionPerformed and timeOutTextField_focusLost check this flag. It is
   * true only while timeOutTextField_actionPerformed shows a warning dialog and restores the field
   * text.
   */
  private boolean m_inhibitGuiEvents = false;   // Avoid extraneous calls on modal dialog
  JLabel distPosLabel = new JLabel();
  JTextField distPosTextField = new JTextField();
  JLabel distPosUnitsLabel = new JLabel();
  JLabel velocityLabel = new JLabel();
  JTextField velocityTextField = new JTextField();
  JLabel velocityUnitsLabel = new JLabel();
  JLabel accelLabel = new JLabel();
  JLabel decelLabel = new JLabel();
  JLabel jerkLabel = new JLabel();
  JTextField accelTextField = new JTextField();
  JTextField decelTextField = new JTextField();
  JTextField jerkTextField = new JTextField();
  JLabel accelUnitsLabel = new JLabel();
  JLabel decelUnitsLabel = new JLabel();
  JLabel jerkUnitsLabel = new JLabel();
  ButtonGroup moveButtonGroup = new ButtonGroup();
  ButtonGroup typeButtonGroup = new ButtonGroup();
  /**
   * Owner of the panel: guiDataChanged builds every outgoing CvmDataEvent with this bean as its
   * source and fires it through the bean.
   */
  private CvmBean cvmBean;
  /**
   * One entry per INDEX_ constant, in that order. getParamData hands out this array itself, not a
   * copy, so callers and the handlers here share the same objects.
   */
  private BeanParamData[] paramData;
  /**
   * Holds a single entry at OPTIONAL_INDEX_Wait, the packed wait word built by updateConfig and
   * described at TRJ_UPDATE_BIT_MASK.
   */
  private BeanParamData[] optionalData;
  JCheckBox waitMoveDoneCheckBox = new JCheckBox();
  JPanel jPanel1 = new JPanel();
  JRadioButton typeTrapRadioButton = new JRadioButton();
  JLabel moveLabel = new JLabel();
  JRadioButton typeScurveRadioButton = new JRadioButton();
  JRadioButton moveAbsRadioButton = new JRadioButton();
  JRadioButton moveRelativeRadioButton = new JRadioButton();
  JLabel typeLabel = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel axisLabel = new JLabel();
  JCheckBox trajectoryUpdate = new JCheckBox();
  JCheckBox timeOutCheckBox = new JCheckBox();
  JTextField timeOutTextField = new JTextField();
  JLabel timeOutUnitsLabel = new JLabel();
  JLabel timeOutLabel = new JLabel();

  /**
   * Constructor.
   * @param bean CvmBean
   */
  public SimpleMoveGUI(CvmBean bean) {
    // The bean must be set before jbInit runs, because the listeners registered there call
    // guiDataChanged, which dereferences cvmBean.
    cvmBean = bean;
    // Seven entries whose ids are the cases updateGUI switches on. Only the time-out entry starts
    // at "1000", which matches the initial text given to timeOutTextField in jbInit; the others
    // start at "0".
    paramData = new BeanParamData[] {
        new BeanParamData((short) 200, "0", "0", "",(short) 0),
        new BeanParamData((short) 202, "0", "0", "",(short) 1),
        new BeanParamData((short) 203, "0", "0", "",(short) 1),
        new BeanParamData((short) 204, "0", "0", "",(short) 1),
        new BeanParamData((short) 205, "0", "0", "",(short) 1),
        new BeanParamData((short) 206, "0", "0", "",(short) 1),
        new BeanParamData((short) 4102, "1000", "1000", "",(short) 1)
    };
    // The wait word starts at "1", so only the wait-done bit is set. This agrees with
    // waitMoveDoneCheckBox starting selected and both other boxes starting clear.
    optionalData = new BeanParamData[] {
        new BeanParamData((short) 4099, "1", "1", "",(short) 0)
    };

    // If jbInit throws, the stack trace is printed and construction still completes. The panel
    // then keeps only the layout and listeners set up before the failure.
    try { jbInit(); } catch (Exception ex) { ex.printStackTrace(); }
  }

  /**
   * Builds the panel in three stages: tool tips and listeners, then sizes and default texts, then
   * GridBag placement. It ends by choosing whether the axis label is shown. Listeners are attached
   * before any default is applied, but setText and setSelected calls made here do not fire
   * ActionEvents, so no data event is sent during construction.
   */
  private void jbInit() throws Exception {
    moveRelativeRadioButton.setToolTipText("Relative move.");
    moveAbsRadioButton.setToolTipText("Absolute move.");
    typeTrapRadioButton.setToolTipText("Trap move.");
    typeScurveRadioButton.setToolTipText("S curve move");
    waitMoveDoneCheckBox.setToolTipText("Wait for move to finish.");
    // The trajectory-update box starts unchecked, matching bit 4 being clear in the initial wait
    // word.
    trajectoryUpdate.setText("Do not issue Trajectory Update");
    trajectoryUpdate.setSelected(false);
    trajectoryUpdate.setMaximumSize(new Dimension(32768, 32768));
    trajectoryUpdate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        trajectoryUpdate_actionPerformed();
      }
    });
    trajectoryUpdate.setToolTipText("Use time out for wait move to finish.");
    timeOutCheckBox.setText("Use Time Out");
    timeOutCheckBox.setSelected(false);
    timeOutCheckBox.setMaximumSize(new Dimension(32768, 32768));
    timeOutCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        timeOutCheckBox_actionPerformed();
      }
    });
    timeOutCheckBox.setToolTipText("Use time out for wait move to finish.");
    // The time-out field starts disabled because the time-out box starts unchecked;
    // enableTimeOutGui later keeps the field tied to that box.
    timeOutTextField.setEnabled(false);
    timeOutTextField.setText("1000");
    timeOutTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    timeOutTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        timeOutTextField_focusLost(e);
      }
    });
    timeOutTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        timeOutTextField_actionPerformed();
      }
    });
    timeOutUnitsLabel.setText("ms");
    timeOutLabel.setText("Time Out:");

    //Set label names and radio buttons.
    moveButtonGroup.add(moveRelativeRadioButton);
    // Each ButtonGroup makes its two radio buttons mutually exclusive, so selecting Absolute
    // deselects Relative and S Curve deselects Trap. The handlers below rely on that: each one
    // rewrites the config bits only for its own choice.
    moveButtonGroup.add(moveAbsRadioButton);
    typeButtonGroup.add(typeScurveRadioButton);
    typeButtonGroup.add(typeTrapRadioButton);

    typeLabel.setMaximumSize(new Dimension(32768, 32768));
    typeLabel.setMinimumSize(new Dimension(65, 15));
    typeLabel.setPreferredSize(new Dimension(65, 15));
    typeLabel.setText("Type:");

    axisLabel.setMaximumSize(new Dimension(100, 20));
    axisLabel.setMinimumSize(new Dimension(90, 15));
    axisLabel.setPreferredSize(new Dimension(90, 15));
    axisLabel.setText("Axis Selection:");
    axisLabel.setFont(new Font("Tahoma", Font.BOLD, 11));

    moveRelativeRadioButton.setText("Relative");
    // Relative and Trap are the starting selections. When updateGUI later receives the config id,
    // it replaces these from the config value's bits.
    moveRelativeRadioButton.setSelected(true);
    moveRelativeRadioButton.setPreferredSize(new Dimension(77, 21));
    moveRelativeRadioButton.setMinimumSize(new Dimension(77, 21));
    moveRelativeRadioButton.setMaximumSize(new Dimension(32768, 32768));

    moveRelativeRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        moveRelativeRadioButton_actionPerformed(e);
      }
    });

    moveAbsRadioButton.setText("Absolute");
    moveAbsRadioButton.setPreferredSize(new Dimension(77, 21));
    moveAbsRadioButton.setMinimumSize(new Dimension(77, 21));
    moveAbsRadioButton.setMaximumSize(new Dimension(32768, 32768));

    moveAbsRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        moveAbsRadioButton_actionPerformed(e);
      }
    });

    typeScurveRadioButton.setPreferredSize(new Dimension(73, 21));
    typeScurveRadioButton.setMinimumSize(new Dimension(73, 21));
    typeScurveRadioButton.setMaximumSize(new Dimension(32768, 32768));
    typeScurveRadioButton.setText("S Curve");

    typeScurveRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        typeScurveRadioButton_actionPerformed(e);
      }
    });

    moveLabel.setText("Move:");
    moveLabel.setPreferredSize(new Dimension(65, 15));
    moveLabel.setMinimumSize(new Dimension(65, 15));
    moveLabel.setMaximumSize(new Dimension(32768, 32768));

    typeTrapRadioButton.setPreferredSize(new Dimension(71, 21));
    typeTrapRadioButton.setMinimumSize(new Dimension(71, 21));
    typeTrapRadioButton.setMaximumSize(new Dimension(32768, 32768));
    typeTrapRadioButton.setSelected(true);
    typeTrapRadioButton.setText("Trap");

    typeTrapRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        typeTrapRadioButton_actionPerformed(e);
      }
    });

    waitMoveDoneCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        waitMoveDoneCheckBox_actionPerformed();
      }
    });
    // Pressing Enter in a motion field commits it, then moves focus in a fixed cycle: distance,
    // velocity, accel, decel, jerk, back to distance. Leaving the field then triggers its
    // focusLost check. Because the commit already stored the text as the user value, that check
    // normally finds no difference and sends no second event. Register entries are the exception,
    // since they are re-sent on every focus loss.
    distPosTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        distPosTextField_actionPerformed();
        velocityTextField.requestFocus();
      }
    });
    velocityTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        velocityTextField_actionPerformed();
        accelTextField.requestFocus();
      }
    });
    accelTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        accelTextField_actionPerformed();
        decelTextField.requestFocus();
      }
    });
    decelTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        decelTextField_actionPerformed();
        jerkTextField.requestFocus();
      }
    });
    jerkTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jerkTextField_actionPerformed();
        distPosTextField.requestFocus();
      }
    });
    // Leaving a motion field commits it only if its text differs from the stored user value or the
    // entry is bound to a register. Tabbing through unchanged fields therefore fires no events.
    distPosTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        distPosTextField_focusLost();
      }
    });
    velocityTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        velocityTextField_focusLost();
      }
    });
    accelTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        accelTextField_focusLost();
      }
    });
    decelTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        decelTextField_focusLost();
      }
    });
    jerkTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jerkTextField_focusLost();
      }
    });
    distPosTextField.setMaximumSize(new Dimension(32768, 32768));
    distPosTextField.setMinimumSize(new Dimension(80, 21));
    distPosTextField.setPreferredSize(new Dimension(80, 21));
    velocityTextField.setMaximumSize(new Dimension(32768, 32768));
    velocityTextField.setMinimumSize(new Dimension(80, 21));
    velocityTextField.setPreferredSize(new Dimension(80, 21));
    accelTextField.setMaximumSize(new Dimension(32768, 32768));
    accelTextField.setMinimumSize(new Dimension(80, 21));
    accelTextField.setPreferredSize(new Dimension(80, 21));
    decelTextField.setMaximumSize(new Dimension(80, 21));
    decelTextField.setMinimumSize(new Dimension(80, 21));
    decelTextField.setPreferredSize(new Dimension(80, 21));
    jerkTextField.setMaximumSize(new Dimension(32768, 32768));
    jerkTextField.setMinimumSize(new Dimension(80, 21));
    jerkTextField.setPreferredSize(new Dimension(80, 21));
    waitMoveDoneCheckBox.setMaximumSize(new Dimension(32768, 32768));
    // Wait-done starts checked, in step with the wait word's initial value of "1".
    waitMoveDoneCheckBox.setSelected(true);
    waitMoveDoneCheckBox.setText("Wait Move Done");
    distPosUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    velocityUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    velocityLabel.setMaximumSize(new Dimension(32768, 32768));
    accelLabel.setMaximumSize(new Dimension(32768, 32768));
    accelUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    jerkLabel.setMaximumSize(new Dimension(32768, 32768));
    decelLabel.setMaximumSize(new Dimension(32768, 32768));
    jerkUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
    setMinimumSize(new Dimension(270, 315));
    setPreferredSize(new Dimension(270, 315));
    distPosLabel.setText("Distance:");
    jPanel1.setBorder(null);
    jPanel1.setMinimumSize(new Dimension(215, 75));
    jPanel1.setPreferredSize(new Dimension(215, 75));
    jPanel1.setLayout(gridBagLayout1);
    this.setLayout(gridBagLayout2);
    distPosLabel.setLabelFor(distPosTextField);
    distPosTextField.setToolTipText("Target destination to move to.");
    distPosTextField.setText("100");
    distPosTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    distPosUnitsLabel.setText("mm");
    velocityLabel.setLabelFor(velocityTextField);
    velocityLabel.setText("Velocity:");
    velocityUnitsLabel.setText("mm/s");
    accelLabel.setLabelFor(accelTextField);
    accelLabel.setText("Accel:");
    decelLabel.setLabelFor(decelTextField);
    decelLabel.setText("Decel:");
    jerkLabel.setLabelFor(jerkTextField);
    jerkLabel.setText("Jerk:");
    velocityTextField.setToolTipText("Move velocity value.");
    velocityTextField.setText("100");
    velocityTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    accelTextField.setToolTipText("Move acceleration value.");
    accelTextField.setText("100");
    accelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    decelTextField.setToolTipText("Move deceleration value.");
    decelTextField.setText("100");
    decelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    jerkTextField.setToolTipText("Move jerk value.");
    jerkTextField.setText("100");
    jerkTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    accelUnitsLabel.setText("mm/s\u00b2");
    decelUnitsLabel.setText("mm/s\u00b2");
    jerkUnitsLabel.setText("mm/s\u00b3");
    this.add(axisLabel,               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, 10, -10, 0), 0,
                                                             0));
    // Jerk and decel widgets are placed in the same grid cell of row 6. This works because
    // setTypeFields keeps exactly one of the two groups visible, based on which profile radio
    // button is selected.
    this.add(jerkLabel,              new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                                            GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(10, 11, 0, 19), 0,
                                                            0));
    this.add(jerkTextField,             new GridBagConstraints(1, 6, 1, 1,
                                                               1.0, 0.0
                                                               , GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(12, 8, 0, 0), 0,
                                                               0));
    this.add(decelLabel,              new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(10, 11, 0, 12), 0,
                                                             0));
    this.add(decelTextField,             new GridBagConstraints(1, 6, 1, 1,
                                                                1.0, 0.0
                                                                , GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(10, 8, 0, 0), 0,
                                                                0));
    this.add(velocityLabel,              new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                                                GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(9, 11, 0, 0), 0,
                                                                0));
    this.add(accelLabel,              new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(10, 11, 0, 11), 0,
                                                             0));
    this.add(accelTextField,             new GridBagConstraints(1, 5, 1, 1,
                                                                1.0, 0.0
                                                                , GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(12, 8, 0, 0), 0,
                                                                0));
    this.add(distPosLabel,              new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                               GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(3, 11, 0, 0), 0,
                                                               0));
    this.add(velocityTextField,           new GridBagConstraints(1, 4, 1, 1,
                                                                 1.0, 0.0
                                                                 , GridBagConstraints.WEST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(12, 8, 0, 0), 0,
                                                                 0));
    this.add(velocityUnitsLabel,               new GridBagConstraints(2, 4, 2, 1,
                                                                      0.0, 0.0
                                                                      , GridBagConstraints.WEST,
                                                                      GridBagConstraints.NONE,
                                                                      new Insets(9, 5, 0, 5),
                                                                      0, 0));
    this.add(jerkUnitsLabel,               new GridBagConstraints(2, 6, 2, 1,
                                                                  0.0, 0.0
                                                                  , GridBagConstraints.WEST,
                                                                  GridBagConstraints.NONE,
                                                                  new Insets(10, 5, 0, 5), 0,
                                                                  0));
    this.add(decelUnitsLabel,               new GridBagConstraints(2, 6, 2, 1,
                                                                   0.0, 0.0
                                                                   , GridBagConstraints.WEST,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets(10, 5, 0, 5), 0,
                                                                   0));
    // jPanel1 spans all four columns of row 1. It holds the Move and Type labels with their radio
    // buttons in its own two-column grid.
    this.add(jPanel1,               new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
                                                           , GridBagConstraints.CENTER,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, 2, 0, 2), 0, 0));
    jPanel1.add(typeTrapRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                            GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(5, 31, 0, 0), 0, 0));
    jPanel1.add(moveLabel,               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                                GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(5, 5, 0, 24), -6,
                                                                0));
    jPanel1.add(moveRelativeRadioButton,            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                                           ,
                                                                           GridBagConstraints.CENTER,
                                                                           GridBagConstraints.
                                                                           NONE,
                                                                           new Insets(5, 11, 0, 6),
                                                                           0, 0));
    jPanel1.add(typeLabel,            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(5, 20, 0, 47), -5,
                                                             0));
    jPanel1.add(moveAbsRadioButton,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                                     , GridBagConstraints.
                                                                     CENTER,
                                                                     GridBagConstraints.
                                                                     NONE,
                                                                     new Insets(0, 11, 9, 0),
                                                                     0, 0));
    jPanel1.add(typeScurveRadioButton,          new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                                       ,
                                                                       GridBagConstraints.WEST,
                                                                       GridBagConstraints.NONE,
                                                                       new Insets(0, 31, 9, 0), 0
                                                                       , 0));
    this.add(distPosTextField,             new GridBagConstraints(1, 3, 1, 1,
                                                                  1.0, 0.0
                                                                  , GridBagConstraints.WEST,
                                                                  GridBagConstraints.NONE,
                                                                  new Insets(0, 8, 0, 0), 0, 0));
    this.add(distPosUnitsLabel,                new GridBagConstraints(2, 3, 2, 1,
                                                                      15
                                                                      , 0.0
                                                                      , GridBagConstraints.WEST,
                                                                      GridBagConstraints.NONE,
                                                                      new Insets(3, 7, 0, 5), 0, 0))
        ;
    this.add(accelUnitsLabel,                new GridBagConstraints(2, 5, 2, 1,
                                                                    0.0, 0.0
                                                                    , GridBagConstraints.WEST,
                                                                    GridBagConstraints.NONE,
                                                                    new Insets(9, 5, 1, 5), 0,
                                                                    0));
    // Rows 7 to 9 hold the trajectory-update box, the wait-done box, and the time-out row. The
    // time-out row is the box, then the label, field and "ms" units, placed left to right in
    // columns 0 to 3.
    this.add(trajectoryUpdate,    new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0,
                                                        GridBagConstraints.NORTHWEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(12, 5, 9, 0), 0, 0));
    this.add(waitMoveDoneCheckBox,        new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                                                                 GridBagConstraints.NORTHWEST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(0, 5, 9, 0), 0, 0));
    this.add(timeOutCheckBox,            new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                                                                GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(0, 5, 0, 0), 0, 0));
    this.add(timeOutLabel,              new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                                                               GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(0, 0, 0, 5), 0, 0));
    this.add(timeOutTextField,           new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
                                                                , GridBagConstraints.EAST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(0, -30, 5, 0), 59,
                                                                0));
    this.add(timeOutUnitsLabel,        new GridBagConstraints(3, 9, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(0, 3, 0, 0), 0, 0));
    // Called last so the axis label's visibility is settled after it has been added. It depends on
    // HardwareInfo already knowing the hardware type when the panel is constructed.
    setVisibleAxisComponents();
  }

  /**
   * Shows the axis label only when HardwareInfo reports more than one axis for the current
   * hardware type. getDocText checks this visibility to decide whether to put the axis name at the
   * start of its first line.
   */
  private void setVisibleAxisComponents() {
    short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.
        getHardwareType());
    if (numOFAxis > 1)
      axisLabel.setVisible(true);
    else
      axisLabel.setVisible(false);
  }

  /**
   * Returns the live array, so changes made by the caller to these entries are visible to the
   * panel's handlers, and changes made by the handlers are visible to the caller.
   */
  public BeanParamData[] getParamData() {
    return this.paramData;
  }

  public BeanParamData[] getOptionalData() {
    return this.optionalData;
  }

  /**
   * Set the axis number of this block and it's children's block
   * @param val The axis number and maybe other optional data
   */
  protected void setAxisNumber(int val) {
    // Only bits 13 to 15 of val survive the mask, then HardwareInfo.getAxisNumber converts them.
    // For example, val 0x2001 becomes 0x2000 before conversion. The full val, including its low
    // flag bits, is stored as the wait entry's amplifier value, and every entry in both arrays
    // gets the converted axis number.
    short axNum = (short) val;
    axNum &= 0xe000; // save bits 15 14 13 for axis number
    axNum = HardwareInfo.getAxisNumber(axNum);
    this.optionalData[OPTIONAL_INDEX_Wait].setAxisNum(axNum);
    this.optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(val);
    for (int i = 0; i < this.paramData.length; i++)
      this.paramData[i].setAxisNum(axNum);
    for (int i = 0; i < this.optionalData.length; i++)
      this.optionalData[i].setAxisNum(axNum);
  }

  /**
   * Get just the axis number of
   * THis is the wait command and usually mixed with the data needed the
   * control the trajectory move generator.  This function will just return
   * the axis numer part.
   * @return short
   */
  protected short getBigAxisNumber() {
    // Returns the axis bits of the wait word still in place, not shifted down. An amplifier value
    // of 0x2005 gives 0x2000, which updateConfig can OR straight back into a rebuilt word.
    short ax = optionalData[OPTIONAL_INDEX_Wait].getAmpValueShort();
    ax &= 0xe000; // save bits 15 14 13 for axis number
    return ax;
  }

  /**
   * Set the enabled state of the gui base on the programming mode.
   * @param opMode short
   */
  public void setCVMOpMode(short opMode) {
    // Any opMode above zero disables every editing control; zero or a negative value enables them.
    // Two dependent checks then narrow the result further for the wait and time-out controls.
    boolean enabled = true;

    if (opMode > 0) {
      enabled = false;
    }
    axisLabel.setEnabled(enabled);
    moveLabel.setEnabled(enabled);
    typeLabel.setEnabled(enabled);
    moveRelativeRadioButton.setEnabled(enabled);
    moveAbsRadioButton.setEnabled(enabled);
    typeTrapRadioButton.setEnabled(enabled);
    typeScurveRadioButton.setEnabled(enabled);
    distPosLabel.setEnabled(enabled);
    distPosTextField.setEnabled(enabled);
    distPosUnitsLabel.setEnabled(enabled);
    velocityLabel.setEnabled(enabled);
    velocityTextField.setEnabled(enabled);
    velocityUnitsLabel.setEnabled(enabled);
    accelLabel.setEnabled(enabled);
    accelTextField.setEnabled(enabled);
    accelUnitsLabel.setEnabled(enabled);
    decelLabel.setEnabled(enabled);
    decelTextField.setEnabled(enabled);
    decelUnitsLabel.setEnabled(enabled);
    jerkLabel.setEnabled(enabled);
    jerkTextField.setEnabled(enabled);
    jerkUnitsLabel.setEnabled(enabled);
    trajectoryUpdate.setEnabled(enabled);
    //disable the wait indicator when no trajectory update is selected
    if ((enabled == true) && trajectoryUpdate.isSelected())
      enabled = false;
    // When the trajectory-update box is checked, wait-done stays disabled even in edit mode. This
    // mirrors trajectoryUpdate_actionPerformed, which clears and disables it when that box is
    // ticked.
    waitMoveDoneCheckBox.setEnabled(enabled);
    enableTimeOutGui(enabled);
  }

  /**
   * Ensure that the time out indicator and it's text and units are only
   * enabled when actually needed.
   * @param isCVMEnabled is the cvm programming mode such that all cvm
   * instructions can be edited, run, etc.
   */
  private void enableTimeOutGui(boolean isCVMEnabled) {
    // The time-out box can be used only when editing is enabled and wait-done is checked.
    boolean ena = true;
    if (isCVMEnabled == false) {
      ena = false;
    } else {
      // no reason for time out check box to be enabled if wait done is off
      ena = waitMoveDoneCheckBox.isSelected();
    }
    timeOutCheckBox.setEnabled(ena);
    //The text is only enabled if it is checked to use a time out.
    ena = timeOutCheckBox.isSelected();
    // These three follow only the time-out box's selected state, independent of isCVMEnabled. A
    // checked box therefore leaves its field enabled even when setCVMOpMode has disabled the rest
    // of the panel.
    timeOutLabel.setEnabled(ena);
    timeOutTextField.setEnabled(ena);
    timeOutUnitsLabel.setEnabled(ena);
  }

  /**
   * This function will be called when new data is received form the amplifer
   * or from bean data events.
   *
   * @param d BeanParamData
   */
  public void updateGUI(BeanParamData d) {
    // Routes each incoming parameter by id. Ids 200 and 202 to 206 feed paramData at INDEX_Config
    // to INDEX_Jerk, 4102 feeds INDEX_TIME, and 4099 feeds the wait word; any other id is ignored.
    // Most cases end with copyBeanData, so the stored entry takes on the incoming value, units and
    // register.
    switch (d.getId()) {
      case 200:
        // Bit 0x100 of the config value chooses relative (set) or absolute (clear), and the
        // distance label's text follows. For example, 257 selects Relative and shows "Distance:",
        // while 1 selects Absolute and shows "Position:".
        if ( (Short.parseShort(d.getUserValue()) & 0x100) == 0x100) {
          moveRelativeRadioButton.setSelected(true);
          distPosLabel.setText("Distance:");
        } else { //default to abs if 0
          moveAbsRadioButton.setSelected(true);
          distPosLabel.setText("Position:");
        }
        int temp = Short.parseShort(d.getUserValue());
        // The low three bits select the profile, and only 0 (trap) and 1 (S curve) are shown. For
        // any larger value, the incoming parameter's user and amplifier values are both
        // overwritten with "0" before the trap/S-curve test. That "0" is also what copyBeanData
        // stores at the end of this case.
        if ( (temp & 7) > 1) { //if mode greater than 1
          temp &= ~ (7);    // make 0 for trap motion
          d.setUserValue("0");
          d.setAmplifierValue("0"); //Force drive to reset to trap
        }
        if ( (Short.parseShort(d.getUserValue()) & 7) == 0) {
          typeTrapRadioButton.setSelected(true);
        } else {
          typeScurveRadioButton.setSelected(true);
        }
        //Enable and show the decel or jerk (based on trap or scurve).
        setTypeFields();
        //Update the axis number names.
        short axNum = paramData[0].getAxisNum();
        // The axis name is looked up by the config entry's axis number, which setAxisNumber or the
        // 4099 case set earlier. That number must be a valid index into
        // HardwareInfo.axisNamesArray.
        axisLabel.setText(HardwareInfo.axisNamesArray[axNum]);
        int val = optionalData[OPTIONAL_INDEX_Wait].getAmpValueInt();
        // Keeps the low 13 bits of the wait word and replaces bits 13 to 15 with the config
        // entry's axis number. For example, a wait word of 0x0005 with axis 1 becomes 0x0005 | (1
        // << 13) = 0x2005.
        val &= 0x1fff; //Clear out just the axis number bits.
        val |= (axNum << 13); //Update just the axis number.
        optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(val);
        // updateConfig rebuilds the wait word from the check boxes plus the axis bits just stored,
        // and fires event type 3. So every config update also sends a refreshed wait word.
        updateConfig();
        copyBeanData(INDEX_Config, d);
        break;
      case 202:
        // isStepper is only ever set here, from the units of each position parameter that arrives.
        // The register unit texts for velocity, accel, decel and jerk depend on the position
        // parameter having arrived earlier.
        isStepper = d.getUnits().compareToIgnoreCase("\u03bcSteps") == 0;
        // A register-bound position shows as "R" plus the register number. Its units come from
        // isStepper rather than the parameter, while a plain value shows the parameter's own
        // units.
        if (d.isRegister()) {
          distPosTextField.setText("R"+d.getRegister());
          if (isStepper)
            distPosUnitsLabel.setText("\u03bcSteps");
          else
            distPosUnitsLabel.setText("counts");
        }
        else 
        {
          distPosTextField.setText(d.getUserValue());
          distPosUnitsLabel.setText(d.getUnits());
        }
        copyBeanData(INDEX_Position, d);
        break;
      case 203:
        // The register-case unit strings differ per field: velocity uses AmplifierConstants
        // defaults, accel and decel show a "10" scaling prefix, and jerk shows "100". Each choice
        // switches on isStepper.
        if (d.isRegister())  
        {
          velocityTextField.setText("R"+d.getRegister());        
          if (isStepper)
            velocityUnitsLabel.setText(AmplifierConstants.
                                       GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
          else
            velocityUnitsLabel.setText(AmplifierConstants.
                                       GUI_STR_DEFAULT_UNIT_VELOCITY);
        }
        else 
        {
          velocityTextField.setText(d.getUserValue());
          velocityUnitsLabel.setText(d.getUnits());
        }
        copyBeanData(INDEX_Velocity, d);
        break;
      case 204:
        if (d.isRegister())  
        {
          accelTextField.setText("R"+d.getRegister());           
          if (isStepper)
            accelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
          else
            accelUnitsLabel.setText("10 counts/s\u00b2");
        }
        else 
        {
          accelTextField.setText(d.getUserValue());
          accelUnitsLabel.setText(d.getUnits());
        }
        copyBeanData(INDEX_Accel, d);
        break;
      case 205:
        if (d.isRegister())  
        {
          decelTextField.setText("R"+d.getRegister());           
          if (isStepper)
            decelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
          else
            decelUnitsLabel.setText("10 counts/s\u00b2");
        }
        else 
        {
          decelTextField.setText(d.getUserValue());
          decelUnitsLabel.setText(d.getUnits());
        }
        copyBeanData(INDEX_Decel, d);
        break;
      case 206:
        if (d.isRegister())  
        {
          jerkTextField.setText("R"+d.getRegister());          
          if (isStepper)
            jerkUnitsLabel.setText("100 \u03bcSteps/s\u00b3");
          else
            jerkUnitsLabel.setText("100 counts/s\u00b3");
        }
        else 
        {
          jerkTextField.setText(d.getUserValue());
          jerkUnitsLabel.setText(d.getUnits());
        }
        copyBeanData(INDEX_Jerk, d);
        break;
      case 4099:
        // The incoming wait word is converted to an axis number for the label and the config
        // entry. The word is then copied whole into the wait entry. Unlike case 200, nothing is
        // fired here, so receiving this id sends no data event back.
        short axisNum = d.getAmpValueShort();
        axisNum = HardwareInfo.getAxisNumber(axisNum);
        axisLabel.setText(HardwareInfo.axisNamesArray[axisNum]);
        paramData[INDEX_Config].setAxisNum(axisNum);
        d.setAxisNum(axisNum);
        optionalData[OPTIONAL_INDEX_Wait].setUserValue(d.getUserValue());
        optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(d.getAmpValueInt());
        // The check boxes are set with setSelected, which does not fire their ActionListeners. So
        // updateConfig is not re-run and no event echoes back. The enabled state of dependent
        // controls is not refreshed here either.
        updateLocalVal(d.getAmpValueShort());
        break;
      // Shows the amplifier value, not the user value, for a plain time-out.
      // timeOutTextField_focusLost compares against that same amplifier value, and
      // timeOutTextField_actionPerformed stores the same text in both values, so the three stay in
      // agreement.
      case 4102:
        if (d.isRegister())  
          timeOutTextField.setText("R"+d.getRegister());
        else
          timeOutTextField.setText(d.getAmplifierValue());
        copyBeanData(INDEX_TIME, d);
        break;
      default:
        //Do nothing.
        break;
    }
  }

  //set local settings from the new amp data.
  private void updateLocalVal(short val) {
    // Decodes bits 0, 1 and 2 of the wait word into the three boxes. For example, 5 checks
    // wait-done and trajectory-update and clears time-out.
    waitMoveDoneCheckBox.setSelected( (val & 1) == 1);
    timeOutCheckBox.setSelected( (val & TIME_OUT_BIT_MASK) == TIME_OUT_BIT_MASK);
    trajectoryUpdate.setSelected( (val & TRJ_UPDATE_BIT_MASK) ==
                                 TRJ_UPDATE_BIT_MASK);
  }

  //Set the decel or jerk variables to shown base on trap or scurve.
  private void setTypeFields() {
    // Trap is assumed unless S Curve is selected, so if neither radio button were selected, the
    // decel row would be shown. The decel row and the jerk row are always shown in opposite
    // states.
    boolean isTrap = true;
    if (typeScurveRadioButton.isSelected())
      isTrap = false;
    decelLabel.setVisible(isTrap);
    decelTextField.setVisible(isTrap);
    decelUnitsLabel.setVisible(isTrap);
    jerkLabel.setVisible(!isTrap);
    jerkTextField.setVisible(!isTrap);
    jerkUnitsLabel.setVisible(!isTrap);
  }

  /**
   * Let any listeners know of cvm data that has changed changed in the gui.
   *
   * @param eventType short
   * @param d BeanParamData
   */
  private void guiDataChanged(short eventType, BeanParamData d) {
    // Wraps the changed entry in a CvmDataEvent sourced from cvmBean and fires it through the
    // bean. The event carries a reference to the shared entry itself.
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(d);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent(evt);
  }

  /**
   * Copy the gui beandata pointed to into the typnode paramdata.
   * @param index int index of the node data
   * @param d TrjData containing movedata
   */
  private void copyBeanData(int index, BeanParamData d) {
    // Copies four attributes from d into the stored entry; its id and axis number are left
    // unchanged. When checkSetIfRegister passes the stored entry back through updateGUI, d and the
    // target are the same object and the copy changes nothing.
    paramData[index].setUserValue(d.getUserValue());
    paramData[index].setAmplifierValue(d.getAmplifierValue());
    paramData[index].setUnits(d.getUnits());
    paramData[index].setRegister(d.getRegister());
  }

  /**
   * Each plain-text commit follows the same order: register check first, then clear any register
   * binding with -1, store the text as the user value, and fire event type 0. Clearing the
   * register before storing the text means a field that held "R5" and now holds "100" stops being
   * register-bound. The amplifier value is not set here.
   */
  void distPosTextField_actionPerformed() {
    // check if it is a register
    if (checkSetIfRegister(INDEX_Position, distPosTextField)) return;
    paramData[INDEX_Position].setRegister(-1);
    paramData[INDEX_Position].setUserValue(distPosTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_Position]);
  }

  void velocityTextField_actionPerformed() {
    // check if it is a register    
    if (checkSetIfRegister(INDEX_Velocity, velocityTextField)) return;   
    paramData[INDEX_Velocity].setRegister(-1);
    paramData[INDEX_Velocity].setUserValue(velocityTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_Velocity]);
  }

  void accelTextField_actionPerformed() {
    // check if it is a register
    if (checkSetIfRegister(INDEX_Accel, accelTextField)) return;    
    paramData[INDEX_Accel].setRegister(-1);
    paramData[INDEX_Accel].setUserValue(accelTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_Accel]);
  }

  void decelTextField_actionPerformed() {
    // check if it is a register
    if (checkSetIfRegister(INDEX_Decel, decelTextField)) return;
    paramData[INDEX_Decel].setRegister(-1);
    paramData[INDEX_Decel].setUserValue(decelTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_Decel]);
  }

  void jerkTextField_actionPerformed() {
    // check if it is a register
    if (checkSetIfRegister(INDEX_Jerk, jerkTextField)) return;
    paramData[INDEX_Jerk].setRegister(-1);
    paramData[INDEX_Jerk].setUserValue(jerkTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_Jerk]);
  }

  /**
   * Sets bit 0x100 in the config, based on the amplifier value rather than the user value, and
   * stores the result as the user value. For example, amplifier "1" gives user "257".
   * Short.parseShort throws NumberFormatException if the stored amplifier value is not a short.
   */
  void moveRelativeRadioButton_actionPerformed(ActionEvent e) {
    String trajConfig = paramData[INDEX_Config].getAmplifierValue();
    paramData[INDEX_Config].setUserValue(Integer.toString(Short.parseShort(
        trajConfig) | 0x100));
    guiDataChanged((short) 0, paramData[INDEX_Config]);
    distPosLabel.setText("Distance:");
  }

  /**
   * Clears bit 0x100 the same way, so amplifier "257" gives user "1". The label then switches to
   * "Position:".
   */
  void moveAbsRadioButton_actionPerformed(ActionEvent e) {
    String trajConfig = paramData[INDEX_Config].getAmplifierValue();
    paramData[INDEX_Config].setUserValue(Integer.toString(Short.parseShort(
        trajConfig) & ~ (0x100)));
    guiDataChanged((short) 0, paramData[INDEX_Config]);
    distPosLabel.setText("Position:");
  }

  /**
   * String comparison is exact, so "100" and "100.0" count as different and would be committed
   * again.
   */
  private void distPosTextField_focusLost() {
    String position = distPosTextField.getText();
    if (position.compareTo(paramData[INDEX_Position].getUserValue())!=0
      || paramData[INDEX_Position].isRegister())  
    {
      distPosTextField_actionPerformed();
    }
  }

  private void velocityTextField_focusLost() {
    String velocity = velocityTextField.getText();
    if (velocity.compareTo(paramData[INDEX_Velocity].getUserValue())!=0
      || paramData[INDEX_Velocity].isRegister())      
    {
      velocityTextField_actionPerformed();
    }
  }

  private void accelTextField_focusLost() {
    String accel = accelTextField.getText();
    if (accel.compareTo(paramData[INDEX_Accel].getUserValue())!=0
      || paramData[INDEX_Accel].isRegister())
    {
      accelTextField_actionPerformed();
    }
  }

  private void decelTextField_focusLost() {
    String decel = decelTextField.getText();
    if (decel.compareTo(paramData[INDEX_Decel].getUserValue())!=0
      || paramData[INDEX_Decel].isRegister())
    {
      decelTextField_actionPerformed();
    }
  }

  private void jerkTextField_focusLost() {
    String jerk = jerkTextField.getText();
    if (jerk.compareTo(paramData[INDEX_Jerk].getUserValue())!=0
      || paramData[INDEX_Jerk].isRegister())
    {
      jerkTextField_actionPerformed();
    }
  }

  /**
   * Replaces the low three config bits with 1, keeping all other bits. Amplifier "256" becomes
   * user "257". setTypeFields then swaps the visible row from decel to jerk.
   */
  void typeScurveRadioButton_actionPerformed(ActionEvent e) {
    String trajConfig = paramData[INDEX_Config].getAmplifierValue();
    paramData[INDEX_Config].setUserValue(Integer.toString( (Short.parseShort(
        trajConfig) & ~ (7)) | 1));
    guiDataChanged((short) 0, paramData[INDEX_Config]);
    setTypeFields();
  }

  /**
   * Replaces the low three config bits with 0, so amplifier "257" becomes user "256". The decel
   * row then shows in place of jerk.
   */
  void typeTrapRadioButton_actionPerformed(ActionEvent e) {
    String trajConfig = paramData[INDEX_Config].getAmplifierValue();
    paramData[INDEX_Config].setUserValue(Integer.toString( (Short.parseShort(
        trajConfig) & ~ (7)) | 0));
    guiDataChanged((short) 0, paramData[INDEX_Config]);
    setTypeFields();
  }

  /**
   * Get: return the users trajectory update value.
   * @return short - 4 if update is checked, 0 if not.
   */
  public short getTrjUpdate() {
    // Returns the bit value ready to OR into the wait word, not a boolean: 4 when checked,
    // otherwise 0.
    return trajectoryUpdate.isSelected() ? TRJ_UPDATE_BIT_MASK : 0;
  }

  /**
   * Get: returns the wait for move done value.
   * @return boolean - true if wait for move done checkbox is set to true.
   */
  public boolean getWaitDone() {
    return waitMoveDoneCheckBox.isSelected();
  }

  /**
   * Get: return the users time out value.
   * @return short - 2 if time out checkbox is checked, 0 if not.
   */
  public short getUseTimeOut() {
    return timeOutCheckBox.isSelected() ? TIME_OUT_BIT_MASK : 0;
  }

  /**
   * Set the wait time info and update the gui.
   * @param val short
   */
  public void setWaitTO(short val) {
    // Stores val as the wait word's amplifier value and sets the three boxes from its bits, like
    // updateLocalVal. No event is fired, and the user value and enabled states are left as they
    // were.
    optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(val);
    if ((val & 1) == 1)
      waitMoveDoneCheckBox.setSelected(true);
    else
      waitMoveDoneCheckBox.setSelected(false);
    if ((val & TIME_OUT_BIT_MASK)  == TIME_OUT_BIT_MASK)
      timeOutCheckBox.setSelected(true);
    else
      timeOutCheckBox.setSelected(false);
    if ((val & TRJ_UPDATE_BIT_MASK)   == TRJ_UPDATE_BIT_MASK)
      trajectoryUpdate.setSelected(true);
    else
      trajectoryUpdate.setSelected(false);
  }

  //Update OPTIONAL_INDEX_Wait parameter and send off for changes.
  private void updateConfig() {
    // Bit 0 starts set and is cleared only when wait-done is unchecked; the axis, time-out and
    // trajectory bits are then ORed in. For example, wait-done and time-out checked with axis bits
    // 0x2000 gives 1 | 0x2000 | 2 = 8195. That decimal string is stored as both user and amplifier
    // value.
    int val = 1;
    if (waitMoveDoneCheckBox.isSelected() == false)
      val = 0;
    val |= getBigAxisNumber();
    val |= getUseTimeOut();
    val |= getTrjUpdate();
    optionalData[OPTIONAL_INDEX_Wait].setUserValue(Integer.toString(val));
    optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(Integer.toString(val));
    guiDataChanged((short) 3,
                   optionalData[OPTIONAL_INDEX_Wait]);
  }

  /**
   * Unchecking wait-done also clears time-out, because a time-out has no effect without a wait.
   * Clearing it first means the time-out widgets disable, and the rebuilt word drops bit 2, in the
   * same pass.
   */
  void waitMoveDoneCheckBox_actionPerformed() {
    if (waitMoveDoneCheckBox.isSelected() == false)
      timeOutCheckBox.setSelected(false);
    enableTimeOutGui(true);
    updateConfig();
  }

  void trajectoryUpdate_actionPerformed() {
    // Checking trajectory-update forces wait-done and time-out off and locks wait-done. Unchecking
    // it only unlocks wait-done and does not restore its previous selection. Both paths then
    // refresh the time-out widgets and resend the wait word.
    if (trajectoryUpdate.isSelected()) {
      waitMoveDoneCheckBox.setSelected(false);
      waitMoveDoneCheckBox.setEnabled(false);
      timeOutCheckBox.setSelected(false);
    }
    else
      waitMoveDoneCheckBox.setEnabled(true);
    enableTimeOutGui(true);
    updateConfig();
  }

  // check if it is a register and set it if it is
  private boolean checkSetIfRegister(int paramIndex, JTextField registerValueTextField){    
    // This returns true when the text names a register and the register has been stored and
    // announced. A result of -1 from registerNumber means plain text, and any earlier register
    // binding on that parameter is kept until the caller accepts the text and clears it. On a
    // register, the text is normalised to "R<n>", event type 3 is fired, and updateGUI re-renders
    // the same object, so copyBeanData copies it onto itself.
    int register = CvmBeanUtils.registerNumber(registerValueTextField.getText());
    if (register == -1) // not a register
    {
      return false; // not a register
    }
    paramData[paramIndex].setRegister(register); // a register    
    registerValueTextField.setText("R"+register);
    guiDataChanged((short) 3, paramData[paramIndex]);
    updateGUI(paramData[paramIndex]);
    return true; // yes, it is a register
  }

  void timeOutCheckBox_actionPerformed() {
    // Skipped while a warning dialog from the time-out field is active, so the word is not rebuilt
    // and resent in the middle of that handler.
    if (m_inhibitGuiEvents)
      return;
    enableTimeOutGui(true);
    updateConfig();
  }

  void timeOutTextField_actionPerformed() {
    // check if it is a register    
    if (checkSetIfRegister(INDEX_TIME, timeOutTextField)) return;    
    // Accepts whole numbers from 0 to 1000000 inclusive. For example, "1000001" and "-1" are
    // rejected as out of range, while "1.5" or "abc" fall into the NumberFormatException branch.
    // Every rejection shows a dialog and restores the field from the stored user value.
    try {
      int x = Integer.parseInt(timeOutTextField.getText());
      // The flag is raised before the modal dialog opens, because the dialog can take focus from
      // the field. That would fire focusLost and re-enter this method while it is still running.
      if (x > 1000000) {
        m_inhibitGuiEvents = true; // prevent being called while dialog is up
        String Title = "Time Out";
        Object[] message = {"Value over valid range."};
        JOptionPane.showMessageDialog(null, message, Title,
                           JOptionPane.WARNING_MESSAGE);
        // The field is refilled through CvmBeanUtils.fieldText from the stored entry. The rejected
        // text never reaches paramData, and no event is fired.
        timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
        m_inhibitGuiEvents = false;
        return;
      }
      else if (x < 0) {
        m_inhibitGuiEvents = true; // prevent being called while dialog is up
        String Title = "Time Out";
        Object[] message = {"Value under valid range."};
        JOptionPane.showMessageDialog(null, message, Title,
                           JOptionPane.WARNING_MESSAGE);
        timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
        m_inhibitGuiEvents = false;
        return;
      }
    }
    catch(NumberFormatException ex)
    {
      m_inhibitGuiEvents = true; // prevent being called while dialog is up
      String Title = "Delay Time";
      Object[] message = {"Integer values only. "};
      JOptionPane.showMessageDialog(null, message, Title,
                         JOptionPane.WARNING_MESSAGE);
      timeOutTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_TIME], paramData[INDEX_TIME].getUserValue()));
      m_inhibitGuiEvents = false;
      return;
    }
    // Unlike the motion fields, the time-out stores the text as both user and amplifier value and
    // fires event type 3.
    paramData[INDEX_TIME].setRegister(-1);
    paramData[INDEX_TIME].setUserValue(timeOutTextField.getText());
    paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());
    guiDataChanged((short) 3, paramData[INDEX_TIME]);
  }

  /**
   * Compares against the amplifier value, which is what case 4102 displays. An unchanged plain
   * time-out is therefore not recommitted on every focus loss.
   */
  void timeOutTextField_focusLost(FocusEvent e) {
    if (m_inhibitGuiEvents)
      return;
    String tmp = timeOutTextField.getText();
    if (tmp.compareTo(paramData[INDEX_TIME].getAmplifierValue()) !=0)
      timeOutTextField_actionPerformed();
  }

  /**
   * Thin wrapper so getDocText can build each line's indent through HardwareInfo.pad.
   */
  private String pad(int i) {
    return HardwareInfo.pad(i);
  }


  /**
   * Get the values and units and general axis setting and output the move
   * setup parameters.
   * @return the documentation lines
   */
  public ArrayList getDocText() {

    // Builds two fixed lines, then up to two optional ones. Line one holds the axis, move mode,
    // type and target; line two holds velocity, accel, and decel or jerk. Then come the trajectory
    // line and the wait line. Each line ends with "\r".
    ArrayList docTxt = new ArrayList();
    // The axis case reassigns str from a fresh pad(4) instead of appending to it, so the indent is
    // not doubled. The axis name is only added when the label is visible, meaning more than one
    // axis.
    String str = pad(4);

    // Place the axis name first
    if (axisLabel.isVisible())  // not visible if only one axis
      str = pad(4) + axisLabel.getText() + ", ";

    // Output "move absolute" or "move relative"
    if (moveAbsRadioButton.isSelected())
      str = str + "Move Absolute, ";
    else
      str = str + "Move Relative, ";

    // Output "type trap" or "type scurve"
    if (this.typeScurveRadioButton.isSelected())
      str = str + "Type S Curve, ";
    else
      str = str + "Type Trap, ";

    // Output position
    str = str + distPosLabel.getText() + " " + distPosTextField.getText() + " "
        + HardwareInfo.changeIfUstepUnitsString(distPosUnitsLabel.getText()) + ", ";
    // Position units pass through HardwareInfo.changeIfUstepUnitsString before output, while the
    // units on the second line are printed exactly as the labels show them.
    str = str + "\r";
    docTxt.add(str);

    // Place velocity onto second line
    str = pad(4) + "Velocity " + velocityTextField.getText() + " " +
        velocityUnitsLabel.getText() + ", ";

    // Place acceleration onto second line
    str = str + "Accel " + accelTextField.getText() + " " +
        accelUnitsLabel.getText() + ", ";
    // Place decel/jerk onto second line
    if (this.typeScurveRadioButton.isSelected())
      str = str + jerkLabel.getText() + " " + jerkTextField.getText() + " " +
          jerkUnitsLabel.getText() + ", ";
    else
      str = str + decelLabel.getText() + " " + decelTextField.getText() + " " +
          decelUnitsLabel.getText() + ", ";
    str = str + "\r";
    docTxt.add(str);

    // Output "Do not issue Trajectory Update" if checked.
    if (trajectoryUpdate.isSelected()) {
      // Written only when the box is checked, as its own indented line.
      str = pad(4) +
          "Do not issue Trajectory Update,";
      str = str + "\r";
      docTxt.add(str);
    }

    // Output "Wait move Done, Time Out, 1000 ms".  Time out not displayed if
    // not applicable.
    if (waitMoveDoneCheckBox.isSelected()) {
      // The time-out part is added only when both wait-done and time-out are checked. The value is
      // read from the field's current text, which may be a register reference such as "R5".
      str = pad(4) +
          "Wait move Done, ";
      if (timeOutCheckBox.isSelected())
        str = str + "Time Out, " +
            timeOutTextField.getText() + " ms";
      str = str + "\r";
      docTxt.add(str);
    }

    // Returns a raw ArrayList of String lines: two to four entries, depending on the
    // trajectory-update and wait-done boxes.
    return docTxt;
  }

  }
