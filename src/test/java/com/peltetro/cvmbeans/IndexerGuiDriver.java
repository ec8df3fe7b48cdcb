package com.peltetro.cvmbeans;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import com.peltetro.designer.DesignerStandIn;

/**
 * Drives an indexer's editor (IndexerGUI2) in the designer stand-in's window: actions on the
 * event thread, answers to the modal dialogs they open, the editor's private lists and a text of
 * its program. Shared by IndexerProgramTest and IoIndexerProgramTest.
 */
class IndexerGuiDriver {

    interface Job { void run() throws Exception; }

    interface Answer { void answer(JDialog dialog) throws Exception; }

    /** Runs the job on the event thread; what it throws is thrown here. */
    static void edt(final Job job) throws Exception {
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try { job.run(); } catch (Throwable t) { failure[0] = t; }
        });
        rethrow(failure[0]);
    }

    private static void rethrow(Throwable t) throws Exception {
        if (t instanceof Exception) throw (Exception) t;
        if (t != null) throw (Error) t;
    }

    /** Runs the job on the event thread; the modal dialog it opens is answered, then disposed. */
    static void answering(Job job, final Answer answer) throws Exception {
        final AtomicReference seen = new AtomicReference(), failure = new AtomicReference();
        final AtomicBoolean done = new AtomicBoolean();
        Thread watcher = new Thread(() -> {
            for (long end = System.currentTimeMillis() + 10000; !done.get() && System.currentTimeMillis() < end; ) {
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++) {
                    if (w[i] instanceof JDialog && w[i].isShowing()) {
                        final JDialog d = (JDialog) w[i];
                        seen.set(d);
                        SwingUtilities.invokeLater(() -> { // runs in the dialog's own event loop
                            try { answer.answer(d); } catch (Throwable t) { failure.set(t); }
                            d.dispose();
                        });
                        return;
                    }
                }
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            }
        });
        watcher.start();
        try {
            edt(job);
        } finally {
            done.set(true);
            watcher.join();
        }
        assertNotNull("no dialog opened", seen.get());
        rethrow((Throwable) failure.get());
    }

    /** Runs the job on the event thread and returns the text of the message box it opens. */
    static String message(Job job) throws Exception {
        final StringBuffer text = new StringBuffer();
        answering(job, d -> {
            JOptionPane pane = (JOptionPane) find(d, JOptionPane.class, null);
            assertNotNull("no message box: " + d.getTitle(), pane);
            Object m = pane.getMessage();
            Object[] parts = m instanceof Object[] ? (Object[]) m : new Object[] { m };
            for (int i = 0; i < parts.length; i++) text.append(parts[i]);
        });
        return text.toString();
    }

    /** The first component of the type (a button or text field: with the text, if not null) in c's tree. */
    static Component find(Component c, Class type, String text) {
        if (type.isInstance(c) && (text == null || text.equals(c instanceof AbstractButton
                ? ((AbstractButton) c).getText() : ((JTextComponent) c).getText()))) return c;
        Component[] kids = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (int i = 0; i < kids.length; i++) {
            Component f = find(kids[i], type, text);
            if (f != null) return f;
        }
        return null;
    }

    // The editor's lists are private; they are found through its package-private containers.
    static JList indexList(IndexerGUI2 gui) { return leftList(gui.indexerConfigPanel); }

    static JList debugIndexList(IndexerGUI2 gui) { return leftList(gui.debugPanel); }

    static JList stepsList(IndexerGUI2 gui) { return (JList) gui.stepsScrollPane.getViewport().getView(); }

    static JList debugStepsList(IndexerGUI2 gui) { return (JList) gui.debugScrollPane.getViewport().getView(); }

    private static JList leftList(Container tab) {
        JSplitPane split = (JSplitPane) find(tab, JSplitPane.class, null);
        return (JList) ((JScrollPane) split.getLeftComponent()).getViewport().getView();
    }

    /** Selects a slot of the index list (0 Priority, n + 1 Sequence n) and, unless -1, a step. */
    static void select(IndexerGUI2 gui, int slot, int step) {
        indexList(gui).setSelectedIndex(slot);
        if (step >= 0) stepsList(gui).setSelectedIndex(step);
    }

    /** Clicks Add and picks the classes (in the chooser's list order) in the bean chooser. */
    static void choose(final IndexerGUI2 gui, final Class[] classes) throws Exception {
        answering(() -> gui.addButton.doClick(), d -> {
            assertTrue("not the chooser: " + d, d instanceof BeanChooserDialog);
            JList list = (JList) find(d, JList.class, null);
            ListModel m = list.getModel();
            int[] picks = new int[classes.length];
            for (int k = 0; k < classes.length; k++) {
                picks[k] = -1;
                for (int i = 0; i < m.getSize(); i++) {
                    if (m.getElementAt(i).getClass() == classes[k]) picks[k] = i;
                }
                assertTrue("not offered: " + classes[k], picks[k] >= 0);
            }
            list.setSelectedIndices(picks);
            ((AbstractButton) find(d, AbstractButton.class, "Add")).doClick();
        });
    }

    /** Adds a step of the class to the slot, after its selected step, as the chooser hands it over. */
    static CvmBean add(IndexerGUI2 gui, int slot, Class c) {
        select(gui, slot, -1);
        Vector infos = new Vector();
        infos.add(new CvmClassInfo(c, 0));
        gui.addNewCvmBean(new AddNewCvmBeanEvent(gui, infos));
        return (CvmBean) gui.getIndexVectors()[slot].get(stepsList(gui).getSelectedIndex());
    }

    /** Sets a step's parameters ("id=value ...", Rn a register) as the designer hands values back. */
    static void set(CvmBean b, String settings) {
        String[] p = settings.split(" ");
        for (int i = 0; i < p.length; i++) {
            String[] v = p[i].split("=");
            BeanParamData d = new BeanParamData(Short.parseShort(v[0]), v[1], v[1], "", (short) 0);
            if (v[1].startsWith("R")) {
                d.setRegister(CvmBeanUtils.registerNumber(v[1]));
                d.setAmplifierValue("0");
            }
            b.updateGUI(d);
        }
    }

    /** Types the text into a Wait For Delay Time step's field and presses Enter. */
    static void type(CvmBean waitDelay, String text) {
        WaitDelayGUI g = (WaitDelayGUI) waitDelay.getGuiComponent();
        g.delayTimeTextField.setText(text);
        g.delayTimeTextField.postActionEvent();
    }

    /** One line per step: "slot name: step {id=value ...}". */
    static String describe(IndexerGUI2 gui) {
        StringBuffer s = new StringBuffer();
        Vector[] index = gui.getIndexVectors();
        for (int i = 0; i < index.length; i++) {
            for (int j = 0; j < index[i].size(); j++) {
                CvmBean b = (CvmBean) index[i].get(j);
                s.append(i + " " + gui.getIndexNames()[i] + ": " + b.getName() + settings(b) + "\n");
            }
        }
        return s.toString();
    }

    /** " {id=value ...}", a register as Rn. */
    static String settings(CvmBean b) {
        StringBuffer s = new StringBuffer(" {");
        BeanParamData[] p = b.getParamData();
        for (int k = 0; k < p.length; k++) {
            s.append(p[k].getId() + "=" + (p[k].isRegister() ? "R" + p[k].getRegister() : p[k].getAmplifierValue()) + " ");
        }
        return s.append('}').toString();
    }

    /**
     * Sets the drive's L11 (sequence) and H11 (step), as the indexer keeps them, and steps until
     * that step is highlighted (at most 100 times). The step must not be called on the event thread.
     */
    static void stepTo(DesignerStandIn designer, int sequence, int step, CvmBean target) {
        designer.getDrive().setRegister(23, (short) sequence);
        designer.getDrive().setRegister(22, (short) step);
        for (int i = 0; i < 100 && target.debugDetailsList.isSelectionEmpty(); i++) {
            designer.step();
        }
        assertFalse("the step was never highlighted", target.debugDetailsList.isSelectionEmpty());
    }

    static void assertContains(String text, String[] parts) {
        for (int i = 0; i < parts.length; i++) {
            assertTrue(parts[i] + " missing in " + text, text.indexOf(parts[i]) >= 0);
        }
    }

    /** Shows the designer's window as its main does; what goes to System.err meanwhile goes to err. */
    static DesignerStandIn open(final boolean io, StringBuffer err) throws Exception {
        PrintStream old = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        final DesignerStandIn[] d = new DesignerStandIn[1];
        try {
            edt(() -> {
                d[0] = new DesignerStandIn(io);
                d[0].show();
            });
            Thread.sleep(300); // a status timer tick or so
            edt(() -> { });
        } finally {
            System.setErr(old);
        }
        err.append(buf);
        return d[0];
    }

    static void close(final DesignerStandIn d) throws Exception {
        if (d != null) edt(() -> {
            d.getTopBean().getGuiComponent().setVisible(false); // stops its status timer
            d.getFrame().dispose();
        });
        HardwareInfo.setHardwareType((short) 0);
    }
}
