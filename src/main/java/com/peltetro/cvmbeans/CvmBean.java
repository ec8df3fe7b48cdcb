package com.peltetro.cvmbeans;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * <p>Description: represents a node in the <li>CVM_Designer</li> tree.
 * Each CvmBean is responsible for 
 * <ol>
 * <li>translating it's parameters to assembly language.</li>
 * <li>provide a GUI component for configuring itself</li> 
 * </ol>
 * </p>
 */
public abstract class CvmBean implements Transferable {

	/**
	 * Marks the start of the top level bean inside an assembled CVM.
	 */
	public static final short TOP_LEVEL_BEAN_MAGIC = (short)0xecff;
	    
    //Register values
    public static final short BEAN_FLAG_REGISTER    = (short)0x8040;
    public static final short BEAN_CONDITIONAL_REGISTER  = (short)0x8041;
    public static final short BEAN_STEP_NUMBER_REGISTER   = (short)0x8042;
    public static final short BEAN_AUX_FUNC_BIT_REGISTER    = (short)0x8043;
    //When set the aux function will be executed immediately wait for the initiation of the pattern
    public static final short BEAN_AUX_FUNC_IMMIEDATE_EXE_BIT_MASK = (short) 0x1;
    
    public static final short ID_SOFTWARE_LIMITS = 6;
    public static final short HARDWARE_CVM_TYPE_AMP = 0; 
    public static final short HARDWARE_CVM_TYPE_IO = 1;
    public static final short MIN_PLUS_FW_FOR_CVM = 32;
    
    /**
     * The GUI component used to configure this bean.
     */
    protected JComponent guiComponent;
    protected JList debugDetailsList = new JList();
    protected JScrollPane debugScrollPane = new JScrollPane(debugDetailsList); //real component for debugGui
    private static CvmAsm asm;
    private Short classID; //identifier for bean
    private int objectID; //identifies a particular instance in the user's program
    protected String guiName;

    /**
     * Every CVM bean must have a category.  The category is used to group beans with the built-in designer.
     */
    protected int category;
    protected String categoryName;
    private transient Vector indexerDataListeners;
    
    /**
     * Indicates if this bean is for a gen2 drive.
     */
    protected static boolean m_isGen2 = false; 
    
	DebugTag[] debugTags;

	/**
	 * The type of downloadedData event that upon receipt of will be populated by a call to the beans 
	 * convertDownloadedData method.
	 * 
	 * If the event type is unknown set this value to 0, the default value is 5
	 */
	protected short downloadedDataEventType = 5;

	private static int objectCounter = 0;
    
    /**
     * Default does nothing.
     * Needs to be set up for all the beans that are processing downloaded data from the drive to the GUI.
     */
    public void convertDownloadedData() {
    	
    }
    
    /**
     * @param opMode
     */
    public void setCVMOpMode(short opMode) {
        // guiComponent must be a CvmGui, or this cast throws. The same holds for updateGUI,
        // getParamData and getOptionalData.
        CvmGui gui = (CvmGui) guiComponent;
        gui.setCVMOpMode(opMode);
    }
    
    /**
     * Update the GUI.
     * @param data The new configuration.
     */
    public void updateGUI(BeanParamData data) {
        CvmGui gui = (CvmGui) guiComponent;
        gui.updateGUI(data);
    }

    /**
     * Every CVM bean must have a GUI.  The GUI is responsible for designating the UI settings and other parameters
     * for the CVM bean.
     * @return The parameters for the bean.
     */
    public BeanParamData[] getParamData() {
        CvmGui gui = (CvmGui) guiComponent;
        return gui.getParamData();
    }

    /**
     * Get optional data.
     * @return The optional data. May return null if no optional data.
     */
    public BeanParamData[] getOptionalData() {
        CvmGui gui = (CvmGui) guiComponent;
        return gui.getOptionalData();
    }

    /**
     * Set the new data.
     * @param newData The new configuration data.
     */
    public void setParamData(BeanParamData[] newData) {
        // Unlike setOptionalData, a null array is not accepted here.
        for(int i=0; i< newData.length; i++)
        {
        	updateGUI(newData[i]);
        }
    }

