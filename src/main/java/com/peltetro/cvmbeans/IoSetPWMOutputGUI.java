/*
 * A Swing panel that edits the step's two parameters: an output number and a 16-bit value. The
 * bank radio buttons and the output combo combine into one index from 0 to 11, where bank B adds
 * 6. The text field accepts an integer from -32768 to 32767 or a register reference. User edits
 * write into paramData in place and fire a type-3 CvmDataEvent through the bean. updateGUI works
 * the other way, setting the widgets from decoded data and copying it into paramData.
 * m_inhibitGuiEvents makes the handlers ignore events raised while the code itself changes widgets
 * or shows a dialog.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

public class IoSetPWMOutputGUI extends JPanel implements CvmGui
{
	/**
	 * Positions in paramData, which are also the order of the words that the generated routine
	 * reads.
	 */
	public static final int INDEX_BANK_OUTPUT = 0;
	public static final int INDEX_VALUE = 1;


	/**
	 * The value parameter uses the literal 4124 in both the constructor and updateGUI, so the two
	 * must stay equal.
	 */
	public static final short PARAM_BANK_OUTPUT = 0x1004;
	private boolean m_inhibitGuiEvents = false;
	/**
	 * Six outputs per bank, so twice the length (12) is the exclusive upper bound of the combined
	 * index.
	 */
	private static final String[] availableOutputsArray = new String[] {"Output 0","Output 1","Output 2","Output 3","Output 4","Output 5"};


	private CvmBean cvmBean;
	/**
	 * Handed out by reference through getParamData; it is updated in place and never replaced.
	 */
	private BeanParamData[] paramData;


	// Variables declaration - do not modify
	private JRadioButton bankARadioButton;
	private JRadioButton bankBRadioButton;
	private JLabel bankLabel;
	private ButtonGroup buttonGroup0;
	private JComboBox outputComboBox;
	private JLabel outputLabel;
	private JLabel valueLabel;
	private JTextField valueTextField;
	// End of variables declaration

	/** Creates new form IoSetPWMOutputGUI */
	public IoSetPWMOutputGUI(CvmBean bean)
	{

		cvmBean = bean;

		paramData = new BeanParamData[2];
		paramData[0] = new BeanParamData(PARAM_BANK_OUTPUT,"0","0","",(short) 0);	 //Output Number
		// Both parameters start as "0", which matches the text field's initial text and the
		// default bank A / output 0.
		paramData[1] = new BeanParamData((short) 4124,"0","0","",(short) 1);	 //Value

		initComponents();

		// setupComboBox replaces the placeholder items. The flag makes
		// outputComboBoxActionPerformed ignore any selection event from that change, so nothing is
		// fired during construction.
		m_inhibitGuiEvents = true;
		GuiUtilities.setupComboBox(outputComboBox, availableOutputsArray);
		m_inhibitGuiEvents = false;


	}



	public BeanParamData[] getParamData()
	{
		return paramData;
	}

	public BeanParamData[] getOptionalData()
	{
		return null;
	}

	/**
	 * Changes the GUI based on the opmode of the cvm file.
	 */
	public void setCVMOpMode(short opMode)
	{
		boolean enabled = true;
		// Any positive opMode disables every control; zero or a negative value enables them.
		if (opMode>0)
		{
			enabled = false;
		}
		outputComboBox.setEnabled(enabled);
		valueTextField.setEnabled(enabled);
		bankBRadioButton.setEnabled(enabled);
		bankARadioButton.setEnabled(enabled);
		bankLabel.setEnabled(enabled);
		outputLabel.setEnabled(enabled);
		valueLabel.setEnabled(enabled);

	}



	/**
	 * Updates the GUI from the given parameter data.
	 */
	public void updateGUI(BeanParamData d)
	{
			// IDs other than these two are ignored.
			switch(d.getId())
			{

				case PARAM_BANK_OUTPUT:
				{
					short x = d.getAmpValueShort();

					// Example: a stored value of 9 is above 5, so bank B is selected and the combo
					// shows index 9 - 6 = 3. A stored value of 12 or more is treated as 0 (bank A,
					// output 0).
					if(x >= (availableOutputsArray.length*2)) x = 0; //out of range, set to zero
					if(x>5) //its on bank B
					{
						x -= 6;
						// setSelected does not fire the radio button's ActionListener, so no
						// change event is sent back to the bean.
						bankBRadioButton.setSelected(true);
					}
					else //its on bank A
					{
						bankARadioButton.setSelected(true);
					}
					// setSelectedIndex does fire the combo's action event, which the flag
					// suppresses, so loading data does not report an edit.
					m_inhibitGuiEvents = true;
					outputComboBox.setSelectedIndex(x);
					m_inhibitGuiEvents = false;
					// The data is copied into the owned entry, which keeps the array that the bean
					// holds current.
					copyBeanData(INDEX_BANK_OUTPUT,d);
					break;
				}

				case 4124:
				{
					// A register reference is shown as "R" plus the number, the same form that
					// checkSetIfRegister writes.
					if (d.isRegister())
					{
						valueTextField.setText("R" + d.getRegister());
					}
					else
					{
						valueTextField.setText(d.getAmplifierValue());						
					}					
					copyBeanData(INDEX_VALUE,d);
					break;
				}
		   }
    }


    /**
     * Copies only the user value, amplifier value, units and register. The entry's ID and anything
     * else stay as built in the constructor.
     */
    private void copyBeanData(int index, BeanParamData d)
    {
    	paramData[index].setUserValue(d.getUserValue());
    	paramData[index].setAmplifierValue(d.getAmplifierValue());
    	paramData[index].setUnits(d.getUnits());
    	paramData[index].setRegister(d.getRegister());
    }

    /**
     * Every user edit in this panel reports through this method with event type 3.
     */
    private void guiDataChanged(short eventType,BeanParamData d)
    {
    	CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
		cvmBean.fireDataEvent(evt);
    }

	private void outputBankActionPerformed()
	{
		// The combined index is the combo index plus 6 for bank B; for example, bank B output 2
		// gives 8, stored as the string "8".
		int x = outputComboBox.getSelectedIndex();
		if(bankBRadioButton.isSelected()) x += 6;
		paramData[INDEX_BANK_OUTPUT].setAmplifierValue(Integer.toString(x));
		guiDataChanged((short) 3,paramData[INDEX_BANK_OUTPUT]);
	}
	

    /**
     * @return                returns true if it passed range check
     */
    private boolean valueTextActionPerformed()
    {
    	// A register entry is accepted without any range check.
    	if(checkSetIfRegister(INDEX_VALUE))
   		{
   			return(true);   //was a register value
   		}
		try
		{
			// The accepted range is a signed 16-bit word. Non-numeric text, including empty text,
			// falls to the NumberFormatException branch.
			int x = Integer.parseInt(valueTextField.getText());

			if(x > 32767)
			{
				// Showing the dialog can take focus off the text field. The flag keeps
				// valueTextFieldFocusLost from validating again while the text is restored.
				m_inhibitGuiEvents = true;
				String Title = "Value";
				Object[] message = {"Value over valid range."};
				JOptionPane.showMessageDialog(null, message,Title,JOptionPane.WARNING_MESSAGE);

				// On rejection, the field goes back to the last accepted user value and paramData
				// is left unchanged.
				valueTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_VALUE], paramData[INDEX_VALUE].getUserValue()));
				m_inhibitGuiEvents = false;
				return(false);
			}
			else if(x < -32768)
			{
				m_inhibitGuiEvents = true;
				String Title = "Value";
				Object[] message = {"Value under valid range."};
				JOptionPane.showMessageDialog(null, message,Title,JOptionPane.WARNING_MESSAGE);

				valueTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_VALUE], paramData[INDEX_VALUE].getUserValue()));
				m_inhibitGuiEvents = false;
				return(false);
			}

		}
		catch (NumberFormatException ex)
		{
			m_inhibitGuiEvents = true;
			String Title = "Value";
			Object[] message = {"Integer values only. "};
			JOptionPane.showMessageDialog(null, message,Title,JOptionPane.WARNING_MESSAGE);

			valueTextField.setText(CvmBeanUtils.fieldText(paramData[INDEX_VALUE], paramData[INDEX_VALUE].getUserValue()));
			m_inhibitGuiEvents = false;
	    	return(false);

		}
			// An accepted plain value clears any register (-1) and stores the same text as both
			// the user value and the amplifier value; for example, "-200" is stored in both.
			paramData[INDEX_VALUE].setRegister(-1);
			paramData[INDEX_VALUE].setUserValue(valueTextField.getText());
			paramData[INDEX_VALUE].setAmplifierValue(valueTextField.getText());
			guiDataChanged((short) 3,paramData[INDEX_VALUE]);
			return(true);
	}

	/**
	 *
	 * @param msg         error message to display to the user
     */
	private void showWarningMsg(String msg)
	{
		String Title = "Parameter Error";
		JOptionPane.showMessageDialog(null, msg,Title,JOptionPane.WARNING_MESSAGE);
	}


	/**
	 *
	 * @param  paramIndex
     * @return boolean     Returns true if the data was a register.  If not a register
     *                     the register of the BeanParam is left as it was.
	 */
	private boolean checkSetIfRegister(int paramIndex)
	{
		int register = CvmBeanUtils.registerNumber(valueTextField.getText());
		// The -1 from registerNumber marks a plain value. The parameter's register is cleared only
		// once the caller accepts that value.
		if (register == -1) //not a register
		{
			return(false);
		}
		else
		{
			// Only the register is set here; the entry's user and amplifier values keep their
			// previous contents.
			paramData[paramIndex].setRegister(register);
			valueTextField.setText("R" + register);
			guiDataChanged((short) 3,paramData[paramIndex]);
 			return(true);
		}
	}

	/**
	 * Same as the two-argument overload but fires event type 0.
	 */
	private void guiDataChanged(BeanParamData d)
	{
		CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(d);
		evt.setEventType((short) 0);
		cvmBean.fireDataEvent(evt);
	}

	private String pad(int i)
	{
		return(HardwareInfo.pad(i));
	}

	/**
	 * Builds one line such as "Bank B, Output 3, Value R5" after the pad(4) prefix. The output is
	 * the combo index within the bank, not the combined 0-11 number.
	 */
	public ArrayList getDocText()
	{
		ArrayList docTxt = new ArrayList();
		String str;


		str = pad(4) + "Bank ";
		if(bankARadioButton.isSelected()) str += "A, ";
		else str += "B, ";

		str += "Output " + outputComboBox.getSelectedIndex() + ", ";
		str +=  "Value " + valueTextField.getText();

	 	str += "\r" ;

		docTxt.add(str);
		return(docTxt);
	}


    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup0 = new ButtonGroup();
        bankLabel = new JLabel();
        outputComboBox = new JComboBox();
        bankARadioButton = new JRadioButton();
        bankBRadioButton = new JRadioButton();
        outputLabel = new JLabel();
        valueLabel = new JLabel();
        valueTextField = new JTextField();

        bankLabel.setText("Bank:");

        // Placeholder items, replaced in the constructor by the six output names.
        outputComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        outputComboBox.setMaximumSize(new Dimension(55, 22));
        outputComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputComboBoxActionPerformed(evt);
            }
        });

        buttonGroup0.add(bankARadioButton);
        // Bank A is the default, consistent with the initial output value "0".
        bankARadioButton.setSelected(true);
        bankARadioButton.setText("A");
        bankARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bankARadioButton.setMargin(new Insets(0, 0, 0, 0));
        bankARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankARadioButtonActionPerformed(evt);
            }
        });

        buttonGroup0.add(bankBRadioButton);
        bankBRadioButton.setText("B");
        bankBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bankBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        bankBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankBRadioButtonActionPerformed(evt);
            }
        });

        outputLabel.setText("Output:");

        valueLabel.setText("Value:");

        valueTextField.setHorizontalAlignment(JTextField.TRAILING);
        valueTextField.setText("0");
        valueTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                valueTextFieldActionPerformed(evt);
            }
        });
        valueTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                valueTextFieldFocusLost(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(bankLabel)
                    .add(outputLabel)
                    .add(valueLabel))
                .add(14, 14, 14)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(bankARadioButton)
                        .add(22, 22, 22)
                        .add(bankBRadioButton))
                    .add(outputComboBox, 0, 88, Short.MAX_VALUE)
                    .add(valueTextField))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(bankLabel)
                    .add(bankARadioButton)
                    .add(bankBRadioButton))
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(outputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(outputLabel))
                .add(16, 16, 16)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(valueLabel)
                    .add(valueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

private void valueTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_valueTextFieldFocusLost
	if(m_inhibitGuiEvents) return;
	// Skips validation when the field still shows the current register, so leaving it does not
	// fire another event.
	if(paramData[INDEX_VALUE].getRegister() != -1 && valueTextField.getText().equals("R" + paramData[INDEX_VALUE].getRegister())) return;
	// Text equal to the stored user value counts as unchanged and is not checked again.
	if(valueTextField.getText().compareTo(paramData[INDEX_VALUE].getUserValue()) != 0) //only care if it changed
	{
		valueTextActionPerformed();
	}
}//GEN-LAST:event_valueTextFieldFocusLost

private void valueTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_valueTextFieldActionPerformed
	if(m_inhibitGuiEvents) return;
	if(valueTextActionPerformed())
	{
		// Focus moves only after the value is accepted. The resulting focusLost sees unchanged
		// text and returns without firing again.
		bankARadioButton.requestFocus();	//move focus away from the text field
	}
}//GEN-LAST:event_valueTextFieldActionPerformed

/**
 * Radio-button handlers have no inhibit check; programmatic setSelected calls do not reach them.
 */
private void bankBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankBRadioButtonActionPerformed
	outputBankActionPerformed();
}//GEN-LAST:event_bankBRadioButtonActionPerformed

private void bankARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankARadioButtonActionPerformed
	outputBankActionPerformed();
}//GEN-LAST:event_bankARadioButtonActionPerformed

private void outputComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputComboBoxActionPerformed
	// Ignores selection changes made by setup or by updateGUI.
	if(m_inhibitGuiEvents)
	{
		return;
	}
	outputBankActionPerformed();
}//GEN-LAST:event_outputComboBoxActionPerformed


}
