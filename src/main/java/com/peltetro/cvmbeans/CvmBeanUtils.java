package com.peltetro.cvmbeans;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <p>Description: helpers shared by the beans: the parameter block, register names and the
 * local clipboards of the indexer's copy special.</p>
 */
public class CvmBeanUtils {

    /**
     * The clipboards filled by the indexer's Ctrl+Shift+C, one step each.
     */
    public static Vector localClipboards = new Vector();

    /**
     * Build the parameter block: one pointer word per parameter, then one value slot per
     * parameter (one word for a 16 bit parameter, two for a 32 bit one, high word first).
     * The pointer of a constant is the address of its slot, the pointer of a register
     * parameter Rn is 0x8000 + 2n, plus 1 for a 16 bit parameter so it reads the low word.
     * The caller writes the block's label before it.
     * @param label The label of the bean's block.
     * @param params The parameters.
     * @return The list of assembler lines.
     */
    public static List BuildParamBlock(String label, BeanParamData[] params) {
        ArrayList code = new ArrayList();
        for (int i = 0; i < params.length; i++) {
            boolean isLong = params[i].getDataType() == BeanParamData.TYPE_LONG;
            if (params[i].isRegister()) {
                code.add("\t.word " + CvmAsm.toHex(0x8000 + 2 * params[i].getRegister() + (isLong ? 0 : 1), 4));
            } else {
                code.add("\t.word " + label + "_P" + i);
            }
        }
        for (int i = 0; i < params.length; i++) {
            code.add(label + "_P" + i + ":");
            if (params[i].getDataType() == BeanParamData.TYPE_LONG) {
                code.add("\t.long " + CvmAsm.toHex(params[i].getAmpValueInt(), 8));
            } else {
                code.add("\t.word " + CvmAsm.toHex(params[i].getAmpValueInt(), 4));
            }
        }
        return code;
    }

    /**
     * Decode a parameter block built by BuildParamBlock. Each pointer word is followed: one with
     * bit 15 set names a register, any other is the address of the value. A pointer that does
     * not point past the pointer words into the array leaves its parameter unchanged.
     * @param cvm The program words, index = address.
     * @param ofs The index of the first pointer word.
     * @param params The parameters to fill, in block order.
     */
    public static void DecodeParamBlock(short[] cvm, int ofs, BeanParamData[] params) {
        for (int i = 0; i < params.length && ofs + i < cvm.length; i++) {
            int w = cvm[ofs + i] & 0xffff;
            if ((w & 0x8000) != 0) {
                params[i].setRegister((w >> 1) & 0x1f);
                continue;
            }
            boolean isLong = params[i].getDataType() == BeanParamData.TYPE_LONG;
            if (w <= ofs || w + (isLong ? 1 : 0) >= cvm.length) {
                continue;
            }
            params[i].setRegister(-1);
            if (isLong) {
                params[i].setAmplifierValue(BuildInt(cvm[w], cvm[w + 1]));
            } else {
                params[i].setAmplifierValue(cvm[w]);
            }
        }
    }

    /**
     * @param text A register name such as "R5".
     * @return The register number 0..31, or -1 if the text names no register.
     */
    public static int registerNumber(String text) {
        String s = text.trim();
        if (s.length() < 2 || Character.toUpperCase(s.charAt(0)) != 'R') {
            return -1;
        }
        try {
            int n = Integer.parseInt(s.substring(1));
            return (n >= 0 && n <= 31) ? n : -1;
        }
        catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * @param valueText The text of the parameter's value.
     * @return "R" and the register for a parameter bound to one, else valueText.
     */
    public static String fieldText(BeanParamData d, String valueText) {
        return d.isRegister() ? "R" + d.getRegister() : valueText;
    }

    /**
     * Rebuild 32 bit value from two 16 bit values.
     */
    public static int BuildInt(short hi, short lo) {
        return (hi << 16) | (lo & 0xffff);
    }
}
