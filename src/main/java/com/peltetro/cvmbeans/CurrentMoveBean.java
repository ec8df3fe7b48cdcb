/*
 * Generates the assembly text for one current-move bean and reads a stored configuration back into
 * its panel. The constructor creates a CurrentMoveGUI bound to this bean, and GenerateAsm later
 * reads the current and ramp parameters and the wait flag from that panel. The generated parameter
 * block starts with the wait word, followed by the address block and the bean ID. After that comes
 * an entry label that loads L1 with the block's address. Only the first instance emits the shared
 * routine that reads through L1; every other instance jumps to it. DecodeCVM reverses the wait
 * word and the parameter block into the panel.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Title: CurrentMove</p>
 * <p>Description: CVM bean to perform a current move</p>
 */

public class CurrentMoveBean extends CvmBean
{
  /**
   * Returned by getOldIDs so that CVM data written with this ID is still matched to this bean.
   */
  public static final short ID_VERSION_001 = 0x000d; // old version
  /**
   * Passed to the superclass constructor as the ID this bean currently writes.
   */
  public static final short ID_VERSION_002 = 0x0020; // new version

  private CurrentMoveGUI gui;


  /**
   * Constructor
   */
  public CurrentMoveBean()
  {
    super(ID_VERSION_002);
    guiName = "Current Move";
    category = 1;
    // The panel keeps a reference to this bean so its edits can be fired as data events through
    // it.
    gui = new CurrentMoveGUI(this);
    guiComponent = gui;
  }



  public int getVersion(){ return 201; }


  /**
   *
   * @return id's that might show up in the current CVM for previous
   * version's of this bean.
   */
  public short [] getOldIDs()
  {
    short old [] = { ID_VERSION_001 };
    return old;
  }


