/*
 * Installs focus listeners on property editors that scroll the editor, or its label, into view
 * inside the parent JComponent when the editor gains focus. Each listener first checks the
 * AUTO_SCROLL_ENABLED client property: when it is false, one focus gain is skipped and the
 * property is set back to true. So disableAutoScroll suppresses only the next scroll. Components
 * that are not JComponents cannot hold the property and always scroll. Listeners are attached
 * through PropertyEditorListeners.addFocusListenerToEditor.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

final class ScrollToVisibleFocusListeners {
    // Property to indicate if the scroll to visible focus listener should scroll
    // to visible the first time the editor is focused, or only when navigating
    // from one editor to the other; if not set, the scroll to visible focus listener
    // will scroll to visible the first time it is focused.
    public static final String AUTO_SCROLL_ENABLED = "ScrollToVisible.AutoScrollEnabled";
    
    /**
     * Scrolls on every focus gain, even when the focus event has no opposite component.
     */
    static void addScrollToVisibleFocusListener(final Component c) {
        addScrollToVisibleFocusListener(c, false);
    }

    /**
     * With onlyIfOppositeIsNotNull set, a focus gain whose opposite component is null causes no
     * scroll; AWT reports null when focus comes from outside this application or from no
     * component.
     */
    static void addScrollToVisibleFocusListener(final Component c, final boolean onlyIfOppositeIsNotNull) {
        FocusListener l = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (! isAutoScrollEnabled(c)) {
                        // When auto-scroll is disabled, skip this focus gain
                        // and re-enable auto-scroll for the following ones.
                    enableAutoScroll(c);
                    return;
                }
                
                if (onlyIfOppositeIsNotNull && e.getOppositeComponent() == null) return;
                
                Component parent = c.getParent();
                if (!(parent instanceof JComponent)) return;
                
                // The bounds are in the parent's coordinates, which is what scrollRectToVisible on
                // the parent expects.
                Rectangle bounds = c.getBounds();
                constrainBoundsToViewportWidth(bounds, parent);
                ((JComponent)parent).scrollRectToVisible(bounds);
            }
        };
        
        PropertyEditorListeners.addFocusListenerToEditor(c, l);
    }

    /**
     * Only the width is clamped, keeping x. Example: a 600-wide editor in a 400-wide viewport asks
     * for a 400-wide rectangle. With no JViewport ancestor the bounds stay as they are.
     */
    private static void constrainBoundsToViewportWidth(Rectangle bounds, Component c) {
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, c);
        if (viewport != null) {
            bounds.width = Math.min(bounds.width, viewport.getWidth());
        }
    }
    
    /**
     * Editors that are not JComponents get the plain listener on the editor alone, without the
     * label.
     */
    static void addScrollToVisibleFocusAdapter(LabelAndEditor labelAndEditor) {
        JLabel label = labelAndEditor.labelContainer().label();
        EditorContainer editorContainer = labelAndEditor.editorContainer();
        final Component editor = editorContainer.editor();
        
        if (! (editor instanceof JComponent)) {
            addScrollToVisibleFocusListener(editor);
            return;
        }
        
        addScrollToVisibleFocusAdapter(label, editorContainer, (JComponent) editor);
    }
    
    static void addScrollToVisibleFocusAdapter(final JLabel label, final EditorContainer editorContainer, final JComponent editor) {
        FocusListener l = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (! isAutoScrollEnabled(editor)) {
                        // When auto-scroll is disabled, skip this focus gain
                        // and re-enable auto-scroll for the following ones.
                    enableAutoScroll(editor);
                    return;
                }

                Component parent = editorContainer.getParent();

                if (!(parent instanceof JComponent)) return;
                
                // A visible rectangle that is non-empty and starts at (0, 0) means the container's
                // top-left corner is on screen, so no scroll happens.
                Rectangle visible = editorContainer.getVisibleRect();
                if (visible != null && visible.getWidth()>0 && visible.getHeight() > 0 && visible.getX() == 0 && visible.getY() == 0) {
                    return;
                }
                
                // When the left part of the container is clipped (visible x > 0), the label's
                // bounds are scrolled to. Otherwise the whole container is scrolled to, for
                // example when visible is (0, 10, 200, 20) and its top 10 pixels are hidden.
                Rectangle bounds = visible.getX() > 0 ? label.getBounds() : editorContainer.getBounds();  
                ((JComponent) parent).scrollRectToVisible(bounds);
            }
        };
        PropertyEditorListeners.addFocusListenerToEditor(editor, l);
    }

    /**
     * A missing property counts as enabled; any value other than Boolean.TRUE counts as disabled.
     */
    private static boolean isAutoScrollEnabled(final Component c) {
        if (! (c instanceof JComponent)) {
            return true;
        }
        
        Object autoScrollEnabled = ((JComponent) c).getClientProperty(AUTO_SCROLL_ENABLED);
        return autoScrollEnabled == null || Boolean.TRUE.equals(autoScrollEnabled);
    }

    static void enableAutoScroll(final Component c) {
        setAutoScrollEnabled(c, true);
    }

    static void disableAutoScroll(final Component c) {
        setAutoScrollEnabled(c, false);
    }

    /**
     * Non-JComponents are ignored, which matches isAutoScrollEnabled treating them as always
     * enabled.
     */
    private static void setAutoScrollEnabled(final Component c, final boolean enabled) {
        if (! (c instanceof JComponent)) {
            return;
        }
        ((JComponent) c).putClientProperty(AUTO_SCROLL_ENABLED, enabled);
    }
    
    private ScrollToVisibleFocusListeners() {
        // prevent instantiation
    }
}
