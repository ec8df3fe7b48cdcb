/*
 * Generates CVM assembly that configures one or more amplifier axes for digital position input,
 * and decodes stored parameter blocks from three layouts back into the editing GUI. Each bean
 * instance emits its own parameter block, its ID word and a short entry stub that points L1 at
 * that block. The first instance also emits shared class code: it dispatches on the axis field of
 * the block, then runs one per-axis routine that checks status, writes the pulse settings and sets
 * the operating state. The shared code walks L1 through the parameter pointers in the order
 * BuildParamBlock lays them out, so the two must agree. All instances reach the shared code by
 * jumping to the class label.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bean that configures an axis for digital position (pulse) input mode.
 * <p>
 * The generated code writes the pulse mode config and scaling parameters to the
 * amplifier and puts the amplifier into servo (23) or stepper (33) mode if it
 * isn't already in one of those states.
 */
public class DigitalPositionModeBean extends CvmBean 
{
    /**
     * Holds the parameter values; both GenerateAsm and the decode methods read or fill its
     * parameter arrays, so it must exist before either runs.
     */
    private DigitalPosModeGui   gui;

    /**
     * Constant indicating the object ID for version 1
     */
    public static final short   ID_VERSION_001 = 15;

    /**
     * Constant indicating the object ID for version 2
     */
    public static final short   ID_VERSION_002 = 49;

    /**
     * Constant indicating the object ID for version 3
     */
    public static final short   ID_VERSION_003 = 82;

    /**
     * Default Constructor
     */
    public DigitalPositionModeBean()
    {
        // New beans always carry the version 3 ID, so the plain DecodeCVM path assumes the version
        // 3 block layout.
        super(ID_VERSION_003);
        guiName      = "Digital Position Mode";
        category     = 5;
        gui          = new DigitalPosModeGui(this);
        guiComponent = gui;
    }

    @Override
    public short[] getOldIDs()
    {
        // These earlier IDs are the ones DecodeCVM sends to the older decoders.
        return new short[] {ID_VERSION_001, ID_VERSION_002};
    }

    @Override
    public int getVersion()
    {
        return 302;
    }

