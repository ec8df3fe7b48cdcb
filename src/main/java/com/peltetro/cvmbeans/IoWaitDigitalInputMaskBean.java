/*
 * Generates assembly text for a bean that polls a digital input bank until its bits match a mask,
 * and decodes that bean's parameters back from a CVM word array. GenerateAsm emits a header, the
 * parameter block built from the GUI's parameter data, and an entry point that points L1 at that
 * block. Only the first instance also emits the shared class routine; others jump into it. The
 * routine reads all parameters through L1, so the entry must set L1 before any jump. DecodeCVM and
 * GenerateAsm both use the parameter array the GUI returns.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IoWaitDigitalInputMaskBean extends CvmBean
{
    private IoWaitDigitalInputMaskGUI gui;

    /**
     * Identifier for this bean layout, handed to the base constructor; the generated code writes
     * the bean's ID as a word just before the entry label.
     */
    public static final short ID_VERSION_001 = 70;

    public IoWaitDigitalInputMaskBean()
    {
        super(ID_VERSION_001);
        guiName = "IO Wait For Digital Input Mask";
        category = 2;
        // The GUI is built before it is stored as guiComponent, and it holds a reference back to
        // this bean.
        gui = new IoWaitDigitalInputMaskGUI(this);
        guiComponent = gui;
    }

    public int getVersion()
    {
        return 3;
    }

    public List GenerateAsm()
    {
        // Get the data from the gui

        BeanParamData[] param = gui.getParamData();

        // get the Object name

        String bean_name = GetObjectEntry();

        // Each element is one line of assembly text; the caller receives the lines in the order
        // they are added.
        ArrayList code = new ArrayList();

        // Add plenty of notes in the code so that it would be easy to
        // debug

        code.addAll(Arrays.asList(new String[] {

                "\t#-----------------------------------------------",
                "\t# Iom Wait Digital input Mask Bean. ",
                "\t# 16 bit parameters which Hi lo mask",
                "\t# 16 bit parameters which Dont care mask",
                "\t# xxxxxxxxxxxxxx 16 bit parameters for config",
                "\t# ----------++++ used to select bank number",
                "\t# ---------+---- use Time out if bit is set",
                "\t#  Next a 32 bit param for time out value in ms",
                "\t#  Last a 16 bit sequence and step number to jump to",
                "\t#  Lower 8 biuts sequence upper 8 step",
                "\t#",
                "\t# Next comes the bean ID followed by the entry point",
                "\t#-----------------------------------------------",
                bean_name + "_Params:"

        }));

        // Generate the param block

        code.addAll(CvmBeanUtils.BuildParamBlock(bean_name, param));

        // Generate the code for the Bean. The parameter block
        // will be moved into an L register as a pointer so that the
        // code can read the parameter values

        code.addAll(Arrays.asList(new String[] {

                "",
                "\t# Bean ID code",
                "\t.word " + getID(),
                "",
                DebugMsg("Start of IOM Wait Digital Input Mask bean"),
                "\t# Entry point for this object",
                bean_name + ":",
                "\t# Point L1 to the beginning of the parameter block",
                "\tmove " + bean_name + "_Params, L1"
        }));

        // The full class code is generated only for the first instance
        // of this bean in the program; later instances just jump to it

        if (!isFirstInstance())
        {
            // L1 already points at this instance's own parameter block, so the shared routine
            // reads this instance's values even though the code is emitted only once.
            code.add("\tjump " + GetClassLabel());
        }
        else
        {

            // The class label prefixes every internal label, so all instances share one set of
            // routine labels.
            String lclass = GetClassLabel();
            // Used right after the sys 12 read, so a read that leaves the lt flag set exits
            // through the error return instead of being tested against the masks.
            String jmpError = "\tjump " + lclass + "_ReturnError, lt";

            // include the FULL class code one time only here

            String[] toAdd = {
                    lclass + ":",
                            "\t# Load the HLmask into H3",
                    "\tmove *L1, H1",
                    "\tmove *H1, H3",
                            "\t# Load the xmask into L3 ",
                    "\tmove *L1(1), H1",
                    "\tmove *H1, L3",
                    "\t# Load the config into L5",
                    "\tmove *L1(2), H1",
                    "\tmove *H1, L5",
                    "\t# Load the bank into L4",
                    "\tmove L5, L4",
                    "\tmove 0x000F, H1",
                    "\tand  H1, L4",
                    "\t# Load use t.o. into L5",
                    "\tmove 0x0010, H1",
                    "\tand H1, L5",
                    "\tlshift -4, L5", 
                    "\t# Load the timout valinto r6",
                    "\tmove *L1(3), H1",
                    "\tmove *H1, R6",
                    "\t# Load the sequence into H5",
                    "\tmove *L1(4), H1",
                    "\tmove *H1, H5",
                    "\t#-----------------------------------------------",
                    "\t# save the start sys time",
                    "\t#-----------------------------------------------",
                    "\tGet 5, R7",
                    "\t#-----------------------------------------------",
                    "\tmove 37, H2",
                    "\tlshift 8, L4",
                    "\tor H2, L4",
                    DebugClass("Read input"),
                    lclass + "_ReadInput:",  // main loop
                    "\tmove 0xc000, L0",
                    "\tmove L4, *L0",        // bank in the upper byte, 37 in the lower byte
                    "\tmove 1, H0",
                    "\tsys 12",
                    jmpError,                // check for an error
                    "\tmove *L0, L1",       // move result to L1
                    DebugClass("Check input masks"),
                    "\tmove L1, L2",        // working copy of the input
                    "\txor L3,L2",           // L2 = input xor xmask
                    "\tand L2,L1",            // L1 = input and L2
                    "\tcmp L1,H3",
                    "\tjump "+lclass+"_Done, eq",
                    "\tcall "+lclass+"_timeOut",
                    "\tjump "+lclass+"_ReadInput",
                    lclass + "_Done:",
                    "\t#-----------------------------------------------",
                    "\t# Delay finished.  Clear the negative flag before",
                    "\t# returning so an error isn't indicated.",
                    "\t#-----------------------------------------------",
                    "\txor L0, L0",
                    DebugClass("Returning sucess"),
                    "\tret",
                    lclass + "_ReturnError:",
                    DebugClass("Returning an error"),
                    "\tmove 0x2, FL",
                    "\tret",
                    lclass + "_timeOut:",
                    DebugClass("Checking if Time out used"),
                    "\t#-----------------------------------------------",
                    "\t# if time out is not used just return.",
                    "\t#-----------------------------------------------",
                    "\tmove 0, L2",
                    "\tcmp L2, L5",
                    "\tret eq",
                    DebugClass("Checking time"),
                    "\t#-----------------------------------------------",
                    "\t# Delay for the number of milliseconds specified ",
                    "\t# in the R6 parameter",
                    "\t# the start sys time is located in R7",
                    "\t#-----------------------------------------------",
                    "\tGet 5, R2",
                    "\tsub R7, R2",
                    "\tcmp R6, R2",
                    "\tjump " + lclass + "_timeOutExit, gt",
                    "",
                    "\t#-----------------------------------------------",
                    "\t# Go back and check conditions",
                    "\t#-----------------------------------------------",
                    "\tret",
                    lclass + "_timeOutExit:",
                    "",

                    "\t#-----------------------------------------------",
                    "\t# Pop last call off the stack pointer",
                    "\t#-----------------------------------------------",
                    "\tmove 2, L0",
                    "\tsub L0, H14",
                    "",

                    "\t#-----------------------------------------------",
                    "\t# Set the error flag for time out and return",
                    "\t#-----------------------------------------------",
                    "\tmove 2, L14",
                    DebugClass("Time out jump to sequence"),
                    "\tmove " +CvmAsm.toHex(BEAN_CONDITIONAL_REGISTER, 4) + ", H1",
                    "\tmove 0x8000, H2",
                    "\tor H5, H2",
                    "\tmove H2, *H1",
                    "\tmove "+ CvmAsm.toHex(BEAN_STEP_NUMBER_REGISTER, 4) + ", H1",
                    "\tlshift -8, H5",
                    "\tmove H5, *H1",
                    "\tmove 0x0, FL",
                    "\tret",
                    ""
            };

            // The routine finds the input match with L1 = input and (input xor xmask), which
            // equals input with every xmask bit cleared. For example, input 1010 and xmask 0011
            // give L2 = 1001 and L1 = 1000, which is then compared with the HL mask in H3. The
            // bank sits in the upper byte of L4 and 37 in the lower byte; for bank 3 that is
            // 0x0325, written to 0xc000 before each read. The timeout routine returns at once when
            // config bit 4 (0x0010) is clear, so the loop then polls forever. Otherwise it
            // subtracts the start time saved in R7 from the current time and compares the
            // difference with R6. When it exits, it removes the pending call by subtracting 2 from
            // H14, so the final ret returns to the bean's caller. It also writes 0x8000 ORed with
            // the sequence word to the conditional register, then writes the word shifted right by
            // 8 to the step register. With a sequence word of 0x0504, that is 0x8504 and then 5.
            code.addAll(Arrays.asList(toAdd));
        }
        // The blank line separates this bean's text from whatever the caller appends next.
        code.add("");
        return code;
    }

    public void DecodeCVM(short[] cvm, int index) throws DecodeError
    {
        // Step back to the start of the parameter block

        index -= 11;
        // The parameter array the GUI supplies for generation is also the one decoding fills, so
        // both directions use the same parameter layout.
        BeanParamData[] param = gui.getParamData();
        CvmBeanUtils.DecodeParamBlock(cvm, index, param);
    }

    public ArrayList GenerateDocTxt()
    {
        // The documentation text comes straight from the GUI, so it reflects the GUI's current
        // parameter values.
        return gui.getDocText();
    }

}
