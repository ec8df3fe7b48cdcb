/*
 * Builds and restores a top-level indexer bean whose program is a priority index plus numbered
 * sequences, each a list of child beans kept in the GUI's index vectors. GenerateAsm turns the GUI
 * settings and those vectors into an assembler listing. The listing starts with a parameter block
 * (magic word, ID, parameter mask, 16-byte names, and per-index flag, error and entry tables),
 * then holds the runtime loop that picks and runs an index, followed by every child's own code.
 * DecodeCVM reads that block back out of a word array and pushes names, child beans, error
 * handlers and register settings into the GUI. ResetAsm, CvmGenerated and RefreshDebugStatus pass
 * their calls on to each child bean, and GenerateDocTxt renders the same GUI state as text.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Top level bean that runs indexed sequences of beans. The sequence to run
 * is selected either from a register or by immediate execution.
 */
public class IoIndexerBean extends CvmBean implements CvmDataListener {

    /**
     * Default bean ID, handed to the superclass constructor by the public no-argument constructor.
     */
    public static final short ID_VERSION_001 = 0x0042;

    /**
     * Holds all editable state for this bean: index vectors, index names, error handler flags,
     * error sequence numbers, register number and mode flags; every generate, decode and debug
     * method reads or writes through it.
     */
    protected IndexerGUI2 gui;

    public IoIndexerBean() {
        this(ID_VERSION_001);
    }

    /**
     * Creates the GUI with a back reference to this bean and installs it as guiComponent; every
     * other method dereferences gui, so it must be built here before any of them run.
     */
    protected IoIndexerBean(short id) {
        super(id);
        guiName = "IO Indexer";
        category = 0;
        gui = new IndexerGUI2(this);
        guiComponent = gui;
    }

    /**
     * Reported in the heading that GenerateDocTxt writes.
     */
    public int getVersion() {
        return 3;
    }

    public void convertDownloadedData() {
        gui.convertDownloadedData();
    }

    /**
     * Relays each data event received as a listener to this bean's own listeners unchanged.
     */
    public void dataEvent(CvmDataEvent e) {
        fireDataEvent(e);
    }


    /**
     * A null vector means an index with no steps and is skipped; otherwise each child bean is
     * reset in list order.
     */
    private void ResetAll(Vector v) {
        if (v == null) return;
        for (int i =0; i<v.size();++i) {
            CvmBean b = (CvmBean) v.get(i);
            b.ResetAsm();
        }
    }

    /**
     * Resets this bean's own state first, then every child in every index, including the priority
     * index in slot 0.
     */
    public void ResetAsm() {
        super.ResetAsm();
        Vector [] index = gui.getIndexVectors();
        for (int i=0;i<index.length;++i) {
            ResetAll(index[i]);

        }
    }


    /**
     * Passes the generation-complete notification down to every child bean in index order,
     * skipping null index slots just as ResetAll does.
     */
    public void CvmGenerated() {
        super.CvmGenerated();
        Vector [] index = gui.getIndexVectors();
        for (int i=0;i<index.length;++i) {
            if (index[i] == null) continue;
            for (int j =0; j<index[i].size();++j) {
                CvmBean b = (CvmBean) index[i].get(j);
                b.CvmGenerated();
            }
        }

    }


    /**
     * Packs the first val.length*4 bytes of the string, in the platform default charset,
     * big-endian into val; bytes past that are dropped, so names longer than 16 bytes are cut when
     * val has four slots.
     */
    private void StringToInts(String s, int[] val) {

        //Pad string out to size, by just appending
        //zeros at the end of the string.

        s += new String(new byte[val.length * 4]);
        // The appended run of val.length*4 zero characters guarantees enough bytes even for an
        // empty string, e.g. "AB" with four slots gives 0x41,0x42 then zeros, so val[0] is
        // 0x41420000 and val[1..3] are 0.
        byte[] b = s.getBytes();
        int j =0;
        for (int i =0; i<val.length; ++i) {
            val[i] = (int) ((b[j++] << 24) |
                            ((b[j++] << 16) & 0x00FF0000) |
                            ((b[j++]  << 8) & 0x0000FF00) |
                            (b[j++] & 0x000000FF));
        }
    }

