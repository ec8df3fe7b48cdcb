package com.peltetro.cvmbeans;

/**
 * All state is static. One hardware type is shared by the whole program.
 */
public class HardwareInfo {
    private static short m_hardwareType;
    
    // Common Number of AXIS.
    private static final short DEFAULT_NUMBER_0F_AXIS = 1;
    private static final short FOUR_AXIS_NUMBER_OF_AXIS = 4;
    private static final short THREE_AXIS_NUMBER_OF_AXIS = 3;
    private static final short DUAL_AXIS_NUMBER_OF_AXIS = 2;
    
    // Common Number of inputs pins.
    private static final short DEFAULT_INPUT_COUNT = 12;
    
    // Common Number of output pins.
    private static final short DEFAULT_OUTPUT_COUNT = 4;
    
    // Common input pin are used as 'go inputs'.
    private static final int DEFAULT_GO_INPUT = 10;    
    
    // ACM series hardware.
    private static final short ACM_INPUT_COUNT = 10;
    private static final short ACM_OUTPUT_COUNT = 2;
    
    // ACK series hardware
    private static final short ACK_INPUT_COUNT = 10;
    private static final short ACK_HW208_OUTPUT_COUNT = 2;
    private static final short ACK_HW20C_OUTPUT_COUNT = 3;
    
    // ACJ series hardware
    private static final short ACJ_INPUT_COUNT = 9;
    private static final short ACJ_OUTPUT_COUNT = 4;
    
    // ACP series hardware.
    private static final short ACP_OUTPUT_COUNT = 3;
    
    
    // ACM GO25V series hw.
    private static final int ACM_GO_INPUT = 4;
    
    // ACP-ISO hw.
    private static final int ACP_ISO_GO_INPUT = 8;
    
    private static final int THREE_AXIS_GO_INPUT = 11;
    
    // XSJ-Series hardware.
    private static final short XSJ_INPUT_COUNT = 14;
    private static final short SEM_INPUT_COUNT = 14;
    private static final short SEM_OUTPUT_COUNT = 6;
    
    // AMP-HW.
    private static final short AMP_INPUT_COUNT = 8;
    private static final short AMP_OUTPUT_COUNT = 3;
    
    // AMP-HW-1
    private static final int AMP_GO_INPUT = 4;
    private static final short AMP_1_INPUT_COUNT = 11;
    private static final short AMP_1_OUTPUT_COUNT = 4;
    
    // CMDR-CN Hardware.
    private static final short THREE_AXIS_INPUT_COUNT = 15;
    private static final short THREE_AXIS_OUTPUT_COUNT = 6;
    
    // ACPS-TOLOMATIC Hardware
    private static final short TOLOMATIC_INPUT_COUNT = 13;
    private static final short TOLOMATIC_GO_INPUT = 9;
    
    
    // SC-PLUS Hardware.
    private static final short PLUS_INPUT_COUNT = 14;
    
    // ACP Series hardware.
    private static final short AE2_INPUT_COUNT = 20;
    private static final short AE2_OUTPUT_COUNT = 7;

    private static final short XE2_INPUT_COUNT = 20;
    private static final short XE2_OUTPUT_COUNT = 7;
    
    private static final short BE2_INPUT_COUNT = 18;
    private static final short BE2_OUTPUT_COUNT = 7;
    
    private static final short SE2_INPUT_COUNT = 26;
    
    private static final short TE2_INPUT_COUNT = 24;
    
    private static final short SP4_AXIS_INPUT_COUNT = 25;

    private static final short SP4_OUTPUT_COUNT = 12;
    
    private static final short SP4_GO_INPUT = 24;

    /**
     * This is used by getHardwareType, doesHardwareHaveMoreThan16Inputs and getIOParameter. The
     * other methods take the type as an argument.
     */
    public static void setHardwareType(short hwType)
    {
    	m_hardwareType = hwType;
    }
    
    /**
     * Returns whether the hardware which is set has more than 16 inputs.
     * @return
     */
    public static boolean doesHardwareHaveMoreThan16Inputs()
    {
    	short hwType = m_hardwareType;
    	
    	// These are the same 17 types listed in getIOParameter and as two- or four-axis in
    	// getNumberOfAxis. getInputPinCount gives each of them 18 to 26 inputs, so the lists must
    	// be kept in step.
    	switch(hwType)
    	{
	    	case 4176:
	    	case 4192:
	    	case 4240:
	    	case 4256:
	    	case 4272:
	    	case 4280:
	    	case 4281:
	    	case 4282:
	    	case 4288:
	    	case 4296:
	    	case 4304:
	    	case 4312:
	    	case 4320:
	    	case 4328:
	    	case 4336:
	    	case 4352:
	    	case 4432:
		    return true;
	    	
	    	default: return false;
    	}
    }
    
