/*
 * Generates and parses the CVM program of a top-level indexer. The program waits for a go input or
 * a go register bit, picks an index from BCD input pins or from a register, and calls that index's
 * sub-beans one after another. GenerateAsm packs the GUI settings into three parameter words,
 * emits the index names, the per-index step lists and the tables, builds the wait and dispatch
 * loop, and appends each sub-bean's own code. DecodeCVM and DecodeCVM_001 read that layout back
 * into the GUI through DecodeRestCVM, which rebuilds each sub-bean from its ID word. ResetAsm,
 * CvmGenerated, RefreshDebugStatus and GenerateDocTxt all walk the GUI's index vectors, where
 * position 0 holds the priority index and position i+1 holds index i.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * <p>Top level indexer bean. It generates the CVM assembly that selects an index
 * (sequence) from BCD inputs or a register and calls the sub-beans of that index
 * in order. The IO parameter is read into L3, or into R3 when the hardware uses
 * IO parameter 348.
 */
public class IndexerBean2 extends CvmBean implements CvmDataListener {
    
    /**
     * ID word of the older parameter layout; DecodeCVM sends data that starts with this ID to
     * DecodeCVM_001, which reads 4-bit pin fields instead of 5-bit ones.
     */
    public static final short ID_VERSION_001 = 0x002a;
    /**
     * ID passed by the no-argument constructor; data carrying it is decoded with the current
     * layout of 5-bit pin fields that GenerateAsm writes.
     */
    public static final short ID_VERSION_002 = 0x004f; 
    
    /** Creates a new instance of IndexerBean2 */
    public IndexerBean2() {
        this(ID_VERSION_002);
    }
    
    /**
     * Lets a subclass supply its own ID. The GUI is built here with a reference back to this bean
     * and is also used as the displayed component, so gui is set before any other method can run.
     */
    protected IndexerBean2(short id) { 
        super(id);
        this.guiName = "Indexer 2";
        this.category = 0;
        this.gui = new IndexerGUI2(this);
        this.guiComponent = gui;
    }
    
    /**
     * Returns the older ID as a one-element array; DecodeCVM tests for this same ID when it
     * chooses the older parameter layout.
     */
    public short[] getOldIDs() {
        // the older version of this bean
        return new short[] {ID_VERSION_001}; 
    }
    
    @Override
    public int getVersion() {
        return 201;
    }
    
    /**
     * The GUI holds all index and pin settings, so the conversion is done entirely there.
     */
    public void convertDownloadedData(){
        gui.convertDownloadedData();
    }
    
    /**
     * Source of every setting that the generator, the decoders and the documentation read: pins,
     * flags, index names, the error arrays and the per-index sub-bean vectors.
     */
    protected IndexerGUI2 gui;
    public void dataEvent(CvmDataEvent e) {
        // Forward the event to this bean's listeners.
        fireDataEvent(e);
    }

    
    /**
     * Resets the generated-code state of each bean in one index vector. A null vector is skipped,
     * which matches the null checks in CvmGenerated and RefreshDebugStatus.
     */
    private void ResetAll(Vector v) {
        if(v == null)
            return;
        for(int i = 0 ; i < v.size() ; i++) {
            CvmBean b = (CvmBean)v.get(i);
            b.ResetAsm();
        }
    }
    @Override
    public void ResetAsm() {
        // This bean is reset first, then every sub-bean in every index vector through ResetAll.
        super.ResetAsm();
        Vector[] index = gui.getIndexVectors();
        for(int i = 0 ; i < index.length ; i++) {
            ResetAll(index[i]);
        }
    }
    @Override
    public void CvmGenerated() {
        // This bean is marked first, then the same notice goes to each sub-bean in index and step
        // order; null index vectors are skipped.
        super.CvmGenerated();
        Vector[] index = gui.getIndexVectors();
        for(int i = 0 ; i < index.length ; i++) {
            if(index[i] == null)
                continue;
            for(int j = 0 ; j < index[i].size() ; j++) {
                CvmBean b = (CvmBean)index[i].get(j);
                b.CvmGenerated();
            }
        }
    }
    
    /**
     * Packs a name into val.length big-endian ints of four bytes each. Appending val.length*4 zero
     * chars makes getBytes return enough bytes, so short names are zero-filled and longer names
     * keep only their first bytes. For example, "AB" with four ints gives 0x41420000, 0, 0, 0.
     */
    private void StringToInts(String s, int[] val) {
        s += new String(new byte[val.length * 4]);
        byte[] b = s.getBytes();
        int j = 0;
        for(int i = 0 ; i < val.length ; i++) {            
                // The lower three bytes are masked because a byte is sign-extended when it is
                // shifted. The top byte needs no mask, since its extension bits are shifted out
                // past bit 31.
                val[i] = (b[j++] << 24) | (0xFF0000 & (b[j++] << 16))
                        |(0xFF00 & (b[j++] << 8)) | (0x00FF & b[j++]);
        }
    }
    
    /**
     * Reverse of StringToInts: each int is split into four bytes, highest byte first. Trailing
     * zero padding stays in the returned string as NUL chars.
     */
    private String IntsToString(int[] val) {
        byte[] b = new byte[val.length * 4];
        int j = 0;
        for(int i = 0 ; i < val.length ; i++) {
            b[j++] = (byte)(val[i] >> 24);
            b[j++] = (byte)(val[i] >> 16);
            b[j++] = (byte)(val[i] >> 8);
            b[j++] = (byte)val[i];
        }
        return new String(b);        
    }
    
