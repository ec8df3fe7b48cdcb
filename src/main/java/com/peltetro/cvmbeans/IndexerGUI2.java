/*
 * Swing panel that edits and monitors an indexer program: 33 indices (Priority plus Sequence 0 to
 * 31), each holding an ordered Vector of step beans, plus the digital-input setup used to pick and
 * start a sequence. Edits leave the panel as CvmDataEvents fired through indexerBean. Incoming
 * parameter values arrive through updateGUI into paramData, and the hardware-type entry there
 * drives setupInputConfigGui and the index list. Many handlers share the m_inhibitGuiEvents flag,
 * so each change the code makes to a list, combo box or field is wrapped by raising and clearing
 * it to keep the resulting Swing events from being handled as user edits. setVisible(true) has to
 * run before op-mode switching targets the right tabs, because it resolves the tab positions,
 * installs the shortcut key listeners and starts the 250 ms I/O status timer; setVisible(false)
 * stops the timer.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;

/**
 * B has to be both a CvmBean and a CvmDataListener: indexerBean is the object whose fireDataEvent
 * sends every event this panel raises, and it is also the listener that each step bean is
 * registered with through addIndexerDataListener when steps are added, pasted, moved or
 * downloaded.
 */
public class IndexerGUI2<B extends CvmBean & CvmDataListener> extends JPanel implements AddNewCvmBeanListener,
		CvmGui, DocumentListener {

	/**
	 * Holds the index list on the left and jPanel1 (name, toolbar, steps, error handling) on the
	 * right of the Program tab. jbInit places its divider at DEFAULT_DIVIDER_LOCATION, and
	 * addNewCvmBean moves it back there after each added step.
	 */
	private JSplitPane programSplitPane = new JSplitPane();

	/**
	 * Debug-tab counterpart of programSplitPane. It shows the read-only debug index list on the
	 * left and jPanel2 with the debug step list on the right.
	 */
	private JSplitPane debugSplitPane = new JSplitPane();

	private static final int STATUS_TIMER_RATE = 250;// milliseconds.

	private Timer statusTimer;

	{
		// Instance initializers run before the constructor body, so the timer already exists when
		// setVisible starts or stops it. It sends nothing until setVisible(true) calls start.
		// After that it fires MonitorTimerListener about four times a second (1000 / 250).
		statusTimer = new Timer(STATUS_TIMER_RATE, new MonitorTimerListener());
	}

	/**
	 * Status request for parameter 166. MonitorTimerListener sends it whenever
	 * HardwareInfo.getIOParameter() is not 348.
	 */
	private BeanParamData ioStatusData;

	/**
	 * Status request for parameter 348. MonitorTimerListener uses it instead of ioStatusData when
	 * HardwareInfo.getIOParameter() returns 348.
	 */
	private BeanParamData ioStatusData32;

	/**
	 * Last mode passed to setCVMOpMode. displayBeanGuiComponent forwards it to each step bean it
	 * shows, so a step GUI opened later follows the same mode. A value above zero disables the
	 * editing controls.
	 */
	private short m_opMode = 0;

	/**
	 * Drive firmware revision. updateGUI stores it when parameter 148 arrives, which setVisible
	 * requests, and op mode -1 forces it to 0x7FFF. addNewCvmBean compares it with each new step's
	 * minimum firmware version.
	 */
	private short m_firmwareRev;

	/**
	 * Number of selectable sequences. The per-index arrays use MAX_INDEX_COUNT + 1 slots because
	 * slot 0 is the Priority index, and getNumberOfIndexes reports this constant.
	 */
	public final static int MAX_INDEX_COUNT = 32;

	public final static int DEFAULT_INDEX_COUNT = 32;

	/**
	 * Passed to validateMoveSteps only to choose whether the top or the bottom boundary is
	 * checked. The sign is not used in any arithmetic.
	 */
	private final static int DIRECTION_UP = -1;

	private final static int DIRECTION_DOWN = 1;

	/**
	 * Pixel position of both split-pane dividers. displayBeanGuiComponent also adds it to the
	 * width it requests, as room for the index list beside the step GUI.
	 */
	private final int DEFAULT_DIVIDER_LOCATION = 110;

	/**
	 * Preferred panel size. It is taken from the 650 x 400 preferred size at the end of jbInit and
	 * only raised by displayBeanGuiComponent. this_componentResized uses it to decide whether the
	 * tab pane follows the panel size.
	 */
	private int preferredWidth;

	private int preferredHeight;

	/**
	 * Register number shared by the sequence-select and Go register fields. setRegisterNumber and
	 * both field handlers store it and write "R" plus its value into both fields; an invalid entry
	 * in either field is reset to it.
	 */
	private int m_registerNumber;

	private JList stepsList;

	private JList debugStepsList;

	private JList indexList = new JList();

	private JList debugIndexList = new JList();

	private JComponent beanDebugGuiComponent;

	private JComponent beanGuiComponent;

	private JScrollPane indexListScrollPane;

	private JScrollPane debugIndexListScrollPane;

	private BeanChooserDialog beanChooser;

	/**
	 * One Vector of CvmBean steps per index: slot 0 belongs to Priority and slot n + 1 to Sequence
	 * n. Its length is indexCount. initBeanInstances and resizeBeanInstances rebuild it, and
	 * setIndexVectors replaces it wholesale.
	 */
	private Vector[] beanInstances;

	/**
	 * Steps held for the Paste button. Copy stores copies and Cut stores the removed instances
	 * themselves. Paste inserts a fresh copy of each entry, so the same clipboard can be pasted
	 * repeatedly.
	 */
	private Vector clipboardBeans;

	/**
	 * Row in indexList and slot in beanInstances of the index being edited. It also picks the
	 * entry used in errorHandlers, errorSequenceNumbers and indexNames.
	 */
	private int currentIndex;

	/**
	 * Selected step within the current index, or -1 when the index has no steps. adjustCurrentStep
	 * clamps it to the last step after removals.
	 */
	private int currentStep;

	/**
	 * Index shown on the Debug tab. It is one less than the debug list row, because row 0 is
	 * "Indexer Main"; -1 means the indexer bean itself.
	 */
	private int debugCurrentIndex;

	private int debugCurrentStep;

	/**
	 * Number of indices including Priority. calculateIndexCount sets it to 33, while
	 * setIndexVectors sets it to the length of the vectors it receives.
	 */
	private int indexCount = MAX_INDEX_COUNT + 1; // extra for Priority.

	/**
	 * Names shown in the index list, one per index. setupIndexList pads it from defaultIndexNames
	 * or truncates it to indexCount, and nameTextFieldChanged edits the current entry as the user
	 * types.
	 */
	private Vector indexNames = new Vector(0);

	/**
	 * Set by each accepted edit of the name field and cleared by updateIndexNames. As a result,
	 * the index list is rebuilt and parameter 4111 sent only after a name has changed.
	 */
	private boolean nameChangePending;

	/**
	 * Fallback names: "Priority" followed by "Sequence 0" to "Sequence 31", 33 entries in all.
	 * That matches indexCount, so appendDefaultNames can copy any position.
	 */
	private Vector defaultIndexNames = new Vector(0);

	private final int DEFAULT_NUM_BCD_PINS = 3; // 8 indices

	private final int MAX_NUM_BCD_PINS = 5; // 32 indices

	private final int DEFAULT_STARTING_BCD = 1; // 0 based, BCD on IN2

	/**
	 * Five-bit mask, (1 << 5) - 1 = 31. decodeBCDDataChanged applies it to the first BCD pin
	 * before packing it.
	 */
	private final short MAX_NUM_BCD_PINS_MASK = (1 << MAX_NUM_BCD_PINS) - 1;

	/**
	 * BCD count choices whose position equals their value, so numBcdComboBox.getSelectedIndex() is
	 * used directly as numBcdPins.
	 */
	private final String[] numBcdChoices = { "0", "1", "2", "3", "4", "5" };

	/**
	 * Tab positions looked up by title in setVisible(true). Until that runs all three hold 0, so
	 * setCVMOpMode's tab calls would all target the first tab.
	 */
	private int indexerTabIndex;

	private int inputTabIndex;

	private int debugTabIndex;

	private final String INDEXER_CFG_TAB_TITLE = "Program";

	private final int INDEXER_CFG_INDEX = 0;

	private final String INPUT_CFG_TAB_TITLE = "Setup";

	private final int INPUT_CFG_INDEX = 1;

	private final int DEBUG_TAB_INDEX = 2;

	private final String DEBUG_TAB_TITLE = "Debug";

	/**
	 * Positions of the input-pin entries in paramData. Pin numbers from the combo boxes are
	 * zero-based, so IN1 is pin 0 and slot 0.
	 */
	private final int INDEX_IN1 = 0;

	private final int INDEX_IN2 = 1;

	private final int INDEX_IN3 = 2;

	private final int INDEX_IN4 = 3;

	private final int INDEX_IN5 = 4;

	private final int INDEX_IN6 = 5;

	private final int INDEX_IN7 = 6;

	private final int INDEX_IN8 = 7;

	private final int INDEX_IN9 = 8;

	private final int INDEX_IN10 = 9;

	private final int INDEX_IN11 = 10;

	private final int INDEX_IN12 = 11;

	private final int INDEX_IN13 = 12;

	private final int INDEX_IN14 = 13;

	private final int INDEX_IN15 = 14;

	private final int INDEX_IN16 = 15;

	private final int INDEX_IN17 = 16;

	private final int INDEX_IN18 = 17;

	private final int INDEX_IN19 = 18;

	private final int INDEX_IN20 = 19;

	private final int INDEX_IN21 = 20;

	private final int INDEX_IN22 = 21;

	private final int INDEX_IN23 = 22;

	private final int INDEX_IN24 = 23;

	private final int INDEX_IN25 = 24;

	private final int INDEX_IN26 = 25;

	/**
	 * Last paramData slot, holding parameter 173. Its user value is parsed as the hardware type,
	 * and validateInputCfg compares its amplifier value with 526.
	 */
	private final int INDEX_HARDWARE_TYPE = 26;

	/**
	 * Count of BCD inputs used to pick a sequence, from 0 to 5. decodeBCDDataChanged masks it to
	 * three bits before sending it.
	 */
	private int numBcdPins = DEFAULT_NUM_BCD_PINS;

	/**
	 * Zero-based pin of the lowest BCD input. setupInputConfigGui resets it to
	 * DEFAULT_STARTING_BCD when the hardware has no such input.
	 */
	private int startingBcdPin = DEFAULT_STARTING_BCD;

	/**
	 * Zero-based Go input pin. -1 means not yet set, and setupInputConfigGui replaces that with
	 * the hardware default.
	 */
	private int goCmdPin = -1;

	private int priorityCmdPin = 0;

	private boolean useImmediate = false;

	/**
	 * Number of digital inputs for the current hardware type, set in setupInputConfigGui. It sizes
	 * the three pin combo boxes and bounds the BCD range check in validateInputCfg.
	 */
	private short inputCount;

	/**
	 * Go and priority trigger and polarity settings. setupInputConfigGui uses them to choose which
	 * radio buttons to select and whether the polarity buttons read Rising/Falling or Hi/Lo.
	 */
	private boolean edgeTriggered = true;

	private boolean priorityEdgeTriggered = true;

	private boolean activeHigh = true;

	private boolean priorityActiveHigh = true;

	private final String RISING_EDGE = "Rising";

	private final String FALLING_EDGE = "Falling";

	private final String HI_LEVEL = "Hi";

	private final String LO_LEVEL = "Lo";

	Border border3;

	/**
	 * Indexer bean given to the constructor. Every event this panel raises goes out through its
	 * fireDataEvent.
	 */
	private B indexerBean;

	/**
	 * Local copies of the 27 parameters this panel reads, in the order of the INDEX_ constants:
	 * input-pin settings in slots 0 to 25 and the hardware type in slot 26. updateGUI overwrites
	 * their values and validateInputCfg reads them.
	 */
	private BeanParamData[] paramData;

	/**
	 * Re-entrancy guard shared by many handlers. Code that changes a list, combo box or field
	 * itself raises it first so the resulting events are ignored, and clears it afterwards.
	 * Helpers that set it unconditionally leave it false when they finish, whatever a caller had
	 * set.
	 */
	private boolean m_inhibitGuiEvents;

	/**
	 * Makes setVisible(true) install the shortcut key listeners only once, so showing the panel
	 * again does not stack duplicate handlers.
	 */
	private boolean m_keyListenersAdded;

	Border border1;

	JTabbedPane jTabbedPane = new JTabbedPane();

	JLabel indexNameLabel = new JLabel();

	JLabel detailsLabel = new JLabel();

	JButton pasteButton = new JButton();

	JScrollPane stepsScrollPane;

	JButton deleteButton = new JButton();

	JLabel stepsLabel = new JLabel();

	JTextField indexNameTextField = new JTextField();

	JPanel jPanel1 = new JPanel();

	JButton moveDownButton = new JButton();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JButton copyButton = new JButton();

	JToolBar stepsToolbar = new JToolBar(JToolBar.VERTICAL);

	JButton moveUpButton = new JButton();

	JButton addButton = new JButton();

	JPanel indexerConfigPanel = new JPanel();

	JButton cutButton = new JButton();

	JPanel inputConfigPanel = new JPanel();

	JPanel debugPanel = new JPanel();

	JLabel numBcdLabel = new JLabel();

	JComboBox numBcdComboBox = new JComboBox(numBcdChoices);

	JLabel startingBcdLabel = new JLabel();

	JComboBox startingBcdComboBox = new JComboBox();

	JPanel goCmdPanel = new JPanel();

	Border border2;

	TitledBorder titledBorder1;

	JLabel goPinLabel = new JLabel();

	JComboBox goPinComboBox = new JComboBox();

	JRadioButton edgeRadioButton = new JRadioButton();

	JRadioButton levelRadioButton = new JRadioButton();

	JLabel triggerLabel = new JLabel();

	JLabel activeLabel = new JLabel();

	JRadioButton hiRisingRadioButton = new JRadioButton();

	JRadioButton lowFallingRadioButton = new JRadioButton();

	ButtonGroup triggerButtonGroup = new ButtonGroup();

	ButtonGroup activeButtonGroup = new ButtonGroup();

	ButtonGroup priorityTriggerButtonGroup = new ButtonGroup();

	ButtonGroup priorityActiveButtonGroup = new ButtonGroup();

	ButtonGroup goCommandButtonGroup = new ButtonGroup();

	ButtonGroup sequenceCommandButtonGroup = new ButtonGroup();

	/**
	 * Per-index error action (ERROR_HANDLER_ABORT_SEQ or ERROR_HANDLER_JUMP_SEQ) and jump target.
	 * resizeErrorHandlers reallocates both arrays to indexCount, and the getters and setters hand
	 * out the arrays themselves.
	 */
	private int[] errorSequenceNumbers = new int[MAX_INDEX_COUNT + 1];

	private int[] errorHandlers = new int[MAX_INDEX_COUNT + 1];

	/**
	 * Positions in errorHandlingOptions, so errorHandlerComboBox.getSelectedIndex() can be stored
	 * directly in errorHandlers.
	 */
	private final int ERROR_HANDLER_ABORT_SEQ = 0;

	private final int ERROR_HANDLER_JUMP_SEQ = 1;

	private String[] errorHandlingOptions = { "Abort Sequence",
			"Jump to Sequence" };

	JPanel errorHandlingPanel = new JPanel();

	JComboBox errorHandlerComboBox = new JComboBox(errorHandlingOptions);

	JLabel errorHandlerLabel = new JLabel();

	JLabel errorSequenceLabel = new JLabel();

	JComboBox errorSequenceComboBox = new JComboBox();

	Border border4;

	TitledBorder titledBorder2;

	GridBagLayout gridBagLayout3 = new GridBagLayout();

	GridBagLayout gridBagLayout5 = new GridBagLayout();

	JPanel jPanel2 = new JPanel();

	JScrollPane debugScrollPane;

	JLabel stepsLabel1 = new JLabel();

	GridBagLayout gridBagLayout6 = new GridBagLayout();

	GridBagLayout gridBagLayout7 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JRadioButton edgeRadioButton1 = new JRadioButton();

	JLabel goPinLabel1 = new JLabel();

	JRadioButton levelRadioButton1 = new JRadioButton();

	JPanel priorityCmdPanel = new JPanel();

	JLabel activeLabel1 = new JLabel();

	JLabel triggerLabel1 = new JLabel();

	GridBagLayout gridBagLayout4 = new GridBagLayout();

	JRadioButton lowFallingRadioButton1 = new JRadioButton();

	JRadioButton hiRisingRadioButton1 = new JRadioButton();

	TitledBorder titledBorder3;

	JCheckBox usePriorityCheckBox = new JCheckBox();

	JCheckBox useImmediateCheckBox = new JCheckBox();

	JPanel priorityPanel = new JPanel();

	TitledBorder titledBorder4;

	JLabel seqRegisterNumLabel = new JLabel();

	JTextField seqRegisterNumTextField = new JTextField();

	JLabel priorityActiveLabel = new JLabel();

	JRadioButton priorityEdgeRadioButton = new JRadioButton();

	JPanel sequenceSelectionPanel = new JPanel();

	TitledBorder titledBorder5;

	JLabel priorityInputLabel = new JLabel();

	JComboBox priorityInputComboBox = new JComboBox();

	JRadioButton useGoRegRadioButton = new JRadioButton();

	JRadioButton useDigitalGoInputRadioButton = new JRadioButton();

	JRadioButton priorityLevelRadioButton = new JRadioButton();

	JLabel triggerLabel2 = new JLabel();

	JRadioButton priorityHiRisingRadioButton = new JRadioButton();

	JRadioButton priorityLowFallingRadioButton = new JRadioButton();

	JRadioButton useDigitalSequenceInputRadioButton = new JRadioButton();

	JRadioButton useSeqRegRadioButton = new JRadioButton();

	GridBagLayout gridBagLayout8 = new GridBagLayout();

	GridBagLayout gridBagLayout9 = new GridBagLayout();

	JLabel goRegisterNumLabel = new JLabel();

	JTextField goRegisterNumTextField = new JTextField();

	GridBagLayout gridBagLayout10 = new GridBagLayout();

	GridBagLayout gridBagLayout11 = new GridBagLayout();

	/**
	 * The default names are built before initializeData and jbInit because setupIndexList copies
	 * from them later. initializeData runs before jbInit because jbInit's fillStepsListData reads
	 * beanInstances[currentIndex]. An exception from jbInit is only printed, which leaves a partly
	 * built panel.
	 */
	public IndexerGUI2(B bean) {
		indexerBean = bean;

		defaultIndexNames.add("Priority");
		for (int i = 0; i < MAX_INDEX_COUNT; i++) {
			defaultIndexNames.add("Sequence " + i);
		}

		initializeData();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends each non-null, non-label child of one container to list and returns that same list.
	 * It does not descend into nested panels.
	 */
	private ArrayList addComps(Component[] comps, ArrayList list) {
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] == null || comps[i] instanceof JLabel) {
				continue;
			}
			list.add(comps[i]);
		}

		return list;
	}

	/**
	 * Like addComps, but for a scroll pane. Its direct non-label children (the viewport and scroll
	 * bars) are added, and then each viewport's children, so the list or panel shown inside is
	 * reached as well.
	 */
	private ArrayList addScrollPaneComp(Component[] comps, ArrayList list) {
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] == null || comps[i] instanceof JLabel) {
			} else {
				list.add(comps[i]);
			}
			if (comps[i] instanceof JViewport) {
				JViewport jp = (JViewport) comps[i];
				Component[] subPanelComponents = jp.getComponents();
				for (int z = 0; z < subPanelComponents.length; z++) {
					if (subPanelComponents[i] == null
							|| subPanelComponents[i] instanceof JLabel) {
						continue;
					} else {
						list.add(subPanelComponents[z]);
					}
				}
			}
		}

		return list;
	}

	/**
	 * Overrides Container.getComponents, so any caller asking this panel for its components gets
	 * this flattened list of inputs from the panels, toolbar and scroll panes rather than the
	 * single tab pane. setVisible passes the result to addKeyListeners to install the copy, paste
	 * and F12 shortcuts.
	 */
	public Component[] getComponents() {

		ArrayList myComp = new ArrayList(0);

		myComp = addComps(jPanel1.getComponents(), myComp);
		myComp = addComps(debugPanel.getComponents(), myComp);
		myComp = addComps(goCmdPanel.getComponents(), myComp);
		myComp = addComps(priorityCmdPanel.getComponents(), myComp);
		myComp = addComps(priorityPanel.getComponents(), myComp);
		myComp = addComps(sequenceSelectionPanel.getComponents(), myComp);
		myComp = addComps(indexerConfigPanel.getComponents(), myComp);
		myComp = addComps(errorHandlingPanel.getComponents(), myComp);
		myComp = addComps(stepsToolbar.getComponents(), myComp);
		myComp = addScrollPaneComp(stepsScrollPane.getComponents(), myComp);
		myComp = addScrollPaneComp(indexListScrollPane.getComponents(), myComp);
		myComp = addScrollPaneComp(debugIndexListScrollPane.getComponents(),
				myComp);
		myComp = addScrollPaneComp(debugScrollPane.getComponents(), myComp);
		return (Component[]) myComp.toArray(new Component[0]);
	}

	/**
	 * Component initialization.
	 * 
	 * @throws java.lang.Exception
	 */
	protected void jbInit() throws Exception {

		// The Go source starts on digital input, which matches the Go register field being created
		// disabled with the control background further down.
		useGoRegRadioButton.setMnemonic('T');
		useDigitalGoInputRadioButton.setMnemonic('S');
		useDigitalGoInputRadioButton.setSelected(true);
		useSeqRegRadioButton.setToolTipText("");
		useSeqRegRadioButton.setMnemonic('U');
		usePriorityCheckBox.setMnemonic('Y');
		border4 = BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Error Handling");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Priority");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
				"Priority Input Command");
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Sequence Selection");
		// Pressing Enter in the name field rejects names over 16 characters with a dialog.
		// Otherwise it commits the pending name, which rebuilds the index list and sends parameter
		// 4111.
		indexNameTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!validateIndexName(indexNameTextField.getText())) {
					return;
				}

				updateIndexNames();
			}
		});
		// Losing focus commits any pending name without a length check. nameTextFieldChanged
		// stores only names that passed the 16-character check, so the commit uses the last
		// accepted text.
		indexNameTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				updateIndexNames();
			}
		});
		// A tab change goes to jTabbedPane_stateChanged, which reloads the debug step list when
		// the Debug tab is selected.
		jTabbedPane.addChangeListener(new ChangeListener() {

					public void stateChanged(ChangeEvent e) {
						jTabbedPane_stateChanged();
					}
				});
		// The panel itself is the document listener, so every keystroke in the name field reaches
		// nameTextFieldChanged.
		indexNameTextField.getDocument().addDocumentListener(this);
		goPinComboBox.setRequestFocusEnabled(true);
		goPinComboBox.setPopupVisible(false);
		numBcdLabel.setMaximumSize(new Dimension(32768, 32768));
		numBcdLabel.setDisplayedMnemonic('B');
		numBcdLabel.setLabelFor(numBcdComboBox);
		startingBcdLabel.setDoubleBuffered(false);
		startingBcdLabel.setMaximumSize(new Dimension(32768, 32768));
		startingBcdLabel.setDisplayedMnemonic('C');
		startingBcdLabel.setLabelFor(startingBcdComboBox);
		goPinLabel.setMaximumSize(new Dimension(32768, 32768));
		goPinLabel.setDisplayedMnemonic('P');
		goPinLabel.setLabelFor(goPinComboBox);
		triggerLabel.setMaximumSize(new Dimension(32768, 32768));
		edgeRadioButton.setMaximumSize(new Dimension(62, 24));
		edgeRadioButton.setMinimumSize(new Dimension(62, 24));
		edgeRadioButton.setPreferredSize(new Dimension(62, 24));
		edgeRadioButton.setMnemonic('D');
		levelRadioButton.setMaximumSize(new Dimension(62, 24));
		levelRadioButton.setMinimumSize(new Dimension(62, 24));
		levelRadioButton.setPreferredSize(new Dimension(62, 24));
		levelRadioButton.setMnemonic('E');
		activeLabel.setMaximumSize(new Dimension(32768, 32768));
		hiRisingRadioButton.setMaximumSize(new Dimension(62, 32768));
		hiRisingRadioButton.setMinimumSize(new Dimension(62, 24));
		hiRisingRadioButton.setPreferredSize(new Dimension(62, 24));
		hiRisingRadioButton.setMnemonic('R');
		lowFallingRadioButton.setMaximumSize(new Dimension(32768, 32768));
		lowFallingRadioButton.setMnemonic('F');
		jPanel1.setBorder(null);
		indexerConfigPanel.setBorder(null);
		errorHandlingPanel.setLayout(gridBagLayout3);
		errorHandlingPanel.setBorder(titledBorder2);
		errorHandlingPanel.setMinimumSize(new Dimension(220, 87));
		errorHandlingPanel.setOpaque(true);
		errorHandlingPanel.setPreferredSize(new Dimension(220, 87));
		errorHandlerComboBox.setMinimumSize(new Dimension(134, 21));
		// Choosing an error action stores it for currentIndex and re-applies the error GUI, which
		// enables or clears the sequence combo.
		errorHandlerComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				errorHandlerComboBox_actionPerformed();
			}
		});
		errorHandlerLabel.setDisplayedMnemonic('O');
		errorHandlerLabel.setLabelFor(errorHandlerComboBox);
		errorHandlerLabel.setText("Action:");
		errorSequenceLabel.setDisplayedMnemonic('Q');
		errorSequenceLabel.setLabelFor(errorSequenceComboBox);
		errorSequenceLabel.setText("Sequence:");
		errorSequenceComboBox.setMinimumSize(new Dimension(46, 21));
		errorSequenceComboBox.setPreferredSize(new Dimension(46, 21));
		// Choosing a jump target stores its combo position. That position equals the sequence
		// number because the items run "0", "1" and upward.
		errorSequenceComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				errorSequenceComboBox_actionPerformed(e);
			}
		});
		jTabbedPane.setMinimumSize(new Dimension(650, 389));
		jTabbedPane.setPreferredSize(new Dimension(650, 389));
		debugPanel.setLayout(gridBagLayout7);
		jPanel2.setMaximumSize(new Dimension(32768, 32768));
		jPanel2.setMinimumSize(new Dimension(200, 360));
		jPanel2.setPreferredSize(new Dimension(200, 360));
		jPanel2.setLayout(gridBagLayout6);
		stepsLabel1.setText("Steps");
		stepsLabel1.setFont(new java.awt.Font("Dialog", 1, 11));
		programSplitPane.setAlignmentY((float) 1.5);
		programSplitPane.setBorder(null);
		debugSplitPane.setAlignmentX(0.0F);
		debugSplitPane.setAlignmentY((float) 1.5);
		debugSplitPane.setBorder(null);
		// Resizing the panel hands the new size to this_componentResized. That method stretches
		// the tab pane to the panel when the panel exceeds the preferred size in either direction.
		addComponentListener(new ComponentAdapter() {

			public void componentResized(ComponentEvent e) {
				this_componentResized(e);
			}
		});
		goCmdPanel.setLayout(gridBagLayout10);
		usePriorityCheckBox.setText("Use Priority input:");
		// Updates the enabled state of the priority controls, validating when the box is turned
		// on. It then sends parameter 4116 as a type 3 change, whatever the validation showed.
		usePriorityCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				usePriorityCheckBox_actionPerformed();
				BeanParamData p = new BeanParamData(
						(short) 4116, "0", "0",
						"", (short) 0);
				guiDataChanged((short) 3, p);
			}
		});
		useImmediateCheckBox
				.setText("Use immediate single Go on startup or reset:");
		// Runs the validating handler, then sends parameter 4137 as a type 3 change.
		useImmediateCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				useImmediateCheckBox_actionPerformed();
				BeanParamData p = new BeanParamData(
						(short) 4137, "0", "0", "",
						(short) 0);
				guiDataChanged((short) 3, p);
			}
		});
		priorityPanel.setBorder(titledBorder4);
		priorityPanel.setMinimumSize(new Dimension(270, 173));
		priorityPanel.setPreferredSize(new Dimension(270, 173));
		priorityPanel.setLayout(gridBagLayout9);
		useSeqRegRadioButton
				.setText("Use register to select sequence:");
		// Switching sequence selection to a register disables the BCD controls and forces five BCD
		// inputs (see useSeqRegRadioButton_actionPerformed).
		useSeqRegRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				useSeqRegRadioButton_actionPerformed();
			}
		});
		seqRegisterNumLabel.setEnabled(false);
		seqRegisterNumLabel.setText("Register number:");
		seqRegisterNumTextField.setEnabled(false);
		seqRegisterNumTextField.setBackground(SystemColor.control);
		seqRegisterNumTextField.setMaximumSize(new Dimension(26, 21));
		seqRegisterNumTextField.setMinimumSize(new Dimension(26, 21));
		seqRegisterNumTextField.setPreferredSize(new Dimension(26, 21));
		seqRegisterNumTextField.setText("");
		seqRegisterNumTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Focus loss only parses and syncs the register number. Enter also sends parameter 4119
		// and moves focus to the priority check box; that move itself causes a focus loss and a
		// second parse of the normalised text.
		seqRegisterNumTextField.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				seqRegisterNumTextField_actionPerformed();
			}
		});
		seqRegisterNumTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (m_inhibitGuiEvents) {
					return;
				}

				seqRegisterNumTextField_actionPerformed();

				BeanParamData p = new BeanParamData(
						(short) 4119, "0", "0", "",
						(short) 0);
				guiDataChanged((short) 3, p);

				usePriorityCheckBox.requestFocus();
			}
		});
		priorityActiveLabel.setText("Active:");
		priorityActiveLabel.setMaximumSize(new Dimension(32768, 32768));
		// The Edge handler relabels the priority polarity buttons Rising/Falling, and then this
		// listener sends parameter 4117.
		priorityEdgeRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}
				priorityEdgeRadioButton_actionPerformed();
				BeanParamData p = new BeanParamData(
						(short) 4117, "0", "0",
						"", (short) 0);
				guiDataChanged((short) 3, p);
			}
		});
		priorityEdgeRadioButton.setText("Edge");
		priorityEdgeRadioButton.setMnemonic('G');
		priorityEdgeRadioButton.setMaximumSize(new Dimension(65, 32768));
		priorityEdgeRadioButton.setMinimumSize(new Dimension(65, 24));
		priorityEdgeRadioButton.setPreferredSize(new Dimension(65, 24));
		sequenceSelectionPanel.setBorder(titledBorder5);
		sequenceSelectionPanel.setMinimumSize(new Dimension(270, 170));
		sequenceSelectionPanel.setPreferredSize(new Dimension(270, 170));
		sequenceSelectionPanel.setLayout(gridBagLayout8);
		priorityInputLabel.setText("Input number:");
		priorityInputLabel.setLabelFor(priorityInputComboBox);
		priorityInputLabel.setDisplayedMnemonic('M');
		priorityInputLabel.setMaximumSize(new Dimension(32768, 32768));
		// A priority pin choice is validated by priorityInputComboBox_actionPerformed, which
		// either reverts it or sends parameter 4115.
		priorityInputComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}
				priorityInputComboBox_actionPerformed();
			}
		});
		priorityInputComboBox.setPreferredSize(new Dimension(52, 21));
		priorityInputComboBox.setMinimumSize(new Dimension(52, 21));
		priorityInputComboBox.setPopupVisible(false);
		priorityInputComboBox.setRequestFocusEnabled(true);
		useGoRegRadioButton.setText("Use register to initiate Go:");
		// Both Go-source buttons send parameter 4120 after switching which Go controls are
		// enabled. Only the digital-input choice runs validation.
		useGoRegRadioButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				useGoRegRadioButton_actionPerformed();
				BeanParamData p = new BeanParamData(
						(short) 4120, "0", "0", "",
						(short) 0);
				guiDataChanged((short) 3, p);
			}
		});
		useDigitalGoInputRadioButton.setText("Use digital input:");
		useDigitalGoInputRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				useDigitalGoInputRadioButton_actionPerformed(e);

				BeanParamData p = new BeanParamData(
						(short) 4120, "0", "0", "",
						(short) 0);
				guiDataChanged((short) 3, p);
			}
		});
		// The priority level and polarity handlers send their own parameter changes. The level
		// handler asks for confirmation first.
		priorityLevelRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				priorityLevelRadioButton_actionPerformed();
			}
		});
		priorityLevelRadioButton.setText("Level");
		priorityLevelRadioButton.setMnemonic('V');
		priorityLevelRadioButton.setMaximumSize(new Dimension(65, 32768));
		priorityLevelRadioButton.setMinimumSize(new Dimension(65, 24));
		priorityLevelRadioButton.setPreferredSize(new Dimension(65, 24));
		triggerLabel2.setText("Trigger:");

		triggerLabel2.setMaximumSize(new Dimension(32768, 32768));
		priorityHiRisingRadioButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				priorityHiRisingRadioButton_actionPerformed();
			}
		});
		priorityHiRisingRadioButton.setText("Rising");
		priorityHiRisingRadioButton.setMnemonic('I');
		priorityHiRisingRadioButton.setMaximumSize(new Dimension(65, 32768));
		priorityHiRisingRadioButton.setMinimumSize(new Dimension(65, 24));
		priorityHiRisingRadioButton.setPreferredSize(new Dimension(65, 24));
		priorityLowFallingRadioButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				if (m_inhibitGuiEvents) {
					return;
				}

				priorityLowFallingRadioButton_actionPerformed();
			}
		});
		priorityLowFallingRadioButton.setText("Falling");
		priorityLowFallingRadioButton.setMnemonic('A');
		priorityLowFallingRadioButton.setMaximumSize(new Dimension(70, 32768));
		priorityLowFallingRadioButton.setMinimumSize(new Dimension(70, 24));
		priorityLowFallingRadioButton.setPreferredSize(new Dimension(70, 24));
		useDigitalSequenceInputRadioButton.setText("Use digital input:");
		useDigitalSequenceInputRadioButton.setToolTipText("");
		useDigitalSequenceInputRadioButton.setMnemonic('N');
		useDigitalSequenceInputRadioButton.setSelected(true);
		useDigitalSequenceInputRadioButton.setText("Use digital input:");
		// Returning sequence selection to digital inputs re-enables the BCD controls, runs the BCD
		// checks, and sends parameter 4119.
		useDigitalSequenceInputRadioButton
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						useDigitalSequenceInputRadioButton_actionPerformed(e);

						BeanParamData p = new BeanParamData(
								(short) 4119, "0", "0",
								"", (short) 0);
						guiDataChanged((short) 3, p);
					}
				});
		goRegisterNumLabel.setDisplayedMnemonic('E');
		goRegisterNumLabel.setLabelFor(goRegisterNumTextField);
		goRegisterNumLabel.setText("Register number:");
		goRegisterNumLabel.setEnabled(false);
		goRegisterNumTextField.setText("");
		goRegisterNumTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		goRegisterNumTextField.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				goRegisterNumTextField_actionPerformed();
			}
		});
		// Pressing Enter in the Go register field parses it, sends parameter 4120 and moves focus
		// to the sequence register radio button.
		goRegisterNumTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				goRegisterNumTextField_actionPerformed();
				BeanParamData p = new BeanParamData(
						(short) 4120, "0", "0", "",
						(short) 0);
				guiDataChanged((short) 3, p);

				useSeqRegRadioButton.requestFocus();
			}
		});
		goRegisterNumTextField.setPreferredSize(new Dimension(30, 21));
		goRegisterNumTextField.setMinimumSize(new Dimension(30, 21));
		goRegisterNumTextField.setMaximumSize(new Dimension(30, 21));
		goRegisterNumTextField.setEnabled(false);
		goRegisterNumTextField.setBackground(SystemColor.control);
		// The step buttons do not take focus from mouse clicks. When one gains focus from the
		// keyboard it is tinted light gray, and it returns to the control color on focus loss. The
		// Cut button disables rollover instead, so it can still take focus on a click.
		addButton.setRequestFocusEnabled(false);
		addButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				addButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) {
				addButton.setBackground(SystemColor.control);
			}
		});
		copyButton.setRequestFocusEnabled(false);
		copyButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				copyButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) {
				copyButton.setBackground(SystemColor.control);
			}
		});
		pasteButton.setRequestFocusEnabled(false);

		pasteButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				pasteButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) {
				pasteButton.setBackground(SystemColor.control);
			}
		});
		cutButton.setRolloverEnabled(false);
		cutButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				cutButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) {
				cutButton.setBackground(SystemColor.control);
			}
		});
		deleteButton.setRequestFocusEnabled(false);
		deleteButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				deleteButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) {
				deleteButton.setBackground(SystemColor.control);
			}
		});
		moveUpButton.setRequestFocusEnabled(false);
		moveUpButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				moveUpButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) {
				moveUpButton.setBackground(SystemColor.control);
			}
		});
		moveDownButton.setRequestFocusEnabled(false);
		moveDownButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				moveDownButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) {
				moveDownButton.setBackground(SystemColor.control);
			}
		});
		// Each ButtonGroup makes its two radio buttons mutually exclusive. The handlers mirror the
		// selections into fields such as edgeTriggered and activeHigh.
		triggerButtonGroup.add(edgeRadioButton);
		triggerButtonGroup.add(levelRadioButton);
		activeButtonGroup.add(hiRisingRadioButton);
		activeButtonGroup.add(lowFallingRadioButton);
		priorityTriggerButtonGroup.add(priorityEdgeRadioButton);
		priorityTriggerButtonGroup.add(priorityLevelRadioButton);
		priorityActiveButtonGroup.add(priorityHiRisingRadioButton);
		priorityActiveButtonGroup.add(priorityLowFallingRadioButton);
		goCommandButtonGroup.add(useDigitalGoInputRadioButton);
		goCommandButtonGroup.add(useGoRegRadioButton);
		sequenceCommandButtonGroup.add(useSeqRegRadioButton);
		sequenceCommandButtonGroup.add(useDigitalSequenceInputRadioButton);
		border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
				Color.white, Color.white, new Color(103, 101, 98),
				new Color(148, 145, 140));
		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Go Command");
		// The index list draws a colored number icon per row (see IndexListCellRenderer) and
		// allows one selection, which handleIndexListEvent turns into currentIndex.
		indexList.setCellRenderer(new IndexListCellRenderer());
		indexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		indexListScrollPane = new JScrollPane(indexList);
		indexList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				handleIndexListEvent();
			}
		});
		// The debug index list is disabled so the user cannot move its selection.
		// UpdateCurrentLocation drives the selection, and the renderer keeps the list disabled.
		debugIndexList.setEnabled(false);
		debugIndexList.setCellRenderer(new DebugIndexListCellRenderer());
		debugIndexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		debugIndexListScrollPane = new JScrollPane(debugIndexList);
		debugIndexList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				handleDebugIndexListEvent();
			}
		});
		// Filling the steps list here relies on initializeData having created beanInstances, with
		// currentIndex still 0 (Priority).
		stepsList = new JList();
		fillStepsListData();
		stepsScrollPane = new JScrollPane(stepsList);
		debugStepsList = new JList();
		fillDebugStepsListData();
		debugStepsList.setEnabled(false);
		debugStepsList.setCellRenderer(new StepsListCellRenderer());
		debugScrollPane = new JScrollPane(debugStepsList);
		debugScrollPane.setPreferredSize(new Dimension(150, 260));
		debugScrollPane.setMinimumSize(new Dimension(150, 260));
		debugScrollPane.setMaximumSize(new Dimension(32768, 32768));
		// StepsListCellRenderer numbers the rows from 1. The list keeps the default multiple
		// selection, which the copy, cut and delete handlers read through getSelectedIndices.
		stepsList.setCellRenderer(new StepsListCellRenderer());
		stepsList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {

				handleStepsListEvent();
			}
		});
		debugStepsList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {

				// Ignores the intermediate events of a drag, so only the final debug step
				// selection is shown.
				if (e.getValueIsAdjusting()) {
					return;
				}

				handleDebugListEvent();
			}
		});
		indexListScrollPane.setMinimumSize(new Dimension(100, 290));
		indexListScrollPane.setPreferredSize(new Dimension(110, 290));
		indexListScrollPane.setMaximumSize(new Dimension(150, 290));
		debugIndexListScrollPane.setMinimumSize(new Dimension(100, 290));
		debugIndexListScrollPane.setPreferredSize(new Dimension(110, 290));
		debugIndexListScrollPane.setMaximumSize(new Dimension(150, 290));
		setBorder(border3);
		detailsLabel.setText("Debug Details");
		detailsLabel.setFont(new java.awt.Font("Dialog", 1, 11));
		detailsLabel.setMaximumSize(new Dimension(80, 26));
		detailsLabel.setMinimumSize(new Dimension(80, 26));
		detailsLabel.setPreferredSize(new Dimension(80, 26));
		indexNameLabel.setDisplayedMnemonic('N');
		indexNameLabel.setLabelFor(indexNameTextField);
		indexNameLabel.setMaximumSize(new Dimension(32768, 32768));
		indexNameLabel.setMinimumSize(new Dimension(40, 15));
		indexNameLabel.setPreferredSize(new Dimension(40, 15));
		indexNameLabel.setText("Name:");
		pasteButton.setPreferredSize(new Dimension(30, 26));
		pasteButton.setToolTipText("Paste step");
		// Icons come from LoadImage, which resolves each name against this class's package.
		pasteButton.setIcon(LoadImage("Paste24.gif"));
		pasteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pasteButton_actionPerformed();
			}
		});
		pasteButton.setMinimumSize(new Dimension(30, 26));
		pasteButton.setMaximumSize(new Dimension(30, 26));
		stepsScrollPane.setMaximumSize(new Dimension(32768, 32768));
		stepsScrollPane.setMinimumSize(new Dimension(150, 190));
		stepsScrollPane.setPreferredSize(new Dimension(150, 190));
		deleteButton.setPreferredSize(new Dimension(30, 26));
		deleteButton.setToolTipText("Delete step");
		deleteButton.setIcon(LoadImage("Delete24.gif"));
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteButton_actionPerformed();
			}
		});
		deleteButton.setMinimumSize(new Dimension(30, 26));
		deleteButton.setMaximumSize(new Dimension(30, 26));
		stepsLabel.setFont(new java.awt.Font("Dialog", 1, 11));
		stepsLabel.setText("Steps");
		indexNameTextField.setMaximumSize(new Dimension(32768, 32768));
		indexNameTextField.setMinimumSize(new Dimension(128, 21));
		indexNameTextField.setPreferredSize(new Dimension(128, 21));
		jPanel1.setMaximumSize(new Dimension(500, 32768));
		jPanel1.setMinimumSize(new Dimension(240, 360));
		jPanel1.setPreferredSize(new Dimension(240, 360));
		jPanel1.setLayout(gridBagLayout5);
		moveDownButton.setMaximumSize(new Dimension(30, 26));
		moveDownButton.setMinimumSize(new Dimension(30, 26));
		moveDownButton.setPreferredSize(new Dimension(30, 26));
		moveDownButton.setToolTipText("Move step down one position");
		moveDownButton.setIcon(LoadImage("Down24.gif"));
		moveDownButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveDownButton_actionPerformed();
			}
		});
		copyButton.setPreferredSize(new Dimension(30, 26));
		copyButton.setToolTipText("Copy step");
		copyButton.setIcon(LoadImage("Copy24.gif"));
		copyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyButton_actionPerformed();
			}
		});
		copyButton.setMinimumSize(new Dimension(30, 26));
		copyButton.setMaximumSize(new Dimension(30, 26));
		stepsToolbar.setBorderPainted(false);
		stepsToolbar.setFloatable(false);
		moveUpButton.setMaximumSize(new Dimension(26, 26));
		moveUpButton.setMinimumSize(new Dimension(26, 26));
		moveUpButton.setPreferredSize(new Dimension(30, 26));
		moveUpButton.setToolTipText("Move step up one position");
		moveUpButton.setIcon(LoadImage("Up24.gif"));
		moveUpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveUpButton_actionPerformed();
			}
		});
		moveUpButton.setMaximumSize(new Dimension(30, 26));
		moveUpButton.setMinimumSize(new Dimension(30, 26));
		addButton.setMaximumSize(new Dimension(30, 26));
		addButton.setMinimumSize(new Dimension(30, 26));
		addButton.setPreferredSize(new Dimension(30, 26));
		addButton.setToolTipText("Add new step");
		addButton.setIcon(LoadImage("Add24.gif"));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed();
			}
		});
		indexerConfigPanel.setMinimumSize(new Dimension(595, 400));
		indexerConfigPanel.setPreferredSize(new Dimension(595, 400));
		indexerConfigPanel.setLayout(gridBagLayout1);
		cutButton.setPreferredSize(new Dimension(30, 26));
		cutButton.setToolTipText("Cut step");
		cutButton.setIcon(LoadImage("Cut24.gif"));
		cutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cutButton_actionPerformed();
			}
		});
		cutButton.setMinimumSize(new Dimension(30, 26));
		cutButton.setMaximumSize(new Dimension(30, 26));
		inputConfigPanel.setLayout(gridBagLayout11);
		numBcdLabel.setText("Number of BCD inputs:");
		numBcdComboBox.setMinimumSize(new Dimension(52, 21));
		numBcdComboBox.setPreferredSize(new Dimension(52, 21));
		numBcdComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}
				numBcdComboBox_actionPerformed();
			}
		});
		startingBcdLabel.setText("Starting BCD input (LSB):");
		startingBcdComboBox.setMinimumSize(new Dimension(52, 21));
		startingBcdComboBox.setPreferredSize(new Dimension(52, 21));
		startingBcdComboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				if (m_inhibitGuiEvents) {
					return;
				}
				startingBcdComboBox_actionPerformed();
			}
		});
		goCmdPanel.setBorder(titledBorder1);
		goCmdPanel.setMinimumSize(new Dimension(340, 270));
		goCmdPanel.setPreferredSize(new Dimension(340, 270));
		goPinLabel.setText("Input number:");
		goPinComboBox.setMinimumSize(new Dimension(58, 21));
		goPinComboBox.setPreferredSize(new Dimension(58, 21));
		goPinComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				goPinComboBox_actionPerformed();
			}
		});
		edgeRadioButton.setText("Edge");
		edgeRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}
				edgeRadioButton_actionPerformed();
				BeanParamData p = new BeanParamData(
						(short) 4108, "0", "0", "",
						(short) 0);
				guiDataChanged((short) 3, p);
			}
		});
		levelRadioButton.setText("Level");
		levelRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (m_inhibitGuiEvents) {
					return;
				}
				levelRadioButton_actionPerformed();
			}
		});
		triggerLabel.setText("Trigger:");
		activeLabel.setText("Active:");
		hiRisingRadioButton.setText("Rising");
		hiRisingRadioButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				hiRisingRadioButton_actionPerformed();
			}
		});
		lowFallingRadioButton.setText("Falling");
		lowFallingRadioButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents) {
					return;
				}

				lowFallingRadioButton_actionPerformed();
			}
		});
		inputConfigPanel.setMinimumSize(new Dimension(300, 290));
		inputConfigPanel.setPreferredSize(new Dimension(300, 290));
		// Adding the first tab selects it and fires a ChangeEvent. The raised flag makes
		// jTabbedPane_stateChanged ignore that event while debugTabIndex still holds its initial
		// 0.
		m_inhibitGuiEvents = true;
		jTabbedPane.add(indexerConfigPanel, INDEXER_CFG_TAB_TITLE);
		jTabbedPane.add(inputConfigPanel, INPUT_CFG_TAB_TITLE);
		jTabbedPane.add(debugPanel, DEBUG_TAB_TITLE);
		debugPanel.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 3, 11, 0), 0, 1));
		jPanel2.add(stepsLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 75, 0, 0), 0, 0));
		jPanel2.add(debugScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(9, 20, 20, 20), 0, 0));
		m_inhibitGuiEvents = false;
		// jPanel1 and jPanel2 are first added to their tab panels and later handed to the split
		// panes. A Swing component has only one parent, so the split-pane calls move them and
		// their earlier grid constraints no longer apply.
		indexerConfigPanel.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(1, 1, 0, 0), 0, 10));
		// Toolbar order is Add, Copy, Paste, Cut, Delete, Up, Down.
		stepsToolbar.add(addButton);
		stepsToolbar.add(copyButton);
		stepsToolbar.add(pasteButton);
		stepsToolbar.add(cutButton);
		stepsToolbar.add(deleteButton);
		stepsToolbar.add(moveUpButton);
		stepsToolbar.add(moveDownButton);
		jPanel1.add(errorHandlingPanel, new GridBagConstraints(0, 3, 3, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 4, 0, 5), 0, 0));
		errorHandlingPanel.add(errorHandlerLabel, new GridBagConstraints(0, 0,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 2, 0, 21), 0, 0));
		errorHandlingPanel.add(errorSequenceLabel, new GridBagConstraints(0, 1,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 2, 6, 0), 0, 0));
		errorHandlingPanel.add(errorHandlerComboBox, new GridBagConstraints(1,
				0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 0, 0, 10), 0, 0));
		errorHandlingPanel.add(errorSequenceComboBox, new GridBagConstraints(1,
				1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 0, 7, 0), 0, 0));
		jPanel1.add(stepsLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30,
						69, 0, 0), 0, 0));
		jPanel1.add(indexNameTextField, new GridBagConstraints(1, 0, 2, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(14, 8, 0, 0), 0, 0));
		jPanel1.add(indexNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(14, 4, 0, 0), 0, 0));
		jPanel1.add(stepsScrollPane, new GridBagConstraints(2, 2, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
				new Insets(8, 10, 0, 5), 0, 0));
		jPanel1.add(stepsToolbar, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(5, 15, 0, 0), 0, 0));
		indexListScrollPane.getViewport().add(indexList);
		debugIndexListScrollPane.getViewport().add(debugIndexList);
		goCmdPanel.add(useDigitalGoInputRadioButton, new GridBagConstraints(0,
				1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 26), 0, 0));
		goCmdPanel.add(useGoRegRadioButton, new GridBagConstraints(0, 0, 3, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		goCmdPanel.add(triggerLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(13, 10, 0, 33), 0, 0));
		goCmdPanel.add(edgeRadioButton, new GridBagConstraints(0, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 25, 0, 6), 0, 0));
		goCmdPanel.add(levelRadioButton, new GridBagConstraints(1, 5, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 15, 0, 0), 0, 0));
		goCmdPanel.add(activeLabel, new GridBagConstraints(0, 6, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 37), 0, 0));
		goCmdPanel.add(hiRisingRadioButton, new GridBagConstraints(0, 7, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 25, 9, 0), 0, 0));
		goCmdPanel.add(lowFallingRadioButton, new GridBagConstraints(1, 7, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 15, 9, 0), 0, 0));
		goCmdPanel.add(goPinLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						45, 0, 0), 0, 0));
		goCmdPanel.add(goPinComboBox, new GridBagConstraints(2, 3, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 3, 0));
		goCmdPanel.add(goRegisterNumLabel, new GridBagConstraints(0, 2, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 45, 0, 0), 15, 0));
		goCmdPanel.add(goRegisterNumTextField, new GridBagConstraints(2, 2, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 0, 0, 0), 29, 0));
		goCmdPanel.add(useImmediateCheckBox, new GridBagConstraints(0, 8, 3, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 10, 0), 0, 0));
		inputConfigPanel.add(sequenceSelectionPanel, new GridBagConstraints(0,
				0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(8, 15, 0, 0), 0, 0));
		sequenceSelectionPanel.add(numBcdLabel, new GridBagConstraints(0, 3, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(11, 7, 0, 16), 0, 0));
		sequenceSelectionPanel.add(numBcdComboBox, new GridBagConstraints(1, 3,
				1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(9, 9, 0, 0), 3, 0));
		sequenceSelectionPanel.add(startingBcdLabel, new GridBagConstraints(0,
				4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(11, 7, 5, 0), 0, 0));
		sequenceSelectionPanel.add(startingBcdComboBox, new GridBagConstraints(
				1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(9, 9, 5, 0), 3, 0));
		sequenceSelectionPanel.add(seqRegisterNumTextField,
				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 9, 0, 0), 30, 0));
		sequenceSelectionPanel.add(seqRegisterNumLabel, new GridBagConstraints(
				0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 21, 0, 23), 15, 0));
		sequenceSelectionPanel.add(useDigitalSequenceInputRadioButton,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 7, 0, 0), 0, 0));
		sequenceSelectionPanel.add(useSeqRegRadioButton,
				new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 7, 0, 0), 0, 0));
		inputConfigPanel.add(priorityPanel, new GridBagConstraints(0, 1, 1, 2,
				1.0, 1.0, GridBagConstraints.SOUTH,
				GridBagConstraints.NONE, new Insets(-70, 15, 2, 0), 0, 0));
		programSplitPane.setLeftComponent(indexListScrollPane);
		programSplitPane.setRightComponent(jPanel1);

		debugSplitPane.setLeftComponent(debugIndexListScrollPane);
		debugSplitPane.setRightComponent(jPanel2);
		indexerConfigPanel.add(programSplitPane, new GridBagConstraints(0, 0,
				1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(1, 1, 0, 0), 0, 10));

		debugPanel.add(debugSplitPane, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(1, 1, 0, 0), 0, 10));
		this.add(jTabbedPane);
		priorityPanel.add(usePriorityCheckBox, new GridBagConstraints(0, 0, 2,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 10, 0, 0), 0, 0));
		priorityPanel.add(priorityInputLabel, new GridBagConstraints(0, 1, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 28, 0, 0), 0, 0));
		priorityPanel.add(priorityInputComboBox, new GridBagConstraints(2, 1, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 3, 0));
		priorityPanel.add(priorityLowFallingRadioButton,
				new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 14, 1, 0), 0, 0));
		priorityPanel.add(triggerLabel2, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 10, 0, 0), 0, 0));
		priorityPanel.add(priorityEdgeRadioButton, new GridBagConstraints(0, 3,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 24, 0, 0), 0, 0));
		priorityPanel.add(priorityLevelRadioButton, new GridBagConstraints(1, 3,
				2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));
		priorityPanel.add(priorityActiveLabel, new GridBagConstraints(0, 4, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		priorityPanel.add(priorityHiRisingRadioButton, new GridBagConstraints(0,
						5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 24, 1, 0), 0, 0));
		inputConfigPanel.add(goCmdPanel, new GridBagConstraints(1, 0, 2, 2, 1.0,
				1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(8, 15, -40, 15), 0, 0));
		// Resize weight 1.0 gives all extra width to the left side, the index list, when a split
		// pane grows. Continuous layout redraws while the divider is dragged.
		programSplitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
		debugSplitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
		this.setMinimumSize(new Dimension(650, 400));
		this.setPreferredSize(new Dimension(650, 400));
		programSplitPane.setContinuousLayout(true);
		programSplitPane.setResizeWeight(1.0D);
		programSplitPane.setDividerSize(5);
		programSplitPane.setLastDividerLocation(DEFAULT_DIVIDER_LOCATION);

		debugSplitPane.setContinuousLayout(true);
		debugSplitPane.setResizeWeight(1.0D);
		debugSplitPane.setDividerSize(5);
		debugSplitPane.setLastDividerLocation(DEFAULT_DIVIDER_LOCATION);

		// Records the 650 x 400 preferred size set just above as the baseline that
		// displayBeanGuiComponent can only raise.
		preferredWidth = (int) this.getPreferredSize().getWidth();
		preferredHeight = (int) this.getPreferredSize().getHeight();
		seqRegisterNumLabel.setLabelFor(seqRegisterNumTextField);
		seqRegisterNumLabel.setDisplayedMnemonic('B');
	}

	/**
	 * Loads the specified icon from the Images folder next to this class.
	 */
	private ImageIcon LoadImage(String name) {

		URL location = this.getClass().getResource("Images/" + name);
		return (new ImageIcon(location));
	}

	/**
	 * Returns the live paramData array, not a copy, so callers see later updateGUI changes.
	 */
	public BeanParamData[] getParamData() {
		return this.paramData;
	}


	/**
	 * This panel supplies no optional parameters.
	 */
	public BeanParamData[] getOptionalData() {
		return null;
	}

	/**
	 * Values above zero disable the step toolbar, name, error-handling and register controls and
	 * close the bean chooser. Zero or below re-enables them according to the current radio
	 * selections. The switch then sets tab access, and the current step's GUI is rebuilt last so
	 * it receives the same mode.
	 */
	public void setCVMOpMode(short opMode) {
		m_opMode = opMode;
		boolean enabled = true;
		if (opMode > 0) {
			enabled = false;
		}

		addButton.setEnabled(enabled);
		copyButton.setEnabled(enabled);
		pasteButton.setEnabled(enabled);
		cutButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
		moveUpButton.setEnabled(enabled);
		moveDownButton.setEnabled(enabled);
		indexNameLabel.setEnabled(enabled);
		indexNameTextField.setEnabled(enabled);
		errorHandlerComboBox.setEnabled(enabled);
		errorHandlerLabel.setEnabled(enabled);
		errorSequenceLabel.setEnabled(enabled);
		errorHandlingPanel.setEnabled(enabled);

		// If user is attempting to enable the GUI items, then respect the
		// useGoRegRadioButton selection AND set the correct background color.
		if (enabled) {
			// When enabling, each register field becomes editable only if its radio button selects
			// register mode, and only then gets a white background.
			goRegisterNumTextField
					.setEnabled(useGoRegRadioButton.isSelected());
			goRegisterNumLabel.setEnabled(useGoRegRadioButton.isSelected());
			if (useGoRegRadioButton.isSelected()) {
				goRegisterNumTextField.setBackground(SystemColor.white);
			} else {
				goRegisterNumTextField.setBackground(SystemColor.control);
			}
		} else {
			goRegisterNumTextField.setEnabled(enabled);
			goRegisterNumLabel.setEnabled(enabled);
			if (enabled) {
				goRegisterNumTextField.setBackground(SystemColor.white);
			} else {
				goRegisterNumTextField.setBackground(SystemColor.control);
			}
		}

		if (enabled) {
			seqRegisterNumLabel.setEnabled(useSeqRegRadioButton.isSelected());
			seqRegisterNumTextField
					.setEnabled(useSeqRegRadioButton.isSelected());
			if (useSeqRegRadioButton.isSelected()) {
				seqRegisterNumTextField.setBackground(SystemColor.white);
			} else {
				seqRegisterNumTextField.setBackground(SystemColor.control);
			}
		} else {
			seqRegisterNumLabel.setEnabled(enabled);
			seqRegisterNumTextField.setEnabled(enabled);
			if (enabled) {
				seqRegisterNumTextField.setBackground(SystemColor.white);
			} else {
				seqRegisterNumTextField.setBackground(SystemColor.control);
			}
		}

		// Re-enabling restores the error sequence combo through setupErrorHandlerGui, which
		// enables it only for the jump action. Disabling turns the combo off and disposes any open
		// chooser dialog.
		if (enabled) {
			setupErrorHandlerGui();
		} else {
			errorSequenceComboBox.setEnabled(enabled);
			if (beanChooser != null) {
				beanChooser.dispose();
			}
		}

		// Mode -1 opens Program and Setup but not Debug, and sets the firmware revision to 0x7FFF,
		// which addNewCvmBean converts to 127 * 100 + 255 = 12955. Mode 1 selects and opens only
		// Program, and mode 2 only Debug. Any other value enables or disables all three tabs
		// together, so 0 enables them and 3 disables them.
		switch (opMode) {
			case -1:
				jTabbedPane.setEnabledAt(indexerTabIndex, true);
				jTabbedPane.setEnabledAt(inputTabIndex, true);
				jTabbedPane.setEnabledAt(debugTabIndex, false);
				m_firmwareRev = (short) 0x7FFF;
				break;
			case 1:
				jTabbedPane.setSelectedIndex(indexerTabIndex);
				jTabbedPane.setEnabledAt(indexerTabIndex, true);
				jTabbedPane.setEnabledAt(inputTabIndex, false);
				jTabbedPane.setEnabledAt(debugTabIndex, false);
				break;
			case 2:
				jTabbedPane.setSelectedIndex(debugTabIndex);
				jTabbedPane.setEnabledAt(debugTabIndex, true);
				jTabbedPane.setEnabledAt(inputTabIndex, false);
				jTabbedPane.setEnabledAt(indexerTabIndex, false);
				break;
			default:
				jTabbedPane.setEnabledAt(indexerTabIndex, enabled);
				jTabbedPane.setEnabledAt(inputTabIndex, enabled);
				jTabbedPane.setEnabledAt(debugTabIndex, enabled);
				break;
		}

		displayBeanGuiComponent(opMode);
	}

	/**
	 * Copies received parameter data into the matching local parameter entry.
	 * 
	 * @param d
	 */
	public void updateGUI(BeanParamData d) {
		// Maps incoming parameter ids to paramData slots: 120-127 to IN1-IN8, 208-215 to IN9-IN16
		// and 352-361 to IN17-IN26. Id 148 sets the firmware revision, and other ids are ignored.
		switch (d.getId()) {
			case 120:
				copyBeanData(INDEX_IN1, d);
				break;
			case 121:
				copyBeanData(INDEX_IN2, d);
				break;
			case 122:
				copyBeanData(INDEX_IN3, d);
				break;
			case 123:
				copyBeanData(INDEX_IN4, d);
				break;
			case 124:
				copyBeanData(INDEX_IN5, d);
				break;
			case 125:
				copyBeanData(INDEX_IN6, d);
				break;
			case 126:
				copyBeanData(INDEX_IN7, d);
				break;
			case 127:
				copyBeanData(INDEX_IN8, d);
				break;
			case 148:
				m_firmwareRev = d.getAmpValueShort();
				break;
			// The hardware type is recorded in HardwareInfo and slot 26 before setupInputConfigGui
			// reads it. The index list is then rebuilt and row 0 (Priority) selected, which loads
			// its steps when the selection changes.
			case 173:
				d.getAmpValueShort();
				HardwareInfo.setHardwareType(d.getAmpValueShort());
				copyBeanData(INDEX_HARDWARE_TYPE, d);
				setupInputConfigGui();
				setupIndexList();
				indexList.setSelectedIndex(0);
				break;
			case 208:
				copyBeanData(INDEX_IN9, d);
				break;
			case 209:
				copyBeanData(INDEX_IN10, d);
				break;
			case 210:
				copyBeanData(INDEX_IN11, d);
				break;
			case 211:
				copyBeanData(INDEX_IN12, d);
				break;
			case 212:
				copyBeanData(INDEX_IN13, d);
				break;
			case 213:
				copyBeanData(INDEX_IN14, d);
				break;
			case 214:
				copyBeanData(INDEX_IN15, d);
				break;
			case 215:
				copyBeanData(INDEX_IN16, d);
				break;
			case 352:
				copyBeanData(INDEX_IN17, d);
				break;
			case 353:
				copyBeanData(INDEX_IN18, d);
				break;
			case 354:
				copyBeanData(INDEX_IN19, d);
				break;
			case 355:
				copyBeanData(INDEX_IN20, d);
				break;
			case 356:
				copyBeanData(INDEX_IN21, d);
				break;
			case 357:
				copyBeanData(INDEX_IN22, d);
				break;
			case 358:
				copyBeanData(INDEX_IN23, d);
				break;
			case 359:
				copyBeanData(INDEX_IN24, d);
				break;
			case 360:
				copyBeanData(INDEX_IN25, d);
				break;
			case 361:
				copyBeanData(INDEX_IN26, d);
				break;
			default:
				break;

		}

	}

	/**
	 * Copies only the user and amplifier values, so the local slot keeps its own parameter id.
	 */
	private void copyBeanData(int index, BeanParamData d) {
		paramData[index].setUserValue(d.getUserValue());
		paramData[index].setAmplifierValue(d.getAmplifierValue());
	}

	/**
	 * Showing the panel does the following in order: installs the shortcut listeners once, resizes
	 * the error arrays, sends all paramData as a type 4 event, requests the firmware revision,
	 * resolves the tab positions by title, refreshes the debug steps and starts the status timer.
	 * Hiding stops the timer and disposes any chooser dialog.
	 */
	public void setVisible(boolean visible) {
		if (visible == true) {
			if (!m_keyListenersAdded) {
				Component[] c = this.getComponents();
				addKeyListeners(c);
				m_keyListenersAdded = true;
			}

			CvmBean.setIsGen2();
			// resizeErrorHandlers changes combo boxes and so fires their events, so the flag is
			// raised around it. When the caller already holds the flag, it is left as it was.
			if (m_inhibitGuiEvents) {
				resizeErrorHandlers();
			} else {
				m_inhibitGuiEvents = true;
				resizeErrorHandlers();
				m_inhibitGuiEvents = false;
			}

			CvmDataEvent evt = new CvmDataEvent(indexerBean);
			evt.setParamData(paramData);
			evt.setEventType((short) 4);
			indexerBean.fireDataEvent(evt);

			// Sends parameter 148 as a type 7 event, the same type the status timer uses for its
			// requests. The value comes back through updateGUI into m_firmwareRev.
			BeanParamData p = new BeanParamData(
					(short) 148, "0", "0", "",
					(short) 0);
			guiDataChanged((short) 7, p);

			// The tab positions are resolved here, after all tabs exist. setCVMOpMode depends on
			// them.
			inputTabIndex = jTabbedPane.indexOfTab(INPUT_CFG_TAB_TITLE);
			debugTabIndex = jTabbedPane.indexOfTab(DEBUG_TAB_TITLE);
			indexerTabIndex = jTabbedPane.indexOfTab(INDEXER_CFG_TAB_TITLE);
			fillDebugStepsListData();
			statusTimer.start();
		} else {
			statusTimer.stop();
			if (beanChooser != null) {
				beanChooser.dispose();
			}
		}

		super.setVisible(visible);
	}

	/**
	 * Sets up the input configuration tab. This method is called when the
	 * hardware type is received.
	 */
	private void setupInputConfigGui() {
		// Rebuilds the Setup tab for the current hardware. The three pin combos are refilled for
		// inputCount inputs, stored pins outside that range are reset, the radio buttons and
		// labels follow the stored flags, and the packed BCD setting is sent.
		m_inhibitGuiEvents = true;
		useImmediateCheckBox.setSelected(useImmediate);

		short hwType = Short.parseShort(paramData[INDEX_HARDWARE_TYPE]
				.getUserValue());

		// Force the GO command to the default input, but only if it's not
		// already been set.
		if (goCmdPin == -1) {
			goCmdPin = HardwareInfo.getDefaultGoInput(hwType);
		}
		inputCount = HardwareInfo.getInputPinCount(hwType);

		// GuiUtilities.setupComboBox refills each pin combo for inputCount inputs, so a stored pin
		// must be below inputCount before it is used as a selection index.
		GuiUtilities.setupComboBox(startingBcdComboBox,
				AmplifierConstants.inputNumberChoices, inputCount);

		GuiUtilities.setupComboBox(goPinComboBox,
				AmplifierConstants.inputNumberChoices, inputCount);

		GuiUtilities.setupComboBox(priorityInputComboBox,
				AmplifierConstants.inputNumberChoices, inputCount);
		calculateIndexCount();

		// Set while the flag is raised, so numBcdComboBox's listener returns at once and neither
		// validation nor setupNewCount runs.
		numBcdComboBox.setSelectedIndex(numBcdPins);
		// Example: with 4 inputs, a stored starting pin of 5 falls back to DEFAULT_STARTING_BCD,
		// which is pin 1.
		if (startingBcdPin >= inputCount) {
			startingBcdPin = DEFAULT_STARTING_BCD;
		}
		startingBcdComboBox.setSelectedIndex(startingBcdPin);
		// Sends the packed starting pin and BCD count as a type 9 event.
		decodeBCDDataChanged();
		// If the GO input does not fit the hardware, then throw it away
		// and default it.
		if (goCmdPin >= inputCount) {
			goCmdPin = HardwareInfo.getDefaultGoInput(hwType);

		}
		if (priorityCmdPin >= inputCount) {
			priorityCmdPin = 0;
		}

		// The Go and priority pins were clamped just above, so the indices are in range for the
		// new input list.
		goPinComboBox.setSelectedIndex(goCmdPin);
		priorityInputComboBox.setSelectedIndex(priorityCmdPin);
		// The flag is dropped before the radio buttons are set. setSelected does not fire
		// ActionEvents, so none of their handlers or confirmation dialogs run.
		m_inhibitGuiEvents = false;

		if (edgeTriggered) {
			edgeRadioButton.setSelected(true);
			setActiveEdgeText(false);
		} else {
			levelRadioButton.setSelected(true);
			setActiveLevelText(false);
		}

		if (priorityEdgeTriggered) {
			priorityEdgeRadioButton.setSelected(true);
			setActiveEdgeText(true);
		} else {
			priorityLevelRadioButton.setSelected(true);
			setActiveLevelText(true);
		}

		if (activeHigh) {
			hiRisingRadioButton.setSelected(true);

		} else {
			lowFallingRadioButton.setSelected(true);

		}

		if (priorityActiveHigh) {
			priorityHiRisingRadioButton.setSelected(true);
		} else {
			priorityLowFallingRadioButton.setSelected(true);
		}

		// Applies the check box state to the priority controls without validating, because that
		// handler skips validation while the flag is raised.
		m_inhibitGuiEvents = true;
		usePriorityCheckBox_actionPerformed();
		m_inhibitGuiEvents = false;

		// With zero BCD inputs the starting-pin control is disabled. Under register selection,
		// setSequenceRegisterSelected has already disabled the BCD controls, so they are left as
		// they are.
		if (numBcdPins == 0) {
			startingBcdComboBox.setEnabled(false);
			startingBcdLabel.setEnabled(false);
		} else {
			if (useSeqRegRadioButton.isSelected()) {
				// Don't change the state when using seq register selection.
			} else {
				startingBcdComboBox.setEnabled(true);
				startingBcdLabel.setEnabled(true);
			}
		}
	}

	/**
	 * The error getters and setters share the arrays with the caller. A later resizeErrorHandlers
	 * replaces them with new arrays.
	 */
	public int[] getErrorHandlers() {
		return errorHandlers;
	}

	public void setErrorHandlers(int[] e) {
		this.errorHandlers = e;
	}

	public int[] getErrorSequenceNumber() {
		return errorSequenceNumbers;
	}

	public void setErrorSequenceNumber(int[] s) {
		this.errorSequenceNumbers = s;
	}

	public int getNumBcdPins() {
		return numBcdPins;
	}

	public void setNumBcdPins(int i) {
		numBcdPins = i;
	}

	public int getFirstBcdPin() {
		return startingBcdPin;
	}

	public void setFirstBcdPin(int i) {
		startingBcdPin = i;
	}

	public int getStartPin() {
		return goCmdPin;
	}

	public void setStartPin(int n) {
		goCmdPin = n;
	}

	public boolean isStartEdgeTriggered() {
		return edgeTriggered;
	}

	public void setEdgeTriggered(boolean yes) {
		edgeTriggered = yes;
	}

	public boolean isStartActiveHigh() {
		return activeHigh;
	}

	public void setActiveHigh(boolean yes) {
		activeHigh = yes;
	}

	public Vector[] getIndexVectors() {
		return beanInstances;
	}

	/**
	 * Also sets indexCount to the number of vectors. That count then sizes later index-list,
	 * error-array and resize work until calculateIndexCount sets it back to 33.
	 */
	public void setIndexVectors(Vector[] v) {
		beanInstances = v;
		indexCount = v.length;
	}

	public String[] getIndexNames() {
		return (String[]) indexNames.toArray(new String[0]);
	}

	/**
	 * Each name is cut at its first NUL character, if it has one, so padded names read back as
	 * their text; for example "Home\0\0" becomes "Home".
	 */
	public void setIndexNames(String[] names) {
		indexNames.clear();
		for (int i = 0; i < names.length; i++) {
			int x = names[i].indexOf("\0");
			if (x != -1) {
				indexNames.add(names[i].substring(0, x));
			} else {
				indexNames.add(names[i]);
			}
		}
	}

	public int getRegisterNumber() {
		return m_registerNumber;
	}

	/**
	 * Shows the number in both register fields. No parameter change is sent.
	 */
	public void setRegisterNumber(int reg) {
		m_registerNumber = reg;

		seqRegisterNumTextField.setText("R" + reg);
		// Keep both register fields in sync.
		goRegisterNumTextField.setText("R" + reg);
	}

	/**
	 * Selects the matching radio button under the flag and sets the register and BCD control
	 * states. Unlike the radio button's own handler, it does not force the BCD count.
	 */
	public void setUseSeqReg(boolean b) {
		m_inhibitGuiEvents = true;
		if (b)
			useSeqRegRadioButton.setSelected(true);
		else
			useDigitalSequenceInputRadioButton.setSelected(true);

		setSequenceRegisterSelected(b);
		m_inhibitGuiEvents = false;
	}

	/**
	 * Register mode disables the digital Go controls and enables the register field; digital mode
	 * does the reverse.
	 */
	public void setUseGoReg(boolean b) {

		m_inhibitGuiEvents = true;
		if (b)
			useGoRegRadioButton.setSelected(true);
		else
			useDigitalGoInputRadioButton.setSelected(true);
		setGoCommandsEnabled(!b);
		m_inhibitGuiEvents = false;

	}

	/**
	 * Reads the check box itself, while setImmediateExecutionInUse updates both the box and the
	 * useImmediate field.
	 */
	public boolean isImmediateExeuctionInUse() {
		return useImmediateCheckBox.isSelected();
	}

	public void setImmediateExecutionInUse(boolean b) {
		useImmediateCheckBox.setSelected(b);
		useImmediate = b;
	}

	public boolean isPriorityInputInUse() {
		return usePriorityCheckBox.isSelected();
	}

	/**
	 * Sets only the check box. The priority controls follow it when setupInputConfigGui runs
	 * usePriorityCheckBox_actionPerformed.
	 */
	public void setPriorityInputInUse(boolean b) {
		usePriorityCheckBox.setSelected(b);
	}

	public int getPriorityInput() {
		return priorityCmdPin;
	}

	public void setPriorityInput(int p) {
		priorityCmdPin = p;
	}

	public boolean isPriorityEdgeTriggered() {
		return priorityEdgeTriggered;
	}

	public void setPriorityEdgeTriggered(boolean yes) {
		priorityEdgeTriggered = yes;
		return;
	}

	public boolean isPriorityInputActiveHigh() {
		return priorityActiveHigh;
	}

	public void setPriorityInputActiveHigh(boolean yes) {
		priorityActiveHigh = yes;
		return;
	}

	/**
	 * Accepted and ignored; this panel keeps no demo polarity.
	 */
	public void setDemoActiveHigh(boolean yes) {
		return;
	}

	/**
	 * Reports 32 sequences regardless of indexCount; setNumberOfIndexes does not change this.
	 */
	public int getNumberOfIndexes() {
		return MAX_INDEX_COUNT;
	}

	/**
	 * The count is fixed, so the value is ignored.
	 */
	public void setNumberOfIndexes(int p) {
	}

	/**
	 * This method initializes data.
	 */
	private void initializeData() {
		// Built in INDEX_ order: slots 0 to 25 are parameters 120-127, 208-215 and 352-361 for
		// inputs 1 to 26, and slot 26 is hardware type 173. All start at "0".
		paramData = new BeanParamData[] {
				new BeanParamData((short) 120, "0", "0", "", (short) 0),
				new BeanParamData((short) 121, "0", "0", "", (short) 0),
				new BeanParamData((short) 122, "0", "0", "", (short) 0),
				new BeanParamData((short) 123, "0", "0", "", (short) 0),
				new BeanParamData((short) 124, "0", "0", "", (short) 0),
				new BeanParamData((short) 125, "0", "0", "", (short) 0),
				new BeanParamData((short) 126, "0", "0", "", (short) 0),
				new BeanParamData((short) 127, "0", "0", "", (short) 0),
				new BeanParamData((short) 208, "0", "0", "", (short) 0),
				new BeanParamData((short) 209, "0", "0", "", (short) 0),
				new BeanParamData((short) 210, "0", "0", "", (short) 0),
				new BeanParamData((short) 211, "0", "0", "", (short) 0),
				new BeanParamData((short) 212, "0", "0", "", (short) 0),
				new BeanParamData((short) 213, "0", "0", "", (short) 0),
				new BeanParamData((short) 214, "0", "0", "", (short) 0),
				new BeanParamData((short) 215, "0", "0", "", (short) 0),
				new BeanParamData((short) 352, "0", "0", "", (short) 0),
				new BeanParamData((short) 353, "0", "0", "", (short) 0),
				new BeanParamData((short) 354, "0", "0", "", (short) 0),
				new BeanParamData((short) 355, "0", "0", "", (short) 0),
				new BeanParamData((short) 356, "0", "0", "", (short) 0),
				new BeanParamData((short) 357, "0", "0", "", (short) 0),
				new BeanParamData((short) 358, "0", "0", "", (short) 0),
				new BeanParamData((short) 359, "0", "0", "", (short) 0),
				new BeanParamData((short) 360, "0", "0", "", (short) 0),
				new BeanParamData((short) 361, "0", "0", "", (short) 0),
				new BeanParamData((short) 173, "0", "0", "", (short) 0) };

		// I/O status requests sent by the status timer.
		this.ioStatusData = new BeanParamData((short) 166, "0",
				"0", "", (short) 0);
		this.ioStatusData32 = new BeanParamData(
				(short) 348, "0", "0", "",
				(short) 1);

		// beanInstances has to exist before jbInit fills the steps list. The error-sequence combo
		// is filled under the flag because adding the first item selects it and fires an action
		// event.
		initBeanInstances();
		m_inhibitGuiEvents = true;
		setupErrorSequenceComboBox();
		m_inhibitGuiEvents = false;
		clipboardBeans = new Vector(0);
	}

	/**
	 * Replaces beanInstances with indexCount empty vectors, dropping any existing steps.
	 * resizeBeanInstances copies the old ones back.
	 */
	private void initBeanInstances() {
		beanInstances = new Vector[indexCount];
		for (int i = 0; i < indexCount; i++) {
			beanInstances[i] = new Vector(0);
		}
	}

	/**
	 * Refreshes the steps list and rebuilds the GUI for currentStep. When the index has steps it
	 * reselects currentStep, and it then puts keyboard focus on the list.
	 */
	private void updateConfigPanel() {
		fillStepsListData();
		displayBeanGuiComponent(m_opMode);

		if (isCurrentIndexConfigured()) {
			stepsList.setSelectedIndex(currentStep);
		}

		stepsList.requestFocusInWindow();
	}

	/**
	 * @return true if the current index has at least one step
	 */
	private boolean isCurrentIndexConfigured() {
		// Reads beanInstances[currentIndex], so currentIndex has to be a valid slot.
		if (beanInstances[currentIndex].size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The first selected row becomes currentStep, or -1 when the selection is empty, and its GUI
	 * replaces the previous one.
	 */
	private void handleStepsListEvent() {
		if (m_inhibitGuiEvents) {
			return;
		}

		currentStep = stepsList.getSelectedIndex();
		displayBeanGuiComponent(m_opMode);
	}

	/**
	 * A debug step selection made while the flag is clear shows that step's debug GUI.
	 */
	private void handleDebugListEvent() {
		if (m_inhibitGuiEvents) {
			return;
		}

		debugCurrentStep = debugStepsList.getSelectedIndex();
		displayDebugBeanGuiComponent();
	}

	/**
	 * The old step GUI is removed first, and then the steps and error controls are reloaded for
	 * the new index. Selecting row 0 afterwards fires handleStepsListEvent, which shows the first
	 * step; an empty index leaves currentStep at -1. Setting the name text last fires document
	 * events that store the same name back into indexNames.
	 */
	private void handleIndexListEvent() {
		if (m_inhibitGuiEvents) {
			return;
		}

		removeBeanGuiComponent();
		currentIndex = indexList.getSelectedIndex();

		fillStepsListData();

		m_inhibitGuiEvents = true;
		setupErrorHandlerGui();
		m_inhibitGuiEvents = false;

		if (isCurrentIndexConfigured()) {
			stepsList.setSelectedIndex(0);
		} else {
			currentStep = -1;
		}

		indexNameTextField.setText((String) indexList.getSelectedValue());
	}

	/**
	 * Row 0 of the debug index list is "Indexer Main", so row r maps to index r - 1; for example,
	 * row 3 is index 2, Sequence 1. The row is scrolled into view and the debug steps are
	 * reloaded.
	 */
	private void handleDebugIndexListEvent() {
		if (m_inhibitGuiEvents) {
			return;
		}

		removeDebugBeanGuiComponent();
		// The first debug list entry is the indexer itself.
		debugCurrentIndex = debugIndexList.getSelectedIndex();
		debugCurrentIndex--;

		Rectangle r = (debugIndexList.getCellBounds(debugCurrentIndex + 1,
				debugCurrentIndex + 1));
		if (r != null) {
			debugIndexList.scrollRectToVisible(r);
		}

		fillDebugStepsListData();

	}

	/**
	 * setListData replaces the model and clears the selection, and the flag suppresses the
	 * resulting event. The flag is left false afterwards, whatever it was before.
	 */
	private void fillStepsListData() {

		m_inhibitGuiEvents = true;
		stepsList.setListData(beanInstances[currentIndex]);
		m_inhibitGuiEvents = false;
	}

	/**
	 * Shows the current step's GUI in column 1 of the Program tab with the given op mode, and
	 * grows the panel when that GUI needs more room. Nothing is shown when there is no current
	 * step.
	 */
	private void displayBeanGuiComponent(short opMode) {
		removeBeanGuiComponent();
		if (currentStep < 0 || !isCurrentIndexConfigured()) {
			return;
		}

		CvmBean bean = (CvmBean) beanInstances[currentIndex].get(currentStep);
		if (isCurrentIndexConfigured()) {
			bean.setCVMOpMode(opMode);
			this.beanGuiComponent = bean.getGuiComponent();
			// Listeners added here are removed again by removeBeanGuiComponent when the GUI is
			// replaced.
			addKeyListeners(this.beanGuiComponent.getComponents());
			indexerConfigPanel.add(this.beanGuiComponent,
					new GridBagConstraints(1, 0, 1, 1, 5.0, 5.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(5, 5, 5, 5), 0, 0));
		}

		// check to see if we require resizing.
		Dimension beanDimension = this.beanGuiComponent.getPreferredSize();
		Dimension configDimension = jPanel1.getPreferredSize();
		Dimension currentDimension = this.getPreferredSize();

		// Example: with the 650-wide default, a 310-wide step GUI beside the 240-wide jPanel1
		// needs 310 + 240 + 110 = 660 > 650, so the preferred width becomes 660. A 300-wide GUI
		// needs exactly 650, and the width stays. Height compares the step GUI alone with the
		// current height.
		int newWidth = (int) (beanDimension.getWidth()
				+ configDimension.getWidth() + DEFAULT_DIVIDER_LOCATION);
		int newHeight = (int) beanDimension.getHeight();

		boolean sizeChanged = false;
		if (newWidth > (int) currentDimension.getWidth()) {
			preferredWidth = newWidth;
			sizeChanged = true;
		}
		if (newHeight > (int) currentDimension.getHeight()) {
			preferredHeight = newHeight;
			sizeChanged = true;
		}

		// When the size grew, both the panel and the tab pane take the new size, and a type 6
		// event carrying the step's parameters is fired through indexerBean.
		if (sizeChanged == true) {
			setSize(preferredWidth, preferredHeight);
			setPreferredSize(new Dimension(preferredWidth, preferredHeight));
			jTabbedPane.
					setSize(preferredWidth, preferredHeight);
			jTabbedPane.
					setPreferredSize(new Dimension(preferredWidth, preferredHeight));
			CvmDataEvent evt = new CvmDataEvent(bean);
			evt.setParamData(bean.getParamData());
			evt.setEventType((short) 6);
			indexerBean.fireDataEvent(evt);
		}

		repaint();

	}

	/**
	 * Each component given this listener handles three shortcuts: Ctrl+Shift+C copies the selected
	 * steps to the shared local clipboards, Ctrl+Shift+V pastes them, and F12 calls handleF12.
	 */
	protected void addKeyListner(Component component) {
		component.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				if (keyCode == KeyEvent.VK_C && e.isShiftDown()
						&& e.isControlDown()) {
					handleCopySpecial();
				}
				if (keyCode == KeyEvent.VK_V && e.isShiftDown()
						&& e.isControlDown()) {
					handlePasteSpecial();
				}
				if (keyCode == KeyEvent.VK_F12) {
					handleF12();
				}
			}


			public void keyReleased(KeyEvent e) {
			}


			public void keyTyped(KeyEvent e) {
			}
		});
	}

	private void handleF12() {
		CvmDataEvent evt = new CvmDataEvent(indexerBean);
		evt.setCommData(new short[] { 36, 0 });
		evt.setEventType((short) 8);
		evt.setCommOpcode((short) 13);
		indexerBean.fireDataEvent(evt);
	}

	/**
	 * Adds the shortcut listener to each non-label child of the panel, one level deep. A nested
	 * panel gets the listener itself, but its children do not.
	 */
	private void handleJPanelComponent(JPanel j) {
		Component[] panelComponents = j.getComponents();
		for (int x = 0; x < panelComponents.length; x++) {
			if (panelComponents[x] == null
					|| panelComponents[x] instanceof JLabel) {
				continue;
			}
			addKeyListner(panelComponents[x]);
		}
	}

	/**
	 * Covers the scroll pane's own non-label children and the children of any JPanel shown in its
	 * viewport. A list shown in the viewport gets no listener here.
	 */
	private void handleScrollPane(JScrollPane j) {
		Component[] panelComponents = j.getComponents();
		for (int i = 0; i < panelComponents.length; i++) {
			if (panelComponents[i] == null
					|| panelComponents[i] instanceof JLabel) {

			} else {
				addKeyListner(panelComponents[i]);
			}
			if (panelComponents[i] instanceof JViewport) {
				JViewport jp = (JViewport) panelComponents[i];
				Component[] subPanelComponents = jp.getComponents();
				for (int z = 0; z < subPanelComponents.length; z++) {
					if (subPanelComponents[z] instanceof JPanel) {
						JPanel jsubPanel = (JPanel) subPanelComponents[z];
						handleJPanelComponent(jsubPanel);
					}
				}
			}
		}
	}

	/**
	 * Sends each non-label component to the matching step: panels and scroll panes go to their
	 * helpers, and anything else gets the shortcut listener directly.
	 */
	private void addKeyListeners(Component[] components) {
		for (int i = 0; i < components.length; i++) {
			if (components[i] == null || components[i] instanceof JLabel) {
				continue;
			}
			if (components[i] instanceof JPanel) {
				handleJPanelComponent((JPanel) components[i]);
			} else if (components[i] instanceof JScrollPane) {
				handleScrollPane((JScrollPane) components[i]);
			} else {
				addKeyListner(components[i]);
			}
		}
	}

	/**
	 * Removes every key listener on the component, not only the shortcut listener.
	 */
	private void removeKeyListner(Component component) {
		KeyListener[] listnerArray = component.getKeyListeners();
		for (int x = 0; x < listnerArray.length; x++) {
			component.removeKeyListener(listnerArray[x]);
		}
	}

	/**
	 * Mirror of addKeyListeners, used when a step GUI is removed.
	 */
	private void removeKeyListeners(Component[] components) {
		for (int i = 0; i < components.length; i++) {
			if (components[i] == null || components[i] instanceof JLabel) {
				continue;
			}
			if (components[i] instanceof JPanel) {
				removeJPanelComponent((JPanel) components[i]);
			} else if (components[i] instanceof JScrollPane) {
				removeScrollPane((JScrollPane) components[i]);
			} else {
				removeKeyListner(components[i]);
			}
		}
	}

	private void removeJPanelComponent(JPanel j) {
		Component[] panelComponents = j.getComponents();
		for (int x = 0; x < panelComponents.length; x++) {
			if (panelComponents[x] == null
					|| panelComponents[x] instanceof JLabel) {
				continue;
			}
			removeKeyListner(panelComponents[x]);
		}
	}

	private void removeScrollPane(JScrollPane j) {
		Component[] panelComponents = j.getComponents();
		for (int i = 0; i < panelComponents.length; i++) {
			if (panelComponents[i] == null
					|| panelComponents[i] instanceof JLabel) {

			} else {
				removeKeyListner(panelComponents[i]);
			}
			if (panelComponents[i] instanceof JViewport) {
				JViewport jp = (JViewport) panelComponents[i];
				Component[] subPanelComponents = jp.getComponents();
				for (int z = 0; z < subPanelComponents.length; z++) {
					if (subPanelComponents[z] instanceof JPanel) {
						JPanel jsubPanel = (JPanel) subPanelComponents[z];
						removeJPanelComponent(jsubPanel);
					}
				}
			}
		}
	}

	/**
	 * Ctrl+Shift+C path. CvmBeanUtils.localClipboards is cleared, then each selected step is put
	 * on its own Clipboard there. The step instance itself is stored, and paste-special inserts
	 * its copy().
	 */
	private void handleCopySpecial() {
		CvmBeanUtils.localClipboards.clear();
		int[] selectedIndices = stepsList.getSelectedIndices();
		Clipboard cb = null;
		// getSelectedIndices lists rows in ascending order, so the clipboards hold the steps in
		// list order, and paste-special keeps that order.
		for (int i = 0; i < selectedIndices.length; i++) {
			CvmBean b = (CvmBean) beanInstances[currentIndex].get(selectedIndices[i]);
			cb = new Clipboard("");
			cb.setContents(b, null);
			CvmBeanUtils.localClipboards.add(cb);
		}

	}

	/**
	 * Pastes the shared local clipboards after the current step, each insertion advancing
	 * currentStep so the steps keep their order. More than 70 clipboards are refused with a
	 * warning.
	 */
	private void handlePasteSpecial() {

		if (CvmBeanUtils.localClipboards.size() > 70) {
			JOptionPane
					.showMessageDialog(
							this,
							"Exceeds maximum number of steps copied 70.",
							"Exceeds Maximum Steps", JOptionPane.WARNING_MESSAGE);
			return;
		}

		for (int i = 0; i < CvmBeanUtils.localClipboards.size(); i++) {
			Clipboard cb = (Clipboard) CvmBeanUtils.localClipboards.get(i);
			Transferable t = cb.getContents(null);
			CvmBean b = null;
			try {
				b = (CvmBean) t.getTransferData(DataFlavor.imageFlavor);
			} catch (Exception e) {
			}

			beanInstances[currentIndex].insertElementAt(b.copy(), currentStep + 1);
			((CvmBean) beanInstances[currentIndex].get(currentStep + 1)).addIndexerDataListener(indexerBean);
			currentStep++;
		}
		// Afterwards the step list, step GUI and memory usage are refreshed in the same way as for
		// the Paste button.
		adjustCurrentStep();
		updateConfigPanel();
		memoryUsageChanged();

	}

	/**
	 * Index -1 (Indexer Main) shows the indexer bean's own debug GUI; otherwise a debug step has
	 * to be selected. The label and the GUI share grid cell (1, 0): the label is anchored at the
	 * top, and the GUI is inset 35 pixels below it.
	 */
	private void displayDebugBeanGuiComponent() {

		removeDebugBeanGuiComponent();
		CvmBean bean;
		if (debugCurrentIndex == -1) {
			bean = indexerBean;
		} else {
			if (debugCurrentStep == -1) {
				return;
			}

			bean = (CvmBean) beanInstances[debugCurrentIndex].get(debugCurrentStep);
			if (beanInstances[debugCurrentIndex].size() < 1) {
				return;
			}
		}

		beanDebugGuiComponent = bean.getDebugGuiComponent();
		debugPanel.add(detailsLabel, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(6, 0, 0, 0), 0, 0));
		debugPanel.add(beanDebugGuiComponent, new GridBagConstraints(1, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(35, 5, 20, 5), 0, 0));
		repaint();
	}

	/**
	 * Detaches the current step GUI and its key listeners. beanGuiComponent still refers to that
	 * GUI, so a second call repeats the removal.
	 */
	private void removeBeanGuiComponent() {
		if (this.beanGuiComponent != null) {
			indexerConfigPanel.remove(this.beanGuiComponent);
			removeKeyListeners(this.beanGuiComponent.getComponents());
		}
		repaint();
	}

	/**
	 * Detaches the debug GUI if one was shown. detailsLabel stays in debugPanel, and adding it
	 * again only moves it within the same panel.
	 */
	private void removeDebugBeanGuiComponent() {
		if (this.beanDebugGuiComponent != null) {
			debugPanel.remove(this.beanDebugGuiComponent);
		}
		repaint();
	}

	/**
	 * The chooser dialog is created on first use and then reused, with this panel registered so
	 * addNewCvmBean receives the chosen functions. It is repacked and centred each time.
	 */
	private void addButton_actionPerformed() {
		if (beanChooser == null) {
			beanChooser = new BeanChooserDialog(indexerBean.getName(), true);
			beanChooser.addAddNewCvmBeanListener(this);
		}
		beanChooser.pack();
		beanChooser.setLocation(GuiUtilities.getCenterOfScreen(this.getSize()));
		beanChooser.show();
	}

	/**
	 * Copies are taken at click time, so later edits to the original steps do not change what
	 * Paste inserts.
	 */
	private void copyButton_actionPerformed() {
		clipboardBeans.clear();
		int[] selectedIndices = stepsList.getSelectedIndices();
		for (int i = 0; i < selectedIndices.length; i++) {
			clipboardBeans.add(((CvmBean) beanInstances[currentIndex].get(selectedIndices[i])).copy());
		}
	}

	/**
	 * Inserts after the current step when the index has steps, and otherwise appends to the empty
	 * index. Each inserted copy is registered with indexerBean. Example: with currentStep 2 and
	 * two clipboard entries, the copies land at 3 and 4, and currentStep ends at 4.
	 */
	private void pasteButton_actionPerformed() {
		if (clipboardBeans.size() == 0) {
			return;
		}

		if (clipboardBeans.size() > 70) {
			JOptionPane
					.showMessageDialog(
							this,
							"Exceeds maximum number of steps copied 70.",
							"Exceeds Maximum Steps", JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (isCurrentIndexConfigured()) {
			for (int i = 0; i < clipboardBeans.size(); i++) {
				beanInstances[currentIndex].insertElementAt(((CvmBean) clipboardBeans.get(i)).copy(), currentStep + 1);
				((CvmBean) beanInstances[currentIndex].get(currentStep + 1)).
						addIndexerDataListener(indexerBean);
				currentStep++;
			}
		}
		else {
			// An empty index starts at step 0, so updateConfigPanel selects the first pasted step.
			currentStep = 0;
			for (int i = 0; i < clipboardBeans.size(); i++) {
				beanInstances[currentIndex].add(((CvmBean) clipboardBeans.get(i)).copy());
				((CvmBean) beanInstances[currentIndex].lastElement()).addIndexerDataListener(indexerBean);
			}

		}
		adjustCurrentStep();
		updateConfigPanel();
		memoryUsageChanged();
	}

	/**
	 * Removes the selected steps from the highest row down, so earlier row numbers stay valid, and
	 * then reverses the collected list to restore list order. Example: rows 1 and 3 are removed as
	 * 3 then 1, collected as [3, 1], and stored as [1, 3].
	 */
	private void cutButton_actionPerformed() {
		clipboardBeans.clear();
		int[] selectedIndices = stepsList.getSelectedIndices();
		Vector tempClipboardBeans = new Vector(0);

		for (int i = selectedIndices.length - 1; i >= 0; i--) {
			tempClipboardBeans.add((Object) beanInstances[currentIndex].remove(selectedIndices[i]));
		}
		for (int i = tempClipboardBeans.size() - 1; i >= 0; i--) {
			clipboardBeans.add(tempClipboardBeans.get(i));
		}

		adjustCurrentStep();
		updateConfigPanel();
		memoryUsageChanged();
	}

	/**
	 * Deletes from the highest selected row down so earlier row numbers stay valid, and
	 * unregisters each removed step from indexerBean.
	 */
	private void deleteButton_actionPerformed() {
		int[] selectedIndices = stepsList.getSelectedIndices();
		for (int i = selectedIndices.length - 1; i >= 0; i--) {
			((CvmBean) beanInstances[currentIndex].remove(selectedIndices[i])).removeIndexerDataListener(indexerBean);
		}
		adjustCurrentStep();
		updateConfigPanel();
		memoryUsageChanged();
	}

	/**
	 * Clamps currentStep to the last step after removals. An emptied index gives -1, which
	 * displayBeanGuiComponent treats as no step.
	 */
	private void adjustCurrentStep() {
		int size = beanInstances[currentIndex].size();
		if (currentStep >= size) {
			currentStep = size - 1;
		}
	}

	/**
	 * Moves one step up by cutting it and inserting a copy one place earlier. Example with A B C D
	 * and C selected: the cut leaves A B D, and selecting row 1 makes currentStep 1 through
	 * handleStepsListEvent. The copy of C is inserted there, giving A C B D, and row 1 is selected
	 * again at the end.
	 */
	private void moveUpButton_actionPerformed() {
		int[] selectedIndices = stepsList.getSelectedIndices();

		if (!validateMoveSteps(selectedIndices, "Move Up", DIRECTION_UP)) {
			return;
		}

		cutButton_actionPerformed();
		stepsList.setSelectedIndex(selectedIndices[0] - 1);
		for (int i = 0; i < clipboardBeans.size(); i++) {
			beanInstances[currentIndex].insertElementAt(((CvmBean) clipboardBeans.get(i)).copy(), currentStep);
			((CvmBean) beanInstances[currentIndex].get(
					currentStep)).addIndexerDataListener(indexerBean);
			currentStep++;
		}

		adjustCurrentStep();
		updateConfigPanel();
		stepsList.setSelectedIndex(selectedIndices[0] - 1);
	}

	/**
	 * Moves one step down by cutting it and inserting a copy one place later. Example with A B C D
	 * and B selected: index is 1, the cut leaves A C D, and the copy goes in at row 2, giving A C
	 * B D. If the step was second to last, the copy is appended instead. Selecting index + 1 makes
	 * the copy current before it is registered.
	 */
	private void moveDownButton_actionPerformed() {
		int[] selectedIndices = stepsList.getSelectedIndices();

		if (!validateMoveSteps(selectedIndices, "Move Down", DIRECTION_DOWN)) {
			return;
		}

		int index = selectedIndices[0];
		cutButton_actionPerformed();
		stepsList.setSelectedIndex(index);
		if (index == beanInstances[currentIndex].size() - 1) {
			beanInstances[currentIndex].add(((CvmBean) clipboardBeans.get(0)).copy());
		} else {
			beanInstances[currentIndex].insertElementAt(((CvmBean) clipboardBeans.get(0)).copy(), index + 1);
		}

		stepsList.setSelectedIndex(index + 1);
		((CvmBean) beanInstances[currentIndex].get(
				currentStep)).addIndexerDataListener(indexerBean);
		adjustCurrentStep();
		updateConfigPanel();

	}

	/**
	 * A move is allowed only when exactly one step is selected and it is not already at the end it
	 * would move past. Each refusal shows an information dialog.
	 */
	private boolean validateMoveSteps(int[] selections, String title, int direction) {
		if (selections.length == 0) {
			JOptionPane.showMessageDialog(this,
					"At Least one step must be selected for the\n" +
					title + " function.",
					title,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if (selections.length > 1) {
			JOptionPane.showMessageDialog(this,
					"Multiple steps can not be selected for the\n" + title + " function.",
					title,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if (direction == DIRECTION_UP) {
			if (selections[0] == 0) {
				JOptionPane.showMessageDialog(this,
						"The selected step is already at the top of the list.",
						title,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}

		if (direction == DIRECTION_DOWN) {
			if (selections[0] == beanInstances[currentIndex].size() - 1) {
				JOptionPane.showMessageDialog(this,
						"The selected step is already at the bottom of the list.",
						title,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}

		return true;
	}

	/**
	 * Icon for index rows: a 14 x 12 box, green when the index has steps and light gray otherwise,
	 * with a short label centred in it.
	 */
	class IndexIcon implements Icon {

		int id;
		boolean config;
		final static int H = 12;
		final static int W = 14;

		public IndexIcon(int i, boolean c) {
			id = i;
			config = c;
		}


		public int getIconHeight() {
			return H;
		}


		public int getIconWidth() {
			return W;
		}


		public void paintIcon(Component c, Graphics g, int x, int y) {
			
			g.setColor( ( config ? Color.GREEN : Color.LIGHT_GRAY ) );
			g.fillRect( x, y, W, H );

			Font old = g.getFont();
			g.setFont(new Font("SansSerif", Font.PLAIN, 11));

			g.setColor(Color.BLACK);
			// The label shows id - 1. Index-list row 0 therefore shows "P" and row n shows n - 1,
			// matching Sequence n - 1. The debug renderer passes row - 1, so its row 0 (Indexer
			// Main) shows "C".
			id--;
			String label = "" + id;
			if (id == -1) {
				label = "P";
			} else if (id == -2) {
				label = "C";
			}

			FontMetrics fm = g.getFontMetrics();
			int w = fm.stringWidth(label);
			int h = fm.getAscent();

			// Centres the text. For a 6-pixel-wide label the x offset is (14 - 6) / 2 = 4, and
			// with an ascent of 11 the baseline is y + (12 + 11) / 2 - 1 = y + 10.
			g.drawString(label, x + (W - w) / 2, y + (H + h) / 2 - 1);
						
			g.setFont(old);
		}
	}

	/**
	 * Draws each index row as its name with an IndexIcon. A selected row uses the list's selection
	 * colours when the list has focus, and a gray background otherwise.
	 */
	class IndexListCellRenderer extends JLabel implements ListCellRenderer {


		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {

			String s = value.toString();
			setText(s);

			// beanInstances is indexed by row, so the list must not have more rows than
			// indexCount.
			boolean configured = beanInstances[index].size() > 0;
			setIcon(new IndexIcon(index, configured));

			if (isSelected) {
				if (list.hasFocus()) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(SystemColor.gray);
					setForeground(list.getSelectionForeground());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			setOpaque(true);
			return this;
		}
	}

	/**
	 * Debug rows are shifted by one: row 0 is "Indexer Main" and is always drawn as configured,
	 * and row r reflects beanInstances[r - 1].
	 */
	class DebugIndexListCellRenderer extends JLabel implements ListCellRenderer {


		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {

			String s = value.toString();
			setText(s);

			boolean configured = true;
			if (index > 0) {
				configured = beanInstances[index - 1].size() > 0;
			}

			setIcon(new IndexIcon(index - 1, configured));

			if (isSelected) {
				if (list.hasFocus()) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(SystemColor.gray);
					setForeground(list.getSelectionForeground());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// Each row is drawn enabled while the list itself is kept disabled, so the rows stay
			// readable but the user cannot change the selection.
			setEnabled(true);
			list.setEnabled(false);
			setFont(list.getFont());
			setOpaque(true);
			return this;
		}
	}

	/**
	 * Prefixes each step with its 1-based position; for example, row 0 holding a step named Move
	 * reads "1. Move".
	 */
	class StepsListCellRenderer extends JLabel implements ListCellRenderer {


		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {

			String s = value.toString();
			setText(Integer.toString(index + 1) + ". " + s);
			if (isSelected) {
				if (list.hasFocus()) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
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

	/**
	 * This method is called after the user choses a bean from the Add Bean
	 * Dialog.
	 * 
	 * @param e
	 */
	public void addNewCvmBean(AddNewCvmBeanEvent e) {
		// Each chosen function is instantiated and checked against the drive firmware and the
		// indexer version. A step that passes is inserted after currentStep (at 0 when currentStep
		// is -1) and registered with indexerBean. Each of its parameters gets the target axis
		// number, and the step is announced as a type 4 event.
		m_inhibitGuiEvents = true;
		Vector functions = e.setCvmClassInfo();

		short axisNum = 0;
		for (int i = 0; i < functions.size(); i++) {

			CvmBean b = null;
			try {
				// A class that fails to instantiate leaves b null and is skipped without a
				// message.
				b = (CvmBean) (((CvmClassInfo) functions.get(i)).getCvmClass().newInstance());
				axisNum = (short) (((CvmClassInfo) functions.get(i)).getToAxisNum());
			} catch (Exception e1) {
			}
			if (b != null) {
				// Convert the firmware revision (major in the high byte, minor
				// in the low byte) for comparison with the minimum version.
				int ampFw = ((m_firmwareRev >> 8) * 100 + m_firmwareRev % 256);
				// Example: firmware word 0x0203 gives 2 * 100 + 3 = 203, so a step needing 210 is
				// refused with a message showing 2.1.
				int minFw = b.getMinFirmwareVersion(Short.parseShort(paramData[INDEX_HARDWARE_TYPE].getUserValue()));
				// Integer.MAX_VALUE from getMinFirmwareVersion marks a step that is not supported
				// on this hardware type at all.
				if (minFw == Integer.MAX_VALUE) {
					JOptionPane.
							showMessageDialog(this,
									"The function: " +
									b.
									getName() + " is not supported on this drive.",
									"Unsupported Function", JOptionPane.
									WARNING_MESSAGE);
				} else if (ampFw < minFw) {
					double d = minFw / 100.0;
					JOptionPane.showMessageDialog(this,
							"The function: " + b.getName() +
							"\nrequires a minimum firmware version of: " +
							d, "Incorrect Firmware Version",
							JOptionPane.WARNING_MESSAGE);

				} else if (doesBeanMeetMinIndexerVersion(b)) {
					// Incrementing first places the new step right after the selected one and
					// makes it current, so the next chosen function goes after this one.
					currentStep++;
					beanInstances[currentIndex].add(currentStep, b);
					indexList.setSelectedIndex(currentIndex);
					b.addIndexerDataListener(indexerBean);
					CvmDataEvent evt = new CvmDataEvent(b);
					BeanParamData[] p = b.getParamData();

					for (int x = 0; x < p.length; x++) {
						p[x].setAxisNum(axisNum);
					}
					evt.setParamData(p);
					evt.setEventType((short) 4);
					indexerBean.fireDataEvent(evt);
					updateConfigPanel();
					memoryUsageChanged();
					programSplitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
				}
			}
		}

		m_inhibitGuiEvents = false;
	}

	/**
	 * Checks to be sure the loaded bean meets the minimum indexer bean version
	 * 
	 * @param b
	 */
	protected boolean doesBeanMeetMinIndexerVersion(CvmBean b) {
		// Refuses a step whose minimum indexer version exceeds indexerBean's version, and shows
		// that minimum divided by 100; for example, 150 appears as 1.5.
		int minIndexerVer = b.getMinIndexer2Version();
		indexerBean.getVersion();
		if (minIndexerVer > indexerBean.getVersion()) {
			double d = minIndexerVer / 100.0;
			JOptionPane.showMessageDialog(this,
					"The function: " + b.getName() +
					"\nrequires a minimum Indexer version of: " +
					d, "Incorrect Indexer Version",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	public void convertDownloadedData() {
		// Register each loaded step with the indexer and pass on its data.
		for (int i = 0; i < beanInstances.length; i++) {
			for (int x = 0; x < beanInstances[i].size(); x++) {
				CvmBean b = (CvmBean) beanInstances[i].get(x);
				// Steps below the minimum indexer version get the warning dialog and are neither
				// registered nor announced. Each accepted step's event type comes from the bean
				// itself.
				if (doesBeanMeetMinIndexerVersion(b)) {
					b.addIndexerDataListener(indexerBean);
					CvmDataEvent evt = new CvmDataEvent(b);
					evt.setParamData(b.getParamData());
					evt.setEventType(b.getDownloadedDataEventType());
					indexerBean.fireDataEvent(evt);
				}
			}
		}
	}

	/**
	 * Updates the index list, the step data and the error handling after the
	 * index count may have changed.
	 */
	private void setupNewCount() {
		// calculateIndexCount keeps 33 indices and resizeBeanInstances keeps the existing steps.
		// The index list is rebuilt and parameter 4105 sent, and then index 0 is selected and the
		// error arrays and starting-BCD controls are brought in line.
		calculateIndexCount();
		resizeBeanInstances();
		setupIndexList();

		BeanParamData p = new BeanParamData(
				(short) 4105, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);

		// setupIndexList has just cleared the flag, so selecting row 0 runs handleIndexListEvent
		// and loads Priority's steps whenever the selection actually changes.
		currentIndex = (int) 0;
		indexList.setSelectedIndex(currentIndex);

		// Setup the error handling GUI now that the count has changed.
		m_inhibitGuiEvents = true;
		resizeErrorHandlers();
		m_inhibitGuiEvents = false;

		// The starting BCD control is enabled only when there is at least one BCD input and
		// sequence selection uses digital inputs.
		if (numBcdPins != 0 && !useSeqRegRadioButton.isSelected()) {
			startingBcdComboBox.setEnabled(true);
			startingBcdLabel.setEnabled(true);
		} else {
			startingBcdComboBox.setEnabled(false);
			startingBcdLabel.setEnabled(false);
		}
	}

	/**
	 * Takes the new BCD count from the combo position. When called directly with the flag raised,
	 * as useSeqRegRadioButton_actionPerformed does, it skips validation. From the combo listener
	 * it validates, and on a conflict it restores the old count under the flag. The packed BCD
	 * setting and memory usage are sent in every case.
	 */
	void numBcdComboBox_actionPerformed() {

		int temp = numBcdPins;
		numBcdPins = numBcdComboBox.getSelectedIndex();

		if (m_inhibitGuiEvents) { // setting things up - skip validation.
			setupNewCount();
		} else {
			if (!validateInputCfg(false, false)) {
				m_inhibitGuiEvents = true;
				numBcdPins = temp;
				numBcdComboBox.setSelectedIndex(numBcdPins);
				m_inhibitGuiEvents = false;
			} else {
				setupNewCount();
			}
		}
		decodeBCDDataChanged();
		memoryUsageChanged();
	}

	/**
	 * Validates the new starting pin, then either restores the old pin under the flag or sends
	 * parameter 4106. The packed BCD setting is sent either way.
	 */
	void startingBcdComboBox_actionPerformed() {
		int temp = startingBcdPin;
		startingBcdPin = startingBcdComboBox.getSelectedIndex();

		if (!validateInputCfg(false, false)) {
			m_inhibitGuiEvents = true;
			startingBcdPin = temp;
			startingBcdComboBox.setSelectedIndex(startingBcdPin);
			m_inhibitGuiEvents = false;
		} else {
			BeanParamData p = new BeanParamData(
					(short) 4106, "0", "0", "",
					(short) 0);
			guiDataChanged((short) 3, p);
		}
		decodeBCDDataChanged();
	}

	/**
	 * Runs the Go checks, which scan only the Go pin's I/O Flash slot. A conflict restores the old
	 * pin under the flag; otherwise parameter 4107 is sent.
	 */
	void goPinComboBox_actionPerformed() {
		int temp = goCmdPin;
		goCmdPin = goPinComboBox.getSelectedIndex();

		if (!validateInputCfg(false, true)) {
			m_inhibitGuiEvents = true;
			goCmdPin = temp;
			goPinComboBox.setSelectedIndex(goCmdPin);
			m_inhibitGuiEvents = false;

		} else {
			BeanParamData p = new BeanParamData(
					(short) 4107, "0", "0", "",
					(short) 0);
			guiDataChanged((short) 3, p);
		}
	}

	/**
	 * Runs the priority checks, which scan only the priority pin's slot. A conflict restores the
	 * old pin under the flag; otherwise parameter 4115 is sent.
	 */
	void priorityInputComboBox_actionPerformed() {
		int temp = priorityCmdPin;
		priorityCmdPin = priorityInputComboBox.getSelectedIndex();

		if (!validateInputCfg(true, false)) {
			m_inhibitGuiEvents = true;
			priorityCmdPin = temp;
			priorityInputComboBox.setSelectedIndex(priorityCmdPin);
			m_inhibitGuiEvents = false;
		} else {
			BeanParamData p = new BeanParamData(
					(short) 4115, "0", "0", "",
					(short) 0);
			guiDataChanged((short) 3, p);
		}
	}

	/**
	 * The count is fixed at 33 whatever the BCD settings, so the index list does not shrink when
	 * there are fewer BCD inputs.
	 */
	private void calculateIndexCount() {
		// The first index (numeric value = 0) is used for 'Priority' command.
		indexCount = MAX_INDEX_COUNT + 1;
	}

	/**
	 * Keeps the first min(old, new) vectors, so existing steps survive a rebuild and any extra
	 * slots start empty.
	 */
	private void resizeBeanInstances() {
		Vector[] v = beanInstances;
		initBeanInstances();

		int x = Math.min(v.length, beanInstances.length);

		for (int i = 0; i < x; i++) {
			beanInstances[i] = v[i];
		}
	}

	/**
	 * Checks the input configuration for conflicts.
	 * 
	 * @return The valid value
	 */
	private boolean validateInputCfg(boolean isPriority, boolean isGoInput) {
		// Returns false after a warning in four cases: the BCD range does not fit the inputs; the
		// Go or priority pin falls inside the BCD range (under digital sequence selection); Go and
		// priority share a pin; or hardware type 526 would use IN7 or IN8. Example with 8 inputs:
		// starting pin 6 with 3 BCD pins gives 6 + 3 = 9 > 8 and is rejected. Starting pin 1 with
		// 3 pins covers pins 1 to 3, so a Go pin of 2 conflicts.
		if (useDigitalSequenceInputRadioButton.isSelected()) {
			if ((startingBcdPin + numBcdPins) > inputCount) {
				JOptionPane
						.
						showMessageDialog(null,
								"The starting BCD input number is too high for the\nnumber of BCD pins chosen.",
								"Invalid Input Configuration", JOptionPane.
								WARNING_MESSAGE);
				return false;
			}

			if (useDigitalGoInputRadioButton.isSelected()) {
				if (goCmdPin >= startingBcdPin &&
						goCmdPin < (startingBcdPin + numBcdPins)) {
					if (useDigitalGoInputRadioButton.isSelected()) {
						JOptionPane
								.
								showMessageDialog(null,
										"The go command input number conflicts with the\nchosen BCD pins.",
										"Invalid Input Configuration", JOptionPane.
										WARNING_MESSAGE);
						return false;
					}
				}
			}

			if (usePriorityCheckBox.isSelected()) {
				if (priorityCmdPin >= startingBcdPin &&
						priorityCmdPin < (startingBcdPin + numBcdPins)) {
					JOptionPane
							.
							showMessageDialog(null,
									"The priority command input number conflicts with the\nchosen BCD pins.",
									"Invalid Input Configuration", JOptionPane.
									WARNING_MESSAGE);
					return false;
				}
			}
		}

		if (usePriorityCheckBox.isSelected()) {
			if (useDigitalGoInputRadioButton.isSelected()) {
				if (goCmdPin == priorityCmdPin) {
					JOptionPane
							.
							showMessageDialog(null,
									"The go command input number conflicts with the\npriority command input number.",
									"Invalid Input Configuration", JOptionPane.
									WARNING_MESSAGE);
					return false;
				}
			}

		}
		// Chooses which input slots to scan for I/O Flash use. By default it is the BCD range,
		// only the priority pin for priority checks, and only the Go pin for Go checks; isGoInput
		// wins when both flags are set.
		int start = startingBcdPin;
		int stop = (startingBcdPin + numBcdPins);
		if (isPriority) {
			start = priorityCmdPin;
			stop = (start + 1);
		}

		if (isGoInput) {
			start = goCmdPin;
			stop = (start + 1);
		}

		// When the hardware slot's amplifier value is 526, a starting BCD, Go or priority pin
		// equal to zero-based pin 6 or 7 (IN7 or IN8) is refused.
		if (Short.parseShort(paramData[INDEX_HARDWARE_TYPE].getAmplifierValue()) ==
				526) {
			if (startingBcdPin == INDEX_IN7 ||
					goCmdPin == INDEX_IN7 ||
					priorityCmdPin == INDEX_IN7 ||
					startingBcdPin == INDEX_IN8 ||
					goCmdPin == INDEX_IN8 ||
					priorityCmdPin == INDEX_IN8) {
				JOptionPane
						.
						showMessageDialog(null,
								"IN7 and IN8 are not available\n on this amplifier.",
								"Input Unavailable Warning", JOptionPane.
								WARNING_MESSAGE);
				return false;
			}
		}


		// A nonzero amplifier value in a scanned slot produces a single warning naming the 1-based
		// input, so slot 3 is reported as input 4. The scan then stops, and the configuration is
		// still accepted.
		for (int i = start; i < stop; i++) {

			int x = Integer.parseInt(paramData[i].getAmplifierValue());

			if (Short.parseShort(paramData[INDEX_HARDWARE_TYPE].getAmplifierValue()) ==
					526) {
				if (i == INDEX_IN7 || i == INDEX_IN8) {
					JOptionPane.
							showMessageDialog(null,
									"IN7 and IN8 are not available\n on this amplifier.",
									"Input Unavailable Warning", JOptionPane.
									WARNING_MESSAGE);
					return false;
				}
			}

			if (x == 0) {
				continue;
			}

			JOptionPane
					.
					showMessageDialog(null,
							"Input number " + (i + 1) +
							" is configured in I/O Flash.",
							"Input Conflict Warning", JOptionPane.
							WARNING_MESSAGE);
			break;

		}

		return true;
	}

	/**
	 * Relabels the polarity buttons for edge triggering. isPriority picks the priority pair or the
	 * Go pair, and each pair keeps its own mnemonics.
	 */
	void setActiveEdgeText(boolean isPriority) {
		if (isPriority) {
			priorityHiRisingRadioButton.setText(RISING_EDGE);
			priorityLowFallingRadioButton.setText(FALLING_EDGE);
			priorityHiRisingRadioButton.setMnemonic('I');
			priorityLowFallingRadioButton.setMnemonic('A');
		} else {

			hiRisingRadioButton.setText(RISING_EDGE);
			lowFallingRadioButton.setText(FALLING_EDGE);
			hiRisingRadioButton.setMnemonic('R');
			lowFallingRadioButton.setMnemonic('F');
		}
	}

	/**
	 * Level labels are Hi and Lo. The priority low button switches its mnemonic to O, and the Go
	 * pair switches to H and L.
	 */
	void setActiveLevelText(boolean isPriority) {
		if (isPriority) {
			priorityHiRisingRadioButton.setText(HI_LEVEL);
			priorityLowFallingRadioButton.setText(LO_LEVEL);
			priorityHiRisingRadioButton.setMnemonic('I');
			priorityLowFallingRadioButton.setMnemonic('O');
		} else {
			hiRisingRadioButton.setText(HI_LEVEL);
			lowFallingRadioButton.setText(LO_LEVEL);
			hiRisingRadioButton.setMnemonic('H');
			lowFallingRadioButton.setMnemonic('L');
		}

	}

	void edgeRadioButton_actionPerformed() {
		edgeTriggered = true;
		setActiveEdgeText(false);
		BeanParamData p = new BeanParamData(
				(short) 4108, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);
	}

	/**
	 * Level triggering is confirmed first. Only an explicit No reselects Edge and returns; any
	 * other result, including closing the dialog, switches to level mode, relabels the buttons to
	 * Hi/Lo and sends parameter 4108.
	 */
	void levelRadioButton_actionPerformed() {
		String[] options = { "Yes", "No" };

		int answer = JOptionPane.
				showConfirmDialog(this,
						"A level triggered Go command will cause the sequence\nto repeat until the level becomes inactive.\n\nDo you wish to continue?",
						"Level Triggered Go Command", JOptionPane.YES_NO_OPTION);

		if (answer == JOptionPane.NO_OPTION) {
			edgeRadioButton.setSelected(true);
			return;
		}
		edgeTriggered = false;
		setActiveLevelText(false);
		BeanParamData p = new BeanParamData(
				(short) 4108, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);

	}

	void priorityEdgeRadioButton_actionPerformed() {
		priorityEdgeTriggered = true;
		setActiveEdgeText(true);
		BeanParamData p = new BeanParamData(
				(short) 4117, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);
	}

	/**
	 * Same confirmation as for the Go input. Only an explicit No reselects the priority Edge
	 * button; otherwise priority level mode is stored and parameter 4117 is sent.
	 */
	void priorityLevelRadioButton_actionPerformed() {
		String[] options = { "Yes", "No" };

		int answer = JOptionPane.
				showConfirmDialog(this,
						"A level triggered Priority command will cause the sequence\nto repeat until the level becomes inactive.\n\nDo you wish to continue?",
						"Level Triggered Go Command", JOptionPane.YES_NO_OPTION);

		if (answer == JOptionPane.NO_OPTION) {
			priorityEdgeRadioButton.setSelected(true);
			return;
		}

		priorityEdgeTriggered = false;
		setActiveLevelText(true);
		BeanParamData p = new BeanParamData(
				(short) 4117, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);
	}

	/**
	 * Polarity changes only update activeHigh and send parameter 4110. The button labels are set
	 * by the trigger handlers.
	 */
	void hiRisingRadioButton_actionPerformed() {
		activeHigh = true;
		BeanParamData p = new BeanParamData(
				(short) 4110, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);
	}

	void lowFallingRadioButton_actionPerformed() {
		activeHigh = false;
		BeanParamData p = new BeanParamData(
				(short) 4110, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);
	}

	/**
	 * Priority polarity updates priorityActiveHigh and sends parameter 4116, the same id the
	 * priority check box sends.
	 */
	void priorityHiRisingRadioButton_actionPerformed() {
		priorityActiveHigh = true;
		BeanParamData p = new BeanParamData(
				(short) 4116, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);
	}

	void priorityLowFallingRadioButton_actionPerformed() {
		priorityActiveHigh = false;
		BeanParamData p = new BeanParamData(
				(short) 4116, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);
	}

	/**
	 * Fired with this panel as the source, as a type 1 event, after steps are added, pasted, cut
	 * or deleted and after a BCD count change.
	 */
	private void memoryUsageChanged() {
		CvmDataEvent evt = new CvmDataEvent(this);
		evt.setEventType((short) 1);
		indexerBean.fireDataEvent(evt);
	}

	/**
	 * The main program for the IndexerGUI2 class
	 * 
	 * @param args
	 *                The command line arguments
	 */
	public static void main(String[] args) {
		// Standalone run: places the panel for a new IndexerBean2 in a frame and shows it, which
		// also starts the status timer.
		IndexerBean2 i = new IndexerBean2();
		IndexerGUI2 ig = new IndexerGUI2(i);
		JFrame f = new JFrame();
		f.getContentPane().add(ig);
		f.pack();
		f.show();

		ig.setVisible(true);
	}

	/**
	 * Does nothing unless a name edit is pending. Otherwise it rebuilds the index list with the
	 * edited names, reselects the current row and sends parameter 4111.
	 */
	private void updateIndexNames() {
		if (!nameChangePending) {
			return;
		}

		setupIndexList();
		indexList.setSelectedIndex(currentIndex);
		BeanParamData p = new BeanParamData(
				(short) 4111, "0", "0", "",
				(short) 0);
		guiDataChanged((short) 3, p);
		nameChangePending = false;
	}

	/**
	 * Names longer than 16 characters are refused with a warning; empty names pass.
	 */
	private boolean validateIndexName(String s) {
		if (s.length() > 16) {
			JOptionPane.showMessageDialog(null,
					"The maximum number of characters for the index name is 16.",
					"Invalid Index Name", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Brings indexNames to exactly indexCount entries and shows them, and builds the debug list as
	 * "Indexer Main" followed by the same names. Example: with no stored names the list becomes
	 * Priority and Sequence 0 to Sequence 31. With 5 stored names, positions 5 to 32 are filled
	 * from the defaults.
	 */
	private void setupIndexList() {

		m_inhibitGuiEvents = true;
		if (indexNames.size() == 0) {
			appendDefaultNames(0, indexCount);
		} else {
			indexList.removeAll();
			debugIndexList.removeAll();
			if (indexNames.size() < indexCount) {
				appendDefaultNames(indexNames.size(), indexCount);
			} else {
				// Stored names beyond indexCount are dropped.
				indexNames.setSize(indexCount);
			}
		}

		indexList.setListData(indexNames);
		indexList.setCellRenderer(new IndexListCellRenderer());

		Vector debugIndexNames = new Vector(0);
		debugIndexNames.add("Indexer Main");
		for (int i = 0; i < indexCount; i++) {
			debugIndexNames.add(indexNames.get(i));
		}

		debugIndexList.setListData(debugIndexNames);
		debugIndexList.setCellRenderer(new DebugIndexListCellRenderer());

		m_inhibitGuiEvents = false;
	}

	/**
	 * Copies default names at the same positions, so a filled gap reads as the matching Priority
	 * or Sequence name.
	 */
	private void appendDefaultNames(int startIndex, int count) {
		for (int i = startIndex; i < count; i++) {
			indexNames.add(defaultIndexNames.get(i));
		}
	}

	/**
	 * Wraps one parameter in an event sent through indexerBean. Settings changes here use type 3,
	 * requests use type 7 and the packed BCD value uses type 9.
	 */
	private void guiDataChanged(short eventType, BeanParamData d) {

		CvmDataEvent evt = new CvmDataEvent(indexerBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
		indexerBean.fireDataEvent(evt);
	}


	/**
	 * All three document callbacks go to nameTextFieldChanged.
	 */
	public void insertUpdate(DocumentEvent e) {
		nameTextFieldChanged();
	}


	public void removeUpdate(DocumentEvent e) {
		nameTextFieldChanged();
	}


	public void changedUpdate(DocumentEvent e) {
		nameTextFieldChanged();
	}

	/**
	 * Stores each accepted edit in indexNames at currentIndex and marks it pending; only
	 * updateIndexNames rebuilds the list. While the text is over 16 characters, each keystroke
	 * shows the warning and nothing is stored.
	 */
	private void nameTextFieldChanged() {
		m_inhibitGuiEvents = true;
		// -- validate
		if (!validateIndexName(indexNameTextField.getText())) {
			m_inhibitGuiEvents = false;
			return;
		}

		nameChangePending = true;
		indexNames.set(currentIndex, indexNameTextField.getText());
		m_inhibitGuiEvents = false;
	}

	/**
	 * Stores the action for the current index, then re-applies the error GUI under the flag, which
	 * enables the sequence combo or clears it.
	 */
	private void errorHandlerComboBox_actionPerformed() {
		if (m_inhibitGuiEvents) {
			return;
		}

		errorHandlers[currentIndex] = errorHandlerComboBox.getSelectedIndex();

		m_inhibitGuiEvents = true;
		setupErrorHandlerGui();
		m_inhibitGuiEvents = false;
	}

	private void errorSequenceComboBox_actionPerformed(ActionEvent e) {
		if (m_inhibitGuiEvents) {
			return;
		}

		errorSequenceNumbers[currentIndex] = errorSequenceComboBox.
				getSelectedIndex();
	}

	/**
	 * Loads the current index's error settings into the combos. The abort action forces the jump
	 * target to 0 and clears and disables the sequence combo. The jump action enables the combo
	 * only while editing is enabled, which errorSequenceLabel tracks.
	 */
	private void setupErrorHandlerGui() {
		errorSequenceComboBox.setSelectedItem(Integer.
				toString(errorSequenceNumbers[currentIndex]));

		errorHandlerComboBox.setSelectedIndex(errorHandlers[currentIndex]);

		if (errorHandlers[currentIndex] == ERROR_HANDLER_ABORT_SEQ) {
			errorSequenceNumbers[currentIndex] = 0;
			errorSequenceComboBox.setEnabled(false);
			errorSequenceComboBox.setSelectedIndex(-1);
			errorHandlerComboBox.
					setToolTipText("On error, abort the current sequence and wait for the Go Command.");
		} else if (errorSequenceLabel.isEnabled()) {
			errorSequenceComboBox.setEnabled(true);
			errorHandlerComboBox.
					setToolTipText("On error, jump to the specified sequence number.");
		}
	}

	/**
	 * Reallocates both error arrays to indexCount and keeps the first min(new, old) entries. Any
	 * jump target at or beyond indexCount is reset to abort with target 0; for example, a target
	 * of 40 with 33 indices becomes abort.
	 */
	private void resizeErrorHandlers() {
		int[] tempHandler = errorHandlers;
		int[] tempSeqNum = errorSequenceNumbers;

		// Ensure that any previously set values are copied over!!
		errorHandlers = new int[indexCount];
		errorSequenceNumbers = new int[indexCount];

		int x = Math.min(indexCount, tempHandler.length);

		for (int i = 0; i < x; i++) {
			errorHandlers[i] = tempHandler[i];
			errorSequenceNumbers[i] = tempSeqNum[i];

			// Reset jump targets that no longer exist.
			if (errorSequenceNumbers[i] >= indexCount) {
				errorSequenceNumbers[i] = 0;
				errorHandlers[i] = ERROR_HANDLER_ABORT_SEQ;
			}
		}

		setupErrorSequenceComboBox();
		setupErrorHandlerGui();
	}

	/**
	 * Lists "0" to indexCount - 2. With 33 indices the targets are 0 to 31, matching Sequence 0 to
	 * 31.
	 */
	private void setupErrorSequenceComboBox() {
		errorSequenceComboBox.removeAllItems();
		for (int i = 0; i < (indexCount - 1); i++) {
			errorSequenceComboBox.addItem(Integer.toString(i));
		}
	}

	/**
	 * Timer class used to fire requests for IO status information at a rate
	 * identified by STATUS_TIMER_RATE.
	 * 
	 */
	private class MonitorTimerListener implements ActionListener {


		/**
		 * On each tick, requests I/O status as a type 7 event. It uses parameter 348 when
		 * HardwareInfo reports that parameter, and 166 otherwise.
		 */
		public void actionPerformed(ActionEvent e) {
			CvmDataEvent evt = new CvmDataEvent(indexerBean);
			if (HardwareInfo.getIOParameter() == 348) {
				evt.setParamData(ioStatusData32);
			} else {
				evt.setParamData(ioStatusData);
			}
			evt.setEventType((short) 7);
			indexerBean.fireDataEvent(evt);
		}
	}

	/**
	 * Switching to the Debug tab reloads its step list, so changes made on the Program tab show
	 * there.
	 */
	private void jTabbedPane_stateChanged() {
		if (m_inhibitGuiEvents) {
			return;
		}

		if (jTabbedPane.getSelectedIndex() == debugTabIndex) {
			// Fill the steps list.
			fillDebugStepsListData();
		}
	}

	/**
	 * Unlike fillStepsListData, this restores the flag's earlier value. Index -1 (Indexer Main)
	 * shows an empty list.
	 */
	private void fillDebugStepsListData() {
		boolean val = m_inhibitGuiEvents;
		m_inhibitGuiEvents = true;
		if (debugCurrentIndex == -1) {
			debugStepsList.removeAll();
			Vector v = new Vector(0);
			debugStepsList.setListData(v);
			m_inhibitGuiEvents = val;
			return;
		}

		debugStepsList.setListData(beanInstances[debugCurrentIndex]);
		m_inhibitGuiEvents = val;

	}

	/**
	 * Receives the running location. Selecting debug row ndx + 1 also runs
	 * handleDebugIndexListEvent, which reloads that index's steps; the step is then selected under
	 * the flag and its debug GUI shown. Example: ndx 0 and step 2 select row 1 (Priority) and its
	 * third step.
	 */
	public void UpdateCurrentLocation(int ndx, int step) {
		debugCurrentIndex = ndx;
		debugCurrentStep = step;
		debugIndexList.setSelectedIndex(debugCurrentIndex + 1);

		m_inhibitGuiEvents = true;
		debugStepsList.setSelectedIndex(debugCurrentStep);
		m_inhibitGuiEvents = false;

		displayDebugBeanGuiComponent();
	}

	/**
	 * If the panel is wider or taller than the preferred size, the tab pane takes the panel size
	 * minus 10 in both directions. Otherwise it takes the preferred size minus 10. Example: a 700
	 * x 380 panel with preferred 650 x 400 gives a 690 x 370 tab pane.
	 */
	void this_componentResized(ComponentEvent e) {
		boolean sizeChanged = false;
		int mainWidth = this.getWidth();
		int mainHeight = this.getHeight();

		if (mainWidth > preferredWidth) {
			sizeChanged = true;
		}
		if (mainHeight > preferredHeight) {
			sizeChanged = true;
		}

		if (sizeChanged == true) {
			jTabbedPane.
					setSize(mainWidth - 10, mainHeight - 10);
			jTabbedPane.
					setPreferredSize(new Dimension(mainWidth - 10,
					mainHeight - 10));
			jTabbedPane.setLocation(0, 0);
		}

		else {
			jTabbedPane.
					setSize(preferredWidth - 10, preferredHeight - 10);
			jTabbedPane.
					setPreferredSize(new Dimension(preferredWidth - 10,
					preferredHeight - 10));
			jTabbedPane.setLocation(0, 0);
		}
	}

	/**
	 * Enables the priority controls to match the check box. When the box is turned on outside
	 * setup code, it also runs the priority conflict checks; their result only produces warnings,
	 * and the box stays checked.
	 */
	void usePriorityCheckBox_actionPerformed() {
		boolean isEnabled = false;
		if (usePriorityCheckBox.isSelected()) {
			isEnabled = true;
		}
		priorityInputLabel.setEnabled(isEnabled);
		priorityInputComboBox.setEnabled(isEnabled);
		priorityEdgeRadioButton.setEnabled(isEnabled);
		priorityActiveLabel.setEnabled(isEnabled);
		priorityLevelRadioButton.setEnabled(isEnabled);
		triggerLabel2.setEnabled(isEnabled);
		priorityHiRisingRadioButton.setEnabled(isEnabled);
		priorityLowFallingRadioButton.setEnabled(isEnabled);

		if (isEnabled) {
			if (!m_inhibitGuiEvents) {
				validateInputCfg(true, false);
			}
		}
	}

	/**
	 * Runs the Go checks, and a conflict restores the previous box state under the flag. Turning
	 * the box on shows a note about a wait step, and a valid change sends parameter 4137.
	 */
	void useImmediateCheckBox_actionPerformed() {
		boolean temp = useImmediate;
		useImmediate = useImmediateCheckBox.isSelected();

		if (!validateInputCfg(false, true)) {
			m_inhibitGuiEvents = true;
			useImmediate = temp;
			useImmediateCheckBox.setSelected(useImmediate);
			m_inhibitGuiEvents = false;
		} else {
			if (useImmediate) {
				m_inhibitGuiEvents = true;
				JOptionPane
						.
						showMessageDialog(this,
								"A wait may be required after power up or reset before motion is executed.",
								"May Require Wait Step", JOptionPane.
								INFORMATION_MESSAGE);
				m_inhibitGuiEvents = false;
			}
			BeanParamData p = new BeanParamData(
					(short) 4137, "0", "0", "",
					(short) 0);
			guiDataChanged((short) 3, p);
		}
	}

	/**
	 * The BCD count is set to 5 and numBcdComboBox_actionPerformed is run directly under the flag,
	 * which skips validation but still runs setupNewCount. The register text is then refreshed
	 * from m_registerNumber.
	 */
	void useSeqRegRadioButton_actionPerformed() {
		setSequenceRegisterSelected(true);

		// A register can select any sequence, so use the maximum BCD count.
		m_inhibitGuiEvents = true;
		numBcdComboBox.setSelectedIndex(MAX_NUM_BCD_PINS);
		numBcdComboBox_actionPerformed();
		m_inhibitGuiEvents = false;

		setRegisterNumber(m_registerNumber);
	}

	/**
	 * Re-enables the BCD controls and runs the BCD conflict checks; their result only produces
	 * warnings.
	 */
	void useDigitalSequenceInputRadioButton_actionPerformed(ActionEvent e) {
		setSequenceRegisterSelected(false);

		validateInputCfg(false, false);
	}

	/**
	 * Register mode and BCD mode exclude each other: the register field is enabled with a white
	 * background exactly when the BCD count and starting-pin controls are disabled.
	 */
	private void setSequenceRegisterSelected(boolean isRegisterSelected) {
		seqRegisterNumLabel.setEnabled(isRegisterSelected);
		seqRegisterNumTextField.setEnabled(isRegisterSelected);
		if (isRegisterSelected) {
			seqRegisterNumTextField.setBackground(SystemColor.white);
		} else {
			seqRegisterNumTextField.setBackground(SystemColor.control);
		}

		numBcdLabel.setEnabled(!isRegisterSelected);
		numBcdComboBox.setEnabled(!isRegisterSelected);
		startingBcdLabel.setEnabled(!isRegisterSelected);
		startingBcdComboBox.setEnabled(!isRegisterSelected);
	}

	/**
	 * Re-enables the digital Go controls and runs the Go conflict checks; their result only
	 * produces warnings.
	 */
	void useDigitalGoInputRadioButton_actionPerformed(ActionEvent e) {
		setGoCommandsEnabled(true);

		validateInputCfg(false, true);
	}

	void useGoRegRadioButton_actionPerformed() {
		setGoCommandsEnabled(false);

	}

	/**
	 * true means digital Go input: the pin, trigger and polarity controls are enabled, and the
	 * register field is disabled with the control background. false inverts this.
	 */
	private void setGoCommandsEnabled(boolean isEnabled) {
		goPinLabel.setEnabled(isEnabled);
		goPinComboBox.setEnabled(isEnabled);
		activeLabel.setEnabled(isEnabled);
		edgeRadioButton.setEnabled(isEnabled);
		levelRadioButton.setEnabled(isEnabled);
		triggerLabel.setEnabled(isEnabled);
		hiRisingRadioButton.setEnabled(isEnabled);
		lowFallingRadioButton.setEnabled(isEnabled);

		goRegisterNumLabel.setEnabled(!isEnabled);
		goRegisterNumTextField.setEnabled(!isEnabled);

		if (!isEnabled) {
			goRegisterNumTextField.setBackground(SystemColor.white);
		} else {
			goRegisterNumTextField.setBackground(SystemColor.control);
		}
	}

	/**
	 * CvmBeanUtils.registerNumber returns -1 for text it rejects, and the dialog names R0 to R31
	 * as valid. A rejected entry reverts this field to the stored number; an accepted one is
	 * normalised, for example to "R5", in both register fields.
	 */
	void seqRegisterNumTextField_actionPerformed() {
		int register = CvmBeanUtils.registerNumber(seqRegisterNumTextField.
				getText());
		if (register == -1) {
			m_inhibitGuiEvents = true;
			JOptionPane.showMessageDialog(this,
					"Register values from R0 to R31 are valid.",
					"Incorrect Register Value", JOptionPane.WARNING_MESSAGE);
			seqRegisterNumTextField.setText(String.valueOf("R" +
					m_registerNumber));
			m_inhibitGuiEvents = false;
			return;
		}

		m_registerNumber = register;
		seqRegisterNumTextField.setText("R" + Integer.toString(register));
		// Keep both register fields in sync.
		goRegisterNumTextField.setText("R" + Integer.toString(register));

	}

	/**
	 * Same parsing and syncing as the sequence field, so an accepted register shows in both
	 * fields.
	 */
	void goRegisterNumTextField_actionPerformed() {
		int register = CvmBeanUtils.registerNumber(goRegisterNumTextField.
				getText());
		if (register == -1) {
			m_inhibitGuiEvents = true;
			JOptionPane.showMessageDialog(this,
					"Register values from R0 to R31 are valid.",
					"Incorrect Register Value", JOptionPane.WARNING_MESSAGE);
			goRegisterNumTextField.setText(String.valueOf("R" +
					m_registerNumber));
			m_inhibitGuiEvents = false;
			return;
		}

		m_registerNumber = register;

		seqRegisterNumTextField.setText("R" + Integer.toString(register));
		// Keep both register fields in sync.
		goRegisterNumTextField.setText("R" + Integer.toString(register));

	}

	private void decodeBCDDataChanged() {
		// Pack the first BCD input into bits 5-9 and the BCD count into
		// bits 10-12.
		int firstBCD = (MAX_NUM_BCD_PINS_MASK & getFirstBcdPin());
		int totalBCD = (7 & getNumBcdPins());
		int val = 0;
		// Example: starting pin 1 and 3 BCD inputs give (1 << 5) | (3 << 10) = 32 + 3072 = 3104,
		// which is sent as both user and amplifier value.
		val |= firstBCD << 5;
		val |= totalBCD << 10;
		String sval = String.valueOf(val);

		BeanParamData p = new BeanParamData(
				(short) 4105, sval, sval, "",
				(short) 0);

		// Sent as parameter 4105 with event type 9, unlike the type 3 change that setupNewCount
		// sends for the same id.
		guiDataChanged((short) 9, p);
	}

	/**
	 * Installs a GroupLayout on this panel with one horizontal gap of preferred width 400 and one
	 * vertical gap of preferred height 295, each able to stretch without limit. No components are
	 * placed in it.
	 */
	private void initComponents() {
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 400, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 295, Short.MAX_VALUE)
				);
	}
}
