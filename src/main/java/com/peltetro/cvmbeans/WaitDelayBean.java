package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Beans that waits for a specific amount of time.
 */
public class WaitDelayBean extends CvmBean {

    /**ID for old version */
    public final static short ID_VERSION_001 = 0x0003;
    /**ID for current version*/
    public final static short ID_VERSION_002 = 0x0016;

    public int getVersion() {
        return 203;
    }
    
    public boolean getIsGen2() {
        return false;
    }

	private WaitDelayGUI gui;


    /**
     * Default constructor.
     * Creates GUI component.
     */
    public WaitDelayBean() {
        super(ID_VERSION_002);
    	guiName = "Wait For Delay Time";
    	category = 2;
        gui = new WaitDelayGUI(this);
        guiComponent = gui;
    }

    /**
     * Generates assembly code for the bean that will
     * cause the CVM to wait the amount of time in milliseconds,
     * specified in {@link WaitDelayGUI  WaitDelayGUI} class.
     *
     * @return Bean assembly language code
     */
    public List GenerateAsm() {
        ArrayList code;
        BeanParamData param[]; // Parameters to the bean

        param = gui.getParamData();
        
        // Get the register needed to run the wait operation, and other HW specific
        // info
        short getParam = (short)0xB7;
        // The Get operand is chosen by hardware type: 0xB7 by default and 5 when the type is 1024.
        // Both Get instructions in the shared loop use this value.
        if(HardwareInfo.getHardwareType() == 1024) 
        	getParam = 5;
                
        // 1. Build up a parameter section for this object using the
        //    parameter data
        
        String label = GetObjectEntry();

        code = new ArrayList();
        
        code.addAll(Arrays.asList(new String[] { 
                "	#-----------------------------------------------",
                "	# Wait delay.  This starts with single 32-bit ",
                "	# parameter which is the delay time in milliseconds.",
                "	#",
                "	# This is followed by a CVM addresses, for the delay ",
                "	# time which may reside in either data memory ",
                "	# (a so-called register parameter).",
                "	# or in program memory (constant parameters).",
                "	#",
                "	# Next comes the bean ID followed by the entry point",
                "	#-----------------------------------------------",
                ( label + "_Params:" )
        }));

        code.addAll(CvmBeanUtils.BuildParamBlock(label, param));
        
        code.addAll(Arrays.asList(new String[] { 
               "",
               "	# Bean ID code",
               "	.word " + getID(),
               "",
               DebugMsg("Start of wait delay bean"),
               "	# Entry point for this object",
               GetObjectEntry() + ":",
               "	# Load the delay into R1",
               "	move *PC(-4), H1",
               "	move *H1, R1",
               ""
        }));
        
        // Only the first instance emits the timing loop. Later instances load R1 and jump to it,
        // so the loop's ret also ends their call.
        if (!isFirstInstance()) {
        	// If not the inital instance, all we do is transfer control to the label of the initial
        	code.add("	jump " + GetClassLabel() );        	
        } else {
        	label = GetClassLabel();
            String end[] =
            {
               "	#-----------------------------------------------",
               "	# Delay for the number of milliseconds specified ",
               "	# in the R1 parameter",
               "	#-----------------------------------------------",
               DebugClass("Waiting for time to expire"),
               label + ":",
               "	Get " + getParam + ", R2",
               label + "_Loop:",
               "	Get " + getParam + ", R3",
               "	sub R3, R2",
               "	add R2, R1",
               "	move R3, R2",
               "	jump " + label + "_Loop, gt",
               "",
               "	#-----------------------------------------------",
               "	# Delay finished.  Clear the negative flag before",
               "	# returning so an error isn't indicated.",
               "	#-----------------------------------------------",
               DebugClass("Delay expired returning success"),
               "	xor L0, L0",
               "	ret"
            };
            code.addAll(Arrays.asList(end));
        }
        
        code.add( "" );

        return code;
    }


    /**
     * Decodes cvm code for the bean.
     *
     * @param cvm Source of cvm code
     * @param ofs Offset inside <i>cvm</i>that points to the beginning of the
     * parameter area of the bean.
     * @throws DecodeError If a problem occurs during decoding.
     */
    public void DecodeCVM(short cvm[], int ofs)
        throws DecodeError
    {
    	// For old revisions
    	if( cvm[ofs] == ID_VERSION_001 ) {
    		// A version 001 bean has no parameter block, only the raw delay, so it is decoded
    		// separately.
    		DecodeCVM_001(cvm, ofs);
    		return;
    	}
    		
    	// -3 for ID plus two short version of bean
    	ofs -= 3;
    	
    	// Decoding writes into the GUI's own parameter array, the same array GenerateAsm reads.
    	BeanParamData param[] = gui.getParamData();
    	CvmBeanUtils.DecodeParamBlock(cvm, ofs, param);
    }

    
    /**
     * The old layout stores the delay as two words, high word first. The low word is masked
     * because a short sign-extends. For example, 0x0001 and 0x86A0 give 100000; without the mask,
     * the negative 0x86A0 would fill the high bits.
     */
    public void DecodeCVM_001(short cvm[], int ofs)
        throws DecodeError
    {
    	// -2 for ID plus short version of bean
    	ofs -= 2;

    	// Extract the delay time from the CVM code
        int delay = (int)(((cvm[ofs++] << 16) & 0xFFFF0000)
                | ((cvm[ofs] & 0x0000FFFF)));
        gui.setDelay(delay);
    }

    
    
    
    /**
     * Creates text to be included in documentation
     * generated from a program using this bean.
     *
     * @return List of strings, each string being a line of text.
     */
    public ArrayList GenerateDocTxt() {
        return gui.getDocText();
    }

    /**
     * Returns a list of old bean IDs for this WaitDelayBean.
     * @return a list of old IDs
     */
    public short[] getOldIDs(){
        // Listing version 001 here lets beans saved with the old ID still be recognised.
        return new short[] { ID_VERSION_001 };
    }
}
