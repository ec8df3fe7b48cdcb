package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CammingBean extends CvmBean {
    /**
     * Older bean IDs, replaced by ID_VERSION_003.  Each old version
     * has its own parameter layout and is decoded separately.
     */
    public static final short ID_VERSION_001 = 0x2b;
    public static final short ID_VERSION_002 = 0x2d;
    public static final short ID_VERSION_003 = 0x57;

    private CammingGui gui;
    /**
     * Constructor - Create the GUI, set gui name
     * and category
     */
    public CammingBean() {
        // New code is written under ID_VERSION_003; the older IDs are only recognised when
        // decoding.
        super(ID_VERSION_003);
        guiName = "Camming";
        category = 5;


        // The GUI is given this bean and also becomes the bean's GUI component. Parameter data is
        // read back from it when generating and decoding.
        gui = new CammingGui(this);
        guiComponent = gui;

    };

    /**
     * Get the version of this bean.
     * @return the version #
     */
    public int getVersion() {
       return 200;
    }

    /**
     * Returns an array if id's of old instances
     */
    public short[] getOldIDs() {
       // These must be the same IDs that DecodeCVM dispatches on, so that files saved with older
       // versions are still recognised.
       return new short[]{
            ID_VERSION_001,
            ID_VERSION_002};
    }

    /**
     * Get the minimum supported firmware version
     * @param hwType the type of hardware this bean is being loaded to
     */
    public int getMinFirmwareVersion(short hwType) {
       // The ARM and Plus checks come first and take precedence. The switch on the amp type is
       // reached only when neither matches, and unlisted types require 0x1e5.
       short hw = AmplifierConstants.getAmpTypeFromHwType(hwType);

       //--------- Do ARM first --------------
       if (AmplifierConstants.isAmpTypeARM(hwType)) {
           return 0;
        }

       //--------- Next AmpType Plus --------------
       if (AmplifierConstants.isAmpTypePlus(hwType)) {
           return 0x75;
        }

        switch (hw) {
            case 3:
            case 4:
            case 35:
                return 0;
                   //--------------------------------
            case 16:
            case 17:
                return 0x75;
                   //--------------------------------
            default:
                return 0x1e5;
        }

    }

    /**
     * This routine generates the ASM code for this cvm bean:
     * the parameter block, the bean ID, the entry point and,
     * for the first instance, the class code shared by all instances.
     */
    public List GenerateAsm()
    {

        BeanParamData[] param = gui.getParamData();
        // With a single axis no dispatch code is emitted and execution goes straight to the axis 0
        // code.
        short numOFAxis    = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        String superLabel  = GetObjectEntry();
        ArrayList code = new ArrayList();

        String [] cammingFunction1 = {
            "\t#-----------------------------------------------",
            "\t# Camming.  This starts with a 16-bit",
            "\t# parameter which set the configures camming.",
            "\t#",
            "\t#",
            "\t# Followed by 2 16 bit parameter for the the offsets. ",
            "\t#",
            "\t# This is followed by a series of CVM addresses.  Each",
            "\t# of these points to one of the camming parameters which may",
            "\t# reside in either data memory (a so-called register parameter)",
            "\t# or in program memory (constant parameters).",
            "\t#",
            "\t# Any constant parameter values will follow this address",
            "\t# block, and finally the bean ID value comes just before the",
            "\t# main entry point.",
            "\t#-----------------------------------------------",
            // This is the name of the line that is used to denote the beginning of
            // the ASM code for this bean.
            //  This is used so we can reference it later on.
            superLabel + "_Params:"
        };

        code.addAll(Arrays.asList(cammingFunction1));
        String[] tmp = null;

        //
        // Build camming params --------------------------------------
        //
        code.addAll(CvmBeanUtils.BuildParamBlock( superLabel, param ));

        // The ID word must sit immediately after the parameter block and before the entry point.
        // DecodeCVM finds the block by counting back from the ID.
        String[] cammingFunction2 = {
            "",
            "\t# Bean ID code",
            "\t.word " + getID(),
            "",
            DebugMsg("Start of camming bean"),
            "\t# Entry point for this object",
            superLabel + ":",
            "\t# Point L1 to the beginning of the parameter block",
            "\tmove " + superLabel + "_Params, L1"
            };

        code.addAll(Arrays.asList(cammingFunction2));

        //
        //  If this is not the first instance then this class code will just
        //  be a stub. Otherwise we need to build the class code...
        //
        if (!isFirstInstance() )
        {
            //
            //------ This is a stub, just jump to the real class ----
            //
            code.add("\tjump " + GetClassLabel());
        }
        else
        {
             //
            // ------ This is the class. Set the amplifier state -----
            //
            String label = GetClassLabel();
            // Only the first instance emits the class body. Later instances set L1 to their own
            // block and jump here, so the body must reach parameters only through L1.
            code.add(  label + ":");
            // Error check used after each parameter set
            String checkError = "\tjump " + label + "_ReturnError, lt";

            //
            // Jump to correct function for the axis
            //
            if (numOFAxis > 3)
            {
                // Axis dispatch reads the word addressed by parameter 5 and keeps only its top
                // three bits (the -8192 mask). For example, 0x6000 jumps to axis 3, anything above
                // 0x2000 to axis 2, and exactly 0x2000 to axis 1. Any other value falls through to
                // the axis 0 code emitted directly after this block.
                tmp = new String[]{
                    "\tmove *L1(5),  H1",
                    "\tmove *H1, L2",
                    "\tmove " + CvmAsm.toHex(-8192) + ", H2",
                    "\tand  H2, L2",
                    "\tmove 24576, H2",
                    "\tcmp H2, L2",
                    "\tjump " + HardwareInfo.AxisLabelArray[3] + label + ", eq",
                    "\tmove 8192, H2",
                    "\tcmp H2, L2",
                    "\tjump " + HardwareInfo.AxisLabelArray[2] + label + ", gt",
                    "\tjump " + HardwareInfo.AxisLabelArray[1] + label + ", eq"
                    };
                code.addAll(Arrays.asList(tmp));
            }
            //
            // Jump to correct function for the axis
            //
            else if (numOFAxis > 1)
            {
                // With two or three axes the compare is against 0x2000 only. The jumps for axes 1
                // and 2 are added below, depending on how many axes exist.
                tmp = new String[]{
                    "\tmove *L1(5),  H1",
                    "\tmove *H1, L2",
                    "\tmove " + CvmAsm.toHex(-8192) + ", H2",
                    "\tand  H2, L2",
                    "\tmove 8192, H2",
                    "\tcmp H2, L2"
                    };
                code.addAll(Arrays.asList(tmp));

                if (numOFAxis > 2)
                {
                    tmp = new String[]{
                        "\tjump " + HardwareInfo.AxisLabelArray[2] + label + ", gt",
                        "\tjump " + HardwareInfo.AxisLabelArray[1] + label + ", eq"
                        };
                    code.addAll(Arrays.asList(tmp));
                }
                else
                {
                    code.add("\tjump " + HardwareInfo.AxisLabelArray[1] + label + ", eq");
                }
            }

            //
            // Build function calls - one for each axis.
            //
            for (int i = 0; i < numOFAxis; i++)
            {
                // label is reused for the per-axis label. checkError was built from the class label
                // before this point, so every failed parameter set still jumps to the single shared
                // _ReturnError.
                label = HardwareInfo.AxisLabelArray[i] + GetClassLabel();
                // Axis 0 gets no label of its own. It is reached by falling through from the class
                // label and the dispatch, so nothing may be emitted between the dispatch and this
                // loop.
                if (i > 0) {
                    code.add( label + ":");
                }

                // Parameters 1 to 4 are read through L1 offsets 1 to 4, and offset 5 is used by
                // the dispatch. Each set is followed by checkError, so the first failure aborts with
                // an error return.
                String[] cammingFunction3 = {
                    DebugClass("Checking amplifier status mode " + HardwareInfo.AxisLabelArray[i]),
                    "\t#----------------------------------------------------------------",
                    "\t# Make sure the amplifier is enabled and phase initialized.",
                    "\t# And no error bits. If not I'll return failure",
                    "\t#----------------------------------------------------------------",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0xa0) + ", R2",
                    "\tmove 0x2044087F, R3",
                    "\tand R2, R3",
                    "\tjump " + GetClassLabel() + "_ReturnError, neq",
                    "\t#----------------------------------------------------------------",
                    "\t# Set the camming Params ",
                    "\t# Note that on entry to this function the L1 register should point ",
                    "\t# to the move parameter block.",
                    "\t#----------------------------------------------------------------",
                    "\t#----------------------------------------------------------------",
                    "\t# DEBUG Set the camming Parameters. ",
                    "\t#----------------------------------------------------------------",
                    DebugClass("Setting camming parameters " + HardwareInfo.AxisLabelArray[i]),
                    "\tmove *L1(1), H1",
                    "\tmove *H1, L2",
                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x105) + ", L2",
                    checkError,
                    "\tmove *L1(2), H1",
                    "\tmove *H1, L2",
                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x106) + ", L2",
                    checkError,
                    "\tmove *L1(3), H1",
                    "\tmove *H1, L2",
                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x107) + ", L2",
                    checkError,
                    "\tmove *L1(4), H1",
                    "\tmove *H1, R2",
                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x109) + ", R2",
                    checkError,

                    DebugClass("Setting amplifier operating mode"),

                    "\t#----------------------------------------------------------------",
                    "\t# Set the amplifier state to either 25 (Camming mode) or ",
                    "\t# 35 (stepper camming mode) if it isn't already one of those.",
                    "\t# We won't change the state if it's already 25 or 35.  If it ",
                    "\t# isn't then we will use camming mode if the current state is ",
                    "\t# less then 31.  This should give the expected results for all",
                    "\t# modes of operation.",
                    "\t#----------------------------------------------------------------",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0x24) + ", L2",
                    checkError,
                    "\tmove 25, H2",
                    "\tcmp H2, L2",
                    "\tjump " + label + "_StateOK, eq",
                    "\tmove 35, H3",
                    "\tcmp H3, L2",
                    "\tjump " + label + "_StateOK, eq",
                    "\tmove 0xc000, L0",
                    "\tmove " + (HardwareInfo.bitMaskArray[i] | 0x1024) + ", H0",
                    "\tmove H0, *L0",
                    "\tmove 1, H0",
                    "\tsys 12",
                    "\tor H0, H0",
                    checkError,
                    "\tmove *L0, L2",
                    "\tmove 31, H3",
                    "\tcmp H3, L2",
                    "\tjump " + label + "_SetState, lt",
                    "\tmove 35, H2",
                    label + "_SetState:",

                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x24) + ", H2",
                    checkError,

                    "\t#----------------------------------------------------------------",
                    "\t# OK, the state is set.  If an ",
                    "\t# error occurs on any of the parameter sets then I'll just quit. ",
                    "\t# Note that on entry to this function the L1 register should point ",
                    "\t# to the move parameter block.",
                    "\t#----------------------------------------------------------------",
                    label + "_StateOK:",

                    DebugClass("Checking for errors"),

                    "\tmove 0x02579E73, R3",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0xa0) + ", R2",
                    "\tand R3, R2",
                    "\tjump " + GetClassLabel()+"_ReturnError, gt",
                    "\tjump " + GetClassLabel()+"_ReturnSuccess"
                    };
                code.addAll(Arrays.asList(cammingFunction3));
            }

            // The success and error exits are emitted once, after all axes, and are shared by
            // every axis path. FL returns 0 on success and 2 on error.
            String [] cammingFunction5 = {
                    GetClassLabel()+"_ReturnSuccess:",
                    DebugClass("Returning success"),
                    "\tmove 0x0, FL",
                    "\tret",
                    GetClassLabel()+"_ReturnError:",
                    DebugClass("Returning an error"),
                    "\tmove 0x2, FL",
                    "\tret"
                    };
            code.addAll(Arrays.asList(cammingFunction5));
       }
        // Space at end of this added by GenerateASM
        code.add("");
        return code;
    }


    /**
     * Decode the CVM data array that is loaded from the cvm asm file.
     * Older bean versions are handed to their own decoders.
     */
    public void DecodeCVM(short cvm[], int offset) throws CvmBean.DecodeError
    {

        // cvm[offset] is the bean ID word. Older IDs are routed to their own decoders because
        // their blocks are shorter.
        if ( cvm[offset] == ID_VERSION_001)
        {
            DecodeCVM_001( cvm, offset);
            return;
        }
        else if ( cvm[offset] == ID_VERSION_002)
        {
            DecodeCVM_002( cvm, offset);
            return;
        }
        // Here offset points at the bean ID word, which the generated code places right after the
        // parameter block. The current layout has 13 words before the ID, so the block starts 13
        // words back. If the parameter count changes, this constant and the offset+12 read below
        // must change with it.
        offset -= 13;     // Skip over previous
        //-------------------------------------------
        // Commands for this axis
        //-------------------------------------------
        BeanParamData[] param = gui.getParamData();

        // offset + 12 is the last word before the ID. It holds the axis configuration, and it is
        // read before the block is decoded so the GUI has the right axis set first.
        short beanCfg = cvm[offset + 12];
        gui.setAxisNumber(beanCfg);


        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);

    }


    public void DecodeCVM_002(short cvm[], int offset) throws CvmBean.DecodeError {

        // Version 002 blocks hold 11 words before the ID and map only onto the first five
        // parameters of the current GUI.
        offset -= 11;     // Skip over previous
        //-------------------------------------------
        // Commands for this axis
        //-------------------------------------------
        BeanParamData[] paramTemp = gui.getParamData();
        BeanParamData[] param = {
                                paramTemp[0],
                                paramTemp[1],
                                paramTemp[2],
                                paramTemp[3],
                                paramTemp[4]};


        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);

    };

    public void DecodeCVM_001(short cvm[], int offset) throws CvmBean.DecodeError
    {

        // Version 001 stored three raw values just before the ID. They are copied into parameters
        // 1 to 3 in order, and parameter 0 is left as it was.
        offset -= 3;     // Skip over previous
        //-------------------------------------------
        // Commands for this axis
        //-------------------------------------------
        BeanParamData[] param = gui.getParamData();
        int cvmPtr  = offset;
        // cvmPtr advances one word per value, so the order here is the order the values were
        // stored.
        param[1].setAmplifierValue( cvm[cvmPtr++]);
        param[2].setAmplifierValue( cvm[cvmPtr++]);
        param[3].setAmplifierValue( cvm[cvmPtr++]);

    }



    /**
     * Generate documentation text for this bean.
     * @return A list of strings, one for each line of the text.  Plain
     * text only - no formatting.
     */
    public ArrayList GenerateDocTxt() {

      return gui.getDocText();
    }

}
