package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Emits CVM assembly that copies registers to or from a flash table, either one register or all of
 * them. Parameter 0 is the config word and parameter 1 is the register.
 */
public class SaveRestoreRegisterBean extends CvmBean
{
    public static final short ID_VERSION_001 = (short)0x0049;

    private SaveRestoreRegisterGui gui;
 
 public SaveRestoreRegisterBean() 
 {

  super(ID_VERSION_001);
  guiName = "Save Restore Register"; 
  category = 8;
  gui = new SaveRestoreRegisterGui(this);
  guiComponent = gui;

 }  
    
    @Override
 public int getVersion()
 {
  return 5;
 }

    @Override
 public boolean getIsGen2()
 {
     return true;
 }
  
 @Override
 public int getMinFirmwareVersion(short hwType)
 {
     // Checks run in this order and the first matching type wins. Integer.MAX_VALUE means no
     // firmware version qualifies, so IO modules and unrecognised types are excluded.
     if (AmplifierConstants.isAmpTypeIOModule(hwType)) return Integer.MAX_VALUE;
     if  (AmplifierConstants.isAmpTypeARM(hwType)) return 0;
     if (AmplifierConstants.isAmpType8367(hwType)) return 0xcd;
     if (AmplifierConstants.isAmpTypePlus(hwType)) return 0x20;
     if (AmplifierConstants.isAmpType807(hwType)) return 0x235;
     return Integer.MAX_VALUE;
 }


