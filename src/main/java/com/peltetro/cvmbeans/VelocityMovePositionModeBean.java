/*
 * Builds the CVM assembly text for a velocity move bean and reads its settings back from a CVM
 * program. GenerateAsm writes, for each instance, a parameter block: three parameter entries plus
 * a 16-bit options word, then the bean ID and an entry point that loads the block's address into
 * L1. Only the first instance also emits the shared class code. That code has one section per
 * axis: it checks amplifier status, sets the operating mode and motion parameters, starts the move
 * and can wait for the commanded velocity. DecodeCVM walks the same block layout to refill the
 * GUI, so the two methods must agree on where the options word sits.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VelocityMovePositionModeBean extends CvmBean {

	// Current vel move bean ID value
	//
	public static final short ID_VERSION_001 = 14;
	
	/**
	 * The constructor creates this before either method runs. GenerateAsm reads parameters from it
	 * and DecodeCVM pushes decoded values back into it.
	 */
	private VelocityMovePositionModeGUI gui;
	
	/**
	 * Indexed by axis number and ORed into every Get, set and trjupdt code, so the same template
	 * addresses axis i; axis 0 uses the plain codes. The values 0x2000 and 0x4000 are also what
	 * the axis dispatch compares the options word's top bits against.
	 */
	private short[]  bitMaskArray = {(short) 0x0, (short) 0x2000,(short) 0x4000};
	/**
	 * Prefixes for per-axis labels, indexed like bitMaskArray. Axis 0's prefix is empty, so its
	 * labels are built on the bare class label.
	 */
	private String[] AxisLabelArray = {"","Axis_B","Axis_C"};
		 
	/**
	 * Constructor. Set the bean name and category, then create the GUI object.
	 */
	public VelocityMovePositionModeBean() {
		super(ID_VERSION_001);
		
		guiName = "Velocity Move Position Mode             ";
		category = 1;
		// The GUI receives this bean, and the same object is exposed through guiComponent.
		gui = new VelocityMovePositionModeGUI(this);
		guiComponent = gui;
	}
	
	
	/**
	 * Return the version of this bean.
	 */
	public int getVersion() {
		
		// A fixed number that does not come from ID_VERSION_001.
		return 106;
	}
	

	
	/**
	 * Generate the assembly code that goes into the instance of this bean.
	 * This method is called once for each instance of this
	 * bean in the cvm list.
	 */
	public List GenerateAsm() {
		
		// Has at least four entries: the first three become parameter entries and the fourth
		// becomes the options word.
		BeanParamData[] param = gui.getParamData();
		short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
		
		
		// Read before the array is cut down, so param[3] is written as a literal options word
		// rather than as an address entry. The class code reads this word at *L1(9): bit 0 selects
		// a negative move, bit 1 waits for velocity, and the top three bits select the axis.
		int config = param[3].getAmpValueShort();
		// Only these three go through BuildParamBlock; the class code reaches them through *L1,
		// *L1(1) and *L1(2).
		param = new BeanParamData[] { param[0], param[1], param[2] };		

		// Build a cvm label for this object
		//
		String label = GetObjectEntry();

		ArrayList code = new ArrayList(); 
		code.addAll(Arrays.asList(new String[] {
				"	#-----------------------------------------------",
				"	# Velocity move.  This starts with a block of move",
				"	# 32-bit move parameters: velocity, accel, and decel ",
				"	# The next parameter is a 16-bit options code:",
				"	#   xxxxxxxxxxxxxxxx",
				"	#   ...............+--- If set, move negative",
				"	#   ..............+.--- If set, wait for move done",
				"	#   ++++++++++++++..--- Reserved for future use",
				"	#",
				"	# This is followed by a series of CVM addresses.  Each",
				"	# of these points to one of the current parameters which may",
				"	# reside in either data memory (a so-called register parameter)",
				"	# or in program memory (constant parameters).",
				"	# Finally, the bean ID value comes just before the",
				"	# main entry point.",
				"	#-----------------------------------------------",
				label + "_Params:"}));
		// The options word must follow this block directly, because both the class code (*L1(9))
		// and DecodeCVM (offset + 9) expect it at index 9 from the block start.
		code.addAll(CvmBeanUtils.BuildParamBlock(label, param));
		code.addAll(Arrays.asList(new String[] {
				"	.word " + CvmAsm.toHex(config, 4)}));
		code.addAll(Arrays.asList(new String[] {
				"",
				"	# Bean ID code",
				"	.word " + getID(),
				"",
				DebugMsg("Start of velocity move bean"),
				"	# Entry point for this object",
				label + ":",
				"	# Point L1 to the beginning of the parameter block",
				"	move " + label + "_Params, L1"}));

		
		// The class code is emitted only once per program. Later instances point L1 at their own
		// parameter block and jump into the shared code, which reads everything through L1.
		if (!isFirstInstance()) {
			
			// If this isn't the first instance of this object in the
			// cvm list, then I need to skip the bean code and jump to
			// the shared class code.
			//
			code.add("	jump " + GetClassLabel());
			
		} else {
			
			// Axis 0's code starts right after this label, or after the dispatch when there are
			// several axes.
			String classLabel = GetClassLabel();
			code.add(classLabel + ":");
			// Reused after each Get, set, sys and trjupdt; it branches to the shared error return
			// when the lt flag is set.
			String checkError = "	jump " + classLabel + "_ReturnError, lt";
			
			// Select the axis code from the axis bits of the options word
			//
			if(numOFAxis>1){
				// Keeps the top three bits of the options word (-8192 is 0xE000 in 16 bits) and
				// compares them with 0x2000. Greater branches to the last axis (Axis_C on three axes), equal to Axis_B, and
				// anything else falls through to the first axis. With a single axis this dispatch
				// is left out and only the first axis code exists.
				code.addAll(Arrays.asList(new String[] {
						"	move *L1(9), L2",
						"	move " + (-8192) + ", H2",
						"	and  H2, L2",
						"	move " + 8192 + ", H2",
						"	cmp H2, L2",
						"	jump " + AxisLabelArray[numOFAxis - 1] + classLabel +", gt",
						"	jump " + AxisLabelArray[1] + classLabel +  ", eq"
						}));
			}
			
			// Emits one full copy of the move sequence per axis. Each copy differs only in its
			// label prefix and in the axis bits ORed into the parameter codes.
			for(int i = 0; i < numOFAxis; i++) {
				
				// This reuses the variable that held the instance label. After this point only
				// classLabel is used for the shared returns.
				label =  AxisLabelArray[i] + GetClassLabel();
				
				// Axis 0 needs no label of its own, because its code follows classLabel directly.
				if(i >  0)
					code.add(label + ":");
				
			// If the operating mode is neither 21 nor 31, the code builds a request at address
			// 0xc000. That request is 0x1024 ORed with the options word's axis bits, and it is
			// issued with sys 12. The value read back is compared with 31 to choose 21 or 31. A
			// negative move makes the wait target the two's complement of the velocity: for
			// velocity 100, -1 - 100 = -101, then adding 1 gives -100. R5 is loaded before the
			// wait-bit branch, so both the wait loop and the _Done check mask status with it. The
			// loop exits only when register 59 equals R4.
			code.addAll(Arrays.asList(new String[] {
					
					DebugClass("Checking amplifier status mode " + AxisLabelArray[i]),
					
					"	#----------------------------------------------------------------",
					"	# Make sure the amplifier is enabled and phase initialized.",
					"	# And no error bits. If not I'll return failure", 
					"	#----------------------------------------------------------------",
					"	Get " + (bitMaskArray[i] | (int) 160) + ", R2",      //AmplifierStatus
					"	move 0x2044087F, R3",
					"	and R2, R3",
					"	jump " + classLabel + "_ReturnError, neq",
					
					DebugClass("Setting amplifier operating mode " + AxisLabelArray[i]),
					
					"	#----------------------------------------------------------------",
					"	# Set the amplifier state to either 21 (servo position mode) or ",
					"	# 31 (stepper mode) if it isn't already one of those.",
					"	# We won't change the state if it's already 21 or 31.  If it ",
					"	# isn't then we will use servo mode if the current state is ",
					"	# less then 31.  This should give the expected results for all",
					"	# modes of operation.",
					"	#----------------------------------------------------------------",
					"	Get " + (bitMaskArray[i] | (int) 36) + ", L2",       //t_AmplifierOperationMode
					checkError,
					"	move 21, H2",
					"	cmp H2, L2",
					"	jump " + label + "_StateOK, eq",
					"	move 31, H3",
					"	cmp H3, L2",
					"	jump " + label + "_StateOK, eq",
					"	move 0xc000, L0",
					"	move 0x1024, H0",
					"	move *L1(9), H6",
					"	move " + (-8192) + ", L2",
					"	and L2, H6",
					"	or H6, H0",
					"	move H0, *L0",
					"	move 1, H0",
					"	sys 12",
					"	or H0, H0",
					checkError,
					"	move *L0, L2",
					"	cmp H3, L2",
					"	jump " + label + "_SetState, lt",
					"	move H3, H2",
					label + "_SetState:",
					"	set " + (bitMaskArray[i] | (int) 36) + ", H2",       //t_AmplifierOperationMode
					checkError,
					
					DebugClass("Setting velocity move parameters " + AxisLabelArray[i]),
					
					"	#----------------------------------------------------------------",
					"	# OK, the state is set.  Now update the move parameters.  If an ",
					"	# error occurs on any of the parameter sets then I'll just quit. ",
					"	# Note that on entry to this function the L1 register should point ",
					"	# to the move parameter block.",
					"	#----------------------------------------------------------------",                                   
					label + "_StateOK:",
					"	move *L1, H1",
					"	move *H1, R2",
					"	set " + (bitMaskArray[i] | (int) 203) + ", R2",      //t_MotionParameter 0
					checkError,
					"	move *L1(1), H1",
					"	move *H1, R2",
					"	set " + (bitMaskArray[i] | (int) 204) + ", R2",      //t_MotionParameter 1
					checkError,
					"	move *L1(2), H1",
					"	move *H1, R2",
					"	set " + (bitMaskArray[i] | (int) 205) + ", R2",      //t_MotionParameter 2
					checkError,
					
					"	#----------------------------------------------------------------",
					"	# Set the trajectory config to profile type 2 ",
					"	#----------------------------------------------------------------",
					"	move 2, L3",                      
					"	set " + (bitMaskArray[i] | (int) 200) + ", L3",       //t_TrajectoryConfig
					checkError,
					
					"	#----------------------------------------------------------------",
					"	# Set the trajectory direction by setting the position ",
					"	# 1 for pos direction or -1 for negative.",
					"	#----------------------------------------------------------------",
					"	move 1, L2",
					"	move *L1(9), H2",
					"	And L2, H2",
					"	jump " + label + "_SetMove, eq",
					"	move -1, R2",
					label + "_SetMove:",
					"	set " + (bitMaskArray[i] | (int) 202) + ", R2",       //t_CommandMove
					checkError,
					
					"",
					"	#----------------------------------------------------------------",
					"	# Make sure the amplifier is enabled and phase initialized.",
					"	# And no error bits. If not I'll return failure", 
					"	#----------------------------------------------------------------",
					"	Get " + (bitMaskArray[i] | (int) 160) + ", R2",      //AmplifierStatus
					"	move 0x2044087F, R3",
					"	and R2, R3",
					"	jump " + classLabel + "_ReturnError, neq",
					"",
					
					DebugClass("Start velocity move " + AxisLabelArray[i]),
					
					"	#----------------------------------------------------------------",
					"	# Now, start the move by issuing a trajectory update command",
					"	# If the 'wait for move done' bit isn't set, then I'm done.  If it",
					"	# is then I'll wait for the move to finish before returning.",
					"	#----------------------------------------------------------------",
					"	trjupdt " + (bitMaskArray[i] | (int) 1),
					checkError,
					"	move 2, H2",
					"	move *L1(9), L2",
					"	move 0x539E73, R5",
					"	And H2, L2",
					"	jump " + label + "_Done, eq",
					
					DebugClass("Wait for move to reach desired velocity " + AxisLabelArray[i]),
					
					"	move *L1, H1",
					"	move *H1, R4",
					
					"	#----------------------------------------------------------------",
					"	# See if desired move is pos ",
					"	#----------------------------------------------------------------",
					"	move 1, L2",
					"	move *L1(9), H2",
					"	And H2, L2",
					"	jump " + label + "_MoveWait, eq",
					
					"	#----------------------------------------------------------------",
					"	# Desired move is negative so invert the velocity",
					"	#----------------------------------------------------------------",
					"	move -1, R1",
					"	sub  R4, R1",
					"	move 1, R4",
					"	add  R4, R1",
					"	move R1, R4",
					
					"	#----------------------------------------------------------------",
					"	# Wait for at velocity.  This is just a loop where we read",
					"	# the commanded velocity register and wait for it be greater",
					"	# or equal to the programmed current",
					"	#----------------------------------------------------------------",
					label + "_MoveWait:",
					"	Get " +  (bitMaskArray[i] | (int) 59)  + ", R2",
					"	cmp R4, R2",
					"	jump " + label + "_Done, eq",
					
					"	#----------------------------------------------------------------",
					"	# If amp is disabled return a failure.",
					"	# if bit 15 the PWM disabled bit is set then exit with error",
					"	#----------------------------------------------------------------",
					"	Get " + (bitMaskArray[i] | (int) 160) + ", R2",      //AmplifierStatus
					"	and R5, R2",
					"	jump " + classLabel + "_ReturnError, gt",				
					"	jump " + label + "_MoveWait",
					
					"	#----------------------------------------------------------------",
					"	# Now that move is done, check the status register to see if any of",
					"	# the default error bits are set. If so return error",
					"	#----------------------------------------------------------------",
					label + "_Done:",
					"	Get " + (bitMaskArray[i] | (int) 160) + ", R2",
					"	and R5, R2",
					"	jump " + classLabel + "_ReturnError, gt",
					"	jump " + classLabel + "_ReturnSuccess",
			}));
		}
		
		
		// Emitted only with the class code. FL is 0 on success and 2 on error, and every axis
		// section jumps to these two labels.
		code.addAll(Arrays.asList(new String[] {
				classLabel + "_ReturnSuccess:",
				DebugClass("Returning success"),
				"	move 0x0, FL",
				"	ret",
				classLabel + "_ReturnError:",
				DebugClass("Returning an error"),
				"	move 0x2, FL",
				"	ret"
		}));

		}	
		// Appended for every instance, whether or not class code was emitted.
		code.add("");
		
		return code;
	}

	/**
	 * Take the cvm program passed as an argument and search to find 
	 * values that I need to pass off to the GUI component.  When this
	 * method runs, the 'current' value of the GUI component is populated
	 * with the values found in cvm.  Throw DecodeError when there is a problem
	 * parsing the cvm.
	 */
	public void DecodeCVM(short[] cvm,int offset) 
							throws DecodeError {
		
		// Moves the offset back ten words to the start of the parameter block written by
		// GenerateAsm.
		offset -=10;
		
		BeanParamData[] param = gui.getParamData();
		
		// Trimmed to the same three entries GenerateAsm passes to BuildParamBlock, so the decoded
		// layout matches the generated one.
		param = new BeanParamData[] { param[0], param[1], param[2] };
		
		CvmBeanUtils.DecodeParamBlock(cvm,offset,param);
		
		// Index 9 is the options word. Both the config and the axis number are derived from this
		// one word, since its top bits carry the axis selection.
		gui.setConfig(cvm[offset + 9]);
		gui.setAxisNum(cvm[offset + 9]);
		// Runs after setAxisNum, so it uses the axis just decoded.
		gui.setParamsAxisNum();

	}
}
