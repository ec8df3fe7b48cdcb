/*
 * Tests the Indexer 2 editor end to end. Each test gets a newly opened designer window with
 * IndexerBean2 as its top bean and works its IndexerGUI2 through the IndexerGuiDriver helpers. It
 * then checks the step vectors, the generated words, an uploaded copy or the printed document.
 * Editor state is read and changed inside edt jobs, while generate, stepTo and document are called
 * from the test thread. Modal dialogs are answered by message and choose from a watcher thread.
 * Most tests start from buildProgram, which fills sequences 0 and 1, that is index slots 1 and 2,
 * since slot 0 is Priority.
 */
package com.peltetro.cvmbeans;

import static com.peltetro.cvmbeans.IndexerGuiDriver.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.peltetro.designer.DesignerStandIn;

/**
 * The Indexer 2 (IndexerBean2 in its IndexerGUI2) as the designer stand-in starts it,
 * driven through the editor's buttons, fields and keys and the designer's Generate, Upload, Step
 * and Document.
 */
public class IndexerProgramTest {

    private DesignerStandIn designer;
    private IndexerGUI2 gui;
    /**
     * Receives whatever System.err got while the window opened; the first test expects it to stay
     * empty.
     */
    private StringBuffer openingErrors = new StringBuffer();

    @Before
    public void openWindow() throws Exception {
        // false opens the designer whose top bean is an IndexerBean2, as the cast below requires.
        designer = open(false, openingErrors);
        // Upload replaces the top bean's editor, so tests that upload fetch the new gui from the
        // designer instead of using this field.
        gui = ((IndexerBean2) designer.getTopBean()).gui;
    }

    @After
    public void closeWindow() throws Exception { close(designer); }

    /**
     * Slot numbering follows getIndexVectors: 0 is Priority and n + 1 is Sequence n.
     */
    private Vector steps(int slot) { return gui.getIndexVectors()[slot]; }

    private CvmBean step(int slot, int i) { return (CvmBean) steps(slot).get(i); }

    /** Sequence 0 "Feed": Wait Delay 1500 (typed), Math R5 / 70000 = R6, R7. Sequence 1: Move, Wait Delay R5. */
    private void buildProgram() throws Exception {
        // All of it runs in one event-thread job. add inserts after the selected step and leaves
        // the new step selected, so the call order gives the step order.
        edt(() -> {
            // With slot 1 selected, the name committed by Enter on the name field becomes Sequence
            // 0's name.
            select(gui, 1, -1);
            gui.indexNameTextField.setText("Feed");
            gui.indexNameTextField.postActionEvent();
            type(add(gui, 1, WaitDelayBean.class), "1500");
            set(add(gui, 1, MathBean.class), "4125=R5 4126=70000 4127=3 4128=R6 4129=R7");
            // The Move step keeps its default parameters.
            add(gui, 2, SimpleMoveBean.class);
            type(add(gui, 2, WaitDelayBean.class), "R5");
        });
    }

    @Test(timeout = 60000)
    public void windowOpensWithItsTabsAndNoStackTrace() throws Exception {
        assertEquals("", openingErrors.toString());
        edt(() -> {
            assertTrue(gui.isShowing());
            assertEquals(3, gui.jTabbedPane.getTabCount());
            assertEquals("Program Setup Debug", gui.jTabbedPane.getTitleAt(0) + " "
                    + gui.jTabbedPane.getTitleAt(1) + " " + gui.jTabbedPane.getTitleAt(2));
            // 33 entries are Priority plus 32 sequences (slot n + 1 holds Sequence n).
            assertEquals(33, indexList(gui).getModel().getSize());
        });
    }

    @Test(timeout = 60000)
    public void addOpensTheChooserAndEachStepShowsItsOwnGui() throws Exception {
        edt(() -> select(gui, 1, -1));
        // The chooser selects by class in its own list order, and the expected vector below is
        // Move before Wait.
        choose(gui, new Class[] { SimpleMoveBean.class, WaitDelayBean.class });
        edt(() -> select(gui, 2, -1));
        choose(gui, new Class[] { MathBean.class });
        edt(() -> {
            assertEquals("[Move, Wait For Delay Time] [Math]", steps(1) + " " + steps(2));
            for (int slot = 1; slot <= 2; slot++) {
                for (int j = 0; j < steps(slot).size(); j++) {
                    // Selecting a step has to place that step's own component in
                    // indexerConfigPanel and make it visible.
                    select(gui, slot, j);
                    Component c = step(slot, j).getGuiComponent();
                    assertSame(gui.indexerConfigPanel, c.getParent());
                    assertTrue(c.isShowing());
                }
            }
        });
    }