    @Override
    public List GenerateAsm()
    {
        BeanParamData[]   gitem;
        String            myOID;
        List<String>      asmList;
        short             numOFAxis;

        gitem     = gui.getParamData();
        // The axis count controls both which dispatch code is emitted and how many per-axis blocks
        // the loop writes; with one axis no dispatch is emitted at all.
        numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        myOID     = GetObjectEntry();

        asmList  = new ArrayList<String>();
        asmList.addAll(Arrays.asList(
        "\t#-----------------------------------------------",
        "\t# Pulse Mode Bean - Set up Digital Position Input Mode",
        "\t# First a 16 bit parameter for config for now just axis number",
        "\t# next a 16 bit parameter for configuring PWM Control Input type",
        "\t# Next a 32 bit parametes setting input/output scaling",
        "\t# Next a 32 bit parametes setting Trajectory velocity",
        "\t# Next a 32 bit parametes setting Trajectory Accel",
        "\t# Next a 32 bit parametes setting Trajectory Decel",
        "\t# Next a 16 bit parametes setting Input scaling",
        "\t# Next a 16 bit parametes setting Output scaling",
        "\t#",
        "\t# This is followed by a series of CVM addresses.  Each",
        "\t# of these points to one of config parameters which may",
        "\t# reside in either data memory (a so-called register parameter)",
        "\t# or in program memory (constant parameters).",
        "\t#",
        "\t# Last comes the bean ID followed by the entry point",
        "\t#-----------------------------------------------",
        myOID + "_Params:"
                      ));

        // The parameter words are emitted immediately before the ID word, which is why the
        // decoders find the block start by subtracting a fixed word count from the ID's offset.
        asmList.addAll(CvmBeanUtils.BuildParamBlock(myOID, gitem));
        asmList.addAll(Arrays.asList( 
        "\t.word " + getID(),
        "",
        DebugMsg("Start of Pulse Mode bean"),
        "\t# Entry point for this object",
        myOID + ":",
        "\t# Point L1 to the beginning of the parameter block",
        "\tmove "+myOID+"_Params, L1"
                     ));

        // Later instances only set L1 and jump into the shared code, so the class code exists once
        // in the output; L1 must be set first because the shared code reads every parameter
        // through it.
        if (!isFirstInstance()) {
            asmList.add("\tjump "+GetClassLabel());
        } else {
            String classLabel = GetClassLabel();
            asmList.add(classLabel+":");

            // Built once and reused after every get and set below, so any failure branches to the
            // common error return.
            String  checkError = "\tjump "+classLabel+"_ReturnError, lt";

            // Word 8 of the block is the axis field, the same word DecodeCVM reads into the GUI.
            // ANDing with -8192 clears the low 13 bits, leaving only the top three. A masked value
            // equal to 24576 branches to axis label 3. Otherwise the value is compared with 8192:
            // the gt branch goes to axis 2 and eq goes to axis 1. Any value that takes none of
            // these branches falls straight into the axis 0 block.
            if (numOFAxis > 3) {
                /*
                 * Jump to the code for the axis selected in the parameter block.
                 */
                asmList.addAll(Arrays.asList(
                "\tmove *L1(8), L2",
                 "\tmove "+CvmAsm.toHex(-8192)+", H2",
                 "\tand  H2, L2",
                 "\tmove 24576, H2",
                 "\tcmp H2, L2",
                 "\tjump "+HardwareInfo.AxisLabelArray[3]+classLabel+", eq",
                 "\tmove 8192, H2",
                 "\tcmp H2, L2",
                 "\tjump "+HardwareInfo.AxisLabelArray[2]+classLabel+", gt",
                 "\tjump "+HardwareInfo.AxisLabelArray[1]+classLabel+", eq"
                 ));
            } else if (numOFAxis > 1) {
                // Same masking as the four-axis case, with the 24576 test left out because there
                // is no axis 3.
                asmList.addAll(Arrays.asList(
                "\tmove *L1(8), L2",
                "\tmove "+CvmAsm.toHex(-8192)+", H2",
                "\tand  H2, L2",
                "\tmove 8192, H2",
                "\tcmp H2, L2"
                ));
                // With exactly three axes a greater-than result selects axis 2. With two axes only
                // the equal case can branch, so every other value runs axis 0.
                if (numOFAxis > 2) {
                    asmList.addAll(Arrays.asList(
                    "\tjump "+HardwareInfo.AxisLabelArray[2]+classLabel+", gt",
                    "\tjump "+HardwareInfo.AxisLabelArray[1]+classLabel+", eq"
                    ));
                } else {
                    // On a two-axis unit, masked 8192 selects axis 1 and every other value,
                    // including 16384, runs axis 0.
                    asmList.add("\tjump "+HardwareInfo.AxisLabelArray[1]+classLabel+", eq");
                }
            }

            /*
             * setup the operating state for each axis
             */
            for(int axis=0;axis<numOFAxis;axis++) {
                // myOID is reused here as a per-axis prefix, so the _StateOK and _SetState labels
                // stay unique across the axis blocks.
                myOID = HardwareInfo.AxisLabelArray[axis]+GetClassLabel();
                // Axis 0 gets no label because it directly follows the dispatch code; every other
                // axis is reached only through its label.
                if (axis > 0) {
                    asmList.add(myOID+":");
                }

                // Each pointer fetched with *L1++ advances one step, so the order of these fetches
                // must match the parameter block order. In the config merge, for example, a
                // current value of 0xC123 and a configured 0x0005 give 0xC005 as the word written
                // back.
                String[] amplifierBlock = {
                DebugClass("Checking amplifier status mode "+HardwareInfo.AxisLabelArray[axis]),
                "\t#----------------------------------------------------------------",
                "\t# Make sure the amplifier is enabled and phase initialized.",
                "\t# And no error bits. If not I'll return failure",
                "\t#----------------------------------------------------------------",
                "\tGet "+(HardwareInfo.bitMaskArray[axis] | 0xa0)+", R2",
                "\tmove 0x2044087F, R3",
                "\tand R2, R3",
                "\tjump "+classLabel+"_ReturnError, neq",

                DebugClass("Setting pulse mode config parameters."),
                "\t#----------------------------------------------------------------",
                "\t# Set the pulse mode config and scaling to amp. ",
                "\t#----------------------------------------------------------------",
                "\tmove *L1++, H1",              //Skip the axis number pointer.
                "\tmove *L1++, H1",              //Get the pointer to the pulse mode config.
                "\tmove *H1, L3",                //Get the value of the config parameter.

                "\tget "+(HardwareInfo.bitMaskArray[axis] | 0xa8)+", H3",
                checkError,

                "\tmove 49152, H2",              //Keep only the top two bits of the current value
                "\tand H2, H3",                  //and merge in the configured bits.
                "\tor H3, L3",

                "\tset "+(HardwareInfo.bitMaskArray[axis] | 0xa8)+", L3",
                checkError,

                "\tmove *L1++, H1",
                "\tmove *H1++, R2",
                "\tmove *L1++, H1",
                "\tmove *H1, R2",
                "\tset "+(HardwareInfo.bitMaskArray[axis] | 0xcb)+", R2",
                checkError,

                "\tmove *L1++, H1",
                "\tmove *H1, R2",
                "\tset "+(HardwareInfo.bitMaskArray[axis] | 0xcc)+", R2",
                checkError,

                "\tmove *L1++, H1",
                "\tmove *H1, R2",
                "\tset "+(HardwareInfo.bitMaskArray[axis] | 0xcd)+", R2",
                checkError,

                "\tmove *L1++, H1",
                "\tmove *H1++, L2",

                "\tmove *L1++, H1",
                "\tmove *H1++, H2",

                "\tset "+(HardwareInfo.bitMaskArray[axis] | 0xa9)+", R2",
                checkError,


                DebugClass("Setting amplifier operating mode "+HardwareInfo.AxisLabelArray[axis]),
                "\t#----------------------------------------------------------------",
                "\t# Set the amplifier state to either 23 (servo position mode) or ",
                "\t# 33 (stepper mode) if it isn't already one of those.",
                "\t# We won't change the state if it's already 23 or 33.  If it ",
                "\t# isn't then we will use servo mode if the current state is ",
                "\t# less then 31.  This should give the expected results for all",
                "\t# modes of operation.",
                "\t#----------------------------------------------------------------",
                "\tGet "+(HardwareInfo.bitMaskArray[axis] | 0x24)+", L2",
                checkError,
                "\tmove 23, H2",
                "\tcmp H2, L2",
                "\tjump "+myOID+"_StateOK, eq",
                "\tmove 33, H3",
                "\tcmp H3, L2",
                "\tjump "+myOID+"_StateOK, eq",
                "\tmove 0xc000, L0",
                "\tmove "+(HardwareInfo.bitMaskArray[axis] | 0x1024)+", H0",
                "\tmove H0, *L0",
                "\tmove 1, H0",
                "\tsys 12",
                "\tor H0, H0",
                checkError,

                "\tmove *L0, L2",
                "\tmove 31, H3",
                "\tcmp H3, L2",
                "\tjump "+myOID+"_SetState, lt",
                "\tmove 33, H2",
                myOID+"_SetState:",
                "\tset "+(HardwareInfo.bitMaskArray[axis] | 0x24)+", H2",
                checkError,

                "\t#----------------------------------------------------------------",
                "\t# OK, the state is set.  Now update the move parameters.  If an ",
                "\t# error occurs on any of the parameter sets then I'll just quit. ",
                "\t# Note that on entry to this function the L1 register should point ",
                "\t# to the move parameter block.",
                "\t#----------------------------------------------------------------",
                myOID+"_StateOK:",

                DebugClass("Checking amplifier status mode "+HardwareInfo.AxisLabelArray[axis]),
                "\t#----------------------------------------------------------------",
                "\t# Make sure the amplifier is enabled and phase initialized.",
                "\t# And no error bits. If not I'll return failure",
                "\t#----------------------------------------------------------------",
                "\tGet "+(HardwareInfo.bitMaskArray[axis] | 0xa0)+", R2",
                "\tmove 0x2044087F, R3",
                "\tand R2, R3",
                "\tjump "+classLabel+"_ReturnError, neq",

                "\tjump "+classLabel+"_ReturnSuccess"

                };
               // Each block ends with an unconditional jump to the success return, so control
               // never falls into the next axis label.
               asmList.addAll(Arrays.asList(amplifierBlock));

            }

            // Emitted once after all axis blocks; FL is 0 on success and 2 on error.
            String[] returnBlock = {
            classLabel+"_ReturnSuccess:",
            DebugClass("Returning sucess"),
            "\tmove 0x0, FL",
            "\tret",
            classLabel+"_ReturnError:",
            DebugClass("Returning an error"),
            "\tmove 2, FL",
            "\tret",
            };

            asmList.addAll(Arrays.asList(returnBlock));
        }
        // The trailing empty line separates this bean's output from whatever follows.
        asmList.add("");
        return asmList;
    }

