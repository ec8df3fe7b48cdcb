/*
 * Generates and decodes the assembly for a bean that waits until a value meets a chosen comparison
 * against a 32-bit target. It can optionally give up after a time-out and then request a jump to
 * another sequence step. GenerateAsm takes the first five parameter objects of the GUI, folds the
 * register flag of the second into bit 6 of the fourth, and emits a parameter block, the bean ID
 * word and an entry point that loads L1 with the block's address. The comparison routine is
 * emitted only by the first instance, and later instances jump to it under the class label.
 * DecodeCVM reads a block back into the same GUI parameter objects, switching to the older layout
 * when the ID word is 54.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaitForParameterBean extends CvmBean
{
	private WaitForParameterGUI gui;
	/**
	 * Bean ID words: 60 is the one the constructor registers and GenerateAsm writes, while 54
	 * marks blocks whose parameter block begins 10 words before the ID rather than 13.
	 */
	public static final short ID_VERSION_001 = 54;
	public static final short ID_VERSION_002 = 60;
	
	/**
	 * Registers under the current ID and builds the GUI with a reference back to this bean; the
	 * GUI is also the displayed component and holds the parameter objects that every other method
	 * reads and writes.
	 */
	public WaitForParameterBean()
	{
		super(ID_VERSION_002);
		guiName = "Wait For Parameter";
		category = 2;
		gui = new WaitForParameterGUI(this);
		guiComponent = gui;
	}
			
	public int getVersion()
	{
		return 104;
	}
		
	public boolean getIsGen2()
	{
		return true;
	}
		
	/**
	 * Returns only ID 54, the one older ID that DecodeCVM handles besides the current one.
	 */
	public short[] getOldIDs()
	{
		short[] t = {ID_VERSION_001};
		return t;
	}
	
	/**
	 * Returns the assembly as a raw list of lines, and as a side effect rewrites the fourth GUI
	 * parameter's amplifier value.
	 */
	public List GenerateAsm()
	{
		String startSysTimeCmd;
		short BSM_RPTIMER       = (short)183;          
		short GEN2_SYS_TIME = 0x0005;
		// Indexes 0 to 4 are read below, so the GUI must supply at least five parameter objects.
		BeanParamData[] paramTemp = gui.getParamData();
		// Chooses the time source that the emitted Get instruction reads into R7 at the start and
		// into R2 in the time-out check: hardware type 1024 uses 0x0005, every other type uses
		// 183.
		if(HardwareInfo.getHardwareType()==1024)
			startSysTimeCmd = ""+GEN2_SYS_TIME;	
		else
			startSysTimeCmd = ""+BSM_RPTIMER;
	
		// Holds the same objects as paramTemp, so the change made to paramTemp[3] below is what
		// BuildParamBlock writes.
		BeanParamData[] param = {paramTemp[0], 
				                 paramTemp[1], 
								 paramTemp[2], 
								 paramTemp[3], 
								 paramTemp[4]};
		
		// The register flag of the second param is stored in bit 6
		// of the fourth param.
		boolean isRegister = paramTemp[1].isRegister();
		
		int val = paramTemp[3].getAmpValueShort();
		// For example, an amplifier value of 0x0025 (step 5, time-out on) becomes 0x0065 when the
		// second parameter is a register and stays 0x0025 otherwise. The emitted getParam tests
		// this bit to choose between reading a register and making a system parameter call.
		if (isRegister)
			val |= 0x40;
		else
			val &= ~0x40;
		paramTemp[3].setAmplifierValue(val);
		
		// Instance label: it names this instance's parameter block and entry point, while the
		// shared routine uses GetClassLabel instead.
		String label = GetObjectEntry();
		ArrayList l = new ArrayList();
		// generate the code.  The shared code is emitted by the first instance,
		// later instances jump to it.

		String[] comments = 
		{
			"	#-----------------------------------------------",
			"	# Wait For Parameter Bean. ",
			"	# 1) 32 bit parameter value to wait for",
			"	# 2) xxxxxxxxxxxxxxxx,   9 bit parameter ID",
			"	#    ........++++++++ parameter ID #",
			"	#    ....++++-------- Bank #",
			"	#     +++------------- bits 13 - 15 for axis number",
			"	# 3) 32 bit param for time out value in ms",
			"	# 4) ...........+++++    sequence number to jump to bit 0 - 4",
			"	#    ..........+-----   If set, UseTimeOut bit5",
			"	#    .........+------  If set, Useregiste bit 6 r",
			"	#    ....xxxxx------- Reserved for future use",
			"	#    x+++------------ Conditional Codes 1 of 6 ",
			"	#                        >,<,=,|=,>=,<= ",
			"	# 5) 16 bit param for step number",
			"	# Next comes the bean ID followed by the entry point",
			"	#-----------------------------------------------",
			label+"_Params:"
		};
			
		l.addAll(Arrays.asList(comments));
		// The parameter block follows the header under label_Params; the emitted code reaches each
		// parameter through offsets from L1, e.g. *L1 for the first and *L1(3) for the fourth.
		l.addAll(CvmBeanUtils.BuildParamBlock(label, param));

		// The ID word comes right after the block, which is why DecodeCVM finds the block by
		// counting back from the ID; each entry point sets L1 before the shared code runs.
		comments = new String[] 
		{
			"",
			"	# Bean ID code",
			"	.word "+getID(),
			"",	
			DebugMsg("Start of Wait Parameter bean"),
			"	# Entry point for this object",
			label+":",
			"	# Point L1 to the beginning of the parameter block",	
			"	move "+label+"_Params, L1"
		};
		
		
		l.addAll(Arrays.asList(comments));
			
		// The shared routine serves any instance because it reads its parameters only through L1.
		if (isFirstInstance() == false)
		{
			// jump to the shared code
			l.add("	jump "+ GetClassLabel());
		}
		else
		{
			// From here label is the class label, so every routine and local target below is
			// emitted once per class. The routine loads the time-out into R6, the condition code
			// shifted down 12 bits into H4, the sequence (bits 0-4) into H5, the time-out flag
			// (bit 5) into L5 and the start time into R7.
			label = GetClassLabel();
			// Emitted after each load: when the lt condition holds, the routine exits through
			// label_ReturnError, which returns with FL set to 2.
			String checkError = "	jump "+label+"_ReturnError, lt";
			// The condition in H4 picks the routine: 5 is less-or-equal, 4 greater-or-equal, 3 not
			// equal, 2 equal, 1 less than, and any other value greater than. Each pass calls
			// getParam (target in R3, watched value in R4). The ordered tests first add zero to
			// each to test its sign, so operands of opposite sign are decided without cmp. For
			// example, greater-than with R4 = -5 and R3 = 3 goes to label_NLT and waits, while R4
			// = 5 and R3 = -3 finishes at once. A failed test calls timeOut and loops.
			comments = new String[] 
			{
				label+":",
				"	# Load the timout val into R6",
				"	move *L1(2), H1",
				"	move *H1, R6",
				checkError,
				"",
				"	# Load condition value into H4 ",
				"	move *L1(3), H1",
				"	move *H1, H4",
				"	move 0x7000, L2",
				"	and L2, L4",
				"	lshift -12, H4",
    			checkError,
				"",
				"	# Load the sequence to jump to into H5",
				"	move *L1(3), H1",
				"	move *H1, H5",
				"	move 0x001f, L2",
				"	and L2, H5",
    			checkError,
				"",
				"	# Load the usetimout flag into L5",
				"	move *L1(3), H1",
				"	move *H1, L5",
				"	move 0x20, L2",
				"	and L2, L5",
    			checkError,
				"",
				"	#-----------------------------------------------",
				"	# save the start sys time",
				"	#-----------------------------------------------",
				"	Get "+startSysTimeCmd+", R7",
				"	#-----------------------------------------------",
				"	# Conditional operator saved in H4 (0-5,><=>=<=)",
				"	#-----------------------------------------------",
				DebugClass("Setting Conditionals"),
				"	move 5, L2",
				"	cmp H4, L2",
				"	jump "+label+"_LEQ, eq",
				"",
				"	move 4, L2",
				"	cmp H4, L2",
				"	jump "+label+"_GEQ, eq",
				"",
				"	move 3, L2",
				"	cmp H4, L2",
				"	jump "+label+"_NEQ, eq",
				"",
				"	move 2, L2",
				"	cmp H4, L2",
				"	jump "+label+"_EQ, eq",
				"",
				"	move 1, L2",
				"	cmp H4, L2",
				"	jump "+label+"_LT, eq",
				"",
				"	#-----------------------------------------------",
				"	# conditional rountines 0 - 5",
				"	#-----------------------------------------------",
				label+"_GT:",
				"	# CMP Greater then",
				DebugClass("Check Greater Then"),
				"	call "+label+"_getParam",
				"	move 0, R0",
				"	add R0, R4",
				"	jump "+label+"_NLT, lt",
				"	add R0, R3",
				"	jump "+label+"_Done, lt",
				"	jump "+label+"_Gcmp",

				label+"_NLT:",
				"	add R0, R3",
				"	jump "+label+"_loopWaitPos, geq",
				"	jump "+label+"_Gcmp",
				label+"_loopWaitPos:",
				"	call "+label+"_timeOut",
				"	jump "+label+"_GT",
				label+"_Gcmp:",					
				"	cmp R3, R4",
				"	jump "+label+"_Done, gt",
				"	call "+label+"_timeOut",
				"	jump "+label+"_GT",
				"",	
				label+"_LT:",
				"	# CMP Less then",
				DebugClass("Check Less Then"),
				"	call "+label+"_getParam",
				"	move 0, R0",
				"	add R0, R4",
				"	jump "+label+"_LNLT, lt",
				"	add R0, R3",
				"	jump "+label+"_loopWaitNeg, leq",
				"	jump "+label+"_Ncmp",
				label+"_loopWaitNeg:",
				"	call "+label+"_timeOut",
				"	jump "+label+"_LT",
				label+"_LNLT:",
				"	add R0, R3",
				"	jump "+label+"_Done, geq",
				label+"_Ncmp:",					
				"	cmp R3, R4",
				"	jump "+label+"_Done, lt",
				"	call "+label+"_timeOut",
				"	jump "+label+"_LT",
				"",	
				label+"_EQ:",
				"	# CMP Equal then",
				DebugClass("Check Equal To"),
				"	call "+label+"_getParam",
				"	cmp R3, R4",
				"	jump "+label+"_Done, eq",
				"	call "+label+"_timeOut",
				"	jump "+label+"_EQ",
				"",
				label+"_NEQ:",
				"	# CMP Not Equal then",
				DebugClass("Check Not Equal To"),
				"	call "+label+"_getParam",
				"	cmp R3, R4",
				"	jump "+label+"_Done, neq",
				"	call "+label+"_timeOut",
				"	jump "+label+"_NEQ",
				"",
				label+"_GEQ:",
				"	# CMP Greater or Equal then",
				DebugClass("Check Greater or Equal"),
				"	call "+label+"_getParam",
				"	move 0, R0",
				"	add R0, R4",
				"	jump "+label+"_GNLT, lt",
				"	jump "+label+"_EQZEROG, eq",
				"	add R0, R3",
				"	jump "+label+"_Done, leq",
				"	jump "+label+"_Gecmp",
				label+"_EQZEROG:",
				"	add R0, R3",
				"	jump "+label+"_Done, lt",
				"	jump "+label+"_Gecmp",
				label+"_GNLT:",
				"	add R0, R3",
				"	jump "+label+"_loopWaitPosEq, geq",
				"	jump "+label+"_Gecmp",
				label+"_loopWaitPosEq:",
				"	call "+label+"_timeOut",
				"	jump "+label+"_GEQ",
				label+"_Gecmp:",					
				"	cmp R3, R4",
				"	jump "+label+"_Done, geq",
				"	call "+label+"_timeOut",
				"	jump "+label+"_GEQ",
				"",	
				label+"_LEQ:",
				"	# CMP Less or Equal then",
				DebugClass("Check Less Then or Equal"),
				"	call "+label+"_getParam",
				"	move 0, R0",
				"	add R0, R4",
				"	jump "+label+"_NNLT, lt",
				"	jump "+label+"_EQZERO, eq",
				"	add R0, R3",
				"	jump "+label+"_loopWaitNegEq, leq",
				"	jump "+label+"_Necmp",
				label+"_loopWaitNegEq:",
				"	call "+label+"_timeOut",
				"	jump "+label+"_LEQ",
				label+"_EQZERO:",
				"	add R0, R3",
				"	jump "+label+"_loopWaitNegEq, lt",
				"	jump "+label+"_Necmp",
				label+"_NNLT:",
				"	add R0, R3",
				"	jump "+label+"_Done, geq",
				label+"_Necmp:",					
				"	cmp R3, R4",
				"	jump "+label+"_Done, leq",
				"	call "+label+"_timeOut",
				"	jump "+label+"_LEQ",
				"",
				label+"_Done:",
				DebugClass("Returning sucess"),				
				"	#-----------------------------------------------",
				"	# finished.  Clear the negative flag before",
				"	# returning so an error isn't indicated.",
				"	#-----------------------------------------------",
				"	move 0x0, FL",
				"	ret",
				"",
				label+"_ReturnErrorFromCall:",
				"	#-----------------------------------------------",
				"	# Pop last call off the stack pointer",
				"	#-----------------------------------------------",
				"	move 2, L0",
				"	sub L0, H14",												
				"",
				label+"_ReturnError:",
				DebugClass("Returning an error"),
				"",
				"	move 0x2, FL",
				"	ret",			
				"",


				label+"_timeOut:",
				"	#-----------------------------------------------",
				"	# if time out is not used just return.",
				"	#-----------------------------------------------",
				"	move 0x0000, L2",
				"	cmp L5, L2",
				"	ret eq",
				"",
				DebugClass("Checking for timeout"),				
				"	#-----------------------------------------------",
				"	# Delay for the number of milliseconds specified ",
				"	# in the R6 parameter",
				"	# the start sys time is located in R7",
				"	#-----------------------------------------------",
				" ",
				"	Get "+startSysTimeCmd+", R2",	
				"	sub R7, R2",
				"	cmp R6, R2",
				"	jump "+label+"_timeOutExit, gt",
				"	ret",
				"",
				label+"_timeOutExit:",
				"	#-----------------------------------------------",
				"	# Pop last call off the stack pointer",
				"	#-----------------------------------------------",
				"	move 2, L0",
				"	sub L0, H14",
				"",				
				"	#-----------------------------------------------",
				"	# Set the error flag for time out and return",
				"	#-----------------------------------------------",
				"	move 2, L14",
				DebugClass("Timed out jumping to sequence"),
				"	move "+CvmAsm.toHex(BEAN_CONDITIONAL_REGISTER,4)+", H1",
				"	move 0x8000, H2",
				"	or H5, H2",
				"	move H2, *H1",
				"	move "+CvmAsm.toHex(BEAN_STEP_NUMBER_REGISTER,4)+", H1",
				"	move *L1(4), H4",
				"	move *H4, L4",
				"	move L4, *H1",
				"	move 0x0, FL",
				"	ret",
				"",	
				label+"_getParam:",
				"	move *L1, H1",
				"	move *H1, R3",
				DebugClass("Getting Value"),
				"	move 0x40, H2",
				"	move *L1(3), H1",
				"	move *H1, L2",
				"	and H2, L2",
				"	cmp H2, L2",
				"	jump "+label+"_notRegister, neq",
				DebugClass("Getting Register Value"),
				"	move *L1(1), H1",
				"	move *H1, R4",
				"ret",
				"",
				label+"_notRegister:",
				DebugClass("Getting Parameter Value"),
				"	#-----------------------------------------------",
				"	# Get parameter using SYS call save in R4",
				"	#-----------------------------------------------",
				"	move 0xc000, L0",
				"	# Load parameter ID into L4",
				"	move *L1(1), H1",
				"	move *H1(1), L4",
				"	move L4, *L0",
				"	move 1, H0",
				"	sys 12",
				"	jump "+label+"_ReturnErrorFromCall, lt",
				"",
				"	move *L0, R4",
				"	#-----------------------------------------------",
				"	# Check if 1 or 2 words, if 1 fix up sign",
				"	#-----------------------------------------------",
				"	move 2, H1",
				"	cmp H1, H0",
				"	ret eq",
				"",
				"	move 0, H2",
				"	move R4, R0",
				"	or H0, H0",
				"	jump "+label+"_DoneGetSign, geq",
				"	#-----------------------------------------------",
				"	# sign extend mem location",
				"	#-----------------------------------------------",
				"	move -1, H2",
				"",
				label+"_DoneGetSign:",
				"	move H4, L2",
				"	move R2, R4",
				"	ret",
				""
			};
			// When L5 is set and cmp of R6 against the elapsed time (now minus R7) gives gt,
			// timeOut drops its own return address from H14 so the following ret leaves the bean.
			// It then writes 0x8000 or-ed with H5 to the conditional register and the fifth
			// parameter's step to the step-number register, and returns with FL cleared. getParam
			// stores the parameter ID for sys 12 and widens a one-word result to 32 bits.
			l.addAll(Arrays.asList(comments));	
		}

		l.add("");
		return l;
	}
			
	/**
	 * r14 indexes the ID word in CVM, and that ID chooses between the old and current layouts.
	 */
	public void DecodeCVM(short CVM[], int r14) throws CvmBean.DecodeError
	{		
		if (CVM[r14]==ID_VERSION_001)
		{
			DecodeCVM_001(CVM, r14);
			return;
		}
		// r14 points at the ID; the parameter block starts 13 words before it.
		r14 -= 13;
		// The decoded values go straight into the GUI's parameter objects, the 5 the block is built from.
		BeanParamData[] param = Arrays.copyOf(gui.getParamData(), 5);
		CvmBeanUtils.DecodeParamBlock(CVM, r14, param);	
	}

	/**
	 * Reads a block written under ID 54 into the same GUI parameter objects that DecodeCVM uses.
	 */
	public void DecodeCVM_001(short CVM[], int r14) throws CvmBean.DecodeError
	{		
		// r14 points at the ID; the old parameter block starts 10 words before it.
		r14 -= 10;
		
		BeanParamData[] paramTemp = gui.getParamData();
		
		BeanParamData[] param = {paramTemp[0], 
								 paramTemp[1], 
								 paramTemp[2], 
								 paramTemp[3], 
								 paramTemp[4]};
		
		// Decode the second param with the old data type, then restore it
		param[1].setDataType((short) 0);
		// Type 0 must be in place during this call; restoring TYPE_LONG afterwards leaves the GUI
		// ready to generate the current layout.
		CvmBeanUtils.DecodeParamBlock(CVM, r14, param);	
		param[1].setDataType(BeanParamData.TYPE_LONG);
		// In the old version there was no step num, so set the amplifier to 0
		param[4].setUserValue("0");
		param[4].setAmplifierValue("0");
	}
	

	
}