    @Test(timeout = 60000)
    public void copyPasteCutAndDeleteWorkOnTheStepList() throws Exception {
        buildProgram();
        edt(() -> {
            // Copies the Wait 1500 step. Pasting with Math selected at index 1 puts the copy at
            // index 2.
            select(gui, 1, 0);
            gui.copyButton.doClick();
            select(gui, 1, 1);
            gui.pasteButton.doClick();
            assertEquals("[Wait For Delay Time, Math, Wait For Delay Time]", steps(1).toString());
            CvmBean copy = step(1, 2);
            // The pasted step is a separate bean that carries the same settings.
            assertNotSame(step(1, 0), copy);
            assertEquals(" {4102=1500 }", settings(copy));

            String math = settings(step(1, 1));
            select(gui, 1, 1);
            gui.cutButton.doClick();
            assertEquals("[Wait For Delay Time, Wait For Delay Time]", steps(1).toString());
            // Slot 3 is the empty Sequence 2, so the cut Math lands at index 0 with its settings
            // unchanged.
            select(gui, 3, -1);
            gui.pasteButton.doClick();
            assertEquals("[Math]" + math, steps(3) + settings(step(3, 0)));

            select(gui, 1, 0);
            gui.deleteButton.doClick();
            // A Vector and Arrays.asList compare equal element by element. Deleting index 0 must
            // leave only the pasted copy.
            assertEquals(Arrays.asList(new Object[] { copy }), steps(1));
        });
    }

    @Test(timeout = 60000)
    public void moveUpAndMoveDownReorderTheSteps() throws Exception {
        buildProgram();
        edt(() -> {
            add(gui, 1, SimpleMoveBean.class); // after the selected first step
            assertEquals("[Wait For Delay Time, Move, Math]", steps(1).toString());
            select(gui, 1, 2);
            // Move at index 2 goes to 1, and the list selection has to follow it to 1.
            gui.moveUpButton.doClick();
            assertEquals("[Wait For Delay Time, Math, Move]", steps(1).toString());
            assertEquals(1, stepsList(gui).getSelectedIndex());
            select(gui, 1, 0);
            // Moving the Wait step down must carry its typed 1500 along with it.
            gui.moveDownButton.doClick();
            assertEquals("[Math, Wait For Delay Time, Move]", steps(1).toString());
            assertEquals(" {4102=1500 }", settings(step(1, 1)));
        });
    }

    /**
     * Only a KEY_PRESSED event is dispatched, straight to the component, with Ctrl and Shift held
     * and no key character.
     */
    private static void ctrlShift(Component c, int key) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test(timeout = 60000)
    public void ctrlShiftCAndVCopyAndPasteSteps() throws Exception {
        buildProgram();
        edt(() -> {
            select(gui, 2, 1);
            // Copies Sequence 1's Wait R5. Pasting after slot 1's first step puts it at index 1,
            // and the register must still show as R5.
            ctrlShift(stepsList(gui), KeyEvent.VK_C);
            select(gui, 1, 0);
            ctrlShift(stepsList(gui), KeyEvent.VK_V);
            assertEquals("[Wait For Delay Time, Wait For Delay Time, Math]", steps(1).toString());
            assertNotSame(step(2, 1), step(1, 1));
            assertEquals(" {4102=R5 }", settings(step(1, 1)));
        });
    }

    @Test(timeout = 60000)
    public void indexNameOver16CharactersIsRefused() throws Exception {
        edt(() -> {
            select(gui, 1, -1);
            // "Sixteen chars ok" is exactly 16 characters, the largest name accepted.
            gui.indexNameTextField.setText("Sixteen chars ok");
            gui.indexNameTextField.postActionEvent();
            assertEquals("Sixteen chars ok", indexList(gui).getModel().getElementAt(1));
        });
        assertEquals("The maximum number of characters for the index name is 16.",
                message(() -> gui.indexNameTextField.getDocument().insertString(16, "!", null)));
        edt(() -> assertEquals("Sixteen chars ok", gui.getIndexNames()[1]));
    }

    @Test(timeout = 60000)
    public void goInputConflictingWithTheBcdPinsIsRefused() throws Exception {
        edt(() -> {
            gui.jTabbedPane.setSelectedIndex(1);
            // go on IN12 (the 945's), 3 BCD pins from IN2
            assertEquals("11 1 3", gui.getStartPin() + " " + gui.getFirstBcdPin() + " " + gui.getNumBcdPins());
        });
        assertEquals("The go command input number conflicts with the\nchosen BCD pins.",
                message(() -> gui.goPinComboBox.setSelectedIndex(2)));
        // After the refusal both the start pin and the combo box are back at 11.
        edt(() -> assertEquals("11 11", gui.getStartPin() + " " + gui.goPinComboBox.getSelectedIndex()));
    }