    /**
     * Decode the data block back into the bean parameters
     *
     * @param cvm The data block that corresponds to this CVMBean
     * @param offset The location of this object's ID, which follows its
     *             parameter block
     * @throws com.peltetro.cvmbeans.CvmBean.DecodeError Thrown if unable to decode CVMB file
     */
    @Override
    public void DecodeCVM(short[] cvm, int offset)
            throws CvmBean.DecodeError
    {
        // The word at offset is the object ID, and it selects which block layout to decode.
        if (cvm[offset] == ID_VERSION_001) {
            DecodeCVM_001(cvm,offset);
            return;
        } else if (cvm[offset] == ID_VERSION_002) {
            DecodeCVM_002(cvm,offset);
            return;
        }
        // A version 3 block is 20 words long and ends just before the ID, so subtracting 20 from
        // the ID's offset gives its first word.
        offset -=20;
        BeanParamData[] gitem = gui.getParamData();

        CvmBeanUtils.DecodeParamBlock(cvm, offset, gitem);
        // Word 8 of the block is the same axis field the dispatch code masks, and it is passed to
        // the GUI here.
        gui.setAxisNumber(cvm[offset+8]);
    }


    /**
     * Decode Old version 2 objects
     * 
     * @param cvm The data block that corresponds to this CVMBean
     * @param offset The location of this object's ID, which follows its
     *             parameter block
     * @throws com.peltetro.cvmbeans.CvmBean.DecodeError Thrown if unable to decode CVMB file
     */
    public void DecodeCVM_002(short[] cvm, int offset)
            throws CvmBean.DecodeError
    {
        // A version 2 block is 18 words before the ID and is read into the GUI's revision 2
        // parameter set; the axis number is not read from it.
        offset -=18;
        BeanParamData[] gitem = gui.getRev2ParamData();

        CvmBeanUtils.DecodeParamBlock(cvm, offset, gitem);

    }

    /**
     * Decode Old version 1 objects
     * 
     * @param cvm The data block that corresponds to this CVMBean
     * @param offset The location of this object's ID, which follows its
     *             parameter block
     * @throws com.peltetro.cvmbeans.CvmBean.DecodeError Thrown if unable to decode CVMB file
     */
    public void DecodeCVM_001(short[] cvm, int offset)
            throws CvmBean.DecodeError
    {
        // A version 1 block is 14 words before the ID and fills the older saved parameter set.
        offset -=14;
        BeanParamData[] gitem = gui.getSaveParamOldData();

        CvmBeanUtils.DecodeParamBlock(cvm, offset, gitem);
        // Runs after the old fields are loaded so the GUI recalculates its scaling from them.
        gui.updateScaling();
    }




    @Override
    public ArrayList GenerateDocTxt()
    {
        // Documentation text comes entirely from the GUI's current parameter values.
        return gui.getDocText();
    }
}
