/*
 * Turns the homing settings held in a HomeGUI into assembly text, and reads them back from stored
 * CVM words. The constructor builds the GUI, and both GenerateAsm and the decoders read or write
 * its parameter data and wait-done flag. GenerateAsm writes, for each instance, a parameter block,
 * the bean ID word and an entry point that loads L1 with the block address. Only the first
 * instance adds the shared class routine that the others jump to. DecodeCVM steps back from the ID
 * word to the parameter block and hands ID_VERSION_001 data to DecodeCVM_001, which uses the older
 * fixed layout.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeBean extends CvmBean
{
    /**
     * DecodeCVM checks the word at the decode index against this older ID, and getOldIDs lists it.
     */
    public static final short ID_VERSION_001 = 1;
    /**
     * The current ID, passed to the base constructor.
     */
    public static final short ID_VERSION_002 = 21;
    /**
     * Created once in the constructor and never replaced, so generation and decoding always act on
     * the same parameter objects.
     */
    private HomeGUI gui;

    ///////////////////////////////  C o n s t r u c t o r  ///////////////////////////////////
    public HomeBean() 
    {
        // The bean is registered under the current ID, so version 1 data reaches this class only
        // through the old-ID list.
        super(ID_VERSION_002);

        guiName = "Home";
        category = 1;
        
        // The GUI gets this bean, and the same object is stored in the inherited guiComponent
        // field.
        gui = new HomeGUI(this);
        guiComponent = gui;
    }

    
    ///////////////////////////////  B e a n  v e r s i o n  ///////////////////////////////////
    // 
    //  Returns the current version of the bean.
    //
    public int getVersion()  { return(202); }


    ///////////////////////////////  G e t  O l d  I D s  ///////////////////////////////////
    // 
    //  This returns an array of old IDs supported by this bean type for backwards
    //  compatibility.
    //
    public short[] getOldIDs()  { final short[] oldIds = {ID_VERSION_001};  return(oldIds); }

    
    ///////////////////////////////  G e n e r a t e A s m  ///////////////////////////////////
    // 
    //  This generates the required assembly code.
    //
    public List GenerateAsm()
    {
        // The GUI gives both the parameter values and the wait-done option. Only bit 0 of the
        // option word is used, for example 1 when wait-done is checked and 0 when it is not.
        BeanParamData[] param = gui.getParamData();
        int beanCfg = (gui.getWaitDone()) ? 1 : 0;
        
        String label;

        // The per-instance label names this instance's _Params block and its entry point. It is
        // later reused to hold the class label.
        label = GetObjectEntry();
        List code = new ArrayList();

        // The config word comes first in the block. The class routine reads it as *L1, or offset
        // 0, and tests its bit 0 to decide whether to wait.
        code.addAll(Arrays.asList(new String[]       // All this is to allow for multiple instances
            {
                "\t#-----------------------------------------------",
                "\t# Home.  This starts with a block of homing",
                "\t# parameters which are set using the GUI.",
                "\t# The first parameter is a 16-bit option code:",
                "\t#   xxxxxxxxxxxxxxxx",
                "\t#   ...............+--- If set, wait for home done",
                "\t#   +++++++++++++++---- Reserved for future use",
                "\t#",
                "\t# Next come the 16-bit homing parameters:",
                "\t#   config, current, time",
                "\t#",
                "\t# Then the 32-bit homing parameters:",
                "\t#   velFast, velSlow, accel, offset",
                "\t#",
                "\t# This is followed by a series of CVM addresses.  Each",
                "\t# of these points to one of the home parameters which may",
                "\t# reside in either data memory (a so-called register parameter)",
                "\t# or in program memory (constant parameters).",
                "\t#",
                "\t# Any constant parameter values will follow this address",
                "\t# block, and finally the bean ID value comes just before the",
                "\t# main entry point.",
                "\t#-----------------------------------------------",
                label + "_Params:",
                "\t.word " + CvmAsm.toHex(beanCfg,4)
            }));
        
        // The class routine loads offsets 1 to 7 after L1 as addresses and reads each value
        // through them. Offset 1 and offsets 6 and 7 go through L2, and offsets 2 to 5 through R2.
        code.addAll(CvmBeanUtils.BuildParamBlock(label,param));
        
        
        // The bean ID word sits just before the entry label. The decoders expect the index they
        // get to point at this word, and they count backwards from it.
        code.addAll(Arrays.asList(new String[]        // This defines the main entry point label
        {
            "",
            "\t# Bean ID code",
            "\t.word " + getID(),
            "",
            DebugMsg("Start of home bean"),
            "",
            "\t# Entry point for this object",
            label + ":",
            "\t# Point L1 to the beginning of the parameter block",
            "\tmove " + label + "_Params, L1"
        }));

        // The first instance writes the class routine directly after its own entry code, so it
        // falls through into it. Every other instance ends with a jump there, with L1 already
        // pointing at its own block.
        if(!isFirstInstance())       // Now all of the instances, except for the first one,
        {                               //  should simply jump to the class implementation routine
            code.add("\tjump " + GetClassLabel());
        }
        else
        {
            label = GetClassLabel();                                // Class implementation function
            // Follows each get, set, sys and trjupdt step. A less-than result after any of them
            // ends the routine through _ReturnError, which sets FL to 2.
            final String checkError = "\tjump " + label + "_ReturnError, lt";
            // The routine first makes sure the state is 21 or 31. If it is neither, it reads a
            // flash value through sys 12 and picks 21 when that value is below 31, otherwise 31.
            // Next it writes the seven home parameters, registers 194 to 199 and 191, through the
            // address block. It fails if status register 160 matches mask 0x2044087F. It then
            // polls bit 0x08000000 of register 160 until it clears, within a 500 budget timed by
            // register 183. After that it starts the home with trjupdt 2 and returns at once
            // unless wait-done is set.
            final String[] end =    
            {
                label + ":",
                "\t#----------------------------------------------------------------",
                "\t# Set the amplifier state to either 21 (servo position mode) or ",
                "\t# 31 (stepper mode) if it isn't already one of those.",
                "\t# We won't change the state if it's already 21 or 31.  If it ",
                "\t# isn't then we will get desired state from flash if state is ",
                "\t# less then 31 set to servo else stepper.  This should give the",
                "\t# expected results for all modes of operation.",
                "\t#----------------------------------------------------------------",
                DebugClass("Checking for valid operating mode"),       // Check for valid state
                "\tGet 36, L2",
                checkError,
                "\tmove 21, H2",
                "\tcmp H2, L2",
                "\tjump " + label + "_StateOK, eq",
                "\tmove 31, H3",
                "\tcmp H3, L2",
                "\tjump " + label + "_StateOK, eq",
                "\tmove 0xc000, L0",      // We will use position bits from flash if state isn't
                "\tmove 0x1024, H0",      //  21 or 31
                "\tmove H0, *L0",
                "\tmove 1, H0",
                "\tsys 12",
                "\tor H0, H0",
                checkError,
                "\tmove *L0, L2",
                "\tcmp H3, L2",
                "\tjump " + label + "_SetState, lt",
               "\tmove H3, H2",
               label + "_SetState:",
               DebugClass("Setting amplifier operating mode"),
               "\tset 36, H2",
               checkError,
                "\t#----------------------------------------------------------------",
                "\t# OK, the state is set.  Now update the home parameters.  If an ",
                "\t# error occurs on any of the parameter sets then I'll just quit. ",
                "\t# Note that on entry to this function the L1 register should point ",
                "\t# to the move parameter block.",
                "\t#----------------------------------------------------------------",
                label + "_StateOK:",
                DebugClass("Setting home parameters"),
                "\tmove *L1(1), H1",
                "\tmove *H1, L2",
                "\tset 194, L2",
                checkError,
                "\tmove *L1(2), H1",
                "\tmove *H1, R2",
                "\tset 195, R2",
                checkError,
                "\tmove *L1(3), H1",
                "\tmove *H1, R2",
                "\tset 196, R2",
                checkError,
                "\tmove *L1(4), H1",
                "\tmove *H1, R2",
                "\tset 197, R2",
                checkError,
                "\tmove *L1(5), H1",
                "\tmove *H1, R2",
                "\tset 198, R2",
                checkError,
                "\tmove *L1(6), H1",
                "\tmove *H1, L2",
                "\tset 199, L2",
                checkError,
                "\tmove *L1(7), H1",
                "\tmove *H1, L2",
                "\tset 191, L2",
                checkError,
                "",
               "\t#----------------------------------------------------------------",
               "\t# Make sure the amplifier is enabled and phase initialized.",
               "\t# And no error bits. If not I'll return failure",
               "\t#----------------------------------------------------------------",
               DebugClass("Checking to make sure amp is enabled"),
               "\tGet 160, R2",
               "\tmove 0x2044087F, R3",
               "\tand R2, R3",
               "\tjump " + label + "_ReturnError, neq",
               "",
               "\tmove 0x08000000, R4",
               "\tmove 500, R5",
               "\t#-----------------------------------------------",
               "\t# Delay for the number of milliseconds specified ",
               "\t# in the R5 parameter",
               "\t#-----------------------------------------------",
               DebugClass("Check for old move done or time to expire"),
               "\tGet 183, R2",
               label + "_Loop:",
               "\tGet 160, R6",
               "\tand R6, R4",
               "\tjump " + label + "_StartHome, eq",
               "\tGet 183, R3",
               "\tsub R3, R2",
               "\tadd R2, R5",
               "\tmove R3, R2",
               "\tjump " + label + "_Loop, gt",
               "\tjump " + label + "_ReturnError",
               "\t#----------------------------------------------------------------",
               "\t# Now, start the home by issuing a trajectory update command",
               "\t# If the 'wait for move done' bit isn't set, then I'm done.  If it",
               "\t# is then I'll wait for the home to finish before returning.",
               "\t#----------------------------------------------------------------",        
               label + "_StartHome:",
                DebugClass("Starting home"),
                "\ttrjupdt 2",
                checkError,
                "\t#----------------------------------------------------------------",
                "\t# See if Wait for the move to finish is used if not return",
                "\t#----------------------------------------------------------------",
                "\tmove 1, H2",
                "\tmove *L1, L2",
                "\tand H2, L2",
                "\tjump " + label + "_ReturnSuccess, eq",
                "\t#----------------------------------------------------------------",
                "\t# Wait for the move to finish.  This is just a loop where we read",
                "\t# the event status register and wait for bit 27 to be clear",
                "\t#----------------------------------------------------------------",
                DebugClass("Waiting for home to finish"),
                "\tmove 0x08000000, R3",
                label + "_Wait:",
                "\tGet 160, R2",
                "\tand R2, R3",
                "\tjump " + label + "_Done, eq",
                "\tjump " + label + "_Wait",
                "\t#----------------------------------------------------------------",
                "\t# Now that move is done, check the status register to see if any of",
                "\t# the default error bits are set. If so return error",
                "\t#----------------------------------------------------------------",
                DebugClass("Checking for home errors"),
                label + "_Done:",
                "\tmove 0x509873, R3",
				"\tand R2, R3",
                "\tjump " + label + "_ReturnError, gt",
                "\t#----------------------------------------------------------------",
                "\t# No errors check if referenced",
                "\t#----------------------------------------------------------------",
                "\tmove 4096, L3",
                "\tGet 201, L2",
                "\tand L2, L3",
                "\tjump " + label + "_ReturnError, eq",
                label + "_ReturnSuccess:",
               DebugClass("Returning success"),
               "\tmove 0x0, FL",
               "\tret",
               label + "_ReturnError:",
               DebugClass("Returning an error"),
               "\tmove 0x2, FL",
               "\tret"
            };

            // The shared routine is added once, after the first instance's entry code.
            code.addAll(Arrays.asList(end));
        }

        // A blank line separates this bean's text from whatever is generated next.
        code.add("");
        // The list holds only Strings, and each entry is one line of assembly.
        return(code);
    }


    //////////////////////////////// D e c o d e C V M ///////////////////////////////////
    // 
    //  This decodes the bean settings from the CVM data.
    //
    public void DecodeCVM(short[] cvm, int i) throws DecodeError
    {
        // cvm[i] is the bean ID word. Version 1 data has a different layout before that word, so
        // it needs its own decoder.
        if(cvm[i] == ID_VERSION_001)            // May have to decode a version 1 home bean
        {
            DecodeCVM_001(cvm,i);
            return;
        }

        // The decoded values are written into the GUI's parameter objects, so the GUI shows the
        // stored settings.
        BeanParamData[] param = gui.getParamData();

        // Steps back 19 words, the config word plus the parameter block written before the ID. For
        // example, an ID at index 40 gives the config word at 21 and a parameter block starting at
        // 22. This count must change if the size of the generated block changes.
        i -= (9 + 10);
        
        final short beanCfg = cvm[i++];
        
        // As in GenerateAsm, only bit 0 of the config word counts. Other bits are ignored.
        gui.setWaitDone((beanCfg & 1) == 1);
        
        // i has already moved past the config word, so the parameter block is decoded starting at
        // the next word.
        CvmBeanUtils.DecodeParamBlock(cvm,i,param);
    }
    
    
    //////////////////////////////// D e c o d e C V M   0 0 1 ///////////////////////////////////
    // 
    //  This handles version 1 home beans
    //
    public void DecodeCVM_001(short[] cvm, int i) throws DecodeError
    {
        // The version 1 block is 12 words: the config word, three single-word values and four
        // two-word values. For example, an ID at index 30 means words 18 to 29 are read.
        i -= (8 + 4);
        
        // These reads go in stored order, and each cvm[i++] moves to the next word.
        final short beanCfg = cvm[i++];
        final short homeCfg = cvm[i++];
        final short homeCrnt = cvm[i++];
        final short homeTime = cvm[i++];
        // Each 32-bit value spans two consecutive words.
        final int homeFast, homeSlow, homeAcc, homeOff;
        // Java evaluates arguments left to right, so BuildInt always gets the lower-index word
        // first.
        homeFast = BuildInt(cvm[i++],cvm[i++]);
        homeSlow = BuildInt(cvm[i++],cvm[i++]);
        homeAcc = BuildInt(cvm[i++],cvm[i++]);
        homeOff = BuildInt(cvm[i++],cvm[i++]);

        
        // Version 1 values go into the same parameter objects that the current layout uses.
        BeanParamData[] param = gui.getParamData();
        
        // Bit 0 of the old config word is the same wait-done flag as in the current layout.
        gui.setWaitDone((beanCfg & 1) == 1);
        
        // The mapping follows the routine's offset order. Index 0 is the first 16-bit value,
        // indices 5 and 6 are the last two, and indices 1 to 4 are the four 32-bit values.
        param[0].setAmplifierValue(homeCfg);
        param[5].setAmplifierValue(homeCrnt);
        param[6].setAmplifierValue(homeTime);
        
        // The four 32-bit values fill indices 1 to 4 in stored order: fast velocity, slow
        // velocity, acceleration, then offset.
        param[1].setAmplifierValue(homeFast);
        param[2].setAmplifierValue(homeSlow);
        param[3].setAmplifierValue(homeAcc);
        param[4].setAmplifierValue(homeOff);
    }

}
