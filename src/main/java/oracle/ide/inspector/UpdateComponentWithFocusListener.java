/*
 * Focus listener that tells a property which editor component holds focus. It keeps one such
 * listener per editor and rebinds it when the editor is reused for another property.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class UpdateComponentWithFocusListener extends FocusAdapter {
    /**
     * Searches the editor's listeners for an existing instance. When one is found, it is removed,
     * retargeted and added back rather than a second one being registered.
     */
    static void 
    addUpdateComponentWithFocusListener(PropertyInfo property, 
                                        Component editor) {
        UpdateComponentWithFocusListener found = null;
        for (FocusListener l: editor.getFocusListeners()) {
            if (l instanceof UpdateComponentWithFocusListener) {
                found = (UpdateComponentWithFocusListener)l;
                break;
            }
        }

        if (found == null) {
            found = new UpdateComponentWithFocusListener(property, editor);
            editor.addFocusListener(found);
        } else {
            editor.removeFocusListener(found);
            found.property = property;
            found.editor = editor;
            editor.addFocusListener(found);
        }
    }

    private UpdateComponentWithFocusListener(PropertyInfo property, 
                                             Component editor) {
        this.property = property;
        this.editor = editor;
    }
    
    @Override
    public void focusGained(FocusEvent e) {
        // Reports the editor together with the property's current editor factory.
        property.updateComponentWithFocus(editor, property.editorFactory());
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Temporary losses, such as focus moving to another window, are ignored, so the property
        // keeps treating the editor as focused.
        if (e.isTemporary()) {
            return;
        }

        // A permanent loss reports the component that receives focus, which may be null, with no
        // factory.
        property.updateComponentWithFocus(e.getOppositeComponent(), null);
    }

    private PropertyInfo property;
    private Component editor;
}
