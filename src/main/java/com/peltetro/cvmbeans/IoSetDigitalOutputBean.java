package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IoSetDigitalOutputBean extends CvmBean {

  /** Version 001 of this bean
   */
  public static final short ID_VERSION_001 = 67;
  
  public IoSetDigitalOutputBean() {
    super(ID_VERSION_001);
    guiName = "IO Set Digital Output";
    category = 4;
    gui = new IoSetDigitalOutputGUI(this);
    guiComponent = gui;
    // This overrides CvmBean's default of 5, so every instance ends with 4.
    downloadedDataEventType = 4;
  }
  
  /**
   * returns the bean version. 
   */
  public int getVersion() {
    return 3;
  }
  

  /** Generates the assembly code for the current bean parameters
   * and returns it as a list of lines.
   */
  public List GenerateAsm() {
    BeanParamData[] param = gui.getParamData();
    String label = GetObjectEntry();
    String[] rgs = new String[] {
        "	#-----------------------------------------------",
        "	# Set Digital output pin.  This function causes the",
        "	# specified output pin bank to be reconfigured with ",
        "	# each bit set or cleared",
        "	#",
        "	# The following word holds parameters: ",
        "	#   xxxxxxxxxxxxxxxx",
        "	#   ------------++++ output bank number",
        "	#   ++++++++++++---- reserved",
        "	#  16 bit word for hi lo mask",
        "	#  last a 16 bit word for don't change bit mask",
        "	# Next comes the bean ID followed by the entry point",
        "	#-----------------------------------------------",
        label +"_Params:"
     };
     ArrayList<String> ret = new ArrayList<String>();
     ret.addAll(Arrays.asList(rgs));
     ret.addAll(CvmBeanUtils.BuildParamBlock(label, param));
     // And the ID code
     rgs = new String [] {"",
         "	# Bean ID code",
         "	.word "+getID(),
         "",
         DebugMsg("Start of IOM set Digital Output bean"),
         label + ":",
         "	# Point L1 to the beginning of the parameter block",
         "	move "+ label + "_Params, L1",
         };
     ret.addAll(Arrays.asList(rgs));
    // The shared class code is only added once, by the first instance
    if (!isFirstInstance()) {
      // Later instances reuse the shared routine, with L1 already pointing at their own parameter
      // block.
      ret.add("	jump " + this.GetClassLabel());
    }
    else {
      label = this.GetClassLabel();
      String lError = "	jump " + label + "_ReturnError, lt";
      // The current bank state read by sys 12 is ANDed with the don't-change mask and ORed with
      // the hi/lo mask. Current 0b1010, mask 0b0011 and hi/lo 0b0100 give 0b0110.
      rgs = new String[] {
              label + ":",
              "	# Load the bank and param into L2",
              "	move *L1, H1",
              "	move *H1, L2",
              "	# Load the HLmask into L3",
              "	move *L1(1), H1",
              "	move *H1, L3",
              "	# Load the xmask into H3 ",
              "	move *L1(2), H1",
              "	move *H1, H3",
              DebugClass("Reading output configuration"),
              "	move 0xc000, L0",
              "	move 37, H2",
              "	lshift 8, L2",
              "	or L2, H2",
              "	move H2, *L0",
              "	move 1, H0",
              "	sys 12",
              lError,
              "	move *L0, L1",
              DebugClass("Configure output settings"),
              "	and H3, L1",
              "	or L3,L1",
              DebugClass("Set digital outputs."),
              "	move 0xc000, L0",
              "	move H2, *L0",
              "	move L1, *L0(1)",
              "	move 2, H0",
              "	sys 13",
              lError,
              "	xor L0, L0",
              DebugClass("Returning sucess"),
              "	ret",
              label + "_ReturnError:",
              DebugClass("Returning an error"),
              "	move 0x2, FL",
              "	ret",
              };
      ret.addAll(Arrays.asList(rgs));
    }
    ret.add("");
    return ret;
  }
  
  /**
   * Decodes the given cvm code.  The code and offset are passed
   * to this function as parameters to make the standardized.
   * @param cvm  A reference to the cvm code buffer
   * @param offset  The offset where the start of the bean is
   */
  public void DecodeCVM(short[] cvm, int offset)
  throws DecodeError {
    // The bean entry point is passed in, but its parameter block sits before it in the generated
    // code, so decoding starts 6 words earlier.
    offset -= 6;
     // First extract the parameters
     BeanParamData[] param = gui.getParamData(); 
     CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
  }
  
  public ArrayList GenerateDocTxt() {
    return gui.getDocText();
  }

  IoSetDigitalOutputGUI gui;  
}
