/*
 * Generates assembly text for an analog position mode bean and decodes that bean back from a CVM
 * word array. GenerateAsm lays out a parameter block, the bean ID and an entry label that points
 * L1 at the block. Only the first instance also emits the shared class code: it picks an axis from
 * word 15 of the block, sends the parameters to that axis, makes sure the amplifier state is 22 or
 * 32, checks the status bits and returns 0 or 2 in FL. The GUI object holds the parameter data
 * that generation reads and decoding fills.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalogPositionModeBean extends CvmBean
{
    /**
     * Shared by generation and decoding: GenerateAsm reads its parameter data, and DecodeCVM
     * writes parameters and the axis number back into it.
     */
    private AnalogPositionModeGUI gui;

	/**
	 * Constructor.
	 */
	public AnalogPositionModeBean()
	{
		// The current ID, 81, is passed to the base class. The older IDs below let DecodeCVM
		// recognise blocks written earlier.
		super(ID_VERSION_003);

		guiName = "Analog Position Mode";

		category = 5;

		gui = new AnalogPositionModeGUI(this);

		guiComponent = gui;
	}
	
	/**
	 * Method to get the bean version
	 */
    public int getVersion()
    {
    	return 302;
    }
    

	
	/**
	 * IDs 19 and 31 are routed to DecodeCVM_001 by DecodeCVM.
	 */
	static public final short ID_VERSION_001 = 19;
	static public final short ID_VERSION_002 = 31;
	static public final short ID_VERSION_003 = 81;
	
	/**
	 * Method to return the IDs used by older versions of this bean.
	 */
	public short[] getOldIDs()
	{
	    // Lists only the superseded IDs, not ID_VERSION_003.
	    return new short[]{ID_VERSION_001, ID_VERSION_002};
	}


	/**
	 * Method to generate bean assembly source.
	 */
	public List GenerateAsm()
	{
		/* Get the parameter data */
		BeanParamData[] param = gui.getParamData();

		/* Get number of axis based on Hardware Type */
		short numOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

		/* Get this bean's label */
		String label = GetObjectEntry();

		/* Build code array list */
		ArrayList code = new ArrayList();
		// The _Params label is emitted just before the block so that the entry code can load its
		// address into L1.
		code.addAll(Arrays.asList( new String[] {
			"	#-----------------------------------------------",
			"	# Analog Position Mode Bean - Set up analog input position Mode",
			"	# First a 32 bit parameter setting scaling",
			"	# Next a 16 bit parametes setting Deadband",
			"	# Next a 32 bit parametes setting Trajectory velocity",
			"	# Next a 32 bit parametes setting Trajectory Accel",
			"	# Next a 32 bit parametes setting Trajectory Decel",
			"	# Last comes the bean ID followed by the entry point",
			"	#-----------------------------------------------",
			label+"_Params:"
		} ));

		/* Build the parameter block */
		code.addAll( CvmBeanUtils.BuildParamBlock(label, param) );

		/* Finish the parameter definitions and put the bean ID in */
		code.addAll(Arrays.asList( new String[] {
			"	.word "+getID(),
			"",
			DebugMsg("Start of Analog Position Mode bean"),
			label+":",
			"	# Point L1 to the beginning of the parameter block",
			"	move "+label+"_Params, L1",
		} ));

		// Every instance sets L1 to its own block before reaching the class code, so one copy of
		// that code serves them all. Later instances just jump to it.
		if(!isFirstInstance())
		{
			/* Not the first instance */
			code.add("	jump "+GetClassLabel() );
		}
		else
		{
			/* This is the first instance, so write the class code */
			String classLabel = GetClassLabel();
    
			/* Mark the start of the class code */
			code.add(classLabel+":");
			
			/* Add jump if there was an error */
			String checkError = "	jump " + classLabel + "_ReturnError, lt";
    
    
			/* Set up the class code */
			/* Chain based on the axis passed in */
			if(numOfAxis > 3)
			{
			    // The mask keeps the bits that -8192 sets, the top three of a 16-bit word. A
			    // masked value of 24576 selects axis 3, one the gt test accepts selects axis 2,
			    // and 8192 selects axis 1. Anything else falls through into the axis 0 code, which
			    // follows without a label.
			    code.addAll(Arrays.asList(new String[] {
			            "	move *L1(15), L2",
			            "	move " + CvmAsm.toHex(-8192) + ", H2",
			            "	and  H2, L2",
			            "	move 24576, H2",
			            "	cmp H2, L2",
			            "	jump " + HardwareInfo.AxisLabelArray[3]+classLabel+", eq",
			            "	move 8192, H2",
			            "	cmp H2, L2",
			            "	jump " + HardwareInfo.AxisLabelArray[2]+classLabel+", gt",
			            "	jump " + HardwareInfo.AxisLabelArray[1]+classLabel+", eq",
			    }));
			}
			else if(numOfAxis > 1)
			{
			    // For two or three axes the same mask is applied, but only 8192 is compared. With
			    // a single axis no dispatch is emitted and control runs straight into the axis 0
			    // code.
			    code.addAll(Arrays.asList(new String[] {
			            "	move *L1(15), L2",
			            "	move " + CvmAsm.toHex(-8192) + ", H2",
			            "	and  H2, L2",
			            "	move 8192, H2",
			            "	cmp H2, L2",
			    }));
			    // The gt branch to axis 2 exists only when a third axis does.
			    if(numOfAxis > 2)
			    {
    			    code.addAll(Arrays.asList(new String[] {
    			            "	jump " + HardwareInfo.AxisLabelArray[2]+classLabel+", gt",
    			            "	jump " + HardwareInfo.AxisLabelArray[1]+classLabel+", eq",
    			    }));
                }
			    else
			    {
                    code.add("	jump " + HardwareInfo.AxisLabelArray[1]+classLabel+", eq");
			    }
			}
			
			/* Add code for Axis list passed in */
			for(int i=0; i<numOfAxis; i++)
			{
			    // Overwrites the bean label. It now names the per-axis entry that the dispatch
			    // jumps to and prefixes this axis's local labels.
			    label = HardwareInfo.AxisLabelArray[i] + GetClassLabel();
			    /* Write memory reference label */
			    if( i > 0)
			    {
			        // Axis 0 needs no label because its code follows the class label and the
			        // dispatch directly.
			        code.add( label+":");
			    }

			    // Each parameter number is ORed with the axis bit mask, so the same sequence
			    // addresses any axis. Each block entry is first read into H1, then the value is
			    // read through H1. Every set or get is followed by checkError, which jumps to
			    // _ReturnError on lt. If the state is neither 22 nor 32, the word read back from
			    // 0xc000 after sys 12 is compared with 31. On lt, H2 keeps 22; otherwise H3's 32
			    // is copied in. A status word is accepted only if none of the 0x2044087F bits are
			    // set. Every block ends with a jump, so no axis falls into the next.
			    String[] axisLines = {
						DebugClass("Set analog position mode Parameters "+HardwareInfo.AxisLabelArray[i]),
						"	#----------------------------------------------------------------",
						"	# Set the analog position mode params to amp. ",
						"	#----------------------------------------------------------------",
						"	move *L1, H1",
						"	move *H1, R2",
						"	set "+(0x19|HardwareInfo.bitMaskArray[i])+", R2",
						checkError,
						"	move *L1(1), H1",
						"	move *H1, L2",
						"	set "+(0x26|HardwareInfo.bitMaskArray[i])+", L2",
						checkError,
						"	move 0, L2",
						"	set "+(0x1A|HardwareInfo.bitMaskArray[i])+", L2",
						checkError,
						"	move *L1(2), H1",
						"	move *H1, R2",
						"	set "+(0xCB|HardwareInfo.bitMaskArray[i])+", R2",
						checkError,
						"	move *L1(3), H1",
						"	move *H1, R2",
						"	set "+(0xCC|HardwareInfo.bitMaskArray[i])+", R2",
						checkError,
						"	move *L1(4), H1",
						"	move *H1, R2",
						"	set "+(0xCD|HardwareInfo.bitMaskArray[i])+", R2",
						checkError,
						
						//Check if we're in stepper or servo mode or anthing else
						DebugClass("Checking for valid operating mode "+HardwareInfo.AxisLabelArray[i]),
						"	#----------------------------------------------------------------",
						"	# Set the amplifier state to either 22 (servo position mode) or ",
						"	# 32 (stepper mode) if it isn't already one of those.",
						"	# We won't change the state if it's already 22 or 32.  If it ",
						"	# isn't then we will use servo mode if the current state is ",
						"	# less then 31.  This should give the expected results for all",
						"	# modes of operation.",
						"	#----------------------------------------------------------------",
						"	Get "+(0x24|HardwareInfo.bitMaskArray[i])+", L2",
						checkError,
						"	move 22, H2",
						"	cmp H2, L2",
						"	jump "+label+"_StateOK, eq",
						"	move 32, H3",
						"	cmp H3, L2",
						"	jump "+label+"_StateOK, eq",
            
						"	move 0xc000, L0",
						"	move "+(0x1024|HardwareInfo.bitMaskArray[i])+", H0",
						"	move H0, *L0",
						"	move 1, H0",
						"	sys 12",
						"	or H0, H0",
						checkError,
						"	move *L0, L2",
						"	move 31, L3",
						"	cmp L3, L2",
						"	jump "+label+"_SetState, lt",
						"	move H3, H2",
						label+"_SetState:",
            
						DebugClass("Setting amplifier operating mode "+HardwareInfo.AxisLabelArray[i]),
						"	set "+(0x24|HardwareInfo.bitMaskArray[i])+", H2",
						checkError,
						label+"_StateOK:",
								
						//Check if everything is OK. Exit on error.
						DebugClass("Checking amplifier status mode "+HardwareInfo.AxisLabelArray[i]),
						"	#----------------------------------------------------------------",
						"	# Make sure the amplifier is enabled and phase initialized.",
						"	# And no error bits. If not I'll return failure",
						"	#----------------------------------------------------------------",
						"	Get "+(0xA0|HardwareInfo.bitMaskArray[i])+", R2",
						"	move 0x2044087F, R3",
						"	and R2, R3",
						"	jump "+classLabel+"_ReturnError, neq",
						"	jump "+classLabel+"_ReturnSuccess", 
			    };
			    code.addAll(Arrays.asList(axisLines));
			}		

			// These are the common exits, placed once after all the axis blocks. FL is 0 on
			// success and 2 on error.
			String[] returnLines = {
			        classLabel + "_ReturnSuccess:",
			        DebugClass("Returning sucess"),
			        "	move 0x0, FL",
			        "	ret",
			        classLabel + "_ReturnError:",
			        DebugClass("Returning an error"),
			        "	move 2, FL",
			        "	ret"
			};

			code.addAll(Arrays.asList(returnLines));
		}

		// Separates this bean's output from whatever follows.
		code.add("");

		return code;
	}

	/**
	 * Method to decode a cvm file
	 */
	
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError
    {
        // Handle older ID's
        
        if( (cvm[offset] == ID_VERSION_001) || (cvm[offset] == ID_VERSION_002) )
        {
            // Older IDs use a 14-word block with five parameters and no axis word.
            DecodeCVM_001(cvm, offset);
            return;
        }
        
        // offset arrives at the ID word, and the 16-word parameter block sits directly before it.
        offset -= 16;
        /* Get parameter data */
        BeanParamData[] param = gui.getParamData();  
        
        /* Decode the parameter block */
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);    
        // Word 15 is the one the class code reads through *L1(15). It is handed over raw, without
        // the mask GenerateAsm applies.
        gui.setAxisNumber( cvm[ offset+15 ] );
    }
    
    /**
     * Decodes a bean written under ID 19 or 31. This path never calls setAxisNumber.
     */
    public void DecodeCVM_001(short[] cvm, int offset) throws DecodeError 
    {
        // The old block is 14 words, so it starts 14 words before the ID.
        offset -= 14;
        /* Get parameter data */
		BeanParamData[] paramTemp = gui.getParamData();
		
		// The elements are the GUI's own objects, not copies. Limiting the array to the first five
		// makes DecodeParamBlock fill only the parameters the old layout had.
		BeanParamData[] param = new BeanParamData[5];
		param[0] = paramTemp[0];
		param[1] = paramTemp[1];
		param[2] = paramTemp[2];
		param[3] = paramTemp[3];
		param[4] = paramTemp[4];

		/* Decode the parameter block */
		CvmBeanUtils.DecodeParamBlock(cvm, offset, param);

    }    

    
    /**
     * The documentation text comes straight from the GUI.
     */
    public ArrayList GenerateDocTxt() {
		return gui.getDocText();
	}
}
