/*
 * Builds the assembly text for a camming internal master step and decodes compiled CVM words back
 * into its editor. The constructor creates a CammingInternalMasterGui, which owns the parameter
 * array and the axis word. GenerateAsm and both decoders read and write that array through the
 * GUI. GenerateAsm emits a labelled parameter block, the bean ID word and entry code, and adds the
 * shared routine only for the first instance. DecodeCVM reads the word at the given index: the
 * legacy ID goes to DecodeCVM_001, and any other value is decoded with the current layout.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bean to set up Camming internal master.
 * 
 **/
public class CammingInternalMasterBean extends CvmBean {
  
  /**
   * Programs are built with ID_VERSION_002, and getOldIDs reports ID_VERSION_001 so that legacy
   * programs are still recognised when decoding.
   */
  public static final short ID_VERSION_001  = 44;
  public static final short ID_VERSION_002  = 86;
  
  /**
   * Holds the parameter data and axis word; this bean keeps no copy of its own.
   */
  private CammingInternalMasterGui gui;
  
  public CammingInternalMasterBean() {
    super (ID_VERSION_002);
    guiName = "Camming Internal Master ";
    category = 5;
    gui = new CammingInternalMasterGui(this);
    guiComponent  = gui;
  }
  
  public short[] getOldIDs(){
    return new short[]{ID_VERSION_001};
  }
  
  /**
   * Get the code version.
   */
  public int getVersion() { return 200; }

  /**
   * The ARM test runs first, then the Plus test, and both get hwType rather than ampType. The
   * switch only covers what neither test matched: an amp type of 16 gives 0x75, and any type not
   * listed gives 0x1E3.
   */
  public int getMinFirmwareVersion(short hwType) {
    short ampType = AmplifierConstants.getAmpTypeFromHwType(hwType);
    
    if (AmplifierConstants.isAmpTypeARM(hwType)) return 0;
    
    if (AmplifierConstants.isAmpTypePlus(hwType)) return 0x75;
    
    switch (ampType) {
      case 3 :
      case 4 :
      case 35 :
        return 0;
      case 16 :
      case 17 :
        return 0x75;
      default:
        return 0x1E3;
    }
  }
  
  /**
   * Generate assembly code.
   **/
  public List GenerateAsm() {
    BeanParamData []param = gui.getParamData();
    String label = GetObjectEntry();
    // The axis word of parameter 0 with its low 13 bits cleared, so only the axis field is left to
    // OR into the set instruction.
    short config = gui.getBigAxisNumber();
    List<String> code = new ArrayList<String>();
    
    code.addAll(Arrays.asList((new String[] {
        "\t#-----------------------------------------------",
        "\t# Camming Internal Master. 1 32-bit",
        "\t# parameter which set the camming velocity.",

        "\t#",
        "\t#",
        "\t#",
        "\t# This is followed by a CVM address.  That",
        "\t# points to the camming vewlocity parameters which may",
        "\t# reside in either data memory (a so-called register parameter)",
        "\t# or in program memory (constant parameters).",

        "\t#",
        "\t# Any constant parameter values will follow this address",
        "\t# block, and finally the bean ID value comes just before the",
        "\t# main entry point.",
        "\t#-----------------------------------------------", 
        
        label + "_Params:",
    })));


    // The block follows the _Params label, so the entry code can address it from that label.
    code.addAll(CvmBeanUtils.BuildParamBlock(label, param));
    
    // The entry code loads L1 with the block address and pre-increments it by one to fetch the
    // velocity pointer into H1. It then reads the value into R2 and issues set with config |
    // 0x109, so the axis bits travel with the command: for example, config 0x2000 gives 0x2109
    // (8457).
    code.addAll(Arrays.asList((new String[] {
        "",
        "\t# Bean ID code",
        "\t.word " + getID() + "",
        "",
        DebugMsg("Start of camming Internal master bean"),
        
        "\t# Entry point for this object",
        label + ":",
        "\t# Point L1 to the beginning of the parameter block",
        "\tmove " + label + "_Params, L1",
        
        DebugClass("Setting camming parameter."),

        "\tmove *++L1(1), H1", // velocity value
        
        "\tmove *H1, R2",
        "\tset " + (config | 0x109) + ", R2",
        
    })));
    
    // The shared routine is written only once, under the class label, and later instances jump to
    // it.
    if (!isFirstInstance()) {
      code.add("\tjump " + GetClassLabel());       
    } else {
      label = GetClassLabel();
      // The routine takes the error path when the lt condition holds; that path moves 0x2 into FL
      // before ret to flag the error.
      String checkError = "\tjump " + label + "_ReturnError, lt";
      String []end = new String[] {

        label + ":",  
        "\t#----------------------------------------------------------------",
        "\t# Set the camming Params ",
        "\t# Note that on entry to this function the L1 register should point ",
        "\t# to the move parameter block.",
        "\t#----------------------------------------------------------------",
        
        "\t#----------------------------------------------------------------",
        "\t# DEBUG Set the camming Parameters. ",
        "\t#----------------------------------------------------------------",
        checkError,

        DebugClass("Returning sucess"),  
        "\tret",            // return success
        
        label + "_ReturnError:",
        DebugClass("Returning an error"),  
        // Set the return error bit
        "\tmove 0x2, FL",
        "\tret",            // return error

       ""
      };
      
      
      code.addAll(Arrays.asList(end));
    }
    
    code.add("");
    return code;
  }

  /**
   * Decode cvm code for this bean.
   */
  public void DecodeCVM(short cvm[], int i) throws CvmBean.DecodeError {
    
    // The word at i is the bean ID, which selects the layout.
    if ( cvm[ i] == ID_VERSION_001 ) { // support for a legacy bean
      DecodeCVM_001( cvm, i );
      return;
    }
    
    // The current layout starts five words before the ID, and the word at offset 2 from there is
    // the packed axis word that setAxisNumber splits.
    i-= 5;
    BeanParamData []param = gui.getParamData();
    CvmBeanUtils.DecodeParamBlock(cvm, i, param);
    gui.setAxisNumber(cvm[i + 2]);
  }
  

  
  /**
   * Decode cvm code for a legacy bean
   */
  public void DecodeCVM_001(short cvm[], int i) throws CvmBean.DecodeError {
    
    // The legacy layout starts three words before the ID. The velocity is built from the two words
    // at offsets 1 and 2 and written to index 1; the axis entry is left as it was.
    i-=3;
    BeanParamData []param = gui.getParamData();
    
    int VEL = BuildInt(cvm[i + 1], cvm[i + 2]);

    param[1].setAmplifierValue(VEL);
  }
  
  public ArrayList GenerateDocTxt() {
    return gui.getDocText();
  }
}
