/*
 * Generates and decodes the CVM assembly for a move on one selected axis, with its settings held
 * in a SimpleMoveGUI. GenerateAsm packs the GUI flags into a 16-bit option word. It then emits a
 * per-instance parameter block and an entry stub that loads the block address into L1. The first
 * instance also emits the shared routine that later instances jump to: axis dispatch, amplifier
 * mode setup, parameter writes, trajectory start and an optional wait with time-out. DecodeCVM
 * steps back from a bean ID word in a program image to refill the GUI, and handles the current
 * layout and two older ones.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleMoveBean extends CvmBean
 {
  /**
   * Bean ID words: the ID written just before the entry point lets DecodeCVM choose how to read
   * the block that precedes it.
   */
  public static final short ID_VERSION_001 = 2;
  public static final short ID_VERSION_002 = 17;
  public static final short ID_VERSION_003 = 74;
  public static final short ID_VERSION_004 = 75;
	
   /**
    * Indexed by axis and ORed with 1 into the trjupdt operand, so axis 2 emits "trjupdt 16385"
    * (0x4000|1, printed in decimal) and axis 0 emits "trjupdt 1".
    */
   private int trjMaskArray[] ={0,0x2000,0x4000,0x8000};
   
   /**
    * The same BeanParamData objects serve both directions: GenerateAsm reads them and the decode
    * methods write into them.
    */
   private SimpleMoveGUI gui;
   public  SimpleMoveBean() 
    { 
      // New code is tagged with the version 003 ID, which DecodeCVM reads as the 21-word layout.
      super(ID_VERSION_003);
      guiName = "Move";
      category = 1;
      gui = new SimpleMoveGUI(this);
      guiComponent = gui;
    }
   public int getVersion(){
	   return 304;
   }
   /**
    * Earlier IDs that DecodeCVM still accepts.
    */
   public short[] getOldIDs(){
	   return new short[] {ID_VERSION_001,ID_VERSION_002};
   }
  public List GenerateAsm()
   {
    BeanParamData[] param = gui.getParamData();
    
    int tmp, beanCfg = 0x0000;
	
	// Each getter is ORed in unchanged, so it must return a value already in its own bits. The
	// generated code tests bit 0 (0x0001) for wait, bit 1 (0x0002) for time-out and bit 2 (0x0004)
	// for skipping the trajectory update, and masks bits 13-15 for the axis.
	tmp = gui.getWaitDone()?0x0001:0x0000;
    beanCfg |=tmp ;
    beanCfg |=gui.getUseTimeOut();
    beanCfg |=gui.getBigAxisNumber();
    beanCfg |= gui.getTrjUpdate();
    
    
    // Sets how much dispatch code is emitted and how many per-axis copies of the move sequence
    // follow.
    short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
    String superLabel = GetObjectEntry();
     
    ArrayList<String> code = new ArrayList<String>();
     
     code.addAll(Arrays.asList( new String[]{
 "	#-----------------------------------------------",   
 "	# Simple move.  This starts with a block of move",
 "	# parameters which are set using the GUI.",
 "	# The first parameter is a 16-bit option code:",
 "	#   xxxxxxxxxxxxxxxx",
 "	#   ...............+ If set, wait for move done",
 "	#   ..............+. If set, use time out",
 "	#   .............+.. If set, do not issue a trajectory update",
 "	#   +++............. Use to select axis number",
 "	#   ---++++++++++++- Reserved for future use",
 "	#",   
 "	# This is followed by a series of CVM addresses.  Each",
 "	# of these points to one of the move parameters which may",
 "	# reside in either data memory (a so-called register parameter)",
 "	# or in program memory (constant parameters).",
 "	#",
 "	# The referenced parameters are:",
 "	#    16-bit trajectory configuration",
 "	#    32-bit position, velocity, accel, decel, and jerk",
 "	#   lastly 32 bit wait time.",
 "	#",
 "	# Any constant parameter values will follow this address",
 "	# block, and finally the bean ID value comes just before the",
 "	# main entry point.",
 "	#-----------------------------------------------",
 superLabel + "_Params:",
 "	.word " + CvmAsm.toHex(beanCfg, 4)}));

    // The generated code reads this block through *L1(1) to *L1(7). Their order must stay
    // trajectory config, position, velocity, accel, decel, jerk, then wait time, which the code
    // copies into R6 for the time-out check.
    code.addAll(CvmBeanUtils.BuildParamBlock(superLabel, param));
    
    // The ID word sits right after the parameter block, which is what DecodeCVM relies on when it
    // counts back from the ID.
    code.addAll(Arrays.asList( new String[]{"",
 "	# Bean ID code",
 "	.word " + getID(),
 "",
 DebugMsg("Start of simple move bean"),
 "	# Entry point for this object",
 superLabel + ":",
 "	# Point L1 to the beginning of the parameter block",
 "	move " + superLabel + "_Params, L1"}));
 
	
    // Only the first instance emits the shared routine. Later instances point L1 at their own
    // block and jump into it, so the shared code reads every setting through L1 and never through
    // an instance label.
    if(!isFirstInstance())
     {
 	 code.add( "	jump " + GetClassLabel());
     }
  else
  {
   String label = GetClassLabel();
   code.add( label + ":");
   // Placed after each get, set, sys and trjupdt so that a negative result (lt) leaves through the
   // shared error exit.
   String sTmp = "	jump " + label + "_ReturnError, lt";
  
  // Dispatch to the per-axis code using the axis number bits of the option word
  if(numOFAxis>3){
 
	  
	    // With four axes, the mask keeps bits 13-15. 0x6000 selects axis 3, anything above 0x2000
	    // selects axis 2, exactly 0x2000 selects axis 1, and zero falls through to axis 0. For
	    // example, option word 0x4003 masks to 0x4000, which is not 0x6000 but is above 0x2000, so
	    // the axis 2 copy runs.
	    code.addAll(Arrays.asList( new String[]{
	    "	move *L1, L2" ,
	    "	move " +  CvmAsm.toHex (0xffffE000) + ", H2",
	    "	and  H2, L2", 
	    "	move 24576, H2",
	    "	cmp H2, L2",
	    "	jump " + HardwareInfo.AxisLabelArray[3] +  label + ", eq" ,
	    "	move 8192, H2",
        "	cmp H2, L2",
	    "	jump " + HardwareInfo.AxisLabelArray[2] +label + ", gt" ,
	    "	jump " + HardwareInfo.AxisLabelArray[1] +label + ", eq" 
	    }));
   	  }
   else if(numOFAxis>1)
   {
	    // With two or three axes, only a compare against 0x2000 is needed. With one axis no
	    // dispatch is emitted and control falls straight into the axis 0 copy.
	    code.addAll(Arrays.asList( new String[]{
	    "	move *L1, L2" ,
	    "	move " +  CvmAsm.toHex (0xffffE000) + ", H2",
	    "	and  H2, L2", 
        "	move 8192, H2",
	    "	cmp H2, L2"
      	}));
	    // With three axes, values above 0x2000 go to axis 2. With two axes, only 0x2000 selects
	    // axis 1 and any other value runs axis 0.
	    if(numOFAxis>2)
 	      code.addAll(Arrays.asList(new String[]{    	
	    "	jump " + HardwareInfo.AxisLabelArray[2] + label + ", gt" ,
	    "	jump " + HardwareInfo.AxisLabelArray[1] + label + ", eq" }
	      ));
	    else code.add( "	jump " + HardwareInfo.AxisLabelArray[1] +label + ", eq");
   }
 
  // Each copy ends in a return or a jump to a shared exit, so one copy never runs into the next.
  // The axis 0 copy needs no entry label because it directly follows the dispatch.
  for(int axis=0; axis<numOFAxis;axis++) 
   {
    // The axis prefix keeps labels such as _StateOK and _Wait distinct between copies. Register
    // numbers below are made per-axis by ORing bitMaskArray[axis] into the base number.
    label = HardwareInfo.AxisLabelArray[axis]+ GetClassLabel();
    if(axis>0 ) code.add(label+ ":");
     
    // Each setting takes two reads: *L1(n) gives its address and *H1 its value, so data-memory and
    // constant settings are handled alike. With option bit 2 set, the copy returns success without
    // trjupdt. With bit 0 clear, it returns right after starting the move. Otherwise it polls the
    // event status until bit 27 clears. Without a time-out it polls indefinitely; with bit 1 set
    // it stops once the system time read through Get 183 has advanced by more than R6 since the
    // start value saved in R5.
    code.addAll( Arrays.asList( new String[] 
 {  DebugClass("Checking for valid operating mode " + HardwareInfo.AxisLabelArray[axis]),
    "	#----------------------------------------------------------------",
    "	# Set the amplifier state to either 21 (servo position mode) or ",
    "	# 31 (stepper mode) if it isn't already one of those.",
    "	# We won't change the state if it's already 21 or 31.  If it ",
    "	# isn't then we will use servo mode if the current state is ",
    "	# less then 31.  This should give the expected results for all",
    "	# modes of operation.",
    "	#----------------------------------------------------------------",
    "	Get " + (HardwareInfo.bitMaskArray[axis] | 0x24) + ", L2", 
    sTmp ,
    "	move 21, H2",
    "	cmp H2, L2",
    "	jump "  + label + "_StateOK, eq" ,
    "	move 31, H3",
    "	cmp H3, L2",
    "	jump "  + label + "_StateOK, eq" ,
    "	move 0xc000, L0", 
    "	move 0x1024, H0", 
    "	move " + HardwareInfo.bitMaskArray[axis] + ", H4", 
    "	or H4, H0",

    "	move H0, *L0", 
    "	move 1, H0", 
    "	sys 12", 
    "	or H0, H0", 
     sTmp,  
    "	move *L0, L2", 
    "	cmp H3, L2", 
    "	jump "  + label + "_SetState, lt" ,
    "	move H3, H2",
    label + "_SetState:",
	DebugClass("Setting amplifier operating mode " + HardwareInfo.AxisLabelArray[axis]),
    "	set " + (HardwareInfo.bitMaskArray[axis] | 0x24) + ", H2",
    sTmp,
    "	#----------------------------------------------------------------",
    "	# OK, the state is set.  Now update the move parameters.  If an ",
    "	# error occurs on any of the parameter sets then I'll just quit. ",
    "	# Note that on entry to this function the L1 register should point ",
    "	# to the move parameter block.",
    "	#----------------------------------------------------------------",
    DebugClass("Setting move parameters " +HardwareInfo.AxisLabelArray[axis]),
     label + "_StateOK:",
    "	move *L1(1), H1",
	"	move *H1, L3",
    "	set " +  (HardwareInfo.bitMaskArray[axis] | 0xc8)  + ", L3",
    sTmp,  
    "	move *L1(2), H1",
    "	move *H1, R2",  
    "	set " + (HardwareInfo.bitMaskArray[axis] | 0xca) + ", R2",
    sTmp, 
    "	move *L1(3), H1",
    "	move *H1, R2",  
    "	set " +  (HardwareInfo.bitMaskArray[axis] | 0xcb) + ", R2",
    sTmp, 
    "	move *L1(4), H1",
    "	move *H1, R2",  
    "	set " + (HardwareInfo.bitMaskArray[axis] | 0xcc) + ", R2",
    sTmp, 
    "	move *L1(5), H1",
    "	move *H1, R2",  
    "	set " + (HardwareInfo.bitMaskArray[axis] | 0xcd) + ", R2",
    sTmp,
    "	move *L1(6), H1",
    "	move *H1, R2",  
    "	set " + (HardwareInfo.bitMaskArray[axis] | 0xce) + ", R2",
    sTmp,
    "	move *L1(7), H1",
	"	move *H1, R6",	
  DebugClass("Checking to make sure amp is enabled " + HardwareInfo.AxisLabelArray[axis]),
  "	#----------------------------------------------------------------",
  "	# Make sure the amplifier is enabled and phase initialized.", 
  "	# And no error bits. If not I'll return failure", 
  "	#----------------------------------------------------------------",   
  "	Get " + (HardwareInfo.bitMaskArray[axis] | 0xa0) + ", R2",
  "	move 0x2044287F, R3",
  "	and R2, R3",
  "	jump " + GetClassLabel() + "_ReturnError, neq", 
 
  "",
  
  "	#----------------------------------------------------------------",
  "	# Now, start the move by issuing a trajectory update command",
  "	# If the 'wait for move done' bit isn't set, then I'm done.  If it",
  "	# is then I'll wait for the move to finish before returning.",
  "	#----------------------------------------------------------------",
  "	#----------------------------------------------------------------",
  "	# Check if Trajectory Update is Skipped",  
  "	#----------------------------------------------------------------",  
  "	move " + 4 + " ,H2",
  "	move *L1, L2",
  "	and H2, L2",
  "	jump " + GetClassLabel() + "_ReturnSuccess, neq",
  DebugClass("Starting move " + HardwareInfo.AxisLabelArray[axis]),
  "	trjupdt " + (trjMaskArray[axis] | 1),  
  sTmp,
  "	move 1, H2",
  "	move *L1, L2",
  "	and H2, L2",  
  "	ret eq" ,
  "	#----------------------------------------------------------------",
  "	# Wait for the move to finish.  This is just a loop where we read",
  "	# the event status register and wait for bit 27 to be clear",
  "	#----------------------------------------------------------------",
  DebugClass("Waiting for move to finish " +HardwareInfo.AxisLabelArray[axis]),
  "	#-----------------------------------------------",
  "	# if time out is used jump to loop .",
  "	#-----------------------------------------------",   
  "	move 0x08000000, R3",
  "	move 0x0002, H2",
  "	move *L1, L2",
  "	and H2, L2",
  "	jump " +  label + "_WaitUsingTO, neq",
  
  label + "_Wait:",
  "	Get " + (HardwareInfo.bitMaskArray[axis] | 0xa0) + ", R2",
  "	and R2, R3",
  "	jump " + label + "_Done, eq",
  "	jump " + label + "_Wait",
  
  label + "_WaitUsingTO:",
  "	#-----------------------------------------------",
  "	# save the start sys time to R5",
  "	#-----------------------------------------------",  
  "	Get 183, R5",
  "	#-----------------------------------------------", 
  "	# Get the amplifier current event status.",
  "	# Check the not settled bit 27 . Else check if time out.",
  "	# Else loop back.",
  "	#-----------------------------------------------", 
  label + "_Loop:",
  "	Get " + (HardwareInfo.bitMaskArray[axis] | 0xa0) + ", R2",
  "	And R3, R2",
  "	jump " + label + "_Done, eq",
  "	call " + GetClassLabel()  + "_timeOut",
  "	jump " + label + "_Loop",

  "	#----------------------------------------------------------------",
  "	# Now that move is done, check the status register to see if any of",
  "	# the default error bits are set. If so return error",
  "	#----------------------------------------------------------------",  
  DebugClass("Checking for move errors " + HardwareInfo.AxisLabelArray[axis]),   
  label + "_Done:",
  "	Get " + (HardwareInfo.bitMaskArray[axis] | 0xa0) + ", R2",
  "	move 0x0257BE73, R3",
  "	and R2, R3", 
  "	jump " + GetClassLabel() + "_ReturnError, gt",
  "	jump " + GetClassLabel() + "_ReturnSuccess",
  ""
   
 }));
  }// end for





// Emitted once, after all axis copies: FL is 0 on success and 2 on error. The time-out routine is
// called from inside the wait loop and uses the R5 and R6 that loop set. On expiry it subtracts 2
// from H14 to drop that call's return before jumping to the error exit. A normal ret resumes
// polling.
code.addAll( Arrays.asList( new String[] 
{  

GetClassLabel() + "_ReturnSuccess:",   
DebugClass("Returning success"),
"	move 0x0, FL",
"	ret",

GetClassLabel() + "_ReturnError:",
DebugClass("Returning an error"), 
"	move 0x2, FL", 
"	ret",

 GetClassLabel() + "_timeOut:",
"	#-----------------------------------------------",
"	# Delay for the number of milliseconds specified ", 
"	# in the R1 parameter",
"	# the start sys time is located in R3",
"	#-----------------------------------------------", 
"	Get 183, R4",
"	sub R5, R4",
"	cmp R6, R4",
"	jump " + GetClassLabel() + "_timeOutExit, gt",
"",
"	#-----------------------------------------------", 
"	# Go back and check conditions", 
"	#-----------------------------------------------", 
"	ret",
GetClassLabel() + "_timeOutExit:",   
DebugClass("Move has timed out"),
"",
"	#-----------------------------------------------", 
"	# A call increment the stack pointer by 2 So", 
"	# Pop last call off the stack pointer SP is Reg H14",
"	#-----------------------------------------------",
"	move 2, L0", 
"	sub L0, H14",
"	jump " + GetClassLabel() + "_ReturnError"

}));

  }//else instance

   code.add("");

return code;

}
 
 /**
  * i indexes the bean ID word. The option word and parameter block lie directly before it, so each
  * layout steps back by its own block size and then reads forward.
  */
 public void DecodeCVM(short buf[], int i)throws DecodeError
   {
    if (buf[i] == ID_VERSION_001)  //--old Bean id
     DecodeCVM_001(buf, i);
    else
    {
    	BeanParamData[] param = gui.getParamData();
    	short beanConfig;
    	if (buf[i] == ID_VERSION_002) {
    		// Version 002 had no wait-time parameter, so only the first six GUI parameters are
    		// decoded and the seventh keeps its current value.
    		param = new BeanParamData[]{param[0],param[1],
                    param[2],
                    param[3],
                    param[4],
                    param[5]};
    		// 18 equals one option word, six addresses and eleven constant words (one 16-bit value
    		// and five 32-bit values).
    		i-=18;
    	}
    	else{
        	// 21 equals one option word, seven addresses and thirteen constant words (one 16-bit
        	// value and six 32-bit values).
        	i-=21;
    	}
         beanConfig = buf[i++];
         // Both setters receive the whole option word.
         gui.setWaitTO(beanConfig);
         gui.setAxisNumber(beanConfig);
	   CvmBeanUtils.DecodeParamBlock(buf,i,param);
      }
     }


