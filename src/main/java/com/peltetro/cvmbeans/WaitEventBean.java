/*
 * Generates assembly for a wait-for-event step and restores that step's settings from compiled
 * word data. GenerateAsm reads the event mask, logic, timeout config and axis number from the
 * attached WaitEventGUI. It emits a parameter block, the bean ID and an entry stub that points L0
 * at the block. Only the first instance also emits the shared routine that every instance jumps
 * into. DecodeCVM and DecodeCVM_001 work the other way: they read the words stored before the bean
 * ID and push them back into the same GUI, so GenerateAsm emits whatever was last decoded or
 * edited.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaitEventBean extends CvmBean {

    /**
     * The bean is constructed with 0x18; 0x04 is returned by getOldIDs, and when DecodeCVM sees
     * it, it falls back to the six-word layout of DecodeCVM_001.
     */
    public static final short ID_VERSION_001 = 0x04;
    public static final short ID_VERSION_002 = 0x18;
    /**
     * Per-axis bits that the generated _getEventStatus ORs into the base status address 0xa0:
     * entry 1 gives 0xa0|0x2000 = 8352 and entry 2 gives 0xa0|0x4000 = 16544, index-matched with
     * AxisLabelArray.
     */
    private short[] bitMaskArray;
    /**
     * Label prefixes for the per-axis status reads, prepended to the class label; entry 1 pairs
     * with mask 0x2000 and entry 2 with 0x4000.
     */
    private String[] AxisLabelArray;
    private WaitEventGUI gui;

    public WaitEventBean() {
        super(ID_VERSION_002);
        bitMaskArray = new short[]{0x0000, 0x2000, 0x4000};
        AxisLabelArray = new String[]{"", "Axis_B", "Axis_C"};
        guiName = "Wait For Event";
        this.category = 2;
        this.gui = new WaitEventGUI(this);
        guiComponent = this.gui;
    }

    public int getVersion() {
        return 203;
    }

    public short[] getOldIDs() {
        return new short[]{ID_VERSION_001};
    }

    /**
     * Builds the lines in order: parameter block, changeable parameter block, bean ID word and
     * entry stub, and, for the first instance only, the shared routine ending in _getEventStatus.
     * Every value is read from the GUI at call time.
     */
    public List GenerateAsm() {
        int bitMask = gui.getEventBitMask();
        short logic = gui.getEventLogic();
        int useTimeOut = gui.getUseTimeoutConfig();
        // The axis number shares the config word, which the generated _getEventStatus masks with
        // 0xe000, so the axis must arrive in bits 13-15 as the header text lays out.
        useTimeOut |= gui.getAxisNum();
        short NumberOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

        //CHANGEABLE PARAMETERS
        BeanParamData[] params = gui.getParamData();
        // Only the fourth GUI parameter, the one whose register DecodeCVM sets from the time-out
        // word, goes to BuildParamBlock; the routine reaches it through the pointer at *L0(4) and
        // loads the time-out into R3.
        BeanParamData[] New = new BeanParamData[1];
        New[0] = params[3];

        params = New;
        //GET THE ENTRY LABEL
        String entry = GetObjectEntry();
        //list holds the generated assembly lines

        List list = new ArrayList();
        //ARRAY HOLDS THE ASSEMBLY LINES THAT WILL BE ADDED TO LIST
        String[] array = {"\t#-----------------------------------------------",
                "\t# Wait Event.  This starts with a 32-bit",
                "\t# parameter which selects the events to be monitored.",

                "\t#",
                "\t# Followed by 16 bit parameter for the logic to be applied. ",
                "\t# ..............++ first 2 bits used for logic type",
                "\t# ++++++++......-- bits 15 - 8 for step number",
                "\t# --------++++++-- bits 2 - 7 reserved for future use",
                "\t#",
                "\t# Next a 16 bit parameter for config ",
                "\t# ...............+ bit set if using time out",
                "\t#  ..............+-second bit if selected use sequence on error",
                "\t# ...+++++........ bit 8 - 12 for selecting sequence",
                "\t# +++............. bits 13- 15 used to select axis number",
                "\t#  last a 32 bit parameter timout value",
                "\t#  which is the delay time in milliseconds.",
                "\t#",
                "\t# Next comes the bean ID followed by the entry point",
                "\t#-----------------------------------------------",
                entry + "_Params:",
                "\t.long " + bitMask,
                "\t.word " + logic,
                "\t.word " + CvmAsm.toHex(useTimeOut,
                                         4)
        };

        //add the array to the list
        list.addAll(Arrays.asList(array));

        //ADD THE CHANGEABLE PARAMETER BLOCK to the list
        list.addAll(CvmBeanUtils.BuildParamBlock(entry, params));
        // Each instance's entry only points L0 at its own _Params block, which is how one shared
        // routine serves every instance.
        array = new String[]{"",
                "\t# Bean ID code",
                "\t.word " + getID(),
                "",
                DebugMsg("Start of wait event bean"),
                "\t# Entry point for this object",
                entry + ":",
                "\t# Point L0 to the beginning of the parameter block",
                "\tmove " + entry + "_Params" + ", L0"
        };

        //Add the array to the list
        list.addAll(Arrays.asList(array));
        //Now check if this is the first instance of this class in the program

        //if NOT then just jump to the entry of the class
        String classLabel;
        String loadedEventType;

        // Later instances jump straight into the routine the first instance emitted, with L0
        // already set.
        if (!isFirstInstance()) {
            array = new String[]{"\tjump " + GetClassLabel(),
                    ""
            };
            list.addAll(Arrays.asList(array));
        }
        //other wise write the class entry point
        else {
            // Its _timeOut returns at once when config bit 0 is clear. Otherwise, once the time
            // since R6 passes R3, it subtracts 2 from H14 to pop the pending call. If config bit 1
            // is set, it writes config shifted by -8 with 0x8000 set to BEAN_CONDITIONAL_REGISTER,
            // writes logic shifted by -8 to BEAN_STEP_NUMBER_REGISTER, and clears FL. If bit 1 is
            // clear, it returns with FL set to 0x2.
            classLabel = GetClassLabel();
            // The same conditional jump follows each parameter load, sending an lt result to
            // _ReturnError, which sets FL to 0x2 and returns.
            loadedEventType = "\tjump " + classLabel + "_ReturnError, lt";
            // The routine loads the mask into R1, logic into L2 and config into H2, saves system
            // time from Get 183 in R6, and picks a loop from L2 & 3: 1 is Or (any bit set), 2 Nand
            // (all clear), 3 Nor (not all set), and anything else And (all set). Each loop masks
            // the _getEventStatus result in R4 with R1 and calls _timeOut between tries. For
            // example, logic 0x0501 gives 0x0501 & 3 = 1, the Or loop, with step number 5 in bits
            // 8-15.
            array = new String[]{classLabel + ":",

                    "\t# Load the event into R1",
                    "\tmove *L0, R1",
                    loadedEventType,

                    "\t# Load the eventType into ",
                    "\tmove *L0(2), L2",
                    loadedEventType,

                    "\t# Load the usetimout into ",
                    "\tmove *L0(3), H2",
                    loadedEventType,

                    "\t# Load the timout valinto r3",
                    "\tmove *L0(4), H0",
                    "\tmove *H0, R3",
                    loadedEventType,

                    "",
                    "\t#-----------------------------------------------",
                    "\t# save the start sys time",
                    "\t#-----------------------------------------------",
                    "\tGet 183, R6", //SYS_TIME MEMORY LOCATION IN R6

                    "\t#-----------------------------------------------",
                    "\t# Get the logic to be performed ",
                    "\t#-----------------------------------------------",

                    DebugClass("Wait for event"),
                    "\tmove 3, L5",
                    "\tand L2, L5",
                    "\tmove 1, L4",
                    "\tcmp L4, L5",
                    "\tjump " + classLabel + "_OrOp, eq",

                    "\tmove 2, L4",
                    "\tcmp L4, L5",
                    "\tjump " + classLabel + "_NandOp, eq",

                    "\tmove 3, L4",
                    "\tcmp L4, L5",
                    "\tjump " + classLabel + "_NorOp, eq",

                    "\t#-----------------------------------------------",
                    "\t# If none of the above must be AndOp ",
                    "\t#-----------------------------------------------",
                    classLabel + "_AndOp:",

                    "\t#-----------------------------------------------",
                    "\t# Get the amplifier current event status, perform and.",
                    "\t# If all bits set go to done. Else check if time out.",
                    "\t# Else loop back.",
                    "\t#-----------------------------------------------",

                    "\tcall " + "" + classLabel + "_getEventStatus",
                    "\tAnd R1, R4",
                    "\tcmp R4, R1",
                    "\tjump " + classLabel + "_Done, eq",

                    "\tcall " + classLabel + "_timeOut",

                    "\tjump " + classLabel + "_AndOp",
                    classLabel + "_OrOp:",

                    "\t#-----------------------------------------------",
                    "\t# If any bits set go to done.",
                    "\t#-----------------------------------------------",

                    "\tcall " + "" + classLabel + "_getEventStatus",
                    "\tAnd R1, R4",
                    "\tjump " + classLabel +
                    "_Done, neq",
                    "\tcall " + classLabel + "_timeOut",
                    "\tjump " + classLabel +
                    "_OrOp",
                    classLabel + "_NandOp:",

                    "\t#-----------------------------------------------",
                    "\t# If all bits clear go to done.",
                    "\t#-----------------------------------------------",

                    "\tcall " + "" + classLabel + "_getEventStatus",
                    "\tAnd R1, R4",
                    "\tjump " + classLabel + "_Done, eq",
                    "\tcall " + classLabel + "_timeOut",
                    "\tjump " + classLabel +
                    "_NandOp",

                    GetClassLabel() + "_NorOp:",

                    "\t#-----------------------------------------------",
                    "\t# If any bits clear go to done.",
                    "\t#-----------------------------------------------",

                    "\tcall " + "" + classLabel + "_getEventStatus",
                    "\tAnd R1, R4",
                    "\tcmp R4, R1",
                    "\tjump " + classLabel +
                    "_Done, neq",
                    "\tcall " + classLabel + "_timeOut",
                    "\tjump " + classLabel +
                    "_NorOp",
                    classLabel + "_Done:",

                    "\t#-----------------------------------------------",
                    "\t# Delay finished.  Clear the negative flag before",
                    "\t# returning so an error isn't indicated.",
                    "\t#-----------------------------------------------",
                    "\txor L0, L0",

                    DebugClass("Returning sucess"),
                    "\tret",
                    classLabel + "_ReturnError:",
                    DebugClass("Returning an error"),
                    "\tmove 0x2, FL",
                    "\tret",
                    classLabel + "_timeOut:",

                    "\t#-----------------------------------------------",
                    "\t# if time out is not used just return.",
                    "\t#-----------------------------------------------",
                    "\tmove 0, L4",
                    "\tmove " +
                    CvmAsm.toHex(1, 4) + ", H4",
                    "\tand H2, H4",
                    "\tcmp L4, H4",
                    "\tret eq",

                    "\t#-----------------------------------------------",
                    "\t# Delay for the number of milliseconds specified ",
                    "\t# in the R3 parameter",
                    "\t# the start sys time is located in R6",
                    "\t#-----------------------------------------------",

                    "\tGet 183, R5",
                    "\tsub R6, R5",
                    "\tcmp R3, R5",
                    "\tjump " + classLabel + "_timeOutExit, gt",
                    "",

                    "\t#-----------------------------------------------",
                    "\t# Go back and check conditions",
                    "\t#-----------------------------------------------",

                    "\tret",
                    classLabel + "_timeOutExit:",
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
                    DebugClass("Timed out."),

                    "\tmove 0x0002, H4",
                    "\tmove 0x0002, L4",

                    "\tand H2, L4",
                    "\tcmp L4, H4",
                    "\tjump " + classLabel + "_waitTOOld, neq",
                    DebugClass("Time out go to sequence"),

                    "\tmove " +
                    CvmAsm.toHex(BEAN_CONDITIONAL_REGISTER, 4) + ", H1",
                    "\tlshift -8, H2",
                    "\tmove 0x8000, H3",
                    "\tor H2, H3",
                    "\tmove H3, *H1",
                    "\tmove " +
                    CvmAsm.toHex(BEAN_STEP_NUMBER_REGISTER, 4) + ", H1",
                    "\tlshift -8, L2",
                    "\tmove L2, *H1",
                    "\tmove 0x0, FL",

                    "\tret",

                    DebugClass("Timed out returning error."),

                    classLabel + "_waitTOOld:",
                    "\tmove 0x2, FL",
                    "\tret",

                    classLabel + "_getEventStatus:",
            };
            //add the array to the list
            list.addAll(Arrays.asList(array));

            // On multi-axis hardware, the config's axis field (masked by 0xe000) equal to 0x2000
            // takes the eq branch to the Axis_B read at 8352, and the gt branch leads to the
            // Axis_C read at 16544. Any other value falls through to address 160. The 0x2000 is
            // concatenated as an int, so it is emitted in decimal as 8192.
            if (NumberOfAxis > 1) {

                //only update if multi axis
                array = new String[]{"\tmove " +
                        CvmAsm.toHex((short) 0xe000, 4) + ", H4",
                        "\tand H2, H4",
                        "\tmove " +
                        0x2000 + ", L4",
                        "\tcmp L4, H4",
                        "\tjump " +
                        AxisLabelArray[2] + classLabel + ", gt",
                        "\tjump " +
                        AxisLabelArray[1] + classLabel + ", eq",
                        "\tGet 160, R4",
                        "\tret",
                        AxisLabelArray[2] + classLabel + ":",
                        "\tGet " +
                        (0xa0 | bitMaskArray[2]) + ", R4",
                        "\tret",
                        AxisLabelArray[1] + classLabel + ":",
                        "\tGet " +
                        (0xa0 | bitMaskArray[1]) + ", R4",
                        "\tret"
                };
                list.addAll(Arrays.asList(array));
            }
            else {
                // Single-axis hardware always reads status from address 160, whatever the axis
                // bits hold.
                list.add("\tGet 160, R4");
                list.add("\tret");
            }
        }

        return list;
    }


    /**
     * Here offset points at the bean ID, and the seven words before it hold the mask (two words),
     * logic, config, a register-flag word and the time-out (two words). An ID of 0x04 is passed to
     * DecodeCVM_001 instead.
     */
    public void DecodeCVM(short[] data, int offset) throws DecodeError {
        //CALL THE METHOD FOR DECODING THE VERSION
        if (data[offset] == ID_VERSION_001) {
            DecodeCVM_001(data, offset);
            return;
        }

        //BACK OFFSET UP TO THE START OF THE PARAMETERS
        offset -= 7;

        //READ THE RAW PARAMETER WORDS
        int waitEventBitMask = BuildInt(data[offset++],
                                        data[offset++]);
        short waitEventLogic = data[offset++];
        short waitEventUseTimeout = data[offset++];
        // The time-out is read from offset+1 and offset+2 without advancing, which leaves
        // data[offset] as the flag word tested below. With the ID at index 10: mask 3-4, logic 5,
        // config 6, flag 7, time-out 8-9.
        int waitEventTimeOut = BuildInt(data[offset + 1],
                                        data[offset + 2]);
        int vectorNum;
        //PASS THE DECODED VALUES TO THE GUI
        gui.setEventBitMask(waitEventBitMask);
        gui.setEventLogic(waitEventLogic);
        gui.setUseTimeout(waitEventUseTimeout);
        // The whole config word goes to both setUseTimeout and setAxisNum, mirroring GenerateAsm,
        // which merges both into one word.
        gui.setAxisNum(waitEventUseTimeout);

        BeanParamData[] params = gui.getParamData();
        //HIGH BIT SET MEANS THE TIME OUT COMES FROM A REGISTER
        if ((data[offset] & 0x8000) == 0x8000) {
            // The register number comes from the flag word halved and masked to five bits. For
            // example, 0x8006 is -32762 as a short, / 2 gives -16381, and -16381 & 0x1f = 3.
            vectorNum = 0x1f & (data[offset] / 2);
            params[3].setRegister(vectorNum);
        }
        else {
            // Otherwise the two stored words are the time-out itself, and the parameter gets -1
            // instead of a register number.
            gui.setTimeoutValue(waitEventTimeOut);
            params[3].setRegister( -1);
        }

    }

    /**
     * The older layout has six words before the ID: mask (two words), logic, config and time-out
     * (two words), with no flag word. The time-out is therefore always a literal, and the axis
     * number and parameter register stay as the GUI already had them.
     */
    public void DecodeCVM_001(short[] data, int offset) throws DecodeError {
        //SINCE THIS IS THE OLD ONE SO BACK OFFSET UP BY id size plus paramsize
        offset -= 6;

        //READ THE RAW PARAMETER WORDS
        int waitEventBitMask = BuildInt(data[offset++],
                                        data[offset++]);
        short waitEventLogic = data[offset++];
        short waitEventUseTimeout = data[offset++];
        int waitEventTimeOut = BuildInt(data[offset++],
                                        data[offset++]);

        //PASS THE DECODED VALUES TO THE GUI
        gui.setEventBitMask(waitEventBitMask);
        gui.setEventLogic(waitEventLogic);
        gui.setUseTimeout(waitEventUseTimeout);
        gui.setTimeoutValue(waitEventTimeOut);

    }
}
