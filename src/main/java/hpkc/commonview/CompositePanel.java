package hpkc.commonview;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base of every panel. Widgets are placed with setBounds (no layout manager), so a panel must be
 * sized before its createContent. The create... helpers add a widget to this panel and route its
 * user events to performCommand, textChanged or stateChanged, unless the panel is locked.
 * A new panel starts locked: nothing reaches the hooks until its first unLock().
 */
public class CompositePanel extends JPanel {
    public static final Font kSmallFont = new Font("Dialog", Font.PLAIN, 10);
    public static final Color kBkgColor = Color.lightGray;
    public static final Color kGrayColor = Color.gray;
    public static final ImageIcon kFond15 = new ImageIcon("images/fond15.jpg");
    // Width of the name column on the left of a VRML parameter row.
    public static final int kLabelWidth = 150;
    // Size of an image button whose icon could not be read.
    private static final int kNoIconWidth = 24;
    private static final int kNoIconHeight = 24;

    private boolean fLocked = true;

    public CompositePanel() {
        super();
        setLayout(null);
        setBackground(kBkgColor);
    }

    public void lock() {
        fLocked = true;
    }

    public void unLock() {
        fLocked = false;
    }

    public boolean isLocked() {
        return fLocked;
    }

    // Hooks, overridden by the panels
    public void performCommand(JComponent pSource) {
    }

    public void textChanged(JTextField pSource, DocumentEvent pEvent) {
    }

    public void stateChanged(JComponent pSource, ChangeEvent pEvent) {
    }

    public JLabel createLabel(int pX, int pY, int pW, int pH, String pText, String pTooltip) {
        JLabel label = new JLabel(pText);
        label.setBounds(pX, pY, pW, pH);
        if (pTooltip != null)
            label.setToolTipText(pTooltip);
        add(label);
        return label;
    }

    /**
     * A label, when given, takes the first 20 pixels of the bounds and the field the rest.
     */
    public JTextField createTextField(int pX, int pY, int pW, int pH, String pTooltip, String pLabel) {
        if (pLabel == null)
            return addTextField(pX, pY, pW, pH, pTooltip);
        createLabel(pX, pY, 20, pH, pLabel, pTooltip);
        return addTextField(pX + 22, pY, pW - 22, pH, pTooltip);
    }

    /**
     * The field is at the bounds and its label to its right, over pLabelWidth pixels.
     */
    public JTextField createTextField2(int pX, int pY, int pW, int pH, String pTooltip, int pLabelWidth, String pLabel) {
        return createTextField4(pX, pY, pW, pH, pTooltip, pLabelWidth, pLabel, null);
    }

    public JTextField createTextField4(int pX, int pY, int pW, int pH, String pTooltip, int pLabelWidth, String pLabel) {
        return createTextField4(pX, pY, pW, pH, pTooltip, pLabelWidth, pLabel, null);
    }

    public JTextField createTextField4(int pX, int pY, int pW, int pH, String pTooltip, int pLabelWidth, String pLabel, Font pFont) {
        JTextField field = addTextField(pX, pY, pW, pH, pTooltip);
        if (pFont != null)
            field.setFont(pFont);
        if (pLabel != null) {
            JLabel label = createLabel(pX + pW + 3, pY, pLabelWidth - 3, pH, pLabel, null);
            if (pFont != null)
                label.setFont(pFont);
        }
        return field;
    }

    private JTextField addTextField(int pX, int pY, int pW, int pH, String pTooltip) {
        JTextField field = new JTextField();
        field.setBounds(pX, pY, pW, pH);
        if (pTooltip != null)
            field.setToolTipText(pTooltip);
        field.getDocument().addDocumentListener(new Edit(field));
        add(field);
        return field;
    }

    public JComboBox createComboBox(int pX, int pY, int pW, int pH) {
        JComboBox box = new JComboBox();
        box.setBounds(pX, pY, pW, pH);
        box.addItemListener(new Selection(box));
        add(box);
        return box;
    }

    /**
     * Icon imageBase.jpg, rollover, pressed and selected icon imageBaseh.jpg; the button takes the
     * size of its icon.
     */
    public JButton createImageButton(int pX, int pY, String pImageBase, String pTooltip) {
        JButton button = new JButton();
        ImageIcon highlight = new ImageIcon(pImageBase + "h.jpg");
        if (highlight.getIconWidth() > 0) {
            button.setRolloverIcon(highlight);
            button.setPressedIcon(highlight);
            button.setSelectedIcon(highlight);
        }
        placeIconButton(button, pX, pY, pImageBase, pTooltip);
        return button;
    }

    /**
     * Icon imageBase.jpg, selected icon imageBaseh.jpg; the button joins the group when one is given.
     */
    public JToggleButton createToggleButton(int pX, int pY, String pImageBase, String pTooltip, ButtonGroup pGroup) {
        JToggleButton button = new JToggleButton();
        ImageIcon selected = new ImageIcon(pImageBase + "h.jpg");
        if (selected.getIconWidth() > 0)
            button.setSelectedIcon(selected);
        if (pGroup != null)
            pGroup.add(button);
        placeIconButton(button, pX, pY, pImageBase, pTooltip);
        return button;
    }