    public static short getHardwareType() { return m_hardwareType;}
    
    public static short getIOParameter()
    { 
    	short hwType = m_hardwareType;
    	
    	switch (hwType) 
    	{
	    	case 4176:
	    	case 4192:
	    	case 4240:
	    	case 4256:
	    	case 4272:
	    	case 4280:
	    	case 4281:
	    	case 4282:
	    	case 4288:
	    	case 4296:
	    	case 4304:
	    	case 4312:
	    	case 4320:
	    	case 4328:
	    	case 4336:
	    	case 4352:
	    	case 4432:
    			// 348 is returned for exactly the types that report more than 16 inputs. Every
    			// other type gets 166.
    			return 348; 
    			
    			
    		default: return 166;
    	} 
    }
    
    /**
     * Get the number of axis for the selected hardware.
     * For most hardware the value will be 1
     * @param hwType Hardware type.
     * @return Number of axis.
     */
    public static short getNumberOfAxis(short hwType)
    {
    	switch (hwType) 
    	{
	    	// Type 945 is the only three-axis type. It also has its own input, output and go-input
	    	// values.
	    	case 945:
	    		return THREE_AXIS_NUMBER_OF_AXIS;
				
				
	    	case 4176:
			case 4192:
			case 4240:
			case 4256:
			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4288:
			case 4296:
			case 4304:
			case 4312:
			case 4320:
			case 4328:
			case 4336:
			case 4352:
	    		return DUAL_AXIS_NUMBER_OF_AXIS;
				
			case 4432:
	    		return FOUR_AXIS_NUMBER_OF_AXIS;
				
	    	default:
				
	    		// Default value.
	    		return DEFAULT_NUMBER_0F_AXIS;	    		
	    	}
    	}
    
    /**
     * This functions returns the number of inputs pins which this product has.
     * @param hwType Product type.
     * @return
     */
    public static short getInputPinCount(short hwType)
    {
    	// Any type not listed falls back to 12 inputs.
    	switch(hwType)
    	{
	    	case 512:
	    	case 520:
	    	case 524:
	    	case 531:
	    	case 992:
	    		return ACM_INPUT_COUNT;
	    	
	    	case 521:
			case 527:
			case 528:
			case 529:
			case 864:
	    		return ACJ_INPUT_COUNT;
	    	
	    	case 530:
	    	case 880:
	    		return ACK_INPUT_COUNT;
	    		
	    	case 784:
	    	case 832:
	    		return XSJ_INPUT_COUNT;
	    	
	    	case 896:
	    	case 897:
	    	case 912:
	    		return AMP_INPUT_COUNT;
	    	
	    	case 913:
	    	case 914:
	    	case 4144:
	    	case 4145:
	    	case 4160:
	    	case 4368:
	    	case 4376:
	    	case 4384:
	    	case 4392:
	    	case 4400:
	    		return AMP_1_INPUT_COUNT;
	    		
	    	case 945:
	    		return THREE_AXIS_INPUT_COUNT;
	    	
	    	case 960:
	    		return TOLOMATIC_INPUT_COUNT;
	    		
	    	case 4096:
	    	case 4097:
	    	case 4104:
	    	case 4105:
	    	case 4112:
	    	case 4120:
	    	case 4128:
	    	case 4136:
	    		return PLUS_INPUT_COUNT;
	    	
	    	case 4176:
	    	case 4192:
	    		return AE2_INPUT_COUNT;
	  			
	    	case 4208:
	    	case 4224:
	  			return SEM_INPUT_COUNT;
	  			
	    	case 4240:
	    	case 4256:
	    		return SE2_INPUT_COUNT;
	    		
	    	case 4272:
	    	case 4280:
	    	case 4281:
	    	case 4282:
	    	case 4304:
	    	case 4312:
	  			return XE2_INPUT_COUNT;
	  			
	    	case 4288:
	    	case 4296:
	    	case 4320:
	    	case 4328:
	    		return BE2_INPUT_COUNT;
	    		
	    	case 4336:
	    	case 4352:
	    		return TE2_INPUT_COUNT;
	    		
	    	case 4432:
	    		return SP4_AXIS_INPUT_COUNT;
    		default:
    			// Default inputs.
    			return DEFAULT_INPUT_COUNT;
    	}
    }
    
    
    /**
     * This functions returns the input which is configured as 'go input'.
     * @param hwType Product type.
     * @return
     */
    public static int getDefaultGoInput(short hwType)
    {
    	// This returns int, unlike the other lookups. Types 530 and 880 take the ACM go input even
    	// though getInputPinCount uses the ACK count for them. Unlisted types get 10.
    	switch(hwType)
    	{
	    	case 512:
	    	case 520:
	    	case 524:
	    	case 530:
	    	case 531:
	    	case 880:
	    	case 992:
	    		return ACM_GO_INPUT;
	    		
	    	case 521:
	    	case 527:
	    	case 528:
	    	case 529:
	    	case 864:
	    		return ACP_ISO_GO_INPUT;
	    		
	    	case 896:
	    	case 897:
	    	case 912:
	    	case 913:
	    	case 914:
	    		return AMP_GO_INPUT;
	    		
	    	case 945:
	    		return THREE_AXIS_GO_INPUT;
	    	
	    	case 960:
	    		return TOLOMATIC_GO_INPUT;
	    	
	    	case 4432:
	    		return SP4_GO_INPUT;
	    	
    		default:	    		
	    		
    			// Default value.
    			return DEFAULT_GO_INPUT;    		    		
    	}
    	
    }
    
    
    
