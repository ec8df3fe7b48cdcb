package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Panels driven on the event thread: WaitDelayGUI's range check shows its warning (closed from
 * here), and WaitInputGUI, the panel without a bean, keeps what updateGUI gives it.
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
		seen = null;
		done = false;
		Thread closer = new Thread() {
			public void run() {
				while (!done) {
					Window[] windows = Window.getWindows();
					for (int i = 0; i < windows.length; i++) {
						final JOptionPane pane = findPane(windows[i]);
						if (windows[i] instanceof JDialog && windows[i].isShowing() && pane != null) {
							seen = ((JDialog) windows[i]).getTitle() + ": " + ((Object[]) pane.getMessage())[0];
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
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				delayGui.delayTimeTextField.setText(text);
				delayGui.delayTimeTextField.postActionEvent();
			}
		});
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
