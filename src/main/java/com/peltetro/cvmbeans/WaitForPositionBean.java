/*
 * Generates assembly text for a program step that waits until an axis position passes a target,
 * and restores the step's settings from an encoded word array. GenerateAsm takes parameter values
 * from the GUI object and emits a per-instance parameter block and entry point that loads L1 with
 * that block. For the first instance only, it also emits the shared polling routine that later
 * instances jump to. The routine reads position, checks amplifier status and an optional timeout,
 * and on timeout writes a jump target into the conditional and step-number registers. DecodeCVM
 * fills the same GUI parameter data from words, and the hardware axis count selects single- or
 * multi-axis forms of the helpers.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaitForPositionBean extends CvmBean
{

	/**
	 * The GUI supplies parameter data to GenerateAsm and receives decoded values in DecodeCVM, so
	 * it is the state those methods share.
	 */
	private WaitForPositionGUI gui;

	public final static short ID_VERSION_001 = 50;

	/**
	 * Sets the display name and category 2, then builds the GUI; gui must exist before
	 * GenerateAsm, DecodeCVM or GenerateDocTxt can run.
	 */
	public WaitForPositionBean()
	{
		super(ID_VERSION_001);
		guiName = "Wait For Position";
		category = 2;
		gui = new WaitForPositionGUI(this);
		guiComponent = gui;
	}

	/**
	 * Returns 107, which does not depend on the ID 50 passed to the superclass.
	 */
	public int getVersion()
	{
		return 107;
	}

	public boolean getIsGen2()
	{
		return true;
	}

	public short[] getOldIDs()
	{
		// An empty array, not null, so callers can loop over it without a check.
		return new short[0];
	}

	public List GenerateAsm()
	{
		// The same array feeds BuildParamBlock here and DecodeParamBlock in DecodeCVM, so both see
		// the parameters in one order.
		BeanParamData[] param = gui.getParamData();
		// More than one axis selects helpers that address an axis through the upper three mode
		// bits.
		short numOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
		// Per-instance label that prefixes the parameter block and names the entry point.
		String label = GetObjectEntry();

		ArrayList code = new ArrayList();

				// In the shared routine each parameter word is treated as an address: *L1(n) goes
				// into H1, and *H1 then gives the value.
				code.addAll( Arrays.asList(new String[]{
					"\t#-----------------------------------------------",
					"\t# Wait For Position Bean. ",
					"\t# 1) 32 bit parameter for encoder position",
					"\t# 2) 16 bit parameter to store Mode flag for",
					"\t#    xxxxxxxxxxxxxxxx",
					"\t#    ...............+ If set, <= position, else >=",
					"\t#    ..............+- If set, UseTimeOut",
					"\t#    .............+-- if set use limited position",
					"\t#    ............+--- if set issue traj update",
					"\t#    ++++++++++++---- Reserved for future use",
					"\t# 3) 32 bit param for time out value in ms",
					"\t# 4) 16 bit sequenc number to jump to",
					"\t#    xxxxxxxxxxxxxxxx",
					"\t#    ...........+++++ First 5 bits for sequence number",
					"\t#    ++++++++........ Upper 8 bits for step number",
					"\t#    ........+++..... Reserved for future use",
					"\t#",
					"\t# Next comes the bean ID followed by the entry point",
					"\t#-----------------------------------------------",
					label + "_Params:",

				} ) );
				code.addAll( CvmBeanUtils.BuildParamBlock( label, param ) );

				// Each instance's entry point only loads L1 with its own parameter block, so the
				// shared code reads parameters through L1 and never by label.
				code.addAll( Arrays.asList( new String[]{
					"",
					"\t# Bean ID code",
					"\t.word " + getID(),
					"",
					DebugMsg( "Start of Wait Position bean" ),
					"\t# Entry point for this object",
					label + ":",
					"\t# Point L1 to the beginning of the parameter block",
					"\tmove " + label + "_Params, L1",

				} ) );

				// Label prefix for the helper routines; the shared class label when this is the first instance
				String beanRoot = label;

				// Later instances jump to the class label with L1 already holding their own
				// parameters.
				if ( !isFirstInstance() )
					code.add( "\tjump " + GetClassLabel() );
				else
				{
					// The shared routine and helpers take the class label as prefix so every
					// instance's jump lands here.
					beanRoot = GetClassLabel();

					// Mode bits in H4: 1 selects <=, 2 enables timeout, 4 (L4) picks limited over
					// actual position, 8 (L5) requests a trajectory update. The start time from
					// Get 183 goes to R7. Each poll reads position into R1 and tests signs before
					// any cmp: in >= mode, R1 = -5 with target R3 = 100 polls again, while R1 = 50
					// with R3 = -10 finishes at once. Between polls, _timeOut checks status and
					// time; at the end, masked status gives success with L0 cleared, or FL = 2.
					String[] end  = {
						beanRoot + ":",
						"\t# Load position into R3",
						"\tmove *L1, H1",
						"\tmove *H1, R3",
						"\t# Load the >=/<= flag into H4 ",
						"\tmove *L1(1), H1",
						"\tmove *H1, H4",
						"\t# Load actual or limited cmd into L4 ",
						"\tmove *H1, L4",
						"\tmove 4, L7",
						"\tand L7, L4",
						"\t# Load issue trajectory update into L5 ",
						"\tmove *H1, L5",
						"\tmove 8, L7",
						"\tand L7, L5",
						"\t# Load the timout val into R6",
						"\tmove *L1(2), H1",
						"\tmove *H1, R6",
						"\t# Load the sequence into H5",
						"\tmove *L1(3), H1",
						"\tmove *H1, H5",
						"",
						"\t#-----------------------------------------------",
						"\t# save the start sys time",
						"\t#-----------------------------------------------",
						"\tGet 183, R7",
						"",
						"\t#-----------------------------------------------",
						"\t# check >= or <= ",
						"\t#-----------------------------------------------",
						"\tmove 1, H2",
						"\tand H4, H2",
						"\tmove 0, L2",
						"\tcmp H2, L2",
						"\tjump " + beanRoot + "_WaitPosLeq, neq",
						"",
						"\t#-----------------------------------------------",
						"\t# position >=",
						"\t#-----------------------------------------------",
						DebugClass( "Checking for greater or equal then position" ),
						beanRoot + "_WaitPosGeq:",
						"\tmove 0, L2",
						"\tcmp L2, L4",
						"\tjump " + beanRoot + "_GtLimPos, neq",
						"\tcall " + beanRoot + "getPosAct",
						"\tjump " + beanRoot + "_GtCont",
						beanRoot + "_GtLimPos:",
						"\tcall " + beanRoot + "getPosLim",
						beanRoot + "_GtCont:",
						"\tmove 0, R0",
						"\tadd R0, R1",
						"\tjump " + beanRoot + "_GNLT, lt",
						"\tjump " + beanRoot + "_EQZEROG, eq",
						"\tadd R0, R3",
						"\tjump " + beanRoot + "_Done, leq",
						"\tjump " + beanRoot + "_Gecmp",
						beanRoot + "_EQZEROG:",
						"\tadd R0, R3",
						"\tjump " + beanRoot + "_Done, leq",
						"\tjump " + beanRoot + "_Gecmp",
						beanRoot + "_GNLT:",
						"\tadd R0, R3",
						"\tjump " + beanRoot + "_loopWaitPos, geq",
						"\tjump "+ beanRoot + "_Gecmp",
						beanRoot + "_loopWaitPos:",
						"\tcall " + beanRoot + "_timeOut",
						"\tjump " + beanRoot + "_WaitPosGeq",
						beanRoot + "_Gecmp:",
						"\tcmp R3, R1",
						"\tjump " + beanRoot + "_Done, geq",
						"\tcall " + beanRoot + "_timeOut",
						"\tjump " + beanRoot + "_WaitPosGeq",
						"",
						"\t#-----------------------------------------------",
						"\t# position <=",
						"\t#-----------------------------------------------",
						DebugClass( "Checking for less or equal then position" ),
						beanRoot + "_WaitPosLeq:",
						"\tmove 0, L2",
						"\tcmp L2, L4",
						"\tjump " + beanRoot + "_LtLimPos, neq",
						"\tcall " + beanRoot + "getPosAct",
						"\tjump " + beanRoot + "_LtCont",
						beanRoot + "_LtLimPos:",
						"\tcall " + beanRoot + "getPosLim",
						beanRoot + "_LtCont:",
						"\tmove 0, R0",
						"\tadd R0, R1",
						"\tjump " + beanRoot + "_NNLT, lt",
						"\tjump " + beanRoot + "_EQZERO, eq",
						"\tadd R0, R3",
						"\tjump " + beanRoot + "_loopWaitNeg, leq",
						"\tjump " + beanRoot + "_Necmp",
						beanRoot + "_loopWaitNeg:",
						"\tcall " + beanRoot + "_timeOut",
						"\tjump " + beanRoot + "_WaitPosLeq",
						beanRoot + "_EQZERO:",
						"\tadd R0, R3",
						"\tjump " + beanRoot + "_loopWaitNeg, lt",
						"\tjump " + beanRoot + "_Necmp",
						beanRoot + "_NNLT:",
						"\tadd R0, R3",
						"\tjump " + beanRoot + "_Done, geq",
						beanRoot + "_Necmp:",
						"\tcmp R3, R1",
						"\tjump " + beanRoot + "_Done, leq",
						"\tcall " + beanRoot + "_timeOut",
						"\tjump " + beanRoot + "_WaitPosLeq",
						"",
						"\t#----------------------------------------------------------------",
						"\t# Make sure the amplifier status has no error bits.",
						"\t# If not I'll return failure",
						"\t#----------------------------------------------------------------",
						DebugClass( "Done Checking amplifier status for errors" ),
						beanRoot + "_Done:",
						"\tmove 0, L1",
						"\tcmp L1, L5",
						"\tjump " + beanRoot + "_noUpdate, eq",
						DebugClass( "Issue Trajectory Update" ),
						"\tcall " + beanRoot + "setTrjUpdate",
						beanRoot + "_noUpdate:",
						"\tcall " + beanRoot + "getStatus",
						"\tmove 0x2044087F, R2",
						"\tand R1, R2",
						"\tjump " + beanRoot + "_ReturnError, neq",
						"",
						"\t#-----------------------------------------------",
						"\t# finished.  Clear the negative flag before",
						"\t# returning so an error isn't indicated.",
						"\t#-----------------------------------------------",
						"\txor L0, L0",
						DebugClass( "Returning sucess" ),
						"\tret",
						"",
						beanRoot + "_ReturnErrorFromCall:",
						"",
						"\t#-----------------------------------------------",
						"\t# Pop last call off the stack pointer",
						"\t#-----------------------------------------------",
						"\tmove 2, L0",
						"\tsub L0, H14",
						"",
						beanRoot + "_ReturnError:",
						DebugClass( "Returning an error" ),
						"",
						"\tmove 0x2, FL",
						"\tret",
						"",
						beanRoot + "_timeOut:",
						"\t#----------------------------------------------------------------",
						"\t# Make sure the amplifier status has no error bits.",
						"\t# If not I'll return failure",
						"\t#----------------------------------------------------------------",
						DebugClass( "Checking amplifier status for errors" ),
						"\tcall " + beanRoot + "getStatus",
						"\tmove 0x2044087F, R2",
						"\tand R1, R2",
						"\tjump " + beanRoot + "_ReturnErrorFromCall, neq",
						"",
						"\t#-----------------------------------------------",
						"\t# if time out is not used just return.",
						"\t#-----------------------------------------------",
						"\tmove 2, H2",
						"\tand H4, H2",
						"\tmove 0, L2",
						"\tcmp H2, L2",
						"\tret eq",
						"",
						DebugClass( "Checking for timeout" ),
						"\t#-----------------------------------------------",
						"\t# Delay for the number of milliseconds specified ",
						"\t# in the R6 parameter",
						"\t# the start sys time is located in R7",
						"\t#-----------------------------------------------",
						"\tGet 183, R1",
						"\tsub R7, R1",
						"\tcmp R6, R1",
						"\tjump " + beanRoot + "_timeOutExit, gt",
						"",
						"\t#-----------------------------------------------",
						"\t# Go back and check conditions",
						"\t#-----------------------------------------------",
						"\tret",
						"",
						beanRoot + "_timeOutExit:",
						"",
						"\t#-----------------------------------------------",
						"\t# Pop last call off the stack pointer",
						"\t#-----------------------------------------------",
						"\tmove 2, L0",
						"\tsub L0, H14",
						"",
						"\t#-----------------------------------------------",
						"\t# Set the error flag for time out and return",
						"\t#-----------------------------------------------",
						"\tmove 2, L14",
						DebugClass( "Timed out jumping to sequence" ),
						"\tmove " + CvmAsm.toHex( BEAN_CONDITIONAL_REGISTER, 4 ) + ", H1",
						"\tmove 0x8000, H2",
						"\tor H5, H2",
						"\tmove H2, *H1",
						"\tmove " + CvmAsm.toHex( BEAN_STEP_NUMBER_REGISTER, 4 ) + ", H1",
						"\tlshift -8, H5",
						"\tmove H5, *H1",
						"\tmove 0x0, FL",
						"\tret",
						beanRoot + "getPosAct:"
					};

					// On timeout, _timeOutExit subtracts 2 from H14 to drop the _timeOut call, so
					// its ret leaves the bean rather than the loop. It then sets L14 to 2, stores
					// the sequence word ORed with 0x8000 in the conditional register and the same
					// word shifted right 8 in the step-number register, and clears FL. With
					// timeout enabled, R6 = 1000 and an elapsed time of 1200 take this exit.
					code.addAll( Arrays.asList(end) );
				}

					// Appended after the if/else for every instance; for the first instance these
					// lines form the body of the getPosAct label that ends the shared block. The
					// multi-axis form ORs the axis bits (H4 & 0xE000) with item 23, writes that to
					// 0xC000, runs sys 12 with H0 = 1 and reads the result back from 0xC000 into
					// R1. The single-axis form reads item 23 with Get.
					if ( numOfAxis > 1 )
						{
							code.addAll(Arrays.asList(new String[]{
								"\tmove H4, L2",
								"\tmove " + CvmAsm.toHex((short) 0xE000, 4) + ", H2",
								"\tand H2, L2",
								"\tmove 23, H2",
								"\tor H2, L2",
								"\tmove 0xC000, L0",
								"\tmove L2, *L0",
								"\tmove 1, H0",
								"\tsys 12",
								"\tmove *L0,R1",
								"\tret"
							}) );
						}
						else
						{
							code.addAll( Arrays.asList(new String[]{
								"\tGet 23, R1",
								"\tret"
							}) );
						}

					// Same shape as getPosAct, with item 45 in place of 23; L4 in the shared
					// routine decides which of the two is called.
					code.add( beanRoot + "getPosLim:" );

					if ( numOfAxis > 1 )
						{
							code.addAll(Arrays.asList(new String[]{
								"\tmove H4, L2",
								"\tmove " + CvmAsm.toHex((short) 0xE000, 4) + ", H2",
								"\tand H2, L2",
								"\tmove 45, H2",
								"\tor H2, L2",
								"\tmove 0xC000, L0",
								"\tmove L2, *L0",
								"\tmove 1, H0",
								"\tsys 12",
								"\tmove *L0,R1",
								"\tret"
							}) );
						}
						else
						{
							code.addAll( Arrays.asList(new String[]{
								"\tGet 45, R1",
								"\tret"
							}) );
						}

					// Reads item 160 the same way; the caller masks its R1 with 0x2044087F after
					// the wait and on every timeout check.
					code.add( beanRoot + "getStatus:" );

					if ( numOfAxis > 1 )
						{
							code.addAll(Arrays.asList(new String[]{
								"\tmove H4, L2",
								"\tmove " + CvmAsm.toHex((short) 0xE000, 4) + ", H2",
								"\tand H2, L2",
								"\tmove 160, H2",
								"\tor H2, L2",
								"\tmove 0xC000, L0",
								"\tmove L2, *L0",
								"\tmove 1, H0",
								"\tsys 12",
								"\tmove *L0,R1",
								"\tret"
							}) );
						}
						else
						{
							code.addAll( Arrays.asList(new String[]{
								"\tGet 160, R1",
								"\tret"
							}) );
						}

					// Called only when mode bit 8 was set, that is when L5 is non-zero.
					code.add( beanRoot + "setTrjUpdate:" );

					if ( numOfAxis > 1 )
						{
							// The masked axis bits pick the trjupdt operand: 0x6000 goes to D,
							// 0x4000 to C, 0x2000 to B, and zero falls through to trjupdt 1. B, C
							// and D use their HardwareInfo.bitMaskArray entry ORed with 1.
							code.addAll(Arrays.asList(new String[]{
								"\tmove H4, L2",
								"\tmove " + CvmAsm.toHex((short) 0xE000 ) + ", H2",
								"\tand  H2, L2",
								"\tmove 24576, H2",
								"\tcmp H2, L2",
								"\tjump " + beanRoot + "setTrajAxisD, eq",
								"\tmove 8192, H2",
								"\tcmp H2, L2",
								"\tjump " + beanRoot + "setTrajAxisC, gt",
								"\tjump " + beanRoot + "setTrajsAxisB, eq",
								"\ttrjupdt 1",
								"\tret",
								beanRoot + "setTrajsAxisB:",
								"\ttrjupdt " + (HardwareInfo.bitMaskArray[1] | 1),
								"\tret",
								beanRoot + "setTrajAxisC:",
								"\ttrjupdt " + (HardwareInfo.bitMaskArray[2] | 1),
								"\tret",
								beanRoot + "setTrajAxisD:",
								"\ttrjupdt " + CvmAsm.toHex(HardwareInfo.bitMaskArray[3] | 1),
								"\tret"
							}) );
						}
						else
						{
							// With one axis there is no axis choice, so the update operand is
							// always 1.
							code.addAll( Arrays.asList(new String[]{
								"\ttrjupdt 1",
								"\tret"
							}) );
						}

					code.add( "" );

		// A list of assembly source lines, not encoded words.
		return code;
	}

	public void DecodeCVM( short[] cvm, int offset ) throws DecodeError
	{
		// The parameter block is taken to start 10 words before the offset passed in.
		offset -= 10;
		BeanParamData[] param = gui.getParamData();
		CvmBeanUtils.DecodeParamBlock( cvm, offset, param );
		// The word 6 past the rewound offset is handed to the GUI as the axis number, apart from
		// the decoded parameter values.
		gui.setAxisNumber( cvm[ offset + 6 ] );

	}

	public ArrayList GenerateDocTxt()
	{
		// Documentation text comes from the GUI rather than from this bean.
		return gui.getDocText();
	}

}
