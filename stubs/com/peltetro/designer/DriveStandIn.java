package com.peltetro.designer;

import java.util.TreeMap;

import com.peltetro.cvmbeans.DebugTag;

/**
 * <p>Description: stands in for the drive (the amplifier or I/O module that the designer
 * downloads the CVM program to and debugs it on), which cannot be had here.</p>
 * It holds:
 * <ul>
 * <li>a table of drive parameters. The hardware type (173) and the firmware revision (148) are
 * settings of the drive: they are given when it is made and are not changed by a write from the
 * host. Any other parameter reads back what was last written to it, else 0.</li>
 * <li>the downloaded program words.</li>
 * <li>the debugger state: 32 register words (H0, L0 .. H15, L15), the last of them the PC.</li>
 * </ul>
 * It answers the commands that CvmBean.SendAmpCommand sends:
 * <ul>
 * <li>opcode 13 {id, value} writes a parameter; the reply is empty.</li>
 * <li>opcode 20 {13, 63} answers {pc}; {13, n} with n from 32 to 63 answers register n (H0 is
 * 32, L15 = PC is 63); {13, -1} answers all 32 register words with the PC last.</li>
 * <li>opcode 20 {12} executes one step; the reply is empty. The drive does not interpret the
 * program: a step moves the PC on to the next address that has a debug tag of the last
 * assembly (DebugTag), wrapping at the end of the program, or one word on when there is none.</li>
 * </ul>
 * Without a downloaded program the debug commands get no reply. Any other command gets none
 * either (null).
 */
public class DriveStandIn {

    public static final int PARAM_FIRMWARE_REV = 148;
    public static final int PARAM_HARDWARE_TYPE = 173;

    /**
     * Hardware type 945 is the three-axis drive.
     */
    public static final int DEFAULT_HARDWARE_TYPE = 945;

    /**
     * Hardware type 1024 is the I/O module, which runs the IO indexer.
     */
    public static final int IO_HARDWARE_TYPE = 1024;

    /**
     * Revision 6.00: major in the high byte, minor in the low byte. The indexer reads it as
     * 6 * 100 + 0 = 600, which meets every minimum firmware version a step asks for.
     */
    public static final int DEFAULT_FIRMWARE_REV = 0x0600;

    public static final int CMD_SET_PARAMETER = 13;
    public static final int CMD_DEBUG = 20;
    public static final int DEBUG_STEP = 12;
    public static final int DEBUG_READ_REGISTER = 13;
    public static final int REG_ALL = -1;
    public static final int REG_FIRST = 32;
    public static final int REG_PC = 63;
    public static final int NUMBER_OF_REGISTERS = 32;

    /**
     * Parameter id (Integer) to value (Integer).
     */
    private TreeMap parameters = new TreeMap();
    private short[] program = new short[0];
    private short[] registers = new short[NUMBER_OF_REGISTERS];

    /**
     * A drive for the indexer or, when io is set, the I/O module for the IO indexer. The hardware
     * type is the system property drive.hardwareType, else 945 (1024 for io); the firmware
     * revision is drive.firmwareRev, else 0x0600. Both take decimal or 0x hex.
     */
    public DriveStandIn(boolean io) {
        this(Integer.getInteger("drive.hardwareType", io ? IO_HARDWARE_TYPE : DEFAULT_HARDWARE_TYPE).intValue(),
             Integer.getInteger("drive.firmwareRev", DEFAULT_FIRMWARE_REV).intValue());
    }

    public DriveStandIn(int hardwareType, int firmwareRev) {
        parameters.put(new Integer(PARAM_HARDWARE_TYPE), new Integer(hardwareType));
        parameters.put(new Integer(PARAM_FIRMWARE_REV), new Integer(firmwareRev));
    }

    public short getHardwareType() {
        return (short) getParameter(PARAM_HARDWARE_TYPE);
    }

    /**
     * @return The value of the parameter, 0 if it was never written.
     */
    public synchronized int getParameter(int id) {
        Integer value = (Integer) parameters.get(new Integer(id));
        return value == null ? 0 : value.intValue();
    }

    private synchronized void setParameter(int id, int value) {
        parameters.put(new Integer(id), new Integer(value));
    }

    /**
     * Takes a new program. The debugger starts over: registers cleared, PC at address 0.
     */
    public synchronized void download(short[] words) {
        program = words.clone();
        registers = new short[NUMBER_OF_REGISTERS];
    }

    /**
     * @return A copy of the downloaded program words, empty if none was downloaded.
     */
    public synchronized short[] getProgram() {
        return program.clone();
    }

    /**
     * @return The program counter, an unsigned word address.
     */
    public synchronized int getPc() {
        return registers[NUMBER_OF_REGISTERS - 1] & 0xffff;
    }

    /**
     * Sets a register word, index 0 (H0) to 31 (L15, the PC).
     */
    public synchronized void setRegister(int index, short value) {
        registers[index] = value;
    }

    /**
     * Carries out one command from the host.
     * @param opcode The command code.
     * @param data The command words.
     * @return The reply words, or null when the drive gives no reply.
     */
    public synchronized short[] command(int opcode, short[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        switch (opcode) {
            case CMD_SET_PARAMETER:
                return writeParameter(data);
            case CMD_DEBUG:
                return debugCommand(data);
            default:
                return null;
        }
    }

    private short[] writeParameter(short[] data) {
        if (data.length != 2) {
            return null;
        }
        int id = data[0];
        int value = data[1];
        // The hardware type and the firmware revision belong to the drive.
        if (id != PARAM_HARDWARE_TYPE && id != PARAM_FIRMWARE_REV) {
            setParameter(id, value);
        }
        return new short[0];
    }

    private short[] debugCommand(short[] data) {
        if (program.length == 0) {
            return null;
        }
        if (data[0] == DEBUG_STEP) {
            step();
            return new short[0];
        }
        if (data[0] == DEBUG_READ_REGISTER && data.length >= 2) {
            int reg = data[1];
            if (reg == REG_ALL) {
                return registers.clone();
            }
            if (reg >= REG_FIRST && reg <= REG_PC) {
                return new short[] { registers[reg - REG_FIRST] };
            }
        }
        return null;
    }

    /**
     * Moves the PC to the next tagged address after it, wrapping at the end of the program, or
     * one word on (also wrapping) when no address has a tag.
     */
    private void step() {
        int pc = getPc();
        int next = (pc + 1) % program.length;
        for (int i = 1; i <= program.length; i++) {
            int address = (pc + i) % program.length;
            if (DebugTag.FindExact(address) != null) {
                next = address;
                break;
            }
        }
        registers[NUMBER_OF_REGISTERS - 1] = (short) next;
    }
}
