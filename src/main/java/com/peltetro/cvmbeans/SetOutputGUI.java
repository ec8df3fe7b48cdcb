/*
 * Swing panel that edits the set-output bean's parameters: output pin index, output state and
 * active level, plus the hardware type that limits which outputs are offered. The parameters live
 * as strings in paramData, indexed by the INDEX_ constants. User clicks write there and send a
 * data event through the owning bean, while updateGUI and the package setters push values in from
 * outside and move the controls to match. m_inhibitGuiEvents mutes the combo box listener while
 * code changes its selection, and button labels and tooltips follow the hardware type of the
 * chosen pin.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <p>Title: SetOutputGUI</p>
 * <p>Description: GUI for set output bean.</p>
 */
public class SetOutputGUI
    extends JPanel
    implements CvmGui
{

  /**
   * Positions in paramData; the entries' IDs (173, 4100, 4101, 4131) are the values updateGUI
   * switches on.
   */
  public final static int INDEX_HW_TYPE=0;
  public final static int INDEX_OUTPUT_NUMBER=1;
  public final static int INDEX_STATE=2;
  public final static int INDEX_ACTIVE_LEVEL=3;

  //**************************************************************************
  // Instance data
  //**************************************************************************
  private boolean m_inhibitGuiEvents = false;
  JLabel outputLabel = new JLabel();
  JLabel stateLabel = new JLabel();
  JLabel activeLabel=new JLabel();
  JRadioButton hiRadioButton = new JRadioButton();
  JRadioButton loRadioButton = new JRadioButton();
  JRadioButton activeHiRadioButton=new JRadioButton();
  JRadioButton activeLoRadioButton=new JRadioButton();
  ButtonGroup stateButtonGroup = new ButtonGroup();
  ButtonGroup activeButtonGroup = new ButtonGroup();
  /**
   * Labels are 1-based while stored pin values are 0-based combo indexes: index 0 is shown as "1".
   */
  private final static String[] availableOutputsArray = new String[]
                                  {
                                  "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
  /**
   * Owning bean; events built by guiDataChanged are fired through it.
   */
  private CvmBean cvmBean;

  /**
   *  paramData[INDEX_OUTPUT_NUMBER]
   *          - output pin #1-12
   *  paramData[INDEX_STATE]
   *          - state of the pin.
   */
  private BeanParamData[] paramData;
  JComboBox outputComboBox = new JComboBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  //**************************************************************************
  // Constructor
  //**************************************************************************

  public SetOutputGUI(CvmBean bean)
  {
    cvmBean = bean;
    // Defaults: output index "1" (shown as output 2), state false (Hi button), active level false
    // (Lo button), matching the selections made at the end of jbInit. Entries are updated in place
    // afterwards, never replaced.
    paramData = new BeanParamData[]
        {
        new BeanParamData((short) 173, "0", "0","",(short) 0),
        new BeanParamData((short) 4100, "1", "1","",(short) 0),
        new BeanParamData((short) 4101, "false", "false","",(short) 5),
        new BeanParamData((short) 4131, "false", "false","",(short) 5)
        };
    try
    {
      // A failure while building the panel is printed and construction still completes with
      // whatever was set up.
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }


  //**************************************************************************
  // jbInit
  //**************************************************************************
  private void jbInit() throws Exception
  {
    setMaximumSize(new Dimension(32768, 32768));
    setMinimumSize(new Dimension(150,150));
    setPreferredSize(new Dimension(150,150));
    setRequestFocusEnabled(true);
    // Each radio listener forwards to a handler that rewrites paramData and notifies the bean;
    // these fire on user clicks, not on setSelected calls from code.
    hiRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        hiRadioButton_actionPerformed(e);
      }
    });
    loRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        loRadioButton_actionPerformed(e);
      }
    });
    activeHiRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        activeHiRadioButton_actionPerformed(e);
      }
    });
    activeLoRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        activeLoRadioButton_actionPerformed(e);
      }
    });

    outputComboBox.setMaximumSize(new Dimension(32768, 32768));
    outputComboBox.setMinimumSize(new Dimension(50, 21));
    outputComboBox.setPreferredSize(new Dimension(50, 21));
    outputComboBox.setToolTipText("Select desired output.");
    // setSelectedIndex from code also fires this listener, which is why code-driven selection
    // changes raise m_inhibitGuiEvents first.
    outputComboBox.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        outputComboBox_actionPerformed(e);
      }
    });

    outputLabel.setMaximumSize(new Dimension(32768, 32768));
    outputLabel.setLabelFor(outputComboBox);
    stateLabel.setMaximumSize(new Dimension(32768, 32768));
    activeLabel.setMaximumSize(new Dimension(32768, 32768));
    hiRadioButton.setMaximumSize(new Dimension(32768, 32768));
    hiRadioButton.setToolTipText("Set actual state of output hi.");
    loRadioButton.setToolTipText("Set actual state of output on.");

    // Grouping makes each pair mutually exclusive, so one state and one active level button are
    // selected at a time.
    stateButtonGroup.add(hiRadioButton);
    stateButtonGroup.add(loRadioButton);
    activeButtonGroup.add(activeHiRadioButton);
    activeButtonGroup.add(activeLoRadioButton);

    outputLabel.setDisplayedMnemonic('U');
    outputLabel.setText("Output:");
    this.setLayout(gridBagLayout1);
    stateLabel.setText("State:");
    hiRadioButton.setText("Hi");
    loRadioButton.setText("Lo");
    activeLabel.setText("Active:");
    activeLoRadioButton.setText("Lo");
    activeHiRadioButton.setText("Hi");
    activeLoRadioButton.setToolTipText("Set lo active configuration.");
    activeHiRadioButton.setToolTipText("Set hi active configuration.");
    // Grid rows: 0 holds the output label and combo, 1-2 the active level, 3-4 the state; only the
    // combo column takes extra width.
    this.add(outputLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 10, 0, 11), 0, 0));
    this.add(outputComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));

    this.add(activeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 10, 0, 18), 0, 0));
    this.add(activeHiRadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 21, 8, 0), 0, 0));
    this.add(activeLoRadioButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

    this.add(stateLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 10, 0, 18), 0, 0));
    this.add(hiRadioButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 21, 8, 0), 0, 0));
    this.add(loRadioButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

    // Initial selections match the false defaults in paramData.
    activeLoRadioButton.setSelected(true);
    hiRadioButton.setSelected(true);
    // Muted so that filling the combo box cannot reach outputComboBox_actionPerformed and
    // overwrite the stored pin index.
    m_inhibitGuiEvents = true;

    GuiUtilities.setupComboBox(outputComboBox, availableOutputsArray);
    m_inhibitGuiEvents = false;

  }


  //========================================================================================
  // Implementation of  CvmGui for receiving updates from the bean
  //========================================================================================
  public BeanParamData[] getParamData()
  {
    // Returns the live array, so later in-place updates are visible to the caller.
    return paramData;
  }

  public BeanParamData[] getOptionalData()
  {
    // This bean has no optional parameters.
    return null;
  }


  //**************************************************************************
  // setCVMOpMode
  //**************************************************************************
  public void setCVMOpMode(short opMode)
  {
    boolean val = true;
    // Any positive mode disables every control; zero or a negative mode enables them.
    if (opMode > 0)
    {
      val = false;
    }
    outputLabel.setEnabled(val);
    outputComboBox.setEnabled(val);
    stateLabel.setEnabled(val);
    activeLabel.setEnabled(val);
    hiRadioButton.setEnabled(val);
    loRadioButton.setEnabled(val);
    activeHiRadioButton.setEnabled(val);
    activeLoRadioButton.setEnabled(val);
  }


  //**************************************************************************
  // updateGUI
  //**************************************************************************
  public void updateGUI(BeanParamData data)
  {
    Boolean val;

    // IDs match the paramData entries; any other ID is ignored.
    switch (data.getId())
    {
      //----------------------------------------------------------------------
      case 173:
        //----------------------------------------------------------------------
        //set available i/o chans based on hardware type

        short m_numberOfOutputs=HardwareInfo.getOutputPinCount(Short.
            parseShort(data.getUserValue()));

        // The user value is the hardware type; the combo is refilled with only that many outputs
        // while muted, so the refill stores no pin.
        m_inhibitGuiEvents = true;
        GuiUtilities.setupComboBox(outputComboBox, availableOutputsArray,
                                   m_numberOfOutputs);
        int num = Integer.parseInt(paramData[INDEX_OUTPUT_NUMBER].getUserValue());

        // Keeps the pin if it still fits, else falls back to index 0 and rewrites the stored user
        // value; example: 4 outputs and stored index 5 resets to output 1.
        if(num < m_numberOfOutputs){
          outputComboBox.setSelectedIndex(num);
          setOutputLabels((short)num);
        }
        else{
          //out of range pin
          paramData[INDEX_OUTPUT_NUMBER].setUserValue("0");//force to output1
          outputComboBox.setSelectedIndex(0);
          setOutputLabels((short)0);
        }
        m_inhibitGuiEvents=false;
        // The hardware type entry is stored after the combo box and pin entry are settled.
        copyBeanData(INDEX_HW_TYPE,data);
        break;

      //----------------------------------------------------------------------
      case 4100:
        //----------------------------------------------------------------------
        // Update output pin
        //----------------------------------------------------------------------
        short x = Short.parseShort(data.getUserValue());
        // Muted so this change is not echoed back to the bean as a data event; x must be an index
        // the combo currently holds, or Swing throws.
        m_inhibitGuiEvents = true;
        outputComboBox.setSelectedIndex(x);
        m_inhibitGuiEvents = false;
        setOutputLabels(x);
        copyBeanData(INDEX_OUTPUT_NUMBER, data);
        break;

      case 4101:
        //----------------------------------------------------------------------
        // Update True (hi) or False (lo)
        //----------------------------------------------------------------------
        val = new Boolean(data.getUserValue());
        // A true state selects the Lo button and false the Hi button, the same pairing the click
        // handlers store.
        hiRadioButton.setSelected(!val.booleanValue());
        loRadioButton.setSelected(val.booleanValue());
        copyBeanData(INDEX_STATE, data);
        break;

      case 4131:
        val = new Boolean(data.getUserValue());
        // A true active level selects the Hi button, false the Lo button.
        activeLoRadioButton.setSelected(!val.booleanValue());
        activeHiRadioButton.setSelected(val.booleanValue());
        copyBeanData(INDEX_ACTIVE_LEVEL,data);
        break;

    }
  }


  /**
   * Change their text based on hw types
   */
  private void setOutputLabels(short pinNum){
    // The hardware type comes from HardwareInfo, and pinNum is the 0-based combo index.
    short hw=HardwareInfo.getHardwareType();
    boolean isOptoOutput=HardwareInfo.isOutPutPinOpto(hw,pinNum);
    boolean isOutputHILoInverted=HardwareInfo.isOutPutHILOInverted(hw,pinNum);
    // Opto is checked first, so a pin that is both opto and inverted gets the On/Off labels; these
    // texts also feed getDocText.
    if(isOptoOutput){
      hiRadioButton.setToolTipText("Set actual state of output off.");
      loRadioButton.setToolTipText("Set actual state of output on.");
      hiRadioButton.setText("Off");
      loRadioButton.setText("On");

      activeLoRadioButton.setToolTipText("Set on active configuration.");
      activeHiRadioButton.setToolTipText("Set off active configuration.");
      activeLoRadioButton.setText("On");
      activeHiRadioButton.setText("Off");

    }else if(isOutputHILoInverted){
      // Inverted pins swap the visible texts: the Hi button reads Lo and the Lo button reads Hi,
      // while the stored values keep their button pairing.
      hiRadioButton.setToolTipText("Set actual state of output lo.");
      loRadioButton.setToolTipText("Set actual state of output hio.");
      hiRadioButton.setText("Lo");
      loRadioButton.setText("Hi");
      activeLoRadioButton.setToolTipText("Set hi active configuration.");
      activeHiRadioButton.setToolTipText("Set lo active configuration.");
      activeLoRadioButton.setText("Hi");
      activeHiRadioButton.setText("Lo");
    }
    else{//restore original text
      hiRadioButton.setToolTipText("Set actual state of output hi.");
      loRadioButton.setToolTipText("Set actual state of output lo.");
      hiRadioButton.setText("Hi");
      loRadioButton.setText("Lo");
      activeLoRadioButton.setToolTipText("Set lo active configuration.");
      activeHiRadioButton.setToolTipText("Set hi active configuration.");
      activeLoRadioButton.setText("Lo");
      activeHiRadioButton.setText("Hi");
    }
  }


  /**
   * Copies the given param data into the bean's paramData entry
   * @param index int
   * @param data BeanParamData
   */
  private void copyBeanData(int index, BeanParamData data)
  {
    // Copies three fields into the existing entry rather than replacing it, which keeps the array
    // returned by getParamData current.
    paramData[index].setUserValue(data.getUserValue());
    paramData[index].setAmplifierValue(data.getAmplifierValue());
    paramData[index].setUnits(data.getUnits());
  }


  //**************************************************************************
  // GUI event listeners
  //**************************************************************************
  //==========================================================================

  //--------------------------------------------------------------------------
  // hiRadioButton_actionPerformed
  //--------------------------------------------------------------------------
  void hiRadioButton_actionPerformed(ActionEvent e)
  {
    // Stores false when Hi is selected, matching the true-means-Lo pairing; event type 3 goes to
    // the bean through guiDataChanged.
    paramData[INDEX_STATE].setUserValue(Boolean.toString(!hiRadioButton.isSelected()));
    guiDataChanged((short) 3,paramData[INDEX_STATE]);
  }

  //--------------------------------------------------------------------------
  // loRadioButton_actionPerformed
  //--------------------------------------------------------------------------
  void loRadioButton_actionPerformed(ActionEvent e)
  {
    // Stores true when Lo is selected, the same value the Hi handler derives.
    paramData[INDEX_STATE].setUserValue(Boolean.toString(loRadioButton.isSelected()));
    guiDataChanged((short) 3,paramData[INDEX_STATE]);
  }

  /**
   * activeHiRadioButton_actionPerformed
   *
   * @param e ActionEvent
   */
  void activeHiRadioButton_actionPerformed(ActionEvent e)
  {
    // True when active-high is selected; the active-lo handler stores the negation of its own
    // button, giving the same value.
    paramData[INDEX_ACTIVE_LEVEL].setUserValue(Boolean.toString(activeHiRadioButton.isSelected()));
    guiDataChanged((short) 3,paramData[INDEX_ACTIVE_LEVEL]);
  }

  /**
   * activeLoRadioButton_actionPerformed
   *
   * @param e ActionEvent
   */
  void activeLoRadioButton_actionPerformed(ActionEvent e)
  {
   paramData[INDEX_ACTIVE_LEVEL].setUserValue(Boolean.toString(!activeLoRadioButton.isSelected()));
   guiDataChanged((short) 3,paramData[INDEX_ACTIVE_LEVEL]);
  }

  //==========================================================================

  //**************************************************************************
  // Bean public data access
  //**************************************************************************
  //==========================================================================


  /**
   * getOutputPin
   *
   * @return int
   */
  int getOutputPin()
  {
    // Returns the 0-based pin index; parseInt throws if the stored value is not numeric.
    return Integer.parseInt(paramData[INDEX_OUTPUT_NUMBER].getUserValue());
  }


  /**
   * Sets the selected output
   * @param pin int
   */
  void setOutputPin(int pin)
  {
    // Writes both user and amplifier values, then moves the combo with its listener muted, so no
    // data event is sent; pin must be an index the combo currently holds.
    paramData[INDEX_OUTPUT_NUMBER].setUserValue(Integer.toString(pin));
    paramData[INDEX_OUTPUT_NUMBER].setAmplifierValue(Integer.toString(pin));
    m_inhibitGuiEvents = true;
    outputComboBox.setSelectedIndex(pin);
    m_inhibitGuiEvents = false;
    setOutputLabels((short)pin);
  }


  /**
   * isHigh
   *
   * @return boolean
   */
  boolean isHigh()
  {
    // new Boolean(String) is true only for "true", ignoring case; anything else, including null,
    // gives false.
    Boolean b=new Boolean(paramData[INDEX_STATE].getUserValue());
    return b.booleanValue();
  }


  /**
   * isActiveHigh
   *
   * @return boolean
   */
  boolean isActiveHigh(){
    Boolean b=new Boolean(paramData[INDEX_ACTIVE_LEVEL].getUserValue());
    return b.booleanValue();
  }


  /**
   * setHigh
   *
   * @param h boolean
   */
  void setHigh(boolean h)
  {
    // Unlike the click handlers, this sends no data event, since setSelected on a radio button
    // fires no action event.
    paramData[INDEX_STATE].setUserValue(Boolean.toString(h));
    paramData[INDEX_STATE].setAmplifierValue(Boolean.toString(h));
    hiRadioButton.setSelected(!h);
    loRadioButton.setSelected(h);
  }


  /**
   * setActiveHigh
   *
   * @param h boolean
   */
  void setActiveHigh(boolean h){
    // Same pattern as setHigh for the active level; true selects the Hi button.
    paramData[INDEX_ACTIVE_LEVEL].setUserValue(Boolean.toString(h));
    paramData[INDEX_ACTIVE_LEVEL].setAmplifierValue(Boolean.toString(h));
    activeLoRadioButton.setSelected(!h);
    activeHiRadioButton.setSelected(h);
  }

  /**
   * outputComboBox_actionPerformed
   *
   * @param e ActionEvent
   */
  void outputComboBox_actionPerformed(ActionEvent e)
  {
    // Returns early while code is changing the selection, so only user picks are stored and
    // reported.
    if (m_inhibitGuiEvents)
      return;
    String pinString = Integer.toString(outputComboBox.getSelectedIndex());
    // Relabels first so the buttons match the new pin before the bean is notified.
    setOutputLabels((short)outputComboBox.getSelectedIndex());
    paramData[INDEX_OUTPUT_NUMBER].setUserValue(pinString);
    paramData[INDEX_OUTPUT_NUMBER].setAmplifierValue(pinString);
    guiDataChanged((short) 3,paramData[INDEX_OUTPUT_NUMBER]);
  }

  //==========================================================================

  /**
   * Inform bean of bean param data change
   * @param eventType short
   * @param data BeanParamData
   */
  private void guiDataChanged(short eventType,BeanParamData data){
    // Wraps the entry in a data event sourced from the bean and fires it through the bean, so
    // listeners see the bean, not this panel, as the origin.
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(data);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent(evt);
  }

  //--------------------------------------------------------------------------
  // Utility functions
  //--------------------------------------------------------------------------
  //==========================================================================

  private String pad(int i)
  {
    return HardwareInfo.pad(i);
  }


  /**
   * Builds the documentation line describing output, active level and state.
   * @return ArrayList
   */
  public ArrayList getDocText()
  {
    ArrayList docTxt = new ArrayList();
    String line = pad(4) + "Output ";
    // Shows the 1-based output number; example: index 0, active Lo and state Hi with default
    // labels gives "Output 1, Active Lo, State Hi" after the padding.
    line += (outputComboBox.getSelectedIndex() + 1) + ", ";
    line += "Active ";
    // Texts come from the buttons, so opto or inverted relabelling shows in the line.
    if(activeHiRadioButton.isSelected())
      line+=activeHiRadioButton.getText();
    else
      line+=activeLoRadioButton.getText();
    line += ", State ";
    if (hiRadioButton.isSelected())
      line += hiRadioButton.getText();
    else
      line += loRadioButton.getText();
    // The line ends with a carriage return only.
    line += "\r";
    docTxt.add(line);
    return docTxt;
  }


}
