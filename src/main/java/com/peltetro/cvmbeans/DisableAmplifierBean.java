package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DisableAmplifierBean extends CvmBean {

    /**
    * The initial ID of this object. Used only for backward compatibility.
    */
    public static final short ID_VERSION_001 = 0x0029;
    /** The current bean id.
    */
    public static final short ID_VERSION_002 = 0x0040;
    
    /**
    * Bit masks that select axis A, B and C.
    */
    private short[] bitMaskArray = { 0, 8192, 16384};
    
    /** An array of labels for the axes. This list should be the same length as 
    * the bitMaskArray
    */
    private String[] AxisLabelArray = { "", "Axis_B", "Axis_C"};
    
    /**
    * The GUI will consist of axis radio buttons to select which axis
    * to disable.
    */
    private DisableAmplifierGui gui;
    
    
    public DisableAmplifierBean() {
        super(ID_VERSION_002);
        guiName = "Disable Amplifier";
        category = 5;
        gui = new DisableAmplifierGui(this);
        guiComponent = gui;
    }
    
    public int getVersion() {
        return 101;
    }
    
    public short[] getOldIDs() {
        return new short[] { ID_VERSION_001 };
    }
    
    /**
     * Builds the assembly for one instance: a one-word parameter block, the bean ID word, then the
     * entry point that loads H1 with the axis bits and function code.
     */
    public List GenerateAsm() {
        String beanLabel = GetObjectEntry();
        List asm = new ArrayList();
        short HardwareTypeID = HardwareInfo.getHardwareType();
        HardwareInfo.getNumberOfAxis(HardwareTypeID);
        short value = gui.getAxisNum();
        
        
        String[] beanParams = {
            "\t#-----------------------------------------------",
            "\t# Disable Amplifier. ",
            "\t#",
            "\t# ID value comes just before the",
            "\t# main entry point.",
            "\t#-----------------------------------------------",
            beanLabel+"_Params:",
            "\t.word " + CvmAsm.toHex(value,4),
        };
        // The parameter label is emitted before the ID word, so it sits ahead of the entry point
        // in the program image.
        asm.addAll(Arrays.asList(beanParams));
        
        // For axis B the set operand is 8192 | 0x24 = 8228; for axis A it is just 0x24 = 36.
        String[] beanCode = {
        "",
        "\t# Bean ID code",
        "\t.word " + getID(), "",
        DebugMsg("Start Disable Amplifier bean"),
        "\t# Entry point for this object",
        beanLabel+":",
        "\t# Point L1 to the beginning of the parameter block",
        "\tmove " + beanLabel + "_Params, L1",
        DebugClass("Disabling Amplifier"),
        "\tmove 0, H1",
        // Axis bits combined with the disable function code
        "\tset " + (value | 0x24) + ", H1"
            
        };
        asm.addAll(Arrays.asList(beanCode));
        
        // The shared return routine is emitted only once per program; every later instance jumps
        // to the copy emitted by the first.
        if (! isFirstInstance() ) {
            // There is another instance of this
            // object. Jump to it.
            asm.add("\tjump " + GetClassLabel());
        } else {
            // This is the first instance of this object.
            String objName = GetClassLabel();
            String[] GE = {
                objName + ":",
                "\tjump " + objName + "_ReturnError, lt",
                DebugClass("Returning success"),
                "\tmove 0x0, FL",
                "\tret",
                "",
                objName + "_ReturnError:",
                DebugClass("Returning an error"),
                "\tmove 0x2, FL",
                "\tret" };
            asm.addAll(Arrays.asList(GE));
        }
        asm.add("");
        return asm;
    }
    
    public void DecodeCVM(short[] CVM, int index) throws DecodeError
    {
        // The parameter word is emitted directly ahead of the ID word, so decoding reads one
        // position before index; an index of 0 throws ArrayIndexOutOfBoundsException.
        index--;
        BeanParamData[] paramData = gui.getParamData();
        
        paramData[0].setAmplifierValue(CVM[index]);
        return;
    }
    
}