  /**
   * Generate this beans ASM code
   * @return the lines of ASM code for this bean
   */
  public List GenerateAsm()
  {
    BeanParamData [] param   = gui.getParamData();
    // Stored as the first word of the parameter block; the routine tests only bit 0 of it, so a
    // checked box gives 1 and runs the wait loop.
    int wait                 = (gui.getWait()) ? 1 : 0;
    // Names both the parameter block (label_Params) and this instance's entry point; it is
    // reassigned to the class label before the shared routine is emitted.
    String label             = GetObjectEntry();
    List code                = new ArrayList();


    // Comments
    code.addAll( Arrays.asList( new String [] {
      "\t#-----------------------------------------------",
      "\t# Current Move.  This starts with a 16-bit",
      "\t# parameter which set the commanded current.",
      "\t#",
      "\t# First a 16 bit parameter if to use timeout.",
      "\t#",
      "\t# Followed by 32 bit parameter for the current ramp to be applied. ",
      "\t#",
      "\t# This is followed by a series of CVM addresses.  Each",
      "\t# of these points to one of the current parameters which may",
      "\t# reside in either data memory (a so-called register parameter)",
      "\t# or in program memory (constant parameters).",
      "\t#",
      "\t# Any constant parameter values will follow this address",
      "\t# block, and finally the bean ID value comes just before the",
      "\t# main entry point.",
      "\t#-----------------------------------------------",
      label + "_Params:",
      "\t.word " + CvmAsm.toHex(wait, 4)
    }));


    // Add the CVM address block
    code.addAll( CvmBeanUtils.BuildParamBlock( label, param ) );


    // Bean ID
    code.addAll( Arrays.asList( new String [] {
      "",
      "\t# Bean ID code",
      "\t.word " + getID(),
      "",
      DebugMsg("Start of current move bean"),
      "\t# Entry point for this object",
      label + ":",
      "\t# Point L1 to the beginning of the parameter block",
      "\tmove " + label + "_Params, L1"
    }));


    // For all instances other than the first, just jump to the class bean.
    if( isFirstInstance() == false ) {
      // L1 has already been pointed at this instance's parameter block, so the shared routine
      // reads this instance's values.
      code.add("\tjump " + GetClassLabel());
    } else {

      // Otherwise generate all the method code
      label = GetClassLabel();

      // Repeated after each Get and set so that a call which leaves the less-than condition jumps
      // to the error return.
      String checkError = "\tjump " + label + "_ReturnError, lt";

      // The routine reads the wait word at L1 and the two parameter addresses at L1(1) and L1(2),
      // so the block layout above must keep this order. It returns FL = 0 on success and FL = 2 on
      // any failure, including a status check failing while it waits.
      String [] end = {
        label + ":",
        DebugClass("Checking amplifier status mode"),
        "\t#----------------------------------------------------------------",
        "\t# Make sure the amplifier is enabled and phase initialized.",
        "\t# And no error bits. If not I'll return failure",
        "\t#----------------------------------------------------------------",
        "\tGet 160, R2",
        "\tmove 0x2044087F, R3",
        "\tand R2, R3",
        "\tjump " + label + "_ReturnError, neq",
        "\t#----------------------------------------------------------------",
        "\t# Set the current Move Params ",
        "\t# Note that on entry to this function the L1 register should point ",
        "\t# to the move parameter block.",
        "\t#----------------------------------------------------------------",
        "\t#----------------------------------------------------------------",
        "\t# DEBUG Set the current Move Parameters. ",
        "\t#----------------------------------------------------------------",
        DebugClass("Setting current move parameters."),
        "\tmove *L1(2), H1",
        "\tmove *H1, R2",
        "\tset 106, R2",
        checkError,
        "\tmove *L1(1), H1",
        "\tmove *H1, L3",
        "\tset 2, L3",
        checkError,
        "\t#----------------------------------------------------------------",
        "\t# Set the amplifier state to 1 (programmed current mode)",
        "\t# If it isn't already.",
        "\t# We won't change the state if it's 1.",
        "\t#----------------------------------------------------------------",
        DebugClass("Setting amplifier operating mode"),
        "\tGet 36, L2",
        checkError,
        "\tmove 1, H2",
        "\tcmp H2, L2",
        "\tjump " + label + "_StateOK, eq",
        label + "_SetState:",
        "\tset 36, H2",
        checkError,
        "\t#----------------------------------------------------------------",
        "\t# OK, the state is set and current parameters are set.",
        "\t# If the 'wait for at current' bit isn't set, then I'm done.  If it",
        "\t# is then I'll wait for at current before returning.",
        "\t#----------------------------------------------------------------",
        label + "_StateOK:",
        "\tmove 1, H2",
        "\tmove *L1, L2",
        "\tmove 0x539E73, R5",
        "\tand H2, L2",
        "\tjump " + label + "_Done, eq",
        "\tmove *L1(1), H1",
        "\tmove *H1, L3",
        DebugClass("Wait for Comanded Current to reach set current."),
        "\tGet 21, L2",
        label + "_waitMove:",
        "\tGet 21, L2",
        "\tcmp L3, L2",
        "\tjump " + label + "_Done, eq",
        "\t#----------------------------------------------------------------",
        "\t# If amp is disabled return a failure.",
        "\t# if bit 15 the PWM disabled bit is set then exit",
        "\t#----------------------------------------------------------------",
        "\tGet 160, R2",
        "\tand R5, R2",
        "\tjump " + label + "_ReturnError, gt",
        "\tjump " + label + "_waitMove",
        "\t#----------------------------------------------------------------",
        "\t# Now that move is done, check the status register to see if any of",
        "\t# the default error bits are set. If so return error",
        "\t#----------------------------------------------------------------",
        label + "_Done:",
        DebugClass("Checking for errors"),
        "\tGet 160, R2",
        "\tand R5, R2",
        "\tjump " + label + "_ReturnError, gt",
        "\tmove 0x0, FL",
        DebugClass("Returning sucess"),
        "\tret",
        label +"_ReturnError:",
        DebugClass("Returning an error"),
        "\tmove 0x2, FL",
        "\tret",
        ""
      };
      code.addAll( Arrays.asList( end ) );
    }

    // Emitted for every instance, so the next bean's code starts after a blank line.
    code.add("");

    return code;
  }  // end GenerateASM()




  /**
   * Decodes this bean's configuration word and parameter block from
   * the CVM data into the GUI.
   */
  public void DecodeCVM(short [] cvm, int offset) throws DecodeError
  {

    // Steps back six words from the given offset to the configuration word. An offset below 6
    // gives a negative index, and the array access throws.
    offset -= 6;

    BeanParamData [] param   = gui.getParamData();

    // First get the configuration word
    short beanCfg = cvm[offset++];
    // Only bit 0 is decoded, matching the 0 or 1 that GenerateAsm writes; for example, 0x0003
    // gives true and 0x0002 gives false.
    gui.setWait( (beanCfg & 0x01) == 0x01 );

    // Now the default parameters
    CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
  }



} // end class
