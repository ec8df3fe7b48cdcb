/*
 * Generates CVM assembly that sets tracking-window parameters, and decodes that assembly back into
 * GUI settings. The constructor creates the GUI whose parameter data feeds both GenerateAsm and
 * DecodeCVM. GenerateAsm emits a per-instance parameter block, the bean ID word and an entry point
 * that loads L1 with the block address. Only the first instance also emits the shared class
 * routine, which reads each parameter through L1 for every axis and issues Set commands. DecodeCVM
 * steps back from the ID word to the block start and refills the GUI parameters.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackingWindowBean extends CvmBean
{
	public static final short ID_VERSION_001 = 0x0c; 	///< Older version ID
	public static final short ID_VERSION_002 = 0x3e;	///< Current version ID

	/**
	 * Combined by OR with each Set code for axis i, so axis 1 turns 0xbc into 0x20bc. It is
	 * printed as decimal 8380 because the int is concatenated into the string.
	 */
	private short bitMaskArray [] = {0x00, 0x2000, 0x4000};

	/**
	 * Index 0 is empty, so the first axis uses the bare class label. The other axes get prefixed
	 * labels.
	 */
	private String AxisLabelArray [] = {"", "Axis_B", "Axis_C"};
	
	/// The GUI component.
	private TrackingWindowGUI gui;
	/// Constructor
	public TrackingWindowBean()
	{
		super(ID_VERSION_002);	
		
		guiName = "Set Tracking Windows";
		category = 3;
		
		gui = new TrackingWindowGUI(this);
		guiComponent = gui;
	}

	/// Returns the version of this Bean.
	public int getVersion()
	{
		return 200;
	}
	
	/**
	 * Lists ID_VERSION_001, the older ID that DecodeCVM handles with a different block offset.
	 */
	public short []getOldIDs()
	{
		short [] ids = { ID_VERSION_001 };
		return ids;
	}
	
	/// Generate the CVM assembly language.
	public List GenerateAsm()
	{
		// Get the parameters used by this Bean
		BeanParamData [] param = gui.getParamData();
		// Both label and mask arrays have three entries, and this count bounds the loop that
		// indexes them.
		short axisNumber = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
		// Build the parameter block.
		String instLabel = GetObjectEntry();
		List lines = new ArrayList();
	
		lines.addAll(Arrays.asList(new String[] {"\t#-----------------------------------------------",
		                "\t# TrackingWindowBean.  This starts with a block of",
				"\t# parameters which are set using the GUI.",
				"\t#",
				"\t# This is followed by a series of CVM addresses.  Each",
				"\t# of these points to one of the move parameters which may",
				"\t# reside in either data memory (a so-called register parameter)",
				"\t# or in program memory (constant parameters).",
				"\t#",
				"\t# The referenced parameters are:",

				"\t#    32-bit Pos Track Window, 16-bit Pos Track time",
				"\t#    32-bit Pos Fol Err Fault, 32-bit Pos Fol Err Warn",
				"\t#    32-bit Vel Track Window, 16-bit Vel Track time",
				"\t#    16-bit config parameter",
				"\t#",
				"\t# Any constant parameter values will follow this address",
				"\t# block, and finally the bean ID value comes just before the",
				"\t# main entry point.",
				"\t#-----------------------------------------------",
				instLabel + "_Params:"}));
		lines.addAll(CvmBeanUtils.BuildParamBlock(instLabel, param));

		lines.addAll(Arrays.asList( new String [] {
		                "",
						"\t# Bean ID code",
						"\t.word " + getID(),
						"",
						DebugMsg("Start of Tracking Window bean"),
						"\t# Entry point for this object",
						instLabel + ":",
						"\t# Point L1 to the beginning of the parameter block",
						"\tmove " + instLabel + "_Params, L1"}));
						
		// Generate the class to run this instance
		if( !isFirstInstance())
		{
			// Later instances reuse the routine emitted by the first instance, with L1 already
			// pointing at their own block.
			lines.add("\tjump " + GetClassLabel());
		}
		else
		{
			instLabel = GetClassLabel();
			lines.add(instLabel + ":");
			// Placed after every Set, so a less-than result jumps to the shared error exit.
			String errReturn = "\tjump " + instLabel + "_ReturnError, lt";
			
			// Only multi-axis hardware selects an axis: the word at L1(17) is masked with -8192
			// and compared with 8192, so greater goes to the last axis (Axis_C on three axes), equal to Axis_B, and anything
			// less falls through to the first axis.
			if(axisNumber > 1)
			{
				// Get bean axis
				lines.addAll(Arrays.asList(new String[] {"\tmove *L1(17), L2",
					"\tmove " + (-8192) + ", H2",
					"\tand  H2, L2",
					"\tmove " + 8192 + ", H2",
					"\tcmp H2, L2",
					"\tjump " + AxisLabelArray[axisNumber - 1] + instLabel + ", gt",
					"\tjump " + AxisLabelArray[1] + instLabel + ", eq"}));
			}
			// Each axis block follows the addresses at L1 through L1(5), loads each pointed-to
			// value and passes it to Set, then jumps to the common success exit.
			for(int i = 0; i < axisNumber; i++)
			{
				instLabel = AxisLabelArray [i]   + GetClassLabel();
				
				if( i > 0 )
				{
					lines.add(instLabel + ":");
				}
				
				lines.addAll(Arrays.asList(new String [] {DebugClass("Setting Tracking window parameters " + AxisLabelArray [i]),
					"\tmove *L1, H1",
					"\tmove *H1, R2",
					"\tSet " + (bitMaskArray [i] | 0xbc) + ", R2",
					errReturn,
					"\tmove *L1(1), H1",
					"\tmove *H1, L2",
					"\tSet " + (bitMaskArray [i] | 0xbd) + ", L2",
					errReturn,
					"\tmove *L1(2), H1",
					"\tmove *H1, R2",
					"\tSet " + (bitMaskArray [i] | 0xba) + ", R2",
					errReturn,
					"\tmove *L1(3), H1",
					"\tmove *H1, R2",
					"\tSet " + (bitMaskArray [i] | 0xbb) + ", R2",
					errReturn,
					"\tmove *L1(4), H1",
					"\tmove *H1, R2",
					"\tSet " + (bitMaskArray [i] | 0x3e) + ", R2",
					errReturn,
					"\tmove *L1(5), H1",
					"\tmove *H1, H2",
					"\tSet " + (bitMaskArray [i] | 0x3f) + ", H2",
					errReturn,
					"\tjump " + GetClassLabel() + "_ReturnSuccess"}));
			}
			
			// The shared exits report through FL: 0 for success and 2 for error.
			lines.addAll(Arrays.asList(new String[] {
				GetClassLabel() + "_ReturnSuccess:",
				DebugClass("Returning success"),
				"\tmove 0x0, FL",
				"\tret",
				GetClassLabel() + "_ReturnError:",
				DebugClass("Returning an error"),
				"\tmove 0x2, FL",
				"\tret"}));
		}
		lines.add("");
		
		return lines;
	}

	/// Given a block of CVM ROM and an offset, recreate the GUI settings.
	public void DecodeCVM(short[] cvm, int offset) throws DecodeError
	{
		// The offset points at the bean ID word. The older layout puts the parameter block start
		// 16 words before it, and the current layout 18 words before.
		if( cvm [offset] == ID_VERSION_001 )
		{
			offset = offset - 16;
		}
		else
		{
			offset = offset - 18;
		}
		BeanParamData [] param = gui.getParamData();

		// Decoding fills the same parameter objects that the GUI uses for GenerateAsm, so the GUI
		// shows the decoded settings.
		CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
	}
}
