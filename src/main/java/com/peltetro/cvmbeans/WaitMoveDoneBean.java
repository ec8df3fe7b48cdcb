/*
 * Generates CVM assembly for a bean that waits until the selected axis finishes its move, and
 * decodes such a bean back into its GUI. GenerateAsm emits a per-object block with the config
 * word, the parameter block and the bean ID, then an entry point that loads the block's address
 * into H2. Only the first instance also emits the shared class code, which checks amplifier
 * status, polls event status with or without a timeout, and checks for errors and trajectory
 * abort; on failure it can hand control to a sequence step. DecodeCVM walks back from the bean ID
 * word to restore the GUI settings.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaitMoveDoneBean extends CvmBean
{
	/**
	 * ID of the older layout; DecodeCVM treats it as having no step word before the ID.
	 */
	public static final short ID_VERSION_001 = 0x0009;
	public static final short ID_VERSION_002 = 0x0047;

	// Axis select bits (13 - 15) of the parameter word for axis B and axis C
	private short[] bitMaskArray=	{0 ,0x2000,0x4000};
	/**
	 * Index 0 is empty because the first axis gets no label; the other entries prefix the class
	 * label to name per-axis branches of _getEventStatus.
	 */
	private String[] AxisLabelArray={"","Axis_B","Axis_C"};
	/**
	 * Supplies the config word and parameters when generating code, and receives them again in
	 * DecodeCVM.
	 */
	private WaitMoveDoneGUI gui;
	
	
	/**
	 * New beans are always written with the version 2 ID.
	 */
	public WaitMoveDoneBean()
	{
		super(ID_VERSION_002);
		guiName = "Wait Move Done";
		category = 2; 
		gui = new WaitMoveDoneGUI(this);
		guiComponent = gui;
	}
	/**
	 * Lets version 1 images be recognised as this bean; DecodeCVM handles their shorter layout.
	 */
	public short[] getOldIDs()
	{
		  return new short[] {ID_VERSION_001};
	}
	public int getVersion()
 	{
		return 200;
 	}
	
	public List GenerateAsm()
	{
		
		// Emitted as the first word at _Params. The class code reads it into L2 and tests bit 0
		// for the timeout, bit 1 for sequence redirect and bit 2 for abort-as-error. It also masks
		// bits 13-15 into L6 to select the axis.
		final int eventUseTimeOut = gui.getUseTimeoutConfig();		
		BeanParamData[] param = gui.getParamData();
		// param[0] is left out. The class code dereferences the words at offsets 1 and 2 from
		// _Params as the timeout and step pointers, so this order matters.
		final BeanParamData []paramBlock = {param[1], 
				param[2]};
		param = paramBlock;
				
		// Unique per object, it names both the _Params block and the entry point, so several beans
		// can coexist.
		final String label = GetObjectEntry();

		List code = new ArrayList();
		code.addAll(Arrays.asList(new String[] {
				"\t#-----------------------------------------------",
				"\t# Wait move done.",
				"\t# 3 word that point to CVM addresses for parameter which may",
				"\t# reside in either data memory (a so-called register parameter)",
				"\t# Folowed by the data memory values",
				"\t# First a 16 bit config param first bit set if using time out.",
			    "\t# ...............+ bit set if using time out",
			    "\t# ..............+. USE_SEQUENCE_BIT_MASK if set",
			    "\t# .............+.. abort motion causes error if set",
			    "\t# ...+++++........ bit 8 - 12 for selecting sequence",
			    "\t# +++............. bits 13- 15 used to select axis number",
			    "\t# ........+++++... bits 3 - 7 are reserved",
			    "\t# Second 2 words holds a 32 bit wait time.",
			    "\t# Next word now holds that jump to sequence number",
			    "\t# .......++++++++ bits 0 - 7 are step number",
			    "\t#",
				"\t# Any constant parameter values will follow this address",
				"\t# block, and finally the bean ID value comes just before the",
				"\t# main entry point.",
				"\t#-----------------------------------------------",
				label + "_Params:",
				"\t.word " + CvmAsm.toHex(eventUseTimeOut, 4),			
			}));

		code.addAll(CvmBeanUtils.BuildParamBlock(label,param));
				
		// The ID word sits directly before the entry label; DecodeCVM is given the index of this
		// word.
		code.addAll(Arrays.asList(new String[] { 
				"\t# Bean ID code",
				"\t.word " + getID(),
				"",
				DebugMsg("Start of wait move done bean"),
				"\t# Entry point for this object",
				label + ":",
				"\t# Point H2 to the beginning of the parameter block",
				"\tmove " + label + "_Params, H2"}
	 	));
		
		// Only one copy of the class code is emitted. Later instances jump into it with H2 already
		// pointing at their own _Params.
		if (!isFirstInstance())
		{	
			code.add("\tjump " + GetClassLabel());
		}
		else
		{
		
			final String classLabel = GetClassLabel();
			// Used after the timeout and config loads to leave through _ReturnError when the lt
			// condition is set.
			final String jumpToClassError = "\tjump " + classLabel + "_ReturnError, lt";
			// Before the wait, status bits in mask 0x2044087F cause an error; the move is done
			// once bit 27 (0x08000000) of R4 clears. On timeout, R3 holds the start time from Get
			// 183 and _timeOut compares the elapsed time with R1. _timeOutExit subtracts 2 from
			// H14 to drop _timeOut's return address, so the ret in _errorExit returns to the
			// bean's caller. FL is 0 on success and 2 on error. If config bit 1 is set, _errorExit
			// instead writes (config >> 8) | 0x8000 and the step in H6 to two fixed addresses and
			// returns success. The 0xE000 mask is written as -8192 because of the short cast.
			code.addAll(Arrays.asList(new String[] { 
					classLabel + ":",
					"\tmove *H2, H4",
					"\tmove " + (short) 0xE000 +", L6",	
					"\tand H4, L6",
					"\t# Load the timout valinto R1",
					"\tmove *H2(1), H1",
					"\tmove *H1, R1",
					jumpToClassError,
					"\t# Load the usetimout into ",
					"\tmove *H2, L2",
					jumpToClassError,
					"\tmove *H2(2), H6",	
					"\tmove *H6, H6",			
					DebugClass("Checking amplifier status mode"),			
					"\t#----------------------------------------------------------------",
					"\t# Make sure the amplifier is enabled and phase initialized.",
					"\t# And no error bits. If not I'll return failure",
					"\t#----------------------------------------------------------------",
					"\tcall " + classLabel + "_getEventStatus",
					"\tmove 0x2044087F, R3",				
					"\tand R4, R3",				
					"\tjump " + classLabel + "_ReturnError, neq",				
					DebugClass("Waiting for move to finish"),			
					"\t#-----------------------------------------------",
					"\t# if time out is used jump to loop .",
					"\t#-----------------------------------------------",	
					"move 0x0001, H4",				
					"\tand L2, H4",
					"\tmove 0, L4",
					"\tcmp L4, H4",
					"\tjump " + classLabel + "_WaitUsingTO, neq",
					"\t#----------------------------------------------------------------",
					"\t# Wait for the move to finish.  This is just a loop where we read",
					"\t# the event status register and wait for bit 27 to be clear",
					"\t#----------------------------------------------------------------",					
					"\tmove 0x08000000, R5",
					classLabel + "_Wait:",					
					"\tcall " + classLabel + "_getEventStatus",		
					"\tand R4, R5",						
					"\tjump " + classLabel + "_Done, eq",	
					"\tjump " + classLabel + "_Wait",
					classLabel + "_WaitUsingTO:",
					"\t#-----------------------------------------------",
					"\t# save the start sys time to R3",
					"\t#-----------------------------------------------",					
					"\tGet 183, R3",
					"\t#-----------------------------------------------",
					"\t# Get the amplifier current event status.",
					"\t# Check the not settled bit 27 . Else check if time out.",
					"\t# Else loop back.",
					"\t#-----------------------------------------------",		
					"\tmove 0x8000000, R5",	
					classLabel + "_Loop:",
					"\tcall " + classLabel + "_getEventStatus",								
					"\tAnd R5, R4",					
					"\t" + "jump " + classLabel + "_Done, eq",
					"\t" + "call " + classLabel + "_timeOut",
					"\t" + "jump " + classLabel + "_Loop",
					DebugClass("Checking for move errors"),	
					classLabel + "_Done:",
					"\t#-----------------------------------------------",	
					"\t# Move Done. Check for errors, if none clear the ",
					"\t# negative flag before returning so an error isn't indicated.",	
					"\t#-----------------------------------------------",	
					"\tcall " + classLabel + "_getEventStatus",
					"\tmove 0x02579E73, R5",				
					"\tAnd R4, R5",
					"\tjump " + classLabel + "_ReturnError, gt",	
					"move 4, H4",
					"\tand L2, H4",
					"\tmove 0, L4",
					"\tcmp L4, H4",			
					"\tjump " + classLabel + "_ReturnSucess, eq",					
					DebugClass("Checking if trajectory abort "),		
					"move 0x4000, H4",				
					"\tand H4, H7",
					"\tcmp L4, H7",		
		    	String.format("\tjump %s_trajAbortExit, neq",classLabel),			
			classLabel + "_ReturnSucess:",
					"\tmove 0x0, FL",
					DebugClass("Returning sucess"),		
					"\tret",			
			classLabel + "_ReturnError:",
					DebugClass("Returning an error"),
					"\tmove 0x2, FL",
					"\tret",		
			classLabel + "_trajAbortExit:",
					DebugClass("Trajectory aborted error"),	
					"\tjump " + classLabel + "_errorExit",				
			classLabel + "_timeOut:",
					"\t#-----------------------------------------------",
					"\t# Delay for the number of milliseconds specified ",
					"\t# in the R1 parameter",
					"\t# the start sys time is located in R3",
					"\t#-----------------------------------------------",
					"\tGet 183, R4",
					"\tsub R3, R4",
					"\tcmp R1, R4",			
					"\tjump " + classLabel + "_timeOutExit, gt",					
					"",
					"\t#-----------------------------------------------",
					"\t# Go back and check conditions",
					"\t#-----------------------------------------------",						
					"\tret",
			classLabel + "_timeOutExit:",			
					DebugClass("Move has timed out"),
					"",
					"\t#-----------------------------------------------",
					"\t# A call increment the stack pointer by 2 So",
					"\t# Pop last call off the stack pointer SP is Reg H14",
					"\t#-----------------------------------------------",
					"\tmove 2, L0",
					"\tsub L0, H14",
					"",
			classLabel + "_errorExit:",
					"\t#-----------------------------------------------",
					"\t# Set the error flag for time out and return",
					"\t#-----------------------------------------------",										
					"\tmove 0x0002, H4",				
					"\tmove 0x0002, L4",		
					"\tand L2, L4",
					"\tcmp L4, H4",
					"\tjump " + classLabel + "_ReturnError, neq",					
					DebugClass("Go to sequence"),
					"\tmove " + CvmAsm.toHex(-32703, 4) + 
							", H1",
					"\tlshift -8, L2",
					"\tmove 0x8000, H2",	
					"\tor L2, H2",
					"\tmove H2, *H1",
					"\tmove " + CvmAsm.toHex(-32702, 4) + 
							", H1",
					"\tmove H6, *H1",
					"\tmove 0x0, FL",
					"\tret",

	     classLabel + "_getEventStatus:"	
			}));
			
			// The axis count decides whether _getEventStatus dispatches on the axis bits held in
			// L6.
			final short numAxes = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
			if (numAxes > 1)
			{
				// The axis bits are ORed into the Get parameter numbers: for axis B, 0x2000 | 160
				// = 8352 and 0x2000 | 201 = 8393; for axis C, 16544 and 16585. After cmp H2, L6,
				// gt selects axis C, eq selects axis B, and anything else reads the first axis's
				// parameters 160 and 201.
				code.addAll(Arrays.asList(new String[] {
						"\tmove " + bitMaskArray[1] +", H2" ,
						"\tcmp H2, L6",	                          
						"\t" + "jump " + AxisLabelArray[2] + classLabel  + ", gt",
						"\t" + "jump " + AxisLabelArray[1] + classLabel  +  ", eq",
						"\tGet 160, R4",				
						"\tGet 201, H7",		
						"\tret",
						AxisLabelArray[2] + classLabel + ":",
						String.format("\tGet %d, R4", bitMaskArray[2] | 160),					
						String.format("\tGet %d, H7", bitMaskArray[2] | 201),	
						"\tret",
						AxisLabelArray[1] + classLabel + ":",
						String.format("\tGet %d, R4", bitMaskArray[1] | 160),	
						String.format("\tGet %d, H7", bitMaskArray[1] | 201)	,
						"\tret"
					}));
				}
				else
				{
					// With one axis the axis bits are ignored and the event status (R4) and the
					// word checked for 0x4000 (H7) always come from parameters 160 and 201.
					code.addAll(Arrays.asList(new String[] {								
												
												"\tGet 160, R4",				
												"\tGet 201, H7",		
												"\tret"
												}));
				}
			}
	
		return code;
	}

	/**
	 * ptr must index the bean ID word. The config word and parameter block are found at fixed
	 * negative offsets from it.
	 */
	public void DecodeCVM(short[] cvm, int ptr) throws DecodeError
	{
		
		if (cvm[ptr] == ID_VERSION_001) //old bean
		{
			// In the version 1 layout the config word is 4 words before the ID.
			ptr -= 4;
		}
		else
		{
			// The newer layout has the step value directly before the ID, and the config word 6
			// words back. For example, with the ID at index 50, the step is at 49 and the config
			// word at 44.
			final short step = cvm[ptr-1];
			gui.setStep(step);
			ptr -= 6;
		}
		
		BeanParamData[] param;
		// Filled in place by DecodeParamBlock.
		param = gui.getSaveParamOldData();	
		
		
		// The post-increment makes the parameter block decode start at the word right after the
		// config word.
		final short beanCfg = cvm[ptr++];
  		CvmBeanUtils.DecodeParamBlock(cvm, ptr, param);		

		// Restores the timeout, sequence and axis bits that GenerateAsm writes back as the first
		// .word.
		gui.setUseTimeoutConfig(beanCfg);
	}
}
