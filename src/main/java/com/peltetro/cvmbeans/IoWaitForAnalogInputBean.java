/*
 * Generates and decodes a CVM assembly routine that repeatedly reads an analog input pin and
 * compares the reading with a threshold. It returns success once the comparison holds, or handles
 * a time out when one is configured. Each instance emits its own parameter block, a bean ID word
 * and a short entry stub that points H2 at that block. Only the first instance also emits the
 * shared class routine that every other stub jumps to, so that routine relies on H2 having been
 * set by the calling stub. The GUI object supplies the parameter array that generation reads and
 * decoding fills, and it also supplies the documentation text.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IoWaitForAnalogInputBean
        extends CvmBean
{


    /**
     * Created in the constructor; GenerateAsm, DecodeCVM and GenerateDocTxt all obtain their
     * parameter data or text from it.
     */
    IoWaitforAnalogInputGUI gui;

    /**
     * Public constructor
     */
    public IoWaitForAnalogInputBean()
    {
        // The superclass receives the current ID, while ID_VERSION_001 is only reported through
        // getOldIDs and checked when decoding.
        super(ID_VERSION_002);
        guiName = "IO Wait For Analog Input";
        category = 2;
        // The GUI is given this bean and must exist before it is stored as guiComponent on the
        // next line.
        gui = new IoWaitforAnalogInputGUI(this);
        guiComponent = gui;
        // This overrides CvmBean's default of 5, so every constructed instance uses 4.
        downloadedDataEventType = 4;
    }


    public int getVersion()
    {
        return 4;
    }

    /**
     * getOldIDs
     *
     * @return short[]
     */
    public short[] getOldIDs()
    {
        // Lists the single older ID, the same value DecodeCVM tests to apply the rev1 conversion.
        return new short[]
                {
                ID_VERSION_001
        };
    }


    public final static short ID_VERSION_002 = 0x4b;
    public final static short ID_VERSION_001 = 0x45;

    public List GenerateAsm()
    {
        //------------------------------------------------
        // Generate assembly for one instance of the class
        //------------------------------------------------
        BeanParamData[] param = gui.getParamData();
        // The per-instance label names both this instance's parameter block (label_Params) and its
        // entry point, so every instance has distinct labels.
        String label = GetObjectEntry();

        ArrayList code = new ArrayList();
        code.addAll(Arrays.asList(new String[]
                                         {
                                         "\t#-----------------------------------------------",
                                         "\t# IO wait for analog input pin.",
                                         "\t#",
                                         "\t# The following word holds parameters: ",
                                         "\t#   xxxxxxxxxxxxxxxx  16 bit word for cconfiguration",
                                         "\t#   ------------++++ output number, first 6 bank A next 6 bank b",
                                         "\t#   -----------+**** if set use time out, else no time out",
                                         "\t#   ----------+***** if set jump to sequence on time out else, go to error on time out",
                                         "\t#   ---------+****** if set use less then else use greater",
                                         "\t#   +++++-----****** Sequence number to use",
                                         "\t#  32 bit word for input value",
                                         "\t#  32 bit word for time out value",
                                         "\t#  xxxxxxxxxxxxxxxx lastly a 16 bit word",
                                         "\t#  --------++++++++ 8 bits for sequence step number ",
                                         "\t#  ++++++++--------  8 bits reserved ",
                                         "\t# Next comes the bean ID followed by the entry point",
                                         "\t#-----------------------------------------------",
                                         label + "_Params:"
        }));
        // The block follows label_Params directly, which lets the entry stub load its address into
        // H2 by label.
        code.addAll(CvmBeanUtils.BuildParamBlock(label, param));
        // The stub puts the address of this instance's parameter block in H2 before the shared
        // routine runs, because the routine reads every parameter through H2.
        code.addAll(Arrays.asList(new String[]
                                         {
                                         "",
                                         "\t# Bean ID code",
                                         "\t.word " + getID(),
                                         "",
                                         DebugMsg("Start of IOM wait for Analog input bean"),
                                         label + ":",
                                         "\t# Point L1 to the beginning of the parameter block",
                                         "\tmove " + label + "_Params, H2"

        }));

        // ok what we need to do here is figure out if this is the first instance of the bean,
        // if it's not the following code can be replace with a simple jump to where the first instance is
        // hooked up.

        if (!isFirstInstance())
        {
            // Later instances reuse the routine already emitted by the first instance and only
            // contribute their own parameter block and stub.
            code.add("\tjump " + GetClassLabel());
        }
        else
        {
            // The routine builds a request word in L1 from the low four bits of the configuration
            // word shifted left by 8 and ORed with 0x41, so pin 3 gives 0x341. It saves the start
            // time in R3 and loads L6 (configuration), R4 (input value, shifted left 16), R5 (time
            // out) and H6 (last word). Each value is read through two indirections, so the block
            // holds addresses. After this setup H2 is used only as scratch.
            String classLabel = GetClassLabel();
            // Placed right after sys 12, so a read that sets lt leaves through the error exit with
            // FL = 2. Otherwise the value is read back from 0xc000 into R2. With bit 6 (64) of L6
            // clear, success needs leq; with it set, geq. On failure, bit 4 (16) chooses between
            // rereading at once and comparing the elapsed time (Get 5 minus R3) with R5, exiting
            // on gt. On time out, a clear bit 5 (32) returns the error.
            String returnError = "\tjump " + classLabel + "_ReturnError, lt";

            //-----------------------------------------------------
            // Bean starts here
            //-----------------------------------------------------
            code.addAll(Arrays.asList(new String[]
                                             {
                                             classLabel + ":",
                                             DebugClass("Setting up Get Analog input"),
                                             "\t# Load the bank and Input number into L1",
                                             "\tmove *H2, H1",
                                             "\tmove *H1, L1",
                                             "\tmove " + 0xf + ", H1",
                                             "\tand H1, L1",
                                             "\tmove " + (0x40 + 0x1) + ", H1",
                                             "\tlshift 8, L1",
                                             "\tor H1, L1",
                                             "\t#-----------------------------------------------",
                                             "\t# save the start sys time to R3",
                                             "\t#-----------------------------------------------",
                                             "\tGet 5, R3",
                                             "\tmove *H2, L6",
                                             "\tmove *L6, L6",
                                             "\tmove *H2(1), L4",
                                             "\tmove *L4, R4",
                                             "\tashift 16,R4",
                                             "\tmove *H2(2), L5",
                                             "\tmove *L5, R5",
                                             "\tmove *H2(3), H6",
                                             "\tmove *H6, H6",
                                             classLabel + "_ReadInput:",
                                             DebugClass("Read input"),
                                             "\tmove 0xc000, L0",
                                             "\tmove L1, *L0",
                                             "\tmove 1, H0",
                                             "\tsys 12",
                                             returnError,
                                             "\tmove *L0, R2",
                                             DebugClass("Checking value"),
                                             "\t#-----------------------------------------------",
                                             "\t# check > or < ",
                                             "\t#-----------------------------------------------",
                                             "\tmove " + 64 + ", H1",
                                             "\tand L6, H1",
                                             "\tjump " + classLabel + "_CheckGreterThen, eq",
                                             "\tcmp R2, R4",
                                             "\tjump " + classLabel + "_Done, geq",
                                             "\tjump " + classLabel + "_CheckTO",
                                             classLabel + "_CheckGreterThen:",
                                             "\tcmp R2, R4",
                                             "\tjump " + classLabel + "_Done, leq",
                                             classLabel + "_CheckTO:",
                                             DebugClass("Checking if using time out"),
                                             "\t#-----------------------------------------------",
                                             "\t# if time out is used jump to loop .",
                                             "\t#-----------------------------------------------",
                                             "\tmove " + CvmAsm.toHex(16, 4) + ", L2",
                                             "\tand L6, L2",
                                             "\tmove 0, H2",
                                             "\tcmp H2, L2",
                                             "\tjump " + classLabel + "_timeOut, neq",
                                             "\tjump " + classLabel + "_ReadInput",
                                             classLabel + "_timeOut:",
                                             DebugClass("Checking if timed out"),
                                             "\t#-----------------------------------------------",
                                             "\t# Delay for the number of milliseconds specified ",
                                             "\t# in the R5 parameter",
                                             "\t# the start sys time is located in R3",
                                             "\t#-----------------------------------------------",
                                             "\tGet 5, R2",
                                             "\tsub R3, R2",
                                             "\tcmp R5, R2",
                                             "\tjump " + classLabel + "_timeOutExit, gt",
                                             "\tjump " + classLabel + "_ReadInput",
                                             classLabel + "_Done:",
                                             DebugClass("Returning success"),
                                             "\tmove 0x0, FL",
                                             "\tret",
                                             classLabel + "_timeOutExit:",
                                             DebugClass("Timed out"),
                                             "",
                                             "\t#-----------------------------------------------",
                                             "\t# Set the error flag for time out and return",
                                             "\t#-----------------------------------------------",
                                             "\tmove " + CvmAsm.toHex(32, 4) + ", L2",
                                             "\tand  L6, L2",
                                             "\tjump " + classLabel + "_ReturnError, eq",
                                             DebugClass("Time out go to sequence"),
                                             "\tmove " + CvmAsm.toHex( -32703, 4) + ", H1",
                                             "\tlshift -11, L6",
                                             "\tmove 0x8000, H2",
                                             "\tor L6, H2",
                                             "\tmove H2, *H1",
                                             "\tmove " + CvmAsm.toHex( -32702, 4) + ", H1",
                                             "\tmove H6, *H1",
                                             "\tmove 0x0, FL",
                                             "\tret",
                                             classLabel + "_ReturnError:",
                                             DebugClass("Returning error"),
                                             "\tmove 0x2, FL",
                                             "\tret",
                                             ""
            }));

        }
        // When bit 5 is set, 0x8000 ORed with the sequence number (bits 11 to 15, so 0x1832 gives
        // 3 and then 0x8003) and the H6 word are stored at two fixed addresses, and FL = 0 is
        // returned. The blank line keeps each instance's output separate from the next.
        code.add("");
        return code;
    }


    /**
     * DecodeCVM
     *
     * @param cvm short[]
     * @param offset int
     * @throws DecodeError
     */
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError
    {
        // rev1 needs to have the settings in the 'amplifier value' modified to reflect the change to
        // 32-bits
        boolean isRev1 = false;
        // The word at offset is the bean ID, and only the older ID marks data that needs the
        // 32-bit conversion below.
        if (cvm[offset] == ID_VERSION_001)
            isRev1 = true;

        // Decoding starts ten words before the ID, matching the generated layout in which the
        // parameter block directly precedes the ID word.
        offset -= 10;
        BeanParamData[] param = gui.getParamData();
        // Fills the same parameter objects that GenerateAsm reads from the GUI.
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);

        // for rev1 we need to shift the setting up by 16-bits
        if (isRev1)
        {
            // Rev1 data holds this value sixteen bits higher, so 0x00320000 becomes 0x32 (50). The
            // >> operator keeps the sign, so -65536 becomes -1.
            int x = param[1].getAmpValueInt();
            x = x >> 16;
            param[1].setAmplifierValue(x);
        }

    }

    public ArrayList GenerateDocTxt()
    {
        // Delegates to the GUI, which supplies the documentation lines.
        return gui.getDocText();
    }

}