    /**
     * This function returns the number of output pins which a selected id has.
     * @param hwType Product type.
     * @return
     */
    public static short getOutputPinCount(short hwType)
    {
    	
    	// Any type not listed falls back to 4 outputs.
    	switch(hwType)
    	{
	    	case 512:
	    	case 527:
	    	case 531:
	    	case 992:
	    		return ACM_OUTPUT_COUNT;
	    		
	    	case 515:
	    	case 522:
	    	case 523:
	    	case 928:
	    	case 929:
	    	case 976:
	    		return ACP_OUTPUT_COUNT;
	    		
	    	case 520:
	    		return ACK_HW208_OUTPUT_COUNT;
	    		
	    	case 521:
	    	case 528:
	    	case 529:
	    	case 864:
	    		return ACJ_OUTPUT_COUNT;
	    		
	    	case 524:
	    	case 530:
	    		return ACK_HW20C_OUTPUT_COUNT;
	    		
	    	case 880:
	    	case 896:
	    	case 897:
	    	case 912:
	    		return AMP_OUTPUT_COUNT;
	    		
	    	case 913:
	    	case 914:
	    		return AMP_1_OUTPUT_COUNT;
	    	
	    	case 945:
	    	case 4096:
	    	case 4097:
	    	case 4104:
	    	case 4105:
	    	case 4112:
	    	case 4120:
	    	case 4128:
	    	case 4136:
	    	case 4144:
	    	case 4145:
	    	case 4160:
	    		return THREE_AXIS_OUTPUT_COUNT;
	    		
	    	// 4336 and 4352 use the AE2 output count of 7, which is the same value as XE2 and BE2.
	    	case 4176:
	    	case 4192:
	    	case 4240:
	    	case 4256:
	    	case 4336:
	    	case 4352:
	    		return AE2_OUTPUT_COUNT;
	    		
	    	case 4208:
	    	case 4224:
	    		return SEM_OUTPUT_COUNT;
	    		
	    	case 4272:
	    	case 4280:
	    	case 4281:
	    	case 4282:
	    	case 4304:
	    	case 4312:
	    		return XE2_OUTPUT_COUNT;
	    		
	    	case 4288:
	    	case 4296:
	    	case 4320:
	    	case 4328:
	    		return BE2_OUTPUT_COUNT;
	    		
	    	case 4432:
	    		return SP4_OUTPUT_COUNT;
	    	
	    	default:
	    		// Default value.
	    		return DEFAULT_OUTPUT_COUNT;
	    	
	    	
    	}
    }
    
    
    /**
     * This function returns whether differential inputs are available or not.
     * @param hwType
     * @return boolean.
     */
    public static boolean isDifferentialInputsAvailable(short hwType)
    {
    	switch(hwType)
    	{
	    	// Only type 784 has differential inputs.
	    	case 784:
	    		return true;
	    		
	    	default:
	    		return false;
    	}
    }
    
    
    /**
     * Returns whether the given output pin is opto-isolated.
     * @param hwType
     * @param pinNum
     * @return boolean
     */
    public static boolean isOutPutPinOpto(short hwType, short pinNum)
    {
    	
    	switch(hwType)
    	{
    		case 960:
    			
    			// Each nested switch returns on every branch, so control never falls through into
    			// the next hardware case. A new branch must also return.
    			switch(pinNum)
    			{
    				case 0:
    				case 1:
    					
    					return true;
    					
    				default:
    					return false;	
    			}
    			
    		case 4096:
    		case 4097:
    		case 4104:
    		case 4105:
    		case 4112:
    		case 4120:
    		case 4128:
    		case 4136:
    				switch(pinNum)
    				{
	    				case 3:
	    				case 4:
					    	
						    return true;
					    	
					    default:
						    return false;	
    				}
    		
    		case 4272:
	    	case 4280:
	    	case 4281:
	    	case 4282:
	    	case 4288:
	    	case 4296:
	    	case 4304:
	    	case 4312:
	    	case 4320:
	    	case 4328:
	    	case 4336:
	    	case 4352:
	    		
	    		// For this group every pin except 5 and 6 reports opto-isolated, including pin
	    		// numbers beyond the output count.
	    		switch(pinNum)
    			{
    				case 5:
    				case 6:
    					
    					return false;
    					
    				default:
    					return true;	
    			}
    				
	    	case 4368:
	    	case 4376:
	    	case 4384:
	    	case 4392:
	    	case 4400:
					// For this group every pin except 3 reports opto-isolated.
					if( pinNum == 3)
					{
						return false;
					}
					else
					{
						return true;
					}
    		// Unlisted types report no opto-isolated outputs.
    		default :
    			return false;
    	}
    	
    }

