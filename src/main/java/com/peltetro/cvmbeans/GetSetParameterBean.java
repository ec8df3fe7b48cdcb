package com.peltetro.cvmbeans;

/** This bean generates CVM code that gets or sets an amplifier parameter.

	*/

public class GetSetParameterBean extends CvmBean
	{

	public static final short ID_VERSION_001 = 0x0028;
	private GetSetParameterGui gui;

	public GetSetParameterBean()
		{
		super(ID_VERSION_001);

		guiName = "Get Set Parameter ";
		category = 8;

		gui = new GetSetParameterGui(this);
		guiComponent= gui;
		}

	public int getVersion()
		{
		return 0x0069;
		}





	public int getMinFirmwareVersion(short id){
		// The platform is the high byte of the id. For example, id 0x1003 gives platform 16 and a
		// minimum of 0x0018.
		short platform = (short)((id & 0xff00) >> 8);
		switch(platform){
			case 3:
			case 4:
				return 0;
			case 16:
				return 0x0018 ;
			default:
				return 0x01d4;
			}
	}








	public java.util.List GenerateAsm()
		{
		BeanParamData[] param= gui.getParamData();
		String label= GetObjectEntry();


		// Build a variable for the flags - the set Param, source reg/RAM,and axis number
		int config=0;


		// The generated code reads bit 0 as set/get, the bits under mask -8192 (0xE000) as control
		// bits and bit 12 (4096) as the constant-parameter bit. The GUI values must fall in those
		// bits.
		config |= gui.getIsSet() ? 0x1:0;
		config |=gui.getRamFlash();
		config |= gui.getAxisNum();

		java.util.ArrayList code= new java.util.ArrayList();
		String[] header= {
			"	#-----------------------------------------------",
			"	# Get Set Parameter.  This starts with a block of",
			"	# parameters which are set using the GUI.",
			"	#",
			"	# This is followed by a series of CVM addresses.  Each",
			"	# of these points to one of the parameters which may",
			"	# reside in either data memory (a so-called register parameter)",
			"	# or in program memory (constant parameters).",
			"	#",
			"	# The referenced parameters are:",
			"	#    option set or get, Parameter number, resultRegister/setTovalue",
			"	#",
			"	# Any constant parameter values will follow this address",
			"	# block, and finally the bean ID value comes just before the",
			"	# main entry point.",
			"	#-----------------------------------------------",
			label + "_Params:",
			"	.word " + CvmAsm.toHex(config,4)
			};


		code.addAll(java.util.Arrays.asList(header));
		code.addAll(CvmBeanUtils.BuildParamBlock(label,param));

		// The bean ID must sit just before the entry label.
		code.addAll(java.util.Arrays.asList(new String[]{
			""
			,"	# Bean ID code"
			,"	.word "+getID()
			,""
				}));


		code.add(DebugMsg("Start of Get Set bean"));
		code.add("	# Entry point for this object");
		code.add(label + ":");


		// Point L1 to the parameter block.
		code.add("	# Point L1 to the beginning of the parameter block");
		// The shared code finds its parameters through L1: *L1 is the config word, *L1(1) the
		// parameter number address and *L1(2) the value address.
		code.add("	move " + label + "_Params, L1");


		// See if this is the first instance's Get Set Parameter Object
		if (isFirstInstance())
			{
			// Only the first instance emits the shared routine, so its class labels are defined
			// once.
			code.addAll(
				java.util.Arrays.asList( new String[]{
					GetClassLabel() + ":"
					// Read the configuring word
					,"	move *L1, H1"
					// Keep only the set/get bit of the config word
					,"	move 1, H2"
					,"	and H2, H1"
					,"	move 0, L2"
					// If the set bit is set then we are setting
					,"	cmp L2, H1"
					,"	jump "+GetClassLabel()+"_Set, gt"
					,DebugClass("Getting Parameter")

					,"	call "+GetClassLabel()+"_getParam"

					,"	or H0, H0"
					,"	jump "+GetClassLabel()+"_ReturnError, lt"


					,"	move *L0, R3"
					// See if we are returning an int, or an loong
					,"	move 2, H1"
					,"	cmp H1, H0"
					,"	jump "+GetClassLabel()+"_ReturnVal, eq"
					// Single word value, sign extend it into the upper word
					,"	move 0, H4"
					,"	move R3, R5"
					,"	or H5, H5"
					,"	jump "+GetClassLabel()+"_DoneGetSign, geq"
					,"	move -1, H4"
					,GetClassLabel()+"_DoneGetSign:"
					// this will ensure we are returning value to userspace in two's compliment form
					,"	move H3, L4"
					,"	move R4, R3"




					//
					// Returning a value to CVM
					//
					,GetClassLabel()+"_ReturnVal:"
					// Get the parameter return address from the param block, and save in H1

					,"	move *L1(2), H1"
					// Write the value to the result register
					,"	move R3, *H1"

					,"	jump "+GetClassLabel()+"_ReturnSucess"
						}));

			// Setting the parameter
			code.add(DebugClass("Setting Parameter"));
			code.addAll(java.util.Arrays.asList(
				new String[]{
					 GetClassLabel()+"_Set:"
					// read in parameter data and store in local registers
					,"	call "+GetClassLabel()+"_getParam"

					// A negative result flags an error
					,"	or H0, H0"
					,"	jump "+GetClassLabel()+"_ReturnError, lt"

					// store remote control byte address
					,"	move 0xc000, L0"

					// Check to see if setting 2 word parameter (loong)
					,"	move 2, H1"
					,"	cmp H1, H0"
					,"	jump "+GetClassLabel()+"_ReturnError, gt"

					,"	jump "+GetClassLabel()+"_setTwoWords, eq"

					,"	move *L1(2), H1"
					,"	move *H1(1), L2"
					,"	move L2, *L0(1)"
					,"	jump " + GetClassLabel() + "_send"


					,GetClassLabel()+"_setTwoWords:"

					,"	move *L1(2), H1"
					,"	move *H1, L2"
					,"	move L2, *L0(1)"

					,"	move *H1(1), L2"
					,"	move L2, *L0(2)"


					// write all necessary bits to remote comm control address
					,GetClassLabel() + "_send:"
					,"	move *L1, H2"
					// Keep only the upper bits of the config word
					,"	move -8192, L2"
					,"	and L2, H2"

					// Read the parameter number
					,"	move *L1(1), H1"
					,"	move *H1, L2"
					// store instructions for set and axis to comp control byte
					,"	or H2, L2"
					,"	move L2, *L0"

					// set up register parameter to be written
					// is constant parameter bit set?
					,"	move *L1, H1"
					,"	move 4096, L5"
					,"	and H1, L5"

					// put instruction in comp control along with required bits
					,"	move *L0, H5"
					,"	or L5, H5"
					,"	move H5, *L0"

					// run compToParam
					,"	move 1, H1"
					,"	add H1, H0"
					,"	sys 13"

					// did the error bit get set?
					,"	or H0, H0"
					,"	jump "+GetClassLabel()+"_ReturnError, lt"


					,GetClassLabel()+"_ReturnSucess:"
					,DebugClass("Return Sucess")
					,"	move 0x0, FL"
					,"	ret"
					,GetClassLabel()+"_ReturnError:"
					,DebugClass("Returning Failed")
					,"	move 0x2, FL"
					,"	ret"
					,""
						}));

			// Builds the control word at 0xc000 from the config and parameter number. Callers
			// treat a negative H0 as an error, 2 as a two-word value and anything smaller as one
			// word.
			code.add(GetClassLabel()+"_getParam:");
			code.add("	move 0xc000, L0");
			code.add("	move *L1, H1");
			// Keep only the upper bits of the config word
			code.add("	move -8192, H2");
			code.add("	and H1, H2");
			// Read the parameter number
			code.add("	move *L1(1), H1");
			code.add("	move *H1, L2");
			// store instructions for set and axis to comp control byte
			code.add("	or H2, L2");
			code.add("	move L2, *L0");

			// is constant parameter bit set?
			code.add("	move *L1, H1");
			code.add("	move 4096, L5");
			code.add("	and H1, L5");

			// put instruction in comp control along with required bits
			code.add("	move *L0, H5");
			code.add("	or L5, H5");
			code.add("	move H5, *L0");

			// read the parameter through the system call
			code.add("	move 1, H0");
			code.add("	sys 12");
			code.add("	ret");

			code.add("");
			}
		else // Not the first instance, so just jump to the common code.
			{
			// This is a jump, not a call, so the shared code's ret returns straight to this bean's
			// caller.
			code.add("	jump " + GetClassLabel());
			}

		code.add("");
		return code;
		}





	// This is called when the CVM data is received from the amplifier, and
	// passes you an array containing the communications data you set above to
	// be saved in your CVM bean.
	public void DecodeCVM(short[] cvm, int pos) throws DecodeError
		{
		// Assumes the config word sits 8 words before pos. This holds only while GenerateAsm emits
		// the config word, the parameter block and the bean ID word in that order and at their
		// current sizes.
		pos-= 8;
		BeanParamData[] param= gui.getParamData();
		short config = cvm[pos++];
		gui.setSetParam((config & 0x0001) == 0x0001) ;
		// Both setters get the whole config word and pick out their own bits.
		gui.setRamFlash(config);
		gui.setAxisNum(config);
		CvmBeanUtils.DecodeParamBlock(cvm,pos,param);
		BeanParamData[] opparam= gui.getOptionalData();
		// The optional data also keeps the raw config word.
		opparam[0].setAmplifierValue(config);
		}

	}
