package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editors.ApplyValueActionListener;
import oracle.bali.inspector.editors.ApplyValueFocusListener;
import oracle.bali.inspector.editors.CancelEditionKeyListener;
import oracle.bali.inspector.editors.ComboBoxInlineEditor;
import oracle.bali.inspector.editors.EditableTextFieldInlineEditor;

/**
 * Attaches focus, key and action listeners to property editors so edited values get applied or
 * cancelled the same way across editor kinds.
 */
final class PropertyEditorListeners {
  /** Adds the inspector listeners to the given editor,
   * unless the editor already handles them itself.
   * @param editor to add the listeners
   * @param editorFactory PropertyEditorFactory2
   */
  static void addPropertyInspectorListeners(final Component editor,
                                            final PropertyEditorFactory2 editorFactory) {
    // inline editors that need no extra listeners
    if ((Object)editor instanceof EditableTextFieldInlineEditor) {
      // These inline editors are returned before any listener is added, so nothing is attached to
      // them here.
      return;
    }
    if ((Object)editor instanceof ComboBoxInlineEditor) {
      return;
    }

    // Text components and combo boxes stop here; only other editors reach the generic focus
    // fallback.
    if (inspectorListenersAdded(editor, editorFactory)) {
      return;
    }

    // fall back to apply value when focus lost
    addApplyValueFocusListener(editor, editorFactory);
  }

  private static boolean inspectorListenersAdded(final Component editor,
                                                 final PropertyEditorFactory2 editorFactory) {
    // A JTextField gets both the text-component listeners and the action listener, so Enter
    // applies as well as focus loss.
    if (editor instanceof JTextComponent) {
      addListeners((JTextComponent)editor, editorFactory);
      if (editor instanceof JTextField) {
        addListeners((JTextField)editor, editorFactory);
      }
      return true;
    } else if (editor instanceof JComboBox<?>) {
      // Nothing is added to a combo box, yet true is returned so that no focus fallback is
      // attached either.
      return true; // has its own listeners.
    }
    return false;
  }

  private static void addListeners(final JTextComponent editor,
                                   final PropertyEditorFactory2 editorFactory) {
    // apply value when focus lost
    ApplyValueFocusListener.instance().addListenerToEditor(editor, editorFactory);
    // ESC key => cancel all edits
    CancelEditionKeyListener.instance().addListenerToEditor(editor, editorFactory);
  }

  private static void addListeners(final JTextField editor,
                                   final PropertyEditorFactory2 editorFactory) {
    // apply value when jtext field get enter.
    ApplyValueActionListener.instance().addListenerToEditor(editor, editorFactory);
  }

  private static void addApplyValueFocusListener(final Component editor,
                                                 final PropertyEditorFactory2 editorFactory) {
    FocusListener l = new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent e) {
          // Temporary losses such as a popup or a window switch leave the value pending; only a
          // permanent loss applies it.
          if (e.isTemporary()) { // ignore temporary focus changes
            return;
          }
          editorFactory.applyValueFrom(editor);
        }
      };
    // The same listener instance is shared by the editor and its children, so applyValueFrom
    // always receives the outer editor.
    addFocusListenerToEditor(editor, l);
  }

  static void addFocusListenerToEditor(final Component editor,
                                       final FocusListener l) {
    // Only direct children are visited, not deeper descendants, and a child that cannot take focus
    // gets no listener.
    if (editor instanceof Container) {
      final Container p = (Container)editor;
      // First add listener to sub components
      // Focus transfers to sub components hence flush values from focus lost.
      for (Component c: p.getComponents()) {
        if (c.isFocusable()) {
          c.addFocusListener(l);
        }
      }
    }
    // Then to the editor itself
    if (editor.isFocusable()) {
      editor.addFocusListener(l);
    }
  }

  private PropertyEditorListeners(){}
}