    /**
     * Inverse of StringToInts: each int is split big-endian into four bytes and the bytes are
     * decoded with the default charset, e.g. 0x41420000 becomes 'A','B' followed by two NUL
     * characters, which stay in the returned string.
     */
    private String IntsToString(int[] val) {

        //Given a intager array, convert value bytes into a byte array for
        //the creation of the string (Assumes 32bit ints).

        byte[] b = new byte[val.length * 4];
        int j =0;

        for (int i =0; i<val.length; ++i) {
            b[j++] = (byte) ((val[i] >> 24) & 0xFF);
            b[j++] = (byte) ((val[i] >> 16) & 0xFF);
            b[j++] = (byte) ((val[i] >> 8 ) & 0xFF);
            b[j++] = (byte) (val[i] & 0xFF);
        }

        //Create a string object, and return that as the result.

        return new String(b);
    }

    // Generate Assembler

    public java.util.List GenerateAsm() {
        // Base label for the bean; every label in the listing (_PriorityIndex, _Index_n,
        // _IndexTable, _Run and so on) is built from it, and the bare label marks the top of the
        // runtime loop.
        String entry = GetObjectEntry();
        int param =0;

        //Bean Parameters.

        boolean seqFromRegister = gui.useSeqRegRadioButton.isSelected();
        boolean immediateExecutionInUse = gui.isImmediateExeuctionInUse();
        // Masked to 5 bits, so only registers 0 to 31 can be encoded; the same value later forms
        // the register address 0x8000 + 2*n.
        int seqGoRegNumber = 0x1f & gui.getRegisterNumber();

        //Create the parameter mask.

        param = seqGoRegNumber;
        // Example: register 5 in register mode without immediate execution gives 0x0005 | 0x0080 |
        // 0x2000 = 0x2085; with immediate execution as well it becomes 0x6085.
        if (seqFromRegister) param |= 0x0080;
        // DecodeCVM reads the per-index flag and error words only when this bit is set, so the
        // tables written below depend on it.
        param |= 0x2000; //Index error flags are always present.
        if (immediateExecutionInUse) param |= 0x4000;


        //Start the asm listing with documentation.


        ArrayList code = new ArrayList();
        // The block order here (jump, magic word, ID, parameter word, names) is the layout
        // DecodeCVM walks, starting from the ID word.
        code.addAll(Arrays.asList(new String[]
        { "\t#-----------------------------------------------",
            "\t# Indexer top level bean.",
            "\t# Since this is a top level bean, I'll start with a",
            "\t# branch over the parameter block.  This allows this",
            "\t# code to placed at the beginning of a program.",
            "\t#-----------------------------------------------",
            "\tjump " + entry,
            "",
            "\t#-----------------------------------------------",
            "\t# Since the jump opcode could be either 1 or 2 words",
            "\t# long, every top level beans uses the following",
            "\t# constant to indicate the start of it's parameter ",
            "\t# block.",
            "\t#-----------------------------------------------",
            "\t.word " + CvmAsm.toHex(TOP_LEVEL_BEAN_MAGIC,4),
            "",
            "\t# Next comes the ID number for this bean",
            "\t.word " + getID(),
            "",
            "\t#---------------------------------------------------------",
            "\t# The next 1 words encode several bean parameters:",
            "\t# xxxxxxxxxxxxxxxx",
            "\t# ...........+++++ Register number to use for sequence",
            "\t# .........++-----  Reserved",
            "\t# ........+------- Immediate execution is selected if set else register",
            "\t# ...+++++-------- Reserved",
            "\t# ..+------------- Always set (indicates index flags are available)",
            "\t# ++-------------- Reserved",
            "\t#",
            "\t#---------------------------------------------------------",

            "\t.word " + CvmAsm.toHex(param,4),
            "",
            "\t#---------------------------------------------------------",
            "\t# Next comes a list of index names.  Each index has 16-bytes",
            "\t# of text.  This is packed as 4 longs / index",
            "\t#---------------------------------------------------------",
        }));


        //Add Sequence Names to code
        int totalIndexes = gui.getNumberOfIndexes();

        //Add one for the priority index, which comes before sequence 0

        totalIndexes++;

        // The names array may be shorter than totalIndexes; missing names become "" and so are
        // written as four zero longs.
        String[] names = gui.getIndexNames();
        int[] iname  = new int[4];
        // Slot 0 is the priority index and slots 1..n are sequences 0..n-1; each name takes four
        // .long words, which DecodeCVM reads back as eight 16-bit words.
        for (int i =0; i<totalIndexes; ++i) {
            String n = (names.length <= i)?"":names[i];
            StringToInts(n,iname);
            code.add("\t# \"" +n+"\"");
            for (int j =0;j<iname.length;++j) {
                code.add("\t.long " + CvmAsm.toHex(iname[j],8));
            }
        }

        code.addAll(Arrays.asList(new String[]
        { "",
            "\t#---------------------------------------------------------",
            "\t# For each index add an array of data here.",
            "\t#",

            "\t# The array starts with a bit-mapped word of index info",
            "\t# xxxxxxxxxxxxxxxx",
            "\t# ...............+------ If set, jump to another index on error",
            "\t# +++++++++++++++------- Reserved for future use",
            "\t#",
            "\t# If another index is used for errors, the next word gives",
            "\t# that index number, otherwise this word is reserved.",
            "\t#",
            "\t# Then comes a zero terminated list of index entry points",
            "\t# which the bean will call in order.",
            "\t#---------------------------------------------------------",
        })
              );

        //Output all of the sub-seqeunces.

        //Store vector list
        Vector[] index = gui.getIndexVectors();
        // Child bean code is collected here and appended after the indexer's own code, so the call
        // tables and the runtime loop stay contiguous.
        ArrayList subcode = new ArrayList();

        //Get the array of error handlers.

        int[] errorHandlers = gui.getErrorHandlers();
        // Both arrays are indexed up to totalIndexes, so they need at least getNumberOfIndexes()+1
        // entries.
        int[] errorSequenceNumbers = gui.getErrorSequenceNumber();


        // Each index is written as a label, a flag word, an error index word, the entry labels of
        // its beans in order, and a zero terminator, which is the order DecodeCVM reads when the
        // index-flag bit is set.
        for (int i = 0; i< totalIndexes; ++i) {
            if (i ==0) {
                code.add(entry + "_PriorityIndex:");
            } else {
                code.add(entry + "_Index_" + (i-1) +":");
            }

            //Generate flag word
            short flags = (short) errorHandlers[i];
            // Bit 0 of the flag word is what the runtime _HasError code tests to decide between
            // returning to the top and jumping to the error index in this second word.
            short errNdx = (short) errorSequenceNumbers[i];
            code.add("\t.word "+ CvmAsm.toHex(flags,4));

            //Generate error index word.
            code.add("\t.word " + errNdx);

            // Indexes beyond the vector array are written as empty lists; any slot within the
            // array is dereferenced directly, so it must be a non-null vector here.
            int size = (i<index.length)?index[i].size():0;

            //Generate call table asm code.
            for (int j =0; j<size;++j) {
                CvmBean b = (CvmBean) index[i].get(j);
                code.add("\t.word " + b.GetObjectEntry());
                // Each child is placed in the call table by its entry label, and its own code is
                // generated once for each place it is listed.
                subcode.addAll(b.GenerateAsm());
            }
            //Add terminator
            code.add("\t.word 0");
        }

        // The entry table covers only the real sequences and leaves out the priority index, so
        // table slot n holds the address of _Index_n.
        code.addAll(Arrays.asList(new String[]
        { "\t#---------------------------------------------------------",
            "\t# Now add a table of the sequence entry points",
            "\t#---------------------------------------------------------",
            entry + "_IndexTable:"
        })
              );

        //Subtract back one now as we want to make a table only of the
        //real sequences.

        totalIndexes--;
        for (int i = 0; i< totalIndexes; ++i) {
            code.add("\t.word "+ entry + "_Index_" + i);
        }


        // Every finished sequence and every error without a handler jumps back to this label,
        // which reloads the stack pointer before each new selection.
        code.addAll(Arrays.asList(new String[]
        { "",
            "\t#-----------------------------",
            "\t# Start of main indexer loop",
            "\t#-----------------------------",
            entry + ":",
            "\tmove 0x804A, SP",
            ""
        })
              );


        // Immediate mode tests bit 0 of the aux function register; if it is clear, the bit is set
        // and written back, L3 is cleared and control goes to _BranchToIndex, and if it is already
        // set, control reaches _ImmDone, which jumps to itself.
        if (immediateExecutionInUse) {

            //Code for executing in immediate mode.

            code.addAll(Arrays.asList(new String[]
            { "\t#------------------------------------------------------",
                "\t# Immediate execution in use ",
                "\t#------------------------------------------------------",
                DebugMsg("Check For Immediate Index"),
                "\tmove " + CvmAsm.toHex(BEAN_AUX_FUNC_BIT_REGISTER,4) + ", L1",
                "\tmove *L1, H1",
                "\tmove " + CvmAsm.toHex(0x0001,4) + ", H2",
                "\tand H1, H2",
                "\tjump " + entry + "_ImmDone, neq",
                "\tmove " + CvmAsm.toHex(0x0001,4) + ", H2",
                "\tor H2, H1",
                "\tmove H1, *L1",
                "\tmove  0, L3",
                DebugMsg("Branch to Immediate Index"),
                "\tjump " + entry + "_BranchToIndex,",
                entry + "_ImmDone:",
                DebugMsg("Immediate Index complete"),
                "\tjump " + entry + "_ImmDone",
            }));

        } else {

            // Register mode polls the go register until bit 15 is set, then clears just that bit
            // with the 0x7FFF mask and writes it back; e.g. register 5 is read at address 0x800A.
            code.addAll(Arrays.asList(new String[]

            { entry + "_WaitStart:",
                DebugMsg("Waiting for go"),
                "\t#------------------------------------------------------",
                "\t# Go is form register. So read register and see",
                "\t# if go bit is set. If set Branch to index",
                "\t#------------------------------------------------------",

                "\tmove " + CvmAsm.toHex(0x8000+seqGoRegNumber*2,4) + ", L1",
                "\tmove *L1, R2",
                "\tmove 0x8000, L3",
                "\tand L2, L3",
                "\tjump " + entry + "_WaitStart, eq",
                "\t#---------------------------------------------------------",
                "\t# clear the go command in goRegister",
                "\t#---------------------------------------------------------",
                "\tmove 0x7FFF, R1",
                "\tmove " + CvmAsm.toHex(0x8000+seqGoRegNumber*2,4) + ", L2",
                "\tmove *L2, R4",
                "\tand R1, R4",
                "\tmove R4,*L2",
            }
            )
                       );
        }

        //branch on going here
        code.addAll(Arrays.asList(new String[]
        { entry + "_BranchToIndex:",
            DebugMsg("Branching to selected index"),
        }
                  ));


        //This is the same for both branches.

        code.addAll(Arrays.asList(new String[]
        {
            "\t# Shift down so BCD data is in the lower bits of L3",
            "\tlshift -1, L3",
            ""
        })
                  );



        // With the sequence taken from the register, its low 5 bits pick the table slot; L1 is
        // loaded with the 0x001f mask before _StartNextIndex because the other entries to that
        // label rely on it too.
        if (seqFromRegister) {

            //Code for executing from a register.

            code.addAll(Arrays.asList(new String[]
            {
                "\t#---------------------------------------------------------",
                "\t# Start the index identified in the low bits of seqRegNumber",
                "\t#---------------------------------------------------------",
                "\tmove " + CvmAsm.toHex(0x8000+seqGoRegNumber*2,4) + ", L1",
                "\tmove *L1, R4",
                "\tmove 0x001f, L2",
                "\tand L2, L4",
                "\tmove L4, L3",
                "\tmove 0x001f, L1",
                entry + "_StartNextIndex:",
                "\tmove *L3(" + entry+"_IndexTable), L8",
                "",
            }
            ));

        } else {

            // Here the mask is applied after the label, so every jump into _StartNextIndex must
            // load 0x001f into L1 first; the conditional-index and error-index paths below both do
            // so.
            code.addAll(Arrays.asList(new String[]
            {
                "\tmove " + CvmAsm.toHex(0x001f,4) + ", L1",
                "\t#---------------------------------------------------------",
                "\t# Start the index identified in the low bits of L3",
                "\t# make sure that L1 has the mask before coming in here",
                "\t#---------------------------------------------------------",
                entry + "_StartNextIndex:",
                "\tand L1, L3",
                "\tmove *L3(" + entry+"_IndexTable), L8",

                "",
            }
            ));
        }


        // Runtime body: store the chosen index in L11, optionally start at a requested step when
        // the conditional register is nonzero, load the index's flag and error words into L10 and
        // H10, then call each entry until a zero word. After each call a negative result goes to
        // _HasError, and a nonzero conditional register redirects to the index in its low 5 bits.
        // On error, bit 0 of L10 selects between returning to the top and starting the index in
        // H10.
        code.addAll(Arrays.asList(new String[]
        { "\t#---------------------------------------------------------",
            "\t# I'll save the current index number in L11, and the step",
            "\t# in that index in H11.  This info will be useful when ",
            "\t# running the debugger.",
            "\t#---------------------------------------------------------",
            "\tmove L3, L11",
            "\tmove " + CvmAsm.toHex(BEAN_CONDITIONAL_REGISTER,4) + ", L1",
            "\tmove *L1, L1",
            "\tand L1,L1",
            "\tjump " + entry + "_NoStep, eq",
            DebugMsg("Jumping to conditional Step"),

            "\tmove " + CvmAsm.toHex(BEAN_STEP_NUMBER_REGISTER,4) + ", H1",
            "\tmove *H1, H11",

            //clear the step
            "\tmove 0, L1",
            "\tmove L1, *H1",

            entry + "_PositiveStep:",
            "\tmove L11, L4",
            "\tmove 1, H4",
            "\tadd L4, H4",
            "\tmove (" + entry + "_IndexTable), H2",
            "\tadd H4 , H2",
            "\tmove *H2,H2",

            "\tmove " + CvmAsm.toHex(0x0020,4) + ", H1",
            "\tcmp H4, H1",
            "\tjump " + entry + "_NotBiggerStep, gt",
            //Recalculate new H2
            "\tmove " + entry + ", H2",

            //Compute the length of the selected index
            entry + "_NotBiggerStep:",
            "\tmove (" + entry+"_IndexTable),H3",
            "\tadd L4 , H3",
            "\tmove *H3, H3",
            "\tsub H3,H2",
            "\tmove 3, L4",
            "\tsub L4,H2",
            "\tmove 1, H4",
            "\tadd H11, H4",
            "\tcmp H2,H4",
            "\tjump " + entry + ", gt",

            //Advance L8 to the requested step

            "\tmove 1, H1",
            "\tadd H11, L8",
            "\tsub H1, H11",

            "\tmove 0, H1",
            "\tmove 0x8041, H2",
            "\tmove H1, *H2",
            //Load the index flags and error index

            "\tmove *L8(-1), L10",
            "\tmove *L8++, H10",
            "\tmove *L8++, R1",
            "\tjump " + entry + "_Running",

            entry + "_NoStep:",
            "\tmove -1, H11",
            "",
            "\t#---------------------------------------------------------",
            "\t# Save the first two words pointed to by L8 into non-volatile",
            "\t# registers (register numbers >= 8 are non-volatile).",
            "\t# The first word holds index specific flags, the second holds",
            "\t# an error index number",
            "\t#---------------------------------------------------------",
            entry + "_Run:",
            "\tmove *L8++, L10",
            "\tmove *L8++, H10",
            entry + "_Running:",
            "",
            "\t#---------------------------------------------------------",
            "\t# Run the sequence pointed to by L8 until a zero word is ",
            "\t# encountered.",
            "\t#---------------------------------------------------------",
            DebugMsg("Calling next step in sequence"),
            entry + "_Next:",
            "\tmove *H11++, L2",
            "\tmove *L8++, L2",
            "\tand L2, L2",
            "\tjump " + entry+ ", eq",
            "\tcall L2",
            "",
            "\t#---------------------------------------------------------",
            "\t# On error, the bean functions return with the negative bit",
            "\t# set in the flags register.",
            "\t#---------------------------------------------------------",
            "\tjump " + entry + "_HasError, lt",
            "\t#---------------------------------------------------------",
            "\t# New code for adding logic to bean",
            "\t# jump to index set in register 8041",
            "\t#---------------------------------------------------------",
            DebugMsg("Checking for conditional Index"),

            "\tmove " + CvmAsm.toHex(BEAN_CONDITIONAL_REGISTER,4) + ", L1",
            "\tmove *L1, L1",
            "\tand L1,L1",
            "\tjump " + entry + "_Next, eq",
            DebugMsg("Jumping to conditional Index"),

            "\tmove 0x001f, H1",
            "\tand H1, L1",
            "\tmove L1,L3",
            "\tmove 0x001f, L1",
            "\tjump " + entry + "_StartNextIndex",

            "",
            "\t#---------------------------------------------------------",
            "\t# If the LSB of L10 (index flags) is clear, then just jump",
            "\t# back to the top of the indexer on an error and wait for",
            "\t# the start signal.",
            "\t#---------------------------------------------------------",
            entry + "_HasError:",
            DebugMsg("Step returned a failure"),
            "\tlshift -1, L10",
            "\tjump " + entry + ", nc",
            "",
            "\t#---------------------------------------------------------",
            "\t# Otherwise, H10 holds the index number to jump to on error",
            "\t#---------------------------------------------------------",
            DebugMsg("Branching to error handling index"),
            "\tmove\tH10, L3",
            "\tmove 0x001f, L1",
            "\tjump " + entry+ "_StartNextIndex",
            "",
        })
              );


        //Insert subsequence code into the output list.

        code.addAll(subcode);

        // The listing holds the indexer's code first and then the code of every child bean, in the
        // order the children appear across the indexes.
        return code;
    }



