/*
 * Edits and shows one Set Digital Output command: a bank index picked from a combo box and, for
 * each of eight outputs, a choice of 1, 0 or Don't Change made with three radio buttons in that
 * output's own ButtonGroup. The choices are kept as two bit masks, m_hiLoMask and m_xMask. Their
 * decimal text goes into three BeanParamData entries that are shared through getParamData. A user
 * click updates a mask or the bank index, stores it as an entry's amplifier value and sends that
 * entry to the owning CvmBean as a CvmDataEvent of type 3. Values coming the other way arrive
 * through updateGUI, which stores them and redraws the controls, while m_inhibitGuiEvents keeps
 * the combo's own change events from being sent back; getDocText renders the current selection as
 * indented text lines and setCVMOpMode turns all input on or off.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.IoModuleConstants;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <p>Title: IoSetDigitalOutputGUI</p>
 * <p>Description: Compy Beans, Current Value Method Graphical User Interface component
 * for Set Digital Output VML Command.</p>
 */
public class IoSetDigitalOutputGUI
   extends
   JPanel
   implements
   CvmGui
{

   /**
    * Positions of the bank, level-mask and don't-change-mask entries in paramData. updateGUI,
    * copyBeanData and the click handlers all use these to reach the entry they change, so they
    * must match the order of the array built in the constructor.
    */
   public static final int INDEX_BANK_BIT       = 0;
   public static final int INDEX_HILO_MASK      = 1;
   public static final int INDEX_DONT_CARE_MASK = 2;

   /**
    * Parameter ids given to the three BeanParamData entries and matched by the cases in updateGUI;
    * an incoming parameter with any other id is ignored there.
    */
   public static final short PARAM_BANK = (short) 4100;
   public static final short PARAM_HILO = (short) 4101;
   public static final short PARAM_DONT_CARE = (short) 4125;

   /**
    * Level mask: bit i set means output i is driven to 1, and bit i clear means 0. Only bits 0 to
    * 7 are changed by the buttons. The value is sent as decimal text, so 0x05 goes out as "5".
    */
   private int m_hiLoMask = 0;
   /**
    * Don't-change mask: bit i set means output i is left alone. The start value 0x7FFF is 32767,
    * the same as the don't-change entry's starting text, and it has all eight low bits set to
    * match the Don't Change buttons that initComponents preselects. No handler here ever clears
    * bits 8 to 14.
    */
   private int m_xMask = 0x7FFF;
   /**
    * Buttons indexed by output number and filled by myInit, so loops can reach output i without
    * naming each field. Index i in the three arrays is always the same row and the same
    * ButtonGroup.
    */
   private JRadioButton[] m_xRadioButtonArray;
   private JRadioButton[] m_hiRadioButtonArray;
   private JRadioButton[] m_loRadioButtonArray;
   /**
    * While true, bankComboBoxActionPerformed returns at once, so combo changes made by code are
    * not reported as user edits. The radio buttons do not check it, because setSelected on a
    * JRadioButton fires no action event.
    */
   private boolean m_inhibitGuiEvents = false;

   /**
    * Only the length of this array is read, in getDocText, where it limits the output loop to
    * eight entries; the text written there is built from the loop index instead.
    */
   private static final String[] availableOutputsArray = {
                                                             "Output 0",
                                                             "Output 1",
                                                             "Output 2",
                                                             "Output 3",
                                                             "Output 4",
                                                             "Output 5",
                                                             "Output 6",
                                                             "Output 7"};

   /**
    * Builds the three parameter entries, creates the controls and then fills the bank combo. The
    * order matters: initComponents must run before myInit, which copies the button fields into the
    * arrays. Both must run before the combo is set up, because the combo already has its listener
    * attached.
    */
   public IoSetDigitalOutputGUI(CvmBean bean)
   {

      // The bean is both the source of every CvmDataEvent built in guiDataChanged and the object
      // that fires it, so it must be non-null before any click reaches a handler.
      cvmBean = bean;

      // Entries are stored in INDEX_BANK_BIT, INDEX_HILO_MASK, INDEX_DONT_CARE_MASK order. The
      // don't-change entry starts at "32767" to agree with m_xMask, and the level entry starts at
      // "0" to agree with m_hiLoMask.
      paramData = new BeanParamData[]
                     {
                     new BeanParamData(PARAM_BANK, "0", "0", "", (short) 0),
                     new BeanParamData(PARAM_HILO, "0", "0", "", (short) 0),
                     new BeanParamData(PARAM_DONT_CARE, "32767", "32767", "", (short) 0)
                     };

      initComponents();
      myInit();

      // Set before the combo is filled and trimmed, because changing the combo's items fires its
      // action listener, which would otherwise send a bank edit during construction.
      m_inhibitGuiEvents = true;

      // Set up the components
      GuiUtilities.setupComboBox(bankComboBox,
                                 IoModuleConstants.DIOBankLabelsArray);

      // Remove the last bank from the selection list.
      int i = IoModuleConstants.DIOBankLabelsArray.length - 1;
      // Removal happens only when there are at least two labels, so at least one bank stays
      // selectable. The position removed comes from the label array, not from the combo; if the
      // combo holds one entry per label, four labels leave entries 0 to 2.
      if(i > 0)
      {
         bankComboBox.removeItemAt(IoModuleConstants.DIOBankLabelsArray.length -
                                   1);
      }

      // Cleared so that from here on a bank chosen by the user is sent to the bean.
      m_inhibitGuiEvents = false;

   }

   /**
    * Gathers the twenty-four button fields into three arrays indexed by output number. It reads
    * the fields as they are at call time, so calling it before initComponents would fill the
    * arrays with nulls.
    */
   private void myInit()
   {
      m_hiRadioButtonArray = new JRadioButton[]
                      {
                      out0HiRadioButton, out1HiRadioButton,
                      out2HiRadioButton, out3HiRadioButton,
                      out4HiRadioButton, out5HiRadioButton,
                      out6HiRadioButton, out7HiRadioButton};

      m_loRadioButtonArray = new JRadioButton[]
                      {
                      out0LoRadioButton, out1LoRadioButton,
                      out2LoRadioButton, out3LoRadioButton,
                      out4LoRadioButton, out5LoRadioButton,
                      out6LoRadioButton, out7LoRadioButton};

      m_xRadioButtonArray = new JRadioButton[]
               {
               out0DontChangeRadioButton, out1DontChangeRadioButton,
               out2DontChangeRadioButton, out3DontChangeRadioButton,
               out4DontChangeRadioButton, out5DontChangeRadioButton,
               out6DontChangeRadioButton, out7DontChangeRadioButton};
   }

   // CvmGui implementation
   public BeanParamData[] getParamData()
   {
      // Returns the array held by this panel, not a copy. Callers therefore see every later change
      // made by the click handlers and updateGUI, and any change they make shows up here too.
      return paramData;
   }

   // CvmGui
   public BeanParamData[] getOptionalData()
   {
      // This command has no optional parameters; callers get null rather than an empty array and
      // must check for it.
      return null;
   }

   // CvmGui implementation
   public void setCVMOpMode(short opMode)
   {
      // Any positive mode disables every label, the combo and all twenty-four buttons; zero or a
      // negative value enables them.
      boolean enabled = true;

      if(opMode > 0)
      {
         enabled = false;
      }

      // Disabling stops only the user; updateGUI can still change the combo and buttons by code
      // while the mode is positive.
      bankComboBox.setEnabled(enabled);
      bankLabel.setEnabled(enabled);
      oneLabel.setEnabled(enabled);
      zeroLabel.setEnabled(enabled);
      dontChangeLabel.setEnabled(enabled);
      output0Label.setEnabled(enabled);
      output1Label.setEnabled(enabled);
      output2Label.setEnabled(enabled);
      output3Label.setEnabled(enabled);
      output4Label.setEnabled(enabled);
      output5Label.setEnabled(enabled);
      output6Label.setEnabled(enabled);
      output7Label.setEnabled(enabled);

      // One loop covers all three button arrays because they share the same length and indexing.
      for(int i = 0; i < m_xRadioButtonArray.length; i++)
      {
         m_xRadioButtonArray[i].setEnabled(enabled);
         m_loRadioButtonArray[i].setEnabled(enabled);
         m_hiRadioButtonArray[i].setEnabled(enabled);
      }
   }

   // CvmGui implementation
   public void updateGUI(BeanParamData p)
   {
      // Dispatches on the parameter id; any id other than the three PARAM_ constants falls to
      // default and changes nothing.
      switch(p.getId())
      {

         case PARAM_BANK:
         {
            // The amplifier value, read as a short, is used directly as the combo index.
            short x = p.getAmpValueShort();
            // A received bank past the last combo entry selects bank 0 instead.
            if(x >= bankComboBox.getItemCount())
            {
               // For example, with three banks left in the combo a received 3 becomes 0. Only the
               // shown selection is clamped; copyBeanData below still stores the value as it was
               // received.
               x = 0;
            }
            // setSelectedIndex fires the combo's action listener, so m_inhibitGuiEvents is set
            // around it and the received bank is not sent back as an edit. copyBeanData then
            // stores the received values in paramData.
            m_inhibitGuiEvents = true;
            bankComboBox.setSelectedIndex(x);
            m_inhibitGuiEvents = false;
            // copy the received data to our local copy.
            copyBeanData(INDEX_BANK_BIT, p);
         }
         break;

         case PARAM_HILO:
            // The amplifier text must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException before anything is stored. The buttons are not redrawn here.
            // They change only when the don't-change mask arrives, so the level mask has to be
            // received first for both masks to show.
            m_hiLoMask = Integer.parseInt(p.getAmplifierValue());
            copyBeanData(INDEX_HILO_MASK, p);
            break;

         case PARAM_DONT_CARE:
            // Same parsing rule as the level mask; a value such as "240" (0xF0) marks outputs 4 to
            // 7 as don't-change.
            m_xMask = Integer.parseInt(p.getAmplifierValue());
            copyBeanData(INDEX_DONT_CARE_MASK, p);
            // Redraws all eight rows from both masks. setSelected fires no action event, so the
            // redraw sends nothing back to the bean.
            setHiLoXbuttons();
            break;

         default:
            break;
      }
   }

   /**
    * Copies user value, amplifier value and units from a received parameter into the local entry
    * at index; the local entry keeps its own id.
    */
   private void copyBeanData(int index, BeanParamData p)
   {
      paramData[index].setUserValue(p.getUserValue());
      paramData[index].setAmplifierValue(p.getAmplifierValue());
      paramData[index].setUnits(p.getUnits());
   }

   /**
    * Stores outputConfig as both the user and the amplifier value of the bank entry, then selects
    * the bank given by its low four bits, so 0x12 (18) selects index 2. Unless m_inhibitGuiEvents
    * is already true, the combo listener then runs, writes the selected index as the amplifier
    * value and fires an edit. An index past the combo's last entry makes setSelectedIndex throw
    * IllegalArgumentException.
    */
   void setOutputConfig(int outputConfig)
   {
      paramData[INDEX_BANK_BIT].setUserValue(Integer.toString(outputConfig));
      paramData[INDEX_BANK_BIT].setAmplifierValue(Integer.toString(
         outputConfig));
      bankComboBox.setSelectedIndex(outputConfig & 0xf);
   }

   /**
    * Sets each of the eight rows from the masks. First it picks 1 or 0 from m_hiLoMask, then it
    * picks Don't Change if that output's bit is set in m_xMask, which replaces the level within
    * the row's ButtonGroup. With m_hiLoMask 0x05 and m_xMask 0xF0, outputs 0 and 2 show 1, outputs
    * 1 and 3 show 0, and outputs 4 to 7 show Don't Change.
    */
   private void setHiLoXbuttons()
   {
      int x, y, i;

      for(i = 0; i < 8; i++)
      {
         y = 1 << i;
         x = m_hiLoMask & y;

         // Bit test for output i. The 1 or 0 button is always selected, so the row ends with a
         // level even when its don't-change bit is clear.
         if((m_hiLoMask & (1 << i)) == (1 << i))
         {
            m_hiRadioButtonArray[i].setSelected(true);
         }
         else
         {
            m_loRadioButtonArray[i].setSelected(true);
         }

         // When the bit is clear, the row keeps the level chosen just above. That level also
         // replaces any Don't Change selection left from earlier, because the group allows only
         // one selection.
         if((m_xMask & (1 << i)) == (1 << i))
         {
            m_xRadioButtonArray[i].setSelected(true);
         }
      }
   }

   /**
    * Wraps one parameter entry in a CvmDataEvent sourced from the bean and fires it through the
    * bean. The entry passed is the paramData element itself, so a listener that keeps it sees
    * later edits to it.
    */
   private void guiDataChanged(short eventType, BeanParamData paramData)
   {
      CvmDataEvent evt = new CvmDataEvent(cvmBean);
      evt.setParamData(paramData);
      evt.setEventType(eventType);
      cvmBean.fireDataEvent(evt);
   }

   /**
    * Handles a click on the 1 button of output inputNum. It sets that level bit and sends the
    * level mask, then clears the don't-change bit and sends that mask, so one click fires two
    * events in that order. For output 3 from the start state, the level mask goes from 0 to 8 and
    * the don't-change mask from 32767 to 32759.
    */
   void hiRadioButton_actionPerformed(short inputNum)
   {
      m_hiLoMask |= 1 << inputNum;
      // Only the amplifier value is updated; the user value keeps whatever it last held from the
      // constructor or copyBeanData.
      paramData[INDEX_HILO_MASK].setAmplifierValue(Integer.toString(m_hiLoMask));
      // Event type 3 is used for every edit this panel sends, whether it is the bank, the level
      // mask or the don't-change mask.
      guiDataChanged((short) 3, paramData[INDEX_HILO_MASK]);

      // An output set to an explicit level is no longer don't-change, so its don't-change bit is
      // cleared too; otherwise the masks would mark the output as both 1 and don't-change.
      clearXRadioButton(inputNum);

   }

   /**
    * Handles a click on the 0 button: clears the level bit, sends the level mask, then clears the
    * don't-change bit through clearXRadioButton. Clearing a bit that is already clear leaves the
    * mask unchanged, but the event is still sent.
    */
   void loRadioButton_actionPerformed(short inputNum)
   {
      m_hiLoMask &= ~(1 << inputNum);
      paramData[INDEX_HILO_MASK].setAmplifierValue(Integer.toString(m_hiLoMask));
      guiDataChanged((short) 3, paramData[INDEX_HILO_MASK]);

      clearXRadioButton(inputNum);

   }

   /**
    * Handles a click on Don't Change: sets the don't-change bit and sends it, then clears the
    * level bit and sends the level mask. As a result, an output marked don't-change has level 0 in
    * the masks this panel sends. For output 1 with level mask 3 and don't-change mask 0, the
    * don't-change mask becomes 2 and the level mask becomes 1.
    */
   void xRadioButton_actionPerformed(short inputNum)
   {
      m_xMask |= 1 << inputNum;
      paramData[INDEX_DONT_CARE_MASK].setAmplifierValue(Integer.toString(m_xMask));
      guiDataChanged((short) 3, paramData[INDEX_DONT_CARE_MASK]);

      m_hiLoMask &= ~(1 << inputNum);
      // The level bit is cleared after the don't-change event, so listeners see the don't-change
      // mask first and the level mask second, the reverse of the order used by the 1 and 0
      // handlers.
      paramData[INDEX_HILO_MASK].setAmplifierValue(Integer.toString(m_hiLoMask));
      guiDataChanged((short) 3, paramData[INDEX_HILO_MASK]);
   }

   /**
    * Clears the don't-change bit of output inputNum and sends the don't-change mask; both the 1
    * and the 0 handlers call it after they send the level mask.
    */
   void clearXRadioButton(short inputNum)
   {
      m_xMask &= ~(1 << inputNum);
      paramData[INDEX_DONT_CARE_MASK].setAmplifierValue(Integer.toString(m_xMask));
      guiDataChanged((short) 3, paramData[INDEX_DONT_CARE_MASK]);
   }

   /**
    * Indentation for getDocText, taken from HardwareInfo.pad with the width given.
    */
   private String pad(int i)
   {
      return HardwareInfo.pad(i);
   }

   /**
    * Builds the text form of the command: one line with the selected bank, then the eight outputs
    * as "Output i 1", "Output i 0" or "Output i Don't Change", spread over several lines. Each
    * string starts with pad(4) and ends with a carriage return. The result is an untyped ArrayList
    * of String.
    */
   public ArrayList getDocText()
   {
      ArrayList docTxt = new ArrayList();

      // If no bank is selected, getSelectedItem gives null and string concatenation writes "null,"
      // on this line.
      String str = pad(4) + bankComboBox.getSelectedItem() + ","
                   + "\r";
      docTxt.add(str);

      str = pad(4);
      // count measures line width. It starts at 1, a 1 or 0 output adds 1, and a Don't Change
      // output adds 3; a line ends once count passes 4. With all outputs at 1 or 0, the counts run
      // 2, 3, 4, 5 and the line breaks after output 3, giving two lines of four. With all outputs
      // at Don't Change, the counts run 4, 7, so each line holds two outputs.
      int count = 1;
      for(int i = 0; i < availableOutputsArray.length; i++)
      {
         // Reads the row's buttons in order; the last branch is taken whenever neither 1 nor 0 is
         // selected.
         if(m_hiRadioButtonArray[i].isSelected())
         {
            str += "Output " + i + " 1, ";
            count++;
         }
         else if(m_loRadioButtonArray[i].isSelected())
         {
            str += "Output " + i + " 0, ";
            count++;
         }
         else
         {
            str += "Output " + i + " Don't Change, ";
            count += 3;
         }
         // The (i + 1) check keeps the break from firing after output 7, so the text left after
         // the loop always holds at least that output and no empty line is added.
         if(count > 4
                  && (i + 1) < availableOutputsArray.length)
         {
            // Reset to 0, not 1, so lines after the first allow one more unit of width before
            // breaking.
            count = 0;
            str = str + "\r";
            docTxt.add(str);
            str = pad(4);
         }
      }

      // Adds the last, partial line; it still ends with the ", " left by the final output before
      // the carriage return.
      str = str + "\r";
      docTxt.add(str);

      return docTxt;
   }

   /**
    * Creates every control and puts each output's 1, 0 and Don't Change buttons into that output's
    * own ButtonGroup, so only one can be chosen. It also wires each button and the combo to its
    * handler and lays them out with org.jdesktop.layout.GroupLayout.
    */
   private void initComponents()
   {
      buttonGroup0 = new javax.swing.ButtonGroup();
      buttonGroup1 = new javax.swing.ButtonGroup();
      buttonGroup2 = new javax.swing.ButtonGroup();
      buttonGroup3 = new javax.swing.ButtonGroup();
      buttonGroup4 = new javax.swing.ButtonGroup();
      buttonGroup5 = new javax.swing.ButtonGroup();
      buttonGroup6 = new javax.swing.ButtonGroup();
      buttonGroup7 = new javax.swing.ButtonGroup();
      bankLabel = new javax.swing.JLabel();
      bankComboBox = new javax.swing.JComboBox();
      output0Label = new javax.swing.JLabel();
      out0HiRadioButton = new javax.swing.JRadioButton();
      out0LoRadioButton = new javax.swing.JRadioButton();
      oneLabel = new javax.swing.JLabel();
      zeroLabel = new javax.swing.JLabel();
      out0DontChangeRadioButton = new javax.swing.JRadioButton();
      dontChangeLabel = new javax.swing.JLabel();
      output1Label = new javax.swing.JLabel();
      output2Label = new javax.swing.JLabel();
      output3Label = new javax.swing.JLabel();
      output4Label = new javax.swing.JLabel();
      output5Label = new javax.swing.JLabel();
      output6Label = new javax.swing.JLabel();
      output7Label = new javax.swing.JLabel();
      out1HiRadioButton = new javax.swing.JRadioButton();
      out2HiRadioButton = new javax.swing.JRadioButton();
      out3HiRadioButton = new javax.swing.JRadioButton();
      out4HiRadioButton = new javax.swing.JRadioButton();
      out5HiRadioButton = new javax.swing.JRadioButton();
      out6HiRadioButton = new javax.swing.JRadioButton();
      out7HiRadioButton = new javax.swing.JRadioButton();
      out1LoRadioButton = new javax.swing.JRadioButton();
      out2LoRadioButton = new javax.swing.JRadioButton();
      out3LoRadioButton = new javax.swing.JRadioButton();
      out4LoRadioButton = new javax.swing.JRadioButton();
      out5LoRadioButton = new javax.swing.JRadioButton();
      out6LoRadioButton = new javax.swing.JRadioButton();
      out7LoRadioButton = new javax.swing.JRadioButton();
      out1DontChangeRadioButton = new javax.swing.JRadioButton();
      out2DontChangeRadioButton = new javax.swing.JRadioButton();
      out3DontChangeRadioButton = new javax.swing.JRadioButton();
      out4DontChangeRadioButton = new javax.swing.JRadioButton();
      out5DontChangeRadioButton = new javax.swing.JRadioButton();
      out6DontChangeRadioButton = new javax.swing.JRadioButton();
      out7DontChangeRadioButton = new javax.swing.JRadioButton();

      bankLabel.setText("Bank:");

      // These four entries stay in the combo until the constructor passes it to
      // GuiUtilities.setupComboBox with the bank labels. The listener is attached next, before
      // that call, which is why the constructor sets m_inhibitGuiEvents around it.
      bankComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]
         { "Item 1", "Item 2", "Item 3", "Item 4" }));
      bankComboBox.setMaximumSize(new java.awt.Dimension(55, 22));
      // The listener is live from here on, so any selection made by code reports a bank edit
      // unless m_inhibitGuiEvents is set around it, as the constructor and updateGUI do.
      bankComboBox.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            bankComboBoxActionPerformed(evt);
         }
      });

      output0Label.setText("Output 0");

      // buttonGroupN holds only the three buttons of output N. Putting a button in the wrong group
      // would let two levels of one output be selected together, or tie two outputs together.
      buttonGroup0.add(out0HiRadioButton);
      // An empty border and zero margin keep the buttons compact, so the rows line up under the 1,
      // 0 and Don't Change labels.
      out0HiRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out0HiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out0HiRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out0HiRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup0.add(out0LoRadioButton);
      out0LoRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out0LoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out0LoRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out0LoRadioButtonActionPerformed(evt);
         }
      });

      oneLabel.setText("1");

      zeroLabel.setText("0");

      buttonGroup0.add(out0DontChangeRadioButton);
      // Every Don't Change button starts selected, which matches the initial masks: level 0 and
      // the low eight don't-change bits set. No listener is attached yet, and setSelected fires no
      // action event in any case, so nothing is sent.
      out0DontChangeRadioButton.setSelected(true);
      out0DontChangeRadioButton.setBorder(javax.swing.BorderFactory.
                                          createEmptyBorder(0, 0, 0, 0));
      out0DontChangeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out0DontChangeRadioButton.addActionListener(new java.awt.event.
                                                  ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out0DontChangeRadioButtonActionPerformed(evt);
         }
      });

      dontChangeLabel.setText("Don't Change");

      output1Label.setText("Output 1");

      output2Label.setText("Output 2");

      output3Label.setText("Output 3");

      output4Label.setText("Output 4");

      output5Label.setText("Output 5");

      output6Label.setText("Output 6");

      output7Label.setText("Output 7");

      buttonGroup1.add(out1HiRadioButton);
      out1HiRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out1HiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out1HiRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out1HiRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup2.add(out2HiRadioButton);
      out2HiRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out2HiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out2HiRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out2HiRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup3.add(out3HiRadioButton);
      out3HiRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out3HiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out3HiRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out3HiRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup4.add(out4HiRadioButton);
      out4HiRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out4HiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out4HiRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out4HiRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup5.add(out5HiRadioButton);
      out5HiRadioButton.setBorder(javax.swing.BorderFactory
                                  .createEmptyBorder(0, 0, 0, 0));
      out5HiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out5HiRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out5HiRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup6.add(out6HiRadioButton);
      out6HiRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out6HiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out6HiRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out6HiRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup7.add(out7HiRadioButton);
      out7HiRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out7HiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out7HiRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out7HiRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup1.add(out1LoRadioButton);
      out1LoRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out1LoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out1LoRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out1LoRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup2.add(out2LoRadioButton);
      out2LoRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out2LoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out2LoRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out2LoRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup3.add(out3LoRadioButton);
      out3LoRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out3LoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out3LoRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out3LoRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup4.add(out4LoRadioButton);
      out4LoRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out4LoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out4LoRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out4LoRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup5.add(out5LoRadioButton);
      out5LoRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out5LoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out5LoRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out5LoRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup6.add(out6LoRadioButton);
      out6LoRadioButton.setBorder(javax.swing.BorderFactory.
                                  createEmptyBorder(0, 0, 0, 0));
      out6LoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out6LoRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out6LoRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup7.add(out7LoRadioButton);
      out7LoRadioButton.setBorder(javax.swing.BorderFactory.
                                   createEmptyBorder(0, 0, 0, 0));
      out7LoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out7LoRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out7LoRadioButtonActionPerformed(evt);
         }
      });

      // Outputs 1 to 7 repeat the setup of output 0, each with the ButtonGroup of its own number.
      buttonGroup1.add(out1DontChangeRadioButton);
      out1DontChangeRadioButton.setSelected(true);
      out1DontChangeRadioButton.setBorder(javax.swing.BorderFactory.
                                          createEmptyBorder(0, 0, 0, 0));
      out1DontChangeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out1DontChangeRadioButton.addActionListener(new java.awt.event.
                                                  ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out1DontChangeRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup2.add(out2DontChangeRadioButton);
      out2DontChangeRadioButton.setSelected(true);
      out2DontChangeRadioButton.setBorder(javax.swing.BorderFactory.
                                          createEmptyBorder(0, 0, 0, 0));
      out2DontChangeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out2DontChangeRadioButton.addActionListener(new java.awt.event.
                                                  ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out2DontChangeRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup3.add(out3DontChangeRadioButton);
      out3DontChangeRadioButton.setSelected(true);
      out3DontChangeRadioButton.setBorder(javax.swing.BorderFactory.
                                          createEmptyBorder(0, 0, 0, 0));
      out3DontChangeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out3DontChangeRadioButton.addActionListener(new java.awt.event.
                                                  ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out3DontChangeRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup4.add(out4DontChangeRadioButton);
      out4DontChangeRadioButton.setSelected(true);
      out4DontChangeRadioButton.setBorder(javax.swing.BorderFactory.
                                          createEmptyBorder(0, 0, 0, 0));
      out4DontChangeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out4DontChangeRadioButton.addActionListener(new java.awt.event.
                                                  ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out4DontChangeRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup5.add(out5DontChangeRadioButton);
      out5DontChangeRadioButton.setSelected(true);
      out5DontChangeRadioButton.setBorder(javax.swing.BorderFactory.
                                          createEmptyBorder(0, 0, 0, 0));
      out5DontChangeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out5DontChangeRadioButton.addActionListener(new java.awt.event.
                                                  ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out5DontChangeRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup6.add(out6DontChangeRadioButton);
      out6DontChangeRadioButton.setSelected(true);
      out6DontChangeRadioButton.setBorder(javax.swing.BorderFactory.
                                          createEmptyBorder(0, 0, 0, 0));
      out6DontChangeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out6DontChangeRadioButton.addActionListener(new java.awt.event.
                                                  ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out6DontChangeRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup7.add(out7DontChangeRadioButton);
      out7DontChangeRadioButton.setSelected(true);
      out7DontChangeRadioButton.setBorder(javax.swing.BorderFactory.
                                          createEmptyBorder(0, 0, 0, 0));
      out7DontChangeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      out7DontChangeRadioButton.addActionListener(new java.awt.event.
                                                  ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            out7DontChangeRadioButtonActionPerformed(evt);
         }
      });

      // The horizontal group puts the bank label and combo on one row. Below it are three columns:
      // each output label with its 1 button, then the 0 buttons, then the Don't Change buttons,
      // with the header labels above their columns.
      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
              .addContainerGap()
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
                   .add(layout.createSequentialGroup()
                        .add(bankLabel)
                        .add(20, 20, 20)
                        .add(bankComboBox,
                             org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                             88,
                             org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(63, Short.MAX_VALUE))
                   .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.
                              GroupLayout.TRAILING, false)
                             .add(org.jdesktop.layout.GroupLayout.LEADING,
                                  layout.createSequentialGroup()
                                  .add(output7Label)
                                  .addPreferredGap(org.jdesktop.layout.
                              LayoutStyle.
                              RELATED, org.jdesktop.layout.GroupLayout.
                              DEFAULT_SIZE, Short.MAX_VALUE)
                                  .add(out7HiRadioButton))
                             .add(org.jdesktop.layout.GroupLayout.LEADING,
                                  layout.createSequentialGroup()
                                  .add(output6Label)
                                  .addPreferredGap(org.jdesktop.layout.
                              LayoutStyle.
                              RELATED, org.jdesktop.layout.GroupLayout.
                              DEFAULT_SIZE, Short.MAX_VALUE)
                                  .add(out6HiRadioButton))
                             .add(org.jdesktop.layout.GroupLayout.LEADING,
                                  layout.createSequentialGroup()
                                  .add(output5Label)
                                  .addPreferredGap(org.jdesktop.layout.
                              LayoutStyle.
                              RELATED, org.jdesktop.layout.GroupLayout.
                              DEFAULT_SIZE, Short.MAX_VALUE)
                                  .add(out5HiRadioButton))
                             .add(org.jdesktop.layout.GroupLayout.LEADING,
                                  layout.createSequentialGroup()
                                  .add(output4Label)
                                  .addPreferredGap(org.jdesktop.layout.
                              LayoutStyle.
                              RELATED, org.jdesktop.layout.GroupLayout.
                              DEFAULT_SIZE, Short.MAX_VALUE)
                                  .add(out4HiRadioButton))
                             .add(org.jdesktop.layout.GroupLayout.LEADING,
                                  layout.createSequentialGroup()
                                  .add(output3Label)
                                  .addPreferredGap(org.jdesktop.layout.
                              LayoutStyle.
                              RELATED, org.jdesktop.layout.GroupLayout.
                              DEFAULT_SIZE, Short.MAX_VALUE)
                                  .add(out3HiRadioButton))
                             .add(org.jdesktop.layout.GroupLayout.LEADING,
                                  layout.createSequentialGroup()
                                  .add(output2Label)
                                  .addPreferredGap(org.jdesktop.layout.
                              LayoutStyle.
                              RELATED, org.jdesktop.layout.GroupLayout.
                              DEFAULT_SIZE, Short.MAX_VALUE)
                                  .add(out2HiRadioButton))
                             .add(org.jdesktop.layout.GroupLayout.LEADING,
                                  layout.createSequentialGroup()
                                  .add(output1Label)
                                  .addPreferredGap(org.jdesktop.layout.
                              LayoutStyle.
                              RELATED, org.jdesktop.layout.GroupLayout.
                              DEFAULT_SIZE, Short.MAX_VALUE)
                                  .add(out1HiRadioButton))
                             .add(org.jdesktop.layout.GroupLayout.LEADING,
                                  layout.createSequentialGroup()
                                  .add(output0Label)
                                  .add(19, 19, 19)
                                  .add(layout.createParallelGroup(org.
                                jdesktop.layout.GroupLayout.LEADING, false)
                                       .add(org.jdesktop.layout.GroupLayout.
                                            TRAILING,
                                            oneLabel,
                                            org.jdesktop.layout.GroupLayout.
                                            DEFAULT_SIZE,
                                            org.jdesktop.layout.GroupLayout.
                                            DEFAULT_SIZE,
                                            Short.MAX_VALUE)
                                       .add(org.jdesktop.layout.GroupLayout.
                                            TRAILING, out0HiRadioButton,
                                            org.jdesktop.layout.GroupLayout.
                                            DEFAULT_SIZE,
                                            org.jdesktop.layout.GroupLayout.
                                            DEFAULT_SIZE,
                                            Short.MAX_VALUE))))
                        .add(19, 19, 19)
                        .add(layout.createParallelGroup(org.jdesktop.layout.
                              GroupLayout.LEADING)
                             .add(layout.createSequentialGroup()
                                  .add(out1LoRadioButton)
                                  .add(16, 16, 16))
                             .add(layout.createSequentialGroup()
                                  .add(layout.createParallelGroup(org.
                                 jdesktop.layout.GroupLayout.TRAILING, false)
                                       .add(org.jdesktop.layout.GroupLayout.
                                            LEADING,
                                            zeroLabel,
                                            org.jdesktop.layout.GroupLayout.
                                            DEFAULT_SIZE,
                                            org.jdesktop.layout.GroupLayout.
                                            DEFAULT_SIZE,
                                            Short.MAX_VALUE)
                                       .add(org.jdesktop.layout.GroupLayout.
                                            LEADING, out0LoRadioButton,
                                            org.jdesktop.layout.GroupLayout.
                                            DEFAULT_SIZE,
                                            org.jdesktop.layout.GroupLayout.
                                            DEFAULT_SIZE,
                                            Short.MAX_VALUE))
                                  .add(16, 16, 16))
                             .add(layout.createSequentialGroup()
                                  .add(out2LoRadioButton)
                                  .add(16, 16, 16))
                             .add(layout.createSequentialGroup()
                                  .add(out3LoRadioButton)
                                  .add(16, 16, 16))
                             .add(layout.createSequentialGroup()
                                  .add(out4LoRadioButton)
                                  .add(16, 16, 16))
                             .add(layout.createSequentialGroup()
                                  .add(out5LoRadioButton)
                                  .add(16, 16, 16))
                             .add(layout.createSequentialGroup()
                                  .add(out6LoRadioButton)
                                  .add(16, 16, 16))
                             .add(layout.createSequentialGroup()
                                  .add(out7LoRadioButton)
                                  .add(16, 16, 16)))
                        .add(layout.createParallelGroup(org.jdesktop.layout.
                              GroupLayout.LEADING)
                             .add(out7DontChangeRadioButton)
                             .add(out6DontChangeRadioButton)
                             .add(out5DontChangeRadioButton)
                             .add(out4DontChangeRadioButton)
                             .add(out3DontChangeRadioButton)
                             .add(out2DontChangeRadioButton)
                             .add(dontChangeLabel)
                             .add(out0DontChangeRadioButton)
                             .add(out1DontChangeRadioButton))
                        .addContainerGap()))));
      // The vertical group stacks the bank row, the header row of 1, 0 and Don't Change, and one
      // baseline-aligned row for each output from 0 to 7.
      layout.setVerticalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
              .addContainerGap()
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(bankLabel)
                   .add(bankComboBox,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(dontChangeLabel)
                   .add(oneLabel)
                   .add(zeroLabel))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(out0HiRadioButton)
                   .add(out0LoRadioButton)
                   .add(output0Label)
                   .add(out0DontChangeRadioButton))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(output1Label)
                   .add(out1HiRadioButton)
                   .add(out1LoRadioButton)
                   .add(out1DontChangeRadioButton))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(output2Label)
                   .add(out2HiRadioButton)
                   .add(out2LoRadioButton)
                   .add(out2DontChangeRadioButton))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(output3Label)
                   .add(out3HiRadioButton)
                   .add(out3LoRadioButton)
                   .add(out3DontChangeRadioButton))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(output4Label)
                   .add(out4HiRadioButton)
                   .add(out4LoRadioButton)
                   .add(out4DontChangeRadioButton))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(output5Label)
                   .add(out5HiRadioButton)
                   .add(out5LoRadioButton)
                   .add(out5DontChangeRadioButton))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(output6Label)
                   .add(out6HiRadioButton)
                   .add(out6LoRadioButton)
                   .add(out6DontChangeRadioButton))
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              BASELINE)
                   .add(output7Label)
                   .add(out7HiRadioButton)
                   .add(out7LoRadioButton)
                   .add(out7DontChangeRadioButton))
              .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                               Short.MAX_VALUE)));
   }

   /**
    * Each of these eight handlers forwards a Don't Change click with its fixed output number. The
    * number must match the button's row, because it decides which bit of each mask changes.
    */
   private void out7DontChangeRadioButtonActionPerformed(java.awt.event.
      ActionEvent evt)
   {
      xRadioButton_actionPerformed((short) 7);
   }

   private void out6DontChangeRadioButtonActionPerformed(java.awt.event.
      ActionEvent evt)
   {
      xRadioButton_actionPerformed((short) 6);
   }

   private void out5DontChangeRadioButtonActionPerformed(java.awt.event.
      ActionEvent evt)
   {
      xRadioButton_actionPerformed((short) 5);
   }

   private void out4DontChangeRadioButtonActionPerformed(java.awt.event.
      ActionEvent evt)
   {
      xRadioButton_actionPerformed((short) 4);
   }

   private void out3DontChangeRadioButtonActionPerformed(java.awt.event.
      ActionEvent evt)
   {
      xRadioButton_actionPerformed((short) 3);
   }

   private void out2DontChangeRadioButtonActionPerformed(java.awt.event.
      ActionEvent evt)
   {
      xRadioButton_actionPerformed((short) 2);
   }

   private void out1DontChangeRadioButtonActionPerformed(java.awt.event.
      ActionEvent evt)
   {
      xRadioButton_actionPerformed((short) 1);
   }

   private void out0DontChangeRadioButtonActionPerformed(java.awt.event.
      ActionEvent evt)
   {
      xRadioButton_actionPerformed((short) 0);
   }

   /**
    * These are the 0-button handlers for outputs 7 down to 1; the handler for output 0 comes
    * later, next to output 0's 1-button handler.
    */
   private void out7LoRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      loRadioButton_actionPerformed((short) 7);
   }

   private void out6LoRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      loRadioButton_actionPerformed((short) 6);
   }

   private void out5LoRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      loRadioButton_actionPerformed((short) 5);
   }

   private void out4LoRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      loRadioButton_actionPerformed((short) 4);
   }

   private void out3LoRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      loRadioButton_actionPerformed((short) 3);
   }

   private void out2LoRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      loRadioButton_actionPerformed((short) 2);
   }

   private void out1LoRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      loRadioButton_actionPerformed((short) 1);
   }

   /**
    * These are the 1-button handlers for outputs 7 down to 1; each passes its output number to
    * hiRadioButton_actionPerformed.
    */
   private void out7HiRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      hiRadioButton_actionPerformed((short) 7);
   }

   private void out6HiRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      hiRadioButton_actionPerformed((short) 6);
   }

   private void out5HiRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      hiRadioButton_actionPerformed((short) 5);
   }

   private void out4HiRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      hiRadioButton_actionPerformed((short) 4);
   }

   private void out3HiRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      hiRadioButton_actionPerformed((short) 3);
   }

   private void out2HiRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      hiRadioButton_actionPerformed((short) 2);
   }

   private void out1HiRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      hiRadioButton_actionPerformed((short) 1);
   }

   /**
    * Output 0's 0 and 1 handlers follow the same pattern as the others.
    */
   private void out0LoRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      loRadioButton_actionPerformed((short) 0);
   }

   private void out0HiRadioButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      hiRadioButton_actionPerformed((short) 0);
   }

   /**
    * Sends the selected combo index as the bank entry's amplifier value. The index is sent, not
    * the label text; with nothing selected, getSelectedIndex gives -1, which is sent as "-1".
    */
   private void bankComboBoxActionPerformed(java.awt.event.ActionEvent evt)
   {
      // This flag is set in the constructor, around the rebuilding of the combo list, and while
      // updateGUI selects a received bank.
      if(m_inhibitGuiEvents)
      {
         return;         // ignore spurious event trigger caused by reconstructing combobox contents.
      }

      // Only the amplifier value changes; the user value keeps the text it last received from the
      // constructor or copyBeanData.
      paramData[INDEX_BANK_BIT].setAmplifierValue(Integer.toString(bankComboBox.getSelectedIndex()));
      guiDataChanged((short) 3, paramData[INDEX_BANK_BIT]);

   }

   // Variables declaration
   private CvmBean cvmBean;

   // The following will be initialized in our constructor
   // This array holds all of our BeanParamData objects.
   private BeanParamData[] paramData;

   private javax.swing.JComboBox bankComboBox;
   private javax.swing.JLabel bankLabel;
   private javax.swing.ButtonGroup buttonGroup0;
   private javax.swing.ButtonGroup buttonGroup1;
   private javax.swing.ButtonGroup buttonGroup2;
   private javax.swing.ButtonGroup buttonGroup3;
   private javax.swing.ButtonGroup buttonGroup4;
   private javax.swing.ButtonGroup buttonGroup5;
   private javax.swing.ButtonGroup buttonGroup6;
   private javax.swing.ButtonGroup buttonGroup7;
   private javax.swing.JLabel dontChangeLabel;
   private javax.swing.JLabel oneLabel;
   private javax.swing.JRadioButton out0DontChangeRadioButton;
   private javax.swing.JRadioButton out0HiRadioButton;
   private javax.swing.JRadioButton out0LoRadioButton;
   private javax.swing.JRadioButton out1DontChangeRadioButton;
   private javax.swing.JRadioButton out1HiRadioButton;
   private javax.swing.JRadioButton out1LoRadioButton;
   private javax.swing.JRadioButton out2DontChangeRadioButton;
   private javax.swing.JRadioButton out2HiRadioButton;
   private javax.swing.JRadioButton out2LoRadioButton;
   private javax.swing.JRadioButton out3DontChangeRadioButton;
   private javax.swing.JRadioButton out3HiRadioButton;
   private javax.swing.JRadioButton out3LoRadioButton;
   private javax.swing.JRadioButton out4DontChangeRadioButton;
   private javax.swing.JRadioButton out4HiRadioButton;
   private javax.swing.JRadioButton out4LoRadioButton;
   private javax.swing.JRadioButton out5DontChangeRadioButton;
   private javax.swing.JRadioButton out5HiRadioButton;
   private javax.swing.JRadioButton out5LoRadioButton;
   private javax.swing.JRadioButton out6DontChangeRadioButton;
   private javax.swing.JRadioButton out6HiRadioButton;
   private javax.swing.JRadioButton out6LoRadioButton;
   private javax.swing.JRadioButton out7DontChangeRadioButton;
   private javax.swing.JRadioButton out7HiRadioButton;
   private javax.swing.JRadioButton out7LoRadioButton;
   private javax.swing.JLabel output0Label;
   private javax.swing.JLabel output1Label;
   private javax.swing.JLabel output2Label;
   private javax.swing.JLabel output3Label;
   private javax.swing.JLabel output4Label;
   private javax.swing.JLabel output5Label;
   private javax.swing.JLabel output6Label;
   private javax.swing.JLabel output7Label;
   private javax.swing.JLabel zeroLabel;
   // End of variables declaration

}