    @Override
 public List GenerateAsm() 
 {
	BeanParamData param[] = gui.getParamData();
	String label = GetObjectEntry();

	ArrayList code = new ArrayList();
	
	code.addAll(Arrays.asList(
        "\t#-----------------------------------------------",
        "\t# Get Save Registers to flash.",   
        "\t# The referenced parameters are:",
        "\t# A short parameter for config as described",         
        "\t# _______________+ option get or save if bit set",         
        "\t# ______________+- option all if bit set",         
        "\t# ++++++++++++++-- reserved", 
        "\t# A short parameter for register number", 
        "\t# then 32 int parameters for each resigster",
        "\t# finally the bean ID value comes just before the",
        "\t# main entry point.",           
        "\t#-----------------------------------------------",
        label + "_Params:"));
    	
    code.addAll( CvmBeanUtils.BuildParamBlock( label, param ) );

    // The bean ID word must sit directly before the entry label. The entry code then loads L1 with
    // the parameter block address that the shared class code reads from.
    String end[] = {
        "",
        "\t# Bean ID code",
        "\t.word " + this.getID(),
        "",
        DebugMsg("Start of Get Set Flash value bean"),
        "\t# Entry point for this object",
        label + ":",
        "\t# Point L1 to the beginning of the parameter block",
        "\tmove "+label+"_Params, L1",
    };
    
    code.addAll( Arrays.asList( end ) );

    // if not first instance just jump to the shared class code
    if ( !isFirstInstance() ) 
    {
        code.add("\tjump " + GetClassLabel());
    } 
    else 
    {
        // Only the first instance emits this shared code, and every instance enters it with L1
        // pointing at its own parameters. For all registers, L2 starts at 0x8000 and the end H2 is
        // 0x8000 + 0x40 = 0x8040, which is 32 registers of two words each. For a single register,
        // the end is L2 + 2, and L3 is L2's offset from 0x8000 into the flash table. H6 is 5 or
        // 67: three header words at 0xC000 to 0xC002 plus 2 or 64 data words. It is the length
        // passed to the writing sys 20. The restore path overwrites H6 with the step of 2, which
        // it can do because that path never writes. The config is read again before the get/set
        // test because L3 now holds the offset. FL returns 0 on success and 2 when the flash write
        // comes back negative.
        label = GetClassLabel();
        code.add( label + ":" );    
        // H1 keeps the flash table base for both the restore and save paths.
        code.add("\tmove _FlashTable, H1");

        // Config is read and is checking for either register get or save, and getting all registers or just one depending on the parameters
        // Register is read and then value is read  
        String end2[] = {
            DebugClass("Reading Config"),
            "\tmove *L1, L2",
            "\tmove *L2, L3",
            "\tmove 2, H2", // H2 is the "all" bit mask
            "\tand H2, L3", // L3 is if all
            "\tmove 5, H6",
            "\tcmp H2, L3",
            "\tjump "+label+"_All, eq",
            "\tmove *L1(1), L2", // L2 is the register number of the one being acted on 
            "\tmove 1, L0",
            "\tsub L0, L2",
            "\tmove 0x8000, H4",
            "\tmove L2, L3",
            "\tsub H4, L3",
            "\tmove 0x2, H2",    
            "\tjump "+label+"_offsetDone",
            
            label + "_All:",
            "\tmove 0x8000, L2",
            "\tmove 0x0, L3",
            "\tmove 67, H6",
            "\tmove 0x40, H2",
         
            label + "_offsetDone:",
            "\tadd L2, H2",
            
            DebugClass("Check get or set"),
            "\tmove *L1, L0", // Reads config pointer into L0
            "\tmove *L0, L4", // L4 is now the config value
            "\tmove 1, H4", // masking value to see if set (save) value bit is on
            "\tand H4, L4", // L4 is result of and
            "\tcmp H4, L4", // if bit is set jump to set area which is below get
            "\tjump "+label+"_Set, eq", // Bit is set so go to set
            
            DebugClass("Restore register value from Flash"),
            label + "_getFlash:",
            "\tmove H1, H4", // read of the flash array. starting index is in H1
            "\tadd L3, H4", // offset for that particular register.
            "\tmove 2, H6", // we are adding 2 to H4 every time         
             
            label + "_getLoop:",
            "\tmove *H4, R0",
            "\tmove R0,*L2",
            "\tadd H6, H4", // H4 offset of reading flash array
            "\tadd H6, L2", // L2 offset of writing register
            "\tcmp L2, H2",
            "\tjump "+label+"_getLoop, gt",
            "\tjump "+label+"_ReturnSucess", 
            
            DebugClass("Reading values to be saved"),
            label + "_Set:",
            // Read the flash array
            "\tmove 18, L0",
            "\tmove L0, *0xc000",
            "\tmove 1, H0",
            "\tsys 20", // Read the flash array
            
            // save the old array to flash
            "\tmove *0xc000, H3",
            "\tmove 2, L4",
            "\tmove H1, H4",
            "\tadd L3, H4", // H4 offset of reading flash array
            
            "\tmove 0xC003, L6",
            "\tmove L4,*0xC000",
            "\tmove H3, *0xC001",
            "\tmove H4, *0xC002",
            
            label + "_setLoop:",
            "\tmove *L2, R5",
            "\tadd L4, L2",
            "\tmove R5, *L6",
            "\tadd L4, L6",
            "\tadd L4, H4",
            "\tcmp L2, H2",
            "\tjump "+label+"_setLoop, gt",
            
            DebugClass("Writing values to flash"),
            "\tmove H6, H0",
            "\tsys 20", // sys call into writing to flash dataset
            "\tjump "+label+"_ReturnError, lt", // write unsucessful if sys 20 was negative
            
            
            label + "_ReturnSucess:",
            DebugClass("Return Sucess"),
            "\tmove 0x0, FL", // Sucess code
            "\tret",
            "",
            label + "_ReturnError:",
            DebugClass("Returning Failed"),
            "\tmove 0x2, FL", // error code
            "\tret",
            ""
            };
            code.addAll(Arrays.asList(end2));
    }
    code.add("");
        
    return code;
 }

 /**
  * Parameters are decoded into the GUI's array, in the same order GenerateAsm writes them.
  */
 public void DecodeCVM( short[] cvm, int offset ) throws DecodeError 
 {
    // adjust offset to skip over the id
    offset -= 4; 

    BeanParamData[] param = gui.getParamData();
    CvmBeanUtils.DecodeParamBlock( cvm, offset, param );
  }
  
  public ArrayList GenerateDocTxt()
  {     
     return gui.getDocText();
  }
}
