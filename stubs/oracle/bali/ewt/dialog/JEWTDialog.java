// Working replacement of the maker's oracle.bali.ewt.dialog.JEWTDialog (the real library can't be
// had): a modal dialog around a content component with the buttons of a mask (OK 1, Cancel 2,
// Close 16; Help 4 adds nothing, as there is no help here). runDialog() tells whether it was
// accepted; vetoable change listeners may refuse OK.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class JEWTDialog extends JDialog {
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_CANCEL = 2;
    public static final int BUTTON_HELP = 4;
    public static final int BUTTON_CLOSE = 16;

    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final VetoableChangeSupport vetoes = new VetoableChangeSupport(this);
    private Component content;
    private boolean accepted;

    public JEWTDialog(Window owner, String title, int buttonMask) {
        super(owner, title, ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                finish(false);
            }
        });
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                finish(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setButtonMask(buttonMask);
    }

    public void setButtonMask(int mask) {
        buttons.removeAll();
        getRootPane().setDefaultButton(null);
        if ((mask & BUTTON_OK) != 0) {
            JButton ok = button("OK", true);
            getRootPane().setDefaultButton(ok);
        }
        if ((mask & BUTTON_CANCEL) != 0) {
            button("Cancel", false);
        }
        if ((mask & BUTTON_CLOSE) != 0) {
            button("Close", true);
        }
        buttons.revalidate();
    }

    private JButton button(String text, final boolean accept) {
        Action a = new AbstractAction(text) {
            public void actionPerformed(ActionEvent e) {
                finish(accept);
            }
        };
        JButton b = new JButton(a);
        buttons.add(b);
        return b;
    }

    /** Replaces the content component (null removes it). */
    public void setContent(Component c) {
        if (content != null) {
            getContentPane().remove(content);
        }
        content = c;
        if (c != null) {
            if (c instanceof JComponent && ((JComponent) c).getBorder() == null) {
                ((JComponent) c).setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
            }
            getContentPane().add(c, BorderLayout.CENTER);
            pack();
        }
        getContentPane().validate();
        repaint();
    }

    /** Shows the dialog modally; true when it was accepted (OK or Close). */
    public boolean runDialog() {
        accepted = false;
        if (getWidth() == 0 || getHeight() == 0) {
            pack();
        }
        if (getLocation().equals(new Point(0, 0))) {
            setLocationRelativeTo(getOwner());
        }
        setVisible(true);
        return accepted;
    }

    private void finish(boolean accept) {
        if (accept) {
            try {
                vetoes.fireVetoableChange(new PropertyChangeEvent(this, "accepted", Boolean.FALSE, Boolean.TRUE));
            } catch (PropertyVetoException e) {
                if (e.getLocalizedMessage() != null) {
                    JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), getTitle(),
                                                  JOptionPane.ERROR_MESSAGE);
                }
                return;
            }
        }
        accepted = accept;
        setVisible(false);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        vetoes.addVetoableChangeListener(l);
    }

    public void removeVetoableChangeListener(VetoableChangeListener l) {
        vetoes.removeVetoableChangeListener(l);
    }
}
