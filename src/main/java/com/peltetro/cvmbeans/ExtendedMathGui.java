/*
 * Keeps five parameter records for the Extended Math bean (operand 1, operand 2, operator index,
 * result register, remainder register) and edits them through a Swing panel. Typed values are
 * checked when Enter is pressed or focus leaves a field; each accepted change updates the record
 * and is sent to the owning bean as a type-3 CvmDataEvent. updateGUI runs the other way, copying
 * decoded records into the fields. m_inhibitGuiEvents is raised around programmatic changes and
 * warning dialogs so that handlers stay quiet. getDocText renders the settings as one line of
 * text.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** GUI for the Extended Math bean.
 */

public class ExtendedMathGui extends javax.swing.JPanel implements CvmGui
{
   /**
    * Positions in paramData, matching how ExtendedMathBean.GenerateAsm reads the array: param[2]
    * selects the operation, and the emitted code reaches the result and remainder addresses
    * through L1(3) and L1(4).
    */
   public static final int INDEX_IN_1         = 0;
   public static final int INDEX_IN_2         = 1;
   public static final int INDEX_OPERATOR     = 2;
   public static final int INDEX_RESULT       = 3;
   public static final int INDEX_REMAINDER    = 4;

   /**
    * Bean that receives every CvmDataEvent built in guiDataChanged.
    */
   private CvmBean cvmBean;
   /**
    * Owned by this panel and returned by reference from getParamData. updateGUI writes into these
    * objects rather than replacing them, so the bean always sees the same five records.
    */
   private BeanParamData paramData [];
   /**
    * While true, the focus-lost handlers and the operator handler return at once. This keeps
    * combo-box setup, updateGUI and modal warning dialogs from starting a second round of
    * validation.
    */
   private boolean m_inhibitGuiEvents = false;

   /**
    * Its index order is the operator code stored in the parameter: 0 add, 1 subtract, 2 multiply,
    * 3 divide. GenerateAsm treats any code other than 1 to 3 as addition. The leading space in
    * each entry carries through to getDocText.
    */
   private static final String[] operatorsArray = {" +", " -", " *", " /"};
   JLabel equalLabel = new JLabel();
   JTextField in1TextField = new JTextField();
   JComboBox operatorComboBox = new JComboBox();
   JTextField in2TextField = new JTextField();
   JPanel remainderPanel = new JPanel();
   JLabel ResultLabel = new JLabel();
   JLabel in1Label = new JLabel();
   JLabel operatorLabel = new JLabel();
   JLabel input2Label = new JLabel();
   JLabel equalLabel1 = new JLabel();
   JTextField resultTextField = new JTextField();
   JTextField remainderTextField = new JTextField();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   GridBagLayout gridBagLayout1 = new GridBagLayout();


   public ExtendedMathGui (CvmBean bean)
   {
      cvmBean = bean;

      // The ids 4125 to 4129 are the keys that updateGUI switches on; each record starts with "0"
      // in both value slots.
      paramData = new BeanParamData [5];
      paramData [INDEX_IN_1] = new BeanParamData (
         (short) 4125, "0", "0", "", (short) 1);
      paramData [INDEX_IN_2] = new BeanParamData (
         (short) 4126, "0", "0", "", (short) 1);
      paramData [INDEX_OPERATOR] = new BeanParamData (
         (short) 4127, "0", "0", "", (short) 0);
      paramData [INDEX_RESULT] = new BeanParamData (
         (short) 4128, "0", "0", "", (short) 1);
      paramData [INDEX_REMAINDER] = new BeanParamData (
         (short) 4129, "0", "0", "", (short) 1);

      // A layout failure is only printed, so the panel still exists with its parameter records in
      // place.
      try
      {
         jbInit ();
      }
      catch (Exception ex)
      {
         ex.printStackTrace ();
      }

   }

