/*
 * Generates assembly for a drive step that switches one output pin to manual control and then sets
 * or clears it, and decodes that step back into its editor. GenerateAsm reads the pin, state and
 * active level from the SetOutputGUI held in gui. It packs them into a metadata word written ahead
 * of the bean ID and loads per-instance parameters into registers. Only the first instance emits
 * the shared subroutine; later ones jump to its label. DecodeCVM reads the metadata word back and
 * pushes each field into the GUI, so the bit layout in both methods must stay in step.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Title: SetOutputBean</p>
 * <p>Description: This bean sets or clears an output pin on the drive.</p>
 */

public class SetOutputBean
    extends CvmBean
{

  /**
   * Editor that owns the bean's parameters; GenerateAsm, DecodeCVM and GenerateDocTxt all read or
   * write through it.
   */
  SetOutputGUI gui;

  /**
   * Bean IDs: the constructor passes the version-2 ID to the superclass, and getOldIDs reports the
   * version-1 ID as the older one.
   */
  public final static short ID_VERSION_001 = 8;
  public final static short ID_VERSION_002 = 30;

  /**
   * Constructor that initializes the bean fields
   */
  public SetOutputBean()
  {
    super(ID_VERSION_002);

    guiName = "Set Output";
    category = 4;

    // The GUI is built with this bean as its owner and fires its data events back through this
    // bean.
    gui = new SetOutputGUI(this);
    guiComponent = gui;
    downloadedDataEventType=4;
  }

  public int getVersion()
  {
    return 204;
  }

  /**
   * This is an array of the older version's IDs
   * @return IDs
   */
  public short[] getOldIDs()
  {
    return new short[]
        {
        ID_VERSION_001};
  }

  /**
   * Generates assembly code for bean.
   * @return List of relevant strings.
   */
  public List GenerateAsm()
  {

    // Only the low four bits are kept, giving pin index 0-15, which matches the four-bit pin field
    // of the metadata word and the shift used for the mask below.
    int outputPin = gui.getOutputPin() & 0x0F;
    boolean shouldSet = gui.isHigh();
    boolean isActiveHigh = gui.isActiveHigh();

    //------------------------------------------------------------------------
    // Determine the meta data
    //------------------------------------------------------------------------

    int metaData = outputPin;
    // Bit 4 records the state as the GUI holds it; example: pin index 2, state true, active level
    // false gives 0x0012.
    if (shouldSet)
      metaData |= 0x0010;
    if (isActiveHigh){
      metaData |= 0x0020;
      // Flipped only after the metadata is built, so the metadata (and DecodeCVM) keep the GUI's
      // state while the emitted masks use the inverted one; example: state true with active-high
      // writes bit 4 but emits the clear masks.
      shouldSet = !shouldSet;
    }
    //------------------------------------------------------------------------
    // Now, generate the code
    //------------------------------------------------------------------------

    ArrayList result = new ArrayList();
    // Per-instance block: metadata word, bean ID, then the entry label; H0 gets 112 plus the pin
    // index, e.g. 114 for pin index 2, which the subroutine writes as the first config word.
    result.addAll(
        Arrays.asList(new String[]
                      {
                      "\t#-----------------------------------------------",
                      "\t# Set an output pin.  This function causes the",
                      "\t# specified output pin to be reconfigured for",
                      "\t# manual control mode, and then either set or",
                      "\t# cleared",
                      "\t#",
                      "\t# The following word holds parameters: ",
                      "\t#   xxxxxxxxxxxxxxxx",
                      "\t#   ............++++--- output pin number",
                      "\t#   ...........+------- 1 = Set output, 0 = clear",
                      "\t#   ..........+-------- 1 = Set output active hi/off, 0 = active Lo/on",
                      "\t#   ++++++++++--------- Reserved for future use",
                      "\t#",
                      "\t# Next comes the bean ID followed by the entry point",
                      "\t#-----------------------------------------------",
                      "\t.word "+CvmAsm.toHex(metaData, 4),
                      "\t.word "+getID(),
                      "",
                      DebugMsg("Start of set output bean"),
                      GetObjectEntry() + ":",
                      "\tmove " + (112 + outputPin) + ", H0"
                      }));




    //------------------------------------------------------------------------
    // Now, setup the code that actually looks at the output pin bit,
    // and sets / clears it properly
    //------------------------------------------------------------------------

    short mask = (short) (1 << outputPin);
    // The subroutine ORs L1 and then ANDs H1 into value 171, so setting uses the pin's mask with
    // an all-ones AND; pin index 2 gives L1 0x0004.
    if (shouldSet)
    {
      result.addAll(
          Arrays.asList(new String[]
                        {
                        "\tmove "+CvmAsm.toHex(mask, 4)+", L1",
                        "\tmove 0xFFFF, H1"
      }));
    }
    else
    {
      // Clearing uses a zero OR and the complement of the mask as the AND, leaving every bit
      // except the pin's unchanged.
      result.addAll(
          Arrays.asList(new String[]
                        {
                        "\tmove 0x0000, L1",
                        "\tmove "+CvmAsm.toHex(~mask, 4)+", H1"
      }));
    }

    //----------------------------------------
    // Active High configuration
    //----------------------------------------

    if ( isActiveHigh ){
      // L2 is ORed into the second config word (0x0002) by the subroutine, so active-high yields
      // 0x0102 and active-low 0x0002.
      result.addAll(
          Arrays.asList(new String[]
                        {
        "\tmove 0x0100, L2"
      }));
    }
    else{
      result.addAll(
          Arrays.asList(new String[]
                        {
                        "\tmove 0x0000, L2"
      }));
    }


    //------------------------------------------------------------------------
    // If there is already a sub-routine, jump to it
    //------------------------------------------------------------------------

    if (! isFirstInstance())
    {
      // Later instances jump to the shared code emitted by the first instance; the registers
      // loaded above are its inputs.
      result.add("\tjump " + GetClassLabel());
    }

    //------------------------------------------------------------------------
    // If this is the first instance, generate the class code
    //------------------------------------------------------------------------

    else
    {

      // Emitted straight after the first instance's register setup, so that instance runs directly
      // into the label. It stores four words from 0xc000 (config number, mode word ORed with L2,
      // two zeros), sets H0 to 4 and issues sys 13; a lt result there or from the get of 171 ends
      // with FL set to 2, otherwise the pin bit is updated and FL is 0.
      result.addAll(
          Arrays.asList(new String[]
                        {
                        "\t#-----------------------------------------------",
                        "\t# Set / clear an output pin.  Parameters:  ",
                        "\t#   H0 - output config variable number",
                        "\t#   L1 - OR mask for setting output",
                        "\t#   H1 - AND mask for setting output",
                        "\t#-----------------------------------------------",
                        GetClassLabel() + ":",
                        "\t#-----------------------------------------------",
                        "\t# First, set the output mode to manual control.",
                        "\t# I need to use a SYS call here because the output config",
                        "\t# takes more then two words of data.",
                        "\t#-----------------------------------------------",
                        DebugClass("Set output to manual control"),
                        "\tmove 0xc000, L0",
                        "\tmove H0, *L0++",
                        "\tmove 0x0002, H0",
                        "\tor L2, H0",
                        "\tmove H0, *L0++",
                        "\tmove 0, H0",
                        "\tmove H0, *L0++",
                        "\tmove H0, *L0++",
                        "\tmove 4, H0",
                        "\tsys 13",
                        "\tjump " + GetClassLabel() + "_ReturnError, lt",
                        "",
                        "\t#-----------------------------------------------",
                        "\t# Now, set/clear the output",
                        "\t#-----------------------------------------------",
                        DebugClass("Set/ clear output"),
                        "\tget 171, H2",
                        "\tjump " + GetClassLabel() + "_ReturnError, lt",
                        "\tor L1, H2",
                        "\tand H1, H2",
                        "\tset 171, H2",
                        DebugClass("Returning success"),
                        "\tmove 0x0, FL",
                        "\tret",
                        GetClassLabel() + "_ReturnError:",
                        DebugClass("Returning an error"),
                        "\tmove 0x2, FL",
                        "\tret",
                        ""
      }));
    }
    return result;
  }

  /**
   * Decodes bean.
   * Decodes the given CVM list and configures the bean based on it.
   * @param cvm Short array of CVM code for bean.
   * @param offset Where in the given array to start decoding.
   * @throws DecodeError
   */
  public void DecodeCVM(short[] cvm, int offset) throws DecodeError
  {
    // Steps back one word: the metadata word sits just before the given offset, as laid out by
    // GenerateAsm.
    offset--;

    //------------------------------------------------------------------------
    // Get the meta data from the first word
    //------------------------------------------------------------------------

    short meta = cvm[offset];
    // Field layout mirrors GenerateAsm: bits 0-3 pin index, bit 4 state, bit 5 active level; the
    // state bit holds the unflipped state, so it goes back into the GUI as stored.
    gui.setOutputPin(meta & 0x000F);
    gui.setHigh( (meta & 0x0010) != 0);
    gui.setActiveHigh( (meta & 0x0020) != 0);

  }

  public ArrayList GenerateDocTxt()
  {
    // Delegates to the GUI, which builds the line from the current control selections and their
    // labels.
    return gui.getDocText();
  }


}
