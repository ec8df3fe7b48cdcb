package com.peltetro.cvmbeans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Description: the Add Step dialog. It lists the step beans (category other than 0) under a
 * header per category. The user picks one or more of them and, on hardware with more than one
 * axis, the axis they are for. Add hands the picked classes to the listeners as a Vector of
 * CvmClassInfo and hides the dialog; Cancel only hides it.</p>
 * The dialog is built once and may be shown again; the axis choice follows the hardware type
 * set in HardwareInfo each time it is shown.
 */
public class BeanChooserDialog extends JDialog {

    /**
     * Header text of each category, by category number. A category not named here is shown as
     * "Category n".
     */
    private static final String[] CATEGORY_NAMES = {
        "", "Motion", "Wait", "Tracking", "Outputs", "Modes", "", "", "Math and Registers"
    };

    private JList beanList = new JList();
    private JScrollPane beanScrollPane = new JScrollPane(beanList);
    private JLabel promptLabel = new JLabel("Choose one or more functions:");
    private JPanel axisPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private ButtonGroup axisGroup = new ButtonGroup();
    private JRadioButton[] axisRadioButtons = new JRadioButton[0];
    private JButton addButton = new JButton("Add");
    private JButton cancelButton = new JButton("Cancel");
    private transient Vector addNewCvmBeanListeners;

    public BeanChooserDialog(String title, boolean modal) {
        super((Frame) null, title, modal);
        jbInit();
    }

    private void jbInit() {
        // The list holds the category headers as Strings and the step beans as CvmBean. Only the
        // beans can be picked; a selected header is skipped.
        Vector items = new Vector();
        Vector beans = CvmClassUtils.getStepBeans();
        int lastCategory = -1;
        for (int i = 0; i < beans.size(); i++) {
            CvmBean b = (CvmBean) beans.get(i);
            if (b.getCategory() != lastCategory) {
                lastCategory = b.getCategory();
                items.add(getCategoryName(lastCategory));
            }
            items.add(b);
        }
        beanList.setListData(items);
        beanList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        beanList.setCellRenderer(new BeanListCellRenderer());
        beanList.setVisibleRowCount(16);
        beanList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                addButton.setEnabled(getSelectedBeans().size() > 0);
            }
        });
        beanList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click on a bean adds it at once.
                if (e.getClickCount() == 2 && beanList.getSelectedValue() instanceof CvmBean) {
                    addButton_actionPerformed();
                }
            }
        });
        beanScrollPane.setPreferredSize(new Dimension(260, 320));

        axisPanel.setBorder(BorderFactory.createTitledBorder("Axis"));

        addButton.setEnabled(false);
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(addButton);
        buttonPanel.add(cancelButton);

        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(axisPanel, BorderLayout.CENTER);
        southPanel.add(buttonPanel, BorderLayout.SOUTH);

        JPanel contentPanel = new JPanel(new BorderLayout(0, 5));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        contentPanel.add(promptLabel, BorderLayout.NORTH);
        contentPanel.add(beanScrollPane, BorderLayout.CENTER);
        contentPanel.add(southPanel, BorderLayout.SOUTH);
        setContentPane(contentPanel);
        getRootPane().setDefaultButton(addButton);
        setupAxisButtons();
        pack();
    }

    private static String getCategoryName(int category) {
        if (category > 0 && category < CATEGORY_NAMES.length && CATEGORY_NAMES[category].length() > 0) {
            return CATEGORY_NAMES[category];
        }
        return "Category " + category;
    }

    /**
     * One radio button per axis of the current hardware, named by HardwareInfo.axisNamesArray.
     * With a single axis the panel is hidden and every bean goes to axis 0. The selected axis is
     * kept when the count does not change.
     */
    private void setupAxisButtons() {
        int count = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        count = Math.max(1, Math.min(count, HardwareInfo.axisNamesArray.length));
        if (count != axisRadioButtons.length) {
            axisPanel.removeAll();
            axisGroup = new ButtonGroup();
            axisRadioButtons = new JRadioButton[count];
            for (int i = 0; i < count; i++) {
                axisRadioButtons[i] = new JRadioButton(HardwareInfo.axisNamesArray[i], i == 0);
                axisGroup.add(axisRadioButtons[i]);
                axisPanel.add(axisRadioButtons[i]);
            }
        }
        axisPanel.setVisible(count > 1);
    }

    /**
     * @return The index of the selected axis, 0 on single-axis hardware.
     */
    public int getSelectedAxis() {
        for (int i = 0; i < axisRadioButtons.length; i++) {
            if (axisRadioButtons[i].isSelected()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @return The picked step beans (the list's own instances), in list order.
     */
    private Vector getSelectedBeans() {
        Vector beans = new Vector();
        Object[] values = beanList.getSelectedValues();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof CvmBean) {
                beans.add(values[i]);
            }
        }
        return beans;
    }

    /**
     * Hands one CvmClassInfo per picked bean, all for the selected axis, to the listeners and
     * hides the dialog. Nothing is sent when no bean is picked.
     */
    void addButton_actionPerformed() {
        Vector beans = getSelectedBeans();
        if (beans.size() == 0) {
            return;
        }
        int axis = getSelectedAxis();
        Vector infos = new Vector();
        for (int i = 0; i < beans.size(); i++) {
            infos.add(new CvmClassInfo(beans.get(i).getClass(), axis));
        }
        fireAddNewCvmBean(new AddNewCvmBeanEvent(this, infos));
        setVisible(false);
    }

    /**
     * The axis choice is brought up to date before the dialog shows. Dialog.setVisible(true)
     * comes here too.
     */
    public void show() {
        setupAxisButtons();
        pack();
        super.show();
    }

    public synchronized void addAddNewCvmBeanListener(AddNewCvmBeanListener l) {
        Vector v = addNewCvmBeanListeners == null ? new Vector(2) : (Vector) addNewCvmBeanListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            addNewCvmBeanListeners = v;
        }
    }

    protected void fireAddNewCvmBean(AddNewCvmBeanEvent e) {
        Vector listeners = addNewCvmBeanListeners;
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                ((AddNewCvmBeanListener) listeners.elementAt(i)).addNewCvmBean(e);
            }
        }
    }

    /**
     * Headers in bold; beans indented under them.
     */
    class BeanListCellRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            if (value instanceof CvmBean) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
            } else {
                super.getListCellRendererComponent(list, value, index, false, false);
                setFont(getFont().deriveFont(Font.BOLD));
            }
            return this;
        }
    }
}