    /**
     * Emits the bean in a fixed order: jump over the parameters, the 0xecff marker, the ID, three
     * parameter words, the index names, the per-index data, the index table, the flash table, the
     * main loop, and finally all sub-bean code. DecodeCVM reads the same layout starting at the ID
     * word.
     */
    @Override
    public List GenerateAsm() {
        // Every label emitted below is built from this entry name, and the main loop sits at the
        // bare entry label.
        String entry = GetObjectEntry();
        short IOParameter = HardwareInfo.getIOParameter();
        // This input-read line is reused at every poll below. Each use is preceded by clearing R3,
        // and IO parameter 348 reads into R3 instead of L3.
        String IOParameterString = "	Get 166, L3";
        if(IOParameter == 348)
            IOParameterString = "	Get 348, R3";
        
        int[] param = new int[3];
        // Each value is masked to its field width (5, 5 and 3 bits) before packing, so an
        // out-of-range GUI value wraps instead of spilling into the next field; for example, pin
        // 33 becomes 1.
        int startPin = gui.getStartPin() & 0x1f;
        int firstBCD = gui.getFirstBcdPin() & 0x1f;
        int totalBCD = gui.getNumBcdPins() & 0x7;
        
        boolean activeHigh = gui.isStartActiveHigh();
		boolean edgeTriggered = gui.isStartEdgeTriggered();
        

        // Example: start pin 3, first BCD pin 4, three BCD pins, active high and level triggered
        // give 3 | 0x80 | 0xC00 | 0x4000 | 0x2000 = 0x6C83.
        param[0] = startPin;
        param[0] |= firstBCD << 5;
		param[0] |= totalBCD << 10;
        
		param[0] |= 0x4000; // Always set: index flags are available
        if(activeHigh)
			param[0] |= 0x2000;
        if(edgeTriggered)
			param[0] |= 0x8000;
        param[1] = 0;
        
		int priorityInput = gui.getPriorityInput() & 0x1f;
		// The 6-bit field holds at most 63 indexes. The same masked value is later compared
		// against in the generated conditional-step code.
		int userNumberOfIndexes = gui.getNumberOfIndexes() & 0x3f;
		boolean priorityInputHigh = gui.isPriorityInputActiveHigh();
		boolean priorityEdgeTriggered = gui.isPriorityEdgeTriggered();
		boolean priorityInputInUse = gui.isPriorityInputInUse();
		
		// Example: priority input 2, five indexes and priority not in use give 2 | 0xA0 | 0x2000 =
		// 0x20A2.
		param[1] |= priorityInput;
		param[1] |= userNumberOfIndexes << 5;
		if(priorityInputHigh)
			param[1] |= 0x0800;
		if(priorityEdgeTriggered)
			param[1] |= 0x1000;
		if(!priorityInputInUse)
			param[1] |= 0x2000;

        param[2] = 0;
        
        
        boolean seqFromRegister = gui.useSeqRegRadioButton.isSelected();
        boolean goFromRegister = gui.useGoRegRadioButton.isSelected();
        boolean immediateExecutionInUse = gui.isImmediateExeuctionInUse();
        
        int seqRegNumber = gui.getRegisterNumber() & 0x1F;
        int goRegNumber = gui.getRegisterNumber() & 0x1F;
       
        
        
		// Example: register 6 for both fields, with sequence and go read from the register, gives
		// 6 | 0x80 | 0x600 | 0x8000 = 0x8686.
		param[2] = seqRegNumber;
		
		if(seqFromRegister)
			param[2] |= 0x0080;
		if(immediateExecutionInUse)
			param[2] |= 0x4000;
		
		param[2] |= goRegNumber << 8;
		if(goFromRegister)
			param[2] |= 0x8000;
        
        

        
        // The parameter block, tables and main loop collect in code. Sub-bean code is gathered
        // separately in subcode and appended last, after the indexer's own loop.
        ArrayList code = new ArrayList();
        code.addAll(Arrays.asList(new String[] {
            "	#-----------------------------------------------",
            "	# Indexer top level bean.",
            "	# Since this is a top level bean, I'll start with a",
            "	# branch over the parameter block.  This allows this",
            "	# code to placed at the beginning of a program.",
            "	#-----------------------------------------------",
            "	jump " +entry,
            "",
        "	#-----------------------------------------------",
        "	# Since the jump opcode could be either 1 or 2 words",
        "	# long, every top level beans uses the following",
        "	# constant to indicate the start of it's parameter ",
        "	# block.",
        "	#-----------------------------------------------",
        "	.word "+CvmAsm.toHex(TOP_LEVEL_BEAN_MAGIC,4),
        "",
        "	# Next comes the ID number for this bean",
        "	.word "+ getID(),
        "",
        "	#---------------------------------------------------------",
        "	# The next 3 words encode several bean parameters:", 
        "	# xxxxxxxxxxxxxxxx",
        "	# ...........+++++----- Start move input pin number",
        "	# ......+++++---------- Input pin number for start of BCD inputs",
        "	# ...+++--------------- Total number of BCD inputs",
        "	# ..+------------------ Start pin active high (rising edge) if set",
        "	# +-------------------- Start pin edge triggered if set",
        "	# .+------------------- Always set (indicates index flags are available)",
        "	#",
        "	# xxxxxxxxxxxxxxxx",
        "	# ...........+++++----- Priority input number ",
        "	# .....++++++---------- Number of indexes",
        "	# ....+---------------- Priority input is active high if set",
        "	# ...+----------------- Priority input is edge triggered if set",
        "	# ..+------------------ Priority input is not active if set",
        "	# ++------------------- Reserved",
        "	#",
        "	# xxxxxxxxxxxxxxxx",
        "	# ...........+++++----- Register number to use for sequence",
        "	# .........++---------- Reserved",
        "	# ........+------------ Sequence is register selected if set",
        "	# ...+++++------------- Register number to use for Go",
        "	# ..+------------------ Reserved",
        "	# .+------------------- Immediate execution is selected if set",
        "	# +-------------------- Go input is register selected if set",
        "	#",
        "	#---------------------------------------------------------",
        "	.word "+CvmAsm.toHex(param[0],4),
        "	.word "+CvmAsm.toHex(param[1],4),
        "	.word "+CvmAsm.toHex(param[2],4),
        "",
        "	#---------------------------------------------------------",
        "	# Next comes a list of index names.  Each index has 16-bytes",
        "	# of text.  This is packed as 4 longs / index",
        "	#---------------------------------------------------------"
        }));
        
        
        // One more than the user count, because slot 0 is the priority index and slots 1..n hold
        // indexes 0..n-1.
        int totalIndexes = gui.getNumberOfIndexes();
        totalIndexes += 1;
        
        String[] names = gui.getIndexNames();
        int[] iname = new int[4];
        for(int i = 0 ; i < totalIndexes ; i++) {
            // A missing name becomes an empty string, which StringToInts encodes as four zero
            // longs.
            String n = names.length <= i ? "" : names[i];
            StringToInts(n,iname);           
            // The raw name is echoed as an assembler comment above its four .long words.
            code.add("	# \"" + n+"\"");
            for(int j = 0 ; j < iname.length ; j++) {
                code.add("	.long " + CvmAsm.toHex(iname[j],8));
            }
        }
        
        code.addAll(Arrays.asList(new String[] {
            "",
            "	#---------------------------------------------------------",
            "	# For each index add an array of data here.",
            "	#",
            "	# The array starts with a bit-mapped word of index info",
            "	# xxxxxxxxxxxxxxxx",
            "	# ...............+------ If set, jump to another index on error",
            "	# +++++++++++++++------- Reserved for future use",
            "	#",
            "	# If another index is used for errors, the next word gives",
            "	# that index number, otherwise this word is reserved.",
            "	#",
            "	# Then comes a zero terminated list of index entry points",
            "	# which the bean will call in order.",
            "	#---------------------------------------------------------"
        }));
        
        
        Vector[] index = gui.getIndexVectors();
        

        ArrayList subcode = new ArrayList();
        
		// Both arrays are read at positions 0..totalIndexes-1, so each must hold at least the user
		// count plus one entries.
		int[] errorHandlers = gui.getErrorHandlers();
		int[] errorSequenceNumbers = gui.getErrorSequenceNumber();
		
        for(int i = 0 ; i < totalIndexes ; i++) {
            if(i == 0) {
                code.add(entry+"_PriorityIndex:");
                
            }
            else {
                code.add(entry+"_Index_"+(i-1)+":");
                
            }
			// In the flags word, bit 0 set means an error starts the index given in the next word,
			// which is written in decimal. _HasError later rereads these two words for the current
			// index and either restarts at the top or starts that index.
			short flags = (short)errorHandlers[i];
			short errNdx= (short)errorSequenceNumbers[i];
			
			code.add("	.word "+CvmAsm.toHex(flags,4));
			code.add("	.word "+errNdx);
			
            // An index beyond the GUI array counts as empty, so it still gets its flags word, its
            // error word and a lone zero terminator.
            int size = i < index.length ? index[i].size() : 0;
            
            for(int j = 0 ; j < size ; j++) {
                CvmBean b = (CvmBean)index[i].get(j);
                // Each step is stored as the sub-bean's entry label. The sub-bean's code is
                // generated at the same time, so each label written here is defined in the
                // appended subcode.
                code.add("	.word "+b.GetObjectEntry());
                subcode.addAll(b.GenerateAsm());
            }

            // Zero terminator: when _Next loads this word, it jumps back to the main label.
            code.add("	.word 0");
        }
        code.addAll(Arrays.asList(new String[] {            
            "	#---------------------------------------------------------",
            "	# Now add a table of the sequence entry points",
            "	#---------------------------------------------------------",
            entry+"_IndexTable:",

            }));
        // Back to the user count. The index table lists only regular indexes, so the value in L3
        // selects _Index_L3 directly, and the priority index is reached only through
        // _PriorityStart.
        totalIndexes -= 1;
        for(int i = 0 ; i < totalIndexes ; i++) {
            code.add("	.word "+entry+"_Index_"+i);
        } 
        
        code.addAll(Arrays.asList(new String[] {
                    "	#---------------------------------------------------------",
                    "	# Now add a table of Flash storge area",
                    "	#---------------------------------------------------------"
                    
                    }));
        code.add("_FlashTable:");
        // 32 zeroed longs of flash storage
        for(int i = 0 ; i < 32 ; i++) {
            code.add("	.long " + CvmAsm.toHex(0));
        }
        // The main label loads SP with a fixed value on every pass, and every path that finishes
        // an index or gives up waiting returns here.
        code.addAll(Arrays.asList(new String[] {
            "",
            "	#-----------------------------",
            "	# Start of main indexer loop",
            "	#-----------------------------",
            entry + ":",
            "	move 0x804A, SP",
            ""

        }));
        // Waiting logic for edge triggered go and priority inputs
        
		if(!priorityInputInUse)
			priorityEdgeTriggered = false;
		
		
		// Edge handling applies only to inputs that are used and read from pins. An unused
		// priority input or a register-driven go never gets wait-for-inactive code, so at most one
		// of the three branches below is emitted.
		if(goFromRegister)
			edgeTriggered = false;

		// Immediate execution is gated by bit 0 of the word at 0x8043. The first pass that finds
		// it clear sets it and branches straight to index selection without waiting for go. While
		// the bit stays set, the check is skipped.
		if(immediateExecutionInUse) {
			code.addAll(Arrays.asList(new String[] {
            "	#------------------------------------------------------",
            "	# Immediate execution in use ",
            "	#------------------------------------------------------",
            	DebugMsg("Check For Immediate Index"),
				"	move " + CvmAsm.toHex(BEAN_AUX_FUNC_BIT_REGISTER,4) + ", L1",
				"	move *L1, H1",
				"	move " + CvmAsm.toHex(1,4) + ", H2",
				"	and H1, H2",
				"	jump "+entry+"_ImmDone, neq",
				
				"	move " + CvmAsm.toHex(1,4) + ", H2",
				"	or H2, H1",
				"	move H1, *L1",
				
				"	move 0, R3",
				IOParameterString,
				
				DebugMsg("Branch to Immediate Index"),
				"	jump " + entry + "_BranchToIndex,",
				entry+"_ImmDone:",
				
				
			}));		
		}
		
		// Both inputs are edge triggered. While both are active, control loops back to the top.
		// Once go is inactive, _CheckWaitGo waits until priority is also inactive (then
		// _WaitStart) or go turns active again (then dispatch). Once priority is inactive,
		// _WaitPriority starts the priority index when priority turns active, or moves to
		// _WaitStart when go also goes inactive.
		if(edgeTriggered && priorityEdgeTriggered) {
			// Polarity rule used throughout: after ANDing the pin mask, eq means the bit is clear.
			// For an active-high input eq therefore means inactive, and an active-low input swaps
			// eq and neq.
			code.addAll(Arrays.asList(new String[] {
            "	#------------------------------------------------------",
            "	# Since the go and priority input are edge Triggered ",
			"	# wait for either input to go inactive",
            "	#------------------------------------------------------",
            	DebugMsg("Waiting for go or priority to go inactive"),
				"	move 0, R3",
				IOParameterString,
				"	move " + CvmAsm.toHex(1<<startPin,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_CheckWaitGo, "+(activeHigh ? "eq" : "neq"),
				
				"	move " + CvmAsm.toHex(1<<priorityInput,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_WaitPriority, "+
					(priorityInputHigh ? "eq" : "neq"),
				"	jump "+entry+", ",
				
				entry+"_CheckWaitGo:",				
				DebugMsg("Waiting for priority inactive or go active"),
				"	move 0, R3",
				IOParameterString,
				"	move " + CvmAsm.toHex(1<<priorityInput,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_WaitStart, "+
					(priorityInputHigh ? "eq" : "neq"),
				
				"	move " + CvmAsm.toHex(1<<startPin,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_BranchToIndex, "+
					(activeHigh ? "neq" : "eq"),
				"	jump "+entry+"_CheckWaitGo ",
				
				entry+"_WaitPriority:",
				DebugMsg("Waiting for go inactive or priority active"),
				"	move 0, R3",
				IOParameterString,
				"	move " + CvmAsm.toHex(1<<priorityInput,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_PriorityStart, "+
					(priorityInputHigh ? "neq" : "eq"),				
			
				"	move 0, R3",
				IOParameterString,
				"	move " + CvmAsm.toHex(1<<startPin,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_WaitStart, "+
					(activeHigh ? "eq" : "neq"),
				"	jump "+entry+"_WaitPriority ",
				"",
				
			}));			
			
		}
		else if(priorityEdgeTriggered) {
			// Only priority is edge triggered. It must be seen inactive before control reaches
			// _WaitStart; until then a go that is active (pin level or register bit) still
			// dispatches, otherwise the loop restarts from the top.
			code.addAll(Arrays.asList(new String[] {
            "	#------------------------------------------------------",
            "	# Since the priority is edge triggered, wait for the priority",
			"	# input to go inactive, or the go input level ",
			
            "	#------------------------------------------------------",
            	DebugMsg("Waiting for priority inactive or go level"),
				"	move 0, R3",
				IOParameterString,
				"	move " + CvmAsm.toHex(1<<priorityInput,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_WaitStart, "+
					(priorityInputHigh ? "eq" : "neq"),
				"",
				
			}));
			if(goFromRegister) {
				
				// The register address is 0x8000 plus twice the register number; for example,
				// register 5 gives 0x800A. Bit 15 of that word is tested as the go bit.
				code.addAll(Arrays.asList(new String[] {
            "	#------------------------------------------------------",
            "	# Go is form register. So read register and see",
			"	# if go bit is set. If set Branch to index",
			
            "	#------------------------------------------------------",
				"	move "+CvmAsm.toHex(0x8000+goRegNumber * 2,4) +", L1",
				"	move *L1, R2",
				"	move 0x8000, R1",
				"	and R2, R1",
				"	jump "+entry+"_BranchToIndex, neq",
				"	jump "+entry+", ",
				"",
					
				}));				
			}
			else {
				code.addAll(Arrays.asList(new String[] {
			
				"	move " + CvmAsm.toHex(1<<startPin,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_BranchToIndex, "+
					(activeHigh ? "neq" : "eq"),
				"	jump "+entry+", ",
				"",
				
			}));			
			}
		}
		else if(edgeTriggered) {
			// Only go is edge triggered. A used priority input is checked first so it can start at
			// once. Then the loop returns to the top while go is still active and falls into
			// _WaitStart once go is inactive, so one held go starts one index.
			String dbgMsg = "Waiting for go inactive";
			if(priorityInputInUse) {
				dbgMsg += " or priority active";
				code.addAll(Arrays.asList(new String[] {
        
					"	move 0, R3",
					IOParameterString,
					"	move " + CvmAsm.toHex(1<<priorityInput,8) + ", R1",
					"	and R3, R1",
					"	jump "+entry+"_PriorityStart, "+
						(priorityInputHigh ? "neq" : "eq"),
				}));
			}
			code.addAll(Arrays.asList(new String[] {
            "	#------------------------------------------------------",
            "	# Since the go input is edge triggered, wait for the go",
			"	# input to go inactive.",
            "	#------------------------------------------------------",
				DebugMsg(dbgMsg),
				"	move 0, R3",
				IOParameterString,
				
				"	move " + CvmAsm.toHex(1<<startPin,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+", "+
					(activeHigh ? "neq" : "eq"),
				
				"",
				
			}));
		}

        // _WaitStart is emitted in every configuration and performs the wait for an active input.
        // Priority is tested before go, so priority wins when both are active.
        code.addAll(Arrays.asList(new String[] {
            
            entry+"_WaitStart:",
			DebugMsg("Waiting for go or priority active"),
            "	# Wait for the start pin to go active",
            "	move 0, R3",
            IOParameterString,
        }));
		// _PriorityStart, emitted at the end of the loop code, loads the _PriorityIndex data
		// address into L8 and enters _Run directly, because the index table has no entry for the
		// priority index.
		if(priorityInputInUse) {
			code.addAll(Arrays.asList(new String[] {
			"	move " + CvmAsm.toHex(1<<priorityInput,8) + ", R1",
			"	and R3, R1",
			"	jump "+entry+"_PriorityStart, "+
				(priorityInputHigh ? "neq" : "eq"),
			}));
		}
		// Polls the go register until its bit 15 is set. _BranchToIndex follows directly, and the
		// immediate-execution path also jumps to that label.
		if(goFromRegister) {
				
			code.addAll(Arrays.asList(new String[] {
            "	#------------------------------------------------------",
            "	# Go is form register. So read register and see",
			"	# if go bit is set. If set Branch to index",
			
            "	#------------------------------------------------------",
				"	move "+CvmAsm.toHex(0x8000+goRegNumber * 2,4) +", L1",
				"	move *L1, R2",
				"	move 0x8000, L1",
				"	and L2, L1",
				"	jump "+entry+"_WaitStart, eq",
				entry+"_BranchToIndex:",
				DebugMsg("Branching to selected index"),				
				
			}));				
		}
		else {
			// Pin go: loops at _WaitStart until the go pin reads active, then falls through to
			// _BranchToIndex.
			code.addAll(Arrays.asList(new String[] {
				"	move " + CvmAsm.toHex(1<<startPin,8) + ", R1",
				"	and R3, R1",
				"	jump "+entry+"_WaitStart, "+
					(activeHigh ? "eq" : "neq"),
				"",
				entry+"_BranchToIndex:",
				DebugMsg("Branching to selected index"),
			}));
		}
		
		// The BCD pins start at firstBCD, so a negative lshift moves them down to bit 0; for
		// example, firstBCD 4 emits lshift -4. With firstBCD 0 no shift is emitted.
		if(firstBCD != 0)
		code.addAll(Arrays.asList(new String[] {            
            "	# Shift down so BCD data is in the lower bits of L3",
            "	lshift "+(-firstBCD)+", R3",
            "",
        }));
		// Clears bit 15 of the go register by ANDing with 0x7FFF, so the go command that was just
		// accepted is gone when the loop returns to wait.
		if(goFromRegister) {				
			code.addAll(Arrays.asList(new String[] {
            "	#---------------------------------------------------------",
            "	# clear the go command in goRegister",
            "	#---------------------------------------------------------",
				"	move 0x7FFF, R1",				
				"	move "+CvmAsm.toHex(0x8000+goRegNumber * 2,4) +", L2",
				"	move *L2, R4",
				"	and R1, R4",
				"	move R4,*L2",
				
			}));			
		}
		// Register-selected sequence: the register word masked to its low five bits becomes the
		// index number in L3. _StartNextIndex sits after that masking and loads the index's data
		// address from the table into L8.
		if(seqFromRegister) {
			code.addAll(Arrays.asList(new String[] {
            "	#---------------------------------------------------------",
            "	# Start the index identified in the low bits of seqRegNumber",
            "	#---------------------------------------------------------",
        		
				"	move "+CvmAsm.toHex(0x8000+seqRegNumber * 2,4) +", L1",
				"	move *L1, R4",				
				"	move 0x001f, L2",	
					
				"	and L2, L4",
				"	move L4, L3",
				
				"	move 0x001f, L1",
    			
				entry+"_StartNextIndex:",
				"	move *L3(" + entry + "_IndexTable), L8",
				
			""
		}));
			
		}
		else {
			// BCD selection: R1 gets a mask of totalBCD ones, for example 0x00000007 for three
			// pins. _StartNextIndex sits before the AND, so index numbers set by the conditional
			// and error paths also pass through it before the table lookup.
			code.addAll(Arrays.asList(new String[] {
			"	move "+CvmAsm.toHex((1<<totalBCD)-1,8)+", R1",
            "	#---------------------------------------------------------",
            "	# Start the index identified in the low bits of L3",
            "	# make sure that L1 has the mask before coming in here",
            "	#---------------------------------------------------------",
        		
			entry+"_StartNextIndex:",
			"	and R1, R3",
			"	move *L3(" + entry + "_IndexTable), L8",
			""
		}));
		}
        // L11 keeps the running index and H11 the step. _NoStep sets H11 to -1. A nonzero word at
        // 0x8041 requests the conditional step path, which reads the step from 0x8042 and then
        // clears that word.
        code.addAll(Arrays.asList(new String[] {
            "	#---------------------------------------------------------",
            "	# I'll save the current index number in L11, and the step",
            "	# in that index in H11.  This info will be useful when ",
            "	# running the debugger.",
            "	#---------------------------------------------------------",
                "	move L3, L11",
                "	move "+CvmAsm.toHex(BEAN_CONDITIONAL_REGISTER,4) + ", L1",
                "	move *L1, L1",
                "	and L1,L1",
                "	jump " +entry+"_NoStep, eq",
                
                DebugMsg("Jumping to conditional Step"),
                
                "	move "+CvmAsm.toHex(BEAN_STEP_NUMBER_REGISTER,4) + ", H1", 
                "	move *H1, H11",
                "	move 0, L1",
                "	move L1, *H1",
                
                entry+"_PositiveStep:",
                
                "	move L11, L4",			
                "	move 1, H4",
                "	add L4, H4",
                "	move (" +entry + "_IndexTable), H2",
                "	add H4 , H2",
                "	move *H2,H2",
                "	move " +CvmAsm.toHex(userNumberOfIndexes,4)+ ", H1",
                "	cmp H4, H1",
                "	jump "+entry + "_NotBiggerStep, gt",
                "	move "+entry+", H2",
                
                entry + "_NotBiggerStep:",
                "	move (" +entry + "_IndexTable),H3",
                "	add L4 , H3",
                "	move *H3, H3",
                "	sub H3,H2",
                "	move 3, L4",
                "	sub L4,H2",
                "	move 1, H4",
                "	add H11, H4",
                "	cmp H2,H4",
                "	jump "+entry +", gt",
                "	move 1, H1",
                "	add H11, L8",
                "	sub H1, H11",
                "	move 0, H1",
                "	move 0x8041, H2",
                "	move H1, *H2",
                "	move *L8(-1), L10",
                "	move *L8++, H10",
                "	move *L8++, R1",
                "	jump "+entry+"_Running" ,
                entry + "_NoStep:",
                "	move -1, H11",
                "",
                
        "	#---------------------------------------------------------",
        "	# Save the first two words pointed to by L8 into non-volatile",
        "	# registers (register numbers >= 8 are non-volatile).",
        "	# The first word holds index specific flags, the second holds",
        "	# an error index number",
        "	#---------------------------------------------------------",
            entry + "_Run:",
            
            
            "	move *L8++, L10",
            "	move *L8++, H10",
            entry + "_Running:",
                    ""
        }));
	
        
        // A step that returns with the negative flag goes to _HasError. Otherwise a nonzero word
        // at 0x8041 redirects to another index, masked to its low five bits.
        code.addAll(Arrays.asList(new String[] {
            "	#---------------------------------------------------------",
            "	# Run the sequence pointed to by L8 until a zero word is ",
            "	# encountered.",
            "	#---------------------------------------------------------",
            DebugMsg("Calling next step in sequence"),
            entry + "_Next:",
			
			"	move *H11++, L2",
			
            "	move *L8++, L2",
            "	and L2, L2",
            "	jump "+entry+ ", eq",
            "	call L2",
            "",
			"	#---------------------------------------------------------",
			"	# On error, the bean functions return with the negative bit",
			"	# set in the flags register.",
			"	#---------------------------------------------------------",

            "	jump "+entry+"_HasError, lt",
        "	#---------------------------------------------------------",
        "	# New code for adding logic to bean",
        "	# jump to index set in register 8041",
        "	#---------------------------------------------------------",
                DebugMsg("Checking for conditional Index"),
                "	move "+CvmAsm.toHex(BEAN_CONDITIONAL_REGISTER,4) + ", L1",
                "	move *L1, L1",
                "	and L1,L1",
                "	jump " +entry+"_Next, eq",
                DebugMsg("Jumping to conditional Index"),
                "	move 0x001f, H1",
                "	and H1, L1",
                "	move L1,L3",
                "	move 0x001f, L1",
                "	jump "+entry+"_StartNextIndex",
                "",
		
		
		
			"	#---------------------------------------------------------",
			"	# If the LSB of L10 (index flags) is clear, then just jump",
			"	# back to the top of the indexer on an error and wait for",
			"	# the start signal.",
			"	#---------------------------------------------------------",

			entry+"_HasError:",
			DebugMsg("Step returned a failure"),
			"	move L11, L3",	
			"	move *L3(" + entry + "_IndexTable), L4",
			"	move *L4++, L10",
			"	move *L4++, H10",
			"	lshift -1, L10",	
			"	jump "+entry+", nc",
			"",
			"	#---------------------------------------------------------",
			"	# Otherwise, H10 holds the index number to jump to on error",
			"	#---------------------------------------------------------",
			
			DebugMsg("Branching to error handling index"),
			"	move	H10, L3",	
			"	move 0x001f, L1",	
			"	jump "+entry+"_StartNextIndex",					

            "",            
           
            entry+"_PriorityStart:",
            DebugMsg("Starting Priority sequence"),
            "	move 0, L9", 
            "	move -1, R11",
            "	move "+entry+"_PriorityIndex, L8",
            "	jump "+entry+"_Run",

        }));
        // Sub-bean code is appended after the indexer's loop, in index and step order, matching
        // the entry words placed in the per-index lists.
        code.addAll(subcode);
        return code;
    }
    
    /**
     * The offset points at the ID word. The ID chooses the layout, and three parameter words
     * follow it, in the same order GenerateAsm writes them after the magic word.
     */
    @Override
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError {
        // The older parameter layout is decoded separately
        if(cvm[offset] == ID_VERSION_001)
            DecodeCVM_001(cvm,offset);
        else {
            setIsGen2();
            
            offset++;
            // These are the same bit positions as param[0] in GenerateAsm. For example, 0x6C83
            // decodes to start pin 3, first BCD pin 4, three BCD pins, active high, level
            // triggered and index flags present.
            int startPin = cvm[offset] & 0x1f;
            int firstPin = (cvm[offset] >> 5) & 0x1f;
            int totalBCD = (cvm[offset] >> 10) & 0x7;
            boolean activeHigh = (cvm[offset] & 0x2000) != 0;
            boolean edgeTriggered = (cvm[offset] & 0x8000) != 0;
            boolean hasIndexFlags = (cvm[offset] & 0x4000) != 0;
            offset++;
            gui.setStartPin(startPin);
            gui.setFirstBcdPin(firstPin);
            gui.setNumBcdPins(totalBCD);
            
            gui.setEdgeTriggered(edgeTriggered);
            gui.setActiveHigh(activeHigh);

            
            int priorityPin = cvm[offset] & 0x1f;
            int numberOfIndexes = (cvm[offset] >> 5) & 0x3f;
            boolean priorityHigh = (cvm[offset] & 0x0800) != 0;
            boolean priorityEdgeTriggered = (cvm[offset] & 0x1000) != 0;
            // The word stores "not in use", so in-use is its inverse.
            boolean priorityActive = (cvm[offset] & 0x2000) == 0;

            offset++;
            gui.setPriorityInput(priorityPin);
            gui.setNumberOfIndexes(numberOfIndexes);
            gui.setPriorityInputActiveHigh(priorityHigh);
            gui.setPriorityEdgeTriggered(priorityEdgeTriggered);
            gui.setPriorityInputInUse(priorityActive);

            // The remaining words (register settings, names and per-index lists) have one layout
            // for both versions.
            DecodeRestCVM(cvm,offset,hasIndexFlags,numberOfIndexes);
        }
    }
    
    /**
     * Older layout: 4-bit pin fields, with the flag bits placed lower than in the current layout.
     * The start pin is in bits 0-3, the first BCD pin in bits 4-7 and the BCD count in bits 8-10.
     * The index-flag bit stays at 0x4000.
     */
    public void DecodeCVM_001(short[] cvm, int offset) throws DecodeError {
        boolean isVersion1 = false;
        setIsGen2();
        if(cvm[offset] == ID_VERSION_001)
            isVersion1 = true;
        
        offset++;
        int startPin = cvm[offset] & 0xf;
        int firstPin = (cvm[offset] >> 4) & 0xf;
        int totalBCD = (cvm[offset] >> 8) & 0x7;
        boolean activeHigh = (cvm[offset] & 0x1000) != 0;
        boolean edgeTriggered = (cvm[offset] & 0x2000) != 0;
        boolean hasIndexFlags = (cvm[offset] & 0x4000) != 0;
        offset++;
        gui.setStartPin(startPin);
        gui.setFirstBcdPin(firstPin);
        gui.setNumBcdPins(totalBCD);
        
        gui.setEdgeTriggered(edgeTriggered);
        gui.setActiveHigh(activeHigh);

        
        int priorityPin = cvm[offset] & 0xf;
        int numberOfIndexes = (cvm[offset] >> 4) & 0x3f;
        boolean priorityHigh = (cvm[offset] & 0x0400) != 0;
        boolean priorityEdgeTriggered = (cvm[offset] & 0x0800) != 0;
        boolean priorityActive = (cvm[offset] & 0x1000) == 0;

        offset++;
        gui.setPriorityInput(priorityPin);
        gui.setNumberOfIndexes(numberOfIndexes);
        gui.setPriorityInputActiveHigh(priorityHigh);
        gui.setPriorityEdgeTriggered(priorityEdgeTriggered);
        gui.setPriorityInputInUse(priorityActive);
        

        DecodeRestCVM(cvm,offset,hasIndexFlags,numberOfIndexes);
    }
    
    /**
     * Reads the register word, then numberOfIndexes+1 names of eight shorts each, then for each
     * index its optional flags and error words and a zero-terminated list of step words, and
     * stores all of it in the GUI.
     */
    public void DecodeRestCVM(short[] cvm,int offset,boolean hasIndexFlags,int numberOfIndexes)throws DecodeError{
        int seqRegNumber = 0;
        int goRegNumber = 0;
        boolean seqFromRegister = false;
        boolean goFromRegister = false;
        boolean useImm = false;
        

        // Sequence register in bits 0-4 and go register in bits 8-12, the same positions that
        // GenerateAsm packs into param[2].
        seqRegNumber = cvm[offset] & 0x1F;
        goRegNumber = (cvm[offset] >> 8) & 0x1F;
        seqFromRegister= (cvm[offset] & 0x0080) != 0;
        goFromRegister= (cvm[offset] & 0x8000) != 0;
        useImm= (cvm[offset] & 0x4000) != 0;    
        
        offset++;
        int ndxCount = numberOfIndexes;
        ndxCount++;
        
        String[] names = new String[ndxCount];
        
        for(int i = 0 ; i < ndxCount ; i++) {
            int[] iname = new int[4];
            // Two shorts form one int, high half first. The low half is masked so its sign
            // extension does not overwrite the high half; for example, 0x4142 and 0x0000 give
            // 0x41420000.
            iname[0] = (cvm[offset++]<<16) |  (cvm[offset++] & 0xffff);
            iname[1] = (cvm[offset++]<<16) |  (cvm[offset++] & 0xffff);
            iname[2] = (cvm[offset++]<<16) |  (cvm[offset++] & 0xffff);
            iname[3] = (cvm[offset++]<<16) |  (cvm[offset++] & 0xffff);
            names[i] = IntsToString(iname);
        }        
        
        gui.setIndexNames(names);
        Vector[] index = new Vector[ndxCount];
        for(int i = 0 ; i < index.length ; i++)
            index[i] = new Vector();
        
        int[] errorHandlers = new int[ndxCount];
        int[] errorSequenceNumbers = new int[ndxCount];
        
        for(int i = 0 ; i < index.length ; i++) {
        
			// Without the index-flag bit the lists have no flags or error words, so both default
			// to 0, which GenerateDocTxt reports as Abort Sequence.
			errorHandlers[i] = hasIndexFlags ? cvm[offset++] : 0;
			errorSequenceNumbers[i] = hasIndexFlags ? cvm[offset++] : 0;
            
			short entry;
            // A zero word ends the list. Any other word is one past the position in cvm of that
            // step's ID word, so it is reduced by one before the ID is read, and the sub-bean
            // decodes itself from that position.
            while ((entry = cvm[offset++]) != 0) {
                entry--;
                short id = cvm[entry];
                
                // An ID with no matching bean stops decoding with a DecodeError that carries the
                // ID as text.
                CvmBean bean = CvmClassUtils.getBeanInstance(id);
                
                if(bean == null)
                    throw new DecodeError(0,Integer.toString(id));
                
                bean.DecodeCVM(cvm,entry);
                index[i].add(bean);
            }
        }
		gui.setErrorHandlers(errorHandlers);
		gui.setErrorSequenceNumber(errorSequenceNumbers);

        
        gui.setIndexVectors(index);  
      
        gui.setRegisterNumber(seqRegNumber);
        gui.setUseSeqReg(seqFromRegister);
        gui.setUseGoReg(goFromRegister);
        gui.setImmediateExecutionInUse(useImm);    
    }
    
    /**
     * Reads the step from regs[22] and the index from regs[23]. A selection in debugDetailsList
     * sets the shown location to -1, -1 and skips the sub-bean refresh.
     */
    @Override
    public void RefreshDebugStatus(short[] regs) {
        // Updates the debug status of this bean and of the step currently
        // running, and shows the current location in the GUI.
        super.RefreshDebugStatus(regs);
        
        Vector[] index = gui.getIndexVectors();

        // clear all debug action status
        for(int i = 0 ; i < index.length ; i++) {
            if(index[i] == null)
                continue;
            for(int j = 0 ; j < index[i].size() ; j++) {
                CvmBean b = (CvmBean)index[i].get(j);
                b.ClearDebugStatus();
            }
        }
        int step = regs[22];
        int ndx = regs[23];
        if(!debugDetailsList.isSelectionEmpty()) {
            ndx = -1;
            step = -1;
            gui.UpdateCurrentLocation(ndx,step);
            return;
        }
        
        // GUI position 0 is the priority index, so the register value is shifted by one: -1 maps
        // to the priority index, and 2 maps to position 3, which is index 2. Out-of-range values
        // return without updating the location.
        ndx++;
        
        if(ndx < 0 || ndx >= index.length)
            return;
        if(step < 0 || step >= index[ndx].size())
            return;
        CvmBean b = (CvmBean)index[ndx].get(step);
        b.RefreshDebugStatus(regs);
        gui.UpdateCurrentLocation(ndx,step);
    }
    
    
    
    /**
     * Prints the assembly of a bean built with default settings, one list element per line.
     */
    public static void main(String[] args) {
        IndexerBean2 me = new IndexerBean2();
        List code = me.GenerateAsm();
        Object[] lines = code.toArray();
        for(int i = 0 ; i < lines.length ; i++) {
            System.out.println(""+lines[i]);
        } 
    }
    
    // **   documentation generation methods    ** //
    
    private String pad(int i) { return HardwareInfo.pad(i); }
    
    /**
     * Builds text lines, each ending in \r, that describe the setup from the GUI widgets, then
     * each non-empty index with its steps, the steps' own documentation and the index's error
     * handling.
     */
    @Override
    public ArrayList GenerateDocTxt() {
        
        String seqFrom = gui.useDigitalGoInputRadioButton.getText();
        if (gui.useSeqRegRadioButton.isSelected()){
            seqFrom = gui.useSeqRegRadioButton.getText();
        }
                      
        ArrayList docTxt = new ArrayList();
        
        docTxt.addAll(Arrays.asList(new String[]{
            "",
            guiName + ", Version " + getVersion() +", ID " + GetClassLabel() +"\r",
            "\r",
            pad(1) + "Setup\r",
            pad(2) + "Sequence Selection\r",
        }));
        
        
        // sequence selection info
        
        String str = pad(3);
        if (gui.useSeqRegRadioButton.isSelected()){
            str += seqFrom + ", " + gui.seqRegisterNumLabel.getText() + ", " + gui.seqRegisterNumTextField.getText() + "\r";
        }else{
            // In BCD mode the count line is added here and str is reused for the starting-pin
            // line, which is added after the if; register mode produces one line. Pins are shown
            // as the combo index plus one.
            str += seqFrom + ", " + gui.numBcdLabel.getText() + " " + gui.numBcdComboBox.getSelectedIndex() + "\r";
            docTxt.add(str);
            str = pad(3) + gui.startingBcdLabel.getText()+" IN"+ (gui.startingBcdComboBox.getSelectedIndex()+1) + "\r";
        }
        
               
        docTxt.add(str);
        docTxt.add("\r");
        
        // priority section        
        if (gui.usePriorityCheckBox.isSelected()){
            String triggerType = "Edge";
            if (gui.priorityLevelRadioButton.isSelected()){
                triggerType = "Level";
            }
            String activeType = gui.priorityHiRisingRadioButton.getText();
            if (gui.priorityLowFallingRadioButton.isSelected()){
                activeType = gui.priorityLowFallingRadioButton.getText();
            }
            
            docTxt.add(pad(2) + "Priority Input Command\r");
            docTxt.add(pad(3)+"Use Priority Input, IN "+(gui.priorityInputComboBox.getSelectedIndex()+1 )+", Trigger "+triggerType + ", Active "+activeType +"\r");
        }else{
            docTxt.add(pad(2) + "Priority Input Command\r");
            docTxt.add(pad(3) + "Not Used\r");
        }
        
        docTxt.add("\r");
        
        //go section
        if (gui.useGoRegRadioButton.isSelected()){
                docTxt.add(pad(2) + "Go command\r");
                str = pad(3)+"Use Register "+gui.goRegisterNumTextField.getText();
                
                if (gui.useImmediateCheckBox.isSelected()){
                    str += ", Use Immediate Go";
                }
                
                str += "\r";
                docTxt.add(str);
        }else{
                //digital input
                
                String triggerType = "Edge";
                if (gui.levelRadioButton.isSelected()){
                    triggerType = "Level";
                }
                String activeType = gui.hiRisingRadioButton.getText();
                if (gui.lowFallingRadioButton.isSelected()){
                    activeType = gui.lowFallingRadioButton.getText();
                }

                docTxt.add(pad(2) + "Go command\r");
                
                str = pad(3)+"Use Input IN"+ (gui.goPinComboBox.getSelectedIndex()+1) + ", Trigger "+triggerType + ", Active "+activeType;
                
                if (gui.useImmediateCheckBox.isSelected()){
                    str += ", Use Immediate Go";
                }
                
                str += "\r";
                
                docTxt.add(str);
        }
        
        docTxt.add("\r");
       
      
      
        int totalSequences = gui.getNumberOfIndexes();    
        totalSequences += 1;
        docTxt.add(pad(1) + "Program\r");
        Vector[] index = gui.getIndexVectors();
        String[] indexNames = gui.getIndexNames();
        
        
        for(int i = 0 ; i < totalSequences ; i++) {
            
            
            int size = i < index.length ? index[i].size() : 0;
            
            // Empty indexes are left out, including an empty priority index, along with their
            // error-handling lines. GUI position i+1 is printed as Seq. i.
            if(i == 0) {
                if (size <= 0) continue;
                docTxt.add(pad(2) + indexNames[i] + "\r");            
            }
            else {
                if (size <= 0) continue;
                docTxt.add(pad(2) + "Seq." + (i-1) +" "+indexNames[i] + "\r");            
            }
             
            
            for(int j = 0 ; j < size ; j++) {
                CvmBean b = (CvmBean)index[i].get(j);
                docTxt.add(pad(3) + "Step "+(j+1)+", " + b.getName() + "\r");  
                docTxt.add(pad(4) + "Version " + b.getVersion() +", ID " + b.GetClassLabel() +"\r"); 
                                
                docTxt.addAll(b.GenerateDocTxt());                                                                         
                                               
                docTxt.add("\r");
            }            
            
            int[] errorHandlers = gui.getErrorHandlers();
			int[] errorSequenceNumbers = gui.getErrorSequenceNumber();			
			
			docTxt.add(pad(3) + "Error Handling\r");
			// A flags word of 0 prints Abort Sequence; any other value prints the jump target from
			// the error sequence array.
			if (errorHandlers[i] == 0){
				docTxt.add(pad(4) + "Abort Sequence\r");
				
			}else{
				docTxt.add(pad(4) + "Jump to Sequence "+errorSequenceNumbers[i]+"\r");
			}
			
			docTxt.add("\r");
          
        
        }
        return docTxt;
    }
}