    // Without its icon a button keeps a fixed size and its border, so that it can still be seen.
    private void placeIconButton(AbstractButton pButton, int pX, int pY, String pImageBase, String pTooltip) {
        ImageIcon icon = new ImageIcon(pImageBase + ".jpg");
        pButton.setMargin(new Insets(0, 0, 0, 0));
        pButton.setFocusPainted(false);
        if (icon.getIconWidth() > 0) {
            pButton.setIcon(icon);
            pButton.setBorderPainted(false);
            pButton.setContentAreaFilled(false);
            pButton.setBounds(pX, pY, icon.getIconWidth(), icon.getIconHeight());
        } else
            pButton.setBounds(pX, pY, kNoIconWidth, kNoIconHeight);
        if (pTooltip != null)
            pButton.setToolTipText(pTooltip);
        pButton.addActionListener(new Command(pButton));
        add(pButton);
    }

    /**
     * Icon imageBase.jpg, selected icon imageBaseh.jpg, rollover icon imageBaseon.jpg. Without its
     * icon the box shows the usual check mark.
     */
    public JCheckBox createIconCheckBox(int pX, int pY, int pW, int pH, String pImageBase, String pTooltip) {
        JCheckBox box = new JCheckBox();
        ImageIcon icon = new ImageIcon(pImageBase + ".jpg");
        if (icon.getIconWidth() > 0) {
            box.setIcon(icon);
            box.setSelectedIcon(new ImageIcon(pImageBase + "h.jpg"));
            box.setRolloverIcon(new ImageIcon(pImageBase + "on.jpg"));
        }
        return placeCheckBox(box, pX, pY, pW, pH, pTooltip);
    }

    public JButton createTextButton(int pX, int pY, int pW, int pH, String pText) {
        JButton button = new JButton(pText);
        button.setMargin(new Insets(0, 2, 0, 2));
        button.setBounds(pX, pY, pW, pH);
        button.addActionListener(new Command(button));
        add(button);
        return button;
    }

    public JCheckBox createOnOff(int pX, int pY, int pW, int pH, String pText) {
        return placeCheckBox(new JCheckBox(pText), pX, pY, pW, pH, null);
    }

    public JCheckBox createOnOff(int pX, int pY) {
        return placeCheckBox(new JCheckBox(), pX, pY, 20, 16, null);
    }

    private JCheckBox placeCheckBox(JCheckBox pBox, int pX, int pY, int pW, int pH, String pTooltip) {
        pBox.setOpaque(false);
        pBox.setMargin(new Insets(0, 0, 0, 0));
        pBox.setBounds(pX, pY, pW, pH);
        if (pTooltip != null)
            pBox.setToolTipText(pTooltip);
        pBox.addActionListener(new Command(pBox));
        add(pBox);
        return pBox;
    }

    public ParamView createParamView(StructureParameterView pView, int pX, int pY, int pW, int pH, String pLabel, String pTooltip) {
        ParamView view = new ParamView();
        view.setBounds(pX, pY, pW, pH);
        add(view);
        view.createContent(pView, pLabel, pTooltip);
        return view;
    }

    // Number parsing: the callers catch the NumberFormatException of a bad text
    public double checkDoubleValue(JTextField pField) throws NumberFormatException {
        return Double.parseDouble(pField.getText().trim());
    }

    public int checkIntValue(JTextField pField) throws NumberFormatException {
        return Integer.parseInt(pField.getText().trim());
    }

    public int checkIntValueWithRange(JTextField pField, int pMin, int pMax) throws NumberFormatException {
        int value = checkIntValue(pField);
        if (value < pMin || value > pMax)
            throw new NumberFormatException(value + " is not between " + pMin + " and " + pMax);
        return value;
    }

    // Buttons, toggle buttons and check boxes
    private class Command implements ActionListener {
        private JComponent fSource;

        Command(JComponent pSource) {
            fSource = pSource;
        }

        public void actionPerformed(ActionEvent e) {
            if (!isLocked())
                performCommand(fSource);
        }
    }

    // Combo boxes: only a new selection is a command, picking the selected entry again does nothing
    private class Selection implements ItemListener {
        private JComboBox fSource;

        Selection(JComboBox pSource) {
            fSource = pSource;
        }

        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED && !isLocked())
                performCommand(fSource);
        }
    }

    // Text fields: every edit of the document
    private class Edit implements DocumentListener {
        private JTextField fSource;

        Edit(JTextField pSource) {
            fSource = pSource;
        }

        public void insertUpdate(DocumentEvent e) {
            changed(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changed(e);
        }

        public void changedUpdate(DocumentEvent e) {
            changed(e);
        }

        private void changed(DocumentEvent e) {
            if (!isLocked())
                textChanged(fSource, e);
        }
    }
}