    /**
     * Expects offset to point at this bean's ID word. It always decodes 33 indexes (32 sequences
     * plus the priority index), whatever the GUI's current count, and replaces the GUI's names,
     * vectors, error settings and mode flags with what it finds.
     */
    public void DecodeCVM(short[] cvm, int offset)
    throws CvmBean.DecodeError {
        CvmBean.setIsGen2();
        //Skip over the bean ID
        ++offset;

        //Indexer specific info
        int val = cvm[offset];
        // When this bit is clear, each index has no flag and error words in the data, and every
        // error handler decodes as 0.
        boolean hasIndexFlags = ((cvm[offset] & 0x2000) != 0);

        //get fixed number of indexes


        int numberOfIndexes = 32;
        int seqGoRegNumber  =0;
        boolean seqGoFromRegister = false;
        boolean useImm = false;

        //Retrieve bean parameters


        seqGoRegNumber = 0x001f & cvm[offset];
        // These three fields use the same bit positions that GenerateAsm writes into the parameter
        // word.
        seqGoFromRegister = ((cvm[offset] & 0x0080) != 0);
        useImm = ((cvm[offset] & 0x4000) != 0);

        //Move to next word
        ++offset;

        int ndxCount = numberOfIndexes;

        //Add one so we can use this number to load index names

        ++ndxCount;

        //Retrieve Index Names
        String[] names = new String[ndxCount];
        // Each name is rebuilt from eight 16-bit words taken as high then low halves, e.g. 0x4142
        // followed by 0x0000 gives 0x41420000, which IntsToString turns into "AB" with two
        // trailing NULs.
        for (int i =0; i<ndxCount; ++i) {
            int[] iname  = new int[4];
            iname[0] = (cvm[offset++] << 16) | (cvm[offset++] & 0xFFFF);
            iname[1] = (cvm[offset++] << 16) | (cvm[offset++] & 0xFFFF);
            iname[2] = (cvm[offset++] << 16) | (cvm[offset++] & 0xFFFF);
            iname[3] = (cvm[offset++] << 16) | (cvm[offset++] & 0xFFFF);
            names[i] = IntsToString(iname);
        }

        //Retrieve the sequence steps
        gui.setIndexNames(names);
        // One vector per decoded index, with slot 0 for the priority index, so the GUI always
        // receives 33 slots.
        Vector[] index = new Vector[ndxCount];
        for (int i =0; i< index.length;++i) {
            index[i] = new Vector();
        }

        //Allocate an array to store the current value of the error
        //handlers.  Zero implies no error handler.

        int [] errorHandlers = new int[ndxCount];
        // A handler value of 0 means no error jump; GenerateDocTxt shows such an index as "Abort
        // Sequence".
        int [] errorSequenceNumbers = new int[ndxCount];


        // Decode the steps of each index
        for (int i = 0; i< index.length; ++i) {
            //Retrieve the error handler for this index

            errorHandlers[i] = (hasIndexFlags)?(int)cvm[offset++]:0;
            errorSequenceNumbers[i] = (hasIndexFlags)?(int)cvm[offset++]:0;

            short entry;
            // Entry words are read until a zero terminator, which is consumed, so offset ends at
            // the next index's flag word; each entry is a 1-based word offset into cvm.
            while ((entry = cvm[offset++]) != 0) {
                //change to make index zero based.
                --entry;
                // After the decrement, the entry points at the child's ID word, which picks the
                // bean class; an unknown ID aborts the whole decode with a DecodeError carrying
                // that ID.
                short id = cvm[entry];
                CvmBean bean = CvmClassUtils.getBeanInstance(id);
                if (bean == null) {
                    throw new DecodeError(0, Integer.toString(id));
                }
                // Each child decodes its own block at its own offset, so children may sit anywhere
                // in the array, independent of the table walk.
                bean.DecodeCVM(cvm, entry);
                index[i].add(bean);
            }
        }

        //Load the GUI error handler variables.
        gui.setErrorHandlers(errorHandlers);
        gui.setErrorSequenceNumber(errorSequenceNumbers);

        //Update the index vectors
        gui.setIndexVectors(index);



        // update register number
        gui.setRegisterNumber(seqGoRegNumber);

        //set seqence source
        gui.setUseSeqReg(seqGoFromRegister);

        gui.setImmediateExecutionInUse(useImm);


    }


