// Working replacement of the maker's oracle.javatools.ui.search.SearchField (the real library
// can't be had): a search box around a text field that shows a prompt while empty and, in FILTER
// style, tells its SearchListeners the new text on every change; Esc clears it.
package oracle.javatools.ui.search;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

public class SearchField extends JPanel {
    /** FILTER: every change of the text is a search. */
    public enum Style { FILTER }

    private final EventListenerList listeners = new EventListenerList();
    private final JTextField textField = new PromptField();
    private Style style = Style.FILTER;
    private String prompt;
    private boolean silent;

    public SearchField() {
        super(new BorderLayout());
        setOpaque(false);
        add(textField, BorderLayout.CENTER);
        textField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                textChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        textField.getInputMap().put(KeyStroke.getKeyStroke("ESCAPE"), "clearSearch");
        textField.getActionMap().put("clearSearch", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                textField.setText("");
            }
        });
    }

    private void textChanged() {
        if (silent || style != Style.FILTER) {
            return;
        }
        SearchEvent event = new SearchEvent(this, textField.getText());
        for (SearchListener l : listeners.getListeners(SearchListener.class)) {
            l.searchPerformed(event);
        }
    }

    /** Sets the text; when silent, listeners are not told of it. */
    public void setText(String text, boolean silent) {
        this.silent = silent;
        try {
            textField.setText(text);
        } finally {
            this.silent = false;
        }
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
        textField.repaint();
    }

    public void addSearchListener(SearchListener l) {
        listeners.add(SearchListener.class, l);
    }

    public JTextField getTextField() {
        return textField;
    }

    @Override
    public void requestFocus() {
        textField.requestFocus();
    }

    @Override
    public boolean requestFocusInWindow() {
        return textField.requestFocusInWindow();
    }

    @Override
    public void transferFocus() {
        textField.transferFocus();
    }

    /** Paints the prompt in a dimmed colour while the field is empty. */
    private class PromptField extends JTextField {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (prompt == null || getDocument().getLength() > 0) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g.create();
            Map<?, ?> hints = (Map<?, ?>) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
            if (hints != null) {
                g2.addRenderingHints(hints);
            }
            Color dim = UIManager.getColor("TextField.inactiveForeground");
            g2.setColor(dim != null ? dim : Color.GRAY);
            g2.setFont(getFont());
            Insets in = getInsets();
            int height = getHeight() - in.top - in.bottom;
            g2.drawString(prompt, in.left + 2,
                          in.top + (height - g2.getFontMetrics().getHeight()) / 2 + g2.getFontMetrics().getAscent());
            g2.dispose();
        }
    }
}
