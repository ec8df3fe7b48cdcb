/*
 * Builds a Swing panel for editing seven amplifier parameters and keeps them in step with a
 * CvmBean. The parameters are the position tracking window and time, the following-error fault and
 * warning limits, the velocity tracking window and time, and an axis-selection config word. Values
 * arrive through updateGUI, which fills the text fields and copies the data into paramData. Edits
 * leave when the user presses Enter or leaves a field: the text is stored in paramData and a
 * CvmDataEvent is fired through the bean, with register references typed as a field value sent as
 * a separate event type. Choosing an axis stamps the axis number on every parameter, sends the
 * config word, then requests every parameter again for that axis.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class TrackingWindowGUI extends JPanel implements CvmGui {

    /**
     * One entry per edited parameter, indexed by the INDEX_ constants; each entry holds the
     * panel's copy of the last value received or sent and is the object handed to every event this
     * panel fires.
     */
    private BeanParamData[] paramData;
    /**
     * Positions in paramData; they must match the array order built in the constructor, where
     * entry 0 has id 188, 1 id 189, 2 id 186, 3 id 187, 4 id 62, 5 id 63 and 6 id 4133.
     */
    public static final int INDEX_POS_TRACK_WIN = 0;
    public static final int INDEX_POS_TRACK_TIME = 1;
    public static final int INDEX_POS_FOL_ERR = 2;
    public static final int INDEX_POS_FOL_WARN = 3;
    public static final int INDEX_VEL_TRACK_WIN = 4;
    public static final int INDEX_VEL_TRACK_TIME = 5;
    public static final int INDEX_CONFIG = 6;
    /**
     * As an int, -8192 keeps bit 13 and every bit above it, so after setAxisNum's 12-bit shift the
     * B bit (8192) becomes 2 and the C bit (16384) becomes 4.
     */
    public static final short PARAM_AXIS_NUM_BIT_MASK = -8192;
    private static final short AXIS_NUM_SHIFT = 12;
    /**
     * Axis bits sent in the config parameter by getAxisNum; axis A is sent as 0, with neither bit
     * set.
     */
    public static final short PARAM_AXIS_B_BIT = 8192;
    private static final short PARAM_AXIS_C_BIT = 16384;
    /**
     * Bean through which every change is reported; it is also the source of each CvmDataEvent
     * built here.
     */
    private CvmBean cvmBean;

    /**
     * Set by updateGUI for param 188: true when its units are μSteps, false otherwise.
     */
    private boolean isStepper = false;

    /**
     * Any exception from jbInit is printed and swallowed, so construction always returns, possibly
     * with a partly built panel.
     */
    public TrackingWindowGUI(CvmBean bean)
    {
        cvmBean = bean;

        // Every entry starts with "0" for both values and empty units; the ids here are the values
        // updateGUI switches on, so an id changed here must also change there.
        paramData = new BeanParamData[] {
            new BeanParamData((short) 188, "0", "0", "", (short) 1),
            new BeanParamData((short) 189, "0", "0", "", (short) 0),
            new BeanParamData((short) 186, "0", "0", "", (short) 1),
            new BeanParamData((short) 187, "0", "0", "", (short) 1),
            new BeanParamData((short) 62, "0", "0", "", (short) 1),
            new BeanParamData((short) 63, "0", "0", "", (short) 0),
            new BeanParamData((short) 4133, "0", "0", "", (short) 0)
        };

        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Components are created by field initializers, which run before the constructor body, so they
     * already exist when the constructor calls jbInit.
     */
    JLabel followingErrorLabel = new JLabel();
    JPanel followingErrorPanel = new JPanel();
    JLabel followingErrorUnits = new JLabel();
    JLabel followingWarningUnits = new JLabel();
    JTextField followingErrorTextField = new JTextField();
    JLabel followingWarningLabel = new JLabel();
    JTextField followingWarningTextField = new JTextField();
    TitledBorder titledBorder1;
    JTextField trackingTimeTextField = new JTextField();
    JLabel trackingWindowUnits = new JLabel();
    JLabel trackingWindowLabel = new JLabel();
    JLabel trackingTimeLabel = new JLabel();
    JTextField trackingWindowTextField = new JTextField();
    JLabel trackingTimeUnits = new JLabel();
    JTextField velTrackingTimeTextField = new JTextField();
    JLabel velTrackingWindowUnits = new JLabel();
    JLabel velTrackingTimeLabel = new JLabel();
    JTextField velTrackingWindowTextField = new JTextField();
    JLabel velTrackingTimeUnits = new JLabel();
    JPanel velocityPanel = new JPanel();
    TitledBorder titledBorder2;
    ButtonGroup axisButtonGroup = new ButtonGroup();
    JLabel axisLabel = new JLabel();
    JRadioButton axisARadioButton = new JRadioButton();
    JRadioButton axisBRadioButton = new JRadioButton();
    JRadioButton axisCRadioButton = new JRadioButton();
    JLabel velTrackingWindowLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Sets texts, sizes and tooltips, wires the Enter and focus-loss handlers, then fills three
     * grids: the panel itself holds the axis row in grid row 0, the Position panel in row 1 and
     * the Velocity panel in row 2. It ends by hiding the axis controls the hardware lacks.
     */
    void jbInit() throws Exception {
        axisARadioButton.setToolTipText("Axis A.");
        axisBRadioButton.setToolTipText("Axis B.");
        axisCRadioButton.setToolTipText("Axis C.");
        axisButtonGroup.add(axisARadioButton);
        axisButtonGroup.add(axisBRadioButton);
        axisButtonGroup.add(axisCRadioButton);
        axisLabel.setMaximumSize(new Dimension(32768, 32768));
        axisLabel.setMinimumSize(new Dimension(85, 15));
        axisLabel.setPreferredSize(new Dimension(85, 15));
        axisLabel.setText("Axis Selection:");
        axisARadioButton.setText("Axis A");
        // Axis A starts selected; because the three buttons share one ButtonGroup, selecting
        // another later deselects it, and setAxisNum relies on this.
        axisARadioButton.setSelected(true);
        axisARadioButton.setPreferredSize(new Dimension(60, 21));
        axisARadioButton.setMinimumSize(new Dimension(60, 21));
        axisARadioButton.setMaximumSize(new Dimension(32768, 32768));
        // All three buttons share one handler, which fires on every click, including a click on
        // the button already selected, so the axis events are then sent again.
        axisARadioButton.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e)
             {
                 axisButtonActionPerformed();
             }
            }
        );
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setPreferredSize(new Dimension(60, 21));
        axisBRadioButton.setMinimumSize(new Dimension(60, 21));
        axisBRadioButton.setMaximumSize(new Dimension(32768, 32768));
        axisBRadioButton.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e)
             {
                axisButtonActionPerformed();
             }
        }
        );
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setPreferredSize(new Dimension(60, 21));
        axisCRadioButton.setMinimumSize(new Dimension(60, 21));
        axisCRadioButton.setMaximumSize(new Dimension(32768, 32768));
        axisCRadioButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                axisButtonActionPerformed();
            }
        }
        );
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                                                            "Position");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                                                            "Velocity");
        followingErrorPanel.setPreferredSize(new Dimension(320, 200));
        followingErrorPanel.setMinimumSize(new Dimension(320, 200));
        followingErrorPanel.setMaximumSize(new Dimension(320, 200));
        followingErrorLabel.setText("Fault:");
        this.setLayout(gridBagLayout3);
        followingErrorUnits.setText("counts");
        followingWarningUnits.setText("counts");
        followingErrorTextField.setMaximumSize(new Dimension(81, 21));
        followingErrorTextField.setMinimumSize(new Dimension(81, 21));
        followingErrorTextField.setPreferredSize(new Dimension(81, 21));
        followingErrorTextField.setToolTipText("Position error allowed before status reports fault.(motion stopped)");
        followingErrorTextField.setText("0");
        followingErrorTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        followingWarningLabel.setText("Warning:");
        followingWarningTextField.setMaximumSize(new Dimension(81, 21));
        followingWarningTextField.setMinimumSize(new Dimension(81, 21));
        followingWarningTextField.setPreferredSize(new Dimension(81, 21));
        followingWarningTextField.setToolTipText("Position error allowed before status reports warning. (motion continues)");
        followingWarningTextField.setText("0");
        followingWarningTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        followingErrorPanel.setLayout(gridBagLayout1);
        followingErrorPanel.setBorder(titledBorder1);
        followingWarningLabel.setToolTipText("");
        // Replaces the "Warning:" text set above; likewise the fault label two lines below
        // replaces "Fault:".
        followingWarningLabel.setText("Following Error Warning:");
        followingWarningUnits.setText("counts");
        followingErrorLabel.setText("Following Error Fault:");
        followingErrorUnits.setText("counts");
        trackingTimeTextField.setMinimumSize(new Dimension(55, 21));
        trackingTimeTextField.setPreferredSize(new Dimension(55, 21));
        trackingTimeTextField.setToolTipText("Amount of time position value must be in tracking window before warning is cleared.");
        trackingTimeTextField.setText("0");
        trackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        trackingWindowUnits.setText("counts");
        trackingWindowLabel.setText("Window:");
        trackingTimeLabel.setText("Time:");
        // Enter commits the field, then moves focus along a cycle of the six value fields:
        // tracking window, tracking time, fault, warning, velocity window, velocity time, and
        // back. Because the commit stores the text in paramData first, the focus loss that follows
        // compares equal and sends nothing more unless the stored entry is a register.
        trackingWindowTextField.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e)
             {
                trackingWindowTextField_actionPerformed();
                trackingTimeTextField.requestFocus();
              }
            }
        );
        // Leaving the field commits it only under the rule in trackingWindowTextField_focusLost,
        // so tabbing through unchanged fields sends nothing.
        trackingWindowTextField.addFocusListener(new FocusAdapter(){

            public void focusLost(FocusEvent e) {
                    trackingWindowTextField_focusLost();
                }
            }
        );
        trackingTimeTextField.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e)
             {
               trackingTimeTextField_actionPerformed();
               followingErrorTextField.requestFocus();
            }
            }
        );
        trackingTimeTextField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e)
            {
                trackingTimeTextField_focusLost();
            }
        }
        );
        followingErrorTextField.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e)
              {
                followingErrorTextField_actionPerformed();
                followingWarningTextField.requestFocus();
              }
            }
        );
        followingErrorTextField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e)
            {
                followingErrorTextField_focusLost();
            }
        }
        );
        followingWarningTextField.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e)
             {
                followingWarningTextField_actionPerformed();
                velTrackingWindowTextField.requestFocus();
             }
            }
        );
        followingWarningTextField.addFocusListener(new FocusAdapter(){
              public void focusLost(FocusEvent e)
              {
                followingWarningTextField_focusLost();
              }
            }
        );
        velTrackingWindowTextField.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e)
              {
                velTrackingWindowTextField_actionPerformed();
                velTrackingTimeTextField.requestFocus();
              }
            }
        );
        velTrackingWindowTextField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e)
            {
                velTrackingWindowTextField_focusLost();
            }
        }
        );
        velTrackingTimeTextField.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e)
              {
                velTrackingTimeTextField_actionPerformed();
                trackingWindowTextField.requestFocus();
              }
            }
        );
        velTrackingTimeTextField.addFocusListener(new FocusAdapter(){
              public void focusLost(FocusEvent e)
              {
                velTrackingTimeTextField_focusLost();
              }
            }
        );
        trackingWindowTextField.setMinimumSize(new Dimension(81, 21));
        trackingWindowTextField.setPreferredSize(new Dimension(81, 21));
        trackingWindowTextField.setToolTipText("If position error exceeds this value then a position tracking warning is reported.");
        trackingWindowTextField.setSelectionStart(4);
        trackingWindowTextField.setText("0");
        trackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        trackingTimeUnits.setText("ms");
        // These longer label texts replace "Window:" and "Time:" set above, and the units texts
        // set again here are unchanged.
        trackingWindowLabel.setText("Tracking Window:");
        trackingTimeLabel.setText("Tracking Time:");
        trackingTimeUnits.setText("ms");
        trackingWindowUnits.setText("counts");
        trackingWindowTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        // These size calls override the 81-pixel sizes set earlier, so all four position fields
        // end up 70 by 21.
        trackingWindowTextField.setMinimumSize(new Dimension(70, 21));
        trackingWindowTextField.setPreferredSize(new Dimension(70, 21));
        trackingTimeTextField.setMinimumSize(new Dimension(70, 21));
        trackingTimeTextField.setPreferredSize(new Dimension(70, 21));
        followingErrorTextField.setMinimumSize(new Dimension(70, 21));
        followingErrorTextField.setPreferredSize(new Dimension(70, 21));
        followingWarningTextField.setMinimumSize(new Dimension(70, 21));
        followingWarningTextField.setPreferredSize(new Dimension(70, 21));
        // The 70-pixel sizes set a few lines below replace these 6-pixel ones.
        velTrackingWindowTextField.setPreferredSize(new Dimension(6, 21));
        velTrackingWindowTextField.setMinimumSize(new Dimension(6, 21));
        velTrackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velTrackingWindowTextField.setToolTipText("If velocity error exceeds this value then a velocity tracking warning is reported.");
        velTrackingWindowTextField.setText("0");
        velTrackingWindowTextField.setPreferredSize(new Dimension(70, 21));
        velTrackingWindowTextField.setMinimumSize(new Dimension(70, 21));
        velTrackingTimeUnits.setText("ms");
        velTrackingTimeUnits.setText("ms");
        velTrackingWindowUnits.setText("mm/s");
        velTrackingTimeLabel.setText("Tracking Time:");
        velTrackingTimeTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        velTrackingTimeTextField.setMinimumSize(new Dimension(70, 21));
        velTrackingTimeTextField.setPreferredSize(new Dimension(70, 21));
        velTrackingTimeTextField.setToolTipText("Amount of time velocity value must be in tracking window before warning is cleared.");
        velTrackingTimeTextField.setText("0");
        velTrackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velocityPanel.setBorder(titledBorder2);
        velocityPanel.setMaximumSize(new Dimension(320, 130));
        velocityPanel.setMinimumSize(new Dimension(320, 130));
        velocityPanel.setPreferredSize(new Dimension(320, 130));
        velocityPanel.setRequestFocusEnabled(true);
        velocityPanel.setLayout(gridBagLayout2);
        velTrackingWindowLabel.setMaximumSize(new Dimension(140, 18));
        velTrackingWindowLabel.setMinimumSize(new Dimension(140, 18));
        velTrackingWindowLabel.setPreferredSize(new Dimension(140, 18));
        velTrackingWindowLabel.setText("Tracking Window:");
        this.setMinimumSize(new Dimension(340, 377));
        this.setPreferredSize(new Dimension(340, 377));
        // Position panel grid: rows 0 to 3 hold tracking window, tracking time, fault and warning,
        // and columns 0, 1 and 2 hold label, field and units.
        followingErrorPanel.add(trackingWindowLabel,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 8, 0, 0), 9, 0));
        followingErrorPanel.add(trackingTimeLabel,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 0, 0), 10, 0));
        followingErrorPanel.add(followingErrorLabel,
              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 0, 0), 16, 1));
        followingErrorPanel.add(followingWarningLabel,
              new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 14, 0), 0, 0));
        followingErrorPanel.add(trackingWindowTextField,
              new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 8, 0, 0), 0, 0));
        followingErrorPanel.add(trackingWindowUnits,
              new GridBagConstraints(2, 0, 1, 1, 2.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 0, 5), 5, 0));
        followingErrorPanel.add(trackingTimeTextField,
              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
        followingErrorPanel.add(trackingTimeUnits,
              new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 4, 0, 29), 0, 4));
        followingErrorPanel.add(followingErrorTextField,
              new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
        followingErrorPanel.add(followingErrorUnits,
              new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 4, 0, 5), 5, 5));
        followingErrorPanel.add(followingWarningTextField,
              new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 14, 0), 0, 0));
        followingErrorPanel.add(followingWarningUnits,
              new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 14, 5), 5, -4));
        // Both sub-panels span columns 0 to 3 so the axis row above can use four cells: label, A,
        // B and C.
        this.add(velocityPanel,
              new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 12, 20, 6), 0, 0));
        this.add(followingErrorPanel,
              new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 12), 0, 0));
        // Velocity panel grid: row 0 is the tracking window and row 1 the tracking time, with the
        // same label, field and units columns as the Position panel.
        velocityPanel.add(velTrackingWindowLabel,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
        velocityPanel.add(velTrackingWindowTextField,
              new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(-1, -20, 0, 0), 0, 0));
        velocityPanel.add(velTrackingTimeLabel,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 8, 12), 5, 0));
        velocityPanel.add(velTrackingTimeTextField,
              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, -20, 8, 0), 0, 0));
        velocityPanel.add(velTrackingTimeUnits,
              new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 4, 8, 5), 0, 4));
        velocityPanel.add(velTrackingWindowUnits,
              new GridBagConstraints(2, 0, 1, 1, 2.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 4, 0, 4), 0, 0));
              this.add(axisLabel,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        this.add(axisARadioButton,
              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(axisBRadioButton,
              new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(axisCRadioButton,
              new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Called after layout, so the hardware type at construction decides which axis controls
        // show first.
        setVisibleAxisComponents();
    }

    /**
     * Returns the live array, not a copy, so the caller sees later changes made by updateGUI and
     * the handlers.
     */
    public BeanParamData[] getParamData() {
        return paramData;
    }

    /**
     * This panel has no optional parameters; callers get null rather than an empty array.
     */
    public BeanParamData[] getOptionalData() {
        return null;
    }

    /**
     * Visibility follows the axis count from HardwareInfo: one axis or fewer hides the label and
     * all three buttons, two axes show the label, A and B, and three or more also show C.
     */
    private void setVisibleAxisComponents()
    {
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

        if(numOFAxis > 1)
        {
            axisARadioButton.setVisible(true);
            axisBRadioButton.setVisible(true);
            axisLabel.setVisible(true);
        }
        else
        {
            axisARadioButton.setVisible(false);
            axisBRadioButton.setVisible(false);
            axisLabel.setVisible(false);
        }
        if(numOFAxis > 2)
            axisCRadioButton.setVisible(true);
        else
            axisCRadioButton.setVisible(false);
    }

    /**
     * Enabling follows the axis count: with 1 axis all three buttons are disabled whatever the
     * argument; with 2 axes and true, A and B are enabled and C is disabled. Visibility is
     * recomputed from the current hardware type on each call.
     */
    private void setAxisButtons(boolean enabled)
    {
        short hw = HardwareInfo.getHardwareType();
        short numOFAxis = HardwareInfo.getNumberOfAxis(hw);

        if(numOFAxis == 1)
            enabled = false;

        axisARadioButton.setEnabled(enabled);
        axisBRadioButton.setEnabled(enabled);

        if(numOFAxis == 2)
            enabled = false;

        axisCRadioButton.setEnabled(enabled);
        setVisibleAxisComponents();
    }

    /**
     * Any positive mode disables every edit control and the axis buttons; zero or a negative mode
     * enables them, with the axis buttons still limited by setAxisButtons.
     */
    public void setCVMOpMode(short opMode)
    {
        boolean enabled = true;

        if(opMode > 0)
            enabled = false;

        setAxisButtons(enabled);
        trackingWindowLabel.setEnabled(enabled);
        trackingWindowTextField.setEnabled(enabled);
        trackingWindowUnits.setEnabled(enabled);
        trackingTimeLabel.setEnabled(enabled);
        trackingTimeTextField.setEnabled(enabled);
        trackingTimeUnits.setEnabled(enabled);
        followingErrorLabel.setEnabled(enabled);
        followingErrorTextField.setEnabled(enabled);
        followingErrorUnits.setEnabled(enabled);
        followingWarningLabel.setEnabled(enabled);
        followingWarningTextField.setEnabled(enabled);
        followingWarningUnits.setEnabled(enabled);
        velTrackingWindowLabel.setEnabled(enabled);
        velTrackingWindowTextField.setEnabled(enabled);
        velTrackingWindowUnits.setEnabled(enabled);
        velTrackingTimeLabel.setEnabled(enabled);
        velTrackingTimeTextField.setEnabled(enabled);
        velTrackingTimeUnits.setEnabled(enabled);
    }

    /**
     * Shows an incoming parameter and copies it into the paramData entry chosen by its id; ids not
     * listed are ignored and nothing is stored. A register displays as "R<n>", and for the window
     * and limit parameters its units come from isStepper rather than from d. A plain value shows
     * d's user value and units. checkSetIfRegister also calls this with the panel's own entry, in
     * which case the copy is onto itself.
     */
    public void updateGUI(BeanParamData d) {
        switch(d.getId())
        {
            case 62 :
                if(d.isRegister())
                {
                    velTrackingWindowTextField.setText("R" + d.getRegister());
                    
                    // The register branch uses the velocity unit strings from AmplifierConstants,
                    // whereas the position parameters use the literal μSteps or counts.
                    if(isStepper)
                        velTrackingWindowUnits.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
                    else
                        velTrackingWindowUnits.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
                }
                else
                {
                    velTrackingWindowUnits.setText(d.getUnits());
                    velTrackingWindowTextField.setText(d.getUserValue());
                }
                copyBeanData(INDEX_VEL_TRACK_WIN, d);
                return;
            case 63 :
                // Time parameters have no unit switch; their ms label set in jbInit never changes.
                if(d.isRegister())
                    velTrackingTimeTextField.setText("R" + d.getRegister());
                else
                    velTrackingTimeTextField.setText(d.getUserValue());
                    
                copyBeanData(INDEX_VEL_TRACK_TIME, d);
                return;
            case 186 :
                if(d.isRegister())
                {
                    followingErrorTextField.setText("R" + d.getRegister());
                    
                    if(isStepper)
                        followingErrorUnits.setText("\u03bcSteps");
                    else
                        followingErrorUnits.setText("counts");
                }
                else
                {
                    // A plain value shows whatever units d carries, so an entry with empty units
                    // leaves the label blank.
                    followingErrorTextField.setText(d.getUserValue());
                    followingErrorUnits.setText(d.getUnits());
                }
                copyBeanData(INDEX_POS_FOL_ERR, d);
                return;
            case 187 :
                if(d.isRegister())
                {
                    followingWarningTextField.setText("R" + d.getRegister());
                    
                    if(isStepper)
                        followingWarningUnits.setText("\u03bcSteps");
                    else
                        followingWarningUnits.setText("counts");
                }
                else
                {
                    followingWarningUnits.setText(d.getUnits());
                    followingWarningTextField.setText(d.getUserValue());
                }
                copyBeanData(INDEX_POS_FOL_WARN, d);
                return;
            // isStepper is only ever set here, from the units of each tracking window that
            // arrives. Register displays on this panel use step units while the latest one was
            // in μSteps. Params 186, 187 and 62 read isStepper when they arrive, so their register
            // units follow 188 only if 188 was handled first.
            case 188 :

                //determine if config units are steps or counts
                isStepper = d.getUnits().compareToIgnoreCase("\u03bcSteps") == 0; // Steps

                if(d.isRegister())
                {
                    trackingWindowTextField.setText("R" + d.getRegister());
                    
                    if(isStepper)
                        trackingWindowUnits.setText("\u03bcSteps");
                    else
                        trackingWindowUnits.setText("counts");
                }
                else
                {
                    trackingWindowUnits.setText(d.getUnits());
                    trackingWindowTextField.setText(d.getUserValue());
                }
                copyBeanData(INDEX_POS_TRACK_WIN, d);
                return;
            case 189 :
                if(d.isRegister())
                    trackingTimeTextField.setText("R" + d.getRegister());
                else
                    trackingTimeTextField.setText(d.getUserValue());
                    
                copyBeanData(INDEX_POS_TRACK_TIME, d);
                return;                    
            case 4133 :
                // The config parameter only moves the axis selection; its value is not shown in
                // any field.
                setAxisNum(d.getAmpValueShort());
                copyBeanData(INDEX_CONFIG, d);
                return;
        }
    }

    /**
     * Decodes the axis from the high bits of the config value. Example: 8192 masked stays 8192,
     * shifted right 12 gives 2 and selects B; 16384 gives 4 and selects C; 0 selects A; 24576,
     * with both bits set, gives 6 and selects C. A short with bit 15 set arrives negative, the
     * shift keeps the sign, and A is selected. setSelected fires no action event, so no axis
     * events are sent from here.
     */
    public void setAxisNum(int val) {
        val &= PARAM_AXIS_NUM_BIT_MASK;
        val >>= AXIS_NUM_SHIFT;

        if(val > 2) {
            axisCRadioButton.setSelected(true);
        } else if(val == 2) {
            axisBRadioButton.setSelected(true);
        } else {
            axisARadioButton.setSelected(true);
        }
    }

    /**
     * Returns axis "B" or "C" bit, or 0 for axis "A".
     */
    public short getAxisNum() {
        // B is tested before C, so if both somehow reported selected the B bit would win.
        if(axisBRadioButton.isSelected() == true) {
            return PARAM_AXIS_B_BIT;
        } else if(axisCRadioButton.isSelected() == true) {
            return PARAM_AXIS_C_BIT;
        }
        return 0;
    }

    /**
     * Order matters: the axis number goes onto every entry first, so the config event and the
     * seven requests that follow all carry the newly chosen axis. The config entry's amplifier and
     * user values both become the axis bit, for example "8192" for B.
     */
    private void axisButtonActionPerformed() {
        setParamsAxisNum();
        paramData[INDEX_CONFIG].setAmplifierValue(getAxisNum());
        paramData[INDEX_CONFIG].setUserValue(String.valueOf(getAxisNum()));

        guiDataChanged((short) 3, paramData[INDEX_CONFIG]);
        readFlashValues();
    }

    /**
     * Sets the axis selection so params are written to correct axis
     */
    public void setParamsAxisNum()
    {
        // The index set on each entry here is 0, 1 or 2, not the bit value that getAxisNum places
        // in the config word.
        short axis = 0; // axis a = 0
        if(axisBRadioButton.isSelected() == true)
            axis = 1; // axis b = 1

        if(axisCRadioButton.isSelected() == true)
            axis = 2; // axis c = 2

        // Includes the config entry, so it is also addressed to the new axis.
        for(int i = 0; i < paramData.length; i++) {
            paramData[i].setAxisNum(axis);
        }
    }

    /**
    * Cause all params on the selected axis to get read from flash
    */
    private void readFlashValues() {
        // One event of type 4 per entry, config included, so seven requests go out in paramData
        // order.
        for(int i = 0; i < paramData.length; i++) {
            guiDataChanged((short) 4, paramData[i]);
        }
    }

    /**
     * Sends event type 0, the type used by the six field handlers for a plainly typed value.
     */
    private void guiDataChanged(BeanParamData d) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType((short) 0);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Used here for type 3, the register values and axis config, and type 4, the read requests.
     */
    private void guiDataChanged(short eventType, BeanParamData d) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Copies user value, amplifier value, units and register only; setters for the entry's id and
     * axis number are never called here, so an update leaves the target's parameter and axis as
     * they were.
     */
    private void copyBeanData(int index, BeanParamData d) {
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }

    /**
     * Event Handlers
     */
    void trackingWindowTextField_actionPerformed() {
        // A register reference stops here because checkSetIfRegister has already stored and sent
        // it. Otherwise the text is stored as typed, with no parsing in this class, and sent as
        // event type 0.
        if(checkSetIfRegister(INDEX_POS_TRACK_WIN, trackingWindowTextField))
            return;

        paramData[INDEX_POS_TRACK_WIN].setUserValue(trackingWindowTextField.getText());
        guiDataChanged(paramData[INDEX_POS_TRACK_WIN]);
    }

    /**
     * Same pattern as the tracking window handler, for the tracking time entry.
     */
    void trackingTimeTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_POS_TRACK_TIME, trackingTimeTextField))
            return;

        paramData[INDEX_POS_TRACK_TIME].setUserValue(trackingTimeTextField.getText());
        guiDataChanged(paramData[INDEX_POS_TRACK_TIME]);
    }

    void followingErrorTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_POS_FOL_ERR, followingErrorTextField))
            return;

        paramData[INDEX_POS_FOL_ERR].setUserValue(followingErrorTextField.getText());
        guiDataChanged(paramData[INDEX_POS_FOL_ERR]);
    }

    void followingWarningTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_POS_FOL_WARN, followingWarningTextField))
            return;

        paramData[INDEX_POS_FOL_WARN].setUserValue(followingWarningTextField.getText());
        guiDataChanged(paramData[INDEX_POS_FOL_WARN]);
    }

    /**
     * Same pattern, for the velocity tracking window entry;
     * velTrackingTimeTextField_actionPerformed below differs only in its entry and field.
     */
    void velTrackingWindowTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_VEL_TRACK_WIN, velTrackingWindowTextField))
            return;

        paramData[INDEX_VEL_TRACK_WIN].setUserValue(velTrackingWindowTextField.getText());
        guiDataChanged(paramData[INDEX_VEL_TRACK_WIN]);
    }

    void velTrackingTimeTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_VEL_TRACK_TIME, velTrackingTimeTextField))
            return;

        paramData[INDEX_VEL_TRACK_TIME].setUserValue(velTrackingTimeTextField.getText());
        guiDataChanged(paramData[INDEX_VEL_TRACK_TIME]);
    }

    void trackingWindowTextField_focusLost()
    {
        // Commits on focus loss when the text differs from the stored user value, such as "50"
        // typed over a stored "40", and always when the stored entry is a register, even with
        // identical text. compareTo is exact, so "050" over "50" counts as a change.
        if(trackingWindowTextField.getText().compareTo(paramData[INDEX_POS_TRACK_WIN].getUserValue()) != 0
            || paramData[INDEX_POS_TRACK_WIN].isRegister())
        {
           trackingWindowTextField_actionPerformed();
        }
    }

    void trackingTimeTextField_focusLost()
    {
        // Same rule as the tracking window field, against the tracking time entry.
        if(trackingTimeTextField.getText().compareTo(paramData[INDEX_POS_TRACK_TIME].getUserValue()) != 0
            || paramData[INDEX_POS_TRACK_TIME].isRegister())
        {
           trackingTimeTextField_actionPerformed();
        }
    }

    void followingErrorTextField_focusLost()
    {
        if(followingErrorTextField.getText().compareTo(paramData[INDEX_POS_FOL_ERR].getUserValue()) != 0
            || paramData[INDEX_POS_FOL_ERR].isRegister())
        {
           followingErrorTextField_actionPerformed();
        }
    }

    void followingWarningTextField_focusLost()
    {
        if(followingWarningTextField.getText().compareTo(paramData[INDEX_POS_FOL_WARN].getUserValue()) != 0
            || paramData[INDEX_POS_FOL_WARN].isRegister())
        {
           followingWarningTextField_actionPerformed();
        }
    } 

    void velTrackingWindowTextField_focusLost()
    {
        // Same rule for the velocity fields; each compares only against its own paramData entry.
        if(velTrackingWindowTextField.getText().compareTo(paramData[INDEX_VEL_TRACK_WIN].getUserValue()) != 0
            || paramData[INDEX_VEL_TRACK_WIN].isRegister())
        {
           velTrackingWindowTextField_actionPerformed();
        }
    }

    void velTrackingTimeTextField_focusLost()
    {
        if(velTrackingTimeTextField.getText().compareTo(paramData[INDEX_VEL_TRACK_TIME].getUserValue()) != 0
            || paramData[INDEX_VEL_TRACK_TIME].isRegister())
        {
           velTrackingTimeTextField_actionPerformed();
        }
    }

    /**
     * Checks a registerValTextField for register values.
     * If none found -1 is saved in BeanParamData.register
     * If one is found it is saved in BeanParamData.register, the field is
     * rewritten as "R<n>", an event is fired and the GUI is refreshed.
     *
     * @param paramIndex : the BeanParmData context to use
     * @param registerValTextField : the TextField with userdata(or register)
     * @return : true if a register was found, otherwise false
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField)
    {
        // Parsing is done by CvmBeanUtils.registerNumber, and -1 means the text is not a register
        // reference.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if(register ==  -1)
        {
            paramData[paramIndex].setRegister(-1);  //if any previous register were set clear the mem
            return false;
        }

        // The register is stored as the entry's register number, its user value "R<n>" and the
        // field text, so all three agree before the event is sent. The entry then goes out as type
        // 3 and back through updateGUI, which refreshes the display and units by the same path as
        // incoming data and, for the tracking window, recomputes isStepper from the entry's stored
        // units.
        paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R"+register);
        paramData[paramIndex].setUserValue("R"+register);
        guiDataChanged((short) 3, paramData[paramIndex]);
        updateGUI(paramData[paramIndex]);
        return true;
    }

}
