package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Panels driven on the event thread: WaitDelayGUI's range check shows its warning (closed from
 * here), WaitInputGUI, the panel without a bean, keeps what updateGUI gives it, and edits in
 * other panels keep the register and the packed bits that the generated code reads.
 */
public class GuiRangeCheckTest {

	private WaitDelayGUI delayGui;

	/** Title and message of the dialog the entry showed, null if none. */
	private volatile String seen;

	private volatile boolean done;

	/**
	 * Types the text into the delay field and presses Enter, on the event thread. A helper
	 * thread closes the modal warning and keeps its title and message.
	 */
	private String enter(final String text) throws Exception {
		return run(new Runnable() {
			public void run() {
				delayGui.delayTimeTextField.setText(text);
				delayGui.delayTimeTextField.postActionEvent();
			}
		});
	}

	/** Runs the edit on the event thread and returns the warning it showed, as enter does. */
	private String run(Runnable edit) throws Exception {
		seen = null;
		done = false;
		Thread closer = new Thread() {
			public void run() {
				while (!done) {
					Window[] windows = Window.getWindows();
					for (int i = 0; i < windows.length; i++) {
						final JOptionPane pane = findPane(windows[i]);
						if (windows[i] instanceof JDialog && windows[i].isShowing() && pane != null) {
							Object message = pane.getMessage();
							seen = ((JDialog) windows[i]).getTitle() + ": "
									+ (message instanceof Object[] ? ((Object[]) message)[0] : message);
							final Window w = windows[i];
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									w.dispose();
								}
							});
							return;
						}
					}
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		closer.start();
		SwingUtilities.invokeAndWait(edit);
		done = true;
		closer.join(5000);
		return seen;
	}

	private static JOptionPane findPane(Component c) {
		if (c instanceof JOptionPane) {
			return (JOptionPane) c;
		}
		if (c instanceof Container) {
			Component[] kids = ((Container) c).getComponents();
			for (int i = 0; i < kids.length; i++) {
				JOptionPane p = findPane(kids[i]);
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	@Test(timeout = 60000)
	public void delayOverRangeShowsWarningAndKeepsValue() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				delayGui = (WaitDelayGUI) new WaitDelayBean().getGuiComponent();
			}
		});
		assertEquals("Delay Time: Value over valid range.", enter("1000001"));
		assertEquals("250", delayGui.delayTimeTextField.getText());
		assertEquals("250", delayGui.getParamData()[0].getAmplifierValue());

		assertNull(enter("1000000"));                   // the top of the range is taken
		assertEquals("1000000", delayGui.getParamData()[0].getAmplifierValue());

		assertNull(enter("R3"));                        // a rejected number keeps the register
		assertEquals("Delay Time: Value over valid range.", enter("1000001"));
		assertEquals("R3", delayGui.delayTimeTextField.getText());
		assertEquals(3, delayGui.getParamData()[0].getRegister());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test(timeout = 60000)
	public void rejectedResultRegisterKeepsTheBoundOne() throws Exception {
		final GetSetParameterGui gui = (GetSetParameterGui) new GetSetParameterBean().getGuiComponent();
		final BeanParamData result = new BeanParamData((short) 4128, "0", "0", "", (short) 0);
		result.setRegister(5);
		assertEquals("Parameter Error.: Value out of range. Valid register are R0 to R31", run(new Runnable() {
			public void run() {
				try {
					gui.updateGUI(result);
					((JTextField) field(gui, "getResultTextField")).setText("R99");
					Method m = GetSetParameterGui.class.getDeclaredMethod("getResultTextField_actionPerformed");
					m.setAccessible(true);
					m.invoke(gui);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}));
		assertEquals(5, gui.getParamData()[1].getRegister());
	}

	@Test(timeout = 60000)
	public void panelEditsKeepThePackedBits() throws Exception {
		final Object[] out = new Object[5];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// step 4 (0x03 in the high byte) stays when AND is chosen
					WaitEventGUI event = (WaitEventGUI) new WaitEventBean().getGuiComponent();
					event.updateGUI(new BeanParamData((short) 4113, "769", "769", "", (short) 0));
					((AbstractButton) field(event, "andRadioButton")).doClick();
					out[0] = event.getParamData()[WaitEventGUI.INDEX_EVENT_LOGIC].getAmplifierValue();

					// the step stays when a jump sequence is picked, and a register can replace
					// a number
					WaitForPositionGUI position = (WaitForPositionGUI) new WaitForPositionBean().getGuiComponent();
					position.updateGUI(new BeanParamData((short) 4130, "773", "773", "", (short) 0));
					((JComboBox) field(position, "jumpSeqComboBox")).setSelectedIndex(7);
					out[1] = position.getParamData()[WaitForPositionGUI.INDEX_SEQUENCE].getAmplifierValue();
					position.updateGUI(new BeanParamData((short) 202, "1000", "1000", "counts", (short) 0));
					JTextField target = (JTextField) field(position, "positionTextField");
					target.setText("R3");
					target.postActionEvent();
					out[2] = new Integer(position.getParamData()[0].getRegister());

					// no trajectory update clears the time out with wait move done
					SimpleMoveGUI move = (SimpleMoveGUI) new SimpleMoveBean().getGuiComponent();
					move.timeOutCheckBox.doClick();
					move.trajectoryUpdate.doClick();
					out[3] = new Integer(move.getOptionalData()[SimpleMoveGUI.OPTIONAL_INDEX_Wait].getAmpValueInt() & 7);

					// a new step's parameter id is a number, not register R0
					out[4] = new Integer(((CvmGui) new WaitForParameterBean().getGuiComponent())
							.getParamData()[WaitForParameterGUI.INDEX_PARAM_ID].getRegister());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals("768", out[0]);
		assertEquals("775", out[1]);
		assertEquals(new Integer(3), out[2]);
		assertEquals(new Integer(4), out[3]);
		assertEquals(new Integer(-1), out[4]);
	}

	@Test(timeout = 60000)
	public void waitInputPanelKeepsItsValues() throws Exception {
		final BeanParamData[][] out = new BeanParamData[2][];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				WaitInputGUI gui = new WaitInputGUI(new WaitDelayBean());
				gui.updateGUI(new BeanParamData((short) 0x00AD, "945", "945", "", (short) 0));
				// IN4 (index 3), edge triggered, time out on: 0x03 | 0x20 | 0x80
				gui.updateGUI(new BeanParamData((short) 0x1025, "163", "163", "", (short) 0));
				BeanParamData time = new BeanParamData((short) 0x1006, "0", "0", "", (short) 1);
				time.setRegister(5);
				gui.updateGUI(time);
				gui.updateGUI(new BeanParamData((short) 0x1028, "4", "4", "", (short) 0));
				out[0] = gui.getParamData();
				out[1] = gui.getOptionalData();
			}
		});
		assertEquals("163", out[0][WaitInputGUI.INDEX_SETUP_CFG].getAmplifierValue());
		assertEquals(5, out[0][WaitInputGUI.INDEX_TIME].getRegister());
		assertEquals("4", out[0][WaitInputGUI.INDEX_STEP].getAmplifierValue());
		assertEquals("945", out[1][0].getAmplifierValue());
	}
}
