/*
 * Runs the same window tests against the IO indexer, which open(true, ...) starts with
 * IoIndexerBean on top and hardware type 1024. Steps are configured by parameter id through set,
 * and describe is expected to echo those parameters in the same order and form. Selecting the
 * sequence from a register is the setup under test here. It is checked in the GUI, in the
 * generated setup word, after upload and in the document. The last test runs IoIndexerBean.main
 * and assembles the listing it prints.
 */
package com.peltetro.cvmbeans;

import static com.peltetro.cvmbeans.IndexerGuiDriver.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.peltetro.designer.DesignerStandIn;

/**
 * The IO indexer (IoIndexerBean in IndexerGUI2) as the designer stand-in starts it for
 * the I/O module, hardware type 1024.
 */
public class IoIndexerProgramTest {

    private DesignerStandIn designer;
    private IndexerGUI2 gui;
    private StringBuffer openingErrors = new StringBuffer();

    @Before
    public void openWindow() throws Exception {
        designer = open(true, openingErrors);
        gui = ((IoIndexerBean) designer.getTopBean()).gui;
    }

    @After
    public void closeWindow() throws Exception { close(designer); }

    private CvmBean step(int slot, int i) { return (CvmBean) gui.getIndexVectors()[slot].get(i); }

    /** Analog input 1234 on bank B input 1, time out R5 with error handling. */
    private static final String ANALOG_WAIT = "4100=87 4124=1234 4102=R5 4136=3";

    /** Bank 1, outputs 0 and 2 on, 1 and 3 off, the others left alone. */
    private static final String OUTPUT = "4100=1 4101=5 4125=32752";

    /**
     * The register is committed only by Enter on the field, and that is also when a bad register
     * is refused with a message box.
     */
    private void chooseRegister(String text) {
        gui.seqRegisterNumTextField.setText(text);
        gui.seqRegisterNumTextField.postActionEvent();
    }

    /** Register start R7. Sequence 0 "Fill": analog wait, digital output. Sequence 1: Wait Delay 750. */
    private void buildProgram() throws Exception {
        edt(() -> {
            // The radio button is clicked first, which enables the register field.
            gui.useSeqRegRadioButton.doClick();
            chooseRegister("R7");
            select(gui, 1, -1);
            gui.indexNameTextField.setText("Fill");
            gui.indexNameTextField.postActionEvent();
            set(add(gui, 1, IoWaitForAnalogInputBean.class), ANALOG_WAIT);
            set(add(gui, 1, IoSetDigitalOutputBean.class), OUTPUT);
            // Typing into the delay field needs the Wait step's own GUI, which type reads from the
            // bean.
            type(add(gui, 2, WaitDelayBean.class), "750");
        });
    }

    @Test(timeout = 60000)
    public void windowOpensForTheIoModule() throws Exception {
        assertEquals("", openingErrors.toString());
        // close resets HardwareInfo to type 0 after each test, so this value comes from opening
        // with io true.
        assertEquals(1024, designer.getDrive().getHardwareType());
        edt(() -> {
            assertEquals(1024, HardwareInfo.getHardwareType());
            assertTrue(gui.isShowing());
            assertEquals("IO Indexer", designer.getTopBean().getName());
            assertEquals("Program Setup Debug", gui.jTabbedPane.getTitleAt(0) + " "
                    + gui.jTabbedPane.getTitleAt(1) + " " + gui.jTabbedPane.getTitleAt(2));
        });
    }

    @Test(timeout = 60000)
    public void ioStepsAreAddedToTwoSequencesAndConfigured() throws Exception {
        edt(() -> select(gui, 1, -1));
        // The chooser's default Sequence 0 name is kept here, as the expected describe text shows.
        choose(gui, new Class[] { IoWaitForAnalogInputBean.class, IoSetDigitalOutputBean.class });
        edt(() -> select(gui, 2, -1));
        choose(gui, new Class[] { WaitDelayBean.class });
        edt(() -> {
            select(gui, 1, 0);
            // The newly selected step's panel must be showing before its parameters are set.
            assertTrue(step(1, 0).getGuiComponent().isShowing());
            set(step(1, 0), ANALOG_WAIT);
            set(step(1, 1), OUTPUT);
            select(gui, 2, 0);
            type(step(2, 0), "750");
            assertEquals("1 Sequence 0: IO Wait For Analog Input {" + ANALOG_WAIT + " }\n"
                    + "1 Sequence 0: IO Set Digital Output {" + OUTPUT + " }\n"
                    + "2 Sequence 1: Wait For Delay Time {4102=750 }\n", describe(gui));
        });
    }