    @Test(timeout = 60000)
    public void errorHandlerJumpsToTheChosenSequence() throws Exception {
        buildProgram();
        edt(() -> {
            select(gui, 1, -1);
            // Sets Sequence 0's error handler, which enables the sequence combo box for the
            // target.
            gui.errorHandlerComboBox.setSelectedItem("Jump to Sequence");
            assertTrue(gui.errorSequenceComboBox.isEnabled());
            gui.errorSequenceComboBox.setSelectedItem("1");
        });
        designer.generate();
        edt(() -> designer.upload());
        final IndexerGUI2 up = ((IndexerBean2) designer.getTopBean()).gui;
        edt(() -> {
            // Handler code 1 with target 1 must survive generate and upload for slot 1. Slot 2,
            // left alone, reads 0.
            assertEquals("1 1 0", up.getErrorHandlers()[1] + " " + up.getErrorSequenceNumber()[1] + " "
                    + up.getErrorHandlers()[2]);
            select(up, 1, -1);
            assertEquals("Jump to Sequence 1", up.errorHandlerComboBox.getSelectedItem() + " "
                    + up.errorSequenceComboBox.getSelectedItem());
        });
    }

    @Test(timeout = 60000)
    public void generateGivesTheWords() throws Exception {
        buildProgram();
        short[] words = designer.generate();
        // generate loads the same words into the drive.
        assertTrue(Arrays.equals(words, designer.getDrive().getProgram()));
        int m = 1; // after the jump
        while (m < 3 && words[m] != CvmBean.TOP_LEVEL_BEAN_MAGIC) m++;
        assertTrue("no marker after the jump", m < 3);
        assertEquals(IndexerBean2.ID_VERSION_002, words[m + 1]);
        // go IN12, BCD from IN2, 3 BCD pins, index flags, active high, edge triggered
        assertEquals((short) (11 | 1 << 5 | 3 << 10 | 0x4000 | 0x2000 | 0x8000), words[m + 2]);
    }

    @Test(timeout = 60000)
    public void uploadShowsTheSameSequencesStepsSettingsAndNames() throws Exception {
        buildProgram();
        String before = describe(gui);
        assertTrue(before, before.indexOf("1 Feed: Wait For Delay Time {4102=1500 }") >= 0);
        designer.generate();
        edt(() -> designer.upload());
        final IndexerGUI2 up = ((IndexerBean2) designer.getTopBean()).gui;
        assertNotSame(gui, up);
        // describe lists every step with its slot, name and settings, so equal text means the
        // upload rebuilt the whole program.
        assertEquals(before, describe(up));
        edt(() -> {
            assertTrue(up.isShowing());
            assertEquals("11 1 3 11", up.getStartPin() + " " + up.getFirstBcdPin() + " " + up.getNumBcdPins()
                    + " " + up.goPinComboBox.getSelectedIndex()); // the setup came back too
        });
    }

    @Test(timeout = 60000)
    public void stepMovesTheDebugHighlightToAStep() throws Exception {
        buildProgram();
        // Tab 2 is Debug; its lists are checked after stepping.
        edt(() -> gui.jTabbedPane.setSelectedIndex(2));
        designer.generate();
        final CvmBean target = step(2, 1);
        // stepTo writes sequence 1 and step index 1 into the drive registers and steps until the
        // target's debug list gets a selection.
        stepTo(designer, 1, 1, target); // Sequence 1, step 2
        edt(() -> {
            // The debug index list starts with an extra Indexer Main entry, so Sequence 1 sits at
            // 3 instead of 2.
            assertEquals(3, debugIndexList(gui).getSelectedIndex()); // Indexer Main, Priority, Seq 0, Seq 1
            assertEquals(1, debugStepsList(gui).getSelectedIndex());
            assertSame(gui.debugPanel, target.getDebugGuiComponent().getParent());
        });
    }

    @Test(timeout = 60000)
    public void documentListsTheSetupAndTheSteps() throws Exception {
        buildProgram();
        String doc = designer.document().toString();
        // Only Sequence 0 was renamed, so Sequence 1 is printed under its default name, and the
        // register delay appears as R5.
        assertContains(doc, new String[] { "Indexer 2, Version 201", "Setup", "Sequence Selection",
            "Use Input IN12", "Seq.0 Feed", "Step 1, Wait For Delay Time", "Delay Time 1500 ms", "Step 2, Math",
            "Seq.1 Sequence 1", "Step 1, Move", "Delay Time R5 ms", "Abort Sequence" });
    }
}
