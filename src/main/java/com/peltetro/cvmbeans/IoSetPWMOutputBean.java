/*
 * Generates assembly text for one "set PWM output" step and decodes such a step back into editable
 * parameters. GenerateAsm emits a parameter block through CvmBeanUtils.BuildParamBlock, then the
 * bean ID word and an entry label that points L1 at that block. When isFirstInstance() is true it
 * also emits the shared class routine; otherwise it emits a jump to that routine. The routine
 * reads the output number and the value through the block, sends them with sys 13, and returns 2
 * in FL on error. Parameter data is owned by the GUI, so generation, decoding and editing all work
 * on the same array.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IoSetPWMOutputBean extends CvmBean
{	
	
	IoSetPWMOutputGUI gui;
	
	//ID is different for different firmware versions.
	public static final short ID_VERSION_002 = 0x4D;	
	public static final short ID_VERSION_001 = 0x44;	
	
	public IoSetPWMOutputBean()
	{
		// The current ID is the one written by GenerateAsm; getOldIDs reports the older ID, which
		// DecodeCVM still recognises.
		super(ID_VERSION_002);		
		guiName = "IO Set PWM Output";
		category = 4;
		gui = new IoSetPWMOutputGUI(this);
		guiComponent = gui;
		downloadedDataEventType = 4;
	}
	
	public int getVersion()
	{
		return 4;
	}
	
	public short[] getOldIDs()
	{
		short[] ids = new short[1];
		ids[0] = ID_VERSION_001;
		return ids;
	}
	
	public List GenerateAsm()
	{
		// This is the GUI's own array, so values the user has just edited go straight into the
		// generated block.
		BeanParamData[] param = gui.getParamData();
		String label = GetObjectEntry();				
			
    	List code = new ArrayList();
        code.addAll(Arrays.asList(new String[] {													
        	"\t#-----------------------------------------------",
			"\t# IO Set PWM output pin.  This function causes the",
			"\t# specified PWM output value to be reconfigured.",
			"\t#",
			"\t# The following word holds parameters: ",
			"\t#   xxxxxxxxxxxxxxxx",
			"\t#   ------------++++ output number, first 6 bank A next 6 bank b",
			"\t#   ++++++++++++---- Reserved",
			"\t#  16 bit word for output value",						    	
			"\t# Next comes the bean ID followed by the entry point",
			"\t#-----------------------------------------------",    
			 label + "_Params:"												// Start with the parameters
        }));      
        // Block order must match the routine: *L1 is the output-number parameter (index 0) and
        // *L1(1) is the value (index 1).
        code.addAll(CvmBeanUtils.BuildParamBlock(label, param));
        
        //main entry point
        code.addAll(Arrays.asList(new String[] {
			"",
			"\t# Bean ID code",
			"\t.word " + getID(),
			"",
			DebugMsg("Start of IOM set PWM Output bean"),   
			label + ":",  	
			"\t# Point L1 to the beginning of the parameter block",
			"\tmove " + label + "_Params, L1"
		   }));	
        if(!isFirstInstance())
        {
        	code.add("\tjump " + this.GetClassLabel());		
        }
        else
        {
        	// From here on, labels name the shared class routine rather than this instance.
        	label = GetClassLabel();
        	String checkError = "\tjump "+label+"_ReturnError, lt";
        	// The routine builds H2 as 81 OR (output << 8); for example, output 7 gives 0x700 |
        	// 0x51 = 0x751. It shifts the value left 16 in R3 before passing both through 0xc000.
        	// The lt branch is tested after the value load and after sys 13.
        	String[] end = {             										
			 label+":", 									
			"\t# Load the bank and Output number into L2",
			"\tmove *L1, H1",
			"\tmove *H1, L2",
			"\t# Load the value into R3",
			"\tmove *L1(1), H1",
			"\tmove *H1, R3",
			"\tashift 16, R3",
			checkError,
			"",
			DebugClass("Configure PWM settings"),
			"\tmove 81, H2",
			"\tlshift 8, L2",
			"\tor L2, H2",
			DebugClass("Set digital outputs."),
			"\tmove 0xc000, L0",
			"\tmove H2, *L0",
			"\tmove R3, *L0(1)",
			"\tmove 3, H0",
			"\tsys 13",																
			checkError,												
			"\txor L0, L0",
			DebugClass("Returning sucess"),
			"\tret",
			label+"_ReturnError:",
			DebugClass("Returning an error"),
			"\tmove 0x2, FL",
			"\tret"
        	};
        	code.addAll(Arrays.asList(end));
        }
        code.add("");    	  
	    return(code);
	}

	public void DecodeCVM(short[] cvm, int offset) throws CvmBean.DecodeError
	{
		//handle old versions		
		boolean isRev1 = false;
		if(cvm[offset] == ID_VERSION_001)
		{
			isRev1 = true;
		}	
		// On entry, offset points at the ID word, and the parameter block sits before it.
		offset -= 5;	// Point at the first parameter
		
		//decode
		BeanParamData[] param = gui.getParamData();		
		CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
		
		//handle old versions
		if(isRev1)
		{
			// Rev 1 blocks stored the value with its integer in the upper 16 bits. For example,
			// 0x00030000 >> 16 = 3, which matches the plain integer that the current routine
			// shifts at run time.
			int x = param[1].getAmpValueInt();
			x >>= 16;	//transfer integer part of value to lower part
			param[1].setAmplifierValue(x);
		}
	}
	
	public ArrayList GenerateDocTxt()
	{	
		return gui.getDocText();
	}
}