    /**
     * Set optional data.
     * @param optionalData The new optional data.
     */
    public void setOptionalData(BeanParamData[] optionalData) {
        if(optionalData == null) return;
        
        for(int i=0; i<optionalData.length; i++) {
            updateGUI(optionalData[i]);
        }
    }
    
    /**
     * Get the event type of the downloaded data 
     * @return Event type, if not known return 0.
     */
    public short getDownloadedDataEventType() {
    	return this.downloadedDataEventType;
    }
    
    /**
     * Make a copy of the bean.
     * @return The new data.
     */
    public CvmBean copy() {
        // The bean's class needs an accessible no-argument constructor. Any failure, including one
        // inside setParamData or setOptionalData, makes copy return null.
        Class beanClass = getClass();
        try{
            CvmBean bean = (CvmBean) beanClass.newInstance();
            bean.setParamData(getParamData());
            bean.setOptionalData(getOptionalData());
            return bean;
        }
        catch(Exception e)
        {
            //report the cause; the caller still receives null.
            e.printStackTrace();
        }    
        return null;
    }

    /**
     * The constructor for all CvmBean nodes.
     * @param id The bean identifier for MCD.
     */
    public CvmBean(short id) {
        classID = new Short(id);
        objectID = -1;
    }

    /**
     * Return our display name.
     * @return The bean name.
     */
    public String getName() {
        return guiName;
    }

    /**
     * Return our unique identifier.
     * @return The bean identifier.
     */
    public short getID() {
        return classID.shortValue();
    }
    
    /**
     * Returns the array of IDs that this beans used to have
     * @return the array of IDs that this beans used to have
     */
    public short[] getOldIDs(){
    	return null;
    }
    
    /**
     * Note that instance counts are kept per class ID in instanceMap.
     * @return The ID for this instance.
     */
    public int getObjID() {
        // Object IDs are assigned lazily on the first call. The value -1 means not yet assigned.
        // Example: three beans with the same class ID, called in turn after a reset, get 0, 1 and
        // 2, and the map then holds 3.
        if (objectID < 0) {
            Integer count = (Integer)instanceMap.get(classID);
            if (count != null) {
                objectID = count.intValue();
            }
            else {
                objectID = 0;
            }
            count = new Integer(objectID+1);
            instanceMap.put(classID,count);
        }
        return objectID;
    }
    /**
     * This map is shared by all beans. It maps a class ID to the next free object number for that
     * class.
     */
    static TreeMap instanceMap = new TreeMap();

    /**
     * Return the GUI category
     * @return The category.
     */
    public int getCategory() {
        return category;
    }
    
    /**
     * Return if this bean is for a gen2 drive.
     * @return
     */
    public boolean getIsGen2()
    {
    	return m_isGen2;
    }
    
    /**
     * The flag is static, so switching generation affects every bean at once.
     */
    public static void setIsGen2()
    {
    	m_isGen2 = true;
    }
    
    public static void setIsGen1()
    {
    	m_isGen2 = false;
    }

    /**
     * Return our current assembler version.  Assembler versions are used to manage 
     * bean changes and differentiate between different implementations of the same bean.
     * @return The version number.
     */
    public abstract int getVersion();

    /**
     * Return our current intellimotion plus firmware requirement.
     * @return The version number.
     */
	public int getMinFirmwareVersion(short sel_hardware_type) 
	{
        // The amp type is the high byte of the hardware type. Example: 0x1050 (4176) gives 0x10,
        // so the minimum is MIN_PLUS_FW_FOR_CVM, 32. 0x03B1 (945) gives 3, so the minimum is 0.
        short ampType = (short)((sel_hardware_type&0xff00)>>8);
        switch(ampType)
        {
        case 3:
        case 4:
            return 0;
        case 0x10:
        case 0x11:
            return MIN_PLUS_FW_FOR_CVM;
        default:
            return 404; //UI for this hardware is not supported for this version of the IDE.
                //Update the IDE
        }
	}
	
	/**
     * Return our current intellimotion  firmware requirement.
     * @return The version number.
     */
	public int getMinFirmwareVersion() 
	{
        return 404;
	}
	
	/**
     * Return our current indexer firmware requirement.
     * @return The version number.
     */
	public int getMinIndexerVersion() 
	{
        return 300;
	}
	
