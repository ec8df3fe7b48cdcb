package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Extended Math Bean.
  * Implements an extended math function bean.  Supports addition, subtraction,
  * multiplication and division functions.
  */

public class ExtendedMathBean extends CvmBean
{
   /**
    * Version identifier handed to the base class; GenerateAsm also emits getID() as a .word just
    * before the entry label.
    */
   public static final short ID_VERSION_001 = 0x003b;
   private ExtendedMathGui gui;

   public ExtendedMathBean ()
   {
      super (ID_VERSION_001);

      guiName = "Extended Math";
      category = 8;
      gui = new ExtendedMathGui (this);
      guiComponent = gui;
   }

   public int getVersion ()
   {
      return 100;
   }

   /**
    * Emits the parameter address block, the bean ID word, then the entry label. The entry code
    * loads operand 1 into R2 and operand 2 into R3 before the operator-specific code. Every path
    * ends by clearing FL and returning.
    */
   public List GenerateAsm ()
   {
      //----------------------------------------------------------
      //  Local variables
      //----------------------------------------------------------
      BeanParamData param[] = gui.getParamData ();
      String label = GetObjectEntry ();
      ArrayList code = new ArrayList ();

      //----------------------------------------------------------
      //  Write out address block for parameters
      //----------------------------------------------------------
      code.addAll (Arrays.asList (new String [] {
         "\t#-----------------------------------------------",
         "\t# ExtendedMath.  This starts with a block of",
         "\t# parameters which are set using the GUI.",
         "\t#",
         "\t# This is followed by a series of CVM addresses.  Each",
         "\t# of these points to one of the parameters which may",
         "\t# reside in either data memory (a so-called register parameter)",
         "\t# or in program memory (constant parameters).",
         "\t#",
         "\t# The referenced parameters are:",
         "\t#    Operand 1, Operand 2, operator, result, remainder",
         "\t#",
         "\t# Any constant parameter values will follow this address",
         "\t# block, and finally the bean ID value comes just before the",
         "\t# main entry point.",
         "\t#-----------------------------------------------",
         label + "_Params:"}));

      //----------------------------------------------------------
      //  Write out parameter block
      //----------------------------------------------------------
      code.addAll (CvmBeanUtils.BuildParamBlock (label, param));

      //----------------------------------------------------------
      //  Write out bean ID code
      //----------------------------------------------------------
      code.addAll (Arrays.asList (new String [] {
         "",
         "\t# Bean ID code",
         "\t.word " + getID (),
         "",
         DebugMsg ("Start of extended math bean"),
         "\t# Entry point for this object",
         label + ":",
         "\t# Point L1 to the beginning of the parameter block",
         "\tmove " + label + "_Params, L1",
         "",
         DebugMsg ("Setting operands"),
         "\tmove *L1, H1",     //Point H1 to input 1
         "\tmove *H1, R2",     //Read input parameter 1 value into R2
         "\tmove *L1(1), H1", //Point H1 to input 2
         "\tmove *H1, R3"}));  //Read in parameter 2 value into R3

      // The operator parameter holds the combo box index as text: 0 add, 1 subtract, 2 multiply, 3
      // divide. Any other number falls through to addition, and text that is not an integer throws
      // NumberFormatException.
      int operand = Integer.parseInt (param [2].getAmplifierValue ());
      switch (operand)
      {
         case 1:
            code.addAll (Arrays.asList (subtract ()));
            break;
         case 2:
            // A constant operand that is an exact power of two turns the multiply into a left
            // shift of the other operand. For example, operand 1 = 8 gives power 3.0 and "lshift
            // 3, R3". Zero or negative constants give an infinite or NaN power and fall through.
            // Operand 1 is tried first, so it wins when both qualify.
            double power = Math.log (param [0].getAmpValueInt ()) /
               Math.log (2.0);
            if (!param [0].isRegister () &&
               isPowerOf2 (power))
            {
               code.addAll (Arrays.asList (doShiftMul ((int)power, true)));
               break;
            }
            power = Math.log (param [1].getAmpValueInt ()) /
               Math.log (2.0);
            if (!param [1].isRegister () &&
               isPowerOf2 (power))
            {
               code.addAll (Arrays.asList (doShiftMul ((int)power, false)));
               break;
            }
            code.addAll (Arrays.asList (multiply ()));
            break;
         case 3:
            code.addAll (Arrays.asList (divide ()));
            break;
         default:
            code.addAll (Arrays.asList (addition ()));
            break;
      }
      code.addAll (Arrays.asList (new String [] {
         DebugMsg ("Returning success"),
         "\tmove 0x0, FL", //Set fault register code to 0 to indicate success
         "\tret",
         ""}));
      return code;
   }

