package com.peltetro.designer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.peltetro.cvmbeans.BeanParamData;
import com.peltetro.cvmbeans.CvmAsm;
import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmDataEvent;
import com.peltetro.cvmbeans.CvmDataListener;
import com.peltetro.cvmbeans.CvmGui;
import com.peltetro.cvmbeans.HardwareInfo;
import com.peltetro.cvmbeans.IndexerBean2;
import com.peltetro.cvmbeans.IoIndexerBean;

/**
 * <p>Description: stands in for the designer, the host program that holds the user's indexer
 * program, answers the beans' requests with what the drive says and downloads, uploads, steps
 * and documents the program. The real designer cannot be had here. Its main is the start of the
 * program.</p>
 * It makes the top bean, the Indexer 2 (IndexerBean2) or, when told so, the IO indexer
 * (IoIndexerBean) for an I/O module of hardware type 1024, listens to it and shows its GUI in a
 * window with a menu of the designer's own commands: Generate, Upload, Step and Document.
 * It answers the beans' data events:
 * <ul>
 * <li>4 and 7: each drive parameter named in the event (id below 0x1000) is read from the drive
 * and handed back with updateGUI on the event's source, as amplifier and user value. Ids from
 * 0x1000 up are the beans' own and no drive parameters: they are handed back as on 5.</li>
 * <li>0: the user value is converted to drive units, 1:1, and handed back.</li>
 * <li>5: each downloaded value is handed back with the user value set to the amplifier value.</li>
 * <li>8: the command goes to the drive, and its reply to commDataReceived on the source from
 * another thread (the sender waits for it).</li>
 * <li>1, 3, 6 and 9 need no answer. On 6 (the panel grew) the window grows to fit it.</li>
 * </ul>
 * Start: <code>java com.peltetro.designer.DesignerStandIn [io]</code>, io for the IO indexer.
 * See DriveStandIn for the drive's settings.
 */
public class DesignerStandIn implements CvmDataListener {

    /**
     * Ids from here up are the beans' own parameters, not the drive's.
     */
    private static final int FIRST_BEAN_PARAM_ID = 0x1000;

    private DriveStandIn drive;
    private CvmBean topBean;
    private JFrame frame;
    private JPanel beanPanel = new JPanel(new BorderLayout());
    private volatile boolean stepping;

    /**
     * Delivers the drive's replies. One daemon thread, so replies come in the order of the
     * commands and never on the sender's thread.
     */
    private ExecutorService replyThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Drive replies");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Makes the drive stand-in (see DriveStandIn(boolean)) and the top bean, attaches it and
     * shows its GUI panel, so that it reads the hardware type and the firmware revision from the
     * drive. The window is built but not shown (see show()).
     * @param io The IO indexer for an I/O module instead of the Indexer 2.
     */
    public DesignerStandIn(boolean io) {
        drive = new DriveStandIn(io);
        HardwareInfo.setHardwareType(drive.getHardwareType());
        buildFrame(io);
        if (io) {
            attach(new IoIndexerBean());
        } else {
            attach(new IndexerBean2());
        }
        frame.pack();
    }

    public CvmBean getTopBean() {
        return topBean;
    }

    public DriveStandIn getDrive() {
        return drive;
    }

    public JFrame getFrame() {
        return frame;
    }

