/*
 * Generates and decodes a CVM bean that waits until a masked input word matches an expected
 * pattern, with an optional timeout that redirects control to another sequence and step.
 * GenerateAsm emits a parameter block built from GUI entries 1 to 5, the bean ID word and a
 * per-instance entry that points L1 at that block; only the first instance also emits the shared
 * routine that the entries jump into. DecodeCVM reads the same five entries back from a CVM image,
 * and the gui field holds the parameter values for both directions.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaitInputMaskBean extends CvmBean {
    public static final short ID_VERSION_001 = 46;
    public static final short ID_VERSION_002 = 84;

    /**
     * Builds with the newer ID, so generated code carries ID_VERSION_002 while getOldIDs still
     * accepts ID_VERSION_001 images.
     */
    public WaitInputMaskBean() {
        super(ID_VERSION_002);
        guiName = "Wait For Input Mask";
        category = 2;

        gui = new WaitInputMaskGUI(this);
        guiComponent = gui;
    }

    @Override
    public int getVersion() {
        return 201;
    }

    @Override
    public boolean getIsGen2() {
        return true;
    }

    @Override
    public short[] getOldIDs() {
        short[] retval = {ID_VERSION_001, ID_VERSION_002};
        return retval;
    }

    @Override
    public List GenerateAsm() {
        // The hardware IO parameter picks the input read: 348 reads via Get 348 into R1, and any
        // other value falls back to Get 166 into L1.
        short resourceParam = HardwareInfo.getIOParameter();
        String readIO = "\tGet 166, L1";
        if (resourceParam == 348)
            readIO = "\tGet 348, R1";
        BeanParamData[] paramTemp = gui.getParamData();
        // Entry 0 of the GUI data is left out; the order of entries 1 to 5 must match the one in
        // DecodeCVM, or decoded values land in the wrong fields.
        BeanParamData[] param = {paramTemp[1], paramTemp[2], paramTemp[3], paramTemp[4], paramTemp[5], };
        String label = GetObjectEntry();
        ArrayList code = new ArrayList();
        String[] header = {
            "\t#-----------------------------------------------",
            "\t# Wait input Mask Bean. ",
            "\t# Start with 2 32 bit parameters which ",
            "\t#  Save the the Hi Lo mask and the",
            "\t#  Don care mask.. Then a 16 bit param ",
            "\t#  for use Time out if bit 0 is set",
            "\t#  Next a 32 bit param for time out value in ms",
            "\t#  Last a 16 bit sequence and step number to jump to",
            "\t#  Lower 8 biuts sequence upper 8 step",
            "\t#",
            "\t# Next comes the bean ID followed by the entry point",
            "\t#-----------------------------------------------",
            label + "_Params:"
        };
        code.addAll(Arrays.asList(header));
        code.addAll(CvmBeanUtils.BuildParamBlock(label, param));
        String[] entry = {
            "",
            "\t# Bean ID code",
            "\t.word " + getID(),
            "",
            DebugMsg("Start of Wait Input Mask bean"),
            "\t# Entry point for this object",
            label + ":",
            "\t# Point L1 to the beginning of the parameter block",
            "\tmove " + label + "_Params, L1"
        };
        code.addAll(Arrays.asList(entry));

        // Later instances only load L1 and jump to the shared class routine, so that routine must
        // read every parameter through L1 rather than through instance labels.
        if (!isFirstInstance())
            code.add("\tjump " + GetClassLabel());
        else {
            // From here on, label names the class-wide routine, so its internal labels are shared
            // by every instance.
            label = GetClassLabel();
            // Taken when the input read sets the lt condition, which sends control to the error
            // return that sets FL to 0x2.
            String checkError = "\tjump " + label + "_ReturnError, lt";
            String[] end = {
                label + ":",
                "\t# Load the HLmask into R3",
                "\tmove *L1, H1",
                "\tmove *H1, R3",
                "\t# Load the xmask into R4 ",
                "\tmove *L1(1), H1",
                "\tmove *H1, R4",
                "\t# Load the usetimout into L5",
                "\tmove *L1(2), H1",
                "\tmove *H1, L5",
                "\t# Load the timout valinto r6",
                "\tmove *L1(3), H1",
                "\tmove *H1, R6",
                "\t# Load the sequence into H5",
                "\tmove *L1(4), H1",
                "\tmove *H1, H5",
                "",
                "\t#-----------------------------------------------",
                "\t# save the start sys time",
                "\t#-----------------------------------------------",
                "\tGet 183, R7",
                "\t#-----------------------------------------------",
                DebugClass("Read input"),
                "\tmove 0, R1",
                label + "_ReadInput:",
                readIO,
                checkError,
                DebugClass("Check input masks"),
                "\txor R3,R1",
                "\tnot R4,R2",
                "\tand R2,R1",
                "\tjump " + label + "_Done, eq",
                "\tcall " + label + "_timeOut",
                "\tjump " + label + "_ReadInput",
                label + "_Done:",
                "\t#-----------------------------------------------",
                "\t# Delay finished.  Clear the negative flag before",
                "\t# returning so an error isn't indicated.",
                "\t#-----------------------------------------------",
                "\txor L0, L0",
                DebugClass("Returning sucess"),
                "\tret",
                label + "_ReturnError:",
                DebugClass("Returning an error"),
                "\tmove 0x2, FL",
                "\tret",
                label + "_timeOut:",
                "\t#-----------------------------------------------",
                "\t# if time out is not used just return.",
                "\t#-----------------------------------------------",
                "\tmove 0, L2",
                "\tcmp L2, L5",
                "\tret eq",
                "\t#-----------------------------------------------",
                "\t# Delay for the number of milliseconds specified ",
                "\t# in the R6 parameter",
                "\t# the start sys time is located in R7",
                "\t#-----------------------------------------------",
                "\tGet 183, R2",
                "\tsub R7, R2",
                "\tcmp R6, R2",
                "\tjump " + label + "_timeOutExit, gt",
                "",
                "\t#-----------------------------------------------",
                "\t# Go back and check conditions",
                "\t#-----------------------------------------------",
                "\tret",
                label + "_timeOutExit:",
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
                "\tmove " + CvmAsm.toHex(BEAN_CONDITIONAL_REGISTER, 4) + ", H1",
                "\tmove 0x8000, H2",
                "\tor H5, H2",
                "\tmove H2, *H1",
                "\tmove " + CvmAsm.toHex(BEAN_STEP_NUMBER_REGISTER, 4) + ", H1",
                "\tlshift -8, H5",
                "\tmove H5, *H1",
                "\tmove 0x0, FL",
                "\tret",
                ""};
            // The shared routine loads the five parameters into R3, R4, L5, R6 and H5 and records
            // the start time in R7. It clears R1 once before the loop, then reads the input and
            // xors it with the HL mask. It ands the result with the inverted don't-care mask and
            // finishes when that is zero. Example: HL 0101, don't-care 0011 and input 0110 give
            // xor 0011, and that and 1100 is 0, so the wait ends. On timeout it drops the pending
            // return from H14 and writes H5 or 0x8000 to the conditional register. It writes H5
            // shifted right by 8 to the step register.
            code.addAll(Arrays.asList(end));

        }
        code.add("");
        return code;
    }

    @Override
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError {
        // Only images tagged with the oldest ID need their don't-care mask rewritten after
        // decoding.
        boolean needsMaskUpdate = false;

        // The oldest version stored the don't-care mask differently
        if (cvm[offset] == ID_VERSION_001)
            needsMaskUpdate = true;

        // The ID word follows the parameter block, so decoding starts 13 shorts before the ID at
        // the original offset.
        offset -= 13;

        BeanParamData[] paramTemp = gui.getParamData();
        BeanParamData[] param = {paramTemp[1], paramTemp[2], paramTemp[3], paramTemp[4], paramTemp[5]};
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);

        if (needsMaskUpdate) {
            // The short is sign-extended to int before masking, so a stored -1 becomes 0xFFFFFFFF
            // and then 0x0FFFFFFF after the 28-bit mask.
            int mask = cvm[offset + 8];
            mask = mask & 0xfffffff;
            gui.updatexMask(mask);
        }
    }

    @Override
    public ArrayList GenerateDocTxt() {
        return gui.getDocText();
    }

    /**
     * Created in the constructor, this object supplies the parameter data for generation and
     * decoding as well as the documentation text.
     */
    private WaitInputMaskGUI gui;
}