   /**
    * True when power has no fractional part. IEEEremainder rounds to the nearest integer, so 3.0
    * gives 0.0 and 2.5 gives 0.5. NaN and infinities give NaN, so they return false.
    */
   private boolean isPowerOf2 (double power)
   {
      double r = Math.IEEEremainder (power, 1.0);
      if (r == 0.0)
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   private String [] addition ()
   {
      return new String [] {
         DebugMsg ("Perform Addition"),
         "\tadd R2, R3",       //Perform addition
         "\tmove *L1(3), H1", //Point H1 to result output
         "\tmove R3, *H1"};  //Write out result
   }
   /**
    * The result is read back from R2, so the second register named is the destination here, as R3
    * is in addition.
    */
   private String [] subtract ()
   {
      return new String [] {
         DebugMsg ("Perform Subtraction"),
         "\tsub R3, R2",       //Perform subtraction
         "\tmove *L1(3), H1", //Point H1 to result output
         "\tmove R2, *H1"};  //Write out result
   }
   /**
    * Only L3, the low 16 bits of operand 2, is the divisor; the GUI limits a constant divisor to
    * the short range and rejects 0. The quotient goes to *L1(3) and the remainder, from H5, to
    * *L1(4).
    */
   private String [] divide ()
   {
      return new String [] {
         DebugMsg ("Perform Division"),
         "\tdiv R2, L3, R4, H5",//Perform divide
         "\tmove *L1(3), H1", //Point H1 to result output
         "\tmove R4, *H1",    //Write out result
         "\tmove   H5, R4", //Report remainder
         "\tmove *L1(4), H1", //Point H1 to remainder output
         "\tmove R4, *H1"};  //Write out remainder
   }
   /**
    * temp is the shift count, the base-2 exponent of the constant operand. When operand 1 is the
    * power of two, operand 2 in R3 is shifted and stored; otherwise operand 1 in R2 is.
    */
   private String [] doShiftMul (int temp, boolean isOp1)
   {
      if (isOp1)
      {
         return new String [] {
            DebugMsg ("Perform Multiplication"),
            "\tlshift " + CvmAsm.toHex(temp, 4) + ", R3",//Perform multiply
            "\tmove *L1(3), H1", //Point H1 to result output
            "\tmove R3, *H1"};
      }
       return new String [] {
             DebugMsg ("Perform Multiplication"),
             "\tlshift " + CvmAsm.toHex(temp, 4) + ", R2",//Perform multiply
             "\tmove *L1(3), H1", //Point H1 to result output
             "\tmove R2, *H1"};      
   }
  
   /**
    * Builds a 32 bit product from 16 bit halves: (H2*2^16 + L2)(H3*2^16 + L3) = H2*H3*2^32 +
    * (H2*L3 + H3*L2)*2^16 + L2*L3. The H2*H3 term lies wholly above bit 31, so it is left out, and
    * the two cross products are shifted up 16 bits before adding.
    */
   private String [] multiply ()
   {
      return new String [] {
         DebugMsg ("Perform Multiplication"),
         "\tmpyu L2, L3, R4",//Perform low by low multiply
         "\tmpysu H2, l3, R5",//Get upper and lower interactions
         "\tmpysu h3, l2, R6",
         "\tlshift 16, R5",//Shift products left 16 bit positions
         "\tlshift 16, R6",
         "\tadd R5, R4", //Combine all three mults
         "\tadd R6, R4",
         "\tmove *L1(3), H1", //Point H1 to result output
         "\tmove R4, *H1"};      //Write out result
   }


   /**
    * Subtracting 14 assumes a fixed distance from the entry label back to the first parameter
    * entry. The words GenerateAsm emits between them must keep that length, or decoding reads the
    * wrong words.
    */
   public void DecodeCVM (short [] cvm, int offset)
      throws CvmBean.DecodeError
   {
      //----------------------------------------------------------
      //  Extract parameter data from cvm code array.  The supplied
      //  offset points to the main label entry.
      //----------------------------------------------------------
      offset -= 14;   //Now pointing to 1st param block entry

      BeanParamData param [] = gui.getParamData ();

      CvmBeanUtils.DecodeParamBlock (cvm, offset, param);

   }

	/** Generate any documentation text.
	  * @return A string array list containing the documentation text.
	  */

   public ArrayList GenerateDocTxt ()
   {
      return gui.getDocText ();
   }

}
