package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * There is an assumption in this bean that the axis where the save takes place
 * is the axis that is selected in this bean.
 */
public class TrajectorySaveBean extends CvmBean {
    public static final short ID_VERSION_001 = 0x005B;
    private TrajectorySaveGUI gui;


    public TrajectorySaveBean() {
        super(ID_VERSION_001);
        guiName = "Trajectory Save";
        category = 1;
        gui = new TrajectorySaveGUI(this);
        guiComponent = gui;

    }

    public int getVersion() {
        return 5;
    }

 
    public short[] getOldIDs() {
        return new short[] {ID_VERSION_001};
    }

    /**
     * Builds one instance's assembly. It emits a parameter block holding the axis word, then the
     * bean ID word, then the entry point that issues trjupdt for the chosen axes.
     */
    public List GenerateAsm() {
        String name = this.GetObjectEntry();
        short axis = (short)gui.getAxisNum();
        // Axis A alone (0x1000) is written as 0. updateVal turns a 0 mask back into 0x1000, so the
        // two mappings mirror each other.
        if (axis == 0x1000) {
            axis = 0;
        }

        ArrayList  output = new ArrayList();
     
        // The prgram counter is pointing to the ID word for the object
        // so we need to set the object entry point to point to the code
        // after the bean ID word.
        output.addAll(Arrays.asList(new String[] {
            "\t#-----------------------------------------------",
            "\t# Trajectory Save. ",
            "\t#",
            "\t# ID value comes just before the",
            "\t# main entry point.",
            "\t#-----------------------------------------------",

            name + "_Params:",
            "\t.word " + CvmAsm.toHex(axis,4),
            "",
            "\t# Bean ID code",
            "\t.word " + this.getID(),
            "",

            DebugMsg("Start Trajectory Save bean"),
            "\t# Entry point for this object",
            name + ":",
            "\t# Point L1 to the beginning of the parameter block",
            "\tmove " + name + "_Params, L1",
            DebugClass("Starting move"),
            "\ttrjupdt " + (axis | 3)}));
        // Only the first instance emits the shared return code under the class label. Every later
        // instance jumps to it instead.
        if (!isFirstInstance()) {
            output.add("\tjump " + GetClassLabel());
        } else {
            // From here on, name holds the class label, not the object entry.
            name = this.GetClassLabel();
            // A less-than result from trjupdt returns 2 in FL; any other result returns 0.
            output.addAll(Arrays.asList(new String[] {
                name + ":",
                "\tjump " + name + "_ReturnError, lt",
                DebugClass("Returning success"),
                "\tmove 0x0, FL",
                "\tret",
                "",
                name + "_ReturnError:",
                DebugClass("Returning an error"),
                "\tmove 0x2, FL",
                "\tret", ""}));
        }

        output.add("");
        return output;
    }

    /**
     * Reads only the word at index - 1, the axis mask. It also marks the GUI as loaded from CVM,
     * so a hardware type update does not replace this selection.
     */
    public void DecodeCVM(short[] data, int index)
        throws CvmBean.DecodeError {
        //Decoding is in opposite order that data is saved
        index--;
        BeanParamData[] param = gui.getParamData();
        //Flag that values are from CVM, not default
        gui.isNew = false;

        // The mask undoes sign extension: (short)0xF000 reads as 0xF000 (61440), not -4096.
        int val = data[index] & 0xffff;
        param[TrajectorySaveGUI.INDEX_IN_1].setAmplifierValue(val);
    }

    public ArrayList GenerateDocTxt() {
        //describe this block
        return gui.getDocText();
    }
}