/**
 * The oldest layout stored values inline instead of addresses. Its 12 words are the option word, a
 * parameter-block config word and five 32-bit values of two words each, read in order as i
 * advances.
 */
public void DecodeCVM_001(short buf[], int i) throws DecodeError
 {

  i -= 12;   
  short beanCfg = buf[i++];
  short paramBlockCfg = buf[i++];
  int position = BuildInt(buf[i++],buf[i++]);
  int velocity = BuildInt(buf[i++],buf[i++]);
  int accel = BuildInt(buf[i++],buf[i++]);
  int decel = BuildInt(buf[i++],buf[i++]);
  int jerk = BuildInt(buf[i++],buf[i++]);
  
  BeanParamData param[] = gui.getParamData();

  // Only the wait/time-out setter is applied here; the axis number is left as the GUI already
  // holds it.
  gui.setWaitTO(beanCfg);
  param[0].setAmplifierValue(paramBlockCfg);
  param[1].setAmplifierValue(position);
  param[2].setAmplifierValue(velocity);
  param[3].setAmplifierValue(accel);
  param[4].setAmplifierValue(decel);
  param[5].setAmplifierValue(jerk);
  
 }
/**
 * The documentation text comes entirely from the GUI.
 */
public ArrayList GenerateDocTxt() {

return gui.getDocText();

}



 }