	/**
	 * Returns the minimum indexer 2 version supported
	 * @return the minimum indexer 2 version supported
	 */
	public int getMinIndexer2Version(){
		return 0;
	}

    /**
     * Return the GUI component for this bean.
     * @return A GUI component.
     */
    public JComponent getGuiComponent() {
        return guiComponent;
    }
    
    /**
     * Returns the GUI component for the debug window
     * @return GUI Component
     */
    public JComponent getDebugGuiComponent() {
    	return debugScrollPane;
    }
    
    protected void setupDebugGuiComponent(){
		debugScrollPane.setPreferredSize(new Dimension(250, 300));
		debugScrollPane.setMinimumSize(new Dimension(250, 300));
		debugScrollPane.setMaximumSize(
			new Dimension(
				32768,
				32768));
    }
    
    /**
     * Override to provide reasonable names in the selection component.
     * @return The name of this bean.
     */
    public String toString() { return guiName; }

    /**
     * Generate and assemble the CVM.
     * @return The CVM.
     * @throws CvmAsm.Error Throws if the assembler fails.
     */
    public short[] GenerateCVM() throws CvmAsm.Error {
        // ResetAsm must run before GenerateAsm. It restarts this class ID's object numbering at 0
        // and clears stale debug tags.
        ResetAsm();
        List code = GenerateAsm();

        short[] cvm = asm.Assemble(code, 0);
        // This is reached only if Assemble did not throw. On an assembler error, debugTags stays
        // null from ResetAsm.
        CvmGenerated();
        return cvm;
    }

    /**
     * The exception thrown by DecodeCVM, provides a type and descriptor.
     */
    public static class DecodeError extends Exception {
        int type;
        public DecodeError(int t,String msg) {
            super(msg);
            type = t;
        }
        public int getType() {
            return type;
        }
        public static final int BAD_ID  = 0; //The class id is unknown.
        public static final int FORMAT  = 1; //Illegal format
        public static final int LENGTH  = 2; //Insufficient data

    }

    /**
     * Take the CVM and decode into a bean graph.
     * @param cvm The program value array.
     * @return The root bean.
     */
    public static CvmBean DecodeCVM(short[] cvm) throws DecodeError {
        // Scan forward to the first TOP_LEVEL_BEAN_MAGIC word. Anything before it is skipped. If
        // the magic never appears, the loop stops at cvm.length.
        int i = 0;
        while(i < cvm.length && cvm[i] != TOP_LEVEL_BEAN_MAGIC) {
            ++i;
        }
        // Step past the magic. With no magic, i becomes cvm.length + 1. With the magic as the last
        // word, i becomes cvm.length. Both cases return null instead of throwing.
        ++i;
        if (i >= cvm.length) return null;
        // The word right after the magic is the class ID of the top-level bean. An unknown ID
        // raises BAD_ID with that ID as the message.
        CvmBean top = CvmClassUtils.getBeanInstance(cvm[i]);
        if (top == null) {
            throw new DecodeError(DecodeError.BAD_ID,Integer.toString(cvm[i]));
        }
        try {
            top.DecodeCVM(cvm,i);
        }
        catch(ArrayIndexOutOfBoundsException e) {
            // A bean that reads past the end of the array is reported as LENGTH, so truncated data
            // becomes a DecodeError rather than an unchecked exception.
            throw new DecodeError(DecodeError.LENGTH,"Data length error during decode");
        }
        return top;
    }

    /**
     * Decode this bean from the CVM, starting at the given index.
     * @param cvm
     * @param i
     */
    public abstract void DecodeCVM(short[] cvm, int i) throws DecodeError;

    /**
     * Emit debug text for this object instance.
     * @param message
     * @return
     */
    public String DebugMsg(String message) {
        // The result looks like "\t.debug 5, 2, text" for class ID 5 and object 2. Calling this
        // assigns an object ID if none exists yet.
        StringBuffer buf = new StringBuffer();
        buf.append("\t.debug ");
        buf.append(getID());
        buf.append(", ");
        buf.append(getObjID());
        buf.append(", ");
        buf.append(message);
        return buf.toString();
    }
    