    /** Called by the board after every single step to refresh bean status, if anything is supported. */
    public void RefreshDebugStatus(short[] regs) {
        super.RefreshDebugStatus(regs);
        // Try to update status of all beans.

        Vector[] index = gui.getIndexVectors();
        // Every child's status is cleared first, so at most one bean shows fresh status after this
        // call.
        for (int i=0;i<index.length;++i) {
            if (index[i] == null) continue;
            for (int j =0; j<index[i].size();++j) {
                CvmBean b = (CvmBean) index[i].get(j);
                b.ClearDebugStatus();
            }
        }

        // Read as the current step and the current index; the index is incremented below because
        // the runtime's index n is held in vector n+1, with vector 0 holding the priority index.
        int step = regs[22];
        int ndx = regs[23];

        // While a details selection is shown, the GUI is given -1,-1 and no child is refreshed.
        if( !debugDetailsList.isSelectionEmpty() ) {
            // Details View Shown. Don't move red arrow.
            ndx = -1;
            step = -1;
            gui.UpdateCurrentLocation(ndx,step);
            return;
        }
        // Extra increment to match indexing in this table.
        ++ndx;
        // An out-of-range index or step leaves all children cleared and does not update the GUI
        // location, e.g. a step equal to the vector's size.
        if (ndx < 0 || ndx >= index.length || step < 0 || step >= index[ndx].size()) {
            // If step/index isn't valid, then we assume that we're done
            // debugging and will jump out at the end of this function...

        } else {
            // Otherwise, pass status to the bean that is executing and update
            // the GUI to highlight it.
            CvmBean b = (CvmBean) index[ndx].get(step);
            // Only the bean at the current index and step receives the register snapshot, and the
            // GUI then highlights that same position.
            b.RefreshDebugStatus(regs);
            gui.UpdateCurrentLocation(ndx, step);
            return;
        }
    }



