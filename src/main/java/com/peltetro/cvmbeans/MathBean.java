package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MathBean extends CvmBean
{

    //----------------------------------------------------------
    //  Static constants:
    //----------------------------------------------------------
    public static final short ID_VERSION_001 = 0x25;

    //----------------------------------------------------------
    //  Object data
    //----------------------------------------------------------
    private ExtendedMathGui gui;

    //----------------------------------------------------------
    //  MathBean : Constructor
    //----------------------------------------------------------
    public MathBean()
    {
        // The same ID is written into the generated code through getID() just ahead of the entry
        // point.
        super(ID_VERSION_001);
        guiName = "Math";
        category = 8;

        // One ExtendedMathGui serves as the displayed component and as the source of parameter data, so
        // generation and decoding both use the same parameter layout.
        gui = new ExtendedMathGui(this);
        guiComponent = gui;
    }

    //----------------------------------------------------------
    //  getVersion()
    //----------------------------------------------------------
    public int getVersion()
    {
        return 101;
    }

    //----------------------------------------------------------
    //  Method: GenerateAsm
    //    Generates the assembly code implementing this instance
    //  of MathBean.
    //----------------------------------------------------------
    public List GenerateAsm()
    {
        BeanParamData[] param = gui.getParamData();

        String label = GetObjectEntry();

        ArrayList code = new ArrayList();

        String[]  firstSection = {
            "	#-----------------------------------------------",
                "	# Math.  This starts with a block of",
                "	# parameters which are set using the GUI.",
                "	#",
                "	# This is followed by a series of CVM addresses.  Each",
                "	# of these points to one of the parameters which may",
                "	# reside in either data memory (a so-called register parameter)",
                "	# or in program memory (constant parameters).",
                "	#",
                "	# The referenced parameters are:",
                "	#    Operand 1, Operand 2, operator, result, remainder",
                "	#",
                "	# Any constant parameter values will follow this address",
                "	# block, and finally the bean ID value comes just before the",
                "	# main entry point.",
                "	#-----------------------------------------------",
                label + "_Params:",
        };
        // The header ends with the _Params label, and the parameter block is appended directly
        // after it. The entry-point move and DecodeCVM's fixed offset both depend on this order.
        code.addAll(Arrays.asList(firstSection));

        //  Generate the parameter block
        //---------------------------------------
        code.addAll(CvmBeanUtils.BuildParamBlock(label, param));

        //---------------------------------------
        String[]  secondSection = {
            "",
            "	# Bean ID code",
            "	.word " + getID(),
            "",
            DebugMsg("Start of set math bean"),
            "	# Entry point for this object",
            label + ":",
            "	# Point L1 to the beginning of the parameter block",
            "	move " + label + "_Params, L1",

        };
        // The bean ID word sits immediately before the entry point. L1 is loaded here, before the
        // jump or the shared code, because the routine takes all its addresses from L1.
        code.addAll(Arrays.asList(secondSection));


        // Only the first instance emits the shared arithmetic routine. Every other instance jumps
        // to it. This works because each instance has already loaded L1 with its own parameter
        // block, and the routine reads everything through L1.
        if( !isFirstInstance() )
        {
            code.add("	jump " + GetClassLabel());
        }
        else
        {
            // From here on, label is the class label, so the routine's internal labels (_Sub,
            // _Divide, _ReturnError and so on) are defined once per class and not per instance.
            label = GetClassLabel();

            // The routine loads the references at L1 offsets 0 to 4 as operand 1, operand 2,
            // operator, result and remainder, the order listed in the header. Operator 3 selects
            // divide, 2 multiply and 1 subtract, and any other value falls through to addition. FL
            // is set to 0 on success and 2 on the error path. The multiply branch compares both
            // operands against 32767 and -32768, and the divide branch compares only the divisor
            // and also rejects zero.
            String[]  thirdSection =
            {
                label + ":",
                    DebugClass("Setting operands"),
                    "	move *L1, H1",           // H1 points to operand 1
                    "	move *H1, R2",           // move the operand to R2

                    "	move *L1(1), H1",        // H1 points to operand 2
                    "	move *H1, R3",           // move the operand to R3

                    "	move *L1(2), H1",         // H1 points to operator
                    "	move *H1, L4",            // move the operator to L4

                    "	move 3, H4",
                    "	cmp H4, L4",
                    "	jump " + label + "_Divide, eq",

                    "	move 2, H4",
                    "	cmp H4, L4",
                    "	jump " + label + "_Multiply, eq",

                    "	move 1, H4",
                    "	cmp H4, L4",
                    "	jump " + label + "_Sub, eq",

                    "	# Do addition",
                    DebugClass("Perform Addition"),
                    "	add R2, R3",               // Add operand 1 and 2, store in R3
                    "	move *L1(3), H1",          // H1 points to result
                    "	move R3, *H1",             // move the result

                    DebugClass("Returning success"),
                    "	move 0x0, FL",
                    "	ret",
                    "",
                    "	# Do subtraction",
                    label + "_Sub:",
                    DebugClass("Perform Subtraction"),
                    "	sub R3, R2",         //  Subtract operand 2 from operand 1, store in R2
                    "	move *L1(3), H1",    //  H1 points to result
                    "	move R2, *H1",

                    DebugClass("Returning success"),
                    "	move 0x0, FL",
                    "	ret",
                    "",
                    "	# Do multiplication",
                    label + "_Multiply:",
                    //  32767 is 0x07FFF
                    //  -32768 is 0xFFFF8000
                    "	move 32767, R4",
                    "	move -32768, R5",

                    "	cmp R4, R2",  //  Op1 < 32767
                    "	jump " + label + "_ReturnError , gt",
                    "	cmp R4, R3",  //  Op2 < 32767
                    "	jump " + label + "_ReturnError , gt",
                    "	cmp R5, R2",  //  Op1 > -32768
                    "	jump " + label + "_ReturnError , lt",
                    "	cmp R5, R3",  //  Op2 > -32768
                    "	jump " + label + "_ReturnError , lt",
                    DebugClass("Perform Multiplication"),
                    "	mpy L2, L3, R4",   //  Multiply operand 1 by operand 2, store in R4
                    "	move *L1(3), H1",  //  H1 points to result
                    "	move R4, *H1",     //  move the result

                    DebugClass("Returning success"),
                    "	move 0x0, FL",
                    "	ret",
                    "",
                    "	# Do division",
                    label + "_Divide:",
                    "	move 32767, R4",      //  32767 is 0x07FFF
                    "	move -32768, R5",     //  -32768 is 0xFFFF8000
                    "	move 0, R6",

                    "	cmp R4, R3",        //  Op2 < 32767
                    "	jump " + label + "_ReturnError , gt",
                    "	cmp R5, R3",        //  Op2 > -32768
                    "	jump " + label + "_ReturnError , lt",
                    "	cmp R6,R3",         //  Op2 == 0
                    "	jump " + label + "_ReturnError , eq",
                    DebugClass("Perform Division"),
                    "	div R2, L3, R4, H5",      //  Division operation
                    "	move *L1(3), H1",          //  H1 points to result
                    "	move R4, *H1",            //  move the quotient to result
                    "	move *L1(4), H1",          //  H1 points to remainder
                    "	move H5, *++H1",          //  store the remainder in the word after that address

                    //  Fill the word at the remainder address with the
                    //  sign of the remainder (0 or -1).
                    "	move *L1(4), H1",    //  H1 points to address of remainder
                    "	move 0, H6",
                    "	move H6, *H1",       //  Zero out the word at that address
                    "	or H5, H5",
                    "	jump " + label + "_RetSucess, geq",
                    "	move -1, H6",        //  H6=negative value
                    "	move H6, *H1",       //  Move H6 into the word at that address
                    label + "_RetSucess:",
                    DebugClass("Returning success"),
                    "	move 0x0, FL",
                    "	ret",
                    "",
                    label + "_ReturnError:",
                    DebugClass("Returning an error"),
                    "	move 0x2, FL",
                    "	ret",
                    "",
            };

            code.addAll(Arrays.asList(thirdSection));
        }

        // A trailing blank line keeps this bean's output apart from whatever is appended next.
        code.add("");

        return code;
    }

    //----------------------------------------------------------
    //  DecodeCVM
    //    This is used when we load up an existing program.  We
    //  must decode the CVM machine code and translate that
    //  back out to our GUI settings.
    //    Note that the method is passed the position immediately
    //  after the bean ID value in memory.  This way the
    //  addresses we extract will be correct.
    //----------------------------------------------------------
    public void DecodeCVM( short[] cvm, int offset ) throws DecodeError
    {
        //--------------------------------------------------
        //  The position at which the parameter block starts
        //--------------------------------------------------
        offset -= 14;

        //--------------------------------------------------
        //  Decode the parameters
        //--------------------------------------------------
        BeanParamData[] param = gui.getParamData();

        // offset arrives just past the bean ID word and has been stepped back 14 words to the
        // start of the parameter block. That constant must match the size of what BuildParamBlock
        // emits for this bean's parameters, or decoding reads the wrong words.
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
    }

    //----------------------------------------------------------
    //  Method: GenerateDocTxt()
    //    Produces a formatted block of text that describes the
    //  function of the bean.  This text should be reasonably
    //  formatted so it appears properly in any fixed width font.
    //    The contents of the returned list should not include any
    //  any comment characters since different assembly language
    //  files will require different comment syntax.
    //----------------------------------------------------------
    public ArrayList GenerateDocTxt()
    {
        return gui.getDocText();
    }

}