    /**
     * Shows the window in the middle of the screen.
     */
    public void show() {
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private void buildFrame(boolean io) {
        frame = new JFrame("Designer stand-in - " + (io ? "IO Indexer" : "Indexer 2"));
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu("Program");
        menu.setMnemonic('P');
        menu.add(menuItem("Generate", 'G', new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                generate_actionPerformed();
            }
        }));
        menu.add(menuItem("Upload", 'U', new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                upload_actionPerformed();
            }
        }));
        menu.add(menuItem("Step", 'S', new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step_actionPerformed();
            }
        }));
        menu.add(menuItem("Document", 'D', new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                document();
            }
        }));
        menu.addSeparator();
        menu.add(menuItem("Exit", 'x', new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                frame.dispose();
            }
        }));
        menuBar.add(menu);
        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(beanPanel, BorderLayout.CENTER);
    }

    private static JMenuItem menuItem(String text, char mnemonic, ActionListener l) {
        JMenuItem item = new JMenuItem(text);
        item.setMnemonic(mnemonic);
        item.addActionListener(l);
        return item;
    }

    /**
     * Makes the bean the top bean: listens to it and shows its GUI, which then asks for its
     * drive parameters.
     */
    private void attach(CvmBean bean) {
        topBean = bean;
        bean.addIndexerDataListener(this);
        JComponent gui = bean.getGuiComponent();
        beanPanel.removeAll();
        beanPanel.add(gui, BorderLayout.CENTER);
        beanPanel.revalidate();
        beanPanel.repaint();
        gui.setVisible(true);
    }

    private void detach(CvmBean bean) {
        bean.removeIndexerDataListener(this);
        bean.getGuiComponent().setVisible(false);
        beanPanel.removeAll();
    }

    /**
     * Generates the CVM of the top bean and downloads it to the drive. The count and the words
     * are printed.
     * @return The program words.
     */
    public short[] generate() throws CvmAsm.Error {
        short[] words = topBean.GenerateCVM();
        drive.download(words);
        System.out.println("Generated " + words.length + " words");
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < words.length; i++) {
            if (i % 8 == 0) {
                line.append(CvmAsm.toHex(i, 4)).append(':');
            }
            line.append(' ').append(CvmAsm.toHex(words[i], 4));
            if (i % 8 == 7 || i == words.length - 1) {
                System.out.println(line);
                line.setLength(0);
            }
        }
        return words;
    }

    /**
     * Decodes the drive's program into a new top bean, shows it in place of the old one and
     * converts its downloaded data.
     * @return The new top bean.
     */
    public CvmBean upload() throws CvmBean.DecodeError {
        CvmBean bean = CvmBean.DecodeCVM(drive.getProgram());
        if (bean == null) {
            throw new CvmBean.DecodeError(CvmBean.DecodeError.FORMAT, "The drive holds no program.");
        }
        detach(topBean);
        attach(bean);
        bean.convertDownloadedData();
        System.out.println("Uploaded " + bean.getName());
        return bean;
    }

    /**
     * Steps the program on the drive to the next debug line. It waits for the drive's replies,
     * so it must not run on the event thread. The program must have been generated here, as the
     * debug lines come from the assembly.
     * @return The drive's PC after the step.
     */
    public int step() {
        if (topBean.getDebugTags() == null) {
            throw new IllegalStateException("Generate the program before stepping.");
        }
        topBean.SingleStep();
        int pc = drive.getPc();
        System.out.println("PC " + CvmAsm.toHex(pc, 4));
        return pc;
    }

    /**
     * Prints the document text of the top bean.
     * @return Its lines.
     */
    public ArrayList document() {
        ArrayList lines = topBean.GenerateDocTxt();
        for (int i = 0; i < lines.size(); i++) {
            String s = String.valueOf(lines.get(i));
            while (s.endsWith("\r") || s.endsWith("\n")) {
                s = s.substring(0, s.length() - 1);
            }
            System.out.println(s);
        }
        return lines;
    }

    private void generate_actionPerformed() {
        try {
            generate();
        } catch (CvmAsm.Error e) {
            showError("Generate", e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            showError("Generate", e);
        }
    }

    private void upload_actionPerformed() {
        try {
            upload();
            frame.pack();
        } catch (CvmBean.DecodeError e) {
            showError("Upload", e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            showError("Upload", e);
        }
    }

    /**
     * The step runs on a thread of its own; a second one is refused while it runs.
     */
    private void step_actionPerformed() {
        if (stepping) {
            return;
        }
        stepping = true;
        new Thread("Step") {
            public void run() {
                try {
                    step();
                } catch (final RuntimeException e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            showError("Step", e);
                        }
                    });
                } finally {
                    stepping = false;
                }
            }
        }.start();
    }

    private void showError(String command, Exception e) {
        JOptionPane.showMessageDialog(frame, e.getMessage(), command + " failed",
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Answers a data event of the top bean, its steps or its GUI panel.
     */
    public void dataEvent(CvmDataEvent e) {
        Object source = e.getSource();
        BeanParamData[] data = e.getParamData();
        switch (e.getEventType()) {
            case 4:
            case 7:
                for (int i = 0; data != null && i < data.length; i++) {
                    if (data[i].getId() < 0) {
                        continue;
                    }
                    if (data[i].getId() < FIRST_BEAN_PARAM_ID) {
                        data[i].setAmplifierValue(Integer.toString(drive.getParameter(data[i].getId())));
                    }
                    data[i].setUserValue(data[i].getAmplifierValue());
                    updateGUI(source, data[i]);
                }
                break;
            case 0:
                for (int i = 0; data != null && i < data.length; i++) {
                    data[i].setAmplifierValue(toDriveUnits(data[i].getUserValue()));
                    updateGUI(source, data[i]);
                }
                break;
            case 5:
                for (int i = 0; data != null && i < data.length; i++) {
                    data[i].setUserValue(data[i].getAmplifierValue());
                    updateGUI(source, data[i]);
                }
                break;
            case 8:
                sendToDrive(source, e.getCommOpcode(), e.getCommData());
                break;
            case 6:
                growFrame();
                break;
            default:
                break;
        }
    }

    /**
     * Makes the window as big as its contents want, never smaller than it is.
     */
    private void growFrame() {
        frame.getContentPane().invalidate();
        Dimension want = frame.getPreferredSize();
        Dimension have = frame.getSize();
        if (want.width > have.width || want.height > have.height) {
            frame.setSize(Math.max(want.width, have.width), Math.max(want.height, have.height));
            frame.validate();
        }
    }

    /**
     * User units are drive units here. A number is rounded to a whole one; anything else (a
     * flag, a register) is kept as it is.
     */
    private static String toDriveUnits(String userValue) {
        try {
            return Long.toString(Math.round(Double.parseDouble(userValue)));
        } catch (RuntimeException e) {
            return userValue;
        }
    }

    private static void updateGUI(Object source, BeanParamData d) {
        if (source instanceof CvmBean) {
            ((CvmBean) source).updateGUI(d);
        } else if (source instanceof CvmGui) {
            ((CvmGui) source).updateGUI(d);
        }
    }

    /**
     * The drive carries out the command at once; the reply is delivered on the reply thread, as
     * the sender holds its lock until it waits for it. No reply, none delivered.
     */
    private void sendToDrive(Object source, short opcode, short[] commData) {
        final short[] reply = drive.command(opcode, commData);
        if (reply == null || !(source instanceof CvmBean)) {
            return;
        }
        final CvmBean bean = (CvmBean) source;
        replyThread.execute(new Runnable() {
            public void run() {
                bean.commDataReceived(reply);
            }
        });
    }

    /**
     * Starts the program: the Indexer 2, or the IO indexer with the argument io.
     */
    public static void main(String[] args) {
        final boolean ioIndexer = args.length > 0 && args[0].equalsIgnoreCase("io");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DesignerStandIn designer = new DesignerStandIn(ioIndexer);
                designer.getFrame().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                designer.show();
            }
        });
    }
}