   private void jbInit ()
      throws Exception
   {
      this.setLayout(gridBagLayout2);
      equalLabel.setText("=");
      in1TextField.setMaximumSize(new Dimension(72, 24));
      in1TextField.setMinimumSize(new Dimension(72, 24));
      in1TextField.setPreferredSize(new Dimension(72, 24));
      in1TextField.setText("0");
      in1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      // Leaving the field validates it through the same path as Enter. in1TextField_focusLost
      // skips the check when nothing has changed.
      in1TextField.addFocusListener(new FocusAdapter()
         {
         public void focusLost(FocusEvent e)
         {
            in1TextField_focusLost ();
         }
      });

      // Focus moves to the operator only when the value was accepted; a rejected entry keeps focus
      // in the field.
      in1TextField.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
         {
            if (in1TextField_actionPerformed ())
               operatorComboBox.requestFocus ();
         }
      });

      in2TextField.setMaximumSize(new Dimension(72, 24));
      in2TextField.setMinimumSize(new Dimension(72, 24));
      in2TextField.setPreferredSize(new Dimension(72, 24));
      in2TextField.setText("0");
      in2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      in2TextField.addFocusListener(new FocusAdapter()
         {
         public void focusLost(FocusEvent e)
         {
            in2TextField_focusLost ();
         }
      });

      in2TextField.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
         {
            if (in2TextField_actionPerformed ())
               resultTextField.requestFocus ();
         }
      });

      operatorComboBox.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
         {
            operatorComboBox_actionPerformed ();
         }
      });

      remainderPanel.setLayout(gridBagLayout1);
      ResultLabel.setDisplayedMnemonic('R');
      ResultLabel.setLabelFor(resultTextField);
      ResultLabel.setText("Result:");
      in1Label.setDisplayedMnemonic('1');
      in1Label.setLabelFor(in1TextField);
      in1Label.setText("Operand 1:");
      operatorLabel.setDisplayedMnemonic('O');
      operatorLabel.setLabelFor(operatorComboBox);
      operatorLabel.setText("Operator:");
      input2Label.setDisplayedMnemonic('2');
      input2Label.setLabelFor(in2TextField);
      input2Label.setText("Operand 2:");
      equalLabel1.setBorder(null);
      equalLabel1.setDisplayedMnemonic('M');
      equalLabel1.setLabelFor(remainderTextField);
      equalLabel1.setText("=  Remainder:");
      resultTextField.setMinimumSize(new Dimension(29, 24));
      resultTextField.setPreferredSize(new Dimension(29, 24));
      resultTextField.setVerifyInputWhenFocusTarget(true);
      resultTextField.setText("R0");
      resultTextField.setHorizontalAlignment(SwingConstants.TRAILING);
      resultTextField.addFocusListener(new FocusAdapter()
         {
         public void focusLost(FocusEvent e)
         {
            resultTextField_focusLost ();
         }
      });

      resultTextField.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
         {
            // After the result register, Enter moves to the remainder when division shows it, and
            // otherwise wraps back to operand 1.
            if (resultTextField_actionPerformed ())
            {
               if (remainderPanel.isVisible ())
                  remainderTextField.requestFocus ();
               else
                  in1TextField.requestFocus ();
            }
         }
      });

      remainderTextField.setMinimumSize(new Dimension(26, 24));
      remainderTextField.setPreferredSize(new Dimension(26, 24));
      remainderTextField.setText("R1");
      remainderTextField.setHorizontalAlignment(SwingConstants.TRAILING);
      remainderTextField.addFocusListener(new FocusAdapter()
         {
         public void focusLost(FocusEvent e)
         {
            remainderTextField_focusLost ();
         }
      });

      remainderTextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            if (remainderTextField_actionPerformed ())
               in1TextField.requestFocus ();
         }
      });

      remainderPanel.setBorder(null);
      // The remainder field and its "=  Remainder:" label sit in their own panel so both can be
      // hidden or shown together.
      remainderPanel.add(remainderTextField,
         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
         ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(3, 4, 0, 0), 0, 0));
      remainderPanel.add(equalLabel1,
         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(3, 6, 6, 24), 0, 0));
      // Row 0 holds the captions and row 1 the inputs, in the order operand 1, operator, operand
      // 2, "=", result.
      this.add(operatorLabel,
              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(operatorComboBox,
              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 3, 0, 3), 10, 0));
      this.add(input2Label,
              new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(in2TextField,
              new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 6, 0));
      this.add(equalLabel,
              new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 4, 0, 0), 0, 0));
      this.add(resultTextField,
              new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 10, 0, 1), 0, 0));
      this.add(ResultLabel,
              new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 6, 0, 1), 0, 0));
      this.add(in1TextField,
              new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 6, 0, 0), 5, 0));
      this.add(in1Label,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 6, 0, 3), 0, 0));
      // The remainder panel spans columns 0 to 2 of row 2, below the operands.
      this.add(remainderPanel,
              new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 7, 0, 0), 0, -5));


      // Filling the combo box can fire action events; the raised flag makes
      // operatorComboBox_actionPerformed ignore them, so no data event is sent during
      // construction.
      m_inhibitGuiEvents = true;
      GuiUtilities.setupComboBox (operatorComboBox, operatorsArray);
      m_inhibitGuiEvents = false;

      // Starts hidden because the stored operator code is "0", which is addition.
      remainderPanel.setVisible (false);
      // Makes the records agree with the default field texts "R0" and "R1".
      paramData [INDEX_RESULT].setRegister (0);
      paramData [INDEX_REMAINDER].setRegister (1);
   }

   public BeanParamData [] getParamData ()
   {
      return paramData;
   }

   /**
    * This bean has no optional parameters; null is returned rather than an empty array.
    */
   public BeanParamData [] getOptionalData ()
   {
      return null;
   }

   /**
    * Any mode above zero locks every input and its caption; zero or a negative mode unlocks them.
    */
   public void setCVMOpMode (short opMode)
   {
      boolean enabled = true;
      if (opMode > 0)
         enabled = false;

      in1TextField.setEnabled (enabled);
      in2TextField.setEnabled (enabled);
      operatorComboBox.setEnabled (enabled);
      resultTextField.setEnabled (enabled);
      remainderTextField.setEnabled (enabled);

      in1Label.setEnabled (enabled);
      input2Label.setEnabled (enabled);
      operatorLabel.setEnabled (enabled);
      ResultLabel.setEnabled (enabled);
   }

   public void updateGUI (BeanParamData d)
   {
      // Records from outside are matched by id. An id outside 4125 to 4129 changes nothing.
      switch (d.getId ())
      {
         case 4125:
            // An operand that is a register is shown as "R" plus its number; a constant is shown
            // as its amplifier value.
            if (d.isRegister ())
               in1TextField.setText("R" + d.getRegister ());
            else
               in1TextField.setText (d.getAmplifierValue ());
            copyBeanData (INDEX_IN_1, d);
            break;

         case 4126:
            if (d.isRegister ())
               in2TextField.setText ("R" + d.getRegister ());
            else
               in2TextField.setText (d.getAmplifierValue ());
            copyBeanData (INDEX_IN_2, d);
            break;

         case 4127:
            // Raised so that setSelectedIndex below does not run operatorComboBox_actionPerformed
            // and send the change back to the bean.
            m_inhibitGuiEvents = true;
            int ind = Integer.parseInt (d.getAmplifierValue ());
            copyBeanData (INDEX_OPERATOR, d);
            // A code of 4 or more has no entry in the combo box. For example, 7 is stored as "0"
            // and addition is selected.
            if (ind < operatorsArray.length)
               operatorComboBox.setSelectedIndex (ind);
            else
            {
               paramData [INDEX_OPERATOR].setUserValue ("0");
               paramData [INDEX_OPERATOR].setAmplifierValue ("0");
               operatorComboBox.setSelectedIndex (0);
            }

            // Only division produces a remainder, so the remainder row follows the code. An
            // out-of-range code such as 7 leaves the row hidden.
            if (ind == 3)
            {
               remainderPanel.setVisible (true);
            }
            else
            {
               remainderPanel.setVisible (false);
            }
            m_inhibitGuiEvents = false;
            break;

         case 4128:
            // Result and remainder are always registers, so only the register number is shown.
            resultTextField.setText ("R" + d.getRegister ());
            copyBeanData (INDEX_RESULT, d);
            break;

         case 4129:
            remainderTextField.setText ("R" + d.getRegister ());
            copyBeanData (INDEX_REMAINDER, d);
            break;
      }
   }

   private void copyBeanData (int index, BeanParamData d)
   {
      // Copies four fields one by one into the panel's own record, keeping the array element
      // shared with the bean.
      paramData [index].setUserValue (d.getUserValue ());
      paramData [index].setAmplifierValue (d.getAmplifierValue ());
      paramData [index].setUnits (d.getUnits ());
      paramData [index].setRegister (d.getRegister ());
   }

   private void guiDataChanged (short eventType, BeanParamData d)
   {
      //------------------------------------------------------------
      // Create event and forward it to the containing bean.
      //------------------------------------------------------------
      CvmDataEvent evt = new CvmDataEvent (cvmBean);
      evt.setParamData (d);
      evt.setEventType (eventType);
      // Every change in this panel sends event type 3.
      cvmBean.fireDataEvent (evt);
   }

   private boolean checkSetIfRegister (int paramIndex, 
      JTextField registerValTextField)
   {
      //------------------------------------------------------------
      // Check if the user typed in *R-
      //------------------------------------------------------------

      int register = CvmBeanUtils.registerNumber (registerValTextField
         .getText ());
      // A value of -1 means the text is not a register. Clearing the flag here lets isValid go on
      // to test the text as a constant instead of passing it as a register.
      if (register == -1)
      {
         paramData [paramIndex].setRegister (-1);
         return false;
      }
      paramData [paramIndex].setRegister (register);
      // Rewrites the field in the normalised form, so register 5 always reads "R5".
      registerValTextField.setText ("R" + register);

      // Only the register number is updated on this path; the user and amplifier values keep their
      // earlier contents.
      guiDataChanged ((short) 3, 
         paramData [paramIndex]);
      return true;
   }

   /**
    * The register check must come first: it clears the register flag when the text is not a
    * register, and isValid accepts any entry still flagged as one. A rejected constant puts the
    * earlier register back, as the result field does, and reverts the field to it or else to the
    * last stored amplifier value. True means the value was taken, and the caller then moves focus
    * on.
    */
   boolean in1TextField_actionPerformed ()
   {
      //------------------------------------------------------------
      // Check if the user typed in R-
      //------------------------------------------------------------
      
      int regVal = paramData [INDEX_IN_1].getRegister ();
      if (checkSetIfRegister (INDEX_IN_1, in1TextField)) return true;

      if (!isValid (INDEX_IN_1, in1TextField, true)) 
      {
         paramData [INDEX_IN_1].setRegister (regVal);
         in1TextField.setText (CvmBeanUtils.fieldText (paramData [INDEX_IN_1],
            paramData [INDEX_IN_1].getAmplifierValue ()));
         return false;
      }

      paramData [INDEX_IN_1].setUserValue (in1TextField.getText ());
      paramData [INDEX_IN_1].setAmplifierValue (in1TextField.getText ());
      guiDataChanged ((short) 3, 
         paramData [INDEX_IN_1]);
      return true;

   }

   void operatorComboBox_actionPerformed ()
   {
      // Set during construction, updateGUI and open warning dialogs, so only user selections are
      // handled.
      if (m_inhibitGuiEvents) return;
      boolean setFieldWarning = false;

      //------------------------------------------------------------
      // Rewrite the new selecion to the amp soft parameter
      //------------------------------------------------------------
      String  s = Integer.toString (operatorComboBox.getSelectedIndex ());
      // The selected index becomes the operator code; for example, choosing " /" stores "3" in
      // both value slots.
      paramData [INDEX_OPERATOR].setUserValue (s);
      paramData [INDEX_OPERATOR].setAmplifierValue (s);
      // The operator is always a constant, never a register.
      paramData [INDEX_OPERATOR].setRegister (-1);

      // Division needs operand 2 to fit a 16-bit signed value and be non-zero; it is checked
      // quietly here and reported by one warning below.
      if (operatorComboBox.getSelectedIndex () == 3)
      {
         remainderPanel.setVisible (true);
         setFieldWarning = !isValid (INDEX_IN_2, in2TextField, false);
      }
      else
      {
         remainderPanel.setVisible (false);
         // Multiplication re-checks both operands as 32-bit integers, and || stops after the first
         // failure.
         if (operatorComboBox.getSelectedIndex () == 2)
         {
            setFieldWarning = !isValid (INDEX_IN_2, in2TextField, false);
            setFieldWarning = setFieldWarning || !isValid (INDEX_IN_1, 
               in1TextField, false);
         }
      }

      // A failed check only warns. The new operator is still stored and sent.
      if (setFieldWarning)
      {
         m_inhibitGuiEvents = true;
         showWarningMsg ("Operand value out of range. \nPlease check!");
         m_inhibitGuiEvents = false;
      }
      // Sent after any warning, so the bean always learns about the new selection.
      guiDataChanged ((short) 3, 
         paramData [INDEX_OPERATOR]);
   }


   /**
    * Follows the same order as operand 1, but whether a constant passes depends on the operator.
    * Under division, "40000" or "0" is rejected and the earlier register number and field text are
    * put back.
    */
   boolean in2TextField_actionPerformed ()
   {
      //------------------------------------------------------------
      // Check if the user typed in *R-
      //------------------------------------------------------------
      int regVal = paramData [INDEX_IN_2].getRegister ();
      if (checkSetIfRegister (INDEX_IN_2, in2TextField)) return true;

      if (!isValid (INDEX_IN_2, in2TextField, true))
      {
         paramData [INDEX_IN_2].setRegister (regVal);
         in2TextField.setText (CvmBeanUtils.fieldText (paramData [INDEX_IN_2],
            paramData [INDEX_IN_2].getAmplifierValue ()));
         return false;
      }

      paramData [INDEX_IN_2].setUserValue (in2TextField.getText ());
      paramData [INDEX_IN_2].setAmplifierValue (in2TextField.getText ());
      guiDataChanged ((short) 3, 
         paramData [INDEX_IN_2]);
      return true;
   }

   boolean resultTextField_actionPerformed ()
   {
      //------------------------------------------------------------
      // Check if the user typed in *R-
      //------------------------------------------------------------
      int regVal = paramData [INDEX_RESULT].getRegister ();
      if (checkSetIfRegister (INDEX_RESULT, resultTextField)) return true;

      // Only a register is accepted for the result. checkSetIfRegister has already cleared the
      // register to -1, so the earlier number saved in regVal is restored to both the field and
      // the record.
      m_inhibitGuiEvents = true;
      showWarningMsg ("Value out of range. Valid register are R0 to R31");
      resultTextField.setText ("R" + regVal);
      paramData [INDEX_RESULT].setRegister (regVal);
      m_inhibitGuiEvents = false;
      return false;
   }

   /**
    * Follows the same register-only rule as the result field, applied to the remainder register.
    */
   boolean remainderTextField_actionPerformed ()
   {
      //------------------------------------------------------------
      // Check if the user typed in *R-
      //------------------------------------------------------------
      int regVal = paramData [INDEX_REMAINDER].getRegister ();
      if (checkSetIfRegister (INDEX_REMAINDER, remainderTextField)) return true;

      m_inhibitGuiEvents = true;
      showWarningMsg ("Value out of range. Valid registers are R0 to R31");
      remainderTextField.setText ("R" + regVal);
      paramData [INDEX_REMAINDER].setRegister (regVal);
      m_inhibitGuiEvents = false;
      return false;
   }

   void in1TextField_focusLost ()
   {
      if (m_inhibitGuiEvents) return;

      // A constant is re-checked only if its text differs from the stored user value; for example,
      // "12" against a stored "12" is skipped. A register entry is always re-checked.
      if ((in1TextField.getText ().compareTo (paramData [INDEX_IN_1].
            getUserValue ()) != 0) || paramData [INDEX_IN_1].isRegister ())
      {
         in1TextField_actionPerformed ();
      }
   }

   void in2TextField_focusLost ()
   {
      if (m_inhibitGuiEvents) return;
      
      if ((in2TextField.getText ().compareTo (paramData [INDEX_IN_2].
         getUserValue ()) != 0) || paramData [INDEX_IN_2].isRegister ())
      {
         in2TextField_actionPerformed ();
      }
   }

   void resultTextField_focusLost ()
   {
      if (m_inhibitGuiEvents) return;
      // Checked on every focus loss. A valid register therefore sends a data event each time, even
      // when it has not changed.
      resultTextField_actionPerformed ();
   }

   void remainderTextField_focusLost ()
   {
      if (m_inhibitGuiEvents) return;
      remainderTextField_actionPerformed ();
   }

   private boolean isValid (int paramIndex, JTextField tf, boolean showWarn)
   {
      // A record flagged as a register passes without reading the text. The callers clear the flag
      // first through checkSetIfRegister.
      if (paramData [paramIndex].isRegister ())
         return true;

      boolean isShort = false;
      boolean isIn2 = false;

      if (paramIndex == INDEX_IN_2)
         isIn2 = true;

      // Operand 2 becomes a 16-bit check only while division is selected. Every other case uses
      // the 32-bit int range.
      if (operatorComboBox.getSelectedIndex () == 3)
         if (isIn2)
            isShort = true;

      try
      {
         // The parse is used only for its exception: non-numeric text and out-of-range text both
         // fail the same way.
         if (isShort)
            Short.parseShort (tf.getText ());
         else
            Integer.parseInt (tf.getText ());
      }
      catch (NumberFormatException ex)
      {
         // The warning names the range that was applied. A divisor of "40000" reports Minimum
         // -32768 Maximum 32767.
         int maxVal = Integer.MAX_VALUE;
         int minVal = Integer.MIN_VALUE;
         if (isShort)
         {
            maxVal = Short.MAX_VALUE;
            minVal = Short.MIN_VALUE;
         }
         if (showWarn)
         {
            m_inhibitGuiEvents = true;
            showWarningMsg ("Value out of range.  Integer values only." + 
               "\n Minimum " + minVal + " Maximum " + maxVal);
            m_inhibitGuiEvents = false;
         }
         return false;
      }
      if (operatorComboBox.getSelectedIndex () == 3)
         if (isIn2)
         {
            // This parse cannot fail, because the text passed the same short parse above.
            short val = Short.parseShort (tf.getText ());
            if (val == 0)
            {
               if (showWarn)
               {
                  m_inhibitGuiEvents = true;
                  showWarningMsg ("Cannot divide by 0.");
                  m_inhibitGuiEvents = false;
               }
               return false;
            }
         }

      return true;
   }

   private void showWarningMsg (String msg)
   {
      String Title = "Parameter Error";
      // The dialog is modal with no parent, so the calling handler pauses until it is closed.
      JOptionPane.showMessageDialog (null, msg, Title, 
         JOptionPane.WARNING_MESSAGE);
   }

   void helpButton_actionPerformed (ActionEvent e)
   {
      String msg = "Operand1 and operand2 can be input as\nregister number " +
         "(R0 - R31).  All results are\nreturned as 32 bit signed values.\n" +
         "\nAddition and Subtraction:\n" +
         "Operand1 and Operand 2 are 32 bit signed values.\n" +
         "A 32 bit signed value will be returned to the \n" +
         "results register.\n\n" +
         "Multiplication:\n" +
         "Operand1 and Operand 2 are 16 bit signed values.\n" +
         "Values larger will be truncated to first 16 bits.\n" +
         "The 32 bit signed result will be returned to the \n" +
         "results register.\n\n" +
         "Division:\n" + 
         "Operand1 is a 32 bit signed values, operand2 is 16.\n" +
         "The 32 bit signed result will be returned to the\n" +
         "results register along with a 16 bit remainder.";
      JOptionPane.showMessageDialog (null, msg, "Math Bean Help",
         JOptionPane.PLAIN_MESSAGE);
   }

   private String pad (int i)
   {
      return HardwareInfo.pad (i);
   }

   /**
    * Builds a single line from the field texts as they are shown, not from paramData. For example,
    * "5", " +", "R3" and "R0" give the padding followed by "5  + R3 = R0", because each operator
    * entry has a leading space.
    */
   public java.util.ArrayList getDocText ()
   {
      ArrayList docTxt = new ArrayList ();
      String str = pad (4);
      str += in1TextField.getText () + " " + operatorsArray 
            [operatorComboBox.getSelectedIndex ()] + " ";
      str += in2TextField.getText () + " = " + resultTextField.getText ();
      // The remainder is added only while its row is visible, that is when division is selected,
      // giving for example "100  / 7 = R0, R1 Remainder".
      if (remainderPanel.isVisible ())
         str += ", " + remainderTextField.getText ()+ " Remainder";
      // The line ends with a carriage return and no line feed.
      str += "\r";
      docTxt.add (str);

      return docTxt;
   }

}
