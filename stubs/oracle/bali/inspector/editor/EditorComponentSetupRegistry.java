// Working replacement of the maker's oracle.bali.inspector.editor.EditorComponentSetupRegistry
// (the real library can't be had): lets the first registered setup that accepts an inline editor
// wire its commit behaviour, with values applied through the given PropertyValueApplier (which the
// property editor is given even when no setup accepts the editor).
package oracle.bali.inspector.editor;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import oracle.bali.inspector.PropertyEditorFactory2;

public final class EditorComponentSetupRegistry {
    private static final EditorComponentSetupRegistry INSTANCE = new EditorComponentSetupRegistry();
    private static final String INSTALLED = "EditorComponentSetupRegistry.installed";

    private final List<EditorComponentSetup> setups = new ArrayList<EditorComponentSetup>();

    public static EditorComponentSetupRegistry instance() {
        return INSTANCE;
    }

    private EditorComponentSetupRegistry() {
    }

    public synchronized void register(EditorComponentSetup setup) {
        if (!setups.contains(setup)) {
            setups.add(setup);
        }
    }

    /**
     * Configures the editor with the first setup that accepts it and returns true; false when none
     * does. A component configured again (when it is reused) first loses the listeners its last
     * setup added, so commits never run twice.
     */
    public boolean configure(Component editor, PropertyValueApplier applier,
                             PropertyEditorFactory2 propertyEditor) {
        propertyEditor.setPropertyValueApplier(applier);
        EditorComponentSetup setup = setupFor(editor);
        if (setup == null) {
            return false;
        }
        JComponent c = editor instanceof JComponent ? (JComponent) editor : null;
        if (c != null && c.getClientProperty(INSTALLED) != null) {
            for (Object l : (List<?>) c.getClientProperty(INSTALLED)) {
                removeListener(editor, (EventListener) l);
            }
        }
        List<EventListener> before = listeners(editor);
        setup.configure(propertyEditor, applier, editor);
        if (c != null) {
            List<EventListener> added = listeners(editor);
            added.removeAll(before);
            c.putClientProperty(INSTALLED, added);
        }
        return true;
    }

    private synchronized EditorComponentSetup setupFor(Component editor) {
        for (EditorComponentSetup s : setups) {
            if (s.canConfigure(editor)) {
                return s;
            }
        }
        return null;
    }

    private static List<EventListener> listeners(Component c) {
        List<EventListener> all = new ArrayList<EventListener>();
        addAll(all, c.getFocusListeners());
        addAll(all, c.getKeyListeners());
        if (c instanceof AbstractButton) {
            addAll(all, ((AbstractButton) c).getActionListeners());
            addAll(all, ((AbstractButton) c).getItemListeners());
        } else if (c instanceof JTextField) {
            addAll(all, ((JTextField) c).getActionListeners());
        } else if (c instanceof JComboBox) {
            addAll(all, ((JComboBox<?>) c).getActionListeners());
            addAll(all, ((JComboBox<?>) c).getItemListeners());
        }
        return all;
    }

    private static void addAll(List<EventListener> all, EventListener[] ls) {
        for (EventListener l : ls) {
            all.add(l);
        }
    }

    private static void removeListener(Component c, EventListener l) {
        if (l instanceof FocusListener) {
            c.removeFocusListener((FocusListener) l);
        }
        if (l instanceof KeyListener) {
            c.removeKeyListener((KeyListener) l);
        }
        if (l instanceof ActionListener) {
            if (c instanceof AbstractButton) {
                ((AbstractButton) c).removeActionListener((ActionListener) l);
            } else if (c instanceof JTextField) {
                ((JTextField) c).removeActionListener((ActionListener) l);
            } else if (c instanceof JComboBox) {
                ((JComboBox<?>) c).removeActionListener((ActionListener) l);
            }
        }
        if (l instanceof ItemListener) {
            if (c instanceof AbstractButton) {
                ((AbstractButton) c).removeItemListener((ItemListener) l);
            } else if (c instanceof JComboBox) {
                ((JComboBox<?>) c).removeItemListener((ItemListener) l);
            }
        }
    }
}