    // For debug/test...
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Prints the listing of a freshly built bean, so the GUI defaults alone decide the output.
        IoIndexerBean me = new IoIndexerBean();
        List code = me.GenerateAsm();

        Object[] lines = code.toArray();
        for(int i=0;i<lines.length;++i) {
            System.out.println("" + lines[i]);
        }

    }

    private String pad(int i) {
        return HardwareInfo.pad(i);
    }



    // Generate Documentation
    public ArrayList GenerateDocTxt() {
        ArrayList docTxt = new ArrayList();
        docTxt.addAll(Arrays.asList(new String[]{
                                        "",
                                        guiName + ", Version " + this.getVersion() + ", ID " + GetClassLabel()+ "\r",
                                        "\r",
                                        pad(1) +"Setup\r",
                                        pad(2) +"Sequence Selection\r"
                                    }));
        // Register mode writes the radio button text and register field on a level-3 line, while
        // immediate mode replaces the line with the checkbox text at level 2.
        String str=pad(3);
        if (gui.useSeqRegRadioButton.isSelected()) {
            str +=  gui.useSeqRegRadioButton.getText()+", ";
            str += "Use Register "+ gui.seqRegisterNumTextField.getText()+"\r";
        } else {
            str =  pad(2) + gui.useImmediateCheckBox.getText()+"\r";
        }
        docTxt.add(str);
        docTxt.add("\r");

        // Slot 0, the priority index, is counted here too, matching the layout GenerateAsm writes.
        int totalSequences = gui.getNumberOfIndexes();

        //Add one for the priority index, which comes before sequence 0
        totalSequences++;


        // Program:
        docTxt.add(pad(1) +"Program\r");
        Vector[] index = gui.getIndexVectors();
        String[] indexNames = gui.getIndexNames();
        // Slot 0 is titled only by its name, and slot i above 0 is titled "Seq." i-1, matching the
        // _Index_ numbering in the listing.
        for (int i = 0; i< totalSequences; ++i) {
            int size = (i<index.length)?index[i].size():0;

            // Skip Empty Sequences
            if (i==0) {
                // An empty index is skipped entirely, including its error handling section,
                // because the continue comes before that section.
                if( size <=0 ) continue;
                // indexNames is read without a length check, so it must cover every non-empty
                // slot.
                docTxt.add(pad(2)+indexNames[i]+"\r");
            } else {
                if( size <=0 ) continue;
                docTxt.add(pad(2)+"Seq."+(i-1)+" "+indexNames[i]+"\r");
            }

            for (int j =0; j<size;++j) {
                CvmBean b = (CvmBean) index[i].get(j);
                // Steps are numbered from 1, and each heading is followed by the child's own
                // documentation lines.
                docTxt.add(pad(3)+"Step "+(j+1)+", "+b.getName()+", Version "+b.getVersion()+", ID "+b.GetClassLabel()+"\r");
                docTxt.addAll(b.GenerateDocTxt());
                docTxt.add("\r");
            }
            // Error Handling:
            int[] errorHandlers = gui.getErrorHandlers();
            int[] errorSequenceNumbers = gui.getErrorSequenceNumber();

            docTxt.add(pad(3)+"Error Handling\r");
            // A handler value of 0 prints "Abort Sequence"; any other value prints the stored
            // error sequence number as the jump target.
            if (errorHandlers[i] == 0) {
                docTxt.add(pad(4)+"Abort Sequence\r");
            } else {
                docTxt.add(pad(4)+"Jump to Sequence "+ errorSequenceNumbers[i]+"\r");
            }
            docTxt.add("\r");
        }

        return docTxt;
    }

}