    @Test(timeout = 60000)
    public void registerStartIsChosenAndABadRegisterRefused() throws Exception {
        edt(() -> {
            gui.jTabbedPane.setSelectedIndex(1);
            gui.useSeqRegRadioButton.doClick();
            assertTrue(gui.seqRegisterNumTextField.isEnabled());
            chooseRegister("R7");
            assertEquals(7, gui.getRegisterNumber());
            // R40 is outside R0 to R31. It is only set here and refused when Enter is posted
            // inside message.
            gui.seqRegisterNumTextField.setText("R40");
        });
        assertEquals("Register values from R0 to R31 are valid.",
                message(() -> gui.seqRegisterNumTextField.postActionEvent()));
        // After the refusal the register stays 7 and the field is restored to R7.
        edt(() -> assertEquals("7 R7", gui.getRegisterNumber() + " " + gui.seqRegisterNumTextField.getText()));
    }

    @Test(timeout = 60000)
    public void generateGivesWordsStartingWithTheMarker() throws Exception {
        buildProgram();
        short[] words = designer.generate();
        assertTrue(Arrays.equals(words, designer.getDrive().getProgram()));
        int m = 1; // after the initial jump
        while (m < 3 && words[m] != CvmBean.TOP_LEVEL_BEAN_MAGIC) m++;
        assertTrue("no 0xECFF after the jump", m < 3);
        assertEquals(IoIndexerBean.ID_VERSION_001, words[m + 1]);
        // 7 | 0x0080 | 0x2000 = 0x2087 = 8327. This is positive as a short, so comparing it as an
        // int works.
        assertEquals(7 | 0x0080 | 0x2000, words[m + 2]); // R7, from a register, index flags
    }

    @Test(timeout = 60000)
    public void uploadDecodesTheSameIoIndexer() throws Exception {
        buildProgram();
        String before = describe(gui);
        designer.generate();
        edt(() -> designer.upload());
        final IndexerGUI2 up = ((IoIndexerBean) designer.getTopBean()).gui;
        assertNotSame(gui, up);
        assertEquals(before, describe(up));
        edt(() -> {
            assertTrue(up.isShowing() && up.useSeqRegRadioButton.isSelected());
            assertEquals("7 R7", up.getRegisterNumber() + " " + up.seqRegisterNumTextField.getText());
            Component analogWait = ((CvmBean) up.getIndexVectors()[1].get(0)).getGuiComponent();
            // Text fields holding 1234 and R5 show that the uploaded step's panel was refilled.
            assertNotNull(find(analogWait, JTextField.class, "1234")); // the panel, not only the data
            assertNotNull(find(analogWait, JTextField.class, "R5"));
        });
    }

    @Test(timeout = 60000)
    public void stepMovesTheDebugHighlightToAStep() throws Exception {
        buildProgram();
        edt(() -> gui.jTabbedPane.setSelectedIndex(2));
        designer.generate();
        final CvmBean target = step(1, 1);
        stepTo(designer, 0, 1, target); // Sequence 0, step 2
        edt(() -> {
            // Indexer Main and Priority come before Sequence 0, so Sequence 0 is debug index 2.
            assertEquals(2, debugIndexList(gui).getSelectedIndex()); // Indexer Main, Priority, Seq 0
            assertEquals(1, debugStepsList(gui).getSelectedIndex());
            assertSame(gui.debugPanel, target.getDebugGuiComponent().getParent());
        });
    }

    @Test(timeout = 60000)
    public void documentPrintsTheSetupAndTheSteps() throws Exception {
        buildProgram();
        String doc = designer.document().toString();
        // Output value 5 is 0101 in binary, so output 0 prints 1 and output 1 prints 0.
        assertContains(doc, new String[] { "IO Indexer, Version 3", "Setup", "Sequence Selection",
            "Use register to select sequence:, Use Register R7", "Seq.0 Fill", "Step 1, IO Wait For Analog Input",
            "Bank B, Input 1", "1234", "Step 2, IO Set Digital Output", "Output 0 1, Output 1 0",
            "Seq.1 Sequence 1", "Step 1, Wait For Delay Time", "Delay Time 750 ms" });
    }

    @Test(timeout = 60000)
    public void mainPrintsItsListing() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // main prints to System.out. The original stream is restored in finally even when main
        // throws.
        System.setOut(new PrintStream(buf, true));
        try {
            IoIndexerBean.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Splitting on \r?\n handles both line endings.
        String[] lines = buf.toString().split("\r?\n");
        // The listing is checked at fixed line positions.
        assertTrue(lines[6], lines[6].startsWith("\tjump Bean66."));
        assertEquals("\t.word 0xECFF", lines[14]);
        assertEquals("\t.word 66", lines[17]);
        // The printed listing must also assemble, with the marker at word 1 or 2 as in the
        // generated program.
        short[] words = new CvmAsm().Assemble(Arrays.asList(lines), 0); // the listing assembles
        assertTrue(words[1] == CvmBean.TOP_LEVEL_BEAN_MAGIC || words[2] == CvmBean.TOP_LEVEL_BEAN_MAGIC);
    }
}