	public String DebugClass(String message) {
		StringBuffer buf = new StringBuffer();
		buf.append("\t.debug ");
		buf.append(getID());
		buf.append(", ");
		// Object -1 marks a message that belongs to the class as a whole, not to one instance.
		buf.append(-1);
		buf.append(", ");
		buf.append(message);
		return buf.toString();
	}

    /**
     * Rebuild 32 bit value from two low order 16 bit values.
     * @param hi High-order 16 bits.
     * @param lo Low-order 16 bits.
     * @return the 32 bit value.
     */
	public int BuildInt( short hi, short lo )
	{
		return CvmBeanUtils.BuildInt(hi, lo);
	}

    /**
     * Generate the assembly language calls to build this bean.
     * @return list of assembler commands as Strings.
     */
    public abstract List GenerateAsm();

    /**
     * Generate the document text of this bean, one line each.
     * @return Default is an empty list.
     */
    public ArrayList GenerateDocTxt() {
        return new ArrayList();
    }

    /**
     * A bean on a local clipboard hands itself back, see CvmBeanUtils.localClipboards.
     */
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) {
        return this;
    }

    /**
     * Called before starting a CVM generation cycle.
     */
    public void ResetAsm() {
        // Only this class ID's counter is removed. Other classes keep counting until their own
        // beans are reset.
        instanceMap.remove(classID);
        // With -1, the next getObjID call draws a fresh number from instanceMap.
        objectID = -1;
        debugTags = null;
        if (asm == null) {
            asm = new CvmAsm();
        }
    }
    
    /**
     * Called after successful CVM generation.
     * But before CVM is downloaded.
     */
    public void CvmGenerated(){
    	// Collect statement numbers
		debugTags = DebugTag.FindBean(this);
		debugDetailsList.setListData(getDebugTags());
		setupDebugGuiComponent();
		debugDetailsList.setEnabled(false);
		debugDetailsList.setCellRenderer(new StepsListCellRenderer());
		debugDetailsList.setOpaque(true);
    }

    /**
     * Coloring utility for the debugging GUI component.
     */
	class StepsListCellRenderer extends JLabel implements ListCellRenderer {
		public Component getListCellRendererComponent(
			JList list,
			Object value, // value to display
			int index, // cell index
			boolean isSelected, // is the cell selected
			boolean cellHasFocus) // the list and the cell have the focus
			{
			String s = value.toString();
			// Rows are shown numbered from 1, while the list index starts at 0.
			setText(Integer.toString(index+1) +". "+ s);
			if (isSelected) {
				if (list.hasFocus()) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					// A selected row in an unfocused list is drawn gray, not in the selection
					// background.
					setBackground(SystemColor.gray);
					setForeground(list.getSelectionForeground());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(true);
			setFont(list.getFont());
			setOpaque(true);
			return this;
		}
	}

	public boolean isFirstInstance(){
		return getObjID() == 0;
	}
	
	public String GetObjectEntry(){
		
		// Example: "Bean5.2" for class ID 5, object 2. Calling this also fixes the object ID.
		return (new StringBuffer().append("Bean").append(getID()).append(".").append(getObjID())).toString();
	}
	
	public String GetClassLabel(){
		return (new StringBuffer().append("Bean").append(getID())).toString();
	}

    public synchronized void removeIndexerDataListener(CvmDataListener l) {
        if (indexerDataListeners != null && indexerDataListeners.contains(l)) {
            // Copy-on-write: the Vector is replaced, never modified, so fireDataEvent can iterate
            // a snapshot without locking.
            Vector v = (Vector) indexerDataListeners.clone();
            v.removeElement(l);
            indexerDataListeners = v;
        }
    }

    public synchronized void addIndexerDataListener(CvmDataListener l) {
        // Duplicate listeners are ignored. The field is replaced only when a listener is actually
        // added.
        Vector v = indexerDataListeners == null ? new Vector(2) : (Vector) indexerDataListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            indexerDataListeners = v;
        }
    }

    public void fireDataEvent(CvmDataEvent e) {
        // The Vector is read once, so listeners added or removed during dispatch take effect on
        // the next event.
        Vector listeners = indexerDataListeners; 
        if (listeners != null) {
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((CvmDataListener) listeners.elementAt(i)).dataEvent(e);
            }
        }
    }
	
	public DebugTag[] getDebugTags(){
		return debugTags;
	}
	
	public void SingleStep(){
		// stepOK is static and shared by all beans. StepAbort from another thread ends the loop
		// after the current step.
		stepOK = true; // If someone calls 'StepAbort()' then it will be updated to false
		RefreshDebugStatus(); // So we know where to start!
		short[] data;
		// Gets PC at the beginning
		data = SendAmpCommand(20, new short[] { 13, 63 });
		if (data != null && data.length >= 1) {
			// The first reply word is read as an unsigned 16-bit PC. Example: a word of
			// (short)0x8000, which is -32768, becomes 32768.
			int pc = 0xffff & data[0];
			DebugTag startTag = DebugTag.FindClosest(pc);
			// Start stepping
			while (stepOK) {
				// 1. Step ONLY once
				SendAmpCommand(20, new short[] { 12 });
				// 2. Get PC
				data = SendAmpCommand(20, new short[] { 13, 63 });
				if (data != null && data.length >= 1) {
					// 3. Find the tag at exactly this address
					pc = 0xffff & data[0];
					DebugTag tag = DebugTag.FindExact(pc);
					// Stepping continues until the PC lands exactly on a known tag that is not the
					// starting one.
					if (tag != null && tag != startTag)
					// Keep stepping through unrecognized code and the line where we started
					{
						break;
					}
				} else {
					// With no reply to the PC query, stepping stops and the selection is left
					// unchanged.
					return;
				}
			}
			RefreshDebugStatus();
		}
	}
	protected static boolean stepOK;
	public static void StepAbort(){
		stepOK = false;
	}
	public void RefreshDebugStatus(){
		short[] regs = SendAmpCommand(20, new short[]{13, -1});
		// Only a reply of exactly 32 words is used. Shorter, longer or missing replies are
		// ignored.
		if(regs != null && regs.length == 32)
		{
			RefreshDebugStatus(regs);
		}
	}
	public void RefreshDebugStatus(short regs[]){
		// Must check Registers to see if we are on our breakpoint
		int pc = 0xffff & regs[31];
		DebugTag tag = DebugTag.FindClosest(pc);

		// The tags come from CvmGenerated, so this expects a successful generation since the last
		// ResetAsm.
		final DebugTag[] myTags = getDebugTags();
		// If we are on our line - just highlight it and that's it.
		for (int i = 0; i < myTags.length; i++) {
			if (tag == myTags[i]) {
				debugDetailsList.setSelectedIndex(i);
				return;
			}
		}
		// if we are NOT on our line - clear current
		ClearDebugStatus();
	}
	public void ClearDebugStatus(){
		// clear the status and be done with it
		debugDetailsList.clearSelection();
	}
	
	/**
	 * Send a command to the amp.  Not for use at generation time.
	 * @param code Command code.
	 * @param data The parameters
	 * @return The response from the amp, otherwise returns null.
	 */
	protected synchronized short[] SendAmpCommand(int code, short[] data) {
		// Event type 8 carries a command to the amp. The reply must come back through
		// commDataReceived on this bean.
		CvmDataEvent event = new CvmDataEvent(this);
		event.setEventType((short)8);
		event.setCommOpcode((short)code);
		event.setCommData(data);
		// Clear any earlier reply so one that arrived after a previous timeout is not returned for
		// this command.
		cmdData = null;
		synchronized(cmdMutex)
		{
			fireDataEvent(event);
			try
			{
				// This waits at most one second. On a timeout or an interrupt, cmdData is still
				// null and null is returned.
				cmdMutex.wait(1000); //one second time out.
			}
			catch (InterruptedException ie)
			{
				//Ignore.
			}
		}
		return cmdData;
	}
	protected Object cmdMutex = new Object();
	protected short[] cmdData;
	/**
	 * Once a command has been sent by SendAmpCommand it needs to notify the mutex of the receipt
	 * of the data from the drive.   
	 * @param rxData
	 */
	public void commDataReceived(short[] rxData)
	{
		// The same lock as SendAmpCommand is needed so the stored reply and the notify are seen by
		// the waiting thread.
		synchronized(cmdMutex)
		{
			cmdData = rxData;
			cmdMutex.notifyAll();
		}
	}

}
