// Working replacement of the maker's oracle.bali.inspector.JavaBeansPropertyEditorAdapter (the real
// library can't be had): any java.beans.PropertyEditor as a PropertyEditorFactory2. The inline
// editor is a text field, a combo box for tags, or the editor's own custom editor when that is the
// only way to edit it (no text, no tags); other custom editors open in a dialog through
// customEditorAction(). Changes of the wrapped editor are passed on to listeners until detached.
package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.inspector.editor.EditorFactoryUtils;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.SinglePropertyInfo;

public class JavaBeansPropertyEditorAdapter extends InspectorPropertyEditor implements CustomEditorActionSource {
    private final PropertyEditor editor;
    private boolean muted;
    private CustomEditorAction customEditorAction;
    private final PropertyChangeListener forwarder = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if (!muted) {
                fireValueChanged(e.getOldValue(), e.getNewValue());
            }
        }
    };

    public JavaBeansPropertyEditorAdapter(PropertyEditor editor) {
        this.editor = editor;
        editor.addPropertyChangeListener(forwarder);
    }

    /** Stops passing on the wrapped editor's changes. (The name is the library's.) */
    public void detachFromProperyEditor() {
        editor.removePropertyChangeListener(forwarder);
    }

    @Override
    public Object getValue() {
        return editor.getValue();
    }

    @Override
    public String getAsText() {
        return editor.getAsText();
    }

    @Override
    protected void storeValue(Object value) {
        muted = true;
        try {
            editor.setValue(value);
        } finally {
            muted = false;
        }
    }

    @Override
    protected void storeText(String text) throws IllegalArgumentException {
        muted = true;
        try {
            editor.setAsText(text);
        } finally {
            muted = false;
        }
    }

    @Override
    public String[] getTags() {
        return editor.getTags();
    }

    @Override
    public boolean isPaintable() {
        return editor.isPaintable();
    }

    @Override
    public void paintValue(Graphics g, Rectangle box) {
        editor.paintValue(g, box);
    }

    private boolean customEditorInline() {
        return editor.supportsCustomEditor() && !editor.isPaintable() && editor.getTags() == null
            && editor.getAsText() == null;
    }

    @Override
    public Component getInlineEditor() {
        if (customEditorInline()) {
            Component c = editor.getCustomEditor();
            if (c != null) {
                return c;
            }
        }
        return super.getInlineEditor();
    }

    public CustomEditorAction customEditorAction() {
        if (!editor.supportsCustomEditor() || customEditorInline()) {
            return null;
        }
        if (customEditorAction == null) {
            customEditorAction = new DialogAction();
        }
        return customEditorAction;
    }

    /** Edits the value in the wrapped editor's custom editor, in a modal OK/Cancel dialog. */
    private final class DialogAction extends AbstractCustomEditorAction {
        DialogAction() {
            super("Edit...");
        }

        public void actionPerformed(ActionEvent e) {
            ActionContext context = getActionContext();
            Component owner = context != null ? context.getEditorComponent() : null;
            SinglePropertyInfo property = context != null ? context.getPropertyInfo() : null;
            String title = property != null && property.getPropertyModel() != null
                ? property.getPropertyModel().getPropertyDisplayName(property.getPropertyModelRow()) : null;
            Component content = editor.getCustomEditor();
            if (content == null) {
                return;
            }
            Object old = editor.getValue();
            JEWTDialog dialog = new JEWTDialog(owner != null ? WindowUtils.parentFrame(owner) : null, title,
                                               JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL);
            dialog.setContent(content);
            WindowUtils.centerWindow(dialog, owner);
            boolean ok;
            muted = true;
            try {
                ok = dialog.runDialog();
            } finally {
                muted = false;
                dialog.setContent(null);
                dialog.dispose();
            }
            Object value = editor.getValue();
            if (!ok) {
                storeValue(old);
                return;
            }
            PropertyValueApplier applier = getPropertyValueApplier();
            try {
                if (applier != null) {
                    applier.apply(value);
                } else if (property != null) {
                    property.getPropertyModel().setPropertyValue(property.getPropertyModelRow(), value);
                }
            } catch (Exception ex) {
                storeValue(old);
                EditorFactoryUtils.showErrorMessage(owner, ex, String.valueOf(value));
                return;
            }
            fireValueChanged(old, value);
        }
    }
}