    /**
     * Returns whether the output of the user will be returned as inverted HI or LO.
     * @param hwType
     * @param pinNum
     * @return
     */
    public static boolean isOutPutHILOInverted(short hwType, short pinNum)
    {
    	// Only these two groups have inverted outputs. Every other type and pin returns false.
    	switch(hwType)
    	{
	    	case 4096:
	    	case 4097:
	    	case 4104:
	    	case 4105:
	    	case 4112:
	    	case 4120:
	    	case 4128:
	    	case 4136:
	    		
	    			switch(pinNum)
	    			{
		    			case 2:
		    		
		    				return true;
		    					
		    			default:
		    				
		    				return false;
	    			}
	    			
	    	case 4145:
			case 4160:
	    			
	    			switch(pinNum)
	    			{
		    			case 2:
		    			case 3:
		    			case 4:
		    			case 5:
		    		
		    				return true;
		    					
		    			default:
		    				
		    				return false;
	    			}
	    			
	    	default:
	    		return false;
    	}
    	
    }
    
    
    /**
     * The axis field (bits 13-15) of a config word, by axis index.
     */
    public static final short[] bitMaskArray = {0, 0x2000, 0x4000, 0x6000};

    /**
     * Label prefix of the code generated for each axis. The first axis has none.
     */
    public static final String[] AxisLabelArray = {"", "Axis_B", "Axis_C", "Axis_D"};

    /**
     * Display names of the axes, by axis index.
     */
    public static final String[] axisNamesArray = {"Axis A", "Axis B", "Axis C", "Axis D"};

    /**
     * The μSteps unit string written in plain ASCII for the document text.
     */
    public static final String uStepsAsciiString = "uSteps";

    /**
     * Returns the axis index held in bits 13-15 of the word. Other bits are ignored.
     */
    public static short getAxisNumber(short word)
    {
    	return (short)((word & 0xe000) >> 13);
    }

    /**
     * Returns n spaces, used to indent the document text.
     */
    public static String pad(int n)
    {
    	StringBuffer buf = new StringBuffer();
    	for(int i = 0; i < n; i++) buf.append(' ');
    	return buf.toString();
    }

    /**
     * Returns the units with the μSteps unit replaced by its ASCII form.
     */
    public static String changeIfUstepUnitsString(String units)
    {
    	return units.replace("\u03bcSteps", uStepsAsciiString);
    }
}
